package com.valtalio.mybledemo.ui;

import android.app.ProgressDialog;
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
import android.widget.Toast;
import com.valtalio.callback.BleWriteCallback;
import com.valtalio.callback.ZidingyiClickCallback;
import com.valtalio.model.BleDevice;
import com.valtalio.model.ZiDingYiModel;
import com.valtalio.mybledemo.R;
import com.valtalio.mybledemo.adapter.ListViewAdapter;
import com.valtalio.mybledemo.adapter.VolleyballAdapter;
import com.valtalio.utils.Ble;
import com.valtalio.utils.Utils;

import java.util.ArrayList;

/**
 * 排球机参数设置
 */
public class VolleyballActivity extends AppCompatActivity implements View.OnClickListener ,ZidingyiClickCallback{

    TextView add_zidingyibiancheng;
    private Ble<BleDevice> ble;
    private BleDevice bleDevice;
    ImageButton button_cz_add;
    ImageButton button_cz_sub;
    TextView button_mid_chuizhi_textview;
    TextView button_mid_shuiping_textview;
    ImageButton button_pl_add;
    ImageButton button_pl_sub;
    ImageButton button_sd_add;
    ImageButton button_sd_sub;
    ImageButton button_sp_add;
    ImageButton button_sp_sub;
    ImageButton button_xq_add;
    ImageButton button_xq_sub;
    private Button chuizhimoshi;
    LinearLayout content_LinearLayout;
    ListView contentlistview;
    int current_sharedPreferences_pl;
    int current_sharedPreferences_sd;
    int current_sharedPreferences_sp;
    int current_sharedPreferences_xq;
    TextView cz_textview;
    TextView device_name;
    private Button dingdianmoshi;
    LinearLayout dingdianmoshi_linearlayout;
    TextView fanhuimoshi;
    VolleyballAdapter gridViewAdapter1;
    VolleyballAdapter gridViewAdapter2;
    VolleyballAdapter gridViewAdapter3;
    VolleyballAdapter gridViewAdapter4;
    VolleyballAdapter gridViewAdapter5;
    private GridView gridview1;
    private GridView gridview2;
    private GridView gridview3;
    private GridView gridview4;
    private GridView gridview5;
    private Button jiaochamoshi;
    ListViewAdapter listViewAdapter;
    TextView ms_textview;
    TextView pl_textview;
    TextView sd_textview;
    private GridView shuiping_gridview;
    LinearLayout shuiping_linearlayout;
    private Button shuipingmoshi;
    VolleyballAdapter shuipng_gridViewAdapter;
    TextView sp_textview;
    private Button startandplay;
    private Button suijimoshi;
    TextView title_textview;
    TextView xq_textview;
    RelativeLayout yaokongqi_relativelayout;
    private Button zidingyimoshi;

    private int isreadMoshi = 1;
    private ProgressDialog progressDialog;

