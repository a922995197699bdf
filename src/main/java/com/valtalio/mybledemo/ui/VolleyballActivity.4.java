package com.valtalio.mybledemo.ui;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.valtalio.callback.BleWriteCallback;
import com.valtalio.callback.ZidingyiClickCallback;
import com.valtalio.model.BleDevice;
import com.valtalio.model.ZiDingYiModel;
import com.valtalio.mybledemo.R;
import com.valtalio.mybledemo.adapter.ListViewAdapter;
import com.valtalio.mybledemo.adapter.VolleyballAdapter;
import com.valtalio.utils.Ble;
import com.valtalio.utils.Utils;

import java.util.ArrayList;

/**
 * 控制PaiQiu 硬件设备
 */
public class VolleyballActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {
    private Button dingdianmoshi, shuipingmoshi, chuizhimoshi, suijimoshi, jiaochamoshi, zidingyimoshi, startandplay;//定点模式按钮，水平模式按钮，垂直模式按钮,随机模式按钮,交叉模式按钮,自定义模式按钮,启动模式按钮
    TextView add_zidingyibiancheng, fanhuimoshi;//添加自定义编程,返回模式
    RelativeLayout yaokongqi_relativelayout;//遥控器部分
    LinearLayout content_LinearLayout;//内容部分
    private GridView gridview1, gridview2, gridview3, gridview4, gridview5;    //九宫格部分
    TextView title_textview;//标题部分
    ImageView moshi_qiu_imageview;

    LinearLayout dingdianmoshi_linearlayout, shuiping_linearlayout;//点动和水平模式3个按钮的body部分
    RelativeLayout button_cz_add_sub, button_sp_add_sub;//垂直点左和仰角左4个按钮的部分，RelativeLayout


    TextView button_mid_shuiping_textview, button_mid_chuizhi_textview, cz_textview;//3个button中间的提示文字
    ImageButton button_cz_sub, button_cz_add, button_sp_add, button_sp_sub, button_xq_add, button_xq_sub, button_sd_add, button_sd_sub, button_pl_add, button_pl_sub;

    /**
     * Filled from stored slot names whenever the custom mode is opened or a slot is added.
     */
    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<>();//自定义模式部分使用

    ListViewAdapter listViewAdapter;//左侧=自定义模式使用
    VolleyballAdapter shuipng_gridViewAdapter, gridViewAdapter1, gridViewAdapter2, gridViewAdapter3, gridViewAdapter4, gridViewAdapter5;//9宫格适配器1-5部分
    /**
     * Comparing moShi with last_moShi tells a repeat press of the same mode button, which advances
     * MoShi_SonType, from a change of mode, which resets it.
     */
    MoShi moShi = MoShi.NONE;//判断当前模式
    MoShi last_moShi = MoShi.NONE;//上一次的模式
    int MoShi_SonType = 0;//点动模式只有1种
    /**
     * These are the working values of the five adjustable settings for the current mode and
     * sub-type. Each is stored under a key made of moShi, its tag and MoShi_SonType, and the
     * add/sub buttons keep each one within that mode's range.
     */
    int current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq;
    SharedPreferences sharedPreferences = null;

    /**
     * The last packet built for the device, resent when leaving pause. It is null until a mode or
     * adjustment button has built one.
     */
    byte[] data = null;

    private Ble<BleDevice> ble;
    /**
     * True while paused. Adjustments then store values and rebuild data but send nothing.
     */
    boolean isZanTing = false;

