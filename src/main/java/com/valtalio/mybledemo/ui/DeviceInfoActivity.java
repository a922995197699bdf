/*
 * Connects to the BleDevice passed in the intent, reads the device's run state, current mode and
 * battery through a notification-driven request chain, and then sends mode and setting commands
 * built by Utils as the user presses buttons. The connect callback enables notifications once the
 * device is ready. onNotifySuccess writes the first read request, and onChanged moves isreadMoshi
 * from 2 through 5, writing the next request after each accepted reply. Mode buttons and add/sub
 * buttons share moShi, MoShi_SonType, the five current_sharedPreferences_* values and the last
 * built data array, and persist settings in one SharedPreferences file under keys made of the
 * mode, a setting name and a slot number. Custom entries form a numbered list: each entry's grid
 * selection is stored as a comma-joined position string, and entries are edited through popups.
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
import com.valtalio.mybledemo.adapter.GridViewAdapter;
import com.valtalio.mybledemo.adapter.ListViewAdapter;
import com.valtalio.utils.Ble;
import java.util.ArrayList;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;
import android.view.ViewGroup;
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
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.text.Html;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.EditText;
import org.apache.commons.lang3.StringUtils;

/**
 * The activity is its own click listener for every mode, add/sub, pause, return and add-entry
 * view, and onClick dispatches on the view id. It is also the ZidingyiClickCallback handed to
 * ListViewAdapter, so taps on a custom entry's left or right control come back to
 * ziDingYiLeftOnClick and ziDingYiRightOnClick here.
 */
public class DeviceInfoActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {
    /**
     * Holds the same string as the literal key that initData passes to getParcelableExtra.
     * Changing only one of the two leaves bleDevice null, and then no connection is started.
     */
    public static final String EXTRA_TAG = "device";
    private static final String TAG = "DeviceInfoActivity";

    /**
     * Device taken from the intent in initData. When it is null, initData returns before
     * connecting, onDestroy skips both cancel and disconnect, and the connect callback never
     * fires, so setTitleTextView, which reads this field, is never reached.
     */
    private BleDevice bleDevice;
    /**
     * Shown by initgridView as soon as the screen is created. It is closed by handler 800 ms after
     * the device reports connected, or by onDestroy if it is still showing.
     */
    private ProgressDialog progressDialog;
    //设备名称
    TextView device_name;//设备名称
    /**
     * Ble.getInstance() result, assigned in initData before the null check on bleDevice, so
     * onDestroy can always release the callback through it. Every write in this class goes to
     * ble.getConnectedDevices().get(0); an empty list makes that call throw
     * IndexOutOfBoundsException.
     */
    private Ble<BleDevice> ble;


    /**
     * Each of the six mode buttons has a plain background and a _select background.
     * restYaoKongQiALLButtonBgAndShuipingChuizhi sets all six back to plain, and then the mode
     * handler or reply branch selects one.
     */
    private Button suijimoshi;//随机模式
    private Button zidingyimoshi;//自定义模式
    private Button shuipingmoshi;//水平模式
    private Button chuizhimoshi;//垂直模式
    private Button jiaochamoshi;//交叉模式
    //模式按钮
    private Button dingdianmoshi;//定点模式
    //pause
    private Button startandplay;//开始播放

    /**
     * Rows that hold the cz, sp and xq add/sub pairs. restYaoKongQiALLButtonBgAndShuipingChuizhi
     * makes all three visible for any click other than pause. Afterwards the SuiJi path hides all
     * three, and the JiaoCha and ZIDINGYIBianCheng paths hide the cz row.
     */
    RelativeLayout button_cz_add_sub;
    RelativeLayout button_sp_add_sub;
    RelativeLayout button_xq_add_sub;
    /**
     * All ten add/sub buttons are routed to onClick by initMoShiSonButton. Each pair changes one
     * of the five working values, stores it, and resends the rebuilt command unless paused.
     */
    ImageButton button_cz_add,button_cz_sub;
    ImageButton button_pl_add,button_pl_sub;
    ImageButton button_sd_add,button_sd_sub;
    ImageButton button_sp_add,button_sp_sub;
    ImageButton button_xq_add,button_xq_sub;

    //电池电量
    ImageView battey_img;//电池图标
    //电池电量
    TextView battey_textview;//电池百分数


    /**
     * Only its bottom edge is read: the pixel value drives the top margin of the marker image that
     * the DingDian paths place in dingdianmoshi_linearlayout.
     */
    ImageView moshi_qiu_imageview;
    TextView ms_textview;

    /**
     * Setting labels, filled by setTextView with HTML text where the value is wrapped in a
     * coloured font tag. Some modes hide some of these labels afterwards.
     */
    TextView cz_textview;
    TextView pl_textview;
    //模式子布局的文字标注
    TextView sd_textview;
    TextView sp_textview;
    TextView xq_textview;

    /**
     * Five rows of seven cells. restZidingyiGridViewQiu and saveZiDingYiMoShiData map gridview5 to
     * positions 0-6, gridview4 to 7-13, gridview3 to 14-20, gridview2 to 21-27 and gridview1 to
     * 28-34.
     */
    private GridView gridview1;
    private GridView gridview2;
    private GridView gridview3;
    private GridView gridview4;
    private GridView gridview5;


    /**
     * One adapter per row. The mode paths switch their display with setChuiZhiData, setJiaoChaData
     * or setSuiJiOrZiDingYiData, and the custom-entry paths refresh them with notifyDataSetChanged
     * after editing the backing lists.
     */
    GridViewAdapter gridViewAdapter1;
    GridViewAdapter gridViewAdapter2;
    GridViewAdapter gridViewAdapter3;
    GridViewAdapter gridViewAdapter4;
    GridViewAdapter gridViewAdapter5;


    /**
     * List of custom entries, backed by ziDingYiModelArrayList through listViewAdapter. It is set
     * up once in initZidingYiView.
     */
    ListView contentlistview;

    /**
     * HTML source of each label as setTextView last built it. The views show the parsed result.
     */
    String pl_textviews;
    String sp_textviews;
    String cz_textviews;
    String ms_textviews;
    String sd_textviews;
    String  xq_textviews;


    /**
     * Custom-entry panel. The zidingyimoshi click shows it and hides yaokongqi_relativelayout, and
     * the fanhuimoshi click swaps them back.
     */
    LinearLayout content_LinearLayout;
    //定点子布局容器
    LinearLayout dingdianmoshi_linearlayout;
    //仿水平子布局容器
    LinearLayout shuiping_linearlayout;//水平的模式
    //遥控器布局及加减按钮
    RelativeLayout yaokongqi_relativelayout;//遥控器整体页面

    //尾部返回模式按钮
    TextView fanhuimoshi;

    /**
     * Looked up in initData. It shows the device name after connecting and the mode name after
     * each mode change.
     */
    TextView title_textview;
    //尾部添加自定义模式按钮
    TextView add_zidingyibiancheng;

    /**
     * Renders ziDingYiModelArrayList. Every add, rebuild, rename or removal on that list in this
     * class is followed by notifyDataSetChanged so the rows match the stored slots.
     */
    ListViewAdapter listViewAdapter;


    //水平模式的gridview
    private GridView shuiping_gridview;
    //水平模式下id的一维数组
    private ArrayList<Integer> shuiping_gridarrayList = new ArrayList<Integer>();
    //水平模式的grid适配器
    GridViewAdapter shuipng_gridViewAdapter;

    /**
     * restYaoKongQiALLButtonBgAndShuipingChuizhi sets these to R.string.sp and R.string.cz, and
     * most mode paths then change the relevant one to R.string.fqs. The reset therefore has to run
     * first.
     */
    TextView button_mid_chuizhi_textview;
    TextView button_mid_shuiping_textview;

    /**
     * Working copies of the five settings for the current moShi and MoShi_SonType. getSharedData
     * fills them, the add/sub handlers change and store them under moShi + name + slot, and the
     * Utils builders read them.
     */
    int current_sharedPreferences_cz;//波长的数据电机位置数据记录
    int current_sharedPreferences_pl;//频率电机位置数据记录
    int current_sharedPreferences_sd;//速度电机数据记录
    int current_sharedPreferences_sp;//水平电机数据记录
    int current_sharedPreferences_xq;//幅度电机数据记录

    /**
     * Slot index inside the current mode. It is the last part of every settings key, and the bulk
     * setters below fill slots 0 to 99.
     */
    //发球方式
    int MoShi_SonType =0;
    // Read sequence state: 1 waiting for notify, 2 pause/start state, 3 current mode, 4 battery, 5 done
    //是否读电池电量
    private int isreadMoshi = 1;//读取是可读的还是可写的数据 默认是可读

    /**
     * Cell flags for gridview1 to gridview5: seven Integers each, holding 0 or 1. The toggle
     * listeners and restZidingyiGridViewQiu change a cell by removing and re-inserting at the same
     * index, so each list stays at seven items.
     */
    private ArrayList<Integer> gridarrayList1 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList2 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList3 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList4 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList5 = new ArrayList<Integer>();

    /**
     * Scratch list of selected positions (0-34) that saveZiDingYiMoShiData collects from the five
     * rows before it joins them into the w_weizhi string.
     */
    private ArrayList<Integer> gridarrayListzidingyiData = new ArrayList<Integer>();

    /**
     * One model per saved custom entry. The list index equals the slot number used in the
     * zidingyiname and w_weizhi keys, so every rebuild reads names for slots 0 to zidingyicount-1.
     */
    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<>();

    /**
     * Holds whichever popup was created last. Each popup method replaces it, and the popup buttons
     * dismiss through this field rather than through a local.
     */
    private PopupWindow popupWindow;

    /**
     * Starts as NONE, and the add/sub handlers refuse to act until a mode button or the device's
     * mode reply sets it. Its string form starts every per-mode settings key, for example the sd
     * key of slot 2.
     */
    MoShi moShi = MoShi.NONE;//设置模式的枚举
    /**
     * Set just before moShi changes in a mode click. If it equals the new mode, the same button
     * was pressed again, and the slot advances instead of resetting.
     */
    MoShi last_moShi = MoShi.NONE;//上次的模式


    /**
     * Preference file for all saved settings and custom entries. Changing the name makes
     * previously stored values unreachable.
     */
    //获取 shareFileName
    String shareFileName = "sbas_wangqiu";

    /**
     * Opened in onCreate before any init method that reads it. It stays null until then, so
     * nothing may call getSharedData earlier.
     */
    SharedPreferences sharedPreferences = null;

