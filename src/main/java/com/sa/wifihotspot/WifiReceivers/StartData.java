package com.sa.wifihotspot.WifiReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Turns mobile data on when it is off and off when it is on.
 */
public class StartData extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephony.setDataEnabled(!telephony.isDataEnabled());
    }
}
