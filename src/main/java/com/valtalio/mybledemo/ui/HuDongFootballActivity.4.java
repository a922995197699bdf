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
import com.valtalio.callback.BleWriteCallback;
import com.valtalio.callback.ZidingyiClickCallback;
import com.valtalio.model.BleDevice;
import com.valtalio.model.ZiDingYiModel;
import com.valtalio.mybledemo.R;
import com.valtalio.mybledemo.adapter.HudongFootballAdapter;
import com.valtalio.mybledemo.adapter.ListViewAdapter;
import com.valtalio.utils.Ble;
import com.valtalio.utils.Utils;

import java.util.ArrayList;

/**
 * Screen for driving a ball machine over BLE. The user picks a mode (DingDian, ShuiPing, ChuiZhi,
 * SuiJi, JiaoCha or ZIDINGYIBianCheng) and, by tapping the same mode button again, one of its
 * sub-modes. The plus and minus buttons then step one setting of that mode and sub-mode. Each step
 * is saved in SharedPreferences and turned into a command frame, which is sent unless the machine
 * is paused.
 */
public class HuDongFootballActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {
    HudongFootballAdapter gridViewAdapter1, gridViewAdapter2, gridViewAdapter3, gridViewAdapter4, gridViewAdapter5, shuipng_gridViewAdapter;
    private Button startandplay, dingdianmoshi, shuipingmoshi,
            chuizhimoshi, suijimoshi, jiaochamoshi, zidingyimoshi;
    private GridView gridview1, gridview2, gridview3, gridview4, gridview5;
    LinearLayout dingdianmoshi_linearlayout,shuiping_linearlayout,content_LinearLayout;
    ImageButton button_pl_add, button_pl_sub, button_sd_add, button_sd_sub, button_sp_add, button_sp_sub, button_xq_add, button_xq_sub, button_cz_add, button_cz_sub;
    TextView cz_textview, title_textview, button_mid_shuiping_textview, button_mid_chuizhi_textview,add_zidingyibiancheng;
    ImageView moshi_qiu_imageview;
    RelativeLayout button_cz_add_sub, button_sp_add_sub, yaokongqi_relativelayout;
    private Ble<BleDevice> ble;
    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<>();
    ListViewAdapter listViewAdapter;
    TextView fanhuimoshi;

    /**
     * This stays NONE until a mode button is pressed. While it is NONE, every plus and minus
     * button shows select_moshi and returns.
     */
    MoShi moShi = MoShi.NONE;
    /**
     * This is compared with the new mode only to tell a repeat tap, which advances the sub-mode,
     * from a change of mode, which resets it.
     */
    MoShi last_moShi = MoShi.NONE;
    int MoShi_SonType = 0;//对于每种模式 子模式的统称
    /**
     * onClick uses this without a null check, so it must be assigned before any button can be
     * clicked. The same holds for ble, the adapters and the views.
     */
    SharedPreferences sharedPreferences = null;
    /**
     * These are working copies of one mode and sub-mode's settings. Each is saved under mode +
     * field letters + sub-mode, for example mode + "sd" + 2. The buttons keep sd and pl within 0
     * to 8 and xq within -5 to 5. sp stays within 0 to 30 in DingDian and ChuiZhi and 1 to 10 in
     * the other modes. cz stays within 0 to 30 in DingDian and ShuiPing and 1 to 10 in ChuiZhi.
     */
    int current_sharedPreferences_sd = 5;
    int current_sharedPreferences_xq;//倾角 (-5-5)
    int current_sharedPreferences_pl;
    int current_sharedPreferences_cz;
    int current_sharedPreferences_sp;
    /**
     * This is the last frame built by a mode button or a step. The resume branch of the pause
     * button sends it again. It is null before any mode is chosen and after a custom program with
     * no positions.
     */
    byte[] data = null;
    /**
     * When true, steps are saved and shown but not sent. Only the pause button changes it.
     */
    boolean isZanTing = false;

