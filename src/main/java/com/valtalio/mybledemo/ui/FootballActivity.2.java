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
import com.valtalio.callback.BleWriteCallback;
import com.valtalio.callback.ZidingyiClickCallback;
import com.valtalio.model.BleDevice;
import com.valtalio.mybledemo.MyApplication;
import com.valtalio.mybledemo.R;
import com.valtalio.mybledemo.adapter.FootballAdapter;
import com.valtalio.utils.Ble;
import com.valtalio.utils.BleLog;
import com.valtalio.utils.ByteUtils;
import com.valtalio.utils.Utils;
import java.util.UUID;

/**
 * Screen that controls the device over BLE. Once notifications are on, it reads the run/pause
 * state and then the working mode, and sets the mode buttons, grids and title from the replies.
 */
public class FootballActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {
    private Ble<BleDevice> ble;
    RelativeLayout button_cz_add_sub;
    TextView button_mid_chuizhi_textview;
    TextView button_mid_shuiping_textview;
    RelativeLayout button_sp_add_sub;
    private Button chuizhimoshi;
    int current_sharedPreferences_cz;
    int current_sharedPreferences_pl;
    int current_sharedPreferences_sd;
    int current_sharedPreferences_sp;
    int current_sharedPreferences_xq;
    TextView cz_textview;
    private Button dingdianmoshi;
    LinearLayout dingdianmoshi_linearlayout;
    FootballAdapter gridViewAdapter1;
    FootballAdapter gridViewAdapter2;
    FootballAdapter gridViewAdapter3;
    FootballAdapter gridViewAdapter4;
    FootballAdapter gridViewAdapter5;
    private GridView gridview1;
    private GridView gridview2;
    private GridView gridview3;
    private GridView gridview4;
    private GridView gridview5;
    private Button jiaochamoshi;
    ImageView moshi_qiu_imageview;
    LinearLayout shuiping_linearlayout;
    private Button shuipingmoshi;
    FootballAdapter shuipng_gridViewAdapter;
    private Button startandplay;
    private Button suijimoshi;
    TextView title_textview;
    private Button zidingyimoshi;
    /**
     * 1 waits for notify enable, 2 for the run/pause reply, 3 for the mode reply, and 4 means both
     * reads are done. Changed only in the notify callbacks.
     */
    private int isreadMoshi = 1;              //读取设备状态的步骤
    /**
     * Stays NONE until the mode reply sets it.
     */
    MoShi moShi = MoShi.NONE;
    int MoShi_SonType = 0;                   //当前模式的子模式
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity. Any
     * message dismisses the dialog, and the what value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    };


    /**
     * Rebuilt for the mode found in each accepted mode reply.
     */
    byte[] data = null;
    /**
     * True when the device reports paused. Set inside runnables on the UI thread.
     */
    boolean isZanTing = false;

    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {

        @Override
        public void onConnectionChanged(BleDevice device) {
            Log.e("FootballActivity", "onConnectionChanged: " + device.getConnectionState() + Thread.currentThread().getName());
            if (device.isConnected()) {
                // Until the mode reply arrives, moShi is NONE and MoShi_SonType is 0.
                setTitleTextView(moShi, MoShi_SonType);
                //延时关闭进度框
                handler.sendEmptyMessageDelayed(1, 800);
            } else {
                //连接失败或者断开
                if (device.isConnecting()) {
                    //正在连接中
                } else if (device.isDisconnected()) {
                    //连接断开，关闭页面
                    finish();
                    // finish() only schedules the close, so this toast still runs.
                    Utils.showToast(R.string.lanyalianjieduankai);
                }
            }
        }

        @Override
        public void onConnectFailed(BleDevice device, int errorCode) {
            super.onConnectFailed(device, errorCode);
            Utils.showToast("连接异常，异常状态码:" + errorCode);
        }

        @Override
        public void onConnectCancel(BleDevice device) {
            super.onConnectCancel(device);
            Log.e("FootballActivity", "onConnectCancel: " + device.getBleName());
        }

        @Override
        public void onServicesDiscovered(BleDevice device, BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(device, gatt, status);
            FootballActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        }

        @Override
        public void onReady(BleDevice device) {
            // Notifications are enabled only once the device is ready. Their success starts the
            // read steps in onNotifySuccess.
            super.onReady(device);
            //开启监听
            ble.enableNotify(device, true, new BleNotifyCallback<BleDevice>() {
                @Override
                public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                    UUID uuid = characteristic.getUuid();
                    byte[] value = characteristic.getValue();

                    BleLog.e("FootballActivity", "onChanged==uuid:" + uuid.toString() + "--" + ByteUtils.toStringArray(value));

                    BleLog.e("FootballActivity", "onChanged==data:" + ByteUtils.toHexString(value));

                    FootballActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    // Checked on every notification, before the read steps below. Java bytes are
                    // signed, so 0xAE needs the (byte) cast; without it the byte is compared with
                    // the int 174 and never matches. Indexing here needs at least 6 bytes, and
                    // steps 2 and 3 read up to index 9 and 10, so shorter packets throw
                    // ArrayIndexOutOfBoundsException.
                    if (value[4] == 0x05 && value[5] == (byte) 0xAE) {
                        FootballActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Toast.makeText(MyApplication.getInstance(), R.string.guanji, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    // Steps 2 and 3 handle the replies to the two reads, in order: run/pause state
                    // first, then working mode. After step 3 nothing more is sent.
                    if (isreadMoshi == 2) {

                        // A reply with byte 4 equal to 6 is dropped and the step stays at 2. Any
                        // other byte 4 is taken as the run/pause reply.
                        if (value[4] != 6) {
                            isreadMoshi = 3;

                        } else {
                            return;
                        }

                        // Byte 9 of 0x01 means running, so the button offers pause. Every other
                        // value is treated as paused.
                        if (value[9] == 0x01) {
                            FootballActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Utils.showToast(R.string.device_state1);
                                    startandplay.setBackgroundResource(R.mipmap.button_control_start);
                                    startandplay.setText(R.string.pause);
                                    isZanTing = false;
                                }
                            });

                        } else {
                            FootballActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Utils.showToast(R.string.device_state2);
                                    startandplay.setBackgroundResource(R.mipmap.button_control_start_select);
                                    startandplay.setText(R.string.start1);
                                    isZanTing = true;
                                }
                            });

                        }
                        // 读取工作模式
                        byte[] data1 = Utils.read_model();
                        // The mode read goes out only after the run/pause reply, so the step tells
                        // the two replies apart. get(0) needs at least one connected device and
                        // writes to the first one in that list.
                        ble.write(ble.getConnectedDevices().get(0), data1, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failCode) {
                                Log.e("FootballActivity", "onWiteFailed: " + failCode);
                            }
                        });

                    } else if (isreadMoshi == 3) {//在读取工作模式
                        // Only a reply with byte 4 equal to 0x05 is taken as the mode reply.
                        // Anything else is dropped and the step stays at 3.
                        if (value[4] == 0x05) {

                        } else {
                            return;
                        }

                        // Set before the UI work so later notifications fall to the final else and
                        // no longer change the mode.
                        isreadMoshi = 4;


                        // Posted before the branch's highlight runnable. Posts run in order on the
                        // UI thread, so all six buttons are cleared first and the current one is
                        // re-selected after. If byte 9 matches no branch below, moShi keeps its
                        // old value and every button stays cleared.
                        FootballActivity.this.runOnUiThread(new Runnable() {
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

                        // Byte 9 selects the mode, compared as signed bytes: -85 is 0xAB, -83 is
                        // 0xAD, -84 is 0xAC, -88 is 0xA8, -82 is 0xAE, -81 is 0xAF, -86 is 0xAA
                        // and -87 is 0xA9.
                        if (value[9] == -85) {
                            moShi = MoShi.DingDian;
                            // Byte 10 is the sub-mode. It is sign-extended to int, so 0x80 and
                            // above become negative and match none of the sub-mode cases below.
                            MoShi_SonType = value[10];

                            FootballActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reads moShi and isZanTing when it runs on the UI thread, not
                                    // when it is posted. While paused, no mode button is
                                    // highlighted.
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
                            // Runs on the notification thread, ahead of the packet built at the
                            // end of this branch from the current_sharedPreferences_* fields.
                            getSharedData(moShi, MoShi_SonType, true);
                            FootballActivity.this.runOnUiThread(new Runnable() {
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
                                    // Read when the runnable runs. Before layout getBottom is 0,
                                    // and the margin becomes -20. With a bottom of 400 px, the top
                                    // margin is 400 / 4 - 20 = 80 px.
                                    int height = moshi_qiu_imageview.getBottom();

                                    ImageView imageView = new ImageView(FootballActivity.this);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    params.setMargins(0, height / 4 - 20, 0, 0);
                                    imageView.setBackgroundResource(R.mipmap.foot_ball);
                                    imageView.setLayoutParams(params);

                                    // Cleared first so a repeated mode reply replaces the ball
                                    // instead of adding a second one.
                                    dingdianmoshi_linearlayout.removeAllViews();
                                    dingdianmoshi_linearlayout.addView(imageView);
                                }
                            });

                            data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 0x01);

                        } else if (value[9] == -83) {
                            moShi = MoShi.ShuiPing;
                            MoShi_SonType = value[10];

                            FootballActivity.this.runOnUiThread(new Runnable() {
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
                            FootballActivity.this.runOnUiThread(new Runnable() {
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
                                    // Sub-modes 0 to 4 map to the listed columns. Any other value
                                    // leaves the adapter as it was.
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
                            data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                        } else if (value[9] == -84) {
                            moShi = MoShi.ChuiZhi;
                            MoShi_SonType = value[10];

                            FootballActivity.this.runOnUiThread(new Runnable() {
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
                            FootballActivity.this.runOnUiThread(new Runnable() {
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
                                    gridview1.setVisibility(View.VISIBLE);
                                    gridview2.setVisibility(View.VISIBLE);
                                    gridview3.setVisibility(View.VISIBLE);
                                    gridview4.setVisibility(View.VISIBLE);
                                    gridview5.setVisibility(View.VISIBLE);
                                    //不可点击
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
                                    // Each of the five rows gets column 3 or -1, by sub-mode 0 to
                                    // 3. Any other sub-mode leaves the adapters unchanged.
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
                            data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);

                        } else if (value[9] == -88 || value[9] == -82) {
                            moShi = MoShi.SuiJi;
                            MoShi_SonType = value[10];

                            FootballActivity.this.runOnUiThread(new Runnable() {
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
                            FootballActivity.this.runOnUiThread(new Runnable() {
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
                                    title_textview.setText(getResources().getString(R.string.suijimoshi));
                                    gridViewAdapter1.setSuiJiOrZiDingYiData(true, true);
                                    gridViewAdapter2.setSuiJiOrZiDingYiData(true, true);
                                    gridViewAdapter3.setSuiJiOrZiDingYiData(true, true);
                                    gridViewAdapter4.setSuiJiOrZiDingYiData(true, true);
                                    gridViewAdapter5.setSuiJiOrZiDingYiData(true, true);
                                    //不可点击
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

                                    // INVISIBLE keeps the text view's space in the layout, unlike
                                    // GONE.
                                    cz_textview.setVisibility(View.INVISIBLE);
                                    button_cz_add_sub.setVisibility(View.GONE);

                                    button_mid_shuiping_textview.setText(R.string.fqs);
                                    button_sp_add_sub.setVisibility(View.GONE);
                                    setTextView(moShi, MoShi_SonType);
                                    // Selected even while paused, unlike the guarded highlight
                                    // posted above.
                                    suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);

                                }
                            });
                            data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                        } else if (value[9] == -81) {
                            moShi = MoShi.JiaoCha;
                            MoShi_SonType = value[10];
                            FootballActivity.this.runOnUiThread(new Runnable() {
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
                            FootballActivity.this.runOnUiThread(new Runnable() {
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
                                    //不可点击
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

                                    // Only the first and last rows get a column. Sub-modes 0 to 5
                                    // pick the pair; for example 1 gives 6 and 3, and 0 gives 3
                                    // and 6. Any other sub-mode leaves the adapters unchanged.
                                    if (MoShi_SonType == 1) {
                                        gridViewAdapter1.setJiaoChaData(6);
                                        gridViewAdapter2.setJiaoChaData(-1);
                                        gridViewAdapter3.setJiaoChaData(-1);
                                        gridViewAdapter4.setJiaoChaData(-1);
                                        gridViewAdapter5.setJiaoChaData(3);
                                    } else if (MoShi_SonType == 0) {
                                        gridViewAdapter1.setJiaoChaData(3);
                                        gridViewAdapter2.setJiaoChaData(-1);
                                        gridViewAdapter3.setJiaoChaData(-1);
                                        gridViewAdapter4.setJiaoChaData(-1);
                                        gridViewAdapter5.setJiaoChaData(6);
                                    } else if (MoShi_SonType == 2) {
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
                                        gridViewAdapter5.setJiaoChaData(0);
                                    } else if (MoShi_SonType == 5) {
                                        gridViewAdapter1.setJiaoChaData(6);
                                        gridViewAdapter2.setJiaoChaData(-1);
                                        gridViewAdapter3.setJiaoChaData(-1);
                                        gridViewAdapter4.setJiaoChaData(-1);
                                        gridViewAdapter5.setJiaoChaData(0);
                                    } else if (MoShi_SonType == 4) {
                                        gridViewAdapter1.setJiaoChaData(0);
                                        gridViewAdapter2.setJiaoChaData(-1);
                                        gridViewAdapter3.setJiaoChaData(-1);
                                        gridViewAdapter4.setJiaoChaData(-1);
                                        gridViewAdapter5.setJiaoChaData(6);
                                    }
                                }
                            });
                            data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                        } else if (value[9] == -86 || value[9] == -87) {
                            moShi = MoShi.ZIDINGYIBianCheng;
                            MoShi_SonType = value[10];
                            FootballActivity.this.runOnUiThread(new Runnable() {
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
                            // isZanTing is read here on the notification thread. When paused, only
                            // the text is refreshed and the grids are left as they are.
                            if (!isZanTing) {
                                FootballActivity.this.runOnUiThread(new Runnable() {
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

                                        restZidingyiGridViewQiu(MoShi_SonType);
                                    }
                                });
                            } else {
                                FootballActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setTextView(moShi, MoShi_SonType);
                                    }
                                });
                            }
                        }
                    } else {

                        // Step 4 notifications end here. A notification that arrives in step 1,
                        // before onNotifySuccess, also lands here and sets step 4, after which
                        // onNotifySuccess sends no read.
                        isreadMoshi = 4;

                    }
                }

                @Override
                public void onNotifySuccess(BleDevice bleDevice) {
                    super.onNotifySuccess(bleDevice);
                    BleLog.e("FootballActivity", "onNotifySuccess: " + bleDevice.getBleName());
                    // Only the first notify success starts the reads, so a repeated callback does
                    // not send the run/pause read again.
                    if (isreadMoshi == 1) {
                        // The step is set before writing so the reply is handled as step 2 even if
                        // it arrives before the write callback.
                        isreadMoshi = 2;


                        // 在读取暂停还是开始
                        byte[] data1 = Utils.read_PauseOrstartmodel();
                        // Targets the first connected device, like the mode read.
                        ble.write(ble.getConnectedDevices().get(0), data1, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("FootballActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failCode) {
                                Log.e("FootballActivity", "onWiteFailed: " + failCode);
                            }
                        });
                    }
                }
            });
        }
    };


}
