// Stand-in for the Adjust SDK (ad attribution; the service is not here): only the members this app calls; sends nothing.
package com.adjust.sdk;

public class Adjust {
    private Adjust() {
    }

    public static void trackEvent(AdjustEvent event) {
    }
}