    // Any message closes the dialog, and msg.what is not inspected.
    // Dismisses the progress dialog when a message arrives
    private Handler handler = new Handler() {
        // Any message closes the dialog, so the what value 1 sent from onConnectionChanged has no
        // special meaning here.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler is created while the activity object is constructed on the main thread,
            // so this method runs there. onDestroy removes pending messages so a late dismiss does
            // not run after the screen is gone.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    };

    /**
     * Registered by ble.connect in initData and released in onDestroy with cancelCallback. onReady
     * leads into notification setup, which starts the read chain.
     */
    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {


//        连接状态改变
        @Override
        public void onConnectionChanged(BleDevice device) {

            Log.e("DeviceInfoActivity", "onConnectionChanged: " + device.getConnectionState() + Thread.currentThread().getName());

                // A connected device gets its name shown and the progress dialog closed 800 ms
                // later. A disconnect that is not part of a new attempt closes the screen.
                // Intermediate states do neither.
                if (device.isConnected()) {
                    setTitleTextView(moShi, MoShi_SonType);
                    //关闭progressDialog
                    handler.sendEmptyMessageDelayed(1, 800);

                } else if (!device.isConnecting() && device.isDisconnected()) {
                    //设备断开连接
                    finish();
                    // finish() only schedules the close, so this toast still runs and stays
                    // visible after the screen goes.
                    Utils.showToast(R.string.lanyalianjieduankai);
                }

        }


//        连接异常
        @Override
        public void onConnectFailed(BleDevice device, int errorCode) {
            super.onConnectFailed(device, errorCode);
            // Shown for any failure together with the raw error code. The screen stays open, and
            // nothing here retries the connection.
            Utils.showToast("连接异常，异常状态码:" + errorCode);
        }


//  连接取消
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

        // Runs once the device is ready for commands. Notifications must be on before any read
        // request goes out, because every reply is handled in onChanged below.
        @Override
        public void onReady(BleDevice device) {
            super.onReady(device);


            // All replies for the read chain and any other notification arrive in onChanged. The
            // chain itself starts in onNotifySuccess, not here.
            ble.enableNotify(device, true, new BleNotifyCallback<BleDevice>() {


                @Override
                public void onChanged(BleDevice device, final BluetoothGattCharacteristic characteristic) {
                    UUID uuid = characteristic.getUuid();
                    // The checks below read bytes 4, 5, 8, 9 and 10, so the code expects replies
                    // at least 11 bytes long. Java throws ArrayIndexOutOfBoundsException for any
                    // index past a shorter array.
                    final byte[] recavt = characteristic.getValue();
                    BleLog.e("DeviceInfoActivity", "onChanged==uuid:" + uuid.toString() + "--" + ByteUtils.toStringArray(recavt));
                    BleLog.e("DeviceInfoActivity", "onChanged==data:" + ByteUtils.toHexString(recavt));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                    // Checked on every reply, whatever the read state: bytes 4 and 5 equal to 0x05
                    // and 0xae raise the R.string.guanji toast. The (byte) casts matter because
                    // Java bytes are signed: 0xae as an int is 174, but the byte reads as -82, so
                    // comparing without the cast would never match.
                    if (recavt[4] == 0x05 && recavt[5] == (byte) 0xae) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                Toast.makeText(MyApplication.getInstance(), R.string.guanji, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }


                    // State 2: this reply answers the pause/start request sent by onNotifySuccess.
                    // A reply whose byte 4 is 0x06 leaves the state at 2, and the chain waits for
                    // the next reply.
                    if (isreadMoshi == 2) {
                        // Byte 8 equal to 0xc1 only sets the battery label text here. The icon is
                        // chosen later, in state 4.
                        if (recavt[8] == (byte) 0xc1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    battey_textview.setText(getString(R.string.battery));

                                }
                            });

                        }

                        // Moving to state 3 before writing the next request makes sure the reply
                        // to read_model is handled by the mode branch.
                        if (recavt[4] != 0x06) {
                            isreadMoshi = 3;

                            // Byte 9 equal to 0x01 gives the running look (start button text
                            // R.string.pause) and clears isZanTing. Any other value gives the
                            // paused look and sets isZanTing. Both changes happen on the UI
                            // thread.
                            if (recavt[9] == 0x01) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.showToast(R.string.device_state1);
                                        //按钮状态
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


                            //读当前模式
                            byte[] bytes = Utils.read_model();
                            // Next request in the chain; its reply is handled with isreadMoshi
                            // already at 3. Write results are only logged, and nothing here
                            // resends a request.
                            ble.write(ble.getConnectedDevices().get(0), bytes, new BleWriteCallback<BleDevice>() {
                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                                }

                                @Override
                                public void onWriteFailed(BleDevice device, int failType) {
                                    Log.e("DeviceInfoActivity", "onWiteFailed: " + failType);

                                }
                            });


                        }

                    }
                    else if (isreadMoshi == 3) {
                        // State 3: only a reply with byte 4 equal to 0x05 counts as the mode
                        // answer. Other replies leave the state at 3 and send nothing.
                        if (recavt[4] == 0x05) {
                            isreadMoshi = 4;


                            // All six mode buttons go back to their plain backgrounds first, so
                            // the branch below can highlight just the reported mode.
                            runOnUiThread(new Runnable() {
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




                            // Byte 9 picks the mode: 0xab DingDian, 0xad ShuiPing, 0xac ChuiZhi,
                            // 0xa8 or 0xae SuiJi, 0xaf JiaoCha, 0xaa or 0xa9 ZIDINGYIBianCheng. An
                            // unmatched value leaves moShi and data as they were, and the chain
                            // still moves on to the battery request below.
                            if (recavt[9] == (byte) 0xab) {
                                //定点模式
                                moShi = MoShi.DingDian;
                                // Byte 10 becomes the slot. A Java byte widens to int with its
                                // sign, so a raw 0x02 gives slot 2 but anything from 0x80 upward
                                // gives a negative slot, which getSharedData treats as no custom
                                // entry.
                                MoShi_SonType = recavt[10];

                                // The mode button is highlighted only when not paused, so a paused
                                // device leaves all six buttons plain after the reset above.
                                runOnUiThread(new Runnable() {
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

                                // Loads the saved settings for the reported mode and slot into the
                                // working fields. The labels and the data array below use them, so
                                // this must come first.
                                getSharedData(moShi, MoShi_SonType, true);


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

                                        setTextView(moShi, MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.dingdianmoshi));

                                        //设置第一个点
                                        int bottom = moshi_qiu_imageview.getBottom();
                                        ImageView imageView = new ImageView(DeviceInfoActivity.this);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                                        // The top margin is bottom/2 + bottom/2/5*2 - bottom/20 in
                                        // integer arithmetic. For a bottom of 500 px that is 250 +
                                        // 100 - 25 = 325 px. getBottom() returns 0 before layout,
                                        // which gives a margin of 0.
                                        layoutParams.setMargins(0, (int) (bottom / 2 + bottom / 2 / 5 * 2) - bottom / 20, 0, 0);
                                        imageView.setBackgroundResource(R.mipmap.tennis_ball_select);
                                        imageView.setLayoutParams(layoutParams);
                                        // Clearing first keeps exactly one marker, however many
                                        // times the DingDian mode is reported or pressed.
                                        dingdianmoshi_linearlayout.removeAllViews();
                                        dingdianmoshi_linearlayout.addView(imageView);

                                    }
                                });


                             // Rebuilds data from the loaded settings so the pause button can
                             // resend it later. Nothing is written to the device in this branch.
                             data = Utils.dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq,1);

                            } else if (recavt[9] == (byte) 0xad) {
                                //水平模式
                                moShi = MoShi.ShuiPing;
                                // The slot from byte 10 selects which columns of the single
                                // ShuiPing row are marked, below.
                                MoShi_SonType = recavt[10];
                                runOnUiThread(new Runnable() {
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
                                        button_mid_shuiping_textview.setText(R.string.fqs);
                                        // The slot picks the marked columns of the ShuiPing row: 0
                                        // marks all seven, 1 marks columns 0 and 6, 2 marks 1 and
                                        // 5, 3 marks 2 and 4, 4 marks 0, 3 and 6. Any other slot
                                        // leaves the previous pattern on screen.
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

                                // Argument order differs between builders: shuipingmodel takes
                                // slot, cz, sd, pl, xq, sp. Passing the values in another
                                // builder's order would send them in the wrong fields.
                                data = Utils.shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);


                            } else if (recavt[9] == (byte) 0xac) {
                                //垂直模式
                                moShi = MoShi.ChuiZhi;
                                MoShi_SonType = recavt[10];
                                runOnUiThread(new Runnable() {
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

                                        setTextView(moShi, MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.chuizhimoshi));
                                        button_mid_chuizhi_textview.setText(R.string.fqs);
                                        // The five rows are hidden at the top of this runnable and
                                        // shown again here in the same pass, after the labels and
                                        // title are updated.
                                        gridview1.setVisibility(View.VISIBLE);
                                        gridview2.setVisibility(View.VISIBLE);
                                        gridview3.setVisibility(View.VISIBLE);
                                        gridview4.setVisibility(View.VISIBLE);
                                        gridview5.setVisibility(View.VISIBLE);

                                        // In ChuiZhi the rows are display-only. The only code that
                                        // makes them clickable again is the zidingyimoshi click,
                                        // and the cell toggle listeners also require isBianJi.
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


                                        // Each row gets 3 or -1, counting gridview1 as row 1. Slot
                                        // 0 gives all five rows 3; slot 1 gives rows 1 and 5; slot
                                        // 2 gives rows 2 and 4; slot 3 gives rows 1, 3 and 5.
                                        // Slots above 3 change nothing.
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
                                // chuizhimodel takes slot, sp, sd, pl, xq, cz in that order. cz
                                // comes last here, unlike shuipingmodel.
                                data = Utils.chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);


                            } else if (recavt[9] == (byte) 0xa8 || recavt[9] == (byte) 0xae) {
                                //随机模式
                                moShi = MoShi.SuiJi;
                                // Two byte-9 values lead into this branch. The slot comes from
                                // byte 10 even though pressing the SuiJi button always settles on
                                // slot 0.
                                MoShi_SonType = recavt[10];

                                runOnUiThread(new Runnable() {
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

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        shuiping_linearlayout.setVisibility(View.GONE);
                                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                                        setTextView(moShi, MoShi_SonType);
                                        //设置随机模式
                                        Utils.showToast(R.string.suijimoshi);

                                        gridview1.setVisibility(View.VISIBLE);
                                        gridview2.setVisibility(View.VISIBLE);
                                        gridview3.setVisibility(View.VISIBLE);
                                        gridview4.setVisibility(View.VISIBLE);
                                        gridview5.setVisibility(View.VISIBLE);


                                        title_textview.setText(getResources().getString(R.string.suijimoshi));
                                        // Passes true on all five adapters for SuiJi and JiaoCha.
                                        // The zidingyimoshi click passes false.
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


                                        // SuiJi hides the cz label and all three add/sub rows: cz,
                                        // sp and xq. JiaoCha hides only the cz row.
                                        cz_textview.setVisibility(View.INVISIBLE);
                                        button_cz_add_sub.setVisibility(View.GONE);
                                        button_mid_shuiping_textview.setText(R.string.fqs);

                                        button_sp_add_sub.setVisibility(View.GONE);
                                        button_xq_add_sub.setVisibility(View.GONE);
                                        suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                                    }
                                });

                                // suijimodel and jiaochamodel both take slot, sd, pl, xq, sp. No
                                // cz value is sent for these modes.
                                data = Utils.suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                            } else if (recavt[9] == (byte) 0xaf) {
                                //交叉模式
                                moShi = MoShi.JiaoCha;
                                MoShi_SonType = recavt[10];

                                runOnUiThread(new Runnable() {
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

                                        setTextView(moShi, MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.jiaochamoshi));
                                        button_cz_add_sub.setVisibility(View.GONE);
                                        button_mid_shuiping_textview.setText(R.string.fqs);
                                        // Only gridview1 and gridview5 get real values, and rows 2
                                        // to 4 always get -1. Slot to (row 1, row 5): 0 gives
                                        // (3,0), 1 gives (0,3), 2 gives (6,3), 3 gives (3,6), 4
                                        // gives (6,0), 5 gives (0,6).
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

                                // Stored for the pause button to resend later; this reply path
                                // does not write it.
                                data = Utils.jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);


                            } else if (recavt[9] == (byte) 0xaa || recavt[9] == (byte) 0xa9) {
                                //自定义编程模式
                                moShi = MoShi.ZIDINGYIBianCheng;
                                // Two byte-9 values lead into this branch. This is the only mode
                                // branch that does not rebuild data, so data keeps whatever
                                // command was built before.
                                MoShi_SonType = recavt[10];

                                runOnUiThread(new Runnable() {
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


                                getSharedData(moShi, MoShi_SonType, true);

                                // While paused, only the labels are refreshed. The custom layout
                                // (rows shown, cz hidden, saved grid marks restored) is applied
                                // only while running.
                                if (!isZanTing) {
                                    runOnUiThread(new Runnable() {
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
                                            // Marks the rows from this slot's saved w_weizhi
                                            // string, so the grid shows the stored selection for
                                            // the reported entry.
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

                            //读电量
                            byte[] bytes = Utils.read_Battery();
                            // Written after every state-3 reply whose byte 4 is 0x05, whichever
                            // mode matched. The answer is handled in state 4.
                            ble.write(ble.getConnectedDevices().get(0), bytes, new BleWriteCallback<BleDevice>() {
                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                                }

                                @Override
                                public void onWriteFailed(BleDevice device, int failType) {
                                    Log.e("DeviceInfoActivity", "onWiteFailed: " + failType);

                                }
                            });

                         }
                    } else if (isreadMoshi == 4) {
                        // State 4 waits for a reply whose byte 8 is 0xc1. Any other reply leaves
                        // the state at 4.
                        if (recavt[8] == (byte) 0xc1) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    battey_textview.setText(getString(R.string.battery));

                                    // Byte 9 is compared as a signed value. For 80, the first test
                                    // that passes is > 75, so the icon is battey02. A value of 15
                                    // or less, including raw bytes 0x80 and above (which read as
                                    // negative), gives battey07.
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
                                // State 5 ends the chain. Later replies take the else branch, and
                                // only the guanji check above still reacts to them.
                                isreadMoshi = 5;
                        }

                    } else {
                        // Any state other than 2 to 4, including 1, is set to 5 here, so no
                        // further requests are written from this callback.
                        isreadMoshi = 5;
                    }
                }

                @Override
                public void onNotifySuccess(BleDevice device) {
                    super.onNotifySuccess(device);
                    BleLog.e("DeviceInfoActivity", "onNotifySuccess: " + device.getBleName());

                    // Only the first success starts the chain. isreadMoshi moves to 2 before the
                    // write, so the reply is handled as the pause/start answer.
                    if (isreadMoshi == 1) {
                        isreadMoshi = 2;
                        //读暂停/开始状态

                        byte[] bytes = Utils.read_PauseOrstartmodel();
                        ble.write(ble.getConnectedDevices().get(0), bytes, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failType) {
                                Log.e("DeviceInfoActivity", "onWiteFailed: " + failType);

                            }
                        });
                    }

                }
            });
        }

    }
            ;



        byte[] data = null;
    //是否暂停
        boolean isZanTing = false;
    //是否处于编辑状态
    boolean isBianJi = false;

    /**
     * Order matters here. initgridView shows the progress dialog and creates the adapters that
     * later steps use. sharedPreferences must be open before initZidingYiView and initData read
     * it. initMoshiTextView binds device_name, which setTitleTextView needs once the connect
     * callback fires.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deviceinfo);  //渲染界面
        // Reset to 1 so each new screen starts the read chain from the beginning when
        // notifications turn on.
        isreadMoshi=1;
        //获取存储对象
        sharedPreferences = getSharedPreferences(shareFileName, Activity.MODE_PRIVATE);
        initgridView();  //初始化grid布局
        initMoshi(); //初始化模式按钮
        initMoshiTextView();//初始化模式的控制字的文字标注
        initMoShiSonButton();
        initZidingYiView();
        // On a first launch this reads the fallback values (1, or 0 for xq), because
        // setDefaultsharedPreferences only writes the defaults two lines further down.
        initData();  //初始化连接设备

        initMp3();//初始化声音文件
        DisplayMetrics dm = getResources().getDisplayMetrics();   //获取手机尺寸
        Log.i("tag",dm.widthPixels+"="+dm.heightPixels);

        // Writes the per-mode defaults once per install, guarded by the on_default flag. Later
        // launches skip straight past it.
        setDefaultsharedPreferences();
        // The battery views are bound here, after the connection was started. They are only used
        // from notification callbacks in states 2 and 4.
        battey_textview= (TextView) findViewById(R.id.battey_textview);
        battey_img= (ImageView) findViewById(R.id.battey_img);
    }

    //自定义模式布局初始化
    private void initZidingYiView() {
        contentlistview = (ListView) findViewById(R.id.contentlistview);
        content_LinearLayout = (LinearLayout) findViewById(R.id.content_LinearLayout);
        // zidingyicount is the number of custom entries, and slots 0 to count-1 each have a
        // zidingyiname key. A missing name falls back to R.string.dianjiyunx.
        int count = sharedPreferences.getInt("zidingyicount", 0);
        //给listView自定义列表设置数据
        for (int i = 0; i < count; i++) {
            ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
            ziDingYiModel.setBianJi(true);
            ziDingYiModel.setName(sharedPreferences.getString("zidingyiname" + i, getResources().getString(R.string.dianjiyunx)));
            ziDingYiModelArrayList.add(ziDingYiModel);
        }
        // The activity passes itself as the click callback, so the adapter's left and right
        // controls end up in ziDingYiLeftOnClick and ziDingYiRightOnClick.
        listViewAdapter = new ListViewAdapter(this,ziDingYiModelArrayList, this);
        // Tapping an entry makes its position the current slot and, if the slot has a saved grid
        // selection, sends that selection to the device straight away. The keys use the current
        // moShi.
        contentlistview.setOnItemClickListener((parent, view, position, id) -> {
                MoShi_SonType = position;
            // The stored string is the comma-joined position list written by
            // saveZiDingYiMoShiData, for example "1,28". An empty string means nothing was
            // programmed for this slot.
            String stringValue = sharedPreferences.getString(moShi + "w_weizhi" + position, "");
            //先获取存储的值，判断存储的值是否是空的
            if ("".equals(stringValue)){

                // With no saved selection, only an information dialog appears. MoShi_SonType has
                // already changed to the tapped position and stays changed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(DeviceInfoActivity.this);
                        builder.setIcon(R.mipmap.ic_launcher);
                        builder.setTitle(R.string.tishi);
                        builder.setMessage(R.string.zidingyiyinxiao);
                        builder.setPositiveButton(R.string.queding, (dialog, which) -> {

                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                });

                // Nothing is loaded or sent for an unprogrammed entry.
                return;
            }
            // Loads this slot's five settings before the grid, labels and command are built from
            // them.
            getSharedData(moShi, position, false);  //将当前选择的模式信息获取然后插到某个点上

            restZidingyiGridViewQiu(position);
            setTextView(moShi, MoShi_SonType);
            byte[] newData =null;
            if (!"".equals(stringValue)) {
                // A single position has no comma: "9" gives {9}, and "1,28" gives {1, 28}.
                // Positions run from 0 to 34, so the (byte) cast keeps each value unchanged.
                if (!stringValue.contains(",")) {
                    //如果只有一个值，则直接插入
                    newData=new byte[1];
                    newData[0]= (byte) Integer.parseInt(stringValue);
                }else{
                    //如果存在多个值，则进行截取之后再插入
                    String[] split = stringValue.split(",");
                    newData=new byte[split.length];
                    for (int i = 0; i < split.length; i++) {
                        newData[i]= (byte) Integer.parseInt(split[i]);
                    }
                }
            }
            // zidingyimodel takes sd, pl, xq, sp and the position bytes. This write happens
            // whether or not isZanTing is set.
            data =Utils.zidingyimodel(current_sharedPreferences_sd,current_sharedPreferences_pl,current_sharedPreferences_xq,current_sharedPreferences_sp,newData);
            // This callback overrides the three-argument onWriteSuccess and onWriteFailed forms,
            // unlike the other writes in this class, which use the two-argument ones.
            ble.write(ble.getConnectedDevices().get(0),data,new BleWriteCallback<BleDevice>(){
                @Override
                public void onWriteSuccess(BleDevice bleDevice, BluetoothGattCharacteristic bluetoothGattChar, byte[] data) {
                    Log.i("sbas","onWriteSuccess1");
                }

                @Override
                public void onWriteFailed(BleDevice bleDevice, BluetoothGattCharacteristic bluetoothGattChar, int i) {
                    Log.i("sbas","onWriteFailed1");
                }
            });
        });


        contentlistview.setAdapter(listViewAdapter);
    }

    //模式下面子布局的显示隐藏初始布局的初始化
    private void initMoShiSonButton()
    {
        yaokongqi_relativelayout = (RelativeLayout) findViewById(R.id.yaokongqi_relativelayout);
        button_pl_add= (ImageButton) findViewById(R.id.button_pl_add);
        button_pl_sub= (ImageButton) findViewById(R.id.button_pl_sub);

        button_sd_add= (ImageButton) findViewById(R.id.button_sd_add);
        button_sd_sub= (ImageButton) findViewById(R.id.button_sd_sub);

        button_sp_add= (ImageButton) findViewById(R.id.button_sp_add);
        button_sp_sub= (ImageButton) findViewById(R.id.button_sp_sub);

        button_cz_add= (ImageButton) findViewById(R.id.button_cz_add);
        button_cz_sub= (ImageButton) findViewById(R.id.button_cz_sub);

        button_xq_add= (ImageButton) findViewById(R.id.button_xq_add);
        button_xq_sub= (ImageButton) findViewById(R.id.button_xq_sub);

        // All ten buttons share onClick, and the case is picked by view id.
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
    //模式下面子布局的灰色文字初始化
    private void initMoshiTextView()
    {
        device_name= (TextView) findViewById(R.id.device_name);

        // fanhuimoshi switches from the custom panel back to the remote layout, and
        // add_zidingyibiancheng appends a new custom entry. Both are handled in onClick.
        fanhuimoshi= (TextView) findViewById(R.id.fanhuimoshi);
        fanhuimoshi.setOnClickListener(this);
        add_zidingyibiancheng= (TextView) findViewById(R.id.add_zidingyibiancheng);
        add_zidingyibiancheng.setOnClickListener(this);
        sd_textview= (TextView) findViewById(R.id.sd_textview);
        pl_textview= (TextView) findViewById(R.id.pl_textview);
        ms_textview= (TextView) findViewById(R.id.ms_textview);
        sp_textview= (TextView) findViewById(R.id.sp_textview);
        cz_textview= (TextView) findViewById(R.id.cz_textview);
        xq_textview= (TextView) findViewById(R.id.xq_textview);
        button_mid_shuiping_textview= (TextView) findViewById(R.id.button_mid_shuiping_textview);
        button_mid_chuizhi_textview= (TextView) findViewById(R.id.button_mid_chuizhi_textview);
    }

    //模式下面子布局的初始化
    private void initMoshi() {


        //定点子布局容器
        dingdianmoshi_linearlayout= (LinearLayout) findViewById(R.id.dingdianmoshi_linearlayout);
        //仿水平子布局容器
        shuiping_linearlayout= (LinearLayout) findViewById(R.id.shuiping_linearlayout);

        //遥控器的隐藏显示的控制
        button_cz_add_sub = (RelativeLayout) findViewById(R.id.button_cz_add_sub);
        button_sp_add_sub = (RelativeLayout) findViewById(R.id.button_sp_add_sub);
        button_xq_add_sub = (RelativeLayout) findViewById(R.id.button_xq_add_sub);
        moshi_qiu_imageview = (ImageView) findViewById(R.id.moshi_qiu_imageview);

        dingdianmoshi = (Button) findViewById(R.id.dingdianmoshi);
        dingdianmoshi.setOnClickListener(this);

        shuipingmoshi = (Button) findViewById(R.id.shuipingmoshi);
        shuipingmoshi.setOnClickListener(this);

        chuizhimoshi = (Button) findViewById(R.id.chuizhimoshi);
        chuizhimoshi.setOnClickListener(this);

        suijimoshi = (Button) findViewById(R.id.suijimoshi);
        suijimoshi.setOnClickListener(this);

        jiaochamoshi = (Button) findViewById(R.id.jiaochamoshi);
        jiaochamoshi.setOnClickListener(this);
        zidingyimoshi = (Button) findViewById(R.id.zidingyimoshi);
        zidingyimoshi.setOnClickListener(this);


        // The start/pause button is found under R.id.pause and handled under that id in onClick.
        // The field name differs from the id.
        startandplay= (Button) findViewById(R.id.pause);
        startandplay.setOnClickListener(this);
    }
    private void initData() {
        title_textview= (TextView) findViewById(R.id.title_textview);
        // Runs with moShi NONE and slot 0, so the working values come from NONE-prefixed keys or
        // their fallbacks until a mode is chosen or reported.
        getSharedData(moShi,MoShi_SonType,false);

        ble = Ble.getInstance();
        bleDevice = getIntent().getParcelableExtra("device");
        // Without a device no connection starts. The progress dialog then stays until the screen
        // is destroyed, because only the connect callback schedules its dismissal.
        if (bleDevice == null)
            return;
        ble.connect(bleDevice, connectCallback);   //连接设备
    }

    private void initgridView() {
        // The dialog is shown before any view lookup and closes 800 ms after the device reports
        // connected.
        progressDialog = ProgressDialog.show(DeviceInfoActivity.this, "", "正在努力连接");
        gridview1 = (GridView) findViewById(R.id.gridview1);
        // Every row starts with seven zero cells, matching the seven positions per row used by the
        // save and restore code.
        for (int i = 0; i < 7; i++) {
            gridarrayList1.add(0);
        }

        gridViewAdapter1 = new GridViewAdapter(DeviceInfoActivity.this, R.layout.grid_item, gridarrayList1);
        gridview1.setAdapter(gridViewAdapter1);
        gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, final View arg1, final int position, long arg3) {
                // Cells toggle between 0 and 1 only while a custom slot is chosen (MoShi_SonType
                // >= 0) and editing is on. Otherwise a toast asks for a custom mode. Removing and
                // re-adding at the same index swaps the value and keeps seven cells.
                if (MoShi_SonType>=0&&isBianJi) {
                    if (gridarrayList1.get(position) == 0) {
                        gridarrayList1.remove(position);
                        gridarrayList1.add(position, 1);
                    } else {
                        gridarrayList1.remove(position);
                        gridarrayList1.add(position, 0);
                    }

                    gridViewAdapter1.notifyDataSetChanged();
                }else{
                    Utils.showToast(R.string.select_zidingyi_moshi);
                }


            }
        });
        gridview2 = (GridView) findViewById(R.id.gridview2);
        for (int i = 0; i < 7; i++) {
            gridarrayList2.add(0);
        }

        gridViewAdapter2 = new GridViewAdapter(DeviceInfoActivity.this, R.layout.grid_item, gridarrayList2);
        gridview2.setAdapter(gridViewAdapter2);
        gridview2.setOnItemClickListener((arg0, arg1, position, arg3) -> {
            // Same toggle rule as gridview1. When saved, this row's cells become positions 21-27.
            if (MoShi_SonType>=0&&isBianJi){
                if (gridarrayList2.get(position)==0)
                {
                    gridarrayList2.remove(position);
                    gridarrayList2.add(position,1);
                }
                else{
                    gridarrayList2.remove(position);
                    gridarrayList2.add(position,0);
                }

                gridViewAdapter2.notifyDataSetChanged();
            }else{
                Utils.showToast(R.string.select_zidingyi_moshi);
            }
        });
        gridview3 = (GridView) findViewById(R.id.gridview3);
        for (int i = 0; i < 7; i++) {
            gridarrayList3.add(0);
        }

        gridViewAdapter3 = new GridViewAdapter(DeviceInfoActivity.this, R.layout.grid_item, gridarrayList3);
        gridview3.setAdapter(gridViewAdapter3);
        gridview3.setOnItemClickListener((arg0, arg1, position, arg3) -> {
            // Same toggle rule. This row's cells are saved as positions 14-20.
            if (MoShi_SonType>=0&&isBianJi){
                if (gridarrayList3.get(position)==0)
                {
                    gridarrayList3.remove(position);
                    gridarrayList3.add(position,1);
                }
                else{
                    gridarrayList3.remove(position);
                    gridarrayList3.add(position,0);
                }

                gridViewAdapter3.notifyDataSetChanged();
            }else{
                Utils.showToast(R.string.select_zidingyi_moshi);
            }
        });
        gridview4 = (GridView) findViewById(R.id.gridview4);
        for (int i = 0; i < 7; i++) {
            gridarrayList4.add(0);
        }

        gridViewAdapter4 = new GridViewAdapter(DeviceInfoActivity.this, R.layout.grid_item, gridarrayList4);
        gridview4.setAdapter(gridViewAdapter4);
        gridview4.setOnItemClickListener((arg0, arg1, position, arg3) -> {
            // Same toggle rule. This row's cells are saved as positions 7-13.
            if (MoShi_SonType>=0&&isBianJi){
                if (gridarrayList4.get(position)==0)
                {
                    gridarrayList4.remove(position);
                    gridarrayList4.add(position,1);
                }
                else{
                    gridarrayList4.remove(position);
                    gridarrayList4.add(position,0);
                }

                gridViewAdapter4.notifyDataSetChanged();
            }else{
                Utils.showToast(R.string.select_zidingyi_moshi);
            }
        });
        //显示隔层
        gridview5 = (GridView) findViewById(R.id.gridview5);
        for (int i = 0; i < 7; i++) {
            gridarrayList5.add(0);
        }

        gridViewAdapter5 = new GridViewAdapter(DeviceInfoActivity.this, R.layout.grid_item, gridarrayList5);
        gridview5.setAdapter(gridViewAdapter5);
        gridview5.setOnItemClickListener((arg0, arg1, position, arg3) -> {
            // Same toggle rule. This row is scanned first when saving, and its cells become
            // positions 0-6.
            if (MoShi_SonType>=0&&isBianJi){
                if (gridarrayList5.get(position)==0)
                {
                    gridarrayList5.remove(position);
                    gridarrayList5.add(position,1);
                }
                else{
                    gridarrayList5.remove(position);
                    gridarrayList5.add(position,0);
                }

                gridViewAdapter5.notifyDataSetChanged();
            }else{
                Utils.showToast(R.string.select_zidingyi_moshi);
            }
        });

        // All five rows start hidden, and each mode path shows or hides them.
        gridview1.setVisibility(View.GONE);
        gridview2.setVisibility(View.GONE);
        gridview3.setVisibility(View.GONE);
        gridview4.setVisibility(View.GONE);
        gridview5.setVisibility(View.GONE);


        shuiping_gridview = (GridView) findViewById(R.id.shuiping_gridview);
        for (int i = 0; i < 7; i++) {
            shuiping_gridarrayList.add(0);
        }
        // A separate single row for ShuiPing, built with the extra true flag. Its marks come from
        // setShuiPingData calls, since no click listener is attached.
        shuipng_gridViewAdapter = new GridViewAdapter(DeviceInfoActivity.this, R.layout.grid_item, shuiping_gridarrayList,true);
        shuiping_gridview.setAdapter(shuipng_gridViewAdapter);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item closes the screen, and onDestroy then releases the connection. Other
        // items fall through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed dismiss, so it cannot run against a finished screen.
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A connection still in progress is cancelled, and an open one is disconnected. With no
        // device, only the callback is released.
        if (bleDevice != null) {
            if (bleDevice.isConnecting()) {
                ble.cancelConnecting(bleDevice);
            } else if (bleDevice.isConnected()) {
                ble.disconnect(bleDevice);
            }
        }
        ble.cancelCallback(connectCallback);
    }

    @Override
    public void onClick(final View v) {
        // onClick runs on the UI thread, so each runOnUiThread call below executes immediately, in
        // order with the lines around it. Mode cases pick a slot, load its settings and write the
        // new mode. Add/sub cases reload, clamp, store and resend one setting.
        switch (v.getId()) {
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
                        // Called before the ChuiZhi-specific text and background, because it
                        // resets the mid labels and all button backgrounds.
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_chuizhi_textview.setText(R.string.fqs);
                        chuizhimoshi.setBackgroundResource(R.mipmap.button_control_3_select);
                    }
                });
                last_moShi = moShi;
                moShi = MoShi.ChuiZhi;
                // Pressing ChuiZhi again moves to the next slot and wraps after 3 (0, 1, 2, 3, 0).
                // Coming from another mode starts at slot 0.
                if (last_moShi == moShi)
                {
                    MoShi_SonType++;
                    if (MoShi_SonType >= 4)
                    {
                        MoShi_SonType = 0;
                    }
                }else
                {
                    MoShi_SonType = 0;
                }
                title_textview.setText(getResources().getString(R.string.chuizhimoshi));
                getSharedData(moShi,MoShi_SonType,true);
                setTextView(moShi,MoShi_SonType);
                // isZanTing was already cleared by the reset call in the runnable above, so a mode
                // change always writes, even if the device was paused.
                data = Utils.chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);



                // Sent without a pause check, so choosing a mode also resumes the device.
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("DeviceInfoActivity","onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int errorCode) {
                        Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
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
                // These lines run outside runOnUiThread but still on the UI thread, after the rows
                // were made visible.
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
                // Same row pattern per slot as the ChuiZhi reply branch in onChanged.
                if (MoShi_SonType == 0)
                {
                    gridViewAdapter1.setChuiZhiData(3);
                    gridViewAdapter2.setChuiZhiData(3);
                    gridViewAdapter3.setChuiZhiData(3);
                    gridViewAdapter4.setChuiZhiData(3);
                    gridViewAdapter5.setChuiZhiData(3);
                }else if (MoShi_SonType==1)
                {
                    gridViewAdapter1.setChuiZhiData(3);
                    gridViewAdapter2.setChuiZhiData(-1);
                    gridViewAdapter3.setChuiZhiData(-1);
                    gridViewAdapter4.setChuiZhiData(-1);
                    gridViewAdapter5.setChuiZhiData(3);
                }else if (MoShi_SonType==2)
                {
                    gridViewAdapter1.setChuiZhiData(-1);
                    gridViewAdapter2.setChuiZhiData(3);
                    gridViewAdapter3.setChuiZhiData(-1);
                    gridViewAdapter4.setChuiZhiData(3);
                    gridViewAdapter5.setChuiZhiData(-1);
                }else if (MoShi_SonType==3)
                {
                    gridViewAdapter1.setChuiZhiData(3);
                    gridViewAdapter2.setChuiZhiData(-1);
                    gridViewAdapter3.setChuiZhiData(3);
                    gridViewAdapter4.setChuiZhiData(-1);
                    gridViewAdapter5.setChuiZhiData(3);
                }
                break;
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
                last_moShi = moShi;
                moShi = MoShi.ShuiPing;
                // Slots cycle 0 to 4 when ShuiPing is pressed repeatedly.
                if (last_moShi == moShi)
                {
                    MoShi_SonType++;
                    if (MoShi_SonType >= 5)
                    {
                        MoShi_SonType = 0;
                    }
                }else
                {
                    MoShi_SonType = 0;
                }
                title_textview.setText(getResources().getString(R.string.shuipingmoshi));
                getSharedData(moShi,MoShi_SonType,true);
                setTextView(moShi,MoShi_SonType);

                data = Utils.shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);


                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("DeviceInfoActivity","onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int errorCode) {
                        Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                    }
                });
                // Same column pattern per slot as the ShuiPing reply branch in onChanged.
                if (MoShi_SonType==0)
                {
                    shuipng_gridViewAdapter.setShuiPingData(0,1,2,3,4,5,6);
                }else if (MoShi_SonType==1)
                {
                    shuipng_gridViewAdapter.setShuiPingData(0,6);
                }else if (MoShi_SonType==2)
                {
                   shuipng_gridViewAdapter.setShuiPingData(1,5);
                }else if (MoShi_SonType==3)
                {
                    shuipng_gridViewAdapter.setShuiPingData(2,4);
                }else if (MoShi_SonType==4)
                {
                    shuipng_gridViewAdapter.setShuiPingData(0,3,6);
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
                last_moShi = moShi;
                moShi = MoShi.DingDian;
                // The increment always reaches the >= 1 reset, so DingDian stays on slot 0 however
                // often it is pressed.
                if (last_moShi == moShi)
                {
                    MoShi_SonType++;
                    if (MoShi_SonType >= 1)
                    {
                        MoShi_SonType = 0;
                    }
                }else
                {
                    MoShi_SonType = 0;
                }
                title_textview.setText(getResources().getString(R.string.dingdianmoshi));
                getSharedData(moShi,MoShi_SonType,true);
                // dingdianmodel takes sp, cz, sd, pl, xq and a trailing 1; it has no slot
                // argument.
                data = Utils.dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);

                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("DeviceInfoActivity","onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int errorCode) {
                        Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setTextView(moShi,MoShi_SonType);
                        int height = moshi_qiu_imageview.getBottom();
                        ImageView imageView = new ImageView(DeviceInfoActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Same formula as the reply path. A bottom of 400 px gives 200 + 80 - 20 =
                        // 260 px of top margin.
                        layoutParams.setMargins(0,height/2+height/2/5*2-height/20,0,0);
                        imageView.setBackgroundResource(R.mipmap.tennis_ball_select);
                        imageView.setLayoutParams(layoutParams);
                        dingdianmoshi_linearlayout.removeAllViews();
                        dingdianmoshi_linearlayout.addView(imageView);
                    }
                });
                break;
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
                    }
                });
                // The adapters change outside runOnUiThread, but onClick already runs on the UI
                // thread.
                gridViewAdapter1.setSuiJiOrZiDingYiData(true);
                gridViewAdapter2.setSuiJiOrZiDingYiData(true);
                gridViewAdapter3.setSuiJiOrZiDingYiData(true);
                gridViewAdapter4.setSuiJiOrZiDingYiData(true);
                gridViewAdapter5.setSuiJiOrZiDingYiData(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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
                        // Reset first, then the SuiJi-specific hiding below, otherwise the reset
                        // would make the rows visible again.
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());

                        cz_textview.setVisibility(View.INVISIBLE);
                        button_cz_add_sub.setVisibility(View.GONE);
                        button_mid_shuiping_textview.setText(R.string.fqs);
                        button_sp_add_sub.setVisibility(View.GONE);
                        button_xq_add_sub.setVisibility(View.GONE);
                        suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                    }
                });
                last_moShi = moShi;
                moShi = MoShi.SuiJi;
                // Like DingDian, SuiJi always ends up on slot 0.
                if (last_moShi == moShi)
                {
                    MoShi_SonType++;
                    if (MoShi_SonType >= 1)
                    {
                        MoShi_SonType = 0;
                    }
                }else
                {
                    MoShi_SonType = 0;
                }
                title_textview.setText(getResources().getString(R.string.suijimoshi));
                getSharedData(moShi,MoShi_SonType,true);
                setTextView(moShi,MoShi_SonType);
                data = Utils.suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);


                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("DeviceInfoActivity","onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int errorCode) {
                        Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                    }
                });
                break;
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
                gridViewAdapter1.setSuiJiOrZiDingYiData(true);
                gridViewAdapter2.setSuiJiOrZiDingYiData(true);
                gridViewAdapter3.setSuiJiOrZiDingYiData(true);
                gridViewAdapter4.setSuiJiOrZiDingYiData(true);
                gridViewAdapter5.setSuiJiOrZiDingYiData(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_cz_add_sub.setVisibility(View.GONE);
                        button_mid_shuiping_textview.setText(R.string.fqs);
                        jiaochamoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                    }
                });
                last_moShi = moShi;
                moShi = MoShi.JiaoCha;
                // Slots cycle 0 to 5 when JiaoCha is pressed repeatedly.
                if (last_moShi == moShi)
                {
                    MoShi_SonType++;
                    if (MoShi_SonType >= 6)
                    {
                        MoShi_SonType = 0;
                    }
                }else
                {
                    MoShi_SonType = 0;
                }
                title_textview.setText(getResources().getString(R.string.jiaochamoshi));
                getSharedData(moShi,MoShi_SonType,true);
                setTextView(moShi,MoShi_SonType);
                data = Utils.jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);


                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("DeviceInfoActivity","onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int errorCode) {
                        Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                    }
                });

                // Same row-1/row-5 pairs per slot as the JiaoCha reply branch in onChanged.
                if (MoShi_SonType==0)
                {
                    gridViewAdapter1.setJiaoChaData(3);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(0);
                }else if (MoShi_SonType==1)
                {
                    gridViewAdapter1.setJiaoChaData(0);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(3);
                }else if (MoShi_SonType==3)
                {
                    gridViewAdapter1.setJiaoChaData(3);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(6);
                }else if (MoShi_SonType==2)
                {
                    gridViewAdapter1.setJiaoChaData(6);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(3);
                }else if (MoShi_SonType==5)
                {
                    gridViewAdapter1.setJiaoChaData(0);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(6);
                } else if (MoShi_SonType==4)
                {
                    gridViewAdapter1.setJiaoChaData(6);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(0);
                }
                break;
            case R.id.zidingyimoshi:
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
                // The entry list is reloaded from storage each time the panel opens, so the names
                // match the stored slots.
                int zidingyiCount = sharedPreferences.getInt("zidingyicount",0);
                ziDingYiModelArrayList.clear();
                for (int i = 0; i < zidingyiCount; i++) {
                    ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
                    ziDingYiModel.setBianJi(true);
                    ziDingYiModel.setName(sharedPreferences.getString("zidingyiname"+i,getResources().getString(R.string.dianjiyunx)));
                    ziDingYiModelArrayList.add(ziDingYiModel);
                }
                listViewAdapter.notifyDataSetChanged();

                // false switches the rows to the editable custom display, unlike the true used by
                // SuiJi and JiaoCha.
                gridViewAdapter1.setSuiJiOrZiDingYiData(false);
                gridViewAdapter2.setSuiJiOrZiDingYiData(false);
                gridViewAdapter3.setSuiJiOrZiDingYiData(false);
                gridViewAdapter4.setSuiJiOrZiDingYiData(false);
                gridViewAdapter5.setSuiJiOrZiDingYiData(false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The only place the rows become clickable again. Toggling a cell still
                        // also needs isBianJi and a slot of 0 or more.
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
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_shuiping_textview.setText(R.string.fqs);
                        cz_textview.setVisibility(View.INVISIBLE);
                        button_cz_add_sub.setVisibility(View.GONE);
                        zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6_select);
                        // Swaps the remote layout for the custom panel; fanhuimoshi swaps back.
                        yaokongqi_relativelayout.setVisibility(View.GONE);
                        content_LinearLayout.setVisibility(View.VISIBLE);
                    }
                });
                last_moShi = moShi;
                moShi = MoShi.ZIDINGYIBianCheng;
                // From another mode the slot becomes -1, meaning no entry chosen, and the setting
                // buttons other than cz refuse with a toast until an entry is tapped. A repeated
                // press sets slot 0: from -1 the increment gives 0, and from 0 it gives 1, which
                // resets to 0.
                if (last_moShi == moShi)
                {
                    MoShi_SonType++;
                    if (MoShi_SonType >= 1)
                    {
                        MoShi_SonType = 0;
                    }
                }else
                {
                    MoShi_SonType = -1;
                }
                title_textview.setText(getResources().getString(R.string.zidingyimoshi));
                // With slot -1, getSharedData refreshes only sp, so the other working values keep
                // the numbers from the previous mode. setTextView then shows the slot as 0.
                getSharedData(moShi,MoShi_SonType,false);
                setTextView(moShi,MoShi_SonType);

                break;
            case R.id.add_zidingyibiancheng:
                Utils.showToast(R.string.add_zidingyi_baocun_suuces);
                // The new count is committed first. Then the new slot count-1 gets pl 5, sd 3, sp
                // 1, cz 12, xq 0 and a default name, keyed by the current moShi. With 2 existing
                // entries, the new one is slot 2.
                int count = sharedPreferences.getInt("zidingyicount",0);
                count++;
                sharedPreferences.edit().putInt("zidingyicount",count).commit();
                SharedPreferences.Editor  editor = sharedPreferences.edit();
                editor.putInt(moShi+"pl"+(count-1),5);
                editor.putInt(moShi+"sd"+(count-1),3);
                editor.putInt(moShi+"sp"+(count-1),1);
                editor.putInt(moShi+"cz"+(count-1),12);
                editor.putInt(moShi+"xq"+(count-1),0);
                editor.putString("zidingyiname"+(count-1),getResources().getString(R.string.zidingyimoshi)+getResources().getString(R.string.dianjiyunx));
                editor.commit();
                // The list is rebuilt from storage instead of appended to, so every row's name and
                // index match its keys.
                ziDingYiModelArrayList.clear();
                for (int i = 0; i < count; i++) {
                    ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
                    ziDingYiModel.setBianJi(true);
                    ziDingYiModel.setName(sharedPreferences.getString("zidingyiname"+i,getResources().getString(R.string.zidingyimoshi)+getResources().getString(R.string.dianjiyunx)));
                    ziDingYiModelArrayList.add(ziDingYiModel);
                }
                listViewAdapter.notifyDataSetChanged();

                break;
            case R.id.button_cz_add:
                // No change is possible before a mode is known. Unlike the other add/sub cases, cz
                // does not also reject a negative slot.
                if (moShi==MoShi.NONE)
                {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                // Reloads the slot's values first, so the change starts from what is stored and
                // not from numbers another mode left in the fields.
                getSharedData(moShi, MoShi_SonType, false);

                // DingDian caps cz by the current sd: 0 gives 60, 1 gives 50, 2 gives 40, 3 gives
                // 30, 4 gives 20, 5 gives 16, 6 gives 14, 7 and 8 give 12, anything else 60. With
                // sd 3 and cz 30, a press gives 31, which is cut back to 30 with a toast that
                // shows 4 and 30.
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_sd == 0)
                    {
                        if (current_sharedPreferences_cz >= 61)
                        {
                            current_sharedPreferences_cz = 60;
                        }

                    }else if (current_sharedPreferences_sd ==1)
                    {
                        if (current_sharedPreferences_cz >= 51)
                        {
                            current_sharedPreferences_cz = 50;
                            // The toast shows sd + 1, matching the +1 that setTextView adds to the
                            // sd label.
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else if (current_sharedPreferences_sd ==2)
                    {
                        if (current_sharedPreferences_cz >= 41)
                        {
                            current_sharedPreferences_cz = 40;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else if (current_sharedPreferences_sd ==3)
                    {
                        if (current_sharedPreferences_cz >= 31)
                        {
                            current_sharedPreferences_cz = 30;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else if (current_sharedPreferences_sd ==4)
                    {
                        if (current_sharedPreferences_cz >= 21)
                        {
                            current_sharedPreferences_cz = 20;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else if (current_sharedPreferences_sd ==5)
                    {
                        if (current_sharedPreferences_cz >= 16)
                        {
                            current_sharedPreferences_cz = 16;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else if (current_sharedPreferences_sd ==6)
                    {
                        if (current_sharedPreferences_cz >= 14)
                        {
                            current_sharedPreferences_cz = 14;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else if (current_sharedPreferences_sd ==7)
                    {
                        if (current_sharedPreferences_cz >= 12)
                        {
                            current_sharedPreferences_cz = 12;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else if (current_sharedPreferences_sd ==8)
                    {
                        if (current_sharedPreferences_cz >= 12)
                        {
                            current_sharedPreferences_cz = 12;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else {
                        if (current_sharedPreferences_cz >= 61)
                        {
                            current_sharedPreferences_cz = 60;
                        }
                    }
                    // Stored under moShi + "cz" + slot, so the reload at the start of the next
                    // press sees it.
                    sharedPreferences.edit().putInt(moShi+"cz"+ MoShi_SonType,current_sharedPreferences_cz).commit();
                    data = Utils.dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    // ShuiPing uses the same sd-based caps as DingDian, for example 50 when sd is
                    // 1.
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_sd == 0)
                    {
                        if (current_sharedPreferences_cz >= 61)
                        {
                            current_sharedPreferences_cz = 60;
                        }

                    }else if (current_sharedPreferences_sd ==1)
                    {
                        if (current_sharedPreferences_cz >= 51)
                        {
                            current_sharedPreferences_cz = 50;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else if (current_sharedPreferences_sd ==2)
                    {
                        if (current_sharedPreferences_cz >= 41)
                        {
                            current_sharedPreferences_cz = 40;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else if (current_sharedPreferences_sd ==3)
                    {
                        if (current_sharedPreferences_cz >= 31)
                        {
                            current_sharedPreferences_cz = 30;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else if (current_sharedPreferences_sd ==4)
                    {
                        if (current_sharedPreferences_cz >= 21)
                        {
                            current_sharedPreferences_cz = 20;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else if (current_sharedPreferences_sd ==5)
                    {
                        if (current_sharedPreferences_cz >= 16)
                        {
                            current_sharedPreferences_cz = 16;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else if (current_sharedPreferences_sd ==6)
                    {
                        if (current_sharedPreferences_cz >= 14)
                        {
                            current_sharedPreferences_cz = 14;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else if (current_sharedPreferences_sd ==7)
                    {
                        if (current_sharedPreferences_cz >= 12)
                        {
                            current_sharedPreferences_cz = 12;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else if (current_sharedPreferences_sd ==8)
                    {
                        if (current_sharedPreferences_cz >= 12)
                        {
                            current_sharedPreferences_cz = 12;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else {
                        if (current_sharedPreferences_cz >= 61)
                        {
                            current_sharedPreferences_cz = 60;
                        }
                    }
                    sharedPreferences.edit().putInt(moShi+"cz"+ MoShi_SonType,current_sharedPreferences_cz).commit();
                    data = Utils.shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    // ChuiZhi keeps cz from 1 to 10 (the sub case's floor is 1), independent of
                    // sd.
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 11)
                    {
                        current_sharedPreferences_cz = 10;
                    }
                    sharedPreferences.edit().putInt(moShi+"cz"+ MoShi_SonType,current_sharedPreferences_cz).commit();
                    // Also copies the value into the shared sp and cz keys of slots 0-99, so every
                    // ChuiZhi slot ends up with this cz.
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_cz);
                    data = Utils.chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                }
                // Modes without a cz branch (SuiJi, JiaoCha, ZIDINGYIBianCheng) change nothing but
                // still resend whatever data holds.
                setTextView(moShi,MoShi_SonType);
                // While paused, the new value is only stored. It reaches the device when the pause
                // button resends data, provided data was rebuilt with it.
                if (isZanTing == false) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity","onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int errorCode) {
                            Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                        }
                    });
                }
                break;
            case R.id.button_cz_sub:

                if (moShi==MoShi.NONE)
                {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType, false);

                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_cz--;
                    // DingDian and ShuiPing floor cz at 0. No sd-based cap is needed when
                    // lowering.
                    if (current_sharedPreferences_cz < 0) {
                        current_sharedPreferences_cz = 0;
                    }
                    sharedPreferences.edit().putInt(moShi+"cz"+ MoShi_SonType,current_sharedPreferences_cz).commit();
                    data = Utils.dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 0) {
                        current_sharedPreferences_cz = 0;
                    }
                    sharedPreferences.edit().putInt(moShi+"cz"+ MoShi_SonType,current_sharedPreferences_cz).commit();
                    data = Utils.shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    // ChuiZhi floors cz at 1, matching its 1-to-10 range in the add case.
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 1)
                    {
                        current_sharedPreferences_cz = 1;
                    }
                    sharedPreferences.edit().putInt(moShi+"cz"+ MoShi_SonType,current_sharedPreferences_cz).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_cz);
                    data = Utils.chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                }
                setTextView(moShi,MoShi_SonType);
                if (isZanTing == false) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity","onWriteSuccess: ");
                        }
                        @Override
                        public void onWriteFailed(BleDevice device, int errorCode) {
                            Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                        }
                    });
                }
                break;
            case R.id.button_xq_add:

                if (moShi==MoShi.NONE)
                {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                // A negative slot means ZIDINGYIBianCheng with no entry chosen. Every add/sub case
                // except cz stops here.
                if (MoShi_SonType<0)
                {
                    // Runs at once, because onClick is already on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(R.string.select_zidingyi_moshi);
                        }
                    });
                    return;
                }
                getSharedData(moShi, MoShi_SonType, false);

                // xq stays within -5 to 5 in every mode; a press at 5 leaves it at 5.
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }
                    sharedPreferences.edit().putInt(moShi+"xq"+ MoShi_SonType,current_sharedPreferences_xq).commit();
                    data = Utils.dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);

                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }
                    sharedPreferences.edit().putInt(moShi+"xq"+ MoShi_SonType,current_sharedPreferences_xq).commit();
                    data = Utils.shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }
                    sharedPreferences.edit().putInt(moShi+"xq"+ MoShi_SonType,current_sharedPreferences_xq).commit();
                    data = Utils.chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }
                    sharedPreferences.edit().putInt(moShi+"xq"+ MoShi_SonType,current_sharedPreferences_xq).commit();
                    data = Utils.suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }
                    sharedPreferences.edit().putInt(moShi+"xq"+ MoShi_SonType,current_sharedPreferences_xq).commit();
                    data = Utils.jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    // Custom entries need a saved grid selection. Without one, a toast asks for
                    // programming and nothing is sent, although the new xq was already stored
                    // above.
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }
                    sharedPreferences.edit().putInt(moShi+"xq"+ MoShi_SonType,current_sharedPreferences_xq).commit();
                    data = null;
                    // Same comma-separated position string that the list tap parses. The parsing
                    // below turns it into one byte per position.
                    String w_weizhi_shuzu_string = sharedPreferences.getString(moShi+"w_weizhi"+MoShi_SonType,"");
                    if ("".equals(w_weizhi_shuzu_string))
                    {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }

                    byte[] bytes_weizhi = null;
                    if ("".equals(w_weizhi_shuzu_string))
                    {

                    }else if (!w_weizhi_shuzu_string.contains(","))
                    {
                        // A string without a comma is one position; for example "12" gives a
                        // one-byte array {12}.
                        bytes_weizhi = new byte[1];
                        bytes_weizhi[0] = (byte) Integer.parseInt(w_weizhi_shuzu_string);
                    }else {
                        String[] fenge = w_weizhi_shuzu_string.split(",");
                        bytes_weizhi = new byte[fenge.length];
                        for (int i = 0; i < fenge.length; i++) {
                            bytes_weizhi[i] = (byte) Integer.parseInt(fenge[i]);
                        }
                    }

                    data = Utils.zidingyimodel(current_sharedPreferences_sd,current_sharedPreferences_pl,current_sharedPreferences_xq,current_sharedPreferences_sp,bytes_weizhi);
                    // The custom command is written here, and the common write below skips
                    // ZIDINGYIBianCheng, so it is not sent twice.
                    if (isZanTing == false) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity","onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int errorCode) {
                                Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                            }
                        });
                    }
                }
                setTextView(moShi,MoShi_SonType);
                // After the per-slot save, setUserXQ copies the value into slots 0-99 of every
                // mode, so xq ends up the same everywhere.
                setUserXQ(current_sharedPreferences_xq);
                // Modes without a matching branch above would resend the previous data unchanged.
                if (isZanTing == false && moShi != MoShi.ZIDINGYIBianCheng) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity","onWriteSuccess: ");
                        }
                        @Override
                        public void onWriteFailed(BleDevice device, int errorCode) {
                            Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                        }
                    });
                }
                break;
            case R.id.button_xq_sub:

                if (moShi==MoShi.NONE)
                {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType<0)
                {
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
                    current_sharedPreferences_xq--;
                    // Floor of -5 for every mode; from -5 a press stays at -5.
                    if (current_sharedPreferences_xq < -5) {
                        current_sharedPreferences_xq = -5;
                    }
                    sharedPreferences.edit().putInt(moShi+"xq"+ MoShi_SonType,current_sharedPreferences_xq).commit();
                    data = Utils.dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < -5) {
                        current_sharedPreferences_xq = -5;
                    }
                    sharedPreferences.edit().putInt(moShi+"xq"+ MoShi_SonType,current_sharedPreferences_xq).commit();
                    data = Utils.shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < -5) {
                        current_sharedPreferences_xq = -5;
                    }
                    sharedPreferences.edit().putInt(moShi+"xq"+ MoShi_SonType,current_sharedPreferences_xq).commit();
                    data = Utils.chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < -5) {
                        current_sharedPreferences_xq = -5;
                    }
                    sharedPreferences.edit().putInt(moShi+"xq"+ MoShi_SonType,current_sharedPreferences_xq).commit();
                    data = Utils.suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < -5) {
                        current_sharedPreferences_xq = -5;
                    }
                    sharedPreferences.edit().putInt(moShi+"xq"+ MoShi_SonType,current_sharedPreferences_xq).commit();
                    data = Utils.jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                }else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    // Same flow as xq_add for custom entries: store, check for a saved selection,
                    // rebuild and send from inside this branch.
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < -5) {
                        current_sharedPreferences_xq = -5;
                    }
                    sharedPreferences.edit().putInt(moShi+"xq"+ MoShi_SonType,current_sharedPreferences_xq).commit();
                    data = null;
                    String w_weizhi_shuzu_string = sharedPreferences.getString(moShi + "w_weizhi" + MoShi_SonType, "");
                    if ("".equals(w_weizhi_shuzu_string)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }

                    byte[] bytes_weizhi = null;
                    if ("".equals(w_weizhi_shuzu_string)) {

                    } else if (!w_weizhi_shuzu_string.contains(",")) {
                        bytes_weizhi = new byte[1];
                        bytes_weizhi[0] = (byte) Integer.parseInt(w_weizhi_shuzu_string);
                    } else {
                        String[] fenge = w_weizhi_shuzu_string.split(",");
                        bytes_weizhi = new byte[fenge.length];
                        for (int i = 0; i < fenge.length; i++) {
                            bytes_weizhi[i] = (byte) Integer.parseInt(fenge[i]);
                        }
                    }

                    data = Utils.zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, bytes_weizhi);
                    if (isZanTing == false) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity","onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int errorCode) {
                                Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                            }
                        });
                    }
                }
                setTextView(moShi,MoShi_SonType);
                // The lowered value is spread to all modes and slots, the same as on add.
                setUserXQ(current_sharedPreferences_xq);
                if (isZanTing == false && moShi != MoShi.ZIDINGYIBianCheng) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity","onWriteSuccess: ");
                        }
                        @Override
                        public void onWriteFailed(BleDevice device, int errorCode) {
                            Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                        }
                    });
                }
                break;
            case R.id.button_pl_add:
                if (moShi==MoShi.NONE)
                {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType<0)
                {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(R.string.select_zidingyi_moshi);
                        }
                    });
                    return;
                }

                getSharedData(moShi,MoShi_SonType,false);

                if (moShi == MoShi.DingDian) {
                    // pl stays within 0 to 8. The label shows pl + 1, so 8 appears as 9.
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi+"pl"+ MoShi_SonType,current_sharedPreferences_pl).commit();
                    data = Utils.dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi+"pl"+ MoShi_SonType,current_sharedPreferences_pl).commit();
                    data = Utils.shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi+"pl"+ MoShi_SonType,current_sharedPreferences_pl).commit();
                    data = Utils.chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi+"pl"+ MoShi_SonType,current_sharedPreferences_pl).commit();
                    data = Utils.suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi+"pl"+ MoShi_SonType,current_sharedPreferences_pl).commit();
                    data = Utils.jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    // Custom entries build their command from the saved positions and send it
                    // inside this branch.
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi+"pl"+ MoShi_SonType,current_sharedPreferences_pl).commit();
                    data = null;
                    String w_weizhi_shuzu_string = sharedPreferences.getString(moShi+"w_weizhi"+MoShi_SonType,"");
                    if ("".equals(w_weizhi_shuzu_string))
                    {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }

                    byte[] bytes_weizhi = null;
                    if ("".equals(w_weizhi_shuzu_string))
                    {

                    }else if (!w_weizhi_shuzu_string.contains(","))
                    {
                        bytes_weizhi = new byte[1];
                        bytes_weizhi[0] = (byte) Integer.parseInt(w_weizhi_shuzu_string);
                    }else {
                        String[] fenge = w_weizhi_shuzu_string.split(",");
                        bytes_weizhi = new byte[fenge.length];
                        for (int i = 0; i < fenge.length; i++) {
                            bytes_weizhi[i] = (byte) Integer.parseInt(fenge[i]);
                        }
                    }

                    data = Utils.zidingyimodel(current_sharedPreferences_sd,current_sharedPreferences_pl,current_sharedPreferences_xq,current_sharedPreferences_sp,bytes_weizhi);
                    if (isZanTing == false) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity","onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int errorCode) {
                                Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                            }
                        });
                    }
                }
                setTextView(moShi,MoShi_SonType);
                // setUserPL copies the value into slots 0-99 of all six modes.
                setUserPL(current_sharedPreferences_pl);
                if (isZanTing == false && moShi != MoShi.ZIDINGYIBianCheng) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity","onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int errorCode) {
                            Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                        }
                    });
                }
                break;
            case R.id.button_pl_sub:
                if (moShi==MoShi.NONE)
                {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType<0)
                {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(R.string.select_zidingyi_moshi);
                        }
                    });
                    return;
                }
                getSharedData(moShi, MoShi_SonType,false);

                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_pl--;
                    // Floor of 0 for every mode, so the label never shows less than 1.
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi+"pl"+ MoShi_SonType,current_sharedPreferences_pl).commit();
                    data = Utils.dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi+"pl"+ MoShi_SonType,current_sharedPreferences_pl).commit();
                    data = Utils.shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi+"pl"+ MoShi_SonType,current_sharedPreferences_pl).commit();
                    data = Utils.chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi+"pl"+ MoShi_SonType,current_sharedPreferences_pl).commit();
                    data = Utils.suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi+"pl"+ MoShi_SonType,current_sharedPreferences_pl).commit();
                    data = Utils.jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi+"pl"+ MoShi_SonType,current_sharedPreferences_pl).commit();
                    data = null;
                    String w_weizhi_shuzu_string = sharedPreferences.getString(moShi + "w_weizhi" + MoShi_SonType, "");
                    if ("".equals(w_weizhi_shuzu_string)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }

                    byte[] bytes_weizhi = null;
                    if ("".equals(w_weizhi_shuzu_string)) {

                    } else if (!w_weizhi_shuzu_string.contains(",")) {
                        bytes_weizhi = new byte[1];
                        bytes_weizhi[0] = (byte) Integer.parseInt(w_weizhi_shuzu_string);
                    } else {
                        String[] fenge = w_weizhi_shuzu_string.split(",");
                        bytes_weizhi = new byte[fenge.length];
                        for (int i = 0; i < fenge.length; i++) {
                            bytes_weizhi[i] = (byte) Integer.parseInt(fenge[i]);
                        }
                    }

                    data = Utils.zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, bytes_weizhi);
                    if (isZanTing == false) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity","onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int errorCode) {
                                Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                            }
                        });
                    }
                }
                setTextView(moShi,MoShi_SonType);
                // The lowered pl is spread to all modes and slots.
                setUserPL(current_sharedPreferences_pl);
                if (isZanTing == false && moShi != MoShi.ZIDINGYIBianCheng) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity","onWriteSuccess: ");
                        }
                        @Override
                        public void onWriteFailed(BleDevice device, int errorCode) {
                            Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                        }
                    });
                }
                break;
            case R.id.button_sp_add:
                if (moShi==MoShi.NONE)
                {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType<0)
                {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(R.string.select_zidingyi_moshi);
                        }
                    });
                    return;
                }
                getSharedData(moShi, MoShi_SonType, false);

                // DingDian and ChuiZhi allow sp up to 60. ShuiPing, SuiJi, JiaoCha and
                // ZIDINGYIBianCheng allow up to 10.
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 61)
                    {
                        current_sharedPreferences_sp = 60;
                    }
                    sharedPreferences.edit().putInt(moShi+"sp"+ MoShi_SonType,current_sharedPreferences_sp).commit();
                    data = Utils.dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);

                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 61)
                    {
                        current_sharedPreferences_sp = 60;
                    }
                    sharedPreferences.edit().putInt(moShi+"sp"+ MoShi_SonType,current_sharedPreferences_sp).commit();
                    data = Utils.chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 11)
                    {
                        current_sharedPreferences_sp = 10;
                    }
                    sharedPreferences.edit().putInt(moShi+"sp"+ MoShi_SonType,current_sharedPreferences_sp).commit();
                    // Copies sp into the sp keys of JiaoCha, ShuiPing and ZIDINGYIBianCheng and
                    // into ChuiZhi's cz keys. Setting ShuiPing sp to 5 therefore makes every
                    // ChuiZhi slot's cz 5.
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = Utils.shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.SuiJi) {
                    // SuiJi does not call the shared copy, so its sp stays per slot.
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 11)
                    {
                        current_sharedPreferences_sp = 10;
                    }
                    sharedPreferences.edit().putInt(moShi+"sp"+ MoShi_SonType,current_sharedPreferences_sp).commit();
                    data = Utils.suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 11)
                    {
                        current_sharedPreferences_sp = 10;
                    }
                    sharedPreferences.edit().putInt(moShi+"sp"+ MoShi_SonType,current_sharedPreferences_sp).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = Utils.jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                }else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 11) {
                        current_sharedPreferences_sp = 10;
                    }
                    sharedPreferences.edit().putInt(moShi+"sp"+ MoShi_SonType,current_sharedPreferences_sp).commit();
                    // ZIDINGYIBianCheng takes part in the shared copy, like ShuiPing and JiaoCha.
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = null;
                    String w_weizhi_shuzu_string = sharedPreferences.getString(moShi + "w_weizhi" + MoShi_SonType, "");
                    if ("".equals(w_weizhi_shuzu_string)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }

                    byte[] bytes_weizhi = null;
                    if ("".equals(w_weizhi_shuzu_string)) {

                    } else if (!w_weizhi_shuzu_string.contains(",")) {
                        bytes_weizhi = new byte[1];
                        bytes_weizhi[0] = (byte) Integer.parseInt(w_weizhi_shuzu_string);
                    } else {
                        String[] fenge = w_weizhi_shuzu_string.split(",");
                        bytes_weizhi = new byte[fenge.length];
                        for (int i = 0; i < fenge.length; i++) {
                            bytes_weizhi[i] = (byte) Integer.parseInt(fenge[i]);
                        }
                    }

                    data = Utils.zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, bytes_weizhi);
                    if (isZanTing == false) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity","onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int errorCode) {
                                Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                            }
                        });
                    }
                }
                // sp has no copy to all six modes the way pl, sd and xq do; only the four modes
                // accepted by setUserQS_SPQS_ZDYQS_JCQS_CZQS share it.
                setTextView(moShi,MoShi_SonType);
                if (isZanTing == false && moShi != MoShi.ZIDINGYIBianCheng) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity","onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int errorCode) {
                            Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                        }
                    });
                }
                break;
            case R.id.button_sp_sub:
                if (moShi==MoShi.NONE)
                {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType<0)
                {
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
                    current_sharedPreferences_sp--;
                    // DingDian and ChuiZhi floor sp at 0.
                    if (current_sharedPreferences_sp < 0) {
                        current_sharedPreferences_sp = 0;
                    }
                    sharedPreferences.edit().putInt(moShi+"sp"+ MoShi_SonType,current_sharedPreferences_sp).commit();
                    data = Utils.dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);

                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 0) {
                        current_sharedPreferences_sp = 0;
                    }
                    sharedPreferences.edit().putInt(moShi+"sp"+ MoShi_SonType,current_sharedPreferences_sp).commit();
                    data = Utils.chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sp--;
                    // ShuiPing, SuiJi, JiaoCha and ZIDINGYIBianCheng floor sp at 1, keeping their
                    // range at 1 to 10.
                    if (current_sharedPreferences_sp < 1) {
                        current_sharedPreferences_sp = 1;
                    }
                    sharedPreferences.edit().putInt(moShi+"sp"+ MoShi_SonType,current_sharedPreferences_sp).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = Utils.shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 1) {
                        current_sharedPreferences_sp = 1;
                    }
                    sharedPreferences.edit().putInt(moShi+"sp"+ MoShi_SonType,current_sharedPreferences_sp).commit();
                    data = Utils.suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 1) {
                        current_sharedPreferences_sp = 1;
                    }
                    sharedPreferences.edit().putInt(moShi+"sp"+ MoShi_SonType,current_sharedPreferences_sp).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = Utils.jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                }else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 1) {
                        current_sharedPreferences_sp = 1;
                    }
                    sharedPreferences.edit().putInt(moShi+"sp"+ MoShi_SonType,current_sharedPreferences_sp).commit();
                    // The lowered value is shared the same way as on add.
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = null;
                    String w_weizhi_shuzu_string = sharedPreferences.getString(moShi + "w_weizhi" + MoShi_SonType, "");
                    if ("".equals(w_weizhi_shuzu_string)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }

                    byte[] bytes_weizhi = null;
                    if ("".equals(w_weizhi_shuzu_string)) {

                    } else if (!w_weizhi_shuzu_string.contains(",")) {
                        bytes_weizhi = new byte[1];
                        bytes_weizhi[0] = (byte) Integer.parseInt(w_weizhi_shuzu_string);
                    } else {
                        String[] fenge = w_weizhi_shuzu_string.split(",");
                        bytes_weizhi = new byte[fenge.length];
                        for (int i = 0; i < fenge.length; i++) {
                            bytes_weizhi[i] = (byte) Integer.parseInt(fenge[i]);
                        }
                    }

                    data = Utils.zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, bytes_weizhi);
                    if (isZanTing == false) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity","onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int errorCode) {
                                Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                            }
                        });
                    }
                }
                setTextView(moShi,MoShi_SonType);
                if (isZanTing == false && moShi != MoShi.ZIDINGYIBianCheng) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity","onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int errorCode) {
                            Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                        }
                    });
                }
                break;
            case R.id.button_sd_add:
                if (moShi==MoShi.NONE)
                {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType<0)
                {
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
                    // sd stays within 0 to 8 in every mode.
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }
                    // For DingDian and ShuiPing, a new sd also resets cz to that sd's fixed value
                    // before the sd is saved, replacing any cz chosen earlier. Raising sd from 2
                    // to 3 sets cz to 12.
                    setSDduiyingDefaultMaxChuiZhi(current_sharedPreferences_sd,moShi, MoShi_SonType);
                    sharedPreferences.edit().putInt(moShi+"sd"+ MoShi_SonType,current_sharedPreferences_sd).commit();
                    data = Utils.dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }
                    setSDduiyingDefaultMaxChuiZhi(current_sharedPreferences_sd,moShi, MoShi_SonType);
                    sharedPreferences.edit().putInt(moShi+"sd"+ MoShi_SonType,current_sharedPreferences_sd).commit();
                    data = Utils.shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }
                    // ChuiZhi, SuiJi, JiaoCha and ZIDINGYIBianCheng keep their cz when sd changes.
                    sharedPreferences.edit().putInt(moShi+"sd"+ MoShi_SonType,current_sharedPreferences_sd).commit();
                    data = Utils.chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);

                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }
                    sharedPreferences.edit().putInt(moShi+"sd"+ MoShi_SonType,current_sharedPreferences_sd).commit();
                    data = Utils.suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }
                    sharedPreferences.edit().putInt(moShi+"sd"+ MoShi_SonType,current_sharedPreferences_sd).commit();
                    data = Utils.jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }
                    // The custom entry's command is built from the saved positions and sent inside
                    // this branch.
                    sharedPreferences.edit().putInt(moShi+"sd"+ MoShi_SonType,current_sharedPreferences_sd).commit();
                    data = null;
                    String w_weizhi_shuzu_string = sharedPreferences.getString(moShi + "w_weizhi" + MoShi_SonType, "");
                    if ("".equals(w_weizhi_shuzu_string)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }

                    byte[] bytes_weizhi = null;
                    if ("".equals(w_weizhi_shuzu_string)) {

                    } else if (!w_weizhi_shuzu_string.contains(",")) {
                        bytes_weizhi = new byte[1];
                        bytes_weizhi[0] = (byte) Integer.parseInt(w_weizhi_shuzu_string);
                    } else {
                        String[] fenge = w_weizhi_shuzu_string.split(",");
                        bytes_weizhi = new byte[fenge.length];
                        for (int i = 0; i < fenge.length; i++) {
                            bytes_weizhi[i] = (byte) Integer.parseInt(fenge[i]);
                        }
                    }

                    data = Utils.zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, bytes_weizhi);
                    if (isZanTing == false) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity","onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int errorCode) {
                                Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                            }
                        });
                    }
                }
                setTextView(moShi,MoShi_SonType);
                // setUserSD copies sd into slots 0-99 of every mode, custom entries included.
                setUserSD(current_sharedPreferences_sd);
                if (isZanTing == false && moShi != MoShi.ZIDINGYIBianCheng) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity","onWriteSuccess: ");
                        }
                        @Override
                        public void onWriteFailed(BleDevice device, int errorCode) {
                            Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                        }
                    });
                }
                break;
            case R.id.button_sd_sub:
                if (moShi==MoShi.NONE)
                {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType<0)
                {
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
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    // Lowering sd resets cz the same way: sd 0 gives cz 40.
                    setSDduiyingDefaultMaxChuiZhi(current_sharedPreferences_sd,moShi, MoShi_SonType);
                    sharedPreferences.edit().putInt(moShi+"sd"+ MoShi_SonType,current_sharedPreferences_sd).commit();
                    data = Utils.dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    setSDduiyingDefaultMaxChuiZhi(current_sharedPreferences_sd,moShi,MoShi_SonType);
                    sharedPreferences.edit().putInt(moShi+"sd"+ MoShi_SonType,current_sharedPreferences_sd).commit();
                    data = Utils.shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    sharedPreferences.edit().putInt(moShi+"sd"+ MoShi_SonType,current_sharedPreferences_sd).commit();
                    data = Utils.chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    sharedPreferences.edit().putInt(moShi+"sd"+ MoShi_SonType,current_sharedPreferences_sd).commit();
                    data = Utils.suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    sharedPreferences.edit().putInt(moShi+"sd"+ MoShi_SonType,current_sharedPreferences_sd).commit();
                    data = Utils.jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    sharedPreferences.edit().putInt(moShi+"sd"+ MoShi_SonType,current_sharedPreferences_sd).commit();
                    data = null;
                    String w_weizhi_shuzu_string = sharedPreferences.getString(moShi + "w_weizhi" + MoShi_SonType, "");
                    if ("".equals(w_weizhi_shuzu_string)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }

                    byte[] bytes_weizhi = null;
                    if ("".equals(w_weizhi_shuzu_string)) {

                    } else if (!w_weizhi_shuzu_string.contains(",")) {
                        bytes_weizhi = new byte[1];
                        bytes_weizhi[0] = (byte) Integer.parseInt(w_weizhi_shuzu_string);
                    } else {
                        String[] fenge = w_weizhi_shuzu_string.split(",");
                        bytes_weizhi = new byte[fenge.length];
                        for (int i = 0; i < fenge.length; i++) {
                            bytes_weizhi[i] = (byte) Integer.parseInt(fenge[i]);
                        }
                    }

                    data = Utils.zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, bytes_weizhi);
                    if (isZanTing == false) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity","onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int errorCode) {
                                Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                            }
                        });
                    }
                }
                setTextView(moShi,MoShi_SonType);
                // The lowered sd is spread to all modes and slots.
                setUserSD(current_sharedPreferences_sd);
                if (isZanTing == false && moShi != MoShi.ZIDINGYIBianCheng) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity","onWriteSuccess: ");
                        }
                        @Override
                        public void onWriteFailed(BleDevice device, int errorCode) {
                            Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                        }
                    });
                }
                break;
            case R.id.pause:
                // The toast always shows R.string.start1, whichever direction the button switches.
                Utils.showToast(R.string.start1);
                // With R.id.pause, the reset keeps isZanTing and the setting rows' visibility; it
                // only sets the mode and start buttons back to plain. It runs at once, before the
                // branch below restyles the start button.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                    }
                });

                // Resume path: restores the current mode's highlighted button and resends the last
                // built data.
                if (isZanTing)
                {
                    startandplay.setBackgroundResource(R.mipmap.button_control_start);
                    startandplay.setText(R.string.pause);
                    isZanTing = false;
                    // Restores the current mode's selected background. NONE has no branch here.
                    if (moShi == MoShi.DingDian)
                    {
                        dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                    }else if (moShi == MoShi.ShuiPing)
                    {
                        shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                    }else if (moShi == MoShi.ChuiZhi)
                    {
                        chuizhimoshi.setBackgroundResource(R.mipmap.button_control_3_select);
                    }else if (moShi == MoShi.SuiJi)
                    {
                        suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                    }else if (moShi == MoShi.JiaoCha)
                    {
                        jiaochamoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                    }else if (moShi == MoShi.ZIDINGYIBianCheng)
                    {
                        zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6_select);
                    }
                    // data stays null until some mode command has been built. In that case
                    // resuming only asks for a mode, although the button already shows the running
                    // look and isZanTing is false.
                    if (data==null)
                    {
                        Utils.showToast(R.string.select_moshi);
                        return;
                    }

                    // Resumes by sending the whole mode command again, so the device gets the
                    // settings built most recently.
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity","onWriteSuccess: ");
                        }
                        @Override
                        public void onWriteFailed(BleDevice device, int errorCode) {
                            Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                        }
                    });


                }else
                {
                    // Pause path: the button switches to the paused look before the pause command
                    // is written.
                    startandplay.setText(R.string.start1);
                    startandplay.setBackgroundResource(R.mipmap.button_control_start_select);
                    isZanTing = true;
                    // This local array shadows the data field, so the stored mode command survives
                    // for the next resume.
                    byte[] data = Utils.zantingmodel();
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity","onWriteSuccess: ");
                        }
                        @Override
                        public void onWriteFailed(BleDevice device, int errorCode) {
                            Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                        }
                    });
                }
                break;
            case R.id.fanhuimoshi:
                // Returns from the custom panel to the remote layout. moShi and the slot are left
                // as they are.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        yaokongqi_relativelayout.setVisibility(View.VISIBLE);
                        content_LinearLayout.setVisibility(View.GONE);
                    }
                });
                break;
        }
    }
    /**
     * Writes one value to the xq key of all six modes for slots 0-99, 600 puts in one commit.
     * Slots at 100 or above are not covered.
     */
    private void setUserXQ(int sudu) {
        SharedPreferences.Editor editor_setUserQiuXuanZuZheng = getSharedPreferences(shareFileName, MODE_PRIVATE).edit();
        // The bound matches the 100 slots that setDefaultsharedPreferences fills.
        for (int i = 0; i < 100; i++) {
            editor_setUserQiuXuanZuZheng.putInt(MoShi.DingDian + "xq" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.JiaoCha + "xq" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.ShuiPing + "xq" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.SuiJi + "xq" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.ChuiZhi + "xq" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.ZIDINGYIBianCheng + "xq" + i, sudu);
        }
        editor_setUserQiuXuanZuZheng.commit();
    }


    /**
     * 修改默认时间间隔
     */
    private void setUserQS_SPQS_ZDYQS_JCQS_CZQS(int qiayong) {
        // Does nothing outside JiaoCha, ShuiPing, ZIDINGYIBianCheng and ChuiZhi. Otherwise it
        // writes 400 keys: sp for three modes and cz for ChuiZhi, all with the same value.
        if(moShi==MoShi.JiaoCha||moShi==MoShi.ShuiPing||moShi==MoShi.ZIDINGYIBianCheng||moShi==MoShi.ChuiZhi){
            SharedPreferences.Editor editor_setUserQiuXuanZuZheng = getSharedPreferences(shareFileName, MODE_PRIVATE).edit();
            for (int i = 0; i < 100; i++) {
                editor_setUserQiuXuanZuZheng.putInt(MoShi.JiaoCha + "sp" + i, qiayong);
                editor_setUserQiuXuanZuZheng.putInt(MoShi.ShuiPing + "sp" + i, qiayong);
                // ChuiZhi receives the value under its cz key, not sp, so its cz and the other
                // three modes' sp always move together.
                editor_setUserQiuXuanZuZheng.putInt(MoShi.ChuiZhi + "cz" + i, qiayong);
                editor_setUserQiuXuanZuZheng.putInt(MoShi.ZIDINGYIBianCheng+"sp"+i, qiayong);
            }
            editor_setUserQiuXuanZuZheng.commit();}
    }

    /**
     * Same shape as setUserXQ but for sd, which includes the slots used by custom entries.
     */
    private void setUserSD(int sudu) {
        SharedPreferences.Editor editor_setUserQiuXuanZuZheng = getSharedPreferences(shareFileName, MODE_PRIVATE).edit();
        for (int i = 0; i < 100; i++) {
            editor_setUserQiuXuanZuZheng.putInt(MoShi.DingDian + "sd" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.JiaoCha + "sd" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.ShuiPing + "sd" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.SuiJi + "sd" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.ChuiZhi + "sd" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.ZIDINGYIBianCheng + "sd" + i, sudu);
        }
        editor_setUserQiuXuanZuZheng.commit();
    }

    /**
     * Same shape as setUserXQ but for pl, for all six modes and 100 slots.
     */
    private void setUserPL(int sudu) {
        SharedPreferences.Editor editor_setUserQiuXuanZuZheng = getSharedPreferences(shareFileName, MODE_PRIVATE).edit();
        for (int i = 0; i < 100; i++) {
            editor_setUserQiuXuanZuZheng.putInt(MoShi.DingDian + "pl" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.JiaoCha + "pl" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.ShuiPing + "pl" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.SuiJi + "pl" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.ChuiZhi + "pl" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.ZIDINGYIBianCheng + "pl" + i, sudu);
        }
        editor_setUserQiuXuanZuZheng.commit();
    }

    /**
     * Maps sd to a starting cz: 0 gives 40, 1 gives 30, 2 gives 18, 3 gives 12, 4 gives 8, 5 gives
     * 7, 6 to 8 give 6. Other sd values leave cz alone. The keys use the moShi and MoShi_SonType
     * fields, and every call passes those same fields as arguments.
     */
    private void setSDduiyingDefaultMaxChuiZhi(int sudu,MoShi moShi,int MoShi_SonType) {

        // Each reset value lies within the cz_add cap for the same sd; for example, sd 2 gives 18
        // against a cap of 40.
        if (sudu == 0) {
            current_sharedPreferences_cz = 40;
            sharedPreferences.edit().putInt(this.moShi + "cz" + this.MoShi_SonType, current_sharedPreferences_cz).commit();
        }else  if (sudu == 1) {
            current_sharedPreferences_cz = 30;
            sharedPreferences.edit().putInt(this.moShi + "cz" + this.MoShi_SonType, current_sharedPreferences_cz).commit();
        }else  if (sudu == 2) {
            current_sharedPreferences_cz = 18;
            sharedPreferences.edit().putInt(this.moShi + "cz" + this.MoShi_SonType, current_sharedPreferences_cz).commit();
        }else  if (sudu == 3) {
            current_sharedPreferences_cz = 12;
            sharedPreferences.edit().putInt(this.moShi + "cz" + this.MoShi_SonType, current_sharedPreferences_cz).commit();
        }else  if (sudu == 4) {
            current_sharedPreferences_cz = 8;
            sharedPreferences.edit().putInt(this.moShi + "cz" + this.MoShi_SonType, current_sharedPreferences_cz).commit();
        }else  if (sudu == 5) {
            current_sharedPreferences_cz = 7;
            sharedPreferences.edit().putInt(this.moShi + "cz" + this.MoShi_SonType, current_sharedPreferences_cz).commit();
        }else  if (sudu == 6) {
            current_sharedPreferences_cz = 6;
            sharedPreferences.edit().putInt(this.moShi + "cz" + this.MoShi_SonType, current_sharedPreferences_cz).commit();
        }else  if (sudu == 7) {
            current_sharedPreferences_cz = 6;
            sharedPreferences.edit().putInt(this.moShi + "cz" + this.MoShi_SonType, current_sharedPreferences_cz).commit();
        }else  if (sudu == 8) {
            current_sharedPreferences_cz = 6;
            sharedPreferences.edit().putInt(this.moShi + "cz" + this.MoShi_SonType, current_sharedPreferences_cz).commit();
        }


    }



    /**
     * A pause click keeps isZanTing and the current visibility. Any other caller also clears the
     * pause flag and shows the cz, sp and xq labels and add/sub rows, which mode handlers then
     * hide again as needed.
     */
    private void restYaoKongQiALLButtonBgAndShuipingChuizhi(int nowclick) {
        dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1);
        shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2);
        chuizhimoshi.setBackgroundResource(R.mipmap.button_control_3);
        suijimoshi.setBackgroundResource(R.mipmap.button_control_4);
        jiaochamoshi.setBackgroundResource(R.mipmap.button_control_5);
        zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6);
        startandplay.setBackgroundResource(R.mipmap.button_control_start);
        startandplay.setText(R.string.pause);

        // Mode clicks pass their own id, so they always end the pause state here.
        if (nowclick != R.id.pause) {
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
     * Puts the full device name in the title and at most its first 9 characters in device_name.
     * The mode arguments are passed in but the method shows only the name.
     */
    private void setTitleTextView(MoShi moShi, int MoShi_SonType) {

        title_textview.setText(bleDevice.getBleName());
        // Names longer than 9 characters are cut, so a 12-character name shows its first 9.
        if(bleDevice.getBleName().length()>9){
            device_name.setText(bleDevice.getBleName().substring(0,9));
        }else{
            device_name.setText(bleDevice.getBleName());
        }


    }


    /**
     * sd and pl are shown plus 1, and the slot as MoShi_SonType + 1, so slot -1 shows 0. sp, cz
     * and xq are shown as stored. Mode-specific overrides follow the generic labels.
     */
    private void setTextView(MoShi moShi, int MoShi_SonType) {
        // With sd 3, the label reads the R.string.sd1 text followed by a blue 4.
        sd_textviews = getResources().getString(R.string.sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
        sd_textview.setText(Html.fromHtml(sd_textviews));
        pl_textviews = getResources().getString(R.string.pl1) + "<font color='Blue'>" + (current_sharedPreferences_pl + 1) + "</font>";
        pl_textview.setText(Html.fromHtml(pl_textviews));
        // The slot number is drawn in red, unlike the blue setting values.
        ms_textviews = getResources().getString(R.string.ms1) + "<font color='red'>" + (MoShi_SonType + 1) + "</font>";
        ms_textview.setText(Html.fromHtml(ms_textviews));
        sp_textviews = getResources().getString(R.string.sp1) + "<font color='Blue'>" + (current_sharedPreferences_sp) + "</font>";
        sp_textview.setText(Html.fromHtml(sp_textviews));
        cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>" + (current_sharedPreferences_cz) + "</font>";
        cz_textview.setText(Html.fromHtml(cz_textviews));
        xq_textviews = getResources().getString(R.string.xq1) + "<font color='Blue'>" + (current_sharedPreferences_xq) + "</font>";
        xq_textview.setText(Html.fromHtml(xq_textviews));

        // These overrides come after the generic block and replace its text. JiaoCha hides cz and
        // relabels sp with R.string.fqs1.
        if (moShi==MoShi.JiaoCha){
            cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>" + ("--") + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));
            cz_textview.setVisibility(View.INVISIBLE);
            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_sp) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
        }
        if (moShi==MoShi.ShuiPing) {
            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_sp) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
        }
        if (moShi == MoShi.ZIDINGYIBianCheng) {

            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_sp) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));

        }

        // SuiJi hides the sp, xq and cz labels. The text is still set before hiding, so showing
        // them later displays current values.
        if (moShi==MoShi.SuiJi){
            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_sp) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
            sp_textview.setVisibility(View.GONE);
            xq_textview.setVisibility(View.GONE);
            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_sp) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
            cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>" + ("--") + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));
            cz_textview.setVisibility(View.GONE);
        }
        // ChuiZhi puts the R.string.fqs1 caption on the cz label, matching the mid text set in its
        // click path.
        if(moShi==MoShi.ChuiZhi){
            cz_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_cz) + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));
        }
    }

    /**
     * Loads the five working values from keys made of the mode, the setting name and the slot; for
     * ShuiPing slot 2, sd comes from the mode's string form followed by "sd2". Missing keys fall
     * back to 1, and xq to 0.
     */
    private void getSharedData(MoShi moShi, int MoShi_SonType,boolean qishigoumai) {
        // A negative slot (no custom entry chosen) refreshes only sp, from a key ending in -1, and
        // leaves the other four values as they were.
        if (MoShi_SonType < 0) {
            current_sharedPreferences_sp = sharedPreferences.getInt(moShi + "sp" + MoShi_SonType, 1);

            return;

        }

        // A missing key gives 1 rather than 0, so a never-saved slot starts one step above the
        // floor of the 0-based settings.
        current_sharedPreferences_pl = sharedPreferences.getInt(moShi + "pl" + MoShi_SonType, 1);
        current_sharedPreferences_sd = sharedPreferences.getInt(moShi + "sd" + MoShi_SonType, 1);
        current_sharedPreferences_sp = sharedPreferences.getInt(moShi + "sp" + MoShi_SonType, 1);
        current_sharedPreferences_cz = sharedPreferences.getInt(moShi + "cz" + MoShi_SonType, 1);
        current_sharedPreferences_xq = sharedPreferences.getInt(moShi + "xq" + MoShi_SonType, 0);
    }

    /**
     * Reports false only when pl and sd are negative and sp and cz are at most 0. That is what a
     * slot cleared by ziDingYiRightOnClick holds (-1), and what a never-written key reads as (-1
     * fallback). The locals shadow the fields, so nothing is loaded into the working values.
     */
    private boolean getZiDingYiData(MoShi moShi, int MoShi_SonType){
        int current_sharedPreferences_pl,current_sharedPreferences_sd,current_sharedPreferences_sp,current_sharedPreferences_cz,
                current_sharedPreferences_xq;
        current_sharedPreferences_pl = sharedPreferences.getInt(moShi+"pl" + MoShi_SonType, -1);

        current_sharedPreferences_sd = sharedPreferences.getInt(moShi+"sd" + MoShi_SonType, -1);

        current_sharedPreferences_sp = sharedPreferences.getInt(moShi+"sp" + MoShi_SonType, -1);

        current_sharedPreferences_cz = sharedPreferences.getInt(moShi+"cz" + MoShi_SonType, -1);

        current_sharedPreferences_xq = sharedPreferences.getInt(moShi+"xq" + MoShi_SonType,-1);

        // All four conditions must hold, so a slot with any one positive value counts as having
        // data.
        if(current_sharedPreferences_pl<0&&current_sharedPreferences_sd<0&&current_sharedPreferences_sp<=0&&current_sharedPreferences_cz<=0){
             return false;
        }
        return true;
    }



    /**
     * Deletes one entry by shifting every later slot down by one, clearing the old last slot,
     * lowering zidingyicount and removing the model. Example: with count 4, deleting 1 copies 2 to
     * 1 and 3 to 2, clears 3, and leaves count 3.
     */
    @Override
    public void ziDingYiRightOnClick(int position) {
        int zidingyicount =   sharedPreferences.getInt("zidingyicount",0);
        // Number of slots from position to the end. A value of 1 means the last entry is being
        // removed.
        int jiantoutimes =zidingyicount-position;
        SharedPreferences.Editor editor =  sharedPreferences.edit();
        // Zero or less cannot occur for a valid row, since position is below zidingyicount.
        if(jiantoutimes>1){
            for(int i=1;i<jiantoutimes;i++){
               // Reads come from the committed preferences, not the editor, so each read sees the
               // original slot even though the previous pass queued a clear of that same key.
               // Within the editor the later put for a key wins.
               String u_weizhi3=  sharedPreferences.getString(moShi+"w_weizhi" + (i+position), "");
                editor.putString(moShi+"w_weizhi" + (i+position-1), u_weizhi3);
                int current_sharedPreferences_pl33 =  sharedPreferences.getInt(moShi+"pl" + (i+position), -1);
                int  current_sharedPreferences_sd33 =  sharedPreferences.getInt(moShi+"sd" + (i+position), -1);
                int current_sharedPreferences_sp33 =  sharedPreferences.getInt(moShi+"sp" + (i+position), -1);
                int current_sharedPreferences_cz33 =   sharedPreferences.getInt(moShi+"cz" + (i+position), -1);
                int current_sharedPreferences_xq33 =    sharedPreferences.getInt(moShi+"xq" + (i+position), 0);
                String name33 =  sharedPreferences.getString("zidingyiname"+(i+position),"");
                    editor.putInt(moShi+"pl" + (i+position-1), current_sharedPreferences_pl33);
                    editor.putInt(moShi+"sd" + (i+position-1), current_sharedPreferences_sd33);
                    editor.putInt(moShi+"sp" + (i+position-1), current_sharedPreferences_sp33);
                    editor.putInt(moShi+"cz" + (i+position-1), current_sharedPreferences_cz33);
                    editor.putInt(moShi+"xq" + (i+position-1), current_sharedPreferences_xq33);
                    editor.putString("zidingyiname"+(i+position-1), name33);
                // Queues a clear of the source slot. The next pass overwrites it with the
                // following slot's values, so only the final slot stays cleared after the commit.
                editor.putString(moShi+"w_weizhi" + (i+position), "");
                editor.putInt(moShi+"pl" + (i+position), -1);
                editor.putInt(moShi+"sd" + (i+position), -1);
                editor.putInt(moShi+"sp" + (i+position), -1);
                editor.putInt(moShi+"cz" + (i+position), -1);
                editor.putInt(moShi+"xq" + (i+position), 0);
                editor.putString("zidingyiname"+(i+position), "");


            }


        }else{
            // Removing the last entry only clears its own keys.
            editor.putString(moShi + "w_weizhi" + (position), "");
            editor.putInt(moShi + "pl" + (position), -1);
            editor.putInt(moShi + "sd" + (position), -1);
            editor.putInt(moShi + "sp" + (position), -1);
            editor.putInt(moShi + "cz" + (position), -1);
            editor.putInt(moShi + "xq" + (position), 0);
            editor.putString("zidingyiname"+ (position), "");


        }

        // Every shifted and cleared key is applied in this single commit.
        editor.commit();
        // The count is committed separately, after the shifted data, and the model list is then
        // trimmed to match it.
        sharedPreferences.edit().putInt("zidingyicount",zidingyicount-1).commit();
        // The model at position is removed, so the later models move down one index, matching the
        // shifted keys.
        ziDingYiModelArrayList.remove(position);
        listViewAdapter.notifyDataSetChanged();



    }

    /**
     * Sets the slot from the tapped row. With isBianJi true it starts editing; with false it saves
     * the grid marks, unless the slot holds no settings.
     */
    @Override
    public void ziDingYiLeftOnClick(int position ,boolean isBianJi) {
        MoShi_SonType = position;
        if(isBianJi){//true 弹出 编辑起名字弹窗按钮   false 点击开始  获取保存的数据

            // Editing on lets the grid cells toggle. The row then shows the slot's stored
            // selection and settings before the name popup opens.
            this.isBianJi = isBianJi;
            restZiDingYiListView();
            restZidingyiGridViewQiu(position);
            getSharedData(moShi, MoShi_SonType, false);
            setTextView(moShi,MoShi_SonType);
            ZiDingYiNamePopupWindow(position,isBianJi);
        }else{
            // A slot with no stored settings, such as one cleared by a deletion, cannot be saved
            // to; only a toast appears.
            if(!getZiDingYiData(moShi,position)){
                Utils.showToast(getResources().getString(R.string.bianchengtips2));
                return;
            }
            // Saves before isBianJi is cleared on the next line. If nothing is marked, the tip
            // popup opens and its buttons later set isBianJi back to true.
            saveZiDingYiMoShiData(MoShi_SonType);
            this.isBianJi = isBianJi;
        }

    }

    /**
     * 恢复ZiDingYiListView
     */
    private void restZiDingYiListView() {
        // Rebuilds the models from storage, which sets every entry's bianJi flag back to true.
        ziDingYiModelArrayList.clear();
        int zidingyicount = sharedPreferences.getInt("zidingyicount",0);
        for(int i=0;i<zidingyicount;i++){
            ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
            ziDingYiModel.setBianJi(true);
            ziDingYiModel.setName(sharedPreferences.getString("zidingyiname"+i,getResources().getString(R.string.zidingyimoshi)+getResources().getString(R.string.dianjiyunx)));
            ziDingYiModelArrayList.add(ziDingYiModel);
        }
        listViewAdapter.notifyDataSetChanged();
    }
    /**
     * Clears all five rows to seven zeros, then marks the positions in the slot's w_weizhi string:
     * 0-6 go to the fifth list, 7-13 to the fourth, 14-20 the third, 21-27 the second, 28-34 the
     * first. "9,30" marks index 2 of list 4 and index 2 of list 1.
     */
    private void restZidingyiGridViewQiu(int position) {
        gridarrayList1.clear();
        gridarrayList2.clear();
        gridarrayList3.clear();
        gridarrayList4.clear();
        gridarrayList5.clear();
        for (int i = 0; i < 7; i++) {
            gridarrayList1.add(0);
            gridarrayList2.add(0);
            gridarrayList3.add(0);
            gridarrayList4.add(0);
            gridarrayList5.add(0);
        }
        // Keys use the current moShi, the same prefix that saveZiDingYiMoShiData writes under.
        String name = sharedPreferences.getString(moShi + "w_weizhi" + position, "");
        if(!"".equals(name)) {
            // A single position has no comma and is parsed on its own. Any non-numeric content
            // would make Integer.parseInt throw NumberFormatException.
            if (!name.contains(",")) {
                int weizhi = Integer.parseInt(name);
                // Values outside 0 to 34 fall through every range and mark nothing.
                if (weizhi >= 0 && weizhi <= 6) {
                    gridarrayList5.remove(weizhi);
                    gridarrayList5.add(weizhi, 1);
                } else if (weizhi >= 7 && weizhi <= 13) {
                    gridarrayList4.remove(weizhi - 7);
                    gridarrayList4.add(weizhi - 7, 1);
                } else if (weizhi >= 14 && weizhi <= 20) {
                    gridarrayList3.remove(weizhi - 14);
                    gridarrayList3.add(weizhi - 14, 1);
                } else if (weizhi >= 21 && weizhi <= 27) {
                    gridarrayList2.remove(weizhi - 21);
                    gridarrayList2.add(weizhi - 21, 1);
                } else if (weizhi >= 28 && weizhi <= 34) {
                    gridarrayList1.remove(weizhi - 28);
                    gridarrayList1.add(weizhi - 28, 1);
                }
            } else {
                // Each field is placed the same way as the single-value case; a repeated position
                // just marks the same cell again.
                String[] array = name.split(",");
                for (int j = 0; j < array.length; j++) {
                    int weizhi = Integer.parseInt(array[j]);
                    if (weizhi >= 0 && weizhi <= 6) {
                        gridarrayList5.remove(weizhi);
                        gridarrayList5.add(weizhi,  1);
                    } else if (weizhi >= 7 && weizhi <= 13) {
                        gridarrayList4.remove(weizhi - 7);
                        gridarrayList4.add(weizhi - 7, 1);
                    } else if (weizhi >= 14 && weizhi <= 20) {
                        gridarrayList3.remove(weizhi - 14);
                        gridarrayList3.add(weizhi - 14, 1);
                    } else if (weizhi >= 21 && weizhi <= 27) {
                        gridarrayList2.remove(weizhi - 21);
                        gridarrayList2.add(weizhi - 21, 1);
                    } else if (weizhi >= 28 && weizhi <= 34) {
                        gridarrayList1.remove(weizhi - 28);
                        gridarrayList1.add(weizhi - 28, 1);
                    }
                }
            }
        }
        // All five adapters are refreshed after the lists are rebuilt, whether or not anything was
        // marked.
        gridViewAdapter1.notifyDataSetChanged();
        gridViewAdapter2.notifyDataSetChanged();
        gridViewAdapter3.notifyDataSetChanged();
        gridViewAdapter4.notifyDataSetChanged();
        gridViewAdapter5.notifyDataSetChanged();

    }
    /**
     * The inverse of restZidingyiGridViewQiu. It scans the fifth list first, so the joined string
     * is in ascending order; index 3 on the fifth row and index 0 on the first row give "3,28".
     */
    private void saveZiDingYiMoShiData(int position){
        gridarrayListzidingyiData.clear();
        // Offsets per row: fifth list +0, fourth +7, third +14, second +21, first +28.
        for (int i = 0; i < gridarrayList5.size(); i++) {
            if(gridarrayList5.get(i) == 1){
              gridarrayListzidingyiData.add(i);
            }
        }
        for (int i = 0; i < gridarrayList4.size(); i++) {
            if(gridarrayList4.get(i) == 1){
                gridarrayListzidingyiData.add(i + 7);
            }
        }
        for (int i = 0; i < gridarrayList3.size(); i++) {
            if(gridarrayList3.get(i) == 1){
                gridarrayListzidingyiData.add(i + 14);
            }
        }
        for (int i = 0; i < gridarrayList2.size(); i++) {
            if(gridarrayList2.get(i) == 1){
                gridarrayListzidingyiData.add(i + 21);
            }
        }
        for (int i = 0; i < gridarrayList1.size(); i++) {
            if(gridarrayList1.get(i) == 1){
                gridarrayListzidingyiData.add(i + 28);
            }
        }
        // An empty selection stores nothing and opens the tip popup instead, leaving any earlier
        // saved string in place.
        if(gridarrayListzidingyiData.size() == 0 ){  ZiDingYiTipPopupWindow2(position); listViewAdapter.notifyDataSetChanged(); return;}
        // StringUtils.join writes each Integer's toString separated by commas, which the parse
        // code reverses with split(",").
        String value = StringUtils.join(gridarrayListzidingyiData,",");
        // Written under the current moShi and the given slot, the same key the list tap and the
        // add/sub handlers read.
        sharedPreferences.edit().putString(moShi + "w_weizhi" + position, value).commit();
        // Marks the entry as saved in the list.
        ziDingYiModelArrayList.get(position).setBianJi(true);
        listViewAdapter.notifyDataSetChanged();
        Utils.showToast(R.string.save);
    }
    /**
     *  未选择任何位置时的编程提示框
     */
    private void ZiDingYiTipPopupWindow2(int position) {
        // Same popup layout as the name popup, with the text field hidden. Both buttons dismiss it
        // and set isBianJi to true, and the confirm button also clears the entry's bianJi flag.
        View view = LayoutInflater.from(this).inflate(R.layout.zidingyi_layout_popupwindow, null, false);
        // FILL_PARENT in both directions makes the popup cover the whole window.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        EditText name = view.findViewById(R.id.edittext);
        TextView tip = view.findViewById(R.id.textview_tip);
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);
        TextView btn_sure = view.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Editing stays on, so the user can mark cells and try saving again.
                isBianJi = true;
                ziDingYiModelArrayList.get(position).setBianJi(false);
                listViewAdapter.notifyDataSetChanged();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) { popupWindow.dismiss();}
                isBianJi = true;
            }
        });
        name.setVisibility(View.GONE);
        tip.setText(R.string.bianchengtips);
        // A background drawable together with outside touch lets a tap outside the content close
        // the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // 设置PopupWindow可获得焦点
        popupWindow.setFocusable(true);
        // 设置PopupWindow可触摸补丁区域
        popupWindow.setTouchable(true);
        // A fresh copy of the activity layout is inflated only to give showAtLocation a parent
        // view. It is never added to the screen.
        View cParent = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
        if (popupWindow != null) {
            popupWindow.showAtLocation(cParent, Gravity.CENTER, 0, 0);
        }
    }
    private void ZiDingYiNamePopupWindow(int position, Boolean bianJi){
        // Prefills the text field with the entry's current name. Confirm saves the typed text as
        // that slot's name and opens the programming tip, while cancel ends editing.
        View view = LayoutInflater.from(this).inflate(R.layout.zidingyi_layout_popupwindow, null, false);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        EditText name = view.findViewById(R.id.edittext);
        TextView tip = view.findViewById(R.id.textview_tip);
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);
        TextView btn_sure = view.findViewById(R.id.btn_sure);
            // Dismissing first matters: the tip popup created below replaces the popupWindow
            // field, so a later dismiss through the field reaches the new popup.
            btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                String x = name.getText().toString();
                // Any text is accepted, including an empty one, which the list then shows as
                // blank.
                sharedPreferences.edit().putString("zidingyiname" + position, x ).commit();
                // Read back from storage so the model shows exactly what was committed.
                x = sharedPreferences.getString("zidingyiname" + position, "");
                ziDingYiModelArrayList.get(position).setName(x);
                listViewAdapter.notifyDataSetChanged();
                //输入自定义名字后，编程提示框
                ZiDingYiTipPopupWindow(position);
            }
        });
        // Cancel keeps the old name and turns editing off, so grid cells no longer toggle.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                isBianJi = false;
            }
        });
        // getName supplies the text shown before any typing.
        name.setText(ziDingYiModelArrayList.get(position).getName());
        tip.setText(R.string.inputbianchengname);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // 设置PopupWindow可获得焦点
        popupWindow.setFocusable(true);
        // 设置PopupWindow可触摸补丁区域
        popupWindow.setTouchable(true);
        View cParent = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
        if (popupWindow != null) {
            popupWindow.showAtLocation(cParent, Gravity.CENTER, 0, 0);
        }
    }
    private void ZiDingYiTipPopupWindow(int position) {
        // Shown after a name is saved. Confirm clears the entry's bianJi flag in the list, and
        // cancel turns off the activity's isBianJi so grid cells stop toggling.
        View view = LayoutInflater.from(this).inflate(R.layout.zidingyi_layout_popupwindow, null, false);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        EditText name = view.findViewById(R.id.edittext);
        TextView tip = view.findViewById(R.id.textview_tip);
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);
        TextView btn_sure = view.findViewById(R.id.btn_sure);
        // Editing stays on after confirm. Only the list entry's flag changes.
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                ziDingYiModelArrayList.get(position).setBianJi(false);
                listViewAdapter.notifyDataSetChanged();
            }
        });
        // Cancel turns editing off, the same as in the name popup.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                isBianJi = false;
            }
        });
        name.setVisibility(View.GONE);
        tip.setText(R.string.bianchengtips);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // 设置PopupWindow可获得焦点
        popupWindow.setFocusable(true);
        // 设置PopupWindow可触摸补丁区域
        popupWindow.setTouchable(true);
        View cParent = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
        if (popupWindow != null) {
            popupWindow.showAtLocation(cParent, Gravity.CENTER, 0, 0);
        }
    }


        //第一次安装使用默认值
        private void setDefaultsharedPreferences() {
            // Runs once per install: if on_default reads "yes", nothing is written. Otherwise all
            // 100 slots of all six modes get sd 3, pl 5 and xq 0; sp is 30 for DingDian and
            // ChuiZhi and 1 for the rest; cz is 12 except ChuiZhi's 1.
            String tag_default = "on_default";
            // The local shadows the field but opens the same file in the same mode.
            SharedPreferences sharedPreferences = getSharedPreferences(shareFileName, Context.MODE_PRIVATE);
            if ("yes".equals(sharedPreferences.getString(tag_default, ""))) {
                return;
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // 100 slots times six modes times five keys gives 3000 puts, all applied in the single
            // commit at the end.
            for (int a = 0; a < 100; a++) {
                //定点喷淋默认值
                editor.putInt(MoShi.DingDian + "sd" + a, 3);
                editor.putInt(MoShi.DingDian + "pl" + a, 5);
                editor.putInt(MoShi.DingDian + "sp" + a, 30);
                editor.putInt(MoShi.DingDian + "cz" + a, 12);
                editor.putInt(MoShi.DingDian + "xq" + a, 0);
                //水平喷洒默认值

                editor.putInt(MoShi.ShuiPing + "sd" + a, 3);
                editor.putInt(MoShi.ShuiPing + "pl" + a, 5);
                editor.putInt(MoShi.ShuiPing + "sp" + a, 1);
                editor.putInt(MoShi.ShuiPing + "cz" + a, 12);
                editor.putInt(MoShi.ShuiPing + "xq" + a, 0);
                //垂直喷洒默认值

                editor.putInt(MoShi.ChuiZhi + "sd" + a, 3);
                editor.putInt(MoShi.ChuiZhi + "pl" + a, 5);
                editor.putInt(MoShi.ChuiZhi + "sp" + a, 30);
                editor.putInt(MoShi.ChuiZhi + "cz" + a, 1);
                editor.putInt(MoShi.ChuiZhi + "xq" + a, 0);
                //随机数喷洒默认值

                editor.putInt(MoShi.SuiJi + "sd" + a, 3);
                editor.putInt(MoShi.SuiJi + "pl" + a, 5);
                editor.putInt(MoShi.SuiJi + "sp" + a, 1);
                editor.putInt(MoShi.SuiJi + "cz" + a, 12);
                editor.putInt(MoShi.SuiJi + "xq" + a, 0);
                //交叉喷洒默认值

                editor.putInt(MoShi.JiaoCha + "sd" + a, 3);
                editor.putInt(MoShi.JiaoCha + "pl" + a, 5);
                editor.putInt(MoShi.JiaoCha + "sp" + a, 1);
                editor.putInt(MoShi.JiaoCha + "cz" + a, 12);
                editor.putInt(MoShi.JiaoCha + "xq" + a, 0);
                //自定义编程默认值

                editor.putInt(MoShi.ZIDINGYIBianCheng + "sd" + a, 3);
                editor.putInt(MoShi.ZIDINGYIBianCheng + "pl" + a, 5);
                editor.putInt(MoShi.ZIDINGYIBianCheng + "sp" + a, 1);
                editor.putInt(MoShi.ZIDINGYIBianCheng + "cz" + a, 12);
                editor.putInt(MoShi.ZIDINGYIBianCheng + "xq" + a, 0);
            }

            // The flag is committed together with the values, so a later launch skips this method
            // only once the values have been written.
            editor.putString(tag_default, "yes"); //记录写入默认值完成

            editor.commit();
        }

        private void initMp3(){
        }
}
