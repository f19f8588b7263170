// Stand-in for Google Play services base (the Play services host app is not here): only the members this app calls.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
