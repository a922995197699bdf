/*
 * Controls a Bluetooth LE device from one screen. It connects to the BleDevice passed in the
 * intent, reads the device's run state and current mode through a notify handshake, and turns
 * button presses into packets built by Utils, written to the first connected device. Settings are
 * stored in the sbas_paiqiu SharedPreferences file under keys made of the MoShi value, a tag (sd,
 * pl, sp, cz or xq) and a slot index; getSharedData copies one slot into the
 * current_sharedPreferences_* fields, the +/- cases of onClick clamp and store them, and
 * setTextView shows them. The fields moShi, MoShi_SonType, isZanTing and data are shared by
 * onClick and the notify callback. The ZIDINGYIBianCheng mode adds a list of named slots whose
 * positions are marked on five seven-cell grid rows and stored as a comma list of indices 0 to 34.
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
import com.valtalio.mybledemo.adapter.ListViewAdapter;
import com.valtalio.mybledemo.adapter.VolleyballAdapter;
import com.valtalio.utils.Ble;
import java.util.ArrayList;
import android.annotation.SuppressLint;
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
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.text.Html;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import org.apache.commons.lang3.StringUtils;

/**
 * 排球机参数设置
 */
/**
 * 控制PaiQiu 硬件设备
 */
public class VolleyballActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {
    /**
     * Created by initgridView with ProgressDialog.show, which onCreate calls first. It is
     * dismissed by the handler after a connect or a failed connect, by initData when the intent
     * carries no device, and in onDestroy.
     */
    private ProgressDialog progressDialog;
    private static final String TAG = "VolleyballActivity";
    /**
     * Shared instance from Ble.getInstance(). initData assigns it before checking for a device, so
     * onDestroy and onClick have an instance even when no device was passed in.
     */
    private Ble<BleDevice> ble;
    /**
     * Intent extra name; initData reads the BleDevice with the same "device" literal rather than
     * through this constant.
     */
    public static final String EXTRA_TAG = "device";
    /**
     * Device from the launching intent. setTitleTextView reads its name, and onDestroy uses its
     * connection state to choose between cancelling and disconnecting.
     */
    private BleDevice bleDevice;

    /**
     * Holds whichever of the three slot popups was built last. Each builder replaces it, and that
     * popup's buttons dismiss it through this field.
     */
    private PopupWindow popupWindow;
    /**
     * Its bottom edge sets the top margin of the ball image that the DingDian mode adds to
     * dingdianmoshi_linearlayout.
     */
    ImageView moshi_qiu_imageview;

    /**
     * 模式
     */
    private Button suijimoshi;
    //定点模式按钮，水平模式按钮，垂直模式按钮,随机模式按钮,交叉模式按钮,自定义模式按钮,启动模式按钮
	// 遥控器按钮
    private Button dingdianmoshi;
    private Button zidingyimoshi;
    private Button jiaochamoshi;
    private Button chuizhimoshi;
    private Button shuipingmoshi;


    /**
     * Handshake step. 1 means notifications are not yet enabled, 2 means the run-state query was
     * sent, 3 means the mode query was sent, and 4 ends the handshake. onChanged moves it forward,
     * and onCreate resets it to 1.
     */
    private int isreadMoshi = 1;


    //九宫格部分
    /**
     * gridview
     */

    private GridView gridview1;
    private GridView gridview2;
    private GridView gridview3;
    private GridView gridview4;
    private GridView gridview5;

    /**
     * Seven 0/1 flags per grid row, filled with seven zeros in initgridView. Position indices map
     * to rows in reverse: gridarrayList5 covers 0–6, 4 covers 7–13, 3 covers 14–20, 2 covers 21–27
     * and 1 covers 28–34. restZidingyiGridViewQiu and saveZiDingYiMoShiData both use this mapping.
     */
    private ArrayList<Integer> gridarrayList1 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList2 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList3 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList4 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList5 = new ArrayList<>();

    /**
     * Scratch list that saveZiDingYiMoShiData rebuilds with the 0–34 indices of marked cells, in
     * ascending order, before they are joined into the stored string.
     */
    private ArrayList<Integer> gridarrayListzidingyiData = new ArrayList<>();
    //点动和水平模式3个按钮的body部分
    LinearLayout dingdianmoshi_linearlayout;

    /**
     * Brings back yaokongqi_relativelayout and hides the slot list. onClick lets it through even
     * without a connected device, because it writes nothing.
     */
    TextView fanhuimoshi;
    //速度
    ImageButton button_sd_add;
    ImageButton button_sd_sub;

    //频率
    ImageButton button_pl_add;
    ImageButton button_pl_sub;

    //下旋
    RelativeLayout button_xq_add_sub;
    ImageButton button_xq_add;
    ImageButton button_xq_sub;

	// 遥控器+ - 按钮
    RelativeLayout button_sp_add_sub;
    ImageButton button_sp_add;
    ImageButton button_sp_sub;

    ImageButton button_cz_add;
    ImageButton button_cz_sub;
    //垂直点左和仰角左4个按钮的部分，RelativeLayout
    RelativeLayout button_cz_add_sub;

    /**
     * Label between the cz buttons. restYaoKongQiALLButtonBgAndShuipingChuizhi sets it to
     * R.string.cz, and the ChuiZhi mode replaces that with R.string.fqs.
     */
    TextView button_mid_chuizhi_textview;
    //3个button中间的提示文字
    TextView button_mid_shuiping_textview;


    /**
     * These six value labels are filled by setTextView with HTML built from the
     * current_sharedPreferences_* fields and the sub-mode index; some modes hide some of them.
     */
    TextView sd_textview;

    TextView pl_textview;

    TextView xq_textview;

    TextView sp_textview;

    TextView cz_textview;

    TextView ms_textview;
    //添加自定义编程,返回模式
    TextView add_zidingyibiancheng;

    //标题部分
    TextView title_textview;

    /**
     * Working copy of the selected slot's five values. getSharedData loads them, and the +/- cases
     * of onClick step, clamp, store and pack them into data. The sd and pl values are displayed
     * plus one, so a stored sd of 3 reads as 4.
     */
    int current_sharedPreferences_sd;
    int current_sharedPreferences_pl;
    int current_sharedPreferences_xq;
    int current_sharedPreferences_sp;
    int current_sharedPreferences_cz;
    /**
     * Bound to R.id.pause. Its text and background follow isZanTing: the pause case and the
     * handshake's run-state reply set them, and restYaoKongQiALLButtonBgAndShuipingChuizhi puts
     * them back to the running look.
     */
    private Button startandplay;
    LinearLayout shuiping_linearlayout;

    /**
     * HTML source of the labels, rebuilt on every setTextView call before being passed to
     * Html.fromHtml.
     */
    String sd_textviews;
    String pl_textviews;
    String xq_textviews;
    String sp_textviews;
    String cz_textviews;
    //遥控器部分
    RelativeLayout yaokongqi_relativelayout;

    String ms_textviews;
    //内容部分
    LinearLayout content_LinearLayout;
    /**
     * Single row of seven cells for the ShuiPing mode. Its adapter is built with an extra true
     * argument and gets its marked indices only through setShuiPingData; no click listener is set
     * on it.
     */
    private GridView shuiping_gridview;
    /**
     * Adapters for the five grid rows, in the same order as gridview1..5 and gridarrayList1..5.
     * Fixed modes fill them through setChuiZhiData, setJiaoChaData and setSuiJiOrZiDingYiData;
     * custom mode changes the backing lists and calls notifyDataSetChanged.
     */
    VolleyballAdapter gridViewAdapter1;
    VolleyballAdapter gridViewAdapter2;
    VolleyballAdapter gridViewAdapter3;
    VolleyballAdapter gridViewAdapter4;
    VolleyballAdapter gridViewAdapter5;
    //9宫格适配器1-5部分
    VolleyballAdapter shuipng_gridViewAdapter;//水平
	// 发球速度、频率、发球模式、发球数、落点等TextView信息
    TextView device_name;

    /**
     * Filled from stored slot names whenever the custom mode is opened or a slot is added.
     */
    //自定义模式部分使用
    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<>();

    /**
     * Comparing moShi with last_moShi tells a repeat press of the same mode button, which advances
     * MoShi_SonType, from a change of mode, which resets it.
     */
    //判断当前模式
    MoShi moShi = MoShi.NONE;

    //上一次的模式
    MoShi last_moShi = MoShi.NONE;//上一次发的模式是什么


    /**
     * Name of the preferences file. The sharedPreferences field and the bulk writers setUserXQ,
     * setUserSD, setUserPL, setUserQS_SPQS_ZDYQS_JCQS_CZQS and setDefaultsharedPreferences all
     * open this same file by name.
     */
    String shareFileName = "sbas_paiqiu";

    //点动模式只有1种
	/**
	 * Index of the sub-mode slot. The preference writers fill slots 0 to 99.
	 */
    // 模式在0---100以内
    int MoShi_SonType = 0;


    //左侧=自定义模式使用
    ListViewAdapter listViewAdapter;
    ListView contentlistview;
    /**
     * Opened in onCreate before any init method runs, since initZidingYiView and initData read
     * from it at once.
     */
    SharedPreferences sharedPreferences = null;