    private ArrayList<Integer> gridarrayList1 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList2 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList3 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList4 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList5 = new ArrayList<>();
    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<>();
    MoShi moShi = MoShi.NONE;
    String shareFileName = "sbas_paiqiu";
    int MoShi_SonType = 0;
    SharedPreferences sharedPreferences = null;
    private ArrayList<Integer> shuiping_gridarrayList = new ArrayList<>();
    boolean isZanTing = false;
    boolean isBianJi = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volleyball);
        isreadMoshi = 1;

        // Preferences must be open before the init methods below. initZidingYiView, initData and
        // setDefaultsharedPreferences all read them.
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
        // Screen size is only logged and not used for layout.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        Log.i("tag",screenWidth+"="+screenHeight);

        // This runs last, after the views, the custom list and the connection request have been
        // set up.
        setDefaultsharedPreferences();
    }

    /**
     * 初始化自定义视图
     */
    private void initZidingYiView(){
        contentlistview = (ListView) findViewById(R.id.contentlistview);
        content_LinearLayout = (LinearLayout) findViewById(R.id.content_LinearLayout);

        // The custom program count and each name are stored under index-suffixed keys 0..count-1.
        // A count of 0 leaves the list empty. A missing name falls back to the dianjiyunx string.
        int size = sharedPreferences.getInt("paiqiu_zidingyicount",0);

        for (int i = 0; i < size; i++) {
            ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
            // Every restored entry starts with its edit flag set.
            ziDingYiModel.setBianJi(true);
            String name = sharedPreferences.getString("paiqiu_zidingyiname"+i,getResources().getString(R.string.dianjiyunx));
            ziDingYiModel.setName(name);
            ziDingYiModelArrayList.add(ziDingYiModel);
        }


        //自定义listview的适配器
        listViewAdapter = new ListViewAdapter(VolleyballActivity.this,ziDingYiModelArrayList,VolleyballActivity.this);


        //自定义listview的点击事件
        contentlistview.setOnItemClickListener((adapterView, view, i, l) -> {
            // This is set before the empty check, so the selected row index persists even when
            // nothing is sent.
            MoShi_SonType = i;
            // Saved positions are keyed by the current mode's string form, then "paiqiu_weizhi"
            // and the row index, so row 2 reads "<mode>paiqiu_weizhi2". An empty string means
            // nothing has been saved for that row in this mode.
            String weizhistring = sharedPreferences.getString(moShi + "paiqiu_weizhi"+i,"");
            if ("".equals(weizhistring)){
                runOnUiThread(()->{
                    yaokongqi_relativelayout.setVisibility(View.GONE);
                    Utils.showToast(R.string.zwxzmodelzsc);
                });
                // With no saved positions, the remote panel stays hidden and nothing is written to
                // the device.
                return;
            }
            // This runs before the frame is built at the send step, which reads the
            // current_sharedPreferences_* fields.
            getSharedData(moShi,i,false);
            restZidingyiGridViewQiu(i);
            setTextView(moShi,MoShi_SonType);
            byte[] weizhiarray = null;
            if (!"".equals(weizhistring)){
                // The stored form is decimal values joined by commas. "7" gives {7}, and "3,5,12"
                // gives {3,5,12}. Each value is narrowed to a byte, so only -128..127 keep their
                // value.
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
            // The frame carries the speed, frequency, xq and horizontal values plus the position
            // bytes. It is kept in the shared data field.
            data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd,current_sharedPreferences_pl
                    ,current_sharedPreferences_xq,current_sharedPreferences_sp,weizhiarray);
            // This needs at least one connected device. Only the first device in the connected
            // list receives the frame.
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


        contentlistview.setAdapter(listViewAdapter);

    }

    byte[] data = null;

    /**
     * 初始化子模式按钮
     */
    private void initMoShiSonButton(){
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
        device_name = (TextView) findViewById(R.id.device_name);
        fanhuimoshi = (TextView) findViewById(R.id.fanhuimoshi);
        fanhuimoshi.setOnClickListener(this);

        //自定义编程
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

    RelativeLayout button_cz_add_sub,button_sp_add_sub,button_xq_add_sub;
    ImageView moshi_qiu_imageview;
    /**
     * 初始化模式选择
     */
    private void initMoshi(){

        //定点模式和水平模式的LinearLayout
        dingdianmoshi_linearlayout = (LinearLayout) findViewById(R.id.dingdianmoshi_linearlayout);
        shuiping_linearlayout = (LinearLayout) findViewById(R.id.shuiping_linearlayout);

        button_cz_add_sub = (RelativeLayout) findViewById(R.id.button_cz_add_sub);
        button_sp_add_sub = (RelativeLayout) findViewById(R.id.button_sp_add_sub);
        button_xq_add_sub = (RelativeLayout) findViewById(R.id.button_xq_add_sub);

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


        startandplay = (Button) findViewById(R.id.pause);
        startandplay.setOnClickListener(this);

    }

    /**
     * The title view is bound before getSharedData runs for the current mode and sub-mode.
     */
    private void initData() {
        title_textview = (TextView) findViewById(R.id.title_textview);
        getSharedData(moShi,MoShi_SonType,false);

        // ble is assigned before the null-device return, so onDestroy can always call
        // cancelCallback on it.
        ble = Ble.getInstance();
        bleDevice = getIntent().getParcelableExtra("device");
        // Without a "device" extra, no connection is attempted.
        if (bleDevice == null) {
            return;
        }

        ble.connect(bleDevice, connectCallback);
    }


    private void initgridView() {
        // The dialog is shown before any view is bound, so it is up before the connect call in
        // initData starts.
        progressDialog = ProgressDialog.show(VolleyballActivity.this, "", "正在努力连接");

        gridview1 = (GridView) findViewById(R.id.gridview1);
        // Each grid holds exactly 7 cells, all starting at 0.
        for (int i = 0; i < 7; i++) {
            gridarrayList1.add(0);
        }
        gridViewAdapter1 = new VolleyballAdapter(this, R.layout.volleyball_grid_item, gridarrayList1);
        gridview1.setAdapter(gridViewAdapter1);
        gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggling a cell is only allowed while editing and when a sub-mode index is set.
                // Otherwise the user is asked to pick a custom mode.
                if (MoShi_SonType < 0 || !isBianJi) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }

                // Removing and re-inserting at the same index replaces the value. The list stays
                // at 7 entries, each 0 or 1.
                if (gridarrayList1.get(position)==0){
                    gridarrayList1.remove(position);
                    gridarrayList1.add(position,1);
                }else {
                    gridarrayList1.remove(position);
                    gridarrayList1.add(position,0);
                }
                gridViewAdapter1.notifyDataSetChanged();

            }
        });

        gridview2 = (GridView) findViewById(R.id.gridview2);
        for (int i = 0; i < 7; i++) {
            gridarrayList2.add(0);
        }
        gridViewAdapter2 = new VolleyballAdapter(this, R.layout.volleyball_grid_item, gridarrayList2);
        gridview2.setAdapter(gridViewAdapter2);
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
        // All five editable grids start hidden.
        gridview1.setVisibility(View.GONE);
        gridview2.setVisibility(View.GONE);
        gridview3.setVisibility(View.GONE);
        gridview4.setVisibility(View.GONE);
        gridview5.setVisibility(View.GONE);


        shuiping_gridview = (GridView) findViewById(R.id.shuiping_gridview);
        for (int i = 0; i < 7; i++) {
            shuiping_gridarrayList.add(0);
        }
        // The horizontal grid gets the adapter's extra flag and no click listener, so it only
        // displays values.
        shuipng_gridViewAdapter = new VolleyballAdapter(this, R.layout.volleyball_grid_item, shuiping_gridarrayList, true);
        shuiping_gridview.setAdapter(shuipng_gridViewAdapter);

    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home closes the activity but still passes the item on to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The else-if binds to the inner if. A pending connection is cancelled, and an established
        // one is disconnected. With no device, both are skipped.
        if (bleDevice != null)
            if (bleDevice.isConnecting()) {
                ble.cancelConnecting(bleDevice);
            } else if (bleDevice.isConnected()) {
                ble.disconnect(bleDevice);
            }
        // The callback is released even when no device was passed in.
        ble.cancelCallback(connectCallback);
    }

}
