/*
 * Write callback for BLE writes from HuDongFootballActivity that only logs results and changes no
 * state.
 */
package com.valtalio.mybledemo.ui;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.valtalio.callback.BleWriteCallback;
import com.valtalio.model.BleDevice;

class HuDongFootballActivity$3 extends BleWriteCallback<BleDevice> {
    final HuDongFootballActivity this$0;

    HuDongFootballActivity$3(HuDongFootballActivity activity) {
        this.this$0 = activity;
    }

    /**
     * Both messages are logged under the FootballActivity tag, so they mix with that activity's
     * write logs.
     */
    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
        Log.e("FootballActivity", "onWriteSuccess: ");
    }

    /**
     * The numeric failedCode is appended to the message.
     */
    public void onWriteFailed(BleDevice device, int failedCode) {
        Log.e("FootballActivity", "onWiteFailed: " + failedCode);
    }
}
