/*
 * Wraps WifiManager's hidden access-point calls. The constructor looks up all three by reflection
 * once, and getApControl turns any missing one into null, so callers test for null and need no
 * catch. Later calls go through invoke, which logs any failure and yields null. The two boolean
 * methods read that null as false, and getWifiApConfiguration passes it on unchanged.
 */
package com.sa.wifihotspot.helper;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

/**
 * The access-point methods that WifiManager kept hidden, found by reflection. Devices from
 * Android 8 on lack setWifiApEnabled, and getApControl gives null there.
 */
public class WifiApControl {
    private final WifiManager wifiManager;
    private final Method isWifiApEnabled;
    private final Method getWifiApConfiguration;
    private final Method setWifiApEnabled;

    private WifiApControl(WifiManager wifiManager) throws NoSuchMethodException {
        // Looking up on the runtime class rather than on WifiManager.class also finds public
        // methods that only a subclass declares.
        Class<?> c = wifiManager.getClass();
        this.wifiManager = wifiManager;
        this.isWifiApEnabled = c.getMethod("isWifiApEnabled");
        this.getWifiApConfiguration = c.getMethod("getWifiApConfiguration");
        this.setWifiApEnabled = c.getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
    }

    public static WifiApControl getApControl(WifiManager wifiManager) {
        try {
            return new WifiApControl(wifiManager);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public boolean isWifiApEnabled() {
        return Boolean.TRUE.equals(invoke(this.isWifiApEnabled));
    }

    public WifiConfiguration getWifiApConfiguration() {
        return (WifiConfiguration) invoke(this.getWifiApConfiguration);
    }

    public boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) {
        return Boolean.TRUE.equals(invoke(this.setWifiApEnabled, config, enabled));
    }

    private Object invoke(Method method, Object... args) {
        try {
            return method.invoke(this.wifiManager, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
