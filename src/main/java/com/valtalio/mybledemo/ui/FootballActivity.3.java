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
import com.valtalio.callback.BleWriteCallback;
import com.valtalio.callback.ZidingyiClickCallback;
import com.valtalio.exception.BleException;
import com.valtalio.model.BleDevice;
import com.valtalio.model.BleGattCharacter;
import com.valtalio.model.ZiDingYiModel;
import com.valtalio.mybledemo.R;
import com.valtalio.mybledemo.adapter.FootballAdapter;
import com.valtalio.mybledemo.adapter.ListViewAdapter;
import com.valtalio.utils.Ble;
import com.valtalio.utils.Utils;

import java.util.ArrayList;

public class FootballActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {
    private int isreadMoshi = 1;
    private GridView gridview1, gridview2, gridview3, gridview4, gridview5;
    private ArrayList<Integer> gridarrayList1 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList2 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList3 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList4 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList5 = new ArrayList<>();
    FootballAdapter gridViewAdapter1, gridViewAdapter2, gridViewAdapter3, gridViewAdapter4, gridViewAdapter5;
    ListView contentlistview;
    ListViewAdapter listViewAdapter;
    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<>();
    private Button dingdianmoshi, shuipingmoshi, chuizhimoshi, suijimoshi, jiaochamoshi, zidingyimoshi, startandplay;
    MoShi moShi = MoShi.NONE;
    String shareFileName = "sbas_foot";
    int MoShi_SonType = 0;
    LinearLayout dingdianmoshi_linearlayout, shuiping_linearlayout, content_LinearLayout;

    TextView title_textview, sd_textview, pl_textview, ms_textview, sp_textview, cz_textview, xq_textview, button_mid_shuiping_textview, button_mid_chuizhi_textview;
    TextView add_zidingyibiancheng, fanhuimoshi;
    RelativeLayout yaokongqi_relativelayout, button_cz_add_sub, button_sp_add_sub, button_xq_add_sub;

