/*
 * Checks the home screen's hotspot button and its once-only interstitial. The hotspot test
 * installs OldWifiManager after creation, so the first icon comes from the stock manager and shows
 * off. Two seconds of looper time then let the delayed icon refresh run. The ad test needs the
 * first home screen to clear isAdDisplayOnMain, so a second home screen shows no ad.
 */
package com.sa.wifihotspot.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.sa.wifihotspot.R;
import com.sa.wifihotspot.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartHotspotTest {
    @Test
    public void hotspotButtonSwitchesTheAccessPointAndFollowsIt() {
        StartHotspot home = Robolectric.setupActivity(StartHotspot.class);
        MainActivityTest.OldWifiManager old = new MainActivityTest.OldWifiManager(home);
        ImageView button = (ImageView) home.findViewById(R.id.hotspot);
        assertEquals(R.drawable.hotspot, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(old.apEnabled);
        assertEquals(R.drawable.hotspot_on, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        // No time passes after this click, so only the access-point state is checked, not the
        // icon.
        assertFalse(old.apEnabled);
    }

    @Test
    public void showsTheSplashInterstitialOnceAndSettingsOpensControlScreenWithItsOwn() {
        MainActivity.languageAdDisplay = 0;
        Constants.isAdDisplayOnMain = true;
        StartHotspot home = Robolectric.setupActivity(StartHotspot.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, MainActivityTest.adsShown());
        Robolectric.setupActivity(StartHotspot.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, MainActivityTest.adsShown());

        // Settings sets isPreviewOnSetting before starting MainActivity, which is expected to show
        // its own interstitial and raise the count to two.
        home.findViewById(R.id.settings).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivityTest.open(next);
        assertEquals(2, MainActivityTest.adsShown());
    }
}
