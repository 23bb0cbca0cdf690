package com.sa.wifihotspot.WifiReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Turns USB tethering on when nothing is tethered, else off; where the hidden calls are missing or
 * refused, nothing changes.
 */
public class StartTether extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            String[] tethered = (String[]) ConnectivityManager.class.getMethod("getTetheredIfaces").invoke(connectivity);
            ConnectivityManager.class.getMethod("setUsbTethering", boolean.class).invoke(connectivity, tethered.length == 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
