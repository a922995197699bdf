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
import com.valtalio.mybledemo.adapter.GridViewAdapter;
import com.valtalio.utils.Ble;
import com.valtalio.utils.BleLog;
import com.valtalio.utils.ByteUtils;
import com.valtalio.utils.Utils;
import java.util.UUID;

/**
 * Screen that controls one connected BLE device. After notify is enabled, it reads the pause/start
 * state, the current mode and the battery level in that order, then shows the matching mode
 * layout.
 */
public class DeviceInfoActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {
    ImageView battey_img;
    TextView battey_textview;
    private Ble<BleDevice> ble;
    RelativeLayout button_cz_add_sub;
    TextView button_mid_chuizhi_textview;
    TextView button_mid_shuiping_textview;
    RelativeLayout button_sp_add_sub;
    RelativeLayout button_xq_add_sub;
    private Button chuizhimoshi;
    int current_sharedPreferences_cz;
    int current_sharedPreferences_pl;
    int current_sharedPreferences_sd;
    int current_sharedPreferences_sp;
    int current_sharedPreferences_xq;
    TextView cz_textview;
    private Button dingdianmoshi;
    LinearLayout dingdianmoshi_linearlayout;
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
    ImageView moshi_qiu_imageview;
    LinearLayout shuiping_linearlayout;
    private Button shuipingmoshi;
    GridViewAdapter shuipng_gridViewAdapter;
    private Button startandplay;
    private Button suijimoshi;
    TextView title_textview;
    private Button zidingyimoshi;
    // Read sequence state: 1 waiting for notify, 2 pause/start state, 3 current mode, 4 battery, 5 done
    private int isreadMoshi = 1;
    /**
     * Stays NONE until a mode reply has been handled.
     */
    MoShi moShi = MoShi.NONE;
    /**
     * Sub-type taken from byte 10 of the mode reply. It is 0 until the first mode reply arrives.
     */
    int MoShi_SonType = 0;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message closes the dialog, and msg.what is not inspected.
            if (progressDialog != null)
                progressDialog.dismiss();
        }
    };

    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {


//        连接状态改变
        @Override
        public void onConnectionChanged(BleDevice device) {

            Log.e("DeviceInfoActivity", "onConnectionChanged: " + device.getConnectionState() + Thread.currentThread().getName());

                // Connected: the title is refreshed, and the progress dialog is closed 800 ms
                // later through the handler.
                if (device.isConnected()) {
                    setTitleTextView(moShi, MoShi_SonType);
                    //关闭progressDialog
                    handler.sendEmptyMessageDelayed(1, 800);

                } else if (!device.isConnecting() && device.isDisconnected()) {
                    //设备断开连接
                    finish();
                    // The toast goes through Utils rather than the activity, so it can still be
                    // shown after finish().
                    Utils.showToast(R.string.lanyalianjieduankai);
                }

        }


//        连接异常
        @Override
        public void onConnectFailed(BleDevice device, int errorCode) {
            super.onConnectFailed(device, errorCode);
            Utils.showToast("连接异常，异常状态码:" + errorCode);
        }


//  连接取消
        @Override
        public void onConnectCancel(BleDevice device) {
            super.onConnectCancel(device);
            Log.e("DeviceInfoActivity", "onConnectCancel: " + device.getBleName());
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
        public void onReady(BleDevice device) {
            super.onReady(device);


            // Notifications are enabled before any read request is sent. The first request is sent
            // from onNotifySuccess.
            ble.enableNotify(device, true, new BleNotifyCallback<BleDevice>() {


                @Override
                public void onChanged(BleDevice device, final BluetoothGattCharacteristic characteristic) {
                    UUID uuid = characteristic.getUuid();
                    final byte[] recavt = characteristic.getValue();
                    BleLog.e("DeviceInfoActivity", "onChanged==uuid:" + uuid.toString() + "--" + ByteUtils.toStringArray(recavt));
                    BleLog.e("DeviceInfoActivity", "onChanged==data:" + ByteUtils.toHexString(recavt));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                    // Every notification is checked for this frame whatever the read state is, so
                    // it can show its toast during the start-up sequence too. Bytes 4 and 5 are
                    // read unconditionally, so each notification must carry at least 6 bytes.
                    if (recavt[4] == 0x05 && recavt[5] == (byte) 0xae) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                Toast.makeText(MyApplication.getInstance(), R.string.guanji, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }


                    // Start-up read sequence. State 2 takes the pause/start reply and requests the
                    // mode, state 3 takes the mode reply and requests the battery, and state 4
                    // takes the battery reply and ends at 5. Each step sends its next request only
                    // after the previous reply has arrived, so replies cannot be confused with one
                    // another.
                    if (isreadMoshi == 2) {
                        if (recavt[8] == (byte) 0xc1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A battery frame can arrive while the pause/start reply is
                                    // still awaited. Here it only sets the label, and the icon is
                                    // set in state 4.
                                    battey_textview.setText(getString(R.string.battery));

                                }
                            });

                        }

                        // A frame whose byte 4 is 0x06 leaves the state at 2 and waits for the
                        // next notification. Any other frame counts as the pause/start reply, and
                        // its byte 9 is read, so it needs at least 10 bytes.
                        if (recavt[4] != 0x06) {
                            isreadMoshi = 3;

                            // Byte 9 equal to 0x01 means the device is running. The button then
                            // offers "pause" and isZanTing becomes false. Any other value, 0x00
                            // for example, shows "start" and sets isZanTing to true.
                            if (recavt[9] == 0x01) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.showToast(R.string.device_state1);
                                        //按钮状态
                                        startandplay.setBackgroundResource(R.mipmap.button_control_start);
                                        startandplay.setText(R.string.pause);
                                        isZanTing = false;


                                    }
                                });

                            } else {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.showToast(R.string.device_state2);


                                        startandplay.setBackgroundResource(R.mipmap.button_control_start_select);
                                        startandplay.setText(R.string.start1);
                                        isZanTing = true;
                                    }
                                });
                            }


                            //读当前模式
                            byte[] bytes = Utils.read_model();
                            // The request goes to the first connected device, not to the device
                            // passed to this callback, so at least one device must still be
                            // connected here. Write failures are only logged, and the sequence
                            // then stays in state 3 until some frame with byte 4 equal to 0x05
                            // arrives.
                            ble.write(ble.getConnectedDevices().get(0), bytes, new BleWriteCallback<BleDevice>() {
                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                                }

                                @Override
                                public void onWriteFailed(BleDevice device, int failType) {
                                    Log.e("DeviceInfoActivity", "onWiteFailed: " + failType);

                                }
                            });


                        }

                    }
                    else if (isreadMoshi == 3) {
                        // Only a frame with byte 4 equal to 0x05 is taken as the mode reply. Other
                        // frames are ignored in state 3. The branches below read bytes 9 and 10,
                        // so a mode reply needs at least 11 bytes.
                        if (recavt[4] == 0x05) {
                            isreadMoshi = 4;


                            // All six mode buttons are reset to their unselected images first. The
                            // highlight runnable posted in the branch below comes later in the
                            // same UI queue, so it always runs after this reset.
                            runOnUiThread(new Runnable() {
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




                            if (recavt[9] == (byte) 0xab) {
                                //定点模式
                                moShi = MoShi.DingDian;
                                // Byte 10 is a signed Java byte. A value from 0x80 to 0xFF becomes
                                // negative and matches none of the sub-type branches below.
                                MoShi_SonType = recavt[10];

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // moShi is read when this runnable runs, not when it is
                                        // posted. A button is highlighted only while the device is
                                        // not paused, so a paused device shows all buttons
                                        // unselected.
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

                                // Called on the notify thread before the model bytes are built
                                // from the current_sharedPreferences_* fields below. Keep that
                                // order.
                                getSharedData(moShi, MoShi_SonType, true);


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

                                        setTextView(moShi, MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.dingdianmoshi));

                                        //设置第一个点
                                        int bottom = moshi_qiu_imageview.getBottom();
                                        ImageView imageView = new ImageView(DeviceInfoActivity.this);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                                        // All integer arithmetic, truncated at each step from left
                                        // to right. For example, bottom = 400 gives 200 + (200 / 5
                                        // * 2 = 80) - 20 = 260. getBottom() is 0 before the first
                                        // layout pass, and the margin is then 0.
                                        layoutParams.setMargins(0, (int) (bottom / 2 + bottom / 2 / 5 * 2) - bottom / 20, 0, 0);
                                        imageView.setBackgroundResource(R.mipmap.tennis_ball_select);
                                        imageView.setLayoutParams(layoutParams);
                                        // The layout is cleared before the ball is added, so
                                        // repeated mode replies leave exactly one ball view.
                                        dingdianmoshi_linearlayout.removeAllViews();
                                        dingdianmoshi_linearlayout.addView(imageView);

                                    }
                                });


                             // Each model builder takes the stored values in its own argument
                             // order. This one puts sp first and ends with a literal 1, while the
                             // other builders start with the sub-type. Match each signature rather
                             // than copying between branches.
                             data = Utils.dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq,1);

                            } else if (recavt[9] == (byte) 0xad) {
                                //水平模式
                                moShi = MoShi.ShuiPing;
                                MoShi_SonType = recavt[10];
                                runOnUiThread(new Runnable() {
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

                                runOnUiThread(new Runnable() {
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
                                        // Sub-types 0 to 4 choose which horizontal positions are
                                        // marked. For example, sub-type 2 marks positions 1 and 5,
                                        // and sub-type 4 marks 0, 3 and 6. Any other value leaves
                                        // the adapter's previous data unchanged.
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

                                // The argument order here is sub-type, cz, sd, pl, xq, sp. It
                                // differs from the other builders.
                                data = Utils.shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);


                            } else if (recavt[9] == (byte) 0xac) {
                                //垂直模式
                                moShi = MoShi.ChuiZhi;
                                MoShi_SonType = recavt[10];
                                runOnUiThread(new Runnable() {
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

                                        setTextView(moShi, MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.chuizhimoshi));
                                        button_mid_chuizhi_textview.setText(R.string.fqs);
                                        // The grids are hidden earlier in this runnable and shown
                                        // again here. Both calls run in the same UI pass, so only
                                        // the final VISIBLE state is drawn.
                                        gridview1.setVisibility(View.VISIBLE);
                                        gridview2.setVisibility(View.VISIBLE);
                                        gridview3.setVisibility(View.VISIBLE);
                                        gridview4.setVisibility(View.VISIBLE);
                                        gridview5.setVisibility(View.VISIBLE);

                                        // The grids only display the pattern in this mode and are
                                        // disabled so that taps do nothing.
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


                                        // Each sub-type sets every one of the five row adapters,
                                        // with 3 for a marked row and -1 for an empty one. For
                                        // example, sub-type 2 marks rows 2 and 4 only. Values
                                        // outside 0 to 3 leave the rows as they were.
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
                                // The argument order here is sub-type, sp, sd, pl, xq, cz.
                                data = Utils.chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);


                            } else if (recavt[9] == (byte) 0xa8 || recavt[9] == (byte) 0xae) {
                                //随机模式
                                moShi = MoShi.SuiJi;
                                MoShi_SonType = recavt[10];

                                runOnUiThread(new Runnable() {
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

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        shuiping_linearlayout.setVisibility(View.GONE);
                                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                                        setTextView(moShi, MoShi_SonType);
                                        //设置随机模式
                                        Utils.showToast(R.string.suijimoshi);

                                        gridview1.setVisibility(View.VISIBLE);
                                        gridview2.setVisibility(View.VISIBLE);
                                        gridview3.setVisibility(View.VISIBLE);
                                        gridview4.setVisibility(View.VISIBLE);
                                        gridview5.setVisibility(View.VISIBLE);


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


                                        // The vertical and add/subtract controls are hidden in
                                        // this mode. The button is highlighted here even when the
                                        // device is paused, unlike the guarded highlight above.
                                        cz_textview.setVisibility(View.INVISIBLE);
                                        button_cz_add_sub.setVisibility(View.GONE);
                                        button_mid_shuiping_textview.setText(R.string.fqs);

                                        button_sp_add_sub.setVisibility(View.GONE);
                                        button_xq_add_sub.setVisibility(View.GONE);
                                        suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                                    }
                                });

                                // This builder takes no cz value. Its order is sub-type, sd, pl,
                                // xq, sp.
                                data = Utils.suijimodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);

                            } else if (recavt[9] == (byte) 0xaf) {
                                //交叉模式
                                moShi = MoShi.JiaoCha;
                                MoShi_SonType = recavt[10];

                                runOnUiThread(new Runnable() {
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
                                        gridview5.setEnabled(false);

                                        setTextView(moShi, MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.jiaochamoshi));
                                        button_cz_add_sub.setVisibility(View.GONE);
                                        button_mid_shuiping_textview.setText(R.string.fqs);
                                        // Only rows 1 and 5 carry a position, and rows 2 to 4 are
                                        // always -1. Sub-types come in mirrored pairs. Sub-type 0
                                        // gives (3, 0) and sub-type 1 gives (0, 3). Sub-type 2
                                        // gives (6, 3) and sub-type 3 gives (3, 6). Sub-type 4
                                        // gives (6, 0) and sub-type 5 gives (0, 6). The branches
                                        // are not in numeric order, so look a sub-type up by
                                        // value. Values outside 0 to 5 leave the rows unchanged.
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

                                // Like the random-mode builder, this one takes no cz value.
                                data = Utils.jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);


                            } else if (recavt[9] == (byte) 0xaa || recavt[9] == (byte) 0xa9) {
                                //自定义编程模式
                                moShi = MoShi.ZIDINGYIBianCheng;
                                MoShi_SonType = recavt[10];

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // This is the only highlight chain that includes the sixth
                                        // button.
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

                                // When paused, only the text fields are refreshed and the grids
                                // are left as they are. When running, the grids are shown and
                                // redrawn for this sub-type.
                                if (!isZanTing) {
                                    runOnUiThread(new Runnable() {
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
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            setTextView(moShi, MoShi_SonType);
                                        }
                                    });
                                }


                            }

                            //读电量
                            byte[] bytes = Utils.read_Battery();
                            // The battery request is sent after any mode reply, including one
                            // whose byte 9 matches no known mode code. In that case moShi and data
                            // keep their earlier values.
                            ble.write(ble.getConnectedDevices().get(0), bytes, new BleWriteCallback<BleDevice>() {
                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                                }

                                @Override
                                public void onWriteFailed(BleDevice device, int failType) {
                                    Log.e("DeviceInfoActivity", "onWiteFailed: " + failType);

                                }
                            });

                         }
                    } else if (isreadMoshi == 4) {
                        // In state 4 only a frame whose byte 8 is 0xc1 completes the sequence.
                        // Other frames keep the state at 4.
                        if (recavt[8] == (byte) 0xc1) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    battey_textview.setText(getString(R.string.battery));

                                    // Byte 9 is compared as a signed byte. For example, 0x50 (80)
                                    // is above 75, so the second icon is shown. Values from 0x80
                                    // up are negative and fall through to the last icon.
                                    if (recavt[9] > 90) {
                                        battey_img.setBackgroundResource(R.mipmap.battey01);

                                    } else if (recavt[9] > 75) {

                                        battey_img.setBackgroundResource(R.mipmap.battey02);
                                    } else if (recavt[9] > 60) {
                                        battey_img.setBackgroundResource(R.mipmap.battey03);

                                    } else if (recavt[9] > 45) {
                                        battey_img.setBackgroundResource(R.mipmap.battey04);

                                    } else if (recavt[9] > 30) {
                                        battey_img.setBackgroundResource(R.mipmap.battey05);

                                    } else if (recavt[9] > 15) {
                                        battey_img.setBackgroundResource(R.mipmap.battey06);
                                    } else {
                                        battey_img.setBackgroundResource(R.mipmap.battey07);
                                    }
                                }
                            });
                                isreadMoshi = 5;
                        }

                    } else {
                        // A notification that arrives in state 1 or 5 ends the sequence at 5. From
                        // then on only the frame check above runs.
                        isreadMoshi = 5;
                    }
                }

                @Override
                public void onNotifySuccess(BleDevice device) {
                    super.onNotifySuccess(device);
                    BleLog.e("DeviceInfoActivity", "onNotifySuccess: " + device.getBleName());

                    // The sequence starts only once, on the first successful notify enable,
                    // because replies arrive as notifications. A later enable leaves the state
                    // alone.
                    if (isreadMoshi == 1) {
                        isreadMoshi = 2;
                        //读暂停/开始状态

                        byte[] bytes = Utils.read_PauseOrstartmodel();
                        ble.write(ble.getConnectedDevices().get(0), bytes, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failType) {
                                Log.e("DeviceInfoActivity", "onWiteFailed: " + failType);

                            }
                        });
                    }

                }
            });
        }

    }
            ;



        /**
         * Frame built from the last mode reply and the stored values. It is null until a mode
         * reply with a known mode code arrives.
         */
        byte[] data = null;
        /**
         * Set on the UI thread from the pause/start reply, and also read on the notify thread when
         * a mode reply is handled.
         */
        boolean isZanTing = false;

}
