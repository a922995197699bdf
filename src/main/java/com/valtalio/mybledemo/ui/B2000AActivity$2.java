/*
 * Write callback for BLE writes from B2000AActivity that only logs results and changes no state.
 */
package com.valtalio.mybledemo.ui;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.valtalio.callback.BleWriteCallback;
import com.valtalio.model.BleDevice;

class B2000AActivity$2 extends BleWriteCallback<BleDevice> {
    final B2000AActivity this$0;

    B2000AActivity$2(B2000AActivity activity) {
        this.this$0 = activity;
    }

    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
        Log.e("B2000AActivity", "onWriteSuccess: ");
    }

    /**
     * Reports failures only through the log, with the numeric failedCode appended to the message.
     */
    public void onWriteFailed(BleDevice device, int failedCode) {
        Log.e("B2000AActivity", "onWiteFailed: " + failedCode);
    }
}
