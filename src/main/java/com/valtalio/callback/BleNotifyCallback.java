package com.valtalio.callback;

import android.bluetooth.BluetoothGattCharacteristic;

import com.valtalio.model.BleDevice;

/** Notifications of the notify characteristic, delivered on the main thread. */
public abstract class BleNotifyCallback<T extends BleDevice> {
    /** One notification; characteristic.getValue() holds its bytes. */
    public abstract void onChanged(T device, BluetoothGattCharacteristic characteristic);

    /** The descriptor write that switches notifications on has succeeded. */
    public void onNotifySuccess(T device) {
    }
}
