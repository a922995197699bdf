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

/**
 * Handles its own view clicks and the ZidingyiClickCallback callbacks.
 */
public class VolleyballActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {
    private ProgressDialog progressDialog;
    private static final String TAG = "VolleyballActivity";
    private Ble<BleDevice> ble;
    public static final String EXTRA_TAG = "device";
    private BleDevice bleDevice;

    private PopupWindow popupWindow;
    ImageView moshi_qiu_imageview;

    /**
     * 模式
     */
    private Button suijimoshi;
    private Button dingdianmoshi;
    private Button zidingyimoshi;
    private Button jiaochamoshi;
    private Button chuizhimoshi;
    private Button shuipingmoshi;


    private int isreadMoshi = 1;


    /**
     * gridview
     */

    private GridView gridview1;
    private GridView gridview2;
    private GridView gridview3;
    private GridView gridview4;
    private GridView gridview5;

    /**
     * The grid lists are created with the activity, so they are empty rather than null before any
     * data is added.
     */
    private ArrayList<Integer> gridarrayList1 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList2 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList3 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList4 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList5 = new ArrayList<>();

    private ArrayList<Integer> gridarrayListzidingyiData = new ArrayList<>();
    LinearLayout dingdianmoshi_linearlayout;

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

    RelativeLayout button_sp_add_sub;
    ImageButton button_sp_add;
    ImageButton button_sp_sub;

    ImageButton button_cz_add;
    ImageButton button_cz_sub;
    RelativeLayout button_cz_add_sub;

    TextView button_mid_chuizhi_textview;
    TextView button_mid_shuiping_textview;


    TextView sd_textview;

    TextView pl_textview;

    TextView xq_textview;

    TextView sp_textview;

    TextView cz_textview;

    TextView ms_textview;
    TextView add_zidingyibiancheng;

    TextView title_textview;

    int current_sharedPreferences_sd;
    int current_sharedPreferences_pl;
    int current_sharedPreferences_xq;
    int current_sharedPreferences_sp;
    int current_sharedPreferences_cz;
    private Button startandplay;
    LinearLayout shuiping_linearlayout;

    String sd_textviews;
    String pl_textviews;
    String xq_textviews;
    String sp_textviews;
    String cz_textviews;
    RelativeLayout yaokongqi_relativelayout;

    String ms_textviews;
    LinearLayout content_LinearLayout;
    private GridView shuiping_gridview;
    VolleyballAdapter gridViewAdapter1;
    VolleyballAdapter gridViewAdapter2;
    VolleyballAdapter gridViewAdapter3;
    VolleyballAdapter gridViewAdapter4;
    VolleyballAdapter gridViewAdapter5;
    VolleyballAdapter shuipng_gridViewAdapter;//水平
    TextView device_name;

    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<>();

    /**
     * Both the current and the last mode start as NONE, so they compare equal until a mode is
     * chosen.
     */
    MoShi moShi = MoShi.NONE;

    MoShi last_moShi = MoShi.NONE;//上一次发的模式是什么


    String shareFileName = "sbas_paiqiu";

    int MoShi_SonType = 0;


    ListViewAdapter listViewAdapter;
    ListView contentlistview;
    /**
     * Stays null until assigned, so any read before that must check for null.
     */
    SharedPreferences sharedPreferences = null;


    private ArrayList<Integer> shuiping_gridarrayList = new ArrayList<>();


    /**
     * Any message dismisses the progress dialog; its what and arguments are ignored. The
     * no-argument Handler binds to the looper of the thread that constructs the activity, so
     * dismissal runs on that thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog may not have been created yet when a message arrives, so it is checked
            // for null before dismissing.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    };

}
