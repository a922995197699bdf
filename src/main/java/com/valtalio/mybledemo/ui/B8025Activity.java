/*
 * Edits and plays sequences of BaminData entries for one or two BLE devices from a landscape
 * screen made of row, page, mode and sequence grids. Picking a mode number either builds a fixed
 * preset (numbers 1 to 10) or loads that mode's JSON list from the sbas_8025 preferences, and
 * later edits are written back through savaData. The stop_button gates a background thread that
 * runs while isStop_play and isStop_shoudaofaqiutongzhi are both true. On each tick it encodes the
 * current entry with the next entry of its letter group and writes it to devices named SS-S8025L
 * (A entries) or SS-S8025H (B and C entries). Connection and notify callbacks change those flags
 * and post handler messages that update views and show popups on the main thread.
 */
package com.valtalio.mybledemo.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.superLei.aoparms.annotation.Permission;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalio.callback.BleConnectCallback;
import com.valtalio.callback.BleNotifyCallback;
import com.valtalio.callback.BleScanCallback;
import com.valtalio.callback.BleStatusCallback;
import com.valtalio.callback.BleWriteCallback;
import com.valtalio.callback.ZidingyiClickCallback;
import com.valtalio.model.BaminData;
import com.valtalio.model.BleDevice;
import com.valtalio.mybledemo.BleRssiDevice;
import com.valtalio.mybledemo.MyApplication;
import com.valtalio.mybledemo.R;
import com.valtalio.mybledemo.adapter.B8025GridViewAdapter;
import com.valtalio.mybledemo.adapter.B8025GridViewAdapter0A;
import com.valtalio.mybledemo.adapter.B8025GridViewAdapter0B;
import com.valtalio.mybledemo.adapter.B8025GridViewAdapter0C;
import com.valtalio.mybledemo.adapter.B8025GridViewAdapter2;
import com.valtalio.mybledemo.adapter.B8025GridViewAdapter3;
import com.valtalio.mybledemo.adapter.B8025GridViewAdapter4;
import com.valtalio.utils.Ble;
import com.valtalio.utils.BleLog;
import com.valtalio.utils.ByteUtils;
import com.valtalio.utils.PrrmissionUtils;
import com.valtalio.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Random;
import java.util.UUID;

/**
 * 介绍：可以播放8025
 */
public class B8025Activity extends Activity implements View.OnClickListener, ZidingyiClickCallback {
    private static final String TAG = "B8025Activity";
    /**
     * Intent extra key under which a Parcelable BleDevice may be passed. When it is present,
     * initData connects to that device directly instead of scanning for stored addresses.
     */
    public static final String EXTRA_TAG = "device";
    public static final int REQUEST_PERMISSION_LOCATION = 2; //位置权限Code
    public static final int REQUEST_PERMISSION_WRITE = 3; //存储权限Code
    public static final int REQUEST_GPS = 4; //gps开关Code
    /**
     * Typed for BleRssiDevice and used for scanning, Bluetooth status and counting connected
     * devices. Connecting and writing go through bleDeviceBle instead, which initData assigns.
     */
    private Ble<BleRssiDevice> ble = Ble.getInstance();
    private GridView gridview1, gridview2, gridview3, gridview4, gridview5, gridviewdata, gridviewpage, gridviewpagesun, gridviewdataxian;
    /**
     * Backing lists for the row grids. initgridView fills lists 1, 3 and 5 with seven zeros each,
     * so the C, B and A rows each get seven cells, and the click position in a row becomes the new
     * entry's column.
     */
    private ArrayList<Integer> gridarrayList1 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList2 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList3 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList4 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList5 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayListzidingyiData = new ArrayList<Integer>();
    TextView cleardata;
    Button button_sd_add, button_sd_sub, button_pl_add, button_pl_sub, button_cz_add, button_cz_sub, sj_button;
    /**
     * Six images picked by sd - 1 (sd 1 to 6) and by height / 10 - 1 clamped at 0. For example,
     * height 35 gives 3 - 1 = 2, which is the third image.
     */
    int[] imgid = {R.mipmap.sing6_1, R.mipmap.sing6_2, R.mipmap.sing6_3, R.mipmap.sing6_4, R.mipmap.sing6_5, R.mipmap.sing6_6};
    /**
     * Nine images picked by pl - 1, so pl must stay in 1..9, the range the pl buttons enforce.
     */
    int[] imgid_pl = {R.mipmap.sing9_1, R.mipmap.sing9_2, R.mipmap.sing9_3, R.mipmap.sing9_4, R.mipmap.sing9_5, R.mipmap.sing9_6, R.mipmap.sing9_7, R.mipmap.sing9_8, R.mipmap.sing9_9};
    /**
     * Ten page labels. A click position in the page grid picks which ten mode numbers fill
     * gridarrayListpagesun.
     */
    private ArrayList<String> gridarrayListpage = new ArrayList<String>();
    /**
     * Mode numbers shown in the mode grid. It starts as 1..10 and is rebuilt on each page click.
     * Numbers below 11 are presets, and the onClick and grid handlers refuse to edit them.
     */
    private ArrayList<Integer> gridarrayListpagesun = new ArrayList<Integer>();
    B8025GridViewAdapter gridViewpageAdapter;
    B8025GridViewAdapter0A gridViewAdapter5;
    B8025GridViewAdapter0B gridViewAdapter3;
    B8025GridViewAdapter0C gridViewAdapter1, gridViewAdapter2, gridViewAdapter4;
    B8025GridViewAdapter2 gridViewpageAdaptersun;
    B8025GridViewAdapter3 gridViewpageAdapterdata;
    B8025GridViewAdapter4 gridViewpageAdapterdataxian;

    /**
     * Index in baminDataS of the entry the send thread transmits next. The thread advances and
     * wraps it, while page, mode, delete and mode-building actions reset it to 0.
     */
    int baminDataSPosion = 0;
    private ArrayList<Integer> gridarrayListxian = new ArrayList<Integer>();
    MoShi moShi = MoShi.NONE;
    MoShi last_moShi = MoShi.NONE;
    String shareFileName = "sbas_8025";
    /**
     * Only read when building preference keys in setdefaultSDwithSJ.
     */
    int MoShi_SonType = 0;
    /**
     * Opened in onCreate on the sbas_8025 file. It holds the list of modes with data, each mode's
     * entries, the sj flag and the stored device addresses.
     */
    SharedPreferences sharedPreferences = null;
    /**
     * Mirror of the selected entry's values, shown in the panel. pl starts at 5 and is also the pl
     * given to entries added from the row grids; sd and height are always read back from an entry
     * before they are changed.
     */
    int current_sharedPreferences_pl = 5, current_sharedPreferences_sd, current_sharedPreferences_cz;
    /**
     * Either 1 or 2. It is toggled by sj_button, saved under key sj, and passed as the first
     * argument of Utils.data8025_model for every packet.
     */
    int current_sharedPreferences_sj = 1;
    Button stop_button;
    /**
     * True while playing. The send thread transmits only when this flag and
     * isStop_shoudaofaqiutongzhi are both true.
     */
    private volatile boolean isStop_play = false;//false指不需要播放，可以编辑曲谱
    /**
     * Second gate for the send thread. A notification with bytes 6 and 7 equal to 20 and 3 clears
     * it while exactly one device is connected. It is set again by bytes 5 and 31, by a new
     * connection, or whenever playback is stopped from a callback.
     */
    private volatile boolean isStop_shoudaofaqiutongzhi = true;
    /**
     * Set in onDestroy so the send thread leaves its loop.
     */
    private volatile boolean isDestroyed = false;
    /**
     * Time of the last transmission. The send thread transmits again once more than next_send
     * milliseconds have passed since it.
     */
    private long currtime = System.currentTimeMillis();
    /**
     * Delay in milliseconds before the next packet. It is recomputed from each sent entry's pl and
     * reset to 1300 by a click in the data grid.
     */
    private long next_send = 1300;

    ImageView sd_img, pl_img, cz_img,jiqi_imageview;
    TextView sd_textview, pl_textview, cz_textview, pagetextview;
    private ImageView moshi_qiu_imageview;
    /**
     * The sequence being edited and played. It is also the backing list handed to
     * gridViewpageAdapterdata, so every change here needs notifyDataSetChanged. The row grids cap
     * it at 34 entries.
     */
    ArrayList<BaminData> baminDataS = new ArrayList<BaminData>();
    int gridviewdataPosition = -1;//当前移动元素 的位置下标
    private int gridviewsunPosition = -1;//当前列表 的位置下标
    /**
     * Mode numbers that have saved data. The list is loaded from key moshidatas in onCreate and
     * the same list is given to the mode grid adapter; savaData adds the current mode and the
     * delete popup removes it.
     */
    private ArrayList<Integer> moshidata = new ArrayList<Integer>();
    private ProgressDialog progressDialog;
    private final static int REQUEST_ENABLE_BT = 1;

    /**
     * Device passed in the intent. When present it is connected at once, and macH and macL are
     * never read from preferences.
     */
    private BleDevice bleDevice;
    private Ble<BleDevice> bleDeviceBle;
    /**
     * Addresses read from keys 8025H and 8025L when no device was passed. scanCallback connects
     * any scanned device whose address equals one of them.
     */
    String macL, macH;

