package com.valtalio.callback;

/** Bluetooth being switched on or off (BluetoothAdapter.ACTION_STATE_CHANGED). */
public interface BleStatusCallback {
    void onBluetoothStatusChanged(boolean isOn);
}