    private ArrayList<Integer> shuiping_gridarrayList = new ArrayList<>();
    /**
     * Any message dismisses the progress dialog; its what and arguments are ignored. The
     * no-argument Handler binds to the looper of the thread that constructs the activity, so
     * dismissal runs on that thread.
     */
    // The dialog may not have been created yet when a message arrives, so it is checked
    // for null before dismissing.
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog!=null){
                progressDialog.dismiss();
            }

        }
    };
    /**
     * Last packet built for the selected mode. It stays null until a mode packet is built, and the
     * pause case checks for that before resending it on resume. The handshake rebuilds it from the
     * device's reported mode without writing it.
     */
    byte[] data = null;
    /**
     * True while the device is paused. The +/- cases still store and rebuild data while paused,
     * but skip the write, so the rebuilt packet goes out when the pause button resumes.
     * restYaoKongQiALLButtonBgAndShuipingChuizhi clears it whenever a mode button is pressed.
     */
    boolean isZanTing = false;
    /**
     * Connection listener passed to ble.connect in initData and removed in onDestroy. onReady is
     * where notifications are enabled and the read handshake begins.
     */
    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(BleDevice device) {
            Log.e("VolleyballActivity", "onConnectionChanged: " + device.getConnectionState()+Thread.currentThread().getName());
            // On connect, the title shows the device name, and message 1 is queued to dismiss the
            // dialog 800 ms later; the handler does not look at the message number.
            if (device.isConnected()) {
                setTitleTextView(moShi,MoShi_SonType);
                handler.sendEmptyMessageDelayed(1, 800);
            } else if (!device.isConnecting() && device.isDisconnected()) {
                // The screen closes only on a settled disconnect, not while a connection attempt
                // is still running.
                VolleyballActivity.this.finish();
                Utils.showToast(R.string.lanyalianjieduankai);
            }
        }

        @Override
        public void onConnectFailed(BleDevice device, int errorCode) {
            // A failed attempt dismisses the dialog at once and keeps the screen open, showing the
            // error code in a toast.
            super.onConnectFailed(device, errorCode);
            handler.sendEmptyMessage(1);
            Utils.showToast("连接异常，异常状态码:" + errorCode);
        }

        @Override
        public void onConnectCancel(BleDevice device) {
            super.onConnectCancel(device);
            Log.e("VolleyballActivity", "onConnectCancel: "+device.getBleName() );
        }

        @Override
        public void onServicesDiscovered(BleDevice device, BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(device, gatt, status);
            VolleyballActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
        @Override
        public void onReady(BleDevice device) {
            super.onReady(device);
            // Notifications are enabled only once the device is ready. Their success starts the
            // handshake in onNotifySuccess, and every incoming packet is handled in onChanged.
            ble.enableNotify(device, true, new BleNotifyCallback<BleDevice>() {
                @SuppressLint("ResourceType")
                @Override
                public void onChanged(BleDevice device, final BluetoothGattCharacteristic characteristic) {
                    // Inside onChanged, data is the local packet, which hides the activity's data
                    // field. The mode branches reach the field as VolleyballActivity.this.data.
                    UUID uuid = characteristic.getUuid();
                    final byte[] data = characteristic.getValue();
                    BleLog.e("VolleyballActivity", "onChanged==" + "uuid:" + uuid.toString() + "--" + ByteUtils.toStringArray(data));
                    BleLog.e("VolleyballActivity", "onChanged==" + "data:" + ByteUtils.toHexString(data));
                    VolleyballActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    // This check runs on every packet, whatever the handshake step, so every
                    // packet needs at least six bytes. The two bytes tested here only trigger the
                    // R.string.guanji toast.
                    if (data[4] == 0x05 && data[5] == (byte) 0xAE) {
                        VolleyballActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyApplication.getInstance(), R.string.guanji, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    // Step 2 expects the reply to the run-state query sent by onNotifySuccess. A
                    // packet with byte 4 equal to 0x06 is passed over and the step stays at 2; any
                    // other packet is taken as the reply.
                    if (isreadMoshi == 2) {
                        if (data[4]==0x06){

                        }else {
                            // The step advances before any UI is posted, so a second packet
                            // arriving meanwhile is not read as another run-state reply.
                            isreadMoshi = 3;
                            // Byte 9 equal to 0x01 is shown as running: the button shows the pause
                            // label and isZanTing becomes false. Any other value shows the paused
                            // look and sets isZanTing. The flag changes inside the Runnable, which
                            // runOnUiThread runs at once on the UI thread and otherwise queues.
                            if (data[9]==0x01){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.showToast(R.string.device_state1);
                                        startandplay.setBackgroundResource(R.mipmap.button_control_start);
                                        startandplay.setText(R.string.pause);
                                        isZanTing=false;

                                    }
                                });
                            }else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.showToast(R.string.device_state2);
                                        startandplay.setBackgroundResource(R.mipmap.button_control_start_select);
                                        startandplay.setText(R.string.start1);
                                        isZanTing=true;

                                    }
                                });
                            }
                            // Sends the mode query next. Its reply is handled in step 3 below.
                            byte[] command = Utils.read_model();
                            // Write results are only logged here. A failed write is not retried,
                            // so the handshake then waits in step 3 until a packet with byte 4
                            // equal to 0x05 arrives.
                            ble.write(ble.getConnectedDevices().get(0), command, new BleWriteCallback<BleDevice>() {
                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    Log.e("VolleyballActivity", "onWriteSuccess: " );
                                }
                                @Override
                                public void onWriteFailed(BleDevice device, int failType) {
                                    Log.e("VolleyballActivity", "onWiteFailed: " + failType);
                                }
                            });
                        }
                    }else if (isreadMoshi==3) {

                        // Step 3 accepts only a packet whose byte 4 is 0x05. Other packets leave
                        // the step at 3, so the mode reply can still arrive later.
                        if (data[4]==0x05){
                            // All six mode buttons are reset to their unselected images first. The
                            // branch for the reported mode then highlights one of them, unless the
                            // device is paused.
                            isreadMoshi = 4;
                            runOnUiThread(new Runnable() {
                                @SuppressLint("ResourceType")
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
                            // Byte 9 selects the mode and byte 10 the sub-mode slot. Byte 10 is a
                            // signed Java byte, so a value at or above 0x80 becomes negative. Each
                            // branch mirrors the matching onClick case: set moShi, load the slot,
                            // redraw and rebuild data, but none of them writes it. A byte 9
                            // matching no branch still ends the handshake, with every button
                            // unselected.
                            if (data[9] == (byte) 0xAB) {//定点模式 ab
                                // moShi and MoShi_SonType are set on the callback's thread. The
                                // posted Runnables read these fields when they run rather than
                                // when they are posted.
                                moShi = MoShi.DingDian;
                                MoShi_SonType = data[10];
                                runOnUiThread(new Runnable() {
                                    @SuppressLint("ResourceType")
                                    @Override
                                    public void run() {
                                        // Highlighting is skipped while paused; isZanTing was set
                                        // by the step 2 Runnable, which was posted earlier.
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

                                // Loads the reported slot into the working fields, so the labels
                                // and the rebuilt packet use the values stored for that slot.
                                getSharedData(moShi, MoShi_SonType, true);
                                runOnUiThread(new Runnable() {
                                    @SuppressLint("ResourceType")
                                    @Override
                                    public void run() {

                                        dingdianmoshi_linearlayout.setVisibility(View.VISIBLE);
                                        shuiping_linearlayout.setVisibility(View.GONE);
                                        gridview1.setVisibility(View.GONE);
                                        gridview2.setVisibility(View.GONE);
                                        gridview3.setVisibility(View.GONE);
                                        gridview4.setVisibility(View.GONE);
                                        gridview5.setVisibility(View.GONE);
                                        setTextView(moShi,MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.dingdianmoshi));
                                        // Margin computed in integer pixels from the bottom h of
                                        // moshi_qiu_imageview, as h/2 + (h/2)/5*2 - h/20. For h =
                                        // 400 that is 200 + 80 - 20 = 260. A view not yet laid out
                                        // has bottom 0, which gives a margin of 0.
                                        int height = moshi_qiu_imageview.getBottom();//控制按钮距离中线的距离
                                        ImageView imageView = new ImageView(VolleyballActivity.this);
                                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.WRAP_CONTENT, // 宽度,
                                                LinearLayout.LayoutParams.WRAP_CONTENT
                                        );
                                        //控制位置
                                        linearParams.setMargins(0,height/2+(height/2)/5*2-height/20,0,0);
                                        imageView.setBackgroundResource(R.mipmap.volleybal_balll);
                                        imageView.setLayoutParams(linearParams);
                                        // Clearing first keeps a single ball image, however often
                                        // this mode is reported or pressed.
                                        dingdianmoshi_linearlayout.removeAllViews();
                                        dingdianmoshi_linearlayout.addView(imageView);
                                    }
                                });

                                // Same argument order as the dingdianmoshi click: sp, cz, sd, pl,
                                // xq, then a constant 1.
                                VolleyballActivity.this.data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                            } else if (data[9] == (byte) 0xAD) {//水平模式 ad
                                // 0xAD maps to ShuiPing; byte 10 then picks one of the sub-mode
                                // patterns below.
                                moShi = MoShi.ShuiPing;
                                MoShi_SonType = data[10];
                                runOnUiThread(new Runnable() {
                                    @SuppressLint("ResourceType")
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
                                    @SuppressLint("ResourceType")
                                    @Override
                                    public void run() {
                                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                                        shuiping_linearlayout.setVisibility(View.VISIBLE);
                                        gridview1.setVisibility(View.GONE);
                                        gridview2.setVisibility(View.GONE);
                                        gridview3.setVisibility(View.GONE);
                                        gridview4.setVisibility(View.GONE);
                                        gridview5.setVisibility(View.GONE);
                                        setTextView(moShi,MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.shuipingmoshi));
                                        button_mid_shuiping_textview.setText(R.string.fqs);

                                        // Sub-mode to marked cells of the seven-cell row: 0 marks
                                        // all seven, 1 marks 0 and 6, 2 marks 1 and 5, 3 marks 2
                                        // and 4, and 4 marks 0, 3 and 6. Other values leave the
                                        // row unchanged. The shuipingmoshi case of onClick uses
                                        // the same table, so keep the two in step.
                                        if (MoShi_SonType == 0) {
                                            shuipng_gridViewAdapter.setShuiPingData(0,1,2,3,4,5,6);
                                        } else if (MoShi_SonType == 1) {
                                            shuipng_gridViewAdapter.setShuiPingData(0,6);
                                        } else if (MoShi_SonType == 2) {
                                            shuipng_gridViewAdapter.setShuiPingData(1,5);
                                        } else if (MoShi_SonType == 3) {
                                            shuipng_gridViewAdapter.setShuiPingData(2,4);
                                        }else if (MoShi_SonType == 4) {
                                            shuipng_gridViewAdapter.setShuiPingData(0,3,6);
                                        }
                                    }
                                });
                                // shuipingmodel takes sub-mode, cz, sd, pl, xq, sp. The builders
                                // each take their values in a different order, so copy the call
                                // from an existing site for the same mode.
                                VolleyballActivity.this.data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                            } else if (data[9] == (byte) 0xAC) {//垂直模式 ac
                                // 0xAC maps to ChuiZhi; the five rows are then shown read-only
                                // with the pattern for byte 10.
                                moShi = MoShi.ChuiZhi;
                                MoShi_SonType = data[10];

                                runOnUiThread(new Runnable() {
                                    @SuppressLint("ResourceType")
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
                                    @SuppressLint("ResourceType")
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
                                        setTextView(moShi,MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.chuizhimoshi));
                                        button_mid_chuizhi_textview.setText(R.string.fqs);
                                        gridview1.setVisibility(View.VISIBLE);
                                        gridview2.setVisibility(View.VISIBLE);
                                        gridview3.setVisibility(View.VISIBLE);
                                        gridview4.setVisibility(View.VISIBLE);
                                        gridview5.setVisibility(View.VISIBLE);
                                        // The rows are disabled so they only display the pattern.
                                        // Their click listeners also refuse edits unless a slot is
                                        // chosen and isBianJi is set.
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

                                        // The sub-mode picks which rows get 3 and which get -1.
                                        // Sub-mode 0 sets all five rows, 1 sets rows 1 and 5, 2
                                        // sets rows 2 and 4, and 3 sets rows 1, 3 and 5. The
                                        // chuizhimoshi case of onClick uses the same table.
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
                                        }else if (MoShi_SonType == 3) {
                                            gridViewAdapter1.setChuiZhiData(3);
                                            gridViewAdapter2.setChuiZhiData(-1);
                                            gridViewAdapter3.setChuiZhiData(3);
                                            gridViewAdapter4.setChuiZhiData(-1);
                                            gridViewAdapter5.setChuiZhiData(3);
                                        }
                                    }
                                });
                                // chuizhimodel takes sub-mode, sp, sd, pl, xq, cz. In this mode,
                                // cz carries the count that setTextView labels with R.string.fqs1.
                                VolleyballActivity.this.data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                            } else if (data[9] == (byte) 0xA8 || data[9] == (byte) 0xAE) {//随机模式 a8,ae
                                // Either 0xA8 or 0xAE maps to SuiJi.
                                moShi = MoShi.SuiJi;
                                MoShi_SonType = data[10];
                                runOnUiThread(new Runnable() {
                                    @SuppressLint("ResourceType")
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
                                    @SuppressLint("ResourceType")
                                    @Override
                                    public void run() {
                                        // Same layout as the suijimoshi click. All five rows are
                                        // shown but disabled, and the cz and sp button groups are
                                        // hidden.
                                        shuiping_linearlayout.setVisibility(View.GONE);
                                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                                        Utils.showToast(R.string.suijimoshi);

                                        gridview1.setVisibility(View.VISIBLE);
                                        gridview2.setVisibility(View.VISIBLE);
                                        gridview3.setVisibility(View.VISIBLE);
                                        gridview4.setVisibility(View.VISIBLE);
                                        gridview5.setVisibility(View.VISIBLE);
                                        title_textview.setText(getResources().getString(R.string.suijimoshi));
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
                                        // Hidden here and again in setTextView. Only
                                        // restYaoKongQiALLButtonBgAndShuipingChuizhi shows the cz
                                        // label again.
                                        cz_textview.setVisibility(View.INVISIBLE);
                                        button_cz_add_sub.setVisibility(View.GONE);
                                        button_mid_shuiping_textview.setText(R.string.fqs);

                                        button_sp_add_sub.setVisibility(View.GONE);
                                        setTextView(moShi,MoShi_SonType);
                                        suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                                    }
                                });
                                // randowmodel takes sd, pl, xq and sp, with no sub-mode and no cz.
                                VolleyballActivity.this.data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                            } else if (data[9] == (byte) 0xAF) {//交叉模式 af
                                // 0xAF maps to JiaoCha.
                                moShi = MoShi.JiaoCha;
                                MoShi_SonType = data[10];
                                runOnUiThread(new Runnable() {
                                    @SuppressLint("ResourceType")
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
                                    @SuppressLint("ResourceType")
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
                                        setTextView(moShi,MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.jiaochamoshi));
                                        button_cz_add_sub.setVisibility(View.GONE);
                                        button_mid_shuiping_textview.setText(R.string.fqs);


                                        // Only rows 1 and 5 carry values; rows 2 to 4 get -1. The
                                        // six sub-modes give rows 1 and 5 the six ordered pairs of
                                        // distinct values from 0, 3 and 6: 0 gives (3,0), 1 gives
                                        // (0,3), 2 gives (6,3), 3 gives (3,6), 4 gives (6,0) and 5
                                        // gives (0,6). The jiaochamoshi case of onClick must
                                        // match.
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
                                        }else if (MoShi_SonType == 2) {
                                            gridViewAdapter1.setJiaoChaData(6);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter3.setJiaoChaData(-1);
                                            gridViewAdapter4.setJiaoChaData(-1);
                                            gridViewAdapter5.setJiaoChaData(3);
                                        }else if (MoShi_SonType == 5) {
                                            gridViewAdapter1.setJiaoChaData(0);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter3.setJiaoChaData(-1);
                                            gridViewAdapter4.setJiaoChaData(-1);
                                            gridViewAdapter5.setJiaoChaData(6);
                                        }else if (MoShi_SonType == 4) {
                                            gridViewAdapter1.setJiaoChaData(6);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter3.setJiaoChaData(-1);
                                            gridViewAdapter4.setJiaoChaData(-1);
                                            gridViewAdapter5.setJiaoChaData(0);
                                        }
                                    }
                                });
                                // jiaochamodel takes sub-mode, sd, pl, xq, sp.
                                VolleyballActivity.this.data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                            } else if (data[9] == (byte) 0xAA || data[9]==(byte) 0xA9) {//自定义模式 aa,a9
                                // 0xAA or 0xA9 maps to ZIDINGYIBianCheng. Byte 10 is then used as
                                // the slot index for the stored positions.
                                moShi = MoShi.ZIDINGYIBianCheng;
                                MoShi_SonType = data[10];
                                runOnUiThread(new Runnable() {
                                    @SuppressLint("ResourceType")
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
                                            }else if (moShi == MoShi.ZIDINGYIBianCheng) {
                                                zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6_select);
                                            }
                                        }
                                    }
                                });

                                // Loaded on the callback's thread, before the Runnables below read
                                // the fields through setTextView.
                                getSharedData(moShi, MoShi_SonType, true);
                                // When not paused, the grid rows are redrawn from the slot's
                                // stored positions. When paused, only the labels are refreshed.
                                if (!isZanTing){
                                    runOnUiThread(new Runnable() {
                                        @SuppressLint("ResourceType")
                                        @Override
                                        public void run() {
                                            setTextView(moShi,MoShi_SonType);
                                            title_textview.setText(getResources().getString(R.string.zidingyimoshi));
                                            button_mid_shuiping_textview.setText(R.string.fqs);
                                            cz_textview.setVisibility(View.INVISIBLE);
                                            button_cz_add_sub.setVisibility(View.GONE);
                                            gridview1.setVisibility(View.VISIBLE);
                                            gridview2.setVisibility(View.VISIBLE);
                                            gridview3.setVisibility(View.VISIBLE);
                                            gridview4.setVisibility(View.VISIBLE);
                                            gridview5.setVisibility(View.VISIBLE);
                                            // restZidingyiGridViewQiu reads the positions under
                                            // the current moShi, which is ZIDINGYIBianCheng once
                                            // this runs.
                                            restZidingyiGridViewQiu(MoShi_SonType);
                                        }
                                    });
                                }else {
                                    runOnUiThread(new Runnable() {
                                        @SuppressLint("ResourceType")
                                        @Override
                                        public void run() {
                                            setTextView(moShi,MoShi_SonType);
                                        }
                                    });
                                }
                            }
                        }
                    }else {

                        // A packet arriving outside steps 2 and 3, including step 1, ends the
                        // handshake at step 4. After that only the byte 4 and 5 check above still
                        // acts.
                        isreadMoshi = 4;

                    }
                }


                @Override
                public void onNotifySuccess(BleDevice device) {
                    super.onNotifySuccess(device);
                    BleLog.e("VolleyballActivity", "onNotifySuccess: "+device.getBleName());
                    // The run-state query is sent only from step 1, so a repeated notify success
                    // does not restart the handshake.
                    if (isreadMoshi == 1) {

                        // The step moves to 2 before the write, so the reply is read as the
                        // run-state answer even if it arrives quickly. This local data also hides
                        // the activity's data field.
                        isreadMoshi = 2;
                        final byte[] data = Utils.read_PauseOrstartmodel();
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("VolleyballActivity", "onWriteSuccess: " );
                            }
                            @Override
                            public void onWriteFailed(BleDevice device, int failType) {
                                Log.e("VolleyballActivity", "onWiteFailed: " + failType);
                            }
                        });
                    }
                }
            });

        }

    };
    boolean isBianJi = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volleyball);
        // Reset so that each new screen starts the handshake from its first step.
        isreadMoshi = 1;

        // Must come before the init calls, because initZidingYiView and initData read slot names
        // and values from this file.
        sharedPreferences = getSharedPreferences(shareFileName, MODE_PRIVATE);
        //初始化gridview
        initgridView();
        //初始化模式选择
        initMoshi();
        //初始化模式文本
        initMoshiTextView();
        //初始化子模式按钮
        initMoShiSonButton();
        //初始化自定义视图
        initZidingYiView();
        //初始化数据
        initData();
        //初始化音乐
        initMp3();
        // The screen size is only logged.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        Log.i("tag",screenWidth+"="+screenHeight);

        // Runs after initData, which has already called getSharedData for moShi NONE. NONE is not
        // among the six modes this method writes, so that first read falls back to getSharedData's
        // own defaults.
        setDefaultsharedPreferences();
    }

    /**
     * 初始化自定义视图
     */
    private void initZidingYiView(){
        contentlistview = (ListView) findViewById(R.id.contentlistview);
        content_LinearLayout = (LinearLayout) findViewById(R.id.content_LinearLayout);

        // Builds one list row per stored slot, using paiqiu_zidingyicount for the number of rows.
        // A slot with no stored name shows R.string.dianjiyunx, and every row starts with its
        // BianJi flag set.
        int size = sharedPreferences.getInt("paiqiu_zidingyicount",0);

        for (int i = 0; i < size; i++) {
            ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
            ziDingYiModel.setBianJi(true);
            String name = sharedPreferences.getString("paiqiu_zidingyiname"+i,getResources().getString(R.string.dianjiyunx));
            ziDingYiModel.setName(name);
            ziDingYiModelArrayList.add(ziDingYiModel);
        }


        //自定义listview的适配器
        listViewAdapter = new ListViewAdapter(VolleyballActivity.this,ziDingYiModelArrayList,VolleyballActivity.this);


        //自定义listview的点击事件
        contentlistview.setOnItemClickListener((adapterView, view, i, l) -> {
            // Tapping a row makes it the current slot, even when the slot turns out to have no
            // stored positions.
            MoShi_SonType = i;
            // Positions are stored per mode: the key starts with the current moShi and ends with
            // the row index.
            String weizhistring = sharedPreferences.getString(moShi + "paiqiu_weizhi"+i,"");
            // With no positions yet, the control panel is hidden, a hint is shown and nothing is
            // sent.
            if ("".equals(weizhistring)){
                runOnUiThread(()->{
                    yaokongqi_relativelayout.setVisibility(View.GONE);
                    Utils.showToast(R.string.zwxzmodelzsc);
                });
                return;
            }
            // Loads the slot's values, redraws the grid rows and labels, and then builds and sends
            // a packet from them.
            getSharedData(moShi,i,false);
            restZidingyiGridViewQiu(i);
            setTextView(moShi,MoShi_SonType);
            byte[] weizhiarray = null;
            if (!"".equals(weizhistring)){
                // Parses the comma list into one byte per position; "2,16,30" becomes {2, 16, 30}.
                // A single value without a comma becomes a one-byte array. A non-numeric entry
                // makes Integer.parseInt throw NumberFormatException.
                if (!weizhistring.contains(",")) {
                    weizhiarray = new byte[1];
                    weizhiarray[0] = (byte) Integer.parseInt(weizhistring);
                }else {
                    String[] stringarray = weizhistring.split(",");
                    weizhiarray = new byte[stringarray.length];

                    for (int j = 0; j < stringarray.length; j++) {
                        weizhiarray[j] = (byte) Integer.parseInt(stringarray[j]);
                    }
                }

            }
            // zidingyimodel takes sd, pl, xq, sp and the position bytes. The result is also kept
            // in data, so the pause button can resend it.
            data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd,current_sharedPreferences_pl
                    ,current_sharedPreferences_xq,current_sharedPreferences_sp,weizhiarray);
            ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback() {
                        @Override
                        public void onWriteSuccess() {
                            Toast.makeText(VolleyballActivity.this, "设置自定义模式定点模式成功", Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void onWriteFailure(int errorCode) {

                            Toast.makeText(VolleyballActivity.this, "设置自定义模式定点模式失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        });


        // The adapter gets the same list object that the zidingyimoshi and add_zidingyibiancheng
        // cases clear and refill before calling notifyDataSetChanged.
        contentlistview.setAdapter(listViewAdapter);

    }

    /**
     * 初始化子模式按钮
     */
    private void initMoShiSonButton(){
        // Binds the ten +/- buttons. Every one of them routes to onClick, where the case picks the
        // field and the current moShi picks its range.
        yaokongqi_relativelayout = (RelativeLayout) findViewById(R.id.yaokongqi_relativelayout);

        //PL频率
        button_pl_add = (ImageButton) findViewById(R.id.button_pl_add);
        button_pl_sub = (ImageButton) findViewById(R.id.button_pl_sub);

        //SD速度
        button_sd_add = (ImageButton) findViewById(R.id.button_sd_add);
        button_sd_sub = (ImageButton) findViewById(R.id.button_sd_sub);

        //SP水平
        button_sp_add = (ImageButton) findViewById(R.id.button_sp_add);
        button_sp_sub = (ImageButton) findViewById(R.id.button_sp_sub);

        //CZ垂直
        button_cz_add = (ImageButton) findViewById(R.id.button_cz_add);
        button_cz_sub = (ImageButton) findViewById(R.id.button_cz_sub);

        button_xq_add = (ImageButton) findViewById(R.id.button_xq_add);
        button_xq_sub = (ImageButton) findViewById(R.id.button_xq_sub);

        // The activity itself is the listener, so these presses share onClick's no-device guard.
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
     * 初始化模式TextView
     */
    private void initMoshiTextView(){
        // Binds the labels that setTextView fills and the two text buttons of the custom-mode
        // panel.
        device_name = (TextView) findViewById(R.id.device_name);
        fanhuimoshi = (TextView) findViewById(R.id.fanhuimoshi);
        // fanhuimoshi and add_zidingyibiancheng are two of the three views onClick accepts without
        // a connected device.
        fanhuimoshi.setOnClickListener(this);

        //自定义编程
        add_zidingyibiancheng = (TextView) findViewById(R.id.add_zidingyibiancheng);
        // Adds a new custom slot with default values; see the add_zidingyibiancheng case of
        // onClick.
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
     * 初始化模式选择
     */
    private void initMoshi(){

        //定点模式和水平模式的LinearLayout
        dingdianmoshi_linearlayout = (LinearLayout) findViewById(R.id.dingdianmoshi_linearlayout);
        // dingdianmoshi_linearlayout and shuiping_linearlayout are the two mode panels that the
        // mode cases switch between and the grid rows.
        shuiping_linearlayout = (LinearLayout) findViewById(R.id.shuiping_linearlayout);

        // These three +/- groups are shown or hidden as units, by the mode cases and by
        // restYaoKongQiALLButtonBgAndShuipingChuizhi.
        button_cz_add_sub = (RelativeLayout) findViewById(R.id.button_cz_add_sub);
        button_sp_add_sub = (RelativeLayout) findViewById(R.id.button_sp_add_sub);
        button_xq_add_sub = (RelativeLayout) findViewById(R.id.button_xq_add_sub);

        // Read for its bottom edge when the DingDian ball image is placed.
        moshi_qiu_imageview = (ImageView) findViewById(R.id.moshi_qiu_imageview);

        //定点模式
        dingdianmoshi = (Button) findViewById(R.id.dingdianmoshi);
        dingdianmoshi.setOnClickListener(this);

        //水平模式
        shuipingmoshi = (Button) findViewById(R.id.shuipingmoshi);
        shuipingmoshi.setOnClickListener(this);

        //垂直模式
        chuizhimoshi = (Button) findViewById(R.id.chuizhimoshi);
        chuizhimoshi.setOnClickListener(this);

        //随机模式
        suijimoshi = (Button) findViewById(R.id.suijimoshi);
        suijimoshi.setOnClickListener(this);

        //交叉模式
        jiaochamoshi = (Button) findViewById(R.id.jiaochamoshi);
        jiaochamoshi.setOnClickListener(this);

        //自定义模式
        zidingyimoshi = (Button) findViewById(R.id.zidingyimoshi);
        zidingyimoshi.setOnClickListener(this);


        // The start/pause button has the id R.id.pause, which onClick and
        // restYaoKongQiALLButtonBgAndShuipingChuizhi test for.
        startandplay = (Button) findViewById(R.id.pause);
        startandplay.setOnClickListener(this);

    }

    /**
     * Binds the title, loads moShi NONE slot 0 into the working fields and starts the connection.
     * Without a device in the intent, it only dismisses the dialog; the screen stays open with no
     * connection, and onClick refuses the device actions.
     */
    private void initData() {
        title_textview = (TextView) findViewById(R.id.title_textview);
        getSharedData(moShi,MoShi_SonType,false);

        // ble is set before the device check, so onDestroy can call cancelCallback on it even when
        // no device was passed.
        ble = Ble.getInstance();
        bleDevice = getIntent().getParcelableExtra("device");
        // progressDialog is already set here, because onCreate ran initgridView first.
        if (bleDevice == null) {
            progressDialog.dismiss();
            return;
        }

        // Connection progress and the read handshake continue in connectCallback.
        ble.connect(bleDevice, connectCallback);
    }


    private void initgridView() {
        // Created here because onCreate calls this method first. initData's no-device path and the
        // handler both rely on the field being set.
        progressDialog = ProgressDialog.show(VolleyballActivity.this, "", "正在努力连接");

        // Each row is backed by a list of seven zeros and a VolleyballAdapter over that list; the
        // rows differ only in which list and adapter they use.
        gridview1 = (GridView) findViewById(R.id.gridview1);
        for (int i = 0; i < 7; i++) {
            gridarrayList1.add(0);
        }
        gridViewAdapter1 = new VolleyballAdapter(this, R.layout.volleyball_grid_item, gridarrayList1);
        gridview1.setAdapter(gridViewAdapter1);
        gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cells toggle only while a slot is chosen (MoShi_SonType not negative) and
                // isBianJi was set by a list row's left button; otherwise a hint is shown. Row 1
                // holds positions 28–34.
                if (MoShi_SonType < 0 || !isBianJi) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }

                // Toggles the cell between 0 and 1 by replacing the element at its position, which
                // keeps the list at seven entries.
                if (gridarrayList1.get(position)==0){
                    gridarrayList1.remove(position);
                    gridarrayList1.add(position,1);
                }else {
                    gridarrayList1.remove(position);
                    gridarrayList1.add(position,0);
                }
                // The grid is redrawn, but nothing is stored until saveZiDingYiMoShiData runs.
                gridViewAdapter1.notifyDataSetChanged();

            }
        });

        gridview2 = (GridView) findViewById(R.id.gridview2);
        for (int i = 0; i < 7; i++) {
            gridarrayList2.add(0);
        }
        gridViewAdapter2 = new VolleyballAdapter(this, R.layout.volleyball_grid_item, gridarrayList2);
        gridview2.setAdapter(gridViewAdapter2);
        // Same toggle rules as gridview1, for row 2, which holds positions 21–27.
        gridview2.setOnItemClickListener((parent, view, position, id) -> {
            if (MoShi_SonType < 0 || !isBianJi) {
                Utils.showToast(R.string.select_zidingyi_moshi);
                return;
            }

            if (gridarrayList2.get(position)==0){
                gridarrayList2.remove(position);
                gridarrayList2.add(position,1);
            }else {
                gridarrayList2.remove(position);
                gridarrayList2.add(position,0);
            }
            gridViewAdapter2.notifyDataSetChanged();

        });

        gridview3 = (GridView) findViewById(R.id.gridview3);
        for (int i = 0; i < 7; i++) {
            gridarrayList3.add(0);
        }
        gridViewAdapter3 = new VolleyballAdapter(this, R.layout.volleyball_grid_item, gridarrayList3);
        gridview3.setAdapter(gridViewAdapter3);
        // Same toggle rules, for row 3, which holds positions 14–20.
        gridview3.setOnItemClickListener((parent, view, position, id) -> {
            if (MoShi_SonType < 0 || !isBianJi) {
                Utils.showToast(R.string.select_zidingyi_moshi);
                return;
            }

            if (gridarrayList3.get(position)==0){
                gridarrayList3.remove(position);
                gridarrayList3.add(position,1);
            }else {
                gridarrayList3.remove(position);
                gridarrayList3.add(position,0);
            }
            gridViewAdapter3.notifyDataSetChanged();

        });

        gridview4 = (GridView) findViewById(R.id.gridview4);
        for (int i = 0; i < 7; i++) {
            gridarrayList4.add(0);
        }
        gridViewAdapter4 = new VolleyballAdapter(this, R.layout.volleyball_grid_item, gridarrayList4);
        gridview4.setAdapter(gridViewAdapter4);
        // Same toggle rules, for row 4, which holds positions 7–13.
        gridview4.setOnItemClickListener((parent, view, position, id) -> {
            if (MoShi_SonType < 0 || !isBianJi) {
                Utils.showToast(R.string.select_zidingyi_moshi);
                return;
            }

            if (gridarrayList4.get(position)==0){
                gridarrayList4.remove(position);
                gridarrayList4.add(position,1);
            }else {
                gridarrayList4.remove(position);
                gridarrayList4.add(position,0);
            }
            gridViewAdapter4.notifyDataSetChanged();

        });

        gridview5 = (GridView) findViewById(R.id.gridview5);
        for (int i = 0; i < 7; i++) {
            gridarrayList5.add(0);
        }
        gridViewAdapter5 = new VolleyballAdapter(this, R.layout.volleyball_grid_item, gridarrayList5);
        gridview5.setAdapter(gridViewAdapter5);
        // Same toggle rules, for row 5, which holds positions 0–6.
        gridview5.setOnItemClickListener((parent, view, position, id) -> {
            if (MoShi_SonType < 0 || !isBianJi) {

                Utils.showToast(R.string.select_zidingyi_moshi);
                return;
            }

            if (gridarrayList5.get(position)==0){
                gridarrayList5.remove(position);
                gridarrayList5.add(position,1);
            }else {
                gridarrayList5.remove(position);
                gridarrayList5.add(position,0);
            }
            gridViewAdapter5.notifyDataSetChanged();

        });
        // The five rows start hidden; each mode case shows the ones it needs.
        gridview1.setVisibility(View.GONE);
        gridview2.setVisibility(View.GONE);
        gridview3.setVisibility(View.GONE);
        gridview4.setVisibility(View.GONE);
        gridview5.setVisibility(View.GONE);


        // The ShuiPing row is filled with seven zeros like the others.
        shuiping_gridview = (GridView) findViewById(R.id.shuiping_gridview);
        for (int i = 0; i < 7; i++) {
            shuiping_gridarrayList.add(0);
        }
        // The extra true argument sets this adapter apart from the five grid-row adapters.
        shuipng_gridViewAdapter = new VolleyballAdapter(this, R.layout.volleyball_grid_item, shuiping_gridarrayList, true);
        shuiping_gridview.setAdapter(shuipng_gridViewAdapter);

    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home button closes the screen; the event still goes on to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A connection still in progress is cancelled rather than disconnected. A device that is
        // neither connecting nor connected gets no call.
        if (bleDevice != null)
            if (bleDevice.isConnecting()) {
                ble.cancelConnecting(bleDevice);
            } else if (bleDevice.isConnected()) {
                ble.disconnect(bleDevice);
            }
        // Unregistered so the connection callback no longer reaches this activity once it is
        // destroyed.
        ble.cancelCallback(connectCallback);
        // Covers a dialog still showing when the screen closes before the connection settles.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The other cases may write to ble.getConnectedDevices().get(0), so with no connected
        // device they are refused with a toast before the switch. Choosing custom mode, adding a
        // slot and leaving the slot list write nothing, so they pass.
        if (ble.getConnectedDevices().isEmpty() && v.getId() != R.id.fanhuimoshi && v.getId() != R.id.zidingyimoshi
                && v.getId() != R.id.add_zidingyibiancheng) {
            Utils.showToast(R.string.twodevies1);
            return;
        }
        // Each mode case follows the same order: reset and redraw the layout, update moShi and
        // MoShi_SonType, load the slot, refresh the labels, then build and write the packet.
        switch (v.getId()) {
            case R.id.suijimoshi://随机
                // onClick runs on the UI thread, where runOnUiThread executes the Runnable at
                // once. This layout reset, including clearing isZanTing, is therefore done before
                // the mode state below changes.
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

                        // SuiJi passes true, as JiaoCha does; custom mode passes false.
                        gridViewAdapter1.setSuiJiOrZiDingYiData(true);
                        gridViewAdapter2.setSuiJiOrZiDingYiData(true);
                        gridViewAdapter3.setSuiJiOrZiDingYiData(true);
                        gridViewAdapter4.setSuiJiOrZiDingYiData(true);
                        gridViewAdapter5.setSuiJiOrZiDingYiData(true);

                        // The rows are disabled so this mode shows them read-only.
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
                        gridview5.setEnabled(false);//5个都不让点击

                        // Resets every mode button and shows all labels and button groups again.
                        // The lines after it then hide what SuiJi does not use and highlight its
                        // button.
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());

                        // SuiJi hides both the cz label and the cz and sp button groups; only the
                        // sd, pl and xq controls stay.
                        cz_textview.setVisibility(View.INVISIBLE);
                        button_cz_add_sub.setVisibility(View.GONE);
                        button_mid_shuiping_textview.setText(R.string.fqs);
                        button_sp_add_sub.setVisibility(View.GONE);
                        suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                    }
                });

                // last_moShi keeps the mode from before this press. SuiJi has one sub-mode, so a
                // repeat press still leaves MoShi_SonType at 0.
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
                // The title is set to the mode name here; the next connect callback sets it back
                // to the device name.
                title_textview.setText(getResources().getString(R.string.suijimoshi));
                // Loads SuiJi slot 0 before it is shown and packed.
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                // The packet is sent whatever isZanTing was before the press, since the reset
                // above has already cleared it and shown the running look.
                data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                // Write results are only logged. A failed write leaves the screen showing the new
                // mode while the device keeps its old state.
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("VolleyballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                    }
                });
                break;
            case R.id.shuipingmoshi://水平
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                        // ShuiPing shows its own panel and hides the five grid rows.
                        shuiping_linearlayout.setVisibility(View.VISIBLE);
                        Utils.showToast(R.string.shuipingmoshi);
                        gridview1.setVisibility(View.GONE);
                        gridview2.setVisibility(View.GONE);
                        gridview3.setVisibility(View.GONE);
                        gridview4.setVisibility(View.GONE);
                        gridview5.setVisibility(View.GONE);
                        // Resets the buttons and clears isZanTing before this mode's button is
                        // highlighted.
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_shuiping_textview.setText(R.string.fqs);
                        shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                    }
                });
                // A repeat press steps through sub-modes 0 to 4 and wraps, so presses starting
                // from another mode give 0, 1, 2, 3, 4, 0. Any change of mode starts again at 0.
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
                setTextView(moShi, MoShi_SonType);
                // The packet carries the new sub-mode together with the slot's cz, sd, pl, xq and
                // sp.
                data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("VolleyballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                    }
                });
                // Same sub-mode table as in the notify handler; update both together.
                switch (MoShi_SonType) {
                    case 0:
                        shuipng_gridViewAdapter.setShuiPingData(0, 1, 2, 3, 4, 5, 6);
                        break;
                    case 1:
                        shuipng_gridViewAdapter.setShuiPingData(0, 6);
                        break;
                    case 2:
                        shuipng_gridViewAdapter.setShuiPingData(1, 5);
                        break;
                    case 3:
                        shuipng_gridViewAdapter.setShuiPingData(2, 4);
                        break;
                    case 4:
                        shuipng_gridViewAdapter.setShuiPingData(0, 3, 6);
                        break;
                }
                break;
            case R.id.chuizhimoshi://垂直
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The rows are hidden here and shown again in the Runnable after the
                        // write. Both Runnables run at once on the UI thread, so the rows end up
                        // visible.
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

                // A repeat press cycles through 0 to 3: after 3, the increment gives 4, which is
                // reset to 0.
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
                // In ChuiZhi mode, cz carries the count that setTextView labels with
                // R.string.fqs1, and setUserQS_SPQS_ZDYQS_JCQS_CZQS ties it to the sp count of
                // ShuiPing, JiaoCha and custom mode.
                data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("VolleyballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                    }
                });

                // Shows the rows hidden by the first Runnable. They are then disabled, so they
                // only display the pattern.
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

                // Disabled outside a Runnable; onClick is already on the UI thread.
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
                // Row values per sub-mode, as in the notify handler. 0x03 and -1 are the values
                // passed to setChuiZhiData.
                switch (MoShi_SonType) {
                    case 0:
                        gridViewAdapter1.setChuiZhiData(0x03);
                        gridViewAdapter2.setChuiZhiData(0x03);
                        gridViewAdapter3.setChuiZhiData(0x03);
                        gridViewAdapter4.setChuiZhiData(0x03);
                        gridViewAdapter5.setChuiZhiData(0x03);
                        break;
                    case 1:
                        gridViewAdapter1.setChuiZhiData(0x03);
                        gridViewAdapter2.setChuiZhiData(-1);
                        gridViewAdapter3.setChuiZhiData(-1);
                        gridViewAdapter4.setChuiZhiData(-1);
                        gridViewAdapter5.setChuiZhiData(0x03);
                        break;
                    case 2:
                        gridViewAdapter1.setChuiZhiData(-1);
                        gridViewAdapter2.setChuiZhiData(0x03);
                        gridViewAdapter3.setChuiZhiData(-1);
                        gridViewAdapter4.setChuiZhiData(0x03);
                        gridViewAdapter5.setChuiZhiData(-1);
                        break;
                    case 3:
                        gridViewAdapter1.setChuiZhiData(0x03);
                        gridViewAdapter2.setChuiZhiData(-1);
                        gridViewAdapter3.setChuiZhiData(0x03);
                        gridViewAdapter4.setChuiZhiData(-1);
                        gridViewAdapter5.setChuiZhiData(0x03);
                        break;
                }
                break;
            case R.id.dingdianmoshi://定点
                // The toast is shown before the layout switch; the other mode cases show theirs
                // inside the Runnable.
                Utils.showToast(R.string.dingdianmoshi);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // DingDian shows its own panel and hides the ShuiPing panel and the five
                        // grid rows.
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
                });//把界面给切换了
                // DingDian has one sub-mode, so a repeat press keeps MoShi_SonType at 0.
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

                getSharedData(moShi, MoShi_SonType, true);

                // Built from the freshly loaded slot. The ball image and the labels are drawn
                // after the write.
                data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("VolleyballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                    }
                });

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setTextView(moShi, MoShi_SonType);//刷新数值显示

                        // Same margin formula as in the notify handler, written step by step with
                        // integer division. For a bottom of 400 it gives 200 + 80 - 20 = 260 px.
                        int motion_ball_top = moshi_qiu_imageview.getBottom();
                        ImageView imageView = new ImageView(VolleyballActivity.this);
                        // -2 is LayoutParams.WRAP_CONTENT, for both width and height.
                        LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(-2, -2);
                        LP.setMargins(0, motion_ball_top / 2 + (motion_ball_top / 2 / 5) * 2 - (motion_ball_top / 20), 0, 0);
                        imageView.setBackgroundResource(R.mipmap.volleybal_balll);

                        imageView.setLayoutParams(LP);
                        // Replaces any earlier ball image, so repeat presses do not stack images.
                        dingdianmoshi_linearlayout.removeAllViews();
                        dingdianmoshi_linearlayout.addView(imageView);
                    }
                });
                break;
            case R.id.zidingyimoshi://自定义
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
                // This case sends nothing. A packet is built and written when a list row is
                // chosen.
                Utils.showToast(R.string.zidingyimoshi);

                // The list is rebuilt from the stored count and names each time the mode is
                // opened, so earlier additions, deletions and renames show up.
                int count = sharedPreferences.getInt("paiqiu_zidingyicount", 0);
                ziDingYiModelArrayList.clear();
                for (int i = 0; i < count; i++) {
                    ZiDingYiModel model = new ZiDingYiModel();
                    model.setBianJi(true);
                    String name = sharedPreferences.getString("paiqiu_zidingyiname" + i, getResources().getString(R.string.dianjiyunx));
                    model.setName(name);
                    ziDingYiModelArrayList.add(model);
                }
                listViewAdapter.notifyDataSetChanged();

                // The adapters get false here, where SuiJi and JiaoCha pass true; the clickable
                // flags are set in the Runnable below.
                gridViewAdapter1.setSuiJiOrZiDingYiData(false);
                gridViewAdapter2.setSuiJiOrZiDingYiData(false);
                gridViewAdapter3.setSuiJiOrZiDingYiData(false);
                gridViewAdapter4.setSuiJiOrZiDingYiData(false);
                gridViewAdapter5.setSuiJiOrZiDingYiData(false);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the other modes, the rows are enabled so their item listeners can
                        // toggle cells, still subject to isBianJi and a chosen slot.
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
                        gridview5.setEnabled(true);//5个都可以点击

                        // The reset also clears isZanTing and shows every group; the lines after
                        // it hide the cz label and buttons.
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_shuiping_textview.setText(R.string.fqs);
                        cz_textview.setVisibility(View.INVISIBLE);
                        button_cz_add_sub.setVisibility(View.GONE);
                        zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6_select);

                        // The control panel is swapped for the slot list; fanhuimoshi swaps them
                        // back.
                        yaokongqi_relativelayout.setVisibility(View.GONE);
                        content_LinearLayout.setVisibility(View.VISIBLE);
                    }
                });

                // Entering from another mode gives -1, meaning no slot is chosen: the sp, xq, sd
                // and pl cases and the grid taps refuse until a row sets MoShi_SonType. A second
                // press while already in this mode sets 0.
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
                // With -1, getSharedData reads only sp, from a key for slot -1, which lies outside
                // the 0–99 slots setDefaultsharedPreferences fills. Unless that key was written
                // elsewhere, sp falls back to 1.
                getSharedData(moShi, MoShi_SonType, false);
                // With slot -1, the sub-mode label shows 0, since setTextView adds one.
                setTextView(moShi, MoShi_SonType);
                break;
            case R.id.jiaochamoshi://交叉
                // The toast comes before the layout switch, as in the DingDian case.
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

                        // The rows are set up as in SuiJi, read-only, before setJiaoChaData marks
                        // rows 1 and 5 below.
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
                        gridview5.setEnabled(false);//5个都不让点击

                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_cz_add_sub.setVisibility(View.GONE);
                        button_mid_shuiping_textview.setText(R.string.fqs);
                        jiaochamoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                    }
                });

                // Repeat presses cycle through 0 to 5; a change of mode starts at 0.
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
                // jiaochamodel takes sub-mode, sd, pl, xq, sp; cz is not sent in this mode.
                data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("VolleyballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                    }
                });
                // Row values per sub-mode, as in the notify handler; the cases are listed out of
                // numeric order, which does not affect the switch.
                switch (MoShi_SonType) {

                    case 0:
                        gridViewAdapter1.setJiaoChaData(0x03);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter3.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(0x00);
                        break;
                    case 1:
                        gridViewAdapter1.setJiaoChaData(0x00);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter3.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(0x03);
                        break;
                    case 3:
                        gridViewAdapter1.setJiaoChaData(0x03);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter3.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(0x06);
                        break;
                    case 2:
                        gridViewAdapter1.setJiaoChaData(0x06);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter3.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(0x03);
                        break;
                    case 5:
                        gridViewAdapter1.setJiaoChaData(0x00);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter3.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(0x06);
                        break;
                    case 4:
                        gridViewAdapter1.setJiaoChaData(0x06);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter3.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(0x00);
                        break;
                }
                break;

            case R.id.button_cz_add://垂直点左加按钮
                // A value can be changed only after a mode has been chosen; this case does not
                // check for a negative slot, unlike the sp, xq, sd and pl cases.
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }

                // Reloads the slot first, so the step starts from the stored value rather than
                // from fields left by another mode or slot.
                getSharedData(moShi, MoShi_SonType, false);
                // The range depends on the mode: DingDian and ShuiPing cap cz at 30, and ChuiZhi
                // at 10. SuiJi, JiaoCha and ZIDINGYIBianCheng have no branch here; those modes
                // hide the cz buttons.
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_cz++;
                    // Step up, then clamp: from 30, the 31 is pulled back to 30.
                    if (current_sharedPreferences_cz >= 31) {
                        current_sharedPreferences_cz = 30;
                    }

                    // Stored under moShi + "cz" + slot before the packet is rebuilt, so the value
                    // survives a mode change or restart.
                    sharedPreferences.edit().putInt("" + moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);

                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 31) {
                        current_sharedPreferences_cz = 30;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    // ChuiZhi cz is the shared count. It is capped at 10, and
                    // setUserQS_SPQS_ZDYQS_JCQS_CZQS copies it to every slot of the linked modes.
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 11) {
                        current_sharedPreferences_cz = 10;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    // For example, raising ChuiZhi cz to 6 also writes 6 as sp for JiaoCha,
                    // ShuiPing and ZIDINGYIBianCheng, slots 0–99.
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_cz);
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                }
                // The labels refresh even while paused.
                setTextView(moShi, MoShi_SonType);
                // Skipped while paused. data still holds the new packet, which the pause button
                // sends on resume.
                if (!isZanTing)
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("VolleyballActivity", "onWriteSuccess: ");

                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                break;

            case R.id.button_cz_sub://垂直点左减按钮
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType, false);

                // Floors: 0 for DingDian and ShuiPing, and 1 for ChuiZhi, whose cz is the shared
                // count.
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 0) {
                        current_sharedPreferences_cz = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);

                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 0) {
                        current_sharedPreferences_cz = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    // For example, from 1, minus 1 gives 0, which is raised back to 1.
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 1) {
                        current_sharedPreferences_cz = 1;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    // The lowered count is copied to the linked modes just as on increase.
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_cz);
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                }

                // The labels refresh even while paused; the write below is skipped then.
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing)
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("VolleyballActivity", "onWriteSuccess: ");

                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                        }
                    });

                break;
            case R.id.button_sp_add://水平左边加按钮
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                // A negative slot, which the zidingyimoshi case sets on entry, is refused with a
                // hint before anything is read or stored.
                if (MoShi_SonType < 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(R.string.select_zidingyi_moshi);
                        }
                    });
                    return;
                }

                // Reloads the slot, so the step starts from its stored value.
                getSharedData(moShi, MoShi_SonType, false);

                // Caps: DingDian and ChuiZhi stop at 30; ShuiPing, SuiJi, JiaoCha and
                // ZIDINGYIBianCheng stop at 10. A slot added by add_zidingyibiancheng while in
                // custom mode starts at sp 15, so its first + gives 16, which is clamped to 10.
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 31) {
                        current_sharedPreferences_sp = 30;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);

                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 31) {
                        current_sharedPreferences_sp = 30;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.ShuiPing) {
                    // In ShuiPing, JiaoCha and custom mode, sp is the shared count and is copied
                    // to the linked modes by setUserQS_SPQS_ZDYQS_JCQS_CZQS. SuiJi and ChuiZhi
                    // store their own sp only.
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 11) {
                        current_sharedPreferences_sp = 10;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    // This also writes ChuiZhi cz for slots 0–99, so the ChuiZhi count follows.
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.SuiJi) {
                    // SuiJi keeps its sp in its own slot and makes no bulk copy.
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 11) {
                        current_sharedPreferences_sp = 10;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 11) {
                        current_sharedPreferences_sp = 10;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    // Custom mode needs the slot's stored positions to build its packet, so it
                    // parses them before writing.
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 11) {
                        current_sharedPreferences_sp = 10;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    // data is cleared before the positions check, so a return below leaves it
                    // null; the pause button then shows a hint on resume.
                    data = null;

                    byte[] aBoolean0Int = null;

                    // Positions are keyed by mode and slot, as written by saveZiDingYiMoShiData.
                    String weizhi = sharedPreferences.getString("" + moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    // With no positions, a hint is shown and the case returns. The stepped value
                    // has already been stored and copied to the linked modes, but it is neither
                    // shown nor sent.
                    if ("".equals(weizhi)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }
                    if (!"".equals(weizhi)) {
                        // Same comma-list parsing as the slot list click; every entry must be an
                        // integer.
                        if (!weizhi.contains(",")) {
                            aBoolean0Int = new byte[1];
                            aBoolean0Int[0] = ((byte) Integer.parseInt(weizhi));
                        } else {
                            String[] split = weizhi.split(",");
                            aBoolean0Int = new byte[split.length];
                            for (int i = 0; i < split.length; i++) {
                                aBoolean0Int[i] = ((byte) (Integer.parseInt(split[i])));
                            }
                        }
                    }
                    // The packet holds sd, pl, xq and sp together with the position bytes.
                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, aBoolean0Int);

                    // The custom branch writes its packet here while not paused. The shared write
                    // after the if-chain skips this mode.
                    if (!isZanTing)
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("VolleyballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                }
                // The labels refresh for every mode that reached here.
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng)
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("VolleyballActivity", "onWriteSuccess: ");

                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                    }
                });
                break;

            case R.id.button_sp_sub://水平左边减按钮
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
                // Floors: 0 for DingDian and ChuiZhi, and 1 for the four modes where sp is a
                // count.
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 0) {
                        current_sharedPreferences_sp = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);

                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 0) {
                        current_sharedPreferences_sp = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.ShuiPing) {
                    // For example, from 1, the 0 is raised back to 1, so a count mode cannot reach
                    // zero.
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 1) {
                        current_sharedPreferences_sp = 1;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 1) {
                        current_sharedPreferences_sp = 1;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 1) {
                        current_sharedPreferences_sp = 1;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 1) {
                        current_sharedPreferences_sp = 1;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = null;
                    byte[] aBoolean0Int = null;
                    // As in the sp add case, custom mode returns with a hint if the slot has no
                    // stored positions, after storing the lowered value.
                    String weizhi = sharedPreferences.getString("" + moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(weizhi)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }
                    if (!"".equals(weizhi)) {
                        if (!weizhi.contains(",")) {
                            aBoolean0Int = new byte[1];
                            aBoolean0Int[0] = ((byte) Integer.parseInt(weizhi));
                        } else {
                            String[] split = weizhi.split(",");
                            aBoolean0Int = new byte[split.length];
                            for (int i = 0; i < split.length; i++) {
                                aBoolean0Int[i] = ((byte) (Integer.parseInt(split[i])));
                            }
                        }
                    }
                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, aBoolean0Int);

                    if (!isZanTing)
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("VolleyballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                }
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng)
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("VolleyballActivity", "onWriteSuccess: ");

                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                    }
                });
                break;
            case R.id.button_xq_add://仰角左加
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
                // Every mode caps xq at 5, and the xq sub case floors it at -5, so the range is -5
                // to 5, with a default of 0.
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);

                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    // Custom mode follows the same pattern as in the sp case: store, then parse
                    // the positions and write its own packet.
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = null;
                    // As in the other cases, a slot with no positions returns before setUserXQ, so
                    // only that slot's key holds the new value.
                    byte[] aBoolean0Int = null;
                    String weizhi = sharedPreferences.getString("" + moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(weizhi)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }
                    if (!"".equals(weizhi)) {
                        if (!weizhi.contains(",")) {
                            aBoolean0Int = new byte[1];
                            aBoolean0Int[0] = ((byte) Integer.parseInt(weizhi));
                        } else {
                            String[] split = weizhi.split(",");
                            aBoolean0Int = new byte[split.length];
                            for (int i = 0; i < split.length; i++) {
                                aBoolean0Int[i] = ((byte) (Integer.parseInt(split[i])));
                            }
                        }
                    }
                    // The packet is built from the slot's values and positions as in the other
                    // custom branches.
                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, aBoolean0Int);

                    if (!isZanTing)
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("VolleyballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                }

                setTextView(moShi, MoShi_SonType);
                // After the slot is stored, setUserXQ copies the value to every slot of every
                // mode, so xq ends up the same across modes and slots.
                setUserXQ(current_sharedPreferences_xq);
                if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng)
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("VolleyballActivity", "onWriteSuccess: ");

                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                    }
                });


                break;
            case R.id.button_xq_sub://仰角左减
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
                // Every mode floors xq at -5; from -5, minus 1 gives -6, which is pulled back to
                // -5.
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_xq--;
                    // xq is the one value in this class allowed below zero.
                    if (current_sharedPreferences_xq < (-5)) {
                        current_sharedPreferences_xq = -5;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);

                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < (-5)) {
                        current_sharedPreferences_xq = -5;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < (-5)) {
                        current_sharedPreferences_xq = -5;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < (-5)) {
                        current_sharedPreferences_xq = -5;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < (-5)) {
                        current_sharedPreferences_xq = -5;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    // Same custom-mode handling as the xq add case, with the lowered value.
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < (-5)) {
                        current_sharedPreferences_xq = -5;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = null;
                    byte[] aBoolean0Int = null;
                    String weizhi = sharedPreferences.getString("" + moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(weizhi)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }
                    if (!"".equals(weizhi)) {
                        if (!weizhi.contains(",")) {
                            aBoolean0Int = new byte[1];
                            aBoolean0Int[0] = ((byte) Integer.parseInt(weizhi));
                        } else {
                            String[] split = weizhi.split(",");
                            aBoolean0Int = new byte[split.length];
                            for (int i = 0; i < split.length; i++) {
                                aBoolean0Int[i] = ((byte) (Integer.parseInt(split[i])));
                            }
                        }
                    }
                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, aBoolean0Int);

                    if (!isZanTing)
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("VolleyballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                }
                // setUserXQ spreads the lowered value just as on increase.
                setTextView(moShi, MoShi_SonType);
                setUserXQ(current_sharedPreferences_xq);
                if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng)
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("VolleyballActivity", "onWriteSuccess: ");

                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                    }
                });
                break;
            case R.id.button_sd_add://速度加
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
                // Every mode caps sd at 8. With the label adding one, the shown value runs from 1
                // to 9.
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);

                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    // Custom mode stores the new sd, then needs stored positions before it can
                    // build and send its packet.
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = null;
                    byte[] aBoolean0Int = null;
                    String weizhi = sharedPreferences.getString("" + moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(weizhi)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }
                    if (!"".equals(weizhi)) {
                        if (!weizhi.contains(",")) {
                            aBoolean0Int = new byte[1];
                            aBoolean0Int[0] = ((byte) Integer.parseInt(weizhi));
                        } else {
                            String[] split = weizhi.split(",");
                            aBoolean0Int = new byte[split.length];
                            for (int i = 0; i < split.length; i++) {
                                aBoolean0Int[i] = ((byte) (Integer.parseInt(split[i])));
                            }
                        }
                    }
                    // The packet carries the new sd together with the slot's pl, xq, sp and
                    // positions.
                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, aBoolean0Int);

                    if (!isZanTing)
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("VolleyballActivity", "onWriteSuccess: ");

                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                }
                setTextView(moShi, MoShi_SonType);
                // setUserSD copies the value to all six modes and to slots 0–99, so one speed
                // setting holds across modes. A custom slot without positions returned earlier and
                // skips this copy.
                setUserSD(current_sharedPreferences_sd);
                if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng)
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("VolleyballActivity", "onWriteSuccess: ");

                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                    }
                });
                break;
            case R.id.button_sd_sub://速度减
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
                // Every mode floors sd at 0, which the label shows as 1.
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);

                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    // Same custom-mode handling as the sd add case.
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = null;
                    byte[] aBoolean0Int = null;
                    String weizhi = sharedPreferences.getString("" + moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(weizhi)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }
                    if (!"".equals(weizhi)) {
                        if (!weizhi.contains(",")) {
                            aBoolean0Int = new byte[1];
                            aBoolean0Int[0] = ((byte) Integer.parseInt(weizhi));
                        } else {
                            String[] split = weizhi.split(",");
                            aBoolean0Int = new byte[split.length];
                            for (int i = 0; i < split.length; i++) {
                                aBoolean0Int[i] = ((byte) (Integer.parseInt(split[i])));
                            }
                        }
                    }
                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, aBoolean0Int);

                    if (!isZanTing)
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("VolleyballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                }

                setTextView(moShi, MoShi_SonType);
                // The lowered value is copied to all modes and slots, as on increase.
                setUserSD(current_sharedPreferences_sd);
                if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng)
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("VolleyballActivity", "onWriteSuccess: ");

                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                    }
                });
                break;
            case R.id.button_pl_add://频率加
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
                // pl uses the same 0 to 8 range as sd, capped at 8 here in every mode.
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);

                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    // Custom mode stores the value, then requires positions before writing.
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = null;
                    byte[] aBoolean0Int = null;
                    String weizhi = sharedPreferences.getString("" + moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(weizhi)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }
                    if (!"".equals(weizhi)) {
                        if (!weizhi.contains(",")) {
                            aBoolean0Int = new byte[1];
                            aBoolean0Int[0] = ((byte) Integer.parseInt(weizhi));
                        } else {
                            String[] split = weizhi.split(",");
                            aBoolean0Int = new byte[split.length];
                            for (int i = 0; i < split.length; i++) {
                                aBoolean0Int[i] = ((byte) (Integer.parseInt(split[i])));
                            }
                        }
                    }
                    // The packet carries the new pl together with the slot's sd, xq, sp and
                    // positions.
                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, aBoolean0Int);

                    if (!isZanTing)
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("VolleyballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                }
                setTextView(moShi, MoShi_SonType);
                // setUserPL copies the value to every mode and slot, like setUserSD.
                setUserPL(current_sharedPreferences_pl);
                if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng)
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("VolleyballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                    }
                });
                break;
            case R.id.button_pl_sub://频率减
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
                // Every mode floors pl at 0.
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);

                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    // Same custom-mode handling as the pl add case.
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = null;
                    byte[] aBoolean0Int = null;
                    String weizhi = sharedPreferences.getString("" + moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(weizhi)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }
                    if (!"".equals(weizhi)) {
                        if (!weizhi.contains(",")) {
                            aBoolean0Int = new byte[1];
                            aBoolean0Int[0] = ((byte) Integer.parseInt(weizhi));
                        } else {
                            String[] split = weizhi.split(",");
                            aBoolean0Int = new byte[split.length];
                            for (int i = 0; i < split.length; i++) {
                                aBoolean0Int[i] = ((byte) (Integer.parseInt(split[i])));
                            }
                        }
                    }
                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, aBoolean0Int);

                    if (!isZanTing)
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("VolleyballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                }
                setTextView(moShi, MoShi_SonType);
                // The lowered value is spread to every mode and slot, as on increase.
                setUserPL(current_sharedPreferences_pl);
                if (!isZanTing && moShi != MoShi.ZIDINGYIBianCheng)
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("VolleyballActivity", "onWriteSuccess: ");

                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                    }
                });
                break;
            case R.id.add_zidingyibiancheng: {
                // The success toast is shown before anything is written.
                Utils.showToast(R.string.add_zidingyi_baocun_suuces);
                // This assigns the count local declared in the zidingyimoshi case of the same
                // switch block. The new slot takes index count, so with slots 0–2 the new slot is
                // 3 and the stored count becomes 4.
                count = sharedPreferences.getInt("paiqiu_zidingyicount", 0);
                sharedPreferences.edit().putInt("paiqiu_zidingyicount", count + 1).commit();
                // The new slot's values are stored under the current moShi: pl 5, sd 3, sp 15, cz
                // 12 and xq 0. No positions are written, so the slot cannot be sent until its grid
                // is saved.
                sharedPreferences.edit().putInt("" + moShi + "pl" + count, 5).commit();
                sharedPreferences.edit().putInt("" + moShi + "sd" + count, 3).commit();
                sharedPreferences.edit().putInt("" + moShi + "sp" + count, 15).commit();
                sharedPreferences.edit().putInt("" + moShi + "cz" + count, 12).commit();
                sharedPreferences.edit().putInt("" + moShi + "xq" + count, 0).commit();
                // The name key has no mode prefix, unlike the value keys, so a slot's name is
                // shared across modes.
                sharedPreferences.edit().putString("" + "paiqiu_zidingyiname" + count, getResources().getString(R.string.zidingyimoshi) + getResources().getString(R.string.dianjiyunx)).commit();
                // The list is rebuilt from storage with count + 1 rows, each flagged BianJi.
                ziDingYiModelArrayList.clear();
                for (int i = 0; i < count + 1; i++) {
                    ZiDingYiModel model = new ZiDingYiModel();
                    model.setBianJi(true);
                    String name = sharedPreferences.getString("paiqiu_zidingyiname" + i, getResources().getString(R.string.zidingyimoshi) + getResources().getString(R.string.dianjiyunx));
                    model.setName(name);
                    ziDingYiModelArrayList.add(model);
                }
                // The list is refreshed, but no slot is selected, so MoShi_SonType keeps its
                // previous value.
                listViewAdapter.notifyDataSetChanged();
                break;
            }
            case R.id.pause:
                // The same toast is shown on pause and on resume.
                Utils.showToast(R.string.start1);
                // This runs at once on the UI thread. Passing R.id.pause resets the mode
                // highlights and gives the button its running look, but leaves isZanTing and label
                // visibility alone.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                    }
                });
                // Resuming re-highlights the current mode and resends data, the last packet built,
                // including edits made while paused.
                if (isZanTing) {//当前是暂停，点击之后就启动
                    startandplay.setBackgroundResource(R.mipmap.button_control_start);
                    startandplay.setText(R.string.pause);
                    isZanTing = false;

                    // The reset above cleared every mode highlight, so the current one is set
                    // again here.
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

                    // With no mode chosen yet, or after a custom-mode return, data is null: the
                    // hint is shown and nothing is sent, though the button already shows the
                    // running look.
                    if (data == null) {
                        Utils.showToast(R.string.select_moshi);
                        return;
                    }
                    // Sends the mode packet as is; the device is expected to resume from it.
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("VolleyballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                } else {
                    // Pausing overrides the running look that the reset just applied.
                    startandplay.setText(R.string.start1);
                    startandplay.setBackgroundResource(R.mipmap.button_control_start_select);
                    isZanTing = true;
                    // Sends Utils.zantingmodel() and leaves data untouched, so the next resume
                    // sends the same mode packet.
                    byte[] zantingData = Utils.zantingmodel();
                    ble.write(ble.getConnectedDevices().get(0), zantingData, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("VolleyballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;
            case R.id.fanhuimoshi://从自定义编成按钮回来，再选择模式
                // No device access, so this case is allowed without a connection.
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
	
	
	
	/***********************************************************************************
	 * 方法名：setUserXQ 函数功能：设置落点 输入参数：value 返回值，输出参数： 方法执行条件：无
	 **********************************************************************************/
	private void setUserXQ(int value) {
		// Opens an editor on the same file by name. Android returns one SharedPreferences instance
		// per name in a process, so the sharedPreferences field sees these writes.
		SharedPreferences.Editor editor = getSharedPreferences(
				shareFileName, MODE_PRIVATE).edit();
		// 100 slots × 6 modes gives 600 keys, all committed in one call.
		for (int i = 0; i < 100; i++) {
			editor.putInt(MoShi.DingDian + "xq" + i, value);
			editor.putInt(MoShi.JiaoCha + "xq" + i, value);
			editor.putInt(MoShi.ShuiPing + "xq" + i, value);
			editor.putInt(MoShi.SuiJi + "xq" + i, value);
			editor.putInt(MoShi.ChuiZhi + "xq" + i, value);
			editor.putInt(MoShi.ZIDINGYIBianCheng + "xq" + i, value);
		}
		// A single commit, so the 600 keys are written together after the loop.
		editor.commit();
	}

	
	/***********************************************************************************
	 * 方法名：setUserQS_SPQS_ZDYQS_JCQS_CZQS 函数功能： 设置发球数(交叉、水平的优先级大于自定义编程的发球数)
	 * 输入参数：value 返回值，输出参数： 方法执行条件：无
	 **********************************************************************************/
	private void setUserQS_SPQS_ZDYQS_JCQS_CZQS(int value) {
		// Only these four modes share the count; from any other moShi the call writes nothing.
		if (moShi == MoShi.JiaoCha || moShi == MoShi.ShuiPing || moShi == MoShi.ZIDINGYIBianCheng || moShi == MoShi.ChuiZhi) {
			SharedPreferences.Editor editor = getSharedPreferences(
					shareFileName, MODE_PRIVATE).edit();
			// Writes 400 keys: sp for JiaoCha, ShuiPing and ZIDINGYIBianCheng, and cz for ChuiZhi,
			// in slots 0–99. For example, raising the ShuiPing count to 4 also sets ChuiZhi cz to
			// 4 in every slot.
			for (int i = 0; i < 100; i++) {
				editor.putInt(MoShi.JiaoCha + "sp" + i, value);
				editor.putInt(MoShi.ShuiPing + "sp" + i, value);
				// ChuiZhi stores its count under cz, which is why the count is copied to that tag
				// here.
				editor.putInt(MoShi.ChuiZhi + "cz" + i, value);
				editor.putInt(MoShi.ZIDINGYIBianCheng + "sp" + i, value);
			}
			editor.commit();
		}
	}
	
	
	/***********************************************************************************
	 * 方法名：setUserSD 函数功能：设置速度 输入参数：value 返回值，输出参数： 方法执行条件：无
	 **********************************************************************************/
	private void setUserSD(int value) {
		// Same pattern as setUserXQ, for the sd tag.
		SharedPreferences.Editor editor = getSharedPreferences(
				shareFileName, MODE_PRIVATE).edit();
		// 600 keys per call: the sd tag for six modes and slots 0–99.
		for (int i = 0; i < 100; i++) {
			editor.putInt(MoShi.DingDian + "sd" + i, value);
			editor.putInt(MoShi.JiaoCha + "sd" + i, value);
			editor.putInt(MoShi.ShuiPing + "sd" + i, value);
			editor.putInt(MoShi.SuiJi + "sd" + i, value);
			editor.putInt(MoShi.ChuiZhi + "sd" + i, value);
			editor.putInt(MoShi.ZIDINGYIBianCheng + "sd" + i, value);
		}
		editor.commit();
	}
	

	/***********************************************************************************
	 * 方法名：setUserPL 函数功能：设置频率 输入参数：value 返回值，输出参数： 方法执行条件：无
	 **********************************************************************************/
	private void setUserPL(int value) {
		// Same pattern as setUserSD, for the pl tag.
		SharedPreferences.Editor editor = getSharedPreferences(
				shareFileName, MODE_PRIVATE).edit();
		// 600 keys per call, committed once after the loop.
		for (int i = 0; i < 100; i++) {
			editor.putInt(MoShi.DingDian + "pl" + i, value);
			editor.putInt(MoShi.JiaoCha + "pl" + i, value);
			editor.putInt(MoShi.ShuiPing + "pl" + i, value);
			editor.putInt(MoShi.SuiJi + "pl" + i, value);
			editor.putInt(MoShi.ChuiZhi + "pl" + i, value);
			editor.putInt(MoShi.ZIDINGYIBianCheng + "pl" + i, value);
		}
		editor.commit();
	}

	
	/***********************************************************************************
	 * 方法名：restYaoKongQiALLButtonBgAndShuipingChuizhi 函数功能：重置遥控器的按钮为正常图片 输入参数：viewID 返回值，输出参数：
	 * 方法执行条件：无
	 **********************************************************************************/
	private void restYaoKongQiALLButtonBgAndShuipingChuizhi(int viewID) {
		// All six mode buttons go to their unselected images; callers highlight the chosen one
		// afterwards.
		dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1);// 点对点
		shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2);// 水平
		chuizhimoshi.setBackgroundResource(R.mipmap.button_control_3);// 垂直
		suijimoshi.setBackgroundResource(R.mipmap.button_control_4); // 随机
		jiaochamoshi.setBackgroundResource(R.mipmap.button_control_5);// 交叉
		zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6);// 自定义
		// The start button always takes its running look here; the pause case then changes it when
		// pausing.
		startandplay.setBackgroundResource(R.mipmap.button_control_start); // 初始化按钮为开始按钮
		// The label is R.string.pause while running and R.string.start1 while paused.
		startandplay.setText(R.string.pause);//停止
		// Any other caller is a mode change: isZanTing is cleared, and every label and +/- group
		// is shown again, so each mode only has to hide what it does not use. setTextView hides
		// labels but never shows them.
		if(viewID != R.id.pause){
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
	

	/***********************************************************************************
	 * 方法名：setTitleTextView 函数功能：title的显示 输入参数：无 返回值，输出参数： 方法执行条件：无
	 **********************************************************************************/
	private void setTitleTextView(MoShi msString, int moshishangbiao) {
		// The title gets the full device name, and device_name keeps at most nine characters; a
		// 12-character name shows its first nine. The title replaces any mode name set earlier.
		title_textview.setText(bleDevice.getBleName());
		// Names of nine characters or fewer are shown whole.
		if (bleDevice.getBleName().length() > 9) {
			device_name.setText(bleDevice.getBleName().substring(0, 9));
		} else {
			device_name.setText(bleDevice.getBleName());
		}
	}

	
	/***********************************************************************************
	 * 方法名：setTextView 函数功能：显示各种模式下的发球速度、频率、发球数、落点等
	 * 输入参数：msString 模式, moshishangbiao 子模式下标 返回值，输出参数： 方法执行条件：无
	 **********************************************************************************/
	private void setTextView(MoShi msString, int moshishangbiao) {
		// Builds each label as HTML with the value inside a font tag.
		sd_textviews = getResources().getString(R.string.sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
		sd_textview.setText(Html.fromHtml(sd_textviews));
		pl_textviews = getResources().getString(R.string.pl1) + "<font color='Blue'>" + (current_sharedPreferences_pl + 1) + "</font>";
		pl_textview.setText(Html.fromHtml(pl_textviews));
		// The sub-mode is shown plus one, so slot 0 reads 1 and slot -1 reads 0. sp, cz and xq
		// below are shown as stored.
		ms_textviews = getResources().getString(R.string.ms1) + "<font color='red'>" + (moshishangbiao + 1) + "</font>";
		ms_textview.setText(Html.fromHtml(ms_textviews));
		// Default labels first; the mode checks below then overwrite or hide some of them.
		sp_textviews = getResources().getString(R.string.sp1) + "<font color='Blue'>" + current_sharedPreferences_sp + "</font>";
		sp_textview.setText(Html.fromHtml(sp_textviews));
		cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>" + current_sharedPreferences_cz + "</font>";
		cz_textview.setText(Html.fromHtml(cz_textviews));
		xq_textviews = getResources().getString(R.string.xq1) + "<font color='Blue'>" + current_sharedPreferences_xq + "</font>";
		xq_textview.setText(Html.fromHtml(xq_textviews));

		// JiaoCha replaces cz with "--" and hides it, and relabels sp with R.string.fqs1, since sp
		// holds its count.
		if (msString == MoShi.JiaoCha) {
			cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>--</font>";
			cz_textview.setText(Html.fromHtml(cz_textviews));
			cz_textview.setVisibility(View.GONE);
			sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + current_sharedPreferences_sp + "</font>";
			sp_textview.setText(Html.fromHtml(sp_textviews));
		}
		// ShuiPing and custom mode relabel sp as the count with R.string.fqs1.
		if (msString == MoShi.ShuiPing){
			sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + current_sharedPreferences_sp + "</font>";
			sp_textview.setText(Html.fromHtml(sp_textviews));
		}
		if (msString == MoShi.ZIDINGYIBianCheng) {
			sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + current_sharedPreferences_sp + "</font>";
			sp_textview.setText(Html.fromHtml(sp_textviews));
		}
		// SuiJi builds the count label but hides both the sp and the cz labels.
		if (msString == MoShi.SuiJi) {
			sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + current_sharedPreferences_sp + "</font>";
			sp_textview.setText(Html.fromHtml(sp_textviews));
			sp_textview.setVisibility(View.GONE);
			sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + current_sharedPreferences_sp + "</font>";
			sp_textview.setText(Html.fromHtml(sp_textviews));
			cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>--</font>";
			cz_textview.setText(Html.fromHtml(cz_textviews));
			cz_textview.setVisibility(View.GONE);
		}
		// ChuiZhi labels cz with R.string.fqs1, since cz holds its count.
		if(msString == MoShi.ChuiZhi) {
			cz_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + current_sharedPreferences_cz + "</font>";
			cz_textview.setText(Html.fromHtml(cz_textviews));
		}
	}
	
	
	
	
	/***********************************************************************************
	 * 方法名：getSharedData 函数功能：获取设置的SharePreferences的值 输入参数：msString 模式, childType 子模式下标,
	 * 根据取得的值来对当前 current_sharedPreferences_xx 重新赋值 返回值，输出参数：
	 * 方法执行条件：无
	 **********************************************************************************/
	private void getSharedData(MoShi msString, int childType, boolean isTiaoZhuan) {
		// A negative slot means custom mode with no row chosen. Only sp is refreshed, and the
		// other working fields keep their previous values.
		if(childType < 0){
			// The key for slot -1 is read like any other, falling back to 1.
			current_sharedPreferences_sp = sharedPreferences.getInt(msString + "sp" + childType, 1);
			return;
		}
		
		// A missing key gives 1 for pl, sd, sp and cz and 0 for xq. Slots 0–99 of the six modes
		// are filled by setDefaultsharedPreferences on first launch.
		current_sharedPreferences_pl = sharedPreferences.getInt(msString + "pl" + childType, 1); // 频率
		current_sharedPreferences_sd = sharedPreferences.getInt(msString + "sd" + childType, 1); // 速度
		
		current_sharedPreferences_sp = sharedPreferences.getInt(msString + "sp" + childType, 1); // 发球数
		current_sharedPreferences_cz = sharedPreferences.getInt(msString + "cz" + childType, 1); // 垂直
		// xq falls back to 0, the middle of its -5 to 5 range.
		current_sharedPreferences_xq = sharedPreferences.getInt(msString + "xq" + childType, 0); // 落点
	}

	
	/***********************************************************************************
	 * 方法名：getZiDingYiData 函数功能：检查自定义编程的模式是否有已保存的数据 输入参数：
	 * 返回值，输出参数：有数据返回true 方法执行条件：无
	 **********************************************************************************/
	private boolean getZiDingYiData(MoShi msString, int childType) {
		// Missing keys read as -1, which tells them apart from stored values.
		int pl = sharedPreferences.getInt(msString + "pl" + childType, -1); // 频率
		int sd = sharedPreferences.getInt(msString + "sd" + childType, -1); // 速度
		
		int sp = sharedPreferences.getInt(msString + "sp" + childType, -1); // 发球数
		int cz = sharedPreferences.getInt(msString + "cz" + childType, -1); // 垂直
		sharedPreferences.getInt(msString + "xq" + childType, -1); // 落点

		// The slot counts as empty only when pl and sd are negative and sp and cz are zero or
		// less, which is how ziDingYiRightOnClick leaves a cleared slot. A slot with pl, sd, sp
		// and cz all -1 returns false; pl 0 or sp 1 alone makes it true.
		if (pl < 0 && sd < 0 && sp <= 0 && cz <= 0) {
			return false;
		}
		return true;
	}


	/*********************************************************************************** 
	 * 当前模式操作RightBT图标操作
	*********************************************************************************** */
	@Override
	public void ziDingYiRightOnClick(int position) {
		// Deletes slot position and closes the gap behind it.
		int count = sharedPreferences.getInt("paiqiu_zidingyicount", 0);
		// chaju counts the slots from position to the end, including position itself; for the last
		// slot it is 1.
		int chaju = count - position;
		SharedPreferences.Editor sharedPreferences_editor = sharedPreferences.edit();

		// With count 4 and position 1, chaju is 3: i = 1 copies slot 2 into 1 and clears 2, then i
		// = 2 copies slot 3 into 2 and clears 3. Reads come from the committed file and writes go
		// to one editor, so the later put for slot 2 replaces its clear, leaving slots 0–2 filled
		// and slot 3 cleared.
		if(chaju > 1) {
			for(int i = 1; i < chaju; i++) {

				// Positions and values are keyed by the current moShi, so only that mode's slot
				// data moves. Names have no mode prefix and move whichever mode is current.
				String paiqiu_weizhi = sharedPreferences.getString(
						String.valueOf(moShi) + "paiqiu_weizhi"
								+ (position + i), "");
				// 取值要向前放
				sharedPreferences_editor.putString(
						String.valueOf(moShi) + "paiqiu_weizhi"
								+ (position + i - 1), paiqiu_weizhi);

				// The values are read into locals that hide the activity's working fields of the
				// same names, so the current slot's values on screen are not touched here.
				int current_sharedPreferences_pl = sharedPreferences.getInt(
						moShi + "pl" + (position + i), -1);
				int current_sharedPreferences_sd = sharedPreferences.getInt(
						moShi + "sd" + (position + i), -1);

				int current_sharedPreferences_sp = sharedPreferences.getInt(
						moShi + "sp" + (position + i), -1);
				int current_sharedPreferences_cz = sharedPreferences.getInt(
						moShi + "cz" + (position + i), -1);
				int current_sharedPreferences_xq = sharedPreferences.getInt(
						moShi + "xq" + (position + i), 0);

				String zidingyiname = sharedPreferences.getString(
						"paiqiu_zidingyiname" + (position + i), "");

				// Writes the moved values into the slot one place lower.
				sharedPreferences_editor.putInt(moShi + "pl"
						+ (position + i - 1), current_sharedPreferences_pl);
				sharedPreferences_editor.putInt(moShi + "sd"
						+ (position + i - 1), current_sharedPreferences_sd);

				sharedPreferences_editor.putInt(moShi + "sp"
						+ (position + i - 1), current_sharedPreferences_sp);
				sharedPreferences_editor.putInt(moShi + "cz"
						+ (position + i - 1), current_sharedPreferences_cz);
				sharedPreferences_editor.putInt(moShi + "xq"
						+ (position + i - 1), current_sharedPreferences_xq);
				sharedPreferences_editor.putString("paiqiu_zidingyiname"
						+ (position + i - 1), zidingyiname);

				// Clears the source slot: -1 for pl, sd, sp and cz and 0 for xq, the pattern
				// getZiDingYiData reads as empty, plus empty positions and name.
				sharedPreferences_editor.putString(String.valueOf(moShi)
						+ "paiqiu_weizhi" + (position + i), "");
				sharedPreferences_editor.putInt(moShi + "pl"
						+ (position + i), -1);
				sharedPreferences_editor.putInt(moShi + "sd"
						+ (position + i), -1);

				sharedPreferences_editor.putInt(moShi + "sp"
						+ (position + i), -1);
				sharedPreferences_editor.putInt(moShi + "cz"
						+ (position + i), -1);
				sharedPreferences_editor.putInt(moShi + "xq"
						+ (position + i), 0);
				sharedPreferences_editor.putString("paiqiu_zidingyiname"
						+ (position + i), "");
			}
		}else{
			// 直接将后面的清空
			sharedPreferences_editor.putString(String.valueOf(moShi)
					+ "paiqiu_weizhi" + position, "");
			// With chaju of 1 or less, that is the last slot, the slot is cleared in place, using
			// the same empty pattern.
			sharedPreferences_editor.putInt(moShi + "pl"
					+ position, -1);
			sharedPreferences_editor.putInt(moShi + "sd"
					+ position, -1);

			sharedPreferences_editor.putInt(moShi + "sp"
					+ position, -1);
			sharedPreferences_editor.putInt(moShi + "cz"
					+ position, -1);
			sharedPreferences_editor.putInt(moShi + "xq"
					+ position, 0);
			sharedPreferences_editor.putString("paiqiu_zidingyiname"
					+ position, "");
		}
		// The moved and cleared slots are committed before the count is lowered.
		sharedPreferences_editor.commit();

		// 统计一共有多少个自定义模式
		sharedPreferences.edit().putInt("paiqiu_zidingyicount", count - 1).commit();
		// Removes the row from the in-memory list to match the stored count; position must be a
		// valid row index.
		ziDingYiModelArrayList.remove(position);
		listViewAdapter.notifyDataSetChanged();
	}

	
	/*********************************************************************************** 
	 * 当前自定义编程操作LeftBT图标操作
	*********************************************************************************** */
	@Override
	public void ziDingYiLeftOnClick(int position, boolean isBianJi) {
		// The tapped row becomes the current slot in both branches, even when the save below is
		// refused.
		MoShi_SonType = position;
		// With isBianJi true, the row enters editing: the rows are reset, the grids show the
		// slot's stored positions, the values and labels are loaded, and the name popup opens.
		// With false, the marked cells are saved, provided the slot holds values.
		if(isBianJi){
			this.isBianJi = isBianJi;
			restZiDingYiListView(); // 刷新自定义模式的ListView
			restZidingyiGridViewQiu(position);
			getSharedData(moShi, MoShi_SonType, false);
			setTextView(moShi, MoShi_SonType);
			ZiDingYiNamePopupWindow(position, isBianJi);
		}else {
			// A slot cleared by ziDingYiRightOnClick has no values, so it cannot be saved, and
			// isBianJi keeps its current value.
			if (!getZiDingYiData(moShi, position)) {
				Utils.showToast(getResources().getString(R.string.bianchengtips2));
				return;
			}
			// Saves under the current moShi and this row's index.
			saveZiDingYiMoShiData(position);
			// Editing ends after the save. If saveZiDingYiMoShiData found no marked cells, its
			// popup's buttons set isBianJi back to true.
			this.isBianJi = isBianJi;
		}
	}

	
	/*********************************************************************************** 
	 * ListView 恢复自定义编程的列表
	*********************************************************************************** */
	private void restZiDingYiListView() {
		// Rebuilds the rows from storage, each with its BianJi flag set, so any row left in
		// another state is reset when a row enters editing.
		ziDingYiModelArrayList.clear();

		// The number of rows comes from the stored count, not from the current list size.
		int count = sharedPreferences.getInt("paiqiu_zidingyicount", 0);
		// 读取每个自定义模式的name
		for(int i = 0; i < count; i ++){
			ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
			ziDingYiModel.setBianJi(true);
			ziDingYiModel.setName(sharedPreferences.getString("paiqiu_zidingyiname" + i, getResources().getString(R.string.zidingyimoshi) + getResources().getString(R.string.dianjiyunx)));
			ziDingYiModelArrayList.add(ziDingYiModel);
		}
		listViewAdapter.notifyDataSetChanged();
	}

    private void restZidingyiGridViewQiu(int index) {
        // The five lists are cleared and refilled in place with seven zeros each, so old marks
        // from another slot do not remain.
        gridarrayList1.clear();
        gridarrayList2.clear();
        gridarrayList3.clear();
        gridarrayList4.clear();
        gridarrayList5.clear();

        // A single Integer 0 is added to every list; Integer values are immutable, so sharing it
        // is harmless.
        for (int i = 0; i < 7; i++) {
            Integer integer = 0;
            gridarrayList1.add(integer);
            gridarrayList2.add(integer);
            gridarrayList3.add(integer);
            gridarrayList4.add(integer);
            gridarrayList5.add(integer);
        }
        // The key uses the current moShi, the same prefix saveZiDingYiMoShiData writes with.
        String zidingyiBianCheng = sharedPreferences.getString(moShi + "paiqiu_weizhi" + index, "");

        // An empty string leaves every cell clear.
        if ("".equals(zidingyiBianCheng)) {

        } else if (!zidingyiBianCheng.contains(",")) {
            // 16 falls in 14–20 and marks gridarrayList3 cell 2; 30 marks gridarrayList1 cell 2.
            // Values outside 0–34 mark nothing.
            int aInt = Integer.parseInt(zidingyiBianCheng);
            if (aInt >= 0 && aInt <= 6) {
                // Removes and then inserts at the same index, so the list keeps seven entries.
                gridarrayList5.remove(aInt);
                gridarrayList5.add(aInt, 1);
            } else if (aInt >= 7 && aInt <= 13) {
                gridarrayList4.remove(aInt - 7);
                gridarrayList4.add(aInt - 7, 1);
            } else if (aInt >= 14 && aInt <= 20) {
                gridarrayList3.remove(aInt - 14);
                gridarrayList3.add(aInt - 14, 1);
            } else if (aInt >= 21 && aInt <= 27) {
                gridarrayList2.remove(aInt - 21);
                gridarrayList2.add(aInt - 21, 1);
            } else if (aInt >= 28 && aInt <= 34) {
                gridarrayList1.remove(aInt - 28);
                gridarrayList1.add(aInt - 28, 1);
            }
        } else {

            // Each comma-separated item goes through the same range mapping as a single value.
            String[] zidingyiBianChengs = zidingyiBianCheng.split(",");
            for (int i = 0; i < zidingyiBianChengs.length; i++) {
                // A non-numeric item makes Integer.parseInt throw NumberFormatException.
                int aInt = Integer.parseInt(zidingyiBianChengs[i]);

                if (aInt >= 0 && aInt <= 6) {
                    gridarrayList5.remove(aInt);
                    gridarrayList5.add(aInt, 1);
                } else if (aInt >= 7 && aInt <= 13) {
                    gridarrayList4.remove(aInt - 7);
                    gridarrayList4.add(aInt - 7, 1);
                } else if (aInt >= 14 && aInt <= 20) {
                    gridarrayList3.remove(aInt - 14);
                    gridarrayList3.add(aInt - 14, 1);
                } else if (aInt >= 21 && aInt <= 27) {
                    gridarrayList2.remove(aInt - 21);
                    gridarrayList2.add(aInt - 21, 1);
                } else if (aInt >= 28 && aInt <= 34) {
                    gridarrayList1.remove(aInt - 28);
                    gridarrayList1.add(aInt - 28, 1);
                }
            }
        }
        // All five rows are redrawn after marking, even those with no marks.
        gridViewAdapter1.notifyDataSetChanged();
        gridViewAdapter2.notifyDataSetChanged();
        gridViewAdapter3.notifyDataSetChanged();
        gridViewAdapter4.notifyDataSetChanged();
        gridViewAdapter5.notifyDataSetChanged();

    }

    // 保存当前选中的位置
    private void saveZiDingYiMoShiData(int index) {

        // Collects marked cells row by row, from gridarrayList5 up to gridarrayList1, adding 0, 7,
        // 14, 21 or 28 to the cell index, so the result is in ascending order. Cell 2 of row 5 and
        // cell 0 of row 1 give 2 and 28.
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

        // Row 1 holds the highest positions, 28–34.
        for (int i = 0; i < gridarrayList1.size(); i++) {
            if (gridarrayList1.get(i) == 1) {
                gridarrayListzidingyiData.add(i + 28);
            }
        }


        // With no marked cells, nothing is stored and the hint popup opens instead.
        if (gridarrayListzidingyiData.size() == 0) {
            ZiDingYiTipPopupWindow2(index);
            listViewAdapter.notifyDataSetChanged();
        } else {
            // StringUtils.join puts commas between the values, giving for example "2,28", the form
            // that every reader splits back into bytes.
            String junit = StringUtils.join(gridarrayListzidingyiData, ",");
            // Positions are keyed by the current moShi and the slot index, so they are found only
            // while the same mode is current.
            sharedPreferences.edit().putString(moShi + "paiqiu_weizhi" + index, junit).commit();
            // index must be a valid row of ziDingYiModelArrayList.
            ziDingYiModelArrayList.get(index).setBianJi(true);
            listViewAdapter.notifyDataSetChanged();
            Utils.showToast(R.string.save);
        }
    }
    //保存对变成的名称的popupwindoow
    private void ZiDingYiNamePopupWindow(final int position, final Boolean isNew) {

        // All three popups inflate the same layout. This one keeps the text field, filled with the
        // row's current name.
        View view = (View) LayoutInflater.from(this).inflate(R.layout.zidingyi_layout_popupwindow, null, false);
        // Full-screen size in both directions; the transparent background set below makes the
        // outside area touchable.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        final EditText editText = (EditText) view.findViewById(R.id.edittext);
        TextView textView = (TextView) view.findViewById(R.id.textview_tip);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btnSure = (TextView) view.findViewById(R.id.btn_sure);


        btnSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                // The entered text is stored as is. An empty entry stores an empty name, which
                // initZidingYiView then shows, since the key exists.
                String inputEditTextString = editText.getText().toString();

                // Names are keyed by slot index only, with no mode prefix.
                sharedPreferences.edit().putString("paiqiu_zidingyiname" + position, inputEditTextString).commit();
                sharedPreferences.getString("paiqiu_zidingyiname" + position, "");

                // position must index ziDingYiModelArrayList; ziDingYiLeftOnClick has just rebuilt
                // it from the stored count.
                ziDingYiModelArrayList.get(position).setName(inputEditTextString);
                listViewAdapter.notifyDataSetChanged();
                // Confirming the name chains straight into the positions hint popup, which
                // replaces popupWindow.
                ZiDingYiTipPopupWindow(position);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Cancelling ends editing, so grid taps are refused again.
                isBianJi = false;
            }
        });

        editText.setText(ziDingYiModelArrayList.get(position).getName());
        textView.setText(R.string.inputbianchengname);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//这个设置背景透明，得到全屏效果
        popupWindow.setOutsideTouchable(true);//这个设置外部点屏幕得出popupwindow
        popupWindow.setFocusable(true);//这个设置后返回键可以得出
        popupWindow.setTouchable(true);//这个设置里面的控件可以点击

        // 弹窗的父视图
        View viewActivity = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
// 显示弹窗

        if (popupWindow != null) {
            // Shown centred. The anchor is a freshly inflated view that only supplies the parent
            // argument.
            popupWindow.showAtLocation(viewActivity, Gravity.CENTER, 0, 0);
        }


    }

    //点击编程后加载的popupwindoow
    private void ZiDingYiTipPopupWindow(final int position) {

        // Same layout, with the text field hidden and the R.string.bianchengtips text.
        View view = (View) LayoutInflater.from(this).inflate(R.layout.zidingyi_layout_popupwindow, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        final EditText editText = (EditText) view.findViewById(R.id.edittext);
        TextView textView = (TextView) view.findViewById(R.id.textview_tip);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btnSure = (TextView) view.findViewById(R.id.btn_sure);


        btnSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                // Confirming clears the row's BianJi flag and leaves isBianJi set, so the grid
                // stays editable until the row's next left-button press saves it.
                ziDingYiModelArrayList.get(position).setBianJi(false);

                listViewAdapter.notifyDataSetChanged();

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Cancelling ends editing, as in the name popup.
                isBianJi = false;
            }
        });
        // This popup shows only the hint text and its two buttons.
        editText.setVisibility(View.GONE);
        textView.setText(R.string.bianchengtips);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//这个设置背景透明，得到全屏效果
        popupWindow.setOutsideTouchable(true);//这个设置外部点屏幕得出popupwindow
        popupWindow.setFocusable(true);//这个设置后返回键可以得出
        popupWindow.setTouchable(true);//这个设置里面的控件可以点击

        // 弹窗的父视图
        View viewActivity = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
