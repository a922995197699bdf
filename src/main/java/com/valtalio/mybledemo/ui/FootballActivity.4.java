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
import com.valtalio.mybledemo.adapter.FootballAdapter;
import com.valtalio.mybledemo.adapter.ListViewAdapter;
import com.valtalio.utils.Ble;
import com.valtalio.utils.Utils;

import java.util.ArrayList;

/**
 * Remote-control screen. Each mode and adjust button builds a packet through Utils, persists
 * per-mode values under moShi + field + sub-type keys, and writes the packet over BLE to the first
 * connected device.
 */
public class FootballActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {

    TextView title_textview;
    RelativeLayout yaokongqi_relativelayout,button_sp_add_sub,button_cz_add_sub;
    ImageButton button_sp_add, button_sp_sub, button_xq_add, button_xq_sub;
    ImageButton button_sd_add, button_sd_sub, button_cz_add, button_cz_sub;
    ImageButton button_pl_add, button_pl_sub;
    TextView cz_textview, fanhuimoshi, add_zidingyibiancheng;
    LinearLayout content_LinearLayout, dingdianmoshi_linearlayout, shuiping_linearlayout;
    ListViewAdapter listViewAdapter;
    TextView button_mid_shuiping_textview, button_mid_chuizhi_textview;
    //模式按钮和开始/暂停按钮
    private Button dingdianmoshi, shuipingmoshi, chuizhimoshi, suijimoshi, jiaochamoshi, zidingyimoshi, startandplay;
    ImageView moshi_qiu_imageview;
    /**
     * Rebuilt in place by the custom mode and add-entry cases from the "paiqiu_zidingyicount" and
     * "paiqiu_zidingyiname" + index preference keys.
     */
    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<>();
    private GridView gridview1, gridview2, gridview3, gridview4, gridview5;
    /**
     * Grids 1 to 5. The ChuiZhi, SuiJi, JiaoCha and custom modes set data on all five adapters by
     * position in this order.
     */
    FootballAdapter gridViewAdapter1, gridViewAdapter2, gridViewAdapter3, gridViewAdapter4, gridViewAdapter5;
    //练习水平的gridview
    FootballAdapter shuipng_gridViewAdapter;

    //声明蓝牙--------------------------
    private Ble<BleDevice> ble;
    //当前模式和上一次的模式
    MoShi moShi = MoShi.NONE, last_moShi = MoShi.NONE;
    //记录是哪一类
    int MoShi_SonType = 0;

    //记录每个模式中的速度，频率等参数
    int current_sharedPreferences_sp, current_sharedPreferences_cz,
            current_sharedPreferences_sd, current_sharedPreferences_pl,
            current_sharedPreferences_xq;

    //SharedPreferences对象
    SharedPreferences sharedPreferences = null;
    //要发送到设备的byte[]
    byte[] data = null;

    //是否处于暂停状态
    boolean isZanTing = false;

