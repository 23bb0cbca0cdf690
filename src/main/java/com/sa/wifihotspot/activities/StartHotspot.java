package com.sa.wifihotspot.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sa.wifihotspot.R;
import com.sa.wifihotspot.WifiReceivers.IsFeatureEnabled;
import com.sa.wifihotspot.utils.Constants;

/**
 * Home screen: switches the hotspot and leads to the control screen. Coming from the splash, or
 * after a language pick, it shows one interstitial as soon as it loads.
 */
public class StartHotspot extends AppCompatActivity {
    ImageView hotspot;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_hotspot);
        this.hotspot = findViewById(R.id.hotspot);
        this.hotspot.setOnClickListener(v -> {
            MainActivity.turnOnOffHotspot(this, !new IsFeatureEnabled(this).isHotspotOn());
            // As on the control screen, the access point takes a moment to change.
            this.hotspot.postDelayed(this::updateIcon, 2000);
        });
        findViewById(R.id.settings).setOnClickListener(v -> {
            Constants.isPreviewOnSetting = true;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
        updateIcon();
        if (Constants.isAdDisplayOnMain) {
            Constants.isAdDisplayOnMain = false;
            final InterstitialAd interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getString(R.string.inter));
            interstitial.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    interstitial.show();
                }
            });
            interstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    private void updateIcon() {
        this.hotspot.setImageResource(new IsFeatureEnabled(this).isHotspotOn() ? R.drawable.hotspot_on : R.drawable.hotspot);
    }
}
