/*
 * Exercises the Ble singleton against BallMachine peripherals on Robolectric's shadow Bluetooth:
 * scanning, connecting, enabling notifications, queued writes with each callback form, failure
 * codes, several connections at once and the scan period. Each shared callback appends a short
 * string to events, so a test can check both which callbacks fired and in what order.
 * connectCallback enables notifications in onReady, so a completed connect ends with "notify on".
 * Callbacks are delivered on the main looper, so tests idle it after each action before checking.
 */
package com.valtalio.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;
import android.os.Parcel;

import com.valtalio.callback.BleConnectCallback;
import com.valtalio.callback.BleNotifyCallback;
import com.valtalio.callback.BleScanCallback;
import com.valtalio.callback.BleWriteCallback;
import com.valtalio.callback.WriteCallback;
import com.valtalio.exception.BleException;
import com.valtalio.model.BleDevice;
import com.valtalio.model.BleGattCharacter;
import com.valtalio.model.ScanRecord;
import com.valtalio.mybledemo.BleRssiDevice;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BallMachine;

/** Ble as MyApplication sets it up (FF12/FF01/FF02, BleRssiDevice factory, 12 s scans, 10 s timeout). */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class BleTest {
    // One shared instance; the unchecked cast to BleDevice is why the class suppresses warnings.
    private final Ble<BleDevice> ble = Ble.getInstance();
    private final List<String> events = new ArrayList<>();
    private BluetoothAdapter adapter;

    // Records each incoming value in hex form, for example "changed 7F 8F", whether it answers a
    // write or arrives unasked.
    private final BleNotifyCallback<BleDevice> notifyCallback = new BleNotifyCallback<BleDevice>() {
        @Override
        public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
            events.add("changed " + ByteUtils.toHexString(characteristic.getValue()));
        }

        @Override
        public void onNotifySuccess(BleDevice device) {
            events.add("notify on");
        }
    };

    private final BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(BleDevice device) {
            events.add(device.getBleName() + " state " + device.getConnectionState());
        }

        @Override
        public void onConnectFailed(BleDevice device, int errorCode) {
            events.add("failed " + errorCode);
        }

        @Override
        public void onConnectCancel(BleDevice device) {
            events.add("cancelled");
        }

        @Override
        public void onReady(BleDevice device) {
            // Enabling notifications here, on the ready callback, is what makes the machine report
            // notificationsEnabled and lets its answers reach notifyCallback.
            events.add("ready");
            ble.enableNotify(device, true, notifyCallback);
        }
    };

    @Before
    public void bluetoothOn() {
        adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Every test starts with Bluetooth on; connectFailuresCarryTheirCodes switches it off to
        // reach code 2032.
        shadowOf(adapter).setEnabled(true);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private BleDevice connect(BallMachine machine) {
        // Builds the device from the machine's address and name, without a scan, then idles so
        // connecting and enabling notifications finish before it returns.
        BleDevice d = new BleRssiDevice(machine.device.getAddress(), machine.device.getName());
        ble.connect(d, connectCallback);
        idle();
        return d;
    }

    @Test
    public void scanConnectEnableNotifyWriteAndReceive() {
        BallMachine machine = new BallMachine("AA:BB:CC:DD:EE:01", "SS-F2103-01");
        // The machine answers every write with 0x7F followed by the written length. The 143-byte
        // frame below is 0x8F, so its answer shows as "changed 7F 8F". Nothing is sent on
        // subscribe.
        machine.answers = new BallMachine.Answers() {
            @Override
            public List<byte[]> onWrite(byte[] frame) {
                return Collections.singletonList(new byte[]{0x7F, (byte) frame.length});
            }

            @Override
            public List<byte[]> onSubscribed() {
                return Collections.emptyList();
            }
        };
        machine.advertise();
        final List<BleRssiDevice> found = new ArrayList<>();
        Ble.<BleRssiDevice>getInstance().startScan(new BleScanCallback<BleRssiDevice>() {
            @Override
            public void onLeScan(BleRssiDevice device, int rssi, byte[] scanRecord) {
                device.setRssi(rssi);
                device.setScanRecord(ScanRecord.parseFromBytes(scanRecord));
                found.add(device);
            }
        });
        idle();
        BleRssiDevice device = found.get(0);
        assertEquals("SS-F2103-01", device.getBleName());
        assertEquals(-60, device.getRssi());
        // The scan record is parsed from the raw advertisement bytes, and the first service UUID
        // in it must be the machine's service.
        assertEquals(BallMachine.SERVICE, device.getScanRecord().getServiceUuids().get(0).getUuid());

        ble.stopScan();
        ble.connect(device, connectCallback);
        idle();
        // Two state changes come before ready, and notifications are enabled last.
        assertEquals(Arrays.asList("SS-F2103-01 state 1", "SS-F2103-01 state 2", "ready", "notify on"), events);
        assertTrue(machine.notificationsEnabled);
        assertSame(device, ble.getConnectedDevices().get(0));

        byte[] ota = new byte[143];
        ota[0] = 0x7F;
        ota[142] = 0x7D;
        ble.write(device, ota, new BleWriteCallback<BleDevice>() {
        });
        idle();
        // The 143-byte frame reaches the machine whole, as one received write.
        assertArrayEquals(ota, machine.received.get(0));
        assertEquals("changed 7F 8F", events.get(events.size() - 1));

        machine.notifyValue(new byte[]{(byte) 0xEF, 0x05, (byte) 0xAE});
        idle();
        assertEquals("changed EF 05 AE", events.get(events.size() - 1));
    }

    @Test
    public void writesGoOutOneAtATimeInOrderAndEveryCallbackFormFires() {
        BallMachine machine = new BallMachine("AA:BB:CC:DD:EE:02", "SS-S6526-02");
        BleDevice d = connect(machine);
        ble.write(d, new byte[]{1}, new BleWriteCallback<BleDevice>() {
            @Override
            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic c) {
                events.add("A " + c.getUuid().toString().substring(4, 8));
            }
        });
        ble.write(d, new byte[]{2}, new BleWriteCallback<BleDevice>() {
            @Override
            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic c, byte[] data) {
                events.add("B " + data[0]);
            }
        });
        ble.write(d, new byte[]{3}, new BleWriteCallback() {
            @Override
            public void onWriteSuccess() {
                events.add("C");
            }
        });
        ble.write(d, new byte[]{4}, new BleWriteCallback() {
            @Override
            public void onSuccess() {
                events.add("D");
            }
        });
        ble.write(d, new byte[]{5}, new BleWriteCallback<BleDevice>() {
            @Override
            public void onWriteSuccess(BleDevice device, BleGattCharacter c, byte[] justWrite) {
                super.onWriteSuccess(device, c, justWrite);
                events.add("E " + justWrite[0]);
            }
        });
        ble.write(d, new byte[]{6}, new BleWriteCallback<BleDevice>() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite, BleDevice device) {
                events.add("F " + current + "/" + total);
            }
        });
        ble.write(d, new byte[]{7}, new WriteCallback() {
            @Override
            protected void onWriteSuccess(Boolean writeByte) {
                events.add("W " + writeByte);
            }

            @Override
            protected void onWriteFailure() {
            }
        });
        // The first frame is on its way; the rest wait for its completion.
        assertEquals(1, machine.received.size());
        // Drops the connect events, so only write callbacks are compared.
        events.clear();
        idle();
        assertEquals(7, machine.received.size());
        for (int i = 0; i < 7; i++) {
            assertEquals(i + 1, machine.received.get(i)[0]);
        }
        // The first form gets the write characteristic, whose UUID characters 4 to 8 read "ff01".
        // The form with a counter reports 1/1 for a single-frame write, and WriteCallback receives
        // true.
        assertEquals(Arrays.asList("A ff01", "B 2", "C", "D", "E 5", "F 1/1", "W true"), events);
    }

    @Test
    public void connectFailuresCarryTheirCodes() {
        // Nothing answers at this address: cancelled, then timed out after 10 s (2031).
        BleDevice ghost = new BleRssiDevice("AA:BB:CC:DD:EE:09", "ghost");
        // Nothing answers at this address, so the connect stays pending until cancelled.
        ble.connect(ghost, connectCallback);
        idle();
        assertTrue(ghost.isConnecting());
        ble.cancelConnecting(ghost);
        idle();
        ble.connect(ghost, connectCallback);
        // The second attempt is left alone for the 10 s timeout, which ends it with state 0 and
        // code 2031.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(ghost.isDisconnected());
        assertEquals(Arrays.asList("ghost state 1", "ghost state 0", "cancelled",
                "ghost state 1", "ghost state 0", "failed 2031"), events);

        // The machine drops the link (2033); a write then fails as "not connected" (2032).
        BallMachine machine = new BallMachine("AA:BB:CC:DD:EE:03", "SS-K2100-03");
        BleDevice d = connect(machine);
        events.clear();
        machine.dropLink();
        idle();
        // A link dropped by the machine reports state 0 and code 2033, and removes the device from
        // the connected list.
        assertEquals(Arrays.asList("SS-K2100-03 state 0", "failed 2033"), events);
        assertTrue(ble.getConnectedDevices().isEmpty());
        final List<Object> failures = new ArrayList<>();
        ble.write(d, new byte[]{1}, new BleWriteCallback<BleDevice>() {
            @Override
            public void onWriteFailed(BleDevice device, int failCode) {
                failures.add(failCode);
            }

            @Override
            public void onWriteFailure(BleException exception) {
                failures.add("exception");
            }

            @Override
            public void onFailed(int errorCode) {
                failures.add("D " + errorCode);
            }
        });
        idle();
        // A write to the disconnected device fails through all three failure forms, each carrying
        // code 2032.
        assertEquals(Arrays.asList(2032, "exception", "D 2032"), failures);

        // Bluetooth off: state error (2032).
        shadowOf(adapter).setEnabled(false);
        events.clear();
        ble.connect(d, connectCallback);
        idle();
        // With Bluetooth off the connect fails at once with 2032, and no state change is reported.
        assertEquals(Collections.singletonList("failed 2032"), events);
    }

    @Test
    public void stateLivesOnThePassedCopyAndSeveralDevicesStayConnected() {
        BallMachine high = new BallMachine("AA:BB:CC:DD:EE:04", "SS-S8025H");
        BallMachine low = new BallMachine("AA:BB:CC:DD:EE:05", "SS-S8025L");
        // A screen's device is a Parcel copy of the one tapped in the list.
        BleRssiDevice tapped = new BleRssiDevice(high.device.getAddress(), "SS-S8025H");
        // Writing the tapped device into a Parcel and reading it back gives a new object of the
        // same class, as a screen would receive it.
        Parcel p = Parcel.obtain();
        p.writeParcelable(tapped, 0);
        p.setDataPosition(0);
        BleDevice copy = p.readParcelable(BleDevice.class.getClassLoader());
        p.recycle();

        ble.connect(copy, connectCallback);
        // A scan hit for the same machine while it connects is left alone.
        ble.connect(new BleRssiDevice(high.device.getAddress(), "SS-S8025H"), connectCallback);
        BleDevice second = connect(low);
        assertTrue(copy instanceof BleRssiDevice);
        assertTrue(copy.isConnected());
        // Connection state is kept on the object passed to connect, not on other objects for the
        // same address.
        assertFalse(tapped.isConnected());
        assertEquals(1, shadowOf(high.device).getBluetoothGatts().size());
        // Connected devices are listed in the order their connects were made.
        assertEquals(Arrays.asList(copy, second), ble.getConnectedDevices());

        ble.disconnect(copy);
        idle();
        assertTrue(copy.isDisconnected());
        assertEquals(Collections.singletonList(second), ble.getConnectedDevices());
        // A disconnect the app asked for reports no failure code.
        assertFalse(events.stream().anyMatch(e -> e.startsWith("failed")));

        // A cancelled callback hears nothing more.
        ble.cancelCallback(connectCallback);
        events.clear();
        low.dropLink();
        idle();
        assertTrue(events.isEmpty());
        assertTrue(second.isDisconnected());
    }

    @Test
    public void scanReportsRepeatsAndStopsItselfAfterTheScanPeriod() {
        BallMachine machine = new BallMachine("AA:BB:CC:DD:EE:06", "SS-V2100-06");
        machine.advertise();
        final List<String> seen = new ArrayList<>();
        ble.startScan(new BleScanCallback<BleDevice>() {
            @Override
            public void onLeScan(BleDevice device, int rssi, byte[] scanRecord) {
                seen.add(device.getBleName());
            }

            @Override
            public void onStop() {
                seen.add("stop");
            }
        });
        idle();
        machine.advertise();
        idle();
        // Each advertisement is reported again; repeats are not filtered out.
        assertEquals(Arrays.asList("SS-V2100-06", "SS-V2100-06"), seen);
        assertTrue(ble.isScanning());

        // After the 12 s scan period the scan stops itself and calls onStop, and later
        // advertisements are no longer reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        machine.advertise();
        idle();
        assertFalse(ble.isScanning());
        assertEquals(Arrays.asList("SS-V2100-06", "SS-V2100-06", "stop"), seen);
    }
}
