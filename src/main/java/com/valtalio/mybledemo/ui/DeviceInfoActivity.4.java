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
import com.valtalio.mybledemo.adapter.GridViewAdapter;
import com.valtalio.mybledemo.adapter.ListViewAdapter;
import com.valtalio.utils.Ble;
import com.valtalio.utils.Utils;

import java.util.ArrayList;

/**
 * Remote-control screen that turns each button press into a command frame and writes it to the
 * first connected BLE device. It tracks the current mode (moShi), the mode's sub-type
 * (MoShi_SonType), and five values per mode and sub-type (cz, xq, pl, sp, sd). Those values are
 * persisted in SharedPreferences and cached in the current_sharedPreferences_* fields.
 */
public class DeviceInfoActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {
    TextView add_zidingyibiancheng;
    private Ble<BleDevice> ble;
    ImageButton button_cz_add;
    RelativeLayout button_cz_add_sub;
    ImageButton button_cz_sub;
    TextView button_mid_chuizhi_textview;
    TextView button_mid_shuiping_textview;
    ImageButton button_pl_add;
    ImageButton button_pl_sub;
    ImageButton button_sd_add;
    ImageButton button_sd_sub;
    ImageButton button_sp_add;
    RelativeLayout button_sp_add_sub;
    ImageButton button_sp_sub;
    ImageButton button_xq_add;
    RelativeLayout button_xq_add_sub;
    ImageButton button_xq_sub;
    private Button chuizhimoshi;
    LinearLayout content_LinearLayout;
    int current_sharedPreferences_cz;
    int current_sharedPreferences_pl;
    int current_sharedPreferences_sd;
    int current_sharedPreferences_sp;
    int current_sharedPreferences_xq;
    TextView cz_textview;
    private Button dingdianmoshi;
    LinearLayout dingdianmoshi_linearlayout;
    TextView fanhuimoshi;
    GridViewAdapter gridViewAdapter1;
    GridViewAdapter gridViewAdapter2;
    GridViewAdapter gridViewAdapter3;
    GridViewAdapter gridViewAdapter4;
    GridViewAdapter gridViewAdapter5;
    private GridView gridview1;
    private GridView gridview2;
    private GridView gridview3;
    private GridView gridview4;
    private GridView gridview5;
    private Button jiaochamoshi;
    ListViewAdapter listViewAdapter;
    ImageView moshi_qiu_imageview;
    LinearLayout shuiping_linearlayout;
    private Button shuipingmoshi;
    GridViewAdapter shuipng_gridViewAdapter;
    private Button startandplay;
    private Button suijimoshi;
    TextView title_textview;
    RelativeLayout yaokongqi_relativelayout;
    private Button zidingyimoshi;
    /**
     * Backs listViewAdapter. It is cleared and rebuilt from the "zidingyicount" and
     * "zidingyiname<i>" preferences whenever the ZIDINGYIBianCheng list is shown or extended, so
     * repeated presses never duplicate entries.
     */
    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<>();
    /**
     * While this is NONE, every value-adjust button only shows a toast and returns, so no frame is
     * built or written.
     */
    MoShi moShi = MoShi.NONE;
    /**
     * Holds the mode from before the latest mode button press. Comparing it to moShi tells a
     * repeat press (advance the sub-type) from a mode change (reset the sub-type).
     */
    MoShi last_moShi = MoShi.NONE;
    /**
     * Index of the current sub-type, used in preference keys (moShi + tag + MoShi_SonType) and
     * passed to the Utils frame builders. It is -1 right after entering ZIDINGYIBianCheng from
     * another mode; the xq/pl/sp/sd buttons refuse to act while it is negative.
     */
    int MoShi_SonType = 0;
    SharedPreferences sharedPreferences = null;
    /**
     * Last frame built for the current settings. Resuming from pause re-sends exactly this array,
     * and it stays null until some mode has built one.
     */
    byte[] data = null;
    /**
     * True while paused. Value changes are still clamped and saved, but the adjust buttons skip
     * their BLE write; resuming re-sends data.
     */
    boolean isZanTing = false;

