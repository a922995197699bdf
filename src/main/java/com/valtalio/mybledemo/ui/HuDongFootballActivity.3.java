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
import com.valtalio.mybledemo.adapter.HudongFootballAdapter;
import com.valtalio.mybledemo.adapter.ListViewAdapter;
import com.valtalio.utils.Ble;
import com.valtalio.utils.Utils;

import java.util.ArrayList;

/**
 * Screen for one BLE-connected device. Five rows of grid cells (3, 7, 5, 3 and 1) pick a position,
 * buttons pick the mode, and custom programs are stored in the "sbas_foot" preferences file and
 * sent with Ble.write.
 */
public class HuDongFootballActivity extends AppCompatActivity implements View.OnClickListener ,ZidingyiClickCallback{
    private  int  isreadMoshi=1;
    private GridView gridview1, gridview2,gridview3,gridview4,gridview5;        //九宫格控件
    private ArrayList<Integer> gridarrayList1=new ArrayList<>(); // 一排  3
    private ArrayList<Integer> gridarrayList2=new ArrayList<>(); // 二排  7
    private ArrayList<Integer> gridarrayList3=new ArrayList<>(); // 三排  5
    private ArrayList<Integer> gridarrayList4=new ArrayList<>(); // 四排  3
    private ArrayList<Integer> gridarrayList5=new ArrayList<>(); // 五排  1
    HudongFootballAdapter gridViewAdapter1,gridViewAdapter2,gridViewAdapter3,gridViewAdapter4,gridViewAdapter5;
    TextView zhiling,zhiling2;
    LinearLayout shuiping_linearlayout,dingdianmoshi_linearlayout;
    RelativeLayout button_cz_add_sub,button_sp_add_sub,button_xq_add_sub;  //垂直模式 水平模式 选择
    RelativeLayout yaokongqi_relativelayout;
    ImageView moshi_qiu_imageview;  //点阵模式里的球
    ImageButton button_pl_add,button_pl_sub,button_sd_add,button_sd_sub,button_sp_add,button_sp_sub
            ,button_cz_add,button_cz_sub,button_xq_add,button_xq_sub;   //按键模式

    TextView sd_textview,pl_textview,ms_textview,sp_textview,cz_textview,xq_textview;   //档位模式里对应的  频率,灵敏度,模式,水平,垂直,循环        控件
    TextView title_textview,button_mid_shuiping_textview,button_mid_chuizhi_textview,add_zidingyibiancheng,fanhuimoshi;
    ListView contentlistview;
    LinearLayout content_LinearLayout;

    int current_sharedPreferences_pl,current_sharedPreferences_sp,current_sharedPreferences_xq;


    private Ble<BleDevice> ble;
    private BleDevice bleDevice;
    private ProgressDialog progressDialog;
    private Button dingdianmoshi,shuipingmoshi,chuizhimoshi,suijimoshi,jiaochamoshi,zidingyimoshi,startandplay;


    ListViewAdapter listViewAdapter;
    ArrayList<ZiDingYiModel> ziDingYiModelArrayList=new ArrayList<>();

    MoShi moShi=MoShi.NONE,last_moShi=MoShi.NONE;

    String shareFileName="sbas_foot";
    int MoShi_SonType=0;//档位选择及自定义编程选择
    SharedPreferences sharedPreferences = null;

