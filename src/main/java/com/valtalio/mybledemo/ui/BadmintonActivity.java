/*
 * Drives one BLE device from a control screen: it connects to the device passed in the intent,
 * keeps five settings (sd, sp, cz, pl, sj) per mode and sub-type in one SharedPreferences file,
 * and writes command bytes built by Utils. Once notify is on, isreadMoshi walks through startup
 * queries for pause state, mode and battery. Mode buttons pick moShi and MoShi_SonType, load the
 * settings and write a command. The +/- buttons step one setting, commit it and rebuild the shared
 * data array. Custom programs keep the chosen cells of five seven-cell grids as comma lists under
 * ba_weizhi keys.
 */
package com.valtalio.mybledemo.ui;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.valtalio.callback.ZidingyiClickCallback;
import com.valtalio.model.BleDevice;
import com.valtalio.model.ZiDingYiModel;
import com.valtalio.mybledemo.adapter.BadmintonGridViewAdapter;
import com.valtalio.mybledemo.adapter.ListViewAdapter;
import com.valtalio.utils.Ble;
import java.util.ArrayList;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;
import android.widget.Toast;
import com.valtalio.callback.BleConnectCallback;
import com.valtalio.callback.BleNotifyCallback;
import com.valtalio.callback.BleWriteCallback;
import com.valtalio.mybledemo.MyApplication;
import com.valtalio.mybledemo.R;
import com.valtalio.utils.BleLog;
import com.valtalio.utils.ByteUtils;
import com.valtalio.utils.Utils;
import java.util.UUID;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.AdapterView;
import com.valtalio.exception.BleException;
import android.view.ViewGroup;
import android.text.Html;
import org.apache.commons.lang3.StringUtils;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;

/**
 * 羽毛球界面的 代码
 */
public class BadmintonActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {


    /**
     * Five grids of seven cells each. restZidingyiGridViewQiu and saveZiDingYiMoShiData number the
     * 35 cells like this: gridview5 holds 0-6, gridview4 7-13, gridview3 14-20, gridview2 21-27
     * and gridview1 28-34. They are tappable only after the zidingyimoshi button enables them. The
     * other modes disable them and use them to show a pattern.
     */
    private GridView gridview1;
    private GridView gridview2;
    private GridView gridview3;
    private GridView gridview4;
    private GridView gridview5;

    /**
     * Mode buttons. Each has a plain and a _select background.
     * restYaoKongQiALLButtonBgAndShuipingChuizhi and the notify handler put all six back to plain
     * before one is marked, so one is marked at a time.
     */
    private Button suijimoshi;
    //模式按钮
    private Button dingdianmoshi;
    private Button zuhemoshi;
    private Button zidingyimoshi;
    /**
     * Single grid shown for ShuiPing sub-types 0-4, backed by shuiping_gridarrayList and
     * shuipng_gridViewAdapter. Sub-types 5 and 6 hide it and use gridview1 or gridview5 instead.
     */
    private GridView shuiping_gridview;
    private Button shuipingmoshi;
    /**
     * Connecting dialog, shown from initgridView during onCreate. The handler dismisses it 800 ms
     * after a connection state change; onDestroy also dismisses it.
     */
    private ProgressDialog progressDialog;

    /**
     * Holds whichever of the three popups was built last. Each popup method replaces it, so the
     * dismiss calls in the popup button listeners act on the most recent one.
     */
    private PopupWindow popupWindow;
    /**
     * Start/pause button, layout id R.id.pause. Its background and text follow isZanTing:
     * button_control_start with the pause text while running, button_control_start_select with the
     * start1 text while paused.
     */
    private Button startandplay;


    private Button jiaochamoshi;
    long time;

    /**
     * Cell states for gridview1..5, seven Integers each, 0 or 1. The click listeners toggle them,
     * restZidingyiGridViewQiu refills them from a saved ba_weizhi string, and
     * saveZiDingYiMoShiData reads the 1s back. Each change is followed by notifyDataSetChanged on
     * the matching adapter.
     */
    private ArrayList<Integer> gridarrayList1 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList2 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList3 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList4 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList5 = new ArrayList<Integer>();
    /**
     * Scratch list rebuilt by saveZiDingYiMoShiData. It holds the numbers 0-34 of the cells set to
     * 1, in ascending order, before they are joined into the ba_weizhi string.
     */
    private ArrayList<Integer> gridarrayListzidingyiData = new ArrayList<>();

    //自定义编程保存模型
    //自定义
    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<>();
    /**
     * Filled with the ShuiPing column selection for sub-modes 0 to 4.
     */
    //水平模式gridviewadapter
    BadmintonGridViewAdapter shuipng_gridViewAdapter;
    /**
     * Adapters for gridview1..5. Besides redrawing after list changes, the mode code drives them
     * through setShuiPingData, setZuHeData, setJiaoChaData and setSuiJiOrZiDingYiData to show each
     * sub-type's pattern.
     */
    BadmintonGridViewAdapter gridViewAdapter1;
    BadmintonGridViewAdapter gridViewAdapter2;
    BadmintonGridViewAdapter gridViewAdapter3;
    BadmintonGridViewAdapter gridViewAdapter4;
    BadmintonGridViewAdapter gridViewAdapter5;

    /**
     * The string form of this enum value is part of the preference keys, e.g. moShi + "ba_weizhi"
     * + position, so renaming a MoShi constant orphans data already saved under the old name.
     */
    //当前选中的模式
    MoShi moShi = MoShi.NONE;
    //上一个选中的模式
    MoShi last_moShi = MoShi.NONE;

    /**
     * Name of the single preferences file. The sharedPreferences field and the default-writing
     * helpers each open the file by this name, so they all read and write the same keys.
     */
    String shareFileName = "sbas_yumaoqiu";


    //自定义模式列表
    ListViewAdapter listViewAdapter;


    /**
     * Library singleton, set in initData. Every write in this class goes to
     * ble.getConnectedDevices().get(0), not to bleDevice.
     */
    private Ble<BleDevice> ble;
    /**
     * Device read from the intent extra "device" in initData. When it is null no connection is
     * started. setTitleTextView dereferences it and is only reached from the connect callback;
     * onDestroy checks it for null first.
     */
    private BleDevice bleDevice;

    /**
     * Intent extra key. Its value matches the literal "device" that initData reads.
     */
    public static final String EXTRA_TAG = "device";
    private static final String TAG = "DeviceInfoActivity";


    //水平模式  的layout
    LinearLayout shuiping_linearlayout;
    /**
     * Panel holding the custom program list. The zidingyimoshi button shows it and hides
     * yaokongqi_relativelayout; fanhuimoshi swaps them back.
     */
    LinearLayout content_LinearLayout;
    RelativeLayout yaokongqi_relativelayout;
    //定点模式  的layout
    LinearLayout dingdianmoshi_linearlayout;
    /**
     * Holder of the cz +/- buttons. It is removed by the SuiJi button and by the notify handler
     * for SuiJi, JiaoCha and custom replies. restYaoKongQiALLButtonBgAndShuipingChuizhi shows it
     * again for any id other than pause.
     */
    RelativeLayout button_cz_add_sub;

    /**
     * Battery icon and label, looked up at the end of onCreate. The battery reply in the notify
     * handler picks one of seven icons from the level byte.
     */
    ImageView battey_img;
    TextView battey_textview;

    //模式下面的球的动画显示
    ImageView moshi_qiu_imageview;

    /**
     * List of saved custom programs, backed by ziDingYiModelArrayList through listViewAdapter.
     */
    ListView contentlistview;


    //模式名称
    TextView title_textview, fanhuimoshi;
    /**
     * Labels over the middle +/- groups. restYaoKongQiALLButtonBgAndShuipingChuizhi sets them to
     * sp, cz and sd. ShuiPing, ZuHe, SuiJi, JiaoCha and custom mode then relabel some of them with
     * fqs, qc_sd or hc_sd.
     */
    TextView button_mid_shuiping_textview, button_mid_chuizhi_textview;
    TextView button_mid_sudu_textview, cz_textview, add_zidingyibiancheng;

    //加减按钮
    ImageButton button_sd_add, button_cz_add, button_sj_add, button_sp_add, button_pl_add;
    ImageButton button_sd_sub, button_cz_sub, button_sj_sub, button_sp_sub, button_pl_sub;

    /**
     * Readouts filled by setTextView. Which setting each view shows depends on the mode: for
     * JiaoCha, ZuHe and custom mode, cz_textview shows sp+1, sd_textview shows cz and sp_textview
     * shows sd+1.
     */
    TextView sd_textview, sp_textview, pl_textview, xq_textview, ms_textview;
    //设备名称
    TextView device_name;

    /**
     * HTML source strings for those readouts. They are rebuilt on each setTextView call and
     * rendered with Html.fromHtml.
     */
    String sd_textviews, cz_textviews, sp_textviews, pl_textviews, xq_textviews, ms_textviews;


    /**
     * Working copies of the five settings for the current moShi and MoShi_SonType. getSharedData
     * loads them from keys of the form moShi + name + index. The +/- handlers step and commit one
     * of them, and the Utils builders turn them into the data array.
     */
    int current_sharedPreferences_sd;
    int current_sharedPreferences_cz;
    /**
     * sj stays between 1 and 2 under the +/- handlers. After each change setAllSJ copies it to
     * every mode and index, so in practice it is one shared value.
     */
    int current_sharedPreferences_sj;
    //SharedPreferences 数据
    int current_sharedPreferences_sp;
    //代表自定义0、1、2、3..
    int current_sharedPreferences_pl;
    /**
     * Index of the selected sub-mode or custom list entry; grid taps are refused while it is
     * negative.
     */
    //当前选中的各个模式细分类型数据
    int MoShi_SonType = 0;

    //保存的数据key为 =模式+细分模式
    SharedPreferences sharedPreferences = null;

    /**
     * Seven zeros backing the ShuiPing grid adapter. Nothing in this class changes them; the
     * adapter is driven through setShuiPingData.
     */
    private ArrayList<Integer> shuiping_gridarrayList = new ArrayList<Integer>();

