/*
 * Drives one connected BLE device from a control screen. On creation the activity connects,
 * enables notifications, asks the device for its start/pause state and then its mode, and mirrors
 * the replies on the mode buttons, five ball-position grids and the text labels. Mode buttons
 * choose a MoShi and cycle MoShi_SonType. The add/sub buttons change five settings per mode and
 * slot, kept in SharedPreferences under keys built from the mode, a field name and the slot; each
 * change rebuilds a command through Utils into data and writes it unless paused. A custom list
 * stores named grid selections per slot in the same file.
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
import com.valtalio.mybledemo.adapter.B2000AGridViewAdapter;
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
import com.valtalio.callback.WriteCallback;
import android.text.Html;
import org.apache.commons.lang3.StringUtils;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

/*
 * 2000A 的连接界面
 */
public class B2000AActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {

    private final static String TAG = "B2000AActivity";
    /**
     * Same text as the extra key that initData reads the BleDevice from, so an intent built with
     * this constant reaches that lookup.
     */
    public static final String EXTRA_TAG = "device";
    // 属性文字
    TextView device_name;
   //摇控棋页面 dingdianmoshi
    private Button dingdianmoshi;
    //摇控棋页面 suijimoshi
    private Button suijimoshi;
    //摇控棋页面 shuipingmoshi
    private Button shuipingmoshi;
    //摇控棋页面 zuhemoshi
    private Button zuhemoshi;
    //摇控棋页面 zidingyimoshi
    private Button zidingyimoshi;
    /**
     * Bound to the view with id pause in initMoshi. onClick's pause case switches it between the
     * running and paused labels and backgrounds and keeps the state in isZanTing; the device's
     * start/pause reply in onChanged sets the same three things.
     */
    private Button startandplay;
    //摇控棋页面 jiaochamoshi
    private Button jiaochamoshi;
    /**
     * Six labels rewritten by setTextView. For several modes setTextView moves texts between them,
     * so the name of a label's view need not match the value it shows; read setTextView before
     * changing what any of them displays.
     */
    TextView ms_textview;
    TextView pl_textview;
    TextView cz_textview;
    TextView xq_textview;
    TextView sp_textview;
    TextView sd_textview;
    //按钮
    RelativeLayout button_pl_add_sub;
    /**
     * Each ImageButton pair steps one cached setting up or down. initMoShiSonButton routes all ten
     * to onClick, which tells them apart by view id and applies per-mode limits.
     */
    ImageButton button_pl_add;
    ImageButton button_pl_sub;
    /**
     * The _add_sub layouts wrap each button pair. Mode handlers hide the rows a mode does not use,
     * and restYaoKongQiALLButtonBgAndShuipingChuizhi makes all of them visible again for any id
     * other than pause.
     */
    RelativeLayout button_cz_add_sub;
    ImageButton button_cz_add;
    ImageButton button_cz_sub;
    RelativeLayout button_sj_add_sub;
    ImageButton button_sj_add;
    ImageButton button_sj_sub;
    RelativeLayout button_sp_add_sub;
    ImageButton button_sp_add;
    ImageButton button_sp_sub;
    RelativeLayout button_sd_add_sub;
    ImageButton button_sd_add;
    ImageButton button_sd_sub;
    ImageView moshi_qiu_imageview;
    //遥控器
    RelativeLayout yaokongqi_relativelayout;
    /**
     * Middle captions of the step rows. Modes give them other strings, and
     * restYaoKongQiALLButtonBgAndShuipingChuizhi puts the default captions back whenever a mode
     * button is pressed.
     */
    TextView button_mid_shuiping_textview;
    TextView button_mid_chuizhi_textview;
    TextView button_mid_sudu_textview;
    //自定义列表
    ListView contentlistview;
    /**
     * Adapter over ziDingYiModelArrayList; it is built with this activity as its
     * ZidingyiClickCallback, which is how ziDingYiLeftOnClick and ziDingYiRightOnClick receive row
     * positions.
     */
    ListViewAdapter listViewAdapter;
    /**
     * The five grids in display order. In the saved position strings gridview1's cells carry
     * offset 28 and gridview5's offset 0, in blocks of seven; saveZiDingYiMoShiData writes that
     * encoding and restZidingyiGridViewQiu reads it.
     */
    private GridView gridview1;
    private GridView gridview2;
    private GridView gridview3;
    private GridView gridview4;
    private GridView gridview5;
    /**
     * Backing lists of 0/1 flags, one per grid cell. initgridView starts each with five zeros, the
     * item listeners flip a single cell, restZidingyiGridViewQiu refills them with seven cells,
     * and saveZiDingYiMoShiData collects the indexes that hold 1.
     */
    private ArrayList<Integer> gridarrayList1 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList2 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList3 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList4 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList5 = new ArrayList<>();
    LinearLayout content_LinearLayout;
    /**
     * Scratch list of encoded positions gathered by saveZiDingYiMoShiData; it is cleared at the
     * start of every save and then joined into one comma-separated string.
     */
    private ArrayList<Integer> gridarrayListzidingyiData = new ArrayList<>();
    //自定义模式
    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<>();
    TextView add_QianHuo;
    TextView fanhuimoshi;
    /**
     * Bound in initData. It shows the device name once the connection comes up and a mode title
     * after each mode button press or mode reply.
     */
    TextView title_textview;
    /**
     * Adapters over gridarrayList1 to 5. The placement helpers call setJiaoChaData, setZuHeData,
     * setShuiPingData or setSuiJiOrZiDingYiData on them, passing -1 to every row other than the
     * one that receives cell indexes.
     */
    B2000AGridViewAdapter gridViewAdapter1;
    B2000AGridViewAdapter gridViewAdapter2;
    B2000AGridViewAdapter gridViewAdapter3;
    B2000AGridViewAdapter gridViewAdapter4;
    B2000AGridViewAdapter gridViewAdapter5;
    /**
     * HTML strings assembled by setTextView. Its mode-specific blocks reuse pl_textviews and
     * ms_textviews built earlier in the same call, so the general block must run first.
     */
    String ms_textviews, pl_textviews, cz_textviews, xq_textviews, sp_textviews, sd_textviews;
    /**
     * Stays NONE until the device answers the mode read. setTitleTextView on connect can therefore
     * see NONE.
     */
    // 当前模式
    MoShi moShi = MoShi.NONE;
    /**
     * Mode held before the latest mode-button press. When it equals the new mode the same button
     * was pressed again, and MoShi_SonType advances instead of resetting to 0 with defaults
     * written.
     */
    MoShi last_moShi = MoShi.NONE;
    /**
     * Name of the preferences file behind every setting, every custom slot, the entry count and
     * the on_default flag; onCreate, setAllSJ, setdefaultSDwithSJ and setDefaultsharedPreferences
     * all open this one file.
     */
    String shareFileName = "sbas_yumaoqiu2000";
    /**
     * Filled from da[10], which is a signed byte widened to int. A byte of 0x80 gives -128 here,
     * not 128.
     */
    //模式序号
    //二级子类 定点模式 0，水平模式 0~3，随机模式 0~1，交叉模式 0~5
    //神经类型选项
    int MoShi_SonType = 0;
    /**
     * Opened in onCreate before any init step, because initZidingYiView and initData read from it
     * straight away.
     */
    SharedPreferences sharedPreferences = null;
    /**
     * cz is read only by setSuiJiQiuweizhi. It is expected in 0 to 4.
     */
    // 出现在那个列表
    int current_sharedPreferences_cz;
    /**
     * The current_sharedPreferences_ fields cache one slot's settings. getSharedData overwrites
     * all five from preferences, so every step handler reloads first, changes one field, writes it
     * back and only then builds the command. Buttons keep pl in 0 to 8, and the label shows pl +
     * 1.
     */
    int current_sharedPreferences_pl;
    /**
     * setJiaoChaQiuWeizhi acts only on 0 to 2 here, even though setSuiJiQiuweizhi can set it up to
     * 4.
     */
    // 上层的神经类别
    int current_sharedPreferences_sd;
    /**
     * Only getSharedData assigns this field. It picks the caps in the sp and sd step handlers and
     * the row of the table in setCZwithSDSJ, so changing it in preferences changes those limits.
     */
    int current_sharedPreferences_sj;
    /**
     * Only 2, 3 and 4 select a lower adapter; setSuiJiQiuweizhi never changes it.
     */
    // ，下层的神经类别
    int current_sharedPreferences_sp;
    /**
     * State 4 means the startup read sequence is finished or was skipped. Only onNotifySuccess
     * moves 1 to 2. Only onChanged moves 2 to 3, 3 to 4, and 1 to 4.
     */
    // 读模式，  1,未读   2，正在读   3，读完了，
    private int isreadMoshi = 1;
    //弹窗
    private PopupWindow popupWindow;
    /**
     * Device passed in the intent. When the extra is missing it stays null, initData returns
     * without connecting, and onDestroy skips the cancel or disconnect step.
     */
    private BleDevice bleDevice;
    /**
     * Library singleton from Ble.getInstance(). Every write in this class goes to
     * getConnectedDevices().get(0), the first connected device, not to bleDevice itself.
     */
    private Ble<BleDevice> ble;
    /**
     * Shown by initgridView while the screen is being built. It is closed through handler after
     * any connection state change, or by onDestroy.
     */
    private ProgressDialog progressDialog;


