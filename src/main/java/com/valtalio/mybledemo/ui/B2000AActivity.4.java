package com.valtalio.mybledemo.ui;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.valtalio.callback.BleWriteCallback;
import com.valtalio.callback.ZidingyiClickCallback;
import com.valtalio.model.BleDevice;
import com.valtalio.mybledemo.R;
import com.valtalio.mybledemo.adapter.B2000AGridViewAdapter;
import com.valtalio.utils.Ble;
import com.valtalio.utils.Utils;

/**
 * Control screen for a connected BLE device. It holds the current mode and sub-type, per-mode
 * values kept in SharedPreferences, and the last built command. Every command goes to the first
 * connected device.
 */
public class B2000AActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {
   //摇控棋页面 dingdianmoshi

    private Button dingdianmoshi;

    //摇控棋页面 shuipingmoshi
    private Button shuipingmoshi;
    //摇控棋页面 zuhemoshi
    private Button zuhemoshi;
    //摇控棋页面 suijimoshi
    private Button suijimoshi;
    //摇控棋页面 jiaochamoshi
    private Button jiaochamoshi;
    //摇控棋页面 zidingyimoshi
    private Button zidingyimoshi;
    /**
     * The pause/resume button. Its text and background are switched together with isZanTing in the
     * pause case.
     */
    private Button startandplay;

    //是否暂停
    boolean isZanTing = false;

    /**
     * Stays NONE until the first mode button press. Every adjust button returns early with a hint
     * while it is NONE.
     */
    MoShi moShi = MoShi.NONE;
    /**
     * Compared with moShi on each mode press. A repeat press of the same button steps
     * MoShi_SonType; a switch resets it to 0.
     */
    MoShi last_moShi = MoShi.NONE;
    int MoShi_SonType = 0;//二级子类 定点模式 0，水平模式 0~3，随机模式 0~1，交叉模式 0~5

    private GridView gridview1;
    private GridView gridview2;
    private GridView gridview3;
    private GridView gridview4;
    private GridView gridview5;

    B2000AGridViewAdapter gridViewAdapter1;
    B2000AGridViewAdapter gridViewAdapter2;
    B2000AGridViewAdapter gridViewAdapter3;
    B2000AGridViewAdapter gridViewAdapter4;
    B2000AGridViewAdapter gridViewAdapter5;

    private Ble<BleDevice> ble;

    TextView button_mid_chuizhi_textview;
    TextView button_mid_shuiping_textview;
    TextView button_mid_sudu_textview;
    TextView ms_textview;
    TextView title_textview;
    TextView xq_textview;

    /**
     * Working copies of the values for the current moShi and MoShi_SonType. Each one is saved
     * under moShi + "sp" (or "cz", "sd", "pl") + MoShi_SonType, so every mode and sub-type pair
     * keeps its own set. onClick only reads current_sharedPreferences_sj; no handler here steps
     * it.
     */
    int current_sharedPreferences_cz;
    int current_sharedPreferences_pl;
    int current_sharedPreferences_sd;
    int current_sharedPreferences_sj;
    int current_sharedPreferences_sp;

    /**
     * Every adjust branch saves through this, so it must be assigned before the first adjust
     * click.
     */
    SharedPreferences sharedPreferences = null;
    // last command sent for the current mode, resent when resuming
    byte[] data = null;

    RelativeLayout button_sd_add_sub;
    ImageButton button_sd_add;
    ImageButton button_sd_sub;
    RelativeLayout button_cz_add_sub;
    ImageButton button_cz_add;
    ImageButton button_cz_sub;
    RelativeLayout button_sp_add_sub;
    RelativeLayout button_sj_add_sub;
    ImageButton button_sp_add;
    ImageButton button_sp_sub;
    ImageButton button_pl_add;
    ImageButton button_pl_sub;

