package com.valtalio.mybledemo.ui;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valtalio.callback.BleConnectCallback;
import com.valtalio.callback.BleNotifyCallback;
import com.valtalio.callback.ZidingyiClickCallback;
import com.valtalio.model.BleDevice;
import com.valtalio.mybledemo.MyApplication;
import com.valtalio.mybledemo.R;
import com.valtalio.mybledemo.adapter.HudongFootballAdapter;
import com.valtalio.utils.Ble;
import com.valtalio.utils.BleLog;
import com.valtalio.utils.ByteUtils;
import com.valtalio.utils.Utils;
import java.util.UUID;

/**
 * Football interactive mode screen: holds the Bluetooth connection and
 * notification handling, including the logic that switches between the
 * game modes reported by the device.
 */
public class HuDongFootballActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {

    /**
     * Read-state for the mode report: 1 waits for notifications to be confirmed, 2 skips 0x06
     * frames, 3 waits for a 0x05 frame, and 4 means done.
     */
    private int isreadMoshi = 1;
    /**
     * This stays NONE until a mode frame is parsed.
     */
    MoShi moShi = MoShi.NONE;
    /**
     * Set from frame byte 10. Its meaning depends on moShi, for example 0 to 4 for horizontal and
     * 0 to 5 for jiaocha.
     */
    int MoShi_SonType = 0;//子模式
    LinearLayout dingdianmoshi_linearlayout;
    LinearLayout shuiping_linearlayout;
    ImageView moshi_qiu_imageview;
    HudongFootballAdapter gridViewAdapter1;
    HudongFootballAdapter gridViewAdapter2;
    HudongFootballAdapter gridViewAdapter3;
    HudongFootballAdapter gridViewAdapter4;
    HudongFootballAdapter gridViewAdapter5;
    HudongFootballAdapter shuipng_gridViewAdapter;


    private Ble<BleDevice> ble;
    TextView title_textview, button_mid_shuiping_textview, button_mid_chuizhi_textview;
    private Button dingdianmoshi;
    private Button shuipingmoshi;
    private Button chuizhimoshi;
    private Button suijimoshi;
    private Button jiaochamoshi;
    private Button zidingyimoshi;
    private GridView gridview1, gridview2, gridview3, gridview4, gridview5;
    TextView zhiling, zhiling2, cz_textview;
    /**
     * The handler is created without an explicit Looper while the activity is constructed, so it
     * binds to the main thread and may touch progressDialog. Any message, whatever its what value,
     * dismisses the dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null) progressDialog.dismiss();
        }
    };
    ///shared数据
    int current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd = 5, current_sharedPreferences_pl, current_sharedPreferences_xq;
    RelativeLayout button_cz_add_sub, button_sp_add_sub;
    /**
     * The last command built from a parsed mode frame, or null until one is parsed.
     */
    byte[] data = null;
    /**
     * While true, mode buttons stay unhighlighted and the custom-mode grids are not rebuilt.
     */
    boolean isZanTing = false;
///蓝牙连接状态回调
    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(final BleDevice device) {


            Log.e("FootballActivity", "onConnectionChanged: " + device.getConnectionState() + Thread.currentThread().getName());
            if (device.isConnected()) {
                setTitleTextView(moShi, MoShi_SonType);
                // The dialog is dismissed 800 ms after the connection is made, through handler,
                // not immediately.
                handler.sendEmptyMessageDelayed(1, 800);
            } else if (device.isConnecting()) {
            } else if (device.isDisconnected()) {
                // Any disconnect closes this screen, and nothing here tries to reconnect.
                finish();
                Utils.showToast(R.string.lanyalianjieduankai);
            }
        }

        @Override
        public void onConnectFailed(BleDevice device, int errorCode) {
            super.onConnectFailed(device, errorCode);
            Utils.showToast("连接异常，异常状态码:" + errorCode);
        }

        @Override
        public void onConnectCancel(final BleDevice device) {
            super.onConnectCancel(device);
            Log.e("FootballActivity", "onConnectCancel: " + device.getBleName());
        }

