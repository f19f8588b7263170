// Stand-in for Google Play services location (the Play services host app is not here): only the members this app calls.
package com.google.android.gms.location;

public final class LocationRequest {
    long interval;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }
}
