package com.valtalio.mybledemo.ui;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import cn.com.superLei.aoparms.annotation.Permission;

import com.valtalio.callback.BleScanCallback;
import com.valtalio.callback.BleStatusCallback;
import com.valtalio.model.ScanRecord;
import com.valtalio.mybledemo.BleRssiDevice;
import com.valtalio.mybledemo.R;
import com.valtalio.mybledemo.adapter.ScanAdapter;
import com.valtalio.utils.Ble;
import com.valtalio.utils.PrrmissionUtils;
import com.valtalio.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Start screen: scans for machines and lists one row per address through ScanAdapter. A tap on a
 * row opens the machine's screen (ScanAdapter). With a stored SS-S8025 pair ("8025"="true" in
 * sbas_8025) it opens B8025Activity without a device, which scans for the pair itself.
 */
public class BleActivity extends AppCompatActivity {
    private static final String TAG = "BleActivity";
    public static final int REQUEST_PERMISSION_LOCATION = 2; //位置权限Code
    public static final int REQUEST_GPS = 4; //gps开关Code
    private final static int REQUEST_ENABLE_BT = 1;
    /**
     * Set by ScanAdapter before it opens a screen, so a second tap opens nothing. Cleared when this
     * screen comes back to the front.
     */
    public static boolean isClickItem = false;
    private Ble<BleRssiDevice> ble = Ble.getInstance();
    private List<BleRssiDevice> bleRssiDevices = new ArrayList<BleRssiDevice>();
    private ScanAdapter adapter;

    /**
     * One row per address: a known address only gets the new rssi and scan record.
     */
    private BleScanCallback<BleRssiDevice> scanCallback = new BleScanCallback<BleRssiDevice>() {
        @Override
        public void onLeScan(final BleRssiDevice device, int rssi, byte[] scanRecord) {
            synchronized (ble.getLocker()) {
                for (int i = 0; i < bleRssiDevices.size(); i++) {
                    BleRssiDevice rssiDevice = bleRssiDevices.get(i);
                    if (TextUtils.equals(rssiDevice.getBleAddress(), device.getBleAddress())) {
                        rssiDevice.setRssi(rssi);
                        rssiDevice.setScanRecord(ScanRecord.parseFromBytes(scanRecord));
                        adapter.notifyItemChanged(i);
                        return;
                    }
                }
                device.setRssi(rssi);
                device.setScanRecord(ScanRecord.parseFromBytes(scanRecord));
                bleRssiDevices.add(device);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.e(TAG, "onScanFailed: " + errorCode);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ScanAdapter(this, bleRssiDevices);
        recyclerView.setAdapter(adapter);
        initBleStatus();
        // A stored SS-S8025 pair reopens its screen, which runs the checks and scans for the pair
        // itself; this screen runs them when it comes back (onRestart).
        SharedPreferences sp = getSharedPreferences("sbas_8025", Context.MODE_PRIVATE);
        if ("true".equals(sp.getString("8025", ""))) {
            startActivity(new Intent(this, B8025Activity.class));
        } else {
            requestPermission();
        }
    }

    /**
     * A tap stops the scan and the scan ends by itself after the scan period, so coming back to
     * this screen runs the checks and scans again. B8025Activity opened without a device sets its
     * own Bluetooth listener, so this screen sets its own again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initBleStatus();
        requestPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isClickItem = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (ble.isScanning()) {
            ble.stopScan();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ble, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_introduce) {
            startActivity(new Intent(this, IntroducedActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 初始化BLE状态监听
     */
    private void initBleStatus() {
        ble.setBleStatusCallback(statusCallback(new WeakReference<>(this)));
    }

    private static BleStatusCallback statusCallback(final WeakReference<BleActivity> ref) {
        return new BleStatusCallback() {
            @Override
            public void onBluetoothStatusChanged(boolean isOn) {
                BleActivity activity = ref.get();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (isOn) {
                    activity.checkGpsStatus();
                } else {
                    if (activity.ble.isScanning()) {
                        activity.ble.stopScan();
                    }
                }
            }
        };
    }

    @Permission(value = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
            rationale = "需要蓝牙相关权限", requestCode = REQUEST_PERMISSION_LOCATION)
    public void requestPermission() {
        checkBlueStatus();
    }

    /**
     * 检查蓝牙状态
     */
    private void checkBlueStatus() {
        if (!ble.isSupportBle(BleActivity.this)) {
            Utils.showToast(R.string.ble_not_supported);
        }
        if (!ble.isBleEnable()) {
            new AlertDialog.Builder(BleActivity.this)
                    .setTitle("提示").setMessage("请打开蓝牙").setPositiveButton("确定", (dialog, which) -> {
                startActivityForResult(new
                        Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
            }).setNegativeButton("取消", null).create().show();
        } else {
            //开启GPS检测
            checkGpsStatus();
        }
    }

    /**
     * 判断GPS是否开启。
     */
    private void checkGpsStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PrrmissionUtils.isGpsOpen(this)) {
            new AlertDialog.Builder(BleActivity.this)
                    .setTitle("提示").setMessage("为了更精确的扫描到Bluetooth LE设备,请打开GPS定位")
                    .setPositiveButton("确定", (dialog, which) -> {
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                                REQUEST_GPS);
                    }).setNegativeButton("取消", null).create().show();
        } else {
            //开始扫描
            ble.startScan(scanCallback);
        }
    }
}
