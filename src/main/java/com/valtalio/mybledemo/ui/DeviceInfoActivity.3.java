package com.valtalio.mybledemo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.valtalio.callback.BleWriteCallback;
import com.valtalio.callback.ZidingyiClickCallback;
import com.valtalio.model.BleDevice;
import com.valtalio.model.ZiDingYiModel;
import com.valtalio.mybledemo.R;
import com.valtalio.mybledemo.adapter.GridViewAdapter;
import com.valtalio.mybledemo.adapter.ListViewAdapter;
import com.valtalio.utils.Ble;
import com.valtalio.utils.Utils;

import java.util.ArrayList;

/**
 * Screen for one device passed in the "device" intent extra. It connects on create, drives the
 * mode buttons, the five toggle grids and the custom-entry list, and releases the connection on
 * destroy.
 */
public class DeviceInfoActivity extends AppCompatActivity implements View.OnClickListener,ZidingyiClickCallback {

    private Ble<BleDevice> ble;
    private BleDevice bleDevice;
    private ProgressDialog progressDialog;

    TextView device_name; //设备名称
    ImageView battey_img;        //电池电量
    TextView battey_textview;        //电池电量
    private Button dingdianmoshi, shuipingmoshi, chuizhimoshi, suijimoshi, jiaochamoshi,zidingyimoshi,startandplay;  //模式按钮
    private GridView gridview1, gridview2, gridview3, gridview4, gridview5;
    GridViewAdapter gridViewAdapter1, gridViewAdapter2, gridViewAdapter3, gridViewAdapter4, gridViewAdapter5;
    private int isreadMoshi=1;//是否读电池电量

    private ArrayList<Integer> gridarrayList1 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList2 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList3 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList4 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList5 = new ArrayList<Integer>();
    TextView title_textview;
    ListView contentlistview;
    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<ZiDingYiModel>();
    ListViewAdapter listViewAdapter;

    LinearLayout content_LinearLayout;
    //尾部添加自定义模式按钮
    TextView add_zidingyibiancheng;
    //尾部返回模式按钮
    TextView fanhuimoshi;

    //遥控器布局及加减按钮
    RelativeLayout yaokongqi_relativelayout;
    ImageButton button_pl_add, button_pl_sub;
    ImageButton button_sd_add, button_sd_sub;
    ImageButton button_sp_add, button_sp_sub;
    ImageButton button_cz_add, button_cz_sub;
    ImageButton button_xq_add, button_xq_sub;
    RelativeLayout button_cz_add_sub, button_sp_add_sub, button_xq_add_sub;

    //模式子布局的文字标注
    TextView sd_textview, pl_textview, ms_textview, sp_textview, cz_textview, xq_textview;
    TextView button_mid_shuiping_textview, button_mid_chuizhi_textview;

    //定点子布局容器
    LinearLayout dingdianmoshi_linearlayout;
    //仿水平子布局容器
    LinearLayout shuiping_linearlayout;
    ImageView moshi_qiu_imageview;

    int current_sharedPreferences_sd;
    int current_sharedPreferences_pl;
    int current_sharedPreferences_xq;
    int current_sharedPreferences_sp;

    /**
     * Starts as NONE. Its string form is the prefix of the stored pattern keys, so renaming enum
     * constants orphans saved data.
     */
    MoShi moShi = MoShi.NONE;


    /**
     * Preference file for all saved settings and custom entries. Changing the name makes
     * previously stored values unreachable.
     */
    String shareFileName = "sbas_wangqiu";

    /**
     * Index of the selected custom entry. It starts at 0, so the ">= 0" checks in the grid
     * listeners pass until it is set otherwise.
     */
    int MoShi_SonType=0;


    SharedPreferences sharedPreferences = null;
    //水平模式的grid适配器
    GridViewAdapter shuipng_gridViewAdapter;
    //水平模式的gridview
    private GridView shuiping_gridview;

    //水平模式下id的一维数组
    private ArrayList<Integer> shuiping_gridarrayList = new ArrayList<>();

    /**
     * Holds the last packet built for a custom entry, kept after the write.
     */
    byte[] data = null;

