/*
 * Holds shared preference and extra key names and sends error logging through android.util.Log.
 */
package com.garbera.piingnew;

import android.util.Log;

public class IpAddress {
    public static final String Android = "Android";
    public static final String dNote = "dNote";
    public static final String ItemName = "itemName";
    public static final String ItemId = "itemId";
    public static final String ItemCode = "itemCode";
    public static final String SpotPrice = "spotPrice";
    public static final String showGarberaPassAtCart = "showGarberaPassAtCart";

    /**
     * Reports whether the app was built as a debug build.
     */
    public static boolean DEBUG() {
        return BuildConfig.DEBUG;
    }

    public static void e(String msg) {
        // Logs under the fixed tag "IpAddress".
        e("IpAddress", msg);
    }

    public static void e(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.e(tag, String.valueOf(msg));
    }
}
