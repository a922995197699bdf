/*
 * Connects to the BLE device passed in the intent and drives it from one screen of mode buttons,
 * parameter add/sub buttons, a pause toggle, grids of 0/1 cells and a list of named custom
 * entries. Parameter handlers reload five values from SharedPreferences with getSharedData, step
 * and clamp one, commit it, and write the Utils packet for the current moShi and MoShi_SonType
 * unless isZanTing is set. After connecting, notifications move isreadMoshi from 1 to 4 while the
 * device's status and mode are read back and shown. Custom entries store selected cells per mode
 * and index, and data keeps the last packet built so the pause toggle can resend it on resume.
 */
package com.valtalio.mybledemo.ui;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valtalio.callback.BleConnectCallback;
import com.valtalio.callback.BleNotifyCallback;
import com.valtalio.callback.BleWriteCallback;
import com.valtalio.callback.ZidingyiClickCallback;
import com.valtalio.model.BleDevice;
import com.valtalio.model.ZiDingYiModel;
import com.valtalio.mybledemo.MyApplication;
import com.valtalio.mybledemo.R;
import com.valtalio.mybledemo.adapter.BasketballGridViewAdapter;
import com.valtalio.mybledemo.adapter.ListViewAdapter;
import com.valtalio.utils.Ble;
import com.valtalio.utils.BleLog;
import com.valtalio.utils.ByteUtils;
import com.valtalio.utils.Utils;

import java.util.ArrayList;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

import static com.valtalio.mybledemo.ui.MoShi.*;

/**
 * Handles every button click itself through onClick, which switches on the view id, and is passed
 * to ListViewAdapter as its ZidingyiClickCallback, so ziDingYiLeftOnClick and ziDingYiRightOnClick
 * receive list-row actions with the row position. All state (mode, sub-mode, the five parameters,
 * the pause flag and the handshake state) lives in fields of this one instance.
 */
public class BasketballActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {

    private static final String TAG = "BasketballActivity";
    /**
     * Intent extra key under which the caller puts the parcelable BleDevice; initData reads it and
     * connects only when it is present.
     */
    public static final String EXTRA_TAG = "device";
    /**
     * Shared Ble instance from Ble.getInstance(); every write targets
     * ble.getConnectedDevices().get(0) rather than bleDevice, which is why onClick first checks
     * that the connected list is not empty.
     */
    private Ble<BleDevice> ble;
    /**
     * Device taken from the intent; it stays null when the extra is missing, in which case no
     * connection is started and onDestroy skips cancel and disconnect.
     */
    private BleDevice bleDevice;

    TextView fanhuimoshi;
    ListView contentlistview;
    LinearLayout content_LinearLayout;
    TextView title_textview;
    TextView device_name;


    /**
     * Label views for the parameters; setTextView rebuilds the HTML strings below on every call,
     * and some modes reuse one view to show another parameter's text.
     */
    TextView pl_textview;
    TextView sd_textview;
    TextView ms_textview;
    TextView sp_textview;
    TextView xq_textview;
    TextView qs_textview;
    TextView add_QianHuo;
    String pl_textviews;
    String sd_textviews;
    String ms_textviews;
    String sp_textviews;
    String qs_textviews;
    String xq_textviews;
    ImageButton button_pl_add;
    ImageButton button_pl_sub;
    ImageButton button_sd_add;
    ImageButton button_sd_sub;
    ImageButton button_sp_add;
    ImageButton button_sp_sub;
    ImageButton button_xq_add;
    ImageButton button_xq_sub;
    ImageButton button_qs_add;
    ImageButton button_qs_sub;
    /**
     * Add/sub button groups; restYaoKongQiALLButtonBgAndShuipingChuizhi makes the xq, sd, qs and
     * sp groups visible again, and each mode handler then hides the group it does not use (qs for
     * DingDian, sp for the others).
     */
    RelativeLayout button_xq_add_sub;
    RelativeLayout button_sd_add_sub;
    RelativeLayout button_qs_add_sub;
    RelativeLayout button_sp_add_sub;
    RelativeLayout button_pl_add_sub;
    RelativeLayout yaokongqi_relativelayout;
    ImageView moshi_qiu_imageview;
    private Button dingdianmoshi;
    private Button sandianmoshi;
    private Button wudianmoshi;
    private Button qidianmoshi;
    private Button erdianmoshi;
    private Button startandplay;
    /**
     * Shown by initgridView as soon as the screen is built, and dismissed by handler after a
     * connection change or in onDestroy.
     */
    private ProgressDialog progressDialog;
    /**
     * Shared by ZiDingYiNamePopupWindow and ZiDingYiTipPopupWindow; opening one overwrites the
     * reference, so the dismiss calls inside the button listeners act on whichever popup was
     * created last.
     */
    private PopupWindow popupWindow;

    private GridView gridview0;
    private GridView gridview1;
    private GridView gridview2;
    private GridView gridview3;
    private GridView gridview4;

    /**
     * Cell flags for gridview0 to gridview4, one Integer per cell, 0 for clear and 1 for selected.
     * They start with five zeros each; restZidingyiGridViewQiu refills lists 1 to 4 with seven
     * cells. Every change is made in place and followed by notifyDataSetChanged on the matching
     * adapter.
     */
    private ArrayList<Integer> gridarrayList0 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList1 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList2 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList3 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList4 = new ArrayList<>();
    /**
     * Scratch list that saveZiDingYiMoShiData rebuilds with the numbers of the selected cells
     * before joining them into one stored string.
     */
    private ArrayList<Integer> gridarrayListzidingyiData = new ArrayList<>();

    /**
     * One model per stored custom entry; index i here matches the "zidingyiname" + i key and the
     * mode-prefixed keys ending in i, which ziDingYiRightOnClick relies on when it removes an
     * entry.
     */
    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<>();
    BasketballGridViewAdapter gridViewAdapter0;
    BasketballGridViewAdapter gridViewAdapter1;
    BasketballGridViewAdapter gridViewAdapter2;
    BasketballGridViewAdapter gridViewAdapter3;
    BasketballGridViewAdapter gridViewAdapter4;
    ListViewAdapter listViewAdapter;

    /**
     * The button handlers keep pl and sd in 0..8, sp in 0..60, xq in -5..5 and qs in 1..10, with
     * narrower limits for QianHuo; setTextView shows pl and sd plus one.
     */
    int current_sharedPreferences_pl;//频率
    int current_sharedPreferences_sd;//速度
    int current_sharedPreferences_sp;//高低或转速
    int current_sharedPreferences_xq;//旋球
    int current_sharedPreferences_qs;//飞球数

    /**
     * Stays NONE until a mode button is pressed or the device reports its mode; every parameter
     * button shows R.string.select_moshi and stops while it is NONE.
     */
    MoShi moShi = NONE;
    MoShi last_moShi = NONE; //记录上次模式，点击模式让MoShi_SonType++

    /**
     * Name of the SharedPreferences file; the sharedPreferences field and the helpers setAllSJ,
     * setdefaultSDwithSJ and setDefaultsharedPreferences all open this same file.
     */
    String shareFileName = "sbas_SS-K2100";

    /**
     * Besides the mode buttons and the custom list, the device reply sets this from a signed byte,
     * so a reported value above 0x7F arrives negative; a negative value makes the grid toggles and
     * most parameter buttons show R.string.select_zidingyi_moshi and stop.
     */
    int MoShi_SonType = 0;//子模式（点击一次相应按钮MoShi_SonType就会加一并查询在本地找到相应选择的SonType参数）

    /**
     * Opened at the start of onCreate, before any init method reads or writes stored values.
     */
    SharedPreferences sharedPreferences = null;
    /**
     * isreadMoshi = 1表示设备刚连接上
     * isreadMoshi = 2表示设备notify读取所有参数记录
     * isreadMoshi = 3表示设备notify恢复到原本是运动的模式
     * isreadMoshi = 4表示设备操作app可以操作view层
     */
    private int isreadMoshi = 1;

