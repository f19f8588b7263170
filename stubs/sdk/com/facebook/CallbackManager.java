// Stand-in for the Facebook login SDK (the sign-in service is not here): only the members this app calls.
package com.facebook;

import android.content.Intent;

/** No login activity runs here, so no result is ever for this manager. */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
