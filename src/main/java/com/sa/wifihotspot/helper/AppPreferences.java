package com.sa.wifihotspot.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's SharedPreferences; a key never saved reads as "".
 */
public class AppPreferences {
    public static String getSharedPrefValue(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveSharedPrefValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }
}
