/*
 * Drives a Bluetooth LE ball device from one screen. It connects to the device passed in the
 * intent and reads the device's current mode from the first qualifying notification. It then sends
 * commands built by Utils whenever a mode button or a plus/minus button is pressed. The fields
 * moShi, MoShi_SonType and the current_sharedPreferences_* values hold the selected mode, its
 * sub-type and its settings. getSharedData loads them from SharedPreferences under keys made of
 * the mode, a setting tag and a slot index, and each button handler clamps, saves and rebuilds one
 * of them into data, which a resume after pause sends again. Five grid rows and one horizontal
 * grid draw ball positions per mode, and custom slots save marked grid cells as a comma list that
 * is parsed back into position bytes. Every write goes to the first connected device, so most
 * handlers need a live connection.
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
import com.valtalio.mybledemo.adapter.HudongFootballAdapter;
import com.valtalio.mybledemo.adapter.ListViewAdapter;
import com.valtalio.utils.Ble;
import java.util.ArrayList;
import java.util.Collections;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;
import com.valtalio.callback.BleConnectCallback;
import com.valtalio.callback.BleNotifyCallback;
import com.valtalio.mybledemo.MyApplication;
import com.valtalio.mybledemo.R;
import com.valtalio.utils.BleLog;
import com.valtalio.utils.ByteUtils;
import com.valtalio.utils.Utils;
import java.util.UUID;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.AdapterView;
import com.valtalio.callback.BleWriteCallback;
import android.content.Context;
import android.text.Html;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import org.apache.commons.lang3.StringUtils;

/**
 * Football interactive mode screen: holds the Bluetooth connection and
 * notification handling, including the logic that switches between the
 * game modes reported by the device.
 */
/**
 * Screen for the football mode. Its positions 0 to 34 are numbered as five rows of seven, though
 * the grids hold 3, 7, 5, 3 and 1 cells: gridarrayList5 holds 0-6, gridarrayList4 holds 7-13,
 * gridarrayList3 holds 14-20, gridarrayList2 holds 21-27 and gridarrayList1 holds 28-34.
 */
public class HuDongFootballActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {
    private static final String TAG = "FootballActivity";
    /**
     * Obtained from Ble.getInstance in initData before any early return, so it is non-null
     * whenever onClick or onDestroy use it. Every connect, notify and write call in this class
     * goes through this one instance, and onDestroy hands connectCallback back to it through
     * cancelCallback.
     */
    private Ble<BleDevice> ble;
    /**
     * Read from the intent extra in initData. When it is null no connection is started, so
     * onClick's connection guard rejects every button except the three that write nothing.
     * setTitleTextView also reads its name once the device reports it is connected.
     */
    private BleDevice bleDevice;
    /**
     * Shown by initgridView at the very start of onCreate. It is dismissed by the handler after a
     * connect result, by initData when no device was passed, and again in onDestroy if it is still
     * open.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Key of the intent extra that carries the device; initData reads the same "device" literal
     * directly rather than through this constant.
     */
    public static final String EXTRA_TAG = "device";

    /**
     * Read state for the device's mode report. It starts at 1 in onCreate, and onNotifySuccess
     * moves it to 3. In state 3, the first frame whose byte 4 is 0x05 is parsed and the state
     * becomes 4; frames arriving in states 1 or 4 leave it at 4. State 2 moves to 3 on the first
     * frame whose byte 4 is not 0x06. As a result, each connection parses at most one mode report.
     */
    private int isreadMoshi = 1;

    //九宫格控件
    private GridView gridview1;
    /**
     * gridview1 to gridview5 hold 3, 7, 5, 3 and 1 cells, built in initgridView. Each row has its
     * own adapter and backing list, and an item click opens PopupWindowXY with an sd value and an
     * x value derived from the row and the clicked position.
     */
    private GridView gridview2;
    private GridView gridview3;
    private GridView gridview4;
    private GridView gridview5;

    //水平列表
    //九宫格控件
    private GridView shuiping_gridview;//球门模式（水平）标签gridview


    // 一排  3
    private ArrayList<Integer>gridarrayList1 = new ArrayList<>();
    // 二排  7
    private ArrayList<Integer>gridarrayList2 = new ArrayList<>();
    // 三排  5
    private ArrayList<Integer> gridarrayList3 = new ArrayList<>();
    // 四排  3
    private ArrayList<Integer> gridarrayList4 = new ArrayList<>();
    // 五排  1
    private ArrayList<Integer> gridarrayList5 = new ArrayList<>();
    //存放祖定一控制的珠子
    private ArrayList<Integer>gridarrayListzidingyiData = new ArrayList<>();
    /**
     * Backs listViewAdapter. It is rebuilt from "paiqiu_zidingyicount" and the
     * "paiqiu_zidingyiname"+index keys, so list positions equal slot numbers, and the slot numbers
     * passed back by clicks index both this list and the per-slot preference keys.
     */
    ArrayList<ZiDingYiModel>ziDingYiModelArrayList = new ArrayList<>();

    /**
     * Current mode. It is NONE until a mode button is pressed or the device reports a mode;
     * onCreate switches it to SuiJi. The plus and minus handlers refuse to act while it is NONE.
     * Its string form prefixes every per-mode preference key, so changing it changes which stored
     * values getSharedData reads.
     */
    MoShi moShi = MoShi.NONE;
    /**
     * Copy of moShi taken on each mode-button press, just before moShi is replaced. When the same
     * mode is pressed again, MoShi_SonType steps to the next sub-type and wraps at that mode's
     * count; a different mode resets the sub-type to 0, or to -1 for custom mode.
     */
    MoShi last_moShi = MoShi.NONE;


    /**
     * Name of the preference file. onCreate opens it into sharedPreferences, and setUserXQ,
     * setUserSD, setUserPL, setUserQS_SPQS_ZDYQS_JCQS_CZQS and setDefaultsharedPreferences open
     * the same file by name, so all of them read and write one shared set of keys.
     */
    String shareFileName = "sbas_foot";//文件名
    /**
     * Set from frame byte 10. Its meaning depends on moShi, for example 0 to 4 for horizontal and
     * 0 to 5 for jiaocha.
     */
    //子模式
    //档位选择及自定义编程选择
    //对于每种模式 子模式的统称
    int MoShi_SonType = 0;

    /**
     * Assigned in onCreate before any init method runs, because initZidingYiView reads the slot
     * count and names from it and initData calls getSharedData.
     */
    SharedPreferences sharedPreferences = null;
    /**
     * Stored zero-based, so this shows as 6.
     */
    //初始值5
    int current_sharedPreferences_sd = 5;

    /**
     * cz value for the current mode and slot, loaded by getSharedData. The cz buttons keep it in 0
     * to 30 in DingDian and ShuiPing and in 1 to 10 in ChuiZhi. In DingDian and ShuiPing,
     * setSDduiyingDefaultMaxChuiZhi may set it as high as 40 when sd changes, so one press of cz
     * plus then clamps it down to 30.
     */
    int current_sharedPreferences_cz;
    /**
     * pl value for the current mode and slot, loaded by getSharedData. The pl buttons keep it in 0
     * to 8 in every mode. setTextView shows it one higher, so a stored 0 displays as 1 and 8
     * displays as 9.
     */
    int current_sharedPreferences_pl;
    //倾角 (-5-5)
    int current_sharedPreferences_xq ;
    ///shared数据
    int current_sharedPreferences_sp ;

    //档位模式里对应的  频率,灵敏度,模式,水平,垂直,循环        控件
    TextView sd_textview;
    /**
     * The six labels are filled by setTextView from the current values. cz_textview and
     * sp_textview are relabelled or hidden per mode, and
     * restYaoKongQiALLButtonBgAndShuipingChuizhi makes them visible again on the next mode switch.
     */
    TextView cz_textview;
    TextView pl_textview;
    TextView xq_textview;
    TextView sp_textview;

    /**
     * Last HTML strings built by setTextView for each label. Html.fromHtml renders their font
     * colour tags into styled text, so only the numbers appear coloured.
     */
    String sd_textviews;
    String cz_textviews;
    String pl_textviews;
    String xq_textviews;
    String sp_textviews;

    TextView ms_textview;
    String ms_textviews;

    /**
     * Tapping it appends one custom slot with default settings and refreshes the list. It passes
     * onClick's connection guard, because that case writes nothing to the device.
     */
    TextView add_zidingyibiancheng;

    /**
     * List of custom slots, shown inside content_LinearLayout. While custom mode is open that
     * panel replaces yaokongqi_relativelayout. Its click listener, set in initZidingYiView, sends
     * the chosen slot's positions.
     */
    ListView contentlistview;
    ListViewAdapter listViewAdapter;

    //点阵模式里的球
    ImageView moshi_qiu_imageview;


    /**
     * zhiling shows the last built command and zhiling2 the last received frame, both as hex. Both
     * are refreshed on every notification, whatever the read state is.
     */
    TextView zhiling;
    TextView zhiling2;
    /**
     * Returns from the custom list panel to the button panel. It is exempt from the connection
     * guard in onClick because it only changes view visibility.
     */
    TextView fanhuimoshi;

    /**
     * yaokongqi_relativelayout and content_LinearLayout are always switched opposite each other.
     * The zidingyimoshi case shows the list and hides the buttons, and fanhuimoshi does the
     * reverse.
     */
    RelativeLayout yaokongqi_relativelayout;
    /**
     * Holds the one ball image that the DingDian path adds. It is visible only in DingDian and
     * hidden by every other mode switch.
     */
    LinearLayout dingdianmoshi_linearlayout;
    /**
     * Wraps shuiping_gridview and is visible only in ShuiPing mode. The DingDian, ChuiZhi, SuiJi,
     * JiaoCha and custom paths all set it to GONE.
     */
    LinearLayout shuiping_linearlayout;
    LinearLayout content_LinearLayout;


    /**
     * Six mode buttons, together with those declared below. A selected background marks the
     * current mode: restYaoKongQiALLButtonBgAndShuipingChuizhi resets all six, then each switch or
     * resume sets the selected image on one of them.
     */
    private Button dingdianmoshi;
    private Button chuizhimoshi;

    private Button jiaochamoshi;
    private Button zidingyimoshi;
    private Button suijimoshi;
    private Button shuipingmoshi;


    /**
     * Pause toggle, found by the R.id.pause id. Its text and background follow isZanTing, and
     * restYaoKongQiALLButtonBgAndShuipingChuizhi resets it to the running look.
     */
    private Button startandplay;
    /**
     * Shared by the name popup and the tip popup, so each popup's buttons dismiss whichever window
     * is stored here when they are clicked. The name popup's OK button dismisses first and then
     * opens the tip popup, which replaces this reference. PopupWindowXY uses a local window
     * instead.
     */
    private PopupWindow popupWindow;

    /**
     * One adapter per grid row, each built over its own gridarrayList. restZidingyiGridViewQiu
     * rewrites those lists and then calls notifyDataSetChanged on all five adapters so the rows
     * redraw.
     */
    HudongFootballAdapter gridViewAdapter1;
    HudongFootballAdapter gridViewAdapter2;
    HudongFootballAdapter gridViewAdapter3;
    HudongFootballAdapter gridViewAdapter4;
    HudongFootballAdapter gridViewAdapter5;

    /**
     * Adapter for the seven-cell horizontal grid, built with an extra true argument. The ShuiPing
     * sub-types choose its cells through setShuiPingData in both the notification path and the
     * shuipingmoshi case.
     */
    HudongFootballAdapter shuipng_gridViewAdapter;


    /**
     * Shows the device name once connected and the mode name after each switch, whether the switch
     * came from a button or from a device report.
     */
    TextView title_textview;

    /**
     * Minus and plus for the sd setting. Every mode keeps sd in 0 to 8, and setUserSD copies each
     * change to all modes.
     */
    ImageButton button_sd_sub;
    ImageButton button_sd_add;

    //垂直模式 水平模式 选择
    RelativeLayout button_cz_add_sub;
    ImageButton button_cz_add;
    ImageButton button_cz_sub;

    //按键模式
    ImageButton button_pl_add;
    ImageButton button_pl_sub;

    /**
     * Container and buttons for xq, kept in -5 to 5. restYaoKongQiALLButtonBgAndShuipingChuizhi
     * makes the row visible again on every mode switch.
     */
    RelativeLayout button_xq_add_sub;
    ImageButton button_xq_add;
    ImageButton button_xq_sub;

    /**
     * Container and buttons for sp. The SuiJi path hides it, and
     * restYaoKongQiALLButtonBgAndShuipingChuizhi shows it again on the next mode switch.
     */
    RelativeLayout button_sp_add_sub;
    ImageButton button_sp_add;
    ImageButton button_sp_sub;

    /**
     * Middle labels. They are set to R.string.sp and R.string.cz by
     * restYaoKongQiALLButtonBgAndShuipingChuizhi, and several mode paths then change one of them
     * to R.string.fqs.
     */
    TextView button_mid_chuizhi_textview;
    TextView button_mid_shuiping_textview;

    /**
     * The handler is created without an explicit Looper while the activity is constructed, so it
     * binds to the main thread and may touch progressDialog. Any message, whatever its what value,
     * dismisses the dialog.
     */
    // Dismisses the progress dialog when a message arrives
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null){
                progressDialog.dismiss();
            }
        }
    };
    /**
     * Last command built for the current mode, slot and settings. It is written on changes, shown
     * in zhiling, and written again when pause is released. It stays null until a mode builds one,
     * and the custom-mode setting handlers set it back to null when the slot has no saved
     * positions; the resume path checks for null before writing.
     */
    byte[] data = null;
    /**
     * True while paused. Setting changes are still clamped, saved and built into data but not
     * written; the next resume sends the latest data. Any mode switch clears it through
     * restYaoKongQiALLButtonBgAndShuipingChuizhi, and a successful list-item write flips it.
     */
    boolean isZanTing = false;
