/*
 * Write callback for BLE writes from BasketballActivity that only logs results and changes no
 * state.
 */
package com.valtalio.mybledemo.ui;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.valtalio.callback.BleWriteCallback;
import com.valtalio.model.BleDevice;

class BasketballActivity$2 extends BleWriteCallback<BleDevice> {
    final BasketballActivity this$0;

    BasketballActivity$2(BasketballActivity activity) {
        this.this$0 = activity;
    }

    /**
     * Success carries the written characteristic, but only a fixed message is logged.
     */
    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
        Log.e("BasketballActivity", "onWriteSuccess: ");
    }

    /**
     * Failures are reported only through the log, with the numeric failedCode appended to the
     * message.
     */
    public void onWriteFailed(BleDevice device, int failedCode) {
        Log.e("BasketballActivity", "onWiteFailed: " + failedCode);
    }
}
