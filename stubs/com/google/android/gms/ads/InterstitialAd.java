// Stand-in for the ads SDK's InterstitialAd, which no registry here serves: loadAd fetches nothing
// and reports a loaded ad on the main thread; the unit ID can be set only once; show() puts up a
// plain dialog and uses the ad up.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Context context;
    private AdListener listener;
    private boolean loaded;
    private String adUnitId;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) {
            throw new IllegalStateException("The ad unit ID is already set");
        }
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            this.loaded = true;
            if (this.listener != null) {
                this.listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void show() {
        this.loaded = false;
        new AlertDialog.Builder(this.context).setMessage("Ad").setPositiveButton(android.R.string.ok, null).show();
    }
}