        @Override
        public void onServicesDiscovered(BleDevice device, BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(device, gatt, status);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onReady(final BleDevice device) {//连接准备就绪回调


            super.onReady(device);

            // Notifications are only enabled once the connection reports ready. From then on,
            // every frame from the device arrives in onChanged below.
            ble.enableNotify(device, true, new BleNotifyCallback<BleDevice>() {
                @Override
                public void onChanged(BleDevice device, final BluetoothGattCharacteristic characteristic) {
                    UUID uuid = characteristic.getUuid();
                    final byte[] recavt = characteristic.getValue();//接收到的数据
                    BleLog.e("FootballActivity", "onChanged==uuid:" + uuid.toString() + "--" + ByteUtils.toStringArray(recavt));
                    BleLog.e("FootballActivity", "onChanged==data:" + ByteUtils.toHexString(recavt));


                    // This runs for every frame and shows the last built command next to the
                    // received bytes. data is null until the first mode frame has been parsed.
                    HuDongFootballActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            zhiling.setText("发送:" + ByteUtils.toHexString(data));
                            zhiling2.setText("收到:" + ByteUtils.toHexString(recavt));
                        }
                    });

                    // This check runs for every frame, whatever the read state. The (byte) cast is
                    // required because Java bytes are signed: recavt[5] holds 0xAE as -82 and
                    // would never equal the int 174. 0x05 needs no cast because it is below 0x80.
                    // The frame must be at least 6 bytes long when it reaches this line.
                    if (recavt[4] == 0x05 && recavt[5] == (byte) 0xAE) {//设置关机
                        HuDongFootballActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyApplication.getInstance(), R.string.guanji, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }


                    // Mode reading is a one-shot state machine on isreadMoshi. In state 2, frames
                    // whose byte 4 is 0x06 are skipped. The first other frame only advances the
                    // state to 3 and is not parsed itself. In state 3, the first frame whose byte
                    // 4 is 0x05 is parsed as the mode report and moves the state to 4. Any other
                    // state, including 1, goes straight to 4. Nothing in onChanged or
                    // onNotifySuccess leaves 4, so at most one frame is ever parsed as a mode
                    // report here.
                    if (isreadMoshi == 2) {//读取模式
                        if (recavt[4] != 0x06) {
                            isreadMoshi = 3;
                        }
                    } else if (isreadMoshi == 3) {
                        if (recavt[4] == 0x05) {

                            isreadMoshi = 4;//停止读取

                            // This reset is posted before the selection runnable below. Both go
                            // through runOnUiThread from the same thread, so they run in posting
                            // order: reset first, then the one button for the new mode gets its
                            // _select image. Posting the selection first would let this reset
                            // overwrite it.
                            HuDongFootballActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1);
                                    shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2);
                                    chuizhimoshi.setBackgroundResource(R.mipmap.button_control_3);
                                    suijimoshi.setBackgroundResource(R.mipmap.button_control_4);
                                    jiaochamoshi.setBackgroundResource(R.mipmap.button_control_5);
                                    zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6);
                                }
                            });

                            // Byte 9 picks the mode and byte 10 its sub-type, so a mode frame must
                            // carry at least 11 bytes. If byte 9 matches none of the branches, the
                            // state is already 4 and the buttons were reset above. All six buttons
                            // then stay unselected, and moShi keeps its previous value.
                            if (recavt[9] == (byte) 0xAB) {//定点模式
                                moShi = MoShi.DingDian;
                                // Widening a byte to int keeps the sign. Bytes 0x80 to 0xFF arrive
                                // as -128 to -1 and match none of the sub-type branches below.
                                MoShi_SonType = recavt[10];
                                HuDongFootballActivity.this.runOnUiThread(new Runnable() {
                                    // moShi is read when this runs on the UI thread, not when it
                                    // is posted. Since only one frame is parsed, it sees the mode
                                    // set just above. With isZanTing true no button is
                                    // highlighted, and every button stays in the reset state.
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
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
                                        }

                                    }
                                });
                                // This is called on the callback thread before data is built
                                // below. The builder reads the current_sharedPreferences_* fields,
                                // so anything this stores there must be in place first.
                                getSharedData(moShi, MoShi_SonType, true);
                                HuDongFootballActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dingdianmoshi_linearlayout.setVisibility(View.VISIBLE);
                                        shuiping_linearlayout.setVisibility(View.GONE);
                                        gridview1.setVisibility(View.GONE);
                                        gridview2.setVisibility(View.GONE);
                                        gridview3.setVisibility(View.GONE);
                                        gridview4.setVisibility(View.GONE);
                                        gridview5.setVisibility(View.GONE);
                                        setTextView(moShi, MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.dingdianmoshi));
                                        // getBottom() is in pixels and is 0 before layout has run.
                                        // Example: a bottom of 400 gives a top margin of 400 / 4 -
                                        // 20 = 80, while a view not yet laid out gives -20.
                                        int height = moshi_qiu_imageview.getBottom();
                                        ImageView imageView = new ImageView(HuDongFootballActivity.this);
                                        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        linearLayoutParams.setMargins(0, height / 4 - 20, 0, 0);
                                        imageView.setBackgroundResource(R.mipmap.foot_ball);
                                        imageView.setLayoutParams(linearLayoutParams);
                                        // Clearing first keeps exactly one ball image in the
                                        // layout if this runnable runs again.
                                        dingdianmoshi_linearlayout.removeAllViews();
                                        dingdianmoshi_linearlayout.addView(imageView);


                                    }
                                });
                                // The fixed-point builder takes 0x01 in its last position instead
                                // of the sub-type. Each builder has its own parameter order (here
                                // sp, cz, sd, pl, xq), so arguments must follow this call, not
                                // another mode's.
                                data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 0x01);
                            } else if (recavt[9] == (byte) 0xAD) {//水平
                                moShi = MoShi.ShuiPing;
                                MoShi_SonType = recavt[10];
                                HuDongFootballActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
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
                                        }
                                    }
                                });
                                getSharedData(moShi, MoShi_SonType, true);
                                HuDongFootballActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                                        shuiping_linearlayout.setVisibility(View.VISIBLE);
                                        gridview1.setVisibility(View.GONE);
                                        gridview2.setVisibility(View.GONE);
                                        gridview3.setVisibility(View.GONE);
                                        gridview4.setVisibility(View.GONE);
                                        gridview5.setVisibility(View.GONE);
                                        setTextView(moShi, MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.shuipingmoshi));
                                        button_mid_shuiping_textview.setText(R.string.fqs);
                                        // Sub-types choose columns out of 0 to 6, symmetric about
                                        // column 3. Type 0 passes all seven, 1 the outer pair 0
                                        // and 6, 2 the pair 1 and 5, and 3 the pair 2 and 4. Type
                                        // 4 passes 0, 3 and 6. Any other value leaves the
                                        // adapter's previous data.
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

                                    }
                                });
                                // Unlike the fixed-point builder, this one takes the sub-type
                                // first and sp last.
                                data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl
                                        , current_sharedPreferences_xq, current_sharedPreferences_sp);
                            } else if (recavt[9] == (byte) 0xAC) {//垂直
                                moShi = MoShi.ChuiZhi;
                                MoShi_SonType = recavt[10];
                                HuDongFootballActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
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
                                        }

                                    }
                                });
                                getSharedData(moShi, MoShi_SonType, true);
                                HuDongFootballActivity.this.runOnUiThread(new Runnable() {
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
                                        setTextView(moShi, MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.chuizhimoshi));
                                        button_mid_chuizhi_textview.setText(R.string.fqs);
                                        // After this runnable all five grids are visible. The
                                        // calls below make them non-interactive, so they only
                                        // display the pattern.
                                        gridview1.setVisibility(View.VISIBLE);
                                        gridview2.setVisibility(View.VISIBLE);
                                        gridview3.setVisibility(View.VISIBLE);
                                        gridview4.setVisibility(View.VISIBLE);
                                        gridview5.setVisibility(View.VISIBLE);

                                        // Clicking, pressed state and enabled are all cleared so
                                        // that no grid cell can be selected in this mode.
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

                                        // The pattern is symmetric about grid 3. Sub-type 0 passes
                                        // 3 to all five grids, 1 to grids 1 and 5, 2 to grids 2
                                        // and 4, and 3 to grids 1, 3 and 5. The remaining grids
                                        // get -1. Sub-types outside 0 to 3 leave each adapter's
                                        // previous data.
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
                                    }
                                });
                                // This builder takes the sub-type first, then sp, with cz in the
                                // last position.
                                data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                            } else if (recavt[9] == (byte) 0xA8 || recavt[9] == (byte) 0xAE) {//随机
                                moShi = MoShi.SuiJi;
                                MoShi_SonType = recavt[10];
                                HuDongFootballActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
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
                                        }
                                    }
                                });
                                getSharedData(moShi, MoShi_SonType, true);
                                HuDongFootballActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        shuiping_linearlayout.setVisibility(View.GONE);
                                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                                        Utils.showToast(R.string.suijimoshi);
                                        gridview1.setVisibility(View.VISIBLE);
                                        gridview2.setVisibility(View.VISIBLE);
                                        gridview3.setVisibility(View.VISIBLE);
                                        gridview4.setVisibility(View.VISIBLE);
                                        title_textview.setText(getResources().getString(R.string.suijimoshi));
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
                                        // INVISIBLE keeps the text view's layout space, while the
                                        // GONE controls below give theirs up.
                                        cz_textview.setVisibility(View.INVISIBLE);
                                        button_cz_add_sub.setVisibility(View.GONE);
                                        button_mid_shuiping_textview.setText(R.string.fqs);
                                        button_sp_add_sub.setVisibility(View.GONE);
                                        setTextView(moShi, MoShi_SonType);
                                        suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                                    }
                                });
                                // The random builder takes no sub-type and no cz value.
                                data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                            } else if (recavt[9] == (byte) 0xAF) {//校擦
                                moShi = MoShi.JiaoCha;
                                MoShi_SonType = recavt[10];
                                HuDongFootballActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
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
                                        }

                                    }
                                });
                                getSharedData(moShi, MoShi_SonType, true);
                                HuDongFootballActivity.this.runOnUiThread(new Runnable() {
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
                                        gridview5.setEnabled(false);

                                        setTextView(moShi, MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.jiaochamoshi));
                                        button_cz_add_sub.setVisibility(View.GONE);
                                        button_mid_shuiping_textview.setText(R.string.fqs);
                                        // Only grids 1 and 5 vary, and grids 2 to 4 always get -1.
                                        // The end values come from 0, 3 and 6: type 0 gives (3,
                                        // 0), 1 gives (0, 3), 2 gives (6, 3), 3 gives (3, 6), 4
                                        // gives (6, 0) and 5 gives (0, 6). Each odd type is the
                                        // preceding even type with the two ends swapped. The
                                        // branches each test a single value, so their order does
                                        // not matter. Values outside 0 to 5 leave the previous
                                        // data.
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
                                    }
                                });
                                // No cz value is passed for this mode.
                                data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                            } else if (recavt[9] == (byte) 0xAA || recavt[9] == (byte) 0xA9) {//自定义
                                moShi = MoShi.ZIDINGYIBianCheng;
                                MoShi_SonType = recavt[10];
                                HuDongFootballActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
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
                                            } else if (moShi == MoShi.ZIDINGYIBianCheng) {
                                                zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6_select);
                                            }
                                        }


                                    }
                                });
                                getSharedData(moShi, MoShi_SonType, true);
                                // isZanTing is read here on the callback thread, not inside the
                                // runnable. While paused, only the text is refreshed, and the
                                // grids and their contents are left as they were.
                                if (!isZanTing) {
                                    HuDongFootballActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            setTextView(moShi, MoShi_SonType);
                                            title_textview.setText(getResources().getString(R.string.zidingyimoshi));
                                            button_mid_shuiping_textview.setText(R.string.fqs);
                                            cz_textview.setVisibility(View.INVISIBLE);
                                            button_cz_add_sub.setVisibility(View.GONE);
                                            gridview1.setVisibility(View.VISIBLE);
                                            gridview2.setVisibility(View.VISIBLE);
                                            gridview3.setVisibility(View.VISIBLE);
                                            gridview4.setVisibility(View.VISIBLE);
                                            gridview5.setVisibility(View.VISIBLE);
                                            // This receives the raw sub-type from byte 10, which
                                            // may be negative.
                                            restZidingyiGridViewQiu(MoShi_SonType);
                                        }
                                    });
                                } else {
                                    HuDongFootballActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            setTextView(moShi, MoShi_SonType);
                                        }
                                    });
                                }

                            }
                        }

                    } else {
                        isreadMoshi = 4;
                    }

                }

                @Override
                public void onNotifySuccess(final BleDevice device) {
                    super.onNotifySuccess(device);

                    BleLog.e("FootballActivity", "onNotifySuccess: " + device.getBleName());

                    // Only the move from 1 to 3 happens here. If a frame reaches onChanged while
                    // the state is still 1, the else branch there sets 4 first. This check then
                    // does nothing, and the mode is never read.
                    if (isreadMoshi == 1) {
                        isreadMoshi = 3;
                    }
                }
            });
        }
    };

}
