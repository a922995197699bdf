package com.valtalio.mybledemo.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.valtalio.callback.WriteCallback;
import com.valtalio.callback.ZidingyiClickCallback;
import com.valtalio.model.BleDevice;
import com.valtalio.model.ZiDingYiModel;
import com.valtalio.mybledemo.R;
import com.valtalio.mybledemo.adapter.B2000AGridViewAdapter;
import com.valtalio.mybledemo.adapter.ListViewAdapter;
import com.valtalio.utils.Ble;
import com.valtalio.utils.Utils;

import java.util.ArrayList;

/**
 * Screen for one BLE device: mode buttons, five toggle grids, a saved custom-program list and
 * remote-control add/sub buttons. It handles its own clicks and the custom-list callbacks.
 */
public class B2000AActivity extends AppCompatActivity implements View.OnClickListener,ZidingyiClickCallback {

    private Ble<BleDevice> ble;
    private BleDevice bleDevice;
    private ProgressDialog progressDialog;

    TextView button_mid_shuiping_textview,button_mid_chuizhi_textview,button_mid_sudu_textview;
    TextView add_QianHuo;

    //按钮
    RelativeLayout button_pl_add_sub,button_sd_add_sub,button_sj_add_sub,button_sp_add_sub,button_cz_add_sub;
    ImageButton button_pl_add,button_pl_sub,button_sd_add,button_sd_sub,button_sp_add,button_sp_sub,button_cz_add,button_cz_sub,button_sj_add,button_sj_sub;
    ImageView moshi_qiu_imageview;
    private Button dingdianmoshi,shuipingmoshi,zuhemoshi,suijimoshi,jiaochamoshi,zidingyimoshi, startandplay;
    LinearLayout content_LinearLayout;
    //自定义列表
    ListView contentlistview;
    //遥控器
    RelativeLayout yaokongqi_relativelayout;
    TextView fanhuimoshi;
    ListViewAdapter listViewAdapter;
    // 属性文字
    TextView device_name, sd_textview, pl_textview, ms_textview, sp_textview, cz_textview, xq_textview,title_textview;
     private GridView gridview1,gridview2,gridview3,gridview4,gridview5;
    private ArrayList<Integer> gridarrayList1 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList2 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList3 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList4 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList5 = new ArrayList<Integer>();

    B2000AGridViewAdapter gridViewAdapter1;
    B2000AGridViewAdapter gridViewAdapter2;
    B2000AGridViewAdapter gridViewAdapter3;
    B2000AGridViewAdapter gridViewAdapter4;
    B2000AGridViewAdapter gridViewAdapter5;


    //自定义模式
    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<>();
    // 当前模式
    MoShi moShi = MoShi.NONE;
    //模式序号
    int MoShi_SonType = 0;
    /**
     * All custom-program data read in this screen comes from this private preference file.
     */
    String shareFileName = "sbas_yumaoqiu2000";
    SharedPreferences sharedPreferences = null;

    //进去发送的数据
    byte[] data = null;

    //保存当前暂停状态
    boolean isZanTing = false;

