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
import com.valtalio.callback.BleWriteCallback;
import com.valtalio.callback.ZidingyiClickCallback;
import com.valtalio.exception.BleException;
import com.valtalio.model.BleDevice;
import com.valtalio.model.ZiDingYiModel;
import com.valtalio.mybledemo.R;
import com.valtalio.mybledemo.adapter.BadmintonGridViewAdapter;
import com.valtalio.mybledemo.adapter.ListViewAdapter;
import com.valtalio.utils.Ble;
import com.valtalio.utils.Utils;

import java.util.ArrayList;

/**
 * Screen for driving the connected device over BLE: mode buttons, five 7-cell grids, a
 * display-only horizontal grid, and a list of saved custom programs. It handles all its button
 * clicks itself through onClick.
 */
public class BadmintonActivity extends AppCompatActivity   implements View.OnClickListener, ZidingyiClickCallback {

    private GridView gridview1;    private GridView gridview2;
    private GridView gridview3;    private GridView gridview4;
    private GridView gridview5;
    private GridView shuiping_gridview;
    private ArrayList<Integer> gridarrayList1 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList2 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList3 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList4 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList5 = new ArrayList<>();
    private ArrayList<Integer> shuiping_gridarrayList = new ArrayList<>();

    private Button zidingyimoshi, dingdianmoshi, shuipingmoshi, zuhemoshi;
    private Button suijimoshi, jiaochamoshi, startandplay;

    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<>();

    /**
     * The string form of this enum value is part of the preference keys, e.g. moShi + "ba_weizhi"
     * + position, so renaming a MoShi constant orphans data already saved under the old name.
     */
    MoShi moShi = MoShi.NONE;

    /**
     * Preference file holding the saved custom programs; renaming it loses every saved entry.
     */
    String shareFileName = "sbas_yumaoqiu";

    /**
     * Index of the selected sub-mode or custom list entry; grid taps are refused while it is
     * negative.
     */
    int MoShi_SonType = 0;
    SharedPreferences sharedPreferences = null;
    byte[] data = null;
    boolean isZanTing = false;
    boolean isBianJi = false;

    /**
     * Values loaded by getSharedData for the current mode and entry; they feed the command bytes
     * sent to the device.
     */
    int current_sharedPreferences_cz;
    int current_sharedPreferences_pl;
    int current_sharedPreferences_sd;
    int current_sharedPreferences_sj;
    int current_sharedPreferences_sp;

    TextView add_zidingyibiancheng;
    TextView fanhuimoshi;
    TextView title_textview;//模式名称

    TextView device_name;//设备名称
    TextView sd_textview;
    TextView pl_textview;
    TextView ms_textview;
    TextView sp_textview;
    TextView cz_textview;
    TextView xq_textview;
    TextView button_mid_shuiping_textview;
    TextView button_mid_chuizhi_textview;
    TextView button_mid_sudu_textview;
    TextView battey_textview;
    ImageView battey_img;

    RelativeLayout yaokongqi_relativelayout;
    ImageButton button_pl_add;
    ImageButton button_pl_sub;
    ImageButton button_sd_add;
    ImageButton button_sd_sub;
    ImageButton button_sp_add;
    ImageButton button_sp_sub;
    ImageButton button_cz_add;
    ImageButton button_cz_sub;
    ImageButton button_sj_add;
    ImageButton button_sj_sub;

    private Ble<BleDevice> ble;
    private BleDevice bleDevice;
    private ProgressDialog progressDialog;

    BadmintonGridViewAdapter gridViewAdapter1;
    BadmintonGridViewAdapter gridViewAdapter2;
    BadmintonGridViewAdapter gridViewAdapter3;
    BadmintonGridViewAdapter gridViewAdapter4;
    BadmintonGridViewAdapter gridViewAdapter5;
    BadmintonGridViewAdapter shuipng_gridViewAdapter;
    ListViewAdapter listViewAdapter;

    LinearLayout dingdianmoshi_linearlayout;  //定点模式  的layout

    LinearLayout shuiping_linearlayout;  //水平模式  的layout
    RelativeLayout button_cz_add_sub;
    ImageView moshi_qiu_imageview;//模式下面的球的动画显示

