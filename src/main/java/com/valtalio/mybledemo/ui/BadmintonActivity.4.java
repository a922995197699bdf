package com.valtalio.mybledemo.ui;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.valtalio.callback.BleWriteCallback;
import com.valtalio.callback.ZidingyiClickCallback;
import com.valtalio.model.BleDevice;
import com.valtalio.model.ZiDingYiModel;
import com.valtalio.mybledemo.R;
import com.valtalio.mybledemo.adapter.BadmintonGridViewAdapter;
import com.valtalio.mybledemo.adapter.ListViewAdapter;
import com.valtalio.utils.Ble;
import com.valtalio.utils.Utils;

import java.util.ArrayList;

/**
 * Remote screen. Mode buttons pick moShi and a sub-type, build a frame with Utils and write it
 * through ble. The +/- buttons step one value, saved per mode and sub-type in sharedPreferences,
 * and resend. The pause button toggles isZanTing between sending the zantingmodel frame and
 * resending data.
 */
public class BadmintonActivity extends AppCompatActivity implements View.OnClickListener , ZidingyiClickCallback {

    private GridView gridview1,gridview2,gridview3,gridview4,gridview5,shuiping_gridview;
    //模式按钮
    private Button dingdianmoshi,shuipingmoshi,zuhemoshi,suijimoshi,jiaochamoshi,zidingyimoshi,startandplay;

    LinearLayout content_LinearLayout;

    RelativeLayout yaokongqi_relativelayout,button_cz_add_sub;

    LinearLayout dingdianmoshi_linearlayout,shuiping_linearlayout;

    private Ble<BleDevice> ble;
    //加减按钮
    ImageButton button_sp_add,button_sj_add,button_cz_add,button_sd_add,button_pl_add,button_sp_sub,button_sj_sub,button_cz_sub,button_sd_sub,button_pl_sub;

    TextView cz_textview,add_zidingyibiancheng,title_textview;

    TextView fanhuimoshi;

    TextView button_mid_sudu_textview,button_mid_chuizhi_textview,button_mid_shuiping_textview;

    ImageView moshi_qiu_imageview;
    //自定义编程保存模型
    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<>();
    //自定义模式列表
    ListViewAdapter listViewAdapter;
    BadmintonGridViewAdapter gridViewAdapter1;
    BadmintonGridViewAdapter gridViewAdapter2;
    BadmintonGridViewAdapter gridViewAdapter3;
    BadmintonGridViewAdapter gridViewAdapter4;
    BadmintonGridViewAdapter gridViewAdapter5;
    //水平模式gridviewadapter
    BadmintonGridViewAdapter shuipng_gridViewAdapter;
    //当前选中的模式
    MoShi moShi = MoShi.NONE;
    //上一个选中的模式
    MoShi last_moShi = MoShi.NONE;
    //当前选中的各个模式细分类型数据
    int MoShi_SonType = 0;

    //SharedPreferences 数据
    int current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj;
    //保存的数据key为 =模式+细分模式

    SharedPreferences sharedPreferences = null;

    /**
     * Last frame built by a mode or +/- handler. It stays null until the first one is built. The
     * pause button resends it on resume.
     */
    byte[] data = null;
    /**
     * True after the pause button sent the zantingmodel frame. The +/- handlers then save and show
     * changes without sending them, while the mode buttons still send.
     */
    boolean isZanTing = false;
    long time;

