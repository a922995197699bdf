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
import com.valtalio.mybledemo.adapter.FootballAdapter;
import com.valtalio.mybledemo.adapter.ListViewAdapter;
import com.valtalio.utils.Ble;

import java.util.ArrayList;

/**
 * 足球机页面
 */
public class FootballActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {
    private final static String TAG = FootballActivity.class.getSimpleName();
    public static final String EXTRA_TAG = "device"; // 用于页面跳转时的传递的device的变量
    private BleDevice bleDevice;
    private Ble<BleDevice> ble;
    private ProgressDialog progressDialog;

    private int isreadMoshi = 1;

    private GridView gridview1, gridview2, gridview3, gridview4, gridview5;
    private GridView shuiping_gridview;
    private PopupWindow popupWindow;

    // ListView展示ZiDingYiModel集合
    ListView contentlistview;
    // 模式ListView 适配器
    ListViewAdapter listViewAdapter;
    // 足球显示模式适配器
    FootballAdapter gridViewAdapter1, gridViewAdapter2, gridViewAdapter3, gridViewAdapter4, gridViewAdapter5, shuipng_gridViewAdapter;

    /**
     * Lists start empty rather than null, so code can read or add to them before any data arrives.
     */
    private ArrayList<Integer> gridarrayList1 = new ArrayList<>(), gridarrayList2 = new ArrayList<>(), gridarrayList3 = new ArrayList<>(), gridarrayList4 = new ArrayList<>(), gridarrayList5 = new ArrayList<>();
    private ArrayList<Integer> gridarrayListzidingyiData = new ArrayList<>();
    // 自定义模式集合
    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<>();

    LinearLayout dingdianmoshi_linearlayout, shuiping_linearlayout, content_LinearLayout;
    TextView cz_textview, xq_textview, pl_textview, sp_textview, ms_textview, sd_textview;
    String cz_textviews, xq_textviews, pl_textviews, sp_textviews, ms_textviews, sd_textviews;
    TextView button_mid_chuizhi_textview, button_mid_shuiping_textview;

    RelativeLayout yaokongqi_relativelayout;
    ImageButton button_cz_add, button_cz_sub, button_pl_add, button_pl_sub, button_xq_add, button_xq_sub, button_sd_add,
            button_sd_sub, button_sp_add, button_sp_sub;
    RelativeLayout button_sp_add_sub, button_xq_add_sub, button_cz_add_sub;
    ImageView moshi_qiu_imageview;
    TextView title_textview;

    private Button dingdianmoshi, shuipingmoshi, jiaochamoshi, chuizhimoshi, startandplay, suijimoshi, zidingyimoshi;
    TextView fanhuimoshi;
    TextView add_zidingyibiancheng;
    int current_sharedPreferences_cz, current_sharedPreferences_xq, current_sharedPreferences_pl, current_sharedPreferences_sp, current_sharedPreferences_sd;

    MoShi moShi = MoShi.NONE, last_moShi = MoShi.NONE;
    /**
     * Preferences file name; changing it leaves values saved under the old name unread.
     */
    String shareFileName = "sbas_foot";
    int MoShi_SonType = 0;
    /**
     * Stays null until assigned, so it must be set before any read or write.
     */
    SharedPreferences sharedPreferences = null;

    private ArrayList<Integer> shuiping_gridarrayList = new ArrayList<>();

    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread building
     * the activity, the main thread, and handleMessage may touch the dialog directly. Every
     * message dismisses the dialog, whatever its what or payload.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            //移除等待窗体
            if (progressDialog != null)
            {
                progressDialog.dismiss();
            }
        }
    };
}