    /**
     * Every message dismisses the progress dialog, whatever its what value. The null check covers
     * a dialog that was never created.
     */
    // Any message received closes the progress dialog, if one is shown.
    private Handler handler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that creates the activity, so
        // handleMessage runs there whatever thread posted the message.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

        }
    };

    //进去发送的数据
    // last command sent for the current mode, resent when resuming
    byte data[] = null;
    //保存当前暂停状态
    //是否暂停
    boolean isZanTing = false;


    ///====================================================
    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {

        // Runs on every connection state change. Only the connected state touches the screen,
        // through setTitleTextView. Whatever the new state, the dialog stays up briefly and is
        // then closed through handler.
        @Override
        public void onConnectionChanged(BleDevice Device) {
            Log.e("B2000AActivity", "onConnectionChanged: " + Device.getConnectionState() + Thread.currentThread().getName());
            if (Device.isConnected()) {
                setTitleTextView(moShi, MoShi_SonType);
            } else if (Device.isConnecting()) {
            } else if (Device.isDisconnected()) {
            }
            handler.sendEmptyMessageDelayed(1, 800);/// 800ms 后关闭进度框

        }

        // Shows the library's error code in a toast. Closing the dialog is left to
        // onConnectionChanged's delayed message or to onDestroy.
        @Override
        public void onConnectFailed(BleDevice device, int errorCode) {
            super.onConnectFailed(device, errorCode);
            Utils.showToast("连接异常，异常状态码:" + errorCode);
        }

        @Override
        public void onConnectCancel(BleDevice device) {
            super.onConnectCancel(device);
            Log.e("B2000AActivity", "onConnectCancel: " + device.getBleName());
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

        // Once the library reports the device ready, notifications are turned on. The callback
        // passed here runs the startup read sequence and handles every packet the device sends
        // afterwards.
        @Override
        public void onReady(BleDevice device) {
            super.onReady(device);
            // 打开通知后，设备就会主动传递数据到app
            ble.enableNotify(device, true, new BleNotifyCallback<BleDevice>() {
                // Handles each notification packet. It first looks for the power-off packet, then
                // steps isreadMoshi: in state 2 the packet is taken as the start/pause reply and
                // the mode is queried; in state 3 a packet whose da[4] is 0x05 is taken as the
                // mode reply; in any other state it only marks the startup reads as done.
                @Override
                public void onChanged(BleDevice device, final BluetoothGattCharacteristic characteristic) {
                    UUID uuid = characteristic.getUuid();
                    // Raw notification bytes. Indexes up to 10 are read below, so a mode reply is
                    // expected to hold at least 11 bytes and any other packet at least 6.
                    final byte[] da = characteristic.getValue();
                    BleLog.e("B2000AActivity", "onChanged==uuid:" + uuid.toString() + "--" + ByteUtils.toStringArray(da));
                    BleLog.e("B2000AActivity", "onChanged==data:" + ByteUtils.toHexString(da));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });


                    // The power-off check runs in every state and does not return, so the same
                    // packet still goes through the isreadMoshi handling below.
                    if (da[4] == (byte) 0x05 && da[5] == (byte) 0xAE) {
                        //关机
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyApplication.getInstance(), R.string.guanji, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    // onNotifySuccess sets state 2 right after it writes the start/pause query, so
                    // the first packet after that whose da[4] is not 0x06 is taken as the answer.
                    if (isreadMoshi == 2) {

                        // A packet with da[4] equal to 0x06 is passed over and the state stays 2,
                        // so the next packet gets the same test.
                        if (da[4] != (byte) 0x06) {//读取当前模式
                            // The move to 3 comes before read_model is written, so the mode reply
                            // falls into the state-3 branch and not back into this one.
                            isreadMoshi = 3;
                            // A da[9] of 0x01 gives the start button its running look and clears
                            // isZanTing. Any other value gives it the paused look and sets
                            // isZanTing, which the mode-reply runnables then read to decide
                            // whether a mode button is highlighted.
                            if (da[9] == 0x01) { // 工作模式，startorPause
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.showToast(R.string.device_state1);
                                        startandplay.setBackgroundResource(R.mipmap.button_control_start);
                                        startandplay.setText(R.string.pause);
                                        isZanTing = false;
                                    }
                                });

                            } else {//暂停模式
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

                            // Second query of the startup sequence; onChanged handles its answer
                            // in state 3.
                            final byte[] da1 = Utils.read_model();
                            // The write goes to the first connected device, and a failure is only
                            // logged. If the mode reply never comes, isreadMoshi stays 3 and the
                            // device's mode is never shown.
                            ble.write(ble.getConnectedDevices().get(0), da1, new BleWriteCallback<BleDevice>() {
                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    Log.e("B2000AActivity", "onWriteSuccess: ");
                                }

                                @Override
                                public void onWriteFailed(BleDevice device, int errorCode) {
                                    Log.e("B2000AActivity", "onWiteFailed: " + errorCode);
                                }
                            });
                        }
                    } else if (isreadMoshi == 3) {

                        if (da[4] == (byte) 0x05) {
                            // Set to 4 before the mode branches run, so later packets fall into
                            // the final else and never rerun the mode setup.
                            isreadMoshi = 4;
                            //按情况确定当前显示模式

                            //重置按钮，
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
                            // da[9] selects the mode. Bytes are compared as signed values: -85 is
                            // 0xAB, -83 is 0xAD, -92 is 0xA4, -88 and -82 are 0xA8 and 0xAE, -81
                            // is 0xAF, -84 and -87 are 0xAC and 0xA9. Any other byte leaves moShi,
                            // MoShi_SonType and data as they were.
                            if (da[9] == -85) {
                                // moShi and MoShi_SonType are set before the runnables below are
                                // posted, so those runnables read the reported mode.
                                moShi = MoShi.DingDian;
                                MoShi_SonType = da[10];


                                // The mode button is highlighted only when the start/pause reply
                                // left isZanTing false; while paused all six buttons stay plain.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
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
                                            }
                                        }
                                    }
                                });


                                // Loads the stored settings for this mode and son type before the
                                // placement helper and the command builder read the cached fields.
                                getSharedData(moShi, MoShi_SonType, true);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // All five grids become visible but unclickable and
                                        // disabled, so in this mode they only display the marks
                                        // placed below.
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


                                        // Refreshes the six labels from the settings that
                                        // getSharedData loaded above.
                                        setTextView(moShi, MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.dingdianmoshi));

                                        moshi_qiu_imageview.getBottom();
                                        // DingDian hides the sd and sj step rows.
                                        button_sd_add_sub.setVisibility(View.GONE);
                                        button_sj_add_sub.setVisibility(View.GONE);

                                        // Provisional marks: only gridViewAdapter3 gets index 2.
                                        // setDingDianSPQiuWeiZhi_andSD below posts its own block,
                                        // which replaces these marks using cz and sp.
                                        gridViewAdapter1.setJiaoChaData(-1);
                                        gridViewAdapter2.setJiaoChaData(-1);
                                        gridViewAdapter3.setJiaoChaData(2);
                                        gridViewAdapter4.setJiaoChaData(-1);
                                        gridViewAdapter5.setJiaoChaData(-1);

                                    }
                                });


                                // Places the mark from cz and sp and derives sd as 4 - cz before
                                // the command is built, as the DingDian button in onClick does.
                                setDingDianSPQiuWeiZhi_andSD();
                                // data is rebuilt from the loaded settings but not written, so the
                                // resume path of the pause button has the command to send.
                                data = Utils.b2000A_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                            } else if (da[9] == -83) {
                                moShi = MoShi.ShuiPing;
                                MoShi_SonType = da[10];


                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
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
                                            }
                                        }
                                    }
                                });

                                // Same load step as the DingDian branch, here for ShuiPing and the
                                // reported son type.
                                getSharedData(moShi, MoShi_SonType, true);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        gridview1.setVisibility(View.VISIBLE);
                                        gridview2.setVisibility(View.VISIBLE);
                                        gridview3.setVisibility(View.VISIBLE);
                                        gridview4.setVisibility(View.VISIBLE);
                                        gridview5.setVisibility(View.VISIBLE);

                                        setTextView(moShi, MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.shuipingmoshi));
                                        // ShuiPing gives the middle row a different caption and
                                        // hides the sd, sj and sp step rows.
                                        button_mid_shuiping_textview.setText(R.string.fqs);

                                        button_sd_add_sub.setVisibility(View.GONE);
                                        button_sj_add_sub.setVisibility(View.GONE);
                                        button_sp_add_sub.setVisibility(View.GONE);
                                    }
                                });

                                // Marks the row chosen by cz with the cell set for MoShi_SonType
                                // and stores sd = 4 - cz, before b2000A_shuipingmodel reads sd.
                                setShuiPingQiuWeizhi_withSD();
                                data = Utils.b2000A_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                            } else if (da[9] == -92) {

                                moShi = MoShi.ZuHe;
                                MoShi_SonType = da[10];

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
                                            if (moShi == MoShi.DingDian) {
                                                dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                                            } else if (moShi == MoShi.ShuiPing) {
                                                shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                                            } else if (moShi == MoShi.ZuHe) {
                                                zuhemoshi.setBackgroundResource(R.mipmap.button_control_5_select);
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
                                        // ZuHe sets its title and shows a toast; the block then
                                        // renames three captions and hides the sj and cz rows and
                                        // ms_textview.
                                        title_textview.setText(getResources().getString(R.string.sifangmoshi));
                                        Utils.showToast(R.string.sifangmoshi);

                                        button_mid_chuizhi_textview.setText(R.string.fqs);
                                        button_mid_sudu_textview.setText(R.string.qc_sd);
                                        button_mid_shuiping_textview.setText(R.string.hc_sd);

                                        button_sj_add_sub.setVisibility(View.GONE);
                                        button_cz_add_sub.setVisibility(View.GONE);
                                        ms_textview.setVisibility(View.INVISIBLE);
                                        setTextView(moShi, MoShi_SonType);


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

                                        // Upper mark at cell indexes 0 and 4 on the row picked by
                                        // sd (0, 1, 2 go to adapters 1, 2, 3). gridViewAdapter3 is
                                        // cleared only when sp will not place the lower mark on
                                        // it.
                                        if (current_sharedPreferences_sd == 0) {

                                            gridViewAdapter1.setZuHeData(0, 4);
                                            gridViewAdapter2.setZuHeData(-1);
                                            if (current_sharedPreferences_sp != 2) {
                                                gridViewAdapter3.setZuHeData(-1);
                                            }
                                        } else if (current_sharedPreferences_sd == 1) {
                                            gridViewAdapter2.setZuHeData(0, 4);
                                            gridViewAdapter1.setZuHeData(-1);
                                            if (current_sharedPreferences_sp != 2) {
                                                gridViewAdapter3.setZuHeData(-1);
                                            }
                                        } else if (current_sharedPreferences_sd == 2) {
                                            gridViewAdapter3.setZuHeData(0, 4);
                                            gridViewAdapter2.setZuHeData(-1);
                                            gridViewAdapter1.setZuHeData(-1);
                                        }

                                        // Lower mark on the row picked by sp (2, 3, 4 go to
                                        // adapters 3, 4, 5); adapter3 is cleared only when sd did
                                        // not already use it. Example: sd 1 with sp 4 leaves marks
                                        // on adapters 2 and 5 and clears 1, 3 and 4.
                                        if (current_sharedPreferences_sp == 2) {
                                            gridViewAdapter4.setZuHeData(-1);
                                            gridViewAdapter5.setZuHeData(-1);
                                            gridViewAdapter3.setZuHeData(0, 4);
                                        } else if (current_sharedPreferences_sp == 3) {
                                            if (current_sharedPreferences_sd != 2) {
                                                gridViewAdapter3.setZuHeData(-1);
                                            }
                                            gridViewAdapter5.setZuHeData(-1);
                                            gridViewAdapter4.setZuHeData(0, 4);
                                        } else if (current_sharedPreferences_sp == 4) {
                                            if (current_sharedPreferences_sd != 2) {
                                                gridViewAdapter3.setZuHeData(-1);
                                            }
                                            gridViewAdapter4.setZuHeData(-1);
                                            gridViewAdapter5.setZuHeData(0, 4);
                                        }
                                    }
                                });

                                // Rebuilds the ZuHe command from son type, sd, sp, pl and sj; cz
                                // is not one of its inputs.
                                data = Utils.b2000A_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                            } else if (da[9] == -88 || da[9] == -82) {
                                // Two different device bytes both map to SuiJi; da[10] then tells
                                // the son type.
                                moShi = MoShi.SuiJi;
                                MoShi_SonType = da[10];

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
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
                                            }
                                        }
                                    }
                                });

                                getSharedData(moShi, MoShi_SonType, true);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.showToast(R.string.suijimoshi);
                                        gridview1.setVisibility(View.VISIBLE);
                                        gridview2.setVisibility(View.VISIBLE);
                                        gridview3.setVisibility(View.VISIBLE);
                                        gridview4.setVisibility(View.VISIBLE);
                                        gridview5.setVisibility(View.VISIBLE);


                                        // All five adapters get SuiJi display data first; for son
                                        // type 1 the block below replaces it with a single marked
                                        // row.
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
                                        setTextView(moShi, MoShi_SonType);

                                        // SuiJi hides xq_textview, renames two captions and hides
                                        // the sd, sp and sj step rows.
                                        xq_textview.setVisibility(View.GONE);
                                        button_mid_sudu_textview.setText(R.string.qc_sd);
                                        button_mid_shuiping_textview.setText(R.string.hc_sd);

                                        button_sd_add_sub.setVisibility(View.GONE);
                                        button_sp_add_sub.setVisibility(View.GONE);

                                        button_sj_add_sub.setVisibility(View.GONE);


                                        // Son type 0 keeps the SuiJi display on every grid. Son
                                        // type 1 marks all five cells of the row picked by cz and
                                        // sets sd from it: cz 0 gives gridViewAdapter5 and sd 5,
                                        // cz 2 gives gridViewAdapter3 and sd 3, cz 4 gives
                                        // gridViewAdapter1 and sd 1.
                                        if (MoShi_SonType == 0) {
                                            Utils.showToast(R.string.suijimoshi);
                                            gridViewAdapter1.setSuiJiOrZiDingYiData(true);
                                            gridViewAdapter2.setSuiJiOrZiDingYiData(true);
                                            gridViewAdapter3.setSuiJiOrZiDingYiData(true);
                                            gridViewAdapter4.setSuiJiOrZiDingYiData(true);
                                            gridViewAdapter5.setSuiJiOrZiDingYiData(true);


                                        } else if (MoShi_SonType == 1) {
                                            if (current_sharedPreferences_cz == 0) {
                                                gridViewAdapter1.setShuiPingData(-1);
                                                gridViewAdapter2.setShuiPingData(-1);
                                                gridViewAdapter5.setShuiPingData(0, 1, 2, 3, 4);
                                                gridViewAdapter4.setShuiPingData(-1);
                                                gridViewAdapter3.setShuiPingData(-1);

                                                current_sharedPreferences_sd = 5;
                                            } else if (current_sharedPreferences_cz == 1) {
                                                gridViewAdapter1.setShuiPingData(-1);
                                                gridViewAdapter2.setShuiPingData(-1);
                                                gridViewAdapter4.setShuiPingData(0, 1, 2, 3, 4);
                                                gridViewAdapter3.setShuiPingData(-1);
                                                gridViewAdapter5.setShuiPingData(-1);

                                                current_sharedPreferences_sd = 4;

                                            } else if (current_sharedPreferences_cz == 2) {
                                                gridViewAdapter1.setShuiPingData(-1);
                                                gridViewAdapter2.setShuiPingData(-1);
                                                gridViewAdapter3.setShuiPingData(0, 1, 2, 3, 4);
                                                gridViewAdapter4.setShuiPingData(-1);
                                                gridViewAdapter5.setShuiPingData(-1);


                                                current_sharedPreferences_sd = 3;

                                            } else if (current_sharedPreferences_cz == 3) {
                                                gridViewAdapter1.setShuiPingData(-1);
                                                gridViewAdapter3.setShuiPingData(-1);
                                                gridViewAdapter2.setShuiPingData(0, 1, 2, 3, 4);
                                                gridViewAdapter4.setShuiPingData(-1);
                                                gridViewAdapter5.setShuiPingData(-1);

                                                current_sharedPreferences_sd = 2;
                                            } else if (current_sharedPreferences_cz == 4) {
                                                gridViewAdapter3.setShuiPingData(-1);
                                                gridViewAdapter2.setShuiPingData(-1);
                                                gridViewAdapter1.setShuiPingData(0, 1, 2, 3, 4);
                                                gridViewAdapter4.setShuiPingData(-1);
                                                gridViewAdapter5.setShuiPingData(-1);

                                                current_sharedPreferences_sd = 1;
                                            }
                                        }
                                    }
                                });

                                // Rebuilds the SuiJi command from son type and the cached cz, sd,
                                // pl and sj.
                                data = Utils.b2000A_suijimodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                            } else if (da[9] == -81) {
                                moShi = MoShi.JiaoCha;
                                MoShi_SonType = da[10];

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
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
                                            }
                                        }
                                    }
                                });

                                getSharedData(moShi, MoShi_SonType, true);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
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
                                        gridview4.setPressed(false);
                                        gridview4.setEnabled(false);

                                        gridview5.setEnabled(false);
                                        gridview5.setClickable(false);
                                        gridview5.setPressed(false);
                                        gridview5.setEnabled(false);

                                        setTextView(moShi, MoShi_SonType);


                                        title_textview.setText(getResources().getString(R.string.jiaochamoshi));


                                        // JiaoCha renames the three middle captions and hides the
                                        // cz and sj rows.
                                        button_mid_sudu_textview.setText(R.string.qc_sd);
                                        button_mid_shuiping_textview.setText(R.string.hc_sd);

                                        button_mid_chuizhi_textview.setText(R.string.fqs);

                                        button_cz_add_sub.setVisibility(View.GONE);
                                        button_sj_add_sub.setVisibility(View.GONE);


                                        // Starting marks per son type, first index on
                                        // gridViewAdapter1 and second on gridViewAdapter5: 0 uses
                                        // 2 and 0, 1 uses 0 and 2, 2 uses 4 and 2, 3 uses 2 and 4,
                                        // 4 uses 4 and 0, 5 uses 0 and 4. setJiaoChaQiuWeizhi uses
                                        // the same pairs when the rows move.
                                        if (MoShi_SonType == 3) {
                                            gridViewAdapter1.setJiaoChaData(2);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter3.setJiaoChaData(-1);
                                            gridViewAdapter4.setJiaoChaData(-1);
                                            gridViewAdapter5.setJiaoChaData(4);
                                        } else if (MoShi_SonType == 2) {
                                            gridViewAdapter1.setJiaoChaData(4);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter3.setJiaoChaData(-1);
                                            gridViewAdapter4.setJiaoChaData(-1);
                                            gridViewAdapter5.setJiaoChaData(2);
                                        } else if (MoShi_SonType == 5) {
                                            gridViewAdapter1.setJiaoChaData(0);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter3.setJiaoChaData(-1);
                                            gridViewAdapter4.setJiaoChaData(-1);
                                            gridViewAdapter5.setJiaoChaData(4);
                                        } else if (MoShi_SonType == 4) {
                                            gridViewAdapter1.setJiaoChaData(4);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter3.setJiaoChaData(-1);
                                            gridViewAdapter4.setJiaoChaData(-1);
                                            gridViewAdapter5.setJiaoChaData(0);
                                        } else if (MoShi_SonType == 0) {
                                            gridViewAdapter1.setJiaoChaData(2);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter3.setJiaoChaData(-1);
                                            gridViewAdapter4.setJiaoChaData(-1);
                                            gridViewAdapter5.setJiaoChaData(0);
                                        } else if (MoShi_SonType == 1) {
                                            gridViewAdapter1.setJiaoChaData(0);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter3.setJiaoChaData(-1);
                                            gridViewAdapter4.setJiaoChaData(-1);
                                            gridViewAdapter5.setJiaoChaData(2);
                                        }
                                    }
                                });

                                // Rebuilds the JiaoCha command from son type, sd, sp, pl and sj.
                                data = Utils.b2000A_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                            } else if (da[9] == -84 || da[9] == -87) {
                                // Two device bytes map to QianHuo; this branch also handles the
                                // QianHuo highlight, which the other branches' checks leave out.
                                moShi = MoShi.QianHuo;
                                MoShi_SonType = da[10];

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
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
                                            } else if (moShi == MoShi.QianHuo) {
                                                zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6_select);
                                            }
                                        }
                                    }
                                });


                                // The two-argument getSharedData reads the slot held in
                                // MoShi_SonType, which was set from da[10] just above.
                                getSharedData(moShi, MoShi_SonType);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setTextView(moShi, MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.qhmoshi));


                                        Utils.showToast(R.string.qhmoshi);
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

                                        // QianHuo captions; only the sj step row is hidden.
                                        button_mid_chuizhi_textview.setText(R.string.sp);
                                        button_mid_sudu_textview.setText(R.string.qc_sd);
                                        button_mid_shuiping_textview.setText(R.string.hc_sd);


                                        button_sj_add_sub.setVisibility(View.GONE);
                                    }
                                });

                                // Places marks at cell index cz - 1 on the rows picked by sd and
                                // sp.
                                setQianHuoQiuWEIZHI();
                            }
                        }
                    } else {
                        // Reached in states 1 and 4. In state 1 this means a packet that arrives
                        // before onNotifySuccess ends the startup reads, because onNotifySuccess
                        // only starts them from state 1.
                        isreadMoshi = 4; //当前不是读取模式，则跳过上面。
                    }


                }


                // Starts the startup read sequence only from state 1, so a repeated success
                // callback does not send the query twice.
                @Override
                public void onNotifySuccess(BleDevice device) {
                    super.onNotifySuccess(device);
                    BleLog.e("B2000AActivity", "onNotifySuccess: " + device.getBleName());
                    if (isreadMoshi == 1) {
                        isreadMoshi = 2;
                        // First query; its reply is handled in onChanged's state-2 branch.
                        final byte[] da1 = Utils.read_PauseOrstartmodel();
                        ble.write(ble.getConnectedDevices().get(0), da1, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("B2000AActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int errorCode) {
                                Log.e("B2000AActivity", "onWiteFailed: " + errorCode);
                            }
                        });
                    }

                }
            });
        }
    };

    // 是否是编辑模式
    //保存当前遥控器编辑状态
    boolean isBianJi = false;

    /**
     * Builds the screen in a fixed order: preferences first, then the grids (which also bring up
     * the progress dialog), the mode buttons, the labels, the step buttons and the custom list,
     * and last initData, which loads settings and starts the connection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badminton2000);

        // Must come before initZidingYiView and initData, because both read sharedPreferences
        // immediately.
        sharedPreferences = getSharedPreferences(shareFileName, Context.MODE_PRIVATE);
        // Creates the five adapters that the connection callback and every placement helper use
        // later.
        initgridView();
        initMoshi();
        initMoshiTextView();
        //初始化按键
        initMoShiSonButton();
        initZidingYiView();

        // Connects only after every view field is bound, since the connection callbacks write to
        // those views.
        initData();
        initMp3();

        // Screen size is only logged.
        DisplayMetrics dm = this.getResources().getDisplayMetrics();


        int screenWidth = dm.widthPixels;


        int screenHeight = dm.heightPixels;

        Log.i("tag", screenWidth + "=" + screenHeight);


        // Runs after initData, so on a first launch initData has already read the fallback value 1
        // for every field before these defaults are written. Later launches skip the write because
        // of the on_default flag.
        setDefaultsharedPreferences();
    }




    /**
     * 初始化自定义列表
     */
    private void initZidingYiView() {
        // Rebuilds the custom list from zidingyicount entries. Each name comes from zidingyiname
        // plus the index, with a resource string as the fallback.
        contentlistview = findViewById(R.id.contentlistview);
        content_LinearLayout = findViewById(R.id.content_LinearLayout);
        //获取存储的数据数量
        int zidingyicount = sharedPreferences.getInt("zidingyicount", 0);
        // Every entry starts with BianJi true; only the confirm button of ZiDingYiTipPopupWindow
        // sets an entry back to false.
        for (int i = 0; i < zidingyicount; i++) {
            ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
            ziDingYiModel.setBianJi(true);
            ziDingYiModel.setName(sharedPreferences.getString("zidingyiname"+i, getResources().getString(R.string.dianjiyunx)));
            ziDingYiModelArrayList.add(ziDingYiModel);
        }
        // Passing this as the third argument makes the activity the callback that handles the row
        // actions.
        listViewAdapter = new ListViewAdapter(this, ziDingYiModelArrayList, this);
        contentlistview.setAdapter(listViewAdapter);
        // Tapping a row selects that slot as MoShi_SonType. If a position string is saved for the
        // current mode and slot, the handler reloads its settings, redraws the grids from the
        // string, refreshes the labels and writes the QianHuo command.
        contentlistview.setOnItemClickListener((parent, view, position, id) -> {
            // Set before the empty-slot check, so MoShi_SonType changes even when the toast then
            // returns early.
            MoShi_SonType = position;
           // The key is the current mode's string form, then ba20_weizhi, then the row index; the
           // value holds grid positions as encoded by saveZiDingYiMoShiData.
           String contentText = sharedPreferences.getString(moShi + "ba20_weizhi" + position, "");
           if ("".equals(contentText)){
               Utils.showToast(R.string.select_zidingyi_moshi);
                return;
           }
            getSharedData(moShi, position, false);
            // Resets all five grid lists to seven cells before marking the saved positions.
            restZidingyiGridViewQiu(position);
            setTextView(moShi, MoShi_SonType);
            byte[] currentdata = null;
            if (!"".equals(contentText)) {
                if (!contentText.contains(",")) {
                    currentdata = new byte[1];
                    currentdata[0] = (byte) Integer.parseInt(contentText);
                }else {
                    String[] s1 = contentText.split(",");
                    currentdata = new byte[s1.length];
                    for (int i = 0; i < s1.length; i++) {
                        currentdata[i] = (byte) Integer.parseInt(s1[i]);
                    }
                }
            }
            //进去发送的数据
            data = Utils.b2000A_QHmodel(1,current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl,1,1);
            // get(0) requires at least one connected device at the moment of the tap.
            ble.write(ble.getConnectedDevices().get(0), data, new WriteCallback() {
                @Override
                protected void onWriteSuccess(Boolean writeByte) {

                }

                @Override
                protected void onWriteFailure() {

                }
            });
        });
    }

    /**
     * 各种模式更多里面的子按钮
     */
    private void initMoShiSonButton() {
        // All ten step buttons share this activity's onClick, which tells them apart by view id.
        yaokongqi_relativelayout = findViewById(R.id.yaokongqi_relativelayout);
        button_pl_add = findViewById(R.id.button_pl_add);
        button_pl_sub = findViewById(R.id.button_pl_sub);
        button_sd_add = findViewById(R.id.button_sd_add);
        button_sd_sub = findViewById(R.id.button_sd_sub);
        button_sp_add = findViewById(R.id.button_sp_add);
        button_sp_sub = findViewById(R.id.button_sp_sub);
        button_cz_add = findViewById(R.id.button_cz_add);
        button_cz_sub = findViewById(R.id.button_cz_sub);
        button_sj_add = findViewById(R.id.button_sj_add);
        button_sj_sub = findViewById(R.id.button_sj_sub);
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

    //每个模式按钮外的文本初始化
    private void initMoshiTextView() {
        fanhuimoshi = findViewById(R.id.fanhuimoshi);
        fanhuimoshi.setOnClickListener(this);
        add_QianHuo = findViewById(R.id.add_zidingyibiancheng);
        add_QianHuo.setOnClickListener(this);
        // device_name is filled by setTitleTextView; the other label views are rewritten by
        // setTextView.
        device_name = findViewById(R.id.device_name);
        sd_textview = findViewById(R.id.sd_textview);
        pl_textview = findViewById(R.id.pl_textview);
        ms_textview = findViewById(R.id.ms_textview);
        sp_textview = findViewById(R.id.sp_textview);
        cz_textview = findViewById(R.id.cz_textview);
        xq_textview = findViewById(R.id.xq_textview);

        // The three middle captions that the mode handlers rename and
        // restYaoKongQiALLButtonBgAndShuipingChuizhi restores.
        button_mid_shuiping_textview = findViewById(R.id.button_mid_shuiping_textview);
        button_mid_chuizhi_textview = findViewById(R.id.button_mid_chuizhi_textview);
        button_mid_sudu_textview = findViewById(R.id.button_mid_sudu_textview);
    }

    /**
     * 初始化模式按钮
     */
    private void initMoshi() {
        // The step rows are bound here so the mode handlers can hide them and
        // restYaoKongQiALLButtonBgAndShuipingChuizhi can show them again.
        button_cz_add_sub = findViewById(R.id.button_cz_add_sub);
        button_sd_add_sub = findViewById(R.id.button_sd_add_sub);
        button_sj_add_sub = findViewById(R.id.button_sj_add_sub);
        button_sp_add_sub = findViewById(R.id.button_sp_add_sub);
        button_pl_add_sub = findViewById(R.id.button_pl_add_sub);

        //球图片
        moshi_qiu_imageview = findViewById(R.id.moshi_qiu_imageview);
        //按钮
        dingdianmoshi = (Button) findViewById(R.id.dingdianmoshi);
        // Each mode button routes to onClick; pressing the same button again advances
        // MoShi_SonType.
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
        // The start/pause button is the view with id pause, matching the pause case in onClick.
        startandplay = findViewById(R.id.pause);
        startandplay.setOnClickListener(this);
    }


    /**
     * Loads settings for NONE and son type 0 so the fields hold values, then connects. Without a
     * device extra it returns and no connection is started.
     */
    private void initData() {
        title_textview = findViewById(R.id.title_textview);

        getSharedData(moShi, MoShi_SonType);

        // Taken before the null check, so ble is set even when no device is passed, and onDestroy
        // and onClick can still call it.
        ble = Ble.getInstance();
        bleDevice = getIntent().getParcelableExtra("device");
        if (bleDevice == null)
            return;
        // connectCallback handles the whole connection lifecycle, including enabling notifications
        // in onReady.
        ble.connect(bleDevice, connectCallback);

    }


    /**
     * Creates five grids, each backed by five 0 cells and given a toggle listener, and hides them
     * until a mode shows them.
     */
    private void initgridView() {
        //弹出提示框
        progressDialog = ProgressDialog.show(B2000AActivity.this, "", "正在努力连接");
        gridview1 = (GridView) findViewById(R.id.gridview1);
        // One boxed zero used as the starting value of every cell.
        Integer itemid = 0;
        for (int i = 0; i < 5; i++) {
            gridarrayList1.add(itemid);
        }
        gridViewAdapter1 = new B2000AGridViewAdapter(this, R.layout.badmintongrid_item, gridarrayList1);
        gridview1.setAdapter(gridViewAdapter1);
        gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //item的点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Cells toggle only when MoShi_SonType is zero or more; otherwise a toast asks the
                // user to pick a custom mode and the list is left unchanged.
                if (MoShi_SonType<0){
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                // Flips the cell between 0 and 1. Removing and re-adding at the same index keeps
                // the list's size and order. Example: [0,1,0,0,0] tapped at position 1 becomes
                // [0,0,0,0,0].
                Integer current_id = gridarrayList1.get(position);
                if (current_id == 0) {
                    gridarrayList1.remove(position);
                    gridarrayList1.add(position, 1);
                } else {
                    gridarrayList1.remove(position);
                    gridarrayList1.add(position, 0);
                }
               // Makes the adapter redraw from the edited list.
               gridViewAdapter1.notifyDataSetChanged();
            }
        });
        //第二个
        gridview2 = (GridView) findViewById(R.id.gridview2);
        for (int i = 0; i < 5; i++) {
            gridarrayList2.add(itemid);
        }
        gridViewAdapter2 = new B2000AGridViewAdapter(this, R.layout.badmintongrid_item, gridarrayList2);
        gridview2.setAdapter(gridViewAdapter2);
        // Same guard and toggle as gridview1, applied to gridarrayList2.
        gridview2.setOnItemClickListener((parent, v, position, id) -> {
           if (MoShi_SonType<0){
               Utils.showToast(R.string.select_zidingyi_moshi);
               return;
           }
           Integer current_id = gridarrayList2.get(position);
           if (current_id == 0) {
               gridarrayList2.remove(position);
               gridarrayList2.add(position, 1);
           } else {
               gridarrayList2.remove(position);
               gridarrayList2.add(position, 0);
           }
            gridViewAdapter2.notifyDataSetChanged();
        });

        //第三个
        gridview3 = (GridView) findViewById(R.id.gridview3);
        for (int i = 0; i < 5; i++) {
            gridarrayList3.add(itemid);
        }
        gridViewAdapter3 = new B2000AGridViewAdapter(this, R.layout.badmintongrid_item, gridarrayList3);
        gridview3.setAdapter(gridViewAdapter3);
        // Same guard and toggle, applied to gridarrayList3.
        gridview3.setOnItemClickListener((parent, v, position, id) -> {
            if (MoShi_SonType<0){
                Utils.showToast(R.string.select_zidingyi_moshi);
                return;
            }
            Integer current_id = gridarrayList3.get(position);
            if (current_id == 0) {
                gridarrayList3.remove(position);
                gridarrayList3.add(position, 1);
            } else {
                gridarrayList3.remove(position);
                gridarrayList3.add(position, 0);
            }
            gridViewAdapter3.notifyDataSetChanged();
        });

        //第4个
        gridview4 = (GridView) findViewById(R.id.gridview4);
        for (int i = 0; i < 5; i++) {
            gridarrayList4.add(itemid);
        }
        gridViewAdapter4 = new B2000AGridViewAdapter(this, R.layout.badmintongrid_item, gridarrayList4);
        gridview4.setAdapter(gridViewAdapter4);
        // Same guard and toggle, applied to gridarrayList4.
        gridview4.setOnItemClickListener((parent, v, position, id) -> {
            if (MoShi_SonType<0){
                Utils.showToast(R.string.select_zidingyi_moshi);
                return;
            }
            Integer current_id = gridarrayList4.get(position);
            if (current_id == 0) {
                gridarrayList4.remove(position);
                gridarrayList4.add(position, 1);
            } else {
                gridarrayList4.remove(position);
                gridarrayList4.add(position, 0);
            }

            gridViewAdapter4.notifyDataSetChanged();
        });

        //第5个
        gridview5 = (GridView) findViewById(R.id.gridview5);
        for (int i = 0; i < 5; i++) {
            gridarrayList5.add(itemid);
        }
        gridViewAdapter5 = new B2000AGridViewAdapter(this, R.layout.badmintongrid_item, gridarrayList5);
        gridview5.setAdapter(gridViewAdapter5);
        // Same guard and toggle, applied to gridarrayList5.
        gridview5.setOnItemClickListener((parent, v, position, id) -> {
            if (MoShi_SonType<0){
                Utils.showToast(R.string.select_zidingyi_moshi);
                return;
            }
            Integer current_id = gridarrayList5.get(position);
            if (current_id == 0) {
                gridarrayList5.remove(position);
                gridarrayList5.add(position, 1);
            } else {
                gridarrayList5.remove(position);
                gridarrayList5.add(position, 0);
            }
            gridViewAdapter5.notifyDataSetChanged();
        });

        // All grids start hidden; the mode reply and the mode buttons make them visible.
        gridview1.setVisibility(View.GONE);
        gridview2.setVisibility(View.GONE);
        gridview3.setVisibility(View.GONE);
        gridview4.setVisibility(View.GONE);
        gridview5.setVisibility(View.GONE);

    }



    /**
     * The home item closes the activity; every item, home included, is still passed to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Ends the BLE link according to its state: a pending connection is cancelled and an open one
     * is disconnected. The callback is then detached so later events do not reach this destroyed
     * screen, and the dialog is dismissed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (bleDevice != null) {
            if (bleDevice.isConnecting()) {
                ble.cancelConnecting(bleDevice);
            } else if (bleDevice.isConnected()) {
                ble.disconnect(bleDevice);
            }
        }
        // Runs even when bleDevice is null, because ble is assigned in initData before that check.
        ble.cancelCallback(connectCallback);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Central click handler for the mode, pause and step buttons. A step button reloads the slot,
     * changes one setting within per-mode limits, stores it, rebuilds data, refreshes the labels
     * and writes the command only while not paused.
     */
    @Override
    public void onClick(final View v) {
        // Checked before the switch because most cases end with getConnectedDevices().get(0),
        // which needs a connected device.
        if (ble.getConnectedDevices().isEmpty()) {
            Utils.showToast(R.string.twodevies1);
            return;
        }
        switch (v.getId()) {
            case R.id.dingdianmoshi: {
                Utils.showToast(R.string.dingdianmoshi);


                // onClick already runs on the UI thread, so runOnUiThread runs this block at once,
                // before moShi changes below.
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
                        gridview1.setEnabled(false);
                        // Resets every button and caption and clears isZanTing, so choosing a mode
                        // also leaves the paused state.
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                        button_sd_add_sub.setVisibility(View.GONE);
                        button_sj_add_sub.setVisibility(View.GONE);
                        // Provisional marks; setDingDianSPQiuWeiZhi_andSD below replaces them
                        // using cz and sp.
                        gridViewAdapter1.setJiaoChaData(-1);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter3.setJiaoChaData(2);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(-1);
                    }
                });

                // A repeat press advances MoShi_SonType and wraps at the mode's count; DingDian's
                // count is 1, so it stays 0. A different mode starts at 0 and calls
                // setDefaultsharedPreferences, which writes only on first use.
                last_moShi = moShi;
                moShi = MoShi.DingDian;
                if (last_moShi == moShi) {
                    MoShi_SonType++;
                    if (MoShi_SonType >= 1) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                    setDefaultsharedPreferences();
                }

                title_textview.setText(getResources().getString(R.string.dingdianmoshi));
                getSharedData(moShi, MoShi_SonType, true);
                // Its posted block runs at once here, so sd already equals 4 - cz when the command
                // is built. Example: cz 2 with sp 3 marks index 2 on gridViewAdapter3 and sets sd
                // to 2.
                setDingDianSPQiuWeiZhi_andSD();
                setTextView(moShi, MoShi_SonType);
                // data keeps the last command so the pause button can resend it on resume.
                data = Utils.b2000A_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("B2000AActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failType) {
                        Log.e("B2000AActivity", "onWiteFailed: " + failType);

                    }
                });
                break;
            }
            case R.id.jiaochamoshi: {

                last_moShi = moShi;
                moShi = MoShi.JiaoCha;
                // Pressing JiaoCha repeatedly steps MoShi_SonType through 0, 1, 2, 3, 4, 5 and
                // back to 0; each step selects another cell pair in setJiaoChaQiuWeizhi.
                if (last_moShi == moShi) {
                    MoShi_SonType++;
                    if (MoShi_SonType >= 6) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                    setDefaultsharedPreferences();
                }
                title_textview.setText(getResources().getString(R.string.jiaochamoshi));
                getSharedData(moShi, MoShi_SonType, true);

                // Runs at once on the UI thread; it switches every grid to JiaoCha display data
                // before setJiaoChaQiuWeizhi places the marks.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(R.string.jiaochamoshi);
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
                        gridview4.setPressed(false);
                        gridview4.setEnabled(false);
                        gridview5.setEnabled(false);
                        gridview5.setClickable(false);
                        gridview5.setPressed(false);
                        gridview5.setEnabled(false);
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_sudu_textview.setText(R.string.qc_sd);
                        button_mid_shuiping_textview.setText(R.string.hc_sd);
                        button_mid_chuizhi_textview.setText(R.string.fqs);
                        jiaochamoshi.setBackgroundResource(R.mipmap.button_control_3_select);
                        button_cz_add_sub.setVisibility(View.GONE);
                        button_sj_add_sub.setVisibility(View.GONE);
                    }
                });
                // Reads the son type and the sd and sp values that getSharedData just loaded.
                setJiaoChaQiuWeizhi();
                setTextView(moShi, MoShi_SonType);
                data = Utils.b2000A_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("B2000AActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failType) {
                        Log.e("B2000AActivity", "onWiteFailed: " + failType);

                    }
                });
                break;
            }
            // Toggles between paused and running. restYaoKongQiALLButtonBgAndShuipingChuizhi gets
            // the pause id, so it resets only the backgrounds and the start button and leaves
            // isZanTing and the labels alone.
            case R.id.pause: {
                Utils.showToast(R.string.start1);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                    }
                });

                // Resuming re-highlights the current mode's button and resends data, the last
                // command built. If no command has been built yet a toast asks for a mode and
                // nothing is sent, although isZanTing is already false by then.
                if (isZanTing) {//resume the current mode
                    startandplay.setBackgroundResource(R.mipmap.button_control_start);
                    startandplay.setText(R.string.pause);
                    isZanTing = false;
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
                    } else if (moShi == MoShi.QianHuo) {
                        zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6_select);
                    }
                    if (data == null) {
                        Utils.showToast(R.string.select_moshi);
                        return;
                    }
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("B2000AActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failType) {
                            Log.e("B2000AActivity", "onWiteFailed: " + failType);

                        }
                    });

                } else {//pause
                    // Pausing sends the separate zantingmodel command and keeps data unchanged for
                    // the next resume.
                    startandplay.setText(R.string.start1);
                    startandplay.setBackgroundResource(R.mipmap.button_control_start_select);
                    isZanTing = true;
                    byte[] pauseData = Utils.zantingmodel();
                    ble.write(ble.getConnectedDevices().get(0), pauseData, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("B2000AActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failType) {
                            Log.e("B2000AActivity", "onWiteFailed: " + failType);

                        }
                    });

                }

                break;
            }

            case R.id.shuipingmoshi: {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(R.string.shuipingmoshi);
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        // ShuiPing gives the middle row a different caption; the block then shows
                        // the grids read-only and hides the sd, sj and sp rows.
                        button_mid_shuiping_textview.setText(R.string.fqs);
                        shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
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
                        gridview1.setEnabled(false);
                        button_sd_add_sub.setVisibility(View.GONE);
                        button_sj_add_sub.setVisibility(View.GONE);
                        button_sp_add_sub.setVisibility(View.GONE);
                    }
                });

                last_moShi = moShi;
                moShi = MoShi.ShuiPing;

                // ShuiPing cycles son types 0 to 3; at 3 the next press wraps to 0.
                if (last_moShi == moShi) {
                    MoShi_SonType++;
                    if (MoShi_SonType >= 4) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                    setDefaultsharedPreferences();
                }
                title_textview.setText(getResources().getString(R.string.shuipingmoshi));
                getSharedData(moShi, MoShi_SonType, true);

                // Computes sd as 4 - cz and stores it before the command reads sd. Example: cz 4
                // gives sd 0.
                setShuiPingQiuWeizhi_withSD();
                setTextView(moShi, MoShi_SonType);
                data = Utils.b2000A_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("B2000AActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failType) {
                        Log.e("B2000AActivity", "onWiteFailed: " + failType);

                    }
                });
                break;

            }
            case R.id.suijimoshi: {

                last_moShi = moShi;
                moShi = MoShi.SuiJi;
                // SuiJi alternates son types 0 and 1.
                if (last_moShi == moShi) {
                    MoShi_SonType++;
                    if (MoShi_SonType >= 2) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                    setDefaultsharedPreferences();
                }

                // Loaded before the UI block, because for son type 1 that block calls
                // setSuiJiQiuweizhi, which changes sd based on cz.
                getSharedData(moShi, MoShi_SonType, true);
                // Runs at once on the UI thread, so setSuiJiQiuweizhi's sd update is in place
                // before b2000A_suijimodel below.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        title_textview.setText(getResources().getString(R.string.suijimoshi));
                        setTextView(moShi, MoShi_SonType);
                        xq_textview.setVisibility(View.GONE);
                        button_mid_sudu_textview.setText(R.string.qc_sd);
                        button_mid_shuiping_textview.setText(R.string.hc_sd);
                        suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                        button_sd_add_sub.setVisibility(View.GONE);
                        button_sp_add_sub.setVisibility(View.GONE);
                        button_sj_add_sub.setVisibility(View.GONE);

                        // Son type 0 puts SuiJi display data on every grid and disables them; son
                        // type 1 marks one whole row from cz.
                        if (MoShi_SonType == 0) {
                            Utils.showToast(R.string.qcsuijimoshi);
                            title_textview.setText(getResources().getString(R.string.qcsuijimoshi));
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

                        } else if (MoShi_SonType == 1) {
                            Utils.showToast(R.string.spsuijimoshi);
                            title_textview.setText(getResources().getString(R.string.spsuijimoshi));
                            setSuiJiQiuweizhi();
                        }
                    }
                });
                // Built after the UI block, so it uses any sd that setSuiJiQiuweizhi set.
                data = Utils.b2000A_suijimodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("B2000AActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failType) {
                        Log.e("B2000AActivity", "onWiteFailed: " + failType);

                    }
                });
                break;
            }
            case R.id.zuhemoshi: {
                last_moShi = moShi;
                moShi = MoShi.ZuHe;

                // ZuHe has one son type, so MoShi_SonType stays 0.
                if (last_moShi == moShi) {
                    MoShi_SonType++;
                    if (MoShi_SonType >= 1) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                    setDefaultsharedPreferences();
                }
                title_textview.setText(getResources().getString(R.string.sifangmoshi));
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                // The command is written before the grids are updated; the order does not change
                // the bytes sent.
                data = Utils.b2000A_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("B2000AActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failType) {
                        Log.e("B2000AActivity", "onWiteFailed: " + failType);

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
                        Utils.showToast(R.string.sifangmoshi);
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_chuizhi_textview.setText(R.string.fqs);
                        button_mid_sudu_textview.setText(R.string.qc_sd);
                        button_mid_shuiping_textview.setText(R.string.hc_sd);
                        zuhemoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                        button_sj_add_sub.setVisibility(View.GONE);
                        button_cz_add_sub.setVisibility(View.GONE);
                        ms_textview.setVisibility(View.INVISIBLE);
                    }
                });
                // These run directly on the click's UI thread rather than inside runOnUiThread;
                // both run immediately here.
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

                // MoShi_SonType is 0 here, so the upper mark goes on the row picked by sd and the
                // lower mark on the row picked by sp, as in the mode-reply path.
                if (MoShi_SonType == 0) {//第1个组合
                    if (current_sharedPreferences_sd == 0) {
                        gridViewAdapter1.setZuHeData(0, 4);
                        gridViewAdapter2.setZuHeData(-1);
                        if (current_sharedPreferences_sp != 2)
                            gridViewAdapter3.setZuHeData(-1);
                    } else if (current_sharedPreferences_sd == 1) {
                        gridViewAdapter2.setZuHeData(0, 4);
                        gridViewAdapter1.setZuHeData(-1);
                        if (current_sharedPreferences_sp != 2)
                            gridViewAdapter3.setZuHeData(-1);
                    } else if (current_sharedPreferences_sd == 2) {
                        gridViewAdapter3.setZuHeData(0, 4);
                        gridViewAdapter2.setZuHeData(-1);
                        gridViewAdapter1.setZuHeData(-1);
                    }


                    // Lower mark at indexes 0 and 4 on the row picked by sp; adapter3 keeps the
                    // upper mark when sd is 2.
                    if (current_sharedPreferences_sp == 2) {
                        gridViewAdapter4.setZuHeData(-1);
                        gridViewAdapter5.setZuHeData(-1);
                        gridViewAdapter3.setZuHeData(0, 4);
                    } else if (current_sharedPreferences_sp == 3) {
                        if (current_sharedPreferences_sd != 2)
                            gridViewAdapter3.setZuHeData(-1);
                        gridViewAdapter5.setZuHeData(-1);
                        gridViewAdapter4.setZuHeData(0, 4);
                    } else if (current_sharedPreferences_sp == 4) {
                        if (current_sharedPreferences_sd != 2)
                            gridViewAdapter3.setZuHeData(-1);
                        gridViewAdapter4.setZuHeData(-1);
                        gridViewAdapter5.setZuHeData(0, 4);
                    }

                }

                break;
            }
            case R.id.zidingyimoshi: {

                last_moShi = moShi;
                moShi = MoShi.QianHuo;

                if (last_moShi == moShi) {
                    MoShi_SonType++;
                    if (MoShi_SonType >= 1) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                    setDefaultsharedPreferences();
                }
                title_textview.setText(getResources().getString(R.string.qhmoshi));
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                // The QianHuo command takes cz, sd, sp and pl with fixed values around them; the
                // son type is not among its inputs.
                data = Utils.b2000A_QHmodel(1, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, 1, 1);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("B2000AActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failType) {
                        Log.e("B2000AActivity", "onWiteFailed: " + failType);

                    }
                });


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(R.string.qhmoshi);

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
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_chuizhi_textview.setText(R.string.sp);

                        button_mid_sudu_textview.setText(R.string.qc_sd);
                        button_mid_shuiping_textview.setText(R.string.hc_sd);
                        zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6_select);
                        button_sj_add_sub.setVisibility(View.GONE);
                    }
                });

                // Places marks at index cz - 1 on the rows picked by sd and sp.
                setQianHuoQiuWEIZHI();
                break;
            }
            case R.id.button_sp_add: {
                // Step buttons need a chosen mode and a slot of zero or more; MoShi_SonType is
                // that slot.
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                // Reloads all five fields for this slot, so the change builds on the stored values
                // and not on values left over from another slot.
                getSharedData(moShi, MoShi_SonType);
                // DingDian: sp rises to at most 5, and setDingDianSPQiuWeiZhi_andSD moves the mark
                // to index sp - 1.
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 5) {
                        current_sharedPreferences_sp = 5;
                    }
                    setDingDianSPQiuWeiZhi_andSD();
                    // commit writes synchronously, so the next getSharedData for this slot reads
                    // the new value.
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.b2000A_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.ZuHe) {
                    // ZuHe: sp rises to at most 4; sp picks the lower row (2, 3, 4 go to adapters
                    // 3, 4, 5).
                    current_sharedPreferences_sp++;

                    if (current_sharedPreferences_sp >= 4) {
                        current_sharedPreferences_sp = 4;
                    }

                    if (current_sharedPreferences_sp == 2) {
                        gridViewAdapter4.setZuHeData(-1);
                        gridViewAdapter5.setZuHeData(-1);
                        gridViewAdapter3.setZuHeData(0, 4);
                    } else if (current_sharedPreferences_sp == 3) {
                        if (current_sharedPreferences_sd != 2)
                            gridViewAdapter3.setZuHeData(-1);
                        gridViewAdapter5.setZuHeData(-1);
                        gridViewAdapter4.setZuHeData(0, 4);
                    } else if (current_sharedPreferences_sp == 4) {
                        if (current_sharedPreferences_sd != 2)
                            gridViewAdapter3.setZuHeData(-1);
                        gridViewAdapter4.setZuHeData(-1);
                        gridViewAdapter5.setZuHeData(0, 4);
                    }


                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.b2000A_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    // ShuiPing: sp rises to at most 4 and no grid changes.
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 4) {
                        current_sharedPreferences_sp = 4;
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.b2000A_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.SuiJi) {
                    // SuiJi: capped at 5, then at 4 when sj is 1 or 2; other sj values keep the
                    // cap of 5. Example: sj 1 and sp 4 give 5 and then 4.
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 5) {
                        current_sharedPreferences_sp = 5;
                    }
                    switch (current_sharedPreferences_sj) {
                        case 1: {
                            if (current_sharedPreferences_sp >= 4) {
                                current_sharedPreferences_sp = 4;
                            }
                            break;
                        }
                        case 2: {
                            if (current_sharedPreferences_sp >= 4) {
                                current_sharedPreferences_sp = 4;
                            }
                            break;
                        }
                        default: {
                            if (current_sharedPreferences_sp >= 5) {
                                current_sharedPreferences_sp = 5;
                            }
                            break;
                        }
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.b2000A_suijimodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.JiaoCha) {
                    // JiaoCha: sp rises to at most 4, and the lower mark moves to the matching
                    // row.
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 4) {
                        current_sharedPreferences_sp = 4;
                    }
                    setJiaoChaQiuWeizhi();
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.b2000A_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.QianHuo) {
                    // QianHuo: sp rises to at most 4, and the lower mark moves.
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 4) {
                        current_sharedPreferences_sp = 4;
                    }
                    setQianHuoQiuWEIZHI();
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.b2000A_QHmodel(1, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, 1, 1);
                }

                // The labels update even while paused.
                setTextView(moShi, MoShi_SonType);
                // While paused the new command stays in data and is sent when the pause button
                // resumes.
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("B2000AActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failType) {
                            Log.e("B2000AActivity", "onWiteFailed: " + failType);

                        }
                    });
                }
                break;
            }
            case R.id.button_sp_sub: {
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                // DingDian: floor of 1, so the mark index sp - 1 never goes below 0.
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 1) {
                        current_sharedPreferences_sp = 1;
                    }
                    setDingDianSPQiuWeiZhi_andSD();
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.b2000A_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.ZuHe) {
                    // ZuHe: floor of 2, the lowest sp that selects a row. The toast adds 1, so at
                    // the floor it shows 3.
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 2) {
                        current_sharedPreferences_sp = 2;
                        Utils.showToast(getResources().getString(R.string.sjduiyingsd1) + (current_sharedPreferences_sp + 1));
                    }

                    if (current_sharedPreferences_sp == 2) {
                        gridViewAdapter4.setZuHeData(-1);
                        gridViewAdapter5.setZuHeData(-1);
                        gridViewAdapter3.setZuHeData(0, 4);
                    } else if (current_sharedPreferences_sp == 3) {
                        if (current_sharedPreferences_sd != 2)
                            gridViewAdapter3.setZuHeData(-1);
                        gridViewAdapter5.setZuHeData(-1);
                        gridViewAdapter4.setZuHeData(0, 4);
                    } else if (current_sharedPreferences_sp == 4) {
                        if (current_sharedPreferences_sd != 2)
                            gridViewAdapter3.setZuHeData(-1);
                        gridViewAdapter4.setZuHeData(-1);
                        gridViewAdapter5.setZuHeData(0, 4);
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();

                    data = Utils.b2000A_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    // ShuiPing: floor of 0 and no grid change.
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 0) {
                        current_sharedPreferences_sp = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.b2000A_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.SuiJi) {
                    // SuiJi: floor of 0, raised to 2 when sj is 1. The test is <= 2, so a press
                    // that lands exactly on 2 also shows the toast, here with sp itself, 2.
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 0) {
                        current_sharedPreferences_sp = 0;
                    }
                    switch (current_sharedPreferences_sj) {
                        case 1: {
                            if (current_sharedPreferences_sp <= 2) {
                                current_sharedPreferences_sp = 2;
                                Utils.showToast(getResources().getString(R.string.sjduiyingsd1) + (current_sharedPreferences_sp));
                            }
                            break;
                        }
                        case 2: {
                            if (current_sharedPreferences_sp < 0) {
                                current_sharedPreferences_sp = 0;

                            }
                            break;
                        }
                        default: {
                            if (current_sharedPreferences_sp < 0) {
                                current_sharedPreferences_sp = 0;
                            }
                            break;
                        }
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.b2000A_suijimodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.JiaoCha) {
                    // JiaoCha: floor of 2 keeps the lower mark on adapters 3 to 5; the toast shows
                    // 3.
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 2) {
                        current_sharedPreferences_sp = 2;
                        Utils.showToast(getResources().getString(R.string.sjduiyingsd1) + (current_sharedPreferences_sp + 1));
                    }
                    setJiaoChaQiuWeizhi();
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();

                    data = Utils.b2000A_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.QianHuo) {
                    // QianHuo: same floor of 2 and toast as JiaoCha.
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 2) {
                        current_sharedPreferences_sp = 2;
                        Utils.showToast(getResources().getString(R.string.sjduiyingsd1) + (current_sharedPreferences_sp + 1));
                    }
                    setQianHuoQiuWEIZHI();
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();

                    data = Utils.b2000A_QHmodel(1, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, 1, 1);
                }

                setTextView(moShi, MoShi_SonType);
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("B2000AActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failType) {
                            Log.e("B2000AActivity", "onWiteFailed: " + failType);

                        }
                    });
                }
                break;
            }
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
                // ShuiPing: sd rises to at most 5 and is then capped by son type and sj. Son type
                // 5 with sj 1 caps at 2, son type 6 caps at 4, and other son types cap at 4 when
                // sj is 1. Example: son type 0, sj 1, sd 4 gives 5, then 4, with a toast showing
                // 5.
                if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sd++;

                    if (current_sharedPreferences_sd >= 5) {
                        current_sharedPreferences_sd = 5;
                    }

                    if (MoShi_SonType == 5) {
                        int sj = current_sharedPreferences_sj;
                        if (sj == 1) {
                            if (current_sharedPreferences_sd >= 2) {
                                current_sharedPreferences_sd = 2;
                                Utils.showToast(getResources().getString(R.string.sjduiyingsd) + (current_sharedPreferences_sd + 1));
                            }
                        } else if (sj == 2) {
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

                    // Derives cz from the new sd and sj; both values are stored before the command
                    // is built.
                    setCZwithSDSJ();
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.b2000A_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.ZuHe) {
                    // ZuHe: sd rises to at most 2, the last upper row; the toast shows 3.
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 2) {
                        current_sharedPreferences_sd = 2;
                        Utils.showToast(getResources().getString(R.string.sjduiyingsd) + (current_sharedPreferences_sd + 1));
                    }

                    // Moves the upper mark to the row picked by sd, sparing adapter3 when sp holds
                    // the lower mark there.
                    if (current_sharedPreferences_sd == 0) {
                        gridViewAdapter1.setZuHeData(0, 4);
                        gridViewAdapter2.setZuHeData(-1);
                        if (current_sharedPreferences_sp != 2)
                            gridViewAdapter3.setZuHeData(-1);

                    } else if (current_sharedPreferences_sd == 1) {
                        gridViewAdapter2.setZuHeData(0, 4);
                        gridViewAdapter1.setZuHeData(-1);
                        if (current_sharedPreferences_sp != 2)
                            gridViewAdapter3.setZuHeData(-1);

                    } else if (current_sharedPreferences_sd == 2) {
                        gridViewAdapter3.setZuHeData(0, 4);
                        gridViewAdapter2.setZuHeData(-1);
                        gridViewAdapter1.setZuHeData(-1);
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.b2000A_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                } else if (moShi == MoShi.SuiJi) {
                    // SuiJi: sd rises to at most 5, and to 2 when sj is 1.
                    current_sharedPreferences_sd++;

                    if (current_sharedPreferences_sd >= 5) {
                        current_sharedPreferences_sd = 5;
                    }

                    switch (current_sharedPreferences_sj) {
                        case 1: {
                            if (current_sharedPreferences_sd >= 2) {
                                current_sharedPreferences_sd = 2;
                                Utils.showToast(getResources().getString(R.string.sjduiyingsd) + (current_sharedPreferences_sd + 1));
                            }
                            break;
                        }
                        case 2: {
                            if (current_sharedPreferences_sd >= 6) {
                                current_sharedPreferences_sd = 6;
                            }
                            break;
                        }
                        default: {
                            if (current_sharedPreferences_sd >= 6) {
                                current_sharedPreferences_sd = 6;
                            }
                            break;
                        }
                    }

                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.b2000A_suijimodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.JiaoCha) {
                    // JiaoCha: sd rises to at most 2, and setJiaoChaQiuWeizhi moves the upper
                    // mark.
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 2) {
                        current_sharedPreferences_sd = 2;
                        Utils.showToast(getResources().getString(R.string.sjduiyingsd) + (current_sharedPreferences_sd + 1));
                    }
                    setJiaoChaQiuWeizhi();
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.b2000A_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.QianHuo) {
                    // QianHuo: same cap of 2; the marks are redrawn at cz - 1.
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 2) {
                        current_sharedPreferences_sd = 2;
                        Utils.showToast(getResources().getString(R.string.sjduiyingsd) + (current_sharedPreferences_sd + 1));
                    }
                    setQianHuoQiuWEIZHI();
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.b2000A_QHmodel(1, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, 1, 1);
                }
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("B2000AActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failType) {
                            Log.e("B2000AActivity", "onWiteFailed: " + failType);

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
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                if (moShi == MoShi.ShuiPing) {

                    // ShuiPing: floor of 0, raised to 2 for son type 6 with a toast of sd + 1.
                    // Example: son type 6, sd 3 gives 2 and a toast of 3.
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

                    // cz is derived again from the lowered sd before both are stored.
                    setCZwithSDSJ();
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.b2000A_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.ZuHe) {
                    // ZuHe: floor of 0; the upper mark moves to the row picked by sd.
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }

                    if (current_sharedPreferences_sd == 0) {
                        gridViewAdapter1.setZuHeData(0, 4);
                        gridViewAdapter2.setZuHeData(-1);
                        if (current_sharedPreferences_sp != 2)
                            gridViewAdapter3.setZuHeData(-1);

                    } else if (current_sharedPreferences_sd == 1) {
                        gridViewAdapter2.setZuHeData(0, 4);
                        gridViewAdapter1.setZuHeData(-1);
                        if (current_sharedPreferences_sp != 2)
                            gridViewAdapter3.setZuHeData(-1);

                    } else if (current_sharedPreferences_sd == 2) {
                        gridViewAdapter3.setZuHeData(0, 4);
                        gridViewAdapter2.setZuHeData(-1);
                        gridViewAdapter1.setZuHeData(-1);
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();

                    data = Utils.b2000A_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.SuiJi) {
                    // SuiJi: floor of 0, no grid change.
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.b2000A_suijimodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.JiaoCha) {
                    // JiaoCha: floor of 0, and the marks are redrawn.
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    setJiaoChaQiuWeizhi();
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.b2000A_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.QianHuo) {
                    // QianHuo stores sd before redrawing, the reverse of sd_add; the posted block
                    // reads the field either way.
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    setQianHuoQiuWEIZHI();
                    data = Utils.b2000A_QHmodel(1, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, 1, 1);
                }
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("B2000AActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failType) {
                            Log.e("B2000AActivity", "onWiteFailed: " + failType);

                        }
                    });
                }
                break;
            // pl stays in 0 to 8 in every mode; setTextView shows pl + 1, so the label runs from 1
            // to 9.
            case R.id.button_pl_add: {
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.b2000A_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.b2000A_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.ZuHe) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.b2000A_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.b2000A_suijimodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.b2000A_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.QianHuo) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.b2000A_QHmodel(1, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, 1, 1);
                }
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("B2000AActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failType) {
                            Log.e("B2000AActivity", "onWiteFailed: " + failType);

                        }
                    });
                }
                break;
            }
            // pl decreases to a floor of 0 in every mode, then the mode's command is rebuilt.
            case R.id.button_pl_sub: {
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.b2000A_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.b2000A_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.ZuHe) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.b2000A_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.b2000A_suijimodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.b2000A_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.QianHuo) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.b2000A_QHmodel(1, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, 1, 1);
                }
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("B2000AActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failType) {
                            Log.e("B2000AActivity", "onWiteFailed: " + failType);

                        }
                    });
                }
                break;
            }
            // The cz buttons only check that a mode is chosen; they have no test on MoShi_SonType.
            case R.id.button_cz_add: {
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                // DingDian: cz is capped at 4. It picks the grid row, and
                // setDingDianSPQiuWeiZhi_andSD derives sd = 4 - cz.
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 4) {
                        current_sharedPreferences_cz = 4;
                    }
                    setDingDianSPQiuWeiZhi_andSD();
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.b2000A_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    // ShuiPing: cz is capped at 4; the row moves and sd is stored as 4 - cz.
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 4) {
                        current_sharedPreferences_cz = 4;
                    }
                    setShuiPingQiuWeizhi_withSD();
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.b2000A_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.SuiJi) {
                    // SuiJi son type 0 rejects cz changes with a long toast and returns before
                    // anything is written.
                    if (MoShi_SonType == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(B2000AActivity.this, R.string.suijitwo, Toast.LENGTH_LONG).show();
                            }
                        });
                        return;
                    }
                    // cz is capped at 4 and stored. setSuiJiQiuweizhi then sets sd = 4 - cz, the
                    // command is built, and sd is stored last.
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 4) {
                        current_sharedPreferences_cz = 4;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    setSuiJiQiuweizhi();
                    data = Utils.b2000A_suijimodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                } else if (moShi == MoShi.ZuHe) {
                    // ZuHe: cz goes up to 10 with no grid change; the ZuHe command does not read
                    // cz.
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 10) {
                        current_sharedPreferences_cz = 10;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.b2000A_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.JiaoCha) {
                    // JiaoCha: cz goes up to 10; the JiaoCha command does not read cz either.
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 10) {
                        current_sharedPreferences_cz = 10;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.b2000A_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.QianHuo) {
                    // QianHuo: cap of 5, so the mark index cz - 1 stays at most 4.
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 5) {
                        current_sharedPreferences_cz = 5;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    setQianHuoQiuWEIZHI();
                    data = Utils.b2000A_QHmodel(1, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, 1, 1);
                }
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("B2000AActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failType) {
                            Log.e("B2000AActivity", "onWiteFailed: " + failType);

                        }
                    });
                }
                break;
            }

            case R.id.button_cz_sub: {
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                // DingDian: floor of 0, the bottom row.
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 0) {
                        current_sharedPreferences_cz = 0;
                    }
                    setDingDianSPQiuWeiZhi_andSD();
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.b2000A_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 0) {
                        current_sharedPreferences_cz = 0;
                    }
                    setShuiPingQiuWeizhi_withSD();
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.b2000A_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.SuiJi) {
                    // SuiJi son type 0 again rejects the change with a toast.
                    if (MoShi_SonType == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(B2000AActivity.this, R.string.suijitwo, Toast.LENGTH_LONG).show();
                            }
                        });
                        return;
                    }
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 0) {
                        current_sharedPreferences_cz = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    setSuiJiQiuweizhi();
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.b2000A_suijimodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.ZuHe) {
                    // ZuHe: floor of 1.
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 1) {
                        current_sharedPreferences_cz = 1;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.b2000A_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 1) {
                        current_sharedPreferences_cz = 1;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.b2000A_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.QianHuo) {
                    // QianHuo: floor of 1, so the mark index cz - 1 never drops below 0.
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 1) {
                        current_sharedPreferences_cz = 1;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    setQianHuoQiuWEIZHI();
                    data = Utils.b2000A_QHmodel(1, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, 1, 1);
                }
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("B2000AActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failType) {
                            Log.e("B2000AActivity", "onWiteFailed: " + failType);

                        }
                    });
                }
                break;
            }
            // Ids without a case end here; nothing is written.
            default:
                return;
        }


    }

    //设置随机页面的数据
    private void setSuiJiQiuweizhi() {
        // Maps cz to a row from the bottom up: cz 0 marks all five cells of gridViewAdapter5 and
        // cz 4 those of gridViewAdapter1, with sd set to 4 - cz. A cz outside 0 to 4 changes
        // nothing. It runs on the caller's thread without runOnUiThread, so both callers reach it
        // from the UI thread.
        if (current_sharedPreferences_cz == 0) {

            gridViewAdapter1.setShuiPingData(-1);  // 第一层列表
            gridViewAdapter2.setShuiPingData(-1); // 第二层列表
            gridViewAdapter5.setShuiPingData(0, 1, 2, 3, 4);
            gridViewAdapter4.setShuiPingData(-1);
            gridViewAdapter3.setShuiPingData(-1); // 第三层的列表

            // Example: cz 0 gives sd 4; cz 3 marks gridViewAdapter2 and gives sd 1.
            current_sharedPreferences_sd = 4; //上层的列表控制数据

        } else if (current_sharedPreferences_cz == 1) {

            gridViewAdapter1.setShuiPingData(-1); // 第一层列表
            gridViewAdapter2.setShuiPingData(-1); // 第二层列表
            gridViewAdapter4.setShuiPingData(0, 1, 2, 3, 4);
            gridViewAdapter3.setShuiPingData(-1); // 第三层的列表
            gridViewAdapter5.setShuiPingData(-1);

            current_sharedPreferences_sd = 3; //上层的列表控制数据

        } else if (current_sharedPreferences_cz == 2) {
            gridViewAdapter1.setShuiPingData(-1); // 第一层列表
            gridViewAdapter2.setShuiPingData(-1); // 第二层列表
            gridViewAdapter3.setShuiPingData(0, 1, 2, 3, 4);
            gridViewAdapter4.setShuiPingData(-1);
            gridViewAdapter5.setShuiPingData(-1);
            current_sharedPreferences_sd = 2; //上层的列表控制数据
        } else if (current_sharedPreferences_cz == 3) {
            gridViewAdapter1.setShuiPingData(-1); // 第一层列表
            gridViewAdapter3.setShuiPingData(-1); // 第三层的列表
            gridViewAdapter2.setShuiPingData(0, 1, 2, 3, 4);
            gridViewAdapter4.setShuiPingData(-1);
            gridViewAdapter5.setShuiPingData(-1);
            current_sharedPreferences_sd = 1; //上层的列表控制数据
        } else if (current_sharedPreferences_cz == 4) {
            gridViewAdapter3.setShuiPingData(-1); // 第三层的列表
            gridViewAdapter2.setShuiPingData(-1); // 第二层列表
            gridViewAdapter1.setShuiPingData(0, 1, 2, 3, 4);
            gridViewAdapter4.setShuiPingData(-1);
            gridViewAdapter5.setShuiPingData(-1);
            current_sharedPreferences_sd = 0; //上层的列表控制数据
        }

    }


    /**
     * Places the two JiaoCha marks. Each son type has a fixed pair of cell indexes: the first goes
     * on the upper row picked by sd (0, 1, 2 go to adapters 1, 2, 3), the second on the lower row
     * picked by sp (2, 3, 4 go to adapters 3, 4, 5). When both land on gridViewAdapter3 it
     * receives both indexes through setZuHeData.
     */
    private void setJiaoChaQiuWeizhi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Son type 3 uses index 2 on the upper row and 4 on the lower row.
                if (MoShi_SonType == 3) {
                    // Adapter3 is cleared only when sp will not put the lower mark there.
                    if (current_sharedPreferences_sd == 0) { // 在第一层即上层的话
                        gridViewAdapter1.setJiaoChaData(2);
                        gridViewAdapter2.setJiaoChaData(-1);
                        if (current_sharedPreferences_sp != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                    } else if (current_sharedPreferences_sd == 1) {
                        gridViewAdapter2.setJiaoChaData(2);
                        gridViewAdapter1.setJiaoChaData(-1);
                        if (current_sharedPreferences_sp != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                    } else if (current_sharedPreferences_sd == 2) {
                        gridViewAdapter3.setJiaoChaData(2);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter1.setJiaoChaData(-1);
                    }
                    // Lower mark; adapter3 is left alone when sd already put the upper mark on it.
                    if (current_sharedPreferences_sp == 2) { // 在第三层，即下层
                        gridViewAdapter5.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter3.setJiaoChaData(4);
                    } else if (current_sharedPreferences_sp == 3) {
                        if (current_sharedPreferences_sd != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                        gridViewAdapter5.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(4);
                    } else if (current_sharedPreferences_sp == 4) {
                        if (current_sharedPreferences_sd != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(4);
                    }
                    //如果出现在中间层
                    if (current_sharedPreferences_sd == 2 && current_sharedPreferences_sp == 2) {
                        // Both marks on the middle row: the other rows are cleared and
                        // gridViewAdapter3 gets both indexes. Example: son type 3 with sd 2 and sp
                        // 2 gives setZuHeData(2, 4).
                        gridViewAdapter1.setJiaoChaData(-1);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter3.setZuHeData(2, 4);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(-1);
                    }
                } else if (MoShi_SonType == 2) {
                    if (current_sharedPreferences_sd == 0) { // 在第一层即上层的话
                        gridViewAdapter1.setJiaoChaData(4);
                        gridViewAdapter2.setJiaoChaData(-1);
                        if (current_sharedPreferences_sp != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                    } else if (current_sharedPreferences_sd == 1) {
                        gridViewAdapter2.setJiaoChaData(4);
                        gridViewAdapter1.setJiaoChaData(-1);
                        if (current_sharedPreferences_sp != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                    } else if (current_sharedPreferences_sd == 2) {
                        gridViewAdapter3.setJiaoChaData(4);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter1.setJiaoChaData(-1);
                    }
                    if (current_sharedPreferences_sp == 2) { // 在第三层，即下层
                        gridViewAdapter5.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter3.setJiaoChaData(2);
                    } else if (current_sharedPreferences_sp == 3) {
                        if (current_sharedPreferences_sd != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                        gridViewAdapter5.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(2);
                    } else if (current_sharedPreferences_sp == 4) {
                        if (current_sharedPreferences_sd != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(2);
                    }
                    //如果出现在中间层
                    if (current_sharedPreferences_sd == 2 && current_sharedPreferences_sp == 2) {
                        gridViewAdapter1.setJiaoChaData(-1);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter3.setZuHeData(4, 2);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(-1);
                    }
                } else if (MoShi_SonType == 5) {
                    if (current_sharedPreferences_sd == 0) { // 在第一层即上层的话
                        gridViewAdapter1.setJiaoChaData(0);
                        gridViewAdapter2.setJiaoChaData(-1);
                        if (current_sharedPreferences_sp != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                    } else if (current_sharedPreferences_sd == 1) {
                        gridViewAdapter2.setJiaoChaData(0);
                        gridViewAdapter1.setJiaoChaData(-1);
                        if (current_sharedPreferences_sp != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                    } else if (current_sharedPreferences_sd == 2) {
                        gridViewAdapter3.setJiaoChaData(0);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter1.setJiaoChaData(-1);
                    }
                    if (current_sharedPreferences_sp == 2) { // 在第三层，即下层
                        gridViewAdapter5.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter3.setJiaoChaData(4);
                    } else if (current_sharedPreferences_sp == 3) {
                        if (current_sharedPreferences_sd != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                        gridViewAdapter5.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(4);
                    } else if (current_sharedPreferences_sp == 4) {
                        if (current_sharedPreferences_sd != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(4);
                    }
                    //如果出现在中间层
                    if (current_sharedPreferences_sd == 2 && current_sharedPreferences_sp == 2) {
                        gridViewAdapter1.setJiaoChaData(-1);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter3.setZuHeData(0, 4);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(-1);
                    }
                } else if (MoShi_SonType == 4) {
                    if (current_sharedPreferences_sd == 0) { // 在第一层即上层的话
                        gridViewAdapter1.setJiaoChaData(4);
                        gridViewAdapter2.setJiaoChaData(-1);
                        if (current_sharedPreferences_sp != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                    } else if (current_sharedPreferences_sd == 1) {
                        gridViewAdapter2.setJiaoChaData(4);
                        gridViewAdapter1.setJiaoChaData(-1);
                        if (current_sharedPreferences_sp != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                    } else if (current_sharedPreferences_sd == 2) {
                        gridViewAdapter3.setJiaoChaData(4);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter1.setJiaoChaData(-1);
                    }
                    if (current_sharedPreferences_sp == 2) { // 在第三层，即下层
                        gridViewAdapter5.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter3.setJiaoChaData(0);
                    } else if (current_sharedPreferences_sp == 3) {
                        if (current_sharedPreferences_sd != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                        gridViewAdapter5.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(0);
                    } else if (current_sharedPreferences_sp == 4) {
                        if (current_sharedPreferences_sd != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(0);
                    }
                    //如果出现在中间层
                    if (current_sharedPreferences_sd == 2 && current_sharedPreferences_sp == 2) {
                        gridViewAdapter1.setJiaoChaData(-1);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter3.setZuHeData(4, 0);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(-1);
                    }
                } else if (MoShi_SonType == 0) {
                    if (current_sharedPreferences_sd == 0) { // 在第一层即上层的话
                        gridViewAdapter1.setJiaoChaData(2);
                        gridViewAdapter2.setJiaoChaData(-1);
                        if (current_sharedPreferences_sp != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                    } else if (current_sharedPreferences_sd == 1) {
                        gridViewAdapter2.setJiaoChaData(2);
                        gridViewAdapter1.setJiaoChaData(-1);
                        if (current_sharedPreferences_sp != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                    } else if (current_sharedPreferences_sd == 2) {
                        gridViewAdapter3.setJiaoChaData(2);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter1.setJiaoChaData(-1);
                    }
                    if (current_sharedPreferences_sp == 2) { // 在第三层，即下层
                        gridViewAdapter5.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter3.setJiaoChaData(0);
                    } else if (current_sharedPreferences_sp == 3) {
                        if (current_sharedPreferences_sd != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                        gridViewAdapter5.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(0);
                    } else if (current_sharedPreferences_sp == 4) {
                        if (current_sharedPreferences_sd != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(0);
                    }
                    //如果出现在中间层
                    if (current_sharedPreferences_sd == 2 && current_sharedPreferences_sp == 2) {
                        gridViewAdapter1.setJiaoChaData(-1);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter3.setZuHeData(2, 0);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(-1);
                    }
                } else if (MoShi_SonType == 1) {
                    if (current_sharedPreferences_sd == 0) { // 在第一层即上层的话
                        gridViewAdapter1.setJiaoChaData(0);
                        gridViewAdapter2.setJiaoChaData(-1);
                        if (current_sharedPreferences_sp != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                    } else if (current_sharedPreferences_sd == 1) {
                        gridViewAdapter2.setJiaoChaData(0);
                        gridViewAdapter1.setJiaoChaData(-1);
                        if (current_sharedPreferences_sp != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                    } else if (current_sharedPreferences_sd == 2) {
                        gridViewAdapter3.setJiaoChaData(0);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter1.setJiaoChaData(-1);
                    }
                    if (current_sharedPreferences_sp == 2) { // 在第三层，即下层
                        gridViewAdapter5.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter3.setJiaoChaData(2);
                    } else if (current_sharedPreferences_sp == 3) {
                        if (current_sharedPreferences_sd != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                        gridViewAdapter5.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(2);
                    } else if (current_sharedPreferences_sp == 4) {
                        if (current_sharedPreferences_sd != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(2);
                    }
                    //如果出现在中间层
                    if (current_sharedPreferences_sd == 2 && current_sharedPreferences_sp == 2) {
                        gridViewAdapter1.setJiaoChaData(-1);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter3.setZuHeData(0, 2);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(-1);
                    }
                }

            }
        });

    }

    /**
     * Same row rules as setJiaoChaQiuWeizhi, but both marks use the single index cz - 1, and with
     * sd 2 and sp 2 adapter3 simply gets that index. Example: cz 3, sd 0, sp 4 marks index 2 on
     * gridViewAdapter1 and on gridViewAdapter5.
     */
    private void setQianHuoQiuWEIZHI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                 if (current_sharedPreferences_sd == 0) {
                    gridViewAdapter1.setZuHeData(current_sharedPreferences_cz - 1);
                    gridViewAdapter2.setZuHeData(-1);
                    if (current_sharedPreferences_sp != 2) {
                        gridViewAdapter3.setZuHeData(-1);
                    }
                } else if (current_sharedPreferences_sd == 1) {
                    gridViewAdapter2.setZuHeData(current_sharedPreferences_cz - 1);
                    gridViewAdapter1.setZuHeData(-1);
                    if (current_sharedPreferences_sp != 2) {
                        gridViewAdapter3.setZuHeData(-1);
                    }
                } else if (current_sharedPreferences_sd == 2) {
                    gridViewAdapter3.setZuHeData(current_sharedPreferences_cz - 1);
                    gridViewAdapter2.setZuHeData(-1);
                    gridViewAdapter1.setZuHeData(-1);
                 }

                 // Lower mark at cz - 1 on the row picked by sp, sparing adapter3 when sd put the
                 // upper mark there.
                 if (current_sharedPreferences_sp == 2) {
                    gridViewAdapter4.setZuHeData(-1);
                    gridViewAdapter5.setZuHeData(-1);
                    gridViewAdapter3.setZuHeData(current_sharedPreferences_cz - 1);
                } else if (current_sharedPreferences_sp == 3) {
                    if (current_sharedPreferences_sd != 2) {
                        gridViewAdapter3.setZuHeData(-1);
                    }
                    gridViewAdapter5.setZuHeData(-1);
                    gridViewAdapter4.setZuHeData(current_sharedPreferences_cz - 1);
                } else if (current_sharedPreferences_sp == 4) {
                    if (current_sharedPreferences_sd != 2) {
                        gridViewAdapter3.setZuHeData(-1);
                    }
                    gridViewAdapter4.setZuHeData(-1);
                    gridViewAdapter5.setZuHeData(current_sharedPreferences_cz - 1);
                }
            }
        });
    }

    /**
     * Marks the row picked by cz (0 goes to gridViewAdapter5, up to 4 going to gridViewAdapter1)
     * with a cell set fixed by son type: 0 marks all five, 1 marks 0 and 4, 2 marks 1 and 3, 3
     * marks 0, 2 and 4. After posting, sd becomes 4 - cz and is stored for this mode and slot.
     */
    private void setShuiPingQiuWeizhi_withSD() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MoShi_SonType == 0) {
                    if (current_sharedPreferences_cz == 0) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(0, 1, 2, 3, 4);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter3.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 1) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter4.setShuiPingData(0, 1, 2, 3, 4);
                        gridViewAdapter3.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 2) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter3.setShuiPingData(0, 1, 2, 3, 4);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 3) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter3.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(0, 1, 2, 3, 4);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 4) {
                        gridViewAdapter3.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter1.setShuiPingData(0, 1, 2, 3, 4);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    }
                } else if (MoShi_SonType == 1) {

                    if (current_sharedPreferences_cz == 0) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(0, 4);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter3.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 1) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter4.setShuiPingData(0, 4);
                        gridViewAdapter3.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 2) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter3.setShuiPingData(0, 4);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 3) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter3.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(0, 4);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 4) {
                        gridViewAdapter3.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter1.setShuiPingData(0, 4);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    }
                } else if (MoShi_SonType == 2) {
                    if (current_sharedPreferences_cz == 0) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(1, 3);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter3.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 1) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter4.setShuiPingData(1, 3);
                        gridViewAdapter3.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 2) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter3.setShuiPingData(1, 3);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 3) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter3.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(1, 3);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 4) {
                        gridViewAdapter3.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter1.setShuiPingData(1, 3);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    }
                } else if (MoShi_SonType == 3) {

                    if (current_sharedPreferences_cz == 0) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(0, 2, 4);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter3.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 1) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter4.setShuiPingData(0, 2, 4);
                        gridViewAdapter3.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 2) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter3.setShuiPingData(0, 2, 4);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 3) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter3.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(0, 2, 4);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 4) {
                        gridViewAdapter3.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter1.setShuiPingData(0, 2, 4);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    }
                }


            }
        });
        // Runs on the caller's thread after posting the grid block. Example: cz 1 gives sd 3. A cz
        // outside 0 to 4 keeps the loaded sd but still stores it.
        if (current_sharedPreferences_cz == 0) {
            current_sharedPreferences_sd = 4;
        } else if (current_sharedPreferences_cz == 1) {
            current_sharedPreferences_sd = 3;
        } else if (current_sharedPreferences_cz == 2) {
            current_sharedPreferences_sd = 2;
        } else if (current_sharedPreferences_cz == 3) {
            current_sharedPreferences_sd = 1;
        } else if (current_sharedPreferences_cz == 4) {
            current_sharedPreferences_sd = 0;
        }
        sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
    }

    /**
     * Marks one cell, index sp - 1, on the row picked by cz (0 goes to gridViewAdapter5, 4 to
     * gridViewAdapter1) and sets sd = 4 - cz inside the posted block. From the UI thread the block
     * runs at once, so the commit after it stores the new sd. Example: cz 4 with sp 5 marks index
     * 4 of gridViewAdapter1 and stores sd 0.
     */
    private void setDingDianSPQiuWeiZhi_andSD() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (current_sharedPreferences_cz == 0) {
                    gridViewAdapter1.setJiaoChaData(-1);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    current_sharedPreferences_sd = 4;
                    gridViewAdapter5.setJiaoChaData(current_sharedPreferences_sp - 1);
                } else if (current_sharedPreferences_cz == 1) {
                    gridViewAdapter1.setJiaoChaData(-1);
                    gridViewAdapter2.setJiaoChaData(-1);
                    current_sharedPreferences_sd = 3;
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(current_sharedPreferences_sp - 1);
                    gridViewAdapter5.setJiaoChaData(-1);
                } else if (current_sharedPreferences_cz == 2) {
                    gridViewAdapter1.setJiaoChaData(-1);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(current_sharedPreferences_sp - 1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    current_sharedPreferences_sd = 2;
                    gridViewAdapter5.setJiaoChaData(-1);
                } else if (current_sharedPreferences_cz == 3) {
                    gridViewAdapter1.setJiaoChaData(-1);
                    gridViewAdapter2.setJiaoChaData(current_sharedPreferences_sp - 1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    current_sharedPreferences_sd = 1;
                    gridViewAdapter5.setJiaoChaData(-1);
                } else if (current_sharedPreferences_cz == 4) {
                    gridViewAdapter1.setJiaoChaData(current_sharedPreferences_sp - 1);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    current_sharedPreferences_sd = 0;
                    gridViewAdapter5.setJiaoChaData(-1);
                }
            }
        });
        sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
    }

    /**
     * Derives cz from sd and sj with a fixed table: sd 0 gives 50 for sj 1 and 40 for sj 2; sd 1
     * gives 40 and 30; sd 2 gives 30 and 20; sd 3 gives 60 and 10; sd 4 gives 60 and 8; sd 5 gives
     * 5, for sj 2 only. Any other combination keeps cz. Example: sd 3 with sj 2 gives cz 10.
     */
    private void setCZwithSDSJ() {
        if (current_sharedPreferences_sd == 0) {
            if (current_sharedPreferences_sj == 1) {
                current_sharedPreferences_cz = 50;
            } else if (current_sharedPreferences_sj == 2) {
                current_sharedPreferences_cz = 40;
            }
        } else if (current_sharedPreferences_sd == 1) {
            if (current_sharedPreferences_sj == 1) {
                current_sharedPreferences_cz = 40;
            } else if (current_sharedPreferences_sj == 2) {
                current_sharedPreferences_cz = 30;
            }
        } else if (current_sharedPreferences_sd == 2) {
            if (current_sharedPreferences_sj == 1) {
                current_sharedPreferences_cz = 30;
            } else if (current_sharedPreferences_sj == 2) {
                current_sharedPreferences_cz = 20;
            }
        } else if (current_sharedPreferences_sd == 3) {
            if (current_sharedPreferences_sj == 1) {
                current_sharedPreferences_cz = 60;
            } else if (current_sharedPreferences_sj == 2) {
                current_sharedPreferences_cz = 10;
            }
        } else if (current_sharedPreferences_sd == 4) {
            if (current_sharedPreferences_sj == 1) {
                current_sharedPreferences_cz = 60;
            } else if (current_sharedPreferences_sj == 2) {
                current_sharedPreferences_cz = 8;
            }
        } else if (current_sharedPreferences_sd == 5) {
            if (current_sharedPreferences_sj == 2) {
                current_sharedPreferences_cz = 5;
            }
        }
    }

    /**
     * Puts every mode button and the start button back to their plain looks. For any id other than
     * pause it also clears isZanTing, shows all labels and step rows and restores the default
     * captions; with the pause id only the backgrounds and the start button change.
     */
    private void restYaoKongQiALLButtonBgAndShuipingChuizhi(int id) {
        dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1);
        shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2);
        zuhemoshi.setBackgroundResource(R.mipmap.button_control_5);
        suijimoshi.setBackgroundResource(R.mipmap.button_control_4);
        jiaochamoshi.setBackgroundResource(R.mipmap.button_control_3);
        zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6);
        startandplay.setBackgroundResource(R.mipmap.button_control_start);
        startandplay.setText(R.string.pause);

        if (id != R.id.pause) {
            isZanTing = false;
            cz_textview.setVisibility(View.VISIBLE);
            sd_textview.setVisibility(View.VISIBLE);
            sp_textview.setVisibility(View.VISIBLE);
            ms_textview.setVisibility(View.VISIBLE);
            button_mid_shuiping_textview.setText(R.string.sp);
            button_mid_chuizhi_textview.setText(R.string.cz);
            button_cz_add_sub.setVisibility(View.VISIBLE);
            button_sd_add_sub.setVisibility(View.VISIBLE);
            button_sj_add_sub.setVisibility(View.VISIBLE);
            button_sp_add_sub.setVisibility(View.VISIBLE);
            button_mid_sudu_textview.setText(R.string.sd);
        }
    }

    /**
     * Shows the full device name as the title and at most its first nine characters in
     * device_name; an eleven-character name keeps characters 0 to 8. bleDevice is set here, since
     * only a connection started by initData leads to this call.
     */
    private void setTitleTextView(MoShi mo, int type) {
        title_textview.setText(bleDevice.getBleName());
        if (bleDevice.getBleName().length() > 9) {
            device_name.setText(bleDevice.getBleName().substring(0, 9));
        } else {
            device_name.setText(bleDevice.getBleName());
        }
    }

    /**
     * Writes the six labels from the cached fields, wrapping each number in an HTML colour tag.
     * The general block shows pl + 1, sd + 1 and type + 1, then sp, cz and sj as stored. The mode
     * blocks below then move texts between views.
     */
    private void setTextView(MoShi mo, int type) {
        pl_textviews = getResources().getString(R.string.pl1) + "<font color='Blue'>" + (current_sharedPreferences_pl + 1) + "</font>";
        pl_textview.setText(Html.fromHtml(pl_textviews));
        sd_textviews = getResources().getString(R.string.sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
        sd_textview.setText(Html.fromHtml(sd_textviews));
        // type + 1 makes son type 0 show as 1.
        ms_textviews = getResources().getString(R.string.ms1) + "<font color='red'>" + (type + 1) + "</font>";
        ms_textview.setText(Html.fromHtml(ms_textviews));
        sp_textviews = getResources().getString(R.string.sp1) + "<font color='Blue'>" + current_sharedPreferences_sp + "</font>";
        sp_textview.setText(Html.fromHtml(sp_textviews));
        cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>" + current_sharedPreferences_cz + "</font>";
        cz_textview.setText(Html.fromHtml(cz_textviews));
        xq_textviews = getResources().getString(R.string.sj1) + "<font color='Blue'>" + current_sharedPreferences_sj + "</font>";
        xq_textview.setText(Html.fromHtml(xq_textviews));
        if (mo == MoShi.DingDian) {
            sd_textviews = getResources().getString(R.string.sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
            sd_textview.setText(Html.fromHtml(sd_textviews));
        }
        // JiaoCha shows sp + 1 in cz_textview and sd + 1 in sp_textview, moves the pl text to
        // sd_textview and the son type to pl_textview, and hides ms_textview.
        if (mo == MoShi.JiaoCha) {
            cz_textviews = getResources().getString(R.string.hc_sd1) + "<font color='Blue'>" + (current_sharedPreferences_sp + 1) + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));
            sd_textview.setText(Html.fromHtml(pl_textviews));
            pl_textview.setText(Html.fromHtml(ms_textviews));
            ms_textview.setVisibility(View.INVISIBLE);
            sp_textviews = getResources().getString(R.string.qc_sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
        }
        // ShuiPing shifts pl and son type the same way and shows sd + 1 in sp_textview.
        if (mo == MoShi.ShuiPing) {
            sd_textview.setText(Html.fromHtml(pl_textviews));
            pl_textview.setText(Html.fromHtml(ms_textviews));
            ms_textview.setVisibility(View.INVISIBLE);
            sd_textviews = getResources().getString(R.string.sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
            sp_textview.setText(Html.fromHtml(sd_textviews));
        }
        // QianHuo shows cz in sd_textview, sp + 1 in cz_textview and sd + 1 in sp_textview, and
        // leaves pl and the son type in their own views.
        if (mo == MoShi.QianHuo) {
            sd_textviews = getResources().getString(R.string.sp1) + "<font color='Blue'>" + current_sharedPreferences_cz + "</font>";
            sd_textview.setText(Html.fromHtml(sd_textviews));
            cz_textviews = getResources().getString(R.string.hc_sd1) + "<font color='Blue'>" + (current_sharedPreferences_sp + 1) + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));
            sp_textviews = getResources().getString(R.string.qc_sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
        }
        // SuiJi follows the ShuiPing layout and writes the stored cz into cz_textview again.
        if (mo == MoShi.SuiJi) {
            sd_textview.setText(Html.fromHtml(pl_textviews));
            pl_textview.setText(Html.fromHtml(ms_textviews));
            ms_textview.setVisibility(View.INVISIBLE);
            sd_textviews = getResources().getString(R.string.sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
            sp_textview.setText(Html.fromHtml(sd_textviews));
            cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>" + current_sharedPreferences_cz + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));
        }
        // ZuHe follows the JiaoCha layout: sp + 1 in cz_textview and sd + 1 in sp_textview.
        if (mo == MoShi.ZuHe) {
            sd_textview.setText(Html.fromHtml(pl_textviews));
            pl_textview.setText(Html.fromHtml(ms_textviews));
            ms_textview.setVisibility(View.INVISIBLE);
            cz_textviews = getResources().getString(R.string.hc_sd1) + "<font color='Blue'>" + (current_sharedPreferences_sp + 1) + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));
            sp_textviews = getResources().getString(R.string.qc_sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
        }
    }

    /**
     * Short form used by the step handlers; it reads the slot held in MoShi_SonType through the
     * three-argument form.
     */
    private void getSharedData(MoShi mo, int n) {
        getSharedData(mo, MoShi_SonType, false);
    }

    /**
     * Fills the five cached fields from keys built from the mode's string form, a field name and
     * the slot, such as the mode followed by pl0 for slot 0. A missing key gives 1; a custom slot
     * cleared to -1 reads back as -1.
     */
    private void getSharedData(MoShi mo, int n, boolean isBianJi) {

        current_sharedPreferences_pl = sharedPreferences.getInt(mo + "pl" + n, 1);
        current_sharedPreferences_sd = sharedPreferences.getInt(mo + "sd" + n, 1);
        current_sharedPreferences_sp = sharedPreferences.getInt(mo + "sp" + n, 1);
        current_sharedPreferences_cz = sharedPreferences.getInt(mo + "cz" + n, 1);
        current_sharedPreferences_sj = sharedPreferences.getInt(mo + "sj" + n, 1);

    }

    /**
     * Reports whether a slot has any stored setting. Missing keys read -1, so the result is true
     * when pl, sd, sp or cz is 0 or more, or sj is above 0. A slot cleared by ziDingYiRightOnClick
     * (-1 for the four and 0 for sj) reads false.
     */
    private boolean getZiDingYiData(MoShi mo, int n) {
        int pl = sharedPreferences.getInt(mo + "pl" + n, -1);
        int sd = sharedPreferences.getInt(mo + "sd" + n, -1);
        int sp = sharedPreferences.getInt(mo + "sp" + n, -1);
        int cz = sharedPreferences.getInt(mo + "cz" + n, -1);
        int sj = sharedPreferences.getInt(mo + "sj" + n, -1);
        if (pl >= 0 || sd >= 0 || sp >= 0 || cz >= 0 || sj > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Deletes custom entry position. Every later slot is shifted down by one and the old last slot
     * is cleared; then zidingyicount is lowered and the row is removed from the list.
     */
    @Override
    public void ziDingYiRightOnClick(int position) {
        int count = sharedPreferences.getInt("zidingyicount", 0);
        // cha counts the entries from position to the end. Example: count 4 and position 1 give
        // cha 3, so slots 2 and 3 move to 1 and 2 and slot 3 is cleared.
        int cha = count - position;
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (cha > 1) {
            // Shift every following entry one slot down and clear its old slot
            for (int i = 1; i < cha; i++) {
                // Reads come from committed preferences and writes go to the pending editor, where
                // a later put on the same key wins; the slot cleared in one step is refilled by
                // the next step's copy.
                String ba20_weizhi = sharedPreferences.getString(moShi + "ba20_weizhi" + (position + i), "");
                String name = sharedPreferences.getString("zidingyiname" + (position + i), "");
                int pl = sharedPreferences.getInt(moShi + "pl" + (position + i), -1);
                int sd = sharedPreferences.getInt(moShi + "sd" + (position + i), -1);
                int sp = sharedPreferences.getInt(moShi + "sp" + (position + i), -1);
                int cz = sharedPreferences.getInt(moShi + "cz" + (position + i), -1);
                int sj = sharedPreferences.getInt(moShi + "sj" + (position + i), 0);

                // Position strings and settings are keyed by the current moShi, while names have
                // no mode prefix; only the current mode's settings move along with the names.
                editor.putString(moShi + "ba20_weizhi" + (position + i - 1), ba20_weizhi);
                editor.putInt(moShi + "pl" + (position + i - 1), pl);
                editor.putInt(moShi + "sd" + (position + i - 1), sd);
                editor.putInt(moShi + "sp" + (position + i - 1), sp);
                editor.putInt(moShi + "cz" + (position + i - 1), cz);
                editor.putInt(moShi + "sj" + (position + i - 1), sj);
                editor.putString("zidingyiname" + (position + i - 1), name);


                editor.putString(moShi + "ba20_weizhi" + (position + i), "");
                editor.putInt(moShi + "pl" + (position + i), -1);
                editor.putInt(moShi + "sd" + (position + i), -1);
                editor.putInt(moShi + "sp" + (position + i), -1);
                editor.putInt(moShi + "cz" + (position + i), -1);
                editor.putInt(moShi + "sj" + (position + i), 0);
                editor.putString("zidingyiname" + (position + i), "");


            }

        } else {
            // The last entry, or a position at or beyond count - 1: only its own slot is cleared.
            editor.putString("zidingyiname" + position, "");
            editor.putString(moShi + "ba20_weizhi" + position, "");
            editor.putInt(moShi + "pl" + position, -1);
            editor.putInt(moShi + "sd" + position, -1);
            editor.putInt(moShi + "sp" + position, -1);
            editor.putInt(moShi + "cz" + position, -1);
            editor.putInt(moShi + "sj" + position, 0);
            editor.putString("zidingyiname" + position, "");
        }
        editor.commit();
        sharedPreferences.edit().putInt("zidingyicount", count - 1).commit();
        // Removing the row shifts the list's later indexes down, matching the shift of the stored
        // slots.
        ziDingYiModelArrayList.remove(position);
        listViewAdapter.notifyDataSetChanged();
    }

    /**
     * Selects slot position as MoShi_SonType. With flag true it enters editing: the list is
     * rebuilt, the grids are redrawn from the saved string, the slot's settings are loaded and
     * shown, and a name is asked for. With flag false the current grid cells are saved as the
     * slot's position string, but only if the slot has stored settings.
     */
    @Override
    public void ziDingYiLeftOnClick(int position, boolean flag) {
        MoShi_SonType = position;
        if (flag) {
            isBianJi = flag;
            restZiDingYiListView();
            restZidingyiGridViewQiu(position);
            getSharedData(moShi, MoShi_SonType);
            setTextView(moShi, MoShi_SonType);
            ZiDingYiNamePopupWindow(position, isBianJi);
        } else {
            // A slot with no stored settings is rejected with a tip, and nothing is saved.
            if (!getZiDingYiData(moShi, position)) {
                Utils.showToast(getResources().getString(R.string.bianchengtips2));
                return;
            }
            saveZiDingYiMoShiData(position);
            isBianJi = flag;
        }
    }

    /**
     * Rebuilds every row from preferences with BianJi true, using a fallback name made of two
     * resource strings.
     */
    private void restZiDingYiListView() {
        ziDingYiModelArrayList.clear();
        int length = sharedPreferences.getInt("zidingyicount", 0);
        for (int i = 0; i < length; i++) {
            ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
            ziDingYiModel.setBianJi(true);
            ziDingYiModel.setName(sharedPreferences.getString("zidingyiname" + i, getResources().getString(R.string.zidingyimoshi) + getResources().getString(R.string.dianjiyunx)));
            ziDingYiModelArrayList.add(ziDingYiModel);
        }
        listViewAdapter.notifyDataSetChanged();
    }

    /**
     * Resets each grid list to seven 0 cells, then sets to 1 the cells named in slot n's position
     * string. Positions decode in blocks of seven: 0 to 6 go to gridarrayList5, 7 to 13 to list4,
     * 14 to 20 to list3, 21 to 27 to list2, 28 to 34 to list1; other values are skipped. Example:
     * "3,16,30" marks list5[3], list3[2] and list1[2].
     */
    private void restZidingyiGridViewQiu(int n) {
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
        String ba20_weizhi = sharedPreferences.getString(moShi + "ba20_weizhi" + n, "");
        if (!"".equals(ba20_weizhi)) {
            // A single position has no comma and is parsed whole; Integer.parseInt throws on text
            // that is not a number.
            if (!ba20_weizhi.contains(",")) {
                int x = Integer.parseInt(ba20_weizhi);
                if (x >= 0 && x <= 6) {
                    gridarrayList5.remove(x);
                    gridarrayList5.add(x, 1);
                } else if (x >= 7 && x <= 13) {
                    gridarrayList4.remove(x - 7);
                    gridarrayList4.add(x - 7, 1);
                } else if (x >= 14 && x <= 20) {
                    gridarrayList3.remove(x - 7 - 7);
                    gridarrayList3.add(x - 7 - 7, 1);
                } else if (x >= 21 && x <= 27) {
                    gridarrayList2.remove(x - 7 - 7 - 7);
                    gridarrayList2.add(x - 7 - 7 - 7, 1);
                } else if (x >= 28 && x <= 34) {
                    gridarrayList1.remove(x - 7 - 7 - 7 - 7);
                    gridarrayList1.add(x - 7 - 7 - 7 - 7, 1);
                }
            } else {
                String[] arr = ba20_weizhi.split(",");
                for (int i = 0; i < arr.length; i++) {
                    int x = Integer.parseInt(arr[i]);
                    if (x >= 0 && x <= 6) {
                        gridarrayList5.remove(x);
                        gridarrayList5.add(x, 1);
                    } else if (x >= 7 && x <= 13) {
                        gridarrayList4.remove(x - 7);
                        gridarrayList4.add(x - 7, 1);
                    } else if (x >= 14 && x <= 20) {
                        gridarrayList3.remove(x - 7 - 7);
                        gridarrayList3.add(x - 7 - 7, 1);
                    } else if (x >= 21 && x <= 27) {
                        gridarrayList2.remove(x - 7 - 7 - 7);
                        gridarrayList2.add(x - 7 - 7 - 7, 1);
                    } else if (x >= 28 && x <= 34) {
                        gridarrayList1.remove(x - 7 - 7 - 7 - 7);
                        gridarrayList1.add(x - 7 - 7 - 7 - 7, 1);
                    }
                }
            }
        }
        // All five adapters redraw from the refilled lists.
        gridViewAdapter1.notifyDataSetChanged();
        gridViewAdapter2.notifyDataSetChanged();
        gridViewAdapter3.notifyDataSetChanged();
        gridViewAdapter4.notifyDataSetChanged();
        gridViewAdapter5.notifyDataSetChanged();
    }

    /**
     * Turns the cells set to 1 into position numbers, from gridarrayList5 (offset 0) to
     * gridarrayList1 (offset 28) in blocks of seven, so the numbers come out in ascending order
     * and restZidingyiGridViewQiu can reverse them. With no cell set it shows the tip popup and
     * saves nothing.
     */
    private void saveZiDingYiMoShiData(int position) {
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
                gridarrayListzidingyiData.add(i + 7 + 7);
            }
        }
        for (int i = 0; i < gridarrayList2.size(); i++) {
            if (gridarrayList2.get(i) == 1) {
                gridarrayListzidingyiData.add(i + 7 + 7 + 7);
            }
        }
        for (int i = 0; i < gridarrayList1.size(); i++) {
            if (gridarrayList1.get(i) == 1) {
                gridarrayListzidingyiData.add(i + 7 + 7 + 7 + 7);
            }
        }
        if (gridarrayListzidingyiData.size() == 0) {
            ZiDingYiTipPopupWindow(position);
            return;
        }
        // Joins with commas; list5[3] and list3[2] set give "3,16".
        String weizhi = StringUtils.join(gridarrayListzidingyiData, ",");
        sharedPreferences.edit().putString(moShi + "ba20_weizhi" + position, weizhi).commit();
        // Keeps the row in BianJi true and refreshes the list.
        ziDingYiModelArrayList.get(position).setBianJi(true);
        listViewAdapter.notifyDataSetChanged();
        Utils.showToast(R.string.save);
    }



    /***
     * 更改编程名称
     * @param position
     */
    private void ZiDingYiNamePopupWindow(int position, Boolean isMrty) {

        View customView = LayoutInflater.from(B2000AActivity.this)
                .inflate(R.layout.zidingyi_layout_popupwindow, null, false);
        // The new window replaces the field; each button handler dismisses whatever window the
        // field holds when it is clicked.
        popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final EditText edittext = (EditText) customView.findViewById(R.id.edittext);
        final TextView textview_tip = (TextView) customView.findViewById(R.id.textview_tip);
        TextView btn_cancel = (TextView) customView.findViewById(R.id.btn_cancel);
        TextView btn_sure = (TextView) customView.findViewById(R.id.btn_sure);

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // The name is stored under zidingyiname plus position and copied into the row
                // model; then the tip popup takes the place of this window.
                sharedPreferences.edit().putString("zidingyiname"+position, edittext.getText().toString()).commit();
                ziDingYiModelArrayList.get(position).setName(edittext.getText().toString());
                listViewAdapter.notifyDataSetChanged();
                ZiDingYiTipPopupWindow(position);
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

        // Prefilled with the row's current name.
        edittext.setText(ziDingYiModelArrayList.get(position).getName());

        textview_tip.setText(R.string.inputbianchengname);


        // An empty BitmapDrawable background together with outside touch lets a tap outside the
        // window close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        View view02 = LayoutInflater.from(B2000AActivity.this)
                .inflate(R.layout.activity_deviceinfo, null);
        if (popupWindow != null) {
            popupWindow.showAtLocation(view02, Gravity.CENTER, 0, 0);
        }

    }

    /**
     * 编程提示弹窗，确认后结束该条的编辑状态
     *
     * @param position
     */
    private void ZiDingYiTipPopupWindow(int position) {

        View customView = LayoutInflater.from(B2000AActivity.this)
                .inflate(R.layout.zidingyi_layout_popupwindow, null, false);
        popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final EditText edittext = (EditText) customView.findViewById(R.id.edittext);
        final TextView textview_tip = (TextView) customView.findViewById(R.id.textview_tip);
        TextView btn_cancel = (TextView) customView.findViewById(R.id.btn_cancel);
        TextView btn_sure = (TextView) customView.findViewById(R.id.btn_sure);

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Confirming ends editing for this row by setting BianJi to false.
                ziDingYiModelArrayList.get(position).setBianJi(false);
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

        // Uses the name popup's layout with the text field hidden, so only the tip and the two
        // buttons show.
        edittext.setVisibility(View.GONE);
        textview_tip.setText(R.string.bianchengtips);


        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        View view02 = LayoutInflater.from(B2000AActivity.this)
                .inflate(R.layout.activity_deviceinfo, null);
        if (popupWindow != null) {
            popupWindow.showAtLocation(view02, Gravity.CENTER, 0, 0);
        }

    }

    /**
     * 将所有模式的sj值设为同一个值
     */
    private void setAllSJ(int type) {
        // Writes type as sj for slots 0 to 7 of five modes and slots 0 to 99 of QianHuo, all in
        // one commit.
        SharedPreferences shared = getSharedPreferences(shareFileName, MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        for (int i = 0; i < 8; i++) {
            editor.putInt(MoShi.SuiJi+"sj"+i,type);
            editor.putInt(MoShi.JiaoCha+"sj"+i,type);
            editor.putInt(MoShi.DingDian+"sj"+i,type);
            editor.putInt(MoShi.ShuiPing+"sj"+i,type);
            editor.putInt(MoShi.ZuHe+"sj"+i,type);
        }
        for (int i = 0; i < 100; i++) {
            editor.putInt(MoShi.QianHuo+"sj"+i,type);
        }
        editor.commit();
    }

    /**
     * 根据有无时间，设置默认速度
     */
    private void setdefaultSDwithSJ() {
        // Opens the same preferences file under a local name and writes default sd and sp values
        // chosen by the cached sj and MoShi_SonType, in one commit.
        SharedPreferences sharedPreferences = getSharedPreferences(shareFileName, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();


        if (current_sharedPreferences_sj == 1) {
            for (int i = 0; i < 5; i++) {
                editor.putInt(MoShi.DingDian + "sd" + i, 2);
                editor.putInt(MoShi.ShuiPing + "sd" + MoShi_SonType, 2);
            }
            if (MoShi_SonType == 5) {
                editor.putInt(MoShi.ShuiPing + "sd" + 5, 0);
            }
            if (MoShi_SonType == 6) {
                editor.putInt(MoShi.ShuiPing + "sd" + 6, 3);
            }

        } else {
            for (int i = 0; i < 5; i++) {
                editor.putInt(MoShi.ShuiPing + "sd" + MoShi_SonType, 2);
            }
            if (MoShi_SonType == 5) {
                editor.putInt(MoShi.ShuiPing + "sd" + 5, 0);
            }
            if (MoShi_SonType == 6) {
                editor.putInt(MoShi.ShuiPing + "sd" + 6, 3);
            }
        }
        //交叉，随机，组合的速度和速频
        for (int i = 0; i < 6; i++) {

            editor.putInt(MoShi.JiaoCha + "sd" + MoShi_SonType, 0);
            editor.putInt(MoShi.JiaoCha + "sp" + MoShi_SonType, 3);

            editor.putInt(MoShi.SuiJi + "sd" + MoShi_SonType, 0);
            editor.putInt(MoShi.SuiJi + "sp" + MoShi_SonType, 3);

            editor.putInt(MoShi.ZuHe + "sd" + MoShi_SonType, 0);
            editor.putInt(MoShi.ZuHe + "sp" + MoShi_SonType, 3);
        }

        if (MoShi_SonType == 2) {
            editor.putInt(MoShi.ZuHe + "sd" + 2, 2);
            editor.putInt(MoShi.ZuHe + "sp" + 2, 2);
        }
        editor.putInt(MoShi.QianHuo + "sd" + MoShi_SonType, 0);
        editor.putInt(MoShi.QianHuo + "sp" + MoShi_SonType, 3);
        editor.commit();

    }

    /***
     * 在sharedpreferences中设置默认的参数
     */
    private void setDefaultsharedPreferences() {
        // Writes defaults for every mode once. The on_default flag set at the end makes later
        // calls return at once, so mode switches never overwrite values the user changed.
        SharedPreferences sharedPreferences = getSharedPreferences(shareFileName, 0);
        if ("yes".equals(sharedPreferences.getString("on_default", ""))) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();


        //定点
        editor.putInt(MoShi.DingDian + "sd0", 2);
        // DingDian slots 0 to 5 all get sd 2, pl 5, sp 3 and cz 2; sj is 1 for slots 0 to 2 and 2
        // for slots 3 to 5.
        editor.putInt(MoShi.DingDian + "pl0", 5);
        editor.putInt(MoShi.DingDian + "sp0", 3);
        editor.putInt(MoShi.DingDian + "cz0", 2);
        editor.putInt(MoShi.DingDian + "sj0", 1);
        editor.putInt(MoShi.DingDian + "sd1", 2);
        editor.putInt(MoShi.DingDian + "pl1", 5);
        editor.putInt(MoShi.DingDian + "sp1", 3);
        editor.putInt(MoShi.DingDian + "cz1", 2);
        editor.putInt(MoShi.DingDian + "sj1", 1);
        editor.putInt(MoShi.DingDian + "sd2", 2);
        editor.putInt(MoShi.DingDian + "pl2", 5);
        editor.putInt(MoShi.DingDian + "sp2", 3);
        editor.putInt(MoShi.DingDian + "cz2", 2);
        editor.putInt(MoShi.DingDian + "sj2", 1);
        editor.putInt(MoShi.DingDian + "sd3", 2);
        editor.putInt(MoShi.DingDian + "pl3", 5);
        editor.putInt(MoShi.DingDian + "sp3", 3);
        editor.putInt(MoShi.DingDian + "cz3", 2);
        editor.putInt(MoShi.DingDian + "sj3", 2);
        editor.putInt(MoShi.DingDian + "sd4", 2);
        editor.putInt(MoShi.DingDian + "pl4", 5);
        editor.putInt(MoShi.DingDian + "sp4", 3);
        editor.putInt(MoShi.DingDian + "cz4", 2);
        editor.putInt(MoShi.DingDian + "sj4", 2);
        editor.putInt(MoShi.DingDian + "sd5", 2);
        editor.putInt(MoShi.DingDian + "pl5", 5);
        editor.putInt(MoShi.DingDian + "sp5", 3);
        editor.putInt(MoShi.DingDian + "cz5", 2);
        editor.putInt(MoShi.DingDian + "sj5", 2);

        //水平
        for (int i = 0; i < 5; i++) {
            // ShuiPing slots 0 to 6 share sd 2, pl 5, sp 2, cz 2 and sj 1.
            editor.putInt(MoShi.ShuiPing + "sd" + i, 2);
            editor.putInt(MoShi.ShuiPing + "pl" + i, 5);
            editor.putInt(MoShi.ShuiPing + "sp" + i, 2);
            editor.putInt(MoShi.ShuiPing + "cz" + i, 2);
            editor.putInt(MoShi.ShuiPing + "sj" + i, 1);
        }
        editor.putInt(MoShi.ShuiPing + "sd" + 5, 2);
        editor.putInt(MoShi.ShuiPing + "pl" + 5, 5);
        editor.putInt(MoShi.ShuiPing + "sp" + 5, 2);
        editor.putInt(MoShi.ShuiPing + "cz" + 5, 2);
        editor.putInt(MoShi.ShuiPing + "sj" + 5, 1);
        editor.putInt(MoShi.ShuiPing + "sd" + 6, 2);
        editor.putInt(MoShi.ShuiPing + "pl" + 6, 5);
        editor.putInt(MoShi.ShuiPing + "sp" + 6, 2);
        editor.putInt(MoShi.ShuiPing + "cz" + 6, 2);
        editor.putInt(MoShi.ShuiPing + "sj" + 6, 1);


        // Slots 0 to 5 of JiaoCha, SuiJi, ZuHe and QianHuo. JiaoCha, ZuHe and QianHuo start with
        // sd 0 and sp 4, SuiJi with sd 2 and sp 2, and QianHuo's cz of 3 puts its marks at index
        // 2.
        for (int i = 0; i < 6; i++) {
            //交叉
            editor.putInt(MoShi.JiaoCha + "sd" + i, 0);
            editor.putInt(MoShi.JiaoCha + "pl" + i, 5);
            editor.putInt(MoShi.JiaoCha + "sp" + i, 4);

            editor.putInt(MoShi.JiaoCha + "cz" + i, 2);
            editor.putInt(MoShi.JiaoCha + "sj" + i, 1);

            //随机
            editor.putInt(MoShi.SuiJi + "sd" + i, 2);
            editor.putInt(MoShi.SuiJi + "pl" + i, 5);
            editor.putInt(MoShi.SuiJi + "sp" + i, 2);

            editor.putInt(MoShi.SuiJi + "cz" + i, 2);
            editor.putInt(MoShi.SuiJi + "sj" + i, 1);

            //组合
            editor.putInt(MoShi.ZuHe + "sd" + i, 0);
            editor.putInt(MoShi.ZuHe + "pl" + i, 5);
            editor.putInt(MoShi.ZuHe + "sp" + i, 4);

            editor.putInt(MoShi.ZuHe + "cz" + i, 2);
            editor.putInt(MoShi.ZuHe + "sj" + i, 1);

            //千获
            editor.putInt(MoShi.QianHuo + "sd" + i, 0);
            editor.putInt(MoShi.QianHuo + "pl" + i, 5);
            editor.putInt(MoShi.QianHuo + "sp" + i, 4);

            editor.putInt(MoShi.QianHuo + "cz" + i, 3);
            editor.putInt(MoShi.QianHuo + "sj" + i, 1);

        }
        // Overrides the loop for ZuHe slot 2: sd 2 and sp 2 place both marks on the middle row.
        editor.putInt(MoShi.ZuHe + "sd" + 2, 2);
        editor.putInt(MoShi.ZuHe + "pl" + 2, 5);
        editor.putInt(MoShi.ZuHe + "sp" + 2, 2);
        editor.putInt(MoShi.ZuHe + "cz" + 2, 2);
        editor.putInt(MoShi.ZuHe + "sj" + 2, 1);


        // The flag is written in the same commit as the defaults.
        editor.putString("on_default", "yes");
        editor.commit();
    }

    private void initMp3() {
    }
}
