/*
 * Remote-control screen for a BLE ball machine: it connects to the device in the intent, turns on
 * notifications, reads the run/pause state and then the working mode, and shows both on the
 * buttons. Mode buttons set moShi, step MoShi_SonType on repeat presses, load that slot's
 * parameters from SharedPreferences into the current_sharedPreferences_* fields, and write a
 * packet built into data. Steppers change one parameter, clamp it and save it, then rebuild data
 * and write it unless isZanTing is set; pause sends a pause packet or resends data. Custom
 * programs are comma-separated position numbers 0 to 34, edited on five seven-cell grids.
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
import com.valtalio.mybledemo.adapter.FootballAdapter;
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
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.AdapterView;
import com.valtalio.exception.BleException;
import com.valtalio.model.BleGattCharacter;
import android.text.Html;
import android.app.ActionBar;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import org.apache.commons.lang3.StringUtils;

/**
 * 足球机页面
 */
public class FootballActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {
    private final static String TAG = FootballActivity.class.getSimpleName();
    /**
     * Intent extra key for the device. initData reads the extra with the literal "device" rather
     * than this constant, so the two must stay equal for the screen to find its device.
     */
    public static final String EXTRA_TAG = "device"; // 用于页面跳转时的传递的device的变量
    /**
     * Taken from the intent in initData. When it is null, no connection is started, onDestroy
     * skips the disconnect, and setTitleTextView is never reached because the connect callback
     * never fires.
     */
    private BleDevice bleDevice;
    //声明蓝牙--------------------------
    private Ble<BleDevice> ble;
    /**
     * Created in initgridView, which onCreate calls before initData, so the early return in
     * initData can dismiss it. After a successful connection the handler closes it 800 ms later;
     * on failure it closes at once; onDestroy closes it as a last step.
     */
    private ProgressDialog progressDialog;

    /**
     * 1 waits for notify enable, 2 for the run/pause reply, 3 for the mode reply, and 4 means both
     * reads are done. Changed only in the notify callbacks.
     */
    //读取设备状态的步骤
    private int isreadMoshi = 1;

    /**
     * Five grids of seven cells stacked to draw ball patterns for ChuiZhi, SuiJi, JiaoCha and
     * custom modes. Each is backed by the gridarrayList with the same number and by the adapter
     * with the same number. DingDian and ShuiPing hide all five.
     */
    private GridView gridview1, gridview2, gridview3, gridview4, gridview5;
    /**
     * Single row used only by ShuiPing mode; the mode code marks its cells by passing column
     * indexes to setShuiPingData on shuipng_gridViewAdapter.
     */
    private GridView shuiping_gridview;
    /**
     * Holds whichever of the three popups was built last; each popup method replaces it, and the
     * button listeners read this field when they run, so they dismiss the newest window.
     */
    private PopupWindow popupWindow;

    // ListView展示ZiDingYiModel集合
    ListView contentlistview;
    // 模式ListView 适配器
    ListViewAdapter listViewAdapter;
    /**
     * Grids 1 to 5. The ChuiZhi, SuiJi, JiaoCha and custom modes set data on all five adapters by
     * position in this order.
     */
    //练习水平的gridview
    // 足球显示模式适配器
    FootballAdapter gridViewAdapter1, gridViewAdapter2, gridViewAdapter3, gridViewAdapter4, gridViewAdapter5, shuipng_gridViewAdapter;

    /**
     * Cell states for grids 1 to 5, seven entries each, 0 for empty and 1 for a chosen ball. The
     * code changes them only in place (clear and refill, or remove and add at the same index) and
     * then calls notifyDataSetChanged on the matching adapter, so each list always keeps seven
     * entries after an edit.
     */
    private ArrayList<Integer> gridarrayList1 = new ArrayList<>(), gridarrayList2 = new ArrayList<>(), gridarrayList3 = new ArrayList<>(), gridarrayList4 = new ArrayList<>(), gridarrayList5 = new ArrayList<>();
    /**
     * Scratch list that saveZiDingYiMoShiData clears and fills with the position numbers of set
     * cells before joining them into the stored string.
     */
    private ArrayList<Integer> gridarrayListzidingyiData = new ArrayList<>();
    /**
     * Rebuilt in place by the custom mode and add-entry cases from the "paiqiu_zidingyicount" and
     * "paiqiu_zidingyiname" + index preference keys.
     */
    // 自定义模式集合
    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<>();

    /**
     * dingdianmoshi_linearlayout holds the single ball image of DingDian, shuiping_linearlayout
     * the ShuiPing row, and content_LinearLayout the custom program list that takes the place of
     * the remote panel in custom mode.
     */
    LinearLayout dingdianmoshi_linearlayout, shuiping_linearlayout, content_LinearLayout;
    /**
     * Parameter labels. setTextView fills each one with HTML, and the matching *_textviews strings
     * on the next line keep the last HTML it built.
     */
    TextView cz_textview, xq_textview, pl_textview, sp_textview, ms_textview, sd_textview;
    String cz_textviews, xq_textviews, pl_textviews, sp_textviews, ms_textviews, sd_textviews;
    /**
     * Middle labels of the ShuiPing and ChuiZhi steppers.
     * restYaoKongQiALLButtonBgAndShuipingChuizhi sets them back to the sp and cz strings, and the
     * mode handlers switch them to fqs.
     */
    TextView button_mid_chuizhi_textview, button_mid_shuiping_textview;

    /**
     * Remote panel with the mode and stepper buttons. The custom mode button hides it to show the
     * program list, and fanhuimoshi brings it back.
     */
    RelativeLayout yaokongqi_relativelayout;
    /**
     * Plus and minus buttons for the five parameters cz, pl, xq, sd and sp; initMoShiSonButton
     * routes all ten of them to onClick.
     */
    ImageButton button_cz_add, button_cz_sub, button_pl_add, button_pl_sub, button_xq_add, button_xq_sub, button_sd_add,
            button_sd_sub, button_sp_add, button_sp_sub;
    /**
     * Wrappers around the sp, xq and cz steppers. SuiJi, JiaoCha and custom modes hide some of
     * them, and the reset helper shows all three again for any button other than pause.
     */
    RelativeLayout button_sp_add_sub, button_xq_add_sub, button_cz_add_sub;
    /**
     * Its bottom edge is used only to place the DingDian ball image, with a top margin of a
     * quarter of that value minus 20.
     */
    ImageView moshi_qiu_imageview;
    /**
     * Shows the device name after connecting, and the current mode name after a mode read or a
     * mode click.
     */
    TextView title_textview;

    //模式按钮和开始/暂停按钮
    private Button dingdianmoshi, shuipingmoshi, jiaochamoshi, chuizhimoshi, startandplay, suijimoshi, zidingyimoshi;
    /**
     * Back-to-remote label. It is one of the three controls onClick accepts when no device is
     * connected, because it writes nothing to the device.
     */
    TextView fanhuimoshi;
    /**
     * Adds a custom program. It works without a connection too, since it only touches preferences
     * and the list.
     */
    TextView add_zidingyibiancheng;
    //记录每个模式中的速度，频率等参数
    int current_sharedPreferences_cz, current_sharedPreferences_xq, current_sharedPreferences_pl, current_sharedPreferences_sp, current_sharedPreferences_sd;

    /**
     * Stays NONE until the mode reply sets it.
     */
    //当前模式和上一次的模式
    MoShi moShi = MoShi.NONE, last_moShi = MoShi.NONE;
    /**
     * Preferences file name. onCreate opens it into the sharedPreferences field, while setUserXQ,
     * setUserSD, setUserPL, setUserQS_SPQS_ZDYQS_JCQS_CZQS and setDefaultsharedPreferences open it
     * again by this name.
     */
    String shareFileName = "sbas_foot";
    //当前模式的子模式
    //记录是哪一类
    int MoShi_SonType = 0;
    //SharedPreferences对象
    SharedPreferences sharedPreferences = null;

    /**
     * Seven zero entries backing the ShuiPing row adapter. The code fills it once in initgridView
     * and after that changes the row only through setShuiPingData.
     */
    private ArrayList<Integer> shuiping_gridarrayList = new ArrayList<>();

