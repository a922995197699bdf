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
import com.valtalio.mybledemo.adapter.B2000AGridViewAdapter;
import com.valtalio.mybledemo.adapter.ListViewAdapter;
import com.valtalio.utils.Ble;

import java.util.ArrayList;

public class B2000AActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {

    private final static String TAG = "B2000AActivity";
    public static final String EXTRA_TAG = "device";
    TextView device_name;
    private Button dingdianmoshi;
    private Button suijimoshi;
    private Button shuipingmoshi;
    private Button zuhemoshi;
    private Button zidingyimoshi;
    private Button startandplay;
    private Button jiaochamoshi;
    TextView ms_textview;
    TextView pl_textview;
    TextView cz_textview;
    TextView xq_textview;
    TextView sp_textview;
    TextView sd_textview;
    RelativeLayout button_pl_add_sub;
    ImageButton button_pl_add;
    ImageButton button_pl_sub;
    RelativeLayout button_cz_add_sub;
    ImageButton button_cz_add;
    ImageButton button_cz_sub;
    RelativeLayout button_sj_add_sub;
    ImageButton button_sj_add;
    ImageButton button_sj_sub;
    RelativeLayout button_sp_add_sub;
    ImageButton button_sp_add;
    ImageButton button_sp_sub;
    RelativeLayout button_sd_add_sub;
    ImageButton button_sd_add;
    ImageButton button_sd_sub;
    ImageView moshi_qiu_imageview;
    RelativeLayout yaokongqi_relativelayout;
    TextView button_mid_shuiping_textview;
    TextView button_mid_chuizhi_textview;
    TextView button_mid_sudu_textview;
    ListView contentlistview;
    ListViewAdapter listViewAdapter;
    private GridView gridview1;
    private GridView gridview2;
    private GridView gridview3;
    private GridView gridview4;
    private GridView gridview5;
    /**
     * The grid lists are created at construction, so they are never null, only empty, before data
     * is added.
     */
    private ArrayList<Integer> gridarrayList1 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList2 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList3 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList4 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList5 = new ArrayList<>();
    LinearLayout content_LinearLayout;
    private ArrayList<Integer> gridarrayListzidingyiData = new ArrayList<>();
    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<>();
    TextView add_QianHuo;
    TextView fanhuimoshi;
    TextView title_textview;
    B2000AGridViewAdapter gridViewAdapter1;
    B2000AGridViewAdapter gridViewAdapter2;
    B2000AGridViewAdapter gridViewAdapter3;
    B2000AGridViewAdapter gridViewAdapter4;
    B2000AGridViewAdapter gridViewAdapter5;
    String ms_textviews, pl_textviews, cz_textviews, xq_textviews, sp_textviews, sd_textviews;
    /**
     * Both modes start as NONE, so before any selection the current mode and the last mode are
     * equal.
     */
    MoShi moShi = MoShi.NONE;
    MoShi last_moShi = MoShi.NONE;
    String shareFileName = "sbas_yumaoqiu2000";
    int MoShi_SonType = 0;
    /**
     * This stays null until assigned, because nothing reads preferences at construction.
     */
    SharedPreferences sharedPreferences = null;
    int current_sharedPreferences_cz;
    int current_sharedPreferences_pl;
    int current_sharedPreferences_sd;
    int current_sharedPreferences_sj;
    int current_sharedPreferences_sp;
    private int isreadMoshi = 1;
    private PopupWindow popupWindow;
    private BleDevice bleDevice;
    private Ble<BleDevice> ble;
    /**
     * This is null until a dialog is first created.
     */
    private ProgressDialog progressDialog;


    // Any message received closes the progress dialog, if one is shown.
    private Handler handler = new Handler() {
        // The no-argument Handler is bound to the looper of the thread that builds this activity,
        // which is the main thread. So handleMessage runs where dialog calls are allowed, and
        // worker threads should post messages here rather than touch the dialog directly.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // progressDialog stays null until a dialog is created, so a message that arrives
            // before then must skip dismiss.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

        }
    };

}
