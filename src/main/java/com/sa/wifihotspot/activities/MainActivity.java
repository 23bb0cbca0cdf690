/*
 * Main control screen: a grid of icons that toggle or open system settings for hotspot, Wi-Fi,
 * Bluetooth, flight mode, sound, mobile data and tethering, plus a language picker, with a banner
 * ad and an interstitial ad. onCreate applies the saved locale before inflating the layout, wires
 * the icons to onClick and paints their on/off images from IsFeatureEnabled. A tap sends a
 * broadcast, calls turnOnOffHotspot or starts a settings screen, and for the toggles schedules a
 * TimerTask that re-runs updateIcons on the UI thread after a short delay. The static
 * languageAdDisplay counter survives activity restarts and decides when an interstitial is
 * requested, while isAdsRunning allows showing it only between onStart and onStop.
 */
package com.sa.wifihotspot.activities;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.sa.wifihotspot.R;
import com.sa.wifihotspot.WifiReceivers.IsFeatureEnabled;
import com.sa.wifihotspot.WifiReceivers.SoundToggle;
import com.sa.wifihotspot.WifiReceivers.StartBluetooth;
import com.sa.wifihotspot.WifiReceivers.StartData;
import com.sa.wifihotspot.WifiReceivers.StartTether;
import com.sa.wifihotspot.helper.AppPreferences;
import com.sa.wifihotspot.helper.WifiApControl;
import com.sa.wifihotspot.utils.Constants;

