package standin;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stand-in for the radio link between the phone and a ball machine, on Robolectric's side.
 * Robolectric's own BluetoothGatt shadow records a write and answers onCharacteristicWrite /
 * onDescriptorWrite, but nothing reaches a peripheral; this one also hands each write to the
 * BallMachine that accepted the connection. Registered for every test in robolectric.properties
 * (shadows=standin.LinkedBluetoothGattShadow).
 */
@Implements(BluetoothGatt.class)
public class LinkedBluetoothGattShadow extends ShadowBluetoothGatt {
    BallMachine machine;

    @Implementation
    @Override
    protected boolean writeCharacteristic(BluetoothGattCharacteristic c) {
        boolean ok = super.writeCharacteristic(c);
        if (ok && machine != null) {
            machine.onWrite(c.getUuid(), c.getValue());
        }
        return ok;
    }

    @Implementation
    @Override
    protected int writeCharacteristic(BluetoothGattCharacteristic c, byte[] value, int writeType) {
        int status = super.writeCharacteristic(c, value, writeType);
        if (status == BluetoothGatt.GATT_SUCCESS && machine != null) {
            machine.onWrite(c.getUuid(), value);
        }
        return status;
    }

    /** The Android 13 form writeDescriptor(d, value) ends up here too. */
    @Implementation
    @Override
    protected boolean writeDescriptor(BluetoothGattDescriptor d) {
        boolean ok = super.writeDescriptor(d);
        if (ok && machine != null) {
            machine.onDescriptorWrite(d.getUuid(), d.getValue());
        }
        return ok;
    }
}