    /**
     * This handles every button by view id. Mode buttons set the mode and sub-mode, update the
     * panels and, except for ZIDINGYIBianCheng, build and send a frame at once. Plus and minus
     * buttons reload the current values, step one setting, clamp it, save it, rebuild the frame
     * and send it unless paused.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zidingyimoshi:
                // Because onClick runs on the main thread, runOnUiThread runs this block at once,
                // before the lines below it.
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
                // With a count of 0 the list ends up empty. Entries are read from indices 0 to
                // count - 1 of "paiqiu_zidingyiname".
                int count = sharedPreferences.getInt("paiqiu_zidingyicount", 0);
                ziDingYiModelArrayList.clear();
                for (int i = 0; i < count; i++) {
                    ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
                    ziDingYiModel.setBianJi(true);
                    ziDingYiModel.setName(sharedPreferences.getString("paiqiu_zidingyiname" + i, getResources().getString(R.string.dianjiyunx)));//默认是云下
                    ziDingYiModelArrayList.add(ziDingYiModel);
                }
                // The list object is cleared and refilled in place rather than replaced, and the
                // adapter is notified after the refill.
                listViewAdapter.notifyDataSetChanged();


                // The custom mode passes false here, while SuiJi and JiaoCha pass true.
                gridViewAdapter1.setSuiJiOrZiDingYiData(false);
                gridViewAdapter2.setSuiJiOrZiDingYiData(false);
                gridViewAdapter3.setSuiJiOrZiDingYiData(false);
                gridViewAdapter4.setSuiJiOrZiDingYiData(false);
                gridViewAdapter5.setSuiJiOrZiDingYiData(false);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The grids are made tappable only in the custom mode. ChuiZhi, SuiJi and
                        // JiaoCha make them untappable.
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
                        gridview5.setEnabled(true);
                        // v is the clicked view captured from onClick, so getId() here gives the
                        // same id as the switch.
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        button_mid_shuiping_textview.setText(R.string.fqs);
                        cz_textview.setVisibility(View.INVISIBLE);
                        button_cz_add_sub.setVisibility(View.GONE);
                        // The selected background is set after the call above, so this line
                        // decides how the custom-mode button finally looks.
                        zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6_select);

                        // This switches to the content panel. The fanhuimoshi button switches
                        // back.
                        yaokongqi_relativelayout.setVisibility(View.GONE);
                        content_LinearLayout.setVisibility(View.VISIBLE);
                    }
                });

                last_moShi = moShi;
                moShi = MoShi.ZIDINGYIBianCheng;
                if (last_moShi == moShi) {
                    MoShi_SonType++;

                    // ZIDINGYIBianCheng has only sub-mode 0. A repeat tap from -1 gives 0, and a
                    // repeat tap from 0 gives 1, which the >= 1 check wraps back to 0.
                    if (MoShi_SonType >= 1) {
                        MoShi_SonType = 0;
                    }
                } else {
                    // Coming from another mode, the sub-mode is -1, meaning no custom program is
                    // chosen yet. While it is -1, every sd, pl, xq and sp button shows
                    // select_zidingyi_moshi and returns before reading or writing preferences. A
                    // second tap on this mode button moves it to 0 (-1 + 1).
                    MoShi_SonType = -1;
                }


                title_textview.setText(getResources().getString(R.string.zidingyimoshi));
                // On first entry this runs with sub-mode -1. No frame is built or sent in this
                // case, so data still holds the previous mode's frame, which a resume from pause
                // would send.
                getSharedData(moShi, MoShi_SonType, false);
                setTextView(moShi, MoShi_SonType);

                break;
            case R.id.button_sp_sub:
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }

                // Only the custom mode leaves the sub-mode at -1, so this guard only triggers
                // there.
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
                    // DingDian and ChuiZhi let sp go down to 0.
                    current_sharedPreferences_sp--;

                    if (current_sharedPreferences_sp < 0) {
                        current_sharedPreferences_sp = 0;
                    }

                    // commit() writes to disk before returning, here on the main thread. Its
                    // result is ignored.
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 0) {
                        current_sharedPreferences_sp = 0;
                    }

                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);

                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sp--;

                    // ShuiPing, SuiJi, JiaoCha and the custom mode keep sp at 1 or more.
                    if (current_sharedPreferences_sp < 1) {
                        current_sharedPreferences_sp = 1;
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    // ShuiPing, JiaoCha and the custom mode pass sp to
                    // setUserQS_SPQS_ZDYQS_JCQS_CZQS, while ChuiZhi passes cz instead.
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 1) {
                        current_sharedPreferences_sp = 1;
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    // The SuiJi frame takes no sub-mode, and JiaoCha's takes no cz.
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sp--;

                    if (current_sharedPreferences_sp < 1) {
                        current_sharedPreferences_sp = 1;
                    }

                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    // The bound is checked only in the direction of the step. A stored 30, the
                    // value the add button gives a new program, becomes 29 on minus but 10 on
                    // plus.
                    current_sharedPreferences_sp--;
                    if (current_sharedPreferences_sp < 1) {
                        current_sharedPreferences_sp = 1;
                    }

                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = null;
                    // A custom program's ball positions live in one string under mode +
                    // "paiqiu_weizhi" + sub-mode. When that string is empty or absent, the code
                    // shows bianchengtips and returns. The setting has already been saved, but
                    // setTextView and every write are skipped. data is left null, so a later
                    // resume from pause shows select_moshi instead of sending anything.
                    String tp = sharedPreferences.getString(moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    // The program's setting is saved before this check, so the step is kept even
                    // when nothing can be sent.
                    if ("".equals(tp)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }

                    byte weizhi_data[] = null;
                    if (!"".equals(tp)) {
                        // "3" becomes {3} and "1,4,6" becomes {1,4,6}. Integer.parseInt throws
                        // NumberFormatException on any piece that is not a plain integer,
                        // including one with a space or an empty piece from "1,,4". A trailing
                        // comma is dropped by split, so "1,4," gives {1,4}. The (byte) cast keeps
                        // only the low 8 bits, so 300 is sent as 44.
                        if (!tp.contains(",")) {
                            weizhi_data = new byte[1];
                            weizhi_data[0] = (byte) Integer.parseInt(tp);
                        } else {
                            String[] tmp = tp.split(",");
                            // Each comma-separated piece becomes one byte, in order, so the frame
                            // carries as many positions as the stored string has pieces.
                            weizhi_data = new byte[tmp.length];
                            for (int i = 0; i < tmp.length; i++) {
                                weizhi_data[i] = (byte) Integer.parseInt(tmp[i]);
                            }
                        }
                    }

                    // The custom frame takes the parsed position bytes in place of a sub-mode or
                    // cz.
                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, weizhi_data);

                    if (!isZanTing) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }

                }
                setTextView(moShi, MoShi_SonType);
                // When paused, the step above is still saved and shown but is not sent.
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("FootballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }

                break;
            case R.id.button_sp_add:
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
                    current_sharedPreferences_sp++;
                    // The cap is 30, so 30 + 1 = 31 snaps back to 30.
                    if (current_sharedPreferences_sp >= 31) {
                        current_sharedPreferences_sp = 30;
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 31) {
                        current_sharedPreferences_sp = 30;
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);

                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sp++;
                    // In ShuiPing, SuiJi, JiaoCha and the custom mode the cap is 10, so 10 + 1
                    // snaps back to 10.
                    if (current_sharedPreferences_sp >= 11) {
                        current_sharedPreferences_sp = 10;
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 11) {
                        current_sharedPreferences_sp = 10;
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 11) {
                        current_sharedPreferences_sp = 10;
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sp++;
                    if (current_sharedPreferences_sp >= 11) {
                        current_sharedPreferences_sp = 10;
                    }
                    sharedPreferences.edit().putInt(moShi + "sp" + MoShi_SonType, current_sharedPreferences_sp).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_sp);
                    data = null;
                    String tp = sharedPreferences.getString(moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(tp)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }
                    byte weizhi_data[] = null;
                    if (!"".equals(tp)) {
                        if (!tp.contains(",")) {
                            weizhi_data = new byte[1];
                            weizhi_data[0] = (byte) Integer.parseInt(tp);
                        } else {
                            String[] tmp = tp.split(",");
                            weizhi_data = new byte[tmp.length];
                            for (int i = 0; i < tmp.length; i++) {
                                weizhi_data[i] = (byte) Integer.parseInt(tmp[i]);
                            }
                        }
                    }

                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, weizhi_data);

                    if (!isZanTing) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }
                }
                setTextView(moShi, MoShi_SonType);

                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("FootballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("FootballActivity", "onWiteFailed: " + failedCode);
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
                    // Only DingDian and ShuiPing call this. It gets the already-clamped sd and
                    // runs before sd is saved.
                    setSDduiyingDefaultMaxChuiZhi(current_sharedPreferences_sd, moShi, MoShi_SonType);
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();

                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    setSDduiyingDefaultMaxChuiZhi(current_sharedPreferences_sd, moShi, MoShi_SonType);
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }

                    // ChuiZhi, SuiJi, JiaoCha and the custom mode step sd without calling
                    // setSDduiyingDefaultMaxChuiZhi.
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();

                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);

                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                } else if (moShi == MoShi.JiaoCha) {

                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sd--;
                    if (current_sharedPreferences_sd < 0) {
                        current_sharedPreferences_sd = 0;
                    }

                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = null;
                    String tp = sharedPreferences.getString(moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(tp)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }
                    byte weizhi_data[] = null;
                    if (!"".equals(tp)) {
                        if (!tp.contains(",")) {
                            weizhi_data = new byte[1];
                            weizhi_data[0] = (byte) Integer.parseInt(tp);
                        } else {
                            String[] tmp = tp.split(",");
                            weizhi_data = new byte[tmp.length];
                            for (int i = 0; i < tmp.length; i++) {
                                weizhi_data[i] = (byte) Integer.parseInt(tmp[i]);
                            }
                        }
                    }

                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, weizhi_data);

                    if (!isZanTing) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }

                }
                setTextView(moShi, MoShi_SonType);
                // This runs after the mode branch, so it gets the clamped sd for whichever mode
                // handled the step.
                setUserSD(current_sharedPreferences_sd);
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("FootballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("FootballActivity", "onWiteFailed: " + failedCode);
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
                    current_sharedPreferences_sd++;
                    // Here 8 is reachable and kept, so 7 goes to 8 and 8 goes to 9, which is set
                    // back to 8. sd stays within 0 to 8.
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }
                    setSDduiyingDefaultMaxChuiZhi(current_sharedPreferences_sd, moShi, MoShi_SonType);

                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_sd++;

                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }
                    setSDduiyingDefaultMaxChuiZhi(current_sharedPreferences_sd, moShi, MoShi_SonType);

                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }

                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);

                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_sd++;
                    if (current_sharedPreferences_sd >= 8) {
                        current_sharedPreferences_sd = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
                    data = null;
                    String tp = sharedPreferences.getString(moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(tp)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }
                    byte weizhi_data[] = null;
                    if (!"".equals(tp)) {
                        if (!tp.contains(",")) {
                            weizhi_data = new byte[1];
                            weizhi_data[0] = (byte) Integer.parseInt(tp);
                        } else {
                            String[] tmp = tp.split(",");
                            weizhi_data = new byte[tmp.length];
                            for (int i = 0; i < tmp.length; i++) {
                                weizhi_data[i] = (byte) Integer.parseInt(tmp[i]);
                            }
                        }
                    }

                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, weizhi_data);


                    if (!isZanTing) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }

                }
                setTextView(moShi, MoShi_SonType);
                setUserSD(current_sharedPreferences_sd);
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("FootballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;

            case R.id.button_pl_sub://设置频率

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
                    current_sharedPreferences_pl--;
                    // pl goes no lower than 0 in every mode.
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }

                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ShuiPing) {

                    current_sharedPreferences_pl--;

                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);

                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_pl--;
                    if (current_sharedPreferences_pl < 0) {
                        current_sharedPreferences_pl = 0;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = null;
                    String tp = sharedPreferences.getString(moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(tp)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }
                    byte weizhi_data[] = null;
                    if (!"".equals(tp)) {
                        if (!tp.contains(",")) {
                            weizhi_data = new byte[1];
                            weizhi_data[0] = (byte) Integer.parseInt(tp);
                        } else {
                            String[] tmp = tp.split(",");
                            weizhi_data = new byte[tmp.length];
                            for (int i = 0; i < tmp.length; i++) {
                                weizhi_data[i] = (byte) Integer.parseInt(tmp[i]);
                            }
                        }
                    }

                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, weizhi_data);

                    if (!isZanTing) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }

                }
                setTextView(moShi, MoShi_SonType);
                // This receives the clamped pl after the mode branch.
                setUserPL(current_sharedPreferences_pl);
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("FootballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;
            case R.id.button_pl_add:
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
                    current_sharedPreferences_pl++;
                    // pl is capped at 8 in every mode, giving the range 0 to 8.
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }

                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);

                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_pl++;
                    if (current_sharedPreferences_pl >= 8) {
                        current_sharedPreferences_pl = 8;
                    }
                    sharedPreferences.edit().putInt(moShi + "pl" + MoShi_SonType, current_sharedPreferences_pl).commit();
                    data = null;
                    String tp = sharedPreferences.getString(moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(tp)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }

                    byte weizhi_data[] = null;
                    if (!"".equals(tp)) {
                        if (!tp.contains(",")) {
                            weizhi_data = new byte[1];
                            weizhi_data[0] = (byte) Integer.parseInt(tp);
                        } else {
                            String[] tmp = tp.split(",");
                            weizhi_data = new byte[tmp.length];
                            for (int i = 0; i < tmp.length; i++) {
                                weizhi_data[i] = (byte) Integer.parseInt(tmp[i]);
                            }
                        }
                    }

                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, weizhi_data);

                    if (!isZanTing) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }
                }
                setTextView(moShi, MoShi_SonType);
                setUserPL(current_sharedPreferences_pl);
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("FootballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;
            case R.id.button_xq_sub:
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
                    // xq goes no lower than -5 in every mode.
                    if (current_sharedPreferences_xq < -5) {
                        current_sharedPreferences_xq = -5;
                    }
                    sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < -5) {
                        current_sharedPreferences_xq = -5;
                    }
                    sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < -5) {
                        current_sharedPreferences_xq = -5;
                    }
                    sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);

                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < -5) {
                        current_sharedPreferences_xq = -5;
                    }

                    sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < -5) {
                        current_sharedPreferences_xq = -5;
                    }

                    sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_xq--;
                    if (current_sharedPreferences_xq < -5) {
                        current_sharedPreferences_xq = -5;
                    }

                    sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = null;
                    String tp = sharedPreferences.getString(moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(tp)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }
                    byte weizhi_data[] = null;
                    if (!"".equals(tp)) {
                        if (!tp.contains(",")) {
                            weizhi_data = new byte[1];
                            weizhi_data[0] = (byte) Integer.parseInt(tp);
                        } else {
                            String[] tmp = tp.split(",");
                            weizhi_data = new byte[tmp.length];
                            for (int i = 0; i < tmp.length; i++) {
                                weizhi_data[i] = (byte) Integer.parseInt(tmp[i]);
                            }
                        }
                    }

                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, weizhi_data);
                    if (!isZanTing) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }
                }
                setTextView(moShi, MoShi_SonType);
                setUserXQ(current_sharedPreferences_xq);
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("FootballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;
            case R.id.button_xq_add:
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
                    current_sharedPreferences_xq++;
                    // 5 + 1 = 6 snaps back to 5, so with the -5 floor xq stays within -5 to 5.
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }
                    sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }

                    sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ChuiZhi) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }
                    sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);

                } else if (moShi == MoShi.SuiJi) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }
                    sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.JiaoCha) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }
                    sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                    current_sharedPreferences_xq++;
                    if (current_sharedPreferences_xq >= 6) {
                        current_sharedPreferences_xq = 5;
                    }
                    sharedPreferences.edit().putInt(moShi + "xq" + MoShi_SonType, current_sharedPreferences_xq).commit();
                    data = null;
                    String tp = sharedPreferences.getString(moShi + "paiqiu_weizhi" + MoShi_SonType, "");
                    if ("".equals(tp)) {
                        Utils.showToast(R.string.bianchengtips);
                        return;
                    }
                    byte weizhi_data[] = null;
                    if (!"".equals(tp)) {
                        if (!tp.contains(",")) {
                            weizhi_data = new byte[1];
                            weizhi_data[0] = (byte) Integer.parseInt(tp);
                        } else {
                            String[] tmp = tp.split(",");
                            weizhi_data = new byte[tmp.length];
                            for (int i = 0; i < tmp.length; i++) {
                                weizhi_data[i] = (byte) Integer.parseInt(tmp[i]);
                            }
                        }
                    }

                    data = Utils.volleyball_zidingyimodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp, weizhi_data);

                    if (!isZanTing) {
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failedCode) {
                                Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                            }
                        });
                    }

                }
                setTextView(moShi, MoShi_SonType);
                setUserXQ(current_sharedPreferences_xq);
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("FootballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;
            case R.id.button_cz_sub:
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType, false);
                // Only DingDian, ShuiPing and ChuiZhi change cz. In any other mode no branch
                // matches, nothing is saved, and the existing data is resent as it is unless
                // paused.
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 0) {
                        current_sharedPreferences_cz = 0;
                    }

                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();

                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);


                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_cz--;
                    if (current_sharedPreferences_cz < 0) {
                        current_sharedPreferences_cz = 0;
                    }

                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();

                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ChuiZhi) {

                    current_sharedPreferences_cz--;
                    // In ChuiZhi, cz has a floor of 1 and a cap of 10, unlike 0 to 30 in DingDian
                    // and ShuiPing.
                    if (current_sharedPreferences_cz < 1) {
                        current_sharedPreferences_cz = 1;
                    }

                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    // ChuiZhi passes cz to this call, where the other modes pass sp.
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_cz);
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);

                }

                setTextView(moShi, MoShi_SonType);
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("FootballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;
            case R.id.button_cz_add:
                if (moShi == MoShi.NONE) {
                    Utils.showToast(R.string.select_moshi);
                    return;
                }
                getSharedData(moShi, MoShi_SonType, false);
                if (moShi == MoShi.DingDian) {
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 31) {
                        current_sharedPreferences_cz = 30;
                    }

                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                } else if (moShi == MoShi.ShuiPing) {
                    current_sharedPreferences_cz++;
                    if (current_sharedPreferences_cz >= 31) {
                        current_sharedPreferences_cz = 30;
                    }

                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                } else if (moShi == MoShi.ChuiZhi) {

                    current_sharedPreferences_cz++;

                    // ChuiZhi caps cz at 10, and 10 + 1 snaps back to 10.
                    if (current_sharedPreferences_cz >= 11) {
                        current_sharedPreferences_cz = 10;
                    }

                    sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
                    setUserQS_SPQS_ZDYQS_JCQS_CZQS(current_sharedPreferences_cz);
                    data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);

                }

                setTextView(moShi, MoShi_SonType);
                if (!isZanTing) {
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("FootballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }
                break;
            case R.id.pause:
                Utils.showToast(R.string.start1);
                // Like every block in this method, this runs at once because onClick runs on the
                // main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reset of the button backgrounds runs before the toggle below, which
                        // then restores the current mode's selected background on resume.
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                    }
                });

                // The pause button toggles. The first press sets isZanTing, relabels the button
                // start1 and sends the zantingmodel frame. The next press clears the flag,
                // relabels it pause and resends the last mode frame. While paused, plus and minus
                // steps are still saved and shown, but nothing is sent until resume.
                if (!isZanTing) {
                    // The label shows start1 while paused and pause while running.
                    startandplay.setText(R.string.start1);
                    startandplay.setBackgroundResource(R.mipmap.button_control_start_select);
                    isZanTing = true;
                    // The pause frame is kept in a local variable so that data still holds the
                    // last mode frame, which the resume branch sends unchanged.
                    byte[] data_zt = Utils.zantingmodel();
                    ble.write(ble.getConnectedDevices().get(0), data_zt, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("FootballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                } else {
                    // This is the resume branch, so the running background and label are restored
                    // before the frame is resent.
                    startandplay.setBackgroundResource(R.mipmap.button_control_start);
                    startandplay.setText(R.string.pause);
                    isZanTing = false;
                    // Only the five fixed modes get their selected background back here. The
                    // custom mode is not listed.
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

                    // data is null until a mode button builds a frame, or after a custom program
                    // with no positions. isZanTing is already false and the button already shows
                    // pause before this return. So a resume with nothing to send still leaves the
                    // screen in the running state.
                    if (data == null) {
                        Utils.showToast(R.string.select_moshi);
                        return;
                    }
                    ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                        @Override
                        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            Log.e("FootballActivity", "onWriteSuccess: ");
                        }

                        @Override
                        public void onWriteFailed(BleDevice device, int failedCode) {
                            Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                        }
                    });
                }


                break;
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
                // DingDian has only sub-mode 0. A repeat tap gives 1, which wraps to 0, and a
                // change of mode sets 0, so both paths end at 0.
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
                // The last argument of the DingDian frame is always the constant 1 in this class.
                data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                // Mode buttons send their frame without looking at isZanTing and do not change it.
                // Choosing a mode while paused therefore sends the new frame at once. Every write
                // targets only the first device in getConnectedDevices(), so at least one device
                // must be connected before any button is used.
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("FootballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                    }
                });

                // setTextView and the image rebuild run after the frame has been sent. They run at
                // once because this is already the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setTextView(moShi, MoShi_SonType);
                        // getBottom() is 0 until the image view has been laid out, which gives a
                        // top margin of 0 / 4 - 20 = -20. With a bottom at 400 px the margin is
                        // 400 / 4 - 20 = 80.
                        int bottom = moshi_qiu_imageview.getBottom();

                        ImageView imageView = new ImageView(HuDongFootballActivity.this);

                        LinearLayout.LayoutParams vp =
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The ball image is pushed down by a quarter of the mode image's bottom
                        // edge, minus 20 px.
                        vp.setMargins(0, bottom / 4 - 20, 0, 0);

                        imageView.setBackgroundResource(R.mipmap.foot_ball);
                        imageView.setLayoutParams(vp);

                        // Old children are cleared before the add, so repeated taps on this button
                        // leave exactly one ball image in the row.
                        dingdianmoshi_linearlayout.removeAllViews();
                        dingdianmoshi_linearlayout.addView(imageView);
                    }
                });

                break;

            case R.id.shuipingmoshi:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                        shuiping_linearlayout.setVisibility(View.VISIBLE);
                        // The toast is shown inside the block here, but before it in DingDian and
                        // JiaoCha. Both run at once on the main thread.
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
                // ShuiPing sub-modes cycle through 0 to 4. The first tap from another mode gives
                // 0, and further taps give 1, 2, 3, 4, then 0 again.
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
                // The frame is built after getSharedData has run for the new sub-mode, so it uses
                // the values the fields hold for that sub-mode.
                data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("FootballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                    }
                });
                // There is one branch per ShuiPing sub-mode. Sub-mode 0 passes every value from 0
                // to 6. Sub-modes 1 to 3 pass pairs that mirror around 3 (0/6, 1/5, 2/4), and
                // sub-mode 4 passes 0, 3 and 6. Adding a sub-mode needs the wrap limit of 5 above
                // and this chain changed together.
                if (MoShi_SonType == 0) {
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
            case R.id.chuizhimoshi:

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                        shuiping_linearlayout.setVisibility(View.GONE);
                        // ChuiZhi first hides all panels and grids here, then shows the grids
                        // again further down.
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
                last_moShi = moShi;
                moShi = MoShi.ChuiZhi;
                if (last_moShi == moShi) {
                    MoShi_SonType++;

                    // ChuiZhi sub-modes cycle through 0 to 3, and the fourth repeat tap wraps to
                    // 0.
                    if (MoShi_SonType >= 4) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                }

                title_textview.setText(getResources().getString(R.string.chuizhimoshi));
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("FootballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                    }
                });

                // This shows the five grids again right after the block at the top of the case hid
                // them, so ChuiZhi ends with the grids visible.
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
                // onClick already runs on the main thread, so the runOnUiThread block above has
                // already run. These calls follow it on the same thread. The five grids are shown
                // but cannot be tapped in this mode.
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

                // Each of the five column adapters gets either 3 or -1. Sub-mode 0 sets all five.
                // Sub-mode 1 sets columns 1 and 5, sub-mode 2 sets columns 2 and 4, and sub-mode 3
                // sets columns 1, 3 and 5. The branches must cover 0 to 3 to match the wrap above.
                if (MoShi_SonType == 0) {
                    gridViewAdapter1.setChuiZhiData(3);
                    gridViewAdapter2.setChuiZhiData(3);
                    gridViewAdapter3.setChuiZhiData(3);
                    gridViewAdapter4.setChuiZhiData(3);
                    gridViewAdapter5.setChuiZhiData(3);
                } else if (MoShi_SonType == 1) {
                    gridViewAdapter1.setChuiZhiData(3);
                    gridViewAdapter2.setChuiZhiData(-1);
                    gridViewAdapter3.setChuiZhiData(-1);
                    gridViewAdapter4.setChuiZhiData(-1);
                    gridViewAdapter5.setChuiZhiData(3);
                } else if (MoShi_SonType == 2) {
                    gridViewAdapter1.setChuiZhiData(-1);
                    gridViewAdapter2.setChuiZhiData(3);
                    gridViewAdapter3.setChuiZhiData(-1);
                    gridViewAdapter4.setChuiZhiData(3);
                    gridViewAdapter5.setChuiZhiData(-1);
                } else if (MoShi_SonType == 3) {
                    gridViewAdapter1.setChuiZhiData(3);
                    gridViewAdapter2.setChuiZhiData(-1);
                    gridViewAdapter3.setChuiZhiData(3);
                    gridViewAdapter4.setChuiZhiData(-1);
                    gridViewAdapter5.setChuiZhiData(3);
                }

                break;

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
                        // SuiJi and JiaoCha pass true, and the custom mode passes false.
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
                        gridview5.setEnabled(false);
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        // The cz and sp button groups are hidden in SuiJi. The cz controls are
                        // also hidden in JiaoCha and ZIDINGYIBianCheng, which is why the cz
                        // handlers only have branches for DingDian, ShuiPing and ChuiZhi.
                        cz_textview.setVisibility(View.INVISIBLE);
                        button_cz_add_sub.setVisibility(View.GONE);
                        button_mid_shuiping_textview.setText(R.string.fqs);
                        button_sp_add_sub.setVisibility(View.GONE);
                        suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);

                    }
                });
                last_moShi = moShi;
                moShi = MoShi.SuiJi;
                // SuiJi has only sub-mode 0. Both paths end at 0, and the SuiJi frame below takes
                // no sub-mode at all.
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
                // The SuiJi frame uses sd, pl, xq and sp only.
                data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("FootballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                    }
                });

                break;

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
                        // The grids are marked for SuiJi or JiaoCha data and made untappable
                        // before the JiaoCha adapters below are given their column values.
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
                        gridview5.setEnabled(false);
                        restYaoKongQiALLButtonBgAndShuipingChuizhi(v.getId());
                        // JiaoCha hides only the cz controls. The sp controls stay visible, unlike
                        // in SuiJi.
                        button_cz_add_sub.setVisibility(View.GONE);
                        button_mid_shuiping_textview.setText(R.string.fqs);

                        jiaochamoshi.setBackgroundResource(R.mipmap.button_control_5_select);

                    }
                });
                last_moShi = moShi;
                moShi = MoShi.JiaoCha;
                if (last_moShi == moShi) {
                    MoShi_SonType++;
                    // JiaoCha sub-modes cycle through 0 to 5.
                    if (MoShi_SonType >= 6) {
                        MoShi_SonType = 0;
                    }
                } else {
                    MoShi_SonType = 0;
                }

                // The title is set before getSharedData, which happens in every mode button.
                title_textview.setText(getResources().getString(R.string.jiaochamoshi));
                getSharedData(moShi, MoShi_SonType, true);
                setTextView(moShi, MoShi_SonType);
                // The JiaoCha frame takes the sub-mode first, then sd, pl, xq and sp.
                data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {

                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("FootballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                    }
                });

                // Only the first and fifth adapters get a value from {0, 3, 6}; the middle three
                // always get -1. As (first, fifth) pairs, sub-mode 0 is (3,0), 1 is (0,3), 2 is
                // (6,3), 3 is (3,6), 4 is (6,0) and 5 is (0,6), so each odd sub-mode mirrors the
                // one before it. The branches are not in numeric order, but each index from 0 to 5
                // appears exactly once.
                if (MoShi_SonType == 0) {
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
                } else if (MoShi_SonType == 3) {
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
                }
                break;
            case R.id.fanhuimoshi:
                // This only swaps panels back. Mode, sub-mode, data and isZanTing are unchanged,
                // and nothing is sent.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        yaokongqi_relativelayout.setVisibility(View.VISIBLE);
                        content_LinearLayout.setVisibility(View.GONE);
                    }
                });

                break;

            case R.id.add_zidingyibiancheng:
                Utils.showToast(R.string.add_zidingyi_baocun_suuces);
                // The new program's index is the old count. For example, a count of 2 gives tmp =
                // 3, and the new entry is stored at index 2. The count is committed on its own,
                // before the defaults for that index are written.
                int tmp = sharedPreferences.getInt("paiqiu_zidingyicount", 0) + 1;
                sharedPreferences.edit().putInt("paiqiu_zidingyicount", tmp).commit();

                // The defaults for the new entry are pl 5, sd 3, sp 30, cz 12 and xq 0, plus a
                // name. The keys are built from the current moShi and the new index. No
                // "paiqiu_weizhi" string is written, so stepping a setting of this program stops
                // at bianchengtips until a position string exists for it.
                sharedPreferences.edit().putInt(moShi + "pl" + (tmp - 1), 5).putInt(moShi + "sd" + (tmp - 1), 3).putInt(moShi + "sp" + (tmp - 1), 30).putInt(moShi + "cz" + (tmp - 1), 12).putInt(moShi + "xq" + (tmp - 1), 0).putString("paiqiu_zidingyiname" + (tmp - 1), getResources().getString(R.string.zidingyimoshi) + getResources().getString(R.string.dianjiyunx)).commit();

                // The list is rebuilt from preferences for indices 0 to tmp - 1, so it matches the
                // stored count and names. The fallback name here is zidingyimoshi followed by
                // dianjiyunx, while the zidingyimoshi case falls back to dianjiyunx alone.
                ziDingYiModelArrayList.clear();
                for (int i = 0; i < tmp; i++) {
                    // Every rebuilt entry is marked editable, the same as in the zidingyimoshi
                    // case.
                    ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
                    ziDingYiModel.setBianJi(true);
                    ziDingYiModel.setName(sharedPreferences.getString("paiqiu_zidingyiname" + i, getResources().getString(R.string.zidingyimoshi) + getResources().getString(R.string.dianjiyunx)));//默认是云下
                    ziDingYiModelArrayList.add(ziDingYiModel);
                }
                listViewAdapter.notifyDataSetChanged();

                break;
        }
    }


}