    /**
     * Order matters here: preferences are opened first because initZidingYiView and initData read
     * them, and all views are bound before initData starts the connection whose callbacks update
     * those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basketball);

        sharedPreferences = getSharedPreferences(shareFileName, Context.MODE_PRIVATE);
        // Besides binding the five grids, this shows the connecting progress dialog.
        initgridView();
        initMoshi();//初始化所有模式
        initMoshiTextView();//初始化所有文字TextView
        initMoShiSonButton();//初始化所有控制按钮
        initZidingYiView();
        // Loads the five stored values, then connects to the device from the intent if one was
        // passed.
        initData();//初始化所有数据
        initMp3();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        Log.i("tag", screenWidth + "=" + screenHeight);
        // This runs last and writes the five global parameter keys only while on_default is unset.
        // The fields loaded in initData keep their older values until the next getSharedData.
        setDefaultsharedPreferences();
    }

    /**
     * Builds the custom-entry list from the stored count and names, and wires a row click that
     * loads the entry's stored cells and sends a packet built from the current parameters.
     */
    private void initZidingYiView() {
        contentlistview = (ListView) findViewById(R.id.contentlistview);
        content_LinearLayout = (LinearLayout) findViewById(R.id.content_LinearLayout);

        // With no "zidingyicount" key the count is 0 and the list starts empty.
        int count = sharedPreferences.getInt("zidingyicount", 0);
        for (int i = 0; i < count; i++) {
            ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
            ziDingYiModel.setBianJi(true);
            // A missing name falls back to R.string.dianjiyunx; restZiDingYiListView uses a longer
            // fallback that puts R.string.zidingyimoshi in front.
            ziDingYiModel.setName(sharedPreferences.getString("zidingyiname" + i, getResources().getString(R.string.dianjiyunx)));

            ziDingYiModelArrayList.add(ziDingYiModel);
        }
        listViewAdapter = new ListViewAdapter(this, ziDingYiModelArrayList, this);
        contentlistview.setAdapter(listViewAdapter);
        contentlistview.setOnItemClickListener((parent, view, position, id) -> {
            // The row position becomes the sub-mode index, so the grid, label and save code that
            // read MoShi_SonType work on this entry.
            MoShi_SonType = position;

            // The key is the string form of moShi, then "b_weizhi", then the position; an empty
            // result means no cells were saved for this entry in the current mode, and the click
            // stops with a toast before anything is sent.
            String stringList = sharedPreferences.getString(moShi + "b_weizhi" + position, "");
            if ("".equals(stringList)) {
                Utils.showToast(R.string.select_zidingyi_moshi);
                return;
            }
            // Reloads the five global values so labels and packet use what is stored, then redraws
            // grids 1 to 4 from the saved cell string and refreshes the labels.
            getSharedData(moShi, position, false);
            restZidingyiGridViewQiu(position);
            setTextView(moShi, MoShi_SonType);
            byte[] bytes = null;
            if (!"".equals(stringList)) {
                if (!stringList.contains(",")) {
                    bytes = new byte[1];
                    bytes[0] = (byte) Integer.parseInt(stringList);
                } else {
                    String[] arrayList = stringList.split(",");
                    bytes = new byte[arrayList.length];
                    for (int i = 0; i < arrayList.length; i++) {
                        bytes[i] = (byte) Integer.parseInt(arrayList[i]);
                    }
                }
            }
            // Unlike the parameter buttons, this write is not skipped while isZanTing is set; the
            // last two arguments are fixed at 1, and because the packet is assigned to data a
            // later resume sends it again.
            data = Utils.b2000A_QHmodel(1, current_sharedPreferences_xq
                    , current_sharedPreferences_sd
                    , current_sharedPreferences_sp
                    , current_sharedPreferences_pl, 1, 1);
            // The write outcome is only logged through the callback; the screen does not change
            // when a write fails, here or in any other write of this activity.
            ble.write(ble.getConnectedDevices().get(0)
                    , data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                            Log.e(TAG, "onWriteSuccess: ");
                        }
                        @Override
                        public void onWriteFailed(BleDevice bleDevice, int errorCode) {
                            Log.e(TAG, "onWiteFailed: " + errorCode);
                        }
                    });
        });
    }

    /**
     * All ten add/sub buttons share onClick, which tells them apart by view id.
     */
    private void initMoShiSonButton() {
        yaokongqi_relativelayout = (RelativeLayout) findViewById(R.id.yaokongqi_relativelayout);
        button_pl_add = (ImageButton) findViewById(R.id.button_pl_add);
        button_pl_sub = (ImageButton) findViewById(R.id.button_pl_sub);
        button_sd_add = (ImageButton) findViewById(R.id.button_sd_add);
        button_sd_sub = (ImageButton) findViewById(R.id.button_sd_sub);
        button_sp_add = (ImageButton) findViewById(R.id.button_sp_add);
        button_sp_sub = (ImageButton) findViewById(R.id.button_sp_sub);
        button_xq_add = (ImageButton) findViewById(R.id.button_xq_add);
        button_xq_sub = (ImageButton) findViewById(R.id.button_xq_sub);
        button_qs_add = (ImageButton) findViewById(R.id.button_qs_add);
        button_qs_sub = (ImageButton) findViewById(R.id.button_qs_sub);

        button_pl_add.setOnClickListener(this);
        button_pl_sub.setOnClickListener(this);
        button_sd_add.setOnClickListener(this);
        button_sd_sub.setOnClickListener(this);
        button_sp_add.setOnClickListener(this);
        button_sp_sub.setOnClickListener(this);
        button_xq_add.setOnClickListener(this);
        button_xq_sub.setOnClickListener(this);
        button_qs_add.setOnClickListener(this);
        button_qs_sub.setOnClickListener(this);
    }

    /**
     * Both clickable views bound here go through onClick's connection check, which shows
     * R.string.twodevies1 when nothing is connected; add_QianHuo is bound to the
     * add_zidingyibiancheng view.
     */
    private void initMoshiTextView() {
        fanhuimoshi = (TextView) findViewById(R.id.fanhuimoshi);
        fanhuimoshi.setOnClickListener(this);

        add_QianHuo = (TextView) findViewById(R.id.add_zidingyibiancheng);
        add_QianHuo.setOnClickListener(this);

        device_name = (TextView) findViewById(R.id.device_name);
        sd_textview = (TextView) findViewById(R.id.sd_textview);
        pl_textview = (TextView) findViewById(R.id.pl_textview);
        ms_textview = (TextView) findViewById(R.id.ms_textview);
        sp_textview = (TextView) findViewById(R.id.sp_textview);
        xq_textview = (TextView) findViewById(R.id.xq_textview);
        qs_textview = (TextView) findViewById(R.id.qs_textview);
    }

    /**
     * Binds the add/sub groups that the mode handlers show or hide, and the six buttons whose ids
     * onClick switches on.
     */
    private void initMoshi() {
        button_xq_add_sub = (RelativeLayout) findViewById(R.id.button_xq_add_sub);
        button_sd_add_sub = (RelativeLayout) findViewById(R.id.button_sd_add_sub);
        button_qs_add_sub = (RelativeLayout) findViewById(R.id.button_qs_add_sub);
        button_sp_add_sub = (RelativeLayout) findViewById(R.id.button_sp_add_sub);
        button_pl_add_sub = (RelativeLayout) findViewById(R.id.button_pl_add_sub);
        moshi_qiu_imageview = (ImageView) findViewById(R.id.moshi_qiu_imageview);

        // Field names and layout ids differ: sandianmoshi is R.id.shuipingmoshi, wudianmoshi is
        // R.id.zuhemoshi, qidianmoshi is R.id.suijimoshi, erdianmoshi is R.id.jiaochamoshi and
        // startandplay is R.id.pause. The onClick cases use the ids and set moShi to SanDian,
        // WuDian, QiDian and ErDian respectively.
        dingdianmoshi = (Button) findViewById(R.id.dingdianmoshi);
        dingdianmoshi.setOnClickListener(this);
        sandianmoshi = (Button) findViewById(R.id.shuipingmoshi);
        sandianmoshi.setOnClickListener(this);
        wudianmoshi = (Button) findViewById(R.id.zuhemoshi);
        wudianmoshi.setOnClickListener(this);
        qidianmoshi = (Button) findViewById(R.id.suijimoshi);
        qidianmoshi.setOnClickListener(this);
        erdianmoshi = (Button) findViewById(R.id.jiaochamoshi);
        erdianmoshi.setOnClickListener(this);
        startandplay = (Button) findViewById(R.id.pause);
        startandplay.setOnClickListener(this);
    }

    private void initData() {
        // Bound here rather than with the other labels; it must be set before connect because
        // onConnectionChanged writes the device name into it.
        title_textview = (TextView) findViewById(R.id.title_textview);
        Intent intent = getIntent();
        // moShi is NONE and MoShi_SonType 0 at this point; getSharedData does not use either and
        // loads the five global keys, each defaulting to 1 when absent.
        getSharedData(moShi, MoShi_SonType);
        ble = Ble.getInstance();
        bleDevice = intent.getParcelableExtra(EXTRA_TAG);
        // Without a device extra no connection starts, and the progress dialog is left for
        // onDestroy to dismiss.
        if (bleDevice == null) return;
        ble.connect(bleDevice, connectCallback);
    }

    private void initgridView() {
        // Shown before any connection attempt; handler dismisses it 800 ms after a connection
        // state change.
        progressDialog = ProgressDialog.show(this, "", "正在努力连接");
        gridview0 = (GridView) findViewById(R.id.gridview0);
        // Five cells per grid at the start; restZidingyiGridViewQiu later resizes lists 1 to 4 to
        // seven cells, while gridarrayList0 keeps five.
        for (int i = 0; i < 5; i++) {
            gridarrayList0.add(0);
        }
        gridViewAdapter0 = new BasketballGridViewAdapter(this, R.layout.basketballgrid_item, gridarrayList0);
        gridview0.setAdapter(gridViewAdapter0);
        gridview0.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A negative sub-mode blocks editing; the toast asks the user to pick a custom
                // entry first.
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                // position is an int, so ArrayList.remove(int) removes by index rather than by
                // value, and re-inserting at the same index keeps the list length. Example:
                // [0,0,1,0,0] tapped at 2 becomes [0,0,0,0,0]; tapped at 0 it becomes [1,0,1,0,0].
                if (gridarrayList0.get(position) == 0) {
                    gridarrayList0.remove(position);
                    gridarrayList0.add(position, 1);
                } else {
                    gridarrayList0.remove(position);
                    gridarrayList0.add(position, 0);
                }
                gridViewAdapter0.notifyDataSetChanged();
            }
        });

        // Same toggle rule for gridview1, working on gridarrayList1 and redrawn through
        // gridViewAdapter1.
        gridview1 = (GridView) findViewById(R.id.gridview1);
        for (int i = 0; i < 5; i++) {
            gridarrayList1.add(0);
        }
        gridViewAdapter1 = new BasketballGridViewAdapter(this, R.layout.basketballgrid_item, gridarrayList1);
        gridview1.setAdapter(gridViewAdapter1);
        gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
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
        // Same toggle rule for gridview2, written as a lambda.
        gridview2 = (GridView) findViewById(R.id.gridview2);
        for (int i = 0; i < 5; i++) {
            gridarrayList2.add(0);
        }
        gridViewAdapter2 = new BasketballGridViewAdapter(this, R.layout.basketballgrid_item, gridarrayList2);
        gridview2.setAdapter(gridViewAdapter2);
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
        // Same toggle rule for gridview3 with gridarrayList3.
        gridview3 = (GridView) findViewById(R.id.gridview3);
        for (int i = 0; i < 5; i++) {
            gridarrayList3.add(0);
        }
        gridViewAdapter3 = new BasketballGridViewAdapter(this, R.layout.basketballgrid_item, gridarrayList3);
        gridview3.setAdapter(gridViewAdapter3);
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

        // Same toggle rule for gridview4 with gridarrayList4.
        gridview4 = (GridView) findViewById(R.id.gridview4);
        for (int i = 0; i < 5; i++) {
            gridarrayList4.add(0);
        }
        gridViewAdapter4 = new BasketballGridViewAdapter(this, R.layout.basketballgrid_item, gridarrayList4);
        gridview4.setAdapter(gridViewAdapter4);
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
        // Only gridview0 is visible at first; the mode handlers and the device-mode restore decide
        // which grids are shown later.
        gridview1.setVisibility(View.GONE);
        gridview2.setVisibility(View.GONE);
        gridview3.setVisibility(View.GONE);
        gridview4.setVisibility(View.GONE);
    }

    /**
     * The home/up item closes the activity, which leads to onDestroy and its disconnect; super
     * still runs for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tears down the device link: a connection still in progress is cancelled, an established one
     * is disconnected, then the dialog is dismissed and connectCallback is removed from ble. ble
     * is assigned in initData before the device check, so it is set whenever onCreate completed.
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
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ble.cancelCallback(connectCallback);
    }

    /**
     * Created by a field initializer while the activity is constructed on the main thread, so the
     * no-argument Handler posts to the main looper; any message, whatever its what value, just
     * dismisses the progress dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    };

    /**
     * Connection callbacks for the device from the intent; registered by ble.connect in initData
     * and removed in onDestroy.
     */
    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        // Each state change schedules a dialog dismissal 800 ms later, whatever the new state;
        // only a connected state also fills in the device name.
        @Override
        public void onConnectionChanged(BleDevice device) {
            Log.e(TAG, "onConnectionChanged: " + device.getConnectionState() + Thread.currentThread().getName());
            if (device.isConnected()) {
                setTitleTextView(moShi, MoShi_SonType);
            } else if (!device.isConnecting()) {
                device.isDisconnected();
            }
            handler.sendEmptyMessageDelayed(1, 800);
        }

        // A failure shows a toast built from a fixed prefix and the numeric error code; no retry
        // is made here.
        @Override
        public void onConnectFailed(BleDevice device, int errorCode) {
            super.onConnectFailed(device, errorCode);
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
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        // Once the device is ready, notifications are enabled; the read handshake starts only in
        // onNotifySuccess, so no reply is requested before the notify channel is open.
        @Override
        public void onReady(BleDevice device) {
            super.onReady(device);
            ble.enableNotify(device, true, new BleNotifyCallback<BleDevice>() {

                // Every notification goes through here, and the isreadMoshi state moves forward in
                // this method and in onNotifySuccess. value[4] is read for every packet, and the
                // mode branches read up to value[10], so those packets must be at least eleven
                // bytes long.
                @Override
                public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                    UUID uuid = characteristic.getUuid();
                    byte[] value = characteristic.getValue();
                    BleLog.e(TAG, "onChanged==uuid:" + uuid.toString() + "--" + ByteUtils.toStringArray(value));
                    BleLog.e(TAG, "onChanged==data:" + ByteUtils.toHexString(value));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    // Bytes 4 and 5 equal to 0x05 and 0xAE trigger the R.string.guanji toast,
                    // posted with runOnUiThread like every other view change in this callback.
                    if (value[4] == 0x05 && value[5] == (byte) 0xAE) {
                        //关机命令的返回值
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyApplication.getInstance(), R.string.guanji, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    // State 2 waits for the reply to read_PauseOrstartmodel. Packets with value[4]
                    // equal to 0x06 are skipped; the first other packet moves the state to 3.
                    if (isreadMoshi == 2) {//第一次读取设备参数
                        if (value[4] != 0x06) {
                            isreadMoshi = 3;
                            // value[9] equal to 0x01 gives the toggle its running look with
                            // isZanTing false; any other value gives the paused look with
                            // isZanTing true, which later keeps the mode restore from highlighting
                            // a mode button.
                            if (value[9] == 0x01) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.showToast(R.string.device_state1);
                                        startandplay.setBackgroundResource(R.mipmap.bbutton_control_start);
                                        startandplay.setText(R.string.pause);
                                        isZanTing = false;
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.showToast(R.string.device_state2);
                                        startandplay.setBackgroundResource(R.mipmap.bbutton_control_start_select);
                                        startandplay.setText(R.string.start1);
                                        isZanTing = true;
                                    }
                                });
                            }
                            // Asks the device for its mode; the reply is handled by the state 3
                            // branch below.
                            byte[] read_model = Utils.read_model();
                            ble.write(ble.getConnectedDevices().get(0)
                                    , read_model, new BleWriteCallback<BleDevice>() {
                                        @Override
                                        public void onWriteSuccess(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                                            Log.e(TAG, "onWriteSuccess: ");
                                        }
                                        @Override
                                        public void onWriteFailed(BleDevice bleDevice, int errorCode) {
                                            Log.e(TAG, "onWiteFailed: " + errorCode);
                                        }
                                    });
                        }
                    } else if (isreadMoshi == 3) {
                        // State 3 waits for a packet with value[4] equal to 0x05 and stays at 3
                        // for any other packet. That packet moves the state to 4, and its bytes 9
                        // and 10 choose the mode and sub-mode.
                        if (value[4] == 0x05) {//app读取的设备参数
                            isreadMoshi = 4;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // All five mode buttons get their unselected look before one
                                    // of them is highlighted.
                                    dingdianmoshi.setBackgroundResource(R.mipmap.bbutton_control_1);
                                    sandianmoshi.setBackgroundResource(R.mipmap.bbutton_control_2);
                                    wudianmoshi.setBackgroundResource(R.mipmap.bbutton_control_5);
                                    qidianmoshi.setBackgroundResource(R.mipmap.bbutton_control_4);
                                    erdianmoshi.setBackgroundResource(R.mipmap.bbutton_control_3);
                                }
                            });
                            //控制器读取当前模式和子模式
                            if (value[9] == (byte) 0xAB) {
                                // The condition above matches value[9] 0xAB. value[9] is a signed
                                // byte, so a plain comparison with 0xAB could never match; the
                                // (byte) cast used there and the & 0xff mask in the later branches
                                // are two equivalent ways to compare the unsigned value.
                                moShi = DingDian;

                                // The sub-mode is copied straight from value[10]; 0x02 gives 2,
                                // while a byte above 0x7F would give a negative index.
                                MoShi_SonType = value[10];

                                // Highlights the mode button only while not paused; moShi is read
                                // when the runnable runs.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //未暂停时高亮当前模式按钮
                                        if (!isZanTing) {
                                            //先对模式按钮背景进行设置
                                            if (moShi == DingDian) {
                                                dingdianmoshi.setBackgroundResource(R.mipmap.bbutton_control_1_select);
                                            } else if (moShi == ShuiPing) {
                                                sandianmoshi.setBackgroundResource(R.mipmap.bbutton_control_2_select);
                                            } else if (moShi == ZuHe) {
                                                wudianmoshi.setBackgroundResource(R.mipmap.bbutton_control_5_select);
                                            } else if (moShi == SuiJi) {
                                                qidianmoshi.setBackgroundResource(R.mipmap.bbutton_control_4_select);
                                            } else if (moShi == JiaoCha) {
                                                erdianmoshi.setBackgroundResource(R.mipmap.bbutton_control_3_select);
                                            }
                                        }
                                    }
                                });
                                //查看设备当前模式的参数
                                getSharedData(moShi, MoShi_SonType, true);//先得到当前模式的总参数
                                // The layout set here is the same one the dingdianmoshi button
                                // sets, so a restored mode looks like one picked by hand:
                                // gridview0 hidden, grids 1 to 4 shown and made unclickable, and
                                // the qs group and label hidden.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        gridview0.setVisibility(View.GONE);
                                        gridview1.setVisibility(View.VISIBLE);
                                        gridview2.setVisibility(View.VISIBLE);
                                        gridview3.setVisibility(View.VISIBLE);
                                        gridview4.setVisibility(View.VISIBLE);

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
                                        gridview1.setEnabled(false);
                                        button_qs_add_sub.setVisibility(View.GONE);
                                        gridViewAdapter1.setJiaoChaData(-1);
                                        gridViewAdapter2.setJiaoChaData(-1);
                                        gridViewAdapter3.setJiaoChaData(-1);
                                        gridViewAdapter4.setJiaoChaData(2);

                                        //设备的模式设为定点模式
                                        setTextView(moShi, MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.dingdianmoshi));
                                        qs_textview.setVisibility(View.GONE);
                                    }
                                });
                                // The packet is stored but not written; it is what the pause
                                // toggle sends when it resumes.
                                data = Utils.basketball_dingdianmodel(current_sharedPreferences_sp, 0, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                            } else if ((value[9] & 0xff) == 0xA3) {
                                // Same steps for value[9] 0xA3, which maps to SanDian with the
                                // layout of the shuipingmoshi button.
                                moShi = SanDian;

                                MoShi_SonType = value[10];
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
                                            //先对模式按钮背景进行设置
                                            if (moShi == DingDian) {
                                                dingdianmoshi.setBackgroundResource(R.mipmap.bbutton_control_1_select);
                                            } else if (moShi == SanDian) {
                                                sandianmoshi.setBackgroundResource(R.mipmap.bbutton_control_2_select);
                                            } else if (moShi == ZuHe) {
                                                wudianmoshi.setBackgroundResource(R.mipmap.bbutton_control_5_select);
                                            } else if (moShi == SuiJi) {
                                                qidianmoshi.setBackgroundResource(R.mipmap.bbutton_control_4_select);
                                            } else if (moShi == JiaoCha) {
                                                erdianmoshi.setBackgroundResource(R.mipmap.bbutton_control_3_select);
                                            }
                                        }
                                    }
                                });
                                //查看设备当前模式的参数
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The values are loaded inside the runnable; the sub-mode
                                        // argument 0 matches the shuipingmoshi handler and does
                                        // not change which keys are read.
                                        getSharedData(moShi, 0, true);
                                        title_textview.setText(getResources().getString(R.string.sandianmoshi));
                                        setTextView(moShi, MoShi_SonType);//再通过刚才得到的总参数的值对当前文字对价控件进行重写替换

                                        gridview0.setVisibility(View.GONE);
                                        gridview1.setVisibility(View.VISIBLE);
                                        gridview2.setVisibility(View.VISIBLE);
                                        gridview3.setVisibility(View.VISIBLE);
                                        gridview4.setVisibility(View.VISIBLE);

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
                                        gridview1.setEnabled(false);
                                        button_sp_add_sub.setVisibility(View.GONE);
                                        // Sub-modes 0 to 2 move setZuHeData(0, 4) between grids 3,
                                        // 2 and 1; sub-modes 3 and 4 show gridview0 in place of
                                        // gridview3. A sub-mode outside 0..4 leaves the adapters
                                        // as they were.
                                        if (MoShi_SonType == 0) {
                                            gridViewAdapter1.setJiaoChaData(-1);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter3.setZuHeData(0, 4);
                                            gridViewAdapter4.setJiaoChaData(2);
                                        } else if (MoShi_SonType == 1) {
                                            gridViewAdapter1.setJiaoChaData(-1);
                                            gridViewAdapter3.setJiaoChaData(-1);
                                            gridViewAdapter2.setZuHeData(0, 4);
                                            gridViewAdapter4.setJiaoChaData(2);
                                        } else if (MoShi_SonType == 2) {
                                            gridViewAdapter3.setJiaoChaData(-1);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter1.setZuHeData(0, 4);
                                            gridViewAdapter4.setJiaoChaData(2);
                                        } else if (MoShi_SonType == 3) {
                                            gridview0.setVisibility(View.VISIBLE);
                                            gridview3.setVisibility(View.GONE);
                                            gridViewAdapter1.setJiaoChaData(0);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter0.setJiaoChaData(0);
                                            gridViewAdapter4.setJiaoChaData(2);
                                        } else if (MoShi_SonType == 4) {
                                            gridview0.setVisibility(View.VISIBLE);
                                            gridview3.setVisibility(View.GONE);
                                            gridViewAdapter1.setJiaoChaData(4);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter0.setZuHeData(4);
                                            gridViewAdapter4.setJiaoChaData(2);
                                        }
                                        sp_textview.setVisibility(View.GONE);
                                    }
                                });
                                // As in the DingDian branch, this packet waits in data for the
                                // next resume.
                                data = Utils.sandian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                            } else if ((value[9] & 0xff) == 0xA2) {
                                // value[9] 0xA2 maps to ErDian, restored with the same layout as
                                // the jiaochamoshi button.
                                moShi = ErDian;

                                MoShi_SonType = value[10];
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //先对模式按钮背景进行设置
                                        if (!isZanTing) {
                                            if (moShi == DingDian) {
                                                dingdianmoshi.setBackgroundResource(R.mipmap.bbutton_control_1_select);
                                            } else if (moShi == SanDian) {
                                                sandianmoshi.setBackgroundResource(R.mipmap.bbutton_control_2_select);
                                            } else if (moShi == ZuHe) {
                                                wudianmoshi.setBackgroundResource(R.mipmap.bbutton_control_5_select);
                                            } else if (moShi == SuiJi) {
                                                qidianmoshi.setBackgroundResource(R.mipmap.bbutton_control_4_select);
                                            } else if (moShi == ErDian) {
                                                erdianmoshi.setBackgroundResource(R.mipmap.bbutton_control_3_select);
                                            }
                                        }
                                        title_textview.setText(getResources().getString(R.string.erdianmoshi));

                                        getSharedData(moShi, MoShi_SonType, true);//先得到当前模式的总参数
                                        setTextView(moShi, MoShi_SonType);//再通过刚才得到的总参数的值对当前文字对价控件进行重写替换

                                        Utils.showToast(R.string.erdianmoshi);
                                        gridview1.setVisibility(View.VISIBLE);
                                        gridview0.setVisibility(View.GONE);
                                        gridview2.setVisibility(View.VISIBLE);
                                        gridview3.setVisibility(View.VISIBLE);
                                        gridview4.setVisibility(View.VISIBLE);
                                        // Every ErDian sub-mode first calls
                                        // setSuiJiOrZiDingYiData(true) on all four adapters, and
                                        // the calls per sub-mode below then set each row; unlike
                                        // SanDian, gridview0 stays hidden for sub-modes 3 and 4.
                                        gridViewAdapter1.setSuiJiOrZiDingYiData(true);
                                        gridViewAdapter2.setSuiJiOrZiDingYiData(true);
                                        gridViewAdapter3.setSuiJiOrZiDingYiData(true);
                                        gridViewAdapter4.setSuiJiOrZiDingYiData(true);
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
                                        button_sp_add_sub.setVisibility(View.GONE);
                                        sp_textview.setVisibility(View.GONE);

                                        if (MoShi_SonType == 0) {
                                            gridViewAdapter1.setJiaoChaData(-1);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter3.setZuHeData(0, 4);
                                            gridViewAdapter4.setJiaoChaData(-1);
                                        } else if (MoShi_SonType == 1) {
                                            gridViewAdapter1.setJiaoChaData(-1);
                                            gridViewAdapter3.setJiaoChaData(-1);
                                            gridViewAdapter2.setZuHeData(0, 4);
                                            gridViewAdapter4.setJiaoChaData(-1);
                                        } else if (MoShi_SonType == 2) {
                                            gridViewAdapter3.setJiaoChaData(-1);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter1.setZuHeData(0, 4);
                                            gridViewAdapter4.setJiaoChaData(-1);
                                        } else if (MoShi_SonType == 3) {
                                            gridViewAdapter1.setJiaoChaData(0);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter3.setJiaoChaData(-1);
                                            gridViewAdapter4.setJiaoChaData(2);
                                        } else if (MoShi_SonType == 4) {
                                            gridViewAdapter1.setJiaoChaData(4);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter3.setZuHeData(-1);
                                            gridViewAdapter4.setJiaoChaData(2);
                                        }
                                    }
                                });
                                // ErDian packet kept in data for resume.
                                data = Utils.erDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                            } else if ((value[9] & 0xff) == 0xA7) {
                                // value[9] 0xA7 maps to QiDian, whose grid layout does not depend
                                // on the sub-mode.
                                moShi = QiDian;
                                MoShi_SonType = value[10];
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //先对模式按钮背景进行设置
                                        if (!isZanTing) {
                                            if (moShi == DingDian) {
                                                dingdianmoshi.setBackgroundResource(R.mipmap.bbutton_control_1_select);
                                            } else if (moShi == ShuiPing) {
                                                sandianmoshi.setBackgroundResource(R.mipmap.bbutton_control_2_select);
                                            } else if (moShi == ZuHe) {
                                                wudianmoshi.setBackgroundResource(R.mipmap.bbutton_control_5_select);
                                            } else if (moShi == QiDian) {
                                                qidianmoshi.setBackgroundResource(R.mipmap.bbutton_control_4_select);
                                            } else if (moShi == JiaoCha) {
                                                erdianmoshi.setBackgroundResource(R.mipmap.bbutton_control_3_select);
                                            }
                                        }
                                    }
                                });
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        title_textview.setText(getResources().getString(R.string.qidianmoshi));
                                        getSharedData(moShi, MoShi_SonType, true);//先得到当前模式的总参数
                                        setTextView(moShi, MoShi_SonType);//再通过刚才得到的总参数的值对当前文字对价控件进行重写替换

                                        Utils.showToast(R.string.qidianmoshi);
                                        gridview1.setVisibility(View.VISIBLE);
                                        gridview0.setVisibility(View.GONE);
                                        gridview2.setVisibility(View.VISIBLE);
                                        gridview3.setVisibility(View.VISIBLE);
                                        gridview4.setVisibility(View.VISIBLE);
                                        gridViewAdapter1.setSuiJiOrZiDingYiData(true);
                                        gridViewAdapter2.setSuiJiOrZiDingYiData(true);
                                        gridViewAdapter3.setSuiJiOrZiDingYiData(true);
                                        gridViewAdapter4.setSuiJiOrZiDingYiData(true);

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
                                        button_sp_add_sub.setVisibility(View.GONE);
                                        sp_textview.setVisibility(View.GONE);
                                        gridViewAdapter1.setZuHeData(0, 4);
                                        gridViewAdapter2.setZuHeData(0, 4);
                                        gridViewAdapter3.setZuHeData(0, 4);
                                        gridViewAdapter4.setJiaoChaData(2);
                                    }
                                });
                                // Stored in data for resume like the other branches.
                                data = Utils.qiDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                            } else if ((value[9] & 0xff) == 0xA5) {
                                // value[9] 0xA5 maps to WuDian, which has sub-modes 0 and 1;
                                // sub-mode 1 shows gridview0 in place of gridview3.
                                moShi = WuDian;
                                MoShi_SonType = value[10];
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //先对模式按钮背景进行设置
                                        if (!isZanTing) {
                                            if (moShi == DingDian) {
                                                dingdianmoshi.setBackgroundResource(R.mipmap.bbutton_control_1_select);
                                            } else if (moShi == ShuiPing) {
                                                sandianmoshi.setBackgroundResource(R.mipmap.bbutton_control_2_select);
                                            } else if (moShi == WuDian) {
                                                wudianmoshi.setBackgroundResource(R.mipmap.bbutton_control_5_select);
                                            } else if (moShi == SuiJi) {
                                                qidianmoshi.setBackgroundResource(R.mipmap.bbutton_control_4_select);
                                            } else if (moShi == JiaoCha) {
                                                erdianmoshi.setBackgroundResource(R.mipmap.bbutton_control_3_select);
                                            }
                                        }
                                    }
                                });
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        title_textview.setText(getResources().getString(R.string.wudianmoshi));
                                        getSharedData(moShi, MoShi_SonType, true);//先得到当前模式的总参数
                                        setTextView(moShi, MoShi_SonType);//再通过刚才得到的总参数的值对当前文字对价控件进行重写替换

                                        gridview0.setVisibility(View.GONE);
                                        Utils.showToast(R.string.wudianmoshi);
                                        gridview1.setVisibility(View.VISIBLE);
                                        gridview2.setVisibility(View.VISIBLE);
                                        gridview3.setVisibility(View.VISIBLE);
                                        gridview4.setVisibility(View.VISIBLE);
                                        gridViewAdapter1.setSuiJiOrZiDingYiData(true);
                                        gridViewAdapter2.setSuiJiOrZiDingYiData(true);
                                        gridViewAdapter3.setSuiJiOrZiDingYiData(true);
                                        gridViewAdapter4.setSuiJiOrZiDingYiData(true);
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
                                        button_sp_add_sub.setVisibility(View.GONE);
                                        sp_textview.setVisibility(View.GONE);
                                        if (MoShi_SonType == 0) {
                                            gridViewAdapter1.setJiaoChaData(-1);
                                            gridViewAdapter2.setZuHeData(0, 4);
                                            gridViewAdapter3.setZuHeData(0, 4);
                                            gridViewAdapter4.setJiaoChaData(2);
                                        } else if (MoShi_SonType == 1) {
                                            gridview0.setVisibility(View.VISIBLE);
                                            gridview3.setVisibility(View.GONE);
                                            gridViewAdapter1.setZuHeData(0, 4);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter0.setZuHeData(0, 4);
                                            gridViewAdapter4.setJiaoChaData(2);
                                        }
                                    }
                                });
                                // WuDian packet stored in data for resume.
                                data = Utils.wuDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                            } else if (value[9] != (byte) 0xAC) {
                                byte b = value[9];
                            }
                        }
                    } else {
                        // Any packet arriving in a state other than 2 or 3 lands here and leaves
                        // the state at 4.
                        isreadMoshi = 4;
                    }
                }
                // Fires after notifications are enabled. Only in state 1 does it move to 2 and
                // send read_PauseOrstartmodel; the state changes before the write so that the
                // reply is handled by the state 2 branch of onChanged.
                @Override
                public void onNotifySuccess(BleDevice device) {
                    super.onNotifySuccess(device);
                    BleLog.e(TAG, "onNotifySuccess: " + device.getBleName());
                    if (isreadMoshi == 1) {
                        isreadMoshi = 2;
                        byte[] read_PauseOrstartmodel = Utils.read_PauseOrstartmodel();
                        ble.write(ble.getConnectedDevices().get(0)
                                , read_PauseOrstartmodel, new BleWriteCallback<BleDevice>() {
                                    @Override
                                    public void onWriteSuccess(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                                        Log.e(TAG, "onWriteSuccess: ");
                                    }
                                    @Override
                                    public void onWriteFailed(BleDevice bleDevice, int errorCode) {
                                        Log.e(TAG, "onWiteFailed: " + errorCode);
                                    }
                                });
                    }
                }
            });
        }
    };

    /**
     * Last packet built by a handler, a list click or the mode restore; null until then, which the
     * resume path of the pause toggle checks.
     */
    byte[] data = null;
    /**
     * True while paused. Parameter buttons still change and store values while paused but skip the
     * write, and the new packet left in data is what resume sends.
     * restYaoKongQiALLButtonBgAndShuipingChuizhi clears it for any id other than the pause button.
     */
    boolean isZanTing = false;
    /**
     * Set from ziDingYiLeftOnClick's state argument and cleared by the cancel buttons of both
     * popups.
     */
    boolean isBianJi = false;

    /**
     * Single handler for every registered view. It stops with a toast when no device is connected,
     * since every write below takes getConnectedDevices().get(0). Parameter cases share one
     * pattern: reload stored values, step one value, clamp it, commit it, rebuild data for the
     * current mode, refresh labels, then write unless paused.
     */
    @Override
    public void onClick(View view) {
        if (ble.getConnectedDevices().isEmpty()) {
            Utils.showToast(R.string.twodevies1);
            return;
        }
        switch (view.getId()) {
            case R.id.button_pl_add:
                // The parameter cases need a mode, and pl also needs a sub-mode that is not
                // negative.
                if (moShi == NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                // Reloads from storage so the step starts from the committed value rather than one
                // left in the field by another path.
                getSharedData(moShi, MoShi_SonType);
                if (moShi == DingDian) {
                    // Capped at 8: 7 becomes 8, and 8 stays 8 because the increment to 9 is pulled
                    // back.
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8)
                        current_sharedPreferences_pl = 8;
                    // commit() writes synchronously, so the next getSharedData already sees the
                    // new value.
                    sharedPreferences.edit().putInt("pl", current_sharedPreferences_pl).commit();
                    data = Utils.basketball_dingdianmodel(current_sharedPreferences_sp, 0, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == SanDian) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8)
                        current_sharedPreferences_pl = 8;
                    sharedPreferences.edit().putInt("pl", current_sharedPreferences_pl).commit();
                    data = Utils.sandian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == WuDian) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8)
                        current_sharedPreferences_pl = 8;
                    sharedPreferences.edit().putInt("pl", current_sharedPreferences_pl).commit();
                    data = Utils.wuDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == QiDian) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8)
                        current_sharedPreferences_pl = 8;
                    sharedPreferences.edit().putInt("pl", current_sharedPreferences_pl).commit();
                    data = Utils.qiDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == ErDian) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8)
                        current_sharedPreferences_pl = 8;
                    sharedPreferences.edit().putInt("pl", current_sharedPreferences_pl).commit();
                    data = Utils.erDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == QianHuo) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8)
                        current_sharedPreferences_pl = 8;
                    sharedPreferences.edit().putInt("pl", current_sharedPreferences_pl).commit();
                    data = Utils.b2000A_QHmodel(1, current_sharedPreferences_xq
                            , current_sharedPreferences_sd
                            , current_sharedPreferences_sp
                            , current_sharedPreferences_pl, 1, 1);
                }
                // Labels update even when the write below is skipped.
                setTextView(moShi, MoShi_SonType);
                // While paused the packet stays in data instead of being sent.
                if (isZanTing)return;

                ble.write(ble.getConnectedDevices().get(0)
                        , data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                                Log.e(TAG, "onWriteSuccess: ");
                            }
                            @Override
                            public void onWriteFailed(BleDevice bleDevice, int errorCode) {
                                Log.e(TAG, "onWiteFailed: " + errorCode);
                            }
                        });
                break;

            // Floor 0 in every mode: 1 steps to 0, and 0 would become -1 and is reset to 0.
            case R.id.button_pl_sub:
                if (moShi == NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);

                if (moShi == DingDian) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0)
                        current_sharedPreferences_pl = 0;
                    sharedPreferences.edit().putInt("pl", current_sharedPreferences_pl).commit();
                    data = Utils.basketball_dingdianmodel(current_sharedPreferences_sp, 0, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == SanDian) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0)
                        current_sharedPreferences_pl = 0;
                    sharedPreferences.edit().putInt("pl", current_sharedPreferences_pl).commit();
                    data = Utils.sandian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == WuDian) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0)
                        current_sharedPreferences_pl = 0;
                    sharedPreferences.edit().putInt("pl", current_sharedPreferences_pl).commit();
                    data = Utils.wuDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == QiDian) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0)
                        current_sharedPreferences_pl = 0;
                    sharedPreferences.edit().putInt("pl", current_sharedPreferences_pl).commit();
                    data = Utils.qiDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == ErDian) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0)
                        current_sharedPreferences_pl = 0;
                    sharedPreferences.edit().putInt("pl", current_sharedPreferences_pl).commit();
                    data = Utils.erDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == QianHuo) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0)
                        current_sharedPreferences_pl = 0;
                    sharedPreferences.edit().putInt("pl", current_sharedPreferences_pl).commit();
                    data = Utils.b2000A_QHmodel(1, current_sharedPreferences_xq
                            , current_sharedPreferences_sd
                            , current_sharedPreferences_sp
                            , current_sharedPreferences_pl, 1, 1);
                }
                // Labels refresh before the pause check, so a paused screen still shows the new
                // pl.
                setTextView(moShi, MoShi_SonType);
                if (isZanTing)return;

                ble.write(ble.getConnectedDevices().get(0)
                        , data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                                Log.e(TAG, "onWriteSuccess: ");
                            }
                            @Override
                            public void onWriteFailed(BleDevice bleDevice, int errorCode) {
                                Log.e(TAG, "onWiteFailed: " + errorCode);
                            }
                        });
                break;

            // qs is only stepped for SanDian, ErDian, QiDian and WuDian; in any other mode no
            // branch runs, data keeps its previous packet and that packet is written.
            case R.id.button_qs_add:
                if (moShi == NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    // onClick already runs on the UI thread, so runOnUiThread runs this toast at
                    // once; the effect matches the direct toasts in the other cases.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(R.string.select_zidingyi_moshi);
                        }
                    });
                    return;
                }

                getSharedData(moShi, MoShi_SonType, false);
                if (moShi == SanDian) {
                    current_sharedPreferences_qs++;
                    // Capped at 10: 9 becomes 10, and 10 stays 10.
                    if (current_sharedPreferences_qs >= 10)
                        current_sharedPreferences_qs = 10;
                    sharedPreferences.edit().putInt("qs", current_sharedPreferences_qs).commit();
                    data = Utils.sandian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == ErDian) {
                    current_sharedPreferences_qs++;
                    if (current_sharedPreferences_qs >= 10)
                        current_sharedPreferences_qs = 10;
                    sharedPreferences.edit().putInt("qs", current_sharedPreferences_qs).commit();
                    data = Utils.erDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == QiDian) {
                    current_sharedPreferences_qs++;
                    if (current_sharedPreferences_qs >= 10)
                        current_sharedPreferences_qs = 10;
                    sharedPreferences.edit().putInt("qs", current_sharedPreferences_qs).commit();
                    data = Utils.qiDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == WuDian) {
                    current_sharedPreferences_qs++;
                    if (current_sharedPreferences_qs >= 10)
                        current_sharedPreferences_qs = 10;
                    sharedPreferences.edit().putInt("qs", current_sharedPreferences_qs).commit();
                    data = Utils.wuDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                }
                setTextView(moShi, MoShi_SonType);
                if (isZanTing)return;

                ble.write(ble.getConnectedDevices().get(0)
                        , data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                                Log.e(TAG, "onWriteSuccess: ");
                            }
                            @Override
                            public void onWriteFailed(BleDevice bleDevice, int errorCode) {
                                Log.e(TAG, "onWiteFailed: " + errorCode);
                            }
                        });
                break;
            case R.id.button_qs_sub:
                if (moShi == NONE) {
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
                // Reloads before the step like the other cases; the isRecover argument does not
                // change which keys are read.
                getSharedData(moShi, MoShi_SonType, false);
                if (moShi == SanDian) {
                    current_sharedPreferences_qs--;
                    // Floor 1, so the count never reaches 0: 2 becomes 1 and 1 stays 1.
                    if (current_sharedPreferences_qs < 1)
                        current_sharedPreferences_qs = 1;
                    sharedPreferences.edit().putInt("qs", current_sharedPreferences_qs).commit();
                    data = Utils.sandian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == ErDian) {
                    current_sharedPreferences_qs--;
                    if (current_sharedPreferences_qs < 1)
                        current_sharedPreferences_qs = 1;
                    sharedPreferences.edit().putInt("qs", current_sharedPreferences_qs).commit();
                    data = Utils.erDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == QiDian) {
                    current_sharedPreferences_qs--;
                    if (current_sharedPreferences_qs < 1)
                        current_sharedPreferences_qs = 1;
                    sharedPreferences.edit().putInt("qs", current_sharedPreferences_qs).commit();
                    data = Utils.qiDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == WuDian) {
                    current_sharedPreferences_qs--;
                    if (current_sharedPreferences_qs < 1)
                        current_sharedPreferences_qs = 1;
                    sharedPreferences.edit().putInt("qs", current_sharedPreferences_qs).commit();
                    data = Utils.wuDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                }
                setTextView(moShi, MoShi_SonType);
                if (isZanTing)return;

                ble.write(ble.getConnectedDevices().get(0)
                        , data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                                Log.e(TAG, "onWriteSuccess: ");
                            }
                            @Override
                            public void onWriteFailed(BleDevice bleDevice, int errorCode) {
                                Log.e(TAG, "onWiteFailed: " + errorCode);
                            }
                        });
                break;

            case R.id.button_sd_add:
                if (moShi == NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                // Reloaded first so two quick presses each start from the committed value.
                getSharedData(moShi, MoShi_SonType);
                if (moShi == DingDian) {
                    current_sharedPreferences_sd++;
                    // Capped at 8 for the point modes; QianHuo caps sd at 2 below.
                    if (current_sharedPreferences_sd >= 8)
                        current_sharedPreferences_sd = 8;
                    sharedPreferences.edit().putInt("sd", current_sharedPreferences_sd).commit();
                    data = Utils.basketball_dingdianmodel(current_sharedPreferences_sp, 0, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == SanDian) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8)
                        current_sharedPreferences_sd = 8;
                    sharedPreferences.edit().putInt("sd", current_sharedPreferences_sd).commit();
                    data = Utils.sandian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == WuDian) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8)
                        current_sharedPreferences_sd = 8;
                    sharedPreferences.edit().putInt("sd", current_sharedPreferences_sd).commit();
                    data = Utils.wuDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == QiDian) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8)
                        current_sharedPreferences_sd = 8;
                    sharedPreferences.edit().putInt("sd", current_sharedPreferences_sd).commit();
                    data = Utils.qiDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == ErDian) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8)
                        current_sharedPreferences_sd = 8;
                    sharedPreferences.edit().putInt("sd", current_sharedPreferences_sd).commit();
                    data = Utils.erDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == QianHuo) {
                    current_sharedPreferences_sd++;
                    // QianHuo range tops out at 2: 1 becomes 2 and 2 stays 2.
                    if (current_sharedPreferences_sd >= 2)
                        current_sharedPreferences_sd = 2;
                    sharedPreferences.edit().putInt("sd", current_sharedPreferences_sd).commit();
                    data = Utils.b2000A_QHmodel(1, current_sharedPreferences_xq
                            , current_sharedPreferences_sd
                            , current_sharedPreferences_sp
                            , current_sharedPreferences_pl, 1, 1);
                }
                setTextView(moShi, MoShi_SonType);
                if (isZanTing)return;

                ble.write(ble.getConnectedDevices().get(0)
                        , data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                                Log.e(TAG, "onWriteSuccess: ");
                            }
                            @Override
                            public void onWriteFailed(BleDevice bleDevice, int errorCode) {
                                Log.e(TAG, "onWiteFailed: " + errorCode);
                            }
                        });
                break;

            case R.id.button_sd_sub:
                if (moShi == NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                if (moShi == DingDian) {
                    current_sharedPreferences_sd--;
                    // Floor 0 in every mode, QianHuo included.
                    if (current_sharedPreferences_sd < 0)
                        current_sharedPreferences_sd = 0;
                    sharedPreferences.edit().putInt("sd", current_sharedPreferences_sd).commit();
                    data = Utils.basketball_dingdianmodel(current_sharedPreferences_sp, 0, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == SanDian) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0)
                        current_sharedPreferences_sd = 0;
                    sharedPreferences.edit().putInt("sd", current_sharedPreferences_sd).commit();
                    data = Utils.sandian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == WuDian) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0)
                        current_sharedPreferences_sd = 0;
                    sharedPreferences.edit().putInt("sd", current_sharedPreferences_sd).commit();
                    data = Utils.wuDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == QiDian) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0)
                        current_sharedPreferences_sd = 0;
                    sharedPreferences.edit().putInt("sd", current_sharedPreferences_sd).commit();
                    data = Utils.qiDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == ErDian) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0)
                        current_sharedPreferences_sd = 0;
                    sharedPreferences.edit().putInt("sd", current_sharedPreferences_sd).commit();
                    data = Utils.erDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == QianHuo) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0)
                        current_sharedPreferences_sd = 0;
                    sharedPreferences.edit().putInt("sd", current_sharedPreferences_sd).commit();
                    data = Utils.b2000A_QHmodel(1, current_sharedPreferences_xq
                            , current_sharedPreferences_sd
                            , current_sharedPreferences_sp
                            , current_sharedPreferences_pl, 1, 1);
                }
                setTextView(moShi, MoShi_SonType);
                if (isZanTing)return;

                ble.write(ble.getConnectedDevices().get(0)
                        , data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                                Log.e(TAG, "onWriteSuccess: ");
                            }
                            @Override
                            public void onWriteFailed(BleDevice bleDevice, int errorCode) {
                                Log.e(TAG, "onWiteFailed: " + errorCode);
                            }
                        });
                break;
            // sp is only stepped for DingDian, up to 60, and QianHuo, up to 4; the other modes
            // hide the sp group, and reaching this case in them resends data unchanged.
            case R.id.button_sp_add:
                if (moShi == NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                if (moShi == DingDian) {
                    current_sharedPreferences_sp++;
                    // Example: 59 becomes 60, and 60 stays 60.
                    if (current_sharedPreferences_sp >= 60)
                        current_sharedPreferences_sp = 60;
                    // Stored under the single global sp key, so DingDian and QianHuo share one
                    // value even though their ranges differ.
                    sharedPreferences.edit().putInt("sp", current_sharedPreferences_sp).commit();
                    data = Utils.basketball_dingdianmodel(current_sharedPreferences_sp, 0, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == QianHuo) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 4)
                        current_sharedPreferences_sp = 4;
                    sharedPreferences.edit().putInt("sp", current_sharedPreferences_sp).commit();
                    data = Utils.b2000A_QHmodel(1, current_sharedPreferences_xq
                            , current_sharedPreferences_sd
                            , current_sharedPreferences_sp
                            , current_sharedPreferences_pl, 1, 1);
                }
                setTextView(moShi, MoShi_SonType);
                if (isZanTing)return;

                ble.write(ble.getConnectedDevices().get(0)
                        , data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                                Log.e(TAG, "onWriteSuccess: ");
                            }
                            @Override
                            public void onWriteFailed(BleDevice bleDevice, int errorCode) {
                                Log.e(TAG, "onWiteFailed: " + errorCode);
                            }
                        });
                break;
            case R.id.button_sp_sub:
                if (moShi == NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                if (moShi == DingDian) {
                    current_sharedPreferences_sp--;
                    // DingDian floor 0; QianHuo below uses floor 2, keeping its sp within 2..4.
                    if (current_sharedPreferences_sp < 0)
                        current_sharedPreferences_sp = 0;
                    sharedPreferences.edit().putInt("sp", current_sharedPreferences_sp).commit();
                    data = Utils.basketball_dingdianmodel(current_sharedPreferences_sp, 0, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == QianHuo) {
                    current_sharedPreferences_sp--;
                    // Example: QianHuo sp at 2 steps to 1 and is lifted back to 2.
                    if (current_sharedPreferences_sp < 2)
                        current_sharedPreferences_sp = 2;
                    sharedPreferences.edit().putInt("sp", current_sharedPreferences_sp).commit();
                    data = Utils.b2000A_QHmodel(1, current_sharedPreferences_xq
                            , current_sharedPreferences_sd
                            , current_sharedPreferences_sp
                            , current_sharedPreferences_pl, 1, 1);
                }
                setTextView(moShi, MoShi_SonType);
                if (isZanTing)return;

                ble.write(ble.getConnectedDevices().get(0)
                        , data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                                Log.e(TAG, "onWriteSuccess: ");
                            }
                            @Override
                            public void onWriteFailed(BleDevice bleDevice, int errorCode) {
                                Log.e(TAG, "onWiteFailed: " + errorCode);
                            }
                        });
                break;

            // Unlike the other parameter cases there is no sub-mode check here, so xq can be
            // stepped while MoShi_SonType is negative.
            case R.id.button_xq_add:
                if (moShi == NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                if (moShi == DingDian) {
                    current_sharedPreferences_xq++;
                    // Capped at 5 in every mode.
                    if (current_sharedPreferences_xq >= 5)
                        current_sharedPreferences_xq = 5;
                    sharedPreferences.edit().putInt("xq", current_sharedPreferences_xq).commit();
                    data = Utils.basketball_dingdianmodel(current_sharedPreferences_sp, 0, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == SanDian) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 5)
                        current_sharedPreferences_xq = 5;
                    sharedPreferences.edit().putInt("xq", current_sharedPreferences_xq).commit();
                    data = Utils.sandian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == QiDian) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 5)
                        current_sharedPreferences_xq = 5;
                    sharedPreferences.edit().putInt("xq", current_sharedPreferences_xq).commit();
                    data = Utils.qiDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == WuDian) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 5)
                        current_sharedPreferences_xq = 5;
                    sharedPreferences.edit().putInt("xq", current_sharedPreferences_xq).commit();
                    data = Utils.wuDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == ErDian) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 5)
                        current_sharedPreferences_xq = 5;
                    sharedPreferences.edit().putInt("xq", current_sharedPreferences_xq).commit();
                    data = Utils.erDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == QianHuo) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 5)
                        current_sharedPreferences_xq = 5;
                    sharedPreferences.edit().putInt("xq", current_sharedPreferences_xq).commit();
                    data = Utils.b2000A_QHmodel(1, current_sharedPreferences_xq
                            , current_sharedPreferences_sd
                            , current_sharedPreferences_sp
                            , current_sharedPreferences_pl, 1, 1);
                }
                setTextView(moShi, MoShi_SonType);
                if (isZanTing)return;

                ble.write(ble.getConnectedDevices().get(0)
                        , data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                                Log.e(TAG, "onWriteSuccess: ");
                            }
                            @Override
                            public void onWriteFailed(BleDevice bleDevice, int errorCode) {
                                Log.e(TAG, "onWiteFailed: " + errorCode);
                            }
                        });
                break;
            case R.id.button_xq_sub:
                if (moShi == NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                if (moShi == DingDian) {
                    current_sharedPreferences_xq--;
                    // Point modes let xq go down to -5, so -5 stays -5; QianHuo uses floor 1 with
                    // the same cap of 5.
                    if (current_sharedPreferences_xq < -5)
                        current_sharedPreferences_xq = -5;
                    sharedPreferences.edit().putInt("xq", current_sharedPreferences_xq).commit();
                    data = Utils.basketball_dingdianmodel(current_sharedPreferences_sp, 0, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == SanDian) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < -5)
                        current_sharedPreferences_xq = -5;
                    sharedPreferences.edit().putInt("xq", current_sharedPreferences_xq).commit();
                    data = Utils.sandian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == QiDian) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < -5)
                        current_sharedPreferences_xq = -5;
                    sharedPreferences.edit().putInt("xq", current_sharedPreferences_xq).commit();
                    data = Utils.qiDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == WuDian) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < -5)
                        current_sharedPreferences_xq = -5;
                    sharedPreferences.edit().putInt("xq", current_sharedPreferences_xq).commit();
                    data = Utils.wuDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == ErDian) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < -5)
                        current_sharedPreferences_xq = -5;
                    sharedPreferences.edit().putInt("xq", current_sharedPreferences_xq).commit();
                    data = Utils.erDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                } else if (moShi == QianHuo) {
                    current_sharedPreferences_xq--;
                    // QianHuo: 1 would drop to 0 and is lifted back to 1.
                    if (current_sharedPreferences_xq < 1)
                        current_sharedPreferences_xq = 1;
                    sharedPreferences.edit().putInt("xq", current_sharedPreferences_xq).commit();
                    data = Utils.b2000A_QHmodel(1, current_sharedPreferences_xq
                            , current_sharedPreferences_sd
                            , current_sharedPreferences_sp
                            , current_sharedPreferences_pl, 1, 1);
                }
                setTextView(moShi, MoShi_SonType);
                if (isZanTing)return;

                ble.write(ble.getConnectedDevices().get(0)
                        , data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                                Log.e(TAG, "onWriteSuccess: ");
                            }
                            @Override
                            public void onWriteFailed(BleDevice bleDevice, int errorCode) {
                                Log.e(TAG, "onWiteFailed: " + errorCode);
                            }
                        });
                break;

            // Selects DingDian. onClick runs on the UI thread, so the runnable runs immediately
            // and its reset call has already cleared isZanTing before the write at the end of this
            // case.
            case R.id.dingdianmoshi:
                Utils.showToast(R.string.dingdianmoshi);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        gridview0.setVisibility(View.GONE);
                        gridview1.setVisibility(View.VISIBLE);
                        gridview2.setVisibility(View.VISIBLE);
                        gridview3.setVisibility(View.VISIBLE);
                        gridview4.setVisibility(View.VISIBLE);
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
                        gridview1.setEnabled(false);
                        // Resets every mode button and the toggle and shows all parameter groups;
                        // the next lines then highlight this button and hide the qs group.
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(view.getId());
                        dingdianmoshi.setBackgroundResource(R.mipmap.bbutton_control_1_select);
                        button_qs_add_sub.setVisibility(View.GONE);
                        gridViewAdapter1.setJiaoChaData(-1);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter3.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(2);
                    }
                });
                // Records the previous mode so that a repeat press can be told from a switch.
                last_moShi = moShi;//记录上次的模式
                moShi = DingDian;//MoShi标志为当前新选择的模式
                if (last_moShi == moShi) {
                    //MoShi是相同模式MoShi_SonType就加一个，总模式没变
                    MoShi_SonType++;
                    // DingDian has one sub-mode, so a repeat press wraps 1 back to 0 and
                    // MoShi_SonType stays 0.
                    if (MoShi_SonType >= 1) {//重头开始循环
                        MoShi_SonType = 0;
                    }
                } else {
                    //MoShi不是相同模式MoShi_SonType变为零
                    MoShi_SonType = 0;
                    // A switch from another mode restarts at sub-mode 0.
                    setDefaultsharedPreferenceswithoutSJ();
                }

                title_textview.setText(getResources().getString(R.string.dingdianmoshi));
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                // DingDian has no qs control, so its label, just refreshed by setTextView, is
                // hidden.
                qs_textview.setVisibility(View.GONE);
                // Built from the values just reloaded; the second and sixth arguments are fixed at
                // 0 and 1, as in every DingDian packet in this activity.
                data = Utils.basketball_dingdianmodel(current_sharedPreferences_sp, 0, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                // Written even if the device was paused before, since the reset above cleared
                // isZanTing.
                ble.write(ble.getConnectedDevices().get(0)
                        , data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                                Log.e(TAG, "onWriteSuccess: ");
                            }
                            @Override
                            public void onWriteFailed(BleDevice bleDevice, int errorCode) {
                                Log.e(TAG, "onWiteFailed: " + errorCode);
                            }
                        });
                break;

            // Selects ErDian with five sub-modes; repeated presses cycle 0, 1, 2, 3, 4, 0, since
            // at 4 the increment gives 5, which wraps to 0.
            case R.id.jiaochamoshi:
                last_moShi = moShi;//记录上次的模式
                moShi = ErDian;//MoShi标志为当前新选择的模式
                if (last_moShi == moShi) {
                    //MoShi是相同模式MoShi_SonType就加一个，总模式没变
                    MoShi_SonType++;
                    if (MoShi_SonType >= 5) {//重头开始循环
                        MoShi_SonType = 0;
                    }
                } else {
                    //MoShi不是相同模式MoShi_SonType变为零
                    MoShi_SonType = 0;
                    setDefaultsharedPreferenceswithoutSJ();
                }
                title_textview.setText(getResources().getString(R.string.erdianmoshi));
                // Title and labels change before the runnable; the reset inside it only changes
                // backgrounds, visibility and the toggle text, so these texts stay.
                getSharedData(moShi, MoShi_SonType, true);//先得到当前模式的总参数
                setTextView(moShi, MoShi_SonType);//再通过刚才得到的总参数的值对当前文字对价控件进行重写替换

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(R.string.erdianmoshi);
                        gridview0.setVisibility(View.GONE);
                        gridview1.setVisibility(View.VISIBLE);
                        gridview2.setVisibility(View.VISIBLE);
                        gridview3.setVisibility(View.VISIBLE);
                        gridview4.setVisibility(View.VISIBLE);
                        gridViewAdapter1.setSuiJiOrZiDingYiData(true);
                        gridViewAdapter2.setSuiJiOrZiDingYiData(true);
                        gridViewAdapter3.setSuiJiOrZiDingYiData(true);
                        gridViewAdapter4.setSuiJiOrZiDingYiData(true);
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
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(view.getId());
                        erdianmoshi.setBackgroundResource(R.mipmap.bbutton_control_3_select);
                        // ErDian does not use sp, so its group and label are hidden again after
                        // the reset showed them.
                        button_sp_add_sub.setVisibility(View.GONE);
                        sp_textview.setVisibility(View.GONE);

                        // Sub-modes 0 to 2 give setZuHeData(0, 4) to grid 3, 2 or 1; sub-modes 3
                        // and 4 set patterns on grid 1 and call setJiaoChaData(2) on
                        // gridViewAdapter4.
                        if (MoShi_SonType == 0) {
                            gridViewAdapter1.setJiaoChaData(-1);
                            gridViewAdapter2.setJiaoChaData(-1);
                            gridViewAdapter3.setZuHeData(0, 4);
                            gridViewAdapter4.setJiaoChaData(-1);
                        } else if (MoShi_SonType == 1) {
                            gridViewAdapter1.setJiaoChaData(-1);
                            gridViewAdapter3.setJiaoChaData(-1);
                            gridViewAdapter2.setZuHeData(0, 4);
                            gridViewAdapter4.setJiaoChaData(-1);
                        } else if (MoShi_SonType == 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                            gridViewAdapter2.setJiaoChaData(-1);
                            gridViewAdapter1.setZuHeData(0, 4);
                            gridViewAdapter4.setJiaoChaData(-1);
                        } else if (MoShi_SonType == 3) {
                            gridViewAdapter1.setJiaoChaData(0);
                            gridViewAdapter2.setJiaoChaData(-1);
                            gridViewAdapter3.setJiaoChaData(-1);
                            gridViewAdapter4.setJiaoChaData(2);
                        } else if (MoShi_SonType == 4) {
                            gridViewAdapter1.setJiaoChaData(4);
                            gridViewAdapter2.setJiaoChaData(-1);
                            gridViewAdapter3.setZuHeData(-1);
                            gridViewAdapter4.setJiaoChaData(2);
                        }
                    }
                });
                // ErDian packet built from the sub-mode and the reloaded sd, pl, xq and qs.
                data = Utils.erDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                ble.write(ble.getConnectedDevices().get(0)
                        , data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                                Log.e(TAG, "onWriteSuccess: ");
                            }
                            @Override
                            public void onWriteFailed(BleDevice bleDevice, int errorCode) {
                                Log.e(TAG, "onWiteFailed: " + errorCode);
                            }
                        });
                break;

            // Toggles between paused and running. The reset call runs first, inline on the UI
            // thread, and only restores button looks because it receives the pause id, so
            // isZanTing still holds the state from before this click.
            case R.id.pause:
                // The toast shows R.string.start1 whichever way the toggle goes.
                Utils.showToast(R.string.start1);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(view.getId());
                    }
                });
                // Resume: the current mode's button is highlighted again and the last packet
                // built, in data, is resent.
                if (isZanTing) {
                    startandplay.setBackgroundResource(R.mipmap.bbutton_control_start);
                    startandplay.setText(R.string.pause);
                    isZanTing = false;
                    if (moShi == DingDian) {
                        dingdianmoshi.setBackgroundResource(R.mipmap.bbutton_control_1_select);
                    } else if (moShi == SanDian) {
                        sandianmoshi.setBackgroundResource(R.mipmap.bbutton_control_2_select);
                    } else if (moShi == WuDian) {
                        wudianmoshi.setBackgroundResource(R.mipmap.bbutton_control_5_select);
                    } else if (moShi == QiDian) {
                        qidianmoshi.setBackgroundResource(R.mipmap.bbutton_control_4_select);
                    } else if (moShi == ErDian) {
                        erdianmoshi.setBackgroundResource(R.mipmap.bbutton_control_3_select);
                    }
                    // data is null until a mode button, the mode restore or a custom-entry click
                    // built a packet; in that case only a toast is shown.
                    if (data == null) {
                        Utils.showToast(R.string.select_moshi);
                        return;
                    }
                    ble.write(ble.getConnectedDevices().get(0)
                            , data, new BleWriteCallback<BleDevice>() {
                                @Override
                                public void onWriteSuccess(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                                    Log.e(TAG, "onWriteSuccess: ");
                                }
                                @Override
                                public void onWriteFailed(BleDevice bleDevice, int errorCode) {
                                    Log.e(TAG, "onWiteFailed: " + errorCode);
                                }
                            });
                } else {
                    // Pause: the toggle shows R.string.start1 with its selected background and the
                    // zantingmodel packet is written; data is kept for the next resume.
                    startandplay.setText(R.string.start1);
                    startandplay.setBackgroundResource(R.mipmap.bbutton_control_start_select);
                    isZanTing = true;
                    byte[] bytes = Utils.zantingmodel();
                    ble.write(ble.getConnectedDevices().get(0)
                            , bytes, new BleWriteCallback<BleDevice>() {
                                @Override
                                public void onWriteSuccess(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                                    Log.e(TAG, "onWriteSuccess: ");
                                }
                                @Override
                                public void onWriteFailed(BleDevice bleDevice, int errorCode) {
                                    Log.e(TAG, "onWiteFailed: " + errorCode);
                                }
                            });
                }
                break;

            // Selects SanDian with five sub-modes; repeated presses step 2 to 3, and 4 wraps to 0.
            case R.id.shuipingmoshi:
                last_moShi = moShi;//记录上次的模式
                moShi = SanDian;//MoShi标志为当前新选择的模式
                if (last_moShi == moShi) {
                    //MoShi是相同模式MoShi_SonType就加一个，总模式没变
                    MoShi_SonType++;
                    if (MoShi_SonType >= 5) {//重头开始循环
                        MoShi_SonType = 0;
                    }
                } else {
                    //MoShi不是相同模式MoShi_SonType变为零
                    MoShi_SonType = 0;
                    setDefaultsharedPreferenceswithoutSJ();
                }
                title_textview.setText(getResources().getString(R.string.sandianmoshi));
                // Sub-mode 0 is passed for loading; the global values are read in any case.
                getSharedData(moShi, 0, true);//先得到当前模式的总参数
                setTextView(moShi, MoShi_SonType);//再通过刚才得到的总参数的值对当前文字对价控件进行重写替换

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(R.string.sandianmoshi);
                        // Reset runs before the highlight so only this mode button shows as
                        // selected.
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(view.getId());
                        sandianmoshi.setBackgroundResource(R.mipmap.bbutton_control_2_select);
                        gridview0.setVisibility(View.GONE);
                        gridview1.setVisibility(View.VISIBLE);
                        gridview2.setVisibility(View.VISIBLE);
                        gridview3.setVisibility(View.VISIBLE);
                        gridview4.setVisibility(View.VISIBLE);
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
                        gridview1.setEnabled(false);
                        button_sp_add_sub.setVisibility(View.GONE);
                        // Sub-modes 3 and 4 show gridview0 and hide gridview3; the others keep
                        // gridview0 hidden and move setZuHeData(0, 4) between grids 3, 2 and 1.
                        if (MoShi_SonType == 0) {
                            gridViewAdapter1.setJiaoChaData(-1);
                            gridViewAdapter2.setJiaoChaData(-1);
                            gridViewAdapter3.setZuHeData(0, 4);
                            gridViewAdapter4.setJiaoChaData(2);
                        } else if (MoShi_SonType == 1) {
                            gridViewAdapter1.setJiaoChaData(-1);
                            gridViewAdapter3.setJiaoChaData(-1);
                            gridViewAdapter2.setZuHeData(0, 4);
                            gridViewAdapter4.setJiaoChaData(2);
                        } else if (MoShi_SonType == 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                            gridViewAdapter2.setJiaoChaData(-1);
                            gridViewAdapter1.setZuHeData(0, 4);
                            gridViewAdapter4.setJiaoChaData(2);
                        } else if (MoShi_SonType == 3) {
                            gridview0.setVisibility(View.VISIBLE);
                            gridview3.setVisibility(View.GONE);
                            gridViewAdapter1.setJiaoChaData(0);
                            gridViewAdapter2.setJiaoChaData(-1);
                            gridViewAdapter0.setJiaoChaData(0);
                            gridViewAdapter4.setJiaoChaData(2);
                        } else if (MoShi_SonType == 4) {
                            gridview0.setVisibility(View.VISIBLE);
                            gridview3.setVisibility(View.GONE);
                            gridViewAdapter1.setJiaoChaData(4);
                            gridViewAdapter2.setJiaoChaData(-1);
                            gridViewAdapter0.setZuHeData(4);
                            gridViewAdapter4.setJiaoChaData(2);
                        }
                        // SanDian does not use sp, so its label is hidden after the reset showed
                        // it.
                        sp_textview.setVisibility(View.GONE);
                    }
                });
                // SanDian packet built from the sub-mode and the reloaded sd, pl, xq and qs.
                data = Utils.sandian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                ble.write(ble.getConnectedDevices().get(0)
                        , data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                                Log.e(TAG, "onWriteSuccess: ");
                            }
                            @Override
                            public void onWriteFailed(BleDevice bleDevice, int errorCode) {
                                Log.e(TAG, "onWiteFailed: " + errorCode);
                            }
                        });
                break;
            // Selects QiDian with a single sub-mode, so repeated presses keep MoShi_SonType at 0.
            case R.id.suijimoshi:
                last_moShi = moShi;//记录上次的模式
                moShi = QiDian;//MoShi标志为当前新选择的模式
                if (last_moShi == moShi) {
                    //MoShi是相同模式MoShi_SonType就加一个，总模式没变
                    MoShi_SonType++;
                    if (MoShi_SonType >= 1) {//重头开始循环
                        MoShi_SonType = 0;
                    }
                } else {
                    //MoShi不是相同模式MoShi_SonType变为零
                    MoShi_SonType = 0;
                    setDefaultsharedPreferenceswithoutSJ();
                }
                title_textview.setText(getResources().getString(R.string.qidianmoshi));
                getSharedData(moShi, MoShi_SonType, true);//先得到当前模式的总参数
                setTextView(moShi, MoShi_SonType);//再通过刚才得到的总参数的值对当前文字对价控件进行重写替换

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(R.string.qidianmoshi);
                        gridview0.setVisibility(View.GONE);
                        gridview1.setVisibility(View.VISIBLE);
                        gridview2.setVisibility(View.VISIBLE);
                        gridview3.setVisibility(View.VISIBLE);
                        gridview4.setVisibility(View.VISIBLE);
                        gridViewAdapter1.setSuiJiOrZiDingYiData(true);
                        gridViewAdapter2.setSuiJiOrZiDingYiData(true);
                        gridViewAdapter3.setSuiJiOrZiDingYiData(true);
                        gridViewAdapter4.setSuiJiOrZiDingYiData(true);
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
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(view.getId());
                        qidianmoshi.setBackgroundResource(R.mipmap.bbutton_control_4_select);
                        button_sp_add_sub.setVisibility(View.GONE);
                        sp_textview.setVisibility(View.GONE);
                        // The same patterns apply to every QiDian sub-mode: setZuHeData(0, 4) on
                        // grids 1 to 3 and setJiaoChaData(2) on grid 4.
                        gridViewAdapter1.setZuHeData(0, 4);
                        gridViewAdapter2.setZuHeData(0, 4);
                        gridViewAdapter3.setZuHeData(0, 4);
                        gridViewAdapter4.setJiaoChaData(2);
                    }
                });
                // QiDian packet built from the sub-mode, sd, pl, xq and qs.
                data = Utils.qiDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                ble.write(ble.getConnectedDevices().get(0)
                        , data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                                Log.e(TAG, "onWriteSuccess: ");
                            }
                            @Override
                            public void onWriteFailed(BleDevice bleDevice, int errorCode) {
                                Log.e(TAG, "onWiteFailed: " + errorCode);
                            }
                        });
                break;
            // Selects WuDian with two sub-modes; repeated presses alternate 0, 1, 0, since at 1
            // the increment gives 2, which wraps to 0.
            case R.id.zuhemoshi:
                last_moShi = moShi;//记录上次的模式
                moShi = WuDian;//MoShi标志为当前新选择的模式
                if (last_moShi == moShi) {
                    //MoShi是相同模式MoShi_SonType就加一个，总模式没变
                    MoShi_SonType++;
                    if (MoShi_SonType >= 2) {//重头开始循环
                        MoShi_SonType = 0;
                    }
                } else {
                    //MoShi不是相同模式MoShi_SonType变为零
                    MoShi_SonType = 0;
                    setDefaultsharedPreferenceswithoutSJ();
                }
                title_textview.setText(getResources().getString(R.string.wudianmoshi));
                getSharedData(moShi, MoShi_SonType, true);//先得到当前模式的总参数
                setTextView(moShi, MoShi_SonType);//再通过刚才得到的总参数的值对当前文字对价控件进行重写替换

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(R.string.wudianmoshi);
                        gridview0.setVisibility(View.GONE);
                        gridview1.setVisibility(View.VISIBLE);
                        gridview2.setVisibility(View.VISIBLE);
                        gridview3.setVisibility(View.VISIBLE);
                        gridview4.setVisibility(View.VISIBLE);
                        gridViewAdapter1.setSuiJiOrZiDingYiData(true);
                        gridViewAdapter2.setSuiJiOrZiDingYiData(true);
                        gridViewAdapter3.setSuiJiOrZiDingYiData(true);
                        gridViewAdapter4.setSuiJiOrZiDingYiData(true);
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
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(view.getId());
                        wudianmoshi.setBackgroundResource(R.mipmap.bbutton_control_5_select);
                        button_sp_add_sub.setVisibility(View.GONE);
                        sp_textview.setVisibility(View.GONE);
                        // Sub-mode 1 shows gridview0 in place of gridview3; sub-mode 0 keeps
                        // gridview0 hidden.
                        if (MoShi_SonType == 0) {
                            gridViewAdapter1.setJiaoChaData(-1);
                            gridViewAdapter2.setZuHeData(0, 4);
                            gridViewAdapter3.setZuHeData(0, 4);
                            gridViewAdapter4.setJiaoChaData(2);
                        } else if (MoShi_SonType == 1) {
                            gridview0.setVisibility(View.VISIBLE);
                            gridview3.setVisibility(View.GONE);
                            gridViewAdapter1.setZuHeData(0, 4);
                            gridViewAdapter2.setJiaoChaData(-1);
                            gridViewAdapter0.setZuHeData(0, 4);
                            gridViewAdapter4.setJiaoChaData(2);
                        }
                    }
                });
                // WuDian packet built from the sub-mode, sd, pl, xq and qs.
                data = Utils.wuDian_model(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_qs);
                ble.write(ble.getConnectedDevices().get(0)
                        , data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                                Log.e(TAG, "onWriteSuccess: ");
                            }
                            @Override
                            public void onWriteFailed(BleDevice bleDevice, int errorCode) {
                                Log.e(TAG, "onWiteFailed: " + errorCode);
                            }
                        });
                break;
        }
    }

    /**
     * Overwrites xq from a table keyed by sd and qs. Example: sd 2 with qs 2 gives 20, and sd 0
     * with qs 1 gives 50. Only qs 1 and 2 are mapped; other qs values, sd above 5, and sd 5 with
     * qs 1 leave xq unchanged. Nothing is stored or sent here.
     */
    private void setCZwithSDSJ() {
        if (current_sharedPreferences_sd == 0) {
            if (current_sharedPreferences_qs == 1) {
                current_sharedPreferences_xq=50;
            }else if (current_sharedPreferences_qs == 2) {
                current_sharedPreferences_xq=40;
            }
        } else if (current_sharedPreferences_sd == 1) {
            if (current_sharedPreferences_qs == 1) {
                current_sharedPreferences_xq=40;
            }else if (current_sharedPreferences_qs == 2) {
                current_sharedPreferences_xq=30;
            }
        } else if (current_sharedPreferences_sd == 2) {
            if (current_sharedPreferences_qs == 1) {
                current_sharedPreferences_xq=30;
            }else if (current_sharedPreferences_qs == 2) {
                current_sharedPreferences_xq=20;
            }
        } else if (current_sharedPreferences_sd == 3) {
            if (current_sharedPreferences_qs == 1) {
                current_sharedPreferences_xq=60;
            }else if (current_sharedPreferences_qs == 2) {
                current_sharedPreferences_xq=10;
            }
        } else if (current_sharedPreferences_sd == 4) {
            if (current_sharedPreferences_qs == 1) {
                current_sharedPreferences_xq=60;
            }else if (current_sharedPreferences_qs == 2) {
                current_sharedPreferences_xq=8;
            }
        } else if (current_sharedPreferences_sd == 5) {
            if (current_sharedPreferences_qs == 2) {
                current_sharedPreferences_xq=5;
            }
        }
    }


    /**
     * 显示设备名称
     */
    private void setTitleTextView(MoShi moShi, int MoShi_SonType) {
        // The title gets the full name while device_name is cut to nine characters, so an
        // 11-character name keeps only its first 9; the name comes from the intent's bleDevice,
        // not from the callback's device.
        title_textview.setText(bleDevice.getBleName());
        if (bleDevice.getBleName().length() > 9) {
            device_name.setText(bleDevice.getBleName().substring(0, 9));
        } else {
            device_name.setText(bleDevice.getBleName());
        }
    }

    /**
     * 重置所有模式按钮背景，非暂停按钮时恢复参数控件显示
     */
    private void restYaoKongQiALLButtonBgAndShuipingChuizhi(int buttonid) {
        // Restores the unselected look of every mode button and the running look of the toggle.
        // For any id other than the pause button it also clears isZanTing and shows every label
        // and the xq, sd, qs and sp groups, so mode handlers must hide their unused parts after
        // calling it.
        dingdianmoshi.setBackgroundResource(R.mipmap.bbutton_control_1);
        sandianmoshi.setBackgroundResource(R.mipmap.bbutton_control_2);
        wudianmoshi.setBackgroundResource(R.mipmap.bbutton_control_5);
        qidianmoshi.setBackgroundResource(R.mipmap.bbutton_control_4);
        erdianmoshi.setBackgroundResource(R.mipmap.bbutton_control_3);
        startandplay.setBackgroundResource(R.mipmap.bbutton_control_start);
        startandplay.setText(R.string.pause);
        if (buttonid != R.id.pause) {
            isZanTing = false;
            xq_textview.setVisibility(View.VISIBLE);
            sd_textview.setVisibility(View.VISIBLE);
            sp_textview.setVisibility(View.VISIBLE);
            ms_textview.setVisibility(View.VISIBLE);
            qs_textview.setVisibility(View.VISIBLE);
            button_xq_add_sub.setVisibility(View.VISIBLE);
            button_sd_add_sub.setVisibility(View.VISIBLE);
            button_qs_add_sub.setVisibility(View.VISIBLE);
            button_sp_add_sub.setVisibility(View.VISIBLE);
        }
    }


    private void setTextView(MoShi moShi, int MoShi_SonType) {
        // pl is shown one higher than stored: the seed value 5 appears as 6, and the range 0..8 as
        // 1..9.
        pl_textviews = getResources().getString(R.string.pl1) + "<font color='Blue'>" + (current_sharedPreferences_pl + 1) + "</font>";
        pl_textview.setText(Html.fromHtml(pl_textviews));

        sd_textviews = getResources().getString(R.string.sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
        sd_textview.setText(Html.fromHtml(sd_textviews));

        // The sub-mode is also shown plus one, so sub-mode 0 appears as 1; the parameter shadows
        // the field of the same name.
        ms_textviews = getResources().getString(R.string.ms1) + "<font color='red'>" + (MoShi_SonType + 1) + "</font>";
        ms_textview.setText(Html.fromHtml(ms_textviews));

        // sp, xq and qs are shown as stored, without the offset.
        sp_textviews = getResources().getString(R.string.sp1) + "<font color='Blue'>" + current_sharedPreferences_sp + "</font>";
        sp_textview.setText(Html.fromHtml(sp_textviews));

        xq_textviews = getResources().getString(R.string.xq1) + "<font color='Blue'>" + current_sharedPreferences_xq + "</font>";
        xq_textview.setText(Html.fromHtml(xq_textviews));

        qs_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + current_sharedPreferences_qs + "</font>";
        qs_textview.setText(Html.fromHtml(qs_textviews));

        // For JiaoCha, QianHuo, SuiJi and ZuHe some views are relabelled by moving text built
        // above into other views; in three of these modes the sub-mode view is hidden after its
        // text moves to pl_textview.
        if (moShi == JiaoCha) {
            xq_textviews = getResources().getString(R.string.hc_sd1) + "<font color='Blue'>" + (current_sharedPreferences_sp + 1) + "</font>";
            xq_textview.setText(Html.fromHtml(xq_textviews));

            sd_textview.setText(Html.fromHtml(pl_textviews));

            pl_textview.setText(Html.fromHtml(ms_textviews));
            ms_textview.setVisibility(View.INVISIBLE);

            sp_textviews = getResources().getString(R.string.qc_sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
        } else if (moShi == QianHuo) {
            sd_textviews = getResources().getString(R.string.sp1) + "<font color='Blue'>" + current_sharedPreferences_xq + "</font>";
            sd_textview.setText(Html.fromHtml(sd_textviews));

            xq_textviews = getResources().getString(R.string.hc_sd1) + "<font color='Blue'>" + (current_sharedPreferences_sp + 1) + "</font>";
            xq_textview.setText(Html.fromHtml(xq_textviews));

            sp_textviews = getResources().getString(R.string.qc_sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
        } else if (moShi == SuiJi) {
            sd_textview.setText(Html.fromHtml(pl_textviews));

            pl_textview.setText(Html.fromHtml(ms_textviews));
            ms_textview.setVisibility(View.INVISIBLE);

            sd_textviews = getResources().getString(R.string.sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
            sp_textview.setText(Html.fromHtml(sd_textviews));

            xq_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>" + current_sharedPreferences_xq + "</font>";
            xq_textview.setText(Html.fromHtml(xq_textviews));
        } else if (moShi == ZuHe) {
            sd_textview.setText(Html.fromHtml(pl_textviews));

            pl_textview.setText(Html.fromHtml(ms_textviews));
            ms_textview.setVisibility(View.INVISIBLE);

            xq_textviews = getResources().getString(R.string.hc_sd1) + "<font color='Blue'>" + (current_sharedPreferences_sp + 1) + "</font>";
            xq_textview.setText(Html.fromHtml(xq_textviews));

            sp_textviews = getResources().getString(R.string.qc_sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
        }
    }


    private void getSharedData(MoShi moShi, int MoShi_SonType) {
        // Forwards the field MoShi_SonType and isRecover false; since the three-argument form
        // reads only global keys, neither changes the result.
        getSharedData(moShi, this.MoShi_SonType, false);
    }

    /**
     * 得到每个模式的参数
     *
     * @param moShi         总模式
     * @param MoShi_SonType 子模式
     */
    private void getSharedData(MoShi moShi, int MoShi_SonType, boolean isRecover) {
        // Reads five keys shared by every mode and sub-mode; a missing key gives 1, which
        // setTextView shows as 2 for pl and sd. The arguments are not part of any key, so
        // switching modes keeps the same values.
        current_sharedPreferences_pl = sharedPreferences.getInt("pl", 1);
        current_sharedPreferences_sd = sharedPreferences.getInt("sd", 1);
        current_sharedPreferences_sp = sharedPreferences.getInt("sp", 1);
        current_sharedPreferences_xq = sharedPreferences.getInt("xq", 1);
        current_sharedPreferences_qs = sharedPreferences.getInt("qs", 1);
    }

    /**
     * 查询本地是否有自定义数据
     *
     * @param moShi         模式
     * @param MoShi_SonType 子模式
     */
    private boolean getZiDingYiData(MoShi moShi, int MoShi_SonType) {
        // Keys are the string form of moShi, the parameter name and the sub-mode index. Missing
        // keys read as -1 for pl, sd, sp and xq, so any value of 0 or more counts as stored; qs
        // counts only above 0 because ziDingYiRightOnClick writes 0 to a cleared qs key. Example:
        // a slot with only qs stored as 2 gives true, a fully cleared slot gives false.
        int currentpl = sharedPreferences.getInt(moShi + "pl" + MoShi_SonType, -1);
        int currentsd = sharedPreferences.getInt(moShi + "sd" + MoShi_SonType, -1);
        int currentsp = sharedPreferences.getInt(moShi + "sp" + MoShi_SonType, -1);
        int currentxq = sharedPreferences.getInt(moShi + "xq" + MoShi_SonType, -1);
        int currentqs = sharedPreferences.getInt(moShi + "qs" + MoShi_SonType, -1);
        return currentpl >= 0 || currentsd >= 0 || currentsp >= 0 || currentxq >= 0 || currentqs > 0;
    }

    /**
     * Deletes the custom entry at position by shifting each later slot down one place in storage
     * and clearing the vacated one, then lowering "zidingyicount" and removing the list model so
     * list indexes and key suffixes stay aligned. Cell and parameter keys are shifted only for the
     * current moShi, while names are shifted globally.
     */
    @Override
    public void ziDingYiRightOnClick(int position) {
        int count = sharedPreferences.getInt("zidingyicount", 0);
        // Number of slots from position to the end. Example: count 4 and position 1 give 3, so
        // slots 2 and 3 move to 1 and 2.
        int currentCount = count - position;

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Reads come from the committed file while writes collect in the editor. Each step copies
        // a slot down and clears it, and the next step overwrites that clear with the following
        // slot's data, because a later put on the same key wins; only the last slot ends cleared.
        // Example: count 4, position 1: step 1 copies 2 to 1 and clears 2, step 2 copies 3 to 2
        // and clears 3.
        if (currentCount > 1) {
            //后面的自定义项依次前移一位
            for (int i = 1; i < currentCount; i++) {
                String stringList = sharedPreferences.getString(moShi + "b_weizhi" + (position + i), "");
                editor.putString(moShi + "b_weizhi" + (position + i - 1), stringList);

                int currentpl = sharedPreferences.getInt(moShi + "pl" + (position + i), -1);
                int currentsd = sharedPreferences.getInt(moShi + "sd" + (position + i), -1);
                int currentsp = sharedPreferences.getInt(moShi + "sp" + (position + i), -1);
                int currentxq = sharedPreferences.getInt(moShi + "xq" + (position + i), -1);
                // A missing qs reads as 0, matching the value written when a slot is cleared,
                // while the other parameters use -1.
                int currentqs = sharedPreferences.getInt(moShi + "qs" + (position + i), 0);
                String ziDingYiName = sharedPreferences.getString("zidingyiname" + (position + i), "");

                editor.putInt(moShi + "pl" + (position + i - 1), currentpl);
                editor.putInt(moShi + "sd" + (position + i - 1), currentsd);
                editor.putInt(moShi + "sp" + (position + i - 1), currentsp);
                editor.putInt(moShi + "xq" + (position + i - 1), currentxq);
                editor.putInt(moShi + "qs" + (position + i - 1), currentqs);

                editor.putString("zidingyiname" + (position + i - 1), ziDingYiName);

                editor.putString(moShi + "b_weizhi" + (position + i), "");
                editor.putInt(moShi + "pl" + (position + i), -1);
                editor.putInt(moShi + "sd" + (position + i), -1);
                editor.putInt(moShi + "sp" + (position + i), -1);
                editor.putInt(moShi + "xq" + (position + i), -1);
                editor.putInt(moShi + "qs" + (position + i), 0);
                editor.putString("zidingyiname" + (position + i), "");
            }
        } else {
            // Reached when position is the last index: its slot is simply cleared.
            editor.putString("zidingyiname" + position, "");
            editor.putString(moShi + "b_weizhi" + position, "");
            editor.putInt(moShi + "pl" + position, -1);
            editor.putInt(moShi + "sd" + position, -1);
            editor.putInt(moShi + "sp" + position, -1);
            editor.putInt(moShi + "xq" + position, -1);
            editor.putInt(moShi + "qs" + position, 0);
            editor.putString("zidingyiname" + position, "");
        }
        // The shifted and cleared keys are committed in one write before the count is lowered in a
        // second commit.
        editor.commit();
        sharedPreferences.edit().putInt("zidingyicount", count - 1).commit();

        // Removing the model keeps the list in step with the shifted storage without reloading it.
        ziDingYiModelArrayList.remove(position);
        listViewAdapter.notifyDataSetChanged();
    }

    /**
     * Row action from the adapter with the row's state flag. true opens editing: the list is
     * rebuilt, grids 1 to 4 show the entry's saved cells, values and labels are refreshed, and the
     * name popup opens. false saves the current grid selection, but only when getZiDingYiData
     * finds a stored parameter for this mode and index; otherwise a toast is shown.
     */
    @Override
    public void ziDingYiLeftOnClick(int position, boolean state) {
        // The position becomes the sub-mode index before either branch, so later grid edits and
        // parameter buttons work on this entry.
        MoShi_SonType = position;
        if (state) {/**点击自定义名字变成编辑状态*/
            isBianJi = state;
            restZiDingYiListView();
            restZidingyiGridViewQiu(position);
            getSharedData(moShi, MoShi_SonType);
            setTextView(moShi, MoShi_SonType);
            ZiDingYiNamePopupWindow(position, isBianJi);
        } else {
            if (!getZiDingYiData(moShi, position)) {
                Utils.showToast(getResources().getString(R.string.bianchengtips2));
                return;
            }
            //保存自定义数据
            saveZiDingYiMoShiData(position);
            isBianJi = state;
        }
    }

    private void restZiDingYiListView() {
        // Rebuilds the models from "zidingyicount" and the stored names, each marked editable;
        // clearing first keeps list positions aligned with stored indexes.
        ziDingYiModelArrayList.clear();
        int count = sharedPreferences.getInt("zidingyicount", 0);
        for (int i = 0; i < count; i++) {
            ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
            ziDingYiModel.setBianJi(true);
            ziDingYiModel.setName(sharedPreferences.getString("zidingyiname" + i, getResources().getString(R.string.zidingyimoshi) + getResources().getString(R.string.dianjiyunx)));
            ziDingYiModelArrayList.add(ziDingYiModel);
        }
        listViewAdapter.notifyDataSetChanged();
    }


    /**
     * 获取本地的自定义数组并显示在球上
     *
     * @param position 自定义项位置
     */
    private void restZidingyiGridViewQiu(int position) {
        // Starts all four lists from seven zeros each, dropping any earlier selection before the
        // stored cells for the current moShi and position are applied.
        gridarrayList1.clear();
        gridarrayList2.clear();
        gridarrayList3.clear();
        gridarrayList4.clear();
        for (int i = 0; i < 7; i++) {
            gridarrayList1.add(0);
            gridarrayList2.add(0);
            gridarrayList3.add(0);
            gridarrayList4.add(0);
        }

        String stringList = sharedPreferences.getString(moShi + "b_weizhi" + position, "");
        // The stored string holds numbers 7 to 34; each block of seven picks one list and the
        // offset inside it. Example: "8,15,30" sets index 1 of gridarrayList4, index 1 of
        // gridarrayList3 and index 2 of gridarrayList1. Numbers outside 7..34 are ignored, and a
        // part that is not a number makes Integer.parseInt throw NumberFormatException.
        if (!"".equals(stringList)) {
            // A single number has no comma and is applied alone with the same ranges.
            if (!stringList.contains(",")) {
                int weizhi = Integer.parseInt(stringList);
                if (weizhi >= 7 && weizhi <= 13) {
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
                String[] ads = stringList.split(",");
                for (int i = 0; i < ads.length; i++) {
                    int weizhi = Integer.parseInt(ads[i]);
                    if (weizhi >= 7 && weizhi <= 13) {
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
        // All four adapters are refreshed even when nothing was stored, which shows empty grids.
        gridViewAdapter1.notifyDataSetChanged();
        gridViewAdapter2.notifyDataSetChanged();
        gridViewAdapter3.notifyDataSetChanged();
        gridViewAdapter4.notifyDataSetChanged();
    }


    /**
     * 保存自定义的数据
     */
    private void saveZiDingYiMoShiData(int position) {
        // Inverse of restZidingyiGridViewQiu: cell i of gridarrayList4 becomes i + 7, of list 3 i
        // + 14, of list 2 i + 21 and of list 1 i + 28. The lists are scanned in that order and
        // hold at most seven cells, so the numbers come out ascending. Example: list 4 cell 0 and
        // list 1 cell 2 selected give "7,30".
        gridarrayListzidingyiData.clear();
        for (int i = 0; i < gridarrayList4.size(); i++)
        {
            if (gridarrayList4.get(i) == 1) {
                gridarrayListzidingyiData.add((i + 7));
            }
        }
        for (int i = 0; i < gridarrayList3.size(); i++)
        {
            if (gridarrayList3.get(i) == 1) {
                gridarrayListzidingyiData.add((i + 14));
            }
        }
        for (int i = 0; i < gridarrayList2.size(); i++)
        {
            if (gridarrayList2.get(i) == 1) {
                gridarrayListzidingyiData.add((i + 21));
            }
        }
        for (int i = 0; i < gridarrayList1.size(); i++)
        {
            if (gridarrayList1.get(i) == 1) {
                gridarrayListzidingyiData.add((i + 28));
            }
        }
        // With nothing selected no string is saved; the tip popup is shown instead and the list is
        // not changed.
        if (gridarrayListzidingyiData.size() == 0) {
            ZiDingYiTipPopupWindow(position);
            return;
        }
        // StringUtils.join with "," turns the numbers into one string such as "7,15,30", stored
        // under the mode-prefixed key for this position.
        String join = StringUtils.join(gridarrayListzidingyiData, ",");
        sharedPreferences.edit().putString(moShi + "b_weizhi" + position, join).commit();

        // Marks the entry's model as editable again and confirms with R.string.save.
        ziDingYiModelArrayList.get(position).setBianJi(true);
        listViewAdapter.notifyDataSetChanged();
        Utils.showToast(R.string.save);
    }

    /**
     * Full-screen popup for renaming a custom entry, prefilled with its current name. Confirm
     * stores the text under "zidingyiname" + position, updates the model and then opens the tip
     * popup; cancel only clears isBianJi. The Boolean parameter does not change what it does.
     */
    private void ZiDingYiNamePopupWindow(int position, Boolean b) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.zidingyi_layout_popupwindow, null, false);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        EditText edittext = (EditText) contentView.findViewById(R.id.edittext);
        TextView textview_tip = (TextView) contentView.findViewById(R.id.textview_tip);
        TextView btn_cancel = (TextView) contentView.findViewById(R.id.btn_cancel);
        TextView btn_sure = (TextView) contentView.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // The name is committed before the model changes, so a later restZiDingYiListView
                // reads the same text; empty text is stored as it is.
                sharedPreferences.edit().putString("zidingyiname" + position, edittext.getText().toString()).commit();
                ziDingYiModelArrayList.get(position).setName(edittext.getText().toString());
                listViewAdapter.notifyDataSetChanged();
                ZiDingYiTipPopupWindow(position);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                isBianJi = false;
            }
        });
        edittext.setText(ziDingYiModelArrayList.get(position).getName());
        textview_tip.setText(R.string.inputbianchengname);
        // A background drawable together with outside touch lets a tap outside close the popup,
        // and focusable lets the EditText take input.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
        if (popupWindow != null) {
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Same popup layout with the text field hidden, showing R.string.bianchengtips. Confirm marks
     * the entry's model as not editable and redraws the list; cancel clears isBianJi.
     */
    private void ZiDingYiTipPopupWindow(int position) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.zidingyi_layout_popupwindow, null, false);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        EditText edittext = (EditText) contentView.findViewById(R.id.edittext);
        TextView textview_tip = (TextView) contentView.findViewById(R.id.textview_tip);
        TextView btn_cancel = (TextView) contentView.findViewById(R.id.btn_cancel);
        TextView btn_sure = (TextView) contentView.findViewById(R.id.btn_sure);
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
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                isBianJi = false;
            }
        });
        edittext.setVisibility(View.GONE);
        textview_tip.setText(R.string.bianchengtips);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
        if (popupWindow != null) {
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 设置所有飞球数
     */
    private void setAllSJ(int value) {

        // Writes qs = value for indexes 0 to 7 of SuiJi, JiaoCha, DingDian, ShuiPing and ZuHe and
        // 0 to 99 of QianHuo, 140 keys in one commit. These mode-prefixed keys are the ones
        // getZiDingYiData and ziDingYiRightOnClick use, not the global "qs" key.
        SharedPreferences.Editor edit = getSharedPreferences(shareFileName, Context.MODE_PRIVATE).edit();
        for (int i = 0; i < 8; i++) {
            edit.putInt(MoShi.SuiJi + "qs" + i, value);
            edit.putInt(MoShi.JiaoCha + "qs" + i, value);
            edit.putInt(MoShi.DingDian + "qs" + i, value);
            edit.putInt(MoShi.ShuiPing + "qs" + i, value);
            edit.putInt(MoShi.ZuHe + "qs" + i, value);

        }
        for (int i = 0; i < 100; i++) {
            edit.putInt(MoShi.QianHuo + "qs" + i, value);
        }
        edit.commit();
    }

    /**
     * 设置速度默认值
     */
    private void setdefaultSDwithSJ() {
        // Writes defaults for the current MoShi_SonType, plus DingDian "sd" 0 to 4 set to 2 when
        // qs is 1. ShuiPing gets sd 2, or 0 for sub-mode 5 and 3 for sub-mode 6, since those later
        // puts win over the 2 written earlier for the same key. JiaoCha, SuiJi, ZuHe and QianHuo
        // get sd 0 and sp 3, with ZuHe sub-mode 2 overridden to sd 2 and sp 2. Everything goes out
        // in one commit at the end.
        SharedPreferences.Editor edit = getSharedPreferences(shareFileName, Context.MODE_PRIVATE).edit();

        if (current_sharedPreferences_qs == 1){
            for (int i = 0; i < 5; i++) {
                edit.putInt(MoShi.DingDian + "sd" + i, 2);
                edit.putInt(MoShi.ShuiPing + "sd" + MoShi_SonType, 2);
            }
            if (MoShi_SonType == 5) {
                edit.putInt(MoShi.ShuiPing + "sd5", 0);
            }
            if (MoShi_SonType == 6) {
                edit.putInt(MoShi.ShuiPing + "sd6", 3);
            }
        }else {
            for (int i = 0; i < 5; i++) {
                edit.putInt(MoShi.ShuiPing + "sd" + MoShi_SonType, 2);
            }
            if (MoShi_SonType == 5) {
                edit.putInt(MoShi.ShuiPing + "sd5", 0);
            }
            if (MoShi_SonType == 6) {
                edit.putInt(MoShi.ShuiPing + "sd6", 3);
            }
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
        edit.putInt(MoShi.QianHuo + "sd" + MoShi_SonType, 0);
        edit.putInt(MoShi.QianHuo + "sp" + MoShi_SonType, 3);
        edit.commit();
    }

    private void setDefaultsharedPreferenceswithoutSJ() {
    }

    private void setDefaultsharedPreferences() {

        // Opens the same file as the field; the local variable shadows it.
        SharedPreferences sharedPreferences = getSharedPreferences(shareFileName, Context.MODE_PRIVATE);
        // Seeds the five global values once per preference file: sd 2, pl 5, sp 30, xq 0 and qs 1,
        // which setTextView shows as sd 3 and pl 6. The "on_default" marker set to "yes" makes
        // later calls return here, so values the user changed are never overwritten.
        if ("yes".equals(sharedPreferences.getString("on_default", ""))) {
            return;
        }

        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("sd", 2);
        edit.putInt("pl", 5);
        edit.putInt("sp", 30);
        edit.putInt("xq", 0);
        edit.putInt("qs", 1);
        edit.putString("on_default", "yes");
        // All six keys go out in one commit, so the marker is never stored without the values.
        edit.commit();
    }

    private void initMp3() {

    }

}