    //是否暂停
    boolean isZanTing = false;
    //是否处于编辑状态
    boolean isBianJi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deviceinfo);  //渲染界面
        // Reset on every create so a recreated activity starts reading again.
        isreadMoshi=1;
        //获取存储对象
        sharedPreferences = getSharedPreferences(shareFileName, Activity.MODE_PRIVATE);
        // The grid setup also shows the connecting dialog, so the dialog is up before initData
        // starts the connection.
        initgridView();  //初始化grid布局
        initMoshi(); //初始化模式按钮
        initMoshiTextView();//初始化模式的控制字的文字标注
        initMoShiSonButton();
        initZidingYiView();
        // Runs after all the view lookups above, because it reads stored data into the screen
        // before connecting.
        initData();  //初始化连接设备

        initMp3();//初始化声音文件
        DisplayMetrics dm = getResources().getDisplayMetrics();   //获取手机尺寸
        Log.i("tag",dm.widthPixels+"="+dm.heightPixels);

        setDefaultsharedPreferences();
        battey_textview= (TextView) findViewById(R.id.battey_textview);
        battey_img= (ImageView) findViewById(R.id.battey_img);
    }

    //自定义模式布局初始化
    private void initZidingYiView() {
        contentlistview = (ListView) findViewById(R.id.contentlistview);
        content_LinearLayout = (LinearLayout) findViewById(R.id.content_LinearLayout);
        // The number of saved custom entries, defaulting to 0, which leaves the list empty.
        int count = sharedPreferences.getInt("zidingyicount", 0);
        //给listView自定义列表设置数据
        for (int i = 0; i < count; i++) {
            ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
            ziDingYiModel.setBianJi(true);
            // A missing name falls back to the default resource text rather than null.
            ziDingYiModel.setName(sharedPreferences.getString("zidingyiname" + i, getResources().getString(R.string.dianjiyunx)));
            ziDingYiModelArrayList.add(ziDingYiModel);
        }
        // Passes this activity as the ZidingyiClickCallback for per-row actions.
        listViewAdapter = new ListViewAdapter(this,ziDingYiModelArrayList, this);
        contentlistview.setOnItemClickListener((parent, view, position, id) -> {
                // The selection is updated even when the entry turns out to have no stored
                // pattern.
                MoShi_SonType = position;
            // The key combines the current mode, "w_weizhi" and the row index. The empty default
            // marks a row with nothing saved.
            String stringValue = sharedPreferences.getString(moShi + "w_weizhi" + position, "");
            //先获取存储的值，判断存储的值是否是空的
            if ("".equals(stringValue)){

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

                // Stop here so nothing is written to the device for an empty entry.
                return;
            }
            getSharedData(moShi, position, false);  //将当前选择的模式信息获取然后插到某个点上

            restZidingyiGridViewQiu(position);
            setTextView(moShi, MoShi_SonType);
            byte[] newData =null;
            if (!"".equals(stringValue)) {
                if (!stringValue.contains(",")) {
                    //如果只有一个值，则直接插入
                    newData=new byte[1];
                    // Each value is narrowed to a byte, so values above 127 wrap, e.g. "200"
                    // becomes -56 and "300" becomes 44. Non-numeric text throws
                    // NumberFormatException.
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
            // The packet combines the four current speed/frequency/rotation/horizontal settings
            // with the pattern bytes.
            data =Utils.zidingyimodel(current_sharedPreferences_sd,current_sharedPreferences_pl,current_sharedPreferences_xq,current_sharedPreferences_sp,newData);
            // Always writes to the first connected device, so at least one device must be
            // connected or get(0) throws. The result is only logged.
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


        startandplay= (Button) findViewById(R.id.pause);
        startandplay.setOnClickListener(this);
    }
    private void initData() {
        title_textview= (TextView) findViewById(R.id.title_textview);
        getSharedData(moShi,MoShi_SonType,false);

        ble = Ble.getInstance();
        // Assigned before the null check so onDestroy can still call cancelCallback when no device
        // was passed.
        bleDevice = getIntent().getParcelableExtra("device");
        if (bleDevice == null)
            return;
        // The connection is asynchronous and results arrive in connectCallback.
        ble.connect(bleDevice, connectCallback);   //连接设备
    }

    private void initgridView() {
        // A modal dialog stays up until something dismisses it.
        progressDialog = ProgressDialog.show(DeviceInfoActivity.this, "", "正在努力连接");
        gridview1 = (GridView) findViewById(R.id.gridview1);
        // Each grid row has exactly 7 cells, all starting at 0 (off).
        for (int i = 0; i < 7; i++) {
            gridarrayList1.add(0);
        }

        gridViewAdapter1 = new GridViewAdapter(DeviceInfoActivity.this, R.layout.grid_item, gridarrayList1);
        gridview1.setAdapter(gridViewAdapter1);
        gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, final View arg1, final int position, long arg3) {
                // Cells only toggle while editing. Otherwise the user is told to pick a custom
                // entry.
                if (MoShi_SonType>=0&&isBianJi) {
                    if (gridarrayList1.get(position) == 0) {
                        // position is an int, so this calls remove(int) by index, not
                        // remove(Object) by value. The remove and add pair replaces the cell in
                        // place and keeps the size at 7.
                        gridarrayList1.remove(position);
                        gridarrayList1.add(position, 1);
                    } else {
                        gridarrayList1.remove(position);
                        gridarrayList1.add(position, 0);
                    }

                    // Without this call the grid would not redraw the toggled cell.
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

        // All five grids start hidden and are shown later by the mode logic.
        gridview1.setVisibility(View.GONE);
        gridview2.setVisibility(View.GONE);
        gridview3.setVisibility(View.GONE);
        gridview4.setVisibility(View.GONE);
        gridview5.setVisibility(View.GONE);


        shuiping_gridview = (GridView) findViewById(R.id.shuiping_gridview);
        for (int i = 0; i < 7; i++) {
            shuiping_gridarrayList.add(0);
        }
        // The extra flag selects a different adapter behaviour. This grid gets no click listener,
        // so it is display-only here.
        shuipng_gridViewAdapter = new GridViewAdapter(DeviceInfoActivity.this, R.layout.grid_item, shuiping_gridarrayList,true);
        shuiping_gridview.setAdapter(shuipng_gridViewAdapter);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Home finishes the activity and still falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pending connection is cancelled and an established one is closed. Neither applies when
        // no device was passed.
        if (bleDevice != null) {
            if (bleDevice.isConnecting()) {
                ble.cancelConnecting(bleDevice);
            } else if (bleDevice.isConnected()) {
                ble.disconnect(bleDevice);
            }
        }
        // Unregisters the callback unconditionally so no connection events reach the destroyed
        // activity.
        ble.cancelCallback(connectCallback);
    }

}