    /**
     * Startup step counter for the notify handler: 1 before notify is on, 2 after onNotifySuccess
     * sends the pause-state query, 3 after the mode query, 4 after the battery query, and 5 once
     * the battery reply arrives. Each step waits for a reply it accepts before moving on.
     */
    private int isreadMoshi = 1;
    // The dialog may never have been created, so the handler must tolerate null.
    // Dismisses the progress dialog when any message arrives
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

        }
    };

    TextView chuizhi_textview1, chuizhi_textview2, chuizhi_textview3, chuizhi_textview4, chuizhi_textview5;
    /**
     * Last command built for the current mode and settings. Besides being written right away, it
     * is what the pause button resends on resume. It stays null until a mode command is built, and
     * a resume before then only shows select_moshi.
     */
    byte[] data = null;

    /**
     * True while the device is paused. It is set from the device's reply at startup, toggled by
     * the pause button, and cleared by restYaoKongQiALLButtonBgAndShuipingChuizhi for any other
     * button. The +/- handlers skip their final write while it is true.
     */
    boolean isZanTing = false;


    /**
     * Connection listener, passed to ble.connect in initData and removed with cancelCallback in
     * onDestroy. Notification setup and the startup queries begin in onReady.
     */
    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(BleDevice device) {
            Log.e("DeviceInfoActivity", "onConnectionChanged: "
                    + device.getConnectionState()+Thread.currentThread().getName());
            // Once connected, the device name goes into the title and device_name. bleDevice is
            // non-null here because connect is only called with a non-null device.
            if (device.isConnected()) {
                setTitleTextView(moShi, MoShi_SonType);
            } else if (device.isConnecting()) {

            } else if (device.isDisconnected()) {
            }

            // Posted for every state change, connected or not, so the connecting dialog closes 800
            // ms after a change whatever the outcome.
            handler.sendEmptyMessageDelayed(1, 800);
        }

        @Override
        public void onConnectFailed(BleDevice device, int errorCode) {
            super.onConnectFailed(device, errorCode);
            // Shows the library's error code in a toast; nothing here retries the connection.
            Utils.showToast("连接异常，异常状态码:" + errorCode);
        }

        @Override
        public void onConnectCancel(BleDevice device) {
            super.onConnectCancel(device);
            Log.e("DeviceInfoActivity", "onConnectCancel: " + device.getBleName());
        }

        @Override
        public void onServicesDiscovered(BleDevice device, BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(device, gatt, status);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onReady(BleDevice device) {
            super.onReady(device);
            // Turns on notifications for the device. Every later frame arrives in onChanged below,
            // and onNotifySuccess sends the first startup query.
            ble.enableNotify(device, true, new BleNotifyCallback<BleDevice>() {
                @Override
                public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                    // Every frame is logged and then checked against isreadMoshi. The frame
                    // positions read below are 4, 5, 8, 9 and 10.
                    UUID uuid = characteristic.getUuid();
                    final byte[] recavt = characteristic.getValue();

                    // Each frame is logged twice, once as a byte list and once as hex, before any
                    // decoding.
                    BleLog.e("DeviceInfoActivity", "onChanged==uuid:" + uuid.toString()
                            + "--" + ByteUtils.toStringArray(recavt));
                    BleLog.e("DeviceInfoActivity", "onChanged==data:" + ByteUtils.toHexString(recavt));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            byte model = recavt[8];

                        }
                    });

                    // Checked on every frame, whatever step isreadMoshi is at. When bytes 4 and 5
                    // are 0x05 and 0xAE, the guanji string is shown as a toast. The step logic
                    // below still runs for that frame.
                    if (recavt[4] == 0x05 && recavt[5] == (byte) 0xAE) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyApplication.getInstance(), R.string.guanji, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    // Step 2 expects the reply to read_PauseOrstartmodel. Frames with byte 4 equal
                    // to 0x06 are passed over and leave the step at 2; the first other frame is
                    // taken as the reply.
                    if (isreadMoshi == 2) {
                        if (recavt[4] == 0x06) {

                        } else {
                            // The step advances before the next query is written, so that query's
                            // reply is handled by step 3.
                            isreadMoshi = 3;

                            // Byte 9 equal to 1 marks the device as running: the button shows the
                            // pause text and isZanTing is cleared. Any other value is taken as
                            // paused.
                            if (recavt[9] == 1) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.showToast(R.string.device_state1);
                                        startandplay.setBackgroundResource(R.mipmap.button_control_start);
                                        startandplay.setText(R.string.pause);
                                        isZanTing = false;
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.showToast(R.string.device_state2);
                                        startandplay.setBackgroundResource(R.mipmap.button_control_start_select);
                                        startandplay.setText(R.string.start1);
                                        isZanTing = true;
                                    }
                                });

                            }
                            // Mode query. Its reply is decoded in the step 3 branch below.
                            byte[] data = Utils.read_model();
                            ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    Log.e("DeviceInfoActivity", "onWriteSuccess: ");

                                }

                                @Override
                                public void onWriteFailed(BleDevice device, int errorCode) {
                                    Log.e("DeviceInfoActivity", "onWiteFailed: " + errorCode);

                                }
                            });
                        }
                    } else if (isreadMoshi == 3) {

                        // Only frames with byte 4 equal to 0x05 count as the mode reply. Other
                        // frames leave the step at 3, and the battery query is not sent for them.
                        if (recavt[4] == 0x05) {
                            isreadMoshi = 4;

                            // All six mode buttons go back to their plain backgrounds before the
                            // matching one is marked below.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1);
                                    shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2);
                                    zuhemoshi.setBackgroundResource(R.mipmap.button_control_5);
                                    suijimoshi.setBackgroundResource(R.mipmap.button_control_4);
                                    jiaochamoshi.setBackgroundResource(R.mipmap.button_control_3);
                                    zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6);
                                }
                            });

                            // Byte 9 picks the mode and byte 10 the sub-type: 0xAB DingDian, 0xAD
                            // ShuiPing, 0xA4 ZuHe, 0xA8 or 0xAE SuiJi, 0xAF JiaoCha, 0xAA or 0xA9
                            // custom programming. A value outside this list changes no mode, and
                            // the battery query below is still sent.
                            if (recavt[9] == (byte) 0xAB) {
                                moShi = MoShi.DingDian;
                                // Byte 10 is a signed Java byte, so codes 0x80 and above arrive
                                // here as negative numbers.
                                MoShi_SonType = recavt[10];//子模式编号

                                // The highlight reads moShi when the runnable runs, and it is
                                // skipped while paused, so a paused device shows no mode as
                                // selected.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
                                            if (moShi == moShi.DingDian) {
                                                dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                                            } else if (moShi == moShi.ShuiPing) {
                                                shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                                            } else if (moShi == moShi.ZuHe) {
                                                zuhemoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                                            } else if (moShi == moShi.SuiJi) {
                                                suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                                            } else if (moShi == moShi.JiaoCha) {
                                                jiaochamoshi.setBackgroundResource(R.mipmap.button_control_3_select);
                                            }
                                        }
                                    }
                                });

                                // Loads the five saved settings for the reported mode and
                                // sub-type. The runnables and the command built below use these
                                // values.
                                getSharedData(moShi, MoShi_SonType, true);


                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Shows the single-marker panel and hides every grid, as
                                        // the DingDian button does.
                                        dingdianmoshi_linearlayout.setVisibility(View.VISIBLE);
                                        shuiping_linearlayout.setVisibility(View.GONE);
                                        gridview1.setVisibility(View.GONE);
                                        gridview2.setVisibility(View.GONE);
                                        gridview3.setVisibility(View.GONE);
                                        gridview4.setVisibility(View.GONE);
                                        gridview5.setVisibility(View.GONE);
                                        setTextView(moShi, MoShi_SonType);

                                        title_textview.setText(getResources().getString(R.string.dingdianmoshi));

                                        // Holds the bottom edge b of moshi_qiu_imageview. The top
                                        // margin is b/2 + (b/2)/5*2 - b/20 with integer division.
                                        // For b = 400 that is 200 + 80 - 20 = 260 pixels. Before
                                        // layout, b is 0 and so is the margin.
                                        int widthPixels = moshi_qiu_imageview.getBottom();

                                        ImageView imageView1 = new ImageView(BadmintonActivity.this);
                                        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                                        param1.setMargins(0, widthPixels / 2 + (widthPixels / 2) / 5 * 2 - widthPixels / 20, 0, 0);
                                        imageView1.setBackgroundResource(R.mipmap.badminton_select);
                                        imageView1.setLayoutParams(param1);

                                        // Clearing first keeps a single marker in the panel
                                        // however often the mode is reported or selected.
                                        dingdianmoshi_linearlayout.removeAllViews();
                                        dingdianmoshi_linearlayout.addView(imageView1);


                                    }
                                });
                                // The DingDian builder takes sp, cz, sd, pl, sj and a constant 1.
                                // The other builders put the sub-type first instead.
                                data = Utils.badminton_dingdianmodel(current_sharedPreferences_sp,
                                        current_sharedPreferences_cz, current_sharedPreferences_sd,
                                        current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                            } else if (recavt[9] == (byte) 0xAD) {
                                // ShuiPing reply: the same highlight and load as DingDian, then
                                // sub-type specific grid setup.
                                moShi = MoShi.ShuiPing;
                                MoShi_SonType = recavt[10];//子模式编号

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
                                            if (moShi == moShi.DingDian) {
                                                dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                                            } else if (moShi == moShi.ShuiPing) {
                                                shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                                            } else if (moShi == moShi.ZuHe) {
                                                zuhemoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                                            } else if (moShi == moShi.SuiJi) {
                                                suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                                            } else if (moShi == moShi.JiaoCha) {
                                                jiaochamoshi.setBackgroundResource(R.mipmap.button_control_3_select);
                                            }
                                        }
                                    }
                                });


                                getSharedData(moShi, MoShi_SonType, true);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                                        shuiping_linearlayout.setVisibility(View.VISIBLE);
                                        gridview1.setVisibility(View.GONE);
                                        gridview2.setVisibility(View.GONE);
                                        gridview3.setVisibility(View.GONE);
                                        gridview4.setVisibility(View.GONE);
                                        gridview5.setVisibility(View.GONE);
                                        setTextView(moShi, MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.shuipingmoshi));
                                        // ShuiPing relabels only the shuiping group, to fqs.
                                        button_mid_shuiping_textview.setText(R.string.fqs);
                                        // ShuiPing sub-types 0-4 mark cells of shuiping_gridview:
                                        // 0 all seven, 1 cells 0 and 6, 2 cells 1 and 5, 3 cells 2
                                        // and 4, 4 cells 0, 3 and 6. Sub-types 5 and 6 are handled
                                        // in the next runnable.
                                        if (MoShi_SonType == 0) {
                                            shuipng_gridViewAdapter.setShuiPingData(0, 1, 2, 3, 4, 5, 6);
                                        } else if (MoShi_SonType == 1) {
                                            shuipng_gridViewAdapter.setShuiPingData(0, 6);
                                        } else if (MoShi_SonType == 2) {
                                            shuipng_gridViewAdapter.setShuiPingData(1, 5);
                                        } else if (MoShi_SonType == 3) {
                                            shuipng_gridViewAdapter.setShuiPingData(2, 4);
                                        } else if (MoShi_SonType == 4) {
                                            shuipng_gridViewAdapter.setShuiPingData(0, 3, 6);
                                        }

                                    }
                                });
                                //下面是显示的UI
                                runOnUiThread(new Runnable() {
                                    // Runs after the runnable above, so its visibility settings
                                    // win. Sub-types 0-4 keep shuiping_gridview, 5 shows all seven
                                    // cells of gridview1 and 6 all seven of gridview5.
                                    @Override
                                    public void run() {

                                        if (MoShi_SonType == 0) {
                                            shuiping_gridview.setVisibility(View.VISIBLE);
                                            gridview1.setVisibility(View.INVISIBLE);
                                            gridview5.setVisibility(View.INVISIBLE);
                                            shuipng_gridViewAdapter.setShuiPingData(0, 1, 2, 3, 4, 5, 6);
                                        } else if (MoShi_SonType == 1) {
                                            shuiping_gridview.setVisibility(View.VISIBLE);
                                            gridview1.setVisibility(View.INVISIBLE);
                                            gridview5.setVisibility(View.INVISIBLE);
                                            shuipng_gridViewAdapter.setShuiPingData(0, 6);
                                        } else if (MoShi_SonType == 2) {
                                            shuiping_gridview.setVisibility(View.VISIBLE);
                                            gridview1.setVisibility(View.INVISIBLE);
                                            gridview5.setVisibility(View.INVISIBLE);
                                            shuipng_gridViewAdapter.setShuiPingData(1, 5);
                                        } else if (MoShi_SonType == 3) {
                                            shuiping_gridview.setVisibility(View.VISIBLE);
                                            gridview1.setVisibility(View.INVISIBLE);
                                            gridview5.setVisibility(View.INVISIBLE);
                                            shuipng_gridViewAdapter.setShuiPingData(2, 4);
                                        } else if (MoShi_SonType == 4) {
                                            shuiping_gridview.setVisibility(View.VISIBLE);
                                            gridview1.setVisibility(View.INVISIBLE);
                                            gridview5.setVisibility(View.INVISIBLE);
                                            shuipng_gridViewAdapter.setShuiPingData(0, 3, 6);
                                        } else if (MoShi_SonType == 5) {
                                            shuiping_gridview.setVisibility(View.INVISIBLE);
                                            gridview1.setVisibility(View.VISIBLE);
                                            gridview5.setVisibility(View.INVISIBLE);
                                            gridViewAdapter1.setShuiPingData(0, 1, 2, 3, 4, 5, 6);
                                        } else if (MoShi_SonType == 6) {
                                            shuiping_gridview.setVisibility(View.INVISIBLE);
                                            gridview1.setVisibility(View.INVISIBLE);
                                            gridview2.setVisibility(View.INVISIBLE);
                                            gridview3.setVisibility(View.INVISIBLE);
                                            gridview4.setVisibility(View.INVISIBLE);
                                            gridview5.setVisibility(View.VISIBLE);
                                            gridViewAdapter5.setShuiPingData(0, 1, 2, 3, 4, 5, 6);
                                        }


                                    }
                                });


                                // ShuiPing builder order: sub-type, cz, sd, pl, sj, sp.
                                data = Utils.badminton_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz,
                                        current_sharedPreferences_sd,
                                        current_sharedPreferences_pl,
                                        current_sharedPreferences_sj,
                                        current_sharedPreferences_sp);

                            } else if (recavt[9] == (byte) 0xA4) {
                                // ZuHe reply: the same highlight and load, then the ZuHe labels
                                // and grid patterns.
                                moShi = MoShi.ZuHe;
                                MoShi_SonType = recavt[10];//子模式编号

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
                                            if (moShi == moShi.DingDian) {
                                                dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                                            } else if (moShi == moShi.ShuiPing) {
                                                shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                                            } else if (moShi == moShi.ZuHe) {
                                                zuhemoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                                            } else if (moShi == moShi.SuiJi) {
                                                suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                                            } else if (moShi == moShi.JiaoCha) {
                                                jiaochamoshi.setBackgroundResource(R.mipmap.button_control_3_select);
                                            }
                                        }
                                    }
                                });

                                getSharedData(moShi, MoShi_SonType, true);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                                        shuiping_linearlayout.setVisibility(View.GONE);

                                        // ZuHe relabels the middle groups: chuizhi gets fqs, sudu
                                        // gets qc_sd and shuiping gets hc_sd.
                                        button_mid_chuizhi_textview.setText(R.string.fqs);
                                        button_mid_sudu_textview.setText(R.string.qc_sd);
                                        button_mid_shuiping_textview.setText(R.string.hc_sd);
                                        title_textview.setText(getResources().getString(R.string.zuhemoshi));
                                        Utils.showToast(R.string.zuhemoshi);
                                        button_mid_chuizhi_textview.setText(R.string.fqs);
                                        button_mid_sudu_textview.setText(R.string.qc_sd);
                                        button_mid_shuiping_textview.setText(R.string.hc_sd);

                                        setTextView(moShi, MoShi_SonType);

                                        // All five grids are shown but disabled, so they only
                                        // display the sub-type pattern and taps never reach the
                                        // toggle listeners.
                                        gridview1.setVisibility(View.VISIBLE);
                                        gridview2.setVisibility(View.VISIBLE);
                                        gridview3.setVisibility(View.VISIBLE);
                                        gridview4.setVisibility(View.VISIBLE);
                                        gridview5.setVisibility(View.VISIBLE);

                                        gridview1.setClickable(false);
                                        gridview1.setPressed(false);
                                        gridview1.setEnabled(false);// 失效

                                        gridview2.setClickable(false);
                                        gridview2.setPressed(false);
                                        gridview2.setEnabled(false);// 失效
                                        gridview3.setClickable(false);
                                        gridview3.setPressed(false);
                                        gridview3.setEnabled(false);// 失效
                                        gridview4.setClickable(false);
                                        gridview4.setEnabled(false);// 失效
                                        gridview4.setPressed(false);

                                        gridview5.setEnabled(false);// 失效
                                        gridview5.setClickable(false);
                                        gridview5.setPressed(false);

                                        gridview5.setEnabled(false);// 失效

                                    }
                                });

                                //下面是显示的UI
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        gridview1.setVisibility(View.VISIBLE);
                                        gridview2.setVisibility(View.VISIBLE);
                                        gridview3.setVisibility(View.VISIBLE);
                                        gridview4.setVisibility(View.VISIBLE);
                                        gridview5.setVisibility(View.VISIBLE);

                                        gridview1.setClickable(false);
                                        gridview1.setPressed(false);
                                        gridview1.setEnabled(false);// 失效

                                        gridview2.setClickable(false);
                                        gridview2.setPressed(false);
                                        gridview2.setEnabled(false);// 失效
                                        gridview3.setClickable(false);
                                        gridview3.setPressed(false);
                                        gridview3.setEnabled(false);// 失效
                                        gridview4.setClickable(false);
                                        gridview4.setPressed(false);
                                        gridview4.setEnabled(false);// 失效

                                        gridview5.setEnabled(false);// 失效
                                        gridview5.setClickable(false);
                                        gridview5.setPressed(false);

                                        gridview5.setEnabled(false);// 失效

                                        // ZuHe patterns per sub-type. 0 marks cells 0 and 6 in
                                        // gridview1 and gridview5. 1 marks them in gridview1 and
                                        // gridview3. 2 marks them in gridview3 and gridview5. 3
                                        // marks cell 3 in gridview1 and gridview5. The other grids
                                        // are passed -1.
                                        if (MoShi_SonType == 0) {
                                            gridViewAdapter1.setZuHeData(0, 6);
                                            gridViewAdapter2.setZuHeData(-1);
                                            gridViewAdapter3.setZuHeData(-1);
                                            gridViewAdapter4.setZuHeData(-1);
                                            gridViewAdapter5.setZuHeData(0, 6);
                                        } else if (MoShi_SonType == 1) {
                                            gridViewAdapter1.setZuHeData(0, 6);
                                            gridViewAdapter2.setZuHeData(-1);
                                            gridViewAdapter3.setZuHeData(0, 6);
                                            gridViewAdapter4.setZuHeData(-1);
                                            gridViewAdapter5.setZuHeData(-1);
                                        } else if (MoShi_SonType == 2) {
                                            gridViewAdapter1.setZuHeData(-1);
                                            gridViewAdapter2.setZuHeData(-1);
                                            gridViewAdapter3.setZuHeData(0, 6);
                                            gridViewAdapter4.setZuHeData(-1);
                                            gridViewAdapter5.setZuHeData(0, 6);
                                        } else if (MoShi_SonType == 3) {
                                            gridViewAdapter1.setZuHeData(3);
                                            gridViewAdapter2.setZuHeData(-1);
                                            gridViewAdapter3.setZuHeData(-1);
                                            gridViewAdapter4.setZuHeData(-1);
                                            gridViewAdapter5.setZuHeData(3);
                                        }
                                    }
                                });

                                // ZuHe builder order: sub-type, sd, sp, pl, sj, cz.
                                data = Utils.badminton_zuhemodel(MoShi_SonType, current_sharedPreferences_sd,
                                        current_sharedPreferences_sp,
                                        current_sharedPreferences_pl,
                                        current_sharedPreferences_sj,
                                        current_sharedPreferences_cz);


                            } else if (recavt[9] == (byte) 0xA8 || recavt[9] == (byte) 0xAE) {
                                // Two codes map to SuiJi, and both are handled the same way.
                                moShi = MoShi.SuiJi;
                                MoShi_SonType = recavt[10];//子模式编号

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
                                            if (moShi == moShi.DingDian) {
                                                dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                                            } else if (moShi == moShi.ShuiPing) {
                                                shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                                            } else if (moShi == moShi.ZuHe) {
                                                zuhemoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                                            } else if (moShi == moShi.SuiJi) {
                                                suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                                            } else if (moShi == moShi.JiaoCha) {
                                                jiaochamoshi.setBackgroundResource(R.mipmap.button_control_3_select);
                                            }
                                        }

                                    }
                                });


                                getSharedData(moShi, MoShi_SonType, true);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // SuiJi reply: both panels are hidden and the grids are
                                        // set up as the SuiJi button sets them.
                                        shuiping_linearlayout.setVisibility(View.GONE);
                                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                                        Utils.showToast(R.string.suijimoshi);

                                        // Grids 1, 3 and 5 are shown. Grids 2 and 4 are INVISIBLE
                                        // rather than GONE, so the three visible rows keep their
                                        // places in the layout.
                                        gridview1.setVisibility(View.VISIBLE);
                                        gridview2.setVisibility(View.INVISIBLE);
                                        gridview3.setVisibility(View.VISIBLE);
                                        gridview4.setVisibility(View.INVISIBLE);
                                        gridview5.setVisibility(View.VISIBLE);

                                        // All five adapters are switched to the SuiJi display with
                                        // true; the custom button passes false.
                                        gridViewAdapter1.setSuiJiOrZiDingYiData(true);
                                        gridViewAdapter2.setSuiJiOrZiDingYiData(true);
                                        gridViewAdapter3.setSuiJiOrZiDingYiData(true);
                                        gridViewAdapter4.setSuiJiOrZiDingYiData(true);
                                        gridViewAdapter5.setSuiJiOrZiDingYiData(true);

                                        gridview1.setClickable(false);
                                        gridview1.setPressed(false);
                                        gridview1.setEnabled(false);// 失效

                                        gridview2.setClickable(false);
                                        gridview2.setPressed(false);
                                        gridview2.setEnabled(false);// 失效
                                        gridview3.setClickable(false);
                                        gridview3.setPressed(false);
                                        gridview3.setEnabled(false);// 失效
                                        gridview4.setClickable(false);
                                        gridview4.setPressed(false);
                                        gridview4.setEnabled(false);// 失效

                                        gridview5.setEnabled(false);// 失效
                                        gridview5.setClickable(false);
                                        gridview5.setPressed(false);

                                        gridview5.setEnabled(false);// 失效

                                    }
                                });


                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // SuiJi has no cz control: the readout is hidden and the
                                        // +/- holder removed from the layout.
                                        cz_textview.setVisibility(View.INVISIBLE);
                                        button_cz_add_sub.setVisibility(View.GONE);
                                        button_mid_sudu_textview.setText(R.string.qc_sd);
                                        button_mid_shuiping_textview.setText(R.string.hc_sd);

                                    }
                                });


                                // SuiJi builder: sub-type, sd, sp, pl, sj, and a constant 1 in the
                                // slot the other builders use for cz.
                                data = Utils.badminton_suijimodel(MoShi_SonType, current_sharedPreferences_sd,
                                        current_sharedPreferences_sp,
                                        current_sharedPreferences_pl,
                                        current_sharedPreferences_sj,
                                        1);
                            } else if (recavt[9] == (byte) 0xAF) {
                                moShi = MoShi.JiaoCha;
                                MoShi_SonType = recavt[10];//子模式编号

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
                                            if (moShi == moShi.DingDian) {
                                                dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                                            } else if (moShi == moShi.ShuiPing) {
                                                shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                                            } else if (moShi == moShi.ZuHe) {
                                                zuhemoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                                            } else if (moShi == moShi.SuiJi) {
                                                suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                                            } else if (moShi == moShi.JiaoCha) {
                                                jiaochamoshi.setBackgroundResource(R.mipmap.button_control_3_select);
                                            }
                                        }
                                    }
                                });

                                getSharedData(moShi, MoShi_SonType, true);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        shuiping_linearlayout.setVisibility(View.GONE);
                                        dingdianmoshi_linearlayout.setVisibility(View.GONE);

                                        // As for ZuHe, all five grids are shown and disabled, so
                                        // they only display the pattern.
                                        gridview1.setVisibility(View.VISIBLE);
                                        gridview2.setVisibility(View.VISIBLE);
                                        gridview3.setVisibility(View.VISIBLE);
                                        gridview4.setVisibility(View.VISIBLE);
                                        gridview5.setVisibility(View.VISIBLE);

                                        gridViewAdapter1.setSuiJiOrZiDingYiData(true);
                                        gridViewAdapter2.setSuiJiOrZiDingYiData(true);
                                        gridViewAdapter3.setSuiJiOrZiDingYiData(true);
                                        gridViewAdapter4.setSuiJiOrZiDingYiData(true);
                                        gridViewAdapter5.setSuiJiOrZiDingYiData(true);

                                        gridview1.setClickable(false);
                                        gridview1.setPressed(false);
                                        gridview1.setEnabled(false);// 失效

                                        gridview2.setClickable(false);
                                        gridview2.setPressed(false);
                                        gridview2.setEnabled(false);// 失效
                                        gridview3.setClickable(false);
                                        gridview3.setPressed(false);
                                        gridview3.setEnabled(false);// 失效
                                        gridview4.setClickable(false);
                                        gridview4.setPressed(false);
                                        gridview4.setEnabled(false);// 失效

                                        gridview5.setEnabled(false);// 失效
                                        gridview5.setClickable(false);
                                        gridview5.setPressed(false);

                                        gridview5.setEnabled(false);// 失效

                                        setTextView(moShi, MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.jiaochamoshi));

                                        // The JiaoCha reply removes the cz +/- holder. The JiaoCha
                                        // button leaves it shown, because its reset call makes it
                                        // visible.
                                        button_cz_add_sub.setVisibility(View.GONE);
                                        button_mid_shuiping_textview.setText(R.string.fqs);


                                        // JiaoCha marks one cell in gridview1 and one in gridview5
                                        // per sub-type. As (grid1, grid5): 0 is (3, 0), 1 is (0,
                                        // 3), 2 is (6, 3), 3 is (3, 6), 4 is (6, 0), 5 is (0, 6).
                                        // Grids 2-4 are passed -1. The JiaoCha button uses the
                                        // same table.
                                        if (MoShi_SonType == 0) {
                                            gridViewAdapter1.setJiaoChaData(3);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter3.setJiaoChaData(-1);
                                            gridViewAdapter4.setJiaoChaData(-1);
                                            gridViewAdapter5.setJiaoChaData(0);
                                        } else if (MoShi_SonType == 1) {
                                            gridViewAdapter1.setJiaoChaData(0);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter3.setJiaoChaData(-1);
                                            gridViewAdapter4.setJiaoChaData(-1);
                                            gridViewAdapter5.setJiaoChaData(3);
                                        } else if (MoShi_SonType == 3) {
                                            gridViewAdapter1.setJiaoChaData(3);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter3.setJiaoChaData(-1);
                                            gridViewAdapter4.setJiaoChaData(-1);
                                            gridViewAdapter5.setJiaoChaData(6);
                                        } else if (MoShi_SonType == 2) {
                                            gridViewAdapter1.setJiaoChaData(6);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter3.setJiaoChaData(-1);
                                            gridViewAdapter4.setJiaoChaData(-1);
                                            gridViewAdapter5.setJiaoChaData(3);
                                        } else if (MoShi_SonType == 5) {
                                            gridViewAdapter1.setJiaoChaData(0);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter3.setJiaoChaData(-1);
                                            gridViewAdapter4.setJiaoChaData(-1);
                                            gridViewAdapter5.setJiaoChaData(6);
                                        } else if (MoShi_SonType == 4) {
                                            gridViewAdapter1.setJiaoChaData(6);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter3.setJiaoChaData(-1);
                                            gridViewAdapter4.setJiaoChaData(-1);
                                            gridViewAdapter5.setJiaoChaData(0);
                                        }
                                    }
                                });


                                // JiaoCha builder order matches ZuHe: sub-type, sd, sp, pl, sj,
                                // cz.
                                data = Utils.badminton_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd,
                                        current_sharedPreferences_sp,
                                        current_sharedPreferences_pl,
                                        current_sharedPreferences_sj,
                                        current_sharedPreferences_cz);

                            } else if (recavt[9] == (byte) 0xAA || recavt[9] == (byte) 0xA9) {
                                // Either code marks a custom program. Byte 10 becomes the index
                                // used in the ba_weizhi key when the grids are rebuilt below.
                                moShi = MoShi.ZIDINGYIBianCheng;
                                MoShi_SonType = recavt[10];//子模式编号

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
                                            if (moShi == moShi.DingDian) {
                                                dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                                            } else if (moShi == moShi.ShuiPing) {
                                                shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                                            } else if (moShi == moShi.ZuHe) {
                                                zuhemoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                                            } else if (moShi == moShi.SuiJi) {
                                                suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                                            } else if (moShi == moShi.JiaoCha) {
                                                jiaochamoshi.setBackgroundResource(R.mipmap.button_control_3_select);
                                            } else if (moShi == moShi.ZIDINGYIBianCheng) {
                                                zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6_select);
                                            }
                                        }
                                    }
                                });


                                // The two-argument overload loads by the MoShi_SonType field. That
                                // field was just set from byte 10, so the reported index is used.
                                getSharedData(moShi, MoShi_SonType);
                                // While paused, only the readouts change. The title, labels,
                                // controls and grids are left as they were.
                                if (!isZanTing) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Readouts are refreshed first, so they show the
                                            // loaded program settings.
                                            setTextView(moShi, MoShi_SonType);
                                            title_textview.setText(getResources().getString(R.string.zidingyimoshi));

                                            // change show view
                                            button_mid_shuiping_textview.setText(R.string.fqs);
                                            // Custom replies hide the cz readout and its holder;
                                            // the custom button shows them instead.
                                            cz_textview.setVisibility(View.INVISIBLE);
                                            button_cz_add_sub.setVisibility(View.GONE);
                                            gridview1.setVisibility(View.VISIBLE);
                                            gridview2.setVisibility(View.VISIBLE);
                                            gridview3.setVisibility(View.VISIBLE);
                                            gridview4.setVisibility(View.VISIBLE);
                                            gridview5.setVisibility(View.VISIBLE);

                                            // Rebuilds all five grids from the cells saved under
                                            // ba_weizhi for the reported index. An index with no
                                            // saved string leaves every cell at 0.
                                            restZidingyiGridViewQiu(MoShi_SonType);
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            setTextView(moShi, MoShi_SonType);
                                        }
                                    });
                                }


                            }

                            // The battery query follows any accepted mode reply, whether or not
                            // byte 9 matched a mode. Its reply is handled at step 4.
                            byte[] readBattery = Utils.read_Battery();
                            ble.write(ble.getConnectedDevices().get(0), readBattery, new BleWriteCallback<BleDevice>() {
                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                                }

                                @Override
                                public void onWriteFailed(BleDevice device, int errorCode) {
                                    Log.e("DeviceInfoActivity", "onWiteFailed: " + errorCode);
                                }
                            });
                        }

                    } else if (isreadMoshi == 4) {

                        // Step 4 waits for a frame whose byte 8 is 0xC1. Other frames leave the
                        // step at 4.
                        if (recavt[8] == (byte) 0xC1) {

                            // 设置电量显示
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() { // recavt[9] 是当前电量
                                    battey_textview.setText(getString(R.string.battery));
                                    // Byte 9 is the level, compared as a signed byte: above 90
                                    // gives battey01, above 75 battey02, above 60 battey03, above
                                    // 45 battey04, above 30 battey05, above 15 battey06, else
                                    // battey07. For 80 the second branch wins. A byte of 0x80 or
                                    // more is negative and shows battey07.
                                    if (recavt[9] > 90) {
                                        battey_img.setBackgroundResource(R.mipmap.battey01);
                                    } else if (recavt[9] > 75) {
                                        battey_img.setBackgroundResource(R.mipmap.battey02);
                                    } else if (recavt[9] > 60) {
                                        battey_img.setBackgroundResource(R.mipmap.battey03);
                                    } else if (recavt[9] > 45) {
                                        battey_img.setBackgroundResource(R.mipmap.battey04);
                                    } else if (recavt[9] > 30) {
                                        battey_img.setBackgroundResource(R.mipmap.battey05);
                                    } else if (recavt[9] > 15) {
                                        battey_img.setBackgroundResource(R.mipmap.battey06);
                                    } else {
                                        battey_img.setBackgroundResource(R.mipmap.battey07);
                                    }
                                }
                            });
                            // Ends the startup sequence. From here on, frames only reach the else
                            // branch below.
                            isreadMoshi = 5;
                        }


                    } else {
                        // Reached in step 1 and step 5. A frame that arrives before
                        // onNotifySuccess also moves the step to 5, and onNotifySuccess then sends
                        // no query because it only acts in step 1.
                        isreadMoshi = 5;
                    }
                }

                @Override
                public void onNotifySuccess(BleDevice device) {
                    super.onNotifySuccess(device);
                    BleLog.e("DeviceInfoActivity", "onNotifySuccess: " + device.getBleName());
                    if (isreadMoshi == 1) {
                        isreadMoshi = 2;
                        // Pause-state query. Its reply is handled by the step 2 branch of
                        // onChanged.
                        byte[] data = Utils.read_PauseOrstartmodel();
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int errorCode) {
                                Log.e("DeviceInfoActivity", "onWiteFailed: " + errorCode);
                            }
                        });
                    }
                }
            });

        }
    };
    /**
     * Edit flag for the custom list, set from ziDingYiLeftOnClick and by the popup buttons.
     */
    boolean isBianJi = false;

    /**
     * sharedPreferences is opened first because initZidingYiView and initData read it.
     * initgridView shows the connecting dialog before initData starts the connection. The battery
     * views are looked up after the connect call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badminton);
        sharedPreferences = getSharedPreferences(shareFileName, Context.MODE_PRIVATE);
        initgridView();
        initMoshi();
        initMoshiTextView();
        initMoShiSonButton();
        initZidingYiView();
        initData();
        initMp3();
        // Screen size is only logged.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        Log.i("tag", displayMetrics.widthPixels + "=" + displayMetrics.heightPixels);
        //设置默认的共享数据
        setDefaultsharedPreferences();
        // Battery views are looked up last. The notify handler only touches them at step 4 of the
        // startup sequence.
        battey_textview = (TextView) findViewById(R.id.battey_textview);
        battey_img = (ImageView) findViewById(R.id.battey_img);
    }
    /**
     * Builds the custom list from zidingyicount and the zidingyiname<i> strings, falling back to
     * dianjiyunx when a name is missing. Every entry starts with BianJi set to true.
     */
    private void initZidingYiView() {
        contentlistview = (ListView) findViewById(R.id.contentlistview);
        content_LinearLayout = (LinearLayout) findViewById(R.id.content_LinearLayout);
        int zidingyicount = sharedPreferences.getInt("zidingyicount", 0);
        for (int i = 0; i < zidingyicount; i++) {
            ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
            ziDingYiModel.setBianJi(true);
            ziDingYiModel.setName(sharedPreferences.getString("zidingyiname" + i,getResources().getString(R.string.dianjiyunx)));
            ziDingYiModelArrayList.add(ziDingYiModel);
        }
        listViewAdapter = new ListViewAdapter(BadmintonActivity.this, ziDingYiModelArrayList, this);
        contentlistview.setAdapter(listViewAdapter);
        // Selecting an entry makes it the current index even when it has no saved cells. In that
        // case only a toast is shown and nothing is written.
        contentlistview.setOnItemClickListener((parent, view, position, id) -> {
            MoShi_SonType = position;
            // The key uses the current moShi, so an entry only finds its cells while moShi matches
            // the mode they were saved under.
            String weizhi = sharedPreferences.getString(moShi + "ba_weizhi" + position, "");
            if ("".equals(weizhi)) {
                Utils.showToast(R.string.select_zidingyi_moshi);
                return;
            }else {
                // Loads the program's saved settings into the fields before the command is built.
                getSharedData(moShi, position, false);
                // The grids show the program's saved cells, replacing whatever was tapped before.
                restZidingyiGridViewQiu(position);
                setTextView(moShi, MoShi_SonType);
                byte[] bytes = null;
                if (!"".equals(weizhi)) {
                    // A saved string such as "3,10,30" becomes the bytes {3, 10, 30}; a single
                    // number becomes a one-byte array. Cell numbers run 0-34, so each fits in a
                    // byte.
                    if (weizhi.contains(",")) {
                        String[] split = weizhi.split(",");
                        bytes = new byte[split.length];
                        for (int i = 0; i < split.length; i++) {
                            bytes[i] = (byte) Integer.parseInt(split[i]);
                        }
                    } else {
                        bytes = new byte[1];
                        bytes[0] = (byte) Integer.parseInt(weizhi);
                    }
                }
                // The custom builder takes sd, sp, pl, sj, cz and the cell bytes. This write is
                // not gated by isZanTing.
                byte[] badminton_zidingyimodel = Utils.badminton_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz, bytes);
                data = badminton_zidingyimodel;
                // This callback overrides a different pair of methods from the other writes in
                // this class, and both bodies are empty.
                ble.write(ble.getConnectedDevices().get(0), badminton_zidingyimodel, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite, BleDevice data) {

                    }

                    @Override
                    public void onWriteFailure(BleException exception) {

                    }
                });
            }
        });
    }
    /**
     * Finds the ten +/- buttons. All of them route to onClick, which tells them apart by id.
     */
    private void initMoShiSonButton() {
        yaokongqi_relativelayout = (RelativeLayout) findViewById(R.id.yaokongqi_relativelayout);
        button_pl_add = (ImageButton) findViewById(R.id.button_pl_add);
        button_pl_sub = (ImageButton) findViewById(R.id.button_pl_sub);
        button_sd_add = (ImageButton) findViewById(R.id.button_sd_add);
        button_sd_sub = (ImageButton) findViewById(R.id.button_sd_sub);
        button_sp_add = (ImageButton) findViewById(R.id.button_sp_add);
        button_sp_sub = (ImageButton) findViewById(R.id.button_sp_sub);
        button_cz_add = (ImageButton) findViewById(R.id.button_cz_add);
        button_cz_sub = (ImageButton) findViewById(R.id.button_cz_sub);
        button_sj_add = (ImageButton) findViewById(R.id.button_sj_add);
        button_sj_sub = (ImageButton) findViewById(R.id.button_sj_sub);
        button_pl_add.setOnClickListener(this);
        button_pl_sub.setOnClickListener(this);

        button_sd_add.setOnClickListener(this);
        button_sd_sub.setOnClickListener(this);

        button_sp_add.setOnClickListener(this);
        button_sp_sub.setOnClickListener(this);

        button_cz_add.setOnClickListener(this);
        button_cz_sub.setOnClickListener(this);

        button_sj_add.setOnClickListener(this);
        button_sj_sub.setOnClickListener(this);

    }

    /**
     * Finds the readouts and labels used by setTextView. The return and add text views also act as
     * buttons.
     */
    private void initMoshiTextView() {
        fanhuimoshi = (TextView) findViewById(R.id.fanhuimoshi);
        fanhuimoshi.setOnClickListener(this);
        add_zidingyibiancheng = (TextView) findViewById(R.id.add_zidingyibiancheng);
        add_zidingyibiancheng.setOnClickListener(this);
        //自定义编程下面的显示
        device_name = (TextView) findViewById(R.id.device_name);
        sd_textview = (TextView) findViewById(R.id.sd_textview);
        pl_textview = (TextView) findViewById(R.id.pl_textview);
        ms_textview = (TextView) findViewById(R.id.ms_textview);
        sp_textview = (TextView) findViewById(R.id.sp_textview);
        cz_textview = (TextView) findViewById(R.id.cz_textview);
        xq_textview = (TextView) findViewById(R.id.xq_textview);
        button_mid_shuiping_textview = (TextView) findViewById(R.id.button_mid_shuiping_textview);

        button_mid_chuizhi_textview = (TextView) findViewById(R.id.button_mid_chuizhi_textview);
        button_mid_sudu_textview = (TextView) findViewById(R.id.button_mid_sudu_textview);
    }

    /**
     * Finds the mode-area views and routes the six mode buttons and the pause button to onClick.
     */
    private void initMoshi() {
        dingdianmoshi_linearlayout = (LinearLayout) findViewById(R.id.dingdianmoshi_linearlayout);
        shuiping_linearlayout = (LinearLayout) findViewById(R.id.shuiping_linearlayout);
        button_cz_add_sub = (RelativeLayout) findViewById(R.id.button_cz_add_sub);
        moshi_qiu_imageview = (ImageView) findViewById(R.id.moshi_qiu_imageview);
        dingdianmoshi = (Button) findViewById(R.id.dingdianmoshi);
        dingdianmoshi.setOnClickListener(this);

        shuipingmoshi = (Button) findViewById(R.id.shuipingmoshi);
        shuipingmoshi.setOnClickListener(this);

        zuhemoshi = (Button) findViewById(R.id.zuhemoshi);
        zuhemoshi.setOnClickListener(this);

        suijimoshi = (Button) findViewById(R.id.suijimoshi);
        suijimoshi.setOnClickListener(this);

        jiaochamoshi = (Button) findViewById(R.id.jiaochamoshi);
        jiaochamoshi.setOnClickListener(this);

        zidingyimoshi = (Button) findViewById(R.id.zidingyimoshi);
        zidingyimoshi.setOnClickListener(this);

        // The start/pause button has layout id pause. onClick and
        // restYaoKongQiALLButtonBgAndShuipingChuizhi compare against R.id.pause.
        startandplay = (Button) findViewById(R.id.pause);
        startandplay.setOnClickListener(this);
    }

    /**
     * Loads the settings for the initial mode and sub-type, then connects. With no device extra it
     * stops before connect, so no connection callback runs.
     */
    private void initData() {
        title_textview = (TextView) findViewById(R.id.title_textview);
        getSharedData(moShi, MoShi_SonType);
        ble = Ble.getInstance();
        // getParcelableExtra returns null when the extra is missing, which the check below
        // handles.
        bleDevice = getIntent().getParcelableExtra("device");
        if (bleDevice == null)
            return;
        //连接
        ble.connect(bleDevice, connectCallback);
    }



    /**
     * Shows the connecting dialog, then builds the five custom grids and the ShuiPing grid, each
     * seeded with seven zeros. The five custom grids start hidden, and a mode choice shows the
     * ones it uses.
     */
    private void initgridView() {
        //弹窗显示连接设备
        progressDialog = ProgressDialog.show(BadmintonActivity.this, "", "正在努力连接");
        gridview1 = (GridView) findViewById(R.id.gridview1);
        // One boxed zero is added seven times to each list. Integer objects are immutable, and
        // toggling replaces entries rather than changing them.
        Integer integer = 0;
        for (int i = 0; i < 7; i++) {
            gridarrayList1.add(integer);
        }
        gridViewAdapter1 = new BadmintonGridViewAdapter(this, R.layout.badmintongrid_item, gridarrayList1);
        gridview1.setAdapter(gridViewAdapter1);
        gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are refused while MoShi_SonType is negative, which the custom button sets
                // until a program is picked from the list.
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                // Toggles by replacing the entry at the same position, which keeps the list at
                // seven. [0,0,0,0,0,0,0] tapped at 2 gives [0,0,1,0,0,0,0], and a second tap
                // restores it. The change is only stored when the program is saved.
                if (gridarrayList1.get(position) == 0) {
                    gridarrayList1.remove(position);
                    gridarrayList1.add(position, 1);
                } else {
                    gridarrayList1.remove(position);
                    gridarrayList1.add(position, 0);
                }
                gridViewAdapter1.notifyDataSetChanged();
            }
        });

        gridview2 = (GridView) findViewById(R.id.gridview2);
        for (int i = 0; i < 7; i++) {
            gridarrayList2.add(integer);
        }
        gridViewAdapter2 = new BadmintonGridViewAdapter(this, R.layout.badmintongrid_item, gridarrayList2);
        gridview2.setAdapter(gridViewAdapter2);
        // Same toggle for gridview2, whose cells save as 21-27.
        gridview2.setOnItemClickListener((parent, view, position, id) -> {
            if (MoShi_SonType < 0) {
                Utils.showToast(R.string.select_zidingyi_moshi);
                return;
            }
            if (gridarrayList2.get(position) == 0) {
                gridarrayList2.remove(position);
                gridarrayList2.add(position, 1);
            } else {
                gridarrayList2.remove(position);
                gridarrayList2.add(position, 0);
            }
            gridViewAdapter2.notifyDataSetChanged();
        });

        gridview3 = (GridView) findViewById(R.id.gridview3);
        for (int i = 0; i < 7; i++) {
            gridarrayList3.add(integer);
        }
        gridViewAdapter3 = new BadmintonGridViewAdapter(this, R.layout.badmintongrid_item, gridarrayList3);
        gridview3.setAdapter(gridViewAdapter3);
        // Same toggle for gridview3, whose cells save as 14-20.
        gridview3.setOnItemClickListener((parent, view, position, id) -> {
            if (MoShi_SonType < 0) {
                Utils.showToast(R.string.select_zidingyi_moshi);
                return;
            }
            if (gridarrayList3.get(position) == 0) {
                gridarrayList3.remove(position);
                gridarrayList3.add(position, 1);
            } else {
                gridarrayList3.remove(position);
                gridarrayList3.add(position, 0);
            }
            gridViewAdapter3.notifyDataSetChanged();
        });

        gridview4 = (GridView) findViewById(R.id.gridview4);
        for (int i = 0; i < 7; i++) {
            gridarrayList4.add(integer);
        }
        gridViewAdapter4 = new BadmintonGridViewAdapter(this, R.layout.badmintongrid_item, gridarrayList4);
        gridview4.setAdapter(gridViewAdapter4);
        // Same toggle for gridview4, whose cells save as 7-13.
        gridview4.setOnItemClickListener((parent, view, position, id) -> {
            if (MoShi_SonType < 0) {
                Utils.showToast(R.string.select_zidingyi_moshi);
                return;
            }
            if (gridarrayList4.get(position) == 0) {
                gridarrayList4.remove(position);
                gridarrayList4.add(position, 1);

            } else {
                gridarrayList4.remove(position);
                gridarrayList4.add(position, 0);
            }
            gridViewAdapter4.notifyDataSetChanged();
        });

        gridview5 = (GridView) findViewById(R.id.gridview5);
        for (int i = 0; i < 7; i++) {
            gridarrayList5.add(integer);
        }
        gridViewAdapter5 = new BadmintonGridViewAdapter(this, R.layout.badmintongrid_item, gridarrayList5);
        gridview5.setAdapter(gridViewAdapter5);
        // Same toggle for gridview5, whose cells save as 0-6, the lowest numbers in a saved list.
        gridview5.setOnItemClickListener((parent, view, position, id) -> {
            if (MoShi_SonType < 0) {
                Utils.showToast(R.string.select_zidingyi_moshi);
                return;
            }
            if (gridarrayList5.get(position) == 0) {
                gridarrayList5.remove(position);
                gridarrayList5.add(position, 1);
            } else {
                gridarrayList5.remove(position);
                gridarrayList5.add(position, 0);
            }
            gridViewAdapter5.notifyDataSetChanged();
        });

        gridview1.setVisibility(View.GONE);
        gridview2.setVisibility(View.GONE);
        gridview3.setVisibility(View.GONE);
        gridview4.setVisibility(View.GONE);
        gridview5.setVisibility(View.GONE);


        //水平模式的gridview
        shuiping_gridview = (GridView) findViewById(R.id.shuiping_gridview);

        for (int i = 0; i < 7; i++) {
            shuiping_gridarrayList.add(integer);
        }
        // This adapter gets an extra true argument, unlike the five custom-grid adapters.
        shuipng_gridViewAdapter = new BadmintonGridViewAdapter(this, R.layout.badmintongrid_item, shuiping_gridarrayList, true);
        shuiping_gridview.setAdapter(shuipng_gridViewAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the screen; onDestroy then releases the connection.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an attempt still in progress or disconnects an open link. A device in neither
        // state is left alone.
        if (bleDevice != null) {
            if (bleDevice.isConnecting()) {
                ble.cancelConnecting(bleDevice);
            } else if (bleDevice.isConnected()) {
                ble.disconnect(bleDevice);
            }
        }
        // Removing the callback keeps later connection events from reaching this finished
        // activity.
        ble.cancelCallback(connectCallback);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The +/- cases share one order: require a mode, load the saved values, step and clamp one
     * value, commit it, rebuild data, then write unless paused. Mode buttons pick the sub-type
     * instead and write whether or not paused. With no connected device, the mode, +/- and pause
     * buttons only show that no device is connected.
     */
    @Override
    public void onClick(View v) {
        // The return, custom and add-program buttons work without a device because none of them
        // writes to it. With no device connected, every other id stops here.
        if (ble.getConnectedDevices().isEmpty() && v.getId() != R.id.fanhuimoshi && v.getId() != R.id.zidingyimoshi
                && v.getId() != R.id.add_zidingyibiancheng) {
            Utils.showToast(R.string.twodevies1);
            return;
        }
        switch (v.getId()) {
            //单点模式
            case R.id.dingdianmoshi:
                // The mode buttons share a shape: reset and mark the button, choose the sub-type,
                // load the settings, build data and write it.
                Utils.showToast(R.string.dingdianmoshi);
                // onClick runs on the UI thread, so runOnUiThread runs this at once, before the
                // state changes below. The reset also clears isZanTing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //单点模式布局
                        dingdianmoshi_linearlayout.setVisibility(View.VISIBLE);
                        shuiping_linearlayout.setVisibility(View.GONE);

                        gridview1.setVisibility(View.GONE);
                        gridview2.setVisibility(View.GONE);
                        gridview3.setVisibility(View.GONE);
                        gridview4.setVisibility(View.GONE);
                        gridview5.setVisibility(View.GONE);
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                    }
                });
                {
                    // Tapping the current mode again advances the sub-type, wrapping at the limit.
                    // DingDian's limit is 1, so it stays at 0. Switching in from another mode
                    // starts at 0 and rewrites every mode's sd, pl, sp and cz defaults, replacing
                    // earlier +/- changes.
                    last_moShi = moShi;
                    moShi = MoShi.DingDian;
                    if (last_moShi == moShi) {
                        MoShi_SonType++;
                        if (MoShi_SonType >= 1) {
                            MoShi_SonType = 0;
                        }
                    } else {
                        MoShi_SonType = 0;
                        setDefaultsharedPreferenceswithoutSJ();
                    }
                    title_textview.setText(getResources().getString(R.string.dingdianmoshi));
                }
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                data = Utils.badminton_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                // This write is not gated by isZanTing. The reset above already cleared it, so the
                // device is treated as running.
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                    }
                });
                // Same marker placement as in the notify path. getBottom is read at click time,
                // after layout.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int qiu_imageview_bottom = moshi_qiu_imageview.getBottom();
                        ImageView imageView = new ImageView(BadmintonActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, qiu_imageview_bottom / 2 + qiu_imageview_bottom / 2 / 5 * 2 - qiu_imageview_bottom / 20, 0, 0);
                        imageView.setBackgroundResource(R.mipmap.badminton_select);
                        imageView.setLayoutParams(layoutParams);
                        dingdianmoshi_linearlayout.removeAllViews();
                        dingdianmoshi_linearlayout.addView(imageView);
                    }
                });
                break;
            //水平模式

            case R.id.shuipingmoshi:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                        shuiping_linearlayout.setVisibility(View.VISIBLE);

                        Utils.showToast(R.string.shuipingmoshi);
                        gridview1.setVisibility(View.GONE);
                        gridview2.setVisibility(View.GONE);
                        gridview3.setVisibility(View.GONE);
                        gridview4.setVisibility(View.GONE);
                        gridview5.setVisibility(View.GONE);
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_shuiping_textview.setText(R.string.fqs);
                        shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                    }
                });
                {
                    // ShuiPing cycles through sub-types 0..6. From 6 the increment gives 7, which
                    // wraps to 0.
                    last_moShi = moShi;
                    moShi = MoShi.ShuiPing;
                    if (last_moShi == moShi) {
                        MoShi_SonType++;
                        if (MoShi_SonType >= 7) {
                            MoShi_SonType = 0;
                        }
                    } else {
                        MoShi_SonType = 0;
                        setDefaultsharedPreferenceswithoutSJ();
                    }
                    title_textview.setText(getResources().getString(R.string.shuipingmoshi));
                }
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                data = Utils.badminton_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_sp);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                    }
                });
                // Runs at once on the UI thread with the sub-type chosen above. The mapping
                // matches the ShuiPing reply in the notify handler.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (MoShi_SonType == 0) {
                            shuiping_gridview.setVisibility(View.VISIBLE);
                            gridview1.setVisibility(View.INVISIBLE);
                            gridview5.setVisibility(View.INVISIBLE);
                            shuipng_gridViewAdapter.setShuiPingData(0, 1, 2, 3, 4, 5, 6);
                        }  else if (MoShi_SonType == 1) {
                            shuiping_gridview.setVisibility(View.VISIBLE);
                            gridview1.setVisibility(View.INVISIBLE);
                            gridview5.setVisibility(View.INVISIBLE);
                            shuipng_gridViewAdapter.setShuiPingData(0, 6);
                        }  else if (MoShi_SonType == 2) {
                            shuiping_gridview.setVisibility(View.VISIBLE);
                            gridview1.setVisibility(View.INVISIBLE);
                            gridview5.setVisibility(View.INVISIBLE);
                            shuipng_gridViewAdapter.setShuiPingData(1, 5);
                        }  else if (MoShi_SonType == 3) {
                            shuiping_gridview.setVisibility(View.VISIBLE);
                            gridview1.setVisibility(View.INVISIBLE);
                            gridview5.setVisibility(View.INVISIBLE);
                            shuipng_gridViewAdapter.setShuiPingData(2, 4);
                        }  else if (MoShi_SonType == 4) {
                            shuiping_gridview.setVisibility(View.VISIBLE);
                            gridview1.setVisibility(View.INVISIBLE);
                            gridview5.setVisibility(View.INVISIBLE);
                            shuipng_gridViewAdapter.setShuiPingData(0, 3, 6);
                        } else if (MoShi_SonType == 5) {
                            shuiping_gridview.setVisibility(View.INVISIBLE);
                            gridview1.setVisibility(View.VISIBLE);
                            gridview5.setVisibility(View.INVISIBLE);
                            gridViewAdapter1.setShuiPingData(0, 1, 2, 3, 4, 5, 6);
                        } else if (MoShi_SonType == 6) {
                            shuiping_gridview.setVisibility(View.INVISIBLE);
                            gridview1.setVisibility(View.INVISIBLE);
                            gridview2.setVisibility(View.INVISIBLE);
                            gridview3.setVisibility(View.INVISIBLE);
                            gridview4.setVisibility(View.INVISIBLE);
                            gridview5.setVisibility(View.VISIBLE);
                            gridViewAdapter5.setShuiPingData(0, 1, 2,3,4,5,6);
                        }
                    }
                });
                break;
            //组合模式
            case R.id.zuhemoshi:

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                        shuiping_linearlayout.setVisibility(View.GONE);

                        Utils.showToast(R.string.zuhemoshi);
                        gridview1.setVisibility(View.GONE);
                        gridview2.setVisibility(View.GONE);
                        gridview3.setVisibility(View.GONE);
                        gridview4.setVisibility(View.GONE);
                        gridview5.setVisibility(View.GONE);
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_chuizhi_textview.setText(R.string.fqs);
                        button_mid_sudu_textview.setText(R.string.qc_sd);
                        button_mid_shuiping_textview.setText(R.string.hc_sd);
                        zuhemoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                    }
                });
                {
                    // ZuHe cycles through sub-types 0..3.
                    last_moShi = moShi;
                    moShi = MoShi.ZuHe;
                    if (last_moShi == moShi) {
                        MoShi_SonType++;
                        if (MoShi_SonType >= 4) {
                            MoShi_SonType = 0;
                        }
                    } else {
                        MoShi_SonType = 0;
                        setDefaultsharedPreferenceswithoutSJ();
                    }
                    title_textview.setText(getResources().getString(R.string.zuhemoshi));
                }
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                data = Utils.badminton_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        gridview1.setVisibility(View.VISIBLE);
                        gridview2.setVisibility(View.VISIBLE);
                        gridview3.setVisibility(View.VISIBLE);
                        gridview4.setVisibility(View.VISIBLE);
                        gridview5.setVisibility(View.VISIBLE);
                    }
                });
                // The grids are disabled here on the UI thread, so the shown grids only display
                // the pattern.
                gridview1.setClickable(false);
                gridview1.setPressed(false);
                gridview1.setEnabled(false);
                gridview2.setClickable(false);
                gridview2.setPressed(false);
                gridview2.setEnabled(false);
                gridview3.setClickable(false);
                gridview3.setPressed(false);
                gridview3.setEnabled(false);
                gridview4.setClickable(false);
                gridview4.setPressed(false);
                gridview4.setEnabled(false);
                gridview5.setEnabled(false);
                gridview5.setClickable(false);
                gridview5.setPressed(false);
                gridview5.setEnabled(false);

                // Same ZuHe pattern table as the notify handler.
                if (MoShi_SonType == 0) {
                    gridViewAdapter1.setZuHeData(0, 6);
                    gridViewAdapter2.setZuHeData(-1);
                    gridViewAdapter3.setZuHeData(-1);
                    gridViewAdapter4.setZuHeData(-1);
                    gridViewAdapter5.setZuHeData(0, 6);
                } else if (MoShi_SonType == 1) {
                    gridViewAdapter1.setZuHeData(0, 6);
                    gridViewAdapter2.setZuHeData(-1);
                    gridViewAdapter3.setZuHeData(0, 6);
                    gridViewAdapter4.setZuHeData(-1);
                    gridViewAdapter5.setZuHeData(-1);
                } else if (MoShi_SonType == 2) {
                    gridViewAdapter1.setZuHeData(-1);
                    gridViewAdapter2.setZuHeData(-1);
                    gridViewAdapter3.setZuHeData(0, 6);
                    gridViewAdapter4.setZuHeData(-1);
                    gridViewAdapter5.setZuHeData(0, 6);
                } else if (MoShi_SonType == 3) {
                    gridViewAdapter1.setZuHeData(3);
                    gridViewAdapter2.setZuHeData(-1);
                    gridViewAdapter3.setZuHeData(-1);
                    gridViewAdapter4.setZuHeData(-1);
                    gridViewAdapter5.setZuHeData(3);
                }
                break;
            //随机模式
            case R.id.suijimoshi:
                // Grids and adapters are set up before the mode state changes. The second runnable
                // resets the buttons first, so its hiding of cz and its relabels are not undone.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                        shuiping_linearlayout.setVisibility(View.GONE);

                        Utils.showToast(R.string.suijimoshi);
                        gridview1.setVisibility(View.VISIBLE);
                        gridview2.setVisibility(View.INVISIBLE);
                        gridview3.setVisibility(View.VISIBLE);
                        gridview4.setVisibility(View.INVISIBLE);
                        gridview5.setVisibility(View.VISIBLE);


                        gridViewAdapter1.setSuiJiOrZiDingYiData(true);
                        gridViewAdapter2.setSuiJiOrZiDingYiData(true);
                        gridViewAdapter3.setSuiJiOrZiDingYiData(true);
                        gridViewAdapter4.setSuiJiOrZiDingYiData(true);
                        gridViewAdapter5.setSuiJiOrZiDingYiData(true);
                        gridview1.setClickable(false);
                        gridview1.setPressed(false);
                        gridview1.setEnabled(false);
                        gridview2.setClickable(false);
                        gridview2.setPressed(false);
                        gridview2.setEnabled(false);
                        gridview3.setClickable(false);
                        gridview3.setPressed(false);
                        gridview3.setEnabled(false);
                        gridview4.setClickable(false);
                        gridview4.setPressed(false);
                        gridview4.setEnabled(false);
                        gridview5.setEnabled(false);
                        gridview5.setClickable(false);
                        gridview5.setPressed(false);
                        gridview5.setEnabled(false);
                    }
                });
                // The reset shows cz_textview and the cz holder again. The next two lines hide
                // them for SuiJi, so their order after the reset matters.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        cz_textview.setVisibility(View.INVISIBLE);
                        button_cz_add_sub.setVisibility(View.GONE);
                        button_mid_sudu_textview.setText(R.string.qc_sd);
                        button_mid_shuiping_textview.setText(R.string.hc_sd);
                        suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                    }
                });
                {
                    // SuiJi has one sub-type, so repeated taps keep 0.
                    last_moShi = moShi;
                    moShi = MoShi.SuiJi;
                    if (last_moShi == moShi) {
                        MoShi_SonType++;
                        if (MoShi_SonType >= 1) {
                            MoShi_SonType = 0;
                        }
                    } else {
                        MoShi_SonType = 0;
                        setDefaultsharedPreferenceswithoutSJ();
                    }
                    title_textview.setText(getResources().getString(R.string.suijimoshi));
                }

                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                data = Utils.badminton_suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                    }
                });
                break;
            //校查模式
            case R.id.jiaochamoshi:

                Utils.showToast(R.string.jiaochamoshi);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shuiping_linearlayout.setVisibility(View.GONE);
                        dingdianmoshi_linearlayout.setVisibility(View.GONE);

                        gridview1.setVisibility(View.VISIBLE);
                        gridview2.setVisibility(View.VISIBLE);
                        gridview3.setVisibility(View.VISIBLE);
                        gridview4.setVisibility(View.VISIBLE);
                        gridview5.setVisibility(View.VISIBLE);
                    }
                });

                // These adapter and grid calls run directly on the UI thread, after the visibility
                // runnable above has already run.
                gridViewAdapter1.setSuiJiOrZiDingYiData(true);
                gridViewAdapter2.setSuiJiOrZiDingYiData(true);
                gridViewAdapter3.setSuiJiOrZiDingYiData(true);
                gridViewAdapter4.setSuiJiOrZiDingYiData(true);
                gridViewAdapter5.setSuiJiOrZiDingYiData(true);
                gridview1.setClickable(false);
                gridview1.setPressed(false);
                gridview1.setEnabled(false);
                gridview2.setClickable(false);
                gridview2.setPressed(false);
                gridview2.setEnabled(false);
                gridview3.setClickable(false);
                gridview3.setPressed(false);
                gridview3.setEnabled(false);
                gridview4.setClickable(false);
                gridview4.setPressed(false);
                gridview4.setEnabled(false);
                gridview5.setEnabled(false);
                gridview5.setClickable(false);
                gridview5.setPressed(false);
                gridview5.setEnabled(false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_sudu_textview.setText(R.string.qc_sd);
                        button_mid_shuiping_textview.setText(R.string.hc_sd);
                        button_mid_chuizhi_textview.setText(R.string.fqs);
                        jiaochamoshi.setBackgroundResource(R.mipmap.button_control_3_select);
                    }
                });
                {
                    // JiaoCha cycles through sub-types 0..5.
                    last_moShi = moShi;
                    moShi = MoShi.JiaoCha;
                    if (last_moShi == moShi) {
                        MoShi_SonType++;
                        if (MoShi_SonType >= 6) {
                            MoShi_SonType = 0;
                        }
                    } else {
                        MoShi_SonType = 0;
                        setDefaultsharedPreferenceswithoutSJ();
                    }
                    title_textview.setText(getResources().getString(R.string.jiaochamoshi));
                }
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                data = Utils.badminton_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                    }
                });
                // Pattern table matching the notify handler's, with the branches in a different
                // order.
                if (MoShi_SonType == 3) {
                    gridViewAdapter1.setJiaoChaData(3);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(6);
                } else if (MoShi_SonType == 2) {
                    gridViewAdapter1.setJiaoChaData(6);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(3);
                } else if (MoShi_SonType == 5) {
                    gridViewAdapter1.setJiaoChaData(0);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(6);
                } else if (MoShi_SonType == 4) {
                    gridViewAdapter1.setJiaoChaData(6);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(0);
                } else if (MoShi_SonType == 0) {
                    gridViewAdapter1.setJiaoChaData(3);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(0);
                } else if (MoShi_SonType == 1) {
                    gridViewAdapter1.setJiaoChaData(0);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(3);
                }
                time = System.currentTimeMillis();
                break;


            //自定义程序按钮
            case R.id.zidingyimoshi:
                // Defaults for all modes are rewritten on every tap of this button, including
                // repeated taps.
                setDefaultsharedPreferenceswithoutSJ();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shuiping_linearlayout.setVisibility(View.GONE);
                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                    }
                });
                Utils.showToast(R.string.zidingyimoshi);

                //读取保存的自定义程序个数
                int zidingyicount = sharedPreferences.getInt("zidingyicount" + "", 0);

                {

                    // The list is rebuilt from preferences each time. A missing name falls back to
                    // a numbered string, not to the dianjiyunx text used in initZidingYiView.
                    ziDingYiModelArrayList.clear();
                    //加载保存的自定义模式名字字符串
                    for (int i = 0; i < zidingyicount; i++) {
                        ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
                        ziDingYiModel.setBianJi(true);
                        String name = sharedPreferences.getString("zidingyiname" + i, "自定义程序" + (i + 1));
                        ziDingYiModel.setName(name);
                        ziDingYiModelArrayList.add(ziDingYiModel);
                    }
                    listViewAdapter.notifyDataSetChanged();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        gridview1.setVisibility(View.VISIBLE);
                        gridview2.setVisibility(View.INVISIBLE);
                        gridview3.setVisibility(View.VISIBLE);
                        gridview4.setVisibility(View.INVISIBLE);
                        gridview5.setVisibility(View.VISIBLE);

                    }
                });
                // Custom mode is the one mode where the grids are enabled, so taps reach the
                // toggle listeners.
                gridViewAdapter1.setSuiJiOrZiDingYiData(false);
                gridViewAdapter2.setSuiJiOrZiDingYiData(false);
                gridViewAdapter3.setSuiJiOrZiDingYiData(false);
                gridViewAdapter4.setSuiJiOrZiDingYiData(false);
                gridViewAdapter5.setSuiJiOrZiDingYiData(false);
                gridview1.setClickable(true);
                gridview1.setPressed(true);
                gridview1.setEnabled(true);
                gridview2.setClickable(true);
                gridview2.setPressed(true);
                gridview2.setEnabled(true);
                gridview3.setClickable(true);
                gridview3.setPressed(true);
                gridview3.setEnabled(true);
                gridview4.setClickable(true);
                gridview4.setPressed(true);
                gridview4.setEnabled(true);
                gridview5.setClickable(true);
                gridview5.setPressed(true);
                gridview5.setEnabled(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_chuizhi_textview.setText(R.string.fqs);
                        cz_textview.setVisibility(View.VISIBLE);
                        button_cz_add_sub.setVisibility(View.VISIBLE);
                        zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6_select);
                        button_mid_sudu_textview.setText(R.string.qc_sd);
                        button_mid_shuiping_textview.setText(R.string.hc_sd);
                        // The control panel gives way to the program list; fanhuimoshi brings it
                        // back.
                        yaokongqi_relativelayout.setVisibility(View.GONE);
                        content_LinearLayout.setVisibility(View.VISIBLE);

                    }
                });
                {
                    // Entering from another mode sets the sub-type to -1, so grid taps and most
                    // +/- buttons are refused until a list entry is chosen. A repeat tap turns -1
                    // into 0 and then keeps 0.
                    last_moShi = moShi;
                    moShi = MoShi.ZIDINGYIBianCheng;
                    if (last_moShi == moShi) {
                        MoShi_SonType++;
                        if (MoShi_SonType >= 1) {
                            MoShi_SonType = 0;
                        }
                    } else {
                        MoShi_SonType = -1;
                    }
                    title_textview.setText(getResources().getString(R.string.zidingyimoshi));
                }
                // With -1 this reads keys ending in -1. Unless something has stored them, all five
                // settings become 1.
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                break;


            //自定义程序提交
            case R.id.add_zidingyibiancheng:
                // Appends a program. The count goes up by one and the new index is count-1, so
                // with two saved programs the new one uses index 2.
                Utils.showToast(R.string.add_zidingyi_baocun_suuces);
                int count = sharedPreferences.getInt("zidingyicount", 0) + 1;
                // The count is committed on its own, before the per-index values below.
                sharedPreferences.edit().putInt("zidingyicount", count).commit();

                //公式为  count-1  保存自定义序号
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // New programs start with sd 0, pl 5, sp 3, cz 1 and the current sj. No ba_weizhi
                // string is stored, so the program has no cells until it is saved from the grids.
                editor.putInt(MoShi.ZIDINGYIBianCheng + "sd" + (count - 1), 0);
                editor.putInt(MoShi.ZIDINGYIBianCheng + "pl" + (count - 1), 5);
                editor.putInt(MoShi.ZIDINGYIBianCheng + "sp" + (count - 1), 3);
                editor.putInt(MoShi.ZIDINGYIBianCheng + "cz" + (count - 1), 1);
                editor.putInt(MoShi.ZIDINGYIBianCheng + "sj" + (count - 1), current_sharedPreferences_sj);
                editor.putString("zidingyiname" + (count - 1), getResources().getString(R.string.zidingyimoshi) + (getResources().getString(R.string.dianjiyunx)));
                //直接使用commit 会返回boolean  apply不会返回boolean
                editor.commit();

                // The list is rebuilt from preferences, so it shows the new entry with its default
                // name.
                ziDingYiModelArrayList.clear();
                //加载保存的自定义模式名字字符串
                for (int i = 0; i < count; i++) {
                    ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
                    ziDingYiModel.setBianJi(true);
                    String name = sharedPreferences.getString("zidingyiname" + i, getResources().getString(R.string.zidingyimoshi) + (getResources().getString(R.string.dianjiyunx)));
                    ziDingYiModel.setName(name);
                    ziDingYiModelArrayList.add(ziDingYiModel);
                }
                listViewAdapter.notifyDataSetChanged();
                break;

            // sp upper limits: DingDian 60, ShuiPing 10, and 5 for ZuHe, SuiJi, JiaoCha and custom
            // mode, lowered to 4 when sj is 1 or 2. For ZuHe with sp 4 and sj 1: 4+1 = 5 is held
            // at 5, then lowered to 4 with a toast.
            case R.id.button_sp_add:
                // Refused before any mode has been chosen.
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                // Refused while custom mode has no program picked.
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                // Reloads the five settings from preferences, so the step starts from the stored
                // value rather than from whatever an earlier load left in the fields.
                getSharedData(moShi, MoShi_SonType);
                //单点模式
                if (moShi == MoShi.DingDian) {

                    // For DingDian, 60 + 1 = 61 is put back to 60.
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 61) {
                        current_sharedPreferences_sp = 60;
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.badminton_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                    //组合模式
                } else if (moShi == MoShi.ZuHe) {

                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 5) {
                        current_sharedPreferences_sp = 5;
                    }
                    if (current_sharedPreferences_sj == 1) {
                        if (current_sharedPreferences_sp >= 4) {
                            current_sharedPreferences_sp = 4;
                            Utils.showToast(getResources().getString(R.string.sjduiyingsd) + current_sharedPreferences_sp);
                        }
                    } else if (current_sharedPreferences_sj == 2) {
                        if (current_sharedPreferences_sp >= 4) {
                            current_sharedPreferences_sp = 4;
                            Utils.showToast(getResources().getString(R.string.sjduiyingsd) + current_sharedPreferences_sp);
                        }
                    } else {
                        if (current_sharedPreferences_sp >= 5) {
                            current_sharedPreferences_sp = 5;
                        }
                    }


                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.badminton_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //水平模式
                } else if (moShi == MoShi.ShuiPing) {

                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 10) {
                        current_sharedPreferences_sp = 10;
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.badminton_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_sp);

                    //随机模式
                } else if (moShi == MoShi.SuiJi) {

                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 5) {
                        current_sharedPreferences_sp = 5;
                    }
                    if (current_sharedPreferences_sj == 1) {
                        if (current_sharedPreferences_sp >= 4) {
                            current_sharedPreferences_sp = 4;
                        }
                    } else if (current_sharedPreferences_sj == 2) {
                        if (current_sharedPreferences_sp >= 4) {
                            current_sharedPreferences_sp = 4;
                        }
                    } else {
                        if (current_sharedPreferences_sp >= 5) {
                            current_sharedPreferences_sp = 5;
                        }
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.badminton_suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                    //校查模式
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 5) {
                        current_sharedPreferences_sp = 5;
                    }
                    if (current_sharedPreferences_sj == 1) {
                        if (current_sharedPreferences_sp >= 4) {
                            current_sharedPreferences_sp = 4;
                        }
                    } else if (current_sharedPreferences_sj == 2) {
                        if (current_sharedPreferences_sp >= 4) {
                            current_sharedPreferences_sp = 4;
                        }
                    } else {
                        if (current_sharedPreferences_sp >= 5) {
                            current_sharedPreferences_sp = 5;
                        }
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.badminton_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //自定义编程模式
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 5) {
                        current_sharedPreferences_sp = 5;
                    }
                    if (current_sharedPreferences_sj == 1) {
                        if (current_sharedPreferences_sp >= 4) {
                            current_sharedPreferences_sp = 4;
                        }
                    } else if (current_sharedPreferences_sj == 2) {
                        if (current_sharedPreferences_sp >= 4) {
                            current_sharedPreferences_sp = 4;
                        }
                    } else {
                        if (current_sharedPreferences_sp >= 5) {
                            current_sharedPreferences_sp = 5;
                        }
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    // The new sp is committed before this check, so it is kept even when no cells
                    // are saved and nothing is written.
                    String ba_weizhi = sharedPreferences.getString(moShi + "ba_weizhi" + MoShi_SonType, "");
                    //ba_weizhi 为空时，未选择任何自定义编程模式
                    if ("".equals(ba_weizhi)) {
                        Utils.showToast(R.string.select_zidingyi_moshi);
                        return;
                    }

                    {
                        //1、重新加载保存的自定义程序上次选中的对应颜色
                        getSharedData(moShi, MoShi_SonType, false);
                        // Redraws the grids from the saved cells, so the display matches what is
                        // sent.
                        restZidingyiGridViewQiu(MoShi_SonType);
                        setTextView(moShi, MoShi_SonType);
                        byte[] bytes = null;
                        // Always true here, because the empty case returned above.
                        if (!"".equals(ba_weizhi)) {
                            //如果  有逗号隔开依次输出
                            if (ba_weizhi.contains(",")) {
                                // Each comma-separated cell number becomes one byte, in the saved
                                // ascending order.
                                String[] split = ba_weizhi.split(",");
                                bytes = new byte[split.length];
                                for (int i = 0; i < split.length; i++) {
                                    bytes[i] = (byte) Integer.parseInt(split[i]);
                                }
                            } else {
                                //如果没有逗号,就显示一个
                                bytes = new byte[1];
                                int anInt = Integer.parseInt(ba_weizhi);
                                bytes[0] = (byte) anInt;
                            }
                        }
                        //2、并发送数据过去
                        data = Utils.badminton_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz, bytes);
                        // In ZIDINGYIBianCheng this write happens even while isZanTing is set.
                        // The write after the if-chain skips this mode.
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                            }
                        });

                    }
                }
                // The readouts show the new value whether or not a write follows.
                setTextView(moShi, MoShi_SonType);
                // Custom mode already wrote above. The other modes write only while running; a
                // paused device gets the same data when it is resumed.
                if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }

                break;
            // sp lower limits: 0 for every mode, raised to 2 when sj is 1 in ZuHe, SuiJi, JiaoCha
            // and custom mode. For ZuHe with sp 3 and sj 1: 3-1 = 2 meets <= 2, so the toast shows
            // 2 even though nothing was raised.
            case R.id.button_sp_sub:

                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                //单点模式
                if (moShi == MoShi.DingDian) {

                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 0) {
                        current_sharedPreferences_sp = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.badminton_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                    //组合模式
                } else if (moShi == MoShi.ZuHe) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 0) {
                        current_sharedPreferences_sp = 0;
                    }
                    if (current_sharedPreferences_sj == 1) {
                        if (current_sharedPreferences_sp <= 2) {
                            current_sharedPreferences_sp = 2;
                            Utils.showToast(getResources().getString(R.string.sjduiyingsd1) + current_sharedPreferences_sp);
                        }
                    } else if (current_sharedPreferences_sj == 2) {
                        // ZuHe with sj 2 also holds sp at 4 or below when stepping down.
                        if (current_sharedPreferences_sp >= 4) {
                            current_sharedPreferences_sp = 4;
                        }
                        if (current_sharedPreferences_sp <= 0) {
                            current_sharedPreferences_sp = 0;
                        }
                    } else {
                        if (current_sharedPreferences_sp < 0) {
                            current_sharedPreferences_sp = 0;
                        }
                    }


                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.badminton_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //水平模式
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 0) {
                        current_sharedPreferences_sp = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.badminton_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_sp);

                    //随机模式
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 0) {
                        current_sharedPreferences_sp = 0;
                    }
                    if (current_sharedPreferences_sj == 1) {
                        if (current_sharedPreferences_sp <= 2) {
                            current_sharedPreferences_sp = 2;
                            Utils.showToast(getResources().getString(R.string.sjduiyingsd1) + current_sharedPreferences_sp);
                        }
                    } else if (current_sharedPreferences_sj == 2) {
                        if (current_sharedPreferences_sp < 0) {
                            current_sharedPreferences_sp = 0;
                        }
                    } else {
                        if (current_sharedPreferences_sp < 0) {
                            current_sharedPreferences_sp = 0;
                        }
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.badminton_suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                    //校查模式
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 0) {
                        current_sharedPreferences_sp = 0;
                    }
                    if (current_sharedPreferences_sj == 1) {
                        // JiaoCha uses < 2, so the toast only appears when the value was actually
                        // raised.
                        if (current_sharedPreferences_sp < 2) {
                            current_sharedPreferences_sp = 2;
                            Utils.showToast(getResources().getString(R.string.sjduiyingsd1) + current_sharedPreferences_sp);
                        }
                    } else if (current_sharedPreferences_sj == 2) {
                        if (current_sharedPreferences_sp < 0) {
                            current_sharedPreferences_sp = 0;
                        }
                    } else {
                        if (current_sharedPreferences_sp < 0) {
                            current_sharedPreferences_sp = 0;
                        }
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.badminton_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //自定义编程模式
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 0) {
                        current_sharedPreferences_sp = 0;
                    }
                    // Custom mode only checks sj 1. With sj 2 it falls to the plain floor of 0.
                    if (current_sharedPreferences_sj == 1) {
                        if (current_sharedPreferences_sp < 2) {
                            current_sharedPreferences_sp = 2;
                            Utils.showToast(getResources().getString(R.string.sjduiyingsd1) + current_sharedPreferences_sp);
                        }
                    } else {
                        if (current_sharedPreferences_sp < 0) {
                            current_sharedPreferences_sp = 0;
                        }
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    // As in the + case, the step is kept even when no cells are saved.
                    String ba_weizhi = sharedPreferences.getString(moShi + "ba_weizhi" + MoShi_SonType, "");
                    //ba_weizhi 为空时，未选择任何自定义编程模式
                    if ("".equals(ba_weizhi)) {
                        Utils.showToast(R.string.select_zidingyi_moshi);
                        return;
                    }

                    {
                        //1、重新加载保存的自定义程序上次选中的对应颜色
                        getSharedData(moShi, MoShi_SonType, false);
                        // Redraws the program's saved cells before the command is rebuilt.
                        restZidingyiGridViewQiu(MoShi_SonType);
                        setTextView(moShi, MoShi_SonType);
                        byte[] bytes = null;
                        if (!"".equals(ba_weizhi)) {
                            //如果  有逗号隔开依次输出
                            if (ba_weizhi.contains(",")) {
                                String[] split = ba_weizhi.split(",");
                                bytes = new byte[split.length];
                                for (int i = 0; i < split.length; i++) {
                                    bytes[i] = (byte) Integer.parseInt(split[i]);
                                }
                            } else {
                                //如果没有逗号,就显示一个
                                bytes = new byte[1];
                                int anInt = Integer.parseInt(ba_weizhi);
                                bytes[0] = (byte) anInt;
                            }
                        }
                        //2、并发送数据过去
                        data = Utils.badminton_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz, bytes);
                        // As in the sp + handler, this write ignores isZanTing.
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                            }
                        });

                    }
                }
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;


            // sj steps between 1 and 2. Changing it can also rewrite cz and, through
            // setdefaultSDwithSJ, sd and sp for the current index. setAllSJ then copies the new sj
            // to every mode.
            case R.id.button_sj_add:
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                //单点模式
                if (moShi == MoShi.DingDian) {

                    // From 2, 2+1 = 3 is put back to 2.
                    current_sharedPreferences_sj++;
                    if (current_sharedPreferences_sj >= 3) {
                        current_sharedPreferences_sj = 2;
                    }
                    // cz is recomputed from the current sd and the new sj before
                    // setdefaultSDwithSJ can change sd. For sd 1 going to sj 2, that gives cz 30.
                    setCZwithSDSJ();
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    sharedPreferences.edit().putInt(moShi + "sj" + MoShi_SonType, current_sharedPreferences_sj).commit();
                    // setdefaultSDwithSJ runs next and the settings are reloaded. Any sd or sp
                    // default it wrote for this mode and index is therefore what gets sent.
                    setdefaultSDwithSJ();
                    getSharedData(moShi, MoShi_SonType, false);
                    data = Utils.badminton_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                    //组合模式
                } else if (moShi == MoShi.ZuHe) {
                    current_sharedPreferences_sj++;
                    if (current_sharedPreferences_sj >= 3) {
                        current_sharedPreferences_sj = 2;
                    }
                    // ZuHe, SuiJi and JiaoCha store only sj here; cz stays as stored.
                    sharedPreferences.edit().putInt(moShi + "sj" + MoShi_SonType, current_sharedPreferences_sj).commit();
                    setdefaultSDwithSJ();
                    getSharedData(moShi, MoShi_SonType, false);
                    data = Utils.badminton_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //水平模式
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sj++;
                    if (current_sharedPreferences_sj >= 3) {
                        current_sharedPreferences_sj = 2;
                    }
                    // ShuiPing first picks cz from the sub-type: sj 1 gives 50 for sub-type 5, 60
                    // for 6 and 30 otherwise; sj 2 gives 40, 10 and 20. setCZwithSDSJ then
                    // overrides it when sd and sj match one of its cases; for example, sd 5 with
                    // sj 2 gives 5.
                    if (current_sharedPreferences_sj == 1) {
                        if (MoShi_SonType == 5) {
                            current_sharedPreferences_cz = 50;
                        } else if (MoShi_SonType == 6) {
                            current_sharedPreferences_cz = 60;
                        } else {
                            current_sharedPreferences_cz = 30;
                        }
                        sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    }
                    if (current_sharedPreferences_sj == 2) {
                        if (MoShi_SonType == 5) {
                            current_sharedPreferences_cz = 40;
                        } else if (MoShi_SonType == 6) {
                            current_sharedPreferences_cz = 10;
                        } else {
                            current_sharedPreferences_cz = 20;
                        }
                        sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    }
                    setCZwithSDSJ();
                    // The recomputed cz replaces the table value stored just above.
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    sharedPreferences.edit().putInt(moShi + "sj" + MoShi_SonType, current_sharedPreferences_sj).commit();
                    setdefaultSDwithSJ();
                    getSharedData(moShi, MoShi_SonType, false);
                    data = Utils.badminton_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_sp);

                    //随机模式
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sj++;
                    if (current_sharedPreferences_sj >= 3) {
                        current_sharedPreferences_sj = 2;
                    }
                    sharedPreferences.edit().putInt(moShi + "sj" + MoShi_SonType, current_sharedPreferences_sj).commit();
                    setdefaultSDwithSJ();
                    getSharedData(moShi, MoShi_SonType, false);
                    data = Utils.badminton_suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                    //校查模式
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sj++;
                    if (current_sharedPreferences_sj >= 3) {
                        current_sharedPreferences_sj = 2;
                    }
                    sharedPreferences.edit().putInt(moShi + "sj" + MoShi_SonType, current_sharedPreferences_sj).commit();
                    setdefaultSDwithSJ();
                    getSharedData(moShi, MoShi_SonType, false);
                    data = Utils.badminton_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //自定义编程模式
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sj++;
                    if (current_sharedPreferences_sj >= 3) {
                        current_sharedPreferences_sj = 2;
                    }
                    sharedPreferences.edit().putInt(moShi + "sj" + MoShi_SonType, current_sharedPreferences_sj).commit();
                    // sj is already committed when the cell check runs, so it stays changed even
                    // if the click ends here.
                    String ba_weizhi = sharedPreferences.getString(moShi + "ba_weizhi" + MoShi_SonType, "");
                    //ba_weizhi 为空时，未选择任何自定义编程模式
                    if ("".equals(ba_weizhi)) {
                        Utils.showToast(R.string.select_zidingyi_moshi);
                        return;
                    }

                    {
                        //1、重新加载保存的自定义程序上次选中的对应颜色
                        getSharedData(moShi, MoShi_SonType, false);
                        // Grids are redrawn from the saved cells before the defaults are applied
                        // and the command is built.
                        restZidingyiGridViewQiu(MoShi_SonType);
                        setTextView(moShi, MoShi_SonType);
                        byte[] bytes = null;
                        if (!"".equals(ba_weizhi)) {
                            //如果  有逗号隔开依次输出
                            if (ba_weizhi.contains(",")) {
                                String[] split = ba_weizhi.split(",");
                                bytes = new byte[split.length];
                                for (int i = 0; i < split.length; i++) {
                                    bytes[i] = (byte) Integer.parseInt(split[i]);
                                }
                            } else {
                                //如果没有逗号,就显示一个
                                bytes = new byte[1];
                                int anInt = Integer.parseInt(ba_weizhi);
                                bytes[0] = (byte) anInt;
                            }
                        }
                        // Loads the defaults written by setdefaultSDwithSJ before the custom
                        // command is built.
                        setdefaultSDwithSJ();
                        getSharedData(moShi, MoShi_SonType, false);
                        //2、并发送数据过去
                        data = Utils.badminton_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz, bytes);
                        // Sent regardless of isZanTing.
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }
                }
                // Reached by every mode that did not return early. The chosen sj becomes the sj of
                // all modes.
                setAllSJ(current_sharedPreferences_sj);
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;


            // Lower bound 1; the rest mirrors the sj + case.
            case R.id.button_sj_sub:

                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }

                getSharedData(moShi, MoShi_SonType);
                //单点模式
                if (moShi == MoShi.DingDian) {

                    // From 1, 1-1 = 0 is raised back to 1.
                    current_sharedPreferences_sj--;
                    if (current_sharedPreferences_sj < 1) {
                        current_sharedPreferences_sj = 1;
                    }
                    setCZwithSDSJ();
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    sharedPreferences.edit().putInt(moShi + "sj" + MoShi_SonType, current_sharedPreferences_sj).commit();
                    setdefaultSDwithSJ();
                    getSharedData(moShi, MoShi_SonType, false);
                    data = Utils.badminton_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                    //组合模式
                } else if (moShi == MoShi.ZuHe) {
                    current_sharedPreferences_sj--;
                    if (current_sharedPreferences_sj < 1) {
                        current_sharedPreferences_sj = 1;
                    }
                    sharedPreferences.edit().putInt(moShi + "sj" + MoShi_SonType, current_sharedPreferences_sj).commit();
                    setdefaultSDwithSJ();
                    getSharedData(moShi, MoShi_SonType, false);
                    data = Utils.badminton_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //水平模式
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sj--;
                    if (current_sharedPreferences_sj < 1) {
                        current_sharedPreferences_sj = 1;
                    }
                    // Same sub-type table as in the + case.
                    if (current_sharedPreferences_sj == 1) {
                        if (MoShi_SonType == 5) {
                            current_sharedPreferences_cz = 50;
                        } else if (MoShi_SonType == 6) {
                            current_sharedPreferences_cz = 60;
                        } else {
                            current_sharedPreferences_cz = 30;
                        }
                        sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    }
                    if (current_sharedPreferences_sj == 2) {
                        if (MoShi_SonType == 5) {
                            current_sharedPreferences_cz = 40;
                        } else if (MoShi_SonType == 6) {
                            current_sharedPreferences_cz = 10;
                        } else {
                            current_sharedPreferences_cz = 20;
                        }
                        sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    }
                    setCZwithSDSJ();
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    sharedPreferences.edit().putInt(moShi + "sj" + MoShi_SonType, current_sharedPreferences_sj).commit();
                    setdefaultSDwithSJ();
                    getSharedData(moShi, MoShi_SonType, false);
                    data = Utils.badminton_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_sp);

                    //随机模式
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sj--;
                    if (current_sharedPreferences_sj < 1) {
                        current_sharedPreferences_sj = 1;
                    }
                    sharedPreferences.edit().putInt(moShi + "sj" + MoShi_SonType, current_sharedPreferences_sj).commit();
                    setdefaultSDwithSJ();
                    getSharedData(moShi, MoShi_SonType, false);
                    data = Utils.badminton_suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                    //校查模式
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sj--;
                    if (current_sharedPreferences_sj < 1) {
                        current_sharedPreferences_sj = 1;
                    }
                    sharedPreferences.edit().putInt(moShi + "sj" + MoShi_SonType, current_sharedPreferences_sj).commit();
                    setdefaultSDwithSJ();
                    getSharedData(moShi, MoShi_SonType, false);
                    data = Utils.badminton_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //自定义编程模式
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sj--;
                    if (current_sharedPreferences_sj < 1) {
                        current_sharedPreferences_sj = 1;
                    }
                    sharedPreferences.edit().putInt(moShi + "sj" + MoShi_SonType, current_sharedPreferences_sj).commit();
                    String ba_weizhi = sharedPreferences.getString(moShi + "ba_weizhi" + MoShi_SonType, "");
                    //ba_weizhi 为空时，未选择任何自定义编程模式
                    if ("".equals(ba_weizhi)) {
                        Utils.showToast(R.string.select_zidingyi_moshi);
                        return;
                    }

                    {
                        //1、重新加载保存的自定义程序上次选中的对应颜色
                        setdefaultSDwithSJ();
                        // Reloads after the defaults are written, so the custom command below
                        // carries them.
                        getSharedData(moShi, MoShi_SonType, false);
                        restZidingyiGridViewQiu(MoShi_SonType);
                        setTextView(moShi, MoShi_SonType);
                        byte[] bytes = null;
                        if (!"".equals(ba_weizhi)) {
                            //如果  有逗号隔开依次输出
                            if (ba_weizhi.contains(",")) {
                                String[] split = ba_weizhi.split(",");
                                bytes = new byte[split.length];
                                for (int i = 0; i < split.length; i++) {
                                    bytes[i] = (byte) Integer.parseInt(split[i]);
                                }
                            } else {
                                //如果没有逗号,就显示一个
                                bytes = new byte[1];
                                int anInt = Integer.parseInt(ba_weizhi);
                                bytes[0] = (byte) anInt;
                            }
                        }
                        //2、并发送数据过去
                        data = Utils.badminton_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz, bytes);
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }
                }
                // As in the + case, the new sj is spread to every mode.
                setAllSJ(current_sharedPreferences_sj);
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;

            //发球频率
            case R.id.button_pl_add:
                // pl runs 0..8 in every mode. The readouts show pl+1, so the user sees 1..9.
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                //单点模式
                if (moShi == MoShi.DingDian) {

                    // At 8, 8+1 = 9 is held at 8.
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.badminton_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                    //组合模式
                } else if (moShi == MoShi.ZuHe) {

                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.badminton_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //水平模式
                } else if (moShi == MoShi.ShuiPing) {

                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.badminton_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_sp);

                    //随机模式
                } else if (moShi == MoShi.SuiJi) {

                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.badminton_suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                    //校查模式
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.badminton_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //自定义编程模式
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    // pl is committed before the cell check.
                    String ba_weizhi = sharedPreferences.getString(moShi + "ba_weizhi" + MoShi_SonType, "");
                    //ba_weizhi 为空时，未选择任何自定义编程模式
                    if ("".equals(ba_weizhi)) {
                        Utils.showToast(R.string.select_zidingyi_moshi);
                        return;
                    }

                    {
                        //1、重新加载保存的自定义程序上次选中的对应颜色
                        getSharedData(moShi, MoShi_SonType, false);
                        restZidingyiGridViewQiu(MoShi_SonType);
                        setTextView(moShi, MoShi_SonType);
                        byte[] bytes = null;
                        if (!"".equals(ba_weizhi)) {
                            //如果  有逗号隔开依次输出
                            if (ba_weizhi.contains(",")) {
                                String[] split = ba_weizhi.split(",");
                                bytes = new byte[split.length];
                                for (int i = 0; i < split.length; i++) {
                                    bytes[i] = (byte) Integer.parseInt(split[i]);
                                }
                            } else {
                                //如果没有逗号,就显示一个
                                bytes = new byte[1];
                                int anInt = Integer.parseInt(ba_weizhi);
                                bytes[0] = (byte) anInt;
                            }
                        }
                        //2、并发送数据过去
                        data = Utils.badminton_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz, bytes);
                        // Sent regardless of isZanTing.
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }
                }
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;
            // The pl floor is 0 in every mode.
            case R.id.button_pl_sub:

                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                //单点模式
                if (moShi == MoShi.DingDian) {

                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.badminton_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                    //组合模式
                } else if (moShi == MoShi.ZuHe) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.badminton_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //水平模式
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.badminton_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_sp);

                    //随机模式
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.badminton_suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                    //校查模式
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.badminton_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //自定义编程模式
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    String ba_weizhi = sharedPreferences.getString(moShi + "ba_weizhi" + MoShi_SonType, "");
                    //ba_weizhi 为空时，未选择任何自定义编程模式
                    if ("".equals(ba_weizhi)) {
                        Utils.showToast(R.string.select_zidingyi_moshi);
                        return;
                    }

                    {
                        //1、重新加载保存的自定义程序上次选中的对应颜色
                        getSharedData(moShi, MoShi_SonType, false);
                        restZidingyiGridViewQiu(MoShi_SonType);
                        setTextView(moShi, MoShi_SonType);
                        byte[] bytes = null;
                        if (!"".equals(ba_weizhi)) {
                            //如果  有逗号隔开依次输出
                            if (ba_weizhi.contains(",")) {
                                String[] split = ba_weizhi.split(",");
                                bytes = new byte[split.length];
                                for (int i = 0; i < split.length; i++) {
                                    bytes[i] = (byte) Integer.parseInt(split[i]);
                                }
                            } else {
                                //如果没有逗号,就显示一个
                                bytes = new byte[1];
                                int anInt = Integer.parseInt(ba_weizhi);
                                bytes[0] = (byte) anInt;
                            }
                        }
                        //2、并发送数据过去
                        data = Utils.badminton_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz, bytes);
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }
                }
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;
            // cz + checks only for a chosen mode, not for MoShi_SonType < 0. In custom mode with
            // -1, the value goes to the -1 index and the empty ba_weizhi lookup ends the click.
            // SuiJi has no branch, so data keeps its last value and the gated write resends it.
            case R.id.button_cz_add:
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }

                getSharedData(moShi, MoShi_SonType);
                //单点模式
                if (moShi == MoShi.DingDian) {
                    // DingDian and ShuiPing cap cz at 60. When sd is 5 and sj is 2 the cap drops
                    // to 10 and a toast shows it. For cz 10 under sd 5 and sj 2, 11 is put back to
                    // 10.
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 61) {
                        current_sharedPreferences_cz = 60;
                    }
                    if (current_sharedPreferences_sd == 5) {
                        if (current_sharedPreferences_sj == 2) {
                            if (current_sharedPreferences_cz >= 10) {
                                current_sharedPreferences_cz = 10;

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.showToast(getResources().getString(R.string.sjduiyingcz) + current_sharedPreferences_cz);
                                    }
                                });


                            }
                        }

                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.badminton_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                    //组合模式
                } else if (moShi == MoShi.ZuHe) {
                    // ZuHe, JiaoCha and custom mode cap cz at 10.
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 10) {
                        current_sharedPreferences_cz = 10;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.badminton_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //水平模式
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 61) {
                        current_sharedPreferences_cz = 60;
                    }
                    if (current_sharedPreferences_sd == 5) {
                        if (current_sharedPreferences_sj == 2) {
                            if (current_sharedPreferences_cz >= 10) {
                                current_sharedPreferences_cz = 10;

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.showToast(getResources().getString(R.string.sjduiyingcz) + current_sharedPreferences_cz);
                                    }
                                });


                            }
                        }
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.badminton_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_sp);

                    //校查模式
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 10) {
                        current_sharedPreferences_cz = 10;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.badminton_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //自定义编程模式
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 10) {
                        current_sharedPreferences_cz = 10;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    String ba_weizhi = sharedPreferences.getString(moShi + "ba_weizhi" + MoShi_SonType, "");
                    //ba_weizhi 为空时，未选择任何自定义编程模式
                    if ("".equals(ba_weizhi)) {
                        Utils.showToast(R.string.select_zidingyi_moshi);
                        return;
                    }

                    {
                        //1、重新加载保存的自定义程序上次选中的对应颜色
                        getSharedData(moShi, MoShi_SonType, false);
                        // Redraws the saved cells so the grids match the command built below.
                        restZidingyiGridViewQiu(MoShi_SonType);
                        setTextView(moShi, MoShi_SonType);
                        byte[] bytes = null;
                        if (!"".equals(ba_weizhi)) {
                            //如果  有逗号隔开依次输出
                            if (ba_weizhi.contains(",")) {
                                String[] split = ba_weizhi.split(",");
                                bytes = new byte[split.length];
                                for (int i = 0; i < split.length; i++) {
                                    bytes[i] = (byte) Integer.parseInt(split[i]);
                                }
                            } else {
                                //如果没有逗号,就显示一个
                                bytes = new byte[1];
                                int anInt = Integer.parseInt(ba_weizhi);
                                bytes[0] = (byte) anInt;
                            }
                        }
                        //2、并发送数据过去
                        data = Utils.badminton_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz, bytes);
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }
                }
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;
            // Floors: 0 for DingDian and ShuiPing, 1 for ZuHe, JiaoCha and custom mode. As with cz
            // +, there is no MoShi_SonType check and SuiJi has no branch.
            case R.id.button_cz_sub:
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                //单点模式
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 0) {
                        current_sharedPreferences_cz = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.badminton_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                    //组合模式
                } else if (moShi == MoShi.ZuHe) {
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 1) {
                        current_sharedPreferences_cz = 1;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.badminton_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //水平模式
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 0) {
                        current_sharedPreferences_cz = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.badminton_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_sp);

                    //校查模式
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 1) {
                        current_sharedPreferences_cz = 1;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.badminton_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //自定义编程模式
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 1) {
                        current_sharedPreferences_cz = 1;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    String ba_weizhi = sharedPreferences.getString(moShi + "ba_weizhi" + MoShi_SonType, "");
                    //ba_weizhi 为空时，未选择任何自定义编程模式
                    if ("".equals(ba_weizhi)) {
                        Utils.showToast(R.string.select_zidingyi_moshi);
                        return;
                    }

                    {
                        //1、重新加载保存的自定义程序上次选中的对应颜色
                        getSharedData(moShi, MoShi_SonType, false);
                        // Grids are redrawn from the saved cells before the custom command is
                        // rebuilt.
                        restZidingyiGridViewQiu(MoShi_SonType);
                        setTextView(moShi, MoShi_SonType);
                        byte[] bytes = null;
                        if (!"".equals(ba_weizhi)) {
                            //如果  有逗号隔开依次输出
                            if (ba_weizhi.contains(",")) {
                                String[] split = ba_weizhi.split(",");
                                bytes = new byte[split.length];
                                for (int i = 0; i < split.length; i++) {
                                    bytes[i] = (byte) Integer.parseInt(split[i]);
                                }
                            } else {
                                //如果没有逗号,就显示一个
                                bytes = new byte[1];
                                int anInt = Integer.parseInt(ba_weizhi);
                                bytes[0] = (byte) anInt;
                            }
                        }
                        //2、并发送数据过去
                        data = Utils.badminton_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz, bytes);
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                            }
                        });

                    }
                }
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;

            // sd limits differ by mode and sj. Every toast shows sd+1, matching the 1-based
            // readout.
            case R.id.button_sd_add:

                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                //单点模式
                if (moShi == MoShi.DingDian) {
                    // DingDian allows at most 5, or 4 when sj is 1. From sd 3 with sj 1: 4 is
                    // held, the toast shows 5, and setCZwithSDSJ then sets cz to 60.
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 5) {
                        current_sharedPreferences_sd = 5;
                    }
                    if (current_sharedPreferences_sj == 1) {
                        if (current_sharedPreferences_sd >= 4) {
                            current_sharedPreferences_sd = 4;
                            Utils.showToast(getResources().getString(R.string.sjduiyingsd) + (current_sharedPreferences_sd + 1));
                        }
                    } else if (current_sharedPreferences_sj == 2) {
                        if (current_sharedPreferences_sd >= 5) {
                            current_sharedPreferences_sd = 5;
                        }
                    } else {
                        if (current_sharedPreferences_sd >= 5) {
                            current_sharedPreferences_sd = 5;
                        }
                    }
                    // cz follows sd, so both are committed together.
                    setCZwithSDSJ();
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.badminton_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                    //组合模式
                } else if (moShi == MoShi.ZuHe) {
                    // ZuHe sub-type 2 refuses sd changes with a long toast and writes nothing.
                    if (MoShi_SonType == 2) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(BadmintonActivity.this, getResources().getString(R.string.zuhemoshi) + (MoShi_SonType + 1) + getResources().getString(R.string.qc_sdasdfs) + getResources().getString(R.string.wuxiao), Toast.LENGTH_LONG).show();
                            }
                        });
                        return;
                    }
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 5) {
                        current_sharedPreferences_sd = 5;
                    }
                    // ZuHe with sj 1 holds sd at 2 or below.
                    if (current_sharedPreferences_sj == 1) {
                        if (current_sharedPreferences_sd >= 2) {
                            current_sharedPreferences_sd = 2;
                            Utils.showToast(getResources().getString(R.string.sjduiyingsd) + (current_sharedPreferences_sd + 1));
                        }
                    } else if (current_sharedPreferences_sj == 2) {
                        if (current_sharedPreferences_sd >= 5) {
                            current_sharedPreferences_sd = 5;
                        }
                    } else {
                        if (current_sharedPreferences_sd >= 5) {
                            current_sharedPreferences_sd = 5;
                        }
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.badminton_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //水平模式
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 5) {
                        current_sharedPreferences_sd = 5;
                    }
                    // ShuiPing caps sd at 2 for sub-type 5 with sj 1, and at 4 for sub-type 6 with
                    // any sj. Other sub-types cap at 4 with sj 1. Otherwise the cap is 5.
                    if (MoShi_SonType == 5) {
                        if (current_sharedPreferences_sj == 1) {
                            if (current_sharedPreferences_sd >= 2) {
                                current_sharedPreferences_sd = 2;
                                Utils.showToast(getResources().getString(R.string.sjduiyingsd) + (current_sharedPreferences_sd + 1));
                            }
                        } else if (current_sharedPreferences_sj == 2) {
                            if (current_sharedPreferences_sd >= 5) {
                                current_sharedPreferences_sd = 5;
                            }
                        } else {
                            if (current_sharedPreferences_sd >= 5) {
                                current_sharedPreferences_sd = 5;
                            }
                        }
                    } else if (MoShi_SonType == 6) {
                        if (current_sharedPreferences_sd >= 4) {
                            current_sharedPreferences_sd = 4;
                            Utils.showToast(getResources().getString(R.string.sjduiyingsd) + (current_sharedPreferences_sd + 1));
                        }
                    } else {
                        if (current_sharedPreferences_sj == 1) {
                            if (current_sharedPreferences_sd >= 4) {
                                current_sharedPreferences_sd = 4;
                                Utils.showToast(getResources().getString(R.string.sjduiyingsd) + (current_sharedPreferences_sd + 1));
                            }
                        } else if (current_sharedPreferences_sj == 2) {
                            if (current_sharedPreferences_sd >= 5) {
                                current_sharedPreferences_sd = 5;
                            }
                        } else {
                            if (current_sharedPreferences_sd >= 5) {
                                current_sharedPreferences_sd = 5;
                            }
                        }
                    }
                    setCZwithSDSJ();
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.badminton_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_sp);

                    //随机模式
                } else if (moShi == MoShi.SuiJi) {
                    // SuiJi caps at 5, or at 2 with sj 1. The first check already holds sd at 5,
                    // so the later checks against 6 leave it there. cz is not recomputed.
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 5) {
                        current_sharedPreferences_sd = 5;
                    }
                    if (current_sharedPreferences_sj == 1) {
                        if (current_sharedPreferences_sd >= 2) {
                            current_sharedPreferences_sd = 2;
                            Utils.showToast(getResources().getString(R.string.sjduiyingsd) + (current_sharedPreferences_sd + 1));
                        }
                    } else if (current_sharedPreferences_sj == 2) {
                        if (current_sharedPreferences_sd >= 6) {
                            current_sharedPreferences_sd = 6;
                        }
                    } else {
                        if (current_sharedPreferences_sd >= 6) {
                            current_sharedPreferences_sd = 6;
                        }
                    }

                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.badminton_suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                    //校查模式
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 5) {
                        current_sharedPreferences_sd = 5;
                    }
                    if (current_sharedPreferences_sj == 1) {
                        if (current_sharedPreferences_sd >= 2) {
                            current_sharedPreferences_sd = 2;
                            Utils.showToast(getResources().getString(R.string.sjduiyingsd) + (current_sharedPreferences_sd + 1));
                        }
                    } else if (current_sharedPreferences_sj == 2) {
                        if (current_sharedPreferences_sd >= 5) {
                            current_sharedPreferences_sd = 5;
                        }
                    } else {
                        if (current_sharedPreferences_sd >= 5) {
                            current_sharedPreferences_sd = 5;
                        }
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.badminton_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //自定义编程模式
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    // Custom mode caps at 5, or at 2 with sj 1, then runs the same cell check as
                    // the other custom branches.
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 5) {
                        current_sharedPreferences_sd = 5;
                    }
                    if (current_sharedPreferences_sj == 1) {
                        if (current_sharedPreferences_sd >= 2) {
                            current_sharedPreferences_sd = 2;
                            Utils.showToast(getResources().getString(R.string.sjduiyingsd) + (current_sharedPreferences_sd + 1));
                        }
                    } else if (current_sharedPreferences_sj == 2) {
                        if (current_sharedPreferences_sd >= 5) {
                            current_sharedPreferences_sd = 5;
                        }
                    } else {
                        if (current_sharedPreferences_sd >= 5) {
                            current_sharedPreferences_sd = 5;
                        }
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    String ba_weizhi = sharedPreferences.getString(moShi + "ba_weizhi" + MoShi_SonType, "");
                    //ba_weizhi 为空时，未选择任何自定义编程模式
                    if ("".equals(ba_weizhi)) {
                        Utils.showToast(R.string.select_zidingyi_moshi);
                        return;
                    }

                    {
                        //1、重新加载保存的自定义程序上次选中的对应颜色
                        getSharedData(moShi, MoShi_SonType, false);
                        // Redraws the saved cells before the custom command is built.
                        restZidingyiGridViewQiu(MoShi_SonType);
                        setTextView(moShi, MoShi_SonType);
                        byte[] bytes = null;
                        if (!"".equals(ba_weizhi)) {
                            //如果  有逗号隔开依次输出
                            if (ba_weizhi.contains(",")) {
                                String[] split = ba_weizhi.split(",");
                                bytes = new byte[split.length];
                                for (int i = 0; i < split.length; i++) {
                                    bytes[i] = (byte) Integer.parseInt(split[i]);
                                }
                            } else {
                                //如果没有逗号,就显示一个
                                bytes = new byte[1];
                                int anInt = Integer.parseInt(ba_weizhi);
                                bytes[0] = (byte) anInt;
                            }
                        }
                        //2、并发送数据过去
                        data = Utils.badminton_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz, bytes);
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }
                }
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;

            // The sd floor is 0, except for ShuiPing sub-type 6, where it is 2. From 3, 3-1 = 2
            // meets <= 2 and the toast shows 3.
            case R.id.button_sd_sub:

                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                //单点模式
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    // DingDian and ShuiPing recompute cz from the new sd; ZuHe, SuiJi, JiaoCha and
                    // custom mode do not.
                    setCZwithSDSJ();
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.badminton_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                    //组合模式
                } else if (moShi == MoShi.ZuHe) {
                    // ZuHe sub-type 2 refuses sd changes here too.
                    if (MoShi_SonType == 2) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(BadmintonActivity.this, getResources().getString(R.string.zuhemoshi) + (MoShi_SonType + 1) + getResources().getString(R.string.wuxiao), Toast.LENGTH_LONG).show();
                            }
                        });
                        return;
                    }
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.badminton_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //水平模式
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    if (MoShi_SonType == 6) {
                        if (current_sharedPreferences_sd <= 2) {
                            current_sharedPreferences_sd = 2;
                            Utils.showToast(getResources().getString(R.string.sjduiyingsd1) + (current_sharedPreferences_sd + 1));
                        }
                    } else {
                        if (current_sharedPreferences_sd < 0) {
                            current_sharedPreferences_sd = 0;
                        }
                    }
                    setCZwithSDSJ();
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.badminton_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_sp);

                    //随机模式
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }

                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.badminton_suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                    //校查模式
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.badminton_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //自定义编程模式
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    String ba_weizhi = sharedPreferences.getString(moShi + "ba_weizhi" + MoShi_SonType, "");
                    //ba_weizhi 为空时，未选择任何自定义编程模式
                    if ("".equals(ba_weizhi)) {
                        Utils.showToast(R.string.select_zidingyi_moshi);
                        return;
                    }


                    {
                        //1、重新加载保存的自定义程序上次选中的对应颜色
                        getSharedData(moShi, MoShi_SonType, false);
                        // Grids are redrawn from the saved cells before the command is rebuilt.
                        restZidingyiGridViewQiu(MoShi_SonType);
                        setTextView(moShi, MoShi_SonType);
                        byte[] bytes = null;
                        if (!"".equals(ba_weizhi)) {
                            //如果  有逗号隔开依次输出
                            if (ba_weizhi.contains(",")) {
                                String[] split = ba_weizhi.split(",");
                                bytes = new byte[split.length];
                                for (int i = 0; i < split.length; i++) {
                                    bytes[i] = (byte) Integer.parseInt(split[i]);
                                }
                            } else {
                                //如果没有逗号,就显示一个
                                bytes = new byte[1];
                                int anInt = Integer.parseInt(ba_weizhi);
                                bytes[0] = (byte) anInt;
                            }
                        }
                        //2、并发送数据过去
                        data = Utils.badminton_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz, bytes);
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }
                }
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;

            // Returns from the program list to the control panel; this works without a device.
            case R.id.fanhuimoshi:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        yaokongqi_relativelayout.setVisibility(View.VISIBLE);
                        content_LinearLayout.setVisibility(View.GONE);
                    }
                });
                break;
            // Toggles between running and paused. The reset call passes R.id.pause, so it only
            // resets the backgrounds and the button text, leaving isZanTing and the labels alone.
            case R.id.pause:
                Utils.showToast(R.string.start1);
                runOnUiThread(new Runnable() {
                    public void run() {
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());

                    }
                });
                // Resume: the UI is switched to running and the current mode's button is marked,
                // then the last built data is sent to restart the device.
                if (isZanTing) {
                    startandplay.setBackgroundResource(R.mipmap.button_control_start);
                    startandplay.setText(R.string.pause);
                    isZanTing = false;
                    // The reset above ran inline, so the current mode's button is marked selected
                    // again here. There is no branch for NONE.
                    if (moShi == MoShi.DingDian) {
                        dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                    } else if (moShi == MoShi.ShuiPing) {
                        shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                    } else if (moShi == MoShi.ZuHe) {
                        zuhemoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                    } else if (moShi == MoShi.SuiJi) {
                        suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                    } else if (moShi == MoShi.JiaoCha) {
                        jiaochamoshi.setBackgroundResource(R.mipmap.button_control_3_select);
                    } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                        zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6_select);
                    }
                    // A null data ends the click here with a toast. The button and isZanTing have
                    // already been switched to running.
                    if (data == null) {
                        Utils.showToast(R.string.select_moshi);
                        return;
                    }
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                } else {
                    // Pause: sends the zantingmodel command. data is kept for the next resume.
                    startandplay.setText(R.string.start1);
                    startandplay.setBackgroundResource(R.mipmap.button_control_start_select);
                    isZanTing = true;
                    byte[] bytes = Utils.zantingmodel();
                    ble.write(ble.getConnectedDevices().get(0), bytes, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;

        }
    }

    /**
     * Sets cz from sd and sj. sd 0 gives 50 (sj 1) or 40 (sj 2); sd 1 gives 40 or 30; sd 2 gives
     * 30 or 20; sd 3 gives 60 or 10; sd 4 gives 60 or 8; sd 5 gives 5, for sj 2 only. Any other
     * pair leaves cz unchanged. For example, sd 2 with sj 2 gives 20. Callers commit cz
     * afterwards.
     */
    private void setCZwithSDSJ(){
        if (current_sharedPreferences_sd==0){
            if (current_sharedPreferences_sj==1){
                current_sharedPreferences_cz = 50;
            }else if (current_sharedPreferences_sj==2){
                current_sharedPreferences_cz = 40;
            }
        }else if (current_sharedPreferences_sd==1){
            if (current_sharedPreferences_sj==1){
                current_sharedPreferences_cz = 40;
            }else if (current_sharedPreferences_sj==2){
                current_sharedPreferences_cz = 30;
            }
        }else if (current_sharedPreferences_sd==2){
            if (current_sharedPreferences_sj==1){
                current_sharedPreferences_cz = 30;
            }else if (current_sharedPreferences_sj==2){
                current_sharedPreferences_cz = 20;
            }
        }else if (current_sharedPreferences_sd==3){
            if (current_sharedPreferences_sj==1){
                current_sharedPreferences_cz = 60;
            }else if (current_sharedPreferences_sj==2){
                current_sharedPreferences_cz = 10;
            }
        }else if (current_sharedPreferences_sd==4){
            if (current_sharedPreferences_sj==1){
                current_sharedPreferences_cz = 60;
            }else if (current_sharedPreferences_sj==2){
                current_sharedPreferences_cz = 8;
            }
        }else if (current_sharedPreferences_sd==5){
            if (current_sharedPreferences_sj==2){
                current_sharedPreferences_cz = 5;
            }
        }
    }
    /**
     * Puts all six mode buttons and the start button back to their plain look with the pause text.
     * For any id other than R.id.pause it also clears isZanTing, shows the cz readout and holder,
     * and restores the sp, cz and sd labels. Callers apply their own relabels after this, so they
     * must call it first.
     */
    private void restYaoKongQiALLButtonBgAndShuipingChuizhi(int currentId){
        dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1);
        shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2);
        zuhemoshi.setBackgroundResource(R.mipmap.button_control_5);
        suijimoshi.setBackgroundResource(R.mipmap.button_control_4);
        jiaochamoshi.setBackgroundResource(R.mipmap.button_control_3);
        zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6);
        startandplay.setBackgroundResource(R.mipmap.button_control_start);
        startandplay.setText(R.string.pause);
        if (currentId!=R.id.pause){
            isZanTing=false;
            cz_textview.setVisibility(View.VISIBLE);
            button_mid_shuiping_textview.setText(R.string.sp);
            button_mid_chuizhi_textview.setText(R.string.cz);
            button_cz_add_sub.setVisibility(View.VISIBLE);
            button_mid_sudu_textview.setText(R.string.sd);
        }
    }

   /**
    * Ignores both parameters. The title gets the full device name, and the next mode selection
    * replaces it. device_name keeps at most nine characters, so an eleven-character name shows its
    * first nine.
    */
   private void setTitleTextView(MoShi moshi, int sontype) {
        title_textview.setText(bleDevice.getBleName());
        if (bleDevice.getBleName().length() > 9) {
            device_name.setText(bleDevice.getBleName().substring(0, 9));
        } else {
            device_name.setText(bleDevice.getBleName());
        }
    }

    /**
     * 设置界面数据显示<br><br>
     *
     * @param moshi
     */
    private void setTextView(MoShi moshi, int sontype) {

        // Base readouts: pl and sd are shown +1, while sp, cz and sj are shown as stored. The mode
        // blocks below overwrite some of them. For SuiJi, which also matches the ShuiPing/SuiJi
        // block, the later block wins.
        pl_textviews = getResources().getString(R.string.pl1) + "<font color='Blue'>" + (current_sharedPreferences_pl+ 1) + "</font>";
        pl_textview.setText(Html.fromHtml(pl_textviews));

        sd_textviews = getResources().getString(R.string.sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
        sd_textview.setText(Html.fromHtml(sd_textviews));

        // The mode readout shows sontype+1, so sub-type 0 reads 1 and the -1 set by the custom
        // button reads 0.
        ms_textviews = getResources().getString(R.string.ms1) + "<font color='red'>" + (sontype+1) + "</font>";
        ms_textview.setText(Html.fromHtml(ms_textviews));


        sp_textviews = getResources().getString(R.string.sp1) + "<font color='Blue'>" + (current_sharedPreferences_sp) + "</font>";
        sp_textview.setText(Html.fromHtml(sp_textviews));


        cz_textviews = getResources().getString(R.string.cz1)+ "<font color='Blue'>" + (current_sharedPreferences_cz) + "</font>";
        cz_textview.setText(Html.fromHtml(cz_textviews));

        xq_textviews = getResources().getString(R.string.sj1) + "<font color='Blue'>" + (current_sharedPreferences_sj) + "</font>";
        xq_textview.setText(Html.fromHtml(xq_textviews));

        // JiaoCha moves values between views: cz_textview shows sp+1, sd_textview shows cz and
        // sp_textview shows sd+1.
        if (moshi == MoShi.JiaoCha) {
            cz_textviews = getResources().getString(R.string.hc_sd1)+ "<font color='Blue'>" + (current_sharedPreferences_sp+1) + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));

            sd_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" +( current_sharedPreferences_cz) + "</font>";
            sd_textview.setText(Html.fromHtml(sd_textviews));

            sp_textviews = getResources().getString(R.string.qc_sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));

        }
        // For SuiJi, this line is overwritten by the SuiJi block below.
        if (moshi == MoShi.ShuiPing || moshi == MoShi.SuiJi) {
            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_sp) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
        }
        // Custom mode uses the same arrangement of values as JiaoCha.
        if (moshi == MoShi.ZIDINGYIBianCheng) {
            sd_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_cz) + "</font>";
            sd_textview.setText(Html.fromHtml(sd_textviews));

            cz_textviews = getResources().getString(R.string.hc_sd1)+ "<font color='Blue'>" + (current_sharedPreferences_sp+1) + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));

            sp_textviews = getResources().getString(R.string.qc_sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
        }

        // SuiJi: sd_textview shows sj, sp_textview shows sd+1 and xq_textview shows sp+1.
        // cz_textview is filled with -- and hidden.
        if (moshi == MoShi.SuiJi) {
            sd_textviews = getResources().getString(R.string.sj1) + "<font color='Blue'>" + (current_sharedPreferences_sj) + "</font>";
            sd_textview.setText(Html.fromHtml(sd_textviews));

            sp_textviews = getResources().getString(R.string.qc_sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));

            cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>" + ("--") + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));
            cz_textview.setVisibility(View.INVISIBLE);//隐藏

            xq_textviews = getResources().getString(R.string.hc_sd1) + "<font color='Blue'>" + (current_sharedPreferences_sp+1) + "</font>";
            xq_textview.setText(Html.fromHtml(xq_textviews));
        }
        // ZuHe uses the same arrangement as JiaoCha.
        if (moshi == MoShi.ZuHe) {
            cz_textviews = getResources().getString(R.string.hc_sd1)+ "<font color='Blue'>" + (current_sharedPreferences_sp+1) + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));

            sd_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_cz) + "</font>";
            sd_textview.setText(Html.fromHtml(sd_textviews));

            sp_textviews = getResources().getString(R.string.qc_sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
        }
    }



    // Always loads the data of the current MoShi_SonType field, not of the passed type
    private void getSharedData(MoShi moshi,int sontype){
        getSharedData(moshi,MoShi_SonType,false);
    }

    /**
     * Both branches read the same five keys with fallback 1, so the flag does not change the
     * result. Keys are the string form of moshi, then the setting name, then the index; for
     * DingDian sub-type 2, the pl key is the DingDian string followed by pl2. The parameter
     * shadows the field of the same name.
     */
    private void getSharedData(MoShi moshi,int MoShi_SonType,boolean ispInitData){
        if (ispInitData){
            current_sharedPreferences_pl = sharedPreferences.getInt(moshi+"pl"+MoShi_SonType, 1);
            current_sharedPreferences_sd = sharedPreferences.getInt(moshi+"sd"+MoShi_SonType, 1);
            current_sharedPreferences_sp = sharedPreferences.getInt(moshi+"sp"+MoShi_SonType,1);
            current_sharedPreferences_cz = sharedPreferences.getInt(moshi+"cz"+MoShi_SonType, 1);
            current_sharedPreferences_sj = sharedPreferences.getInt(moshi+"sj"+MoShi_SonType,1);
        }else {
            current_sharedPreferences_pl = sharedPreferences.getInt(moshi+"pl"+MoShi_SonType, 1);
            current_sharedPreferences_sd = sharedPreferences.getInt(moshi+"sd"+MoShi_SonType, 1);
            current_sharedPreferences_sp = sharedPreferences.getInt(moshi+"sp"+MoShi_SonType,1);
            current_sharedPreferences_cz = sharedPreferences.getInt(moshi+"cz"+MoShi_SonType, 1);
            current_sharedPreferences_sj = sharedPreferences.getInt(moshi+"sj"+MoShi_SonType,1);

        }
    }

    private boolean getZiDingYiData(MoShi moshi,int MoShi_SonType){

        // Reads with fallback -1. ziDingYiRightOnClick blanks a deleted slot with -1 and sj 0, so
        // such a slot reports no data, just like one that was never written.
        int pl = sharedPreferences.getInt(moshi+"pl"+MoShi_SonType, -1);
        int sd = sharedPreferences.getInt(moshi+"sd"+MoShi_SonType, -1);
        int sp = sharedPreferences.getInt(moshi+"sp"+MoShi_SonType,-1);
        int cz = sharedPreferences.getInt(moshi+"cz"+MoShi_SonType, -1);
        int sj = sharedPreferences.getInt(moshi+"sj"+MoShi_SonType,-1);

        // Any stored value counts as data
        if (pl<0&&sd<0&&sp<0&&cz<0&&sj<1){
            return false;
        }else {
            return true;
        }
    }

    /**
     * Deletes the entry at position by moving every later entry down one slot and blanking the
     * slot each came from. With count 4 and position 1: slot 2 moves to 1, then slot 3 to 2, and
     * slot 3 ends blank. Reads come from the committed file while writes gather in one editor, so
     * a later put for a slot replaces the blank written for it in an earlier pass.
     */
    @Override
    public void ziDingYiRightOnClick(int position) {
        int count = sharedPreferences.getInt("zidingyicount",0);

        int sucessLeft = count - position ;
        SharedPreferences.Editor editor=sharedPreferences.edit();
        // When position is the last entry, only its own slot is blanked.
        if (sucessLeft>1){
            for (int i=1;i<sucessLeft;i++){
                String locations = sharedPreferences.getString(moShi + "ba_weizhi"+(position+i),"");
                editor.putString(moShi+"ba_weizhi"+(position+i-1), locations);
                int pl = sharedPreferences.getInt(moShi+"pl"+(position+i), -1);
                int sd = sharedPreferences.getInt(moShi+"sd"+(position+i), -1);
                int sp = sharedPreferences.getInt(moShi+"sp"+(position+i), -1);
                int cz = sharedPreferences.getInt(moShi+"cz"+(position+i), -1);
                int sj = sharedPreferences.getInt(moShi+"sj"+(position+i), 0);
                String name = sharedPreferences.getString("zidingyiname"+(position+i), "");

                editor.putInt(moShi+"pl"+(position+i-1), pl);
                editor.putInt(moShi+"sd"+(position+i-1), sd);
                editor.putInt(moShi+"sp"+(position+i-1), sp);
                editor.putInt(moShi+"cz"+(position+i-1), cz);
                editor.putInt(moShi+"sj"+(position+i-1), sj);
                editor.putString("zidingyiname"+(position+i-1), name);

                editor.putString(moShi+"ba_weizhi"+(position+i), "");
                editor.putInt(moShi+"pl"+(position+i), -1);
                editor.putInt(moShi+"sd"+(position+i), -1);
                editor.putInt(moShi+"sp"+(position+i), -1);
                editor.putInt(moShi+"cz"+(position+i), -1);
                editor.putInt(moShi+"sj"+(position+i), 0);
                editor.putString("zidingyiname"+(position+i), "");

            }
        }else {
            editor.putString("zidingyiname"+(position), "");
            editor.putString(moShi + "ba_weizhi"+(position), "");
            editor.putInt(moShi+"pl"+(position), -1);
            editor.putInt(moShi+"sd"+(position), -1);
            editor.putInt(moShi+"sp"+(position), -1);
            editor.putInt(moShi+"cz"+(position), -1);
            editor.putInt(moShi+"sj"+(position), 0);
            editor.putString("zidingyiname"+(position), "");
        }
        editor.commit();
        // The count is committed after the moved values. The list entry is then removed at the
        // same position.
        sharedPreferences.edit().putInt("zidingyicount",count-1).commit();
        ziDingYiModelArrayList.remove(position);
        listViewAdapter.notifyDataSetChanged();
    }

    /**
     * In edit state, a left click reloads the list, redraws the program's cells and settings, and
     * opens the name popup. Otherwise the program must already have stored settings, and its
     * current grid cells are saved.
     */
    @Override
    public void ziDingYiLeftOnClick(int position,boolean isBianJi) {
        MoShi_SonType = position;
        if (isBianJi){
            this.isBianJi=isBianJi;
            restZiDingYiListView();
            restZidingyiGridViewQiu(position);
            getSharedData(moShi,MoShi_SonType);
            setTextView(moShi,MoShi_SonType);
            ZiDingYiNamePopupWindow(position,this.isBianJi);
        }else {
            boolean isHasValue = getZiDingYiData(moShi, position);
            if (!isHasValue){
                Utils.showToast(getResources().getString(R.string.bianchengtips2));
                return;
            }else {
                saveZiDingYiMoShiData(position);
                this.isBianJi = isBianJi;
            }
        }
    }

    /**
     * Rebuilds the list from preferences with every entry's BianJi flag set to true.
     */
    private void restZiDingYiListView(){
        ziDingYiModelArrayList.clear();
        int count = sharedPreferences.getInt("zidingyicount",0);
        for (int i=0;i<count;i++){
            ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
            ziDingYiModel.setBianJi(true);
            ziDingYiModel.setName(sharedPreferences.getString("zidingyiname"+i,getResources().getString(R.string.zidingyimoshi)+getResources().getString(R.string.dianjiyunx)));
            ziDingYiModelArrayList.add(ziDingYiModel);
        }
        listViewAdapter.notifyDataSetChanged();
    }

    /**
     * Clears all 35 cells, then marks the ones saved for this index. Number n goes to gridview5
     * for 0-6, gridview4 for 7-13, gridview3 for 14-20, gridview2 for 21-27 and gridview1 for
     * 28-34, at cell n minus the range start. "3,10,30" marks cell 3 of gridview5, cell 3 of
     * gridview4 and cell 2 of gridview1. Numbers outside 0-34 are ignored.
     */
    private void restZidingyiGridViewQiu(int MoShi_SonType){
        gridarrayList1.clear();
        gridarrayList2.clear();
        gridarrayList3.clear();
        gridarrayList4.clear();
        gridarrayList5.clear();
        for (int i=0;i<7;i++){
            gridarrayList1.add(0);
            gridarrayList2.add(0);
            gridarrayList3.add(0);
            gridarrayList4.add(0);
            gridarrayList5.add(0);
        }
        // The key uses the current moShi and the parameter, which shadows the field.
        String locations = sharedPreferences.getString(moShi + "ba_weizhi"+MoShi_SonType,"");
        if (!"".equals(locations)){
            if (!locations.contains(",")){
                int location ;
                location = Integer.parseInt(locations);
                if (location>=0&&location<=6){
                    gridarrayList5.remove(location);
                    gridarrayList5.add(location,1);
                }else if (location>=7&&location<=13){
                    gridarrayList4.remove(location-7);
                    gridarrayList4.add(location - 7, 1);
                }else if (location>=14&&location<=20){
                    gridarrayList3.remove(location-14);
                    gridarrayList3.add(location - 14, 1);
                }else if (location>=21&&location<=27){
                    gridarrayList2.remove(location-21);
                    gridarrayList2.add(location - 21, 1);
                }else if (location>=28&&location<=34){
                    gridarrayList1.remove(location-28);
                    gridarrayList1.add(location - 28, 1);
                }
            }else {
                String[] strs = locations.split(",");
                for (int i=0;i<strs.length;i++) {
                    int location ;
                    location = Integer.parseInt(strs[i]);
                    if (location>=0&&location<=6){
                        gridarrayList5.remove(location);
                        gridarrayList5.add(location,1);
                    }else if (location>=7&&location<=13){
                        gridarrayList4.remove(location-7);
                        gridarrayList4.add(location - 7, 1);
                    }else if (location>=14&&location<=20){
                        gridarrayList3.remove(location-14);
                        gridarrayList3.add(location - 14, 1);
                    }else if (location>=21&&location<=27){
                        gridarrayList2.remove(location-21);
                        gridarrayList2.add(location - 21, 1);
                    }else if (location>=28&&location<=34){
                        gridarrayList1.remove(location-28);
                        gridarrayList1.add(location - 28, 1);
                    }
                }
            }
        }

        gridViewAdapter1.notifyDataSetChanged();
        gridViewAdapter2.notifyDataSetChanged();
        gridViewAdapter3.notifyDataSetChanged();
        gridViewAdapter4.notifyDataSetChanged();
        gridViewAdapter5.notifyDataSetChanged();

    }


    /**
     * Reverse of restZidingyiGridViewQiu. Cell i of gridview5 saves as i, of gridview4 as i+7, and
     * so on up to gridview1 as i+28. The grids are read in that order, so the list is ascending;
     * cell 3 of gridview5 and cell 2 of gridview1 save as "3,30".
     */
    private void saveZiDingYiMoShiData(int MoShi_SonType){
        gridarrayListzidingyiData.clear();
        for (int i=0;i<gridarrayList5.size();i++){
            if (gridarrayList5.get(i)==1){
                gridarrayListzidingyiData.add(i);
            }
        }

        for (int i=0;i<gridarrayList4.size();i++){
            if (gridarrayList4.get(i)==1){
                gridarrayListzidingyiData.add(i+7);
            }
        }

        for (int i=0;i<gridarrayList3.size();i++){
            if (gridarrayList3.get(i)==1){
                gridarrayListzidingyiData.add(i+14);
            }
        }

        for (int i=0;i<gridarrayList2.size();i++){
            if (gridarrayList2.get(i)==1){
                gridarrayListzidingyiData.add(i+21);
            }
        }

        for (int i=0;i<gridarrayList1.size();i++){
            if (gridarrayList1.get(i)==1){
                gridarrayListzidingyiData.add(i+28);
            }
        }

        // With no cell selected, nothing is stored and ZiDingYiTipPopupWindow2 is shown.
        if (gridarrayListzidingyiData.size()==0){
            ZiDingYiTipPopupWindow2(MoShi_SonType);
            return;
        }

        // StringUtils.join gives "3,30" for [3, 30] and "3" for a single cell, the two forms the
        // readers parse.
        String join = StringUtils.join(gridarrayListzidingyiData, ",");
        sharedPreferences.edit().putString(moShi + "ba_weizhi"+MoShi_SonType,join).commit();

        // Puts the entry back into the BianJi state after a successful save.
        ziDingYiModelArrayList.get(MoShi_SonType).setBianJi(true);
        listViewAdapter.notifyDataSetChanged();
        Utils.showToast(R.string.save);

    }


    private void initMp3() {


    }



    /**
     * Writes default sd and sp for the current sub-type index after an sj change; callers reload
     * with getSharedData, so the next command uses them. With sj 1, DingDian sd0-sd4 become 2.
     * ShuiPing sd for this index becomes 2, or 0 for index 5 and 3 for index 6. JiaoCha, SuiJi,
     * ZuHe and custom mode get sd 0 and sp 3, and ZuHe index 2 gets sd 2 and sp 2. Several modes
     * are written at once, not only the current one.
     */
    private void setdefaultSDwithSJ() {
        SharedPreferences.Editor editor = getSharedPreferences(shareFileName, MODE_PRIVATE).edit();
        if (current_sharedPreferences_sj == 1) {
            for (int i = 0; i < 5; i++) {

                editor.putInt(MoShi.DingDian + "sd" + i, 2);
                editor.putInt(MoShi.ShuiPing + "sd" + MoShi_SonType, 2);//水平默认方向

            }
            if (MoShi_SonType==5) editor.putInt(MoShi.ShuiPing + "sd5", 0);
            if (MoShi_SonType==6) editor.putInt(MoShi.ShuiPing + "sd6", 3);

        } else {
            for (int i = 0; i < 5; i++) {

                editor.putInt(MoShi.ShuiPing + "sd" + MoShi_SonType, 2);

            }
            if (MoShi_SonType==5) editor.putInt(MoShi.ShuiPing + "sd5", 0);
            if (MoShi_SonType==6) editor.putInt(MoShi.ShuiPing + "sd6", 3);

        }


        for (int i = 0; i < 6; i++) {
            editor.putInt(MoShi.JiaoCha + "sd" + MoShi_SonType, 0);//交叉默认方向
            editor.putInt(MoShi.JiaoCha + "sp" + MoShi_SonType, 3);//交叉默认转速
            editor.putInt(MoShi.SuiJi + "sd" + MoShi_SonType, 0);//随机默认方向
            editor.putInt(MoShi.SuiJi + "sp" + MoShi_SonType, 3);//随机默认转速
            editor.putInt(MoShi.ZuHe + "sd" + MoShi_SonType, 0);//组合默认方向
            editor.putInt(MoShi.ZuHe + "sp" + MoShi_SonType, 3);//组合默认转速
        }

        if (MoShi_SonType == 2) {
            editor.putInt(MoShi.ZuHe + "sd2", 2);//组合默认方向
            editor.putInt(MoShi.ZuHe + "sp2", 2);//组合默认转速

        }

        editor.putInt(MoShi.ZIDINGYIBianCheng + "sd" + MoShi_SonType, 0);//自定义默认方向
        editor.putInt(MoShi.ZIDINGYIBianCheng + "sp" + MoShi_SonType, 3);//自定义默认转速
        editor.commit();
    }

    /**
     * Writes sj value i to indices 0-7 of the five fixed modes and 0-99 of custom mode, which
     * makes sj one shared value.
     */
    private void setAllSJ(int i) {
        SharedPreferences.Editor editor = getSharedPreferences(shareFileName, MODE_PRIVATE).edit();
        for (int j = 0; j < 8; j++) {
            editor.putInt(MoShi.SuiJi + "sj" + j, i);//全部随机
            editor.putInt(MoShi.JiaoCha + "sj" + j, i);//全部交叉
            editor.putInt(MoShi.DingDian + "sj" + j, i);//全部点动
            editor.putInt(MoShi.ShuiPing + "sj" + j, i);//全部水平
            editor.putInt(MoShi.ZuHe + "sj" + j, i);//全部组合
        }
        for (int j = 0; j < 100; j++) {
            editor.putInt(MoShi.ZIDINGYIBianCheng + "sj" + j, i);//全部自定义
        }
        editor.commit();
    }

    /**
     * Rewrites the sd, pl, sp and cz defaults for every mode but leaves the sj keys alone. Mode
     * buttons call it when switching to a different mode, and the custom button calls it on every
     * tap, so +/- changes made earlier are replaced.
     */
    private void setDefaultsharedPreferenceswithoutSJ() {

        SharedPreferences.Editor editor = getSharedPreferences(shareFileName, MODE_PRIVATE).edit();


        editor.putInt(MoShi.DingDian + "sd0", 2);
        editor.putInt(MoShi.DingDian + "pl0", 5);
        editor.putInt(MoShi.DingDian + "sp0", 30);
        editor.putInt(MoShi.DingDian + "cz0", 30);


        editor.putInt(MoShi.DingDian + "sd1", 1);
        editor.putInt(MoShi.DingDian + "pl1", 5);
        editor.putInt(MoShi.DingDian + "sp1", 30);
        editor.putInt(MoShi.DingDian + "cz1", 40);

        editor.putInt(MoShi.DingDian + "sd2", 0);
        editor.putInt(MoShi.DingDian + "pl2", 5);
        editor.putInt(MoShi.DingDian + "sp2", 30);
        editor.putInt(MoShi.DingDian + "cz2", 40);

        editor.putInt(MoShi.DingDian + "sd3", 2);
        editor.putInt(MoShi.DingDian + "pl3", 5);
        editor.putInt(MoShi.DingDian + "sp3", 30);
        editor.putInt(MoShi.DingDian + "cz3", 0);

        editor.putInt(MoShi.DingDian + "sd4", 3);
        editor.putInt(MoShi.DingDian + "pl4", 5);
        editor.putInt(MoShi.DingDian + "sp4", 30);
        editor.putInt(MoShi.DingDian + "cz4", 0);

        editor.putInt(MoShi.DingDian + "sd5", 4);
        editor.putInt(MoShi.DingDian + "pl5", 5);
        editor.putInt(MoShi.DingDian + "sp5", 30);
        editor.putInt(MoShi.DingDian + "cz5", 0);

        // ShuiPing cz defaults depend on the sj field. With sj 1 they are 30 for indices 0-4, 50
        // for 5 and 60 for 6; otherwise 20, 40 and 10. The field still holds the values loaded
        // before the mode switch; once sj has been changed, setAllSJ keeps it equal across modes.
        if (current_sharedPreferences_sj == 1) {
            for (int i = 0; i < 5; i++) {
                editor.putInt(MoShi.ShuiPing + "sd" + i, 2);//水平默认方向
                editor.putInt(MoShi.ShuiPing + "pl" + i, 5);//水平默认频率
                editor.putInt(MoShi.ShuiPing + "sp" + i, 1);//水平默认转速
                editor.putInt(MoShi.ShuiPing + "cz" + i, 30);//水平默认次数

            }
            editor.putInt(MoShi.ShuiPing + "sd5", 0);//水平默认方向
            editor.putInt(MoShi.ShuiPing + "pl5", 5);//水平默认频率
            editor.putInt(MoShi.ShuiPing + "sp5", 1);//水平默认转速
            editor.putInt(MoShi.ShuiPing + "cz5", 50);//水平默认次数


            editor.putInt(MoShi.ShuiPing + "sd6", 3);//水平默认方向
            editor.putInt(MoShi.ShuiPing + "pl6", 5);//水平默认频率
            editor.putInt(MoShi.ShuiPing + "sp6", 1);//水平默认转速
            editor.putInt(MoShi.ShuiPing + "cz6", 60);//水平默认次数

        } else {
            for (int i = 0; i < 5; i++) {
                editor.putInt(MoShi.ShuiPing + "sd" + i, 2);//水平默认方向
                editor.putInt(MoShi.ShuiPing + "pl" + i, 5);//水平默认频率
                editor.putInt(MoShi.ShuiPing + "sp" + i, 1);//水平默认转速
                editor.putInt(MoShi.ShuiPing + "cz" + i, 20);//水平默认次数

            }
            editor.putInt(MoShi.ShuiPing + "sd5", 0);//水平默认方向
            editor.putInt(MoShi.ShuiPing + "pl5", 5);//水平默认频率
            editor.putInt(MoShi.ShuiPing + "sp5", 1);//水平默认转速
            editor.putInt(MoShi.ShuiPing + "cz5", 40);//水平默认次数

            editor.putInt(MoShi.ShuiPing + "sd6", 3);//水平默认方向
            editor.putInt(MoShi.ShuiPing + "pl6", 5);//水平默认频率
            editor.putInt(MoShi.ShuiPing + "sp6", 1);//水平默认转速
            editor.putInt(MoShi.ShuiPing + "cz6", 10);//水平默认次数
        }

        // Sets indices 0-5 for JiaoCha, SuiJi and ZuHe. ZuHe index 2 is then set apart with sd 2
        // and sp 2.
        for (int i = 0; i < 6; i++) {
            editor.putInt(MoShi.JiaoCha + "sd" + i, 0);//交叉默认方向
            editor.putInt(MoShi.JiaoCha + "pl" + i, 5);//交叉默认频率
            editor.putInt(MoShi.JiaoCha + "sp" + i, 3);//交叉默认转速
            editor.putInt(MoShi.JiaoCha + "cz" + i, 1);//交叉默认次数
            editor.putInt(MoShi.SuiJi + "sd" + i, 0);//随机默认方向
            editor.putInt(MoShi.SuiJi + "pl" + i, 5);//随机默认频率
            editor.putInt(MoShi.SuiJi + "sp" + i, 3);//随机默认转速
            editor.putInt(MoShi.SuiJi + "cz" + i, 0);//随机默认次数
            editor.putInt(MoShi.ZuHe + "sd" + i, 0);//组合默认方向
            editor.putInt(MoShi.ZuHe + "pl" + i, 5);//组合默认频率
            editor.putInt(MoShi.ZuHe + "sp" + i, 3);//组合默认转速
            editor.putInt(MoShi.ZuHe + "cz" + i, 1);//组合默认次数
        }

        editor.putInt(MoShi.ZuHe + "sd2", 2);//组合默认方向
        editor.putInt(MoShi.ZuHe + "pl2", 5);//组合默认频率
        editor.putInt(MoShi.ZuHe + "sp2", 2);//组合默认转速
        editor.putInt(MoShi.ZuHe + "cz2", 1);//组合默认次数


        // Custom programs get defaults for indices 0-99, so getZiDingYiData finds data for any
        // index below 100 until a delete blanks it.
        for (int i = 0; i < 100; i++) {
            editor.putInt(MoShi.ZIDINGYIBianCheng + "sd" + i, 0);//自定义默认方向
            editor.putInt(MoShi.ZIDINGYIBianCheng + "pl" + i, 5);//自定义默认频率
            editor.putInt(MoShi.ZIDINGYIBianCheng + "sp" + i, 3);//自定义默认转速
            editor.putInt(MoShi.ZIDINGYIBianCheng + "cz" + i, 1);//自定义默认次数
        }

        editor.commit();
    }

    //写入全部默认值（含 sj），并标记 on_default
    private void setDefaultsharedPreferences() {

        // Seeds every default, sj included, the first time only. The local variable shadows the
        // field but opens the same file.
        SharedPreferences sharedPreferences = getSharedPreferences(shareFileName, MODE_PRIVATE);
        // Once the marker is stored, later launches leave user-changed values alone.
        if ("yes".equals(sharedPreferences.getString("on_default", ""))) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt(MoShi.DingDian + "sd0", 2);
        editor.putInt(MoShi.DingDian + "pl0", 5);
        editor.putInt(MoShi.DingDian + "sp0", 30);
        editor.putInt(MoShi.DingDian + "cz0", 30);
        editor.putInt(MoShi.DingDian + "sj0", 1);

        editor.putInt(MoShi.DingDian + "sd1", 1);
        editor.putInt(MoShi.DingDian + "pl1", 5);
        editor.putInt(MoShi.DingDian + "sp1", 30);
        editor.putInt(MoShi.DingDian + "cz1", 40);
        editor.putInt(MoShi.DingDian + "sj1", 1);

        editor.putInt(MoShi.DingDian + "sd2", 0);
        editor.putInt(MoShi.DingDian + "pl2", 5);
        editor.putInt(MoShi.DingDian + "sp2", 30);
        editor.putInt(MoShi.DingDian + "cz2", 40);
        editor.putInt(MoShi.DingDian + "sj2", 1);

        editor.putInt(MoShi.DingDian + "sd3", 2);
        editor.putInt(MoShi.DingDian + "pl3", 5);
        editor.putInt(MoShi.DingDian + "sp3", 30);
        editor.putInt(MoShi.DingDian + "cz3", 0);
        editor.putInt(MoShi.DingDian + "sj3", 2);

        editor.putInt(MoShi.DingDian + "sd4", 3);
        editor.putInt(MoShi.DingDian + "pl4", 5);
        editor.putInt(MoShi.DingDian + "sp4", 30);
        editor.putInt(MoShi.DingDian + "cz4", 0);
        editor.putInt(MoShi.DingDian + "sj4", 2);

        editor.putInt(MoShi.DingDian + "sd5", 4);
        editor.putInt(MoShi.DingDian + "pl5", 5);
        editor.putInt(MoShi.DingDian + "sp5", 30);
        editor.putInt(MoShi.DingDian + "cz5", 0);
        editor.putInt(MoShi.DingDian + "sj5", 2);

        for (int i = 0; i < 5; i++) {
            editor.putInt(MoShi.ShuiPing + "sd" + i, 2);//水平默认方向
            editor.putInt(MoShi.ShuiPing + "pl" + i, 5);//水平默认频率
            editor.putInt(MoShi.ShuiPing + "sp" + i, 1);//水平默认转速
            editor.putInt(MoShi.ShuiPing + "cz" + i, 30);//水平默认次数
            editor.putInt(MoShi.ShuiPing + "sj" + i, 1);
        }
        editor.putInt(MoShi.ShuiPing + "sd5", 0);
        editor.putInt(MoShi.ShuiPing + "pl5", 5);
        editor.putInt(MoShi.ShuiPing + "sp5", 1);
        editor.putInt(MoShi.ShuiPing + "cz5", 50);
        editor.putInt(MoShi.ShuiPing + "sj5", 1);

        editor.putInt(MoShi.ShuiPing + "sd6", 3);
        editor.putInt(MoShi.ShuiPing + "pl6", 5);
        editor.putInt(MoShi.ShuiPing + "sp6", 1);
        editor.putInt(MoShi.ShuiPing + "cz6", 60);
        editor.putInt(MoShi.ShuiPing + "sj6", 1);

        for (int i = 0; i < 6; i++) {
            editor.putInt(MoShi.JiaoCha + "sd" + i, 0);
            editor.putInt(MoShi.JiaoCha + "pl" + i, 5);
            editor.putInt(MoShi.JiaoCha + "sp" + i, 3);
            editor.putInt(MoShi.JiaoCha + "cz" + i, 1);
            editor.putInt(MoShi.JiaoCha + "sj" + i, 1);
            editor.putInt(MoShi.SuiJi + "sd" + i, 0);
            editor.putInt(MoShi.SuiJi + "pl" + i, 5);
            editor.putInt(MoShi.SuiJi + "sp" + i, 3);
            editor.putInt(MoShi.SuiJi + "cz" + i, 0);
            editor.putInt(MoShi.SuiJi + "sj" + i, 1);
            editor.putInt(MoShi.ZuHe + "sd" + i, 0);
            editor.putInt(MoShi.ZuHe + "pl" + i, 5);
            editor.putInt(MoShi.ZuHe + "sp" + i, 3);
            editor.putInt(MoShi.ZuHe + "cz" + i, 1);
            editor.putInt(MoShi.ZuHe + "sj" + i, 1);
        }

        editor.putInt(MoShi.ZuHe + "sd2", 2);
        editor.putInt(MoShi.ZuHe + "pl2", 5);
        editor.putInt(MoShi.ZuHe + "sp2", 2);
        editor.putInt(MoShi.ZuHe + "cz2", 1);
        editor.putInt(MoShi.ZuHe + "sj2", 1);

        for (int i = 0; i < 100; i++) {
            editor.putInt(MoShi.ZIDINGYIBianCheng + "sd" + i, 0);
            editor.putInt(MoShi.ZIDINGYIBianCheng + "pl" + i, 5);
            editor.putInt(MoShi.ZIDINGYIBianCheng + "sp" + i, 3);
            editor.putInt(MoShi.ZIDINGYIBianCheng + "cz" + i, 1);
            editor.putInt(MoShi.ZIDINGYIBianCheng + "sj" + i, 1);
        }

        // The marker is written in the same commit as the defaults.
        editor.putString("on_default", "yes");
        editor.commit();
    }

    //自定义名称弹框
    private void ZiDingYiNamePopupWindow(final int position, Boolean edit) {
        // Asks for a new name for the entry at position. OK stores the text under
        // zidingyiname<position>, updates the list and opens ZiDingYiTipPopupWindow. Cancel clears
        // isBianJi.
        View progress_view = LayoutInflater.from(this).inflate(R.layout.zidingyi_layout_popupwindow, null, false);
        popupWindow = new PopupWindow(progress_view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final EditText editText = progress_view.findViewById(R.id.edittext);
        final TextView textView_tip = progress_view.findViewById(R.id.textview_tip);

        TextView btn_cancle = progress_view.findViewById(R.id.btn_cancel);


        TextView btn_ok = progress_view.findViewById(R.id.btn_sure);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow!=null)popupWindow.dismiss();
                sharedPreferences.edit().putString("zidingyiname" + position, editText.getText().toString()).commit();
                ziDingYiModelArrayList.get(position).setName(editText.getText().toString());

                listViewAdapter.notifyDataSetChanged();
                ZiDingYiTipPopupWindow(position);
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow!=null)popupWindow.dismiss();
                isBianJi = false;
            }
        });

        // The field starts with the entry's current name.
        editText.setText(ziDingYiModelArrayList.get(position).getName());
        textView_tip.setText(R.string.inputbianchengname);


        // A background combined with outside-touchable lets a touch outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        View view1 = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
        if(popupWindow!=null) popupWindow.showAtLocation(view1, Gravity.CENTER, 0, 0);

    }

    //自定义弹框
    private void ZiDingYiTipPopupWindow(final int position) {
        // Confirmation shown after renaming. OK sets isBianJi and clears the entry's BianJi flag;
        // cancel clears isBianJi. The text field is hidden, so only the tip shows.
        View progress_view = LayoutInflater.from(this).inflate(R.layout.zidingyi_layout_popupwindow, null, false);
        popupWindow = new PopupWindow(progress_view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        EditText editText = progress_view.findViewById(R.id.edittext);
        final TextView textView_tip = progress_view.findViewById(R.id.textview_tip);

        TextView btn_cancle = progress_view.findViewById(R.id.btn_cancel);


        TextView btn_ok = progress_view.findViewById(R.id.btn_sure);


        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(popupWindow!=null) popupWindow.dismiss();

                isBianJi = true;
                ziDingYiModelArrayList.get(position).setBianJi(false);
                listViewAdapter.notifyDataSetChanged();


            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow!=null) popupWindow.dismiss();

                isBianJi = false;
            }
        });

        editText.setVisibility(View.GONE);
        textView_tip.setText(R.string.bianchengtips);


        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        View view1 = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
       if(popupWindow!=null) popupWindow.showAtLocation(view1, Gravity.CENTER, 0, 0);

    }

    //自定义弹框，取消时仍保持编辑状态
    private void ZiDingYiTipPopupWindow2(final int position) {
        // Shown by saveZiDingYiMoShiData when no cell is selected. Both buttons leave isBianJi
        // true, and OK also clears the entry's BianJi flag.
        View progress_view = LayoutInflater.from(this).inflate(R.layout.zidingyi_layout_popupwindow, null, false);
        popupWindow = new PopupWindow(progress_view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        EditText editText = progress_view.findViewById(R.id.edittext);
        final TextView textView_tip = progress_view.findViewById(R.id.textview_tip);

        TextView btn_cancle = progress_view.findViewById(R.id.btn_cancel);


        TextView btn_ok = progress_view.findViewById(R.id.btn_sure);


        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(popupWindow!=null) popupWindow.dismiss();

                isBianJi = true;
                ziDingYiModelArrayList.get(position).setBianJi(false);
                listViewAdapter.notifyDataSetChanged();


            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow!=null) popupWindow.dismiss();

                isBianJi = true;
            }
        });

        editText.setVisibility(View.GONE);
        textView_tip.setText(R.string.bianchengtips);


        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        View view1 = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
       if(popupWindow!=null) popupWindow.showAtLocation(view1, Gravity.CENTER, 0, 0);

    }
}