// 显示弹窗

        if (popupWindow != null) {
            popupWindow.showAtLocation(viewActivity, Gravity.CENTER, 0, 0);
        }


    }

//保存编程时没有选中位置出现的弹出框
    private void ZiDingYiTipPopupWindow2(final int position) {

        // Shown by saveZiDingYiMoShiData when no cell was marked.
        View view = (View) LayoutInflater.from(this).inflate(R.layout.zidingyi_layout_popupwindow, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        final EditText editText = (EditText) view.findViewById(R.id.edittext);
        TextView textView = (TextView) view.findViewById(R.id.textview_tip);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btnSure = (TextView) view.findViewById(R.id.btn_sure);


        btnSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Both buttons set isBianJi back to true, undoing the false that
                // ziDingYiLeftOnClick sets after the save, so the user can keep marking cells.
                isBianJi = true;
                // Confirming also clears the row's BianJi flag, as the other hint popup does.
                ziDingYiModelArrayList.get(position).setBianJi(false);

                listViewAdapter.notifyDataSetChanged();

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Cancelling keeps editing open as well.
                isBianJi = true;

            }
        });
        // Same hint layout as ZiDingYiTipPopupWindow, without the text field.
        editText.setVisibility(View.GONE);
        textView.setText(R.string.bianchengtips);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//这个设置背景透明，得到全屏效果
        popupWindow.setOutsideTouchable(true);//这个设置外部点屏幕得出popupwindow
        popupWindow.setFocusable(true);//这个设置后返回键可以得出
        popupWindow.setTouchable(true);//这个设置里面的控件可以点击

        // 弹窗的父视图
        View viewActivity = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
