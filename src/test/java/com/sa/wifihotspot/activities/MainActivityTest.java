/*
 * Drives MainActivity under Robolectric and checks the result of each button tap: the feature
 * switched or the settings screen opened, the icons redrawn, the language saved and applied, and
 * the number of interstitials shown. The helpers idle the main looper after opening a screen or
 * tapping, so posted callbacks have run before any assertion. OldWifiManager puts itself into an
 * activity's context, which gives the reflective hotspot path methods to find. Ad and preview
 * flags are static and outlive a single test, so reset clears them first.
 */
package com.sa.wifihotspot.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.sa.wifihotspot.R;
import com.sa.wifihotspot.WifiReceivers.StartData;
import com.sa.wifihotspot.helper.AppPreferences;
import com.sa.wifihotspot.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Tests change device state through these application-level services, before opening a screen
     * or while it is paused, and the screens are expected to see those changes.
     */
    final Context app = RuntimeEnvironment.getApplication();
    final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

    /** A WifiManager of a device before Android 8, which still has setWifiApEnabled. */
    public static class OldWifiManager extends WifiManager {
        /**
         * Access-point state that the reflective calls read and write; it starts off.
         */
        boolean apEnabled;
        final WifiConfiguration apConfig = new WifiConfiguration();
        /**
         * Records what setWifiApEnabled received, so a test can check that the configuration from
         * getWifiApConfiguration was passed straight back in.
         */
        WifiConfiguration apConfigGiven;

        // Becomes the activity's WifiManager.
        OldWifiManager(Activity activity) {
            // Reuses the private mService field of the activity's current WifiManager, so the base
            // class gets a working service. It then registers itself in the activity's base
            // context, so every later WIFI_SERVICE lookup on that activity returns this object.
            super(activity, ReflectionHelpers.getField(activity.getSystemService(Context.WIFI_SERVICE), "mService"), Looper.getMainLooper());
            ((ShadowContextImpl) Shadow.extract(activity.getBaseContext())).setSystemService(Context.WIFI_SERVICE, this);
        }

        public boolean isWifiApEnabled() {
            return this.apEnabled;
        }

        public WifiConfiguration getWifiApConfiguration() {
            return this.apConfig;
        }

        public boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) {
            this.apConfigGiven = config;
            this.apEnabled = enabled;
            // Always reports success, so every switch request counts as accepted.
            return true;
        }
    }

    @Before
    public void reset() {
        // Both counters are static and carry over between tests in one process, so each test
        // starts from zero and false.
        MainActivity.languageAdDisplay = 0;
        Constants.isPreviewOnSetting = false;
    }

    static MainActivity open(Intent intent) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling lets callbacks the screen posted while starting run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static void tap(MainActivity a, int id) {
        a.findViewById(id).performClick();
        // performClick runs the listener at once; the idle then drains whatever the listener
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitForIcons() throws InterruptedException {
        // Sleeps 2100 ms of real time before idling, so the icon checks in the toggle tests come
        // more than two seconds after the tap.
        Thread.sleep(2100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int icon(MainActivity a, int id) {
        // Gives the resource ID the ImageView's drawable was created from, so an icon can be
        // compared with an R.drawable constant.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static long adsShown() {
        // Counts each shown android.app.AlertDialog as one interstitial. The androidx AlertDialog
        // that ConnectToWifi uses for its password prompt is a different class and is not counted.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof android.app.AlertDialog).count();
    }

    static Intent next(MainActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static ListView pickLanguage(MainActivity a) {
        tap(a, R.id.button_settings_main);
        // The settings button is expected to open a dialog that holds the language ListView with
        // ID lv.
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv);
    }

    @Test
    public void iconsShowEachFeatureAndFollowChangesOnResume() {
        // Wi-Fi and airplane mode are set before the screen exists, so the first icons must come
        // from creation; the ringer stays at its default, normal.
        wifi.setWifiEnabled(true);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        assertEquals(R.drawable.wifi_on, icon(a, R.id.button_wifi_main));
        assertEquals(R.drawable.flightmode_on, icon(a, R.id.button_flightmode_main));
        assertEquals(R.drawable.sound_on, icon(a, R.id.button_sound_main));
        wifi.setWifiEnabled(false);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Pausing and resuming, with no new activity, must redraw all three icons from the changed
        // state.
        c.pause().resume();
        assertEquals(R.drawable.wifi, icon(a, R.id.button_wifi_main));
        assertEquals(R.drawable.flightmode, icon(a, R.id.button_flightmode_main));
        assertEquals(R.drawable.sound_off, icon(a, R.id.button_sound_main));
    }

    @Test
    public void hotspotTapTurnsWifiOffAndSwitchesTheAccessPointWhereTheDeviceHasIt() {
        wifi.setWifiEnabled(true);
        MainActivity a = open(null);
        // The stock WifiManager lacks the hidden methods, so this tap can only turn Wi-Fi off.
        tap(a, R.id.button_hotspot_main);
        assertFalse(wifi.isWifiEnabled());
        // From here the activity finds setWifiApEnabled. The next tap must switch the access point
        // on, passing the very configuration getWifiApConfiguration returned, and the tap after
        // must switch it off.
        OldWifiManager old = new OldWifiManager(a);
        tap(a, R.id.button_hotspot_main);
        assertFalse(old.isWifiEnabled());
        assertTrue(old.apEnabled);
        assertSame(old.apConfig, old.apConfigGiven);
        tap(a, R.id.button_hotspot_main);
        assertFalse(old.apEnabled);
    }

    @Test
    public void bluetoothTapTogglesItAndTheIconFollows() throws Exception {
        MainActivity a = open(null);
        tap(a, R.id.button_bluetooth_main);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        // Bluetooth changes at once, but its icon is only checked after the delayed refresh.
        waitForIcons();
        assertEquals(R.drawable.bluetooth_on, icon(a, R.id.button_bluetooth_main));
        tap(a, R.id.button_bluetooth_main);
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Test
    public void soundTapTogglesTheRingerOnlyWithPolicyAccess() throws Exception {
        MainActivity a = open(null);
        // Without notification-policy access, a tap is expected to open the policy-access
        // settings, leave the ringer at normal and show no dialog.
        tap(a, R.id.button_sound_main);
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, next(a).getAction());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertNull(ShadowDialog.getLatestDialog());
        // Once access is granted, the same tap silences the ringer, and the icon follows after the
        // delay.
        shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        tap(a, R.id.button_sound_main);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        waitForIcons();
        assertEquals(R.drawable.sound_off, icon(a, R.id.button_sound_main));
    }

    @Test
    public void flightModeTapOpensAirplaneModeSettings() {
        MainActivity a = open(null);
        tap(a, R.id.button_flightmode_main);
        Intent i = next(a);
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, i.getAction());
        // These extras ask the settings app to open the airplane-mode fragment directly, without
        // headers.
        assertEquals("com.android.settings.AirplaneModeSettings", i.getStringExtra(":android:show_fragment"));
        assertTrue(i.getBooleanExtra(":android:no_headers", false));
    }

    @Test
    public void dataAndTetherTapsOpenTheirSettingsOrElseWirelessSettings() {
        MainActivity a = open(null);
        // The tether button is expected to open the data-usage component, and the threeg button
        // the tether component, each by explicit class name.
        tap(a, R.id.button_tether_main);
        assertEquals("com.android.settings.Settings$DataUsageSummaryActivity", next(a).getComponent().getClassName());
        tap(a, R.id.button_threeg_main);
        assertEquals("com.android.settings.TetherSettings", next(a).getComponent().getClassName());
        // With checkActivities on, intents that resolve to nothing are no longer started silently.
        // Only the wireless-settings intent is registered below, so both buttons are expected to
        // fall back to it.
        shadowOf(a.getApplication()).checkActivities(true);
        ResolveInfo wireless = new ResolveInfo();
        wireless.activityInfo = new ActivityInfo();
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_WIRELESS_SETTINGS), wireless);
        tap(a, R.id.button_tether_main);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, next(a).getAction());
        tap(a, R.id.button_threeg_main);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, next(a).getAction());
    }

    @Test
    public void wifiTapOpensConnectToWifiWhichSwitchesWifiOnListsNetworksAndConnects() {
        // Wi-Fi starts off with one scan result already waiting, so the list must stay empty until
        // the switch turns Wi-Fi on.
        wifi.setWifiEnabled(false);
        ScanResult home = new ScanResult();
        home.SSID = "Home";
        shadowOf(wifi).setScanResults(List.of(home));
        MainActivity a = open(null);
        tap(a, R.id.button_wifi_main);
        ConnectToWifi screen = Robolectric.buildActivity(ConnectToWifi.class, next(a)).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.networks);
        assertEquals(0, list.getCount());
        ((CompoundButton) screen.findViewById(R.id.wifi_switch)).setChecked(true);
        assertTrue(wifi.isWifiEnabled());
        assertEquals("Home", list.getItemAtPosition(0));
        // A nonempty password is stored quoted as the pre-shared key, and the network enabled last
        // must be the one just added.
        connect(list, "secret");
        WifiConfiguration config = wifi.getConfiguredNetworks().get(0);
        assertEquals("\"Home\"", config.SSID);
        assertEquals("\"secret\"", config.preSharedKey);
        assertEquals(config.networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
        // An empty password adds a second network, at index 1, with key management NONE.
        connect(list, "");
        assertTrue(wifi.getConfiguredNetworks().get(1).allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
    }

    static void connect(ListView list, String password) {
        // Taps the first row, types into the dialog's focused view, which is expected to be the
        // password field, and presses OK.
        shadowOf(list).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCurrentFocus()).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startDataBroadcastTogglesMobileData() {
        TelephonyManager t = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The test compares against the starting state, so it holds whichever way mobile data
        // began.
        boolean before = t.isDataEnabled();
        // An explicit intent naming the receiver class; the receiver runs when the looper idles.
        app.sendBroadcast(new Intent(app, StartData.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!before, t.isDataEnabled());
    }

    @Test
    public void screenStartsInTheSavedLanguageAndAPickSavesAndAppliesAnother() {
        // With bg_3 saved, the screen must open on list position 3, and its flightmode string must
        // read Mode avion.
        AppPreferences.saveSharedPrefValue(app, "bg", "bg_3");
        MainActivity a = open(null);
        assertEquals("Mode avion", a.getString(R.string.flightmode));
        ListView lv = pickLanguage(a);
        assertEquals(3, lv.getCheckedItemPosition());
        // Picking row 1 must save bg_1 and finish the screen; the screen it starts next must read
        // Flugmodus.
        shadowOf(lv).performItemClick(1);
        assertEquals("bg_1", AppPreferences.getSharedPrefValue(app, "bg"));
        assertTrue(a.isFinishing());
        assertEquals("Flugmodus", open(next(a)).getString(R.string.flightmode));
    }

    @Test
    public void bannerShowsAndEverySecondTapOrLanguagePickShowsAnInterstitial() {
        // Traced counts: the first tap shows none, the second shows one, and four taps show two.
        // The fifth tap, the settings tap inside pickLanguage, the pick itself and the reopened
        // screen together bring the count to three.
        MainActivity a = open(null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.adView).getVisibility());
        tap(a, R.id.button_flightmode_main);
        assertEquals(0, adsShown());
        tap(a, R.id.button_wifi_main);
        assertEquals(1, adsShown());
        tap(a, R.id.button_flightmode_main);
        tap(a, R.id.button_flightmode_main);
        assertEquals(2, adsShown());
        tap(a, R.id.button_flightmode_main);
        shadowOf(pickLanguage(a)).performItemClick(0);
        open(next(a));
        assertEquals(3, adsShown());
    }

    @Test
    public void backAndUpOpenHomeAndFinish() {
        MainActivity a = open(null);
        // Both the back key and the toolbar home item must start StartHotspot and finish the
        // screen.
        a.onBackPressed();
        assertEquals(StartHotspot.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        MainActivity b = open(null);
        b.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(StartHotspot.class.getName(), next(b).getComponent().getClassName());
        assertTrue(b.isFinishing());
    }
}
