package com.valtalio.model;

import android.bluetooth.BluetoothGattCharacteristic;

/** The characteristic a write went to, as one BleWriteCallback form receives it. */
public class BleGattCharacter {
    private final BluetoothGattCharacteristic characteristic;

    public BleGattCharacter(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }
}
