package com.valtalio.callback;

import com.valtalio.model.BleDevice;

/** Scan events, delivered on the main thread. */
public abstract class BleScanCallback<T extends BleDevice> {
    /** One advertisement: a device made by the factory, its rssi and the raw advertisement bytes. */
    public abstract void onLeScan(T device, int rssi, byte[] scanRecord);

    public void onStart() {
    }

    /** The scan ended, by Ble.stopScan or after the scan period. */
    public void onStop() {
    }

    public void onScanFailed(int errorCode) {
    }
}