    /**
     * The +/- cases share one order: require a mode, load the saved values, step and clamp one
     * value, commit it, rebuild data, then write unless paused. Mode buttons pick the sub-type
     * instead and write unconditionally.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //单点模式
            case R.id.dingdianmoshi:
                Utils.showToast(R.string.dingdianmoshi);
                // onClick runs on the main thread, so runOnUiThread executes each block
                // immediately and in source order rather than queueing it. Code after the block
                // sees its effects.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //单点模式布局
                        dingdianmoshi_linearlayout.setVisibility(View.VISIBLE);
                        shuiping_linearlayout.setVisibility(View.GONE);

                        gridview1.setVisibility(View.GONE);
                        gridview2.setVisibility(View.GONE);
                        gridview3.setVisibility(View.GONE);
                        gridview4.setVisibility(View.GONE);
                        gridview5.setVisibility(View.GONE);
                        // Reset runs first and this button's background is set after it, so this
                        // button is the last one whose background is set.
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                    }
                });
                {
                    // last_moShi is taken before moShi changes, so a second press of the same
                    // button can be told apart from a switch. Only a switch resets the sub-type
                    // and calls setDefaultsharedPreferenceswithoutSJ.
                    last_moShi = moShi;
                    moShi = MoShi.DingDian;
                    if (last_moShi == moShi) {
                        // A bound of 1 keeps DingDian at sub-type 0 on repeated presses. The same
                        // increment-and-wrap pattern cycles ShuiPing through 0-6, ZuHe through 0-3
                        // and JiaoCha through 0-5.
                        MoShi_SonType++;
                        if (MoShi_SonType >= 1) {
                            MoShi_SonType = 0;
                        }
                    } else {
                        MoShi_SonType = 0;
                        setDefaultsharedPreferenceswithoutSJ();
                    }
                    title_textview.setText(getResources().getString(R.string.dingdianmoshi));
                }
                // Runs after the sub-type is settled, so the values loaded and shown belong to the
                // sub-type the frame below is built for.
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                // The frame is sent on every mode press whether or not isZanTing is set. isZanTing
                // itself is not changed here.
                data = Utils.badminton_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                // Every write in this class targets the first entry of getConnectedDevices(), so a
                // device must already be connected at that position.
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Read at press time, not cached, so the offset follows the current
                        // position of moshi_qiu_imageview.
                        int qiu_imageview_bottom = moshi_qiu_imageview.getBottom();
                        ImageView imageView = new ImageView(BadmintonActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Top margin comes from the ball image's bottom edge using integer
                        // division. A bottom of 400 gives 200 + 80 - 20 = 260 px, and 399 gives
                        // 199 + 78 - 19 = 258. getBottom() is 0 before the first layout pass, so a
                        // press before layout puts the marker at the top.
                        layoutParams.setMargins(0, qiu_imageview_bottom / 2 + qiu_imageview_bottom / 2 / 5 * 2 - qiu_imageview_bottom / 20, 0, 0);
                        imageView.setBackgroundResource(R.mipmap.badminton_select);
                        imageView.setLayoutParams(layoutParams);
                        // The old marker is removed before the new one is added, so repeated
                        // presses leave exactly one child in this layout.
                        dingdianmoshi_linearlayout.removeAllViews();
                        dingdianmoshi_linearlayout.addView(imageView);
                    }
                });
                break;
            //水平模式

            case R.id.shuipingmoshi:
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
                {
                    last_moShi = moShi;
                    moShi = MoShi.ShuiPing;
                    if (last_moShi == moShi) {
                        MoShi_SonType++;
                        // Seven sub-types, 0-6, matching the seven branches below that pick a
                        // grid. Adding a sub-type means raising this bound and adding a branch.
                        if (MoShi_SonType >= 7) {
                            MoShi_SonType = 0;
                        }
                    } else {
                        MoShi_SonType = 0;
                        setDefaultsharedPreferenceswithoutSJ();
                    }
                    title_textview.setText(getResources().getString(R.string.shuipingmoshi));
                }
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                // Argument order differs from the DingDian frame: the sub-type comes first and sp
                // comes last.
                data = Utils.badminton_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_sp);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                    }
                });
                // This block reads MoShi_SonType, so it must stay after the sub-type update above.
                // The first block in this case ran before that update.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Sub-types 0-4 pass positions to shuiping_gridview: 0 gets all seven, 1
                        // gets 0 and 6, 2 gets 1 and 5, 3 gets 2 and 4, and 4 gets 0, 3 and 6.
                        // Sub-type 5 uses gridview1 and sub-type 6 uses gridview5, each with all
                        // seven.
                        if (MoShi_SonType == 0) {
                            shuiping_gridview.setVisibility(View.VISIBLE);
                            gridview1.setVisibility(View.INVISIBLE);
                            gridview5.setVisibility(View.INVISIBLE);
                            shuipng_gridViewAdapter.setShuiPingData(0, 1, 2, 3, 4, 5, 6);
                        }  else if (MoShi_SonType == 1) {
                            shuiping_gridview.setVisibility(View.VISIBLE);
                            gridview1.setVisibility(View.INVISIBLE);
                            gridview5.setVisibility(View.INVISIBLE);
                            shuipng_gridViewAdapter.setShuiPingData(0, 6);
                        }  else if (MoShi_SonType == 2) {
                            shuiping_gridview.setVisibility(View.VISIBLE);
                            gridview1.setVisibility(View.INVISIBLE);
                            gridview5.setVisibility(View.INVISIBLE);
                            shuipng_gridViewAdapter.setShuiPingData(1, 5);
                        }  else if (MoShi_SonType == 3) {
                            shuiping_gridview.setVisibility(View.VISIBLE);
                            gridview1.setVisibility(View.INVISIBLE);
                            gridview5.setVisibility(View.INVISIBLE);
                            shuipng_gridViewAdapter.setShuiPingData(2, 4);
                        }  else if (MoShi_SonType == 4) {
                            shuiping_gridview.setVisibility(View.VISIBLE);
                            gridview1.setVisibility(View.INVISIBLE);
                            gridview5.setVisibility(View.INVISIBLE);
                            shuipng_gridViewAdapter.setShuiPingData(0, 3, 6);
                        } else if (MoShi_SonType == 5) {
                            shuiping_gridview.setVisibility(View.INVISIBLE);
                            gridview1.setVisibility(View.VISIBLE);
                            gridview5.setVisibility(View.INVISIBLE);
                            gridViewAdapter1.setShuiPingData(0, 1, 2, 3, 4, 5, 6);
                        } else if (MoShi_SonType == 6) {
                            shuiping_gridview.setVisibility(View.INVISIBLE);
                            gridview1.setVisibility(View.INVISIBLE);
                            gridview2.setVisibility(View.INVISIBLE);
                            gridview3.setVisibility(View.INVISIBLE);
                            gridview4.setVisibility(View.INVISIBLE);
                            gridview5.setVisibility(View.VISIBLE);
                            gridViewAdapter5.setShuiPingData(0, 1, 2,3,4,5,6);
                        }
                    }
                });
                break;
            //组合模式
            case R.id.zuhemoshi:

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                        shuiping_linearlayout.setVisibility(View.GONE);

                        Utils.showToast(R.string.zuhemoshi);
                        gridview1.setVisibility(View.GONE);
                        gridview2.setVisibility(View.GONE);
                        gridview3.setVisibility(View.GONE);
                        gridview4.setVisibility(View.GONE);
                        gridview5.setVisibility(View.GONE);
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_chuizhi_textview.setText(R.string.fqs);
                        button_mid_sudu_textview.setText(R.string.qc_sd);
                        button_mid_shuiping_textview.setText(R.string.hc_sd);
                        zuhemoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                    }
                });
                {
                    last_moShi = moShi;
                    moShi = MoShi.ZuHe;
                    if (last_moShi == moShi) {
                        MoShi_SonType++;
                        // Four sub-types, 0-3, matching the four branches that fill the adapters
                        // below.
                        if (MoShi_SonType >= 4) {
                            MoShi_SonType = 0;
                        }
                    } else {
                        MoShi_SonType = 0;
                        setDefaultsharedPreferenceswithoutSJ();
                    }
                    title_textview.setText(getResources().getString(R.string.zuhemoshi));
                }
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                // The sub-type comes first, then sd, sp, pl, sj and cz. Keep this order in step
                // with Utils.badminton_zuhemodel.
                data = Utils.badminton_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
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
                // The grids are disabled in ZuHe so they only show the pattern. The zidingyimoshi
                // handler enables them again.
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
                gridview4.setPressed(false);
                gridview4.setEnabled(false);
                gridview5.setEnabled(false);
                gridview5.setClickable(false);
                gridview5.setPressed(false);
                gridview5.setEnabled(false);

                // Per sub-type, two adapters get positions and the other three get -1. Sub-type 0
                // uses grids 1 and 5 at 0 and 6, 1 uses grids 1 and 3, 2 uses grids 3 and 5, and 3
                // uses grids 1 and 5 at position 3.
                if (MoShi_SonType == 0) {
                    gridViewAdapter1.setZuHeData(0, 6);
                    gridViewAdapter2.setZuHeData(-1);
                    gridViewAdapter3.setZuHeData(-1);
                    gridViewAdapter4.setZuHeData(-1);
                    gridViewAdapter5.setZuHeData(0, 6);
                } else if (MoShi_SonType == 1) {
                    gridViewAdapter1.setZuHeData(0, 6);
                    gridViewAdapter2.setZuHeData(-1);
                    gridViewAdapter3.setZuHeData(0, 6);
                    gridViewAdapter4.setZuHeData(-1);
                    gridViewAdapter5.setZuHeData(-1);
                } else if (MoShi_SonType == 2) {
                    gridViewAdapter1.setZuHeData(-1);
                    gridViewAdapter2.setZuHeData(-1);
                    gridViewAdapter3.setZuHeData(0, 6);
                    gridViewAdapter4.setZuHeData(-1);
                    gridViewAdapter5.setZuHeData(0, 6);
                } else if (MoShi_SonType == 3) {
                    gridViewAdapter1.setZuHeData(3);
                    gridViewAdapter2.setZuHeData(-1);
                    gridViewAdapter3.setZuHeData(-1);
                    gridViewAdapter4.setZuHeData(-1);
                    gridViewAdapter5.setZuHeData(3);
                }
                break;
            //随机模式
            case R.id.suijimoshi:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                        shuiping_linearlayout.setVisibility(View.GONE);

                        Utils.showToast(R.string.suijimoshi);
                        gridview1.setVisibility(View.VISIBLE);
                        gridview2.setVisibility(View.INVISIBLE);
                        gridview3.setVisibility(View.VISIBLE);
                        gridview4.setVisibility(View.INVISIBLE);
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
                        gridview4.setPressed(false);
                        gridview4.setEnabled(false);
                        gridview5.setEnabled(false);
                        gridview5.setClickable(false);
                        gridview5.setPressed(false);
                        gridview5.setEnabled(false);
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        // cz is hidden in SuiJi, and the cz +/- handlers have no SuiJi branch. The
                        // zidingyimoshi handler sets these views visible again.
                        cz_textview.setVisibility(View.INVISIBLE);
                        button_cz_add_sub.setVisibility(View.GONE);
                        button_mid_sudu_textview.setText(R.string.qc_sd);
                        button_mid_shuiping_textview.setText(R.string.hc_sd);
                        suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                    }
                });
                {
                    last_moShi = moShi;
                    moShi = MoShi.SuiJi;
                    if (last_moShi == moShi) {
                        MoShi_SonType++;
                        // A bound of 1 keeps SuiJi at sub-type 0.
                        if (MoShi_SonType >= 1) {
                            MoShi_SonType = 0;
                        }
                    } else {
                        MoShi_SonType = 0;
                        setDefaultsharedPreferenceswithoutSJ();
                    }
                    title_textview.setText(getResources().getString(R.string.suijimoshi));
                }

                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                // The last argument is fixed at 1, as in the DingDian frame, and cz is not passed
                // for SuiJi.
                data = Utils.badminton_suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                    }
                });
                break;
            //校查模式
            case R.id.jiaochamoshi:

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
                    }
                });

                // These calls run directly rather than through runOnUiThread. Both run inline on
                // the main thread, so the effect is the same.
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
                gridview4.setPressed(false);
                gridview4.setEnabled(false);
                gridview5.setEnabled(false);
                gridview5.setClickable(false);
                gridview5.setPressed(false);
                gridview5.setEnabled(false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_sudu_textview.setText(R.string.qc_sd);
                        button_mid_shuiping_textview.setText(R.string.hc_sd);
                        button_mid_chuizhi_textview.setText(R.string.fqs);
                        jiaochamoshi.setBackgroundResource(R.mipmap.button_control_3_select);
                    }
                });
                {
                    last_moShi = moShi;
                    moShi = MoShi.JiaoCha;
                    if (last_moShi == moShi) {
                        MoShi_SonType++;
                        // Six sub-types, 0-5, matching the six adapter pairs below.
                        if (MoShi_SonType >= 6) {
                            MoShi_SonType = 0;
                        }
                    } else {
                        MoShi_SonType = 0;
                        setDefaultsharedPreferenceswithoutSJ();
                    }
                    title_textview.setText(getResources().getString(R.string.jiaochamoshi));
                }
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                data = Utils.badminton_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                    }
                });
                // JiaoCha pairs per sub-type are (adapter1, adapter5): 0 is 3,0; 1 is 0,3; 2 is
                // 6,3; 3 is 3,6; 4 is 6,0; and 5 is 0,6. Adapters 2-4 get -1 in every case.
                if (MoShi_SonType == 3) {
                    gridViewAdapter1.setJiaoChaData(3);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(6);
                } else if (MoShi_SonType == 2) {
                    gridViewAdapter1.setJiaoChaData(6);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(3);
                } else if (MoShi_SonType == 5) {
                    gridViewAdapter1.setJiaoChaData(0);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(6);
                } else if (MoShi_SonType == 4) {
                    gridViewAdapter1.setJiaoChaData(6);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(0);
                } else if (MoShi_SonType == 0) {
                    gridViewAdapter1.setJiaoChaData(3);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(0);
                } else if (MoShi_SonType == 1) {
                    gridViewAdapter1.setJiaoChaData(0);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(3);
                }
                // Taken after the JiaoCha frame is queued.
                time = System.currentTimeMillis();
                break;


            //自定义程序按钮
            case R.id.zidingyimoshi:
                // Called on every press of this button, not only on a switch as in the other
                // modes.
                setDefaultsharedPreferenceswithoutSJ();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shuiping_linearlayout.setVisibility(View.GONE);
                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                    }
                });
                Utils.showToast(R.string.zidingyimoshi);

                //读取保存的自定义程序个数
                int zidingyicount = sharedPreferences.getInt("zidingyicount" + "", 0);

                {

                    // Cleared and refilled rather than replaced, so the same ArrayList instance
                    // stays referenced. A saved count of 0 leaves it empty.
                    ziDingYiModelArrayList.clear();
                    //加载保存的自定义模式名字字符串
                    for (int i = 0; i < zidingyicount; i++) {
                        ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
                        ziDingYiModel.setBianJi(true);
                        // Index i must match the count - 1 suffix used when the program was added.
                        // A missing name falls back to a label numbered from 1.
                        String name = sharedPreferences.getString("zidingyiname" + i, "自定义程序" + (i + 1));
                        ziDingYiModel.setName(name);
                        ziDingYiModelArrayList.add(ziDingYiModel);
                    }
                    listViewAdapter.notifyDataSetChanged();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        gridview1.setVisibility(View.VISIBLE);
                        gridview2.setVisibility(View.INVISIBLE);
                        gridview3.setVisibility(View.VISIBLE);
                        gridview4.setVisibility(View.INVISIBLE);
                        gridview5.setVisibility(View.VISIBLE);

                    }
                });
                // The flag is false here versus true in SuiJi and JiaoCha. The grids are enabled
                // below so positions can be picked for a program.
                gridViewAdapter1.setSuiJiOrZiDingYiData(false);
                gridViewAdapter2.setSuiJiOrZiDingYiData(false);
                gridViewAdapter3.setSuiJiOrZiDingYiData(false);
                gridViewAdapter4.setSuiJiOrZiDingYiData(false);
                gridViewAdapter5.setSuiJiOrZiDingYiData(false);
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
                gridview5.setClickable(true);
                gridview5.setPressed(true);
                gridview5.setEnabled(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_chuizhi_textview.setText(R.string.fqs);
                        cz_textview.setVisibility(View.VISIBLE);
                        button_cz_add_sub.setVisibility(View.VISIBLE);
                        zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6_select);
                        button_mid_sudu_textview.setText(R.string.qc_sd);
                        button_mid_shuiping_textview.setText(R.string.hc_sd);
                        // Swaps the remote layout for the program list. fanhuimoshi swaps it back.
                        yaokongqi_relativelayout.setVisibility(View.GONE);
                        content_LinearLayout.setVisibility(View.VISIBLE);

                    }
                });
                {
                    last_moShi = moShi;
                    moShi = MoShi.ZIDINGYIBianCheng;
                    if (last_moShi == moShi) {
                        MoShi_SonType++;
                        if (MoShi_SonType >= 1) {
                            MoShi_SonType = 0;
                        }
                    } else {
                        // Entering this mode from another one sets -1, meaning no program has been
                        // chosen yet. The sp, sj, pl and sd +/- handlers return with a toast while
                        // it is negative. A second press turns -1 into 0, and with a bound of 1 it
                        // then stays at 0.
                        MoShi_SonType = -1;
                    }
                    title_textview.setText(getResources().getString(R.string.zidingyimoshi));
                }
                // No frame is built or sent by this button. Sending starts once a program is
                // chosen and a +/- button is pressed.
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                break;


            //自定义程序提交
            case R.id.add_zidingyibiancheng:
                Utils.showToast(R.string.add_zidingyi_baocun_suuces);
                // The count is committed in its own commit before the program's keys are written.
                // The zidingyimoshi handler reads "zidingyicount" + "", which is the same key.
                int count = sharedPreferences.getInt("zidingyicount", 0) + 1;
                sharedPreferences.edit().putInt("zidingyicount", count).commit();

                //公式为  count-1  保存自定义序号
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The new program takes index count - 1. With two programs saved, count becomes 3
                // and this one's keys end in 2, which matches loop index i in the rebuild below.
                // In ZIDINGYIBianCheng, MoShi_SonType is used as this index when keys are built.
                // The program starts at sd 0, pl 5, sp 3 and cz 1, and copies the sj value
                // currently in memory.
                editor.putInt(MoShi.ZIDINGYIBianCheng + "sd" + (count - 1), 0);
                editor.putInt(MoShi.ZIDINGYIBianCheng + "pl" + (count - 1), 5);
                editor.putInt(MoShi.ZIDINGYIBianCheng + "sp" + (count - 1), 3);
                editor.putInt(MoShi.ZIDINGYIBianCheng + "cz" + (count - 1), 1);
                editor.putInt(MoShi.ZIDINGYIBianCheng + "sj" + (count - 1), current_sharedPreferences_sj);
                // The name is stored explicitly, so the fallback names used when the list is
                // rebuilt only apply to indexes that have no saved name.
                editor.putString("zidingyiname" + (count - 1), getResources().getString(R.string.zidingyimoshi) + (getResources().getString(R.string.dianjiyunx)));
                //直接使用commit 会返回boolean  apply不会返回boolean
                editor.commit();

                // The list is rebuilt from preferences, so it shows exactly the count just
                // committed.
                ziDingYiModelArrayList.clear();
                //加载保存的自定义模式名字字符串
                for (int i = 0; i < count; i++) {
                    ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
                    ziDingYiModel.setBianJi(true);
                    String name = sharedPreferences.getString("zidingyiname" + i, getResources().getString(R.string.zidingyimoshi) + (getResources().getString(R.string.dianjiyunx)));
                    ziDingYiModel.setName(name);
                    ziDingYiModelArrayList.add(ziDingYiModel);
                }
                listViewAdapter.notifyDataSetChanged();
                break;

            case R.id.button_sp_add:
                // No mode has been pressed yet, so nothing is read, saved or sent.
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                // -1 arises in ZIDINGYIBianCheng before a program is picked. Returning here keeps
                // keys ending in "-1" from being written.
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                // Loads the saved values for this mode and sub-type into the current_ fields, so
                // the step starts from what was stored for them.
                getSharedData(moShi, MoShi_SonType);
                //单点模式
                if (moShi == MoShi.DingDian) {

                    current_sharedPreferences_sp++;
                    // DingDian sp runs from 0 to 60. A press at 60 goes to 61 and is set back to
                    // 60.
                    if (current_sharedPreferences_sp >= 61) {
                        current_sharedPreferences_sp = 60;
                    }
                    // The key is the string form of moShi, then "sp", then the sub-type, so each
                    // mode and sub-type keeps its own value. Changing MoShi's string form or the
                    // sub-type numbering leaves earlier saves unread. All the +/- handlers use
                    // this scheme for their value.
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.badminton_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                    //组合模式
                } else if (moShi == MoShi.ZuHe) {

                    current_sharedPreferences_sp++;
                    // ZuHe sp caps at 5, and at 4 while sj is 1 or 2, with a toast naming the cap.
                    // The sj +/- buttons keep sj between 1 and 2, so the else branch applies only
                    // to an sj stored elsewhere.
                    if (current_sharedPreferences_sp >= 5) {
                        current_sharedPreferences_sp = 5;
                    }
                    if (current_sharedPreferences_sj == 1) {
                        if (current_sharedPreferences_sp >= 4) {
                            current_sharedPreferences_sp = 4;
                            Utils.showToast(getResources().getString(R.string.sjduiyingsd) + current_sharedPreferences_sp);
                        }
                    } else if (current_sharedPreferences_sj == 2) {
                        if (current_sharedPreferences_sp >= 4) {
                            current_sharedPreferences_sp = 4;
                            Utils.showToast(getResources().getString(R.string.sjduiyingsd) + current_sharedPreferences_sp);
                        }
                    } else {
                        if (current_sharedPreferences_sp >= 5) {
                            current_sharedPreferences_sp = 5;
                        }
                    }


                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.badminton_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //水平模式
                } else if (moShi == MoShi.ShuiPing) {

                    current_sharedPreferences_sp++;
                    // ShuiPing sp caps at 10 and does not depend on sj.
                    if (current_sharedPreferences_sp >= 10) {
                        current_sharedPreferences_sp = 10;
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.badminton_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_sp);

                    //随机模式
                } else if (moShi == MoShi.SuiJi) {

                    current_sharedPreferences_sp++;
                    // SuiJi sp has the same caps as ZuHe (4 while sj is 1 or 2, else 5) but shows
                    // no toast.
                    if (current_sharedPreferences_sp >= 5) {
                        current_sharedPreferences_sp = 5;
                    }
                    if (current_sharedPreferences_sj == 1) {
                        if (current_sharedPreferences_sp >= 4) {
                            current_sharedPreferences_sp = 4;
                        }
                    } else if (current_sharedPreferences_sj == 2) {
                        if (current_sharedPreferences_sp >= 4) {
                            current_sharedPreferences_sp = 4;
                        }
                    } else {
                        if (current_sharedPreferences_sp >= 5) {
                            current_sharedPreferences_sp = 5;
                        }
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.badminton_suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                    //校查模式
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sp++;
                    // JiaoCha sp has the same caps as SuiJi.
                    if (current_sharedPreferences_sp >= 5) {
                        current_sharedPreferences_sp = 5;
                    }
                    if (current_sharedPreferences_sj == 1) {
                        if (current_sharedPreferences_sp >= 4) {
                            current_sharedPreferences_sp = 4;
                        }
                    } else if (current_sharedPreferences_sj == 2) {
                        if (current_sharedPreferences_sp >= 4) {
                            current_sharedPreferences_sp = 4;
                        }
                    } else {
                        if (current_sharedPreferences_sp >= 5) {
                            current_sharedPreferences_sp = 5;
                        }
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.badminton_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //自定义编程模式
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sp++;
                    // ZIDINGYIBianCheng sp has the same caps as SuiJi.
                    if (current_sharedPreferences_sp >= 5) {
                        current_sharedPreferences_sp = 5;
                    }
                    if (current_sharedPreferences_sj == 1) {
                        if (current_sharedPreferences_sp >= 4) {
                            current_sharedPreferences_sp = 4;
                        }
                    } else if (current_sharedPreferences_sj == 2) {
                        if (current_sharedPreferences_sp >= 4) {
                            current_sharedPreferences_sp = 4;
                        }
                    } else {
                        if (current_sharedPreferences_sp >= 5) {
                            current_sharedPreferences_sp = 5;
                        }
                    }
                    // The new value is committed before ba_weizhi is checked, so it is kept even
                    // when no positions are stored and nothing is sent.
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    // Positions saved for this program as a comma-separated list, under the same
                    // mode, name and index key scheme as the values.
                    String ba_weizhi = sharedPreferences.getString(moShi + "ba_weizhi" + MoShi_SonType, "");
                    //ba_weizhi 为空时，未选择任何自定义编程模式
                    if ("".equals(ba_weizhi)) {
                        Utils.showToast(R.string.select_zidingyi_moshi);
                        return;
                    }

                    {
                        //1、重新加载保存的自定义程序上次选中的对应颜色
                        getSharedData(moShi, MoShi_SonType, false);
                        restZidingyiGridViewQiu(MoShi_SonType);
                        setTextView(moShi, MoShi_SonType);
                        byte[] bytes = null;
                        // The empty case already returned above, so this branch is taken and bytes
                        // is never null when the frame is built.
                        if (!"".equals(ba_weizhi)) {
                            //如果  有逗号隔开依次输出
                            if (ba_weizhi.contains(",")) {
                                // The stored string "1,3,5" splits into three parts and gives
                                // bytes {1, 3, 5}. The array keeps the order of the stored string.
                                String[] split = ba_weizhi.split(",");
                                bytes = new byte[split.length];
                                for (int i = 0; i < split.length; i++) {
                                    // Each comma-separated part must be a decimal integer, or
                                    // Integer.parseInt throws NumberFormatException and nothing is
                                    // sent, though the new sp value is already committed. The
                                    // (byte) cast keeps only the low 8 bits, so "200" goes out as
                                    // -56 (0xC8) and "300" as 44.
                                    bytes[i] = (byte) Integer.parseInt(split[i]);
                                }
                            } else {
                                //如果没有逗号,就显示一个
                                bytes = new byte[1];
                                // Without a comma the string is one position and gives a one-byte
                                // array. It must still parse as a plain integer.
                                int anInt = Integer.parseInt(ba_weizhi);
                                bytes[0] = (byte) anInt;
                            }
                        }
                        //2、并发送数据过去
                        data = Utils.badminton_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz, bytes);
                        // In ZIDINGYIBianCheng this write happens even while isZanTing is set.
                        // When not paused, the write after the if-chain sends the same data a
                        // second time.
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                            }
                        });

                    }
                }
                setTextView(moShi, MoShi_SonType);
                // While paused, the new value is still committed and shown but not sent. The pause
                // button resends data on resume, and data already holds this latest frame, so the
                // change reaches the device then.
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }

                break;
            case R.id.button_sp_sub:

                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                //单点模式
                if (moShi == MoShi.DingDian) {

                    current_sharedPreferences_sp--;
                    // DingDian sp floor is 0.
                    if (current_sharedPreferences_sp < 0) {
                        current_sharedPreferences_sp = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.badminton_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                    //组合模式
                } else if (moShi == MoShi.ZuHe) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 0) {
                        current_sharedPreferences_sp = 0;
                    }
                    if (current_sharedPreferences_sj == 1) {
                        // ZuHe with sj 1 floors sp at 2. The test is <= 2, so the toast also shows
                        // when a step lands exactly on 2, for example 3 becomes 2. With sj 2 the
                        // value is held between 0 and 4.
                        if (current_sharedPreferences_sp <= 2) {
                            current_sharedPreferences_sp = 2;
                            Utils.showToast(getResources().getString(R.string.sjduiyingsd1) + current_sharedPreferences_sp);
                        }
                    } else if (current_sharedPreferences_sj == 2) {
                        if (current_sharedPreferences_sp >= 4) {
                            current_sharedPreferences_sp = 4;
                        }
                        if (current_sharedPreferences_sp <= 0) {
                            current_sharedPreferences_sp = 0;
                        }
                    } else {
                        if (current_sharedPreferences_sp < 0) {
                            current_sharedPreferences_sp = 0;
                        }
                    }


                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.badminton_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //水平模式
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sp--;
                    // ShuiPing sp floor is 0.
                    if (current_sharedPreferences_sp < 0) {
                        current_sharedPreferences_sp = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.badminton_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_sp);

                    //随机模式
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 0) {
                        current_sharedPreferences_sp = 0;
                    }
                    if (current_sharedPreferences_sj == 1) {
                        // SuiJi with sj 1 floors sp at 2. The toast shows whenever the result is 2
                        // or below, so 3 to 2 also shows it.
                        if (current_sharedPreferences_sp <= 2) {
                            current_sharedPreferences_sp = 2;
                            Utils.showToast(getResources().getString(R.string.sjduiyingsd1) + current_sharedPreferences_sp);
                        }
                    } else if (current_sharedPreferences_sj == 2) {
                        if (current_sharedPreferences_sp < 0) {
                            current_sharedPreferences_sp = 0;
                        }
                    } else {
                        if (current_sharedPreferences_sp < 0) {
                            current_sharedPreferences_sp = 0;
                        }
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.badminton_suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                    //校查模式
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 0) {
                        current_sharedPreferences_sp = 0;
                    }
                    if (current_sharedPreferences_sj == 1) {
                        // JiaoCha uses < 2, so 3 to 2 passes silently, and only a step from 2 to 1
                        // is raised back to 2 with a toast.
                        if (current_sharedPreferences_sp < 2) {
                            current_sharedPreferences_sp = 2;
                            Utils.showToast(getResources().getString(R.string.sjduiyingsd1) + current_sharedPreferences_sp);
                        }
                    } else if (current_sharedPreferences_sj == 2) {
                        if (current_sharedPreferences_sp < 0) {
                            current_sharedPreferences_sp = 0;
                        }
                    } else {
                        if (current_sharedPreferences_sp < 0) {
                            current_sharedPreferences_sp = 0;
                        }
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.badminton_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //自定义编程模式
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 0) {
                        current_sharedPreferences_sp = 0;
                    }
                    if (current_sharedPreferences_sj == 1) {
                        // ZIDINGYIBianCheng uses the same < 2 floor as JiaoCha when sj is 1. Every
                        // other sj floors at 0.
                        if (current_sharedPreferences_sp < 2) {
                            current_sharedPreferences_sp = 2;
                            Utils.showToast(getResources().getString(R.string.sjduiyingsd1) + current_sharedPreferences_sp);
                        }
                    } else {
                        if (current_sharedPreferences_sp < 0) {
                            current_sharedPreferences_sp = 0;
                        }
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    String ba_weizhi = sharedPreferences.getString(moShi + "ba_weizhi" + MoShi_SonType, "");
                    //ba_weizhi 为空时，未选择任何自定义编程模式
                    if ("".equals(ba_weizhi)) {
                        Utils.showToast(R.string.select_zidingyi_moshi);
                        return;
                    }

                    {
                        //1、重新加载保存的自定义程序上次选中的对应颜色
                        getSharedData(moShi, MoShi_SonType, false);
                        restZidingyiGridViewQiu(MoShi_SonType);
                        setTextView(moShi, MoShi_SonType);
                        byte[] bytes = null;
                        if (!"".equals(ba_weizhi)) {
                            //如果  有逗号隔开依次输出
                            if (ba_weizhi.contains(",")) {
                                String[] split = ba_weizhi.split(",");
                                bytes = new byte[split.length];
                                for (int i = 0; i < split.length; i++) {
                                    bytes[i] = (byte) Integer.parseInt(split[i]);
                                }
                            } else {
                                //如果没有逗号,就显示一个
                                bytes = new byte[1];
                                int anInt = Integer.parseInt(ba_weizhi);
                                bytes[0] = (byte) anInt;
                            }
                        }
                        //2、并发送数据过去
                        data = Utils.badminton_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz, bytes);
                        // As in the sp + handler, this write ignores isZanTing. When not paused,
                        // data is sent again after the chain.
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                            }
                        });

                    }
                }
                setTextView(moShi, MoShi_SonType);
                // While paused, the lowered value is saved and shown, and it is sent on resume.
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;


            case R.id.button_sj_add:
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                //单点模式
                if (moShi == MoShi.DingDian) {

                    current_sharedPreferences_sj++;
                    // sj runs from 1 to 2 in every mode. A press at 2 goes to 3 and is set back to
                    // 2.
                    if (current_sharedPreferences_sj >= 3) {
                        current_sharedPreferences_sj = 2;
                    }
                    // setCZwithSDSJ runs after sj is stepped, so it sees the new sj. cz is
                    // committed before sj, and setdefaultSDwithSJ runs after both commits.
                    setCZwithSDSJ();
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    sharedPreferences.edit().putInt(moShi + "sj" + MoShi_SonType, current_sharedPreferences_sj).commit();
                    setdefaultSDwithSJ();
                    // The fields are reloaded after the commits and setdefaultSDwithSJ, so the
                    // frame below is built from what is stored now, not from the fields as they
                    // stood before those calls.
                    getSharedData(moShi, MoShi_SonType, false);
                    data = Utils.badminton_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                    //组合模式
                } else if (moShi == MoShi.ZuHe) {
                    current_sharedPreferences_sj++;
                    if (current_sharedPreferences_sj >= 3) {
                        current_sharedPreferences_sj = 2;
                    }
                    // ZuHe, SuiJi and JiaoCha commit only sj here. cz is not recomputed for these
                    // modes.
                    sharedPreferences.edit().putInt(moShi + "sj" + MoShi_SonType, current_sharedPreferences_sj).commit();
                    setdefaultSDwithSJ();
                    getSharedData(moShi, MoShi_SonType, false);
                    data = Utils.badminton_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //水平模式
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sj++;
                    if (current_sharedPreferences_sj >= 3) {
                        current_sharedPreferences_sj = 2;
                    }
                    // ShuiPing presets cz from sj and the sub-type. sj 1 gives 50 for sub-type 5,
                    // 60 for 6 and 30 otherwise; sj 2 gives 40, 10 and 20. For example, sub-type 6
                    // with sj 2 starts from cz 10. setCZwithSDSJ can still change cz before the
                    // second commit below.
                    if (current_sharedPreferences_sj == 1) {
                        if (MoShi_SonType == 5) {
                            current_sharedPreferences_cz = 50;
                        } else if (MoShi_SonType == 6) {
                            current_sharedPreferences_cz = 60;
                        } else {
                            current_sharedPreferences_cz = 30;
                        }
                        sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    }
                    if (current_sharedPreferences_sj == 2) {
                        if (MoShi_SonType == 5) {
                            current_sharedPreferences_cz = 40;
                        } else if (MoShi_SonType == 6) {
                            current_sharedPreferences_cz = 10;
                        } else {
                            current_sharedPreferences_cz = 20;
                        }
                        sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    }
                    setCZwithSDSJ();
                    // This second cz commit stores whatever setCZwithSDSJ left in the field,
                    // replacing the preset committed just above.
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    sharedPreferences.edit().putInt(moShi + "sj" + MoShi_SonType, current_sharedPreferences_sj).commit();
                    setdefaultSDwithSJ();
                    getSharedData(moShi, MoShi_SonType, false);
                    data = Utils.badminton_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_sp);

                    //随机模式
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sj++;
                    if (current_sharedPreferences_sj >= 3) {
                        current_sharedPreferences_sj = 2;
                    }
                    sharedPreferences.edit().putInt(moShi + "sj" + MoShi_SonType, current_sharedPreferences_sj).commit();
                    setdefaultSDwithSJ();
                    getSharedData(moShi, MoShi_SonType, false);
                    data = Utils.badminton_suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                    //校查模式
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sj++;
                    if (current_sharedPreferences_sj >= 3) {
                        current_sharedPreferences_sj = 2;
                    }
                    sharedPreferences.edit().putInt(moShi + "sj" + MoShi_SonType, current_sharedPreferences_sj).commit();
                    setdefaultSDwithSJ();
                    getSharedData(moShi, MoShi_SonType, false);
                    data = Utils.badminton_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //自定义编程模式
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sj++;
                    if (current_sharedPreferences_sj >= 3) {
                        current_sharedPreferences_sj = 2;
                    }
                    sharedPreferences.edit().putInt(moShi + "sj" + MoShi_SonType, current_sharedPreferences_sj).commit();
                    String ba_weizhi = sharedPreferences.getString(moShi + "ba_weizhi" + MoShi_SonType, "");
                    //ba_weizhi 为空时，未选择任何自定义编程模式
                    if ("".equals(ba_weizhi)) {
                        Utils.showToast(R.string.select_zidingyi_moshi);
                        return;
                    }

                    {
                        //1、重新加载保存的自定义程序上次选中的对应颜色
                        getSharedData(moShi, MoShi_SonType, false);
                        restZidingyiGridViewQiu(MoShi_SonType);
                        setTextView(moShi, MoShi_SonType);
                        byte[] bytes = null;
                        if (!"".equals(ba_weizhi)) {
                            //如果  有逗号隔开依次输出
                            if (ba_weizhi.contains(",")) {
                                String[] split = ba_weizhi.split(",");
                                bytes = new byte[split.length];
                                for (int i = 0; i < split.length; i++) {
                                    bytes[i] = (byte) Integer.parseInt(split[i]);
                                }
                            } else {
                                //如果没有逗号,就显示一个
                                bytes = new byte[1];
                                int anInt = Integer.parseInt(ba_weizhi);
                                bytes[0] = (byte) anInt;
                            }
                        }
                        // Here setdefaultSDwithSJ and the reload run after ba_weizhi is parsed,
                        // and the frame is built from the reloaded fields. In the sp and pl
                        // branches only the reload runs.
                        setdefaultSDwithSJ();
                        getSharedData(moShi, MoShi_SonType, false);
                        //2、并发送数据过去
                        data = Utils.badminton_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz, bytes);
                        // Sent regardless of isZanTing. When not paused, the write after the chain
                        // sends the same data again.
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }
                }
                // Runs for every mode after sj changes. It is skipped when the ZIDINGYIBianCheng
                // branch returned early on an empty ba_weizhi.
                setAllSJ(current_sharedPreferences_sj);
                setTextView(moShi, MoShi_SonType);
                // While paused, the sj change is saved and shown, and it is sent on resume.
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;


            case R.id.button_sj_sub:

                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }

                getSharedData(moShi, MoShi_SonType);
                //单点模式
                if (moShi == MoShi.DingDian) {

                    current_sharedPreferences_sj--;
                    // sj floor is 1 in every mode.
                    if (current_sharedPreferences_sj < 1) {
                        current_sharedPreferences_sj = 1;
                    }
                    // Same order as the sj + button: cz is derived after the step, then cz and sj
                    // are committed, then setdefaultSDwithSJ and the reload run.
                    setCZwithSDSJ();
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    sharedPreferences.edit().putInt(moShi + "sj" + MoShi_SonType, current_sharedPreferences_sj).commit();
                    setdefaultSDwithSJ();
                    getSharedData(moShi, MoShi_SonType, false);
                    data = Utils.badminton_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                    //组合模式
                } else if (moShi == MoShi.ZuHe) {
                    current_sharedPreferences_sj--;
                    if (current_sharedPreferences_sj < 1) {
                        current_sharedPreferences_sj = 1;
                    }
                    sharedPreferences.edit().putInt(moShi + "sj" + MoShi_SonType, current_sharedPreferences_sj).commit();
                    setdefaultSDwithSJ();
                    getSharedData(moShi, MoShi_SonType, false);
                    data = Utils.badminton_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //水平模式
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sj--;
                    if (current_sharedPreferences_sj < 1) {
                        current_sharedPreferences_sj = 1;
                    }
                    if (current_sharedPreferences_sj == 1) {
                        // Same cz presets as the sj + button: 50, 60 or 30 for sj 1, and 40, 10 or
                        // 20 for sj 2.
                        if (MoShi_SonType == 5) {
                            current_sharedPreferences_cz = 50;
                        } else if (MoShi_SonType == 6) {
                            current_sharedPreferences_cz = 60;
                        } else {
                            current_sharedPreferences_cz = 30;
                        }
                        sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    }
                    if (current_sharedPreferences_sj == 2) {
                        if (MoShi_SonType == 5) {
                            current_sharedPreferences_cz = 40;
                        } else if (MoShi_SonType == 6) {
                            current_sharedPreferences_cz = 10;
                        } else {
                            current_sharedPreferences_cz = 20;
                        }
                        sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    }
                    setCZwithSDSJ();
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    sharedPreferences.edit().putInt(moShi + "sj" + MoShi_SonType, current_sharedPreferences_sj).commit();
                    setdefaultSDwithSJ();
                    getSharedData(moShi, MoShi_SonType, false);
                    data = Utils.badminton_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_sp);

                    //随机模式
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sj--;
                    if (current_sharedPreferences_sj < 1) {
                        current_sharedPreferences_sj = 1;
                    }
                    sharedPreferences.edit().putInt(moShi + "sj" + MoShi_SonType, current_sharedPreferences_sj).commit();
                    setdefaultSDwithSJ();
                    getSharedData(moShi, MoShi_SonType, false);
                    data = Utils.badminton_suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                    //校查模式
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sj--;
                    if (current_sharedPreferences_sj < 1) {
                        current_sharedPreferences_sj = 1;
                    }
                    sharedPreferences.edit().putInt(moShi + "sj" + MoShi_SonType, current_sharedPreferences_sj).commit();
                    setdefaultSDwithSJ();
                    getSharedData(moShi, MoShi_SonType, false);
                    data = Utils.badminton_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //自定义编程模式
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sj--;
                    if (current_sharedPreferences_sj < 1) {
                        current_sharedPreferences_sj = 1;
                    }
                    sharedPreferences.edit().putInt(moShi + "sj" + MoShi_SonType, current_sharedPreferences_sj).commit();
                    String ba_weizhi = sharedPreferences.getString(moShi + "ba_weizhi" + MoShi_SonType, "");
                    //ba_weizhi 为空时，未选择任何自定义编程模式
                    if ("".equals(ba_weizhi)) {
                        Utils.showToast(R.string.select_zidingyi_moshi);
                        return;
                    }

                    {
                        //1、重新加载保存的自定义程序上次选中的对应颜色
                        setdefaultSDwithSJ();
                        getSharedData(moShi, MoShi_SonType, false);
                        restZidingyiGridViewQiu(MoShi_SonType);
                        setTextView(moShi, MoShi_SonType);
                        byte[] bytes = null;
                        if (!"".equals(ba_weizhi)) {
                            //如果  有逗号隔开依次输出
                            if (ba_weizhi.contains(",")) {
                                String[] split = ba_weizhi.split(",");
                                bytes = new byte[split.length];
                                for (int i = 0; i < split.length; i++) {
                                    bytes[i] = (byte) Integer.parseInt(split[i]);
                                }
                            } else {
                                //如果没有逗号,就显示一个
                                bytes = new byte[1];
                                int anInt = Integer.parseInt(ba_weizhi);
                                bytes[0] = (byte) anInt;
                            }
                        }
                        //2、并发送数据过去
                        data = Utils.badminton_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz, bytes);
                        // Sent regardless of isZanTing, as in the other ZIDINGYIBianCheng
                        // branches.
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }
                }
                // Skipped when the ZIDINGYIBianCheng branch returned early on an empty ba_weizhi.
                setAllSJ(current_sharedPreferences_sj);
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;

            //发球频率
            case R.id.button_pl_add:
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                //单点模式
                if (moShi == MoShi.DingDian) {

                    current_sharedPreferences_pl++;
                    // pl runs from 0 to 8 in every mode, with no dependence on sj or the sub-type.
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.badminton_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                    //组合模式
                } else if (moShi == MoShi.ZuHe) {

                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.badminton_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //水平模式
                } else if (moShi == MoShi.ShuiPing) {

                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.badminton_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_sp);

                    //随机模式
                } else if (moShi == MoShi.SuiJi) {

                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.badminton_suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                    //校查模式
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.badminton_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //自定义编程模式
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    String ba_weizhi = sharedPreferences.getString(moShi + "ba_weizhi" + MoShi_SonType, "");
                    //ba_weizhi 为空时，未选择任何自定义编程模式
                    if ("".equals(ba_weizhi)) {
                        Utils.showToast(R.string.select_zidingyi_moshi);
                        return;
                    }

                    {
                        //1、重新加载保存的自定义程序上次选中的对应颜色
                        getSharedData(moShi, MoShi_SonType, false);
                        restZidingyiGridViewQiu(MoShi_SonType);
                        setTextView(moShi, MoShi_SonType);
                        byte[] bytes = null;
                        if (!"".equals(ba_weizhi)) {
                            //如果  有逗号隔开依次输出
                            if (ba_weizhi.contains(",")) {
                                String[] split = ba_weizhi.split(",");
                                bytes = new byte[split.length];
                                for (int i = 0; i < split.length; i++) {
                                    bytes[i] = (byte) Integer.parseInt(split[i]);
                                }
                            } else {
                                //如果没有逗号,就显示一个
                                bytes = new byte[1];
                                int anInt = Integer.parseInt(ba_weizhi);
                                bytes[0] = (byte) anInt;
                            }
                        }
                        //2、并发送数据过去
                        data = Utils.badminton_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz, bytes);
                        // Sent regardless of isZanTing. When not paused, the write after the chain
                        // sends the same data again.
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }
                }
                setTextView(moShi, MoShi_SonType);
                // While paused, the pl change is saved and shown, and it is sent on resume.
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;
            case R.id.button_pl_sub:

                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                //单点模式
                if (moShi == MoShi.DingDian) {

                    current_sharedPreferences_pl--;
                    // pl floor is 0 in every mode.
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.badminton_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                    //组合模式
                } else if (moShi == MoShi.ZuHe) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.badminton_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //水平模式
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.badminton_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_sp);

                    //随机模式
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.badminton_suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                    //校查模式
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.badminton_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //自定义编程模式
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    String ba_weizhi = sharedPreferences.getString(moShi + "ba_weizhi" + MoShi_SonType, "");
                    //ba_weizhi 为空时，未选择任何自定义编程模式
                    if ("".equals(ba_weizhi)) {
                        Utils.showToast(R.string.select_zidingyi_moshi);
                        return;
                    }

                    {
                        //1、重新加载保存的自定义程序上次选中的对应颜色
                        getSharedData(moShi, MoShi_SonType, false);
                        restZidingyiGridViewQiu(MoShi_SonType);
                        setTextView(moShi, MoShi_SonType);
                        byte[] bytes = null;
                        if (!"".equals(ba_weizhi)) {
                            //如果  有逗号隔开依次输出
                            if (ba_weizhi.contains(",")) {
                                String[] split = ba_weizhi.split(",");
                                bytes = new byte[split.length];
                                for (int i = 0; i < split.length; i++) {
                                    bytes[i] = (byte) Integer.parseInt(split[i]);
                                }
                            } else {
                                //如果没有逗号,就显示一个
                                bytes = new byte[1];
                                int anInt = Integer.parseInt(ba_weizhi);
                                bytes[0] = (byte) anInt;
                            }
                        }
                        //2、并发送数据过去
                        data = Utils.badminton_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz, bytes);
                        // Sent regardless of isZanTing, as in the other ZIDINGYIBianCheng
                        // branches.
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }
                }
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;
            case R.id.button_cz_add:
                // The cz buttons have no MoShi_SonType < 0 guard. In ZIDINGYIBianCheng before a
                // program is chosen, the keys therefore end in "-1", and the empty ba_weizhi check
                // below returns.
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }

                getSharedData(moShi, MoShi_SonType);
                //单点模式
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_cz++;
                    // DingDian cz runs from 0 to 60.
                    if (current_sharedPreferences_cz >= 61) {
                        current_sharedPreferences_cz = 60;
                    }
                    // When sd is 5 and sj is 2, cz is capped at 10 instead of 60, with a toast
                    // showing the cap. The toast goes through runOnUiThread, which runs it inline
                    // here.
                    if (current_sharedPreferences_sd == 5) {
                        if (current_sharedPreferences_sj == 2) {
                            if (current_sharedPreferences_cz >= 10) {
                                current_sharedPreferences_cz = 10;

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.showToast(getResources().getString(R.string.sjduiyingcz) + current_sharedPreferences_cz);
                                    }
                                });


                            }
                        }

                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.badminton_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                    //组合模式
                } else if (moShi == MoShi.ZuHe) {
                    current_sharedPreferences_cz++;
                    // ZuHe cz caps at 10.
                    if (current_sharedPreferences_cz >= 10) {
                        current_sharedPreferences_cz = 10;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.badminton_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //水平模式
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 61) {
                        current_sharedPreferences_cz = 60;
                    }
                    // ShuiPing uses the same sd 5 and sj 2 cap of 10 as DingDian, otherwise 60.
                    if (current_sharedPreferences_sd == 5) {
                        if (current_sharedPreferences_sj == 2) {
                            if (current_sharedPreferences_cz >= 10) {
                                current_sharedPreferences_cz = 10;

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.showToast(getResources().getString(R.string.sjduiyingcz) + current_sharedPreferences_cz);
                                    }
                                });


                            }
                        }
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.badminton_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_sp);

                    //校查模式
                } else if (moShi == MoShi.JiaoCha) {
                    // JiaoCha cz caps at 10.
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 10) {
                        current_sharedPreferences_cz = 10;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.badminton_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //自定义编程模式
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    // ZIDINGYIBianCheng cz caps at 10.
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 10) {
                        current_sharedPreferences_cz = 10;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    String ba_weizhi = sharedPreferences.getString(moShi + "ba_weizhi" + MoShi_SonType, "");
                    //ba_weizhi 为空时，未选择任何自定义编程模式
                    if ("".equals(ba_weizhi)) {
                        Utils.showToast(R.string.select_zidingyi_moshi);
                        return;
                    }

                    {
                        //1、重新加载保存的自定义程序上次选中的对应颜色
                        getSharedData(moShi, MoShi_SonType, false);
                        restZidingyiGridViewQiu(MoShi_SonType);
                        setTextView(moShi, MoShi_SonType);
                        byte[] bytes = null;
                        if (!"".equals(ba_weizhi)) {
                            //如果  有逗号隔开依次输出
                            if (ba_weizhi.contains(",")) {
                                String[] split = ba_weizhi.split(",");
                                bytes = new byte[split.length];
                                for (int i = 0; i < split.length; i++) {
                                    bytes[i] = (byte) Integer.parseInt(split[i]);
                                }
                            } else {
                                //如果没有逗号,就显示一个
                                bytes = new byte[1];
                                int anInt = Integer.parseInt(ba_weizhi);
                                bytes[0] = (byte) anInt;
                            }
                        }
                        //2、并发送数据过去
                        data = Utils.badminton_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz, bytes);
                        // Sent regardless of isZanTing, as in the other ZIDINGYIBianCheng
                        // branches.
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }
                }
                // For SuiJi no branch above matches, so data is still the frame built by the last
                // handler and is resent as is.
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;
            case R.id.button_cz_sub:
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                //单点模式
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_cz--;
                    // DingDian and ShuiPing floor cz at 0. ZuHe, JiaoCha and ZIDINGYIBianCheng
                    // floor it at 1.
                    if (current_sharedPreferences_cz < 0) {
                        current_sharedPreferences_cz = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.badminton_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                    //组合模式
                } else if (moShi == MoShi.ZuHe) {
                    current_sharedPreferences_cz--;
                    // ZuHe cz floor is 1.
                    if (current_sharedPreferences_cz < 1) {
                        current_sharedPreferences_cz = 1;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.badminton_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //水平模式
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 0) {
                        current_sharedPreferences_cz = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.badminton_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_sp);

                    //校查模式
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_cz--;
                    // JiaoCha cz floor is 1.
                    if (current_sharedPreferences_cz < 1) {
                        current_sharedPreferences_cz = 1;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.badminton_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //自定义编程模式
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_cz--;
                    // ZIDINGYIBianCheng cz floor is 1.
                    if (current_sharedPreferences_cz < 1) {
                        current_sharedPreferences_cz = 1;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    String ba_weizhi = sharedPreferences.getString(moShi + "ba_weizhi" + MoShi_SonType, "");
                    //ba_weizhi 为空时，未选择任何自定义编程模式
                    if ("".equals(ba_weizhi)) {
                        Utils.showToast(R.string.select_zidingyi_moshi);
                        return;
                    }

                    {
                        //1、重新加载保存的自定义程序上次选中的对应颜色
                        getSharedData(moShi, MoShi_SonType, false);
                        restZidingyiGridViewQiu(MoShi_SonType);
                        setTextView(moShi, MoShi_SonType);
                        byte[] bytes = null;
                        if (!"".equals(ba_weizhi)) {
                            //如果  有逗号隔开依次输出
                            if (ba_weizhi.contains(",")) {
                                String[] split = ba_weizhi.split(",");
                                bytes = new byte[split.length];
                                for (int i = 0; i < split.length; i++) {
                                    bytes[i] = (byte) Integer.parseInt(split[i]);
                                }
                            } else {
                                //如果没有逗号,就显示一个
                                bytes = new byte[1];
                                int anInt = Integer.parseInt(ba_weizhi);
                                bytes[0] = (byte) anInt;
                            }
                        }
                        //2、并发送数据过去
                        data = Utils.badminton_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz, bytes);
                        // Sent regardless of isZanTing, as in the other ZIDINGYIBianCheng
                        // branches.
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                            }
                        });

                    }
                }
                // For SuiJi no branch above matches, so the last frame is resent unchanged.
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;

            case R.id.button_sd_add:

                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                //单点模式
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 5) {
                        // DingDian sd caps at 5, and at 4 while sj is 1. The toast shows sd + 1,
                        // so a cap of 4 is shown as 5.
                        current_sharedPreferences_sd = 5;
                    }
                    if (current_sharedPreferences_sj == 1) {
                        if (current_sharedPreferences_sd >= 4) {
                            current_sharedPreferences_sd = 4;
                            Utils.showToast(getResources().getString(R.string.sjduiyingsd) + (current_sharedPreferences_sd + 1));
                        }
                    } else if (current_sharedPreferences_sj == 2) {
                        if (current_sharedPreferences_sd >= 5) {
                            current_sharedPreferences_sd = 5;
                        }
                    } else {
                        if (current_sharedPreferences_sd >= 5) {
                            current_sharedPreferences_sd = 5;
                        }
                    }
                    // setCZwithSDSJ runs after sd is clamped, so it works from the final sd. cz is
                    // committed before sd.
                    setCZwithSDSJ();
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.badminton_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                    //组合模式
                } else if (moShi == MoShi.ZuHe) {
                    // ZuHe sub-type 2 rejects sd changes. It shows a long toast and returns before
                    // anything is saved or sent.
                    if (MoShi_SonType == 2) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The sub-type is shown one-based, so 2 appears as 3.
                                Toast.makeText(BadmintonActivity.this, getResources().getString(R.string.zuhemoshi) + (MoShi_SonType + 1) + getResources().getString(R.string.qc_sdasdfs) + getResources().getString(R.string.wuxiao), Toast.LENGTH_LONG).show();
                            }
                        });
                        return;
                    }
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 5) {
                        current_sharedPreferences_sd = 5;
                    }
                    if (current_sharedPreferences_sj == 1) {
                        // ZuHe sd caps at 2 while sj is 1, shown as 3, and at 5 otherwise.
                        if (current_sharedPreferences_sd >= 2) {
                            current_sharedPreferences_sd = 2;
                            Utils.showToast(getResources().getString(R.string.sjduiyingsd) + (current_sharedPreferences_sd + 1));
                        }
                    } else if (current_sharedPreferences_sj == 2) {
                        if (current_sharedPreferences_sd >= 5) {
                            current_sharedPreferences_sd = 5;
                        }
                    } else {
                        if (current_sharedPreferences_sd >= 5) {
                            current_sharedPreferences_sd = 5;
                        }
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.badminton_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //水平模式
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 5) {
                        current_sharedPreferences_sd = 5;
                    }
                    // ShuiPing sd depends on the sub-type. Sub-type 5 caps at 2 while sj is 1.
                    // Sub-type 6 caps at 4 whatever sj is. The other sub-types cap at 4 while sj
                    // is 1. Everything else caps at 5.
                    if (MoShi_SonType == 5) {
                        if (current_sharedPreferences_sj == 1) {
                            if (current_sharedPreferences_sd >= 2) {
                                current_sharedPreferences_sd = 2;
                                Utils.showToast(getResources().getString(R.string.sjduiyingsd) + (current_sharedPreferences_sd + 1));
                            }
                        } else if (current_sharedPreferences_sj == 2) {
                            if (current_sharedPreferences_sd >= 5) {
                                current_sharedPreferences_sd = 5;
                            }
                        } else {
                            if (current_sharedPreferences_sd >= 5) {
                                current_sharedPreferences_sd = 5;
                            }
                        }
                    } else if (MoShi_SonType == 6) {
                        if (current_sharedPreferences_sd >= 4) {
                            current_sharedPreferences_sd = 4;
                            Utils.showToast(getResources().getString(R.string.sjduiyingsd) + (current_sharedPreferences_sd + 1));
                        }
                    } else {
                        if (current_sharedPreferences_sj == 1) {
                            if (current_sharedPreferences_sd >= 4) {
                                current_sharedPreferences_sd = 4;
                                Utils.showToast(getResources().getString(R.string.sjduiyingsd) + (current_sharedPreferences_sd + 1));
                            }
                        } else if (current_sharedPreferences_sj == 2) {
                            if (current_sharedPreferences_sd >= 5) {
                                current_sharedPreferences_sd = 5;
                            }
                        } else {
                            if (current_sharedPreferences_sd >= 5) {
                                current_sharedPreferences_sd = 5;
                            }
                        }
                    }
                    // cz is derived from the clamped sd and committed before sd.
                    setCZwithSDSJ();
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.badminton_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_sp);

                    //随机模式
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 5) {
                        current_sharedPreferences_sd = 5;
                    }
                    // SuiJi sd caps at 5, and at 2 while sj is 1, shown as 3.
                    if (current_sharedPreferences_sj == 1) {
                        if (current_sharedPreferences_sd >= 2) {
                            current_sharedPreferences_sd = 2;
                            Utils.showToast(getResources().getString(R.string.sjduiyingsd) + (current_sharedPreferences_sd + 1));
                        }
                    } else if (current_sharedPreferences_sj == 2) {
                        if (current_sharedPreferences_sd >= 6) {
                            current_sharedPreferences_sd = 6;
                        }
                    } else {
                        if (current_sharedPreferences_sd >= 6) {
                            current_sharedPreferences_sd = 6;
                        }
                    }

                    // SuiJi, ZuHe and JiaoCha skip setCZwithSDSJ, so only sd is committed.
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.badminton_suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                    //校查模式
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 5) {
                        current_sharedPreferences_sd = 5;
                    }
                    if (current_sharedPreferences_sj == 1) {
                        // JiaoCha sd caps at 2 while sj is 1, shown as 3, and at 5 otherwise.
                        if (current_sharedPreferences_sd >= 2) {
                            current_sharedPreferences_sd = 2;
                            Utils.showToast(getResources().getString(R.string.sjduiyingsd) + (current_sharedPreferences_sd + 1));
                        }
                    } else if (current_sharedPreferences_sj == 2) {
                        if (current_sharedPreferences_sd >= 5) {
                            current_sharedPreferences_sd = 5;
                        }
                    } else {
                        if (current_sharedPreferences_sd >= 5) {
                            current_sharedPreferences_sd = 5;
                        }
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.badminton_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //自定义编程模式
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 5) {
                        current_sharedPreferences_sd = 5;
                    }
                    if (current_sharedPreferences_sj == 1) {
                        // ZIDINGYIBianCheng sd caps at 2 while sj is 1, shown as 3, and at 5
                        // otherwise.
                        if (current_sharedPreferences_sd >= 2) {
                            current_sharedPreferences_sd = 2;
                            Utils.showToast(getResources().getString(R.string.sjduiyingsd) + (current_sharedPreferences_sd + 1));
                        }
                    } else if (current_sharedPreferences_sj == 2) {
                        if (current_sharedPreferences_sd >= 5) {
                            current_sharedPreferences_sd = 5;
                        }
                    } else {
                        if (current_sharedPreferences_sd >= 5) {
                            current_sharedPreferences_sd = 5;
                        }
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    String ba_weizhi = sharedPreferences.getString(moShi + "ba_weizhi" + MoShi_SonType, "");
                    //ba_weizhi 为空时，未选择任何自定义编程模式
                    if ("".equals(ba_weizhi)) {
                        Utils.showToast(R.string.select_zidingyi_moshi);
                        return;
                    }

                    {
                        //1、重新加载保存的自定义程序上次选中的对应颜色
                        getSharedData(moShi, MoShi_SonType, false);
                        restZidingyiGridViewQiu(MoShi_SonType);
                        setTextView(moShi, MoShi_SonType);
                        byte[] bytes = null;
                        if (!"".equals(ba_weizhi)) {
                            //如果  有逗号隔开依次输出
                            if (ba_weizhi.contains(",")) {
                                String[] split = ba_weizhi.split(",");
                                bytes = new byte[split.length];
                                for (int i = 0; i < split.length; i++) {
                                    bytes[i] = (byte) Integer.parseInt(split[i]);
                                }
                            } else {
                                //如果没有逗号,就显示一个
                                bytes = new byte[1];
                                int anInt = Integer.parseInt(ba_weizhi);
                                bytes[0] = (byte) anInt;
                            }
                        }
                        //2、并发送数据过去
                        data = Utils.badminton_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz, bytes);
                        // Sent regardless of isZanTing, as in the other ZIDINGYIBianCheng
                        // branches.
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }
                }
                setTextView(moShi, MoShi_SonType);
                // While paused, the sd change is saved and shown, and it is sent on resume.
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;

            case R.id.button_sd_sub:

                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                //单点模式
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_sd--;
                    // sd floor is 0 in every mode. ShuiPing sub-type 6 is raised to 2 below.
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    // DingDian recomputes cz after the sd step and commits cz before sd.
                    setCZwithSDSJ();
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.badminton_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                    //组合模式
                } else if (moShi == MoShi.ZuHe) {
                    // Same sub-type 2 rejection as the sd + button: a toast, then return before
                    // anything is saved or sent.
                    if (MoShi_SonType == 2) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(BadmintonActivity.this, getResources().getString(R.string.zuhemoshi) + (MoShi_SonType + 1) + getResources().getString(R.string.wuxiao), Toast.LENGTH_LONG).show();
                            }
                        });
                        return;
                    }
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.badminton_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //水平模式
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    // ShuiPing sub-type 6 floors sd at 2, shown as 3. Together with the cap of 4
                    // on the + side, sub-type 6 stays within 2 to 4. The toast also shows when a
                    // step lands exactly on 2.
                    if (MoShi_SonType == 6) {
                        if (current_sharedPreferences_sd <= 2) {
                            current_sharedPreferences_sd = 2;
                            Utils.showToast(getResources().getString(R.string.sjduiyingsd1) + (current_sharedPreferences_sd + 1));
                        }
                    } else {
                        if (current_sharedPreferences_sd < 0) {
                            current_sharedPreferences_sd = 0;
                        }
                    }
                    // cz is derived from the clamped sd and committed before sd, as on the + side.
                    setCZwithSDSJ();
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.badminton_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_sp);

                    //随机模式
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }

                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.badminton_suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                    //校查模式
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.badminton_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz);
                    //自定义编程模式
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    String ba_weizhi = sharedPreferences.getString(moShi + "ba_weizhi" + MoShi_SonType, "");
                    //ba_weizhi 为空时，未选择任何自定义编程模式
                    if ("".equals(ba_weizhi)) {
                        Utils.showToast(R.string.select_zidingyi_moshi);
                        return;
                    }


                    {
                        //1、重新加载保存的自定义程序上次选中的对应颜色
                        getSharedData(moShi, MoShi_SonType, false);
                        restZidingyiGridViewQiu(MoShi_SonType);
                        setTextView(moShi, MoShi_SonType);
                        byte[] bytes = null;
                        if (!"".equals(ba_weizhi)) {
                            //如果  有逗号隔开依次输出
                            if (ba_weizhi.contains(",")) {
                                String[] split = ba_weizhi.split(",");
                                bytes = new byte[split.length];
                                for (int i = 0; i < split.length; i++) {
                                    bytes[i] = (byte) Integer.parseInt(split[i]);
                                }
                            } else {
                                //如果没有逗号,就显示一个
                                bytes = new byte[1];
                                int anInt = Integer.parseInt(ba_weizhi);
                                bytes[0] = (byte) anInt;
                            }
                        }
                        //2、并发送数据过去
                        data = Utils.badminton_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, current_sharedPreferences_cz, bytes);
                        // Sent regardless of isZanTing, as in the other ZIDINGYIBianCheng
                        // branches.
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }
                }
                setTextView(moShi, MoShi_SonType);
                // While paused, the sd change is saved and shown, and it is sent on resume.
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;

            case R.id.fanhuimoshi:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Returns from the program list to the remote layout. moShi, the sub-type
                        // and isZanTing are left as they were.
                        yaokongqi_relativelayout.setVisibility(View.VISIBLE);
                        content_LinearLayout.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.pause:
                // The toast text is the same whether this press pauses or resumes.
                Utils.showToast(R.string.start1);
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Runs inline before the toggle, so a mode button re-marked below is the
                        // last background set.
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());

                    }
                });
                // isZanTing true means paused, so this press resumes.
                if (isZanTing) {
                    startandplay.setBackgroundResource(R.mipmap.button_control_start);
                    startandplay.setText(R.string.pause);
                    isZanTing = false;
                    // The reset above ran inline, so the current mode's button is marked selected
                    // again here. There is no branch for ZIDINGYIBianCheng or NONE.
                    if (moShi == MoShi.DingDian) {
                        dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                    } else if (moShi == MoShi.ShuiPing) {
                        shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                    } else if (moShi == MoShi.ZuHe) {
                        zuhemoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                    } else if (moShi == MoShi.SuiJi) {
                        suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                    } else if (moShi == MoShi.JiaoCha) {
                        jiaochamoshi.setBackgroundResource(R.mipmap.button_control_3_select);
                    }
                    // data is null until some handler has built a frame. When this returns,
                    // isZanTing is already false and the button already shows the running state.
                    if (data == null) {
                        Utils.showToast(R.string.select_moshi);
                        return;
                    }
                    // Resends the last frame as it stands. This includes any change made with the
                    // +/- buttons while paused, because those handlers rebuild data without
                    // sending it.
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                } else {
                    // Pausing updates the button and sets isZanTing before the pause frame is
                    // queued. From here on the +/- handlers only save their changes.
                    startandplay.setText(R.string.start1);
                    startandplay.setBackgroundResource(R.mipmap.button_control_start_select);
                    isZanTing = true;
                    // Pausing sends the zantingmodel frame and leaves data untouched, so resume
                    // can resend the previous frame.
                    byte[] bytes = Utils.zantingmodel();
                    ble.write(ble.getConnectedDevices().get(0), bytes, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("DeviceInfoActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;

        }
    }
}
