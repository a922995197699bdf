/*
 * Drives Bluetooth Low Energy through one shared instance. options().create() stores the settings
 * and the application context. startScan turns platform scan results into devices made by the
 * factory, and connect opens one Connection per address, which connects, discovers the configured
 * service, asks for a larger MTU and then becomes ready. Public calls hop to the main looper
 * through runOnMain, and platform events are posted there, so scan fields, the connections map and
 * each connection's queue change on the main thread. Events from a scan or GATT object that is no
 * longer current are dropped by comparing object identity.
 */
package com.valtalio.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.valtalio.callback.BleConnectCallback;
import com.valtalio.callback.BleNotifyCallback;
import com.valtalio.callback.BleReadRssiCallback;
import com.valtalio.callback.BleScanCallback;
import com.valtalio.callback.BleStatusCallback;
import com.valtalio.callback.BleWriteCallback;
import com.valtalio.exception.BleException;
import com.valtalio.model.BleDevice;
import com.valtalio.model.BleFactory;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The app's BLE client on android.bluetooth: scans, connects to several devices at once, switches
 * notifications on and writes frames to one service (set up once with options()...create()).
 *
 * Threads: Bluetooth events arrive on binder threads and are handed to the main looper; all state
 * changes and every callback run there. The public methods may be called from any thread; called
 * off the main thread, their work is posted to it. Callbacks that a call itself causes (a
 * connection starting, a failed write) are posted, never run inside the call.
 *
 * Per device, GATT operations (writes, the notification descriptor) run one at a time in the
 * order they were asked for: the next starts when the previous one's completion arrives.
 */
public class Ble<T extends BleDevice> {
    /** onConnectFailed: the connection could not be made (after the retries, or timed out). */
    public static final int CONNECT_FAILED = 2031;
    /** onConnectFailed / onWriteFailed / onScanFailed: Bluetooth off, bad address, not connected. */
    public static final int STATE_ERROR = 2032;
    /** onConnectFailed: an established link went down without disconnect() (device off, weak signal). */
    public static final int LINK_LOST = 2033;

    /**
     * The standard client characteristic configuration descriptor; startNotify writes it to switch
     * notifications or indications of the notify characteristic on or off.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Requested after service discovery so a frame of up to MTU - 3 bytes goes out in one packet. */
    private static final int MTU = 247;

    /**
     * Built with default Options and no context, so initialised() fails until create() has run
     * init() on it.
     */
    private static final Ble<BleDevice> INSTANCE = new Ble<>();

    /**
     * create() reports failed(STATE_ERROR) when the phone has no Bluetooth adapter, and success()
     * otherwise.
     */
    public interface InitCallback {
        void success();

        void failed(int failCode);
    }

    /**
     * Handed out by getLocker() for callers to synchronize on; nothing in this class locks on it.
     */
    private final Object locker = new Object();
    /**
     * Volatile because public methods read it on the calling thread before their work is posted;
     * init() replaces it as a whole.
     */
    private volatile Options options = new Options();
    /**
     * Stays null until create() runs; initialised() tests exactly this to tell whether setup has
     * happened.
     */
    private volatile Context context;
    /**
     * Created in init(), so it is null before create(); every public method checks initialised()
     * before runOnMain can use it.
     */
    private volatile Handler main;

    /** Live connections by address (main thread only). */
    private final Map<String, Connection> connections = new HashMap<>();
    /** Connected devices in order of connection; read from any thread. */
    private final List<T> connected = new ArrayList<>();

    /**
     * Volatile so isScanning() gives a current answer on any thread; it is written only on the
     * main thread.
     */
    private volatile boolean scanning;
    /**
     * Set together with platformScanCallback and scanCallback when a scan starts, and cleared
     * together when it stops or fails.
     */
    private BluetoothLeScanner scanner;
    /**
     * A new object for every scan; report and onScanFailed compare against it to tell the running
     * scan from an earlier one.
     */
    private ScanCallback platformScanCallback;
    private BleScanCallback<T> scanCallback;
    /**
     * Addresses already reported in the running scan, consulted only when ignoreRepeat is set;
     * startScan empties it.
     */
    private final Set<String> seen = new HashSet<>();
    /**
     * One shared Runnable so postDelayed and removeCallbacks refer to the same object; stopScan
     * runs it too, so a manual stop and a timed stop end the same way.
     */
    private final Runnable scanPeriodEnd = new Runnable() {
        @Override
        public void run() {
            stopScanNow();
        }
    };