    /**
     * One handler for every button. Mode buttons select or cycle a mode, load its values, refresh
     * the grids and send the mode command at once. Adjust buttons step one value within the
     * current mode's range, save it, rebuild data and send it unless paused. The pause button
     * toggles between the pause command and resending data.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.dingdianmoshi: {
                Utils.showToast(R.string.dingdianmoshi);


                // onClick runs on the UI thread, and there Activity.runOnUiThread runs the action
                // at once. This block therefore finishes before moShi and the sub-type change
                // below, and it sees their old values.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        gridview1.setVisibility(View.VISIBLE);
                        gridview2.setVisibility(View.VISIBLE);
                        gridview3.setVisibility(View.VISIBLE);
                        gridview4.setVisibility(View.VISIBLE);
                        gridview5.setVisibility(View.VISIBLE);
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
                        gridview1.setEnabled(false);
                        // Called before this mode's own background, label and visibility changes
                        // below, so those are applied after it.
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                        button_sd_add_sub.setVisibility(View.GONE);
                        button_sj_add_sub.setVisibility(View.GONE);
                        gridViewAdapter1.setJiaoChaData(-1);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter3.setJiaoChaData(2);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(-1);
                    }
                });

                // A second press of the same mode button steps the sub-type. Switching from
                // another mode starts at sub-type 0 and applies setDefaultsharedPreferences before
                // getSharedData loads the values.
                last_moShi = moShi;
                moShi = MoShi.DingDian;
                if (last_moShi == moShi) {
                    // The wrap at 1 keeps DingDian at sub-type 0 on repeated presses: 0 + 1 = 1
                    // wraps to 0. Its stored keys therefore always end in 0.
                    MoShi_SonType++;
                    if (MoShi_SonType >= 1) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                    setDefaultsharedPreferences();
                }

                title_textview.setText(getResources().getString(R.string.dingdianmoshi));
                // Values must be loaded before setDingDianSPQiuWeiZhi_andSD and the command build,
                // because both read the current_sharedPreferences_* fields.
                getSharedData(moShi, MoShi_SonType, true);
                // Runs after loading and before data is built, so the command uses whatever fields
                // this updates.
                setDingDianSPQiuWeiZhi_andSD();
                setTextView(moShi, MoShi_SonType);
                // The Utils builders take their arguments in different orders. This one takes sp
                // first and no sub-type; the other mode builders take the sub-type first. Check
                // each call against its own builder when editing. Every command here ends with the
                // constant 1.
                data = Utils.b2000A_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                // Every write goes to the first connected device, so at least one device must be
                // connected whenever a command is sent. A failed write is only logged. data still
                // keeps the new command, so the next resume sends it again.
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("B2000AActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failType) {
                        Log.e("B2000AActivity", "onWiteFailed: " + failType);

                    }
                });
                break;
            }
            case R.id.jiaochamoshi: {

                last_moShi = moShi;
                moShi = MoShi.JiaoCha;
                if (last_moShi == moShi) {
                    // JiaoCha cycles through six sub-types, 0 to 5. From 5 the next press gives 6,
                    // which wraps to 0. Each sub-type keeps its own stored values.
                    MoShi_SonType++;
                    if (MoShi_SonType >= 6) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                    setDefaultsharedPreferences();
                }
                title_textview.setText(getResources().getString(R.string.jiaochamoshi));
                // Loading comes before the grid block, setJiaoChaQiuWeizhi and the command build;
                // all three read the loaded values and run in this order.
                getSharedData(moShi, MoShi_SonType, true);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(R.string.jiaochamoshi);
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
                        gridview4.setPressed(false);
                        gridview4.setEnabled(false);
                        gridview5.setEnabled(false);
                        gridview5.setClickable(false);
                        gridview5.setPressed(false);
                        gridview5.setEnabled(false);
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_sudu_textview.setText(R.string.qc_sd);
                        button_mid_shuiping_textview.setText(R.string.hc_sd);
                        button_mid_chuizhi_textview.setText(R.string.fqs);
                        jiaochamoshi.setBackgroundResource(R.mipmap.button_control_3_select);
                        button_cz_add_sub.setVisibility(View.GONE);
                        button_sj_add_sub.setVisibility(View.GONE);
                    }
                });
                // Runs after the grid block above has made all five grids visible and disabled.
                setJiaoChaQiuWeizhi();
                setTextView(moShi, MoShi_SonType);
                data = Utils.b2000A_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("B2000AActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failType) {
                        Log.e("B2000AActivity", "onWiteFailed: " + failType);

                    }
                });
                break;
            }
            case R.id.pause: {
                Utils.showToast(R.string.start1);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on both pause and resume. On resume, the branch below highlights
                        // the current mode's button again. On pause, nothing here highlights it.
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                    }
                });

                // isZanTing flips on every press. Coming from paused, the stored data is resent;
                // coming from running, the pause command is sent.
                if (isZanTing) {//resume the current mode
                    // While running, startandplay shows R.string.pause with the start image. While
                    // paused, it shows R.string.start1 with the selected image.
                    startandplay.setBackgroundResource(R.mipmap.button_control_start);
                    startandplay.setText(R.string.pause);
                    isZanTing = false;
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
                    } else if (moShi == MoShi.QianHuo) {
                        zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6_select);
                    }
                    // Every mode case assigns data, so it stays null only until the first mode
                    // button press. A resume before then shows a hint and sends nothing.
                    if (data == null) {
                        Utils.showToast(R.string.select_moshi);
                        return;
                    }
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("B2000AActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failType) {
                            Log.e("B2000AActivity", "onWiteFailed: " + failType);

                        }
                    });

                } else {//pause
                    startandplay.setText(R.string.start1);
                    startandplay.setBackgroundResource(R.mipmap.button_control_start_select);
                    isZanTing = true;
                    // Pause sends its own command and leaves data untouched, so the next resume
                    // resends the last mode or adjustment command.
                    byte[] pauseData = Utils.zantingmodel();
                    ble.write(ble.getConnectedDevices().get(0), pauseData, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("B2000AActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failType) {
                            Log.e("B2000AActivity", "onWiteFailed: " + failType);

                        }
                    });

                }

                break;
            }

            case R.id.shuipingmoshi: {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(R.string.shuipingmoshi);
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_shuiping_textview.setText(R.string.fqs);
                        shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                        gridview1.setVisibility(View.VISIBLE);
                        gridview2.setVisibility(View.VISIBLE);
                        gridview3.setVisibility(View.VISIBLE);
                        gridview4.setVisibility(View.VISIBLE);
                        gridview5.setVisibility(View.VISIBLE);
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
                        gridview1.setEnabled(false);
                        button_sd_add_sub.setVisibility(View.GONE);
                        button_sj_add_sub.setVisibility(View.GONE);
                        button_sp_add_sub.setVisibility(View.GONE);
                    }
                });

                last_moShi = moShi;
                moShi = MoShi.ShuiPing;

                if (last_moShi == moShi) {
                    // ShuiPing cycles through 0 to 3. From 3, 3 + 1 = 4 wraps to 0.
                    MoShi_SonType++;
                    if (MoShi_SonType >= 4) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                    setDefaultsharedPreferences();
                }
                title_textview.setText(getResources().getString(R.string.shuipingmoshi));
                getSharedData(moShi, MoShi_SonType, true);

                // Runs after getSharedData so it works on the loaded cz and sd, and before the
                // ShuiPing command is built.
                setShuiPingQiuWeizhi_withSD();
                setTextView(moShi, MoShi_SonType);
                data = Utils.b2000A_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("B2000AActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failType) {
                        Log.e("B2000AActivity", "onWiteFailed: " + failType);

                    }
                });
                break;

            }
            case R.id.suijimoshi: {

                last_moShi = moShi;
                moShi = MoShi.SuiJi;
                if (last_moShi == moShi) {
                    // SuiJi alternates between sub-types 0 and 1 on repeated presses.
                    MoShi_SonType++;
                    if (MoShi_SonType >= 2) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                    setDefaultsharedPreferences();
                }

                getSharedData(moShi, MoShi_SonType, true);
                // This block reads MoShi_SonType, so it must stay after the sub-type is stepped
                // above. It runs at once, because onClick is already on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        title_textview.setText(getResources().getString(R.string.suijimoshi));
                        setTextView(moShi, MoShi_SonType);
                        xq_textview.setVisibility(View.GONE);
                        button_mid_sudu_textview.setText(R.string.qc_sd);
                        button_mid_shuiping_textview.setText(R.string.hc_sd);
                        suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                        button_sd_add_sub.setVisibility(View.GONE);
                        button_sp_add_sub.setVisibility(View.GONE);
                        button_sj_add_sub.setVisibility(View.GONE);

                        // Sub-type 0 shows all five grids with input disabled. Sub-type 1 leaves
                        // the grids to setSuiJiQiuweizhi. The title is set twice: first the
                        // generic one above, then the one for the sub-type here.
                        if (MoShi_SonType == 0) {
                            Utils.showToast(R.string.qcsuijimoshi);
                            title_textview.setText(getResources().getString(R.string.qcsuijimoshi));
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

                        } else if (MoShi_SonType == 1) {
                            Utils.showToast(R.string.spsuijimoshi);
                            title_textview.setText(getResources().getString(R.string.spsuijimoshi));
                            setSuiJiQiuweizhi();
                        }
                    }
                });
                // Built after the block above, so setSuiJiQiuweizhi (sub-type 1) has already run
                // and any field it changes goes into this command.
                data = Utils.b2000A_suijimodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("B2000AActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failType) {
                        Log.e("B2000AActivity", "onWiteFailed: " + failType);

                    }
                });
                break;
            }
            case R.id.zuhemoshi: {
                last_moShi = moShi;
                moShi = MoShi.ZuHe;

                if (last_moShi == moShi) {
                    // ZuHe stays at sub-type 0, because 0 + 1 wraps at 1.
                    MoShi_SonType++;
                    if (MoShi_SonType >= 1) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                    setDefaultsharedPreferences();
                }
                title_textview.setText(getResources().getString(R.string.sifangmoshi));
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                // ZuHe builds and sends its command before the grids are shown and marked. The
                // marking at the end of this case changes only the display.
                data = Utils.b2000A_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("B2000AActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failType) {
                        Log.e("B2000AActivity", "onWiteFailed: " + failType);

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
                        Utils.showToast(R.string.sifangmoshi);
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_chuizhi_textview.setText(R.string.fqs);
                        button_mid_sudu_textview.setText(R.string.qc_sd);
                        button_mid_shuiping_textview.setText(R.string.hc_sd);
                        zuhemoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                        button_sj_add_sub.setVisibility(View.GONE);
                        button_cz_add_sub.setVisibility(View.GONE);
                        ms_textview.setVisibility(View.INVISIBLE);
                    }
                });
                // These calls sit outside the runOnUiThread block but still run on the UI thread,
                // because onClick does.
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

                if (MoShi_SonType == 0) {//第1个组合
                    // Adapter 3 is shared by the ZuHe grids. sd marks one of adapters 1 to 3 (sd
                    // 0, 1, 2) and sp marks one of adapters 3 to 5 (sp 2, 3, 4). Each side clears
                    // adapter 3 only when the other side does not point at it, so adapter 3 stays
                    // marked if either value selects it. Example: sd 2 with sp 3 marks adapters 3
                    // and 4 and clears 1, 2 and 5.
                    if (current_sharedPreferences_sd == 0) {
                        gridViewAdapter1.setZuHeData(0, 4);
                        gridViewAdapter2.setZuHeData(-1);
                        if (current_sharedPreferences_sp != 2)
                            gridViewAdapter3.setZuHeData(-1);
                    } else if (current_sharedPreferences_sd == 1) {
                        gridViewAdapter2.setZuHeData(0, 4);
                        gridViewAdapter1.setZuHeData(-1);
                        if (current_sharedPreferences_sp != 2)
                            gridViewAdapter3.setZuHeData(-1);
                    } else if (current_sharedPreferences_sd == 2) {
                        gridViewAdapter3.setZuHeData(0, 4);
                        gridViewAdapter2.setZuHeData(-1);
                        gridViewAdapter1.setZuHeData(-1);
                    }


                    // An sp outside 2 to 4 matches no branch and leaves adapters 3 to 5 as they
                    // were. An sd outside 0 to 2 above does the same for adapters 1 to 3.
                    if (current_sharedPreferences_sp == 2) {
                        gridViewAdapter4.setZuHeData(-1);
                        gridViewAdapter5.setZuHeData(-1);
                        gridViewAdapter3.setZuHeData(0, 4);
                    } else if (current_sharedPreferences_sp == 3) {
                        if (current_sharedPreferences_sd != 2)
                            gridViewAdapter3.setZuHeData(-1);
                        gridViewAdapter5.setZuHeData(-1);
                        gridViewAdapter4.setZuHeData(0, 4);
                    } else if (current_sharedPreferences_sp == 4) {
                        if (current_sharedPreferences_sd != 2)
                            gridViewAdapter3.setZuHeData(-1);
                        gridViewAdapter4.setZuHeData(-1);
                        gridViewAdapter5.setZuHeData(0, 4);
                    }

                }

                break;
            }
            case R.id.zidingyimoshi: {

                last_moShi = moShi;
                moShi = MoShi.QianHuo;

                if (last_moShi == moShi) {
                    // QianHuo also stays at sub-type 0, so its stored keys always end in 0.
                    MoShi_SonType++;
                    if (MoShi_SonType >= 1) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                    setDefaultsharedPreferences();
                }
                title_textview.setText(getResources().getString(R.string.qhmoshi));
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                // The first builder argument is fixed at 1 rather than taken from MoShi_SonType.
                // Arguments run cz, sd, sp, pl, which is a different order from the other
                // builders.
                data = Utils.b2000A_QHmodel(1, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, 1, 1);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("B2000AActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failType) {
                        Log.e("B2000AActivity", "onWiteFailed: " + failType);

                    }
                });


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(R.string.qhmoshi);

                        gridview1.setVisibility(View.VISIBLE);
                        gridview2.setVisibility(View.VISIBLE);
                        gridview3.setVisibility(View.VISIBLE);
                        gridview4.setVisibility(View.VISIBLE);
                        gridview5.setVisibility(View.VISIBLE);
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
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_chuizhi_textview.setText(R.string.sp);

                        button_mid_sudu_textview.setText(R.string.qc_sd);
                        button_mid_shuiping_textview.setText(R.string.hc_sd);
                        zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6_select);
                        button_sj_add_sub.setVisibility(View.GONE);
                    }
                });

                // Runs after the grid block, once the five grids are visible and disabled.
                setQianHuoQiuWEIZHI();
                break;
            }
            case R.id.button_sp_add: {
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                // The two-argument getSharedData loads values before each step, so the change
                // starts from what it loads for this mode and sub-type. Mode buttons use the
                // three-argument form.
                getSharedData(moShi, MoShi_SonType);
                // sp range per mode for this add and sub pair: DingDian 1 to 5; ZuHe 2 to 4;
                // ShuiPing 0 to 4; JiaoCha and QianHuo 2 to 4; SuiJi 0 to 5, capped at 4 when sj
                // is 1 or 2 and floored at 2 when sj is 1. Keep both buttons in step when changing
                // a bound.
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 5) {
                        current_sharedPreferences_sp = 5;
                    }
                    setDingDianSPQiuWeiZhi_andSD();
                    // commit() writes the preferences synchronously on the UI thread, and its
                    // result is not checked. The same pattern follows every step below.
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.b2000A_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.ZuHe) {
                    current_sharedPreferences_sp++;

                    if (current_sharedPreferences_sp >= 4) {
                        current_sharedPreferences_sp = 4;
                    }

                    // Same shared-adapter-3 rule as on mode entry. With sd at 2, adapter 3 stays
                    // marked when sp moves to 3 or 4.
                    if (current_sharedPreferences_sp == 2) {
                        gridViewAdapter4.setZuHeData(-1);
                        gridViewAdapter5.setZuHeData(-1);
                        gridViewAdapter3.setZuHeData(0, 4);
                    } else if (current_sharedPreferences_sp == 3) {
                        if (current_sharedPreferences_sd != 2)
                            gridViewAdapter3.setZuHeData(-1);
                        gridViewAdapter5.setZuHeData(-1);
                        gridViewAdapter4.setZuHeData(0, 4);
                    } else if (current_sharedPreferences_sp == 4) {
                        if (current_sharedPreferences_sd != 2)
                            gridViewAdapter3.setZuHeData(-1);
                        gridViewAdapter4.setZuHeData(-1);
                        gridViewAdapter5.setZuHeData(0, 4);
                    }


                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.b2000A_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 4) {
                        current_sharedPreferences_sp = 4;
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.b2000A_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 5) {
                        current_sharedPreferences_sp = 5;
                    }
                    // The general cap of 5 is applied first, then sj narrows it. Example: sp 4
                    // with sj 1 steps to 5 and is held at 4. For any other sj the default case
                    // repeats the cap of 5.
                    switch (current_sharedPreferences_sj) {
                        case 1: {
                            if (current_sharedPreferences_sp >= 4) {
                                current_sharedPreferences_sp = 4;
                            }
                            break;
                        }
                        case 2: {
                            if (current_sharedPreferences_sp >= 4) {
                                current_sharedPreferences_sp = 4;
                            }
                            break;
                        }
                        default: {
                            if (current_sharedPreferences_sp >= 5) {
                                current_sharedPreferences_sp = 5;
                            }
                            break;
                        }
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.b2000A_suijimodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.JiaoCha) {
                    // setJiaoChaQiuWeizhi runs after the clamp, so it sees the final sp.
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 4) {
                        current_sharedPreferences_sp = 4;
                    }
                    // Same ordering as the sd branches: setJiaoChaQiuWeizhi before the save and
                    // the build.
                    setJiaoChaQiuWeizhi();
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.b2000A_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.QianHuo) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 4) {
                        current_sharedPreferences_sp = 4;
                    }
                    setQianHuoQiuWEIZHI();
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.b2000A_QHmodel(1, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, 1, 1);
                }

                // setTextView runs before the paused check, so the display follows each change
                // even when nothing is sent.
                setTextView(moShi, MoShi_SonType);
                // While paused, adjustments are still saved and folded into data but not sent. The
                // resume branch then sends the latest data, so changes made while paused all take
                // effect on resume.
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("B2000AActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failType) {
                            Log.e("B2000AActivity", "onWiteFailed: " + failType);

                        }
                    });
                }
                break;
            }
            case R.id.button_sp_sub: {
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 1) {
                        current_sharedPreferences_sp = 1;
                    }
                    setDingDianSPQiuWeiZhi_andSD();
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.b2000A_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.ZuHe) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 2) {
                        current_sharedPreferences_sp = 2;
                        // At the floor, the hint appends sp + 1, so the text ends with 3. Because
                        // the step goes below 2 first, the hint repeats on every press while sp
                        // sits at 2.
                        Utils.showToast(getResources().getString(R.string.sjduiyingsd1) + (current_sharedPreferences_sp + 1));
                    }

                    if (current_sharedPreferences_sp == 2) {
                        gridViewAdapter4.setZuHeData(-1);
                        gridViewAdapter5.setZuHeData(-1);
                        gridViewAdapter3.setZuHeData(0, 4);
                    } else if (current_sharedPreferences_sp == 3) {
                        if (current_sharedPreferences_sd != 2)
                            gridViewAdapter3.setZuHeData(-1);
                        gridViewAdapter5.setZuHeData(-1);
                        gridViewAdapter4.setZuHeData(0, 4);
                    } else if (current_sharedPreferences_sp == 4) {
                        if (current_sharedPreferences_sd != 2)
                            gridViewAdapter3.setZuHeData(-1);
                        gridViewAdapter4.setZuHeData(-1);
                        gridViewAdapter5.setZuHeData(0, 4);
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();

                    data = Utils.b2000A_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 0) {
                        current_sharedPreferences_sp = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.b2000A_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 0) {
                        current_sharedPreferences_sp = 0;
                    }
                    switch (current_sharedPreferences_sj) {
                        case 1: {
                            // With sj 1 the floor is 2, and the hint fires whenever sp lands at or
                            // below 2, including a normal step from 3 down to 2. Here the appended
                            // number is sp itself, 2, not sp + 1.
                            if (current_sharedPreferences_sp <= 2) {
                                current_sharedPreferences_sp = 2;
                                Utils.showToast(getResources().getString(R.string.sjduiyingsd1) + (current_sharedPreferences_sp));
                            }
                            break;
                        }
                        case 2: {
                            if (current_sharedPreferences_sp < 0) {
                                current_sharedPreferences_sp = 0;

                            }
                            break;
                        }
                        default: {
                            if (current_sharedPreferences_sp < 0) {
                                current_sharedPreferences_sp = 0;
                            }
                            break;
                        }
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.b2000A_suijimodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 2) {
                        current_sharedPreferences_sp = 2;
                        // The JiaoCha floor of 2 shows the same hint as ZuHe, ending with 3 (2 +
                        // 1).
                        Utils.showToast(getResources().getString(R.string.sjduiyingsd1) + (current_sharedPreferences_sp + 1));
                    }
                    setJiaoChaQiuWeizhi();
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();

                    data = Utils.b2000A_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.QianHuo) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 2) {
                        current_sharedPreferences_sp = 2;
                        Utils.showToast(getResources().getString(R.string.sjduiyingsd1) + (current_sharedPreferences_sp + 1));
                    }
                    setQianHuoQiuWEIZHI();
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();

                    data = Utils.b2000A_QHmodel(1, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, 1, 1);
                }

                setTextView(moShi, MoShi_SonType);
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("B2000AActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failType) {
                            Log.e("B2000AActivity", "onWiteFailed: " + failType);

                        }
                    });
                }
                break;
            }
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
                // sd range per mode for this add and sub pair: ShuiPing 0 to 5, held at 4 when sj
                // is 1 for sub-types other than 5 and 6; ZuHe, JiaoCha and QianHuo 0 to 2; SuiJi 0
                // to 5, held at 2 when sj is 1. DingDian has no branch, so its stored data is sent
                // again unchanged.
                if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sd++;

                    if (current_sharedPreferences_sd >= 5) {
                        current_sharedPreferences_sd = 5;
                    }

                    if (MoShi_SonType == 5) {
                        int sj = current_sharedPreferences_sj;
                        if (sj == 1) {
                            if (current_sharedPreferences_sd >= 2) {
                                current_sharedPreferences_sd = 2;
                                Utils.showToast(getResources().getString(R.string.sjduiyingsd) + (current_sharedPreferences_sd + 1));
                            }
                        } else if (sj == 2) {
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
                        // Worked example: sd 4 with sj 1 steps to 5 and is held at 4. The hint
                        // then ends with 5 (4 + 1).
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

                    // setCZwithSDSJ runs before cz is saved. Whatever it leaves in
                    // current_sharedPreferences_cz is stored with the new sd and used in the
                    // command below.
                    setCZwithSDSJ();
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.b2000A_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.ZuHe) {
                    current_sharedPreferences_sd++;
                    // ZuHe sd holds at 2. Because the step goes past 2 first, the hint (ending
                    // with 3) repeats on every press once sd is there.
                    if (current_sharedPreferences_sd >= 2) {
                        current_sharedPreferences_sd = 2;
                        Utils.showToast(getResources().getString(R.string.sjduiyingsd) + (current_sharedPreferences_sd + 1));
                    }

                    // Same rule seen from the sd side. With sp at 2, adapter 3 stays marked when
                    // sd moves to 0 or 1.
                    if (current_sharedPreferences_sd == 0) {
                        gridViewAdapter1.setZuHeData(0, 4);
                        gridViewAdapter2.setZuHeData(-1);
                        if (current_sharedPreferences_sp != 2)
                            gridViewAdapter3.setZuHeData(-1);

                    } else if (current_sharedPreferences_sd == 1) {
                        gridViewAdapter2.setZuHeData(0, 4);
                        gridViewAdapter1.setZuHeData(-1);
                        if (current_sharedPreferences_sp != 2)
                            gridViewAdapter3.setZuHeData(-1);

                    } else if (current_sharedPreferences_sd == 2) {
                        gridViewAdapter3.setZuHeData(0, 4);
                        gridViewAdapter2.setZuHeData(-1);
                        gridViewAdapter1.setZuHeData(-1);
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.b2000A_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sd++;

                    if (current_sharedPreferences_sd >= 5) {
                        current_sharedPreferences_sd = 5;
                    }

                    switch (current_sharedPreferences_sj) {
                        case 1: {
                            // With sj 1 the cap is 2 and the hint ends with 3. For any other sj,
                            // the cap of 5 above is the one that holds.
                            if (current_sharedPreferences_sd >= 2) {
                                current_sharedPreferences_sd = 2;
                                Utils.showToast(getResources().getString(R.string.sjduiyingsd) + (current_sharedPreferences_sd + 1));
                            }
                            break;
                        }
                        case 2: {
                            if (current_sharedPreferences_sd >= 6) {
                                current_sharedPreferences_sd = 6;
                            }
                            break;
                        }
                        default: {
                            if (current_sharedPreferences_sd >= 6) {
                                current_sharedPreferences_sd = 6;
                            }
                            break;
                        }
                    }

                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.b2000A_suijimodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 2) {
                        current_sharedPreferences_sd = 2;
                        Utils.showToast(getResources().getString(R.string.sjduiyingsd) + (current_sharedPreferences_sd + 1));
                    }
                    setJiaoChaQiuWeizhi();
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.b2000A_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.QianHuo) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 2) {
                        current_sharedPreferences_sd = 2;
                        Utils.showToast(getResources().getString(R.string.sjduiyingsd) + (current_sharedPreferences_sd + 1));
                    }
                    setQianHuoQiuWEIZHI();
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.b2000A_QHmodel(1, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, 1, 1);
                }
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("B2000AActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failType) {
                            Log.e("B2000AActivity", "onWiteFailed: " + failType);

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
                if (moShi == MoShi.ShuiPing) {

                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }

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

                    setCZwithSDSJ();
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.b2000A_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.ZuHe) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }

                    // Mirrors the sd-add branch, so both buttons leave the grids marked the same
                    // way for the same sd and sp.
                    if (current_sharedPreferences_sd == 0) {
                        gridViewAdapter1.setZuHeData(0, 4);
                        gridViewAdapter2.setZuHeData(-1);
                        if (current_sharedPreferences_sp != 2)
                            gridViewAdapter3.setZuHeData(-1);

                    } else if (current_sharedPreferences_sd == 1) {
                        gridViewAdapter2.setZuHeData(0, 4);
                        gridViewAdapter1.setZuHeData(-1);
                        if (current_sharedPreferences_sp != 2)
                            gridViewAdapter3.setZuHeData(-1);

                    } else if (current_sharedPreferences_sd == 2) {
                        gridViewAdapter3.setZuHeData(0, 4);
                        gridViewAdapter2.setZuHeData(-1);
                        gridViewAdapter1.setZuHeData(-1);
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();

                    data = Utils.b2000A_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.SuiJi) {
                    // SuiJi lowers sd only to 0, with no sj-dependent floor. The sj 1 cap of 2
                    // applies only when stepping up.
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.b2000A_suijimodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    setJiaoChaQiuWeizhi();
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.b2000A_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.QianHuo) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    // Here sd is saved before setQianHuoQiuWEIZHI runs; the command below still
                    // uses the fields as that call leaves them.
                    setQianHuoQiuWEIZHI();
                    data = Utils.b2000A_QHmodel(1, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, 1, 1);
                }
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("B2000AActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failType) {
                            Log.e("B2000AActivity", "onWiteFailed: " + failType);

                        }
                    });
                }
                break;
            case R.id.button_pl_add: {
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                if (moShi == MoShi.DingDian) {
                    // pl stays within 0 to 8 in every mode, nine settings in all. Add holds at 8
                    // and sub holds at 0.
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.b2000A_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.b2000A_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.ZuHe) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.b2000A_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.b2000A_suijimodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.b2000A_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.QianHuo) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.b2000A_QHmodel(1, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, 1, 1);
                }
                // As in the other adjust cases, the text updates before the paused check, and the
                // write is skipped while paused.
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("B2000AActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failType) {
                            Log.e("B2000AActivity", "onWiteFailed: " + failType);

                        }
                    });
                }
                break;
            }
            case R.id.button_pl_sub: {
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                if (MoShi_SonType < 0) {
                    Utils.showToast(R.string.select_zidingyi_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.b2000A_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.b2000A_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.ZuHe) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.b2000A_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.b2000A_suijimodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.b2000A_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.QianHuo) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.b2000A_QHmodel(1, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, 1, 1);
                }
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("B2000AActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failType) {
                            Log.e("B2000AActivity", "onWiteFailed: " + failType);

                        }
                    });
                }
                break;
            }
            case R.id.button_cz_add: {
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                // cz range per mode: DingDian, ShuiPing and SuiJi 0 to 4; ZuHe and JiaoCha 1 to
                // 10; QianHuo 1 to 5. The matching sub branches below use the same lower bounds.
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 4) {
                        current_sharedPreferences_cz = 4;
                    }
                    // setDingDianSPQiuWeiZhi_andSD runs after the clamp and before the save and
                    // the command build, so the command uses whatever fields it updates.
                    setDingDianSPQiuWeiZhi_andSD();
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.b2000A_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 4) {
                        current_sharedPreferences_cz = 4;
                    }
                    setShuiPingQiuWeizhi_withSD();
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.b2000A_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.SuiJi) {
                    // In SuiJi sub-type 0, cz changes are refused with a long toast. The return
                    // skips saving, setTextView and the write, so nothing is sent. Only sub-type 1
                    // steps cz.
                    if (MoShi_SonType == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(B2000AActivity.this, R.string.suijitwo, Toast.LENGTH_LONG).show();
                            }
                        });
                        return;
                    }
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 4) {
                        current_sharedPreferences_cz = 4;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    setSuiJiQiuweizhi();
                    data = Utils.b2000A_suijimodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                    // sd is saved together with cz, so any change setSuiJiQiuweizhi makes to
                    // current_sharedPreferences_sd is stored as well.
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                } else if (moShi == MoShi.ZuHe) {
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 10) {
                        current_sharedPreferences_cz = 10;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.b2000A_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 10) {
                        current_sharedPreferences_cz = 10;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.b2000A_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.QianHuo) {
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 5) {
                        current_sharedPreferences_cz = 5;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    setQianHuoQiuWEIZHI();
                    data = Utils.b2000A_QHmodel(1, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, 1, 1);
                }
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("B2000AActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failType) {
                            Log.e("B2000AActivity", "onWiteFailed: " + failType);

                        }
                    });
                }
                break;
            }

            case R.id.button_cz_sub: {
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType);
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 0) {
                        current_sharedPreferences_cz = 0;
                    }
                    setDingDianSPQiuWeiZhi_andSD();
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.b2000A_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 0) {
                        current_sharedPreferences_cz = 0;
                    }
                    // setShuiPingQiuWeizhi_withSD sees cz already clamped to 0 to 4, and it runs
                    // before the value is saved and the command is built.
                    setShuiPingQiuWeizhi_withSD();
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.b2000A_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.SuiJi) {
                    // Same sub-type 0 refusal as in cz add; the return leaves every value and data
                    // untouched.
                    if (MoShi_SonType == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(B2000AActivity.this, R.string.suijitwo, Toast.LENGTH_LONG).show();
                            }
                        });
                        return;
                    }
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 0) {
                        current_sharedPreferences_cz = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    setSuiJiQiuweizhi();
                    // As in cz add, sd is saved after setSuiJiQiuweizhi so its effect on
                    // current_sharedPreferences_sd is stored, and the command below is built after
                    // both saves.
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.b2000A_suijimodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.ZuHe) {
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 1) {
                        current_sharedPreferences_cz = 1;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.b2000A_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 1) {
                        current_sharedPreferences_cz = 1;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.b2000A_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                } else if (moShi == MoShi.QianHuo) {
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 1) {
                        current_sharedPreferences_cz = 1;
                    }
                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    setQianHuoQiuWEIZHI();
                    data = Utils.b2000A_QHmodel(1, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, 1, 1);
                }
                setTextView(moShi, MoShi_SonType);
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("B2000AActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failType) {
                            Log.e("B2000AActivity", "onWiteFailed: " + failType);

                        }
                    });
                }
                break;
            }
            // Any other view ID returns without changing state or sending anything.
            default:
                return;
        }


    }

}