    /**
     * Single click handler for every control on the screen, dispatched on the view id. Each mode
     * button follows the same order: update the UI, update moShi/last_moShi/MoShi_SonType, load
     * the stored values with getSharedData, build data, write it, then set up the grid adapters.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // ChuiZhi mode button. Each repeat press cycles the sub-type through 0..3.
            case R.id.chuizhimoshi:
                // onClick already runs on the main thread, and Activity.runOnUiThread runs the
                // action at once when called there. So this block finishes before the mode state
                // below changes.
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
                        // This runs before this button's own selected background is set on the
                        // next lines, so the selected background is the last one applied.
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_chuizhi_textview.setText(R.string.fqs);
                        chuizhimoshi.setBackgroundResource(R.mipmap.button_control_3_select);
                    }
                });
                // last_moShi must be captured before moShi is overwritten, or the comparison below
                // would always see a repeat press.
                last_moShi = moShi;
                moShi = MoShi.ChuiZhi;
                // Repeat press: advance the sub-type and wrap after 3, so presses go 0, 1, 2, 3,
                // 0. A press coming from any other mode starts at 0.
                if (last_moShi == moShi)
                {
                    MoShi_SonType++;
                    if (MoShi_SonType >= 4)
                    {
                        MoShi_SonType = 0;
                    }
                }else
                {
                    MoShi_SonType = 0;
                }
                title_textview.setText(getResources().getString(R.string.chuizhimoshi));
                // Loads the cached values for the new mode and sub-type. It must come before the
                // frame is built, or the frame would carry the previous mode's values.
                getSharedData(moShi,MoShi_SonType,true);
                setTextView(moShi,MoShi_SonType);
                // The argument order differs between builders. chuizhimodel takes (sub-type, sp,
                // sd, pl, xq, cz), while shuipingmodel takes (sub-type, cz, sd, pl, xq, sp). Keep
                // each call site matched to its builder.
                data = Utils.chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);



                // Requires at least one connected device; the first one in
                // ble.getConnectedDevices() is always the target. Success and failure are only
                // logged, and nothing is retried.
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("DeviceInfoActivity","onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int errorCode) {
                        Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                    }
                });
                // The grids hidden in the first block are shown again here. Both blocks run
                // synchronously in this order on the main thread.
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
                // In ChuiZhi the grids only display the pattern and cannot be clicked. Only
                // ZIDINGYIBianCheng turns them back on.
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
                // One value per grid adapter for each sub-type: 3 marks an active grid and -1 the
                // rest. Sub-type 0 marks all five, 1 marks grids 1 and 5, 2 marks grids 2 and 4,
                // and 3 marks grids 1, 3 and 5.
                if (MoShi_SonType == 0)
                {
                    gridViewAdapter1.setChuiZhiData(3);
                    gridViewAdapter2.setChuiZhiData(3);
                    gridViewAdapter3.setChuiZhiData(3);
                    gridViewAdapter4.setChuiZhiData(3);
                    gridViewAdapter5.setChuiZhiData(3);
                }else if (MoShi_SonType==1)
                {
                    gridViewAdapter1.setChuiZhiData(3);
                    gridViewAdapter2.setChuiZhiData(-1);
                    gridViewAdapter3.setChuiZhiData(-1);
                    gridViewAdapter4.setChuiZhiData(-1);
                    gridViewAdapter5.setChuiZhiData(3);
                }else if (MoShi_SonType==2)
                {
                    gridViewAdapter1.setChuiZhiData(-1);
                    gridViewAdapter2.setChuiZhiData(3);
                    gridViewAdapter3.setChuiZhiData(-1);
                    gridViewAdapter4.setChuiZhiData(3);
                    gridViewAdapter5.setChuiZhiData(-1);
                }else if (MoShi_SonType==3)
                {
                    gridViewAdapter1.setChuiZhiData(3);
                    gridViewAdapter2.setChuiZhiData(-1);
                    gridViewAdapter3.setChuiZhiData(3);
                    gridViewAdapter4.setChuiZhiData(-1);
                    gridViewAdapter5.setChuiZhiData(3);
                }
                break;
            // ShuiPing mode button. It shows the ShuiPing panel instead of the five grids and
            // cycles the sub-type through 0..4.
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
                last_moShi = moShi;
                moShi = MoShi.ShuiPing;
                // Repeat press: advance and wrap after 4, so presses go 0, 1, 2, 3, 4, 0.
                if (last_moShi == moShi)
                {
                    MoShi_SonType++;
                    if (MoShi_SonType >= 5)
                    {
                        MoShi_SonType = 0;
                    }
                }else
                {
                    MoShi_SonType = 0;
                }
                title_textview.setText(getResources().getString(R.string.shuipingmoshi));
                getSharedData(moShi,MoShi_SonType,true);
                setTextView(moShi,MoShi_SonType);

                // Here cz is the second argument and sp the last, the reverse of chuizhimodel's
                // layout.
                data = Utils.shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);


                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("DeviceInfoActivity","onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int errorCode) {
                        Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                    }
                });
                // Positions passed to the single ShuiPing adapter for each sub-type. Sub-type 0
                // passes all of 0..6, 1 passes (0, 6), 2 passes (1, 5), 3 passes (2, 4), and 4
                // passes (0, 3, 6). Every set is symmetric around position 3.
                if (MoShi_SonType==0)
                {
                    shuipng_gridViewAdapter.setShuiPingData(0,1,2,3,4,5,6);
                }else if (MoShi_SonType==1)
                {
                    shuipng_gridViewAdapter.setShuiPingData(0,6);
                }else if (MoShi_SonType==2)
                {
                   shuipng_gridViewAdapter.setShuiPingData(1,5);
                }else if (MoShi_SonType==3)
                {
                    shuipng_gridViewAdapter.setShuiPingData(2,4);
                }else if (MoShi_SonType==4)
                {
                    shuipng_gridViewAdapter.setShuiPingData(0,3,6);
                }
                break;
            // DingDian mode button. It has a single sub-type and draws one ball image in its own
            // panel.
            case R.id.dingdianmoshi:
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
                });
                last_moShi = moShi;
                moShi = MoShi.DingDian;
                // The wrap limit is 1, so a repeat press always lands back on 0 and MoShi_SonType
                // stays 0 in this mode.
                if (last_moShi == moShi)
                {
                    MoShi_SonType++;
                    if (MoShi_SonType >= 1)
                    {
                        MoShi_SonType = 0;
                    }
                }else
                {
                    MoShi_SonType = 0;
                }
                title_textview.setText(getResources().getString(R.string.dingdianmoshi));
                getSharedData(moShi,MoShi_SonType,true);
                // dingdianmodel takes no sub-type, its last argument is always the constant 1, and
                // sp comes first.
                data = Utils.dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);

                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("DeviceInfoActivity","onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int errorCode) {
                        Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                    }
                });
                // Unlike the other modes, setTextView runs inside this block here. The block still
                // runs synchronously because onClick is on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setTextView(moShi,MoShi_SonType);
                        // getBottom() is 0 before the image view has been laid out, which gives a
                        // top margin of 0.
                        int height = moshi_qiu_imageview.getBottom();
                        ImageView imageView = new ImageView(DeviceInfoActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Integer arithmetic, evaluated left to right. For height 400 this is 200
                        // + (200/5)*2 - 400/20 = 200 + 80 - 20 = 260. For height 99 it is 49 + 9*2
                        // - 4 = 63, because each division truncates.
                        layoutParams.setMargins(0,height/2+height/2/5*2-height/20,0,0);
                        imageView.setBackgroundResource(R.mipmap.tennis_ball_select);
                        imageView.setLayoutParams(layoutParams);
                        // Clearing first keeps exactly one ball view in the panel however often
                        // DingDian is pressed.
                        dingdianmoshi_linearlayout.removeAllViews();
                        dingdianmoshi_linearlayout.addView(imageView);
                    }
                });
                break;
            // SuiJi mode button. It uses the five grids in their SuiJi/ZiDingYi display state with
            // clicks disabled, and has a single sub-type.
            case R.id.suijimoshi:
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
                    }
                });
                // The value true selects the SuiJi display for these adapters; ZIDINGYIBianCheng
                // passes false.
                gridViewAdapter1.setSuiJiOrZiDingYiData(true);
                gridViewAdapter2.setSuiJiOrZiDingYiData(true);
                gridViewAdapter3.setSuiJiOrZiDingYiData(true);
                gridViewAdapter4.setSuiJiOrZiDingYiData(true);
                gridViewAdapter5.setSuiJiOrZiDingYiData(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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

                        // INVISIBLE keeps cz_textview's space in the layout, whereas the add/sub
                        // rows set to GONE give up theirs.
                        cz_textview.setVisibility(View.INVISIBLE);
                        button_cz_add_sub.setVisibility(View.GONE);
                        button_mid_shuiping_textview.setText(R.string.fqs);
                        button_sp_add_sub.setVisibility(View.GONE);
                        button_xq_add_sub.setVisibility(View.GONE);
                        suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                    }
                });
                last_moShi = moShi;
                moShi = MoShi.SuiJi;
                // The wrap limit is 1, so the sub-type is always 0 in SuiJi.
                if (last_moShi == moShi)
                {
                    MoShi_SonType++;
                    if (MoShi_SonType >= 1)
                    {
                        MoShi_SonType = 0;
                    }
                }else
                {
                    MoShi_SonType = 0;
                }
                title_textview.setText(getResources().getString(R.string.suijimoshi));
                getSharedData(moShi,MoShi_SonType,true);
                setTextView(moShi,MoShi_SonType);
                // suijimodel takes no cz; its layout is (sub-type, sd, pl, xq, sp), the same as
                // jiaochamodel.
                data = Utils.suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);


                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("DeviceInfoActivity","onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int errorCode) {
                        Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                    }
                });
                break;
            // JiaoCha mode button. It cycles the sub-type through 0..5 and only ever marks grids 1
            // and 5.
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
                gridViewAdapter1.setSuiJiOrZiDingYiData(true);
                gridViewAdapter2.setSuiJiOrZiDingYiData(true);
                gridViewAdapter3.setSuiJiOrZiDingYiData(true);
                gridViewAdapter4.setSuiJiOrZiDingYiData(true);
                gridViewAdapter5.setSuiJiOrZiDingYiData(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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
                last_moShi = moShi;
                moShi = MoShi.JiaoCha;
                // Repeat press: advance and wrap after 5, so presses go 0..5 and then 0.
                if (last_moShi == moShi)
                {
                    MoShi_SonType++;
                    if (MoShi_SonType >= 6)
                    {
                        MoShi_SonType = 0;
                    }
                }else
                {
                    MoShi_SonType = 0;
                }
                title_textview.setText(getResources().getString(R.string.jiaochamoshi));
                getSharedData(moShi,MoShi_SonType,true);
                setTextView(moShi,MoShi_SonType);
                data = Utils.jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);


                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("DeviceInfoActivity","onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int errorCode) {
                        Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                    }
                });

                // Grids 2-4 always get -1. Grids 1 and 5 get two different values from {0, 3, 6},
                // and the six sub-types cover all six ordered pairs. In order, (grid 1, grid 5) is
                // (3,0), (0,3), (6,3), (3,6), (6,0), (0,6) for sub-types 0..5.
                if (MoShi_SonType==0)
                {
                    gridViewAdapter1.setJiaoChaData(3);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(0);
                }else if (MoShi_SonType==1)
                {
                    gridViewAdapter1.setJiaoChaData(0);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(3);
                }else if (MoShi_SonType==3)
                {
                    gridViewAdapter1.setJiaoChaData(3);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(6);
                }else if (MoShi_SonType==2)
                {
                    gridViewAdapter1.setJiaoChaData(6);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(3);
                }else if (MoShi_SonType==5)
                {
                    gridViewAdapter1.setJiaoChaData(0);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(6);
                } else if (MoShi_SonType==4)
                {
                    gridViewAdapter1.setJiaoChaData(6);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    gridViewAdapter5.setJiaoChaData(0);
                }
                break;
            // ZIDINGYIBianCheng mode button. It swaps the remote-control panel for the list of
            // stored entries and makes the grids clickable.
            case R.id.zidingyimoshi:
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
                // A missing count reads as 0, which leaves the list empty.
                int zidingyiCount = sharedPreferences.getInt("zidingyicount",0);
                // Cleared before refilling so each press reflects the stored count exactly.
                ziDingYiModelArrayList.clear();
                for (int i = 0; i < zidingyiCount; i++) {
                    ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
                    ziDingYiModel.setBianJi(true);
                    // Entry i is named from "zidingyiname<i>", falling back to the
                    // R.string.dianjiyunx text when that key is absent.
                    ziDingYiModel.setName(sharedPreferences.getString("zidingyiname"+i,getResources().getString(R.string.dianjiyunx)));
                    ziDingYiModelArrayList.add(ziDingYiModel);
                }
                // The adapter is told to refresh only after the list has been fully rebuilt.
                listViewAdapter.notifyDataSetChanged();

                // The value false selects the ZiDingYi display, the counterpart of SuiJi/JiaoCha's
                // true.
                gridViewAdapter1.setSuiJiOrZiDingYiData(false);
                gridViewAdapter2.setSuiJiOrZiDingYiData(false);
                gridViewAdapter3.setSuiJiOrZiDingYiData(false);
                gridViewAdapter4.setSuiJiOrZiDingYiData(false);
                gridViewAdapter5.setSuiJiOrZiDingYiData(false);
                // This is the only mode that re-enables clicks on the five grids.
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
                        gridview5.setClickable(true);
                        gridview5.setPressed(true);
                        gridview5.setEnabled(true);
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_shuiping_textview.setText(R.string.fqs);
                        cz_textview.setVisibility(View.INVISIBLE);
                        button_cz_add_sub.setVisibility(View.GONE);
                        zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6_select);
                        // Hides the remote-control panel and shows the list panel. fanhuimoshi
                        // reverses this.
                        yaokongqi_relativelayout.setVisibility(View.GONE);
                        content_LinearLayout.setVisibility(View.VISIBLE);
                    }
                });
                last_moShi = moShi;
                moShi = MoShi.ZIDINGYIBianCheng;
                // Arriving from another mode sets -1. A repeat press goes -1 to 0, or 0 to 1 and
                // wraps back to 0, so any repeat press leaves 0. While the value is -1, the
                // xq/pl/sp/sd buttons only show select_zidingyi_moshi.
                if (last_moShi == moShi)
                {
                    MoShi_SonType++;
                    if (MoShi_SonType >= 1)
                    {
                        MoShi_SonType = 0;
                    }
                }else
                {
                    MoShi_SonType = -1;
                }
                title_textview.setText(getResources().getString(R.string.zidingyimoshi));
                // This is the only mode-button call that passes false as the third argument.
                getSharedData(moShi,MoShi_SonType,false);
                setTextView(moShi,MoShi_SonType);

                break;
            // Appends a new stored entry and shows the refreshed list. The entry gets index
            // count-1 after the increment.
            case R.id.add_zidingyibiancheng:
                Utils.showToast(R.string.add_zidingyi_baocun_suuces);
                int count = sharedPreferences.getInt("zidingyicount",0);
                count++;
                // The new count is committed on its own before the entry's values are written.
                // Each of the two commit() calls writes synchronously.
                sharedPreferences.edit().putInt("zidingyicount",count).commit();
                SharedPreferences.Editor  editor = sharedPreferences.edit();
                // The keys are the string form of the current moShi, then the field tag, then the
                // index. The defaults therefore land under whatever mode is current. Example: with
                // a stored count of 2, the count becomes 3 and the keys "<moShi>pl2"=5, sd2=3,
                // sp2=1, cz2=12 and xq2=0 are written.
                editor.putInt(moShi+"pl"+(count-1),5);
                editor.putInt(moShi+"sd"+(count-1),3);
                editor.putInt(moShi+"sp"+(count-1),1);
                editor.putInt(moShi+"cz"+(count-1),12);
                editor.putInt(moShi+"xq"+(count-1),0);
                // The default name joins two string resources; the rebuild loop below uses the
                // same text as its fallback.
                editor.putString("zidingyiname"+(count-1),getResources().getString(R.string.zidingyimoshi)+getResources().getString(R.string.dianjiyunx));
                editor.commit();
                // The list is rebuilt from index 0 up to the new count, so it includes the entry
                // just added.
                ziDingYiModelArrayList.clear();
                for (int i = 0; i < count; i++) {
                    ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
                    ziDingYiModel.setBianJi(true);
                    ziDingYiModel.setName(sharedPreferences.getString("zidingyiname"+i,getResources().getString(R.string.zidingyimoshi)+getResources().getString(R.string.dianjiyunx)));
                    ziDingYiModelArrayList.add(ziDingYiModel);
                }
                listViewAdapter.notifyDataSetChanged();

                break;
            // Raises cz for the current mode and sub-type, clamps it, saves it, rebuilds data and
            // writes it unless paused. This handler has no negative sub-type check, unlike the
            // other adjust buttons.
            case R.id.button_cz_add:
                if (moShi==MoShi.NONE)
                {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                // Refreshes the cached values from preferences first, so the increment starts from
                // the stored value and not from a stale field.
                getSharedData(moShi, MoShi_SonType, false);

                // For DingDian and ShuiPing the cz ceiling depends on sd. sd 0 caps at 60, 1 at
                // 50, 2 at 40, 3 at 30, 4 at 20, 5 at 16, 6 at 14, and 7 or 8 at 12. Any other sd
                // caps at 60.
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_cz++;
                    // With sd 0, or sd outside 0..8, the cap applies silently. For sd 1..8 a toast
                    // shows sd+1 and the cap.
                    if (current_sharedPreferences_sd == 0)
                    {
                        if (current_sharedPreferences_cz >= 61)
                        {
                            current_sharedPreferences_cz = 60;
                        }

                    }else if (current_sharedPreferences_sd ==1)
                    {
                        if (current_sharedPreferences_cz >= 51)
                        {
                            current_sharedPreferences_cz = 50;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else if (current_sharedPreferences_sd ==2)
                    {
                        if (current_sharedPreferences_cz >= 41)
                        {
                            current_sharedPreferences_cz = 40;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else if (current_sharedPreferences_sd ==3)
                    {
                        if (current_sharedPreferences_cz >= 31)
                        {
                            current_sharedPreferences_cz = 30;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else if (current_sharedPreferences_sd ==4)
                    {
                        if (current_sharedPreferences_cz >= 21)
                        {
                            current_sharedPreferences_cz = 20;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else if (current_sharedPreferences_sd ==5)
                    {
                        // For sd 5..8 the test is >= cap, so the toast also appears when cz merely
                        // reaches the cap. Example: sd 5 with stored cz 15 gives 16 and a toast.
                        // For sd 1..4 it appears only past the cap; with sd 1, cz 50 is accepted
                        // quietly and 51 becomes 50 with a toast.
                        if (current_sharedPreferences_cz >= 16)
                        {
                            current_sharedPreferences_cz = 16;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else if (current_sharedPreferences_sd ==6)
                    {
                        if (current_sharedPreferences_cz >= 14)
                        {
                            current_sharedPreferences_cz = 14;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else if (current_sharedPreferences_sd ==7)
                    {
                        if (current_sharedPreferences_cz >= 12)
                        {
                            current_sharedPreferences_cz = 12;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else if (current_sharedPreferences_sd ==8)
                    {
                        if (current_sharedPreferences_cz >= 12)
                        {
                            current_sharedPreferences_cz = 12;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else {
                        if (current_sharedPreferences_cz >= 61)
                        {
                            current_sharedPreferences_cz = 60;
                        }
                    }
                    // Saved under "<moShi>cz<sub-type>" before the frame is built. The value
                    // persists even when paused and nothing is written.
                    sharedPreferences.edit().putInt(moShi+"cz"+ MoShi_SonType,current_sharedPreferences_cz).commit();
                    data = Utils.dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_sd == 0)
                    {
                        if (current_sharedPreferences_cz >= 61)
                        {
                            current_sharedPreferences_cz = 60;
                        }

                    }else if (current_sharedPreferences_sd ==1)
                    {
                        if (current_sharedPreferences_cz >= 51)
                        {
                            current_sharedPreferences_cz = 50;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else if (current_sharedPreferences_sd ==2)
                    {
                        if (current_sharedPreferences_cz >= 41)
                        {
                            current_sharedPreferences_cz = 40;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else if (current_sharedPreferences_sd ==3)
                    {
                        if (current_sharedPreferences_cz >= 31)
                        {
                            current_sharedPreferences_cz = 30;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else if (current_sharedPreferences_sd ==4)
                    {
                        if (current_sharedPreferences_cz >= 21)
                        {
                            current_sharedPreferences_cz = 20;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else if (current_sharedPreferences_sd ==5)
                    {
                        if (current_sharedPreferences_cz >= 16)
                        {
                            current_sharedPreferences_cz = 16;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else if (current_sharedPreferences_sd ==6)
                    {
                        if (current_sharedPreferences_cz >= 14)
                        {
                            current_sharedPreferences_cz = 14;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else if (current_sharedPreferences_sd ==7)
                    {
                        if (current_sharedPreferences_cz >= 12)
                        {
                            current_sharedPreferences_cz = 12;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else if (current_sharedPreferences_sd ==8)
                    {
                        if (current_sharedPreferences_cz >= 12)
                        {
                            current_sharedPreferences_cz = 12;
                            Utils.showToast(getResources().getString(R.string.sd1)+(current_sharedPreferences_sd+1)+getResources().getString(R.string.maccz1)+current_sharedPreferences_cz);
                        }
                    }else {
                        if (current_sharedPreferences_cz >= 61)
                        {
                            current_sharedPreferences_cz = 60;
                        }
                    }
                    sharedPreferences.edit().putInt(moShi+"cz"+ MoShi_SonType,current_sharedPreferences_cz).commit();
                    data = Utils.shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    // ChuiZhi keeps cz in 1..10; this is the upper clamp.
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 11)
                    {
                        current_sharedPreferences_cz = 10;
                    }
                    sharedPreferences.edit().putInt(moShi+"cz"+ MoShi_SonType,current_sharedPreferences_cz).commit();
                    // In ChuiZhi, cz is the value passed to setUserQS_SPQS_ZDYQS_JCQS_CZQS.
                    // ShuiPing, JiaoCha and ZIDINGYIBianCheng pass sp there instead.
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_cz);
                    data = Utils.chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                }
                // The text refresh runs whether or not the device write below happens.
                setTextView(moShi,MoShi_SonType);
                // While paused, the new value is only saved. Resuming re-sends data, which already
                // includes it.
                if (isZanTing == false) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity","onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int errorCode) {
                            Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                        }
                    });
                }
                break;
            // Lowers cz. The floor is 0 for DingDian and ShuiPing, and 1 for ChuiZhi, which
            // matches ChuiZhi's 1..10 range.
            case R.id.button_cz_sub:

                if (moShi==MoShi.NONE)
                {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                // Reloads stored values before decrementing, as in the add handler.
                getSharedData(moShi, MoShi_SonType, false);

                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 0) {
                        current_sharedPreferences_cz = 0;
                    }
                    sharedPreferences.edit().putInt(moShi+"cz"+ MoShi_SonType,current_sharedPreferences_cz).commit();
                    data = Utils.dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 0) {
                        current_sharedPreferences_cz = 0;
                    }
                    sharedPreferences.edit().putInt(moShi+"cz"+ MoShi_SonType,current_sharedPreferences_cz).commit();
                    data = Utils.shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    // For ChuiZhi, a stored cz of 1 stays 1.
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 1)
                    {
                        current_sharedPreferences_cz = 1;
                    }
                    sharedPreferences.edit().putInt(moShi+"cz"+ MoShi_SonType,current_sharedPreferences_cz).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_cz);
                    data = Utils.chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                }
                setTextView(moShi,MoShi_SonType);
                if (isZanTing == false) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity","onWriteSuccess: ");
                        }
                        @Override
                        public void onWriteFailed(BleDevice device, int errorCode) {
                            Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                        }
                    });
                }
                break;
            // Raises xq. Every mode clamps xq to at most 5, and the sub button keeps it at least
            // -5.
            case R.id.button_xq_add:

                if (moShi==MoShi.NONE)
                {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                // A negative sub-type means ZIDINGYIBianCheng has no entry selected yet, so there
                // is no key index to save under.
                if (MoShi_SonType<0)
                {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(R.string.select_zidingyi_moshi);
                        }
                    });
                    return;
                }
                // Loads the values for this mode and sub-type before changing xq.
                getSharedData(moShi, MoShi_SonType, false);

                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_xq++;
                    // Capped at 5: a stored 5 stays 5, and 4 becomes 5.
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }
                    sharedPreferences.edit().putInt(moShi+"xq"+ MoShi_SonType,current_sharedPreferences_xq).commit();
                    data = Utils.dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);

                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }
                    sharedPreferences.edit().putInt(moShi+"xq"+ MoShi_SonType,current_sharedPreferences_xq).commit();
                    data = Utils.shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }
                    sharedPreferences.edit().putInt(moShi+"xq"+ MoShi_SonType,current_sharedPreferences_xq).commit();
                    data = Utils.chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }
                    sharedPreferences.edit().putInt(moShi+"xq"+ MoShi_SonType,current_sharedPreferences_xq).commit();
                    data = Utils.suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }
                    sharedPreferences.edit().putInt(moShi+"xq"+ MoShi_SonType,current_sharedPreferences_xq).commit();
                    data = Utils.jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }
                    // The new xq is committed before the position list is checked, so it is kept
                    // even when the early return below fires.
                    sharedPreferences.edit().putInt(moShi+"xq"+ MoShi_SonType,current_sharedPreferences_xq).commit();
                    // Cleared so a previous mode's frame is not reused for this entry.
                    data = null;
                    String w_weizhi_shuzu_string = sharedPreferences.getString(moShi+"w_weizhi"+MoShi_SonType,"");
                    // With no stored position list, only a bianchengtips toast is shown and
                    // nothing is written.
                    if ("".equals(w_weizhi_shuzu_string))
                    {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }

                    byte[] bytes_weizhi = null;
                    if ("".equals(w_weizhi_shuzu_string))
                    {

                    }else if (!w_weizhi_shuzu_string.contains(","))
                    {
                        // A single number becomes a one-byte array. Integer.parseInt throws
                        // NumberFormatException on text that is not a decimal int.
                        bytes_weizhi = new byte[1];
                        bytes_weizhi[0] = (byte) Integer.parseInt(w_weizhi_shuzu_string);
                    }else {
                        // String.split drops trailing empty items, so "1,2," gives two bytes. An
                        // empty middle item such as "1,,2" reaches parseInt as "" and throws.
                        String[] fenge = w_weizhi_shuzu_string.split(",");
                        bytes_weizhi = new byte[fenge.length];
                        for (int i = 0; i < fenge.length; i++) {
                            // The (byte) cast keeps only the low 8 bits: 300 is stored as 44, and
                            // 255 as -1.
                            bytes_weizhi[i] = (byte) Integer.parseInt(fenge[i]);
                        }
                    }

                    // zidingyimodel takes (sd, pl, xq, sp, positions) and has neither cz nor a
                    // sub-type.
                    data = Utils.zidingyimodel(current_sharedPreferences_sd,current_sharedPreferences_pl,current_sharedPreferences_xq,current_sharedPreferences_sp,bytes_weizhi);
                    if (isZanTing == false) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity","onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int errorCode) {
                                Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                            }
                        });
                    }
                }
                // Runs for every mode, including ZIDINGYIBianCheng after its own write above.
                setTextView(moShi,MoShi_SonType);
                // setUserXQ receives the clamped value, which is always in -5..5.
                setUserXQ(current_sharedPreferences_xq);
                if (isZanTing == false) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity","onWriteSuccess: ");
                        }
                        @Override
                        public void onWriteFailed(BleDevice device, int errorCode) {
                            Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                        }
                    });
                }
                break;
            // Lowers xq; every mode keeps it at least -5.
            case R.id.button_xq_sub:

                if (moShi==MoShi.NONE)
                {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType<0)
                {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(R.string.select_zidingyi_moshi);
                        }
                    });
                    return;
                }
                // Loads the stored values before the decrement.
                getSharedData(moShi, MoShi_SonType, false);

                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_xq--;
                    // Floor -5: a stored -5 stays -5, and -4 becomes -5.
                    if (current_sharedPreferences_xq < -5) {
                        current_sharedPreferences_xq = -5;
                    }
                    sharedPreferences.edit().putInt(moShi+"xq"+ MoShi_SonType,current_sharedPreferences_xq).commit();
                    data = Utils.dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < -5) {
                        current_sharedPreferences_xq = -5;
                    }
                    sharedPreferences.edit().putInt(moShi+"xq"+ MoShi_SonType,current_sharedPreferences_xq).commit();
                    data = Utils.shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < -5) {
                        current_sharedPreferences_xq = -5;
                    }
                    sharedPreferences.edit().putInt(moShi+"xq"+ MoShi_SonType,current_sharedPreferences_xq).commit();
                    data = Utils.chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < -5) {
                        current_sharedPreferences_xq = -5;
                    }
                    sharedPreferences.edit().putInt(moShi+"xq"+ MoShi_SonType,current_sharedPreferences_xq).commit();
                    data = Utils.suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < -5) {
                        current_sharedPreferences_xq = -5;
                    }
                    sharedPreferences.edit().putInt(moShi+"xq"+ MoShi_SonType,current_sharedPreferences_xq).commit();
                    data = Utils.jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                }else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < -5) {
                        current_sharedPreferences_xq = -5;
                    }
                    sharedPreferences.edit().putInt(moShi+"xq"+ MoShi_SonType,current_sharedPreferences_xq).commit();
                    // The value is saved before this point, so it persists even if the position
                    // list is empty.
                    data = null;
                    String w_weizhi_shuzu_string = sharedPreferences.getString(moShi + "w_weizhi" + MoShi_SonType, "");
                    if ("".equals(w_weizhi_shuzu_string)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }

                    byte[] bytes_weizhi = null;
                    if ("".equals(w_weizhi_shuzu_string)) {

                    } else if (!w_weizhi_shuzu_string.contains(",")) {
                        bytes_weizhi = new byte[1];
                        bytes_weizhi[0] = (byte) Integer.parseInt(w_weizhi_shuzu_string);
                    } else {
                        String[] fenge = w_weizhi_shuzu_string.split(",");
                        bytes_weizhi = new byte[fenge.length];
                        for (int i = 0; i < fenge.length; i++) {
                            bytes_weizhi[i] = (byte) Integer.parseInt(fenge[i]);
                        }
                    }

                    data = Utils.zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, bytes_weizhi);
                    if (isZanTing == false) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity","onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int errorCode) {
                                Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                            }
                        });
                    }
                }
                setTextView(moShi,MoShi_SonType);
                setUserXQ(current_sharedPreferences_xq);
                if (isZanTing == false) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity","onWriteSuccess: ");
                        }
                        @Override
                        public void onWriteFailed(BleDevice device, int errorCode) {
                            Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                        }
                    });
                }
                break;
            // Raises pl. Every mode caps it at 8, and the sub button keeps it at least 0.
            case R.id.button_pl_add:
                if (moShi==MoShi.NONE)
                {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType<0)
                {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(R.string.select_zidingyi_moshi);
                        }
                    });
                    return;
                }

                // Loads the stored values before incrementing.
                getSharedData(moShi,MoShi_SonType,false);

                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_pl++;
                    // The test is >= 8 and the cap is 8, so 7 becomes 8 and 8 stays 8.
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi+"pl"+ MoShi_SonType,current_sharedPreferences_pl).commit();
                    data = Utils.dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi+"pl"+ MoShi_SonType,current_sharedPreferences_pl).commit();
                    data = Utils.shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi+"pl"+ MoShi_SonType,current_sharedPreferences_pl).commit();
                    data = Utils.chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi+"pl"+ MoShi_SonType,current_sharedPreferences_pl).commit();
                    data = Utils.suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi+"pl"+ MoShi_SonType,current_sharedPreferences_pl).commit();
                    data = Utils.jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi+"pl"+ MoShi_SonType,current_sharedPreferences_pl).commit();
                    data = null;
                    String w_weizhi_shuzu_string = sharedPreferences.getString(moShi+"w_weizhi"+MoShi_SonType,"");
                    if ("".equals(w_weizhi_shuzu_string))
                    {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }

                    byte[] bytes_weizhi = null;
                    if ("".equals(w_weizhi_shuzu_string))
                    {

                    }else if (!w_weizhi_shuzu_string.contains(","))
                    {
                        bytes_weizhi = new byte[1];
                        bytes_weizhi[0] = (byte) Integer.parseInt(w_weizhi_shuzu_string);
                    }else {
                        String[] fenge = w_weizhi_shuzu_string.split(",");
                        bytes_weizhi = new byte[fenge.length];
                        for (int i = 0; i < fenge.length; i++) {
                            bytes_weizhi[i] = (byte) Integer.parseInt(fenge[i]);
                        }
                    }

                    data = Utils.zidingyimodel(current_sharedPreferences_sd,current_sharedPreferences_pl,current_sharedPreferences_xq,current_sharedPreferences_sp,bytes_weizhi);
                    if (isZanTing == false) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity","onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int errorCode) {
                                Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                            }
                        });
                    }
                }
                setTextView(moShi,MoShi_SonType);
                // setUserPL receives the clamped value in 0..8.
                setUserPL(current_sharedPreferences_pl);
                if (isZanTing == false) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity","onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int errorCode) {
                            Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                        }
                    });
                }
                break;
            // Lowers pl, with a floor of 0 in every mode.
            case R.id.button_pl_sub:
                if (moShi==MoShi.NONE)
                {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType<0)
                {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(R.string.select_zidingyi_moshi);
                        }
                    });
                    return;
                }
                getSharedData(moShi, MoShi_SonType,false);

                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_pl--;
                    // A stored 0 stays 0.
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi+"pl"+ MoShi_SonType,current_sharedPreferences_pl).commit();
                    data = Utils.dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi+"pl"+ MoShi_SonType,current_sharedPreferences_pl).commit();
                    data = Utils.shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi+"pl"+ MoShi_SonType,current_sharedPreferences_pl).commit();
                    data = Utils.chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi+"pl"+ MoShi_SonType,current_sharedPreferences_pl).commit();
                    data = Utils.suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi+"pl"+ MoShi_SonType,current_sharedPreferences_pl).commit();
                    data = Utils.jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi+"pl"+ MoShi_SonType,current_sharedPreferences_pl).commit();
                    data = null;
                    String w_weizhi_shuzu_string = sharedPreferences.getString(moShi + "w_weizhi" + MoShi_SonType, "");
                    if ("".equals(w_weizhi_shuzu_string)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }

                    byte[] bytes_weizhi = null;
                    if ("".equals(w_weizhi_shuzu_string)) {

                    } else if (!w_weizhi_shuzu_string.contains(",")) {
                        bytes_weizhi = new byte[1];
                        bytes_weizhi[0] = (byte) Integer.parseInt(w_weizhi_shuzu_string);
                    } else {
                        String[] fenge = w_weizhi_shuzu_string.split(",");
                        bytes_weizhi = new byte[fenge.length];
                        for (int i = 0; i < fenge.length; i++) {
                            bytes_weizhi[i] = (byte) Integer.parseInt(fenge[i]);
                        }
                    }

                    data = Utils.zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, bytes_weizhi);
                    if (isZanTing == false) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity","onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int errorCode) {
                                Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                            }
                        });
                    }
                }
                setTextView(moShi,MoShi_SonType);
                setUserPL(current_sharedPreferences_pl);
                if (isZanTing == false) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity","onWriteSuccess: ");
                        }
                        @Override
                        public void onWriteFailed(BleDevice device, int errorCode) {
                            Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                        }
                    });
                }
                break;
            // Raises sp. DingDian and ChuiZhi allow up to 60; ShuiPing, SuiJi, JiaoCha and
            // ZIDINGYIBianCheng allow up to 10.
            case R.id.button_sp_add:
                if (moShi==MoShi.NONE)
                {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType<0)
                {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(R.string.select_zidingyi_moshi);
                        }
                    });
                    return;
                }
                // Loads the stored values before incrementing.
                getSharedData(moShi, MoShi_SonType, false);

                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_sp++;
                    // A stored 60 stays 60, and 59 becomes 60.
                    if (current_sharedPreferences_sp >= 61)
                    {
                        current_sharedPreferences_sp = 60;
                    }
                    sharedPreferences.edit().putInt(moShi+"sp"+ MoShi_SonType,current_sharedPreferences_sp).commit();
                    data = Utils.dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);

                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 61)
                    {
                        current_sharedPreferences_sp = 60;
                    }
                    sharedPreferences.edit().putInt(moShi+"sp"+ MoShi_SonType,current_sharedPreferences_sp).commit();
                    data = Utils.chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 11)
                    {
                        current_sharedPreferences_sp = 10;
                    }
                    sharedPreferences.edit().putInt(moShi+"sp"+ MoShi_SonType,current_sharedPreferences_sp).commit();
                    // Modes with the 1..10 sp range, except SuiJi, also pass sp to
                    // setUserQS_SPQS_ZDYQS_JCQS_CZQS.
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = Utils.shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 11)
                    {
                        current_sharedPreferences_sp = 10;
                    }
                    sharedPreferences.edit().putInt(moShi+"sp"+ MoShi_SonType,current_sharedPreferences_sp).commit();
                    data = Utils.suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 11)
                    {
                        current_sharedPreferences_sp = 10;
                    }
                    sharedPreferences.edit().putInt(moShi+"sp"+ MoShi_SonType,current_sharedPreferences_sp).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = Utils.jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                }else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 11) {
                        current_sharedPreferences_sp = 10;
                    }
                    sharedPreferences.edit().putInt(moShi+"sp"+ MoShi_SonType,current_sharedPreferences_sp).commit();
                    // In ZIDINGYIBianCheng this runs before the position list check, so it still
                    // runs when the list is empty.
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = null;
                    String w_weizhi_shuzu_string = sharedPreferences.getString(moShi + "w_weizhi" + MoShi_SonType, "");
                    if ("".equals(w_weizhi_shuzu_string)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }

                    byte[] bytes_weizhi = null;
                    if ("".equals(w_weizhi_shuzu_string)) {

                    } else if (!w_weizhi_shuzu_string.contains(",")) {
                        bytes_weizhi = new byte[1];
                        bytes_weizhi[0] = (byte) Integer.parseInt(w_weizhi_shuzu_string);
                    } else {
                        String[] fenge = w_weizhi_shuzu_string.split(",");
                        bytes_weizhi = new byte[fenge.length];
                        for (int i = 0; i < fenge.length; i++) {
                            bytes_weizhi[i] = (byte) Integer.parseInt(fenge[i]);
                        }
                    }

                    data = Utils.zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, bytes_weizhi);
                    if (isZanTing == false) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity","onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int errorCode) {
                                Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                            }
                        });
                    }
                }
                setTextView(moShi,MoShi_SonType);
                if (isZanTing == false) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity","onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int errorCode) {
                            Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                        }
                    });
                }
                break;
            // Lowers sp. The floor is 0 for DingDian and ChuiZhi, and 1 for the modes with the
            // 1..10 range.
            case R.id.button_sp_sub:
                if (moShi==MoShi.NONE)
                {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType<0)
                {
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
                    current_sharedPreferences_sp--;
                    // DingDian and ChuiZhi floor at 0.
                    if (current_sharedPreferences_sp < 0) {
                        current_sharedPreferences_sp = 0;
                    }
                    sharedPreferences.edit().putInt(moShi+"sp"+ MoShi_SonType,current_sharedPreferences_sp).commit();
                    data = Utils.dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);

                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 0) {
                        current_sharedPreferences_sp = 0;
                    }
                    sharedPreferences.edit().putInt(moShi+"sp"+ MoShi_SonType,current_sharedPreferences_sp).commit();
                    data = Utils.chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sp--;
                    // ShuiPing, SuiJi, JiaoCha and ZIDINGYIBianCheng floor at 1, so a stored 1
                    // stays 1.
                    if (current_sharedPreferences_sp < 1) {
                        current_sharedPreferences_sp = 1;
                    }
                    sharedPreferences.edit().putInt(moShi+"sp"+ MoShi_SonType,current_sharedPreferences_sp).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = Utils.shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 1) {
                        current_sharedPreferences_sp = 1;
                    }
                    sharedPreferences.edit().putInt(moShi+"sp"+ MoShi_SonType,current_sharedPreferences_sp).commit();
                    data = Utils.suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 1) {
                        current_sharedPreferences_sp = 1;
                    }
                    sharedPreferences.edit().putInt(moShi+"sp"+ MoShi_SonType,current_sharedPreferences_sp).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = Utils.jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                }else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 1) {
                        current_sharedPreferences_sp = 1;
                    }
                    sharedPreferences.edit().putInt(moShi+"sp"+ MoShi_SonType,current_sharedPreferences_sp).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = null;
                    String w_weizhi_shuzu_string = sharedPreferences.getString(moShi + "w_weizhi" + MoShi_SonType, "");
                    if ("".equals(w_weizhi_shuzu_string)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }

                    byte[] bytes_weizhi = null;
                    if ("".equals(w_weizhi_shuzu_string)) {

                    } else if (!w_weizhi_shuzu_string.contains(",")) {
                        bytes_weizhi = new byte[1];
                        bytes_weizhi[0] = (byte) Integer.parseInt(w_weizhi_shuzu_string);
                    } else {
                        String[] fenge = w_weizhi_shuzu_string.split(",");
                        bytes_weizhi = new byte[fenge.length];
                        for (int i = 0; i < fenge.length; i++) {
                            bytes_weizhi[i] = (byte) Integer.parseInt(fenge[i]);
                        }
                    }

                    data = Utils.zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, bytes_weizhi);
                    if (isZanTing == false) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity","onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int errorCode) {
                                Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                            }
                        });
                    }
                }
                setTextView(moShi,MoShi_SonType);
                if (isZanTing == false) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity","onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int errorCode) {
                            Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                        }
                    });
                }
                break;
            // Raises sd, capped at 8 in every mode. The sub button floors it at 0.
            case R.id.button_sd_add:
                if (moShi==MoShi.NONE)
                {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType<0)
                {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(R.string.select_zidingyi_moshi);
                        }
                    });
                    return;
                }
                // Loads the stored values before incrementing.
                getSharedData(moShi, MoShi_SonType, false);

                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }
                    // Only DingDian and ShuiPing call setSDduiyingDefaultMaxChuiZhi. These are the
                    // two modes whose cz ceiling depends on sd. It gets the already clamped sd and
                    // runs before sd is saved.
                    setSDduiyingDefaultMaxChuiZhi(current_sharedPreferences_sd,moShi, MoShi_SonType);
                    sharedPreferences.edit().putInt(moShi+"sd"+ MoShi_SonType,current_sharedPreferences_sd).commit();
                    data = Utils.dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }
                    setSDduiyingDefaultMaxChuiZhi(current_sharedPreferences_sd,moShi, MoShi_SonType);
                    sharedPreferences.edit().putInt(moShi+"sd"+ MoShi_SonType,current_sharedPreferences_sd).commit();
                    data = Utils.shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    // ChuiZhi's cz range does not depend on sd, so only sd itself is saved here.
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }
                    sharedPreferences.edit().putInt(moShi+"sd"+ MoShi_SonType,current_sharedPreferences_sd).commit();
                    data = Utils.chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);

                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }
                    sharedPreferences.edit().putInt(moShi+"sd"+ MoShi_SonType,current_sharedPreferences_sd).commit();
                    data = Utils.suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }
                    sharedPreferences.edit().putInt(moShi+"sd"+ MoShi_SonType,current_sharedPreferences_sd).commit();
                    data = Utils.jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }
                    sharedPreferences.edit().putInt(moShi+"sd"+ MoShi_SonType,current_sharedPreferences_sd).commit();
                    data = null;
                    String w_weizhi_shuzu_string = sharedPreferences.getString(moShi + "w_weizhi" + MoShi_SonType, "");
                    if ("".equals(w_weizhi_shuzu_string)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }

                    byte[] bytes_weizhi = null;
                    if ("".equals(w_weizhi_shuzu_string)) {

                    } else if (!w_weizhi_shuzu_string.contains(",")) {
                        bytes_weizhi = new byte[1];
                        bytes_weizhi[0] = (byte) Integer.parseInt(w_weizhi_shuzu_string);
                    } else {
                        String[] fenge = w_weizhi_shuzu_string.split(",");
                        bytes_weizhi = new byte[fenge.length];
                        for (int i = 0; i < fenge.length; i++) {
                            bytes_weizhi[i] = (byte) Integer.parseInt(fenge[i]);
                        }
                    }

                    data = Utils.zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, bytes_weizhi);
                    if (isZanTing == false) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity","onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int errorCode) {
                                Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                            }
                        });
                    }
                }
                setTextView(moShi,MoShi_SonType);
                // setUserSD receives the clamped value in 0..8.
                setUserSD(current_sharedPreferences_sd);
                if (isZanTing == false) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity","onWriteSuccess: ");
                        }
                        @Override
                        public void onWriteFailed(BleDevice device, int errorCode) {
                            Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                        }
                    });
                }
                break;
            // Lowers sd, with a floor of 0 in every mode.
            case R.id.button_sd_sub:
                if (moShi==MoShi.NONE)
                {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType<0)
                {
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
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    // As in button_sd_add, only DingDian and ShuiPing pass the new sd to
                    // setSDduiyingDefaultMaxChuiZhi before saving it.
                    setSDduiyingDefaultMaxChuiZhi(current_sharedPreferences_sd,moShi, MoShi_SonType);
                    sharedPreferences.edit().putInt(moShi+"sd"+ MoShi_SonType,current_sharedPreferences_sd).commit();
                    data = Utils.dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    setSDduiyingDefaultMaxChuiZhi(current_sharedPreferences_sd,moShi,MoShi_SonType);
                    sharedPreferences.edit().putInt(moShi+"sd"+ MoShi_SonType,current_sharedPreferences_sd).commit();
                    data = Utils.shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    sharedPreferences.edit().putInt(moShi+"sd"+ MoShi_SonType,current_sharedPreferences_sd).commit();
                    data = Utils.chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    sharedPreferences.edit().putInt(moShi+"sd"+ MoShi_SonType,current_sharedPreferences_sd).commit();
                    data = Utils.suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    sharedPreferences.edit().putInt(moShi+"sd"+ MoShi_SonType,current_sharedPreferences_sd).commit();
                    data = Utils.jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    sharedPreferences.edit().putInt(moShi+"sd"+ MoShi_SonType,current_sharedPreferences_sd).commit();
                    data = null;
                    String w_weizhi_shuzu_string = sharedPreferences.getString(moShi + "w_weizhi" + MoShi_SonType, "");
                    if ("".equals(w_weizhi_shuzu_string)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }

                    byte[] bytes_weizhi = null;
                    if ("".equals(w_weizhi_shuzu_string)) {

                    } else if (!w_weizhi_shuzu_string.contains(",")) {
                        bytes_weizhi = new byte[1];
                        bytes_weizhi[0] = (byte) Integer.parseInt(w_weizhi_shuzu_string);
                    } else {
                        String[] fenge = w_weizhi_shuzu_string.split(",");
                        bytes_weizhi = new byte[fenge.length];
                        for (int i = 0; i < fenge.length; i++) {
                            bytes_weizhi[i] = (byte) Integer.parseInt(fenge[i]);
                        }
                    }

                    data = Utils.zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, bytes_weizhi);
                    if (isZanTing == false) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity","onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int errorCode) {
                                Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                            }
                        });
                    }
                }
                setTextView(moShi,MoShi_SonType);
                setUserSD(current_sharedPreferences_sd);
                if (isZanTing == false) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity","onWriteSuccess: ");
                        }
                        @Override
                        public void onWriteFailed(BleDevice device, int errorCode) {
                            Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                        }
                    });
                }
                break;
            // Toggles between paused and running. Pausing sends the zantingmodel frame; resuming
            // re-sends the last built frame held in data.
            case R.id.pause:
                Utils.showToast(R.string.start1);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                    }
                });

                // Resume path. isZanTing is cleared before the null check, so even when nothing
                // can be sent the screen counts as running afterwards.
                if (isZanTing)
                {
                    startandplay.setBackgroundResource(R.mipmap.button_control_start);
                    startandplay.setText(R.string.pause);
                    isZanTing = false;
                    // Restores the current mode's selected background. ZIDINGYIBianCheng and NONE
                    // have no branch here.
                    if (moShi == MoShi.DingDian)
                    {
                        dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                    }else if (moShi == MoShi.ShuiPing)
                    {
                        shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                    }else if (moShi == MoShi.ChuiZhi)
                    {
                        chuizhimoshi.setBackgroundResource(R.mipmap.button_control_3_select);
                    }else if (moShi == MoShi.SuiJi)
                    {
                        suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                    }else if (moShi == MoShi.JiaoCha)
                    {
                        jiaochamoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                    }
                    // data is still null if no mode has built a frame yet. In that case the
                    // select_moshi toast is shown and nothing is written.
                    if (data==null)
                    {
                        Utils.showToast(R.string.select_moshi);
                        return;
                    }

                    // Re-sends the stored frame unchanged. Values adjusted while paused were
                    // already folded into it when they were changed.
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity","onWriteSuccess: ");
                        }
                        @Override
                        public void onWriteFailed(BleDevice device, int errorCode) {
                            Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                        }
                    });


                }else
                {
                    // Pause path: switches the button to its start state and sets isZanTing, so
                    // the adjust buttons stop writing.
                    startandplay.setText(R.string.start1);
                    startandplay.setBackgroundResource(R.mipmap.button_control_start_select);
                    isZanTing = true;
                    // This local array shadows the data field, so the stored frame stays intact
                    // for the next resume.
                    byte[] data = Utils.zantingmodel();
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("DeviceInfoActivity","onWriteSuccess: ");
                        }
                        @Override
                        public void onWriteFailed(BleDevice device, int errorCode) {
                            Log.e("DeviceInfoActivity","onWiteFailed: "+errorCode);
                        }
                    });
                }
                break;
            // Returns from the ZIDINGYIBianCheng list panel to the remote-control panel. Mode and
            // values are left unchanged.
            case R.id.fanhuimoshi:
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
