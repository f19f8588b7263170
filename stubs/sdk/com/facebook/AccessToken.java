// Stand-in for the Facebook login SDK (the sign-in service is not here): only the members this app calls.
package com.facebook;

public final class AccessToken {
    private AccessToken() {
    }
}
