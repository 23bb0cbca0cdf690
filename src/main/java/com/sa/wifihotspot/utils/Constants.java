package com.sa.wifihotspot.utils;

/**
 * Flags shared between the screens: isAdDisplayOnMain asks the home screen for an interstitial,
 * isPreviewOnSetting asks the control screen for one.
 */
public class Constants {
    public static boolean isAdDisplayOnMain;
    public static boolean isPreviewOnSetting;
}
