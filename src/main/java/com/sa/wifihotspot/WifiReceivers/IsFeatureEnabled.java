/*
 * Reports whether the hotspot, Wi-Fi, Bluetooth, airplane mode and the normal ringer are on by
 * querying system services or global settings on each call, so no result is cached between calls.
 */
package com.sa.wifihotspot.WifiReceivers;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.sa.wifihotspot.helper.WifiApControl;

/**
 * Reads each feature's state at the moment of the call.
 */
public class IsFeatureEnabled {
    private final Context context;

    public IsFeatureEnabled(Context context) {
        this.context = context;
    }

    private WifiManager wifiManager() {
        return (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isHotspotOn() {
        WifiApControl control = WifiApControl.getApControl(wifiManager());
        // Where the hidden access-point methods are absent the control is null, and the hotspot
        // reads as off instead of failing.
        return control != null && control.isWifiApEnabled();
    }

    public boolean iswifienabled() {
        return wifiManager().isWifiEnabled();
    }

    public boolean isbluetoothenabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isFlightModeOn() {
        // A missing setting defaults to 0, which reads as off.
        return Settings.Global.getInt(this.context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public boolean isSoundOn() {
        AudioManager audio = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        // Vibrate counts as off, the same as silent.
        return audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }
}