///蓝牙连接状态回调
    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(final BleDevice device) {


            Log.e("FootballActivity", "onConnectionChanged: " + device.getConnectionState() + Thread.currentThread().getName());
            // A connected device gets its name in the title, and the progress dialog closes 800 ms
            // later through the handler. The handler ignores the message's what value, so the 1
            // here is not checked. setTitleTextView needs bleDevice, which is non-null because
            // connect is only called with a device.
            if (device.isConnected()) {
                setTitleTextView(moShi, MoShi_SonType);
                handler.sendEmptyMessageDelayed(1, 800);
            } else if (device.isConnecting()) {
            } else if (device.isDisconnected()) {
                // A disconnect closes this screen and then shows the disconnection string as a
                // toast.
                finish();
                Utils.showToast(R.string.lanyalianjieduankai);
            }
        }

        @Override
        public void onConnectFailed(BleDevice device, int errorCode) {
            super.onConnectFailed(device, errorCode);
            // A failed connect shows the error code in a toast and dismisses the dialog at once,
            // without the 800 ms delay used on success; the screen stays open.
            Utils.showToast("连接异常，异常状态码:" + errorCode);
            handler.sendEmptyMessage(1);
        }

        @Override
        public void onConnectCancel(final BleDevice device) {
            super.onConnectCancel(device);
            Log.e("FootballActivity", "onConnectCancel: " + device.getBleName());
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
        public void onReady(final BleDevice device) {//连接准备就绪回调


            // Notifications are enabled on the ready device with a parser that updates the labels,
            // detects one frame pattern and reads the device's mode once.
            super.onReady(device);

            ble.enableNotify(device, true, new BleNotifyCallback<BleDevice>() {
                @Override
                public void onChanged(BleDevice device, final BluetoothGattCharacteristic characteristic) {
                    UUID uuid = characteristic.getUuid();
                    final byte[] recavt = characteristic.getValue();//接收到的数据
                    BleLog.e("FootballActivity", "onChanged==uuid:" + uuid.toString() + "--" + ByteUtils.toStringArray(recavt));
                    BleLog.e("FootballActivity", "onChanged==data:" + ByteUtils.toHexString(recavt));


                    // Label updates are posted with runOnUiThread. data here is whatever was last
                    // built, so zhiling may show a command sent before this frame arrived, or a
                    // null value before any mode command exists.
                    HuDongFootballActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            zhiling.setText("发送:" + ByteUtils.toHexString(data));
                            zhiling2.setText("收到:" + ByteUtils.toHexString(recavt));
                        }
                    });

                    // Bytes from getValue are signed in Java, so 0xAE must be cast to byte before
                    // comparing; compared as the int 0xAE (174) it could never match. This check
                    // runs in every read state and indexes bytes 4 and 5, so it expects frames of
                    // at least six bytes.
                    if (recavt[4] == 0x05 && recavt[5] == (byte) 0xAE) {//设置关机
                        HuDongFootballActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyApplication.getInstance(), R.string.guanji, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }


                    // Example: after onNotifySuccess sets state 3, a frame with byte 4 = 0x05,
                    // byte 9 = 0xAD and byte 10 = 0x02 selects ShuiPing with sub-type 2 and moves
                    // to state 4, so later frames only reach the final else branch and stay at 4.
                    if (isreadMoshi == 2) {//读取模式
                        if (recavt[4] != 0x06) {
                            isreadMoshi = 3;
                        }
                    } else if (isreadMoshi == 3) {
                        if (recavt[4] == 0x05) {

                            // Moving to state 4 before the mode is applied means only this one
                            // report is parsed on this connection.
                            isreadMoshi = 4;//停止读取

                            // All six mode buttons are reset to their plain backgrounds first, so
                            // the branch below can highlight the reported mode without stale
                            // highlights remaining.
                            HuDongFootballActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1);
                                    shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2);
                                    chuizhimoshi.setBackgroundResource(R.mipmap.button_control_3);
                                    suijimoshi.setBackgroundResource(R.mipmap.button_control_4);
                                    jiaochamoshi.setBackgroundResource(R.mipmap.button_control_5);
                                    zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6);
                                }
                            });

                            // Each branch below sets moShi and MoShi_SonType from bytes 9 and 10,
                            // highlights the mode button unless paused, loads that slot's settings
                            // and redraws the mode's views. All but the custom branch then rebuild
                            // data with the same Utils call the matching mode button uses. Nothing
                            // is written to the device from this parser.
                            if (recavt[9] == (byte) 0xAB) {//定点模式
                                moShi = MoShi.DingDian;
                                // recavt[10] is a signed byte widened to int, so a value above
                                // 0x7F would become a negative sub-type. Sub-types 0 to 5 come
                                // through unchanged.
                                MoShi_SonType = recavt[10];
                                HuDongFootballActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
                                            if (moShi == MoShi.DingDian) {
                                                dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                                            } else if (moShi == MoShi.ShuiPing) {
                                                shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                                            } else if (moShi == MoShi.ChuiZhi) {
                                                chuizhimoshi.setBackgroundResource(R.mipmap.button_control_3_select);
                                            } else if (moShi == MoShi.SuiJi) {
                                                suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                                            } else if (moShi == MoShi.JiaoCha) {
                                                jiaochamoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                                            }
                                        }

                                    }
                                });
                                // getSharedData runs directly in the callback, so the data built
                                // below uses the values just loaded for this mode and sub-type.
                                // The posted runnables read the same fields when they run on the
                                // UI thread.
                                getSharedData(moShi, MoShi_SonType, true);
                                HuDongFootballActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dingdianmoshi_linearlayout.setVisibility(View.VISIBLE);
                                        shuiping_linearlayout.setVisibility(View.GONE);
                                        gridview1.setVisibility(View.GONE);
                                        gridview2.setVisibility(View.GONE);
                                        gridview3.setVisibility(View.GONE);
                                        gridview4.setVisibility(View.GONE);
                                        gridview5.setVisibility(View.GONE);
                                        setTextView(moShi, MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.dingdianmoshi));
                                        // getBottom returns pixels and is 0 before layout. For
                                        // example, a bottom of 400 gives a top margin of 80, while
                                        // 0 gives a margin of -20.
                                        int height = moshi_qiu_imageview.getBottom();
                                        ImageView imageView = new ImageView(HuDongFootballActivity.this);
                                        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        linearLayoutParams.setMargins(0, height / 4 - 20, 0, 0);
                                        imageView.setBackgroundResource(R.mipmap.foot_ball);
                                        imageView.setLayoutParams(linearLayoutParams);
                                        // removeAllViews before addView keeps exactly one ball
                                        // image in the panel, however many times the mode is
                                        // reported or chosen.
                                        dingdianmoshi_linearlayout.removeAllViews();
                                        dingdianmoshi_linearlayout.addView(imageView);


                                    }
                                });
                                data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 0x01);
                            } else if (recavt[9] == (byte) 0xAD) {//水平
                                moShi = MoShi.ShuiPing;
                                MoShi_SonType = recavt[10];
                                HuDongFootballActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
                                            if (moShi == MoShi.DingDian) {
                                                dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                                            } else if (moShi == MoShi.ShuiPing) {
                                                shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                                            } else if (moShi == MoShi.ChuiZhi) {
                                                chuizhimoshi.setBackgroundResource(R.mipmap.button_control_3_select);
                                            } else if (moShi == MoShi.SuiJi) {
                                                suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                                            } else if (moShi == MoShi.JiaoCha) {
                                                jiaochamoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                                            }
                                        }
                                    }
                                });
                                getSharedData(moShi, MoShi_SonType, true);
                                HuDongFootballActivity.this.runOnUiThread(new Runnable() {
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
                                        button_mid_shuiping_textview.setText(R.string.fqs);
                                        // ShuiPing sub-types 0 to 4 select cells of the seven-cell
                                        // row. Each set is mirror-symmetric around cell 3: all
                                        // cells, 0 and 6, 1 and 5, 2 and 4, then 0, 3 and 6. The
                                        // same table appears in the shuipingmoshi case, so any
                                        // change must be made in both places.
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
                                // The Utils builders take arguments in different orders. This one
                                // takes the sub-type, then cz, sd, pl, xq and sp, while the
                                // DingDian call takes sp first and ends with a literal 1.
                                data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl
                                        , current_sharedPreferences_xq, current_sharedPreferences_sp);
                            } else if (recavt[9] == (byte) 0xAC) {//垂直
                                moShi = MoShi.ChuiZhi;
                                MoShi_SonType = recavt[10];
                                HuDongFootballActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
                                            if (moShi == MoShi.DingDian) {
                                                dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                                            } else if (moShi == MoShi.ShuiPing) {
                                                shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                                            } else if (moShi == MoShi.ChuiZhi) {
                                                chuizhimoshi.setBackgroundResource(R.mipmap.button_control_3_select);
                                            } else if (moShi == MoShi.SuiJi) {
                                                suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                                            } else if (moShi == MoShi.JiaoCha) {
                                                jiaochamoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                                            }
                                        }

                                    }
                                });
                                getSharedData(moShi, MoShi_SonType, true);
                                HuDongFootballActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                                        shuiping_linearlayout.setVisibility(View.GONE);
                                        Utils.showToast(R.string.chuizhimoshi);
                                        gridview1.setVisibility(View.GONE);
                                        gridview2.setVisibility(View.GONE);
                                        gridview3.setVisibility(View.GONE);
                                        gridview4.setVisibility(View.GONE);
                                        gridview5.setVisibility(View.GONE);
                                        setTextView(moShi, MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.chuizhimoshi));
                                        button_mid_chuizhi_textview.setText(R.string.fqs);
                                        // The rows are hidden and shown again inside the same
                                        // runnable, so their final state is visible. Being
                                        // disabled, they ignore taps here, so item clicks do not
                                        // open PopupWindowXY in this mode.
                                        gridview1.setVisibility(View.VISIBLE);
                                        gridview2.setVisibility(View.VISIBLE);
                                        gridview3.setVisibility(View.VISIBLE);
                                        gridview4.setVisibility(View.VISIBLE);
                                        gridview5.setVisibility(View.VISIBLE);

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

                                        // ChuiZhi sub-types 0 to 3 give each of the five rows
                                        // either 3 or -1. This table must stay identical to the
                                        // one in the chuizhimoshi case, or a device report and a
                                        // button press would draw different patterns.
                                        if (MoShi_SonType == 0) {
                                            gridViewAdapter1.setChuiZhiData(3);
                                            gridViewAdapter2.setChuiZhiData(3);
                                            gridViewAdapter3.setChuiZhiData(3);
                                            gridViewAdapter4.setChuiZhiData(3);
                                            gridViewAdapter5.setChuiZhiData(3);
                                        } else if (MoShi_SonType == 1) {


                                            gridViewAdapter1.setChuiZhiData(3);
                                            gridViewAdapter2.setChuiZhiData(-1);
                                            gridViewAdapter3.setChuiZhiData(-1);
                                            gridViewAdapter4.setChuiZhiData(-1);
                                            gridViewAdapter5.setChuiZhiData(3);


                                        } else if (MoShi_SonType == 2) {

                                            gridViewAdapter1.setChuiZhiData(-1);
                                            gridViewAdapter2.setChuiZhiData(3);
                                            gridViewAdapter3.setChuiZhiData(-1);
                                            gridViewAdapter4.setChuiZhiData(3);
                                            gridViewAdapter5.setChuiZhiData(-1);


                                        } else if (MoShi_SonType == 3) {

                                            gridViewAdapter1.setChuiZhiData(3);
                                            gridViewAdapter2.setChuiZhiData(-1);
                                            gridViewAdapter3.setChuiZhiData(3);
                                            gridViewAdapter4.setChuiZhiData(-1);
                                            gridViewAdapter5.setChuiZhiData(3);
                                        }
                                    }
                                });
                                // The ChuiZhi builder takes the sub-type, then sp, sd, pl, xq and
                                // finally cz, so cz here is the 1 to 10 value that
                                // setUserQS_SPQS_ZDYQS_JCQS_CZQS keeps in step with other modes'
                                // sp.
                                data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                            } else if (recavt[9] == (byte) 0xA8 || recavt[9] == (byte) 0xAE) {//随机
                                moShi = MoShi.SuiJi;
                                MoShi_SonType = recavt[10];
                                HuDongFootballActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
                                            if (moShi == MoShi.DingDian) {
                                                dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                                            } else if (moShi == MoShi.ShuiPing) {
                                                shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                                            } else if (moShi == MoShi.ChuiZhi) {
                                                chuizhimoshi.setBackgroundResource(R.mipmap.button_control_3_select);
                                            } else if (moShi == MoShi.SuiJi) {
                                                suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                                            } else if (moShi == MoShi.JiaoCha) {
                                                jiaochamoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                                            }
                                        }
                                    }
                                });
                                getSharedData(moShi, MoShi_SonType, true);
                                HuDongFootballActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        shuiping_linearlayout.setVisibility(View.GONE);
                                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                                        Utils.showToast(R.string.suijimoshi);
                                        gridview1.setVisibility(View.VISIBLE);
                                        gridview2.setVisibility(View.VISIBLE);
                                        gridview3.setVisibility(View.VISIBLE);
                                        gridview4.setVisibility(View.VISIBLE);
                                        title_textview.setText(getResources().getString(R.string.suijimoshi));
                                        // The four adapters passed true here get the same display
                                        // call that onCreate, the suijimoshi case and the JiaoCha
                                        // path use.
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
                                        gridview4.setEnabled(false);
                                        gridview4.setPressed(false);
                                        gridview5.setEnabled(false);
                                        gridview5.setClickable(false);
                                        gridview5.setPressed(false);
                                        gridview5.setEnabled(false);
                                        // The SuiJi builder call passes no cz value, so the cz
                                        // label and buttons are hidden; the sp row is hidden as
                                        // well.
                                        cz_textview.setVisibility(View.INVISIBLE);
                                        button_cz_add_sub.setVisibility(View.GONE);
                                        button_mid_shuiping_textview.setText(R.string.fqs);
                                        button_sp_add_sub.setVisibility(View.GONE);
                                        setTextView(moShi, MoShi_SonType);
                                        suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                                    }
                                });
                                // The SuiJi command is built from four settings only: sd, pl, xq
                                // and sp, with no sub-type and no cz.
                                data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                            } else if (recavt[9] == (byte) 0xAF) {//校擦
                                moShi = MoShi.JiaoCha;
                                MoShi_SonType = recavt[10];
                                HuDongFootballActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
                                            if (moShi == MoShi.DingDian) {
                                                dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                                            } else if (moShi == MoShi.ShuiPing) {
                                                shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                                            } else if (moShi == MoShi.ChuiZhi) {
                                                chuizhimoshi.setBackgroundResource(R.mipmap.button_control_3_select);
                                            } else if (moShi == MoShi.SuiJi) {
                                                suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                                            } else if (moShi == MoShi.JiaoCha) {
                                                jiaochamoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                                            }
                                        }

                                    }
                                });
                                getSharedData(moShi, MoShi_SonType, true);
                                HuDongFootballActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        shuiping_linearlayout.setVisibility(View.GONE);
                                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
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
                                        gridview1.setEnabled(false);
                                        gridview2.setClickable(false);
                                        gridview2.setPressed(false);
                                        gridview2.setEnabled(false);
                                        gridview3.setClickable(false);
                                        gridview3.setPressed(false);
                                        gridview3.setEnabled(false);
                                        gridview4.setClickable(false);
                                        gridview4.setEnabled(false);
                                        gridview4.setPressed(false);
                                        gridview5.setEnabled(false);
                                        gridview5.setClickable(false);
                                        gridview5.setPressed(false);
                                        gridview5.setEnabled(false);

                                        setTextView(moShi, MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.jiaochamoshi));
                                        button_cz_add_sub.setVisibility(View.GONE);
                                        button_mid_shuiping_textview.setText(R.string.fqs);
                                        // JiaoCha sub-types form mirrored pairs between rows 1 and
                                        // 5, while rows 2 to 4 get -1. Types 0 and 1 swap the
                                        // values 3 and 0, types 2 and 3 swap 6 and 3, and types 4
                                        // and 5 swap 6 and 0. The chain tests 3 before 2 and 5
                                        // before 4, which does not change the result. The same
                                        // table is in the jiaochamoshi case.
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
                                // The JiaoCha builder takes the sub-type and then sd, pl, xq and
                                // sp; cz is not passed, which matches the hidden cz row in this
                                // mode.
                                data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                            } else if (recavt[9] == (byte) 0xAA || recavt[9] == (byte) 0xA9) {//自定义
                                moShi = MoShi.ZIDINGYIBianCheng;
                                MoShi_SonType = recavt[10];
                                HuDongFootballActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
                                            if (moShi == MoShi.DingDian) {
                                                dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                                            } else if (moShi == MoShi.ShuiPing) {
                                                shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                                            } else if (moShi == MoShi.ChuiZhi) {
                                                chuizhimoshi.setBackgroundResource(R.mipmap.button_control_3_select);
                                            } else if (moShi == MoShi.SuiJi) {
                                                suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                                            } else if (moShi == MoShi.JiaoCha) {
                                                jiaochamoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                                            } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                                                zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6_select);
                                            }
                                        }


                                    }
                                });
                                // In custom mode the grids are redrawn from the slot's saved
                                // positions only when not paused; while paused only the labels
                                // update. No command is built in this branch, so data keeps its
                                // earlier value.
                                getSharedData(moShi, MoShi_SonType, true);
                                if (!isZanTing) {
                                    HuDongFootballActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            setTextView(moShi, MoShi_SonType);
                                            title_textview.setText(getResources().getString(R.string.zidingyimoshi));
                                            button_mid_shuiping_textview.setText(R.string.fqs);
                                            cz_textview.setVisibility(View.INVISIBLE);
                                            button_cz_add_sub.setVisibility(View.GONE);
                                            gridview1.setVisibility(View.VISIBLE);
                                            gridview2.setVisibility(View.VISIBLE);
                                            gridview3.setVisibility(View.VISIBLE);
                                            gridview4.setVisibility(View.VISIBLE);
                                            gridview5.setVisibility(View.VISIBLE);
                                            // restZidingyiGridViewQiu reads the positions key
                                            // under moShi, which was set to the custom mode just
                                            // above, together with the slot from byte 10.
                                            restZidingyiGridViewQiu(MoShi_SonType);
                                        }
                                    });
                                } else {
                                    HuDongFootballActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            setTextView(moShi, MoShi_SonType);
                                        }
                                    });
                                }

                            }
                        }

                    } else {
                        // Frames arriving in state 1 or 4 land here and end the reading, so a mode
                        // report is only parsed while the state is 2 or 3.
                        isreadMoshi = 4;
                    }

                }

                @Override
                public void onNotifySuccess(final BleDevice device) {
                    super.onNotifySuccess(device);

                    BleLog.e("FootballActivity", "onNotifySuccess: " + device.getBleName());

                    // Only state 1 is promoted to 3. If notifications are enabled again after a
                    // report has been parsed, the mode is not read a second time.
                    if (isreadMoshi == 1) {
                        isreadMoshi = 3;
                    }
                }
            });
        }
    };
    /**
     * Seven cells, all 0, backing the horizontal grid's adapter; its cells are chosen later
     * through setShuiPingData.
     */
    private ArrayList<Integer> shuiping_gridarrayList =new ArrayList<>();
    /**
     * Set by ziDingYiLeftOnClick and cleared by the cancel buttons of both custom popups. While it
     * is true, a successful list-item write leaves isZanTing and the pause button image unchanged.
     */
    boolean isBianJi=false;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hudongfootball);
        // Reset on each creation, so the first notification cycle of this screen reads the
        // device's mode again.
        isreadMoshi=1;
        // Opened before the init methods, because initZidingYiView reads the slot count and names
        // and initData calls getSharedData.
        sharedPreferences = getSharedPreferences(shareFileName,MODE_PRIVATE);
        // initgridView runs first because it shows progressDialog, which initData may dismiss, and
        // it builds the grid adapters used at the end of onCreate. initData runs after the view
        // lookups because it starts the connection, whose callbacks touch the views those lookups
        // found.
        initgridView();
        initMoshi();
        initMoshiTextView();
        initMoShiSonButton();
        initZidingYiView();
        initData();
        initMp3();


        DisplayMetrics dm = getResources().getDisplayMetrics();
        Log.i("tag",dm.widthPixels+"===="+dm.heightPixels);
        // Writes the defaults on the first launch before the getSharedData call below, so the read
        // of SuiJi slot 0 finds sd 3, pl 5 and sp 1 rather than getSharedData's fallbacks.
        setDefaultsharedPreferences();
        //默认选择 随机
        shuiping_linearlayout.setVisibility(RelativeLayout.GONE);
        dingdianmoshi_linearlayout.setVisibility(RelativeLayout.GONE);
        gridview1.setVisibility(LinearLayout.VISIBLE);
        gridview2.setVisibility(LinearLayout.VISIBLE);
        gridview3.setVisibility(LinearLayout.VISIBLE);
        gridview4.setVisibility(LinearLayout.VISIBLE);
        gridview5.setVisibility(LinearLayout.VISIBLE);
        gridViewAdapter1.setSuiJiOrZiDingYiData(true);
        gridViewAdapter2.setSuiJiOrZiDingYiData(true);
        gridViewAdapter3.setSuiJiOrZiDingYiData(true);
        gridViewAdapter4.setSuiJiOrZiDingYiData(true);
        gridViewAdapter5.setSuiJiOrZiDingYiData(true);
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
        gridview4.setEnabled(true);
        gridview4.setPressed(true);
        gridview5.setEnabled(true);
        gridview5.setClickable(true);
        gridview5.setPressed(true);
        gridview5.setEnabled(true);

        cz_textview.setVisibility(RelativeLayout.INVISIBLE);
        button_cz_add_sub.setVisibility(ImageButton.GONE);
        button_mid_shuiping_textview.setText(R.string.fqs);
        button_sp_add_sub.setVisibility(ImageButton.GONE);
        suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
        // moShi is NONE on a fresh start, so the else branch sets the sub-type to 0. Even when the
        // modes match, the ++ followed by the >= 1 test keeps SuiJi at its single sub-type 0.
        last_moShi=moShi;
        moShi=MoShi.SuiJi;
        if(last_moShi==moShi){
            MoShi_SonType++;
            if(MoShi_SonType>=1){
                MoShi_SonType=0;
            }
        }else {
            MoShi_SonType=0;
        }
        title_textview.setText(getResources().getString(R.string.suijimoshi));
        // No command is built or written here, so data stays null until a mode button or a device
        // report builds one; the resume path in the pause case checks for that.
        getSharedData(moShi,MoShi_SonType,true);
        setTextView(moShi,MoShi_SonType);
    }

    //列表点击事件
    private void initZidingYiView() {
        contentlistview=(ListView)findViewById(R.id.contentlistview);
        content_LinearLayout=(LinearLayout)findViewById(R.id.content_LinearLayout);

        // Number of custom slots. Each slot i has a name key without a mode prefix and settings
        // and positions keys with the mode prefix.
        int paiqiu_zidingyicount=sharedPreferences.getInt("paiqiu_zidingyicount",0);

        for(int i=0;i<paiqiu_zidingyicount;i++){
            ZiDingYiModel ziDingYiModel=new ZiDingYiModel();
            ziDingYiModel.setBianJi(true);
            // A slot without a saved name falls back to the R.string.dianjiyunx text. The add case
            // and restZiDingYiListView use a longer fallback made of two strings.
            ziDingYiModel.setName(sharedPreferences.getString("paiqiu_zidingyiname"+i,getResources().getString(R.string.dianjiyunx)));
            ziDingYiModelArrayList.add(ziDingYiModel);
        }

        // The activity passes itself as the ZidingyiClickCallback, so left and right clicks from
        // the list end up in ziDingYiLeftOnClick and ziDingYiRightOnClick with the row index.
        listViewAdapter=new ListViewAdapter(this,ziDingYiModelArrayList,this);
        contentlistview.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // Choosing an item makes its index the sub-type before the positions check. The plus
            // and minus handlers then save into this slot even when it turns out to have no saved
            // positions.
            MoShi_SonType=position;

            // The positions key includes moShi, so a slot only has positions for the mode that was
            // current when they were saved. An empty result means nothing was saved and only a
            // toast is shown.
            String sharePreferencesLocation=sharedPreferences.getString(moShi+"paiqiu_weizhi"+position,"");
            if ("".equals(sharePreferencesLocation)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(HuDongFootballActivity.this,"请编程",Toast.LENGTH_SHORT).show();
                    }
                });
            }else{
                // Settings are loaded first, then the grids are redrawn from the same positions
                // string, the labels are refreshed, and finally the command is built from the
                // loaded settings.
                getSharedData(moShi,position,false);
                restZidingyiGridViewQiu(position);
                setTextView(moShi, MoShi_SonType);
                byte[] arrays=null;
                // Example: "0,15,28" becomes the bytes {0, 15, 28}, and "7" with no comma becomes
                // {7}. Each number is cast to byte, and the positions 0 to 34 used by the grids
                // fit unchanged.
                if(!"".equals(sharePreferencesLocation)){
                    String[] string;
                    if(!sharePreferencesLocation.contains(",")){
                        arrays=new byte[1];
                        arrays[0]=(byte)Integer.parseInt(sharePreferencesLocation);
                    }else {
                        string=sharePreferencesLocation.split(",");
                        arrays=new byte[string.length];
                        for(int i=0;i<string.length;i++){
                            int msg=Integer.parseInt(string[i]);
                            arrays[i]=(byte)(msg);
                        }
                    }
                }
                data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd,current_sharedPreferences_pl,current_sharedPreferences_xq,current_sharedPreferences_sp,arrays);

                // This write's callback overrides onSuccess and onFailed, not the onWriteSuccess
                // pair used elsewhere. On success it flips isZanTing and the pause button image
                // unless isBianJi is set; on failure it shows a toast on the UI thread.
                ble.write(ble.getConnectedDevices().get(0), data,  new BleWriteCallback() {
                    @Override
                    public void onSuccess() {
                        if(isBianJi){

                        }else {
                            if(isZanTing){
                                startandplay.setBackgroundResource(R.mipmap.isplay);
                                isZanTing=false;
                            }else {
                                startandplay.setBackgroundResource(R.mipmap.stoping);
                                isZanTing=true;
                            }
                        }

                    }

                    @Override
                    public void onFailed(final int errorCode) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(HuDongFootballActivity.this,"发送指令失败",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });


            }
        });
        // The adapter is attached after the listener, so the rows built above are shown with click
        // handling already in place.
        contentlistview.setAdapter(listViewAdapter);


    }

    private void initMoShiSonButton() {
        // All ten plus and minus buttons are routed to onClick, where the view id picks the
        // setting and the direction of the step.
        yaokongqi_relativelayout=(RelativeLayout)findViewById(R.id.yaokongqi_relativelayout);
         button_pl_add=(ImageButton) findViewById(R.id.button_pl_add);
         button_pl_sub=(ImageButton) findViewById(R.id.button_pl_sub);
         button_sd_add=(ImageButton) findViewById(R.id.button_sd_add);
         button_sd_sub=(ImageButton) findViewById(R.id.button_sd_sub);
         button_sp_add=(ImageButton) findViewById(R.id.button_sp_add);
         button_sp_sub=(ImageButton) findViewById(R.id.button_sp_sub);
         button_cz_add=(ImageButton) findViewById(R.id.button_cz_add);
         button_cz_sub=(ImageButton) findViewById(R.id.button_cz_sub);
         button_xq_add=(ImageButton) findViewById(R.id.button_xq_add);
         button_xq_sub=(ImageButton) findViewById(R.id.button_xq_sub);

        button_pl_add.setOnClickListener(this);
        button_pl_sub.setOnClickListener(this);
        button_sd_add.setOnClickListener(this);
        button_sd_sub.setOnClickListener(this);
        button_sp_add.setOnClickListener(this);
        button_sp_sub.setOnClickListener(this);
        button_cz_add.setOnClickListener(this);
        button_cz_sub.setOnClickListener(this);
        button_xq_add.setOnClickListener(this);
        button_xq_sub.setOnClickListener(this);
    }

    //上方控制按钮的显示      频率   灵敏度  模式    水平     垂直    循环
    private void initMoshiTextView() {
        // fanhuimoshi and add_zidingyibiancheng also go to onClick and are two of the three ids
        // allowed through its no-connection guard.
        fanhuimoshi=(TextView)findViewById(R.id.fanhuimoshi);
        fanhuimoshi.setOnClickListener(this);
        add_zidingyibiancheng=(TextView)findViewById(R.id.add_zidingyibiancheng);
        add_zidingyibiancheng.setOnClickListener(this);
        sd_textview=(TextView)findViewById(R.id.sd_textview);
        pl_textview=(TextView)findViewById(R.id.pl_textview);
        ms_textview=(TextView)findViewById(R.id.ms_textview);
        sp_textview=(TextView)findViewById(R.id.sp_textview);
        cz_textview=(TextView)findViewById(R.id.cz_textview);
        xq_textview=(TextView)findViewById(R.id.xq_textview);
        button_mid_shuiping_textview=(TextView)findViewById(R.id.button_mid_shuiping_textview);
        button_mid_chuizhi_textview=(TextView)findViewById(R.id.button_mid_chuizhi_textview);
    }
    //初始化   水平  垂直  循环  选择
    private void initMoshi() {
        // Finds the mode panels and containers, then wires the six mode buttons and the pause
        // button to onClick, where each case switches the screen to that mode and sends its
        // command.
        dingdianmoshi_linearlayout=(LinearLayout)findViewById(R.id.dingdianmoshi_linearlayout);
        shuiping_linearlayout=(LinearLayout)findViewById(R.id.shuiping_linearlayout);
        button_cz_add_sub=(RelativeLayout)findViewById(R.id.button_cz_add_sub);
        button_sp_add_sub=(RelativeLayout)findViewById(R.id.button_sp_add_sub);
        button_xq_add_sub=(RelativeLayout)findViewById(R.id.button_xq_add_sub);
        moshi_qiu_imageview=(ImageView)findViewById(R.id.moshi_qiu_imageview);
         dingdianmoshi=(Button)findViewById(R.id.dingdianmoshi);
        dingdianmoshi.setOnClickListener(this);
        //水平
         shuipingmoshi=(Button)findViewById(R.id.shuipingmoshi);
        shuipingmoshi.setOnClickListener(this);
        //垂直
         chuizhimoshi=(Button)findViewById(R.id.chuizhimoshi);
        chuizhimoshi.setOnClickListener(this);
        //随机
         suijimoshi=(Button)findViewById(R.id.suijimoshi);
        suijimoshi.setOnClickListener(this);
        //交叉
         jiaochamoshi=(Button)findViewById(R.id.jiaochamoshi);
        jiaochamoshi.setOnClickListener(this);
        //自定义
         zidingyimoshi=(Button)findViewById(R.id.zidingyimoshi);
        zidingyimoshi.setOnClickListener(this);
        //开始和暂停
        startandplay=(Button)findViewById(R.id.pause);
        startandplay.setOnClickListener(this);
    }



    private void initData() {
        // This read uses moShi NONE and slot 0, keys that setDefaultsharedPreferences never
        // writes, so the fields get getSharedData's fallbacks until a real mode is loaded.
        title_textview=(TextView)findViewById(R.id.title_textview);
        getSharedData(moShi,MoShi_SonType,false);


        ble = Ble.getInstance();
        bleDevice = getIntent().getParcelableExtra("device");

        // progressDialog was shown by initgridView, which onCreate calls first, so it is non-null
        // here. Without a device the dialog closes and no connection starts.
        if (bleDevice == null) {
            progressDialog.dismiss();
            return;
        }
        // Connection progress arrives on connectCallback; once the device is ready, notifications
        // are enabled and the mode report is read.
        ble.connect(bleDevice, connectCallback);
    }

    //初始化九宫格
    private void initgridView() {

        // Shown before any view lookup so it covers the whole connection attempt. It is closed by
        // the handler, by initData when there is no device, or by onDestroy.
        progressDialog = ProgressDialog.show(HuDongFootballActivity.this, "", "正在努力连接");

        zhiling=(TextView)findViewById(R.id.zhiling);
        zhiling2 =(TextView)findViewById(R.id.zhiling2);
        gridview1 = (GridView) findViewById(R.id.gridview1);
        // Every cell starts at 0. restZidingyiGridViewQiu later sets 1 on the cells a custom slot
        // has saved, and saveZiDingYiMoShiData reads the 1s back as positions.
        int zhengdong=0;
        //设置为默认都是关闭的
        for (int i = 0; i < 3; i++) {
            gridarrayList1.add(zhengdong);
        }
        gridViewAdapter1=new HudongFootballAdapter(HuDongFootballActivity.this, R.layout.hudongfootball_grid_item,gridarrayList1);
        gridview1.setAdapter(gridViewAdapter1);
        gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 1 has three cells: positions 0, 1 and 2 give sd 9, 8 and 7, each with x 30
                // and y 60.
                PopupWindowXY(7+2-position,30,60);
            }
        });

        gridview2= (GridView) findViewById(R.id.gridview2);
        for(int i = 0; i < 7; i++){
            gridarrayList2.add(zhengdong);
        }
        gridViewAdapter2=new HudongFootballAdapter(HuDongFootballActivity.this, R.layout.hudongfootball_grid_item,gridarrayList2);
        gridview2.setAdapter(gridViewAdapter2);
        gridview2.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // Row 2 has seven cells, all with sd 6: position 0 gives x 60, position 3 gives 30 and
            // position 6 gives 0.
            PopupWindowXY(6,10*(6-position),60);
        });

        gridview3= (GridView) findViewById(R.id.gridview3);
        for(int i = 0; i < 5; i++){
            gridarrayList3.add(zhengdong);
        }
        gridViewAdapter3=new HudongFootballAdapter(HuDongFootballActivity.this, R.layout.hudongfootball_grid_item,gridarrayList3);
        gridview3.setAdapter(gridViewAdapter3);
        gridview3.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // Row 3 has five cells, all with sd 4: x runs 60, 45, 30, 15 and 0 from position 0 to
            // 4.
            PopupWindowXY(4,15*(4-position),60);
        });


        gridview4= (GridView) findViewById(R.id.gridview4);
        for(int i = 0; i < 3; i++){
            gridarrayList4.add(zhengdong);
        }
        gridViewAdapter4=new HudongFootballAdapter(HuDongFootballActivity.this, R.layout.hudongfootball_grid_item,gridarrayList4);
        gridview4.setAdapter(gridViewAdapter4);
        gridview4.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // Row 4 has three cells, all with sd 2: x runs 60, 30 and 0. In rows 2 to 4, x always
            // goes from 60 at the first cell down to 0 at the last.
            PopupWindowXY(2,30*(2-position),60);
        });

        gridview5= (GridView) findViewById(R.id.gridview5);
        for(int i = 0; i < 1; i++){
            gridarrayList5.add(zhengdong);
        }
        gridViewAdapter5=new HudongFootballAdapter(HuDongFootballActivity.this, R.layout.hudongfootball_grid_item,gridarrayList5);
        gridview5.setAdapter(gridViewAdapter5);
        gridview5.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // The single cell of row 5 gives sd 1, x 30 and y 30, the only row whose y is not 60.
            PopupWindowXY(1,30,30);
        });

        // All five rows start hidden. onCreate makes them visible for its default mode once the
        // other init methods have run.
        gridview1.setVisibility(GridView.GONE);
        gridview2.setVisibility(GridView.GONE);
        gridview3.setVisibility(GridView.GONE);
        gridview4.setVisibility(GridView.GONE);
        gridview5.setVisibility(GridView.GONE);


        //水平
        shuiping_gridview= (GridView) findViewById(R.id.shuiping_gridview);
        for (int i = 0; i < 7; i++) {
            shuiping_gridarrayList.add(zhengdong);
        }
        // The horizontal grid lives inside shuiping_linearlayout. It is never shown on its own and
        // is redrawn only through setShuiPingData.
        shuipng_gridViewAdapter=new HudongFootballAdapter(HuDongFootballActivity.this, R.layout.hudongfootball_grid_item,shuiping_gridarrayList,true);
        shuiping_gridview.setAdapter(shuipng_gridViewAdapter);

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity, but the item is still passed to super, and super's
        // result is returned in every case.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bleDevice is null when no extra was passed, and then only cancelCallback runs.
        // Otherwise, a pending connection is cancelled and an open one is disconnected; a device
        // in neither state is left alone.
        if (bleDevice != null) {
            if (bleDevice.isConnecting())
                ble.cancelConnecting(bleDevice);
            else if (bleDevice.isConnected())
                ble.disconnect(bleDevice);
        }
        ble.cancelCallback(connectCallback);
        // The dialog can still be showing if the activity is destroyed before any connect result
        // arrived.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Without a connected device only these three ids pass, and none of their cases writes to
        // the device. Every other case calls getConnectedDevices().get(0), which needs at least
        // one connected device.
        if (ble.getConnectedDevices().isEmpty() && v.getId() != R.id.fanhuimoshi && v.getId() != R.id.zidingyimoshi
                && v.getId() != R.id.add_zidingyibiancheng) {
            Utils.showToast(R.string.twodevies1);
            return;
        }
        switch (v.getId()) {
            case R.id.zidingyimoshi:
                // onClick already runs on the UI thread, so runOnUiThread executes this runnable
                // immediately, and the view changes finish before the code below runs.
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


                Utils.showToast(R.string.zidingyimoshi);
                // The list is rebuilt from the saved count and names, so slots added or renamed
                // earlier appear with their current names.
                int count = sharedPreferences.getInt("paiqiu_zidingyicount", 0);
                ziDingYiModelArrayList.clear();
                for (int i = 0; i < count; i++) {
                    ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
                    ziDingYiModel.setBianJi(true);
                    ziDingYiModel.setName(sharedPreferences.getString("paiqiu_zidingyiname" + i, getResources().getString(R.string.dianjiyunx)));//默认是云下
                    ziDingYiModelArrayList.add(ziDingYiModel);
                }
                listViewAdapter.notifyDataSetChanged();


                // The adapters are passed false here, where SuiJi, JiaoCha and onCreate pass true.
                gridViewAdapter1.setSuiJiOrZiDingYiData(false);
                gridViewAdapter2.setSuiJiOrZiDingYiData(false);
                gridViewAdapter3.setSuiJiOrZiDingYiData(false);
                gridViewAdapter4.setSuiJiOrZiDingYiData(false);
                gridViewAdapter5.setSuiJiOrZiDingYiData(false);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The rows are enabled here, which also makes their item clicks open
                        // PopupWindowXY while custom mode is shown.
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

                        gridview5.setEnabled(true);
                        gridview5.setClickable(true);
                        gridview5.setPressed(true);
                        gridview5.setEnabled(true);
                        // Passing a non-pause id also clears isZanTing and shows the cz, sp and xq
                        // rows. The lines after it then hide the cz row again and set the custom
                        // button's selected image.
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_shuiping_textview.setText(R.string.fqs);
                        cz_textview.setVisibility(View.INVISIBLE);
                        button_cz_add_sub.setVisibility(View.GONE);
                        zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6_select);

                        // The button panel is replaced by the slot list. fanhuimoshi is the way
                        // back to the buttons.
                        yaokongqi_relativelayout.setVisibility(View.GONE);
                        content_LinearLayout.setVisibility(View.VISIBLE);
                    }
                });

                // Entering from another mode sets the sub-type to -1, so getSharedData loads only
                // sp, and the sp, sd, pl and xq buttons refuse to act until a list item picks a
                // slot. Pressing again while already in custom mode gives 0, whether the value was
                // -1 or higher, so slot 0 is selected.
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
                // With -1 this reads only the sp key ending in "-1", which is never written by the
                // defaults, so sp falls back to 1.
                getSharedData(moShi, MoShi_SonType, false);
                setTextView(moShi, MoShi_SonType);

                break;
            case R.id.button_sp_sub:
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }

                // -1 only occurs in custom mode before a slot is picked. The toast is posted
                // through runOnUiThread, which runs it at once here.
                if (MoShi_SonType < 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(R.string.select_zidingyi_moshi);
                        }
                    });
                    return;
                }
                // The saved value is reloaded before stepping, so the change starts from this mode
                // and slot rather than from values another mode left in the fields.
                getSharedData(moShi, MoShi_SonType, false);
                // sp minus clamps at 0 in DingDian and ChuiZhi and at 1 in the other four modes.
                // For example, ShuiPing at 1 steps to 0 and is set back to 1.
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_sp--;

                    if (current_sharedPreferences_sp < 0) {
                        current_sharedPreferences_sp = 0;
                    }

                    // commit writes synchronously, so the saved value is on disk before the
                    // command is built and before any later getSharedData reads it.
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 0) {
                        current_sharedPreferences_sp = 0;
                    }

                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);

                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sp--;

                    if (current_sharedPreferences_sp < 1) {
                        current_sharedPreferences_sp = 1;
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    // In ShuiPing, JiaoCha and custom mode the new sp is also copied to every slot
                    // of those three modes and to ChuiZhi's cz, keeping one shared value across
                    // them.
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 1) {
                        current_sharedPreferences_sp = 1;
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sp--;

                    if (current_sharedPreferences_sp < 1) {
                        current_sharedPreferences_sp = 1;
                    }

                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 1) {
                        current_sharedPreferences_sp = 1;
                    }

                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    // data is cleared first. If the slot has no saved positions the handler
                    // returns with data still null, so a later resume from pause shows the
                    // select_moshi toast instead of writing.
                    data = null;
                    // The changed sp was already committed above, so it stays saved even when this
                    // early return skips sending and skips the label refresh.
                    String tp = sharedPreferences.getString(moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(tp)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }

                    byte weizhi_data[] = null;
                    if (!"".equals(tp)) {
                        if (!tp.contains(",")) {
                            weizhi_data = new byte[1];
                            weizhi_data[0] = (byte) Integer.parseInt(tp);
                        } else {
                            String[] tmp = tp.split(",");
                            weizhi_data = new byte[tmp.length];
                            for (int i = 0; i < tmp.length; i++) {
                                weizhi_data[i] = (byte) Integer.parseInt(tmp[i]);
                            }
                        }
                    }

                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, weizhi_data);

                    // Custom mode writes here and is excluded from the shared write below, so each
                    // press sends at most once.
                    if (!isZanTing) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }

                }
                // Labels are refreshed after the branch. For the custom early return above, this
                // refresh is skipped.
                setTextView(moShi, MoShi_SonType);
                // Every other mode writes the rebuilt data unless paused. A paused change stays
                // saved and goes out with data when pause is released.
                if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("FootballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }

                break;
            // sp plus is limited to 30 in DingDian and ChuiZhi and to 10 in the other modes. For
            // example, DingDian at 30 steps to 31, which the >= 31 test sets back to 30.
            case R.id.button_sp_add:
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(R.string.select_zidingyi_moshi);
                        }
                    });
                    return;
                }
                // The stored value is reloaded before stepping, the same order as the minus case,
                // so the step starts from this mode and slot's saved sp.
                getSharedData(moShi, MoShi_SonType, false);

                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 31) {
                        current_sharedPreferences_sp = 30;
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 31) {
                        current_sharedPreferences_sp = 30;
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);

                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 11) {
                        current_sharedPreferences_sp = 10;
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    // In ShuiPing the new sp also goes to every slot of JiaoCha and custom mode
                    // and to ChuiZhi's cz, as in the minus case.
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 11) {
                        current_sharedPreferences_sp = 10;
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 11) {
                        current_sharedPreferences_sp = 10;
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 11) {
                        current_sharedPreferences_sp = 10;
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    // As in the minus case, data is cleared and stays null if this slot has no
                    // positions, but the new sp has already been committed.
                    data = null;
                    String tp = sharedPreferences.getString(moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(tp)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }
                    byte weizhi_data[] = null;
                    if (!"".equals(tp)) {
                        if (!tp.contains(",")) {
                            weizhi_data = new byte[1];
                            weizhi_data[0] = (byte) Integer.parseInt(tp);
                        } else {
                            String[] tmp = tp.split(",");
                            weizhi_data = new byte[tmp.length];
                            for (int i = 0; i < tmp.length; i++) {
                                weizhi_data[i] = (byte) Integer.parseInt(tmp[i]);
                            }
                        }
                    }

                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, weizhi_data);

                    if (!isZanTing) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }
                }
                setTextView(moShi, MoShi_SonType);

                // The shared write covers every mode except custom, which wrote inside its own
                // branch, so each press sends once.
                if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("FootballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }

                break;
            case R.id.button_sd_sub:
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }

                if (MoShi_SonType < 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(R.string.select_zidingyi_moshi);
                        }
                    });
                    return;
                }
                getSharedData(moShi, MoShi_SonType, false);
                // sd is kept in 0 to 8 in every mode. Going below 0 is reset to 0, so pressing
                // minus at 0 resends the same value.
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    // In DingDian and ShuiPing a new sd also resets cz through
                    // setSDduiyingDefaultMaxChuiZhi before sd is saved. For example, sd 3 down to
                    // 2 sets and saves cz 18, and the command below carries it.
                    setSDduiyingDefaultMaxChuiZhi(current_sharedPreferences_sd, moShi, MoShi_SonType);
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();

                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    setSDduiyingDefaultMaxChuiZhi(current_sharedPreferences_sd, moShi, MoShi_SonType);
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }

                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();

                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);

                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {

                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }

                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    // data is cleared, and the handler returns before sending or refreshing if the
                    // slot has no saved positions; the sd change is already committed by then.
                    data = null;
                    String tp = sharedPreferences.getString(moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(tp)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }
                    byte weizhi_data[] = null;
                    if (!"".equals(tp)) {
                        if (!tp.contains(",")) {
                            weizhi_data = new byte[1];
                            weizhi_data[0] = (byte) Integer.parseInt(tp);
                        } else {
                            String[] tmp = tp.split(",");
                            weizhi_data = new byte[tmp.length];
                            for (int i = 0; i < tmp.length; i++) {
                                weizhi_data[i] = (byte) Integer.parseInt(tmp[i]);
                            }
                        }
                    }

                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, weizhi_data);

                    if (!isZanTing) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }

                }
                setTextView(moShi, MoShi_SonType);
                // After the per-slot save, setUserSD copies sd to slots 0 to 99 of all six modes,
                // so sd acts as one global value. It runs even while paused, but not after the
                // custom early return.
                setUserSD(current_sharedPreferences_sd);
                if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("FootballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }

                break;
            // sd plus clamps at 8. For example, 8 steps to 9 and is set back to 8, so the command
            // is rebuilt with the same value.
            case R.id.button_sd_add:
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(R.string.select_zidingyi_moshi);
                        }
                    });
                    return;
                }
                getSharedData(moShi, MoShi_SonType, false);
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }
                    // The cz table goes from 40 at sd 0 down to 6 at sd 6 through 8. For example,
                    // stepping sd from 1 to 2 changes cz from 30 to 18.
                    setSDduiyingDefaultMaxChuiZhi(current_sharedPreferences_sd, moShi, MoShi_SonType);

                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sd++;

                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }
                    setSDduiyingDefaultMaxChuiZhi(current_sharedPreferences_sd, moShi, MoShi_SonType);

                    // The new sd is saved under this mode and slot after cz, then setUserSD below
                    // spreads it to every mode.
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }

                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);

                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = null;
                    String tp = sharedPreferences.getString(moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(tp)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }
                    byte weizhi_data[] = null;
                    if (!"".equals(tp)) {
                        if (!tp.contains(",")) {
                            weizhi_data = new byte[1];
                            weizhi_data[0] = (byte) Integer.parseInt(tp);
                        } else {
                            String[] tmp = tp.split(",");
                            weizhi_data = new byte[tmp.length];
                            for (int i = 0; i < tmp.length; i++) {
                                weizhi_data[i] = (byte) Integer.parseInt(tmp[i]);
                            }
                        }
                    }

                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, weizhi_data);


                    if (!isZanTing) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }

                }
                setTextView(moShi, MoShi_SonType);
                setUserSD(current_sharedPreferences_sd);
                if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("FootballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;

            // pl is kept in 0 to 8 in every mode and shown one higher, so a stored 0 displays as
            // 1.
            case R.id.button_pl_sub://设置频率

                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }

                if (MoShi_SonType < 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(R.string.select_zidingyi_moshi);
                        }
                    });
                    return;
                }

                getSharedData(moShi, MoShi_SonType, false);
                if (moShi == MoShi.DingDian) {
                    // Going below 0 resets pl to 0, so the command is rebuilt and resent with an
                    // unchanged value.
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }

                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ShuiPing) {

                    current_sharedPreferences_pl--;

                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);

                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    // As in the other custom branches, data stays null and nothing is sent if the
                    // slot has no positions, while the new pl is already committed.
                    data = null;
                    String tp = sharedPreferences.getString(moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(tp)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }
                    byte weizhi_data[] = null;
                    if (!"".equals(tp)) {
                        if (!tp.contains(",")) {
                            weizhi_data = new byte[1];
                            weizhi_data[0] = (byte) Integer.parseInt(tp);
                        } else {
                            String[] tmp = tp.split(",");
                            weizhi_data = new byte[tmp.length];
                            for (int i = 0; i < tmp.length; i++) {
                                weizhi_data[i] = (byte) Integer.parseInt(tmp[i]);
                            }
                        }
                    }

                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, weizhi_data);

                    if (!isZanTing) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }

                }
                setTextView(moShi, MoShi_SonType);
                // setUserPL copies pl to slots 0 to 99 of all six modes, so a pl change in one
                // mode appears in every other.
                setUserPL(current_sharedPreferences_pl);
                if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("FootballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;
            // pl plus clamps at 8. For example, 8 steps to 9 and is set back to 8.
            case R.id.button_pl_add:
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(R.string.select_zidingyi_moshi);
                        }
                    });
                    return;
                }
                getSharedData(moShi, MoShi_SonType, false);
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }

                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);

                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = null;
                    String tp = sharedPreferences.getString(moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(tp)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }

                    byte weizhi_data[] = null;
                    if (!"".equals(tp)) {
                        if (!tp.contains(",")) {
                            weizhi_data = new byte[1];
                            weizhi_data[0] = (byte) Integer.parseInt(tp);
                        } else {
                            String[] tmp = tp.split(",");
                            weizhi_data = new byte[tmp.length];
                            for (int i = 0; i < tmp.length; i++) {
                                weizhi_data[i] = (byte) Integer.parseInt(tmp[i]);
                            }
                        }
                    }

                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, weizhi_data);

                    if (!isZanTing) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }
                }
                setTextView(moShi, MoShi_SonType);
                // The global copy runs after the label refresh and before the write, the same
                // order as the minus case.
                setUserPL(current_sharedPreferences_pl);
                if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("FootballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;
            // xq is kept in -5 to 5. For example, -5 steps to -6 and is set back to -5.
            case R.id.button_xq_sub:
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }

                if (MoShi_SonType < 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(R.string.select_zidingyi_moshi);
                        }
                    });
                    return;
                }

                // The stored value is reloaded before stepping, so the change applies to this mode
                // and slot's saved xq.
                getSharedData(moShi, MoShi_SonType, false);
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < -5) {
                        current_sharedPreferences_xq = -5;
                    }
                    sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < -5) {
                        current_sharedPreferences_xq = -5;
                    }
                    sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < -5) {
                        current_sharedPreferences_xq = -5;
                    }
                    sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);

                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < -5) {
                        current_sharedPreferences_xq = -5;
                    }

                    sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < -5) {
                        current_sharedPreferences_xq = -5;
                    }

                    sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < -5) {
                        current_sharedPreferences_xq = -5;
                    }

                    sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    // As in the other custom branches, data stays null and nothing is sent if the
                    // slot has no positions, while the new xq is already committed.
                    data = null;
                    String tp = sharedPreferences.getString(moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(tp)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }
                    byte weizhi_data[] = null;
                    if (!"".equals(tp)) {
                        if (!tp.contains(",")) {
                            weizhi_data = new byte[1];
                            weizhi_data[0] = (byte) Integer.parseInt(tp);
                        } else {
                            String[] tmp = tp.split(",");
                            weizhi_data = new byte[tmp.length];
                            for (int i = 0; i < tmp.length; i++) {
                                weizhi_data[i] = (byte) Integer.parseInt(tmp[i]);
                            }
                        }
                    }

                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, weizhi_data);
                    if (!isZanTing) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }
                }
                setTextView(moShi, MoShi_SonType);
                // setUserXQ copies xq to slots 0 to 99 of all six modes, so xq is effectively one
                // global value.
                setUserXQ(current_sharedPreferences_xq);
                if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("FootballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;
            // xq plus clamps at 5. For example, 5 steps to 6, which the >= 6 test sets back to 5.
            case R.id.button_xq_add:
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(R.string.select_zidingyi_moshi);
                        }
                    });
                    return;
                }
                getSharedData(moShi, MoShi_SonType, false);
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }
                    sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }

                    sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }
                    sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);

                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }
                    sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }
                    sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }
                    sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = null;
                    String tp = sharedPreferences.getString(moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(tp)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }
                    byte weizhi_data[] = null;
                    if (!"".equals(tp)) {
                        if (!tp.contains(",")) {
                            weizhi_data = new byte[1];
                            weizhi_data[0] = (byte) Integer.parseInt(tp);
                        } else {
                            String[] tmp = tp.split(",");
                            weizhi_data = new byte[tmp.length];
                            for (int i = 0; i < tmp.length; i++) {
                                weizhi_data[i] = (byte) Integer.parseInt(tmp[i]);
                            }
                        }
                    }

                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, weizhi_data);

                    if (!isZanTing) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }

                }
                setTextView(moShi, MoShi_SonType);
                setUserXQ(current_sharedPreferences_xq);
                if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("FootballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;
            // The cz cases have no sub-type check. They only have branches for DingDian, ShuiPing
            // and ChuiZhi, the three modes whose paths leave the cz row visible.
            case R.id.button_cz_sub:
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType, false);
                // DingDian and ShuiPing keep cz at 0 or more. ChuiZhi keeps it at 1 or more and
                // shares it through setUserQS_SPQS_ZDYQS_JCQS_CZQS.
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 0) {
                        current_sharedPreferences_cz = 0;
                    }

                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();

                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);


                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 0) {
                        current_sharedPreferences_cz = 0;
                    }

                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();

                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ChuiZhi) {

                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 1) {
                        current_sharedPreferences_cz = 1;
                    }

                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    // A ChuiZhi cz change is written to ChuiZhi cz and to the sp of ShuiPing,
                    // JiaoCha and custom mode, for slots 0 to 99.
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_cz);
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);

                }

                setTextView(moShi, MoShi_SonType);
                // The write condition here checks only isZanTing, since custom mode has no branch
                // in this case.
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("FootballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;
            // cz plus caps DingDian and ShuiPing at 30 and ChuiZhi at 10. For example, after sd 0
            // sets cz to 40, one press gives 41, which is set back to 30, so the value drops.
            case R.id.button_cz_add:
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType, false);
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 31) {
                        current_sharedPreferences_cz = 30;
                    }

                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 31) {
                        current_sharedPreferences_cz = 30;
                    }

                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ChuiZhi) {

                    current_sharedPreferences_cz++;

                    if (current_sharedPreferences_cz >= 11) {
                        current_sharedPreferences_cz = 10;
                    }

                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_cz);
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);

                }

                setTextView(moShi, MoShi_SonType);
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("FootballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;
            case R.id.pause:
                // The toast shows R.string.start1 on every press, whether the device is being
                // paused or resumed.
                Utils.showToast(R.string.start1);
                // With the pause id, the helper only resets the six mode buttons and the pause
                // button to their plain look. isZanTing and the rows' visibility are left as they
                // are, so the branch below still sees the old pause state.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                    }
                });

                // The first press pauses: it sends the command from Utils.zantingmodel and leaves
                // data as it is, so the mode command can be sent again on resume.
                if (!isZanTing) {
                    startandplay.setText(R.string.start1);
                    startandplay.setBackgroundResource(R.mipmap.button_control_start_select);
                    isZanTing = true;
                    byte[] data_zt = Utils.zantingmodel();
                    ble.write(ble.getConnectedDevices().get(0), data_zt, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("FootballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                } else {
                    // The second press resumes: it highlights the current mode's button again and
                    // writes data, so setting changes made while paused take effect now.
                    startandplay.setBackgroundResource(R.mipmap.button_control_start);
                    startandplay.setText(R.string.pause);
                    isZanTing = false;
                    // The current mode's button gets its selected background back here.
                    if (moShi == MoShi.DingDian) {
                        dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                    } else if (moShi == MoShi.ShuiPing) {
                        shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                    } else if (moShi == MoShi.ChuiZhi) {
                        chuizhimoshi.setBackgroundResource(R.mipmap.button_control_3_select);
                    } else if (moShi == MoShi.SuiJi) {
                        suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                    } else if (moShi == MoShi.JiaoCha) {
                        jiaochamoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                    } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                        zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6_select);
                    }

                    // data is null if no mode command has been built yet. isZanTing is already
                    // false at this point, so the next press pauses again.
                    if (data == null) {
                        Utils.showToast(R.string.select_moshi);
                        return;
                    }
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("FootballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }


                break;
            case R.id.dingdianmoshi:
                Utils.showToast(R.string.dingdianmoshi);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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
                // DingDian has a single sub-type, so pressing it again still gives 0.
                last_moShi = moShi;
                moShi = MoShi.DingDian;
                if (last_moShi == moShi) {
                    MoShi_SonType++;
                    if (MoShi_SonType >= 1) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                }

                title_textview.setText(getResources().getString(R.string.dingdianmoshi));
                // The settings are loaded before the command is built, so data uses this mode's
                // saved values for slot 0.
                getSharedData(moShi, MoShi_SonType, true);
                data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                // The write does not check isZanTing. restYaoKongQiALLButtonBgAndShuipingChuizhi,
                // which ran above with a non-pause id, has already cleared it.
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("FootballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                    }
                });

                // The ball image is placed after the write, in the same way as the DingDian branch
                // of the notification parser.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setTextView(moShi, MoShi_SonType);
                        int bottom = moshi_qiu_imageview.getBottom();

                        ImageView imageView = new ImageView(HuDongFootballActivity.this);

                        LinearLayout.LayoutParams vp =
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        vp.setMargins(0, bottom / 4 - 20, 0, 0);

                        imageView.setBackgroundResource(R.mipmap.foot_ball);
                        imageView.setLayoutParams(vp);

                        dingdianmoshi_linearlayout.removeAllViews();
                        dingdianmoshi_linearlayout.addView(imageView);
                    }
                });

                break;

            // This case toasts inside the runnable, while the DingDian case toasts before it.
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
                // ShuiPing cycles through sub-types 0 to 4. For example, pressing at 4 gives 5,
                // which wraps to 0.
                last_moShi = moShi;
                moShi = MoShi.ShuiPing;
                if (last_moShi == moShi) {
                    MoShi_SonType++;
                    if (MoShi_SonType >= 5) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                }

                title_textview.setText(getResources().getString(R.string.shuipingmoshi));
                getSharedData(moShi, MoShi_SonType, true);
                // Labels are refreshed before the command is built. The horizontal cells are
                // chosen after the write, using the table shared with the notification path.
                setTextView(moShi, MoShi_SonType);
                data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("FootballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                    }
                });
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


                break;
            // ChuiZhi cycles through sub-types 0 to 3. For example, pressing at 3 gives 4, which
            // wraps to 0.
            case R.id.chuizhimoshi:

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                        shuiping_linearlayout.setVisibility(View.GONE);
                        Utils.showToast(R.string.chuizhimoshi);

                        gridview1.setVisibility(View.GONE);
                        gridview2.setVisibility(View.GONE);
                        gridview3.setVisibility(View.GONE);
                        gridview4.setVisibility(View.GONE);
                        gridview5.setVisibility(View.GONE);
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_chuizhi_textview.setText(R.string.fqs);
                        chuizhimoshi.setBackgroundResource(R.mipmap.button_control_3_select);
                    }
                });
                last_moShi = moShi;
                moShi = MoShi.ChuiZhi;
                if (last_moShi == moShi) {
                    MoShi_SonType++;

                    if (MoShi_SonType >= 4) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                }

                title_textview.setText(getResources().getString(R.string.chuizhimoshi));
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("FootballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                    }
                });

                // The rows become visible at once because runOnUiThread runs immediately on the UI
                // thread. The lines after it disable them, so taps do not open PopupWindowXY in
                // this mode.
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
                gridview4.setEnabled(false);
                gridview4.setPressed(false);

                gridview5.setEnabled(false);
                gridview5.setClickable(false);
                gridview5.setPressed(false);
                gridview5.setEnabled(false);

                // These patterns must match the ChuiZhi table in the notification parser.
                if (MoShi_SonType == 0) {
                    gridViewAdapter1.setChuiZhiData(3);
                    gridViewAdapter2.setChuiZhiData(3);
                    gridViewAdapter3.setChuiZhiData(3);
                    gridViewAdapter4.setChuiZhiData(3);
                    gridViewAdapter5.setChuiZhiData(3);
                } else if (MoShi_SonType == 1) {
                    gridViewAdapter1.setChuiZhiData(3);
                    gridViewAdapter2.setChuiZhiData(-1);
                    gridViewAdapter3.setChuiZhiData(-1);
                    gridViewAdapter4.setChuiZhiData(-1);
                    gridViewAdapter5.setChuiZhiData(3);
                } else if (MoShi_SonType == 2) {
                    gridViewAdapter1.setChuiZhiData(-1);
                    gridViewAdapter2.setChuiZhiData(3);
                    gridViewAdapter3.setChuiZhiData(-1);
                    gridViewAdapter4.setChuiZhiData(3);
                    gridViewAdapter5.setChuiZhiData(-1);
                } else if (MoShi_SonType == 3) {
                    gridViewAdapter1.setChuiZhiData(3);
                    gridViewAdapter2.setChuiZhiData(-1);
                    gridViewAdapter3.setChuiZhiData(3);
                    gridViewAdapter4.setChuiZhiData(-1);
                    gridViewAdapter5.setChuiZhiData(3);
                }

                break;

            // SuiJi has one sub-type and uses no cz. Its sp row is hidden after the reset, while
            // the builder call still passes sp.
            case R.id.suijimoshi:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shuiping_linearlayout.setVisibility(View.GONE);
                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                        Utils.showToast(R.string.suijimoshi);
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
                        gridview1.setEnabled(false);

                        gridview2.setClickable(false);
                        gridview2.setPressed(false);
                        gridview2.setEnabled(false);

                        gridview3.setClickable(false);
                        gridview3.setPressed(false);
                        gridview3.setEnabled(false);

                        gridview4.setClickable(false);
                        gridview4.setEnabled(false);
                        gridview4.setPressed(false);

                        gridview5.setEnabled(false);
                        gridview5.setClickable(false);
                        gridview5.setPressed(false);
                        gridview5.setEnabled(false);
                        // The reset runs after the rows are disabled but before the cz and sp rows
                        // are hidden again, so those rows end hidden and isZanTing ends cleared.
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        cz_textview.setVisibility(View.INVISIBLE);
                        button_cz_add_sub.setVisibility(View.GONE);
                        button_mid_shuiping_textview.setText(R.string.fqs);
                        button_sp_add_sub.setVisibility(View.GONE);
                        suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);

                    }
                });
                last_moShi = moShi;
                moShi = MoShi.SuiJi;
                if (last_moShi == moShi) {
                    MoShi_SonType++;
                    if (MoShi_SonType >= 1) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                }

                title_textview.setText(getResources().getString(R.string.suijimoshi));
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("FootballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                    }
                });

                break;

            // JiaoCha cycles through sub-types 0 to 5. For example, pressing at 5 gives 6, which
            // wraps to 0.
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
                        gridview4.setEnabled(false);
                        gridview4.setPressed(false);

                        gridview5.setEnabled(false);
                        gridview5.setClickable(false);
                        gridview5.setPressed(false);
                        gridview5.setEnabled(false);
                        // After the reset only the cz row is hidden again. The sp row stays
                        // visible, and setTextView relabels it with R.string.fqs1.
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_cz_add_sub.setVisibility(View.GONE);
                        button_mid_shuiping_textview.setText(R.string.fqs);

                        jiaochamoshi.setBackgroundResource(R.mipmap.button_control_5_select);

                    }
                });
                last_moShi = moShi;
                moShi = MoShi.JiaoCha;
                if (last_moShi == moShi) {
                    MoShi_SonType++;
                    if (MoShi_SonType >= 6) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                }

                title_textview.setText(getResources().getString(R.string.jiaochamoshi));
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("FootballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                    }
                });

                // These patterns must match the JiaoCha table in the notification parser.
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
                break;
            case R.id.fanhuimoshi:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Swaps the panels back, and nothing else: moShi, the sub-type and the
                        // grids are left as custom mode set them.
                        yaokongqi_relativelayout.setVisibility(View.VISIBLE);
                        content_LinearLayout.setVisibility(View.GONE);
                    }
                });

                break;

            case R.id.add_zidingyibiancheng:
                // The success toast is shown before anything is saved.
                Utils.showToast(R.string.add_zidingyi_baocun_suuces);
                // The count grows by one and the new slot takes the old count as its index. For
                // example, count 2 becomes 3 and the new slot is 2.
                int tmp = sharedPreferences.getInt("paiqiu_zidingyicount", 0) + 1;
                sharedPreferences.edit().putInt("paiqiu_zidingyicount", tmp).commit();

                // The settings keys use the current moShi, so the new slot gets defaults only for
                // the mode shown when the button is pressed. The name key has no mode prefix and
                // is shared by all modes.
                sharedPreferences.edit().putInt(moShi + "pl" + (tmp - 1), 5).putInt(moShi + "sd" + (tmp - 1), 3).putInt(moShi + "sp" + (tmp - 1), 30).putInt(moShi + "cz" + (tmp - 1), 12).putInt(moShi + "xq" + (tmp - 1), 0).putString("paiqiu_zidingyiname" + (tmp - 1), getResources().getString(R.string.zidingyimoshi) + getResources().getString(R.string.dianjiyunx)).commit();

                // The list is rebuilt from the saved names, so its size matches the new count and
                // its indexes match the slots.
                ziDingYiModelArrayList.clear();
                for (int i = 0; i < tmp; i++) {
                    ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
                    ziDingYiModel.setBianJi(true);
                    ziDingYiModel.setName(sharedPreferences.getString("paiqiu_zidingyiname" + i, getResources().getString(R.string.zidingyimoshi) + getResources().getString(R.string.dianjiyunx)));//默认是云下
                    ziDingYiModelArrayList.add(ziDingYiModel);
                }
                listViewAdapter.notifyDataSetChanged();

                break;
        }
    }

    /**
     * 遥控器页，所有模式的xq值同时设置
     *
     * @param xq
     */
    private void setUserXQ(int xq) {
        // Opens the same file by name. It writes 600 entries, slots 0 to 99 for each of the six
        // modes, in one commit; slots from 100 up are untouched. For example, xq -2 set in
        // ShuiPing slot 0 also becomes the xq of DingDian slot 40.
        SharedPreferences sp = getSharedPreferences(shareFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit1 = sp.edit();
        for (int i = 0; i < 100; i++) {
            edit1.putInt(MoShi.DingDian + "xq" + i, xq);
            edit1.putInt(MoShi.JiaoCha + "xq" + i, xq);
            edit1.putInt(MoShi.ShuiPing + "xq" + i, xq);
            edit1.putInt(MoShi.SuiJi + "xq" + i, xq);
            edit1.putInt(MoShi.ChuiZhi + "xq" + i, xq);
            edit1.putInt(MoShi.ZIDINGYIBianCheng + "xq" + i, xq);
        }
        edit1.commit();
    }

    /**
     * 遥控器界面jc、sp、zdy的sp值和cz的cz值同时修改为qs
     *
     * @param qs
     */
    private void setUserQS_SPQS_ZDYQS_JCQS_CZQS(int qs) {
        // Acts only in JiaoCha, ShuiPing, custom and ChuiZhi mode. It writes 400 entries: sp for
        // JiaoCha, ShuiPing and custom, and cz for ChuiZhi. DingDian sp and SuiJi sp stay per
        // mode.
        if (moShi == MoShi.JiaoCha || moShi == MoShi.ShuiPing || moShi == MoShi.ZIDINGYIBianCheng || moShi == MoShi.ChuiZhi) {
            SharedPreferences sp = getSharedPreferences(shareFileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit1 = sp.edit();
            for (int i = 0; i < 100; i++) {
                edit1.putInt(MoShi.JiaoCha + "sp" + i, qs);
                edit1.putInt(MoShi.ShuiPing + "sp" + i, qs);
                edit1.putInt(MoShi.ChuiZhi + "cz" + i, qs);
                edit1.putInt(MoShi.ZIDINGYIBianCheng + "sp" + i, qs);            //同时修改    zdy     qs
            }
            edit1.commit();
        }
    }

    /**
     * 遥控器界面配置sd值，所有模式同时设置
     **/

    private void setUserSD(int sd) {
        // Writes sd into slots 0 to 99 of all six modes with one commit, 600 entries, so the
        // per-slot save done just before it is overwritten with the same value.
        SharedPreferences sp = getSharedPreferences(shareFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit1 = sp.edit();
        for (int i = 0; i < 100; i++) {
            edit1.putInt(MoShi.DingDian + "sd" + i, sd);
            edit1.putInt(MoShi.JiaoCha + "sd" + i, sd);
            edit1.putInt(MoShi.ShuiPing + "sd" + i, sd);
            edit1.putInt(MoShi.SuiJi + "sd" + i, sd);
            edit1.putInt(MoShi.ChuiZhi + "sd" + i, sd);
            edit1.putInt(MoShi.ZIDINGYIBianCheng + "sd" + i, sd);
        }
        edit1.commit();
    }

    /**
     * 遥控器界面配置pl值，所有模式同时设置
     **/
    private void setUserPL(int pl) {
        // Writes pl into slots 0 to 99 of all six modes with one commit, 600 entries, the same
        // pattern as setUserSD.
        SharedPreferences sp = getSharedPreferences(shareFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit1 = sp.edit();
        for (int i = 0; i < 100; i++) {
            edit1.putInt(MoShi.DingDian + "pl" + i, pl);
            edit1.putInt(MoShi.JiaoCha + "pl" + i, pl);
            edit1.putInt(MoShi.ShuiPing + "pl" + i, pl);
            edit1.putInt(MoShi.SuiJi + "pl" + i, pl);
            edit1.putInt(MoShi.ChuiZhi + "pl" + i, pl);
            edit1.putInt(MoShi.ZIDINGYIBianCheng + "pl" + i, pl);
        }
        edit1.commit();
    }

    /**
     * 按位置设置当前模式对应的默认最大cz值并保存
     */

    private void setSDduiyingDefaultMaxChuiZhi(int position, MoShi moShiType, int moShi_sonType) {
        // Maps sd 0 to 8 to cz 40, 30, 18, 12, 8, 7, 6, 6 and 6, covering every value the sd
        // buttons produce; any other value leaves cz unchanged. The key is built from the moShi
        // and MoShi_SonType fields, which callers pass as the arguments anyway.
        if (position == 0) {
            current_sharedPreferences_cz = (40);
            sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
        } else if (position == 1) {
            current_sharedPreferences_cz = (30);
            sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
        } else if (position == 2) {
            current_sharedPreferences_cz = (18);
            sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
        } else if (position == 3) {
            current_sharedPreferences_cz = (12);
            sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
        } else if (position == 4) {
            current_sharedPreferences_cz = (8);
            sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
        } else if (position == 5) {
            current_sharedPreferences_cz = (7);
            sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
        } else if (position == 6) {
            current_sharedPreferences_cz = (6);
            sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
        } else if (position == 7) {
            current_sharedPreferences_cz = (6);
            sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
        } else if (position == 8) {
            current_sharedPreferences_cz = 6;
            sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
        }
    }

    /**
     * 还原模式按钮背景和水平垂直显示
     *
     * @param id
     */
    private void restYaoKongQiALLButtonBgAndShuipingChuizhi(int id) {
        // All six mode buttons and the pause button get their plain look. Callers then set the
        // selected image on the button that applies.
        dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1);
        shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2);
        chuizhimoshi.setBackgroundResource(R.mipmap.button_control_3);
        suijimoshi.setBackgroundResource(R.mipmap.button_control_4);
        jiaochamoshi.setBackgroundResource(R.mipmap.button_control_5);
        zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6);
        startandplay.setBackgroundResource(R.mipmap.button_control_start);
        startandplay.setText(R.string.pause);

        // For any id other than pause this also clears isZanTing, shows the cz, sp and xq rows,
        // and restores the middle labels. Callers then hide whatever their mode does not use, so
        // the order of these calls matters.
        if (id != R.id.pause) {
            isZanTing = false;
            cz_textview.setVisibility(View.VISIBLE);
            sp_textview.setVisibility(View.VISIBLE);
            xq_textview.setVisibility(View.VISIBLE);

            button_mid_shuiping_textview.setText(R.string.sp);
            button_mid_chuizhi_textview.setText(R.string.cz);

            button_cz_add_sub.setVisibility(View.VISIBLE);
            button_sp_add_sub.setVisibility(View.VISIBLE);
            button_xq_add_sub.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示遥控器名称
     *
     * @param moShi
     */
    private void setTitleTextView(MoShi moShi, int i) {
        // Shows the device name. It is called only after onConnectionChanged reports a connection,
        // when bleDevice is non-null.
        title_textview.setText(bleDevice.getBleName());
        String temp = bleDevice.getBleName();
        int length = temp.length();
    }

    /**
     * 根据模式显示各数值，cz sp显示
     */
    private void setTextView(MoShi moShi, int i) {
        // sd and pl are shown one higher than stored, so sd 3 displays as 4. The sub-type is also
        // shown plus one, so custom mode's -1 displays as 0.
        sd_textviews = getResources().getString(R.string.sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
        sd_textview.setText(Html.fromHtml(sd_textviews));

        pl_textviews = getResources().getString(R.string.pl1) + "<font color='Blue'>" + (current_sharedPreferences_pl + 1) + "</font>";
        pl_textview.setText(Html.fromHtml(pl_textviews));

        ms_textviews = getResources().getString(R.string.ms1) + "<font color='red'>" + (i + 1) + "</font>";
        ms_textview.setText(Html.fromHtml(ms_textviews));

        // sp, cz and xq are shown as stored. The mode checks below then relabel or hide them.
        sp_textviews = getResources().getString(R.string.sp1) + "<font color='Blue'>" + current_sharedPreferences_sp + "</font>";
        sp_textview.setText(Html.fromHtml(sp_textviews));

        cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>" + current_sharedPreferences_cz + "</font>";
        cz_textview.setText(Html.fromHtml(cz_textviews));

        xq_textviews = getResources().getString(R.string.xq1) + "<font color='Blue'>" + current_sharedPreferences_xq + "</font>";
        xq_textview.setText(Html.fromHtml(xq_textviews));

        // JiaoCha hides cz and relabels sp with R.string.fqs1. The hidden label is shown again by
        // the next mode reset.
        if (moShi == MoShi.JiaoCha) {
            cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>--</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));
            cz_textview.setVisibility(View.GONE);

            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + current_sharedPreferences_sp + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
        }
        if (moShi == MoShi.ShuiPing) {
            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + current_sharedPreferences_sp + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
        }
        if (moShi == MoShi.ZIDINGYIBianCheng) {
            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + current_sharedPreferences_sp + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
        }

        // SuiJi hides both the sp and cz labels. They are still filled in first, so they show
        // current text once a reset makes them visible.
        if (moShi == MoShi.SuiJi) {
            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + current_sharedPreferences_sp + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
            sp_textview.setVisibility(View.GONE);

            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + current_sharedPreferences_sp + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));

            cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>" + "--" + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));
            cz_textview.setVisibility(View.GONE);
        }
        // ChuiZhi shows cz under the R.string.fqs1 label, since in that mode cz is the value
        // shared with other modes' sp.
        if (moShi == MoShi.ChuiZhi) {
            cz_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + current_sharedPreferences_cz + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));
        }
    }

    /**
     * 读取模式对应的保存值；i<0 时只读取sp
     *
     * @param moShi
     * @param i
     */
    private void getSharedData(MoShi moShi, int i, boolean isDefault) {
        // A negative slot loads only sp, from a key ending in the negative index, with 1 as
        // fallback. The other fields keep their previous values.
        if (i < 0) {
            current_sharedPreferences_sp = sharedPreferences.getInt(moShi + "sp" + i, 1);
            return;
        }
        // Fallbacks of 1, and 0 for xq, apply only to keys never written.
        // setDefaultsharedPreferences fills slots 0 to 99 of all six modes, so the fallbacks are
        // reached for mode NONE, negative slots or slots from 100 up.
        current_sharedPreferences_pl = sharedPreferences.getInt(moShi + "pl" + i, 1);
        current_sharedPreferences_sd = sharedPreferences.getInt(moShi + "sd" + i, 1);
        current_sharedPreferences_sp = sharedPreferences.getInt(moShi + "sp" + i, 1);
        current_sharedPreferences_cz = sharedPreferences.getInt(moShi + "cz" + i, 1);
        current_sharedPreferences_xq = sharedPreferences.getInt(moShi + "xq" + i, 0);
    }

    /**
     * 检查自定义项是否已有保存的数据
     */
    private boolean getZiDingYiData(MoShi moShi, int i) {
        // Uses -1 fallbacks and reports whether any of pl or sd is 0 or more, or sp or cz is above
        // 0. A slot cleared by ziDingYiRightOnClick holds -1 in all four and yields false, while
        // an untouched slot from 0 to 99 holds defaults and yields true.
        int pl = sharedPreferences.getInt(moShi + "pl" + i, -1);
        int sd = sharedPreferences.getInt(moShi + "sd" + i, -1);
        int sp = sharedPreferences.getInt(moShi + "sp" + i, -1);
        int cz = sharedPreferences.getInt(moShi + "cz" + i, -1);
        sharedPreferences.getInt(moShi + "xq" + i, -1);
        return pl >= 0 || sd >= 0 || sp > 0 || cz > 0;
    }

    /**
     * 自定义项右侧点击：删除该项，并把其后的数据前移
     *
     * @param i
     */
    @Override
    public void ziDingYiRightOnClick(final int i) {
        // Example: with count 5, deleting slot 2 gives num 3. The loop copies slot 3 into 2 and
        // slot 4 into 3, clearing each source; only slot 4 stays cleared, and the count becomes 4.
        int paiqiu_zidingyicount = sharedPreferences.getInt("paiqiu_zidingyicount", 0);
        int num = paiqiu_zidingyicount - i;
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if (num > 1) {
            for (int i1 = 1; i1 < num; i1++) {
                // Reads come from the committed preferences, not the pending editor, so the clears
                // queued earlier do not affect later reads. For a key put twice, the later put
                // wins in the editor, so slot 3 ends up with slot 4's data.
                String paiqiu_weizhi = sharedPreferences.getString(moShi + "paiqiu_weizhi" + (i + i1), "");
                edit.putString(moShi + "paiqiu_weizhi" + (i + i1 - 1), paiqiu_weizhi);
                int pl = sharedPreferences.getInt(moShi + "pl" + (i + i1), -1);
                int sd = sharedPreferences.getInt(moShi + "sd" + (i + i1), -1);
                int sp = sharedPreferences.getInt(moShi + "sp" + (i + i1), -1);
                int cz = sharedPreferences.getInt(moShi + "cz" + (i + i1), -1);
                int xq = sharedPreferences.getInt(moShi + "xq" + (i + i1), 0);
                String paiqiu_zidingyiname = sharedPreferences.getString("paiqiu_zidingyiname" + (i + i1), "");

                edit.putInt(moShi + "pl" + (i + i1 - 1), pl);
                edit.putInt(moShi + "sd" + (i + i1 - 1), sd);
                edit.putInt(moShi + "sp" + (i + i1 - 1), sp);
                edit.putInt(moShi + "cz" + (i + i1 - 1), cz);
                edit.putInt(moShi + "xq" + (i + i1 - 1), xq);
                edit.putString("paiqiu_zidingyiname" + (i + i1 - 1), paiqiu_zidingyiname);         // 搬运

                //赋空或默认值；
                edit.putString(moShi + "paiqiu_weizhi" + (i + i1), "");                  // 复空
                edit.putInt(moShi + "pl" + (i + i1), -1);
                edit.putInt(moShi + "sd" + (i + i1), -1);
                edit.putInt(moShi + "sp" + (i + i1), -1);
                edit.putInt(moShi + "cz" + (i + i1), -1);
                edit.putInt(moShi + "xq" + (i + i1), 0);

                edit.putString("paiqiu_zidingyiname" + (i + i1), "");                                                // 复空
            }
        } else {
            // This branch runs when num is 1 or less, as when deleting the last slot: that slot is
            // cleared in place and nothing is moved.
            edit.putString(moShi + "paiqiu_weizhi" + (i), "");                  // 复空
            edit.putInt(moShi + "pl" + (i), -1);
            edit.putInt(moShi + "sd" + (i), -1);
            edit.putInt(moShi + "sp" + (i), -1);
            edit.putInt(moShi + "cz" + (i), -1);
            edit.putInt(moShi + "xq" + (i), 0);
            edit.putString("paiqiu_zidingyiname" + (i), "");                                                // 复空
        }

        edit.commit();
        // The count is lowered in a second commit after the slot data has been moved.
        sharedPreferences.edit().putInt("paiqiu_zidingyicount", paiqiu_zidingyicount - 1).commit();
        // The model is removed by index, so i must be a current list index; the list then matches
        // the shortened slot sequence.
        ziDingYiModelArrayList.remove(i);
        listViewAdapter.notifyDataSetChanged();
    }

    /**
     * 自定义项左侧点击：编辑时显示并编辑该项，否则检查并发送该项数据
     *
     * @param i
     * @param isBianJi
     */
    @Override
    public void ziDingYiLeftOnClick(final int i, boolean isBianJi) {
        // The clicked index becomes the sub-type in both paths, so later plus and minus presses
        // save into this slot.
        MoShi_SonType = i;
        // The editing path reloads the list, draws the slot's saved positions, loads its settings
        // and then opens the name popup.
        if (isBianJi) {
            this.isBianJi = isBianJi;
            restZiDingYiListView();
            restZidingyiGridViewQiu(i);
            getSharedData(moShi, MoShi_SonType, false);
            setTextView(moShi, MoShi_SonType);
            ZiDingYiNamePopupWindow(i, isBianJi);
        } else {
            // The non-editing path requires saved settings for the slot, then saves the rows'
            // marked cells as its positions.
            boolean isCheckZiDing = getZiDingYiData(moShi, i);
            if (!isCheckZiDing) {
                Utils.showToast(getResources().getString(R.string.bianchengtips2));
                return;
            }
            saveZiDingYiMoShiData(i);

            this.isBianJi = isBianJi;
        }
    }

    /**
     * 重新加载自定义列表
     */
    private void restZiDingYiListView() {
        // The count is read from preferences on each pass of the loop, and missing names fall back
        // to two joined strings.
        ziDingYiModelArrayList.clear();
        for (int i = 0; i < sharedPreferences.getInt("paiqiu_zidingyicount", 0); i++) {
            ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
            ziDingYiModel.setBianJi(true);
            ziDingYiModel.setName(sharedPreferences.getString("paiqiu_zidingyiname" + (i), getResources().getString(R.string.zidingyimoshi) + getResources().getString(R.string.dianjiyunx)));
            ziDingYiModelArrayList.add(ziDingYiModel);
        }

        listViewAdapter.notifyDataSetChanged();
    }


    private void restZidingyiGridViewQiu(int position) {

        // Every row is reset to all zeros with its original size before marking, so marks from a
        // previous slot do not remain.
        gridarrayList1.clear();
        gridarrayList2.clear();
        gridarrayList3.clear();
        gridarrayList4.clear();
        gridarrayList5.clear();
        // Each row gets back the cells initgridView built it with: 3, 7, 5, 3 and 1.
        gridarrayList1.addAll(Collections.nCopies(3, 0));
        gridarrayList2.addAll(Collections.nCopies(7, 0));
        gridarrayList3.addAll(Collections.nCopies(5, 0));
        gridarrayList4.addAll(Collections.nCopies(3, 0));
        gridarrayList5.addAll(Collections.nCopies(1, 0));

        // Example: "0,15,28" sets gridarrayList5[0], gridarrayList3[1] and gridarrayList1[0] to 1.
        // Each remove followed by add at the same index replaces one cell.
        String paiqiu_weizhi = sharedPreferences.getString(moShi + "paiqiu_weizhi" + position, "");
        if (!"".equals(paiqiu_weizhi)) {
            if (!paiqiu_weizhi.contains(",")) {
                int i1 = Integer.parseInt(paiqiu_weizhi);
                // remove needs the offset to be below the row's size, so the positions that can be
                // marked are 0, 7 to 9, 14 to 18, 21 to 27 and 28 to 30; other positions inside a
                // band throw IndexOutOfBoundsException. Numbers outside 0 to 34 are skipped, and
                // text that is not a number makes parseInt throw.
                if ((i1 >= 0) && (i1 <= 6)) {
                    gridarrayList5.remove(i1);
                    gridarrayList5.add(i1, 1);
                } else if ((i1 >= 7) && (i1 <= 13)) {
                    gridarrayList4.remove(i1 - 7);
                    gridarrayList4.add(i1 - 7, 1);
                } else if ((i1 >= 14) && (i1 <= 20)) {
                    gridarrayList3.remove(i1 - 14);
                    gridarrayList3.add(i1 - 14, 1);
                } else if ((i1 >= 21) && (i1 <= 27)) {
                    gridarrayList2.remove(i1 - 21);
                    gridarrayList2.add(i1 - 21, 1);
                } else if ((i1 >= 28) && (i1 <= 34)) {
                    gridarrayList1.remove(i1 - 28);
                    gridarrayList1.add(i1 - 28, 1);
                }
            } else {
                String[] split = paiqiu_weizhi.split(",");
                for (int i = 0; i < split.length; i++) {
                    int i1 = Integer.parseInt(split[i]);
                    if ((i1 >= 0) && (i1 <= 6)) {
                        gridarrayList5.remove(i1);
                        gridarrayList5.add(i1, 1);
                    } else if ((i1 >= 7) && (i1 <= 13)) {
                        gridarrayList4.remove(i1 - 7);
                        gridarrayList4.add(i1 - 7, 1);
                    } else if ((i1 >= 14) && (i1 <= 20)) {
                        gridarrayList3.remove(i1 - 14);
                        gridarrayList3.add(i1 - 14, 1);
                    } else if ((i1 >= 21) && (i1 <= 27)) {
                        gridarrayList2.remove(i1 - 21);
                        gridarrayList2.add(i1 - 21, 1);
                    } else if ((i1 >= 28) && (i1 <= 34)) {
                        gridarrayList1.remove(i1 - 28);
                        gridarrayList1.add(i1 - 28, 1);
                    }
                }
            }
        }
        // All five adapters are notified after the lists change, so every row redraws from its
        // updated list.
        gridViewAdapter1.notifyDataSetChanged();
        gridViewAdapter2.notifyDataSetChanged();
        gridViewAdapter3.notifyDataSetChanged();
        gridViewAdapter4.notifyDataSetChanged();
        gridViewAdapter5.notifyDataSetChanged();

    }

    /**
     * *
     * <p>
     * 保存自定义编程模式列表中某一项的数据，该方法在保存完数据之后通知界面展示数据
     *
     * @param structure 位置值
     */
    private void saveZiDingYiMoShiData(int structure) {

        // The rows are scanned in the order 5, 4, 3, 2, 1 with offsets 0, 7, 14, 21 and 28, the
        // reverse of restZidingyiGridViewQiu's mapping, so the positions come out ascending.
        gridarrayListzidingyiData.clear();
        for (int i = 0; i < gridarrayList5.size(); i++) {
            if (gridarrayList5.get(i) == 1) {
                gridarrayListzidingyiData.add(i);
            }
        }

        for (int i = 0; i < gridarrayList4.size(); i++) {
            if (gridarrayList4.get(i) == 1) {
                gridarrayListzidingyiData.add(i + 7);
            }
        }

        for (int i = 0; i < gridarrayList3.size(); i++) {
            if (gridarrayList3.get(i) == 1) {
                gridarrayListzidingyiData.add(i + 14);
            }
        }

        for (int i = 0; i < gridarrayList2.size(); i++) {
            if (gridarrayList2.get(i) == 1) {
                gridarrayListzidingyiData.add(i + 21);
            }
        }

        for (int i = 0; i < gridarrayList1.size(); i++) {
            if (gridarrayList1.get(i) == 1) {
                gridarrayListzidingyiData.add(i + 28);
            }
        }

        //若数据为空，返回提示信息
        if (gridarrayListzidingyiData.size() == 0) {

            // With no marked cells, the tip popup opens and nothing is saved; any earlier
            // positions string for this slot is kept.
            ZiDingYiTipPopupWindow(structure);//调用自定义空数据提示框

            listViewAdapter.notifyDataSetChanged();

            return;

        }

        // StringUtils.join puts commas between the values. For example, [0, 15, 28] becomes
        // "0,15,28", the format restZidingyiGridViewQiu and the list click parse.
        String commaData = StringUtils.join(gridarrayListzidingyiData, ",");

        sharedPreferences.edit().putString(moShi + "paiqiu_weizhi" + structure, commaData).commit();

        // structure must be a valid list index, since get throws otherwise.
        ziDingYiModelArrayList.get(structure).setBianJi(true);

        listViewAdapter.notifyDataSetChanged();

        Utils.showToast(R.string.save);

    }

    private void PopupWindowXY(int sd, int x, int y) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindowhudong, null, false);
        // Width and height of -1 equal ViewGroup.LayoutParams.MATCH_PARENT, so the popup fills the
        // screen.
        final PopupWindow popupWindow = new PopupWindow(contentView, -1, -1);

        final EditText xeditText = (EditText) contentView.findViewById(R.id.xedittext);
        xeditText.setText(x + "");
        final TextView yedittext = (TextView) contentView.findViewById(R.id.yedittext);
        yedittext.setText(y + "");

        TextView btn_cancel = (TextView) contentView.findViewById(R.id.btn_cancel);

        final EditText sdedittext = (EditText) contentView.findViewById(R.id.sdedittext);
        sdedittext.setText(sd + "");

        TextView btn_sure = (TextView) contentView.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is dismissed before parsing, so it closes even when the input is
                // rejected.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                // Each field must hold a decimal integer, or nothing is sent.
                int y;
                int sd1;
                int x;
                try {
                    y = Integer.parseInt("" + yedittext.getText().toString().trim());
                    sd1 = Integer.parseInt("" + sdedittext.getText().toString().trim());
                    x = Integer.parseInt("" + xeditText.getText().toString().trim());
                } catch (NumberFormatException e) {
                    return;
                }
                // The sd typed in the popup replaces the current field value but is not saved. The
                // next getSharedData call restores the stored sd.
                current_sharedPreferences_sd = sd1;
                // The command is written regardless of isZanTing and of the current mode, and it
                // replaces data. A later resume therefore sends this command instead of the mode
                // command.
                data = Utils.F2103_data_model(0, current_sharedPreferences_sd, x, y);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("FootballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                    }
                });

            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

            }
        });


        // A background drawable together with outside-touchable and focusable lets a touch outside
        // the content, or the back key, close the window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
        popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);


    }


    /**
     * *
     * 编辑自定义编程模式名称的弹框，该方法执行完新的名称展示在列表中
     *
     * @param structure 数据列表的位置值
     */
    private void ZiDingYiNamePopupWindow(int structure, Boolean isBianji) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.zidingyi_layout_popupwindow, null, false);
        // Stored in the shared popupWindow field, which the OK button dismisses before the tip
        // popup replaces it.
        popupWindow = new PopupWindow(contentView, -1, -1);

        final EditText editText = (EditText) contentView.findViewById(R.id.edittext);
        TextView textview_tip = (TextView) contentView.findViewById(R.id.textview_tip);
        TextView btn_cancel = (TextView) contentView.findViewById(R.id.btn_cancel);
        TextView btn_sure = (TextView) contentView.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // The name is saved under the slot's unprefixed key, so it is shared by all modes.
                // The list item is updated and redrawn, then the tip popup opens.
                String editTextname = editText.getText().toString() + "";
                sharedPreferences.edit().putString("paiqiu_zidingyiname" + structure, editTextname).commit();
                String paiqiu_zidingyiname = sharedPreferences.getString("paiqiu_zidingyiname" + structure, "");
                ziDingYiModelArrayList.get(structure).setName(editTextname);
                listViewAdapter.notifyDataSetChanged();
                //编程提示框
                ZiDingYiTipPopupWindow(structure);
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                // Cancelling clears isBianJi, so later successful list writes flip isZanTing
                // again.
                isBianJi = false;

            }
        });

        // Prefilled with the list item's current name, so keeping the text unchanged saves the
        // same name.
        editText.setText(ziDingYiModelArrayList.get(structure).getName());
        textview_tip.setText(R.string.inputbianchengname);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
        if (popupWindow != null) {
            popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
        }
    }


    private void ZiDingYiTipPopupWindow(int structure) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.zidingyi_layout_popupwindow, null, false);
        // Reuses the name popup's layout with the edit box hidden, and stores the window in the
        // shared field.
        popupWindow = new PopupWindow(contentView, -1, -1);

        EditText editText = (EditText) contentView.findViewById(R.id.edittext);
        TextView textview_tip = (TextView) contentView.findViewById(R.id.textview_tip);
        TextView btn_cancel = (TextView) contentView.findViewById(R.id.btn_cancel);
        TextView btn_sure = (TextView) contentView.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // OK marks the list item as not in edit state and redraws the list; cancel clears
                // isBianJi instead.
                ziDingYiModelArrayList.get(structure).setBianJi(false);

                listViewAdapter.notifyDataSetChanged();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                isBianJi = false;
            }
        });

        editText.setVisibility(View.GONE);
        textview_tip.setText(R.string.bianchengtips);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        View rootview=LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo,null);
        if (popupWindow != null) {
            popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
        }
    }


    /**
     * Writes default values for slots 0-99 of six modes, five keys each (3000 entries), and all of
     * them go out in one commit. Only the first call writes them; later calls return once
     * "on_default" is "yes".
     */
    private void setDefaultsharedPreferences() {
        SharedPreferences pref = getSharedPreferences(shareFileName, MODE_PRIVATE);
        String ondefault = pref.getString("on_default", "");
        if ("yes".equals(ondefault)) {
            return;
        }
        SharedPreferences.Editor editor = pref.edit();
        for (int i = 0; i < 100; i++) {
            // Each of the six modes gets sd 3, pl 5 and xq 0. DingDian and ChuiZhi get sp 15,
            // inside their 0 to 30 range, while the others get sp 1. ChuiZhi gets cz 1, inside its
            // 1 to 10 range, while the others get cz 12.
            editor.putInt(MoShi.DingDian + "sd" + i, 3);
            editor.putInt(MoShi.DingDian + "pl" + i, 5);
            editor.putInt(MoShi.DingDian + "sp" + i, 15);
            editor.putInt(MoShi.DingDian + "cz" + i, 12);
            editor.putInt(MoShi.DingDian + "xq" + i, 0);

            editor.putInt(MoShi.ShuiPing + "sd" + i, 3);
            editor.putInt(MoShi.ShuiPing + "pl" + i, 5);
            editor.putInt(MoShi.ShuiPing + "sp" + i, 1);
            editor.putInt(MoShi.ShuiPing + "cz" + i, 12);
            editor.putInt(MoShi.ShuiPing + "xq" + i, 0);

            editor.putInt(MoShi.ChuiZhi + "sd" + i, 3);
            editor.putInt(MoShi.ChuiZhi + "pl" + i, 5);
            editor.putInt(MoShi.ChuiZhi + "sp" + i, 15);
            editor.putInt(MoShi.ChuiZhi + "cz" + i, 1);
            editor.putInt(MoShi.ChuiZhi + "xq" + i, 0);

            editor.putInt(MoShi.SuiJi + "sd" + i, 3);
            editor.putInt(MoShi.SuiJi + "pl" + i, 5);
            editor.putInt(MoShi.SuiJi + "sp" + i, 1);
            editor.putInt(MoShi.SuiJi + "cz" + i, 12);
            editor.putInt(MoShi.SuiJi + "xq" + i, 0);

            editor.putInt(MoShi.JiaoCha + "sd" + i, 3);
            editor.putInt(MoShi.JiaoCha + "pl" + i, 5);
            editor.putInt(MoShi.JiaoCha + "sp" + i, 1);
            editor.putInt(MoShi.JiaoCha + "cz" + i, 12);
            editor.putInt(MoShi.JiaoCha + "xq" + i, 0);

            editor.putInt(MoShi.ZIDINGYIBianCheng + "sd" + i, 3);
            editor.putInt(MoShi.ZIDINGYIBianCheng + "pl" + i, 5);
            editor.putInt(MoShi.ZIDINGYIBianCheng + "sp" + i, 1);
            editor.putInt(MoShi.ZIDINGYIBianCheng + "cz" + i, 12);
            editor.putInt(MoShi.ZIDINGYIBianCheng + "xq" + i, 0);

        }
        // The flag goes into the same commit as the values, so the defaults and the flag are
        // stored together.
        editor.putString("on_default", "yes");
        editor.commit();
    }

    private void initMp3() {
        return;
    }
}
