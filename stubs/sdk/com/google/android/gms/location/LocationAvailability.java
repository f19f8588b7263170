// Stand-in for Google Play services location (the Play services host app is not here): only the members this app calls.
package com.google.android.gms.location;

public final class LocationAvailability {
    private LocationAvailability() {
    }
}
