/*
 * Write callback for BLE writes from BadmintonActivity that only logs results and changes no
 * state.
 */
package com.valtalio.mybledemo.ui;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.valtalio.callback.BleWriteCallback;
import com.valtalio.model.BleDevice;

class BadmintonActivity$2 extends BleWriteCallback<BleDevice> {
    final BadmintonActivity this$0;

    BadmintonActivity$2(BadmintonActivity activity) {
        this.this$0 = activity;
    }

    /**
     * Both messages are logged under the DeviceInfoActivity tag, so a log filter on that tag shows
     * them.
     */
    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
        Log.e("DeviceInfoActivity", "onWriteSuccess: ");
    }

    /**
     * The numeric failedCode is appended to the message.
     */
    public void onWriteFailed(BleDevice device, int failedCode) {
        Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
    }
}
