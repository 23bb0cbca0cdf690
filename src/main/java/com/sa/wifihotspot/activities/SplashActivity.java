/*
 * Splash screen built on AwesomeSplash: initSplash styles the library's circular reveal, logo and
 * title animations and, separately, posts a delayed switch to StartHotspot, finishing itself so
 * back does not return here.
 */
package com.sa.wifihotspot.activities;

import android.content.Intent;
import android.os.Handler;

import com.daimajia.androidanimations.library.Techniques;
import com.sa.wifihotspot.R;
import com.sa.wifihotspot.utils.Constants;
import com.viksaa.sssplash.lib.activity.AwesomeSplash;
import com.viksaa.sssplash.lib.model.ConfigSplash;

public class SplashActivity extends AwesomeSplash {
    /**
     * Milliseconds before leaving the splash, longer than any single configured animation
     * duration.
     */
    private final int SPLASH_DISPLAY_LENGTH = 4000;

    /**
     * Left empty because navigation relies only on the delayed post in initSplash.
     */
    public void animationsFinished() {
    }

    public void initSplash(ConfigSplash configSplash) {
        getSupportActionBar().hide();
        // Raises the same shared flag that MainActivity sets when it shows an ad after a language
        // change.
        Constants.isAdDisplayOnMain = true;
        configSplash.setBackgroundColor(R.color.bg);
        configSplash.setAnimCircularRevealDuration(1000);
        configSplash.setRevealFlagX(4);
        configSplash.setRevealFlagY(2);
        configSplash.setLogoSplash(R.drawable.wifi_icon);
        configSplash.setAnimLogoSplashDuration(1500);
        configSplash.setAnimLogoSplashTechnique(Techniques.Bounce);
        configSplash.setTitleSplash("Mobile Hotspot Router");
        configSplash.setTitleTextColor(R.color.white);
        configSplash.setTitleTextSize(30.0f);
        configSplash.setAnimTitleDuration(1500);
        configSplash.setAnimTitleTechnique(Techniques.FlipInX);
        configSplash.setTitleFont("fonts/Roboto-BoldCondensed.ttf");
        // The delay runs on its own, whatever stage the animation has reached.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, StartHotspot.class));
                SplashActivity.this.finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }
}