    int current_sharedPreferences_sd=5;
    //水平列表
    private GridView shuiping_gridview;        //九宫格控件
    HudongFootballAdapter shuipng_gridViewAdapter;
    private ArrayList<Integer> shuiping_gridarrayList =new ArrayList<>();
    byte[] data=null;
    boolean isZanTing=false;
    boolean isBianJi=false;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hudongfootball);
        isreadMoshi=1;
        // Must be assigned before initZidingYiView and initData, since both read from it during
        // onCreate.
        sharedPreferences = getSharedPreferences(shareFileName,MODE_PRIVATE);
        // initgridView must run before the visibility block below, because it creates
        // gridViewAdapter1..5 and the later setSuiJiOrZiDingYiData calls use them.
        initgridView();
        initMoshi();
        initMoshiTextView();
        initMoShiSonButton();
        initZidingYiView();
        initData();
        initMp3();


        DisplayMetrics dm = getResources().getDisplayMetrics();
        Log.i("tag",dm.widthPixels+"===="+dm.heightPixels);
        // Defaults are written before getSharedData(moShi, MoShi_SonType, true) so that the
        // random-mode read has values to load.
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
        last_moShi=moShi;
        moShi=MoShi.SuiJi;
        // moShi was still NONE when copied, so on first start this comparison is false and
        // MoShi_SonType becomes 0. The increment branch also ends at 0, because any value of 1 or
        // more is reset.
        if(last_moShi==moShi){
            MoShi_SonType++;
            if(MoShi_SonType>=1){
                MoShi_SonType=0;
            }
        }else {
            MoShi_SonType=0;
        }
        title_textview.setText(getResources().getString(R.string.suijimoshi));
        getSharedData(moShi,MoShi_SonType,true);
        setTextView(moShi,MoShi_SonType);
    }

    //列表点击事件
    private void initZidingYiView() {
        contentlistview=(ListView)findViewById(R.id.contentlistview);
        content_LinearLayout=(LinearLayout)findViewById(R.id.content_LinearLayout);

        // The custom list length comes from "paiqiu_zidingyicount" and defaults to 0, which means
        // an empty list. Each name is read from "paiqiu_zidingyiname" + index and falls back to
        // the dianjiyunx string.
        int paiqiu_zidingyicount=sharedPreferences.getInt("paiqiu_zidingyicount",0);

        for(int i=0;i<paiqiu_zidingyicount;i++){
            ZiDingYiModel ziDingYiModel=new ZiDingYiModel();
            ziDingYiModel.setBianJi(true);
            ziDingYiModel.setName(sharedPreferences.getString("paiqiu_zidingyiname"+i,getResources().getString(R.string.dianjiyunx)));
            ziDingYiModelArrayList.add(ziDingYiModel);
        }

        listViewAdapter=new ListViewAdapter(this,ziDingYiModelArrayList,this);
        contentlistview.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // The sub-type follows the tapped row even when that slot turns out to be
            // unprogrammed.
            MoShi_SonType=position;

            // The key joins the mode's string form, "paiqiu_weizhi" and the row, so each mode has
            // its own slots. An empty string marks a slot with no program yet.
            String sharePreferencesLocation=sharedPreferences.getString(moShi+"paiqiu_weizhi"+position,"");
            if ("".equals(sharePreferencesLocation)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(HuDongFootballActivity.this,"请编程",Toast.LENGTH_SHORT).show();
                    }
                });
            }else{
                getSharedData(moShi,position,false);
                restZidingyiGridViewQiu(position);
                setTextView(moShi, MoShi_SonType);
                byte[] arrays=null;
                if(!"".equals(sharePreferencesLocation)){
                    String[] string;
                    // Stored positions are one number or a comma list, such as "3,7,12", which
                    // becomes {3, 7, 12}. Each value is narrowed to a byte, so 200 becomes -56.
                    // Text that is not a number makes parseInt throw NumberFormatException.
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
                // The packet is kept in the data field as well as sent. It uses the current speed,
                // frequency, loop and horizontal values loaded by getSharedData above.
                data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd,current_sharedPreferences_pl,current_sharedPreferences_xq,current_sharedPreferences_sp,arrays);

                // Writes to the first entry of the connected-device list, so at least one device
                // must be connected when a row is tapped.
                ble.write(ble.getConnectedDevices().get(0), data,  new BleWriteCallback() {
                    @Override
                    public void onSuccess() {
                        // While isBianJi is false, each successful write flips isZanTing and swaps
                        // the start/pause background to match.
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
                        // The failure toast goes through runOnUiThread so it shows whatever thread
                        // reports the error.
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
        contentlistview.setAdapter(listViewAdapter);


    }

    private void initMoShiSonButton() {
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
        title_textview=(TextView)findViewById(R.id.title_textview);
        // This first load runs while moShi is still NONE and MoShi_SonType is 0. onCreate loads
        // again for SuiJi after setting defaults.
        getSharedData(moShi,MoShi_SonType,false);


        ble = Ble.getInstance();
        // ble is assigned before the early return, so onDestroy can call cancelCallback even when
        // no "device" extra was passed.
        bleDevice = getIntent().getParcelableExtra("device");

        // Without a device extra no connection is started.
        if (bleDevice == null)
            return;
        ble.connect(bleDevice, connectCallback);
    }

    //初始化九宫格
    private void initgridView() {

        // The dialog is shown before initData starts the connection, so it covers the connect
        // attempt.
        progressDialog = ProgressDialog.show(HuDongFootballActivity.this, "", "正在努力连接");

        zhiling=(TextView)findViewById(R.id.zhiling);
        zhiling2 =(TextView)findViewById(R.id.zhiling2);
        gridview1 = (GridView) findViewById(R.id.gridview1);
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
                // Row one sends first argument 9, 8, 7 for positions 0, 1, 2, with fixed 30 and
                // 60.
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
            // Second argument steps 10 per cell: positions 0..6 give 60, 50, ... 0.
            PopupWindowXY(6,10*(6-position),60);
        });

        gridview3= (GridView) findViewById(R.id.gridview3);
        for(int i = 0; i < 5; i++){
            gridarrayList3.add(zhengdong);
        }
        gridViewAdapter3=new HudongFootballAdapter(HuDongFootballActivity.this, R.layout.hudongfootball_grid_item,gridarrayList3);
        gridview3.setAdapter(gridViewAdapter3);
        gridview3.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // Second argument steps 15 per cell: positions 0..4 give 60, 45, 30, 15, 0. Rows two
            // to four all span 60 down to 0, each with its own step.
            PopupWindowXY(4,15*(4-position),60);
        });


        gridview4= (GridView) findViewById(R.id.gridview4);
        for(int i = 0; i < 3; i++){
            gridarrayList4.add(zhengdong);
        }
        gridViewAdapter4=new HudongFootballAdapter(HuDongFootballActivity.this, R.layout.hudongfootball_grid_item,gridarrayList4);
        gridview4.setAdapter(gridViewAdapter4);
        gridview4.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // Second argument steps 30 per cell: positions 0..2 give 60, 30, 0.
            PopupWindowXY(2,30*(2-position),60);
        });

        gridview5= (GridView) findViewById(R.id.gridview5);
        for(int i = 0; i < 1; i++){
            gridarrayList5.add(zhengdong);
        }
        gridViewAdapter5=new HudongFootballAdapter(HuDongFootballActivity.this, R.layout.hudongfootball_grid_item,gridarrayList5);
        gridview5.setAdapter(gridViewAdapter5);
        gridview5.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            PopupWindowXY(1,30,30);
        });

        // All five rows start hidden. onCreate makes them visible again for the default random
        // mode.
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
        // The horizontal row uses the four-argument adapter constructor with true and has 7 cells.
        // No item click listener is attached to it here.
        shuipng_gridViewAdapter=new HudongFootballAdapter(HuDongFootballActivity.this, R.layout.hudongfootball_grid_item,shuiping_gridarrayList,true);
        shuiping_gridview.setAdapter(shuipng_gridViewAdapter);

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pending connection is cancelled and an open one is disconnected. Only one of the two
        // is done, based on the device's current state.
        if (bleDevice != null) {
            if (bleDevice.isConnecting())
                ble.cancelConnecting(bleDevice);
            else if (bleDevice.isConnected())
                ble.disconnect(bleDevice);
        }
        ble.cancelCallback(connectCallback);
    }


}
