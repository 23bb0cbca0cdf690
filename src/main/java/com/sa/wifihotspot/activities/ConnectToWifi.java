/*
 * Lets the user switch Wi-Fi, see the SSIDs of the latest scan and join one by typing its
 * password. showNetworks rebuilds the list on creation, on each switch change and on each
 * scan-results broadcast. The receiver is registered in onCreate and unregistered in onDestroy, so
 * it lives exactly as long as the screen. A tapped SSID opens a password dialog whose OK button
 * hands both strings to connect.
 */
package com.sa.wifihotspot.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.InputType;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.sa.wifihotspot.R;

/**
 * Switches Wi-Fi, lists the scanned networks while it is on and connects to the one tapped.
 */
public class ConnectToWifi extends AppCompatActivity {
    WifiManager wifiManager;
    ArrayAdapter<String> networks;
    final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            showNetworks();
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connect_to_wifi);
        this.wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.networks = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.networks);
        list.setAdapter(this.networks);
        // The list holds nothing but SSIDs, so the item at the tapped position is the network to
        // join.
        list.setOnItemClickListener((parent, view, position, id) -> askPassword(this.networks.getItem(position)));
        CompoundButton wifiSwitch = findViewById(R.id.wifi_switch);
        wifiSwitch.setChecked(this.wifiManager.isWifiEnabled());
        wifiSwitch.setOnCheckedChangeListener((button, checked) -> {
            this.wifiManager.setWifiEnabled(checked);
            // showNetworks asks the manager again instead of trusting checked, so the list shows
            // whatever state the manager reports after the call.
            showNetworks();
        });
        registerReceiver(this.scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        showNetworks();
    }

    protected void onDestroy() {
        unregisterReceiver(this.scanReceiver);
        super.onDestroy();
    }

    private void showNetworks() {
        // Clearing first means Wi-Fi off, or a scan with no results, leaves an empty list.
        this.networks.clear();
        if (this.wifiManager.isWifiEnabled()) {
            for (ScanResult result : this.wifiManager.getScanResults()) {
                // Each scan result adds one row, so an SSID seen on several access points appears
                // once per result.
                this.networks.add(result.SSID);
            }
        }
    }

    private void askPassword(String ssid) {
        EditText password = new EditText(this);
        password.setHint(R.string.password);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(this).setTitle(ssid).setView(password)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> connect(ssid, password.getText().toString()))
                .show();
    }

    // An empty password means an open network, with no key management.
    private void connect(String ssid, String password) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration takes the SSID and the key wrapped in double quotes, so Home is stored
        // as "Home" with the quotes.
        config.SSID = "\"" + ssid + "\"";
        if (password.isEmpty()) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + password + "\"";
        }
        // addNetwork returns the new network's ID, or -1 if it refuses; enableNetwork with true
        // then tries to connect to that network while disabling the others.
        this.wifiManager.enableNetwork(this.wifiManager.addNetwork(config), true);
    }
}