    /**
     * Single click handler for every button on this screen. Mode buttons record the new mode and
     * its sub-type, build a packet through Utils, and write it to the device. Adjust buttons step
     * one parameter, commit it to sharedPreferences, rebuild data, and write it only when
     * isZanTing is false.
     */
    @Override
    public void onClick(View v) {
        // Clicks arrive on the main thread, where runOnUiThread runs its Runnable at once. Each
        // runOnUiThread block below therefore finishes before the statement after it. Code inside
        // a block sees the mode and sub-type as they were at that point, not the values set
        // further down.
        switch (v.getId()) {
            case R.id.dingdianmoshi://定点
                Utils.showToast(R.string.dingdianmoshi);
                //先更新UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dingdianmoshi_linearlayout.setVisibility(View.VISIBLE);
                        shuiping_linearlayout.setVisibility(View.GONE);
                        //隐藏5个gridview
                        gridview1.setVisibility(View.GONE);
                        gridview2.setVisibility(View.GONE);
                        gridview3.setVisibility(View.GONE);
                        gridview4.setVisibility(View.GONE);
                        gridview5.setVisibility(View.GONE);
                        // v is the clicked view. Its id tells the reset which mode button was
                        // pressed.
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        // The selected image is applied after the reset call, so it is the last
                        // background set on this button in this block.
                        dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                    }
                });
                //来保存上一次的模式
                last_moShi = moShi;
                //记录模式
                moShi = MoShi.DingDian;
                //记录模式
                if (last_moShi == moShi) {
                    // The sub-type advances only when the same mode button is tapped twice in a
                    // row. last_moShi holds the mode from before this tap.
                    MoShi_SonType++;
                    // With a limit of 1 the increment always resets, so DingDian only ever uses
                    // sub-type 0. Its preference keys therefore always end in 0.
                    if (MoShi_SonType >= 1) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                }
                //设置模式文字
                title_textview.setText(getResources().getString(R.string.dingdianmoshi));
                //获取信息和设置文字
                getSharedData(moShi, MoShi_SonType, true);
                //发送信息去设备
                data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz,
                        current_sharedPreferences_sd,
                        current_sharedPreferences_pl,
                        current_sharedPreferences_xq, 1);



                // Precondition: at least one device is connected. The packet goes to the first
                // entry of getConnectedDevices() only. Write results are only logged, so a failed
                // write leaves no state change here.
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        //发送数据到设备成功
                        Log.e("FootballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failType) {
                        //发送数据到设备失败
                        Log.e("FootballActivity", "onWiteFailed: " + failType);

                    }
                });
                // This block runs after the mode and sub-type were recorded, so setTextView sees
                // DingDian.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        setTextView(moShi, MoShi_SonType);

                        // getBottom() is 0 before the view has been laid out, which makes the top
                        // margin below -20.
                        int high = moshi_qiu_imageview.getBottom();
                        ImageView yuanxings_circle = new ImageView(FootballActivity.this);
                        LinearLayout.LayoutParams yuanxings_circle_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The top margin is a quarter of the image view's bottom edge, less 20 px.
                        // Example: a bottom of 400 gives 400 / 4 - 20 = 80.
                        yuanxings_circle_param.setMargins(0, high / 4 - 20, 0, 0);
                        yuanxings_circle.setBackgroundResource(R.mipmap.foot_ball);
                        yuanxings_circle.setLayoutParams(yuanxings_circle_param);
                        // Clearing first keeps one marker image in the layout, however many times
                        // DingDian is tapped.
                        dingdianmoshi_linearlayout.removeAllViews();
                        dingdianmoshi_linearlayout.addView(yuanxings_circle);

                    }
                });
                break;
            case R.id.shuipingmoshi://水平
                //更新UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                        shuiping_linearlayout.setVisibility(View.VISIBLE);
                        Utils.showToast(R.string.shuipingmoshi);
                        //隐藏5个gridview
                        gridview1.setVisibility(View.GONE);
                        gridview2.setVisibility(View.GONE);
                        gridview3.setVisibility(View.GONE);
                        gridview4.setVisibility(View.GONE);
                        gridview5.setVisibility(View.GONE);
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        // The middle horizontal text is reset to fqs each time this mode is
                        // entered.
                        button_mid_shuiping_textview.setText(R.string.fqs);
                        shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                    }
                });



                //来保存上一次的模式
                last_moShi = moShi;
                //记录模式
                moShi = MoShi.ShuiPing;
                //记录模式
                if (last_moShi == moShi) {
                    MoShi_SonType++;
                    // A repeat tap cycles ShuiPing through five sub-types, 0 → 1 → 2 → 3 → 4 → 0.
                    // Switching in from another mode starts at 0. The limit must stay at one more
                    // than the highest branch of the setShuiPingData chain below.
                    if (MoShi_SonType >= 4 + 1) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                }
                //设置模式文字
                title_textview.setText(getResources().getString(R.string.shuipingmoshi));
                //获取信息和设置文字
                getSharedData(moShi, MoShi_SonType, true);
                //设置频率视图大小
                setTextView(moShi, MoShi_SonType);


                //发送信息去设备
                data = Utils.volleyball_shuipingmodel(MoShi_SonType,
                        current_sharedPreferences_cz,
                        current_sharedPreferences_sd,
                        current_sharedPreferences_pl,
                        current_sharedPreferences_xq,
                        current_sharedPreferences_sp);


                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        //发送数据到设备成功
                        Log.e("FootballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failType) {
                        //发送数据到设备失败
                        Log.e("FootballActivity", "onWiteFailed: " + failType);

                    }
                });

                //根据子模式设置水平布局的显示
                if (MoShi_SonType == 0) {

                    // Sub-type 0 passes all seven positions 0..6. Sub-types 1 to 3 pass mirrored
                    // pairs that each sum to 6 (0 and 6, 1 and 5, 2 and 4), and sub-type 4 passes
                    // 0, 3 and 6.
                    shuipng_gridViewAdapter.setShuiPingData(0, 1, 2, 3, 4, 5, 6);

                } else if (MoShi_SonType == 1) {

                    shuipng_gridViewAdapter.setShuiPingData(0, 6);

                } else if (MoShi_SonType == 2) {

                    shuipng_gridViewAdapter.setShuiPingData(1, 5);

                } else if (MoShi_SonType == 3) {

                    shuipng_gridViewAdapter.setShuiPingData(2, 4);

                } else if (MoShi_SonType == 4) {

                    shuipng_gridViewAdapter.setShuiPingData(0, 3, 6);

                }
                break;
            case R.id.chuizhimoshi://垂直
                //更新UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                        shuiping_linearlayout.setVisibility(View.GONE);
                        Utils.showToast(R.string.chuizhimoshi);
                        //隐藏5个gridview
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


                //来保存上一次的模式
                last_moShi = moShi;
                //记录模式
                moShi = MoShi.ChuiZhi;
                //记录模式
                if (last_moShi == moShi) {
                    MoShi_SonType++;
                    // A repeat tap cycles ChuiZhi through four sub-types, 0 → 1 → 2 → 3 → 0. This
                    // matches the four setChuiZhiData branches below.
                    if (MoShi_SonType >= 3 + 1) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                }
                //设置模式文字
                title_textview.setText(getResources().getString(R.string.chuizhimoshi));
                //获取信息和设置文字
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);

                //发送信息去设备
                data = Utils.volleyball_chuizhimodel(MoShi_SonType,
                        current_sharedPreferences_sp,
                        current_sharedPreferences_sd,
                        current_sharedPreferences_pl,
                        current_sharedPreferences_xq,
                        current_sharedPreferences_cz);


                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        //发送数据到设备成功
                        Log.e("FootballActivity", "onWriteSuccess: ");

                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failType) {
                        //发送数据到设备失败
                        Log.e("FootballActivity", "onWiteFailed: " + failType);

                    }
                });

                //显示5个gridview
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The grids are shown in ChuiZhi but disabled below, so they only display
                        // the pattern.
                        gridview1.setVisibility(View.VISIBLE);
                        gridview2.setVisibility(View.VISIBLE);
                        gridview3.setVisibility(View.VISIBLE);
                        gridview4.setVisibility(View.VISIBLE);
                        gridview5.setVisibility(View.VISIBLE);
                    }
                });

                //gridview不可点击

                gridview1.setClickable(false);
                // setPressed(false) clears any pressed highlight left from the custom mode, which
                // sets pressed to true.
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

                //根据子模式设置垂直布局的显示
                if (MoShi_SonType == 0) {
                    // Sub-type 0 gives all five grids 3. The other branches give 3 only to some
                    // grids and -1 to the rest.
                    gridViewAdapter1.setChuiZhiData(3);
                    gridViewAdapter2.setChuiZhiData(3);
                    gridViewAdapter3.setChuiZhiData(3);
                    gridViewAdapter4.setChuiZhiData(3);
                    gridViewAdapter5.setChuiZhiData(3);
                } else if (MoShi_SonType == 1) {

                    // Sub-type 1: grids 1 and 5 get 3, and grids 2 to 4 get -1.
                    gridViewAdapter1.setChuiZhiData(3);

                    gridViewAdapter2.setChuiZhiData(-1);
                    gridViewAdapter3.setChuiZhiData(-1);
                    gridViewAdapter4.setChuiZhiData(-1);

                    gridViewAdapter5.setChuiZhiData(3);

                } else if (MoShi_SonType == 2) {

                    // Sub-type 2: grids 2 and 4 get 3, and grids 1, 3 and 5 get -1.
                    gridViewAdapter1.setChuiZhiData(-1);

                    gridViewAdapter2.setChuiZhiData(3);

                    gridViewAdapter3.setChuiZhiData(-1);

                    gridViewAdapter4.setChuiZhiData(3);

                    gridViewAdapter5.setChuiZhiData(-1);

                } else if (MoShi_SonType == 3) {


                    // Sub-type 3: grids 1, 3 and 5 get 3, and grids 2 and 4 get -1.
                    gridViewAdapter1.setChuiZhiData(3);

                    gridViewAdapter2.setChuiZhiData(-1);

                    gridViewAdapter3.setChuiZhiData(3);

                    gridViewAdapter4.setChuiZhiData(-1);

                    gridViewAdapter5.setChuiZhiData(3);


                }


                break;
            case R.id.suijimoshi://随机
                //更新UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                        shuiping_linearlayout.setVisibility(View.GONE);
                        Utils.showToast(R.string.suijimoshi);
                        //显示5个gridview
                        gridview1.setVisibility(View.VISIBLE);
                        gridview2.setVisibility(View.VISIBLE);
                        gridview3.setVisibility(View.VISIBLE);
                        gridview4.setVisibility(View.VISIBLE);
                        gridview5.setVisibility(View.VISIBLE);
                        //false 编辑模式，true 随机模式
                        gridViewAdapter1.setSuiJiOrZiDingYiData(true, true);
                        gridViewAdapter2.setSuiJiOrZiDingYiData(true, true);
                        gridViewAdapter3.setSuiJiOrZiDingYiData(true, true);
                        gridViewAdapter4.setSuiJiOrZiDingYiData(true, true);
                        gridViewAdapter5.setSuiJiOrZiDingYiData(true, true);

                        //gridview不可点击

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

                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());

                        //隐藏cz和sp的调节布局
                        cz_textview.setVisibility(View.INVISIBLE);
                        // cz_textview is made INVISIBLE, which keeps its space in the layout,
                        // while the cz and sp button rows are removed with GONE.
                        button_cz_add_sub.setVisibility(View.GONE);
                        button_mid_shuiping_textview.setText(R.string.fqs);
                        button_sp_add_sub.setVisibility(View.GONE);
                        suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                    }
                });
                //来保存上一次的模式
                last_moShi = moShi;
                //记录模式
                moShi = MoShi.SuiJi;
                //记录模式
                if (last_moShi == moShi) {
                    MoShi_SonType++;
                    // As with DingDian, the limit of 0 + 1 keeps SuiJi at sub-type 0 on every tap.
                    if (MoShi_SonType >= 0 + 1) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                }
                //设置模式文字
                title_textview.setText(getResources().getString(R.string.suijimoshi));
                //获取信息和设置文字
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                //SuiJi  sd   pl  xq  sp
                //发送信息去设备
                data = Utils.volleyball_randowmodel(current_sharedPreferences_sd,
                        current_sharedPreferences_pl,
                        current_sharedPreferences_xq,
                        current_sharedPreferences_sp);


                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        //发送数据到设备成功
                        Log.e("FootballActivity", "onWriteSuccess: ");


                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failType) {
                        //发送数据到设备失败
                        Log.e("FootballActivity", "onWiteFailed: " + failType);

                    }
                });
                break;
            case R.id.jiaochamoshi://交叉
                Utils.showToast(R.string.jiaochamoshi);
                //更新UI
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
                        // JiaoCha passes true through the one-argument form before the
                        // per-sub-type values are set below.
                        gridViewAdapter1.setSuiJiOrZiDingYiData(true);
                        gridViewAdapter2.setSuiJiOrZiDingYiData(true);
                        gridViewAdapter3.setSuiJiOrZiDingYiData(true);
                        gridViewAdapter4.setSuiJiOrZiDingYiData(true);
                        gridViewAdapter5.setSuiJiOrZiDingYiData(true);
                        //gridview不可点击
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
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_cz_add_sub.setVisibility(View.GONE);
                        button_mid_shuiping_textview.setText(R.string.fqs);
                        jiaochamoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                    }
                });
                //来保存上一次的模式
                last_moShi = moShi;
                //记录模式
                moShi = MoShi.JiaoCha;
                //记录模式
                if (last_moShi == moShi) {
                    MoShi_SonType++;
                    // A repeat tap cycles JiaoCha through six sub-types, 0..5. These match the six
                    // setJiaoChaData branches below. Each branch gives grids 1 and 5 a different
                    // ordered pair taken from 0, 3 and 6.
                    if (MoShi_SonType >= 5 + 1) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                }
                //设置模式文字
                title_textview.setText(getResources().getString(R.string.jiaochamoshi));
                //获取信息和设置文字
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                // The JiaoCha builder takes the sub-type, then sd, pl, xq and sp, with no cz.
                data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd,
                        current_sharedPreferences_pl,
                        current_sharedPreferences_xq,
                        current_sharedPreferences_sp);


                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        //发送数据到设备成功
                        Log.e("FootballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failType) {
                        //发送数据到设备失败
                        Log.e("FootballActivity", "onWiteFailed: " + failType);

                    }
                });
                //根据子模式设置交叉布局的显示
                if (MoShi_SonType == 1) {

                    // Sub-type 1 is the mirror of sub-type 0: grid 1 gets 6 and grid 5 gets 3.
                    gridViewAdapter1.setJiaoChaData(6);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(3);
                } else if (MoShi_SonType == 0) {

                    // Sub-type 0: grid 1 gets 3 and grid 5 gets 6. Grids 2 to 4 get -1 in every
                    // JiaoCha sub-type.
                    gridViewAdapter1.setJiaoChaData(3);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(6);

                } else if (MoShi_SonType == 2) {

                    // Sub-type 2: grid 1 gets 0 and grid 5 gets 3. Sub-type 3 below swaps them.
                    gridViewAdapter1.setJiaoChaData(0);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(3);

                } else if (MoShi_SonType == 3) {

                    // Sub-type 3: grid 1 gets 3 and grid 5 gets 0.
                    gridViewAdapter1.setJiaoChaData(3);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(0);

                } else if (MoShi_SonType == 5) {

                    // Sub-type 5: grid 1 gets 6 and grid 5 gets 0.
                    gridViewAdapter1.setJiaoChaData(6);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(0);

                } else if (MoShi_SonType == 4) {

                    // Sub-type 4: grid 1 gets 0 and grid 5 gets 6. Sub-type 5 swaps them.
                    gridViewAdapter1.setJiaoChaData(0);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(6);

                }
                break;
            // Custom mode reloads the saved entry list, switches the screen from the
            // remote-control layout to the list, and builds no packet. data keeps the packet from
            // the last mode or adjust button.
            case R.id.zidingyimoshi://自定义编程模式
                //更新UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shuiping_linearlayout.setVisibility(View.GONE);
                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                        //显示5个gridview
                        gridview1.setVisibility(View.VISIBLE);
                        gridview2.setVisibility(View.VISIBLE);
                        gridview3.setVisibility(View.VISIBLE);
                        gridview4.setVisibility(View.VISIBLE);
                        gridview5.setVisibility(View.VISIBLE);
                    }
                });
                Utils.showToast(R.string.zidingyimoshi);
                //获取自定义的数量
                int zidingyi_count = sharedPreferences.getInt("paiqiu_zidingyicount", 0);
                //清空以后重新添加自定义列表
                ziDingYiModelArrayList.clear();
                // A missing count reads as 0, which leaves the list empty. Each entry's name is
                // read by index 0..count-1.
                for (int i = 0; i < zidingyi_count; i++) {
                    ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
                    ziDingYiModel.setBianJi(true);
                    // An index with no stored name shows dianjiyunx.
                    ziDingYiModel.setName(sharedPreferences.getString("paiqiu_zidingyiname" + i, getResources().getString(R.string.dianjiyunx)));
                    ziDingYiModelArrayList.add(ziDingYiModel);
                }
                //刷新ListView的数据
                listViewAdapter.notifyDataSetChanged();
                // These calls run outside a runOnUiThread block, but on the main thread they
                // complete in order with the blocks around them.
                gridViewAdapter1.setSuiJiOrZiDingYiData(false);
                gridViewAdapter2.setSuiJiOrZiDingYiData(false);
                gridViewAdapter3.setSuiJiOrZiDingYiData(false);
                gridViewAdapter4.setSuiJiOrZiDingYiData(false);
                gridViewAdapter5.setSuiJiOrZiDingYiData(false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //gridview可以点击
                        gridview1.setClickable(true);
                        // In the custom mode the grids are enabled and clickable, unlike the
                        // SuiJi, JiaoCha and ChuiZhi modes, which disable them.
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
                        gridview5.setEnabled(true);

                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_shuiping_textview.setText(R.string.fqs);
                        //隐藏cz的调节布局
                        cz_textview.setVisibility(View.INVISIBLE);
                        button_cz_add_sub.setVisibility(View.GONE);
                        zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6_select);
                        //切换到编程列表
                        yaokongqi_relativelayout.setVisibility(View.GONE);
                        // The list layout replaces the remote-control layout. fanhuimoshi switches
                        // back.
                        content_LinearLayout.setVisibility(View.VISIBLE);
                    }
                });
                //来保存上一次的模式
                last_moShi = moShi;
                //记录模式
                moShi = MoShi.ZIDINGYIBianCheng;
                //记录模式，-1表示还没有选择自定义的编程
                if (last_moShi == moShi) {
                    // With the -1 marker a repeat tap gives -1 + 1 = 0, which passes the >= 1 test
                    // and stays 0. A tap from 0 gives 1, which resets to 0. Once the sub-type is 0
                    // or above, a repeat tap leaves it at 0.
                    MoShi_SonType++;
                    if (MoShi_SonType >= 0 + 1) {
                        MoShi_SonType = 0;
                    }
                } else {
                    // -1 is the marker that no custom entry has been chosen yet. Every adjust
                    // button except cz checks MoShi_SonType < 0, shows select_zidingyi_moshi and
                    // returns without reading or writing preferences or the device.
                    MoShi_SonType = -1;
                }
                //设置模式文字
                title_textview.setText(getResources().getString(R.string.zidingyimoshi));
                //获取信息和设置文字
                getSharedData(moShi, MoShi_SonType, false);
                // setTextView receives -1 as the sub-type when the custom mode has just been
                // entered from another mode.
                setTextView(moShi, MoShi_SonType);
                break;
            // Only the layouts are swapped back. moShi, MoShi_SonType and data keep their values,
            // so adjust buttons keep acting on the custom mode.
            case R.id.fanhuimoshi://返回遥控器模式

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shown again in the remote-control layout, with the list layout hidden.
                        yaokongqi_relativelayout.setVisibility(View.VISIBLE);
                        content_LinearLayout.setVisibility(View.GONE);
                    }
                });
                break;
            // The success toast is shown before anything is stored.
            case R.id.add_zidingyibiancheng://添加编程
                Utils.showToast(R.string.add_zidingyi_baocun_suuces);
                //1，获取数量，2，++1，3：保存数量，4，保存名称和默认参数值
                int count = sharedPreferences.getInt("paiqiu_zidingyicount", 0);
                // The new entry's index is count - 1. With two stored entries, count becomes 3 and
                // the new entry uses index 2.
                count++;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The count is committed on its own, before the defaults and name below. The list
                // rebuild further down reads names by index up to this count and falls back to a
                // default name for any index with no stored name.
                editor.putInt("paiqiu_zidingyicount", count).commit();
                //设置默认参数值和名称
                SharedPreferences.Editor editor1 = sharedPreferences.edit();
                // Defaults for the new entry are stored under moShi + field + index, the same key
                // shape the adjust buttons use with MoShi_SonType as the index. These rows are
                // found only when moShi at read time matches moShi now.
                editor1.putInt(moShi + "pl" + (count - 1), 5);
                editor1.putInt(moShi + "sd" + (count - 1), 3);
                editor1.putInt(moShi + "sp" + (count - 1), 1);
                editor1.putInt(moShi + "cz" + (count - 1), 12);

                // Starting defaults for a new entry: pl 5, sd 3, sp 1, cz 12, xq 0. Each lies
                // inside the clamp range its adjust buttons enforce for the custom mode, except
                // cz, which has no custom branch.
                editor1.putInt(moShi + "xq" + (count - 1), 0);
                // Every new entry gets the same stored name: the zidingyimoshi text followed by
                // the dianjiyunx text.
                editor1.putString("paiqiu_zidingyiname" + (count - 1), getResources().getString(R.string.zidingyimoshi) + getResources().getString(R.string.dianjiyunx));
                editor1.commit();
                // The list is cleared and refilled in place rather than replaced, so it stays the
                // same instance the listViewAdapter refresh below works from.
                ziDingYiModelArrayList.clear();
                for (int i = 0; i < count; i++) {
                    ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
                    ziDingYiModel.setBianJi(true);
                    // The fallback name here is the full default name written above. The custom
                    // mode case uses dianjiyunx alone as its fallback.
                    ziDingYiModel.setName(sharedPreferences.getString("paiqiu_zidingyiname" + i, getResources().getString(R.string.zidingyimoshi) + getResources().getString(R.string.dianjiyunx)));
                    ziDingYiModelArrayList.add(ziDingYiModel);
                }
                //刷新ListView的数据
                listViewAdapter.notifyDataSetChanged();
                //保存数据完毕
                break;
            case R.id.button_sp_add://sp相加

                // No mode yet: only a toast. Nothing is stored or sent.
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                } else {
                    // Entered only in the custom mode before an entry is chosen, since every other
                    // mode sets a sub-type of 0 or above.
                    if (MoShi_SonType < 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showToast(R.string.select_zidingyi_moshi);
                            }
                        });
                        // return leaves onClick, so none of the steps after the switch statement
                        // run.
                        return;
                    }

                    //获取信息和设置文字
                    getSharedData(moShi, MoShi_SonType, false);
                    // getSharedData runs just before the step. The increment and clamp below apply
                    // to whatever it leaves in the current_ fields for this mode and sub-type.
                    if (moShi == MoShi.DingDian) {
                        //先加再设置
                        current_sharedPreferences_sp += 1;
                        // DingDian sp range is 0..30. Add clamps at 30 and sub clamps at 0.
                        if (current_sharedPreferences_sp >= 30 + 1) {
                            current_sharedPreferences_sp = 30;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                        data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq, 1);


                    } else if (moShi == MoShi.ShuiPing) {
                        //先加再设置
                        current_sharedPreferences_sp += 1;
                        // ShuiPing sp range is 1..10, narrower than DingDian's 0..30. The sub case
                        // clamps at 1.
                        if (current_sharedPreferences_sp >= 10 + 1) {
                            current_sharedPreferences_sp = 10;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                        // In ShuiPing, JiaoCha and the custom mode the sp value is also passed to
                        // setUserQS_SPQS_ZDYQS_JCQS_CZQS. In ChuiZhi that call takes cz instead.
                        setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);

                        //发送信息去设备
                        data = Utils.volleyball_shuipingmodel(MoShi_SonType,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ChuiZhi) {
                        //先加再设置
                        current_sharedPreferences_sp += 1;
                        // ChuiZhi sp shares DingDian's 0..30 range.
                        if (current_sharedPreferences_sp >= 30 + 1) {
                            current_sharedPreferences_sp = 30;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();

                        data = Utils.volleyball_chuizhimodel(MoShi_SonType,
                                current_sharedPreferences_sp,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_cz);
                    } else if (moShi == MoShi.SuiJi) {
                        //先加再设置
                        current_sharedPreferences_sp += 1;
                        // SuiJi sp range is 1..10, the same as ShuiPing.
                        if (current_sharedPreferences_sp >= 10 + 1) {
                            current_sharedPreferences_sp = 10;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();

                        data = Utils.volleyball_randowmodel(current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);

                    } else if (moShi == MoShi.JiaoCha) {
                        //先加再设置
                        current_sharedPreferences_sp += 1;
                        // JiaoCha sp range is 1..10.
                        if (current_sharedPreferences_sp >= 10 + 1) {
                            current_sharedPreferences_sp = 10;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                        setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);

                        data = Utils.volleyball_jiaochamodel(MoShi_SonType,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ZIDINGYIBianCheng) {//自定义的
                        //先加再设置
                        current_sharedPreferences_sp += 1;
                        // Custom-mode sp range is 1..10.
                        if (current_sharedPreferences_sp >= 10 + 1) {
                            current_sharedPreferences_sp = 10;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                        setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);

                        //使用保存下来的
                        data = null;
                        // The key is moShi + "fu_weizhi" + sub-type, so each custom entry index
                        // has its own stored position list. For sub-type 0 the key ends in
                        // "fu_weizhi0".
                        int new_moShi_SonType = MoShi_SonType;
                        //读取保存的自定义位置
                        String fu_weizhi = sharedPreferences.getString(moShi + "fu_weizhi" + new_moShi_SonType, "");
                        // An empty or missing fu_weizhi entry for this sub-type ends the click
                        // with bianchengtips. The value already committed above stays saved, but
                        // nothing is sent.
                        if ("".equals(fu_weizhi)) {//为空就提示先编程
                            Utils.showToast(R.string.bianchengtips);
                            return;
                        }
                        byte[] picall_array = null;//创建byte的数组
                        if (!"".equals(fu_weizhi)) {//不为空就格式化出来吧
                            // A stored value with no comma is one position. "5" becomes a one-byte
                            // array {5}.
                            if (!fu_weizhi.contains(",")) {
                                picall_array = new byte[1];
                                picall_array[0] = (byte) (Integer.parseInt(fu_weizhi));
                            } else {
                                // String.split drops trailing empty strings, so "3,7," yields two
                                // entries {3, 7}. Example: "3,7,12" gives picall_array {3, 7, 12},
                                // which is passed as the last argument of
                                // volleyball_zidingyimodel.
                                String[] fu = fu_weizhi.split(",");
                                picall_array = new byte[fu.length];
                                // Each comma-separated piece is parsed as a decimal int and
                                // narrowed to a byte. Values outside -128..127 wrap, e.g. "200"
                                // becomes -56. An empty piece such as the middle of "1,,2", or any
                                // non-numeric text, makes Integer.parseInt throw
                                // NumberFormatException.
                                for (int i = 0; i < fu.length; i++) {
                                    picall_array[i] = (byte) (Integer.parseInt(fu[i]));
                                }
                            }
                        }
                        // The custom packet takes sd, pl, xq, sp and the parsed positions. cz is
                        // not an argument, although a cz default is stored when an entry is added.
                        data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, picall_array);
                        // While paused, the new value is still committed and data is still
                        // rebuilt. The write is skipped, so the device only receives the new
                        // packet on resume.
                        if (!isZanTing) {
                            ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    //发送数据到设备成功
                                    Log.e("FootballActivity", "onWriteSuccess: ");
                                }

                                @Override
                                public void onWriteFailed(BleDevice device, int failType) {
                                    //发送数据到设备失败
                                    Log.e("FootballActivity", "onWiteFailed: " + failType);

                                }
                            });
                        }
                    }
                    //设置频率视图大小
                    setTextView(moShi, MoShi_SonType);

                    // Shared write for every mode branch above. It is skipped while isZanTing is
                    // true, and the data built above stays in the field for the resume path in the
                    // pause case.
                    if (!isZanTing) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                //发送数据到设备成功
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failType) {
                                //发送数据到设备失败
                                Log.e("FootballActivity", "onWiteFailed: " + failType);

                            }
                        });
                    }
                }
                break;
            // Mirror of the sp add case, with the same guards and a floor instead of a ceiling.
            case R.id.button_sp_sub:

                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                } else {
                    if (MoShi_SonType < 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showToast(R.string.select_zidingyi_moshi);
                            }
                        });
                        return;
                    }
                    //获取信息和设置文字
                    getSharedData(moShi, MoShi_SonType, false);
                    if (moShi == MoShi.DingDian) {
                        //先减再设置
                        current_sharedPreferences_sp -= 1;
                        // The DingDian floor is 0, while ShuiPing, SuiJi, JiaoCha and the custom
                        // mode floor at 1. Keep each floor in step with the matching add case.
                        if (current_sharedPreferences_sp < 0) {
                            current_sharedPreferences_sp = 0;
                        }
                        sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                        data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq, 1);


                    } else if (moShi == MoShi.ShuiPing) {
                        //先减再设置
                        current_sharedPreferences_sp -= 1;
                        // ShuiPing floor is 1, matching the 1..10 range of its add case.
                        if (current_sharedPreferences_sp < 1) {
                            current_sharedPreferences_sp = 1;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                        setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                        //发送信息去设备
                        data = Utils.volleyball_shuipingmodel(MoShi_SonType,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ChuiZhi) {
                        //先减再设置
                        current_sharedPreferences_sp -= 1;
                        // ChuiZhi sp floor is 0, matching its 0..30 range.
                        if (current_sharedPreferences_sp < 0) {
                            current_sharedPreferences_sp = 0;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();

                        data = Utils.volleyball_chuizhimodel(MoShi_SonType,
                                current_sharedPreferences_sp,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_cz);


                    } else if (moShi == MoShi.SuiJi) {
                        //先减再设置
                        current_sharedPreferences_sp -= 1;
                        // SuiJi floor is 1.
                        if (current_sharedPreferences_sp < 1) {
                            current_sharedPreferences_sp = 1;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                        data = Utils.volleyball_randowmodel(current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);


                    } else if (moShi == MoShi.JiaoCha) {
                        //先减再设置
                        current_sharedPreferences_sp -= 1;
                        // JiaoCha floor is 1.
                        if (current_sharedPreferences_sp < 1) {
                            current_sharedPreferences_sp = 1;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                        setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);

                        data = Utils.volleyball_jiaochamodel(MoShi_SonType,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                        //先减再设置
                        current_sharedPreferences_sp -= 1;
                        // Custom-mode floor is 1.
                        if (current_sharedPreferences_sp < 1) {
                            current_sharedPreferences_sp = 1;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                        setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);

                        //使用保存下来的
                        data = null;
                        int new_moShi_SonType = MoShi_SonType;
                        //读取保存的自定义位置
                        String fu_weizhi = sharedPreferences.getString(moShi + "fu_weizhi" + new_moShi_SonType, "");
                        if ("".equals(fu_weizhi)) {//为空就提示先编程
                            Utils.showToast(R.string.bianchengtips);
                            return;
                        }
                        byte[] picall_array = null;//创建byte的数组
                        if (!"".equals(fu_weizhi)) {//不为空就格式化出来吧
                            if (!fu_weizhi.contains(",")) {
                                picall_array = new byte[1];
                                picall_array[0] = (byte) (Integer.parseInt(fu_weizhi));
                            } else {
                                String[] fu = fu_weizhi.split(",");
                                picall_array = new byte[fu.length];
                                for (int i = 0; i < fu.length; i++) {
                                    picall_array[i] = (byte) (Integer.parseInt(fu[i]));
                                }
                            }
                        }
                        data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, picall_array);
                        if (!isZanTing) {
                            ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    //发送数据到设备成功
                                    Log.e("FootballActivity", "onWriteSuccess: ");
                                }

                                @Override
                                public void onWriteFailed(BleDevice device, int failType) {
                                    //发送数据到设备失败
                                    Log.e("FootballActivity", "onWiteFailed: " + failType);

                                }
                            });
                        }
                    }
                    //设置频率视图大小
                    setTextView(moShi, MoShi_SonType);

                    if (!isZanTing) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                //发送数据到设备成功
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failType) {
                                //发送数据到设备失败
                                Log.e("FootballActivity", "onWiteFailed: " + failType);

                            }
                        });
                    }
                }
                break;

            // Same guard order as sp: mode check, then the custom sub-type check, then load, step,
            // commit, rebuild and a gated write.
            case R.id.button_xq_add://xq相加
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                } else {

                    if (MoShi_SonType < 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showToast(R.string.select_zidingyi_moshi);
                            }
                        });
                        return;
                    }
                    //获取信息和设置文字
                    getSharedData(moShi, MoShi_SonType, false);
                    if (moShi == MoShi.DingDian) {
                        //先加再设置
                        current_sharedPreferences_xq += 1;
                        // xq is kept in -5..5 in every mode. Add clamps at 5, and the sub case
                        // clamps at -5, so negative values are stored and sent.
                        if (current_sharedPreferences_xq >= 5 + 1) {
                            current_sharedPreferences_xq = 5;
                        }
                        sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                        data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq, 1);


                    } else if (moShi == MoShi.ShuiPing) {
                        //先加再设置
                        current_sharedPreferences_xq += 1;
                        if (current_sharedPreferences_xq >= 5 + 1) {
                            current_sharedPreferences_xq = 5;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                        //发送信息去设备
                        data = Utils.volleyball_shuipingmodel(MoShi_SonType,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ChuiZhi) {
                        //先加再设置
                        current_sharedPreferences_xq += 1;
                        if (current_sharedPreferences_xq >= 5 + 1) {
                            current_sharedPreferences_xq = 5;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();

                        data = Utils.volleyball_chuizhimodel(MoShi_SonType,
                                current_sharedPreferences_sp,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_cz);


                    } else if (moShi == MoShi.SuiJi) {
                        //先加再设置
                        current_sharedPreferences_xq += 1;
                        if (current_sharedPreferences_xq >= 5 + 1) {
                            current_sharedPreferences_xq = 5;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                        data = Utils.volleyball_randowmodel(current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);


                    } else if (moShi == MoShi.JiaoCha) {
                        //先加再设置
                        current_sharedPreferences_xq += 1;
                        if (current_sharedPreferences_xq >= 5 + 1) {
                            current_sharedPreferences_xq = 5;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();

                        data = Utils.volleyball_jiaochamodel(MoShi_SonType,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                        //先加再设置
                        current_sharedPreferences_xq += 1;
                        if (current_sharedPreferences_xq >= 5 + 1) {
                            current_sharedPreferences_xq = 5;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();

                        //使用保存下来的
                        data = null;
                        int new_moShi_SonType = MoShi_SonType;
                        //读取保存的自定义位置
                        String fu_weizhi = sharedPreferences.getString(moShi + "fu_weizhi" + new_moShi_SonType, "");
                        if ("".equals(fu_weizhi)) {//为空就提示先编程
                            Utils.showToast(R.string.bianchengtips);
                            return;
                        }
                        byte[] picall_array = null;//创建byte的数组
                        if (!"".equals(fu_weizhi)) {//不为空就格式化出来吧
                            if (!fu_weizhi.contains(",")) {
                                picall_array = new byte[1];
                                picall_array[0] = (byte) (Integer.parseInt(fu_weizhi));
                            } else {
                                String[] fu = fu_weizhi.split(",");
                                picall_array = new byte[fu.length];
                                for (int i = 0; i < fu.length; i++) {
                                    picall_array[i] = (byte) (Integer.parseInt(fu[i]));
                                }
                            }
                        }
                        data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, picall_array);
                        if (!isZanTing) {
                            ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    //发送数据到设备成功
                                    Log.e("FootballActivity", "onWriteSuccess: ");
                                }

                                @Override
                                public void onWriteFailed(BleDevice device, int failType) {
                                    //发送数据到设备失败
                                    Log.e("FootballActivity", "onWiteFailed: " + failType);

                                }
                            });
                        }
                    }
                    //设置频率视图大小
                    setTextView(moShi, MoShi_SonType);
                    // setUserXQ runs after the mode branch, so it gets the clamped value, not the
                    // value before the step.
                    setUserXQ(current_sharedPreferences_xq);


                    if (!isZanTing) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                //发送数据到设备成功
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failType) {
                                //发送数据到设备失败
                                Log.e("FootballActivity", "onWiteFailed: " + failType);

                            }
                        });
                    }
                }
                break;
            // Mirror of the xq add case, with a floor of -5.
            case R.id.button_xq_sub:
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                } else {

                    if (MoShi_SonType < 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showToast(R.string.select_zidingyi_moshi);
                            }
                        });
                        return;
                    }
                    //获取信息和设置文字
                    getSharedData(moShi, MoShi_SonType, false);
                    if (moShi == MoShi.DingDian) {
                        //先减再设置
                        current_sharedPreferences_xq -= 1;
                        // Floor -5 in every mode. From 0, five presses reach -5 and further
                        // presses stay there.
                        if (current_sharedPreferences_xq < -5) {
                            current_sharedPreferences_xq = -5;
                        }
                        sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                        data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq, 1);


                    } else if (moShi == MoShi.ShuiPing) {
                        //先减再设置
                        current_sharedPreferences_xq -= 1;
                        if (current_sharedPreferences_xq < -5) {
                            current_sharedPreferences_xq = -5;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                        //发送信息去设备
                        data = Utils.volleyball_shuipingmodel(MoShi_SonType,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ChuiZhi) {
                        //先减再设置
                        current_sharedPreferences_xq -= 1;
                        if (current_sharedPreferences_xq < -5) {
                            current_sharedPreferences_xq = -5;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();

                        data = Utils.volleyball_chuizhimodel(MoShi_SonType,
                                current_sharedPreferences_sp,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_cz);


                    } else if (moShi == MoShi.SuiJi) {
                        //先减再设置
                        current_sharedPreferences_xq -= 1;
                        if (current_sharedPreferences_xq < -5) {
                            current_sharedPreferences_xq = -5;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                        data = Utils.volleyball_randowmodel(current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);


                    } else if (moShi == MoShi.JiaoCha) {
                        //先减再设置
                        current_sharedPreferences_xq -= 1;
                        if (current_sharedPreferences_xq < -5) {
                            current_sharedPreferences_xq = -5;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();

                        data = Utils.volleyball_jiaochamodel(MoShi_SonType,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                        //先减再设置
                        current_sharedPreferences_xq -= 1;
                        if (current_sharedPreferences_xq < -5) {
                            current_sharedPreferences_xq = -5;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();

                        //使用保存下来的
                        data = null;
                        int new_moShi_SonType = MoShi_SonType;
                        //读取保存的自定义位置
                        String fu_weizhi = sharedPreferences.getString(moShi + "fu_weizhi" + new_moShi_SonType, "");
                        if ("".equals(fu_weizhi)) {//为空就提示先编程
                            Utils.showToast(R.string.bianchengtips);
                            return;
                        }
                        byte[] picall_array = null;//创建byte的数组
                        if (!"".equals(fu_weizhi)) {//不为空就格式化出来吧
                            if (!fu_weizhi.contains(",")) {
                                picall_array = new byte[1];
                                picall_array[0] = (byte) (Integer.parseInt(fu_weizhi));
                            } else {
                                String[] fu = fu_weizhi.split(",");
                                picall_array = new byte[fu.length];
                                for (int i = 0; i < fu.length; i++) {
                                    picall_array[i] = (byte) (Integer.parseInt(fu[i]));
                                }
                            }
                        }
                        data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, picall_array);
                        if (!isZanTing) {
                            ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    //发送数据到设备成功
                                    Log.e("FootballActivity", "onWriteSuccess: ");
                                }

                                @Override
                                public void onWriteFailed(BleDevice device, int failType) {
                                    //发送数据到设备失败
                                    Log.e("FootballActivity", "onWiteFailed: " + failType);

                                }
                            });
                        }
                    }
                    //设置频率视图大小
                    setTextView(moShi, MoShi_SonType);
                    setUserXQ(current_sharedPreferences_xq);
                    if (!isZanTing) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                //发送数据到设备成功
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failType) {
                                //发送数据到设备失败
                                Log.e("FootballActivity", "onWiteFailed: " + failType);

                            }
                        });
                    }
                }
                break;
            // sd follows the same sequence as sp and xq. The bounds are the same in every mode.
            case R.id.button_sd_add://速度
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                } else {

                    if (MoShi_SonType < 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showToast(R.string.select_zidingyi_moshi);
                            }
                        });
                        return;
                    }
                    //获取信息和设置文字
                    getSharedData(moShi, MoShi_SonType, false);
                    if (moShi == MoShi.DingDian) {
                        //先加再设置
                        current_sharedPreferences_sd += 1;
                        // sd is kept in 0..8 in every mode. The add test is >= 8 rather than >= 8
                        // + 1, which gives the same result of capping at 8.
                        if (current_sharedPreferences_sd >= 8) {
                            current_sharedPreferences_sd = 8;
                        }
                        sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                        data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq, 1);


                    } else if (moShi == MoShi.ShuiPing) {
                        //先加再设置
                        current_sharedPreferences_sd += 1;
                        if (current_sharedPreferences_sd >= 8) {
                            current_sharedPreferences_sd = 8;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                        //发送信息去设备
                        data = Utils.volleyball_shuipingmodel(MoShi_SonType,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ChuiZhi) {
                        //先加再设置
                        current_sharedPreferences_sd += 1;
                        if (current_sharedPreferences_sd >= 8) {
                            current_sharedPreferences_sd = 8;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();

                        data = Utils.volleyball_chuizhimodel(MoShi_SonType,
                                current_sharedPreferences_sp,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_cz);


                    } else if (moShi == MoShi.SuiJi) {
                        //先加再设置
                        current_sharedPreferences_sd += 1;
                        if (current_sharedPreferences_sd >= 8) {
                            current_sharedPreferences_sd = 8;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                        data = Utils.volleyball_randowmodel(current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);


                    } else if (moShi == MoShi.JiaoCha) {
                        //先加再设置
                        current_sharedPreferences_sd += 1;
                        if (current_sharedPreferences_sd >= 8) {
                            current_sharedPreferences_sd = 8;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();

                        data = Utils.volleyball_jiaochamodel(MoShi_SonType,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                        //先加再设置
                        current_sharedPreferences_sd += 1;
                        if (current_sharedPreferences_sd >= 8) {
                            current_sharedPreferences_sd = 8;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();

                        //使用保存下来的
                        data = null;
                        int new_moShi_SonType = MoShi_SonType;
                        //读取保存的自定义位置
                        String fu_weizhi = sharedPreferences.getString(moShi + "fu_weizhi" + new_moShi_SonType, "");
                        if ("".equals(fu_weizhi)) {//为空就提示先编程
                            Utils.showToast(R.string.bianchengtips);
                            return;
                        }
                        byte[] picall_array = null;//创建byte的数组
                        if (!"".equals(fu_weizhi)) {//不为空就格式化出来吧
                            if (!fu_weizhi.contains(",")) {
                                picall_array = new byte[1];
                                picall_array[0] = (byte) (Integer.parseInt(fu_weizhi));
                            } else {
                                String[] fu = fu_weizhi.split(",");
                                picall_array = new byte[fu.length];
                                for (int i = 0; i < fu.length; i++) {
                                    picall_array[i] = (byte) (Integer.parseInt(fu[i]));
                                }
                            }
                        }
                        data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, picall_array);
                        if (!isZanTing) {
                            ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    //发送数据到设备成功
                                    Log.e("FootballActivity", "onWriteSuccess: ");
                                }

                                @Override
                                public void onWriteFailed(BleDevice device, int failType) {
                                    //发送数据到设备失败
                                    Log.e("FootballActivity", "onWiteFailed: " + failType);

                                }
                            });
                        }
                    }
                    //设置频率视图大小
                    setTextView(moShi, MoShi_SonType);
                    // setUserSD gets the clamped value.
                    setUserSD(current_sharedPreferences_sd);
                    if (!isZanTing) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                //发送数据到设备成功
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failType) {
                                //发送数据到设备失败
                                Log.e("FootballActivity", "onWiteFailed: " + failType);

                            }
                        });
                    }
                }
                break;
            // Mirror of the sd add case, with a floor of 0.
            case R.id.button_sd_sub://速度
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                } else {

                    if (MoShi_SonType < 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showToast(R.string.select_zidingyi_moshi);
                            }
                        });
                        return;
                    }
                    //获取信息和设置文字
                    getSharedData(moShi, MoShi_SonType, false);
                    if (moShi == MoShi.DingDian) {
                        //先减再设置
                        current_sharedPreferences_sd -= 1;
                        // sd floor is 0 in every mode.
                        if (current_sharedPreferences_sd < 0) {
                            current_sharedPreferences_sd = 0;
                        }
                        sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                        data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq, 1);


                    } else if (moShi == MoShi.ShuiPing) {
                        //先减再设置
                        current_sharedPreferences_sd -= 1;
                        if (current_sharedPreferences_sd < 0) {
                            current_sharedPreferences_sd = 0;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                        //发送信息去设备
                        data = Utils.volleyball_shuipingmodel(MoShi_SonType,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ChuiZhi) {
                        //先减再设置
                        current_sharedPreferences_sd -= 1;
                        if (current_sharedPreferences_sd < 0) {
                            current_sharedPreferences_sd = 0;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();

                        data = Utils.volleyball_chuizhimodel(MoShi_SonType,
                                current_sharedPreferences_sp,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_cz);


                    } else if (moShi == MoShi.SuiJi) {
                        //先减再设置
                        current_sharedPreferences_sd -= 1;
                        if (current_sharedPreferences_sd < 0) {
                            current_sharedPreferences_sd = 0;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                        data = Utils.volleyball_randowmodel(current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);


                    } else if (moShi == MoShi.JiaoCha) {
                        //先减再设置
                        current_sharedPreferences_sd -= 1;
                        if (current_sharedPreferences_sd < 0) {
                            current_sharedPreferences_sd = 0;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();

                        data = Utils.volleyball_jiaochamodel(MoShi_SonType,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                        //先减再设置
                        current_sharedPreferences_sd -= 1;
                        if (current_sharedPreferences_sd < 0) {
                            current_sharedPreferences_sd = 0;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();

                        //使用保存下来的
                        data = null;
                        int new_moShi_SonType = MoShi_SonType;
                        //读取保存的自定义位置
                        String fu_weizhi = sharedPreferences.getString(moShi + "fu_weizhi" + new_moShi_SonType, "");
                        if ("".equals(fu_weizhi)) {//为空就提示先编程
                            Utils.showToast(R.string.bianchengtips);
                            return;
                        }
                        byte[] picall_array = null;//创建byte的数组
                        if (!"".equals(fu_weizhi)) {//不为空就格式化出来吧
                            if (!fu_weizhi.contains(",")) {
                                picall_array = new byte[1];
                                picall_array[0] = (byte) (Integer.parseInt(fu_weizhi));
                            } else {
                                String[] fu = fu_weizhi.split(",");
                                picall_array = new byte[fu.length];
                                for (int i = 0; i < fu.length; i++) {
                                    picall_array[i] = (byte) (Integer.parseInt(fu[i]));
                                }
                            }
                        }
                        data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, picall_array);
                        if (!isZanTing) {
                            ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    //发送数据到设备成功
                                    Log.e("FootballActivity", "onWriteSuccess: ");
                                }

                                @Override
                                public void onWriteFailed(BleDevice device, int failType) {
                                    //发送数据到设备失败
                                    Log.e("FootballActivity", "onWiteFailed: " + failType);

                                }
                            });
                        }
                    }
                    //设置频率视图大小
                    setTextView(moShi, MoShi_SonType);
                    setUserSD(current_sharedPreferences_sd);
                    if (!isZanTing) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                //发送数据到设备成功
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failType) {
                                //发送数据到设备失败
                                Log.e("FootballActivity", "onWiteFailed: " + failType);

                            }
                        });
                    }
                }
                break;
            // cz is stepped only in DingDian, ShuiPing and ChuiZhi. SuiJi, JiaoCha and the custom
            // mode hide button_cz_add_sub when selected.
            case R.id.button_cz_add://cz相加
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                } else {

                    //获取信息和设置文字
                    getSharedData(moShi, MoShi_SonType, false);
                    if (moShi == MoShi.DingDian) {
                        //先加再设置
                        current_sharedPreferences_cz += 1;
                        // DingDian and ShuiPing cz range is 0..30.
                        if (current_sharedPreferences_cz >= 30 + 1) {
                            current_sharedPreferences_cz = 30;
                        }
                        sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                        data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq, 1);
                    } else if (moShi == MoShi.ShuiPing) {
                        //先加再设置
                        current_sharedPreferences_cz += 1;
                        if (current_sharedPreferences_cz >= 30 + 1) {
                            current_sharedPreferences_cz = 30;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                        //发送信息去设备
                        data = Utils.volleyball_shuipingmodel(MoShi_SonType,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ChuiZhi) {
                        //先加再设置
                        current_sharedPreferences_cz += 1;
                        // ChuiZhi cz range is 1..10, unlike the 0..30 in DingDian and ShuiPing.
                        if (current_sharedPreferences_cz >= 10 + 1) {
                            current_sharedPreferences_cz = 10;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();

                        // In ChuiZhi, cz is the value passed to setUserQS_SPQS_ZDYQS_JCQS_CZQS,
                        // where other modes pass sp.
                        setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_cz);
                        data = Utils.volleyball_chuizhimodel(MoShi_SonType,
                                current_sharedPreferences_sp,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_cz);
                    }
                    //设置频率视图大小
                    setTextView(moShi, MoShi_SonType);
                    // Same pause gate as the other adjust buttons.
                    if (!isZanTing) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                //发送数据到设备成功
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failType) {
                                //发送数据到设备失败
                                Log.e("FootballActivity", "onWiteFailed: " + failType);

                            }
                        });
                    }
                }
                break;

            // Mirror of the cz add case, with branches only for DingDian, ShuiPing and ChuiZhi.
            case R.id.button_cz_sub://cz相减
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                } else {

                    //获取信息和设置文字
                    getSharedData(moShi, MoShi_SonType, false);
                    if (moShi == MoShi.DingDian) {
                        //先减再设置
                        current_sharedPreferences_cz -= 1;
                        // DingDian and ShuiPing cz floor is 0.
                        if (current_sharedPreferences_cz < 0) {
                            current_sharedPreferences_cz = 0;
                        }
                        sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                        data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq, 1);
                    } else if (moShi == MoShi.ShuiPing) {
                        //先减再设置
                        current_sharedPreferences_cz -= 1;
                        if (current_sharedPreferences_cz < 0) {
                            current_sharedPreferences_cz = 0;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                        //发送信息去设备
                        data = Utils.volleyball_shuipingmodel(MoShi_SonType,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ChuiZhi) {
                        //先减再设置
                        current_sharedPreferences_cz -= 1;
                        // ChuiZhi cz floor is 1, matching its 1..10 range.
                        if (current_sharedPreferences_cz < 1) {
                            current_sharedPreferences_cz = 1;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                        setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_cz);
                        data = Utils.volleyball_chuizhimodel(MoShi_SonType,
                                current_sharedPreferences_sp,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_cz);
                    }
                    //设置频率视图大小
                    setTextView(moShi, MoShi_SonType);
                    if (!isZanTing) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                //发送数据到设备成功
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failType) {
                                //发送数据到设备失败
                                Log.e("FootballActivity", "onWiteFailed: " + failType);

                            }
                        });
                    }
                }
                break;
            // pl follows the same sequence. The bounds are the same in every mode.
            case R.id.button_pl_add:
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                } else {

                    if (MoShi_SonType < 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showToast(R.string.select_zidingyi_moshi);
                            }
                        });
                        return;
                    }
                    //获取信息和设置文字
                    getSharedData(moShi, MoShi_SonType, false);
                    if (moShi == MoShi.DingDian) {
                        //先加再设置
                        current_sharedPreferences_pl += 1;
                        // pl is kept in 0..8 in every mode, the same bounds as sd.
                        if (current_sharedPreferences_pl >= 8) {
                            current_sharedPreferences_pl = 8;
                        }
                        sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                        data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq, 1);


                    } else if (moShi == MoShi.ShuiPing) {
                        //先加再设置
                        current_sharedPreferences_pl += 1;
                        if (current_sharedPreferences_pl >= 8) {
                            current_sharedPreferences_pl = 8;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                        //发送信息去设备
                        data = Utils.volleyball_shuipingmodel(MoShi_SonType,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ChuiZhi) {
                        //先加再设置
                        current_sharedPreferences_pl += 1;
                        if (current_sharedPreferences_pl >= 8) {
                            current_sharedPreferences_pl = 8;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();

                        data = Utils.volleyball_chuizhimodel(MoShi_SonType,
                                current_sharedPreferences_sp,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_cz);


                    } else if (moShi == MoShi.SuiJi) {
                        //先加再设置
                        current_sharedPreferences_pl += 1;
                        if (current_sharedPreferences_pl >= 8) {
                            current_sharedPreferences_pl = 8;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                        data = Utils.volleyball_randowmodel(current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);


                    } else if (moShi == MoShi.JiaoCha) {
                        //先加再设置
                        current_sharedPreferences_pl += 1;
                        if (current_sharedPreferences_pl >= 8) {
                            current_sharedPreferences_pl = 8;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();

                        data = Utils.volleyball_jiaochamodel(MoShi_SonType,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                        //先加再设置
                        current_sharedPreferences_pl += 1;
                        if (current_sharedPreferences_pl >= 8) {
                            current_sharedPreferences_pl = 8;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();

                        //使用保存下来的
                        data = null;
                        int new_moShi_SonType = MoShi_SonType;
                        //读取保存的自定义位置
                        String fu_weizhi = sharedPreferences.getString(moShi + "fu_weizhi" + new_moShi_SonType, "");
                        if ("".equals(fu_weizhi)) {//为空就提示先编程
                            Utils.showToast(R.string.bianchengtips);
                            return;
                        }
                        byte[] picall_array = null;//创建byte的数组
                        if (!"".equals(fu_weizhi)) {//不为空就格式化出来吧
                            if (!fu_weizhi.contains(",")) {
                                picall_array = new byte[1];
                                picall_array[0] = (byte) (Integer.parseInt(fu_weizhi));
                            } else {
                                String[] fu = fu_weizhi.split(",");
                                picall_array = new byte[fu.length];
                                for (int i = 0; i < fu.length; i++) {
                                    picall_array[i] = (byte) (Integer.parseInt(fu[i]));
                                }
                            }
                        }
                        data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, picall_array);
                        if (!isZanTing) {
                            ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    //发送数据到设备成功
                                    Log.e("FootballActivity", "onWriteSuccess: ");
                                }

                                @Override
                                public void onWriteFailed(BleDevice device, int failType) {
                                    //发送数据到设备失败
                                    Log.e("FootballActivity", "onWiteFailed: " + failType);

                                }
                            });
                        }
                    }
                    //设置频率视图大小
                    setTextView(moShi, MoShi_SonType);
                    // setUserPL gets the clamped value.
                    setUserPL(current_sharedPreferences_pl);
                    if (!isZanTing) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                //发送数据到设备成功
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failType) {
                                //发送数据到设备失败
                                Log.e("FootballActivity", "onWiteFailed: " + failType);

                            }
                        });
                    }
                }
                break;
            // Mirror of the pl add case, with a floor of 0.
            case R.id.button_pl_sub:

                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                } else {

                    if (MoShi_SonType < 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showToast(R.string.select_zidingyi_moshi);
                            }
                        });
                        return;
                    }
                    //获取信息和设置文字
                    getSharedData(moShi, MoShi_SonType, false);
                    if (moShi == MoShi.DingDian) {
                        //先减再设置
                        current_sharedPreferences_pl -= 1;
                        // pl floor is 0 in every mode.
                        if (current_sharedPreferences_pl < 0) {
                            current_sharedPreferences_pl = 0;
                        }
                        sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                        data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq, 1);


                    } else if (moShi == MoShi.ShuiPing) {
                        //先减再设置
                        current_sharedPreferences_pl -= 1;
                        if (current_sharedPreferences_pl < 0) {
                            current_sharedPreferences_pl = 0;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                        //发送信息去设备
                        data = Utils.volleyball_shuipingmodel(MoShi_SonType,
                                current_sharedPreferences_cz,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ChuiZhi) {
                        //先减再设置
                        current_sharedPreferences_pl -= 1;
                        if (current_sharedPreferences_pl < 0) {
                            current_sharedPreferences_pl = 0;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();

                        data = Utils.volleyball_chuizhimodel(MoShi_SonType,
                                current_sharedPreferences_sp,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_cz);


                    } else if (moShi == MoShi.SuiJi) {
                        //先减再设置
                        current_sharedPreferences_pl -= 1;
                        if (current_sharedPreferences_pl < 0) {
                            current_sharedPreferences_pl = 0;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                        data = Utils.volleyball_randowmodel(current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);


                    } else if (moShi == MoShi.JiaoCha) {
                        //先减再设置
                        current_sharedPreferences_pl -= 1;
                        if (current_sharedPreferences_pl < 0) {
                            current_sharedPreferences_pl = 0;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();

                        data = Utils.volleyball_jiaochamodel(MoShi_SonType,
                                current_sharedPreferences_sd,
                                current_sharedPreferences_pl,
                                current_sharedPreferences_xq,
                                current_sharedPreferences_sp);
                    } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                        //先减再设置
                        current_sharedPreferences_pl -= 1;
                        if (current_sharedPreferences_pl < 0) {
                            current_sharedPreferences_pl = 0;
                        }
                        //保存当前值
                        sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();

                        //使用保存下来的
                        data = null;
                        int new_moShi_SonType = MoShi_SonType;
                        //读取保存的自定义位置
                        String fu_weizhi = sharedPreferences.getString(moShi + "fu_weizhi" + new_moShi_SonType, "");
                        if ("".equals(fu_weizhi)) {//为空就提示先编程
                            Utils.showToast(R.string.bianchengtips);
                            return;
                        }
                        byte[] picall_array = null;//创建byte的数组
                        if (!"".equals(fu_weizhi)) {//不为空就格式化出来吧
                            if (!fu_weizhi.contains(",")) {
                                picall_array = new byte[1];
                                picall_array[0] = (byte) (Integer.parseInt(fu_weizhi));
                            } else {
                                String[] fu = fu_weizhi.split(",");
                                picall_array = new byte[fu.length];
                                for (int i = 0; i < fu.length; i++) {
                                    picall_array[i] = (byte) (Integer.parseInt(fu[i]));
                                }
                            }
                        }
                        data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, picall_array);
                        if (!isZanTing) {
                            ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    //发送数据到设备成功
                                    Log.e("FootballActivity", "onWriteSuccess: ");
                                }

                                @Override
                                public void onWriteFailed(BleDevice device, int failType) {
                                    //发送数据到设备失败
                                    Log.e("FootballActivity", "onWiteFailed: " + failType);

                                }
                            });
                        }
                    }
                    //设置频率视图大小
                    setTextView(moShi, MoShi_SonType);
                    setUserPL(current_sharedPreferences_pl);

                    if (!isZanTing) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                //发送数据到设备成功
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failType) {
                                //发送数据到设备失败
                                Log.e("FootballActivity", "onWiteFailed: " + failType);

                            }
                        });
                    }
                }
                break;
            // The pause button toggles isZanTing. Its first press pauses, and the next resumes by
            // resending data.
            case R.id.pause:
                Utils.showToast(R.string.start1);

                // The reset gets the pause button's id, not a mode button's. The branches below
                // restore the current mode's highlight on resume.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                    }
                });

                // Resume: the last packet built by any mode or adjust button is sent again. This
                // includes adjustments made while paused, because those rebuilt data without
                // writing it.
                if (isZanTing) {//如果是暂停状态，就恢复发送当前模式的数据
                    startandplay.setBackgroundResource(R.mipmap.button_control_start);
                    startandplay.setText(R.string.pause);
                    // Cleared before the highlight is restored and data is resent. Adjust buttons
                    // pressed after this point write straight away again.
                    isZanTing = false;
                    //暂停还原
                    if (moShi == MoShi.DingDian) {
                        // Each mode button's selected image is restored to match moShi, because
                        // the reset above runs on both pause and resume.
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
                    //注意，data有可能为空，所以要判断是否为空，否则发送的时候会报错
                    if (data == null) {
                        // data is only null before any packet has been built since the activity
                        // started, so the user is asked to pick a mode first.
                        Utils.showToast(R.string.select_moshi);
                    } else {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                //发送数据到设备成功
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failType) {
                                //发送数据到设备失败
                                Log.e("FootballActivity", "onWiteFailed: " + failType);

                            }
                        });
                    }


                } else {//否则进入暂停状态，发送暂停指令
                    // The button text and image change before the write is queued, so they update
                    // whether or not the write succeeds.
                    startandplay.setText(R.string.start1);
                    startandplay.setBackgroundResource(R.mipmap.button_control_start_select);
                    // Set before the pause packet is written. From here on, every adjust button
                    // commits and rebuilds but does not write until pause is pressed again.
                    isZanTing = true;
                    // The pause packet is built fresh each time and kept out of data. data still
                    // holds the mode packet to resend on resume.
                    byte[] zanting_data = Utils.zantingmodel();
                    // The pause packet goes to the first connected device, like every other write,
                    // and its result is only logged.
                    ble.write(ble.getConnectedDevices().get(0), zanting_data, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            //发送数据到设备成功
                            Log.e("FootballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failType) {
                            //发送数据到设备失败
                            Log.e("FootballActivity", "onWiteFailed: " + failType);

                        }
                    });
                }

                break;
        }
    }

}