    /**
     * Set true in initMoshi. The first handler message 1 after that swaps the stop_button image to
     * play8025 and clears the flag; a stop_button click clears it too.
     */
    boolean stop_buttonplay8025_disselect;
    /**
     * Created on the main thread, so worker threads and callbacks post codes here for UI work.
     * Code 1 refreshes the running entry and dismisses the progress dialog. Code 2 reports which
     * devices are connected, 3 and 4 show the error and pause popups, 10 stops a scan, and 11
     * retries scanning every 10 s until a device connects.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (stop_button != null && stop_buttonplay8025_disselect) {
                        stop_button.setBackgroundResource(R.mipmap.play8025);
                        stop_buttonplay8025_disselect = false;
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (gridViewpageAdapterdata != null) {
                        // The adapter reads baminDataSPosion when the message is handled, not when
                        // it was posted.
                        gridViewpageAdapterdata.setRunPosition(baminDataSPosion);
                    }
                    break;
                case 2:
                    // With exactly one device, its name prefix picks between the gaodeive and
                    // dideive messages. Any other count, zero included, shows gaodideive.
                    if (ble.getConnectedDevices().size() == 1) {
                        if (((BleDevice) ble.getConnectedDevices().get(0)).getBleName().startsWith("SS-S8025H")) {
                            Toast.makeText(B8025Activity.this, R.string.gaodeive, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(B8025Activity.this, R.string.dideive, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(B8025Activity.this, R.string.gaodideive, Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 3:
                    // The notify callback sets error_code before posting this message. The value
                    // indexes the 15 error strings in showEorror_Dialog.
                    showEorror_Dialog(error_code);
                    break;
                case 4:
                    showPause_Dialog();
                    break;
                case 10:
                    if (ble != null && ble.isScanning()) {
                        ble.stopScan();
                    }
                    break;
                case 11:
                    // Stops retrying once any device is connected. Otherwise it restarts the scan
                    // and reposts itself, so the retry repeats every 10 s until a connection
                    // appears or onDestroy removes all messages.
                    if (ble != null && ble.getConnectedDevices().size() > 0) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    } else {
                        if (ble != null) {
                            ble.stopScan();
                            ble.startScan(scanCallback);
                            handler.sendEmptyMessageDelayed(11, 10000);
                        }
                    }
                    break;
            }
        }
    };
    private boolean isStart = false;
    boolean isZanTing = false;
    boolean isBianJi = false;
    /**
     * Connects each scanned device whose address matches macH or macL, holding the Ble locker
     * while it matches. Any exception thrown while matching or connecting is caught and ignored.
     */
    private BleScanCallback<BleRssiDevice> scanCallback = new BleScanCallback<BleRssiDevice>() {
        @Override
        public void onLeScan(final BleRssiDevice device, int rssi, byte[] scanRecord) {
            try {
                synchronized (ble.getLocker()) {
                    // Devices without an address are skipped. The two addresses are compared
                    // separately, so either match starts a connection with connectCallback.
                    if (device.getBleAddress() != null) {
                        if (device.getBleAddress().equals(macH)) {
                            bleDeviceBle.connect(device, connectCallback);
                        }
                        if (device.getBleAddress().equals(macL)) {
                            bleDeviceBle.connect(device, connectCallback);
                        }

                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onStop() {
            super.onStop();
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.e("B8025Activity", "onScanFailed: " + errorCode);
        }
    };
    /**
     * Burst counter and start time for clicks on jiqi_imageview. initMoshi uses them to open the
     * reset popup.
     */
    int clicktimeIndex = 0;
    long clicktime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_b8025);
        sharedPreferences = getSharedPreferences(shareFileName, Context.MODE_PRIVATE);
        sd_textview = (TextView) findViewById(R.id.sd_textview);
        pl_textview = (TextView) findViewById(R.id.pl_textview);
        cz_textview = (TextView) findViewById(R.id.cz_textview);
        sd_img = (ImageView) findViewById(R.id.sd_img);
        pl_img = (ImageView) findViewById(R.id.pl_img);
        cz_img = (ImageView) findViewById(R.id.cz_img);
        String moshidatas_json_list = sharedPreferences.getString("moshidatas", "");
        // No saved value means no mode has data yet. Otherwise the JSON array of integers is
        // decoded and appended to moshidata.
        if (!moshidatas_json_list.equals("")) {
            ArrayList<Integer> moshidata_readf = new ArrayList<>();
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<Integer>>() {
            }.getType();
            moshidata_readf = gson.fromJson(moshidatas_json_list, type);
            moshidata.addAll(moshidata_readf);
        }
        initgridView();
        initMoshi();
        // sj defaults to 1. Only the value 2 changes sj_button's image here, matching the toggle
        // in onClick.
        current_sharedPreferences_sj = sharedPreferences.getInt("sj", 1);
        if (current_sharedPreferences_sj == 2) {
            sj_button.setBackgroundResource(R.mipmap.up8025);
        }
        initData();
        DisplayMetrics display = getResources().getDisplayMetrics();
        Log.i(TAG, display.widthPixels + "=" + display.heightPixels);
        pl_textview.setText(current_sharedPreferences_pl + "");
        //初始化动线程序执行线程，通过全局变量isStop_play = true控制是否执行。
        if (!isStart) {
            isStart = true;
            // The send thread polls in a loop. While stopped or gated it sleeps 500 ms per pass.
            // While playing, it transmits one entry each time next_send ms have passed, then
            // sleeps 100 ms and advances baminDataSPosion. It returns once onDestroy sets
            // isDestroyed.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    while (!isDestroyed) {
                        if (isStop_play && isStop_shoudaofaqiutongzhi) {
                            if (System.currentTimeMillis() - currtime > next_send) {
                                // currtime is updated before the early skips below, so a skipped
                                // tick waits a full next_send before the next attempt.
                                currtime = System.currentTimeMillis();//发送指令的唯一时间
                                if (baminDataS.size() == 0) {
                                    continue;
                                }
                                // Wraps to the first entry after the last one is sent, or after
                                // the list has shrunk. With 4 entries, index 4 becomes 0.
                                if (baminDataSPosion >= baminDataS.size()) {
                                    baminDataSPosion = 0;
                                }
                                System.out.println(baminDataSPosion);
                                // Message 1 moves the running-entry mark in the data grid on the
                                // main thread.
                                handler.sendEmptyMessage(1);
                                // Encoding reads clones of the entries instead of the shared list.
                                // If the UI thread changes the list during copying, the
                                // ConcurrentModificationException drops this tick.
                                ArrayList<BaminData> baminDataS_clone = new ArrayList<BaminData>();
                                try {
                                    for (BaminData baminData : baminDataS) {
                                        baminDataS_clone.add((BaminData) baminData.clone());
                                    }
                                } catch (ConcurrentModificationException e) {
                                    continue;
                                }
                                ArrayList<BaminData> baminDataS_copy_a = new ArrayList<BaminData>();
                                ArrayList<BaminData> baminDataS_copy_b = new ArrayList<BaminData>();
                                // Each clone records its own list index. It then goes into the A
                                // group, or into the B/C group if its name does not start with A.
                                for (int i = 0; i < baminDataS_clone.size(); i++) {
                                    BaminData b = baminDataS_clone.get(i);
                                    b.setBaminDataSposition(i);
                                    if (b.getName().startsWith("A")) {
                                        baminDataS_copy_a.add(b);
                                    } else {
                                        baminDataS_copy_b.add(b);
                                    }
                                }
                                // Checked again because the shared list can shrink between the
                                // wrap above and the copy.
                                if (baminDataSPosion >= baminDataS_clone.size()) {
                                    continue;
                                }
                                BaminData BaminData_baminDataSPosion = baminDataS_clone.get(baminDataSPosion);

                                //按频率计算下一次发送的间隔
                                int sendPl = BaminData_baminDataSPosion.getPl();
                                // Interval from pl: pl 5 gives 4000 - 4*500 + 1200 = 3200 ms, pl 1
                                // gives 5200 ms and pl 9 gives 1200 ms.
                                next_send = 4000 - (sendPl - 1) * 500 + 1200;
                                System.out.println(next_send);
                                // An A entry is paired with the first A entry whose list index is
                                // greater, wrapping to the first A entry; a lone A entry is paired
                                // with itself. For [A1, C4, A7, C1], index 0 pairs A1 with A7 and
                                // index 2 pairs A7 with A1.
                                if (BaminData_baminDataSPosion.getName().startsWith("A")) {
                                    if (baminDataS_copy_a.size() == 1) {
                                        data = Utils.data8025_model(current_sharedPreferences_sj, BaminData_baminDataSPosion, BaminData_baminDataSPosion);
                                    } else {
                                        BaminData b = null;
                                        for (int i = 0; i < baminDataS_copy_a.size(); i++) {
                                            BaminData baminData_xulie_a_foreach = baminDataS_copy_a.get(i);
                                            if (baminData_xulie_a_foreach.getBaminDataSposition() > baminDataSPosion) {
                                                b = baminData_xulie_a_foreach;
                                                break;
                                            }
                                        }
                                        if (b == null) {
                                            b = baminDataS_copy_a.get(0);//如果没有找到  就循环到第一个元素
                                        }
                                        data = Utils.data8025_model(current_sharedPreferences_sj, BaminData_baminDataSPosion, b);


                                    }
                                    //写data数据 准备数据
                                    for (int i = 0; i < bleDeviceBle.getConnectedDevices().size(); i++) {
                                        if (bleDeviceBle.getConnectedDevices().get(i).getBleName().startsWith("SS-S8025L")) {
                                            bleDeviceBle.write((BleDevice) bleDeviceBle.getConnectedDevices().get(i), data, new BleWriteCallback<BleDevice>() {
                                                @Override
                                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                                    Log.e("B8025Activity", "onWriteSuccess: ");
                                                }

                                                @Override
                                                public void onWriteFailed(BleDevice device, int errorCode) {
                                                    Log.e("B8025Activity", "onWiteFailed: " + errorCode);
                                                }
                                            });
                                        }
                                    }
                                } else {//B C
                                    // B/C pairing starts from the first B/C entry and replaces it
                                    // with the first one after the current index. For [A1, C4, A7,
                                    // C1], index 1 pairs C4 with C1 and index 3 pairs C1 with C4.
                                    if (baminDataS_copy_b.size() == 1) {
                                        data = Utils.data8025_model(current_sharedPreferences_sj, BaminData_baminDataSPosion, BaminData_baminDataSPosion);

                                    } else {
                                        BaminData batemp = baminDataS_copy_b.get(0);
                                        for (int i = 0; i < baminDataS_copy_b.size(); i++) {
                                            BaminData bq = baminDataS_copy_b.get(i);
                                            if (bq.getBaminDataSposition() > baminDataSPosion) {
                                                batemp = bq;
                                                break;
                                            }
                                        }
                                        data = Utils.data8025_model(current_sharedPreferences_sj, BaminData_baminDataSPosion, batemp);

                                    }
                                    //写data数据 准备数据
                                    for (int i = 0; i < bleDeviceBle.getConnectedDevices().size(); i++) {
                                        if (bleDeviceBle.getConnectedDevices().get(i).getBleName().startsWith("SS-S8025H")) {
                                            bleDeviceBle.write((BleDevice) bleDeviceBle.getConnectedDevices().get(i), data, new BleWriteCallback<BleDevice>() {
                                                @Override
                                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                                    Log.e("B8025Activity", "onWriteSuccess: ");
                                                }

                                                @Override
                                                public void onWriteFailed(BleDevice device, int errorCode) {
                                                    Log.e("B8025Activity", "onWiteFailed: " + errorCode);
                                                }
                                            });
                                        }
                                    }
                                }
                                // Short pause after the write before moving to the next entry.
                                try {
                                    sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                baminDataSPosion++;
                            }
                        } else {//这里sleep
                            // Idle wait while stopped or gated. onDestroy is noticed within about
                            // one such sleep.
                            try {
                                sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            }.start();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 检测屏幕的方向：纵向或横向

        if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            //当前为横屏， 在此处添加额外的处理代码
        } else if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            //当前为竖屏， 在此处添加额外的处理代码
        }

    }

    /**
     * Last encoded packet, written only by the send thread. The local variable of the same name in
     * the notify callback is a separate value.
     */
    byte[] data = null;

    @Override
    protected void onStop() {
        super.onStop();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops sending and ends the send thread.
        this.isStop_play = false;
        isDestroyed = true;
        handler.removeCallbacksAndMessages(null);
        ble.cancelCallback(connectCallback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_sd_add:

                if (gridviewsunPosition < 0) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (gridviewdataPosition < 0) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                // Preset modes keep their sd values, so the edit is refused with nodelete1.
                if (gridarrayListpagesun.get(gridviewsunPosition) < 11) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(B8025Activity.this, R.string.nodelete1, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                BaminData b = baminDataS.get(gridviewdataPosition);
                current_sharedPreferences_sd = b.getSd();
                // sd stays in 1..6 so imgid[sd - 1] is in range. At 6 the click changes nothing,
                // but savaData still runs.
                if (current_sharedPreferences_sd < 6) {
                    current_sharedPreferences_sd++;
                    b.setSd(current_sharedPreferences_sd);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gridViewpageAdapterdata.notifyDataSetChanged();
                            sd_img.setBackgroundResource(imgid[current_sharedPreferences_sd - 1]);
                            sd_textview.setText(current_sharedPreferences_sd + "");
                        }
                    });
                }

                savaData();
                break;
            case R.id.button_sd_sub:
                if (gridviewsunPosition < 0) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (gridviewdataPosition < 0) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (gridarrayListpagesun.get(gridviewsunPosition) < 11) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(B8025Activity.this, R.string.nodelete1, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                BaminData baminData = baminDataS.get(gridviewdataPosition);
                current_sharedPreferences_sd = baminData.getSd();
                if (current_sharedPreferences_sd > 1) {
                    current_sharedPreferences_sd--;
                    baminData.setSd(current_sharedPreferences_sd);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gridViewpageAdapterdata.notifyDataSetChanged();
                            sd_img.setBackgroundResource(imgid[current_sharedPreferences_sd - 1]);
                            sd_textview.setText(current_sharedPreferences_sd + "");
                        }
                    });

                }
                savaData();
                break;
            case R.id.button_pl_add:
                if (gridviewsunPosition < 0) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (gridviewdataPosition < 0) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                BaminData plplus = baminDataS.get(gridviewdataPosition);
                current_sharedPreferences_pl = plplus.getPl();
                // pl stays in 1..9 to match imgid_pl. In a preset mode the new pl is copied to
                // every entry, so the whole preset sends at one interval; in user modes only the
                // selected entry changes.
                if (current_sharedPreferences_pl < 9) {
                    current_sharedPreferences_pl++;
                    plplus.setPl(current_sharedPreferences_pl);
                    if (gridarrayListpagesun.get(gridviewsunPosition) < 11) {
                        for (int i = 0; i < baminDataS.size(); i++) {
                            BaminData sharedPreferencesplus = baminDataS.get(i);
                            sharedPreferencesplus.setPl(current_sharedPreferences_pl);
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gridViewpageAdapterdata.notifyDataSetChanged();
                            pl_img.setBackgroundResource(imgid_pl[current_sharedPreferences_pl - 1]);
                            pl_textview.setText(current_sharedPreferences_pl + "");
                        }
                    });

                }
                savaData();
                break;
            case R.id.button_pl_sub:
                if (gridviewsunPosition < 0) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (gridviewdataPosition < 0) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                BaminData bsub = baminDataS.get(gridviewdataPosition);
                current_sharedPreferences_pl = bsub.getPl();
                // Same as pl add, with a lower bound of 1.
                if (current_sharedPreferences_pl > 1) {
                    current_sharedPreferences_pl--;
                    bsub.setPl(current_sharedPreferences_pl);
                    if (gridarrayListpagesun.get(gridviewsunPosition) < 11) {
                        for (int i = 0; i < baminDataS.size(); i++) {
                            BaminData sharedPreferencesplus = baminDataS.get(i);
                            sharedPreferencesplus.setPl(current_sharedPreferences_pl);
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gridViewpageAdapterdata.notifyDataSetChanged();
                            pl_img.setBackgroundResource(imgid_pl[current_sharedPreferences_pl - 1]);
                            pl_textview.setText(current_sharedPreferences_pl + "");
                        }
                    });

                }
                savaData();
                break;
            case R.id.button_cz_add:
                if (gridviewsunPosition < 0) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (gridviewdataPosition < 0) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (gridarrayListpagesun.get(gridviewsunPosition) < 11) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(B8025Activity.this, R.string.nodelete1, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                BaminData czplus = baminDataS.get(gridviewdataPosition);
                current_sharedPreferences_cz = czplus.getYPosition();
                // Height (YPosition) ranges from 0 to 60; the row grids add entries at 20, 40 or
                // 60. The image index is height / 10 - 1 clamped at 0, so 60 shows imgid[5], 15
                // shows imgid[0], and 0 switches to sing6_0.
                if (current_sharedPreferences_cz < 60) {
                    current_sharedPreferences_cz++;
                    czplus.setYPosition(current_sharedPreferences_cz);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gridViewpageAdapterdata.notifyDataSetChanged();
                            int img_cz = current_sharedPreferences_cz / 10;
                            img_cz = img_cz - 1;
                            if (img_cz <= 0) {
                                img_cz = 0;
                            }
                            cz_img.setBackgroundResource(imgid[img_cz]);
                            cz_textview.setText(current_sharedPreferences_cz + "");
                            if (current_sharedPreferences_cz < 1) {
                                cz_img.setBackgroundResource(R.mipmap.sing6_0);
                            }
                        }
                    });

                }
                savaData();
                break;
            case R.id.button_cz_sub:
                if (gridviewsunPosition < 0) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (gridviewdataPosition < 0) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (gridarrayListpagesun.get(gridviewsunPosition) < 11) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(B8025Activity.this, R.string.nodelete1, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                BaminData czminus = baminDataS.get(gridviewdataPosition);
                current_sharedPreferences_cz = czminus.getYPosition();
                // Height can go down to 0, where the panel image switches to sing6_0.
                if (current_sharedPreferences_cz > 0) {
                    current_sharedPreferences_cz--;
                    czminus.setYPosition(current_sharedPreferences_cz);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gridViewpageAdapterdata.notifyDataSetChanged();
                            int img_cz = current_sharedPreferences_cz / 10;
                            img_cz = img_cz - 1;
                            if (img_cz <= 0) {
                                img_cz = 0;
                            }
                            cz_img.setBackgroundResource(imgid[img_cz]);
                            cz_textview.setText(current_sharedPreferences_cz + "");
                            if (current_sharedPreferences_cz < 1) {
                                cz_img.setBackgroundResource(R.mipmap.sing6_0);
                            }
                        }
                    });

                }
                savaData();
                break;
            case R.id.stop_button:
                // Pressing play checks the devices against the sequence when fewer than two are
                // connected. It starts a 10 s scan, refuses with no device, refuses a sequence
                // mixing A with B or C, and refuses A entries on a lone SS-S8025H or B/C entries
                // on a lone SS-S8025L. With two devices these checks are skipped. Pressing again
                // stops.
                stop_buttonplay8025_disselect = false;
                if (baminDataS.size() > 0) {
                    if (!isStop_play) {
                        if (bleDeviceBle.getConnectedDevices().size() < 2) {
                            if (ble != null && !ble.isScanning()) {//未在扫描则开始扫描
                                ble.startScan(scanCallback);
                                handler.sendEmptyMessageDelayed(10, 10000);
                            }

                            if (bleDeviceBle.getConnectedDevices().size() == 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(B8025Activity.this, R.string.twodevies1, Toast.LENGTH_SHORT).show();
                                    }
                                });

                                return;
                            }
                            boolean isadecvices = false;
                            boolean isbcdevies = false;
                            for (int i = 0; i < baminDataS.size(); i++) {
                                BaminData showMessage = baminDataS.get(i);
                                if (showMessage.getName().startsWith("A")) {
                                    isadecvices = true;
                                }
                                if (showMessage.getName().startsWith("B") || showMessage.getName().startsWith("C")) {
                                    isbcdevies = true;
                                }
                            }
                            if (isadecvices && isbcdevies) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(B8025Activity.this, R.string.twodevies, Toast.LENGTH_SHORT).show();
                                    }
                                });

                                return;
                            }
                            if (((BleDevice) bleDeviceBle.getConnectedDevices().get(0)).getBleName().startsWith("SS-S8025H") && isadecvices) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(B8025Activity.this, R.string.adevies, Toast.LENGTH_SHORT).show();
                                    }
                                });

                                return;
                            }
                            if (((BleDevice) bleDeviceBle.getConnectedDevices().get(0)).getBleName().startsWith("SS-S8025L") && isbcdevies) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(B8025Activity.this, R.string.bcdevies, Toast.LENGTH_SHORT).show();
                                    }
                                });

                                return;
                            }
                        }

                        isStop_play = true;
                        stop_button.setBackgroundResource(R.mipmap.stop8025);
                    } else {
                        isStop_play = false;
                        stop_button.setBackgroundResource(R.mipmap.play8025);
                    }
                } else {
                    Toast.makeText(this, R.string.select_moshi, Toast.LENGTH_SHORT).show();

                }

                break;
            case R.id.cleardata:
                if (gridviewsunPosition < 0) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                // Preset modes cannot be cleared.
                if (gridarrayListpagesun.get(gridviewsunPosition) < 11) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(R.string.nodelete);
                        }
                    });
                    return;
                }
                showDeleteDialog();
                break;
            case R.id.sj_button:
                // Toggles sj between 1 and 2 and saves it at once. The send thread uses the new
                // value for its next packet.
                if (current_sharedPreferences_sj == 2) {
                    current_sharedPreferences_sj = 1;
                    sj_button.setBackgroundResource(R.mipmap.down8025);
                } else {
                    sj_button.setBackgroundResource(R.mipmap.up8025);
                    current_sharedPreferences_sj = 2;
                }
                sharedPreferences.edit().putInt("sj", current_sharedPreferences_sj).commit();
                break;
        }
    }

    private int error_code;

    /**
     * Shows a 900-pixel-wide popup with the device error text. eorror_code must be 0..14 to index
     * the 15 string ids. The popup is anchored with showAtLocation on a freshly inflated copy of
     * the activity layout, and it closes on its button or on an outside touch.
     */
    private void showEorror_Dialog(int eorror_code) {
        View inflate = LayoutInflater.from(B8025Activity.this).inflate(R.layout.popupwindowerror8025, null, false);
        final PopupWindow popupWindow = new PopupWindow(inflate, 900, WindowManager.LayoutParams.MATCH_PARENT);
        TextView textview_tip = (TextView) inflate.findViewById(R.id.textview_tip);
        int[] eorros = {R.string.error80250, R.string.error80251, R.string.error80252, R.string.error80253, R.string.error80254, R.string.error80255, R.string.error80256, R.string.error80257,
                R.string.error80258, R.string.error80259, R.string.error802510, R.string.error802511, R.string.error802512, R.string.error802513, R.string.error802514};
        String content = B8025Activity.this.getString(eorros[eorror_code]);
        textview_tip.setText(getString(R.string.shebeieorror) + content);
        TextView btn_sure = (TextView) inflate.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(LayoutInflater.from(B8025Activity.this).inflate(
                R.layout.activity_b8025, null),
                Gravity.CENTER, 0, 0);
    }

    /**
     * Same popup setup as the error popup, but with the fixed pause layout. Message 4 shows it
     * after a device notification stopped playback or after every connection was lost.
     */
    private void showPause_Dialog() {
        View inflate = LayoutInflater.from(B8025Activity.this).inflate(R.layout.popupwindowpause8025, null, false);
        final PopupWindow popupWindow = new PopupWindow(inflate, 900, WindowManager.LayoutParams.MATCH_PARENT);
        TextView textview_tip = (TextView) inflate.findViewById(R.id.textview_tip);
        TextView btn_sure = (TextView) inflate.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(LayoutInflater.from(B8025Activity.this).inflate(
                R.layout.activity_b8025, null),
                Gravity.CENTER, 0, 0);
    }

    /**
     * Asks before clearing the current mode. Confirming empties baminDataS, resets the selection
     * and send index, drops the mode number from moshidata and blanks its saved list, so the mode
     * grid stops listing it as having data. It needs gridviewsunPosition >= 0, which onClick
     * checks.
     */
    private void showDeleteDialog() {
        View inflate = LayoutInflater.from(B8025Activity.this).inflate(R.layout.popupwindow8025, null, false);
        final PopupWindow DeletepopupWindow = new PopupWindow(inflate, 900, WindowManager.LayoutParams.MATCH_PARENT);
        TextView textview_tip = (TextView) inflate.findViewById(R.id.textview_tip);
        TextView btn_cancel = (TextView) inflate.findViewById(R.id.btn_cancel);
        TextView btn_sure = (TextView) inflate.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeletepopupWindow != null) {
                    DeletepopupWindow.dismiss();
                }
                gridviewdataPosition = -1;
                baminDataSPosion = 0;
                baminDataS.clear();
                // get returns an Integer, so remove(Object) removes that mode number rather than
                // the element at that index.
                if (moshidata.contains(gridarrayListpagesun.get(gridviewsunPosition))) {
                    moshidata.remove(gridarrayListpagesun.get(gridviewsunPosition));
                }
                Gson gson_moshi = new Gson();
                String moshidatas_json_list = gson_moshi.toJson(moshidata);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("moshidatas", moshidatas_json_list);
                edit.putString("baminDataS" + gridarrayListpagesun.get(gridviewsunPosition), "");
                edit.commit();
                gridViewpageAdaptersun.notifyDataSetChanged();
                gridViewpageAdapterdata.notifyDataSetChanged();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeletepopupWindow != null) {
                    DeletepopupWindow.dismiss();
                }
            }
        });
        DeletepopupWindow.setBackgroundDrawable(new BitmapDrawable());
        DeletepopupWindow.setOutsideTouchable(true);
        DeletepopupWindow.setFocusable(true);
        DeletepopupWindow.setTouchable(true);
        DeletepopupWindow.showAtLocation(LayoutInflater.from(B8025Activity.this).inflate(
                R.layout.activity_b8025, null),
                Gravity.CENTER, 0, 0);
    }

    /**
     * Builds every grid and its click handlers. The row grids (gridview5 for A, gridview3 for B,
     * gridview1 for C) append entries in user modes. The page grid swaps the ten mode numbers, the
     * mode grid builds or loads a sequence, and the data grid selects an entry or removes the last
     * one. With no device connected, it also shows the connecting dialog and starts the message 11
     * scan retry.
     */
    private void initgridView() {
        if (ble != null && ble.getConnectedDevices().size() == 0) {
            progressDialog = ProgressDialog.show(this, "", getString(R.string.connect8025));
            handler.sendEmptyMessageDelayed(11, 10000);
        }
        pagetextview = (TextView) findViewById(R.id.pagetextview);
        gridview1 = (GridView) findViewById(R.id.gridview1);
        // Row of seven C cells. A click appends C(position+1) at X = (position + 1) * 8 + 2 and
        // height 60, with sd 3 and the panel's current pl; column 3 (position 2) gives C3 at X 26.
        for (int i = 0; i < 7; i++) {
            gridarrayList1.add(0);
        }
        gridViewAdapter1 = new B8025GridViewAdapter0C(B8025Activity.this, R.layout.b8025grid_item0, gridarrayList1);
        gridview1.setAdapter(gridViewAdapter1);
        gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (gridviewsunPosition < 0) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }

                if (gridarrayListpagesun.get(gridviewsunPosition) < 11) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(B8025Activity.this, R.string.nodelete, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                BaminData b = new BaminData();
                b.setPoistion(position);
                b.setName("C" + (position + 1));
                b.setXPosition((position + 1) * 8 + 2);
                b.setYPosition(60);
                b.setPl(current_sharedPreferences_pl);
                b.setSd(3);
                // At most 34 entries. Past that, maxqiu8025 is shown and nothing is added.
                if (baminDataS.size() < 34) {
                    baminDataS.add(b);

                    // Example: with 3 entries and index 2 selected, the new size is 4 and 2 == 4 -
                    // 2, so the selection moves to 3. If index 0 were selected, it would stay at
                    // 0.
                    if (gridviewdataPosition == -1 || gridviewdataPosition == baminDataS.size() - 2) {//说明当前选择为最后一个 或者是 当前值得下标为-1
                        gridviewdataPosition = baminDataS.size() - 1;
                    }
                    gridViewpageAdapterdata.notifyDataSetChanged();
                    refuselSDPLCZ();
                    savaData();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(B8025Activity.this, R.string.maxqiu8025, Toast.LENGTH_SHORT).show();
                        }
                    });

                }


            }
        });
        gridview3 = (GridView) findViewById(R.id.gridview3);
        for (int i = 0; i < 7; i++) {
            gridarrayList3.add(0);
        }
        gridViewAdapter3 = new B8025GridViewAdapter0B(B8025Activity.this, R.layout.b8025grid_item0, gridarrayList3);
        gridview3.setAdapter(gridViewAdapter3);
        gridview3.setOnItemClickListener((adapterView, view, position, l) -> {
            if (gridviewsunPosition < 0) {
                Utils.showToast(R.string.select_moshi);
                return;
            }
            if (gridarrayListpagesun.get(gridviewsunPosition) < 11) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(B8025Activity.this, R.string.nodelete, Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
            // Same as the C row, but with height 40, sd 4 and names B1..B7.
            BaminData b = new BaminData();
            b.setPoistion(position);
            b.setXPosition((position + 1) * 8 + 2);
            b.setYPosition(40);
            b.setName("B" + (position + 1));
            b.setPl(current_sharedPreferences_pl);
            b.setSd(4);
            if (baminDataS.size() < 34) {
                baminDataS.add(b);
                if (gridviewdataPosition == -1 || gridviewdataPosition == baminDataS.size() - 2) {//说明当前选择为最后一个 或者是 当前值得下标为-1
                    gridviewdataPosition = baminDataS.size() - 1;
                }
                gridViewpageAdapterdata.notifyDataSetChanged();
                refuselSDPLCZ();
                savaData();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(B8025Activity.this, R.string.maxqiu8025, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        gridview5 = (GridView) findViewById(R.id.gridview5);
        for (int i = 0; i < 7; i++) {
            gridarrayList5.add(0);
        }
        gridViewAdapter5 = new B8025GridViewAdapter0A(B8025Activity.this, R.layout.b8025grid_item0, gridarrayList5);
        gridview5.setAdapter(gridViewAdapter5);
        gridview5.setOnItemClickListener((adapterView, view, position, l) -> {
            if (gridviewsunPosition < 0) {
                Utils.showToast(R.string.select_moshi);
                return;
            }
            if (gridarrayListpagesun.get(gridviewsunPosition) < 11) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(B8025Activity.this, R.string.nodelete, Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
            if (baminDataS.size() < 34) {
                // A row: height 20, sd 2 and names A1..A7. Here the size check runs before the
                // entry is built.
                BaminData b = new BaminData();
                b.setPoistion(position);
                b.setXPosition((position + 1) * 8 + 2);
                b.setYPosition(20);
                b.setName("A" + (position + 1));
                b.setPl(current_sharedPreferences_pl);
                b.setSd(2);
                baminDataS.add(b);
                if (gridviewdataPosition == -1 || gridviewdataPosition == baminDataS.size() - 2) {//说明当前选择为最后一个 或者是 当前值得下标为-1
                    gridviewdataPosition = baminDataS.size() - 1;
                }
                gridViewpageAdapterdata.notifyDataSetChanged();
                refuselSDPLCZ();
                savaData();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(B8025Activity.this, R.string.maxqiu8025, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        gridviewpage = (GridView) findViewById(R.id.gridviewpage);
        gridarrayListpage.add(getResources().getString(R.string.page1));
        gridarrayListpage.add(getResources().getString(R.string.page2));
        gridarrayListpage.add(getResources().getString(R.string.page3));
        gridarrayListpage.add(getResources().getString(R.string.page4));
        gridarrayListpage.add(getResources().getString(R.string.page5));
        gridarrayListpage.add(getResources().getString(R.string.page6));
        gridarrayListpage.add(getResources().getString(R.string.page7));
        gridarrayListpage.add(getResources().getString(R.string.page8));
        gridarrayListpage.add(getResources().getString(R.string.page9));
        gridarrayListpage.add(getResources().getString(R.string.page10));
        gridViewpageAdapter = new B8025GridViewAdapter(B8025Activity.this, R.layout.b8025grid_item, gridarrayListpage);
        gridviewpage.setAdapter(gridViewpageAdapter);
        // Switching pages stops playback, clears the mode selection and the sequence, and refills
        // the mode numbers for that page. Editing stays blocked until a mode is picked, because
        // gridviewsunPosition becomes -1.
        gridviewpage.setOnItemClickListener((adapterView, view, position, l) -> {
            pagetextview.setText(gridarrayListpage.get(position));
            gridarrayListpagesun.clear();
            isStop_play = false;
            stop_button.setBackgroundResource(R.mipmap.play8025);
            gridViewpageAdaptersun.restPosition();
            gridviewsunPosition = -1;
            baminDataS.clear();
            gridViewpageAdapterdata.setPosition(-1);
            gridViewpageAdapterdata.notifyDataSetChanged();
            int count = (position + 1) * 10 + 1;
            // i is pre-incremented, so page 3 (position 2, count 31) adds 21 through 30, and the
            // first page adds 1 through 10.
            for (int i = position * 10; (++i) < count; ) {
                gridarrayListpagesun.add(i);
            }
            baminDataSPosion = 0;
            gridViewpageAdaptersun.notifyDataSetChanged();
        });
        gridviewpagesun = (GridView) findViewById(R.id.gridviewpagesun);
        // Starts on the first page, the presets 1..10.
        for (int i = 1; i < 11; i++) {
            gridarrayListpagesun.add(i);
        }
        gridViewpageAdaptersun = new B8025GridViewAdapter2(B8025Activity.this, R.layout.b8025grid_item2, gridarrayListpagesun, moshidata);
        gridviewpagesun.setAdapter(gridViewpageAdaptersun);
        // Selecting a mode stops playback, clears the sequence, and passes -1 to each row
        // adapter's setZuHeData. It then builds the preset for numbers 1..10 or loads the saved
        // JSON for higher numbers. Presets also set setVisDelete(true) and give their entry
        // columns to setZuHeData.
        gridviewpagesun.setOnItemClickListener((adapterView, view, position, l) -> {
            gridViewpageAdaptersun.setPosition(position);
            gridViewpageAdapterdata.setPosition(-1);
            gridviewsunPosition = position;
            gridviewdataPosition = -1;
            baminDataSPosion = 0;
            baminDataS.clear();
            gridViewAdapter5.setZuHeData(-1);
            gridViewAdapter3.setZuHeData(-1);
            gridViewAdapter1.setZuHeData(-1);
            isStop_play = false;
            stop_button.setBackgroundResource(R.mipmap.play8025);
            gridViewpageAdapterdata.setRunPosition(-1);
            gridViewpageAdapterdata.notifyDataSetChanged();
            gridViewpageAdapterdata.setVisDelete(false);

            if (gridarrayListpagesun.get(gridviewsunPosition) < 11) {
                gridViewpageAdapterdata.setVisDelete(true);
                if (gridarrayListpagesun.get(gridviewsunPosition) == 1) {//混合
                    // The drawn numbers are only collected for the log output.
                    StringBuffer stringBuffer = new StringBuffer();
                    Random rd = new Random();
                    // 21 random picks from 0..20: 0..6 become A1..A7, 7..13 become B1..B7, and
                    // 14..20 become C1..C7. For example, 9 becomes B3 at position 2. The list is
                    // saved after each pick.
                    for (int i = 0; i < 21; i++) {
                        int ve = rd.nextInt(21);
                        stringBuffer.append(ve + ",");
                        if (ve < 7) {
                            BaminData b = new BaminData();
                            b.setPoistion(ve);
                            // Preset entries use X = 8 * position, not the row grids' (position +
                            // 1) * 8 + 2. For example, A4 gets X 24 here.
                            b.setXPosition(8 * ve);
                            b.setYPosition(20);
                            b.setName("A" + (ve + 1));
                            b.setPl(5);
                            b.setSd(2);
                            baminDataS.add(b);
                        } else if (ve < 14 && ve > 6) {
                            BaminData b = new BaminData();
                            b.setPoistion(ve - 7);
                            b.setXPosition(8 * b.getPoistion());
                            b.setYPosition(40);
                            b.setName("B" + (ve - 6));
                            b.setPl(5);
                            b.setSd(2);
                            baminDataS.add(b);
                        } else {
                            BaminData b = new BaminData();
                            b.setPoistion(ve - 14);
                            b.setXPosition(8 * b.getPoistion());
                            b.setYPosition(60);
                            b.setName("C" + (ve - 13));
                            b.setPl(5);
                            b.setSd(2);
                            baminDataS.add(b);
                        }
                        // In this loop the selection follows the last entry, so after 21 picks
                        // index 20 is selected.
                        if (gridviewdataPosition == -1 || gridviewdataPosition == baminDataS.size() - 2) {//说明当前选择为最后一个 或者是 当前值得下标为-1
                            gridviewdataPosition = baminDataS.size() - 1;
                        }
                        gridViewpageAdapterdata.notifyDataSetChanged();
                        refuselSDPLCZ();
                        savaData();
                    }
                    System.out.println(stringBuffer.toString());
                } else if (gridarrayListpagesun.get(gridviewsunPosition) == 2) {//A4C7
                    // Two-entry presets pair one A entry (height 20, sd 2) with one C entry
                    // (height 60, sd 4), both at pl 5. The numbers given to setZuHeData equal
                    // those entries' positions, here 3 and 6.
                    BaminData b = new BaminData();//A4
                    b.setPoistion(3);
                    b.setXPosition(8 * b.getPoistion());
                    b.setYPosition(20);
                    b.setName("A4");
                    b.setPl(5);
                    b.setSd(2);
                    baminDataS.add(b);

                    b = new BaminData();//C7
                    b.setPoistion(6);
                    b.setXPosition(8 * b.getPoistion());
                    b.setYPosition(60);
                    b.setName("C7");
                    b.setPl(5);
                    b.setSd(4);
                    baminDataS.add(b);
                    gridViewAdapter5.setZuHeData(3);
                    gridViewAdapter1.setZuHeData(6);
                    gridViewpageAdapterdata.notifyDataSetChanged();
                    if (gridviewdataPosition == -1 || gridviewdataPosition == baminDataS.size() - 2) {//说明当前选择为最后一个 或者是 当前值得下标为-1
                        gridviewdataPosition = baminDataS.size() - 1;
                    }
                    refuselSDPLCZ();
                    savaData();
                } else if (gridarrayListpagesun.get(gridviewsunPosition) == 3) {//A7C4
                    BaminData b = new BaminData();//A7
                    b.setPoistion(6);
                    b.setXPosition(8 * b.getPoistion());
                    b.setYPosition(20);
                    b.setName("A7");
                    b.setPl(5);
                    b.setSd(2);
                    baminDataS.add(b);

                    b = new BaminData();//C4
                    b.setPoistion(3);
                    b.setXPosition(8 * b.getPoistion());
                    b.setYPosition(60);
                    b.setName("C4");
                    b.setPl(5);
                    b.setSd(4);
                    baminDataS.add(b);
                    gridViewAdapter5.setZuHeData(6);
                    gridViewAdapter1.setZuHeData(3);
                    gridViewpageAdapterdata.notifyDataSetChanged();
                    if (gridviewdataPosition == -1 || gridviewdataPosition == baminDataS.size() - 2) {//说明当前选择为最后一个 或者是 当前值得下标为-1
                        gridviewdataPosition = baminDataS.size() - 1;
                    }
                    refuselSDPLCZ();
                    savaData();
                } else if (gridarrayListpagesun.get(gridviewsunPosition) == 4) {//A1C4
                    BaminData b = new BaminData();//A1
                    b.setPoistion(0);
                    b.setXPosition(8 * b.getPoistion());
                    b.setYPosition(20);
                    b.setName("A1");
                    b.setPl(5);
                    b.setSd(2);
                    baminDataS.add(b);
                    b = new BaminData();//C4
                    b.setPoistion(3);
                    b.setXPosition(8 * b.getPoistion());
                    b.setYPosition(60);
                    b.setName("C4");
                    b.setPl(5);
                    b.setSd(4);
                    baminDataS.add(b);
                    gridViewAdapter5.setZuHeData(0);
                    gridViewAdapter1.setZuHeData(3);
                    gridViewpageAdapterdata.notifyDataSetChanged();
                    if (gridviewdataPosition == -1 || gridviewdataPosition == baminDataS.size() - 2) {//说明当前选择为最后一个 或者是 当前值得下标为-1
                        gridviewdataPosition = baminDataS.size() - 1;
                    }
                    refuselSDPLCZ();
                    savaData();
                } else if (gridarrayListpagesun.get(gridviewsunPosition) == 5) {//C1A4
                    BaminData b = new BaminData();//A4
                    b.setPoistion(3);
                    b.setXPosition(8 * b.getPoistion());
                    b.setYPosition(20);
                    b.setName("A4");
                    b.setPl(5);
                    b.setSd(2);
                    baminDataS.add(b);
                    b = new BaminData();//C1
                    b.setPoistion(0);
                    b.setXPosition(8 * b.getPoistion());
                    b.setYPosition(60);
                    b.setName("C1");
                    b.setPl(5);
                    b.setSd(4);
                    baminDataS.add(b);
                    gridViewAdapter5.setZuHeData(3);
                    gridViewAdapter1.setZuHeData(0);
                    gridViewpageAdapterdata.notifyDataSetChanged();
                    if (gridviewdataPosition == -1 || gridviewdataPosition == baminDataS.size() - 2) {//说明当前选择为最后一个 或者是 当前值得下标为-1
                        gridviewdataPosition = baminDataS.size() - 1;
                    }
                    refuselSDPLCZ();
                    savaData();
                } else if (gridarrayListpagesun.get(gridviewsunPosition) == 6) {//A1C7
                    BaminData b = new BaminData();//A1
                    b.setPoistion(0);
                    b.setXPosition(8 * b.getPoistion());
                    b.setYPosition(20);
                    b.setName("A1");
                    b.setPl(5);
                    b.setSd(2);
                    baminDataS.add(b);
                    b = new BaminData();//C7
                    b.setPoistion(6);
                    b.setXPosition(8 * b.getPoistion());
                    b.setYPosition(60);
                    b.setName("C7");
                    b.setPl(5);
                    b.setSd(4);
                    baminDataS.add(b);
                    gridViewAdapter5.setZuHeData(0);
                    gridViewAdapter1.setZuHeData(6);
                    gridViewpageAdapterdata.notifyDataSetChanged();
                    if (gridviewdataPosition == -1 || gridviewdataPosition == baminDataS.size() - 2) {//说明当前选择为最后一个 或者是 当前值得下标为-1
                        gridviewdataPosition = baminDataS.size() - 1;
                    }
                    refuselSDPLCZ();
                    savaData();
                } else if (gridarrayListpagesun.get(gridviewsunPosition) == 7) {//C1A7
                    BaminData b = new BaminData();//A7
                    b.setPoistion(6);
                    b.setXPosition(8 * b.getPoistion());
                    b.setYPosition(20);
                    b.setName("A7");
                    b.setPl(5);
                    b.setSd(2);
                    baminDataS.add(b);
                    b = new BaminData();//C1
                    b.setPoistion(0);
                    b.setXPosition(8 * b.getPoistion());
                    b.setYPosition(60);
                    b.setName("C1");
                    b.setPl(5);
                    b.setSd(4);
                    baminDataS.add(b);
                    gridViewAdapter5.setZuHeData(6);
                    gridViewAdapter1.setZuHeData(0);
                    gridViewpageAdapterdata.notifyDataSetChanged();
                    if (gridviewdataPosition == -1 || gridviewdataPosition == baminDataS.size() - 2) {//说明当前选择为最后一个 或者是 当前值得下标为-1
                        gridviewdataPosition = baminDataS.size() - 1;
                    }
                    refuselSDPLCZ();
                    savaData();
                } else if (gridarrayListpagesun.get(gridviewsunPosition) == 8) {//A1&A7 C1&C7
                    // Four entries alternate between the A group and the C group: A1, C7, A7, C1.
                    // Because A and C are mixed, the stop_button check lets this play only with
                    // two devices connected.
                    BaminData b = new BaminData();//A1
                    b.setPoistion(0);
                    b.setXPosition(8 * b.getPoistion());
                    b.setYPosition(20);
                    b.setName("A1");
                    b.setPl(5);
                    b.setSd(2);
                    baminDataS.add(b);
                    b = new BaminData();//C7
                    b.setPoistion(6);
                    b.setXPosition(8 * b.getPoistion());
                    b.setYPosition(60);
                    b.setName("C7");
                    b.setPl(5);
                    b.setSd(4);
                    baminDataS.add(b);
                    b = new BaminData();
                    b.setPoistion(6);
                    b.setXPosition(8 * b.getPoistion());
                    b.setYPosition(20);
                    b.setName("A7");
                    b.setPl(5);
                    b.setSd(2);
                    baminDataS.add(b);
                    b = new BaminData();//C1
                    b.setPoistion(0);
                    b.setXPosition(8 * b.getPoistion());
                    b.setYPosition(60);
                    b.setName("C1");
                    b.setPl(5);
                    b.setSd(4);
                    baminDataS.add(b);
                    gridViewAdapter5.setZuHeData(0, 6);
                    gridViewAdapter1.setZuHeData(0, 6);
                    gridViewpageAdapterdata.notifyDataSetChanged();
                    if (gridviewdataPosition == -1 || gridviewdataPosition == baminDataS.size() - 2) {//说明当前选择为最后一个 或者是 当前值得下标为-1
                        gridviewdataPosition = baminDataS.size() - 1;
                    }
                    refuselSDPLCZ();
                    savaData();
                } else if (gridarrayListpagesun.get(gridviewsunPosition) == 9) {//A1B7 A7B1
                    // Same shape with B instead of C: A1, B7, A7, B1. The B columns are marked
                    // through gridViewAdapter3.
                    BaminData b = new BaminData();//A1
                    b.setPoistion(0);
                    b.setXPosition(8 * b.getPoistion());
                    b.setYPosition(20);
                    b.setName("A1");
                    b.setPl(5);
                    b.setSd(2);
                    baminDataS.add(b);
                    b = new BaminData();//B7
                    b.setPoistion(6);
                    b.setXPosition(8 * b.getPoistion());
                    b.setYPosition(40);
                    b.setName("B7");
                    b.setPl(5);
                    b.setSd(4);
                    baminDataS.add(b);
                    b = new BaminData();//A7
                    b.setPoistion(6);
                    b.setXPosition(8 * b.getPoistion());
                    b.setYPosition(20);
                    b.setName("A7");
                    b.setPl(5);
                    b.setSd(2);
                    baminDataS.add(b);
                    b = new BaminData();//B1
                    b.setPoistion(0);
                    b.setXPosition(8 * b.getPoistion());
                    b.setYPosition(40);
                    b.setName("B1");
                    b.setPl(5);
                    b.setSd(4);
                    baminDataS.add(b);
                    gridViewAdapter5.setZuHeData(0, 6);
                    gridViewAdapter3.setZuHeData(0, 6);
                    gridViewpageAdapterdata.notifyDataSetChanged();
                    if (gridviewdataPosition == -1 || gridviewdataPosition == baminDataS.size() - 2) {//说明当前选择为最后一个 或者是 当前值得下标为-1
                        gridviewdataPosition = baminDataS.size() - 1;
                    }
                    refuselSDPLCZ();
                    savaData();
                } else if (gridarrayListpagesun.get(gridviewsunPosition) == 10) {//A4C4
                    // A4 and C4 share column 3, so both adapters get 3.
                    BaminData b = new BaminData();//A4
                    b.setPoistion(3);
                    b.setXPosition(8 * b.getPoistion());
                    b.setYPosition(20);
                    b.setName("A4");
                    b.setPl(5);
                    b.setSd(2);
                    baminDataS.add(b);
                    b = new BaminData();//C4
                    b.setPoistion(3);
                    b.setXPosition(8 * b.getPoistion());
                    b.setYPosition(60);
                    b.setName("C4");
                    b.setPl(5);
                    b.setSd(4);
                    baminDataS.add(b);
                    gridViewAdapter5.setZuHeData(3);
                    gridViewAdapter1.setZuHeData(3);
                    gridViewpageAdapterdata.notifyDataSetChanged();
                    if (gridviewdataPosition == -1 || gridviewdataPosition == baminDataS.size() - 2) {//说明当前选择为最后一个 或者是 当前值得下标为-1
                        gridviewdataPosition = baminDataS.size() - 1;
                    }
                    refuselSDPLCZ();
                    savaData();
                }
            } else {
                // User modes load the list saved under baminDataS plus the mode number. With
                // nothing saved, the sequence stays empty and no entry is selected.
                String baminDataS_string = sharedPreferences.getString("baminDataS" + String.valueOf(gridarrayListpagesun.get(gridviewsunPosition)), "");

                if (!baminDataS_string.equals("")) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<BaminData>>() {
                    }.getType();
                    baminDataS.addAll((ArrayList<BaminData>) gson.fromJson(baminDataS_string, type));

                    // After loading, the last entry is selected and shown in the panel.
                    gridviewdataPosition = baminDataS.size() - 1;
                    refuselSDPLCZ();
                }
            }
            baminDataSPosion = 0;
            gridViewpageAdapterdata.notifyDataSetChanged();
            // Each preset builds at least two entries, so entry 0 exists and its pl is shown in
            // the panel.
            if (gridarrayListpagesun.get(gridviewsunPosition) < 11) {
                current_sharedPreferences_pl = baminDataS.get(0).getPl();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pl_textview.setText(current_sharedPreferences_pl + "");
                        pl_img.setBackgroundResource(imgid_pl[current_sharedPreferences_pl - 1]);
                    }
                });

            }
        });


        gridviewdataxian = (GridView) findViewById(R.id.gridviewdataxian);
        // 35 integers, 0..34, back the gridviewdataxian adapter; that is one more than the
        // 34-entry cap.
        for (int i = 0; i < 35; i++) {
            gridarrayListxian.add(i);
        }
        gridViewpageAdapterdataxian = new B8025GridViewAdapter4(B8025Activity.this, R.layout.b8025grid_item4, gridarrayListxian);
        gridviewdataxian.setAdapter(gridViewpageAdapterdataxian);
        gridviewdata = (GridView) findViewById(R.id.gridviewdata);
        // The data adapter is given baminDataS itself, so changes made elsewhere appear after
        // notifyDataSetChanged.
        gridViewpageAdapterdata = new B8025GridViewAdapter3(B8025Activity.this, R.layout.b8025grid_item3, baminDataS);
        gridviewdata.setAdapter(gridViewpageAdapterdata);
        // Clicking an entry selects it. Clicking index baminDataS.size(), one past the last entry,
        // removes the last entry instead, and does nothing on an empty list. In user modes each
        // click also sets next_send back to 1300 ms.
        gridviewdata.setOnItemClickListener((adapterView, view, position, l) -> {
            if (gridviewsunPosition < 0) {
                Utils.showToast(R.string.select_moshi);
                return;
            }
            if (gridarrayListpagesun.get(gridviewsunPosition) < 11) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(B8025Activity.this, R.string.nodelete, Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
            next_send = 1300;
            if (position == baminDataS.size()) {
                if (position == 0) {
                    return;
                }
                baminDataS.remove(position - 1);
                // If the removed entry was selected, the selection moves to the new last entry, or
                // to -1 when the list is now empty.
                if (gridviewdataPosition == position - 1) {
                    gridViewpageAdapterdata.setPosition(-1);
                    gridviewdataPosition = baminDataS.size() - 1;
                }
                gridViewpageAdapterdata.notifyDataSetChanged();
                savaData();
                refuselSDPLCZ();
                return;
            } else {
                gridViewpageAdapterdata.setPosition(position);
                gridviewdataPosition = position;
                refuselSDPLCZ();
            }
        });
    }

    /**
     * Writes the current sequence as JSON under baminDataS plus the mode number and records that
     * number in moshidata. Both keys are committed together, then the mode grid is refreshed. It
     * needs gridviewsunPosition >= 0; every caller has checked it or has just set it.
     */
    private void savaData() {
        Gson gson = new Gson();//保存数据
        String dataSFSF = gson.toJson(baminDataS);

        // Adds the mode number once; contains skips duplicates.
        if (!moshidata.contains((Integer) gridarrayListpagesun.get(gridviewsunPosition))) {//记录该模式已有数据
            moshidata.add((Integer) gridarrayListpagesun.get(gridviewsunPosition));
        }
        Gson gson_moshi = new Gson();
        String moshidatas_json_list = gson_moshi.toJson(moshidata);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("moshidatas", moshidatas_json_list);
        edit.putString("baminDataS" + gridarrayListpagesun.get(gridviewsunPosition), dataSFSF);
        // commit writes synchronously on the calling thread, here the UI thread.
        edit.commit();
        gridViewpageAdaptersun.notifyDataSetChanged();
    }

    /**
     * Copies the selected entry's sd, pl and height into the current_sharedPreferences fields and
     * the panel. An index out of range, such as -1 after a clear, changes nothing. sd must be 1..6
     * and pl 1..9 to index the image arrays.
     */
    private void refuselSDPLCZ() {
        if (gridviewdataPosition < 0 || gridviewdataPosition >= baminDataS.size()) {
            return;
        }

        BaminData b = baminDataS.get(gridviewdataPosition);

        current_sharedPreferences_cz = b.getYPosition();
        current_sharedPreferences_sd = b.getSd();
        current_sharedPreferences_pl = b.getPl();
        sd_textview.setText(current_sharedPreferences_sd + "");
        pl_textview.setText(current_sharedPreferences_pl + "");
        cz_textview.setText(current_sharedPreferences_cz + "");
        sd_img.setBackgroundResource(imgid[current_sharedPreferences_sd - 1]);
        pl_img.setBackgroundResource(imgid_pl[current_sharedPreferences_pl - 1]);
        int img_cz = current_sharedPreferences_cz / 10;
        img_cz = img_cz - 1;
        if (img_cz <= 0) {
            img_cz = 0;
        }
        cz_img.setBackgroundResource(imgid[img_cz]);
        // For height 0, the clamped image index 0 is set first and then replaced by sing6_0.
        if (current_sharedPreferences_cz < 1) {
            cz_img.setBackgroundResource(R.mipmap.sing6_0);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {

            //返回键效果
            case android.R.id.home:
                finish();
                break;

        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * 初始化BLE状态监听
     */
    private void initBleStatus() {
        // Turning Bluetooth on runs the GPS check again, which may start a 60 s scan; turning it
        // off stops any running scan.
        this.ble.setBleStatusCallback(new BleStatusCallback() {
            @Override
            public void onBluetoothStatusChanged(boolean isOn) {
                if (isOn) {
                    checkGpsStatus();
                } else {
                    if (ble.isScanning()) {
                        ble.stopScan();
                    }
                }
            }

        });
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
        // A device without BLE only gets a toast, and the checks go on. With Bluetooth off, the
        // dialog's confirm asks the system to enable it with REQUEST_ENABLE_BT; with it on, the
        // GPS check follows.
        if (!this.ble.isSupportBle(B8025Activity.this)) {
            Utils.showToast(R.string.ble_not_supported);
        }
        if (!this.ble.isBleEnable()) {
            new AlertDialog.Builder(B8025Activity.this)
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
        // From Android M on, a closed location service brings up a dialog that opens the location
        // settings with REQUEST_GPS. Otherwise a scan starts, and message 10 ends it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PrrmissionUtils.isGpsOpen(this)) {
            new AlertDialog.Builder(B8025Activity.this)
                    .setTitle("提示").setMessage("为了更精确的扫描到Bluetooth LE设备,请打开GPS定位")
                    .setPositiveButton("确定", (dialog, which) -> {
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                                REQUEST_GPS);
                    }).setNegativeButton("取消", null).create().show();
        } else {
            //开始扫描
            ble.startScan(scanCallback);
            //60s后停止扫描
            handler.sendEmptyMessageDelayed(10, 60000);
        }
    }

    /**
     * Binds the panel buttons to onClick. stop_button shows play8025_disselect when no device is
     * connected, and stop_buttonplay8025_disselect is set so the first message 1 swaps in
     * play8025.
     */
    private void initMoshi() {
        moshi_qiu_imageview = (ImageView) findViewById(R.id.moshi_qiu_imageview);
        cleardata = (TextView) findViewById(R.id.cleardata);
        cleardata.setOnClickListener(this);
        button_sd_add = (Button) findViewById(R.id.button_sd_add);
        button_sd_sub = (Button) findViewById(R.id.button_sd_sub);
        button_pl_add = (Button) findViewById(R.id.button_pl_add);
        button_pl_sub = (Button) findViewById(R.id.button_pl_sub);
        button_cz_add = (Button) findViewById(R.id.button_cz_add);
        button_cz_sub = (Button) findViewById(R.id.button_cz_sub);
        button_sd_add.setOnClickListener(this);
        button_sd_sub.setOnClickListener(this);
        button_pl_add.setOnClickListener(this);
        button_pl_sub.setOnClickListener(this);
        button_cz_add.setOnClickListener(this);
        button_cz_sub.setOnClickListener(this);
        stop_button = (Button) findViewById(R.id.stop_button);
        if (ble != null && ble.getConnectedDevices().size() == 0) {
            stop_button.setBackgroundResource(R.mipmap.play8025_disselect);
        }
        stop_button.setOnClickListener(this);
        stop_buttonplay8025_disselect = true;
        sj_button = (Button) findViewById(R.id.sj_button);
        sj_button.setOnClickListener(this);
        jiqi_imageview = (ImageView) findViewById(R.id.jiqi_imageview);
        //15秒内连续点击多次后弹出清除设备绑定的对话框
        jiqi_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click more than 15 s after the burst's first click starts a new burst at 0.
                // The next nine clicks inside that window bring the count to 9 and open the reset
                // popup, and each later click in the window opens another one.
                if (System.currentTimeMillis() - clicktime > 15000) {
                    clicktime = System.currentTimeMillis();
                    clicktimeIndex = 0;
                } else {
                    clicktimeIndex++;
                    if (clicktimeIndex >= 9) {
                        showrestDialog();
                    }
                }

            }
        });

    }

    /**
     * Confirming writes the stored device keys, cancels or disconnects each connected device,
     * detaches connectCallback and finishes the activity. Unlike the other popups, this one is not
     * focusable and ignores outside touches.
     */
    private void showrestDialog() {
        View inflate = LayoutInflater.from(B8025Activity.this).inflate(R.layout.popupwindow8025, null, false);
        final PopupWindow showrestDialogpopupWindow = new PopupWindow(inflate, 900, WindowManager.LayoutParams.MATCH_PARENT);
        TextView textview_tip = (TextView) inflate.findViewById(R.id.textview_tip);
        textview_tip.setText(getString(R.string.clearbanddata));
        TextView btn_cancel = (TextView) inflate.findViewById(R.id.btn_cancel);
        TextView btn_sure = (TextView) inflate.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showrestDialogpopupWindow != null) {
                    showrestDialogpopupWindow.dismiss();
                }
                //清除已保存的设备地址
                SharedPreferences sp = getSharedPreferences("sbas_8025", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                // Key 8025 becomes the string false, and both address keys are blanked.
                edit.putString("8025", "false");
                edit.putString("8025H", "");
                edit.putString("8025L", "");
                edit.commit();

                // A device that is still connecting has its connection cancelled, and a connected
                // one is disconnected. The connected list is read again on every pass.
                for (int i = 0; i < ble.getConnectedDevices().size(); i++) {
                    ArrayList<BleRssiDevice> connectedDevices = (ArrayList<BleRssiDevice>) ble.getConnectedDevices();
                    BleRssiDevice bleDevice = ble.getConnectedDevices().get(i);
                    if (bleDevice != null) {
                        if (bleDevice.isConnecting()) {//正在连接的设备
                            //如果正在连接-取消连接
                            ble.cancelConnecting(bleDevice);
                        } else if (bleDevice.isConnected()) {
                            //如果已经连接-断开连接
                            ble.disconnect(bleDevice);
                        }
                    }
                }

                ble.cancelCallback(connectCallback);
                B8025Activity.this.finish();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showrestDialogpopupWindow != null) {
                    showrestDialogpopupWindow.dismiss();
                }
            }
        });
        showrestDialogpopupWindow.setBackgroundDrawable(new BitmapDrawable());
        showrestDialogpopupWindow.setOutsideTouchable(false);
        showrestDialogpopupWindow.setFocusable(false);
        showrestDialogpopupWindow.setTouchable(true);
        showrestDialogpopupWindow.showAtLocation(LayoutInflater.from(B8025Activity.this).inflate(
                R.layout.activity_b8025, null),
                Gravity.CENTER, 0, 0);
    }

    private void initData() {
        // With a device in the intent, it connects at once. Otherwise it reads the stored
        // addresses, installs the Bluetooth status listener and runs the permission, Bluetooth and
        // GPS checks, which can end in a scan matched by scanCallback.
        bleDeviceBle = Ble.getInstance();
        this.bleDevice = getIntent().getParcelableExtra(EXTRA_TAG);
        if (this.bleDevice == null) {
            SharedPreferences sp = getSharedPreferences("sbas_8025", Context.MODE_PRIVATE);
            macH = sp.getString("8025H", "");
            macL = sp.getString("8025L", "");
            initBleStatus();
            requestPermission();
        } else {
            bleDeviceBle.connect(bleDevice, connectCallback);
        }

    }

    //连接状态回调
    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        // A new connection reopens the notify gate and posts message 2. When a device drops and
        // none remain, playback stops and the pause popup follows 200 ms later. Any drop starts a
        // 10 s scan if none is running, and message 1 is always posted 800 ms later to refresh the
        // screen.
        @Override
        public void onConnectionChanged(BleDevice device) {
            Log.e("B8025Activity", ble.getConnectedDevices().size() + " onConnectionChanged: State=" + device.getConnectionState() + "---" + Thread.currentThread().getName());
            if (device.isConnected()) {
                isStop_shoudaofaqiutongzhi = true;
                handler.sendEmptyMessage(2);//提示已连接的设备
            } else if (!device.isConnecting() && device.isDisconnected()) {
                if (ble != null && ble.getConnectedDevices().size() == 0) {
                    isStop_play = false;
                    stop_button.setBackgroundResource(R.mipmap.play8025);
                    isStop_shoudaofaqiutongzhi = true;
                    handler.sendEmptyMessageDelayed(4, 200);
                }

                if (ble != null&&!ble.isScanning()) {
                    ble.startScan(scanCallback);
                    handler.sendEmptyMessageDelayed(10, 10000);
                }
            }

            handler.sendEmptyMessageDelayed(1, 800);
        }

        @Override
        public void onConnectFailed(BleDevice device, int errorCode) {
            super.onConnectFailed(device, errorCode);
            // Shows the library's error code in a toast.
            Utils.showToast("连接异常，异常状态码:" + errorCode);
        }

        @Override
        public void onConnectCancel(BleDevice device) {
            super.onConnectCancel(device);
            Log.e(TAG, "onConnectCancel: " + device.getBleName());
        }

        @Override
        public void onServicesDiscovered(BleDevice device, BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(device, gatt, status);
        }

        @Override
        public void onReady(final BleDevice device) {
            // When a device is ready, notifications are enabled, and each incoming packet is
            // checked against fixed values at byte positions 4 to 8.
            super.onReady(device);
            //打开通知开关
            bleDeviceBle.enableNotify(device, true, new BleNotifyCallback<BleDevice>() {
                @Override
                public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                    UUID uuid = characteristic.getUuid();
                    byte[] data = characteristic.getValue();
                    BleLog.e("B8025Activity", "onChanged==uuid:" + uuid.toString() + "--" + ByteUtils.toStringArray(data));
                    BleLog.e("B8025Activity", "onChanged==data:" + ByteUtils.toHexString(data));
                    // The gate bytes count only with exactly one device connected; with two, the
                    // 20, 3 and 5, 31 pairs are ignored.
                    if (ble.getConnectedDevices().size() == 1) {
                        if (data[6] == 20 && data[7] == 3) {
                            isStop_shoudaofaqiutongzhi = false;
                            BleLog.e("B8025Activity", "isStop_shoudaofaqiutongzhi = false " + " connect size=" + ble.getConnectedDevices().size());
                        }
                        if (data[6] == 5 && data[7] == 31) {
                            BleLog.e("B8025Activity", "isStop_shoudaofaqiutongzhi = true");
                            isStop_shoudaofaqiutongzhi = true;
                        }
                    }


                    // Bytes 4 and 5 equal to 5 and -82 (a signed Java byte) only raise the guanji
                    // toast, shown through the application context.
                    if (data[4] == 5 && data[5] == -82) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyApplication.getInstance(), R.string.guanji, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    // Bytes 6, 7 and 8 equal to 5, 1 and 1 stop playback and show the pause popup
                    // 200 ms later.
                    if (data[7] == 1 && data[6] == 5 && data[8] == 1) {
                        isStop_play = false;
                        stop_button.setBackgroundResource(R.mipmap.play8025);
                        isStop_shoudaofaqiutongzhi = true;
                        handler.sendEmptyMessageDelayed(4, 200);

                    }

                    // Bytes 6 and 7 equal to 5 and -82 stop playback and show the error popup.
                    // Byte 8 becomes error_code, the index into the 15 error strings.
                    if (data[7] == -82 && data[6] == 5) {
                        isStop_play = false;
                        stop_button.setBackgroundResource(R.mipmap.play8025);
                        isStop_shoudaofaqiutongzhi = true;
                        error_code = data[8];
                        handler.sendEmptyMessageDelayed(3, 100);
                    }


                }

                @Override
                public void onNotifySuccess(BleDevice device) {
                    super.onNotifySuccess(device);
                    BleLog.e("B8025Activity", "onNotifySuccess: " + device.getBleName());
                }
            });
        }
    };

    //设置SD PL CZ变形的SD


    private void setdefaultSDwithSJ() {

        // Writes default sd and sp values only for the current MoShi_SonType. ShuiPing gets sd 2
        // (0 for type 5, 3 for type 6); JiaoCha, SuiJi and ZuHe get sd 0 and sp 3 (ZuHe type 2
        // gets sd 2 and sp 2); ZIDINGYIBianCheng gets sd 0 and sp 3. Each key joins the MoShi
        // constant's string form, the field name and the type number.
        SharedPreferences.Editor edit = getSharedPreferences(shareFileName, Context.MODE_PRIVATE).edit();
        for (int i = 0; i < 5; i++) {
            edit.putInt(MoShi.ShuiPing + "sd" + MoShi_SonType, 2);
        }

        if (MoShi_SonType == 5) {
            edit.putInt(MoShi.ShuiPing + "sd5", 0);
        }
        if (MoShi_SonType == 6) {
            edit.putInt(MoShi.ShuiPing + "sd6", 3);
        }
        for (int i = 0; i < 6; i++) {
            edit.putInt(MoShi.JiaoCha + "sd" + MoShi_SonType, 0);
            edit.putInt(MoShi.JiaoCha + "sp" + MoShi_SonType, 3);
            edit.putInt(MoShi.SuiJi + "sd" + MoShi_SonType, 0);
            edit.putInt(MoShi.SuiJi + "sp" + MoShi_SonType, 3);
            edit.putInt(MoShi.ZuHe + "sd" + MoShi_SonType, 0);
            edit.putInt(MoShi.ZuHe + "sp" + MoShi_SonType, 3);
        }

        if (MoShi_SonType == 2) {
            edit.putInt(MoShi.ZuHe + "sd2", 2);
            edit.putInt(MoShi.ZuHe + "sp2", 2);
        }
        edit.putInt(MoShi.ZIDINGYIBianCheng + "sd" + MoShi_SonType, 0);
        edit.putInt(MoShi.ZIDINGYIBianCheng + "sp" + MoShi_SonType, 3);
        edit.commit();


    }

    /**
     * Writes a full default table of sd, pl, sp and cz values, keyed by MoShi constant, field name
     * and index. The table has six DingDian slots, seven ShuiPing slots (0..4 alike, 5 and 6
     * different), six slots each for JiaoCha, SuiJi and ZuHe, and 100 ZIDINGYIBianCheng slots. For
     * example, DingDian slot 1 gets sd 1, pl 5, sp 30 and cz 40.
     */
    private void setDefaultsharedPreferenceswithoutSJ() {

        SharedPreferences.Editor edit = getSharedPreferences(shareFileName, Context.MODE_PRIVATE).edit();
        final int CS = 5;
//定点
        edit.putInt(MoShi.DingDian + "sd" + 0, 2);
        edit.putInt(MoShi.DingDian + "pl" + 0, 5);
        edit.putInt(MoShi.DingDian + "sp" + 0, 30);
        edit.putInt(MoShi.DingDian + "cz" + 0, 30);
        edit.putInt(MoShi.DingDian + "sd" + 1, 1);
        edit.putInt(MoShi.DingDian + "pl" + 1, 5);
        edit.putInt(MoShi.DingDian + "sp" + 1, 30);
        edit.putInt(MoShi.DingDian + "cz" + 1, 40);
        edit.putInt(MoShi.DingDian + "sd" + 2, 0);
        edit.putInt(MoShi.DingDian + "pl" + 2, 5);
        edit.putInt(MoShi.DingDian + "sp" + 2, 30);
        edit.putInt(MoShi.DingDian + "cz" + 2, 40);
        edit.putInt(MoShi.DingDian + "sd" + 3, 2);
        edit.putInt(MoShi.DingDian + "pl" + 3, 5);
        edit.putInt(MoShi.DingDian + "sp" + 3, 30);
        edit.putInt(MoShi.DingDian + "cz" + 3, 0);
        edit.putInt(MoShi.DingDian + "sd" + 4, 3);
        edit.putInt(MoShi.DingDian + "pl" + 4, 5);
        edit.putInt(MoShi.DingDian + "sp" + 4, 30);
        edit.putInt(MoShi.DingDian + "cz" + 4, 0);
        edit.putInt(MoShi.DingDian + "sd" + 5, 4);
        edit.putInt(MoShi.DingDian + "pl" + 5, 5);
        edit.putInt(MoShi.DingDian + "sp" + 5, 30);
        edit.putInt(MoShi.DingDian + "cz" + 5, 0);


//水平
        for (int i = 0; i < CS; i++) {
            edit.putInt(MoShi.ShuiPing + "sd" + i, 2);
            edit.putInt(MoShi.ShuiPing + "pl" + i, 5);
            edit.putInt(MoShi.ShuiPing + "sp" + i, 1);
            edit.putInt(MoShi.ShuiPing + "cz" + i, 20);
        }
        edit.putInt(MoShi.ShuiPing + "sd5", 0);
        edit.putInt(MoShi.ShuiPing + "pl5", 5);
        edit.putInt(MoShi.ShuiPing + "sp5", 1);
        edit.putInt(MoShi.ShuiPing + "cz5", 40);
        edit.putInt(MoShi.ShuiPing + "sd6", 3);
        edit.putInt(MoShi.ShuiPing + "pl6", 5);
        edit.putInt(MoShi.ShuiPing + "sp6", 1);
        edit.putInt(MoShi.ShuiPing + "cz6", 10);
//交叉
        for (int i = 0; i < 6; i++) {
            edit.putInt(MoShi.JiaoCha + "sd" + i, 0);
            edit.putInt(MoShi.JiaoCha + "pl" + i, 5);
            edit.putInt(MoShi.JiaoCha + "sp" + i, 3);
            edit.putInt(MoShi.JiaoCha + "cz" + i, 1);
//随机
            edit.putInt(MoShi.SuiJi + "sd" + i, 0);
            edit.putInt(MoShi.SuiJi + "pl" + i, 5);
            edit.putInt(MoShi.SuiJi + "sp" + i, 3);
            edit.putInt(MoShi.SuiJi + "cz" + i, 0);


            edit.putInt(MoShi.ZuHe + "sd" + i, 0);
            edit.putInt(MoShi.ZuHe + "pl" + i, 5);
            edit.putInt(MoShi.ZuHe + "sp" + i, 3);
            edit.putInt(MoShi.ZuHe + "cz" + i, 1);

        }

        // Overrides ZuHe slot 2 from the loop with sd 2 and sp 2; pl and cz stay at 5 and 1.
        edit.putInt(MoShi.ZuHe + "sd" + 2, 2);//默认值

        edit.putInt(MoShi.ZuHe + "pl" + 2, 5);//默认值
        edit.putInt(MoShi.ZuHe + "sp" + 2, 2);//默认值
        edit.putInt(MoShi.ZuHe + "cz" + 2, 1);//默认值
        for (int i = 0; i < 100; i++) {//自定义编程
            edit.putInt(MoShi.ZIDINGYIBianCheng + "sd" + i, 0);
            edit.putInt(MoShi.ZIDINGYIBianCheng + "pl" + i, 5);
            edit.putInt(MoShi.ZIDINGYIBianCheng + "sp" + i, 3);
            edit.putInt(MoShi.ZIDINGYIBianCheng + "cz" + i, 1);
        }

        edit.commit();
    }

    private void restZidingyiGridViewQiu(final int i) {

    }

    @Override
    public void ziDingYiLeftOnClick(int sp, boolean kong) {

    }

    @Override
    public void ziDingYiRightOnClick(int cz) {

    }
}
