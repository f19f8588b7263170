// Stand-in for the Adjust SDK (ad attribution; the service is not here): only the members this app calls; sends nothing.
package com.adjust.sdk;

public class AdjustEvent {
    public AdjustEvent(String eventToken) {
    }

    public void addCallbackParameter(String key, String value) {
    }
}