    /**
     * One handler for every button. Mode buttons switch the layout, advance or reset the sub-type,
     * load the stored settings and send that mode's packet. Add/sub buttons move one setting
     * within the mode's range, store it and resend. The pause button switches between the pause
     * packet and the last built data.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.suijimoshi://随机
                // onClick runs on the main thread, where runOnUiThread executes the Runnable
                // immediately. So this view update finishes before moShi and MoShi_SonType change
                // below.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shuiping_linearlayout.setVisibility(View.GONE);
                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                        Utils.showToast(R.string.suijimoshi);
                        gridview1.setVisibility(View.VISIBLE);
                        gridview2.setVisibility(View.VISIBLE);
                        gridview3.setVisibility(View.VISIBLE);
                        gridview4.setVisibility(View.VISIBLE);
                        gridview5.setVisibility(View.VISIBLE);

                        gridViewAdapter1.setSuiJiOrZiDingYiData(true);
                        gridViewAdapter2.setSuiJiOrZiDingYiData(true);
                        gridViewAdapter3.setSuiJiOrZiDingYiData(true);
                        gridViewAdapter4.setSuiJiOrZiDingYiData(true);
                        gridViewAdapter5.setSuiJiOrZiDingYiData(true);

                        // The grids only display the pattern in SuiJi, so taps are disabled.
                        // Custom mode is the one that enables them.
                        gridview1.setClickable(false);
                        gridview1.setPressed(false);
                        gridview1.setEnabled(false);
                        gridview2.setClickable(false);
                        gridview2.setPressed(false);
                        gridview2.setEnabled(false);

                        gridview3.setClickable(false);
                        gridview3.setPressed(false);
                        gridview3.setEnabled(false);

                        gridview4.setClickable(false);
                        gridview4.setEnabled(false);
                        gridview4.setPressed(false);

                        gridview5.setEnabled(false);
                        gridview5.setClickable(false);
                        gridview5.setPressed(false);
                        gridview5.setEnabled(false);//5个都不让点击

                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());

                        cz_textview.setVisibility(View.INVISIBLE);
                        button_cz_add_sub.setVisibility(View.GONE);
                        button_mid_shuiping_textview.setText(R.string.fqs);
                        button_sp_add_sub.setVisibility(View.GONE);
                        suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                    }
                });

                // A second press on the active mode button advances MoShi_SonType, and a press
                // after another mode resets it to 0. SuiJi has only sub-type 0, so the reset at >=
                // 1 always brings it back to 0.
                last_moShi = moShi;
                moShi = MoShi.SuiJi;
                if (last_moShi == moShi) {
                    MoShi_SonType++;
                    if (MoShi_SonType >= 1) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                }
                title_textview.setText(getResources().getString(R.string.suijimoshi));
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                // randowmodel takes sd, pl, xq and sp only, with no sub-type and no cz.
                data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                // The packet goes to the first connected device, so at least one device must be
                // connected. Write results are only logged. A failed write leaves the device in
                // its previous state while the screen already shows the new mode.
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("VolleyballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                    }
                });
                break;
            case R.id.shuipingmoshi://水平
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                        shuiping_linearlayout.setVisibility(View.VISIBLE);
                        Utils.showToast(R.string.shuipingmoshi);
                        gridview1.setVisibility(View.GONE);
                        gridview2.setVisibility(View.GONE);
                        gridview3.setVisibility(View.GONE);
                        gridview4.setVisibility(View.GONE);
                        gridview5.setVisibility(View.GONE);
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_shuiping_textview.setText(R.string.fqs);
                        shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                    }
                });
                // ShuiPing cycles its sub-type through 0..4 on repeated presses: 0, 1, 2, 3, 4, 0.
                // The sub-type selects both the packet built below and the highlight pattern
                // further down.
                last_moShi = moShi;
                moShi = MoShi.ShuiPing;
                if (last_moShi == moShi) {
                    MoShi_SonType++;
                    if (MoShi_SonType >= 5) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                }
                title_textview.setText(getResources().getString(R.string.shuipingmoshi));
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                // The argument order differs between builders. shuipingmodel takes the sub-type,
                // then cz, sd, pl, xq and sp last.
                data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("VolleyballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                    }
                });
                // These are the cell indices handed to the horizontal adapter. Sub-type 0 gets all
                // seven. Sub-types 1 to 3 get the pairs (0,6), (1,5) and (2,4), mirrored around
                // index 3. Sub-type 4 gets (0,3,6). Five cases match the ShuiPing cycle of 5.
                switch (MoShi_SonType) {
                    case 0:
                        shuipng_gridViewAdapter.setShuiPingData(0, 1, 2, 3, 4, 5, 6);
                        break;
                    case 1:
                        shuipng_gridViewAdapter.setShuiPingData(0, 6);
                        break;
                    case 2:
                        shuipng_gridViewAdapter.setShuiPingData(1, 5);
                        break;
                    case 3:
                        shuipng_gridViewAdapter.setShuiPingData(2, 4);
                        break;
                    case 4:
                        shuipng_gridViewAdapter.setShuiPingData(0, 3, 6);
                        break;
                }
                break;
            case R.id.chuizhimoshi://垂直
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                        shuiping_linearlayout.setVisibility(View.GONE);
                        Utils.showToast(R.string.chuizhimoshi);
                        gridview1.setVisibility(View.GONE);
                        gridview2.setVisibility(View.GONE);
                        gridview3.setVisibility(View.GONE);
                        gridview4.setVisibility(View.GONE);
                        gridview5.setVisibility(View.GONE);
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_chuizhi_textview.setText(R.string.fqs);
                        chuizhimoshi.setBackgroundResource(R.mipmap.button_control_3_select);
                    }
                });

                // ChuiZhi cycles its sub-type through 0..3 on repeated presses. Four cases in the
                // highlight table below match this cycle.
                last_moShi = moShi;
                moShi = MoShi.ChuiZhi;
                if (last_moShi == moShi) {
                    MoShi_SonType++;
                    if (MoShi_SonType >= 4) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                }

                title_textview.setText(getResources().getString(R.string.chuizhimoshi));
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                // chuizhimodel takes the sub-type, then sp first and cz last, the reverse of
                // shuipingmodel.
                data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("VolleyballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                    }
                });

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        gridview1.setVisibility(View.VISIBLE);
                        gridview2.setVisibility(View.VISIBLE);
                        gridview3.setVisibility(View.VISIBLE);
                        gridview4.setVisibility(View.VISIBLE);
                        gridview5.setVisibility(View.VISIBLE);
                    }
                });

                // These calls sit outside runOnUiThread. Because the click is already on the main
                // thread, they still run right after the grids become visible above.
                gridview1.setClickable(false);
                gridview1.setPressed(false);
                gridview1.setEnabled(false);
                gridview2.setClickable(false);
                gridview2.setPressed(false);
                gridview2.setEnabled(false);

                gridview3.setClickable(false);
                gridview3.setPressed(false);
                gridview3.setEnabled(false);

                gridview4.setClickable(false);
                gridview4.setEnabled(false);
                gridview4.setPressed(false);

                gridview5.setEnabled(false);
                gridview5.setClickable(false);
                gridview5.setPressed(false);
                gridview5.setEnabled(false);
                // 0x03 goes to the adapters that take part and -1 to the rest. Sub-type 0 uses all
                // five, 1 uses adapters 1 and 5, 2 uses adapters 2 and 4, and 3 uses adapters 1, 3
                // and 5.
                switch (MoShi_SonType) {
                    case 0:
                        gridViewAdapter1.setChuiZhiData(0x03);
                        gridViewAdapter2.setChuiZhiData(0x03);
                        gridViewAdapter3.setChuiZhiData(0x03);
                        gridViewAdapter4.setChuiZhiData(0x03);
                        gridViewAdapter5.setChuiZhiData(0x03);
                        break;
                    case 1:
                        gridViewAdapter1.setChuiZhiData(0x03);
                        gridViewAdapter2.setChuiZhiData(-1);
                        gridViewAdapter3.setChuiZhiData(-1);
                        gridViewAdapter4.setChuiZhiData(-1);
                        gridViewAdapter5.setChuiZhiData(0x03);
                        break;
                    case 2:
                        gridViewAdapter1.setChuiZhiData(-1);
                        gridViewAdapter2.setChuiZhiData(0x03);
                        gridViewAdapter3.setChuiZhiData(-1);
                        gridViewAdapter4.setChuiZhiData(0x03);
                        gridViewAdapter5.setChuiZhiData(-1);
                        break;
                    case 3:
                        gridViewAdapter1.setChuiZhiData(0x03);
                        gridViewAdapter2.setChuiZhiData(-1);
                        gridViewAdapter3.setChuiZhiData(0x03);
                        gridViewAdapter4.setChuiZhiData(-1);
                        gridViewAdapter5.setChuiZhiData(0x03);
                        break;
                }
                break;
            case R.id.dingdianmoshi://定点
                Utils.showToast(R.string.dingdianmoshi);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dingdianmoshi_linearlayout.setVisibility(View.VISIBLE);
                        shuiping_linearlayout.setVisibility(View.GONE);
                        gridview1.setVisibility(View.GONE);
                        gridview2.setVisibility(View.GONE);
                        gridview3.setVisibility(View.GONE);
                        gridview4.setVisibility(View.GONE);
                        gridview5.setVisibility(View.GONE);
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                    }
                });//把界面给切换了
                // DingDian has only sub-type 0. The same reset rule as the other modes keeps it at
                // 0.
                last_moShi = moShi;
                moShi = MoShi.DingDian;
                if (last_moShi == moShi) {
                    MoShi_SonType++;
                    if (MoShi_SonType >= 1) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                }
                title_textview.setText(getResources().getString(R.string.dingdianmoshi));

                getSharedData(moShi, MoShi_SonType, true);

                // dingdianmodel takes no sub-type; its arguments are sp, cz, sd, pl, xq and then a
                // fixed 1.
                data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("VolleyballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                    }
                });

                // onClick already runs on the main thread, so this Runnable runs at once, after
                // the packet has been handed to ble.write.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setTextView(moShi, MoShi_SonType);//刷新数值显示

                        int motion_ball_top = moshi_qiu_imageview.getBottom();
                        ImageView imageView = new ImageView(VolleyballActivity.this);
                        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
                        LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(-2, -2);
                        // The top margin is derived from the bottom edge of moshi_qiu_imageview
                        // using integer division. With a bottom of 400: 400/2 = 200, (200/5)*2 =
                        // 80, 400/20 = 20, so 200 + 80 - 20 = 260. Before the image view is laid
                        // out, getBottom() is 0 and the margin is 0.
                        LP.setMargins(0, motion_ball_top / 2 + (motion_ball_top / 2 / 5) * 2 - (motion_ball_top / 20), 0, 0);
                        imageView.setBackgroundResource(R.mipmap.volleybal_balll);

                        imageView.setLayoutParams(LP);
                        // Old children are cleared first, so only one ball image stays in the row
                        // however often DingDian is pressed.
                        dingdianmoshi_linearlayout.removeAllViews();
                        dingdianmoshi_linearlayout.addView(imageView);
                    }
                });
                break;
            case R.id.zidingyimoshi://自定义
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shuiping_linearlayout.setVisibility(View.GONE);
                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                        gridview1.setVisibility(View.VISIBLE);
                        gridview2.setVisibility(View.VISIBLE);
                        gridview3.setVisibility(View.VISIBLE);
                        gridview4.setVisibility(View.VISIBLE);
                        gridview5.setVisibility(View.VISIBLE);
                    }
                });
                Utils.showToast(R.string.zidingyimoshi);

                // The number of saved custom slots; 0 when nothing has been saved, which leaves
                // the list empty.
                int count = sharedPreferences.getInt("paiqiu_zidingyicount", 0);
                ziDingYiModelArrayList.clear();
                for (int i = 0; i < count; i++) {
                    ZiDingYiModel model = new ZiDingYiModel();
                    model.setBianJi(true);
                    // Names are read from keys paiqiu_zidingyiname0 up to count - 1, and a missing
                    // name falls back to dianjiyunx. The list is cleared and refilled in place
                    // rather than reassigned, then listViewAdapter is notified.
                    String name = sharedPreferences.getString("paiqiu_zidingyiname" + i, getResources().getString(R.string.dianjiyunx));
                    model.setName(name);
                    ziDingYiModelArrayList.add(model);
                }
                listViewAdapter.notifyDataSetChanged();

                // Custom mode passes false, while SuiJi and JiaoCha pass true. It is also the only
                // mode that makes the grid cells clickable, just below.
                gridViewAdapter1.setSuiJiOrZiDingYiData(false);
                gridViewAdapter2.setSuiJiOrZiDingYiData(false);
                gridViewAdapter3.setSuiJiOrZiDingYiData(false);
                gridViewAdapter4.setSuiJiOrZiDingYiData(false);
                gridViewAdapter5.setSuiJiOrZiDingYiData(false);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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
                        gridview4.setPressed(true);
                        gridview4.setEnabled(true);

                        gridview5.setEnabled(true);
                        gridview5.setClickable(true);
                        gridview5.setPressed(true);
                        gridview5.setEnabled(true);//5个都可以点击

                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_shuiping_textview.setText(R.string.fqs);
                        cz_textview.setVisibility(View.INVISIBLE);
                        button_cz_add_sub.setVisibility(View.GONE);
                        zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6_select);

                        // Custom mode swaps the remote-control section for the content section.
                        // fanhuimoshi swaps them back.
                        yaokongqi_relativelayout.setVisibility(View.GONE);
                        content_LinearLayout.setVisibility(View.VISIBLE);
                    }
                });

                // Entering the custom mode from another mode sets the sub-type to -1. While it is
                // -1, the sp, xq, sd and pl buttons refuse with select_zidingyi_moshi. Pressing
                // this button again gives -1 + 1 = 0, and from then on repeated presses keep it at
                // 0.
                last_moShi = moShi;
                moShi = MoShi.ZIDINGYIBianCheng;
                if (last_moShi == moShi) {
                    MoShi_SonType++;
                    if (MoShi_SonType >= 1) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = -1;
                }
                title_textview.setText(getResources().getString(R.string.zidingyimoshi));
                // Entering the custom mode sends no packet and leaves data unchanged. Packets for
                // this mode are built by the adjustment buttons once a slot is chosen.
                getSharedData(moShi, MoShi_SonType, false);
                setTextView(moShi, MoShi_SonType);
                break;
            case R.id.jiaochamoshi://交叉
                Utils.showToast(R.string.jiaochamoshi);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shuiping_linearlayout.setVisibility(View.GONE);
                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                        gridview1.setVisibility(View.VISIBLE);
                        gridview2.setVisibility(View.VISIBLE);
                        gridview3.setVisibility(View.VISIBLE);
                        gridview4.setVisibility(View.VISIBLE);
                        gridview5.setVisibility(View.VISIBLE);

                        gridViewAdapter1.setSuiJiOrZiDingYiData(true);
                        gridViewAdapter2.setSuiJiOrZiDingYiData(true);
                        gridViewAdapter3.setSuiJiOrZiDingYiData(true);
                        gridViewAdapter4.setSuiJiOrZiDingYiData(true);
                        gridViewAdapter5.setSuiJiOrZiDingYiData(true);

                        gridview1.setClickable(false);
                        gridview1.setPressed(false);
                        gridview1.setEnabled(false);
                        gridview2.setClickable(false);
                        gridview2.setPressed(false);
                        gridview2.setEnabled(false);

                        gridview3.setClickable(false);
                        gridview3.setPressed(false);
                        gridview3.setEnabled(false);

                        gridview4.setClickable(false);
                        gridview4.setEnabled(false);
                        gridview4.setPressed(false);

                        gridview5.setEnabled(false);
                        gridview5.setClickable(false);
                        gridview5.setPressed(false);
                        gridview5.setEnabled(false);//5个都不让点击

                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_cz_add_sub.setVisibility(View.GONE);
                        button_mid_shuiping_textview.setText(R.string.fqs);
                        jiaochamoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                    }
                });

                // JiaoCha cycles its sub-type through 0..5 on repeated presses. The six cases in
                // the table below match this cycle length.
                last_moShi = moShi;
                moShi = MoShi.JiaoCha;
                if (last_moShi == moShi) {
                    MoShi_SonType++;
                    if (MoShi_SonType >= 6) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                }
                title_textview.setText(getResources().getString(R.string.jiaochamoshi));
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                // jiaochamodel takes the sub-type followed by sd, pl, xq and sp, with no cz.
                data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("VolleyballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                    }
                });
                // Only adapters 1 and 5 get a value; adapters 2 to 4 always get -1. The six
                // sub-types are the six ordered pairs of distinct values from 0x00, 0x03 and 0x06;
                // for example, sub-type 2 is (0x06, 0x03). The cases are not in numeric order,
                // which a switch does not depend on.
                switch (MoShi_SonType) {

                    case 0:
                        gridViewAdapter1.setJiaoChaData(0x03);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter3.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(0x00);
                        break;
                    case 1:
                        gridViewAdapter1.setJiaoChaData(0x00);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter3.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(0x03);
                        break;
                    case 3:
                        gridViewAdapter1.setJiaoChaData(0x03);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter3.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(0x06);
                        break;
                    case 2:
                        gridViewAdapter1.setJiaoChaData(0x06);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter3.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(0x03);
                        break;
                    case 5:
                        gridViewAdapter1.setJiaoChaData(0x00);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter3.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(0x06);
                        break;
                    case 4:
                        gridViewAdapter1.setJiaoChaData(0x06);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter3.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(0x00);
                        break;
                }
                break;

            case R.id.button_cz_add://垂直点左加按钮
                // With no mode chosen yet, nothing is stored or sent.
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }

                // The change below is applied to whatever values getSharedData leaves in the
                // current_sharedPreferences fields, so it has to run first. The result is then
                // written back under this mode and sub-type.
                getSharedData(moShi, MoShi_SonType, false);
                if (moShi == MoShi.DingDian) {
                    // In DingDian and ShuiPing, cz ranges over 0..30. One step past the top is
                    // pulled back, so 30 + 1 = 31 becomes 30.
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 31) {
                        current_sharedPreferences_cz = 30;
                    }

                    // The key joins the mode's string form, the tag "cz" and the sub-type, so
                    // every mode and sub-type keeps its own cz. commit() writes synchronously, so
                    // the value is stored before the packet is rebuilt.
                    sharedPreferences.edit().putInt("" + moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);

                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 31) {
                        current_sharedPreferences_cz = 30;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    // In ChuiZhi, cz ranges over 1..10, with the floor enforced in the subtract
                    // button. This is the only mode that passes cz to
                    // setUserQS_SPQS_ZDYQS_JCQS_CZQS.
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 11) {
                        current_sharedPreferences_cz = 10;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_cz);
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                }
                setTextView(moShi, MoShi_SonType);
                // While paused, the new value is stored and data is rebuilt but not sent. The
                // pause button sends this rebuilt data on resume.
                if (!isZanTing)
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("VolleyballActivity", "onWriteSuccess: ");

                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                break;

            case R.id.button_cz_sub://垂直点左减按钮
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType, false);

                if (moShi == MoShi.DingDian) {
                    // DingDian and ShuiPing floor cz at 0, so 0 - 1 becomes 0.
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 0) {
                        current_sharedPreferences_cz = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);

                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 0) {
                        current_sharedPreferences_cz = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    // ChuiZhi floors cz at 1 instead of 0, keeping it within 1..10.
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 1) {
                        current_sharedPreferences_cz = 1;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_cz);
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                }

                setTextView(moShi, MoShi_SonType);
                if (!isZanTing)
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("VolleyballActivity", "onWriteSuccess: ");

                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                        }
                    });

                break;
            case R.id.button_sp_add://水平左边加按钮
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                // -1 only appears right after entering the custom mode. The setting key includes
                // the sub-type, so adjustments wait until it is 0 or more.
                if (MoShi_SonType < 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(R.string.select_zidingyi_moshi);
                        }
                    });
                    return;
                }

                getSharedData(moShi, MoShi_SonType, false);

                if (moShi == MoShi.DingDian) {
                    // In DingDian and ChuiZhi, sp ranges over 0..30, for example 30 + 1 = 31
                    // becomes 30.
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 31) {
                        current_sharedPreferences_sp = 30;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);

                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 31) {
                        current_sharedPreferences_sp = 30;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.ShuiPing) {
                    // In ShuiPing, SuiJi, JiaoCha and the custom mode, sp ranges over 1..10, with
                    // the floor of 1 enforced in the subtract button. All of these except SuiJi
                    // also pass sp to setUserQS_SPQS_ZDYQS_JCQS_CZQS.
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 11) {
                        current_sharedPreferences_sp = 10;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 11) {
                        current_sharedPreferences_sp = 10;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 11) {
                        current_sharedPreferences_sp = 10;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 11) {
                        current_sharedPreferences_sp = 10;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    // data is set to null before parsing. If the empty-positions return below is
                    // taken, it stays null, so a later resume from pause shows select_moshi
                    // instead of resending anything.
                    data = null;

                    byte[] aBoolean0Int = null;

                    // The stored positions are a comma-separated list of integers. For example,
                    // "3,5,7" becomes {3, 5, 7} and "4" becomes {4}. Each value is cast to byte,
                    // which keeps only the low 8 bits (300 becomes 44). A non-numeric item,
                    // including an empty one as in "3,,5", makes Integer.parseInt throw
                    // NumberFormatException. An empty or missing entry ends the click here with a
                    // tip, and nothing is sent.
                    String weizhi = sharedPreferences.getString("" + moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(weizhi)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }
                    if (!"".equals(weizhi)) {
                        if (!weizhi.contains(",")) {
                            aBoolean0Int = new byte[1];
                            aBoolean0Int[0] = ((byte) Integer.parseInt(weizhi));
                        } else {
                            String[] split = weizhi.split(",");
                            aBoolean0Int = new byte[split.length];
                            for (int i = 0; i < split.length; i++) {
                                aBoolean0Int[i] = ((byte) (Integer.parseInt(split[i])));
                            }
                        }
                    }
                    // The custom packet is built from sd, pl, xq, sp and the position bytes. cz is
                    // not an argument.
                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, aBoolean0Int);

                    // The custom branch writes its packet here while not paused. The shared write
                    // after the if-chain then sends the same data again.
                    if (!isZanTing)
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("VolleyballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                }
                // data at this point is whatever the branch above built. In a mode without a
                // branch, it is the packet from the last mode or adjustment button.
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing)
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("VolleyballActivity", "onWriteSuccess: ");

                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                    }
                });
                break;

            case R.id.button_sp_sub://水平左边减按钮
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(R.string.select_zidingyi_moshi);
                        }
                    });
                    return;
                }
                getSharedData(moShi, MoShi_SonType, false);
                if (moShi == MoShi.DingDian) {
                    // DingDian and ChuiZhi floor sp at 0.
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 0) {
                        current_sharedPreferences_sp = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);

                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 0) {
                        current_sharedPreferences_sp = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.ShuiPing) {
                    // ShuiPing, SuiJi, JiaoCha and the custom mode floor sp at 1, matching the
                    // 1..10 range of the add button.
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 1) {
                        current_sharedPreferences_sp = 1;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 1) {
                        current_sharedPreferences_sp = 1;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 1) {
                        current_sharedPreferences_sp = 1;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 1) {
                        current_sharedPreferences_sp = 1;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = null;
                    byte[] aBoolean0Int = null;
                    // Same position parsing as in the sp add button. An empty entry returns with a
                    // tip, and each comma-separated integer becomes one byte.
                    String weizhi = sharedPreferences.getString("" + moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(weizhi)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }
                    if (!"".equals(weizhi)) {
                        if (!weizhi.contains(",")) {
                            aBoolean0Int = new byte[1];
                            aBoolean0Int[0] = ((byte) Integer.parseInt(weizhi));
                        } else {
                            String[] split = weizhi.split(",");
                            aBoolean0Int = new byte[split.length];
                            for (int i = 0; i < split.length; i++) {
                                aBoolean0Int[i] = ((byte) (Integer.parseInt(split[i])));
                            }
                        }
                    }
                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, aBoolean0Int);

                    if (!isZanTing)
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("VolleyballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                }
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing)
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("VolleyballActivity", "onWriteSuccess: ");

                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                    }
                });
                break;
            case R.id.button_xq_add://仰角左加
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(R.string.select_zidingyi_moshi);
                        }
                    });
                    return;
                }
                getSharedData(moShi, MoShi_SonType, false);
                if (moShi == MoShi.DingDian) {
                    // xq ranges over -5..5 in every mode, for example 5 + 1 = 6 becomes 5.
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);

                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = null;
                    byte[] aBoolean0Int = null;
                    // Same position parsing as in the sp add button. Only xq changed, so the other
                    // four values come from storage.
                    String weizhi = sharedPreferences.getString("" + moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(weizhi)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }
                    if (!"".equals(weizhi)) {
                        if (!weizhi.contains(",")) {
                            aBoolean0Int = new byte[1];
                            aBoolean0Int[0] = ((byte) Integer.parseInt(weizhi));
                        } else {
                            String[] split = weizhi.split(",");
                            aBoolean0Int = new byte[split.length];
                            for (int i = 0; i < split.length; i++) {
                                aBoolean0Int[i] = ((byte) (Integer.parseInt(split[i])));
                            }
                        }
                    }
                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, aBoolean0Int);

                    if (!isZanTing)
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("VolleyballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                }

                setTextView(moShi, MoShi_SonType);
                // setUserXQ runs after setTextView in every mode. The sp and cz helper is only
                // called by some modes.
                setUserXQ(current_sharedPreferences_xq);
                if (!isZanTing)
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("VolleyballActivity", "onWriteSuccess: ");

                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                    }
                });


                break;
            case R.id.button_xq_sub://仰角左减
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(R.string.select_zidingyi_moshi);
                        }
                    });
                    return;
                }
                getSharedData(moShi, MoShi_SonType, false);
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_xq--;
                    // xq can go negative, for example 0 - 1 = -1. The floor is -5, so -5 - 1 = -6
                    // becomes -5.
                    if (current_sharedPreferences_xq < (-5)) {
                        current_sharedPreferences_xq = -5;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);

                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < (-5)) {
                        current_sharedPreferences_xq = -5;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < (-5)) {
                        current_sharedPreferences_xq = -5;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < (-5)) {
                        current_sharedPreferences_xq = -5;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < (-5)) {
                        current_sharedPreferences_xq = -5;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < (-5)) {
                        current_sharedPreferences_xq = -5;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = null;
                    byte[] aBoolean0Int = null;
                    // Same position parsing as in the sp add button, using the slot chosen by
                    // MoShi_SonType.
                    String weizhi = sharedPreferences.getString("" + moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(weizhi)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }
                    if (!"".equals(weizhi)) {
                        if (!weizhi.contains(",")) {
                            aBoolean0Int = new byte[1];
                            aBoolean0Int[0] = ((byte) Integer.parseInt(weizhi));
                        } else {
                            String[] split = weizhi.split(",");
                            aBoolean0Int = new byte[split.length];
                            for (int i = 0; i < split.length; i++) {
                                aBoolean0Int[i] = ((byte) (Integer.parseInt(split[i])));
                            }
                        }
                    }
                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, aBoolean0Int);

                    if (!isZanTing)
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("VolleyballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                }
                setTextView(moShi, MoShi_SonType);
                setUserXQ(current_sharedPreferences_xq);
                if (!isZanTing)
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("VolleyballActivity", "onWriteSuccess: ");

                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                    }
                });
                break;
            case R.id.button_sd_add://速度加
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(R.string.select_zidingyi_moshi);
                        }
                    });
                    return;
                }
                getSharedData(moShi, MoShi_SonType, false);
                if (moShi == MoShi.DingDian) {
                    // sd is capped at 8, so 8 + 1 = 9 becomes 8. The floor of 0 is enforced in the
                    // subtract button.
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);

                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = null;
                    byte[] aBoolean0Int = null;
                    // Same position parsing as in the sp add button. An empty entry stops the
                    // click after the new sd is already stored.
                    String weizhi = sharedPreferences.getString("" + moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(weizhi)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }
                    if (!"".equals(weizhi)) {
                        if (!weizhi.contains(",")) {
                            aBoolean0Int = new byte[1];
                            aBoolean0Int[0] = ((byte) Integer.parseInt(weizhi));
                        } else {
                            String[] split = weizhi.split(",");
                            aBoolean0Int = new byte[split.length];
                            for (int i = 0; i < split.length; i++) {
                                aBoolean0Int[i] = ((byte) (Integer.parseInt(split[i])));
                            }
                        }
                    }
                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, aBoolean0Int);

                    if (!isZanTing)
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("VolleyballActivity", "onWriteSuccess: ");

                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                }
                setTextView(moShi, MoShi_SonType);
                // setUserSD is called for every mode once sd has changed.
                setUserSD(current_sharedPreferences_sd);
                if (!isZanTing)
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("VolleyballActivity", "onWriteSuccess: ");

                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                    }
                });
                break;
            case R.id.button_sd_sub://速度减
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(R.string.select_zidingyi_moshi);
                        }
                    });
                    return;
                }
                getSharedData(moShi, MoShi_SonType, false);
                if (moShi == MoShi.DingDian) {
                    // sd is floored at 0 in every mode, so 0 - 1 becomes 0.
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);

                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = null;
                    byte[] aBoolean0Int = null;
                    // Same position parsing as in the sp add button. The new sd was committed
                    // before this check.
                    String weizhi = sharedPreferences.getString("" + moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(weizhi)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }
                    if (!"".equals(weizhi)) {
                        if (!weizhi.contains(",")) {
                            aBoolean0Int = new byte[1];
                            aBoolean0Int[0] = ((byte) Integer.parseInt(weizhi));
                        } else {
                            String[] split = weizhi.split(",");
                            aBoolean0Int = new byte[split.length];
                            for (int i = 0; i < split.length; i++) {
                                aBoolean0Int[i] = ((byte) (Integer.parseInt(split[i])));
                            }
                        }
                    }
                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, aBoolean0Int);

                    if (!isZanTing)
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("VolleyballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                }

                setTextView(moShi, MoShi_SonType);
                setUserSD(current_sharedPreferences_sd);
                if (!isZanTing)
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("VolleyballActivity", "onWriteSuccess: ");

                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                    }
                });
                break;
            case R.id.button_pl_add://频率加
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(R.string.select_zidingyi_moshi);
                        }
                    });
                    return;
                }
                getSharedData(moShi, MoShi_SonType, false);
                if (moShi == MoShi.DingDian) {
                    // pl is capped at 8 in every mode, so 8 + 1 = 9 becomes 8. The floor of 0 is
                    // enforced in the subtract button.
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);

                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt("" + moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = null;
                    byte[] aBoolean0Int = null;
                    // Same position parsing as in the sp add button. It is read under the key for
                    // the current mode and sub-type.
                    String weizhi = sharedPreferences.getString("" + moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(weizhi)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }
                    if (!"".equals(weizhi)) {
                        if (!weizhi.contains(",")) {
                            aBoolean0Int = new byte[1];
                            aBoolean0Int[0] = ((byte) Integer.parseInt(weizhi));
                        } else {
                            String[] split = weizhi.split(",");
                            aBoolean0Int = new byte[split.length];
                            for (int i = 0; i < split.length; i++) {
                                aBoolean0Int[i] = ((byte) (Integer.parseInt(split[i])));
                            }
                        }
                    }
                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, aBoolean0Int);

                    if (!isZanTing)
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("VolleyballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                }
                setTextView(moShi, MoShi_SonType);
                // setUserPL is called for every mode once pl has changed.
                setUserPL(current_sharedPreferences_pl);
                if (!isZanTing)
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("VolleyballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                    }
                });
                break;
            case R.id.button_pl_sub://频率减
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }

                if (MoShi_SonType < 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(R.string.select_zidingyi_moshi);
                        }
                    });
                    return;
                }
                getSharedData(moShi, MoShi_SonType, false);
                if (moShi == MoShi.DingDian) {
                    // pl is floored at 0 in every mode, so 0 - 1 becomes 0.
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);

                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }

                    sharedPreferences.edit().putInt("" + moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = null;
                    byte[] aBoolean0Int = null;
                    // Same position parsing as in the sp add button. The new pl was committed
                    // before this check.
                    String weizhi = sharedPreferences.getString("" + moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(weizhi)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }
                    if (!"".equals(weizhi)) {
                        if (!weizhi.contains(",")) {
                            aBoolean0Int = new byte[1];
                            aBoolean0Int[0] = ((byte) Integer.parseInt(weizhi));
                        } else {
                            String[] split = weizhi.split(",");
                            aBoolean0Int = new byte[split.length];
                            for (int i = 0; i < split.length; i++) {
                                aBoolean0Int[i] = ((byte) (Integer.parseInt(split[i])));
                            }
                        }
                    }
                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, aBoolean0Int);

                    if (!isZanTing)
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("VolleyballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                }
                setTextView(moShi, MoShi_SonType);
                setUserPL(current_sharedPreferences_pl);
                if (!isZanTing)
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("VolleyballActivity", "onWriteSuccess: ");

                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                    }
                });
                break;
            case R.id.add_zidingyibiancheng: {
                Utils.showToast(R.string.add_zidingyi_baocun_suuces);
                // count is the int declared in the zidingyimoshi case. All cases of a switch share
                // one scope, so it is assigned here before it is read. It holds the number of
                // saved custom slots, which is also the index of the slot created now. With 2
                // saved, slot 2 is written and the stored count becomes 3.
                count = sharedPreferences.getInt("paiqiu_zidingyicount", 0);
                sharedPreferences.edit().putInt("paiqiu_zidingyicount", count + 1).commit();
                // New slot defaults are pl 5, sd 3, sp 15, cz 12 and xq 0. The key prefix is the
                // current moShi, so these values are stored under whatever mode is active when the
                // button is pressed.
                sharedPreferences.edit().putInt("" + moShi + "pl" + count, 5).commit();
                sharedPreferences.edit().putInt("" + moShi + "sd" + count, 3).commit();
                sharedPreferences.edit().putInt("" + moShi + "sp" + count, 15).commit();
                sharedPreferences.edit().putInt("" + moShi + "cz" + count, 12).commit();
                sharedPreferences.edit().putInt("" + moShi + "xq" + count, 0).commit();
                sharedPreferences.edit().putString("" + "paiqiu_zidingyiname" + count, getResources().getString(R.string.zidingyimoshi) + getResources().getString(R.string.dianjiyunx)).commit();
                ziDingYiModelArrayList.clear();
                // The whole list is rebuilt from storage with count + 1 entries, so the new slot
                // shows last. A slot without a stored name gets zidingyimoshi followed by
                // dianjiyunx.
                for (int i = 0; i < count + 1; i++) {
                    ZiDingYiModel model = new ZiDingYiModel();
                    model.setBianJi(true);
                    String name = sharedPreferences.getString("paiqiu_zidingyiname" + i, getResources().getString(R.string.zidingyimoshi) + getResources().getString(R.string.dianjiyunx));
                    model.setName(name);
                    ziDingYiModelArrayList.add(model);
                }
                listViewAdapter.notifyDataSetChanged();
                break;
            }
            // This case toggles isZanTing and updates startandplay's text and background to match
            // it.
            case R.id.pause:
                Utils.showToast(R.string.start1);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                    }
                });
                if (isZanTing) {//当前是暂停，点击之后就启动
                    startandplay.setBackgroundResource(R.mipmap.button_control_start);
                    startandplay.setText(R.string.pause);
                    isZanTing = false;

                    // The selected background of the active mode button is set again after the
                    // reset call above.
                    if (moShi == MoShi.DingDian) {
                        dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                    } else if (moShi == MoShi.ShuiPing) {
                        shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                    } else if (moShi == MoShi.ChuiZhi) {
                        chuizhimoshi.setBackgroundResource(R.mipmap.button_control_3_select);
                    } else if (moShi == MoShi.SuiJi) {
                        suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                    } else if (moShi == MoShi.JiaoCha) {
                        jiaochamoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                    }

                    // data is the last packet built by any mode or adjustment button. It is kept
                    // through the pause so resume can resend it. It is null until a mode has sent
                    // a packet, and then nothing is sent; by that point the flag and the button
                    // already show running.
                    if (data == null) {
                        Utils.showToast(R.string.select_moshi);
                        return;
                    }
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("VolleyballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                } else {
                    // Pausing sends the separate packet from Utils.zantingmodel() and leaves data
                    // as it is, so the next press can resend it.
                    startandplay.setText(R.string.start1);
                    startandplay.setBackgroundResource(R.mipmap.button_control_start_select);
                    isZanTing = true;
                    byte[] zantingData = Utils.zantingmodel();
                    ble.write(ble.getConnectedDevices().get(0), zantingData, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("VolleyballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("VolleyballActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;
            // Only the two panels change. moShi, MoShi_SonType and data stay as they were.
            case R.id.fanhuimoshi://从自定义编成按钮回来，再选择模式
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        yaokongqi_relativelayout.setVisibility(View.VISIBLE);
                        content_LinearLayout.setVisibility(View.GONE);
                    }
                });
                break;
        }
    }

}