import java.util.Arrays;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One click listener serves all eight icons, and onClick dispatches on the view id.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    // Counts taps; an interstitial is shown on every second one.
    public static int languageAdDisplay;
    ImageView bluetooth;
    ImageView data_transfer;
    ImageView flight_mode;
    ImageView hotspot;
    /**
     * Created and given its unit id in onCreate before any call to displayInterstitial or ads,
     * both of which use it.
     */
    InterstitialAd interstitial;
    /**
     * Replaced by a new instance on every check, so feature states are read fresh each time rather
     * than cached.
     */
    IsFeatureEnabled is_feature;
    AdView mAdView;
    /**
     * Always this activity; it is set first in onCreate because loadLanguages reads preferences
     * through it.
     */
    Context mContext;
    ImageView settings;
    ImageView sound;
    ImageView threeg;
    ImageView wifi;
    /**
     * True only between onStart and onStop; displayInterstitial does nothing while it is false.
     */
    boolean isAdsRunning;

    /**
     * A TimerTask runs on the Timer's background thread, and views may only be changed on the UI
     * thread, so run() just posts updateIcons there; the other four *IconsTask classes behave the
     * same and differ only in which click schedules them.
     */
    class HotspotIconsTask extends TimerTask {

        class IconsRunnable implements Runnable {
            public void run() {
                MainActivity.this.updateIcons();
            }
        }

        public void run() {
            MainActivity.this.runOnUiThread(new IconsRunnable());
        }
    }

    /**
     * The initialization result is ignored; ads are requested right after initialize without
     * waiting for this callback.
     */
    class AdsInitListener implements OnInitializationCompleteListener {
        public void onInitializationComplete(InitializationStatus initializationStatus) {
        }
    }

    class ThreegIconsTask extends TimerTask {

        class IconsRunnable implements Runnable {
            public void run() {
                MainActivity.this.updateIcons();
            }
        }

        public void run() {
            MainActivity.this.runOnUiThread(new IconsRunnable());
        }
    }

    class BluetoothIconsTask extends TimerTask {

        class IconsRunnable implements Runnable {
            public void run() {
                MainActivity.this.updateIcons();
            }
        }

        public void run() {
            MainActivity.this.runOnUiThread(new IconsRunnable());
        }
    }

    class SoundIconsTask extends TimerTask {

        class IconsRunnable implements Runnable {
            public void run() {
                MainActivity.this.updateIcons();
            }
        }

        public void run() {
            MainActivity.this.runOnUiThread(new IconsRunnable());
        }
    }

    class TetherIconsTask extends TimerTask {

        class IconsRunnable implements Runnable {
            public void run() {
                MainActivity.this.updateIcons();
            }
        }

        public void run() {
            MainActivity.this.runOnUiThread(new IconsRunnable());
        }
    }

    public MainActivity() {
        isAdsRunning = false;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        // The locale has to be applied before setContentView so the inflated layout uses strings
        // in the saved language.
        loadLanguages();
        setContentView(R.layout.main);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        MobileAds.initialize(this, new AdsInitListener());
        this.interstitial = new InterstitialAd(this);
        this.interstitial.setAdUnitId(getString(R.string.inter));
        loadAds();
        // onStart has not run yet, so isAdsRunning is false and this displayInterstitial shows
        // nothing; the ad appears only once ads() finishes loading and its onAdLoaded listener
        // calls displayInterstitial again after the activity has started.
        if (Constants.isPreviewOnSetting) {
            displayInterstitial();
            ads();
        }
        // Reached after a language change: the count reset here means the next interstitial needs
        // two more taps.
        if (languageAdDisplay == 2) {
            Constants.isAdDisplayOnMain = true;
            languageAdDisplay = 0;
            displayInterstitial();
            ads();
        }
        this.threeg = findViewById(R.id.button_threeg_main);
        this.threeg.setOnClickListener(this);
        this.data_transfer = findViewById(R.id.button_tether_main);
        this.data_transfer.setOnClickListener(this);
        this.hotspot = findViewById(R.id.button_hotspot_main);
        this.hotspot.setOnClickListener(this);
        this.wifi = findViewById(R.id.button_wifi_main);
        this.wifi.setOnClickListener(this);
        this.flight_mode = findViewById(R.id.button_flightmode_main);
        this.flight_mode.setOnClickListener(this);
        this.bluetooth = findViewById(R.id.button_bluetooth_main);
        this.bluetooth.setOnClickListener(this);
        this.sound = findViewById(R.id.button_sound_main);
        this.sound.setOnClickListener(this);
        this.settings = findViewById(R.id.button_settings_main);
        this.settings.setOnClickListener(this);
        // Paints the initial icon states; onResume repaints them again as the activity comes to
        // the front.
        updateIcons();
    }

    /**
     * Only five icons reflect state; threeg, data_transfer and settings keep the images set by the
     * layout.
     */
    private void updateIcons() {
        this.is_feature = new IsFeatureEnabled(this);
        if (this.is_feature.isHotspotOn()) {
            this.hotspot.setImageResource(R.drawable.hotspot_on);
        } else {
            this.hotspot.setImageResource(R.drawable.hotspot);
        }
        if (this.is_feature.iswifienabled()) {
            this.wifi.setImageResource(R.drawable.wifi_on);
        } else {
            this.wifi.setImageResource(R.drawable.wifi);
        }
        if (this.is_feature.isbluetoothenabled()) {
            this.bluetooth.setImageResource(R.drawable.bluetooth_on);
        } else {
            this.bluetooth.setImageResource(R.drawable.bluetooth);
        }
        if (this.is_feature.isFlightModeOn()) {
            this.flight_mode.setImageResource(R.drawable.flightmode_on);
        } else {
            this.flight_mode.setImageResource(R.drawable.flightmode);
        }
        if (this.is_feature.isSoundOn()) {
            this.sound.setImageResource(R.drawable.sound_on);
        } else {
            this.sound.setImageResource(R.drawable.sound_off);
        }
    }

    public void onClick(View v) {
        // Every case except settings and default first bumps the shared counter and, when it
        // reaches 2, resets it, tries to show the loaded interstitial and requests a new one.
        switch (v.getId()) {
            case R.id.button_bluetooth_main:
                languageAdDisplay++;
                if (languageAdDisplay == 2) {
                    languageAdDisplay = 0;
                    displayInterstitial();
                    ads();
                }
                sendBroadcast(new Intent(getApplicationContext(), StartBluetooth.class));
                // The 1500 ms delay gives the broadcast time to change the Bluetooth state before
                // the icons are read again.
                new Timer().schedule(new BluetoothIconsTask(), 1500);
                return;
            case R.id.button_flightmode_main:
                languageAdDisplay++;
                if (languageAdDisplay == 2) {
                    languageAdDisplay = 0;
                    displayInterstitial();
                    ads();
                }
                Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                // These extras ask the Settings app to open the airplane-mode fragment directly,
                // without its header list.
                intent.putExtra(":android:show_fragment", "com.android.settings.AirplaneModeSettings");
                intent.putExtra(":android:no_headers", true);
                startActivity(intent);
                return;
            case R.id.button_hotspot_main:
                languageAdDisplay++;
                if (languageAdDisplay == 2) {
                    languageAdDisplay = 0;
                    displayInterstitial();
                    ads();
                }
                // The current hotspot state picks the direction, so each tap flips it.
                this.is_feature = new IsFeatureEnabled(this.mContext);
                if (this.is_feature.isHotspotOn()) {
                    turnOnOffHotspot(this.mContext, false);
                } else {
                    turnOnOffHotspot(this.mContext, true);
                }
                // Waits 2000 ms, longer than the other toggles, before the hotspot icon is
                // re-read.
                new Timer().schedule(new HotspotIconsTask(), 2000);
                return;
            case R.id.button_settings_main:
                // Breaking out of the switch, rather than returning, is the only path that reaches
                // languageDialog below.
                break;
            case R.id.button_sound_main:
                languageAdDisplay++;
                if (languageAdDisplay == 2) {
                    languageAdDisplay = 0;
                    displayInterstitial();
                    ads();
                }
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // From API 23 the ringer can't be changed under Do Not Disturb without
                // notification policy access, so without it the user is sent to grant it and
                // nothing else happens.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || notificationManager.isNotificationPolicyAccessGranted()) {
                    sendBroadcast(new Intent(getApplicationContext(), SoundToggle.class));
                    new Timer().schedule(new SoundIconsTask(), 1500);
                    return;
                }
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
                return;
            case R.id.button_tether_main:
                languageAdDisplay++;
                if (languageAdDisplay == 2) {
                    languageAdDisplay = 0;
                    displayInterstitial();
                    ads();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        Intent dataUsageIntent = new Intent();
                        // Explicit component inside the Settings app; if the device lacks that
                        // activity, startActivity throws and the catch falls back to the general
                        // wireless settings screen.
                        dataUsageIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                        startActivity(dataUsageIntent);
                    } catch (Exception e) {
                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                } else {
                    // Before Lollipop the StartData receiver toggles mobile data instead of
                    // opening a settings screen.
                    sendBroadcast(new Intent(getApplicationContext(), StartData.class));
                }
                new Timer().schedule(new TetherIconsTask(), 1500);
                return;
            case R.id.button_threeg_main:
                languageAdDisplay++;
                if (languageAdDisplay == 2) {
                    languageAdDisplay = 0;
                    displayInterstitial();
                    ads();
                }
                this.is_feature = new IsFeatureEnabled(this.mContext);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        Intent tetherIntent = new Intent();
                        // Same explicit-component-with-fallback pattern as the tether case,
                        // opening the tethering settings screen.
                        tetherIntent.setClassName("com.android.settings", "com.android.settings.TetherSettings");
                        startActivity(tetherIntent);
                    } catch (Exception e) {
                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                } else {
                    // Before Lollipop the StartTether receiver handles the toggle instead.
                    sendBroadcast(new Intent(getApplicationContext(), StartTether.class));
                }
                new Timer().schedule(new ThreegIconsTask(), 1500);
                return;
            case R.id.button_wifi_main:
                languageAdDisplay++;
                if (languageAdDisplay == 2) {
                    languageAdDisplay = 0;
                    displayInterstitial();
                    ads();
                }
                startActivity(new Intent(this.mContext, ConnectToWifi.class));
                return;
            default:
                return;
        }
        // Only the settings icon gets here.
        languageDialog();
    }

    public void onBackPressed() {
        // Back leads to StartHotspot and closes this screen instead of the default back behaviour.
        startActivity(new Intent(this.mContext, StartHotspot.class));
        finish();
    }

    public void onPause() {
        super.onPause();
        // The banner follows the activity lifecycle: paused here, resumed in onResume, destroyed
        // in onDestroy.
        this.mAdView.pause();
    }

    protected void onDestroy() {
        super.onDestroy();
        this.mAdView.destroy();
    }

    protected void onResume() {
        super.onResume();
        this.mAdView.resume();
        // Icons are repainted because a state may have changed while the user was in a settings
        // screen opened from onClick.
        updateIcons();
    }

    // Wi-Fi is switched off first, since the access point can't run alongside it.
    public static void turnOnOffHotspot(Context context, boolean enable) {
        WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            // A failure here is only logged, so the access point toggle below is still attempted.
            wifimanager.setWifiEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When getApControl returns null nothing else happens and the hotspot is left as it was.
        WifiApControl wifiapcontrol = WifiApControl.getApControl(wifimanager);
        if (wifiapcontrol != null) {
            // The current access point configuration is passed back in, so it is reused and only
            // the enabled state changes.
            wifiapcontrol.setWifiApEnabled(wifiapcontrol.getWifiApConfiguration(), enable);
        }
    }

    /**
     * List position i maps to preference value bg_i and one locale: 0 ar, 1 de, 2 en, 3 fr, 4 es,
     * 5 pt. The order must match R.array.backgroundlistArray.
     */
    public void languageDialog() {
        final String[] backgroundlistArray = getResources().getStringArray(R.array.backgroundlistArray);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = getLayoutInflater().inflate(R.layout.list_dialog, null);
        builder.setView(v);
        builder.setTitle(getString(R.string.selectLanguage));
        final ListView lv = v.findViewById(R.id.lv);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, android.R.id.text1, backgroundlistArray);
        lv.setAdapter(adapter);
        // Any value other than bg_0 to bg_5 checks position 2 (en), the same default loadLanguages
        // uses.
        String language = AppPreferences.getSharedPrefValue(this, "bg");
        if (language.equals("bg_0")) {
            lv.setItemChecked(0, true);
        } else if (language.equals("bg_1")) {
            lv.setItemChecked(1, true);
        } else if (language.equals("bg_2")) {
            lv.setItemChecked(2, true);
        } else if (language.equals("bg_3")) {
            lv.setItemChecked(3, true);
        } else if (language.equals("bg_4")) {
            lv.setItemChecked(4, true);
        } else if (language.equals("bg_5")) {
            lv.setItemChecked(5, true);
        } else {
            lv.setItemChecked(2, true);
        }
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The listener is attached after show(); each branch applies the locale, saves bg_i so
        // loadLanguages restores it in the next onCreate, dismisses the dialog and restarts the
        // activity, and its counter bump feeds the check in onCreate.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                switch (position) {
                    case 0:
                        MainActivity.languageAdDisplay++;
                        MainActivity.this.Lang("ar");
                        AppPreferences.saveSharedPrefValue(MainActivity.this.mContext, "bg", "bg_0");
                        dialog.dismiss();
                        MainActivity.this.refresh();
                        return;
                    case 1:
                        MainActivity.languageAdDisplay++;
                        MainActivity.this.Lang("de");
                        AppPreferences.saveSharedPrefValue(MainActivity.this.mContext, "bg", "bg_1");
                        dialog.dismiss();
                        MainActivity.this.refresh();
                        return;
                    case 2:
                        MainActivity.languageAdDisplay++;
                        MainActivity.this.Lang("en");
                        AppPreferences.saveSharedPrefValue(MainActivity.this.mContext, "bg", "bg_2");
                        dialog.dismiss();
                        MainActivity.this.refresh();
                        return;
                    case 3:
                        MainActivity.languageAdDisplay++;
                        MainActivity.this.Lang("fr");
                        AppPreferences.saveSharedPrefValue(MainActivity.this.mContext, "bg", "bg_3");
                        dialog.dismiss();
                        MainActivity.this.refresh();
                        return;
                    case 4:
                        MainActivity.languageAdDisplay++;
                        MainActivity.this.Lang("es");
                        AppPreferences.saveSharedPrefValue(MainActivity.this.mContext, "bg", "bg_4");
                        dialog.dismiss();
                        MainActivity.this.refresh();
                        return;
                    case 5:
                        MainActivity.languageAdDisplay++;
                        MainActivity.this.Lang("pt");
                        AppPreferences.saveSharedPrefValue(MainActivity.this.mContext, "bg", "bg_5");
                        dialog.dismiss();
                        MainActivity.this.refresh();
                        return;
                    default:
                        return;
                }
            }
        });
    }

    public void Lang(String language) {
        // Sets the default locale and updates this context's resource configuration; views already
        // inflated keep their text, which is why callers restart through refresh().
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        this.mContext.getResources().updateConfiguration(config, this.mContext.getResources().getDisplayMetrics());
    }

    public void displayInterstitial() {
        // All three must hold: the ad object exists, the activity is between onStart and onStop,
        // and an ad has finished loading.
        if (this.interstitial != null && this.isAdsRunning && this.interstitial.isLoaded()) {
            this.interstitial.show();
            // Clearing the flag keeps later onCreate calls from taking the preview-on-setting
            // branch again.
            Constants.isPreviewOnSetting = false;
        }
    }

    public void ads() {
        try {
            // Each call starts a fresh load and sets a listener whose onAdLoaded tries to show the
            // ad at once, subject to displayInterstitial's checks.
            this.interstitial.loadAd(new AdRequest.Builder().build());
            this.interstitial.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    MainActivity.this.displayInterstitial();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAds() {
        // The banner comes from the layout, so this must run after setContentView.
        this.mAdView = findViewById(R.id.adView);
        this.mAdView.loadAd(new AdRequest.Builder().build());
        this.mAdView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // The banner is made visible once it has an ad.
                MainActivity.this.mAdView.setVisibility(View.VISIBLE);
            }
        });
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("YOUR_TEST_DEVICE_ID")).build());
    }

    private void loadLanguages() {
        // Same bg_i to locale mapping as languageDialog; any other value gives en.
        String language = AppPreferences.getSharedPrefValue(this.mContext, "bg");
        if (language.equals("bg_0")) {
            Lang("ar");
        } else if (language.equals("bg_1")) {
            Lang("de");
        } else if (language.equals("bg_2")) {
            Lang("en");
        } else if (language.equals("bg_3")) {
            Lang("fr");
        } else if (language.equals("bg_4")) {
            Lang("es");
        } else if (language.equals("bg_5")) {
            Lang("pt");
        } else {
            Lang("en");
        }
    }

    public void refresh() {
        // Restarting re-runs onCreate, which re-applies the saved locale and re-inflates the
        // layout, and finish drops the old instance.
        startActivity(new Intent(this.mContext, MainActivity.class));
        finish();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar up arrow enabled in onCreate behaves exactly like onBackPressed.
            case android.R.id.home:
                startActivity(new Intent(this.mContext, StartHotspot.class));
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected void onStop() {
        // Cleared before the activity stops so an ad finishing its load in the background is not
        // shown.
        this.isAdsRunning = false;
        super.onStop();
    }

    protected void onStart() {
        super.onStart();
        this.isAdsRunning = true;
    }
}
