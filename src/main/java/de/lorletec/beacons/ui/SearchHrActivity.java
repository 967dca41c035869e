/*
 * Shows the heart rate sensors found by a BLE scan and returns the one the user taps. onCreate
 * injects dependencies, tints the toolbar when the theme's card handler is ready, builds the list
 * and then starts one LivestreamController, created by BeaconsManagerImpl with this activity as
 * its ScanListener. Each scan result is parsed as a Polar device, or else as an Elnoro device, and
 * merged into HrSensorAdapter. The other ScanListener callbacks are handed on to StreamEvents. A
 * tap stops streaming and finishes with the device id as the result, and onDestroy releases the
 * controller.
 */
package de.lorletec.beacons.ui;

import bluetooth.BleDevice;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.beacons.BeaconsManagerImpl;
import de.lorletec.beacons.ui.adapters.HrSensorAdapter;
import de.lorletec.elnoro.model.ElnoroDevice;

import app.beacon.BeaconIds;
import app.beacon.BeaconLayouts;

import recycler.RecyclerSelector;

import polar.scan.PolarDevice;

import app.livestream.LivestreamController;
import app.livestream.ScanListener;
import app.livestream.StreamEvents;

import dagger.android.AndroidInjection;

import app.callback.SuccessCallback;
import app.callback.ThemeProvider;

/**
 * Scan for heart rate sensors
 */
public class SearchHrActivity extends AppCompatActivity implements ScanListener {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private HrSensorAdapter hrAdapter;
    /**
     * Wraps recyclerView and hrAdapter, and sends item taps to selectHrDevice.
     */
    private RecyclerSelector<BleDevice, HrSensorAdapter.ViewHolder> sensorListAdapter;
    /**
     * Package-private so that SearchHrActivityInjector, in the same package, can assign it.
     */
    ThemeProvider presenter;

    /**
     * Null until startScan runs and set back to null in onDestroy. The null check in startScan
     * relies on this to stop a second controller from being created.
     */
    private LivestreamController scanner;

    private void setupRecyclerView() {
        hrAdapter = new HrSensorAdapter();
        sensorListAdapter = new RecyclerSelector<>(recyclerView, hrAdapter);
        sensorListAdapter.setOnItemClickListener(this::selectHrDevice);
    }

    private void selectHrDevice(BleDevice beaconDevice, int position, View view, RecyclerView.ViewHolder holder) {
        // Streaming is stopped before finishing, so no further scan results reach the list after a
        // sensor has been chosen.
        scanner.stopStreaming();
        Intent resultIntent = new Intent();
        // The caller gets only the device id, under the "EXTRA_NAME" key.
        resultIntent.putExtra("EXTRA_NAME", beaconDevice.getDeviceId());
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    private void startScan() {
        if (scanner != null) {
            // already started
            return;
        }
        // The intent points back to this activity, and this activity is also the listener that
        // receives every scan callback.
        scanner = BeaconsManagerImpl.create(this, new Intent(this, SearchHrActivity.class), this);
        scanner.startStreaming(new SuccessCallback() {
            @Override
            public void onSuccess() {
                // The controller is closed once streaming reports success. It stays referenced in
                // scanner, so startScan still will not create another one.
                scanner.close();
            }
        });
    }

    private void checkBluetoothAvailability() {
        if (presenter.getCardHandler().isReady()) {
            presenter.getCardHandler().applyPrimaryTint(this, toolbar);
        }
    }

    /* -------------------- ScanListener -------------------- */

    @Override
    public void onDeviceConnected(String deviceName) {
        StreamEvents.notifyWarning(this, deviceName);
    }

    @Override
    public void onScanResult(String source, ScanResult scanResult, BluetoothDevice device, int pulse, byte[] battery, boolean fullInfo) {
        // A Polar parse is tried first, and Elnoro only when it returns null. Results matching
        // neither are dropped. Repeated results for one device update its row rather than adding a
        // new one.
        PolarDevice polarDevice = PolarDevice.fromScanResult(source, device, pulse, scanResult, battery);

        if (polarDevice != null) {
            hrAdapter.addOrUpdateDevice(polarDevice);
        } else {
            ElnoroDevice msDevice = ElnoroDevice.parse(source, device.getName());
            if (msDevice != null) {
                hrAdapter.addOrUpdateDevice(msDevice);
            }
        }
    }

    @Override
    public void onScanStop() {
        StreamEvents.notifyStopped(this);
    }

    @Override
    public void setScanning(boolean enable) {
        StreamEvents.notifyRecording(this, enable);
    }

    @Override
    public void onDeviceDiscovered(BluetoothDevice device) {
        StreamEvents.notifyDeviceFound(this, device);
    }

    @Override
    public void onDeviceLost(String deviceName) {
        StreamEvents.notifyError(this, deviceName);
    }

    /* -------------------- App lifecycle -------------------- */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // checkBluetoothAvailability dereferences presenter, so injection has to happen before
        // that call.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(BeaconLayouts.activity_sensor_search);

        recyclerView = findViewById(BeaconIds.sensor_list_rv);
        toolbar = findViewById(BeaconIds.outstanding_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        checkBluetoothAvailability();

        // The adapter is built before startScan because onScanResult writes into hrAdapter, which
        // would still be null if results arrived first.
        setupRecyclerView();
        startScan();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scanner != null) {
            // The controller is released and the field is cleared, so nothing keeps a reference to
            // it after destruction.
            scanner.release();
            scanner = null;
        }
    }

    /* -------------------- Action bar -------------------- */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Going back through the home button finishes without setResult, so the caller
            // receives RESULT_CANCELED and no device id.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTimeout() {
        StreamEvents.notifyStarted(this);
    }

    @Override
    public void onPermissionChanged(boolean permissionGranted) {
        StreamEvents.notifyMuted(this, permissionGranted);
    }
}
