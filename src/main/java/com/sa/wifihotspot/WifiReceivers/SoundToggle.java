/*
 * Flips the ringer on each broadcast, keeping no state of its own: normal goes to silent, and any
 * other mode, vibrate included, goes back to normal.
 */
package com.sa.wifihotspot.WifiReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Switches the ringer between normal and silent.
 */
public class SoundToggle extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        } else {
            audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        }
    }
}
