package com.valtalio.mybledemo;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Parcel;

import com.valtalio.model.BleDevice;
import com.valtalio.model.ScanRecord;

/**
 * A scanned device with its signal strength and advertisement (what the scan list shows). The
 * factory set in MyApplication makes every device Ble hands out as one of these. The rssi travels
 * in a Parcel; the scan record stays with the list.
 */
public class BleRssiDevice extends BleDevice {
    private int rssi;
    private ScanRecord scanRecord;

    public BleRssiDevice(String address, String name) {
        super(address, name);
    }

    protected BleRssiDevice(Parcel in) {
        super(in);
        rssi = in.readInt();
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public ScanRecord getScanRecord() {
        return scanRecord;
    }

    public void setScanRecord(ScanRecord scanRecord) {
        this.scanRecord = scanRecord;
    }

    /** BluetoothDevice.DEVICE_TYPE_* (1 classic, 2 LE, 3 dual, 0 unknown) of the address. */
    public int getDeviceType() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(getBleAddress())) {
            return BluetoothDevice.DEVICE_TYPE_UNKNOWN;
        }
        return adapter.getRemoteDevice(getBleAddress()).getType();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(rssi);
    }

    public static final Creator<BleRssiDevice> CREATOR = new Creator<BleRssiDevice>() {
        @Override
        public BleRssiDevice createFromParcel(Parcel source) {
            return new BleRssiDevice(source);
        }

        @Override
        public BleRssiDevice[] newArray(int size) {
            return new BleRssiDevice[size];
        }
    };
}
