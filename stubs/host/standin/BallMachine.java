package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stand-in for a ball machine (the BLE peripheral the app drives), on Robolectric's side. It
 * advertises its name and service FF12, which holds FF01 (write, write without response) and FF02
 * (notify, with its CCCD 2902). It accepts a connection (the link comes up on the main looper, as
 * on a phone), records every frame written to FF01 in order, and pushes notifications on FF02 once
 * they are enabled. What it answers is up to {@link #answers}; by default it answers nothing.
 *
 * A test: new BallMachine(address, name); advertise(); idle the main looper
 * (ShadowLooper.idleMainLooper()) after each step; notifyValue(frame) to push; dropLink() to lose
 * the link. Bluetooth must be on: shadowOf(adapter).setEnabled(true).
 */
public class BallMachine implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {
    public static final UUID SERVICE = uuid16("ff12");
    public static final UUID WRITE = uuid16("ff01");
    public static final UUID NOTIFY = uuid16("ff02");
    public static final UUID CCCD = uuid16("2902");

    /** The machine's protocol: frames to push back (each after the previous, on the main looper). */
    public interface Answers {
        List<byte[]> onWrite(byte[] frame);

        List<byte[]> onSubscribed();
    }

    public Answers answers = new Answers() {
        @Override
        public List<byte[]> onWrite(byte[] frame) {
            return Collections.emptyList();
        }

        @Override
        public List<byte[]> onSubscribed() {
            return Collections.emptyList();
        }
    };

    public final BluetoothDevice device;
    /** Every frame written to FF01, in order. */
    public final List<byte[]> received = new ArrayList<>();
    public boolean notificationsEnabled;
    /** The app's connection, once it connected. */
    public BluetoothGatt gatt;

    private final String name;
    private final BluetoothGattService service;
    private final Handler main = new Handler(Looper.getMainLooper());

    public BallMachine(String address, String name) {
        this.name = name;
        BluetoothManager manager = (BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE);
        device = manager.getAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowOf(device).setGattConnectionInterceptor(this);

        service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
    }

    /**
     * Sends one advertisement (flags, service FF12, complete name): scans started later see it, and
     * so do the scans already running.
     */
    public void advertise() {
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        byte[] adv = new byte[9 + n.length];
        byte[] head = {0x02, 0x01, 0x06, 0x03, 0x03, 0x12, (byte) 0xff, (byte) (1 + n.length), 0x09};
        System.arraycopy(head, 0, adv, 0, head.length);
        System.arraycopy(n, 0, adv, head.length, n.length);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(adv), -60, System.nanoTime());
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        shadowOf(scanner).addScanResult(result);
        for (ScanCallback cb : new ArrayList<>(shadowOf(scanner).getScanCallbacks())) {
            cb.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** Called inside the app's connectGatt: offers the GATT table; the link comes up later. */
    @Override
    public void onNewGattConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        notificationsEnabled = false;
        final ShadowBluetoothGatt sg = shadowOf(newGatt);
        sg.addDiscoverableService(service);
        sg.allowCharacteristicNotification(service.getCharacteristic(NOTIFY));
        ((LinkedBluetoothGattShadow) sg).machine = this;
        main.post(new Runnable() {
            @Override
            public void run() {
                sg.notifyConnection(device.getAddress());
            }
        });
    }

    /** The link goes down without the app asking (machine switched off, out of range). */
    public void dropLink() {
        notificationsEnabled = false;
        shadowOf(gatt).notifyDisconnection(device.getAddress());
    }

    /** Pushes one notification on FF02 to the app, as the radio would (it sees it after idling). */
    public void notifyValue(byte[] value) {
        BluetoothGattCharacteristic c = service.getCharacteristic(NOTIFY);
        c.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, c, value.clone());
    }

    void onDescriptorWrite(UUID uuid, byte[] value) {
        if (!CCCD.equals(uuid)) {
            return;
        }
        notificationsEnabled = Arrays.equals(value, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (notificationsEnabled) {
            push(answers.onSubscribed());
        }
    }

    void onWrite(UUID uuid, byte[] value) {
        if (!WRITE.equals(uuid)) {
            return;
        }
        received.add(value.clone());
        push(answers.onWrite(value.clone()));
    }

    private void push(List<byte[]> frames) {
        if (frames == null) {
            return;
        }
        for (final byte[] f : frames) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (notificationsEnabled) {
                        notifyValue(f);
                    }
                }
            });
        }
    }

    private static UUID uuid16(String hex) {
        return UUID.fromString("0000" + hex + "-0000-1000-8000-00805f9b34fb");
    }
}
