// Stand-in for the Braintree SDK's resource class (billing; the SDK is not here): only the id this app names, which is the app's own toolbar id, as in an app build.
package com.braintreepayments.api;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int toolbar = com.garbera.piingnew.R.id.toolbar;

        private id() {
        }
    }
}