    /**
     * Any message closes the progress dialog, and the what value is not checked. The connect
     * callback sends one delayed by 800 ms on success and one at once on failure.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            //移除等待窗体
            if (progressDialog != null)
            {
                progressDialog.dismiss();
            }
        }
    };


    //要发送到设备的byte[]
    byte[] data = null;
    //是否处于暂停状态
    //按钮是手动暂停
    boolean isZanTing = false;

    /**
     * Connection events for the single device passed in. A connection sets the title and closes
     * the dialog after a delay, onReady turns on notifications and starts the state read, a
     * failure shows its error code, and a disconnect ends the screen.
     */
    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {

        @Override
        public void onConnectionChanged(BleDevice device) {
            Log.e("FootballActivity", "onConnectionChanged: " + device.getConnectionState() + Thread.currentThread().getName());
            // On a connection the title shows the device name; moShi and MoShi_SonType are passed
            // along, but the title is built from the device name alone.
            if (device.isConnected()) {
                setTitleTextView(moShi, MoShi_SonType);
                //延时关闭进度框
                handler.sendEmptyMessageDelayed(1, 800);
            } else {
                //连接失败或者断开
                if (device.isConnecting()) {
                    //正在连接中
                } else if (device.isDisconnected()) {
                    //连接断开，关闭页面
                    finish();
                    // Only a full disconnect ends the activity and shows a toast. A state that is
                    // still connecting falls through and does nothing.
                    Utils.showToast(R.string.lanyalianjieduankai);
                }
            }
        }

        @Override
        public void onConnectFailed(BleDevice device, int errorCode) {
            super.onConnectFailed(device, errorCode);
            // Closes the dialog at once, unlike the delayed close on success, and then shows the
            // numeric error code in a toast.
            handler.sendEmptyMessage(1);
            Utils.showToast("连接异常，异常状态码:" + errorCode);
        }

        @Override
        public void onConnectCancel(BleDevice device) {
            super.onConnectCancel(device);
            Log.e("FootballActivity", "onConnectCancel: " + device.getBleName());
        }

        @Override
        public void onServicesDiscovered(BleDevice device, BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(device, gatt, status);
            FootballActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        }

        @Override
        public void onReady(BleDevice device) {
            // Once the device is ready, notifications are enabled. onNotifySuccess then sends the
            // first status request, and each reply comes back through onChanged, which moves
            // isreadMoshi from 2 to 3 to 4.
            super.onReady(device);
            //开启监听
            ble.enableNotify(device, true, new BleNotifyCallback<BleDevice>() {
                @Override
                public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                    // Every notification from the device arrives here, on the BLE library's
                    // thread, so every view change is posted with runOnUiThread. The step in
                    // isreadMoshi decides which bytes are examined, and after step 4 only the
                    // power-off check below still runs.
                    UUID uuid = characteristic.getUuid();
                    byte[] value = characteristic.getValue();

                    BleLog.e("FootballActivity", "onChanged==uuid:" + uuid.toString() + "--" + ByteUtils.toStringArray(value));

                    BleLog.e("FootballActivity", "onChanged==data:" + ByteUtils.toHexString(value));

                    FootballActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    // Checked on every notification, whatever the step: 0x05 in byte 4 and 0xAE in
                    // byte 5 shows the guanji toast. The branches below read bytes up to index 10,
                    // so device replies are expected to be at least eleven bytes long.
                    if (value[4] == 0x05 && value[5] == (byte) 0xAE) {
                        FootballActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Toast.makeText(MyApplication.getInstance(), R.string.guanji, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    // Step 2 waits for the run/pause reply. A packet with 6 in byte 4 is skipped
                    // and the next one is tried; any other packet moves the step to 3, and byte 9
                    // is read as the state.
                    if (isreadMoshi == 2) {

                        if (value[4] != 6) {
                            isreadMoshi = 3;

                        } else {
                            return;
                        }

                        // A byte 9 of 0x01 means the machine is running: the button gets the plain
                        // start image and pause text, and isZanTing is cleared. Any other value
                        // shows the paused look and sets isZanTing, which the steppers read before
                        // writing.
                        if (value[9] == 0x01) {
                            FootballActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Utils.showToast(R.string.device_state1);
                                    startandplay.setBackgroundResource(R.mipmap.button_control_start);
                                    startandplay.setText(R.string.pause);
                                    isZanTing = false;
                                }
                            });

                        } else {
                            FootballActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Utils.showToast(R.string.device_state2);
                                    startandplay.setBackgroundResource(R.mipmap.button_control_start_select);
                                    startandplay.setText(R.string.start1);
                                    isZanTing = true;
                                }
                            });

                        }
                        // 读取工作模式
                        byte[] data1 = Utils.read_model();
                        // Asks for the working mode now that the run state is known; its reply is
                        // handled by the step 3 branch. get(0) needs at least one connected
                        // device, which holds here because notifications only arrive after a
                        // connection.
                        ble.write(ble.getConnectedDevices().get(0), data1, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failCode) {
                                Log.e("FootballActivity", "onWiteFailed: " + failCode);
                            }
                        });

                    } else if (isreadMoshi == 3) {//在读取工作模式
                        // Step 3 waits for the mode reply, which has 0x05 in byte 4. Other packets
                        // are ignored, and the step stays at 3 until a matching one arrives.
                        if (value[4] == 0x05) {

                        } else {
                            return;
                        }

                        // Set to 4 before any UI work, so later notifications skip both startup
                        // branches even while the posted runnables are still waiting to run.
                        isreadMoshi = 4;


                        // Clears all six mode highlights. The branch chosen below then highlights
                        // the active mode, unless the device reported that it is paused.
                        FootballActivity.this.runOnUiThread(new Runnable() {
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

                        // Byte 9 picks the mode: -85 DingDian, -83 ShuiPing, -84 ChuiZhi, -88 or
                        // -82 SuiJi, -81 JiaoCha, -86 or -87 custom. Any other value leaves moShi,
                        // MoShi_SonType and data unchanged, and only the highlights cleared above
                        // are visible.
                        if (value[9] == -85) {
                            moShi = MoShi.DingDian;
                            // Byte 10 is copied as a signed value, so 0x02 gives sub-mode 2. It
                            // selects the preference slot and the grid pattern for this mode.
                            MoShi_SonType = value[10];

                            FootballActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The runnable reads moShi when it runs, not when it is
                                    // posted, so it highlights whichever mode is current at that
                                    // moment, normally DingDian from the line above.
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
                            // Loads this mode's stored sd, pl, sp, cz and xq for the reported
                            // sub-mode into the fields before the packet is built, so data matches
                            // the saved settings.
                            getSharedData(moShi, MoShi_SonType, true);
                            FootballActivity.this.runOnUiThread(new Runnable() {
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
                                    // The ball image sits below a top margin of a quarter of
                                    // moshi_qiu_imageview's bottom minus 20 px. For example, a
                                    // bottom of 400 gives a margin of 80; before layout getBottom
                                    // returns 0, which gives -20.
                                    int height = moshi_qiu_imageview.getBottom();

                                    ImageView imageView = new ImageView(FootballActivity.this);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    params.setMargins(0, height / 4 - 20, 0, 0);
                                    imageView.setBackgroundResource(R.mipmap.foot_ball);
                                    imageView.setLayoutParams(params);

                                    // Cleared first so that repeated mode reads or DingDian clicks
                                    // keep exactly one ball image in the layout.
                                    dingdianmoshi_linearlayout.removeAllViews();
                                    dingdianmoshi_linearlayout.addView(imageView);
                                }
                            });

                            // Stored in data but not written: the device is already in this mode.
                            // It is the packet that the pause button resends on resume, and that a
                            // stepper on a paused device replaces.
                            data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 0x01);

                        } else if (value[9] == -83) {
                            // ShuiPing reply: the same highlight, parameter load and label refresh
                            // as DingDian, but with the single row shown instead of the ball
                            // image.
                            moShi = MoShi.ShuiPing;
                            MoShi_SonType = value[10];

                            FootballActivity.this.runOnUiThread(new Runnable() {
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
                            // Parameter load for ShuiPing, done on this thread before the UI
                            // runnable below so the labels and the packet use the same values.
                            getSharedData(moShi, MoShi_SonType, true);
                            FootballActivity.this.runOnUiThread(new Runnable() {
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
                                    // The sub-mode picks which of the seven row cells are marked.
                                    // For example, 0 marks all seven, 2 marks columns 1 and 5, and
                                    // 4 marks 0, 3 and 6; a value above 4 leaves the row as it
                                    // was.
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
                            // Each Utils builder takes the parameters in its own order. For
                            // ShuiPing it is sub-mode, cz, sd, pl, xq, sp; swapping them would
                            // send the wrong value in a slot of the packet.
                            data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                        } else if (value[9] == -84) {
                            // ChuiZhi reply: all five grids are shown read-only with a fixed
                            // column pattern per sub-mode.
                            moShi = MoShi.ChuiZhi;
                            MoShi_SonType = value[10];

                            FootballActivity.this.runOnUiThread(new Runnable() {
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
                            FootballActivity.this.runOnUiThread(new Runnable() {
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
                                    // All five grids are hidden above and shown again here in the
                                    // same runnable, and then disabled so the pattern is for
                                    // display only. Taps on a grid only edit cells in custom mode.
                                    gridview1.setVisibility(View.VISIBLE);
                                    gridview2.setVisibility(View.VISIBLE);
                                    gridview3.setVisibility(View.VISIBLE);
                                    gridview4.setVisibility(View.VISIBLE);
                                    gridview5.setVisibility(View.VISIBLE);
                                    //不可点击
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
                                    // ChuiZhi patterns give each grid column 3 or -1. Sub-mode 0
                                    // sets column 3 in all five grids, 1 in grids 1 and 5, 2 in
                                    // grids 2 and 4, and 3 in grids 1, 3 and 5; other values leave
                                    // the adapters unchanged.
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
                            // ChuiZhi builder order is sub-mode, sp, sd, pl, xq, cz, which differs
                            // from the ShuiPing order even though both take six values.
                            data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);

                        } else if (value[9] == -88 || value[9] == -82) {
                            // Two byte 9 values both map to SuiJi. The sub-mode is copied from
                            // byte 10, although the SuiJi button itself always keeps sub-mode 0.
                            moShi = MoShi.SuiJi;
                            MoShi_SonType = value[10];

                            FootballActivity.this.runOnUiThread(new Runnable() {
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
                            FootballActivity.this.runOnUiThread(new Runnable() {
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
                                    title_textview.setText(getResources().getString(R.string.suijimoshi));
                                    // SuiJi passes the two-argument form with true, true; JiaoCha
                                    // passes true alone, and custom mode passes false.
                                    gridViewAdapter1.setSuiJiOrZiDingYiData(true, true);
                                    gridViewAdapter2.setSuiJiOrZiDingYiData(true, true);
                                    gridViewAdapter3.setSuiJiOrZiDingYiData(true, true);
                                    gridViewAdapter4.setSuiJiOrZiDingYiData(true, true);
                                    gridViewAdapter5.setSuiJiOrZiDingYiData(true, true);
                                    //不可点击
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

                                    // SuiJi hides the cz label, the cz stepper and the sp stepper.
                                    // Only restYaoKongQiALLButtonBgAndShuipingChuizhi shows them
                                    // again, when a mode button is clicked later.
                                    cz_textview.setVisibility(View.INVISIBLE);
                                    button_cz_add_sub.setVisibility(View.GONE);

                                    button_mid_shuiping_textview.setText(R.string.fqs);
                                    button_sp_add_sub.setVisibility(View.GONE);
                                    setTextView(moShi, MoShi_SonType);
                                    suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);

                                }
                            });
                            // SuiJi builder takes sd, pl, xq and sp, with no sub-mode and no cz,
                            // so the cz value loaded above plays no part in this packet.
                            data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                        } else if (value[9] == -81) {
                            // JiaoCha reply: grids 1 and 5 carry the pattern, grids 2 to 4 get -1,
                            // and the cz stepper is hidden.
                            moShi = MoShi.JiaoCha;
                            MoShi_SonType = value[10];
                            FootballActivity.this.runOnUiThread(new Runnable() {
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
                            FootballActivity.this.runOnUiThread(new Runnable() {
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
                                    //不可点击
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

                                    // JiaoCha uses columns 0, 3 or 6 in grids 1 and 5 only. For
                                    // example, sub-mode 0 puts 3 in grid 1 and 6 in grid 5,
                                    // sub-mode 1 swaps them, and sub-modes 2 and 3 pair 0 with 3
                                    // in both orders.
                                    if (MoShi_SonType == 1) {
                                        gridViewAdapter1.setJiaoChaData(6);
                                        gridViewAdapter2.setJiaoChaData(-1);
                                        gridViewAdapter3.setJiaoChaData(-1);
                                        gridViewAdapter4.setJiaoChaData(-1);
                                        gridViewAdapter5.setJiaoChaData(3);
                                    } else if (MoShi_SonType == 0) {
                                        gridViewAdapter1.setJiaoChaData(3);
                                        gridViewAdapter2.setJiaoChaData(-1);
                                        gridViewAdapter3.setJiaoChaData(-1);
                                        gridViewAdapter4.setJiaoChaData(-1);
                                        gridViewAdapter5.setJiaoChaData(6);
                                    } else if (MoShi_SonType == 2) {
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
                                        gridViewAdapter5.setJiaoChaData(0);
                                    } else if (MoShi_SonType == 5) {
                                        gridViewAdapter1.setJiaoChaData(6);
                                        gridViewAdapter2.setJiaoChaData(-1);
                                        gridViewAdapter3.setJiaoChaData(-1);
                                        gridViewAdapter4.setJiaoChaData(-1);
                                        gridViewAdapter5.setJiaoChaData(0);
                                    } else if (MoShi_SonType == 4) {
                                        gridViewAdapter1.setJiaoChaData(0);
                                        gridViewAdapter2.setJiaoChaData(-1);
                                        gridViewAdapter3.setJiaoChaData(-1);
                                        gridViewAdapter4.setJiaoChaData(-1);
                                        gridViewAdapter5.setJiaoChaData(6);
                                    }
                                }
                            });
                            // JiaoCha builder takes sub-mode, sd, pl, xq and sp; cz is not part of
                            // this packet.
                            data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                        } else if (value[9] == -86 || value[9] == -87) {
                            // -86 and -87 both select the custom mode. Byte 10 becomes the program
                            // index used in the fu_weizhi key and in the parameter keys.
                            moShi = MoShi.ZIDINGYIBianCheng;
                            MoShi_SonType = value[10];
                            FootballActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only this highlight chain includes a custom-mode case; the
                                    // chains in the other branches stop at JiaoCha, although they
                                    // would never meet a custom moShi.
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
                            // Loads the chosen program's parameters. No packet is built in this
                            // branch, so data keeps whatever an earlier action stored, or null.
                            getSharedData(moShi, MoShi_SonType, true);
                            // When the device is running, the grids are shown and redrawn from the
                            // stored positions of the program; when it is paused, only the labels
                            // are refreshed.
                            if (!isZanTing) {
                                FootballActivity.this.runOnUiThread(new Runnable() {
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

                                        // Redraws the five grids from the fu_weizhi string of this
                                        // program; if no string is stored, all cells stay empty.
                                        restZidingyiGridViewQiu(MoShi_SonType);
                                    }
                                });
                            } else {
                                FootballActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setTextView(moShi, MoShi_SonType);
                                    }
                                });
                            }
                        }
                    } else {

                        // Reached at step 1 or at step 4, and sets the step to 4. onNotifySuccess
                        // sends the status request only while the step is still 1.
                        isreadMoshi = 4;

                    }
                }

                @Override
                public void onNotifySuccess(BleDevice bleDevice) {
                    super.onNotifySuccess(bleDevice);
                    BleLog.e("FootballActivity", "onNotifySuccess: " + bleDevice.getBleName());
                    // The first successful notify starts the read chain. The step becomes 2 before
                    // the write, so the reply is handled by the run/pause branch in onChanged.
                    if (isreadMoshi == 1) {
                        isreadMoshi = 2;


                        // 在读取暂停还是开始
                        byte[] data1 = Utils.read_PauseOrstartmodel();
                        // Requests the run/pause state from the first connected device. Write
                        // results are only logged, so if this write fails the step stays at 2
                        // until some packet arrives.
                        ble.write(ble.getConnectedDevices().get(0), data1, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failCode) {
                                Log.e("FootballActivity", "onWiteFailed: " + failCode);
                            }
                        });
                    }
                }
            });
        }
    };
    //按钮有编辑标
    boolean isBianJi = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_football);
        // Reset so that each new instance starts the startup read at step 1 again.
        isreadMoshi = 1;
        sharedPreferences = this.getSharedPreferences(shareFileName, MODE_PRIVATE);
        initgridView();
        initMoshi();
        initMoshiTextView();
        initMoShiSonButton();
        initZidingYiView();
        initData();
        initMp3();
        // The screen size is read only to be logged.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        Log.i("tag",  w_screen + "=" + h_screen);
        // Seeds the default parameter values after initData has made its first read, so that first
        // read sees whatever was stored before.
        setDefaultsharedPreferences();
    }



    /**
     * Builds the custom program list from the stored count and names, attaches the adapter, and
     * makes a row tap send that program to the device.
     */
    private void initZidingYiView() {
        contentlistview = (ListView) findViewById(R.id.contentlistview);
        content_LinearLayout = (LinearLayout) findViewById(R.id.content_LinearLayout);

        // The count and name keys have the paiqiu_ prefix and no mode, while positions and
        // parameters are keyed by moShi; a name missing for an index falls back to the dianjiyunx
        // string.
        int count = sharedPreferences.getInt("paiqiu_zidingyicount", 0);
        for (int i = 0; i < count; i++) {
            ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
            ziDingYiModel.setBianJi(true);
            ziDingYiModel.setName(sharedPreferences.getString("paiqiu_zidingyiname" + i, getResources().getString(R.string.dianjiyunx)));
            ziDingYiModelArrayList.add(ziDingYiModel);
        }
        listViewAdapter = new ListViewAdapter(this, ziDingYiModelArrayList, this);
        // A row tap selects program i at once: MoShi_SonType is set before the check below, so
        // even when positions are missing the steppers work on slot i.
        contentlistview.setOnItemClickListener((adapterView, view, i, l) -> {
            MoShi_SonType = i;
            // The key is moShi's string form, then fu_weizhi, then the row index. The list can
            // only be seen after the custom mode button, so moShi is normally the custom mode
            // here.
            String FilrValue = sharedPreferences.getString(moShi + "fu_weizhi" + i, "");
            if ("".equals(FilrValue)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(R.string.queshaoxienxin);
                    }
                });
                return;
            }
            // Loads that program's sd, pl, sp, cz and xq into the fields, so the labels and the
            // packet below both use its stored values.
            getSharedData(moShi, i, false);

            restZidingyiGridViewQiu(MoShi_SonType);
            setTextView(moShi, MoShi_SonType);

            // Stored ball positions are a comma-separated list of numbers
            byte[] qiuPostion = null;
            // A string without a comma becomes a one-byte array. For example, "3,10,28" becomes
            // {3, 10, 28}. Each number is cast to byte, and an entry that is not a number throws
            // NumberFormatException.
            if (!"".equals(FilrValue)) {
                if(!FilrValue.contains(",")){
                    qiuPostion = new byte[1];
                    qiuPostion[0] = (byte) Integer.parseInt(FilrValue);
                }else{
                    String[] strsArray = FilrValue.split(",");
                    qiuPostion = new byte[strsArray.length];
                    for (int j = 0; j < strsArray.length; j++) {
                        qiuPostion[j] = (byte) Integer.parseInt(strsArray[j]);
                    }
                }
            }
            // Custom builder takes sd, pl, xq, sp and the position bytes. This write runs whatever
            // the value of isZanTing, unlike the stepper writes.
            data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, qiuPostion);

            // This callback overrides the onWriteSuccess form that takes a BleGattCharacter and
            // the written bytes, and onWriteFailure with a BleException, so success logs the exact
            // packet in hex.
            ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                @Override
                public void onWriteSuccess(BleDevice bleDevice, BleGattCharacter targetCharacter, byte[] justWrite) {
                    super.onWriteSuccess(bleDevice, targetCharacter, justWrite);

                    Utils.print("自定义编程数据发送成功：" + Utils.byte2hex(justWrite));
                }

                @Override
                public void onWriteFailure(BleException exception) {
                    super.onWriteFailure(exception);
                    Utils.print("自定义编程数据发送失败！");
                }
            });

        });
        // The adapter is set after the click listener; the list already holds the rows built
        // above.
        contentlistview.setAdapter(listViewAdapter);
    }

    /**
     * Finds the ten stepper buttons and the remote panel; all ten buttons share onClick, which
     * tells them apart by view id.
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
        button_xq_add = (ImageButton) findViewById(R.id.button_xq_add);
        button_xq_sub = (ImageButton) findViewById(R.id.button_xq_sub);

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

    /**
     * Binds the label views that setTextView writes, and registers the two list controls that
     * onClick allows without a connection.
     */
    private void initMoshiTextView() {
        fanhuimoshi = (TextView) findViewById(R.id.fanhuimoshi);
        fanhuimoshi.setOnClickListener(this);
        add_zidingyibiancheng = (TextView) findViewById(R.id.add_zidingyibiancheng);
        add_zidingyibiancheng.setOnClickListener(this);
        sd_textview = (TextView) findViewById(R.id.sd_textview);
        pl_textview = (TextView) findViewById(R.id.pl_textview);
        ms_textview = (TextView) findViewById(R.id.ms_textview);
        sp_textview = (TextView) findViewById(R.id.sp_textview);
        cz_textview = (TextView) findViewById(R.id.cz_textview);
        xq_textview = (TextView) findViewById(R.id.xq_textview);
        button_mid_shuiping_textview = (TextView) findViewById(R.id.button_mid_shuiping_textview);
        button_mid_chuizhi_textview = (TextView) findViewById(R.id.button_mid_chuizhi_textview);
    }

    /**
     * Binds the mode layouts and stepper wrappers and registers the six mode buttons and the
     * start/pause button with onClick.
     */
    private void initMoshi() {
        dingdianmoshi_linearlayout = (LinearLayout) findViewById(R.id.dingdianmoshi_linearlayout);
        shuiping_linearlayout = (LinearLayout) findViewById(R.id.shuiping_linearlayout);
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
        // The start/pause button has the view id R.id.pause, which is the case onClick matches and
        // the id that the reset helper treats specially.
        startandplay = (Button) findViewById(R.id.pause);
        startandplay.setOnClickListener(this);

    }

    private void initData() {
        title_textview = (TextView) findViewById(R.id.title_textview);

        // Reads with moShi NONE and sub-mode 0 before any mode is chosen. Unless such keys exist,
        // the fields get the getSharedData defaults of 1, and 0 for xq.
        getSharedData(moShi, MoShi_SonType, false);
        ble = Ble.getInstance();
        // Reads the "device" extra. With no device the dialog closes and no connection starts, so
        // getConnectedDevices stays empty and every button except the three list controls only
        // shows the twodevies1 toast.
        bleDevice = (BleDevice) getIntent().getParcelableExtra("device");
        if (bleDevice == null) {
            progressDialog.dismiss();
            return;
        }
        // Starts the connection; from here on, all device events arrive through connectCallback.
        ble.connect(bleDevice, connectCallback);
    }

    /**
     * Shows the connecting dialog, then builds five grids of seven zero cells whose tap handlers
     * toggle a cell, plus the ShuiPing row. All five grids start hidden until a mode shows them.
     */
    private void initgridView() {
        progressDialog = ProgressDialog.show(this, "",
                "正在努力连接");
        gridview1 = (GridView) findViewById(R.id.gridview1);
        for (int i = 0; i < 7; i++) {
            gridarrayList1.add(0);
        }
        gridViewAdapter1 = new FootballAdapter(this, R.layout.football_grid_item, gridarrayList1);
        gridview1.setAdapter(gridViewAdapter1);
        gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // A cell is edited only when a program is chosen (MoShi_SonType not negative) and
                // isBianJi is set. The cell flips between 0 and 1 by removing it and adding it
                // back at the same index, so the list keeps seven entries.
                if (MoShi_SonType >= 0 && isBianJi) {
                    if (gridarrayList1.get(position) == 0) {
                        gridarrayList1.remove(position);
                        gridarrayList1.add(position, 1);
                    } else {
                        gridarrayList1.remove(position);
                        gridarrayList1.add(position, 0);
                    }
                    gridViewAdapter1.notifyDataSetChanged();

                } else
                    Utils.showToast(R.string.select_zidingyi_moshi);
            }
        });

        // Grid 2 stands for position numbers 21 to 27 in a saved program, stored in reverse within
        // the row.
        gridview2 = (GridView) findViewById(R.id.gridview2);
        for (int i = 0; i < 7; i++) {
            gridarrayList2.add(0);
        }
        gridViewAdapter2 = new FootballAdapter(this, R.layout.football_grid_item, gridarrayList2);
        gridview2.setAdapter(gridViewAdapter2);
        // Same toggle rule as grid 1, applied to grid 2's list and adapter.
        gridview2.setOnItemClickListener((adapterView, view, i, l) -> {

            if (MoShi_SonType >= 0 && isBianJi) {
                if (gridarrayList2.get(i) == 0) {
                    gridarrayList2.remove(i);
                    gridarrayList2.add(i, 1);
                } else {
                    gridarrayList2.remove(i);
                    gridarrayList2.add(i, 0);
                }
                gridViewAdapter2.notifyDataSetChanged();

            } else
                Utils.showToast(R.string.select_zidingyi_moshi);
        });

        // Grid 3 stands for position numbers 14 to 20 in a saved program.
        gridview3 = (GridView) findViewById(R.id.gridview3);
        for (int i = 0; i < 7; i++) {
            gridarrayList3.add(0);
        }
        gridViewAdapter3 = new FootballAdapter(this, R.layout.football_grid_item, gridarrayList3);
        gridview3.setAdapter(gridViewAdapter3);
        // Same toggle rule applied to grid 3's list and adapter.
        gridview3.setOnItemClickListener((adapterView, view, i, l) -> {

            if (MoShi_SonType >= 0 && isBianJi) {
                if (gridarrayList3.get(i) == 0) {
                    gridarrayList3.remove(i);
                    gridarrayList3.add(i, 1);
                } else {
                    gridarrayList3.remove(i);
                    gridarrayList3.add(i, 0);
                }
                gridViewAdapter3.notifyDataSetChanged();

            } else
                Utils.showToast(R.string.select_zidingyi_moshi);
        });

        // Grid 4 stands for position numbers 7 to 13 in a saved program.
        gridview4 = (GridView) findViewById(R.id.gridview4);
        for (int i = 0; i < 7; i++) {
            gridarrayList4.add(0);
        }
        gridViewAdapter4 = new FootballAdapter(this, R.layout.football_grid_item, gridarrayList4);
        gridview4.setAdapter(gridViewAdapter4);
        // Same toggle rule applied to grid 4's list and adapter.
        gridview4.setOnItemClickListener((adapterView, view, i, l) -> {

            if (MoShi_SonType >= 0 && isBianJi) {
                if (gridarrayList4.get(i) == 0) {
                    gridarrayList4.remove(i);
                    gridarrayList4.add(i, 1);
                } else {
                    gridarrayList4.remove(i);
                    gridarrayList4.add(i, 0);
                }
                gridViewAdapter4.notifyDataSetChanged();

            } else
                Utils.showToast(R.string.select_zidingyi_moshi);
        });


        // Grid 5 stands for position numbers 0 to 6, so its index 0 is position 6.
        gridview5 = (GridView) findViewById(R.id.gridview5);
        for (int i = 0; i < 7; i++) {
            gridarrayList5.add(0);
        }
        gridViewAdapter5 = new FootballAdapter(this, R.layout.football_grid_item, gridarrayList5);
        gridview5.setAdapter(gridViewAdapter5);
        // Same toggle rule applied to grid 5's list and adapter.
        gridview5.setOnItemClickListener((adapterView, view, i, l) -> {

            if (MoShi_SonType >= 0 && isBianJi) {
                if (gridarrayList5.get(i) == 0) {
                    gridarrayList5.remove(i);
                    gridarrayList5.add(i, 1);
                } else {
                    gridarrayList5.remove(i);
                    gridarrayList5.add(i, 0);
                }
                gridViewAdapter5.notifyDataSetChanged();

            } else
                Utils.showToast(R.string.select_zidingyi_moshi);
        });


        // Hidden until a mode that draws patterns shows them; DingDian and ShuiPing keep them
        // hidden.
        gridview1.setVisibility(View.GONE);
        gridview2.setVisibility(View.GONE);
        gridview3.setVisibility(View.GONE);
        gridview4.setVisibility(View.GONE);
        gridview5.setVisibility(View.GONE);

        shuiping_gridview = (GridView) findViewById(R.id.shuiping_gridview);
        for (int i = 0; i < 7; i++) {
            shuiping_gridarrayList.add(0);
        }
        // Uses the constructor with a trailing true, unlike the five pattern grids, which use the
        // three-argument form.
        shuipng_gridViewAdapter = new FootballAdapter(this, R.layout.football_grid_item, shuiping_gridarrayList,true);
        shuiping_gridview.setAdapter(shuipng_gridViewAdapter);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button finishes the screen; the super call still runs afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog, cancels a connection still in progress or disconnects an open one,
        // then unregisters connectCallback from Ble so no later events reach this finished
        // activity.
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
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
    public void onClick(View v) {
        // Every mode, stepper and pause tap comes here. With no connected device, only the back,
        // custom-mode and add-program controls go through, because the others write to
        // getConnectedDevices().get(0).
        if (ble.getConnectedDevices().isEmpty() && v.getId() != R.id.fanhuimoshi && v.getId() != R.id.zidingyimoshi
                && v.getId() != R.id.add_zidingyibiancheng) {
            Utils.showToast(R.string.twodevies1);
            return;
        }
        switch (v.getId()) {
            // DingDian has a single sub-mode: a repeat press increments it and the cap of 1 sets
            // it straight back to 0.
            case R.id.dingdianmoshi://定点
                Utils.showToast(R.string.dingdianmoshi);
                //先更新UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dingdianmoshi_linearlayout.setVisibility(View.VISIBLE);
                        shuiping_linearlayout.setVisibility(View.GONE);
                        //隐藏5个gridview
                        gridview1.setVisibility(View.GONE);
                        gridview2.setVisibility(View.GONE);
                        gridview3.setVisibility(View.GONE);
                        gridview4.setVisibility(View.GONE);
                        gridview5.setVisibility(View.GONE);
                        // Clears all highlights and isZanTing, so picking a mode also leaves the
                        // paused state, and the packet below is sent to a running device.
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                    }
                });
                //来保存上一次的模式
                last_moShi = moShi;
                //记录模式
                moShi = MoShi.DingDian;
                //记录模式
                if (last_moShi == moShi) {
                    // A repeat press steps the sub-mode, a press coming from another mode starts
                    // at 0; for DingDian both cases give 0.
                    MoShi_SonType++;
                    if (MoShi_SonType >= 1) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                }
                //设置模式文字
                title_textview.setText(getResources().getString(R.string.dingdianmoshi));
                //获取信息和设置文字
                getSharedData(moShi, MoShi_SonType, true);
                //发送信息去设备
                data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz,
                        current_sharedPreferences_sd,
                        current_sharedPreferences_pl,
                        current_sharedPreferences_xq, 1);



                // Sent at once; isZanTing has already been cleared by the reset in the runnable
                // above.
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        //发送数据到设备成功
                        Log.e("FootballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failType) {
                        //发送数据到设备失败
                        Log.e("FootballActivity", "onWiteFailed: " + failType);

                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        setTextView(moShi, MoShi_SonType);

                        // Same ball placement as the mode reply: the top margin is a quarter of
                        // the image view's bottom minus 20 px, and the old image is removed first.
                        int high = moshi_qiu_imageview.getBottom();
                        ImageView yuanxings_circle = new ImageView(FootballActivity.this);
                        LinearLayout.LayoutParams yuanxings_circle_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        yuanxings_circle_param.setMargins(0, high / 4 - 20, 0, 0);
                        yuanxings_circle.setBackgroundResource(R.mipmap.foot_ball);
                        yuanxings_circle.setLayoutParams(yuanxings_circle_param);
                        dingdianmoshi_linearlayout.removeAllViews();
                        dingdianmoshi_linearlayout.addView(yuanxings_circle);

                    }
                });
                break;
            // ShuiPing shows the single row and cycles through five sub-modes on repeat presses.
            case R.id.shuipingmoshi://水平
                //更新UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                        shuiping_linearlayout.setVisibility(View.VISIBLE);
                        Utils.showToast(R.string.shuipingmoshi);
                        //隐藏5个gridview
                        gridview1.setVisibility(View.GONE);
                        gridview2.setVisibility(View.GONE);
                        gridview3.setVisibility(View.GONE);
                        gridview4.setVisibility(View.GONE);
                        gridview5.setVisibility(View.GONE);
                        // Reset before the middle label is switched to fqs, since the reset would
                        // set it back to the sp text.
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_shuiping_textview.setText(R.string.fqs);
                        shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                    }
                });



                //来保存上一次的模式
                last_moShi = moShi;
                //记录模式
                moShi = MoShi.ShuiPing;
                //记录模式
                if (last_moShi == moShi) {
                    // Repeat presses cycle the sub-mode 0, 1, 2, 3, 4, then back to 0, because 5
                    // reaches the 4 + 1 limit.
                    MoShi_SonType++;
                    if (MoShi_SonType >= 4 + 1) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                }
                //设置模式文字
                title_textview.setText(getResources().getString(R.string.shuipingmoshi));
                //获取信息和设置文字
                getSharedData(moShi, MoShi_SonType, true);
                //设置频率视图大小
                setTextView(moShi, MoShi_SonType);


                //发送信息去设备
                data = Utils.volleyball_shuipingmodel(MoShi_SonType,
                        current_sharedPreferences_cz,
                        current_sharedPreferences_sd,
                        current_sharedPreferences_pl,
                        current_sharedPreferences_xq,
                        current_sharedPreferences_sp);


                // Writes the ShuiPing packet; the write result is only logged.
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        //发送数据到设备成功
                        Log.e("FootballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failType) {
                        //发送数据到设备失败
                        Log.e("FootballActivity", "onWiteFailed: " + failType);

                    }
                });

                //根据子模式设置水平布局的显示
                if (MoShi_SonType == 0) {

                    // Same column sets as the mode reply: 0 marks all seven, 1 marks 0 and 6, 2
                    // marks 1 and 5, 3 marks 2 and 4, 4 marks 0, 3 and 6.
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
            // ChuiZhi shows all five grids read-only and cycles through four sub-modes.
            case R.id.chuizhimoshi://垂直
                //更新UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                        shuiping_linearlayout.setVisibility(View.GONE);
                        Utils.showToast(R.string.chuizhimoshi);
                        //隐藏5个gridview
                        gridview1.setVisibility(View.GONE);
                        gridview2.setVisibility(View.GONE);
                        gridview3.setVisibility(View.GONE);
                        gridview4.setVisibility(View.GONE);
                        gridview5.setVisibility(View.GONE);
                        // Reset first, then the middle label changes to fqs and the ChuiZhi button
                        // is highlighted.
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_chuizhi_textview.setText(R.string.fqs);
                        chuizhimoshi.setBackgroundResource(R.mipmap.button_control_3_select);
                    }
                });


                //来保存上一次的模式
                last_moShi = moShi;
                //记录模式
                moShi = MoShi.ChuiZhi;
                //记录模式
                if (last_moShi == moShi) {
                    // Cycles 0 to 3; a press at 3 gives 4, which reaches the 3 + 1 limit and wraps
                    // to 0.
                    MoShi_SonType++;
                    if (MoShi_SonType >= 3 + 1) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                }
                //设置模式文字
                title_textview.setText(getResources().getString(R.string.chuizhimoshi));
                //获取信息和设置文字
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);

                //发送信息去设备
                data = Utils.volleyball_chuizhimodel(MoShi_SonType,
                        current_sharedPreferences_sp,
                        current_sharedPreferences_sd,
                        current_sharedPreferences_pl,
                        current_sharedPreferences_xq,
                        current_sharedPreferences_cz);


                // Writes the ChuiZhi packet; the builder order is sub-mode, sp, sd, pl, xq, cz.
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        //发送数据到设备成功
                        Log.e("FootballActivity", "onWriteSuccess: ");

                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failType) {
                        //发送数据到设备失败
                        Log.e("FootballActivity", "onWiteFailed: " + failType);

                    }
                });

                //显示5个gridview
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first runnable has already run and hidden the grids, so this one
                        // shows them again.
                        gridview1.setVisibility(View.VISIBLE);
                        gridview2.setVisibility(View.VISIBLE);
                        gridview3.setVisibility(View.VISIBLE);
                        gridview4.setVisibility(View.VISIBLE);
                        gridview5.setVisibility(View.VISIBLE);
                    }
                });

                //gridview不可点击

                gridview1.setClickable(false);
                // Grids are disabled directly here, since this code already runs on the UI thread,
                // so taps cannot toggle cells in ChuiZhi.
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

                //根据子模式设置垂直布局的显示
                if (MoShi_SonType == 0) {
                    // Same ChuiZhi patterns as the mode reply; for example, sub-mode 2 sets column
                    // 3 in grids 2 and 4 only.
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
            // SuiJi keeps a single sub-mode and hides the cz and sp controls.
            case R.id.suijimoshi://随机
                //更新UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                        shuiping_linearlayout.setVisibility(View.GONE);
                        Utils.showToast(R.string.suijimoshi);
                        //显示5个gridview
                        gridview1.setVisibility(View.VISIBLE);
                        gridview2.setVisibility(View.VISIBLE);
                        gridview3.setVisibility(View.VISIBLE);
                        gridview4.setVisibility(View.VISIBLE);
                        gridview5.setVisibility(View.VISIBLE);
                        //false 编辑模式，true 随机模式
                        gridViewAdapter1.setSuiJiOrZiDingYiData(true, true);
                        gridViewAdapter2.setSuiJiOrZiDingYiData(true, true);
                        gridViewAdapter3.setSuiJiOrZiDingYiData(true, true);
                        gridViewAdapter4.setSuiJiOrZiDingYiData(true, true);
                        gridViewAdapter5.setSuiJiOrZiDingYiData(true, true);

                        //gridview不可点击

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

                        // Runs after the grid setup and first makes the cz, sp and xq controls
                        // visible; the lines after it hide cz and sp again, so this order must be
                        // kept.
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());

                        //隐藏cz和sp的调节布局
                        cz_textview.setVisibility(View.INVISIBLE);
                        button_cz_add_sub.setVisibility(View.GONE);
                        button_mid_shuiping_textview.setText(R.string.fqs);
                        button_sp_add_sub.setVisibility(View.GONE);
                        suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                    }
                });
                //来保存上一次的模式
                last_moShi = moShi;
                //记录模式
                moShi = MoShi.SuiJi;
                //记录模式
                if (last_moShi == moShi) {
                    // The cap is 0 + 1, so the sub-mode is 0 on every press.
                    MoShi_SonType++;
                    if (MoShi_SonType >= 0 + 1) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                }
                //设置模式文字
                title_textview.setText(getResources().getString(R.string.suijimoshi));
                //获取信息和设置文字
                getSharedData(moShi, MoShi_SonType, true);
                // Labels are refreshed after getSharedData, so they show SuiJi's stored values.
                setTextView(moShi, MoShi_SonType);
                //SuiJi  sd   pl  xq  sp
                //发送信息去设备
                data = Utils.volleyball_randowmodel(current_sharedPreferences_sd,
                        current_sharedPreferences_pl,
                        current_sharedPreferences_xq,
                        current_sharedPreferences_sp);


                // Writes the SuiJi packet built from sd, pl, xq and sp.
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        //发送数据到设备成功
                        Log.e("FootballActivity", "onWriteSuccess: ");


                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failType) {
                        //发送数据到设备失败
                        Log.e("FootballActivity", "onWiteFailed: " + failType);

                    }
                });
                break;
            // JiaoCha cycles through six sub-modes and marks grids 1 and 5.
            case R.id.jiaochamoshi://交叉
                Utils.showToast(R.string.jiaochamoshi);
                //更新UI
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
                        //gridview不可点击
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
                        // Reset first, then the cz stepper is hidden for JiaoCha; the sp stepper
                        // stays visible.
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_cz_add_sub.setVisibility(View.GONE);
                        button_mid_shuiping_textview.setText(R.string.fqs);
                        jiaochamoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                    }
                });
                //来保存上一次的模式
                last_moShi = moShi;
                //记录模式
                moShi = MoShi.JiaoCha;
                //记录模式
                if (last_moShi == moShi) {
                    // Cycles 0 to 5; a press at 5 wraps to 0.
                    MoShi_SonType++;
                    if (MoShi_SonType >= 5 + 1) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                }
                //设置模式文字
                title_textview.setText(getResources().getString(R.string.jiaochamoshi));
                //获取信息和设置文字
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd,
                        current_sharedPreferences_pl,
                        current_sharedPreferences_xq,
                        current_sharedPreferences_sp);


                // Writes the JiaoCha packet built from sub-mode, sd, pl, xq and sp.
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        //发送数据到设备成功
                        Log.e("FootballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failType) {
                        //发送数据到设备失败
                        Log.e("FootballActivity", "onWiteFailed: " + failType);

                    }
                });
                //根据子模式设置交叉布局的显示
                if (MoShi_SonType == 1) {

                    // Same JiaoCha pairs as the mode reply; sub-mode 5 puts 6 in grid 1 and 0 in
                    // grid 5, and sub-mode 4 is the reverse.
                    gridViewAdapter1.setJiaoChaData(6);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(3);
                } else if (MoShi_SonType == 0) {

                    gridViewAdapter1.setJiaoChaData(3);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(6);

                } else if (MoShi_SonType == 2) {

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
                    gridViewAdapter5.setJiaoChaData(0);

                } else if (MoShi_SonType == 5) {

                    gridViewAdapter1.setJiaoChaData(6);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(0);

                } else if (MoShi_SonType == 4) {

                    gridViewAdapter1.setJiaoChaData(0);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(6);

                }
                break;
            // Shows the grids editable and swaps the remote panel for the program list. No packet
            // is sent until a program row is tapped.
            case R.id.zidingyimoshi://自定义编程模式
                //更新UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shuiping_linearlayout.setVisibility(View.GONE);
                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                        //显示5个gridview
                        gridview1.setVisibility(View.VISIBLE);
                        gridview2.setVisibility(View.VISIBLE);
                        gridview3.setVisibility(View.VISIBLE);
                        gridview4.setVisibility(View.VISIBLE);
                        gridview5.setVisibility(View.VISIBLE);
                    }
                });
                // The count is read from preferences here, so programs added or deleted since the
                // last visit appear.
                Utils.showToast(R.string.zidingyimoshi);
                //获取自定义的数量
                int zidingyi_count = sharedPreferences.getInt("paiqiu_zidingyicount", 0);
                //清空以后重新添加自定义列表
                ziDingYiModelArrayList.clear();
                // The rows are rebuilt in the same list object that listViewAdapter was given,
                // then the adapter is refreshed.
                for (int i = 0; i < zidingyi_count; i++) {
                    ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
                    ziDingYiModel.setBianJi(true);
                    ziDingYiModel.setName(sharedPreferences.getString("paiqiu_zidingyiname" + i, getResources().getString(R.string.dianjiyunx)));
                    ziDingYiModelArrayList.add(ziDingYiModel);
                }
                //刷新ListView的数据
                listViewAdapter.notifyDataSetChanged();
                // Custom mode passes false where SuiJi and JiaoCha pass true; this is called on
                // the click thread, outside the runnable.
                gridViewAdapter1.setSuiJiOrZiDingYiData(false);
                gridViewAdapter2.setSuiJiOrZiDingYiData(false);
                gridViewAdapter3.setSuiJiOrZiDingYiData(false);
                gridViewAdapter4.setSuiJiOrZiDingYiData(false);
                gridViewAdapter5.setSuiJiOrZiDingYiData(false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //gridview可以点击
                        gridview1.setClickable(true);
                        // Grids become enabled, but a tap still only toggles cells once a program
                        // is chosen and isBianJi is set.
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

                        // Reset runs inside this runnable, before the cz controls are hidden and
                        // the program list is shown.
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_shuiping_textview.setText(R.string.fqs);
                        //隐藏cz的调节布局
                        cz_textview.setVisibility(View.INVISIBLE);
                        button_cz_add_sub.setVisibility(View.GONE);
                        zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6_select);
                        //切换到编程列表
                        yaokongqi_relativelayout.setVisibility(View.GONE);
                        content_LinearLayout.setVisibility(View.VISIBLE);
                    }
                });
                //来保存上一次的模式
                last_moShi = moShi;
                //记录模式
                moShi = MoShi.ZIDINGYIBianCheng;
                //记录模式，-1表示还没有选择自定义的编程
                if (last_moShi == moShi) {
                    // A press from another mode sets -1, meaning no program is chosen, which
                    // blocks the sp, xq, sd and pl steppers. A repeat press gives 0, and later
                    // presses stay at 0 because of the 0 + 1 cap.
                    MoShi_SonType++;
                    if (MoShi_SonType >= 0 + 1) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = -1;
                }
                //设置模式文字
                title_textview.setText(getResources().getString(R.string.zidingyimoshi));
                //获取信息和设置文字
                getSharedData(moShi, MoShi_SonType, false);
                // With a sub-mode of -1, getSharedData reloads only sp, so the other labels keep
                // the previous mode's values and the ms label shows 0.
                setTextView(moShi, MoShi_SonType);
                break;
            case R.id.fanhuimoshi://返回遥控器模式

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the remote panel again. moShi stays custom, so the steppers keep
                        // working on the chosen program.
                        yaokongqi_relativelayout.setVisibility(View.VISIBLE);
                        content_LinearLayout.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.add_zidingyibiancheng://添加编程
                // The toast shows before the save; the steps below always run and add one program.
                Utils.showToast(R.string.add_zidingyi_baocun_suuces);
                //1，获取数量，2，++1，3：保存数量，4，保存名称和默认参数值
                int count = sharedPreferences.getInt("paiqiu_zidingyicount", 0);
                // The new program takes index count - 1; for example, with two programs stored,
                // the new one is slot 2 and the count becomes 3.
                count++;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The count is committed on its own before the slot defaults, so the list rebuild
                // below sees the new count.
                editor.putInt("paiqiu_zidingyicount", count).commit();
                //设置默认参数值和名称
                SharedPreferences.Editor editor1 = sharedPreferences.edit();
                // Defaults pl 5, sd 3, sp 1, cz 12, xq 0 are saved under the current moShi,
                // normally custom mode since the add control is in the custom list. No positions
                // are saved, so the program has no pattern yet.
                editor1.putInt(moShi + "pl" + (count - 1), 5);
                editor1.putInt(moShi + "sd" + (count - 1), 3);
                editor1.putInt(moShi + "sp" + (count - 1), 1);
                editor1.putInt(moShi + "cz" + (count - 1), 12);

                editor1.putInt(moShi + "xq" + (count - 1), 0);
                // Default name is the zidingyimoshi string followed by dianjiyunx, the same
                // fallback used when a name is missing.
                editor1.putString("paiqiu_zidingyiname" + (count - 1), getResources().getString(R.string.zidingyimoshi) + getResources().getString(R.string.dianjiyunx));
                editor1.commit();
                ziDingYiModelArrayList.clear();
                // Rebuilds every row from preferences so the new entry appears at the end.
                for (int i = 0; i < count; i++) {
                    ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
                    ziDingYiModel.setBianJi(true);
                    ziDingYiModel.setName(sharedPreferences.getString("paiqiu_zidingyiname" + i, getResources().getString(R.string.zidingyimoshi) + getResources().getString(R.string.dianjiyunx)));
                    ziDingYiModelArrayList.add(ziDingYiModel);
                }
                //刷新ListView的数据
                listViewAdapter.notifyDataSetChanged();
                //保存数据完毕
                break;
            // The sp, xq, sd and pl steppers share one pattern: reload the slot, change one field
            // by 1, clamp it, save it under moShi + suffix + sub-mode, rebuild data, refresh the
            // labels, then write unless paused.
            case R.id.button_sp_add://sp相加

                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                } else {
                    // A negative sub-mode happens only in custom mode before a program is chosen;
                    // the toast is posted and nothing is saved.
                    if (MoShi_SonType < 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showToast(R.string.select_zidingyi_moshi);
                            }
                        });
                        return;
                    }

                    //获取信息和设置文字
                    getSharedData(moShi, MoShi_SonType, false);
                    // Stored values are reloaded first, so the change builds on the saved slot and
                    // not on fields left by another mode.
                    if (moShi == MoShi.DingDian) {
                        //先加再设置
                        current_sharedPreferences_sp += 1;
                        // DingDian allows sp up to 30: 30 + 1 = 31 is pulled back to 30.
                        if (current_sharedPreferences_sp >= 30 + 1) {
                            current_sharedPreferences_sp = 30;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                        // DingDian builder order is sp, cz, sd, pl, xq and a final 1, the same as
                        // in the mode click.
                        data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq, 1);


                    } else if (moShi == MoShi.ShuiPing) {
                        //先加再设置
                        current_sharedPreferences_sp += 1;
                        // ShuiPing caps sp at 10: 11 becomes 10.
                        if (current_sharedPreferences_sp >= 10 + 1) {
                            current_sharedPreferences_sp = 10;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                        // Copies the new value to the sp keys of JiaoCha, ShuiPing and custom and
                        // the cz keys of ChuiZhi, for slots 0 to 99, so these modes share one
                        // count.
                        setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);

                        //发送信息去设备
                        data = Utils.volleyball_shuipingmodel(MoShi_SonType,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ChuiZhi) {
                        //先加再设置
                        current_sharedPreferences_sp += 1;
                        // ChuiZhi allows sp up to 30, like DingDian, and is not copied to other
                        // modes.
                        if (current_sharedPreferences_sp >= 30 + 1) {
                            current_sharedPreferences_sp = 30;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();

                        data = Utils.volleyball_chuizhimodel(MoShi_SonType,
                                current_sharedPreferences_sp,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_cz);
                    } else if (moShi == MoShi.SuiJi) {
                        //先加再设置
                        current_sharedPreferences_sp += 1;
                        // SuiJi caps sp at 10. The value is saved only for SuiJi, since the copy
                        // helper does not cover this mode.
                        if (current_sharedPreferences_sp >= 10 + 1) {
                            current_sharedPreferences_sp = 10;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();

                        data = Utils.volleyball_randowmodel(current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);

                    } else if (moShi == MoShi.JiaoCha) {
                        //先加再设置
                        current_sharedPreferences_sp += 1;
                        // JiaoCha caps sp at 10 and shares it through the copy helper.
                        if (current_sharedPreferences_sp >= 10 + 1) {
                            current_sharedPreferences_sp = 10;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                        setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);

                        data = Utils.volleyball_jiaochamodel(MoShi_SonType,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ZIDINGYIBianCheng) {//自定义的
                        //先加再设置
                        current_sharedPreferences_sp += 1;
                        // Custom mode caps sp at 10. The value is saved and shared before the
                        // positions are checked.
                        if (current_sharedPreferences_sp >= 10 + 1) {
                            current_sharedPreferences_sp = 10;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                        setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);

                        //使用保存下来的
                        data = null;
                        // Copy of the sub-mode used to build the positions key.
                        int new_moShi_SonType = MoShi_SonType;
                        //读取保存的自定义位置
                        String fu_weizhi = sharedPreferences.getString(moShi + "fu_weizhi" + new_moShi_SonType, "");
                        // A program with no saved positions stops here after its value is saved,
                        // so no packet is built and the labels are not refreshed.
                        if ("".equals(fu_weizhi)) {//为空就提示先编程
                            Utils.showToast(R.string.bianchengtips);
                            return;
                        }
                        byte[] picall_array = null;//创建byte的数组
                        if (!"".equals(fu_weizhi)) {//不为空就格式化出来吧
                            // Same parsing as the list tap: one number gives a one-byte array, and
                            // a comma list gives one byte per entry.
                            if (!fu_weizhi.contains(",")) {
                                picall_array = new byte[1];
                                picall_array[0] = (byte) (Integer.parseInt(fu_weizhi));
                            } else {
                                String[] fu = fu_weizhi.split(",");
                                picall_array = new byte[fu.length];
                                for (int i = 0; i < fu.length; i++) {
                                    picall_array[i] = (byte) (Integer.parseInt(fu[i]));
                                }
                            }
                        }
                        // Custom builder takes sd, pl, xq, sp and the position bytes.
                        data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, picall_array);
                        // The custom branch writes its own packet here, and the shared write below
                        // excludes custom mode, so the packet is sent once.
                        if (!isZanTing) {
                            ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    //发送数据到设备成功
                                    Log.e("FootballActivity", "onWriteSuccess: ");
                                }

                                @Override
                                public void onWriteFailed(BleDevice device, int failType) {
                                    //发送数据到设备失败
                                    Log.e("FootballActivity", "onWiteFailed: " + failType);

                                }
                            });
                        }
                    }
                    //设置频率视图大小
                    setTextView(moShi, MoShi_SonType);

                    // Shared write for every mode branch above except the custom one, which writes
                    // its own packet. It is skipped while isZanTing is true, and the data built
                    // above stays in the field for the resume path in the pause case.
                    if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                //发送数据到设备成功
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failType) {
                                //发送数据到设备失败
                                Log.e("FootballActivity", "onWiteFailed: " + failType);

                            }
                        });
                    }
                }
                break;
            // Lower bounds for sp: 0 for DingDian and ChuiZhi, 1 for ShuiPing, SuiJi, JiaoCha and
            // custom.
            case R.id.button_sp_sub:

                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                } else {
                    // Same guard as sp add: no program chosen in custom mode means nothing
                    // changes.
                    if (MoShi_SonType < 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showToast(R.string.select_zidingyi_moshi);
                            }
                        });
                        return;
                    }
                    //获取信息和设置文字
                    getSharedData(moShi, MoShi_SonType, false);
                    if (moShi == MoShi.DingDian) {
                        //先减再设置
                        current_sharedPreferences_sp -= 1;
                        // For example, DingDian sp at 0 becomes -1 and is set back to 0.
                        if (current_sharedPreferences_sp < 0) {
                            current_sharedPreferences_sp = 0;
                        }
                        sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                        data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq, 1);


                    } else if (moShi == MoShi.ShuiPing) {
                        //先减再设置
                        current_sharedPreferences_sp -= 1;
                        // ShuiPing keeps at least 1: 0 is raised back to 1.
                        if (current_sharedPreferences_sp < 1) {
                            current_sharedPreferences_sp = 1;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                        // Shares the lowered value across the four modes covered by the copy
                        // helper.
                        setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                        //发送信息去设备
                        data = Utils.volleyball_shuipingmodel(MoShi_SonType,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ChuiZhi) {
                        //先减再设置
                        current_sharedPreferences_sp -= 1;
                        // ChuiZhi sp may go down to 0, like DingDian.
                        if (current_sharedPreferences_sp < 0) {
                            current_sharedPreferences_sp = 0;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();

                        data = Utils.volleyball_chuizhimodel(MoShi_SonType,
                                current_sharedPreferences_sp,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_cz);


                    } else if (moShi == MoShi.SuiJi) {
                        //先减再设置
                        current_sharedPreferences_sp -= 1;
                        // SuiJi keeps sp at 1 or more and saves it only for SuiJi.
                        if (current_sharedPreferences_sp < 1) {
                            current_sharedPreferences_sp = 1;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                        data = Utils.volleyball_randowmodel(current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);


                    } else if (moShi == MoShi.JiaoCha) {
                        //先减再设置
                        current_sharedPreferences_sp -= 1;
                        // JiaoCha keeps sp at 1 or more and shares it through the copy helper.
                        if (current_sharedPreferences_sp < 1) {
                            current_sharedPreferences_sp = 1;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                        setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);

                        data = Utils.volleyball_jiaochamodel(MoShi_SonType,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                        //先减再设置
                        current_sharedPreferences_sp -= 1;
                        // Custom mode keeps sp at 1 or more; the value is saved before the
                        // positions are checked.
                        if (current_sharedPreferences_sp < 1) {
                            current_sharedPreferences_sp = 1;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                        setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);

                        //使用保存下来的
                        data = null;
                        int new_moShi_SonType = MoShi_SonType;
                        //读取保存的自定义位置
                        String fu_weizhi = sharedPreferences.getString(moShi + "fu_weizhi" + new_moShi_SonType, "");
                        // With no stored positions, the lowered value is still saved, but nothing
                        // is sent.
                        if ("".equals(fu_weizhi)) {//为空就提示先编程
                            Utils.showToast(R.string.bianchengtips);
                            return;
                        }
                        byte[] picall_array = null;//创建byte的数组
                        if (!"".equals(fu_weizhi)) {//不为空就格式化出来吧
                            if (!fu_weizhi.contains(",")) {
                                picall_array = new byte[1];
                                picall_array[0] = (byte) (Integer.parseInt(fu_weizhi));
                            } else {
                                String[] fu = fu_weizhi.split(",");
                                picall_array = new byte[fu.length];
                                for (int i = 0; i < fu.length; i++) {
                                    picall_array[i] = (byte) (Integer.parseInt(fu[i]));
                                }
                            }
                        }
                        // Rebuilds the custom packet from the lowered sp and the stored positions.
                        data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, picall_array);
                        if (!isZanTing) {
                            ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    //发送数据到设备成功
                                    Log.e("FootballActivity", "onWriteSuccess: ");
                                }

                                @Override
                                public void onWriteFailed(BleDevice device, int failType) {
                                    //发送数据到设备失败
                                    Log.e("FootballActivity", "onWiteFailed: " + failType);

                                }
                            });
                        }
                    }
                    //设置频率视图大小
                    setTextView(moShi, MoShi_SonType);

                    // Shared write for the other modes; while paused, data is only kept for the
                    // resume path.
                    if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                //发送数据到设备成功
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failType) {
                                //发送数据到设备失败
                                Log.e("FootballActivity", "onWiteFailed: " + failType);

                            }
                        });
                    }
                }
                break;

            // xq ranges from -5 to 5 in every mode; 5 + 1 = 6 is pulled back to 5.
            case R.id.button_xq_add://xq相加
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                } else {

                    // Blocks the change when no custom program is chosen.
                    if (MoShi_SonType < 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showToast(R.string.select_zidingyi_moshi);
                            }
                        });
                        return;
                    }
                    //获取信息和设置文字
                    getSharedData(moShi, MoShi_SonType, false);
                    if (moShi == MoShi.DingDian) {
                        //先加再设置
                        current_sharedPreferences_xq += 1;
                        // DingDian xq capped at 5, then saved under this slot's key.
                        if (current_sharedPreferences_xq >= 5 + 1) {
                            current_sharedPreferences_xq = 5;
                        }
                        sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                        data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq, 1);


                    } else if (moShi == MoShi.ShuiPing) {
                        //先加再设置
                        current_sharedPreferences_xq += 1;
                        // ShuiPing xq capped at 5; the packet keeps ShuiPing's order with xq
                        // fifth.
                        if (current_sharedPreferences_xq >= 5 + 1) {
                            current_sharedPreferences_xq = 5;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                        //发送信息去设备
                        data = Utils.volleyball_shuipingmodel(MoShi_SonType,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ChuiZhi) {
                        //先加再设置
                        current_sharedPreferences_xq += 1;
                        // ChuiZhi xq capped at 5.
                        if (current_sharedPreferences_xq >= 5 + 1) {
                            current_sharedPreferences_xq = 5;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();

                        data = Utils.volleyball_chuizhimodel(MoShi_SonType,
                                current_sharedPreferences_sp,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_cz);


                    } else if (moShi == MoShi.SuiJi) {
                        //先加再设置
                        current_sharedPreferences_xq += 1;
                        // SuiJi xq capped at 5.
                        if (current_sharedPreferences_xq >= 5 + 1) {
                            current_sharedPreferences_xq = 5;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                        data = Utils.volleyball_randowmodel(current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);


                    } else if (moShi == MoShi.JiaoCha) {
                        //先加再设置
                        current_sharedPreferences_xq += 1;
                        // JiaoCha xq capped at 5.
                        if (current_sharedPreferences_xq >= 5 + 1) {
                            current_sharedPreferences_xq = 5;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();

                        data = Utils.volleyball_jiaochamodel(MoShi_SonType,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                        //先加再设置
                        current_sharedPreferences_xq += 1;
                        // Custom xq capped at 5; the positions check follows the save.
                        if (current_sharedPreferences_xq >= 5 + 1) {
                            current_sharedPreferences_xq = 5;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();

                        //使用保存下来的
                        data = null;
                        int new_moShi_SonType = MoShi_SonType;
                        //读取保存的自定义位置
                        String fu_weizhi = sharedPreferences.getString(moShi + "fu_weizhi" + new_moShi_SonType, "");
                        // With no stored positions, the new xq is saved but neither sent nor
                        // copied to the other modes, because the method returns here.
                        if ("".equals(fu_weizhi)) {//为空就提示先编程
                            Utils.showToast(R.string.bianchengtips);
                            return;
                        }
                        byte[] picall_array = null;//创建byte的数组
                        if (!"".equals(fu_weizhi)) {//不为空就格式化出来吧
                            if (!fu_weizhi.contains(",")) {
                                picall_array = new byte[1];
                                picall_array[0] = (byte) (Integer.parseInt(fu_weizhi));
                            } else {
                                String[] fu = fu_weizhi.split(",");
                                picall_array = new byte[fu.length];
                                for (int i = 0; i < fu.length; i++) {
                                    picall_array[i] = (byte) (Integer.parseInt(fu[i]));
                                }
                            }
                        }
                        // Rebuilds the custom packet with the new xq.
                        data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, picall_array);
                        if (!isZanTing) {
                            ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    //发送数据到设备成功
                                    Log.e("FootballActivity", "onWriteSuccess: ");
                                }

                                @Override
                                public void onWriteFailed(BleDevice device, int failType) {
                                    //发送数据到设备失败
                                    Log.e("FootballActivity", "onWiteFailed: " + failType);

                                }
                            });
                        }
                    }
                    //设置频率视图大小
                    setTextView(moShi, MoShi_SonType);
                    // After the per-slot save, setUserXQ copies xq into every mode's slots 0 to
                    // 99, so the offset carries over when switching modes.
                    setUserXQ(current_sharedPreferences_xq);


                    // Writes the rebuilt packet for every mode but custom, unless paused.
                    if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                //发送数据到设备成功
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failType) {
                                //发送数据到设备失败
                                Log.e("FootballActivity", "onWiteFailed: " + failType);

                            }
                        });
                    }
                }
                break;
            // Lower bound for xq is -5 in every mode: -6 is raised back to -5.
            case R.id.button_xq_sub:
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                } else {

                    // Blocks the change when no custom program is chosen.
                    if (MoShi_SonType < 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showToast(R.string.select_zidingyi_moshi);
                            }
                        });
                        return;
                    }
                    //获取信息和设置文字
                    getSharedData(moShi, MoShi_SonType, false);
                    if (moShi == MoShi.DingDian) {
                        //先减再设置
                        current_sharedPreferences_xq -= 1;
                        // DingDian xq floor at -5.
                        if (current_sharedPreferences_xq < -5) {
                            current_sharedPreferences_xq = -5;
                        }
                        sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                        data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq, 1);


                    } else if (moShi == MoShi.ShuiPing) {
                        //先减再设置
                        current_sharedPreferences_xq -= 1;
                        // ShuiPing xq floor at -5.
                        if (current_sharedPreferences_xq < -5) {
                            current_sharedPreferences_xq = -5;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                        //发送信息去设备
                        data = Utils.volleyball_shuipingmodel(MoShi_SonType,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ChuiZhi) {
                        //先减再设置
                        current_sharedPreferences_xq -= 1;
                        // ChuiZhi xq floor at -5.
                        if (current_sharedPreferences_xq < -5) {
                            current_sharedPreferences_xq = -5;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();

                        data = Utils.volleyball_chuizhimodel(MoShi_SonType,
                                current_sharedPreferences_sp,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_cz);


                    } else if (moShi == MoShi.SuiJi) {
                        //先减再设置
                        current_sharedPreferences_xq -= 1;
                        // SuiJi xq floor at -5.
                        if (current_sharedPreferences_xq < -5) {
                            current_sharedPreferences_xq = -5;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                        data = Utils.volleyball_randowmodel(current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);


                    } else if (moShi == MoShi.JiaoCha) {
                        //先减再设置
                        current_sharedPreferences_xq -= 1;
                        // JiaoCha xq floor at -5.
                        if (current_sharedPreferences_xq < -5) {
                            current_sharedPreferences_xq = -5;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();

                        data = Utils.volleyball_jiaochamodel(MoShi_SonType,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                        //先减再设置
                        current_sharedPreferences_xq -= 1;
                        // Custom xq floor at -5, saved before the positions check.
                        if (current_sharedPreferences_xq < -5) {
                            current_sharedPreferences_xq = -5;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();

                        //使用保存下来的
                        data = null;
                        int new_moShi_SonType = MoShi_SonType;
                        //读取保存的自定义位置
                        String fu_weizhi = sharedPreferences.getString(moShi + "fu_weizhi" + new_moShi_SonType, "");
                        // Missing positions end the handler before the cross-mode copy below.
                        if ("".equals(fu_weizhi)) {//为空就提示先编程
                            Utils.showToast(R.string.bianchengtips);
                            return;
                        }
                        byte[] picall_array = null;//创建byte的数组
                        if (!"".equals(fu_weizhi)) {//不为空就格式化出来吧
                            if (!fu_weizhi.contains(",")) {
                                picall_array = new byte[1];
                                picall_array[0] = (byte) (Integer.parseInt(fu_weizhi));
                            } else {
                                String[] fu = fu_weizhi.split(",");
                                picall_array = new byte[fu.length];
                                for (int i = 0; i < fu.length; i++) {
                                    picall_array[i] = (byte) (Integer.parseInt(fu[i]));
                                }
                            }
                        }
                        // Rebuilds the custom packet with the lowered xq.
                        data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, picall_array);
                        if (!isZanTing) {
                            ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    //发送数据到设备成功
                                    Log.e("FootballActivity", "onWriteSuccess: ");
                                }

                                @Override
                                public void onWriteFailed(BleDevice device, int failType) {
                                    //发送数据到设备失败
                                    Log.e("FootballActivity", "onWiteFailed: " + failType);

                                }
                            });
                        }
                    }
                    //设置频率视图大小
                    setTextView(moShi, MoShi_SonType);
                    // Copies the lowered xq to all modes, as xq add does.
                    setUserXQ(current_sharedPreferences_xq);
                    // Shared write for the non-custom modes, skipped while paused.
                    if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                //发送数据到设备成功
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failType) {
                                //发送数据到设备失败
                                Log.e("FootballActivity", "onWiteFailed: " + failType);

                            }
                        });
                    }
                }
                break;
            // sd is stored from 0 to 8 and setTextView shows it plus one, so the label reads 1 to
            // 9.
            case R.id.button_sd_add://速度
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                } else {

                    // Blocks the change when no custom program is chosen.
                    if (MoShi_SonType < 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showToast(R.string.select_zidingyi_moshi);
                            }
                        });
                        return;
                    }
                    //获取信息和设置文字
                    getSharedData(moShi, MoShi_SonType, false);
                    if (moShi == MoShi.DingDian) {
                        //先加再设置
                        current_sharedPreferences_sd += 1;
                        // DingDian sd capped at 8: 9 becomes 8.
                        if (current_sharedPreferences_sd >= 8) {
                            current_sharedPreferences_sd = 8;
                        }
                        sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                        data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq, 1);


                    } else if (moShi == MoShi.ShuiPing) {
                        //先加再设置
                        current_sharedPreferences_sd += 1;
                        // ShuiPing sd capped at 8.
                        if (current_sharedPreferences_sd >= 8) {
                            current_sharedPreferences_sd = 8;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                        //发送信息去设备
                        data = Utils.volleyball_shuipingmodel(MoShi_SonType,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ChuiZhi) {
                        //先加再设置
                        current_sharedPreferences_sd += 1;
                        // ChuiZhi sd capped at 8.
                        if (current_sharedPreferences_sd >= 8) {
                            current_sharedPreferences_sd = 8;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();

                        data = Utils.volleyball_chuizhimodel(MoShi_SonType,
                                current_sharedPreferences_sp,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_cz);


                    } else if (moShi == MoShi.SuiJi) {
                        //先加再设置
                        current_sharedPreferences_sd += 1;
                        // SuiJi sd capped at 8.
                        if (current_sharedPreferences_sd >= 8) {
                            current_sharedPreferences_sd = 8;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                        data = Utils.volleyball_randowmodel(current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);


                    } else if (moShi == MoShi.JiaoCha) {
                        //先加再设置
                        current_sharedPreferences_sd += 1;
                        // JiaoCha sd capped at 8.
                        if (current_sharedPreferences_sd >= 8) {
                            current_sharedPreferences_sd = 8;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();

                        data = Utils.volleyball_jiaochamodel(MoShi_SonType,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                        //先加再设置
                        current_sharedPreferences_sd += 1;
                        // Custom sd capped at 8; the positions check follows the save.
                        if (current_sharedPreferences_sd >= 8) {
                            current_sharedPreferences_sd = 8;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();

                        //使用保存下来的
                        data = null;
                        int new_moShi_SonType = MoShi_SonType;
                        //读取保存的自定义位置
                        String fu_weizhi = sharedPreferences.getString(moShi + "fu_weizhi" + new_moShi_SonType, "");
                        // With no stored positions, the new sd stays saved for this slot only.
                        if ("".equals(fu_weizhi)) {//为空就提示先编程
                            Utils.showToast(R.string.bianchengtips);
                            return;
                        }
                        byte[] picall_array = null;//创建byte的数组
                        if (!"".equals(fu_weizhi)) {//不为空就格式化出来吧
                            if (!fu_weizhi.contains(",")) {
                                picall_array = new byte[1];
                                picall_array[0] = (byte) (Integer.parseInt(fu_weizhi));
                            } else {
                                String[] fu = fu_weizhi.split(",");
                                picall_array = new byte[fu.length];
                                for (int i = 0; i < fu.length; i++) {
                                    picall_array[i] = (byte) (Integer.parseInt(fu[i]));
                                }
                            }
                        }
                        // Rebuilds the custom packet with the new sd.
                        data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, picall_array);
                        if (!isZanTing) {
                            ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    //发送数据到设备成功
                                    Log.e("FootballActivity", "onWriteSuccess: ");
                                }

                                @Override
                                public void onWriteFailed(BleDevice device, int failType) {
                                    //发送数据到设备失败
                                    Log.e("FootballActivity", "onWiteFailed: " + failType);

                                }
                            });
                        }
                    }
                    //设置频率视图大小
                    setTextView(moShi, MoShi_SonType);
                    // setUserSD copies the new speed to slots 0 to 99 of every mode, so all modes
                    // share one speed.
                    setUserSD(current_sharedPreferences_sd);
                    // Shared write for the non-custom modes, skipped while paused.
                    if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                //发送数据到设备成功
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failType) {
                                //发送数据到设备失败
                                Log.e("FootballActivity", "onWiteFailed: " + failType);

                            }
                        });
                    }
                }
                break;
            // sd floor is 0 in every mode, which the label shows as 1.
            case R.id.button_sd_sub://速度
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                } else {

                    // Blocks the change when no custom program is chosen.
                    if (MoShi_SonType < 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showToast(R.string.select_zidingyi_moshi);
                            }
                        });
                        return;
                    }
                    //获取信息和设置文字
                    getSharedData(moShi, MoShi_SonType, false);
                    if (moShi == MoShi.DingDian) {
                        //先减再设置
                        current_sharedPreferences_sd -= 1;
                        // DingDian sd: 0 - 1 = -1 is raised back to 0.
                        if (current_sharedPreferences_sd < 0) {
                            current_sharedPreferences_sd = 0;
                        }
                        sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                        data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq, 1);


                    } else if (moShi == MoShi.ShuiPing) {
                        //先减再设置
                        current_sharedPreferences_sd -= 1;
                        // ShuiPing sd floor at 0.
                        if (current_sharedPreferences_sd < 0) {
                            current_sharedPreferences_sd = 0;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                        //发送信息去设备
                        data = Utils.volleyball_shuipingmodel(MoShi_SonType,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ChuiZhi) {
                        //先减再设置
                        current_sharedPreferences_sd -= 1;
                        // ChuiZhi sd floor at 0.
                        if (current_sharedPreferences_sd < 0) {
                            current_sharedPreferences_sd = 0;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();

                        data = Utils.volleyball_chuizhimodel(MoShi_SonType,
                                current_sharedPreferences_sp,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_cz);


                    } else if (moShi == MoShi.SuiJi) {
                        //先减再设置
                        current_sharedPreferences_sd -= 1;
                        // SuiJi sd floor at 0.
                        if (current_sharedPreferences_sd < 0) {
                            current_sharedPreferences_sd = 0;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                        data = Utils.volleyball_randowmodel(current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);


                    } else if (moShi == MoShi.JiaoCha) {
                        //先减再设置
                        current_sharedPreferences_sd -= 1;
                        // JiaoCha sd floor at 0.
                        if (current_sharedPreferences_sd < 0) {
                            current_sharedPreferences_sd = 0;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();

                        data = Utils.volleyball_jiaochamodel(MoShi_SonType,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                        //先减再设置
                        current_sharedPreferences_sd -= 1;
                        // Custom sd floor at 0, saved before the positions check.
                        if (current_sharedPreferences_sd < 0) {
                            current_sharedPreferences_sd = 0;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();

                        //使用保存下来的
                        data = null;
                        int new_moShi_SonType = MoShi_SonType;
                        //读取保存的自定义位置
                        String fu_weizhi = sharedPreferences.getString(moShi + "fu_weizhi" + new_moShi_SonType, "");
                        // Missing positions end the handler before the speed is copied to the
                        // other modes.
                        if ("".equals(fu_weizhi)) {//为空就提示先编程
                            Utils.showToast(R.string.bianchengtips);
                            return;
                        }
                        byte[] picall_array = null;//创建byte的数组
                        if (!"".equals(fu_weizhi)) {//不为空就格式化出来吧
                            if (!fu_weizhi.contains(",")) {
                                picall_array = new byte[1];
                                picall_array[0] = (byte) (Integer.parseInt(fu_weizhi));
                            } else {
                                String[] fu = fu_weizhi.split(",");
                                picall_array = new byte[fu.length];
                                for (int i = 0; i < fu.length; i++) {
                                    picall_array[i] = (byte) (Integer.parseInt(fu[i]));
                                }
                            }
                        }
                        // Rebuilds the custom packet with the lowered sd.
                        data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, picall_array);
                        if (!isZanTing) {
                            ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    //发送数据到设备成功
                                    Log.e("FootballActivity", "onWriteSuccess: ");
                                }

                                @Override
                                public void onWriteFailed(BleDevice device, int failType) {
                                    //发送数据到设备失败
                                    Log.e("FootballActivity", "onWiteFailed: " + failType);

                                }
                            });
                        }
                    }
                    //设置频率视图大小
                    setTextView(moShi, MoShi_SonType);
                    // Shares the lowered speed with every mode.
                    setUserSD(current_sharedPreferences_sd);
                    // Shared write for the non-custom modes, skipped while paused.
                    if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                //发送数据到设备成功
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failType) {
                                //发送数据到设备失败
                                Log.e("FootballActivity", "onWiteFailed: " + failType);

                            }
                        });
                    }
                }
                break;
            // cz has no sub-mode guard, and only DingDian, ShuiPing and ChuiZhi change it; the cz
            // stepper is hidden in SuiJi, JiaoCha and custom modes.
            case R.id.button_cz_add://cz相加
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                } else {

                    //获取信息和设置文字
                    getSharedData(moShi, MoShi_SonType, false);
                    if (moShi == MoShi.DingDian) {
                        //先加再设置
                        current_sharedPreferences_cz += 1;
                        // DingDian caps cz at 30: 31 becomes 30.
                        if (current_sharedPreferences_cz >= 30 + 1) {
                            current_sharedPreferences_cz = 30;
                        }
                        sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                        data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq, 1);
                    } else if (moShi == MoShi.ShuiPing) {
                        //先加再设置
                        current_sharedPreferences_cz += 1;
                        // ShuiPing caps cz at 30 and passes it second to the ShuiPing builder.
                        if (current_sharedPreferences_cz >= 30 + 1) {
                            current_sharedPreferences_cz = 30;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                        //发送信息去设备
                        data = Utils.volleyball_shuipingmodel(MoShi_SonType,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ChuiZhi) {
                        //先加再设置
                        current_sharedPreferences_cz += 1;
                        // ChuiZhi caps cz at 10, because here cz is the count shown with the fqs
                        // label.
                        if (current_sharedPreferences_cz >= 10 + 1) {
                            current_sharedPreferences_cz = 10;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();

                        // In ChuiZhi, cz takes the role that sp plays in ShuiPing and JiaoCha, so
                        // it goes through the same copy helper.
                        setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_cz);
                        data = Utils.volleyball_chuizhimodel(MoShi_SonType,
                                current_sharedPreferences_sp,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_cz);
                    }
                    //设置频率视图大小
                    setTextView(moShi, MoShi_SonType);
                    // This write has no custom-mode exclusion, because no custom branch exists in
                    // the cz steppers.
                    if (!isZanTing) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                //发送数据到设备成功
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failType) {
                                //发送数据到设备失败
                                Log.e("FootballActivity", "onWiteFailed: " + failType);

                            }
                        });
                    }
                }
                break;

            // cz floor is 0 for DingDian and ShuiPing and 1 for ChuiZhi.
            case R.id.button_cz_sub://cz相减
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                } else {

                    //获取信息和设置文字
                    getSharedData(moShi, MoShi_SonType, false);
                    if (moShi == MoShi.DingDian) {
                        //先减再设置
                        current_sharedPreferences_cz -= 1;
                        // DingDian cz: -1 is raised back to 0.
                        if (current_sharedPreferences_cz < 0) {
                            current_sharedPreferences_cz = 0;
                        }
                        sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                        data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq, 1);
                    } else if (moShi == MoShi.ShuiPing) {
                        //先减再设置
                        current_sharedPreferences_cz -= 1;
                        // ShuiPing cz floor at 0.
                        if (current_sharedPreferences_cz < 0) {
                            current_sharedPreferences_cz = 0;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                        //发送信息去设备
                        data = Utils.volleyball_shuipingmodel(MoShi_SonType,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ChuiZhi) {
                        //先减再设置
                        current_sharedPreferences_cz -= 1;
                        // ChuiZhi keeps at least 1: 0 is raised back to 1.
                        if (current_sharedPreferences_cz < 1) {
                            current_sharedPreferences_cz = 1;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                        // Shares the ChuiZhi count through the copy helper.
                        setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_cz);
                        data = Utils.volleyball_chuizhimodel(MoShi_SonType,
                                current_sharedPreferences_sp,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_cz);
                    }
                    //设置频率视图大小
                    setTextView(moShi, MoShi_SonType);
                    // Writes the rebuilt packet unless paused.
                    if (!isZanTing) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                //发送数据到设备成功
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failType) {
                                //发送数据到设备失败
                                Log.e("FootballActivity", "onWiteFailed: " + failType);

                            }
                        });
                    }
                }
                break;
            // pl is stored from 0 to 8 and shown plus one, like sd.
            case R.id.button_pl_add:
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                } else {

                    // Blocks the change when no custom program is chosen.
                    if (MoShi_SonType < 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showToast(R.string.select_zidingyi_moshi);
                            }
                        });
                        return;
                    }
                    //获取信息和设置文字
                    getSharedData(moShi, MoShi_SonType, false);
                    if (moShi == MoShi.DingDian) {
                        //先加再设置
                        current_sharedPreferences_pl += 1;
                        // DingDian pl capped at 8.
                        if (current_sharedPreferences_pl >= 8) {
                            current_sharedPreferences_pl = 8;
                        }
                        sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                        data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq, 1);


                    } else if (moShi == MoShi.ShuiPing) {
                        //先加再设置
                        current_sharedPreferences_pl += 1;
                        // ShuiPing pl capped at 8.
                        if (current_sharedPreferences_pl >= 8) {
                            current_sharedPreferences_pl = 8;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                        //发送信息去设备
                        data = Utils.volleyball_shuipingmodel(MoShi_SonType,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ChuiZhi) {
                        //先加再设置
                        current_sharedPreferences_pl += 1;
                        // ChuiZhi pl capped at 8.
                        if (current_sharedPreferences_pl >= 8) {
                            current_sharedPreferences_pl = 8;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();

                        data = Utils.volleyball_chuizhimodel(MoShi_SonType,
                                current_sharedPreferences_sp,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_cz);


                    } else if (moShi == MoShi.SuiJi) {
                        //先加再设置
                        current_sharedPreferences_pl += 1;
                        // SuiJi pl capped at 8.
                        if (current_sharedPreferences_pl >= 8) {
                            current_sharedPreferences_pl = 8;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                        data = Utils.volleyball_randowmodel(current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);


                    } else if (moShi == MoShi.JiaoCha) {
                        //先加再设置
                        current_sharedPreferences_pl += 1;
                        // JiaoCha pl capped at 8.
                        if (current_sharedPreferences_pl >= 8) {
                            current_sharedPreferences_pl = 8;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();

                        data = Utils.volleyball_jiaochamodel(MoShi_SonType,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                        //先加再设置
                        current_sharedPreferences_pl += 1;
                        // Custom pl capped at 8; the positions check follows the save.
                        if (current_sharedPreferences_pl >= 8) {
                            current_sharedPreferences_pl = 8;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();

                        //使用保存下来的
                        data = null;
                        int new_moShi_SonType = MoShi_SonType;
                        //读取保存的自定义位置
                        String fu_weizhi = sharedPreferences.getString(moShi + "fu_weizhi" + new_moShi_SonType, "");
                        // With no stored positions, the new pl is saved for this slot only.
                        if ("".equals(fu_weizhi)) {//为空就提示先编程
                            Utils.showToast(R.string.bianchengtips);
                            return;
                        }
                        byte[] picall_array = null;//创建byte的数组
                        if (!"".equals(fu_weizhi)) {//不为空就格式化出来吧
                            if (!fu_weizhi.contains(",")) {
                                picall_array = new byte[1];
                                picall_array[0] = (byte) (Integer.parseInt(fu_weizhi));
                            } else {
                                String[] fu = fu_weizhi.split(",");
                                picall_array = new byte[fu.length];
                                for (int i = 0; i < fu.length; i++) {
                                    picall_array[i] = (byte) (Integer.parseInt(fu[i]));
                                }
                            }
                        }
                        // Rebuilds the custom packet with the new pl.
                        data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, picall_array);
                        if (!isZanTing) {
                            ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    //发送数据到设备成功
                                    Log.e("FootballActivity", "onWriteSuccess: ");
                                }

                                @Override
                                public void onWriteFailed(BleDevice device, int failType) {
                                    //发送数据到设备失败
                                    Log.e("FootballActivity", "onWiteFailed: " + failType);

                                }
                            });
                        }
                    }
                    //设置频率视图大小
                    setTextView(moShi, MoShi_SonType);
                    // setUserPL copies the new pl to slots 0 to 99 of every mode.
                    setUserPL(current_sharedPreferences_pl);
                    // Shared write for the non-custom modes, skipped while paused.
                    if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                //发送数据到设备成功
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failType) {
                                //发送数据到设备失败
                                Log.e("FootballActivity", "onWiteFailed: " + failType);

                            }
                        });
                    }
                }
                break;
            // pl floor is 0 in every mode.
            case R.id.button_pl_sub:

                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                } else {

                    // Blocks the change when no custom program is chosen.
                    if (MoShi_SonType < 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showToast(R.string.select_zidingyi_moshi);
                            }
                        });
                        return;
                    }
                    //获取信息和设置文字
                    getSharedData(moShi, MoShi_SonType, false);
                    if (moShi == MoShi.DingDian) {
                        //先减再设置
                        current_sharedPreferences_pl -= 1;
                        // DingDian pl: -1 is raised back to 0.
                        if (current_sharedPreferences_pl < 0) {
                            current_sharedPreferences_pl = 0;
                        }
                        sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                        data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq, 1);


                    } else if (moShi == MoShi.ShuiPing) {
                        //先减再设置
                        current_sharedPreferences_pl -= 1;
                        // ShuiPing pl floor at 0.
                        if (current_sharedPreferences_pl < 0) {
                            current_sharedPreferences_pl = 0;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                        //发送信息去设备
                        data = Utils.volleyball_shuipingmodel(MoShi_SonType,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ChuiZhi) {
                        //先减再设置
                        current_sharedPreferences_pl -= 1;
                        // ChuiZhi pl floor at 0.
                        if (current_sharedPreferences_pl < 0) {
                            current_sharedPreferences_pl = 0;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();

                        data = Utils.volleyball_chuizhimodel(MoShi_SonType,
                                current_sharedPreferences_sp,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_cz);


                    } else if (moShi == MoShi.SuiJi) {
                        //先减再设置
                        current_sharedPreferences_pl -= 1;
                        // SuiJi pl floor at 0.
                        if (current_sharedPreferences_pl < 0) {
                            current_sharedPreferences_pl = 0;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                        data = Utils.volleyball_randowmodel(current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);


                    } else if (moShi == MoShi.JiaoCha) {
                        //先减再设置
                        current_sharedPreferences_pl -= 1;
                        // JiaoCha pl floor at 0.
                        if (current_sharedPreferences_pl < 0) {
                            current_sharedPreferences_pl = 0;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();

                        data = Utils.volleyball_jiaochamodel(MoShi_SonType,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                        //先减再设置
                        current_sharedPreferences_pl -= 1;
                        // Custom pl floor at 0, saved before the positions check.
                        if (current_sharedPreferences_pl < 0) {
                            current_sharedPreferences_pl = 0;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();

                        //使用保存下来的
                        data = null;
                        int new_moShi_SonType = MoShi_SonType;
                        //读取保存的自定义位置
                        String fu_weizhi = sharedPreferences.getString(moShi + "fu_weizhi" + new_moShi_SonType, "");
                        // Missing positions end the handler before the value is copied to the
                        // other modes.
                        if ("".equals(fu_weizhi)) {//为空就提示先编程
                            Utils.showToast(R.string.bianchengtips);
                            return;
                        }
                        byte[] picall_array = null;//创建byte的数组
                        if (!"".equals(fu_weizhi)) {//不为空就格式化出来吧
                            if (!fu_weizhi.contains(",")) {
                                picall_array = new byte[1];
                                picall_array[0] = (byte) (Integer.parseInt(fu_weizhi));
                            } else {
                                String[] fu = fu_weizhi.split(",");
                                picall_array = new byte[fu.length];
                                for (int i = 0; i < fu.length; i++) {
                                    picall_array[i] = (byte) (Integer.parseInt(fu[i]));
                                }
                            }
                        }
                        // Rebuilds the custom packet with the lowered pl.
                        data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, picall_array);
                        if (!isZanTing) {
                            ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    //发送数据到设备成功
                                    Log.e("FootballActivity", "onWriteSuccess: ");
                                }

                                @Override
                                public void onWriteFailed(BleDevice device, int failType) {
                                    //发送数据到设备失败
                                    Log.e("FootballActivity", "onWiteFailed: " + failType);

                                }
                            });
                        }
                    }
                    //设置频率视图大小
                    setTextView(moShi, MoShi_SonType);
                    // Shares the lowered pl with every mode.
                    setUserPL(current_sharedPreferences_pl);

                    // Shared write for the non-custom modes, skipped while paused.
                    if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                //发送数据到设备成功
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failType) {
                                //发送数据到设备失败
                                Log.e("FootballActivity", "onWiteFailed: " + failType);

                            }
                        });
                    }
                }
                break;
            // Toggles pause. Resuming resends data, the last packet built by a mode reply, a mode
            // click or a stepper; pausing sends the Utils.zantingmodel packet.
            case R.id.pause:
                Utils.showToast(R.string.start1);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With the pause id, the reset clears every highlight and shows the
                        // running look but keeps isZanTing and the stepper layout; the branch
                        // below then sets the real state.
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                    }
                });

                // Resuming: the button shows pause again and only the active mode gets its
                // highlight back, so a paused screen keeps all mode buttons unselected.
                if (isZanTing) {//如果是暂停状态，就恢复发送当前模式的数据
                    startandplay.setBackgroundResource(R.mipmap.button_control_start);
                    startandplay.setText(R.string.pause);
                    isZanTing = false;
                    //暂停还原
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
                    //注意，data有可能为空，所以要判断是否为空，否则发送的时候会报错
                    if (data == null) {
                        // data is null until a packet has been built, for example when the startup
                        // read found the custom mode, which builds none.
                        Utils.showToast(R.string.select_moshi);
                    } else {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                //发送数据到设备成功
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failType) {
                                //发送数据到设备失败
                                Log.e("FootballActivity", "onWiteFailed: " + failType);

                            }
                        });
                    }


                } else {//否则进入暂停状态，发送暂停指令
                    // Pausing sets isZanTing, so later stepper presses only save their values and
                    // rebuild data until the next resume.
                    startandplay.setText(R.string.start1);
                    startandplay.setBackgroundResource(R.mipmap.button_control_start_select);
                    isZanTing = true;
                    byte[] zanting_data = Utils.zantingmodel();
                    ble.write(ble.getConnectedDevices().get(0), zanting_data, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            //发送数据到设备成功
                            Log.e("FootballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failType) {
                            //发送数据到设备失败
                            Log.e("FootballActivity", "onWiteFailed: " + failType);

                        }
                    });
                }

                break;
        }
    }

    /**
     * Writes one xq into slots 0 to 99 of all six modes in a single commit, so switching modes
     * keeps the same offset; slots from 100 up keep their own values.
     */
    private void setUserXQ(int xq) {
        SharedPreferences.Editor edit = getSharedPreferences(shareFileName, MODE_PRIVATE).edit();
        for (int i = 0; i < 100; i++) {
            edit.putInt(MoShi.DingDian + "xq" + i, xq);

            edit.putInt(MoShi.JiaoCha+ "xq" + i, xq);
            edit.putInt(MoShi.ShuiPing+ "xq" + i, xq);
            edit.putInt(MoShi.SuiJi + "xq" + i, xq);

            edit.putInt(MoShi.ChuiZhi + "xq" + i, xq);
            edit.putInt(MoShi.ZIDINGYIBianCheng + "xq" + i, xq);
        }
        edit.commit();
    }

    /**
     * Runs only when the current mode is JiaoCha, ShuiPing, custom or ChuiZhi. It writes FQS into
     * the sp keys of JiaoCha, ShuiPing and custom and into the ChuiZhi cz keys for slots 0 to 99,
     * and leaves DingDian and SuiJi alone.
     */
    private void setUserQS_SPQS_ZDYQS_JCQS_CZQS(int FQS) {
        if (moShi == MoShi.JiaoCha || moShi == MoShi.ShuiPing || moShi == MoShi.ZIDINGYIBianCheng || moShi == MoShi.ChuiZhi) {


            SharedPreferences.Editor edit = getSharedPreferences(shareFileName, MODE_PRIVATE).edit();
            for (int i = 0; i < 100; i++) {


                edit.putInt(MoShi.JiaoCha + "sp" + i, FQS);
                edit.putInt(MoShi.ShuiPing + "sp" + i, FQS);
                edit.putInt(MoShi.ChuiZhi + "cz" + i, FQS);
                edit.putInt(MoShi.ZIDINGYIBianCheng + "sp" + i, FQS);


            }
            edit.commit();
        }
    }

    /**
     * Writes one speed into slots 0 to 99 of all six modes, so the speed follows the user across
     * modes and programs.
     */
    private void setUserSD(int SD) {
        SharedPreferences.Editor edit = getSharedPreferences(shareFileName, MODE_PRIVATE).edit();
        for (int i = 0; i < 100; i++) {
            edit.putInt(MoShi.DingDian + "sd" + i, SD);//代表定点模式下里面不同球数保存里里面的速度

            edit.putInt(MoShi.JiaoCha + "sd" + i, SD);//代表交叉模式下里面不同球数保存里里面的速度
            edit.putInt(MoShi.ShuiPing+ "sd" + i, SD);//代表水平模式下里面不同球数保存里里面的速度
            edit.putInt(MoShi.SuiJi + "sd" + i, SD);//代表随机模式下里面不同球数保存里里面的速度
            edit.putInt(MoShi.ChuiZhi + "sd" + i, SD);//代表垂直模式下里面不同球数保存里里面的速度
            edit.putInt(MoShi.ZIDINGYIBianCheng + "sd" + i, SD);//代表自定义编程下里面不同球数保存里里面的速度
        }
        edit.commit();
    }

    /**
     * Writes one pl into slots 0 to 99 of all six modes, in the same way as setUserSD.
     */
    private void setUserPL(int PL) {
        SharedPreferences.Editor edit = getSharedPreferences(shareFileName, MODE_PRIVATE).edit();
        for (int i = 0; i < 100; i++) {
            edit.putInt(MoShi.DingDian + "pl" + i, PL);//代表定点模式下里面不同球数保存里里面的频率

            edit.putInt(MoShi.JiaoCha + "pl" + i, PL);//代表交叉模式下里面不同球数保存里里面的频率
            edit.putInt(MoShi.ShuiPing+ "pl" + i, PL);//代表水平模式下里面不同球数保存里里面的频率
            edit.putInt(MoShi.SuiJi + "pl" + i, PL);//代表随机模式下里面不同球数保存里里面的频率
            edit.putInt(MoShi.ChuiZhi + "pl" + i, PL);//代表垂直模式下里面不同球数保存里里面的频率
            edit.putInt(MoShi.ZIDINGYIBianCheng + "pl" + i, PL);//代表自定义编程下里面不同球数保存里里面的频率
        }
        edit.commit();
    }


    /**
     * Clears every mode highlight and shows the button as running. For any id but pause, it also
     * clears isZanTing and shows again the cz, sp and xq labels and steppers that SuiJi, JiaoCha
     * and custom hide.
     */
    private void restYaoKongQiALLButtonBgAndShuipingChuizhi(int id) {

        dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1);
        shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2);
        chuizhimoshi.setBackgroundResource(R.mipmap.button_control_3);
        suijimoshi.setBackgroundResource(R.mipmap.button_control_4);
        jiaochamoshi.setBackgroundResource(R.mipmap.button_control_5);
        zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6);
        startandplay.setBackgroundResource(R.mipmap.button_control_start);
        startandplay.setText(R.string.pause);
        if (id != R.id.pause) {
            isZanTing = false;
            {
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


    }


    /**
     * Shows the device name as the title. bleDevice is not null here, since this is only called
     * from connectCallback, which is registered only when a device was passed in.
     */
    private void setTitleTextView( MoShi moShi, int sonType ){
        title_textview.setText(bleDevice.getBleName());
        bleDevice.getBleName().length();
    }


    /**
     * Builds each label as HTML with the value in a coloured font tag. sd and pl are shown plus
     * one (a stored 3 shows 4), ms shows sonType + 1, and sp, cz and xq are shown as stored; mode
     * overrides follow.
     */
    private void setTextView(MoShi moShi, int sonType) {
        sd_textviews = getResources().getString(R.string.sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
        sd_textview.setText(Html.fromHtml(sd_textviews));//设置速度

        pl_textviews = getResources().getString(R.string.pl1) + "<font color='Blue'>" + (current_sharedPreferences_pl + 1) + "</font>";
        pl_textview.setText(Html.fromHtml(pl_textviews));//设置频率

        ms_textviews = getResources().getString(R.string.ms1) + "<font color='red'>" + (sonType + 1) + "</font>";
        ms_textview.setText(Html.fromHtml(ms_textviews));//设置模式

        sp_textviews = getResources().getString(R.string.sp1) + "<font color='Blue'>" + (current_sharedPreferences_sp) + "</font>";
        sp_textview.setText(Html.fromHtml(sp_textviews));//水平频率

        cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>" + (current_sharedPreferences_cz) + "</font>";
        cz_textview.setText(Html.fromHtml(cz_textviews));//垂直频率

        xq_textviews = getResources().getString(R.string.xq1) + "<font color='Blue'>" + (current_sharedPreferences_xq) + "</font>";
        xq_textview.setText(Html.fromHtml(xq_textviews));


        // JiaoCha shows cz as -- and hides it, and labels sp with the fqs1 string.
        if (moShi == MoShi.JiaoCha) {
            cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>" + ("--") + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));//垂直频率
            cz_textview.setVisibility(View.GONE);//隐藏交叉的垂直次数
            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_sp) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));//水平频率
        }
        // ShuiPing and custom modes label sp with fqs1 and keep it visible.
        if (moShi == MoShi.ShuiPing) {
            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_sp) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));//水平频率
        }
        if (moShi == MoShi.ZIDINGYIBianCheng) {
            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_sp) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));//水平频率
        }
        // SuiJi hides both the sp and cz labels; only the reset helper makes them visible again.
        if (moShi == MoShi.SuiJi) {
            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_sp) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));//水平频率
            sp_textview.setVisibility(View.GONE);//隐藏随机的水平次数
            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_sp) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));//水平频率

            cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>" + ("--") + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));//垂直频率
            cz_textview.setVisibility(View.GONE);//隐藏随机的垂直次数
        }
        // ChuiZhi labels cz with fqs1, since there cz is the count changed by the cz stepper.
        if (moShi == MoShi.ChuiZhi) {
            cz_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_cz) + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));//垂直频率
        }

    }

    /**
     * Copies the five stored values of one slot into the current_ fields; missing keys give 1, or
     * 0 for xq. A negative sub-mode reloads only sp, from a key ending in that negative number,
     * and leaves the other fields unchanged.
     */
    private void getSharedData(MoShi moShi, int sonType,boolean isChangeMoshi) {
        if(sonType<0){
           current_sharedPreferences_sp=sharedPreferences.getInt(moShi+"sp"+ sonType,1);//水平频率
            return;
        }

        current_sharedPreferences_pl=sharedPreferences.getInt(moShi+"pl"+ sonType,1);//频率
        current_sharedPreferences_sd=sharedPreferences.getInt(moShi+"sd"+ sonType,1);//速度
        current_sharedPreferences_sp=sharedPreferences.getInt(moShi+"sp"+ sonType,1);//水平频率
        current_sharedPreferences_cz=sharedPreferences.getInt(moShi+"cz"+ sonType,1);//垂直频率
        current_sharedPreferences_xq=sharedPreferences.getInt(moShi+"xq"+ sonType,0);
    }


    /**
     * True when the slot has any stored value: pl or sd at least 0, or sp or cz above 0. Missing
     * keys read as -1, the marker that ziDingYiRightOnClick writes when it clears a slot, so
     * cleared or never-written slots give false.
     */
    private boolean getZiDingYiData(MoShi moShi, int sonType) {
        int zidingyi_pl=sharedPreferences.getInt(moShi+"pl"+ sonType,-1);//频率
        int zidingyi_sd=sharedPreferences.getInt(moShi+"sd"+ sonType,-1);//速度
        int zidingyi_sp=sharedPreferences.getInt(moShi+"sp"+ sonType,-1);//水平频率
        int zidingyi_cz=sharedPreferences.getInt(moShi+"cz"+ sonType,-1);//垂直频率
        int zidingyi_xq=sharedPreferences.getInt(moShi+"xq"+ sonType,-1);

        boolean havaData=false;

        if(zidingyi_pl>=0||zidingyi_sd>=0||zidingyi_sp>0||zidingyi_cz>0){
            havaData=true;
        }

        return  havaData;
    }

    /**
     * Deletes program position by moving each later slot down one. For example, with count 4 and
     * position 1, slots 2 and 3 move to 1 and 2 and slot 3 is cleared; then the count drops by one
     * and the row is removed.
     */
    @Override
    public void ziDingYiRightOnClick(int position) {
        int paiqiu_zidingyicount = sharedPreferences.getInt("paiqiu_zidingyicount", 0);

        // Number of slots from position to the end; 1 means the deleted program is the last one.
        int youxiaocount=paiqiu_zidingyicount-position;//有效的个数只有那么多

        SharedPreferences.Editor editor = sharedPreferences.edit();//后面的有效数据往前移

        if(youxiaocount>1){
            for (int i=1;i<youxiaocount;i++){//把后面的条目逐个前移一位
                String fu_weizhi=  sharedPreferences.getString(moShi+"fu_weizhi"+(position+i),"");

               // Reads go to sharedPreferences, so they see values from before this delete. Each
               // step copies slot position+i down and blanks slot position+i; the next step's copy
               // into that slot is put later and wins, so only the final slot ends blank.
               editor .putString(moShi+"fu_weizhi"+(position+i-1),fu_weizhi);

                int zidingyi_pl=sharedPreferences.getInt(moShi+"pl"+ (position+i),-1);//频率
                int zidingyi_sd=sharedPreferences.getInt(moShi+"sd"+ (position+i),-1);//速度
                int zidingyi_sp=sharedPreferences.getInt(moShi+"sp"+ (position+i),-1);//水平频率
                int zidingyi_cz=sharedPreferences.getInt(moShi+"cz"+ (position+i),-1);//垂直频率
                int zidingyi_xq=sharedPreferences.getInt(moShi+"xq"+ (position+i),0);

                String Name=  sharedPreferences.getString("paiqiu_zidingyiname"+(position+i),"");

                editor.putInt(moShi+"pl"+ (position+i-1),zidingyi_pl) ;//频率
                editor.putInt(moShi+"sd"+ (position+i-1),zidingyi_sd) ;//速度
                editor.putInt(moShi+"sp"+ (position+i-1),zidingyi_sp) ;//水平频率
                editor.putInt(moShi+"cz"+ (position+i-1),zidingyi_cz) ;//垂直频率
                editor.putInt(moShi+"xq"+ (position+i-1),zidingyi_xq) ;

                editor.putString("paiqiu_zidingyiname"+(position+i-1),Name);

                editor.putString(moShi+"fu_weizhi"+(position+i),"");

                editor.putInt(moShi+"pl"+ (position+i),-1) ;//频率
                editor.putInt(moShi+"sd"+ (position+i),-1) ;//速度
                editor.putInt(moShi+"sp"+ (position+i),-1) ;//水平频率
                editor.putInt(moShi+"cz"+ (position+i),-1) ;//垂直频率
                editor.putInt(moShi+"xq"+ (position+i),0) ;

                editor .putString("paiqiu_zidingyiname"+(position+i),"");
            }

        }else {//最后一个
            // Deleting the last program only blanks its own slot, with -1 parameters and an empty
            // name and positions.
            editor .putString(moShi+"fu_weizhi"+(position),"");

            editor.putInt(moShi+"pl"+ (position),-1) ;//频率
            editor.putInt(moShi+"sd"+ (position),-1) ;//速度
            editor.putInt(moShi+"sp"+ (position),-1) ;//水平频率
            editor.putInt(moShi+"cz"+ (position),-1) ;//垂直频率
            editor.putInt(moShi+"xq"+ (position),0) ;

            editor .putString("paiqiu_zidingyiname"+(position),"");

        }

        // All moves are committed together before the count changes.
        editor.commit();

        // The count is saved in a separate commit. position must be a valid row, because the same
        // index is used for the stored slots and for the list.
        sharedPreferences.edit().putInt("paiqiu_zidingyicount", paiqiu_zidingyicount - 1).commit();

        ziDingYiModelArrayList.remove(position);
        listViewAdapter.notifyDataSetChanged();

    }

    @Override
    public void ziDingYiLeftOnClick(int position,boolean isBianJi) {
            // Set before either branch, so even a refused save leaves this program selected for
            // the steppers and grid taps.
            MoShi_SonType= position;

            if (isBianJi){
                this.isBianJi=isBianJi;
                restZiDingYiListView();
                restZidingyiGridViewQiu(position);
                getSharedData(moShi ,  MoShi_SonType,false);
                setTextView(moShi , MoShi_SonType);
                ZiDingYiNamePopupWindow(position, isBianJi);
            }else {
                // A slot with no stored parameters cannot be saved: the toast shows and isBianJi
                // keeps its value.
                if(!getZiDingYiData(moShi, position)){
                    Utils.showToast(getResources().getString(R.string.bianchengtips2));
                    return;
                }
                // Saved before isBianJi is cleared. An empty pattern opens the tip popup, whose
                // buttons set isBianJi back to true when pressed.
                saveZiDingYiMoShiData(position );
                this.isBianJi=isBianJi;
            }

        }

        /**
         * Rebuilds every row from the stored count and marks each one editable; a missing name
         * falls back to zidingyimoshi plus dianjiyunx.
         */
        private void restZiDingYiListView(){//因为编辑状态的缘故
            ziDingYiModelArrayList.clear();

                int paiqiu_zidingyicount = sharedPreferences.getInt("paiqiu_zidingyicount", 0);

                for (int i=0;i<paiqiu_zidingyicount;i++){
                    ZiDingYiModel ziDingYiModel;
                    ziDingYiModel= new ZiDingYiModel();
                    ziDingYiModel.setBianJi(true);

                    ziDingYiModel.setName(sharedPreferences.getString("paiqiu_zidingyiname"+i,getResources().getString(R.string.zidingyimoshi)+getResources().getString(R.string.dianjiyunx)));//没有保存名称时用默认名称
                    ziDingYiModelArrayList.add(ziDingYiModel);
                }

             listViewAdapter.notifyDataSetChanged();

    }

    /**
     * Resets all five grids to seven zeros, then sets a 1 for each stored position of program
     * position. 0-6 go to grid 5, 7-13 to grid 4, 14-20 to grid 3, 21-27 to grid 2, and 28-34 to
     * grid 1.
     */
    private void restZidingyiGridViewQiu(int position){
        gridarrayList1.clear();
        gridarrayList2.clear();
        gridarrayList3.clear();
        gridarrayList4.clear();
        gridarrayList5.clear();
        for(int i=0;i<7;i++){
            gridarrayList1.add(0);
            gridarrayList2.add(0);
            gridarrayList3.add(0);
            gridarrayList4.add(0);
            gridarrayList5.add(0);
        }
        // Uses the current moShi in the key; an empty or missing string leaves every cell at 0.
        String weizhi = sharedPreferences.getString(moShi+"fu_weizhi"+position,"");
        if(!"".equals(weizhi)){
            if (weizhi.contains(",")) {
                String []weizhis = weizhi.split(",");
                for(int v=0;v<weizhis.length;v++){
                    // Within a row the order is reversed: position 9 is grid 4, index 6 - (9 - 7)
                    // = 4. Numbers outside 0 to 34 match no range and are skipped.
                    Integer i = Integer.parseInt(weizhis[v]);
                    int index =0;
                    if(i>=0 && i<=6){
                        index = 6-i;
                        gridarrayList5.remove(index);
                        gridarrayList5.add(index,1);
                    }else if(i>=7 && i<=13){
                        index = 6-(i-7);
                        gridarrayList4.remove(index);
                        gridarrayList4.add(index,1);
                    }else if(i>=14 && i<=20){
                        index = 6-(i-14);
                        gridarrayList3.remove(index);
                        gridarrayList3.add(index,1);
                    }else if(i>=21 && i<=27){
                        index = 6-(i-21);
                        gridarrayList2.remove(index);
                        gridarrayList2.add(index,1);
                    }else if(i>=28 && i<=34){
                        index = 6-(i-28);
                        gridarrayList1.remove(index);
                        gridarrayList1.add(index,1);
                    }
                }
            }else{
               // A single stored number follows the same mapping; for example, 30 lands in grid 1
               // at index 6 - (30 - 28) = 4.
               int i = Integer.parseInt(weizhi);
                int index =0;
                if(i>=0 && i<=6){
                    index = 6-i;
                    gridarrayList5.remove(index);
                    gridarrayList5.add(index,1);
                }else if(i>=7 && i<=13){
                    index = 6-(i-7);
                    gridarrayList4.remove(index);
                    gridarrayList4.add(index,1);
                }else if(i>=14 && i<=20){
                    index = 6-(i-14);
                    gridarrayList3.remove(index);
                    gridarrayList3.add(index,1);
                }else if(i>=21 && i<=27){
                    index = 6-(i-21);
                    gridarrayList2.remove(index);
                    gridarrayList2.add(index,1);
                }else if(i>=28 && i<=34){
                    index = 6-(i-28);
                    gridarrayList1.remove(index);
                    gridarrayList1.add(index,1);
                }
            }
        }
        //接收到的数字，是按照从左到右，可是设置到gridview中时，是倒序添加的，
        // 所以存进去时也需要倒序存储，这样取出来时候正序的，才符合常规做法
        //例如，用户选择的了 0,1,2,   取出来在gridviews中就是这样的6,5,4
        gridViewAdapter1.notifyDataSetChanged();
        // Every adapter is refreshed, since any of the five lists may have changed.
        gridViewAdapter2.notifyDataSetChanged();
        gridViewAdapter3.notifyDataSetChanged();
        gridViewAdapter4.notifyDataSetChanged();
        gridViewAdapter5.notifyDataSetChanged();
    }

    /**
     * Inverse of restZidingyiGridViewQiu: each set cell becomes a number, for example grid 4 index
     * 4 gives 6 - 4 + 7 = 9. Numbers are collected grid 5 first, then 4, 3, 2, 1, and from index 0
     * within a grid, so grid 5 gives 6 before 5.
     */
    private void saveZiDingYiMoShiData(int index) {
        gridarrayListzidingyiData.clear();
        for(int i=0;i<gridarrayList5.size();i++){
            if(gridarrayList5.get(i)==1){
                gridarrayListzidingyiData.add(6-i);
            }
        }
        for(int i=0;i<gridarrayList4.size();i++){
            if(gridarrayList4.get(i)==1){
                gridarrayListzidingyiData.add(6-i+7);
            }
        }
        for(int i=0;i<gridarrayList3.size();i++){
            if(gridarrayList3.get(i)==1){
                gridarrayListzidingyiData.add(6-i+14);
            }
        }
        for(int i=0;i<gridarrayList2.size();i++){
            if(gridarrayList2.get(i)==1){
                gridarrayListzidingyiData.add(6-i+21);
            }
        }
        for(int i=0;i<gridarrayList1.size();i++){
            if(gridarrayList1.get(i)==1){
                gridarrayListzidingyiData.add(6-i+28);
            }
        }
        //接收到的数字，是按照从左到右，可是设置到gridview中时，是倒序添加的，
        // 所以存进去时也需要倒序存储，这样取出来时候正序的，才符合常规做法
        //例如，用户选择的了 0,1,2,   取出来在gridviews中就是这样的6,5,4
        if(gridarrayListzidingyiData.size()==0){
            // An empty pattern saves nothing and shows the tip popup; the stored positions of the
            // slot stay as they were.
            ZiDingYiTipPopupWindow2(index);
            listViewAdapter.notifyDataSetChanged();
        }else{
            // StringUtils.join turns [6, 9, 28] into "6,9,28", the comma format that the parsing
            // code splits.
            String zdydata = StringUtils.join(gridarrayListzidingyiData, ",");
            sharedPreferences.edit().putString(moShi +"fu_weizhi"+index, zdydata).commit();
            // index must be a valid row of the list; the row is marked editable after the save.
            ziDingYiModelArrayList.get(index).setBianJi(true);
            listViewAdapter.notifyDataSetChanged();
            Utils.showToast(R.string.save);
        }

    }

    /**
     * Asks for a program name, filled in with the row's current name. Confirm saves it under
     * paiqiu_zidingyiname + position, renames the row and then shows the tip popup; cancel clears
     * isBianJi.
     */
    private void ZiDingYiNamePopupWindow(final int position, Boolean isEdittext) {
        View popupWindow_view = LayoutInflater.from(this).inflate(
                R.layout.zidingyi_layout_popupwindow, null, false);
        popupWindow = new PopupWindow(popupWindow_view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        final EditText edittext = (EditText) popupWindow_view.findViewById(R.id.edittext);
        TextView tv_tip = (TextView) popupWindow_view.findViewById(R.id.textview_tip);
        TextView btn_cancel = (TextView) popupWindow_view.findViewById(R.id.btn_cancel);
        TextView btn_sure = (TextView) popupWindow_view.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                String name = edittext.getText().toString();
                sharedPreferences.edit().putString("paiqiu_zidingyiname" + position, name).commit();
                sharedPreferences.getString("paiqiu_zidingyiname" + position,"");

                // position must be a valid row, since the list model is updated by index.
                ziDingYiModelArrayList.get(position).setName(name);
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
                // Cancelling the name ends editing, so grid taps stop changing cells.
                isBianJi = false;
            }
        });
        String name = ziDingYiModelArrayList.get(position).getName();
        edittext.setText(name);
        tv_tip.setText(R.string.inputbianchengname);
        // A background is set together with outside touch and focus, so a touch outside the popup
        // can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        // A fresh layout is inflated only to give showAtLocation a view; the popup is shown
        // centred.
        View outerView = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
        if (popupWindow != null) {
            popupWindow.showAtLocation(outerView,Gravity.CENTER,0,0);
        }

    }

    /**
     * Shown when the grids were saved with no cell set. Both buttons keep isBianJi true so editing
     * can go on; confirm also marks the row as not editable.
     */
    private void ZiDingYiTipPopupWindow2(final int position) {
        View popupWindow_view = LayoutInflater.from(this).inflate(
                R.layout.zidingyi_layout_popupwindow, null, false);
        popupWindow = new PopupWindow(popupWindow_view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        EditText edittext = (EditText) popupWindow_view.findViewById(R.id.edittext);
        TextView tv_tip = (TextView) popupWindow_view.findViewById(R.id.textview_tip);
        TextView btn_cancel = (TextView) popupWindow_view.findViewById(R.id.btn_cancel);
        TextView btn_sure = (TextView) popupWindow_view.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                isBianJi = true;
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
                isBianJi = true;
            }
        });
        // Only the message is shown here; the name field is hidden.
        edittext.setVisibility(View.GONE);
        tv_tip.setText(R.string.bianchengtips);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        View outerView = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
        if (popupWindow != null) {
            popupWindow.showAtLocation(outerView,Gravity.CENTER,0,0);
        }

    }

    /**
     * Shown after a name is confirmed. Confirm marks the row as not editable and leaves isBianJi
     * set, so the grids stay open for editing; cancel clears isBianJi.
     */
    private void ZiDingYiTipPopupWindow(final int position) {
        View popupWindow_view = LayoutInflater.from(this).inflate(
                R.layout.zidingyi_layout_popupwindow, null, false);
        popupWindow = new PopupWindow(popupWindow_view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        EditText edittext = (EditText) popupWindow_view.findViewById(R.id.edittext);
        TextView tv_tip = (TextView) popupWindow_view.findViewById(R.id.textview_tip);
        TextView btn_cancel = (TextView) popupWindow_view.findViewById(R.id.btn_cancel);
        TextView btn_sure = (TextView) popupWindow_view.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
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
        // Same tip text as the empty-pattern popup, with the name field hidden.
        edittext.setVisibility(View.GONE);
        tv_tip.setText(R.string.bianchengtips);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        View outerView = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
        if (popupWindow != null) {
            popupWindow.showAtLocation(outerView,Gravity.CENTER,0,0);
        }

    }

    /**
     * Writes default values for slots 0..99 in every mode. Keys are the string form of the MoShi
     * value, then a suffix, then the slot index. Once the "on_default" marker is saved, later calls
     * leave the stored values as they are.
     */
    private void setDefaultsharedPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences(shareFileName,
                MODE_PRIVATE);
        // Seeding runs once; after the "yes" marker is stored, later screens keep the user's
        // values.
        if ("yes".equals(sharedPreferences.getString("on_default", ""))) return;
        SharedPreferences.Editor editor = sharedPreferences.edit();
            for (int i = 0; i < 100; i++) {
                // DingDian and ChuiZhi start sp at 15, the others at 1; ChuiZhi starts cz at 1,
                // the rest at 12; sd 3, pl 5 and xq 0 everywhere.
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

                //自定义编程
                editor.putInt(MoShi.ZIDINGYIBianCheng + "sd" + i, 3);
                editor.putInt(MoShi.ZIDINGYIBianCheng + "pl" + i, 5);
                editor.putInt(MoShi.ZIDINGYIBianCheng + "sp" + i, 1);
                editor.putInt(MoShi.ZIDINGYIBianCheng + "cz" + i, 12);
                editor.putInt(MoShi.ZIDINGYIBianCheng + "xq" + i, 0);
            }
            // The marker is saved in the same commit as the values, so either everything is seeded
            // or nothing is.
            editor.putString("on_default", "yes");
            editor.commit();

    }
    private void initMp3() {
    }
}
