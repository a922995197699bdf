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
import com.valtalio.mybledemo.adapter.HudongFootballAdapter;
import com.valtalio.mybledemo.adapter.ListViewAdapter;
import com.valtalio.utils.Ble;

import java.util.ArrayList;

/**
 * This activity is both the view click listener and the ZidingyiClickCallback.
 */
public class HuDongFootballActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {
    private static final String TAG = "FootballActivity";
    private Ble<BleDevice> ble;
    private BleDevice bleDevice;
    /**
     * This stays null until a dialog is assigned, which is why the handler checks it before
     * dismissing.
     */
    private ProgressDialog progressDialog = null;

    public static final String EXTRA_TAG = "device";

    private int isreadMoshi = 1;

    private GridView gridview1;
    private GridView gridview2;
    private GridView gridview3;
    private GridView gridview4;
    private GridView gridview5;

    private GridView shuiping_gridview;//球门模式（水平）标签gridview


    /**
     * All the lists start empty rather than null.
     */
    private ArrayList<Integer>gridarrayList1 = new ArrayList<>();
    private ArrayList<Integer>gridarrayList2 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList3 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList4 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList5 = new ArrayList<>();
    private ArrayList<Integer>gridarrayListzidingyiData = new ArrayList<>();
    ArrayList<ZiDingYiModel>ziDingYiModelArrayList = new ArrayList<>();

    /**
     * The current and previous modes both start as NONE, so they compare equal before any mode is
     * chosen.
     */
    MoShi moShi = MoShi.NONE;
    MoShi last_moShi = MoShi.NONE;


    /**
     * This is the SharedPreferences file name. The sharedPreferences field stays null until it is
     * assigned.
     */
    String shareFileName = "sbas_foot";//文件名
    int MoShi_SonType = 0;

    SharedPreferences sharedPreferences = null;
    /**
     * The sd value starts at 5, while cz, pl, xq and sp start at 0, Java's default for int fields.
     */
    int current_sharedPreferences_sd = 5;

    int current_sharedPreferences_cz;
    int current_sharedPreferences_pl;
    int current_sharedPreferences_xq ;
    int current_sharedPreferences_sp ;

    TextView sd_textview;
    TextView cz_textview;
    TextView pl_textview;
    TextView xq_textview;
    TextView sp_textview;

    String sd_textviews;
    String cz_textviews;
    String pl_textviews;
    String xq_textviews;
    String sp_textviews;

    TextView ms_textview;
    String ms_textviews;

    TextView add_zidingyibiancheng;

    ListView contentlistview;
    ListViewAdapter listViewAdapter;

    ImageView moshi_qiu_imageview;


    TextView zhiling;
    TextView zhiling2;
    TextView fanhuimoshi;

    RelativeLayout yaokongqi_relativelayout;
    LinearLayout dingdianmoshi_linearlayout;
    LinearLayout shuiping_linearlayout;
    LinearLayout content_LinearLayout;


    private Button dingdianmoshi;
    private Button chuizhimoshi;

    private Button jiaochamoshi;
    private Button zidingyimoshi;
    private Button suijimoshi;
    private Button shuipingmoshi;


    private Button startandplay;
    private PopupWindow popupWindow;

    HudongFootballAdapter gridViewAdapter1;
    HudongFootballAdapter gridViewAdapter2;
    HudongFootballAdapter gridViewAdapter3;
    HudongFootballAdapter gridViewAdapter4;
    HudongFootballAdapter gridViewAdapter5;

    HudongFootballAdapter shuipng_gridViewAdapter;


    TextView title_textview;

    ImageButton button_sd_sub;
    ImageButton button_sd_add;

    RelativeLayout button_cz_add_sub;
    ImageButton button_cz_add;
    ImageButton button_cz_sub;

    ImageButton button_pl_add;
    ImageButton button_pl_sub;

    RelativeLayout button_xq_add_sub;
    ImageButton button_xq_add;
    ImageButton button_xq_sub;

    RelativeLayout button_sp_add_sub;
    ImageButton button_sp_add;
    ImageButton button_sp_sub;

    TextView button_mid_chuizhi_textview;
    TextView button_mid_shuiping_textview;

    // Dismisses the progress dialog when a message arrives
    private Handler handler = new Handler() {
        // The no-argument Handler constructor binds to the Looper of the thread that constructs
        // the activity, so handleMessage runs on that thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message closes the dialog whatever its what or contents. The null check covers
            // messages that arrive before any dialog exists.
            if (progressDialog != null){
                progressDialog.dismiss();
            }
        }
    };

}