// 显示弹窗

        if (popupWindow != null) {
            popupWindow.showAtLocation(viewActivity, Gravity.CENTER, 0, 0);
        }


    }



    private void initMp3() {

    }


    /**
     * Unless the on_default marker is already set, writes default sd, pl, sp, cz and xq values for
     * slots 0–99 of each listed moShi. Only the sp
     * and cz defaults differ between moShi.
     */
    private void setDefaultsharedPreferences() {

        // Mode 0 is MODE_PRIVATE, the same file and mode the rest of the class uses.
        SharedPreferences sharedPreferences = getSharedPreferences(shareFileName, 0);

        // Once the marker is stored, later launches skip the fill and keep whatever the buttons
        // have stored.
        if ("yes".equals(sharedPreferences.getString("on_default", ""))) {
            return;
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Writes 6 modes × 5 tags × 100 slots, 3000 ints, in one commit. sd 3, pl 5 and xq 0 are
        // common to all modes; sp is 15 for DingDian and ChuiZhi and 1 for the others, and cz is 1
        // for ChuiZhi and 12 for the others.
        for (int i = 0; i < 100; i++) {
            edit.putInt(MoShi.DingDian + "sd" + i, 3);
            edit.putInt(MoShi.DingDian + "pl" + i, 5);
            edit.putInt(MoShi.DingDian + "sp" + i, 15);
            edit.putInt(MoShi.DingDian + "cz" + i, 12);
            edit.putInt(MoShi.DingDian + "xq" + i, 0);

            edit.putInt(MoShi.ShuiPing + "sd" + i, 3);
            edit.putInt(MoShi.ShuiPing + "pl" + i, 5);
            edit.putInt(MoShi.ShuiPing + "sp" + i, 1);
            edit.putInt(MoShi.ShuiPing + "cz" + i, 12);
            edit.putInt(MoShi.ShuiPing + "xq" + i, 0);

            edit.putInt(MoShi.ChuiZhi + "sd" + i, 3);
            edit.putInt(MoShi.ChuiZhi + "pl" + i, 5);
            edit.putInt(MoShi.ChuiZhi + "sp" + i, 15);
            // ChuiZhi keeps its count in cz, so its cz starts at 1, matching the sp counts of
            // ShuiPing, JiaoCha and custom mode.
            edit.putInt(MoShi.ChuiZhi + "cz" + i, 1);
            edit.putInt(MoShi.ChuiZhi + "xq" + i, 0);

            edit.putInt(MoShi.SuiJi + "sd" + i, 3);
            edit.putInt(MoShi.SuiJi + "pl" + i, 5);
            edit.putInt(MoShi.SuiJi + "sp" + i, 1);
            edit.putInt(MoShi.SuiJi + "cz" + i, 12);
            edit.putInt(MoShi.SuiJi + "xq" + i, 0);

            edit.putInt(MoShi.JiaoCha + "sd" + i, 3);
            edit.putInt(MoShi.JiaoCha + "pl" + i, 5);
            edit.putInt(MoShi.JiaoCha + "sp" + i, 1);
            edit.putInt(MoShi.JiaoCha + "cz" + i, 12);
            edit.putInt(MoShi.JiaoCha + "xq" + i, 0);

            edit.putInt(MoShi.ZIDINGYIBianCheng + "sd" + i, 3);
            edit.putInt(MoShi.ZIDINGYIBianCheng + "pl" + i, 5);
            edit.putInt(MoShi.ZIDINGYIBianCheng + "sp" + i, 1);
            edit.putInt(MoShi.ZIDINGYIBianCheng + "cz" + i, 12);
            edit.putInt(MoShi.ZIDINGYIBianCheng + "xq" + i, 0);
        }
        // The marker goes into the same commit as the values, so they are written together.
        edit.putString("on_default", "yes");
        edit.commit();

    }
}
