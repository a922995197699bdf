package com.valtalio.callback;

import android.bluetooth.BluetoothGattCharacteristic;

import com.valtalio.exception.BleException;
import com.valtalio.model.BleDevice;
import com.valtalio.model.BleGattCharacter;

/**
 * The outcome of one Ble.write, delivered on the main thread. Screens override whichever pair of
 * methods suits them, so nothing here is abstract: Ble calls the three-argument forms, and their
 * bodies hand the result on to every other form. A subclass that overrides a three-argument form
 * without calling super gets only that form.
 */
public abstract class BleWriteCallback<T extends BleDevice> {

    /** Called by Ble when a frame was written whole; forwards to the other success forms. */
    public void onWriteSuccess(T device, BluetoothGattCharacteristic characteristic, byte[] data) {
        onWriteSuccess(device, characteristic);
        onWriteSuccess(device, new BleGattCharacter(characteristic), data);
        onWriteSuccess(1, 1, data, device);
        onWriteSuccess();
        onSuccess();
    }

    /** Called by Ble when a write failed; forwards to the other failure forms. */
    public void onWriteFailed(T device, BluetoothGattCharacteristic characteristic, int failCode) {
        onWriteFailed(device, failCode);
        onWriteFailure(new BleException("write failed: " + failCode));
        onWriteFailure(failCode);
        onFailed(failCode);
    }

    public void onWriteSuccess(T device, BluetoothGattCharacteristic characteristic) {
    }

    public void onWriteFailed(T device, int failCode) {
    }

    public void onWriteSuccess(T device, BleGattCharacter character, byte[] justWrite) {
    }

    /** The frame goes out in one piece, so current and total are both 1. */
    public void onWriteSuccess(int current, int total, byte[] justWrite, T device) {
    }

    public void onWriteFailure(BleException exception) {
    }

    public void onWriteSuccess() {
    }

    public void onWriteFailure(int errorCode) {
    }

    public void onSuccess() {
    }

    public void onFailed(int errorCode) {
    }
}