    //保存当前遥控器编辑状态
    boolean isBianJi = false;
    /**
     * Loaded from preferences by getSharedData and sent to the device when a custom entry is
     * clicked.
     */
    int current_sharedPreferences_sd;
    int current_sharedPreferences_pl;
    int current_sharedPreferences_sp;
    int current_sharedPreferences_cz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badminton2000);

        // Must be opened before initZidingYiView and initData, because both read from it.
        sharedPreferences = getSharedPreferences(shareFileName, Context.MODE_PRIVATE);
        // The grids are built before initData, so the progress dialog is already showing when the
        // connection starts.
        initgridView();
        initMoshi();
        initMoshiTextView();
        //初始化按键
        initMoShiSonButton();
        initZidingYiView();

        // ble is assigned here, so the list and grid handlers, which run only after onCreate
        // returns, never see it unset.
        initData();
        initMp3();

        // The screen size is only logged. Nothing below depends on it.
        DisplayMetrics dm = this.getResources().getDisplayMetrics();


        int screenWidth = dm.widthPixels;


        int screenHeight = dm.heightPixels;

        Log.i("tag", screenWidth + "=" + screenHeight);


        setDefaultsharedPreferences();
    }




    /**
     * 初始化自定义列表
     */
    private void initZidingYiView() {
        contentlistview = findViewById(R.id.contentlistview);
        content_LinearLayout = findViewById(R.id.content_LinearLayout);
        //获取存储的数据数量
        int zidingyicount = sharedPreferences.getInt("zidingyicount", 0);
        for (int i = 0; i < zidingyicount; i++) {
            ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
            ziDingYiModel.setBianJi(true);
            ziDingYiModel.setName(sharedPreferences.getString("zidingyiname"+i, getResources().getString(R.string.dianjiyunx)));
            ziDingYiModelArrayList.add(ziDingYiModel);
        }
        listViewAdapter = new ListViewAdapter(this, ziDingYiModelArrayList, this);
        contentlistview.setAdapter(listViewAdapter);
        contentlistview.setOnItemClickListener((parent, view, position, id) -> {
            // The selected index changes before the empty check, so clicking an empty slot still
            // moves MoShi_SonType.
            MoShi_SonType = position;
           // The key is the mode's string form + "ba20_weizhi" + position. An empty string means
           // that slot was never saved, so the handler stops after the toast.
           String contentText = sharedPreferences.getString(moShi + "ba20_weizhi" + position, "");
           if ("".equals(contentText)){
               Utils.showToast(R.string.select_zidingyi_moshi);
                return;
           }
            getSharedData(moShi, position, false);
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
            // Writes to the first entry of getConnectedDevices(), so a device must already be
            // connected when the list is clicked.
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
        device_name = findViewById(R.id.device_name);
        sd_textview = findViewById(R.id.sd_textview);
        pl_textview = findViewById(R.id.pl_textview);
        ms_textview = findViewById(R.id.ms_textview);
        sp_textview = findViewById(R.id.sp_textview);
        cz_textview = findViewById(R.id.cz_textview);
        xq_textview = findViewById(R.id.xq_textview);

        button_mid_shuiping_textview = findViewById(R.id.button_mid_shuiping_textview);
        button_mid_chuizhi_textview = findViewById(R.id.button_mid_chuizhi_textview);
        button_mid_sudu_textview = findViewById(R.id.button_mid_sudu_textview);
    }

    /**
     * 初始化模式按钮
     */
    private void initMoshi() {
        button_cz_add_sub = findViewById(R.id.button_cz_add_sub);
        button_sd_add_sub = findViewById(R.id.button_sd_add_sub);
        button_sj_add_sub = findViewById(R.id.button_sj_add_sub);
        button_sp_add_sub = findViewById(R.id.button_sp_add_sub);
        button_pl_add_sub = findViewById(R.id.button_pl_add_sub);

        //球图片
        moshi_qiu_imageview = findViewById(R.id.moshi_qiu_imageview);
        //按钮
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
        startandplay = findViewById(R.id.pause);
        startandplay.setOnClickListener(this);
    }


    /**
     * Reads the stored values for the start state, then starts the connection if a device was
     * passed in.
     */
    private void initData() {
        title_textview = findViewById(R.id.title_textview);

        // Runs with mode NONE and sub-type 0, before any mode has been chosen.
        getSharedData(moShi, MoShi_SonType);

        ble = Ble.getInstance();
        bleDevice = getIntent().getParcelableExtra("device");
        // Without a "device" extra no connection is attempted. ble is still set, so onDestroy can
        // call it.
        if (bleDevice == null)
            return;
        ble.connect(bleDevice, connectCallback);

    }


    /**
     * Builds five grids with five cells each. Every cell is 0 or 1, and a click flips it.
     */
    private void initgridView() {
        //弹出提示框
        progressDialog = ProgressDialog.show(B2000AActivity.this, "", "正在努力连接");
        gridview1 = (GridView) findViewById(R.id.gridview1);
        Integer itemid = 0;
        // Each grid starts with five cells, all set to 0.
        for (int i = 0; i < 5; i++) {
            gridarrayList1.add(itemid);
        }
        gridViewAdapter1 = new B2000AGridViewAdapter(this, R.layout.badmintongrid_item, gridarrayList1);
        gridview1.setAdapter(gridViewAdapter1);
        gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //item的点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // A negative sub-type means no custom program is selected, so the cell is not
                // toggled.
                if (MoShi_SonType<0){
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                Integer current_id = gridarrayList1.get(position);
                // The Integer is unboxed against the literal, so this compares values, not
                // identity.
                if (current_id == 0) {
                    // Remove and insert at the same index swap the value in place and keep the
                    // list at five cells.
                    gridarrayList1.remove(position);
                    gridarrayList1.add(position, 1);
                } else {
                    gridarrayList1.remove(position);
                    gridarrayList1.add(position, 0);
                }
               // The adapter holds this same list, so it has to be told that the list changed.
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
        // Same guard and 0/1 toggle as the first grid.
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
        // Same guard and 0/1 toggle as the first grid.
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
        // Same guard and 0/1 toggle as the first grid.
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
        // Same guard and 0/1 toggle as the first grid.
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

        // All grids start hidden. Other code must show them.
        gridview1.setVisibility(View.GONE);
        gridview2.setVisibility(View.GONE);
        gridview3.setVisibility(View.GONE);
        gridview4.setVisibility(View.GONE);
        gridview5.setVisibility(View.GONE);

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, and the item is still passed on to super.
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

        // A connection still in progress is cancelled. An established one is disconnected. No
        // action is taken when no device was passed in.
        if (bleDevice != null) {
            if (bleDevice.isConnecting()) {
                ble.cancelConnecting(bleDevice);
            } else if (bleDevice.isConnected()) {
                ble.disconnect(bleDevice);
            }
        }
        // connectCallback is always removed, even when no connection was ever started.
        ble.cancelCallback(connectCallback);
    }




}