    /**
     * Registered at most once per init(); later setBleStatusCallback calls only swap
     * statusCallback, which the receiver reads on every broadcast.
     */
    private BroadcastReceiver statusReceiver;
    private BleStatusCallback statusCallback;

    /**
     * Private, so the INSTANCE field is the only object of this class.
     */
    private Ble() {
    }

    /**
     * The cast is not checked: one instance serves every T, and the devices it hands out are
     * whatever the options' factory creates.
     */
    @SuppressWarnings("unchecked")
    public static <T extends BleDevice> Ble<T> getInstance() {
        return (Ble<T>) INSTANCE;
    }

    /**
     * Each call gives a fresh builder with the defaults; nothing takes effect until its create()
     * runs.
     */
    public static Options options() {
        return new Options();
    }

    public Object getLocker() {
        return locker;
    }

    // ---------------------------------------------------------------- setup

    private void init(Context appContext, Options opts) {
        // A new create() (a new application) starts from nothing; an old application's receiver
        // went with it.
        statusReceiver = null;
        // Dropping the callback keeps an older application's listener from hearing broadcasts of
        // the new receiver.
        statusCallback = null;
        // Forgets every connection and connected device, so getConnectedDevices() starts empty
        // after each create().
        connections.clear();
        synchronized (connected) {
            connected.clear();
        }
        scanning = false;
        scanner = null;
        platformScanCallback = null;
        scanCallback = null;
        options = opts;
        // Bound to the main looper whatever thread create() runs on, so every post lands on the
        // main thread.
        main = new Handler(Looper.getMainLooper());
        context = appContext;
        // The log switches are static on BleLog, so the latest create() decides them for every
        // user.
        BleLog.enabled = opts.logBleEnable;
        BleLog.tag = opts.logTAG;
    }

    /**
     * Before create(), options holds the defaults, where throwBleException is true, so a call made
     * too early throws instead of quietly returning false.
     */
    private boolean initialised() {
        if (context != null) {
            return true;
        }
        if (options.throwBleException) {
            throw new BleException("Ble.options().create(...) has not run");
        }
        BleLog.d("Ble used before Ble.options().create(...)");
        return false;
    }

    /**
     * Looks the adapter up again on every call instead of caching it; null when the system has no
     * Bluetooth service.
     */
    private BluetoothAdapter adapter(Context ctx) {
        BluetoothManager manager = (BluetoothManager) ctx.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    /**
     * Called on the main thread, the work is done before this returns; from any other thread it
     * runs later, in posting order.
     */
    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }

    /**
     * Needs both the LE feature flag and an adapter; takes its own context, so it works before
     * create().
     */
    public boolean isSupportBle(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && adapter(context) != null;
    }

    /**
     * Also false before create(), when context is still null.
     */
    public boolean isBleEnable() {
        BluetoothAdapter a = context == null ? null : adapter(context);
        return a != null && a.isEnabled();
    }

    /** Reports Bluetooth being switched on (true) or off (false). */
    public void setBleStatusCallback(BleStatusCallback callback) {
        if (!initialised()) {
            return;
        }
        statusCallback = callback;
        if (statusReceiver == null) {
            statusReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    // The ERROR default covers an intent without the extra; it and the turning-on
                    // and turning-off states match neither branch and are ignored.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    // Read once into a local, so a callback swapped in during this broadcast is
                    // not half-used.
                    BleStatusCallback cb = statusCallback;
                    if (cb != null && state == BluetoothAdapter.STATE_ON) {
                        cb.onBluetoothStatusChanged(true);
                    } else if (cb != null && state == BluetoothAdapter.STATE_OFF) {
                        cb.onBluetoothStatusChanged(false);
                    }
                }
            };
            // Registered on the application context that create() stored.
            context.registerReceiver(statusReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
    }

    // ---------------------------------------------------------------- scan

    public boolean isScanning() {
        return scanning;
    }

