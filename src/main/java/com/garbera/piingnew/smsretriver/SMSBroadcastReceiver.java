/*
 * Android BroadcastReceiver whose onReceive accepts each delivered intent and does nothing with
 * it.
 */
package com.garbera.piingnew.smsretriver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SMSBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
