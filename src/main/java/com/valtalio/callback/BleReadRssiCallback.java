package com.valtalio.callback;

import android.bluetooth.BluetoothGattCharacteristic;

import com.valtalio.model.BleDevice;
import com.valtalio.utils.BleLog;
import com.valtalio.utils.ByteUtils;

/** Holds the app-wide hook that Ble.options().setBleWrapperCallback takes. */
public class BleReadRssiCallback {

    /**
     * Sees every connection change and notification of every device before the screens' own
     * callbacks do; this one logs them.
     */
    public static class MyBleWrapperCallback {
        public void onConnectionChanged(BleDevice device) {
            BleLog.e("MyBleWrapperCallback", "onConnectionChanged: " + device);
        }

        public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
            BleLog.e("MyBleWrapperCallback", "onChanged: " + device.getBleAddress() + " "
                    + ByteUtils.toHexString(characteristic.getValue()));
        }
    }
}