    /**
     * Reports every advertisement (repeats too, unless ignoreRepeat) as a device made by the
     * factory, until stopScan or the scan period ends; then onStop.
     */
    public void startScan(final BleScanCallback<T> callback) {
        if (!initialised()) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Ends any running scan first; its callback gets onStop, and its late results fail
                // report's identity check.
                stopScanNow();
                BluetoothAdapter a = adapter(context);
                // Null when there is no adapter, Bluetooth is off or no LE scanner is available;
                // each case is reported as STATE_ERROR.
                final BluetoothLeScanner s = a != null && a.isEnabled() ? a.getBluetoothLeScanner() : null;
                if (s == null) {
                    // Posted even on the main thread, so the failure never reaches the caller
                    // inside startScan itself.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onScanFailed(STATE_ERROR);
                        }
                    });
                    return;
                }
                scanning = true;
                scanner = s;
                scanCallback = callback;
                seen.clear();
                // Posted before the platform scan starts, so onStart sits in the main queue ahead
                // of any posted result.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStart();
                    }
                });
                platformScanCallback = new PlatformScanCallback();
                // With the default scanPeriod of 10000, the scan stops by itself after ten seconds
                // and onStop follows.
                main.postDelayed(scanPeriodEnd, options.scanPeriod);
                // No filters, so every advertiser in range is reported; low-latency mode favours
                // speed over battery.
                s.startScan(null, new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), platformScanCallback);
            }
        });
    }

    public void stopScan() {
        if (!initialised()) {
            return;
        }
        // Runs the same Runnable as the timer, so a call made when nothing is scanning does
        // nothing.
        runOnMain(scanPeriodEnd);
    }

    private void stopScanNow() {
        // The flag makes repeated stops harmless: only the first stop of a scan resets state and
        // posts onStop.
        if (!scanning) {
            return;
        }
        scanning = false;
        // Removes this scan's pending timer, so it cannot later cut short a scan started after it.
        main.removeCallbacks(scanPeriodEnd);
        BluetoothAdapter a = adapter(context);
        // The platform scanner is told to stop only while the adapter is on; otherwise only the
        // local state is reset.
        if (a != null && a.isEnabled()) {
            scanner.stopScan(platformScanCallback);
        }
        // Kept in a local because the field is cleared before the posted onStop runs.
        final BleScanCallback<T> cb = scanCallback;
        platformScanCallback = null;
        scanCallback = null;
        scanner = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                cb.onStop();
            }
        });
    }

    /**
     * Its methods run on binder threads and only post to the main looper, where report compares
     * this object with the current scan.
     */
    private final class PlatformScanCallback extends ScanCallback {
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    report(PlatformScanCallback.this, result);
                }
            });
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // A batch is split into single results, each posted and checked on its own.
            for (ScanResult r : results) {
                onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, r);
            }
        }

        @Override
        public void onScanFailed(final int errorCode) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    // A failure of a scan that was already stopped or replaced is ignored.
                    if (platformScanCallback != PlatformScanCallback.this) {
                        return;
                    }
                    BleScanCallback<T> cb = scanCallback;
                    scanning = false;
                    main.removeCallbacks(scanPeriodEnd);
                    platformScanCallback = null;
                    scanCallback = null;
                    scanner = null;
                    // Already running on the main looper, so the callback is called directly; a
                    // failed scan gets onScanFailed and no onStop.
                    cb.onScanFailed(errorCode);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private void report(ScanCallback from, ScanResult result) {
        // Reached when stopScanNow or startScan replaced the callback object after this result was
        // posted.
        if (from != platformScanCallback) {
            return; // a result of a scan already stopped
        }
        BluetoothDevice remote = result.getDevice();
        String address = remote.getAddress();
        // Set.add returns false for an address seen before, so with ignoreRepeat three
        // advertisements from one device yield one onLeScan.
        if (options.ignoreRepeat && !seen.add(address)) {
            return;
        }
        android.bluetooth.le.ScanRecord record = result.getScanRecord();
        // Prefers the name in the advertisement and falls back to the platform's cached name; both
        // may be absent, giving null.
        String name = record != null && record.getDeviceName() != null ? record.getDeviceName() : remote.getName();
        T device = (T) options.factory.create(address, name);
        // The raw advertisement bytes are passed on, or null when the result carries no scan
        // record.
        scanCallback.onLeScan(device, result.getRssi(), record == null ? null : record.getBytes());
    }

    // ---------------------------------------------------------------- connections

    /** The devices connected now, in the order they connected (a new ArrayList on every call). */
    public List<T> getConnectedDevices() {
        // The copy is made under the list's lock, so a caller on any thread never sees it
        // mid-change.
        synchronized (connected) {
            return new ArrayList<>(connected);
        }
    }

    /**
     * Connects the device with the given address; its state is kept on this object. A device
     * already connecting or connected is left as it is (the callback is added to it).
     */
    public void connect(final T device, final BleConnectCallback<T> callback) {
        if (!initialised()) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                connectNow(device, callback);
            }
        });
    }

    private void connectNow(final T device, final BleConnectCallback<T> callback) {
        String address = device.getBleAddress();
        Connection c = connections.get(address);
        // A connection that is closing does not count: a new one replaces it in the map, and
        // markDisconnected's identity check keeps the old one from removing the new one.
        if (c != null && !c.closing) {
            // Connecting twice with the same callback registers it once, so it hears each event
            // once.
            if (!c.callbacks.contains(callback)) {
                c.callbacks.add(callback);
            }
            BleLog.d("connect: " + address + " is already connecting or connected");
            return;
        }
        BluetoothAdapter a = adapter(context);
        int error = 0;
        // Bluetooth off or an address that is not well formed gives STATE_ERROR before any GATT
        // object is made.
        if (a == null || !a.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(address)) {
            error = STATE_ERROR;
        } else if (liveConnections() >= options.maxConnectNum) {
            error = CONNECT_FAILED;
        }
        if (error != 0) {
            final int code = error;
            // Posted, so the callback never runs inside connect itself.
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onConnectFailed(device, code);
                }
            });
            return;
        }
        c = new Connection(device, a.getRemoteDevice(address));
        c.callbacks.add(callback);
        connections.put(address, c);
        // The state is CONNECTING before open(), and the posted change reaches listeners before
        // any event of the new link.
        device.setConnectionState(BleDevice.CONNECTING);
        c.post(c.changed);
        c.open();
    }

    private int liveConnections() {
        // Only connections that are not closing are counted, so one being torn down does not block
        // a new connect.
        int n = 0;
        for (Connection c : connections.values()) {
            if (!c.closing) {
                n++;
            }
        }
        return n;
    }

    /** Takes the link down; onConnectionChanged follows. A device still connecting is cancelled. */
    public void disconnect(final T device) {
        if (!initialised()) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Connection c = connections.get(device.getBleAddress());
                if (c == null || c.closing) {
                    return;
                }
                // A device still connecting is closed at once and hears onConnectCancel; a
                // connected one sets closing, so its disconnect event finishes with code 0 and no
                // onConnectFailed.
                if (c.device.isConnecting()) {
                    c.cancel();
                } else {
                    c.closing = true;
                    c.gatt.disconnect();
                }
            }
        });
    }

    /** Stops a connection attempt; onConnectionChanged and onConnectCancel follow. */
    public void cancelConnecting(final T device) {
        if (!initialised()) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Connection c = connections.get(device.getBleAddress());
                // A connection already up or already closing is left alone.
                if (c != null && !c.closing && c.device.isConnecting()) {
                    c.cancel();
                }
            }
        });
    }

    /** The callback hears nothing more, from any device. Unknown callbacks are ignored. */
    public void cancelCallback(final BleConnectCallback<?> callback) {
        if (!initialised()) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Only connections in the map now are affected; a connection made later starts
                // with just the callbacks given to connect.
                for (Connection c : connections.values()) {
                    c.callbacks.remove(callback);
                }
            }
        });
    }

    /**
     * Switches notifications of the notify characteristic on (or off) by writing its descriptor;
     * then onNotifySuccess, and onChanged for each notification.
     */
    public void enableNotify(final T device, final boolean enable, final BleNotifyCallback<T> callback) {
        if (!initialised()) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Connection c = connections.get(device.getBleAddress());
                // A device that is not connected gets no callback at all, only a log line.
                if (c == null || c.closing || !c.device.isConnected()) {
                    BleLog.d("enableNotify: " + device.getBleAddress() + " is not connected");
                    return;
                }
                // Queued like a write; it starts once the link is ready and the operations asked
                // for before it have completed.
                c.enqueue(new Op(device, null, null, enable, callback));
            }
        });
    }

    /**
     * Writes one frame to the write characteristic, after the frames asked for before it. The
     * frame goes out whole; the callback follows its completion.
     */
    public void write(final T device, byte[] data, final BleWriteCallback<T> callback) {
        if (!initialised()) {
            return;
        }
        // Copied at once, so the caller may reuse or change its array after write returns.
        final byte[] frame = data.clone();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Connection c = connections.get(device.getBleAddress());
                // Posted, so onWriteFailed never runs inside write itself; no characteristic
                // exists yet, hence null.
                if (c == null || c.closing || !c.device.isConnected()) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onWriteFailed(device, null, STATE_ERROR);
                        }
                    });
                    return;
                }
                // A write op has non-null data and no notify callback, which is what isWrite()
                // tests.
                c.enqueue(new Op(device, frame, callback, false, null));
            }
        });
    }

    /** A queued GATT operation: a frame to write, or the notification descriptor to set. */
    private final class Op {
        /**
         * Op fields are fixed at construction; a notify op carries null data and a write op
         * carries a null notifyCallback.
         */
        final T device;
        final byte[] data;
        final BleWriteCallback<T> writeCallback;
        final boolean enable;
        final BleNotifyCallback<T> notifyCallback;

        Op(T device, byte[] data, BleWriteCallback<T> writeCallback, boolean enable,
           BleNotifyCallback<T> notifyCallback) {
            this.device = device;
            this.data = data;
            this.writeCallback = writeCallback;
            this.enable = enable;
            this.notifyCallback = notifyCallback;
        }

        /**
         * Non-null data marks a write; a notify op is built with null data.
         */
        boolean isWrite() {
            return data != null;
        }
    }

    /**
     * One device's link. Its BluetoothGattCallback methods run on binder threads and only post
     * to the main looper; everything else runs on the main thread.
     */
    private final class Connection extends BluetoothGattCallback {
        final T device;
        final BluetoothDevice remote;
        /**
         * Iterated over copies everywhere, so a callback may call cancelCallback while it is being
         * called.
         */
        final List<BleConnectCallback<T>> callbacks = new ArrayList<>();
        /**
         * The GATT object of the current attempt; it is null after finish or cancel, so events
         * that pass a different object are dropped.
         */
        BluetoothGatt gatt;
        /**
         * Copied from the options when the connection is made; with a count of 2, up to three
         * attempts are made before CONNECT_FAILED.
         */
        int retriesLeft = options.connectFailedRetryCount;
        /** disconnect() or cancelConnecting() was asked for. */
        boolean closing;
        /**
         * Set only after the service and both characteristics were found, so an MTU reply counts
         * only after discovery.
         */
        boolean mtuRequested;
        /**
         * While false, queued operations wait; becomeReady sets it and markDisconnected clears it.
         */
        boolean ready;
        /**
         * Both are filled by service discovery; they stay null when the device lacks the
         * configured service.
         */
        BluetoothGattCharacteristic writeCha;
        BluetoothGattCharacteristic notifyCha;
        /**
         * The listener for incoming notifications: set when an enable op starts and cleared when a
         * disable op completes.
         */
        BleNotifyCallback<T> notifyCallback;
        final ArrayDeque<Op> queue = new ArrayDeque<>();
        /**
         * The operation in flight, if any; the next one starts only after this is cleared by
         * operationDone.
         */
        Op current;

        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                // Acts only while the device is still connecting; open() re-posts it on each retry
                // after the old one is removed, so every attempt gets the full connectTimeout, by
                // default 10000 ms.
                if (device.isConnecting() && gatt != null) {
                    gatt.disconnect();
                    gatt.close();
                    finish(CONNECT_FAILED);
                }
            }
        };

        final Runnable changed = new Runnable() {
            @Override
            public void run() {
                // The wrapper from the options hears every change before the registered connect
                // callbacks.
                BleReadRssiCallback.MyBleWrapperCallback wrapper = options.bleWrapperCallback;
                if (wrapper != null) {
                    wrapper.onConnectionChanged(device);
                }
                for (BleConnectCallback<T> cb : new ArrayList<>(callbacks)) {
                    cb.onConnectionChanged(device);
                }
            }
        };

        Connection(T device, BluetoothDevice remote) {
            this.device = device;
            this.remote = remote;
        }

        void post(Runnable r) {
            main.post(r);
        }

        void open() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From Android M on, TRANSPORT_LE forces a Low Energy link for dual-mode devices.
                gatt = remote.connectGatt(context, options.autoConnect, this, BluetoothDevice.TRANSPORT_LE);
            } else {
                gatt = remote.connectGatt(context, options.autoConnect, this);
            }
            // Without a GATT object no event will ever arrive, so the failure is posted and finish
            // runs from the main queue.
            if (gatt == null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        finish(CONNECT_FAILED);
                    }
                });
                return;
            }
            main.postDelayed(timeout, options.connectTimeout);
        }

        void cancel() {
            // closing is set first, so later code treats this link as torn down on purpose.
            closing = true;
            main.removeCallbacks(timeout);
            gatt.disconnect();
            gatt.close();
            // With gatt null, any state event the closed object still delivers fails the identity
            // check and is dropped.
            gatt = null;
            markDisconnected();
            // Posted: listeners see the change, then onConnectCancel, and never onConnectFailed.
            post(new Runnable() {
                @Override
                public void run() {
                    changed.run();
                    for (BleConnectCallback<T> cb : new ArrayList<>(callbacks)) {
                        cb.onConnectCancel(device);
                    }
                }
            });
        }

        private void markDisconnected() {
            main.removeCallbacks(timeout);
            // Only removes its own entry, since a newer connection for the same address may
            // already be in the map.
            if (connections.get(device.getBleAddress()) == this) {
                connections.remove(device.getBleAddress());
            }
            synchronized (connected) {
                connected.remove(device);
            }
            device.setConnectionState(BleDevice.DISCONNECTED);
            ready = false;
            // The op in flight goes first, then the queue in order; writes hear
            // onWriteFailed(STATE_ERROR) while notify ops are dropped without a call.
            List<Op> dropped = new ArrayList<>(queue);
            if (current != null) {
                dropped.add(0, current);
            }
            queue.clear();
            current = null;
            for (final Op op : dropped) {
                if (op.isWrite()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            op.writeCallback.onWriteFailed(op.device, writeCha, STATE_ERROR);
                        }
                    });
                }
            }
        }

        /** The link is gone for good (gatt already closed): state, then the callbacks. */
        void finish(int errorCode) {
            // Cleared first, so events still arriving from the closed object are ignored.
            gatt = null;
            markDisconnected();
            // Runs inline on the main thread: the change first, then onConnectFailed only for a
            // nonzero code; a requested disconnect passes 0.
            changed.run();
            if (errorCode != 0) {
                for (BleConnectCallback<T> cb : new ArrayList<>(callbacks)) {
                    cb.onConnectFailed(device, errorCode);
                }
            }
        }

        // ---- binder thread -> main

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            // Every GATT callback on this class only posts, so all connection state is touched on
            // the main thread.
            post(new Runnable() {
                @Override
                public void run() {
                    connectionStateChanged(g, status, newState);
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    servicesDiscovered(g, status);
                }
            });
        }

        @Override
        public void onMtuChanged(final BluetoothGatt g, int mtu, int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Any status counts and the value agreed on is not read; becoming ready only
                    // needs the reply, and only once.
                    if (g == gatt && mtuRequested && !ready) {
                        becomeReady();
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt g, BluetoothGattCharacteristic c, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Writes and descriptor writes share one completion path, since only one op is
                    // ever in flight.
                    operationDone(g, status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, BluetoothGattDescriptor d, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    operationDone(g, status);
                }
            });
        }

        /** Before Android 13 the value is on the characteristic; from 13 on the other form is called. */
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            // A null value becomes an empty array, so listeners never get a null value.
            byte[] v = c.getValue();
            changed(g, c, v == null ? new byte[0] : v.clone());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            // Cloned, so the bytes handed on belong to this notification alone.
            changed(g, c, value.clone());
        }

        private void changed(final BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            // Each notification gets its own characteristic object holding its own value, so a
            // later one cannot overwrite the bytes before the app has read them.
            final BluetoothGattCharacteristic copy =
                    new BluetoothGattCharacteristic(c.getUuid(), c.getProperties(), c.getPermissions());
            copy.setValue(value);
            post(new Runnable() {
                @Override
                public void run() {
                    // Notifications from a link already closed or replaced are dropped.
                    if (g != gatt) {
                        return;
                    }
                    BleReadRssiCallback.MyBleWrapperCallback wrapper = options.bleWrapperCallback;
                    if (wrapper != null) {
                        wrapper.onChanged(device, copy);
                    }
                    // Nothing is delivered until an enable op has started, or after a disable op
                    // completed.
                    if (notifyCallback != null) {
                        notifyCallback.onChanged(device, copy);
                    }
                }
            });
        }

        // ---- main thread

        private void connectionStateChanged(BluetoothGatt g, int status, int newState) {
            if (g != gatt) {
                return; // an attempt already given up
            }
            // A successful connect cancels the timeout, joins the connected list and is announced
            // before service discovery begins.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                main.removeCallbacks(timeout);
                device.setConnectionState(BleDevice.CONNECTED);
                synchronized (connected) {
                    connected.add(device);
                }
                changed.run();
                // If discovery cannot start, the device stays connected but never becomes ready,
                // so queued ops wait.
                if (!g.discoverServices()) {
                    BleLog.d("discoverServices failed: " + device.getBleAddress());
                }
            } else if (status != BluetoothGatt.GATT_SUCCESS || newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Read before close and finish, because finish sets the state to DISCONNECTED.
                boolean wasConnected = device.isConnected();
                g.close();
                // Retries only for a failure before the link came up and not on request; with a
                // count of 1, the first failure reopens and the second gives CONNECT_FAILED.
                if (!wasConnected && !closing && retriesLeft > 0) {
                    // A stack error while connecting: try again, still "connecting".
                    retriesLeft--;
                    main.removeCallbacks(timeout);
                    BleLog.d("connect " + device.getBleAddress() + " status " + status + ", retrying");
                    // open() replaces gatt with a new object, so events from the closed one are
                    // ignored from now on.
                    open();
                    return;
                }
                // closing gives 0 with no failure callback, a lost established link gives
                // LINK_LOST, and a failed attempt gives CONNECT_FAILED.
                finish(closing ? 0 : wasConnected ? LINK_LOST : CONNECT_FAILED);
            }
        }

        private void servicesDiscovered(BluetoothGatt g, int status) {
            if (g != gatt) {
                return;
            }
            // Every callback hears the discovery result, failures included, before the service is
            // looked up.
            for (BleConnectCallback<T> cb : new ArrayList<>(callbacks)) {
                cb.onServicesDiscovered(device, g, status);
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                BleLog.d("service discovery failed: " + status);
                return;
            }
            BluetoothGattService service = g.getService(options.uuidService);
            if (service != null) {
                writeCha = service.getCharacteristic(options.uuidWriteCha);
                notifyCha = service.getCharacteristic(options.uuidNotifyCha);
            }
            // A device without the service or either characteristic stays connected but never
            // becomes ready.
            if (writeCha == null || notifyCha == null) {
                BleLog.d(device.getBleAddress() + " lacks the service or its characteristics");
                return;
            }
            mtuRequested = true;
            // If the request cannot be sent, no onMtuChanged will come, so the link becomes ready
            // at once with the default MTU.
            if (!g.requestMtu(MTU)) {
                becomeReady();
            }
        }

        private void becomeReady() {
            ready = true;
            // onReady reaches every callback before the first queued operation starts.
            for (BleConnectCallback<T> cb : new ArrayList<>(callbacks)) {
                cb.onReady(device);
            }
            next();
        }

        void enqueue(Op op) {
            queue.add(op);
            // Starts at once only when the link is ready and idle; otherwise the op waits for
            // becomeReady or the next completion.
            if (ready && current == null) {
                next();
            }
        }

        private void next() {
            // Loops because an op that fails to start produces no completion; with [w1, w2] queued
            // and w1 refused, w1's failure is posted and w2 starts in the same pass.
            while (current == null && ready && !queue.isEmpty()) {
                final Op op = queue.poll();
                final int status = op.isWrite() ? startWrite(op) : startNotify(op);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    current = op;
                } else if (op.isWrite()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            op.writeCallback.onWriteFailed(op.device, writeCha, status);
                        }
                    });
                } else {
                    BleLog.d("enableNotify failed: " + status);
                }
            }
        }

        @SuppressWarnings("deprecation")
        private int startWrite(Op op) {
            // A characteristic that allows write with response is written that way, otherwise
            // without response; the completion callback is awaited in both cases.
            int type = (writeCha.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0
                    ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                    : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;
            // From API 33 the call returns a status code; before it, the boolean result is mapped
            // to GATT_SUCCESS or GATT_FAILURE.
            if (Build.VERSION.SDK_INT >= 33) {
                return gatt.writeCharacteristic(writeCha, op.data, type);
            }
            writeCha.setValue(op.data);
            writeCha.setWriteType(type);
            return gatt.writeCharacteristic(writeCha) ? BluetoothGatt.GATT_SUCCESS : BluetoothGatt.GATT_FAILURE;
        }

        @SuppressWarnings("deprecation")
        private int startNotify(Op op) {
            BluetoothGattDescriptor cccd = notifyCha.getDescriptor(CCCD);
            // Fails with no descriptor or when the local notification switch is refused; nothing
            // is written then.
            if (cccd == null || !gatt.setCharacteristicNotification(notifyCha, op.enable)) {
                return BluetoothGatt.GATT_FAILURE;
            }
            // Disabling writes the disable value; enabling picks notifications when the
            // characteristic supports them and indications otherwise.
            byte[] value = !op.enable ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                    : (notifyCha.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                    ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
            if (op.enable) {
                // Set when the op starts, before the descriptor write completes, so notifications
                // arriving early already reach the new listener.
                notifyCallback = op.notifyCallback;
            }
            if (Build.VERSION.SDK_INT >= 33) {
                return gatt.writeDescriptor(cccd, value);
            }
            cccd.setValue(value);
            return gatt.writeDescriptor(cccd) ? BluetoothGatt.GATT_SUCCESS : BluetoothGatt.GATT_FAILURE;
        }

        private void operationDone(BluetoothGatt g, int status) {
            // A completion from a replaced link, or with nothing in flight, is ignored.
            if (g != gatt || current == null) {
                return;
            }
            Op op = current;
            current = null;
            if (op.isWrite()) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    op.writeCallback.onWriteSuccess(op.device, writeCha, op.data);
                } else {
                    op.writeCallback.onWriteFailed(op.device, writeCha, status);
                }
            } else if (status == BluetoothGatt.GATT_SUCCESS) {
                // Only a successful enable is reported; a successful disable just drops the
                // listener, and a failed descriptor write is only logged.
                if (op.enable) {
                    op.notifyCallback.onNotifySuccess(op.device);
                } else {
                    notifyCallback = null;
                }
            } else {
                BleLog.d("notification descriptor write failed: " + status);
            }
            // The completion of one op is what starts the next.
            next();
        }
    }

    // ---------------------------------------------------------------- options

    /** Settings for create(); each setter returns the builder. */
    public static class Options {
        /**
         * Defaults: logging and exceptions on, a 10-second connect timeout and scan period, seven
         * connections, no retries and no UUIDs.
         */
        boolean logBleEnable = true;
        boolean throwBleException = true;
        String logTAG = "Ble";
        boolean autoConnect;
        boolean ignoreRepeat;
        int connectFailedRetryCount;
        long connectTimeout = 10000;
        long scanPeriod = 10000;
        int maxConnectNum = 7;
        UUID uuidService;
        UUID uuidWriteCha;
        UUID uuidNotifyCha;
        /**
         * Without setFactory, scans and callers get plain BleDevice objects.
         */
        BleFactory<? extends BleDevice> factory = new BleFactory<BleDevice>() {
            @Override
            public BleDevice create(String address, String name) {
                return new BleDevice(address, name);
            }
        };
        BleReadRssiCallback.MyBleWrapperCallback bleWrapperCallback;

        public Options setLogBleEnable(boolean logBleEnable) {
            this.logBleEnable = logBleEnable;
            return this;
        }

        /** Throw BleException when Ble is used before create(); otherwise log and do nothing. */
        public Options setThrowBleException(boolean throwBleException) {
            this.throwBleException = throwBleException;
            return this;
        }

        public Options setLogTAG(String logTAG) {
            this.logTAG = logTAG;
            return this;
        }

        /** connectGatt's autoConnect flag. */
        public Options setAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        /** Report each device once per scan instead of every advertisement. */
        public Options setIgnoreRepeat(boolean ignoreRepeat) {
            this.ignoreRepeat = ignoreRepeat;
            return this;
        }

        /** New attempts after a stack error while connecting, before onConnectFailed. */
        public Options setConnectFailedRetryCount(int connectFailedRetryCount) {
            this.connectFailedRetryCount = connectFailedRetryCount;
            return this;
        }

        /** Milliseconds a connection attempt may take before it fails with CONNECT_FAILED. */
        public Options setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        /** Milliseconds after which a scan stops by itself. */
        public Options setScanPeriod(long scanPeriod) {
            this.scanPeriod = scanPeriod;
            return this;
        }

        /**
         * Counts connections that are not closing; connect fails with CONNECT_FAILED at this
         * number.
         */
        public Options setMaxConnectNum(int maxConnectNum) {
            this.maxConnectNum = maxConnectNum;
            return this;
        }

        /**
         * The three UUIDs are matched during service discovery; a device lacking any of them never
         * becomes ready.
         */
        public Options setUuidService(UUID uuidService) {
            this.uuidService = uuidService;
            return this;
        }

        public Options setUuidWriteCha(UUID uuidWriteCha) {
            this.uuidWriteCha = uuidWriteCha;
            return this;
        }

        public Options setUuidNotifyCha(UUID uuidNotifyCha) {
            this.uuidNotifyCha = uuidNotifyCha;
            return this;
        }

        public Options setFactory(BleFactory<? extends BleDevice> factory) {
            this.factory = factory;
            return this;
        }

        /** Sees every connection change and notification before the screens' callbacks. */
        public Options setBleWrapperCallback(BleReadRssiCallback.MyBleWrapperCallback bleWrapperCallback) {
            this.bleWrapperCallback = bleWrapperCallback;
            return this;
        }

        /** Sets up Ble.getInstance() with these options; failed() if the phone has no Bluetooth. */
        public void create(Context context, InitCallback callback) {
            // The application context is kept, so no Activity is held by the shared instance.
            Context app = context.getApplicationContext();
            // Running create() again resets scan and connection state and applies these options.
            INSTANCE.init(app, this);
            // The adapter check comes after init, so even on failure the instance counts as set up
            // and only Bluetooth use fails.
            if (INSTANCE.adapter(app) == null) {
                callback.failed(STATE_ERROR);
            } else {
                callback.success();
            }
        }
    }
}
