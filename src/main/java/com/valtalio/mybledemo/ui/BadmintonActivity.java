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
import com.valtalio.mybledemo.adapter.BadmintonGridViewAdapter;
import com.valtalio.mybledemo.adapter.ListViewAdapter;
import com.valtalio.utils.Ble;

import java.util.ArrayList;

public class BadmintonActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {


    private GridView gridview1;
    private GridView gridview2;
    private GridView gridview3;
    private GridView gridview4;
    private GridView gridview5;

    private Button suijimoshi;
    private Button dingdianmoshi;
    private Button zuhemoshi;
    private Button zidingyimoshi;
    private GridView shuiping_gridview;
    private Button shuipingmoshi;
    private ProgressDialog progressDialog;

    private PopupWindow popupWindow;
    private Button startandplay;


    private Button jiaochamoshi;
    long time;

    /**
     * These lists are created at declaration, so they are never null even before any data is
     * loaded into them.
     */
    private ArrayList<Integer> gridarrayList1 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList2 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList3 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList4 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList5 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayListzidingyiData = new ArrayList<>();

    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<>();
    BadmintonGridViewAdapter shuipng_gridViewAdapter;
    BadmintonGridViewAdapter gridViewAdapter1;
    BadmintonGridViewAdapter gridViewAdapter2;
    BadmintonGridViewAdapter gridViewAdapter3;
    BadmintonGridViewAdapter gridViewAdapter4;
    BadmintonGridViewAdapter gridViewAdapter5;

    /**
     * Both the current and previous mode start at NONE, so they compare equal until a mode is
     * chosen.
     */
    MoShi moShi = MoShi.NONE;
    MoShi last_moShi = MoShi.NONE;

    String shareFileName = "sbas_yumaoqiu";


    ListViewAdapter listViewAdapter;


    private Ble<BleDevice> ble;
    private BleDevice bleDevice;

    public static final String EXTRA_TAG = "device";
    private static final String TAG = "DeviceInfoActivity";


    LinearLayout shuiping_linearlayout;
    LinearLayout content_LinearLayout;
    RelativeLayout yaokongqi_relativelayout;
    LinearLayout dingdianmoshi_linearlayout;
    RelativeLayout button_cz_add_sub;

    ImageView battey_img;
    TextView battey_textview;

    ImageView moshi_qiu_imageview;

    ListView contentlistview;


    TextView title_textview, fanhuimoshi;
    TextView button_mid_shuiping_textview, button_mid_chuizhi_textview;
    TextView button_mid_sudu_textview, cz_textview, add_zidingyibiancheng;

    ImageButton button_sd_add, button_cz_add, button_sj_add, button_sp_add, button_pl_add;
    ImageButton button_sd_sub, button_cz_sub, button_sj_sub, button_sp_sub, button_pl_sub;

    TextView sd_textview, sp_textview, pl_textview, xq_textview, ms_textview;
    TextView device_name;

    String sd_textviews, cz_textviews, sp_textviews, pl_textviews, xq_textviews, ms_textviews;


    /**
     * These int fields hold 0 until they are given a value.
     */
    int current_sharedPreferences_sd;
    int current_sharedPreferences_cz;
    int current_sharedPreferences_sj;
    int current_sharedPreferences_sp;
    int current_sharedPreferences_pl;
    int MoShi_SonType = 0;

    /**
     * This stays null until assigned, and any read before that throws a NullPointerException.
     */
    SharedPreferences sharedPreferences = null;

    private ArrayList<Integer> shuiping_gridarrayList = new ArrayList<Integer>();

    /**
     * This starts at 1 rather than the int default of 0.
     */
    private int isreadMoshi = 1;
    // Dismisses the progress dialog when any message arrives
    private Handler handler = new Handler() {

        // The handler is created while the activity is being constructed, which happens on the
        // main thread, so messages are handled there and the dialog can be dismissed directly.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progressDialog field has no initializer and stays null until assigned, so a
            // message that arrives before any dialog exists must not call dismiss.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

        }
    };

    TextView chuizhi_textview1, chuizhi_textview2, chuizhi_textview3, chuizhi_textview4, chuizhi_textview5;

}