    ImageButton button_pl_add, button_pl_sub, button_sd_add, button_sd_sub, button_sp_add, button_sp_sub, button_cz_add, button_cz_sub, button_xq_add, button_xq_sub;
    int current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp;
    ImageView moshi_qiu_imageview;
    SharedPreferences sharedPreferences = null;
    private ArrayList<Integer> shuiping_gridarrayList = new ArrayList<>();
    FootballAdapter shuipng_gridViewAdapter;
    private GridView shuiping_gridview;
    byte[] data = null;
    boolean isZanTing = false;
    boolean isBianJi = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_football);
        isreadMoshi = 1;
        // Must be assigned before initZidingYiView and initData, because both read from these
        // preferences.
        sharedPreferences = this.getSharedPreferences(shareFileName, MODE_PRIVATE);
        initgridView();
        initMoshi();
        initMoshiTextView();
        initMoShiSonButton();
        initZidingYiView();
        initData();
        initMp3();
        // The screen size is only logged and is not used anywhere else.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        Log.i("tag",  w_screen + "=" + h_screen);
        // Runs last, after initData has already read the stored settings once.
        setDefaultsharedPreferences();
    }



    private void initZidingYiView() {
        contentlistview = (ListView) findViewById(R.id.contentlistview);
        content_LinearLayout = (LinearLayout) findViewById(R.id.content_LinearLayout);

        // The stored count decides how many custom entries are rebuilt. A missing count gives 0,
        // which leaves the list empty. A missing name falls back to the dianjiyunx string.
        int count = sharedPreferences.getInt("paiqiu_zidingyicount", 0);
        for (int i = 0; i < count; i++) {
            ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
            // Every restored entry is created with BianJi set to true.
            ziDingYiModel.setBianJi(true);
            ziDingYiModel.setName(sharedPreferences.getString("paiqiu_zidingyiname" + i, getResources().getString(R.string.dianjiyunx)));
            ziDingYiModelArrayList.add(ziDingYiModel);
        }
        listViewAdapter = new ListViewAdapter(this, ziDingYiModelArrayList, this);
        // The row index is also the entry number used in the preference keys, so list order must
        // match the stored numbering.
        contentlistview.setOnItemClickListener((adapterView, view, i, l) -> {
            MoShi_SonType = i;
            // Sets the selected row before anything else in this handler because the grid click
            // handlers only allow edits while MoShi_SonType is 0 or more. The lookup key is
            // moShi's string form followed by "fu_weizhi" and the row index, so row 2 reads the
            // key ending in "fu_weizhi2".
            String FilrValue = sharedPreferences.getString(moShi + "fu_weizhi" + i, "");
            // An empty string means no ball positions are stored for this row. The user gets a
            // toast and nothing is written to the device.
            if ("".equals(FilrValue)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(R.string.queshaoxienxin);
                    }
                });
                return;
            }
            getSharedData(moShi, i, false);

            restZidingyiGridViewQiu(MoShi_SonType);
            setTextView(moShi, MoShi_SonType);

            // Stored ball positions are a comma-separated list of numbers
            byte[] qiuPostion = null;
            // This check always passes here, since the empty case has already returned above.
            if (!"".equals(FilrValue)) {
                // A value with no comma is one position. For example, "5" becomes {5}, and "3,10"
                // becomes {3, 10}. Each number is cast to byte, so only its low 8 bits are kept:
                // "300" becomes 44. A blank or non-numeric part, such as "3, 10" with a space,
                // makes Integer.parseInt throw NumberFormatException.
                if(!FilrValue.contains(",")){
                    qiuPostion = new byte[1];
                    qiuPostion[0] = (byte) Integer.parseInt(FilrValue);
                }else{
                    String[] strsArray = FilrValue.split(",");
                    qiuPostion = new byte[strsArray.length];
                    for (int j = 0; j < strsArray.length; j++) {
                        qiuPostion[j] = (byte) Integer.parseInt(strsArray[j]);
                    }
                }
            }
            // The packet is built from the current speed, frequency, spin and horizontal values
            // together with the parsed positions. getSharedData runs before this line for the same
            // row.
            data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, qiuPostion);

            // The packet is sent only to the first entry of the connected-device list. Success and
            // failure are only logged, and the UI is not changed either way.
            ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                @Override
                public void onWriteSuccess(BleDevice bleDevice, BleGattCharacter targetCharacter, byte[] justWrite) {
                    super.onWriteSuccess(bleDevice, targetCharacter, justWrite);

                    Utils.print("自定义编程数据发送成功：" + Utils.byte2hex(justWrite));
                }

                @Override
                public void onWriteFailure(BleException exception) {
                    super.onWriteFailure(exception);
                    Utils.print("自定义编程数据发送失败！");
                }
            });

        });
        contentlistview.setAdapter(listViewAdapter);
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

    private void initMoshiTextView() {
        fanhuimoshi = (TextView) findViewById(R.id.fanhuimoshi);
        fanhuimoshi.setOnClickListener(this);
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

    private void initMoshi() {
        dingdianmoshi_linearlayout = (LinearLayout) findViewById(R.id.dingdianmoshi_linearlayout);
        shuiping_linearlayout = (LinearLayout) findViewById(R.id.shuiping_linearlayout);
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
        startandplay = (Button) findViewById(R.id.pause);
        startandplay.setOnClickListener(this);

    }

    private Ble<BleDevice> ble;
    private BleDevice bleDevice;
    private ProgressDialog progressDialog;

    private void initData() {
        title_textview = (TextView) findViewById(R.id.title_textview);

        // Reads stored settings for mode NONE and sub-type 0. This happens before any device
        // connection is attempted.
        getSharedData(moShi, MoShi_SonType, false);
        ble = Ble.getInstance();
        bleDevice = (BleDevice) getIntent().getParcelableExtra("device");
        // ble is fetched before this early return, so onDestroy can still call cancelCallback when
        // no device was passed in.
        if (bleDevice == null)
            return;
        ble.connect(bleDevice, connectCallback);
    }

    private void initgridView() {
        // The dialog is shown at the very start of view setup, before initData starts connecting.
        progressDialog = ProgressDialog.show(this, "",
                "正在努力连接");
        gridview1 = (GridView) findViewById(R.id.gridview1);
        // Each of the five rows holds 7 cells, all starting at 0, for 35 cells in total.
        for (int i = 0; i < 7; i++) {
            gridarrayList1.add(0);
        }
        gridViewAdapter1 = new FootballAdapter(this, R.layout.football_grid_item, gridarrayList1);
        gridview1.setAdapter(gridViewAdapter1);
        gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Cells toggle only in edit mode. MoShi_SonType starts at 0, so the first check
                // passes by default, but isBianJi starts false. Until it is set, every tap only
                // shows the toast.
                if (MoShi_SonType >= 0 && isBianJi) {
                    // Flips the cell between 0 and 1. Removing and re-adding at the same index
                    // replaces the value in place. Any non-zero value becomes 0.
                    if (gridarrayList1.get(position) == 0) {
                        gridarrayList1.remove(position);
                        gridarrayList1.add(position, 1);
                    } else {
                        gridarrayList1.remove(position);
                        gridarrayList1.add(position, 0);
                    }
                    gridViewAdapter1.notifyDataSetChanged();

                } else
                    Utils.showToast(R.string.select_zidingyi_moshi);
            }
        });

        gridview2 = (GridView) findViewById(R.id.gridview2);
        for (int i = 0; i < 7; i++) {
            gridarrayList2.add(0);
        }
        gridViewAdapter2 = new FootballAdapter(this, R.layout.football_grid_item, gridarrayList2);
        gridview2.setAdapter(gridViewAdapter2);
        gridview2.setOnItemClickListener((adapterView, view, i, l) -> {

            if (MoShi_SonType >= 0 && isBianJi) {
                if (gridarrayList2.get(i) == 0) {
                    gridarrayList2.remove(i);
                    gridarrayList2.add(i, 1);
                } else {
                    gridarrayList2.remove(i);
                    gridarrayList2.add(i, 0);
                }
                gridViewAdapter2.notifyDataSetChanged();

            } else
                Utils.showToast(R.string.select_zidingyi_moshi);
        });

        gridview3 = (GridView) findViewById(R.id.gridview3);
        for (int i = 0; i < 7; i++) {
            gridarrayList3.add(0);
        }
        gridViewAdapter3 = new FootballAdapter(this, R.layout.football_grid_item, gridarrayList3);
        gridview3.setAdapter(gridViewAdapter3);
        gridview3.setOnItemClickListener((adapterView, view, i, l) -> {

            if (MoShi_SonType >= 0 && isBianJi) {
                if (gridarrayList3.get(i) == 0) {
                    gridarrayList3.remove(i);
                    gridarrayList3.add(i, 1);
                } else {
                    gridarrayList3.remove(i);
                    gridarrayList3.add(i, 0);
                }
                gridViewAdapter3.notifyDataSetChanged();

            } else
                Utils.showToast(R.string.select_zidingyi_moshi);
        });

        gridview4 = (GridView) findViewById(R.id.gridview4);
        for (int i = 0; i < 7; i++) {
            gridarrayList4.add(0);
        }
        gridViewAdapter4 = new FootballAdapter(this, R.layout.football_grid_item, gridarrayList4);
        gridview4.setAdapter(gridViewAdapter4);
        gridview4.setOnItemClickListener((adapterView, view, i, l) -> {

            if (MoShi_SonType >= 0 && isBianJi) {
                if (gridarrayList4.get(i) == 0) {
                    gridarrayList4.remove(i);
                    gridarrayList4.add(i, 1);
                } else {
                    gridarrayList4.remove(i);
                    gridarrayList4.add(i, 0);
                }
                gridViewAdapter4.notifyDataSetChanged();

            } else
                Utils.showToast(R.string.select_zidingyi_moshi);
        });


        gridview5 = (GridView) findViewById(R.id.gridview5);
        for (int i = 0; i < 7; i++) {
            gridarrayList5.add(0);
        }
        gridViewAdapter5 = new FootballAdapter(this, R.layout.football_grid_item, gridarrayList5);
        gridview5.setAdapter(gridViewAdapter5);
        gridview5.setOnItemClickListener((adapterView, view, i, l) -> {

            if (MoShi_SonType >= 0 && isBianJi) {
                if (gridarrayList5.get(i) == 0) {
                    gridarrayList5.remove(i);
                    gridarrayList5.add(i, 1);
                } else {
                    gridarrayList5.remove(i);
                    gridarrayList5.add(i, 0);
                }
                gridViewAdapter5.notifyDataSetChanged();

            } else
                Utils.showToast(R.string.select_zidingyi_moshi);
        });


        // All five editable rows start hidden.
        gridview1.setVisibility(View.GONE);
        gridview2.setVisibility(View.GONE);
        gridview3.setVisibility(View.GONE);
        gridview4.setVisibility(View.GONE);
        gridview5.setVisibility(View.GONE);

        shuiping_gridview = (GridView) findViewById(R.id.shuiping_gridview);
        for (int i = 0; i < 7; i++) {
            shuiping_gridarrayList.add(0);
        }
        // This grid uses the adapter's four-argument constructor and gets no click listener, so
        // taps never toggle its cells.
        shuipng_gridViewAdapter = new FootballAdapter(this, R.layout.football_grid_item, shuiping_gridarrayList,true);
        shuiping_gridview.setAdapter(shuipng_gridViewAdapter);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes this screen, and the event is still passed on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pending connection is cancelled, while an established one is disconnected. The connect
        // callback is removed in both cases, even when there is no device.
        if (bleDevice != null) {
            if (bleDevice.isConnecting()) {
                ble.cancelConnecting(bleDevice);
            } else if (bleDevice.isConnected()) {
                ble.disconnect(bleDevice);
            }
        }
        ble.cancelCallback(connectCallback);
    }


}
