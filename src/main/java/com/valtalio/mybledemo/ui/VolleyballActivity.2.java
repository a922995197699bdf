package com.valtalio.mybledemo.ui;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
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
import com.valtalio.mybledemo.adapter.VolleyballAdapter;
import com.valtalio.utils.Ble;
import com.valtalio.utils.BleLog;
import com.valtalio.utils.ByteUtils;
import com.valtalio.utils.Utils;
import java.util.UUID;

/**
 * Screen that reads the device's run state and mode over BLE notifications. It mirrors them in six
 * mode buttons, the mode panels and five grid views.
 */
public class VolleyballActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {

    TextView cz_textview;
    TextView button_mid_chuizhi_textview;
    TextView button_mid_shuiping_textview;
    RelativeLayout button_cz_add_sub;
    RelativeLayout button_sp_add_sub;
    ImageView moshi_qiu_imageview;
    TextView title_textview;
    int current_sharedPreferences_cz;
    int current_sharedPreferences_sp;
    int current_sharedPreferences_xq;
    int current_sharedPreferences_pl;
    int current_sharedPreferences_sd;
    LinearLayout shuiping_linearlayout;
    LinearLayout dingdianmoshi_linearlayout;
    /**
     * Read step: 1 before the run-state query, 2 waiting for its reply, 3 waiting for the mode
     * reply, 4 done.
     */
    private int isreadMoshi = 1;
    /**
     * Stays NONE until a mode reply has been decoded in state 3.
     */
    MoShi moShi = MoShi.NONE;
    int MoShi_SonType = 0;
    private Button dingdianmoshi;
    private Button chuizhimoshi;
    private Button suijimoshi;
    private Button shuipingmoshi;
    private Button jiaochamoshi;
    private Button zidingyimoshi;
    private Button startandplay;
    private GridView gridview1;
    private GridView gridview2;
    private GridView gridview3;
    private GridView gridview4;
    private GridView gridview5;
    VolleyballAdapter shuipng_gridViewAdapter;
    VolleyballAdapter gridViewAdapter1;
    VolleyballAdapter gridViewAdapter2;
    VolleyballAdapter gridViewAdapter3;
    VolleyballAdapter gridViewAdapter4;
    VolleyballAdapter gridViewAdapter5;
    private Ble<BleDevice> ble;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog!=null){
                progressDialog.dismiss();
            }

        }
    };
    /**
     * Holds the last command built from the mode the device reported in state 3. It is null until
     * then, and unchanged when the reported mode is ZIDINGYIBianCheng.
     */
    byte[] data = null;
    /**
     * True when the run-state reply's data[9] was anything other than 0x01.
     */
    boolean isZanTing = false;
    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(BleDevice device) {
            Log.e("VolleyballActivity", "onConnectionChanged: " + device.getConnectionState()+Thread.currentThread().getName());
            // On connect the title is refreshed, and message 1 is posted 800 ms later so that the
            // handler dismisses progressDialog if one exists.
            if (device.isConnected()) {
                setTitleTextView(moShi,MoShi_SonType);
                handler.sendEmptyMessageDelayed(1, 800);
            } else if (!device.isConnecting() && device.isDisconnected()) {
                VolleyballActivity.this.finish();
                Utils.showToast(R.string.lanyalianjieduankai);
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
            Log.e("VolleyballActivity", "onConnectCancel: "+device.getBleName() );
        }

        @Override
        public void onServicesDiscovered(BleDevice device, BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(device, gatt, status);
            VolleyballActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
        @Override
        public void onReady(BleDevice device) {
            super.onReady(device);
            // All device reads start here. onNotifySuccess sends the first query, and onChanged
            // handles every reply.
            ble.enableNotify(device, true, new BleNotifyCallback<BleDevice>() {
                @SuppressLint("ResourceType")
                @Override
                public void onChanged(BleDevice device, final BluetoothGattCharacteristic characteristic) {
                    UUID uuid = characteristic.getUuid();
                    // This local shadows the field data, which is why the commands built below are
                    // stored through VolleyballActivity.this.data.
                    final byte[] data = characteristic.getValue();
                    BleLog.e("VolleyballActivity", "onChanged==" + "uuid:" + uuid.toString() + "--" + ByteUtils.toStringArray(data));
                    BleLog.e("VolleyballActivity", "onChanged==" + "data:" + ByteUtils.toHexString(data));
                    VolleyballActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    // This check runs for every packet in every state, before the read sequence
                    // below. In state 3 a packet with these two bytes both shows the toast and is
                    // then decoded as a mode reply. Every packet needs at least six bytes, and
                    // packets handled in states 2 and 3 need at least eleven, or the indexing
                    // throws inside this callback.
                    if (data[4] == 0x05 && data[5] == (byte) 0xAE) {
                        VolleyballActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyApplication.getInstance(), R.string.guanji, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    // Reads advance through isreadMoshi. onNotifySuccess sends the run-state query
                    // and sets 2. Here the first reply whose data[4] is not 0x06 is taken as the
                    // run state; the mode query is then sent and the state becomes 3. The next
                    // reply with data[4] 0x05 is decoded as the mode and the state becomes 4.
                    // After that, packets only reach the R.string.guanji check above.
                    if (isreadMoshi == 2) {
                        // Packets with data[4] of 0x06 are skipped, and the state stays at 2 until
                        // another packet arrives.
                        if (data[4]==0x06){

                        }else {
                            // The state moves to 3 before the mode query is written, so the reply
                            // is handled by the state-3 branch even if it arrives as soon as the
                            // write completes. A failed write is only logged: the state stays at 3
                            // and nothing re-sends the query.
                            isreadMoshi = 3;
                            // A data[9] of 0x01 gives the button its pause look with isZanTing
                            // false. Any other value shows the start look and sets isZanTing true.
                            if (data[9]==0x01){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.showToast(R.string.device_state1);
                                        startandplay.setBackgroundResource(R.mipmap.button_control_start);
                                        startandplay.setText(R.string.pause);
                                        // isZanTing is assigned here on the UI thread; the
                                        // ZIDINGYIBianCheng branch reads it on the callback
                                        // thread.
                                        isZanTing=false;

                                    }
                                });
                            }else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.showToast(R.string.device_state2);
                                        startandplay.setBackgroundResource(R.mipmap.button_control_start_select);
                                        startandplay.setText(R.string.start1);
                                        isZanTing=true;

                                    }
                                });
                            }
                            byte[] command = Utils.read_model();
                            // This always writes to the first connected device, which need not be
                            // the one that sent this packet. get(0) throws if no device is
                            // connected.
                            ble.write(ble.getConnectedDevices().get(0), command, new BleWriteCallback<BleDevice>() {
                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    Log.e("VolleyballActivity", "onWriteSuccess: " );
                                }
                                @Override
                                public void onWriteFailed(BleDevice device, int failType) {
                                    Log.e("VolleyballActivity", "onWiteFailed: " + failType);
                                }
                            });
                        }
                    }else if (isreadMoshi==3) {

                        // Only replies with data[4] of 0x05 count; others are ignored and the
                        // state stays at 3.
                        if (data[4]==0x05){
                            isreadMoshi = 4;
                            // This runnable is posted before any mode-specific one, and
                            // runOnUiThread runs them in post order (or at once when already on
                            // the main thread). So all six buttons are reset first and the
                            // matching one is selected afterwards.
                            runOnUiThread(new Runnable() {
                                @SuppressLint("ResourceType")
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
                            if (data[9] == (byte) 0xAB) {//定点模式 ab
                                moShi = MoShi.DingDian;
                                // data[10] is a signed byte, so values above 0x7F become negative.
                                // Such values match none of the sub-type branches, and the grids
                                // keep their previous data.
                                MoShi_SonType = data[10];
                                runOnUiThread(new Runnable() {
                                    @SuppressLint("ResourceType")
                                    @Override
                                    public void run() {
                                        // While isZanTing is set, no button is highlighted after
                                        // the reset. The runnable reads moShi when it runs, not
                                        // when it is posted, so only the branch for the mode
                                        // current at that moment takes effect.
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

                                // This is called on the callback thread before the command is
                                // built. The current_sharedPreferences_* fields passed to the
                                // Utils builder below are read after it returns, so this call has
                                // to stay ahead of the builder.
                                getSharedData(moShi, MoShi_SonType, true);
                                runOnUiThread(new Runnable() {
                                    @SuppressLint("ResourceType")
                                    @Override
                                    public void run() {

                                        dingdianmoshi_linearlayout.setVisibility(View.VISIBLE);
                                        shuiping_linearlayout.setVisibility(View.GONE);
                                        gridview1.setVisibility(View.GONE);
                                        gridview2.setVisibility(View.GONE);
                                        gridview3.setVisibility(View.GONE);
                                        gridview4.setVisibility(View.GONE);
                                        gridview5.setVisibility(View.GONE);
                                        setTextView(moShi,MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.dingdianmoshi));
                                        int height = moshi_qiu_imageview.getBottom();//控制按钮距离中线的距离
                                        ImageView imageView = new ImageView(VolleyballActivity.this);
                                        // The top margin is height/2 + (height/2)/5*2 - height/20,
                                        // in integer steps. For a bottom of 600 px that is 300 +
                                        // 120 - 30 = 390 px. getBottom() is 0 before the image has
                                        // been laid out, which gives a margin of 0.
                                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.WRAP_CONTENT, // 宽度,
                                                LinearLayout.LayoutParams.WRAP_CONTENT
                                        );
                                        //控制位置
                                        linearParams.setMargins(0,height/2+(height/2)/5*2-height/20,0,0);
                                        imageView.setBackgroundResource(R.mipmap.volleybal_balll);
                                        imageView.setLayoutParams(linearParams);
                                        // Clearing first keeps exactly one ball view, however many
                                        // mode reports arrive.
                                        dingdianmoshi_linearlayout.removeAllViews();
                                        dingdianmoshi_linearlayout.addView(imageView);
                                    }
                                });

                                // The DingDian builder gets a fixed last argument of 1 instead of
                                // MoShi_SonType.
                                VolleyballActivity.this.data = Utils.volleyball_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, 1);
                            } else if (data[9] == (byte) 0xAD) {//水平模式 ad
                                moShi = MoShi.ShuiPing;
                                MoShi_SonType = data[10];
                                runOnUiThread(new Runnable() {
                                    @SuppressLint("ResourceType")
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
                                    @SuppressLint("ResourceType")
                                    @Override
                                    public void run() {
                                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                                        shuiping_linearlayout.setVisibility(View.VISIBLE);
                                        gridview1.setVisibility(View.GONE);
                                        gridview2.setVisibility(View.GONE);
                                        gridview3.setVisibility(View.GONE);
                                        gridview4.setVisibility(View.GONE);
                                        gridview5.setVisibility(View.GONE);
                                        setTextView(moShi,MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.shuipingmoshi));
                                        button_mid_shuiping_textview.setText(R.string.fqs);

                                        // Sub-types 0 to 4 map to the column sets below; any other
                                        // value leaves the adapter's previous data.
                                        if (MoShi_SonType == 0) {
                                            shuipng_gridViewAdapter.setShuiPingData(0,1,2,3,4,5,6);
                                        } else if (MoShi_SonType == 1) {
                                            shuipng_gridViewAdapter.setShuiPingData(0,6);
                                        } else if (MoShi_SonType == 2) {
                                            shuipng_gridViewAdapter.setShuiPingData(1,5);
                                        } else if (MoShi_SonType == 3) {
                                            shuipng_gridViewAdapter.setShuiPingData(2,4);
                                        }else if (MoShi_SonType == 4) {
                                            shuipng_gridViewAdapter.setShuiPingData(0,3,6);
                                        }
                                    }
                                });
                                // Argument order differs between the Utils builders; each call's
                                // order must match its own builder.
                                VolleyballActivity.this.data = Utils.volleyball_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                            } else if (data[9] == (byte) 0xAC) {//垂直模式 ac
                                moShi = MoShi.ChuiZhi;
                                MoShi_SonType = data[10];

                                runOnUiThread(new Runnable() {
                                    @SuppressLint("ResourceType")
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
                                    @SuppressLint("ResourceType")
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
                                        setTextView(moShi,MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.chuizhimoshi));
                                        button_mid_chuizhi_textview.setText(R.string.fqs);
                                        gridview1.setVisibility(View.VISIBLE);
                                        gridview2.setVisibility(View.VISIBLE);
                                        gridview3.setVisibility(View.VISIBLE);
                                        gridview4.setVisibility(View.VISIBLE);
                                        gridview5.setVisibility(View.VISIBLE);
                                        // In this mode the grids only display the pattern;
                                        // disabled and not clickable, they ignore taps.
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

                                        // Each of the five column adapters gets 3 or -1 per
                                        // sub-type. Only sub-types 0 to 3 are handled.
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
                                        }else if (MoShi_SonType == 3) {
                                            gridViewAdapter1.setChuiZhiData(3);
                                            gridViewAdapter2.setChuiZhiData(-1);
                                            gridViewAdapter3.setChuiZhiData(3);
                                            gridViewAdapter4.setChuiZhiData(-1);
                                            gridViewAdapter5.setChuiZhiData(3);
                                        }
                                    }
                                });
                                VolleyballActivity.this.data = Utils.volleyball_chuizhimodel(MoShi_SonType, current_sharedPreferences_sp, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_cz);
                            } else if (data[9] == (byte) 0xA8 || data[9] == (byte) 0xAE) {//随机模式 a8,ae
                                moShi = MoShi.SuiJi;
                                MoShi_SonType = data[10];
                                runOnUiThread(new Runnable() {
                                    @SuppressLint("ResourceType")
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
                                    @SuppressLint("ResourceType")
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
                                        // INVISIBLE keeps the space of cz_textview in the layout,
                                        // while button_cz_add_sub and button_sp_add_sub are GONE.
                                        cz_textview.setVisibility(View.INVISIBLE);
                                        button_cz_add_sub.setVisibility(View.GONE);
                                        button_mid_shuiping_textview.setText(R.string.fqs);

                                        button_sp_add_sub.setVisibility(View.GONE);
                                        setTextView(moShi,MoShi_SonType);
                                        // This highlights the button whether or not isZanTing is
                                        // set, unlike the selection runnable above.
                                        suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                                    }
                                });
                                VolleyballActivity.this.data = Utils.volleyball_randowmodel(current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                            } else if (data[9] == (byte) 0xAF) {//交叉模式 af
                                moShi = MoShi.JiaoCha;
                                MoShi_SonType = data[10];
                                runOnUiThread(new Runnable() {
                                    @SuppressLint("ResourceType")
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
                                    @SuppressLint("ResourceType")
                                    @Override
                                    public void run() {
                                        shuiping_linearlayout.setVisibility(View.GONE);
                                        dingdianmoshi_linearlayout.setVisibility(View.GONE);
                                        gridview1.setVisibility(View.VISIBLE);
                                        gridview2.setVisibility(View.VISIBLE);
                                        gridview3.setVisibility(View.VISIBLE);
                                        gridview4.setVisibility(View.VISIBLE);
                                        gridview5.setVisibility(View.VISIBLE);
                                        // JiaoCha makes the same setSuiJiOrZiDingYiData(true) call
                                        // as SuiJi before its sub-type data is applied.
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
                                        setTextView(moShi,MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.jiaochamoshi));
                                        button_cz_add_sub.setVisibility(View.GONE);
                                        button_mid_shuiping_textview.setText(R.string.fqs);


                                        // Sub-types 0 to 5 are handled, tested in the order 0, 1,
                                        // 3, 2, 5, 4; the order does not matter since the values
                                        // are distinct. Adapters 1 and 5 get two of 0, 3 and 6,
                                        // and adapters 2 to 4 get -1.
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
                                        }else if (MoShi_SonType == 2) {
                                            gridViewAdapter1.setJiaoChaData(6);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter3.setJiaoChaData(-1);
                                            gridViewAdapter4.setJiaoChaData(-1);
                                            gridViewAdapter5.setJiaoChaData(3);
                                        }else if (MoShi_SonType == 5) {
                                            gridViewAdapter1.setJiaoChaData(0);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter3.setJiaoChaData(-1);
                                            gridViewAdapter4.setJiaoChaData(-1);
                                            gridViewAdapter5.setJiaoChaData(6);
                                        }else if (MoShi_SonType == 4) {
                                            gridViewAdapter1.setJiaoChaData(6);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter3.setJiaoChaData(-1);
                                            gridViewAdapter4.setJiaoChaData(-1);
                                            gridViewAdapter5.setJiaoChaData(0);
                                        }
                                    }
                                });
                                VolleyballActivity.this.data = Utils.volleyball_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_xq, current_sharedPreferences_sp);
                            } else if (data[9] == (byte) 0xAA || data[9]==(byte) 0xA9) {//自定义模式 aa,a9
                                moShi = MoShi.ZIDINGYIBianCheng;
                                MoShi_SonType = data[10];
                                runOnUiThread(new Runnable() {
                                    @SuppressLint("ResourceType")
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
                                            }else if (moShi == MoShi.ZIDINGYIBianCheng) {
                                                zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6_select);
                                            }
                                        }
                                    }
                                });

                                getSharedData(moShi, MoShi_SonType, true);
                                // When paused, only the texts are refreshed; the grids and
                                // restZidingyiGridViewQiu are left as they were.
                                if (!isZanTing){
                                    runOnUiThread(new Runnable() {
                                        @SuppressLint("ResourceType")
                                        @Override
                                        public void run() {
                                            setTextView(moShi,MoShi_SonType);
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
                                }else {
                                    runOnUiThread(new Runnable() {
                                        @SuppressLint("ResourceType")
                                        @Override
                                        public void run() {
                                            setTextView(moShi,MoShi_SonType);
                                        }
                                    });
                                }
                            }
                        }
                    }else {

                        // A notification that arrives in state 1, before onNotifySuccess has run,
                        // also lands here and jumps to 4. In that case onNotifySuccess sends
                        // nothing and neither query is written.
                        isreadMoshi = 4;

                    }
                }


                @Override
                public void onNotifySuccess(BleDevice device) {
                    super.onNotifySuccess(device);
                    BleLog.e("VolleyballActivity", "onNotifySuccess: "+device.getBleName());
                    if (isreadMoshi == 1) {

                        // The state is set to 2 before the write, for the same reason as in the
                        // state-2 branch. This block runs once per activity, because the state
                        // never returns to 1; a later onNotifySuccess sends nothing.
                        isreadMoshi = 2;
                        final byte[] data = Utils.read_PauseOrstartmodel();
                        // The query goes to the first connected device; get(0) throws if the list
                        // is empty.
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("VolleyballActivity", "onWriteSuccess: " );
                            }
                            @Override
                            public void onWriteFailed(BleDevice device, int failType) {
                                Log.e("VolleyballActivity", "onWiteFailed: " + failType);
                            }
                        });
                    }
                }
            });

        }

    };
}