    LinearLayout content_LinearLayout;
    ListView contentlistview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badminton);
        // Must come first: initZidingYiView and initData both read from these preferences.
        sharedPreferences = getSharedPreferences(shareFileName, Context.MODE_PRIVATE);
        initgridView();
        initMoshi();
        initMoshiTextView();
        initMoShiSonButton();
        initZidingYiView();
        initData();
        initMp3();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        Log.i("tag", displayMetrics.widthPixels + "=" + displayMetrics.heightPixels);
        //设置默认的共享数据
        setDefaultsharedPreferences();
        battey_textview = (TextView) findViewById(R.id.battey_textview);
        battey_img = (ImageView) findViewById(R.id.battey_img);
    }
    private void initZidingYiView() {
        contentlistview = (ListView) findViewById(R.id.contentlistview);
        content_LinearLayout = (LinearLayout) findViewById(R.id.content_LinearLayout);
        // A missing or zero count leaves the custom list empty; entry i takes its name from
        // "zidingyiname" + i, or the default string if unset.
        int zidingyicount = sharedPreferences.getInt("zidingyicount", 0);
        for (int i = 0; i < zidingyicount; i++) {
            ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
            ziDingYiModel.setBianJi(true);
            ziDingYiModel.setName(sharedPreferences.getString("zidingyiname" + i,getResources().getString(R.string.dianjiyunx)));
            ziDingYiModelArrayList.add(ziDingYiModel);
        }
        listViewAdapter = new ListViewAdapter(BadmintonActivity.this, ziDingYiModelArrayList, this);
        contentlistview.setAdapter(listViewAdapter);
        contentlistview.setOnItemClickListener((parent, view, position, id) -> {
            // Set before the saved-data check, so it stays changed even when the toast below is
            // shown and nothing is sent.
            MoShi_SonType = position;
            String weizhi = sharedPreferences.getString(moShi + "ba_weizhi" + position, "");
            // An empty stored string means no positions were saved for this entry in this mode.
            if ("".equals(weizhi)) {
                Utils.showToast(R.string.select_zidingyi_moshi);
                return;
            }else {
                // Loads the current_sharedPreferences_* values, which the packet built below
                // depends on.
                getSharedData(moShi, position, false);
                restZidingyiGridViewQiu(position);
                setTextView(moShi, MoShi_SonType);
                byte[] bytes = null;
                if (!"".equals(weizhi)) {
                    // Parses comma-separated integers, e.g. "3,5,7" becomes {3, 5, 7}. Each value
                    // is cast to a byte, so 200 becomes -56, and an empty or non-numeric piece
                    // such as in "3,,5" throws NumberFormatException.
                    if (weizhi.contains(",")) {
                        String[] split = weizhi.split(",");
                        bytes = new byte[split.length];
                        for (int i = 0; i < split.length; i++) {
                            bytes[i] = (byte) Integer.parseInt(split[i]);
                        }
                    } else {
                        bytes = new byte[1];
                        bytes[0] = (byte) Integer.parseInt(weizhi);
                    }
                }
                // The argument order here is sd, sp, pl, sj, cz, not the order the fields are
                // declared in.
                byte[] badminton_zidingyimodel = Utils.badminton_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz, bytes);
                // Keeps the last packet sent.
                data = badminton_zidingyimodel;
                // Writes to the first connected device, so at least one must be connected. The
                // write result is not acted on in either callback.
                ble.write(ble.getConnectedDevices().get(0), badminton_zidingyimodel, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite, BleDevice data) {

                    }

                    @Override
                    public void onWriteFailure(BleException exception) {

                    }
                });
            }
        });
    }
    private void initMoShiSonButton() {
        yaokongqi_relativelayout = (RelativeLayout) findViewById(R.id.yaokongqi_relativelayout);
        button_pl_add = (ImageButton) findViewById(R.id.button_pl_add);
        button_pl_sub = (ImageButton) findViewById(R.id.button_pl_sub);
        button_sd_add = (ImageButton) findViewById(R.id.button_sd_add);
        button_sd_sub = (ImageButton) findViewById(R.id.button_sd_sub);
        button_sp_add = (ImageButton) findViewById(R.id.button_sp_add);
        button_sp_sub = (ImageButton) findViewById(R.id.button_sp_sub);
        button_cz_add = (ImageButton) findViewById(R.id.button_cz_add);
        button_cz_sub = (ImageButton) findViewById(R.id.button_cz_sub);
        button_sj_add = (ImageButton) findViewById(R.id.button_sj_add);
        button_sj_sub = (ImageButton) findViewById(R.id.button_sj_sub);
        // All ten plus and minus buttons go through this activity's onClick.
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

    private void initMoshiTextView() {
        fanhuimoshi = (TextView) findViewById(R.id.fanhuimoshi);
        fanhuimoshi.setOnClickListener(this);
        add_zidingyibiancheng = (TextView) findViewById(R.id.add_zidingyibiancheng);
        add_zidingyibiancheng.setOnClickListener(this);
        //自定义编程下面的显示
        device_name = (TextView) findViewById(R.id.device_name);
        sd_textview = (TextView) findViewById(R.id.sd_textview);
        pl_textview = (TextView) findViewById(R.id.pl_textview);
        ms_textview = (TextView) findViewById(R.id.ms_textview);
        sp_textview = (TextView) findViewById(R.id.sp_textview);
        cz_textview = (TextView) findViewById(R.id.cz_textview);
        xq_textview = (TextView) findViewById(R.id.xq_textview);
        button_mid_shuiping_textview = (TextView) findViewById(R.id.button_mid_shuiping_textview);

        button_mid_chuizhi_textview = (TextView) findViewById(R.id.button_mid_chuizhi_textview);
        button_mid_sudu_textview = (TextView) findViewById(R.id.button_mid_sudu_textview);
    }

    private void initMoshi() {
        dingdianmoshi_linearlayout = (LinearLayout) findViewById(R.id.dingdianmoshi_linearlayout);
        shuiping_linearlayout = (LinearLayout) findViewById(R.id.shuiping_linearlayout);
        button_cz_add_sub = (RelativeLayout) findViewById(R.id.button_cz_add_sub);
        moshi_qiu_imageview = (ImageView) findViewById(R.id.moshi_qiu_imageview);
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

        // The play and pause toggle is the view with id pause.
        startandplay = (Button) findViewById(R.id.pause);
        startandplay.setOnClickListener(this);
    }

    private void initData() {
        title_textview = (TextView) findViewById(R.id.title_textview);
        // Two-argument form: at startup it loads the values for mode NONE and entry 0.
        getSharedData(moShi, MoShi_SonType);
        ble = Ble.getInstance();
        // Without a "device" extra nothing connects, but ble is already set, so onDestroy can
        // still call it.
        bleDevice = getIntent().getParcelableExtra("device");
        if (bleDevice == null)
            return;
        //连接
        ble.connect(bleDevice, connectCallback);
    }



    private void initgridView() {
        //弹窗显示连接设备
        progressDialog = ProgressDialog.show(BadmintonActivity.this, "", "正在努力连接");
        gridview1 = (GridView) findViewById(R.id.gridview1);
        // Each of the five grids starts with 7 cells, all 0; a tapped cell flips between 0 and 1.
        Integer integer = 0;
        for (int i = 0; i < 7; i++) {
            gridarrayList1.add(integer);
        }
        gridViewAdapter1 = new BadmintonGridViewAdapter(this, R.layout.badmintongrid_item, gridarrayList1);
        gridview1.setAdapter(gridViewAdapter1);
        gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are refused until a custom entry is selected.
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                if (gridarrayList1.get(position) == 0) {
                    // position is an int, so this removes by index, and the add puts the flipped
                    // value back at the same index.
                    gridarrayList1.remove(position);
                    gridarrayList1.add(position, 1);
                } else {
                    gridarrayList1.remove(position);
                    gridarrayList1.add(position, 0);
                }
                gridViewAdapter1.notifyDataSetChanged();
            }
        });

        gridview2 = (GridView) findViewById(R.id.gridview2);
        for (int i = 0; i < 7; i++) {
            gridarrayList2.add(integer);
        }
        gridViewAdapter2 = new BadmintonGridViewAdapter(this, R.layout.badmintongrid_item, gridarrayList2);
        gridview2.setAdapter(gridViewAdapter2);
        gridview2.setOnItemClickListener((parent, view, position, id) -> {
            if (MoShi_SonType < 0) {
                Utils.showToast(R.string.select_zidingyi_moshi);
                return;
            }
            if (gridarrayList2.get(position) == 0) {
                gridarrayList2.remove(position);
                gridarrayList2.add(position, 1);
            } else {
                gridarrayList2.remove(position);
                gridarrayList2.add(position, 0);
            }
            gridViewAdapter2.notifyDataSetChanged();
        });

        gridview3 = (GridView) findViewById(R.id.gridview3);
        for (int i = 0; i < 7; i++) {
            gridarrayList3.add(integer);
        }
        gridViewAdapter3 = new BadmintonGridViewAdapter(this, R.layout.badmintongrid_item, gridarrayList3);
        gridview3.setAdapter(gridViewAdapter3);
        gridview3.setOnItemClickListener((parent, view, position, id) -> {
            if (MoShi_SonType < 0) {
                Utils.showToast(R.string.select_zidingyi_moshi);
                return;
            }
            if (gridarrayList3.get(position) == 0) {
                gridarrayList3.remove(position);
                gridarrayList3.add(position, 1);
            } else {
                gridarrayList3.remove(position);
                gridarrayList3.add(position, 0);
            }
            gridViewAdapter3.notifyDataSetChanged();
        });

        gridview4 = (GridView) findViewById(R.id.gridview4);
        for (int i = 0; i < 7; i++) {
            gridarrayList4.add(integer);
        }
        gridViewAdapter4 = new BadmintonGridViewAdapter(this, R.layout.badmintongrid_item, gridarrayList4);
        gridview4.setAdapter(gridViewAdapter4);
        gridview4.setOnItemClickListener((parent, view, position, id) -> {
            if (MoShi_SonType < 0) {
                Utils.showToast(R.string.select_zidingyi_moshi);
                return;
            }
            if (gridarrayList4.get(position) == 0) {
                gridarrayList4.remove(position);
                gridarrayList4.add(position, 1);

            } else {
                gridarrayList4.remove(position);
                gridarrayList4.add(position, 0);
            }
            gridViewAdapter4.notifyDataSetChanged();
        });

        gridview5 = (GridView) findViewById(R.id.gridview5);
        for (int i = 0; i < 7; i++) {
            gridarrayList5.add(integer);
        }
        gridViewAdapter5 = new BadmintonGridViewAdapter(this, R.layout.badmintongrid_item, gridarrayList5);
        gridview5.setAdapter(gridViewAdapter5);
        gridview5.setOnItemClickListener((parent, view, position, id) -> {
            if (MoShi_SonType < 0) {
                Utils.showToast(R.string.select_zidingyi_moshi);
                return;
            }
            if (gridarrayList5.get(position) == 0) {
                gridarrayList5.remove(position);
                gridarrayList5.add(position, 1);
            } else {
                gridarrayList5.remove(position);
                gridarrayList5.add(position, 0);
            }
            gridViewAdapter5.notifyDataSetChanged();
        });

        // The five editable grids start hidden.
        gridview1.setVisibility(View.GONE);
        gridview2.setVisibility(View.GONE);
        gridview3.setVisibility(View.GONE);
        gridview4.setVisibility(View.GONE);
        gridview5.setVisibility(View.GONE);


        //水平模式的gridview
        shuiping_gridview = (GridView) findViewById(R.id.shuiping_gridview);

        for (int i = 0; i < 7; i++) {
            shuiping_gridarrayList.add(integer);
        }
        // The extra true argument gives this adapter a different setup, and no click listener is
        // set, so this grid only displays values.
        shuipng_gridViewAdapter = new BadmintonGridViewAdapter(this, R.layout.badmintongrid_item, shuiping_gridarrayList, true);
        shuiping_gridview.setAdapter(shuipng_gridViewAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bleDevice != null) {
            // If a connection is still pending it is cancelled instead of disconnected; the
            // callback is unregistered in either case.
            if (bleDevice.isConnecting()) {
                ble.cancelConnecting(bleDevice);
            } else if (bleDevice.isConnected()) {
                ble.disconnect(bleDevice);
            }
        }
        ble.cancelCallback(connectCallback);
    }
}
