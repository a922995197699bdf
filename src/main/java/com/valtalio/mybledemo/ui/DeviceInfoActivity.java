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

public class DeviceInfoActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {
    public static final String EXTRA_TAG = "device";
    private static final String TAG = "DeviceInfoActivity";

    private BleDevice bleDevice;
    private ProgressDialog progressDialog;
    TextView device_name;//设备名称
    private Ble<BleDevice> ble;


    private Button suijimoshi;//随机模式
    private Button zidingyimoshi;//自定义模式
    private Button shuipingmoshi;//水平模式
    private Button chuizhimoshi;//垂直模式
    private Button jiaochamoshi;//交叉模式
    private Button dingdianmoshi;//定点模式
    private Button startandplay;//开始播放

    RelativeLayout button_cz_add_sub;
    RelativeLayout button_sp_add_sub;
    RelativeLayout button_xq_add_sub;
    ImageButton button_cz_add,button_cz_sub;
    ImageButton button_pl_add,button_pl_sub;
    ImageButton button_sd_add,button_sd_sub;
    ImageButton button_sp_add,button_sp_sub;
    ImageButton button_xq_add,button_xq_sub;

    ImageView battey_img;//电池图标
    TextView battey_textview;//电池百分数


    ImageView moshi_qiu_imageview;
    TextView ms_textview;

    TextView cz_textview;
    TextView pl_textview;
    TextView sd_textview;
    TextView sp_textview;
    TextView xq_textview;

    private GridView gridview1;
    private GridView gridview2;
    private GridView gridview3;
    private GridView gridview4;
    private GridView gridview5;


    GridViewAdapter gridViewAdapter1;
    GridViewAdapter gridViewAdapter2;
    GridViewAdapter gridViewAdapter3;
    GridViewAdapter gridViewAdapter4;
    GridViewAdapter gridViewAdapter5;


    ListView contentlistview;

    String pl_textviews;
    String sp_textviews;
    String cz_textviews;
    String ms_textviews;
    String sd_textviews;
    String  xq_textviews;


    LinearLayout content_LinearLayout;
    LinearLayout dingdianmoshi_linearlayout;
    LinearLayout shuiping_linearlayout;//水平的模式
    RelativeLayout yaokongqi_relativelayout;//遥控器整体页面

    TextView fanhuimoshi;

    TextView title_textview;
    TextView add_zidingyibiancheng;

    ListViewAdapter listViewAdapter;


    private GridView shuiping_gridview;
    /**
     * Created empty up front, so code using it needs no null check before data arrives.
     */
    private ArrayList<Integer> shuiping_gridarrayList = new ArrayList<Integer>();
    GridViewAdapter shuipng_gridViewAdapter;

    TextView button_mid_chuizhi_textview;
    TextView button_mid_shuiping_textview;

    int current_sharedPreferences_cz;//波长的数据电机位置数据记录
    int current_sharedPreferences_pl;//频率电机位置数据记录
    int current_sharedPreferences_sd;//速度电机数据记录
    int current_sharedPreferences_sp;//水平电机数据记录
    int current_sharedPreferences_xq;//幅度电机数据记录

    int MoShi_SonType =0;
    private int isreadMoshi = 1;//读取是可读的还是可写的数据 默认是可读

    /**
     * These lists are created empty with the activity, so they are never null even before any data
     * is added to them.
     */
    private ArrayList<Integer> gridarrayList1 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList2 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList3 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList4 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList5 = new ArrayList<Integer>();

    private ArrayList<Integer> gridarrayListzidingyiData = new ArrayList<Integer>();

    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<>();

    private PopupWindow popupWindow;

    MoShi moShi = MoShi.NONE;//设置模式的枚举
    /**
     * Both start as NONE, so until a mode is first chosen the current and last mode compare equal.
     */
    MoShi last_moShi = MoShi.NONE;//上次的模式


    //获取 shareFileName
    String shareFileName = "sbas_wangqiu";

    SharedPreferences sharedPreferences = null;

    // Dismisses the progress dialog when a message arrives
    private Handler handler = new Handler() {
        // Built with no Looper, so it is bound to the thread that constructs the activity and runs
        // handleMessage there, which is where the dialog can be touched.
        @Override
        public void handleMessage(Message msg) {
            // Every message dismisses the dialog; msg.what and any payload are never looked at.
            super.handleMessage(msg);
            // The dialog field starts out null, so this check lets a message that arrives before
            // any dialog exists pass without a NullPointerException.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    };
}
