package com.valtalio.callback;

import android.bluetooth.BluetoothGatt;

import com.valtalio.model.BleDevice;

/**
 * Connection events of one device, delivered on the main thread. The device passed back is the
 * object given to Ble.connect; its state is already updated when a method runs.
 */
public abstract class BleConnectCallback<T extends BleDevice> {
    /** Every state change: connecting, connected, disconnected. */
    public abstract void onConnectionChanged(T device);

    /**
     * The connection could not be made or was lost: Ble.CONNECT_FAILED (2031),
     * Ble.STATE_ERROR (2032), Ble.LINK_LOST (2033).
     */
    public void onConnectFailed(T device, int errorCode) {
    }

    /** A connection attempt was cancelled with Ble.cancelConnecting. */
    public void onConnectCancel(T device) {
    }

    public void onServicesDiscovered(T device, BluetoothGatt gatt, int status) {
    }

    /** The service and its write and notify characteristics were found; writes may begin. */
    public void onReady(T device) {
    }
}
