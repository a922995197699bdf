package com.valtalio.mybledemo.ui;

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
import com.valtalio.mybledemo.adapter.BadmintonGridViewAdapter;
import com.valtalio.utils.Ble;
import com.valtalio.utils.BleLog;
import com.valtalio.utils.ByteUtils;
import com.valtalio.utils.Utils;
import java.util.UUID;

/**
 * 羽毛球界面的 代码
 */
public class BadmintonActivity extends AppCompatActivity
        implements View.OnClickListener, ZidingyiClickCallback {

    private Ble<BleDevice> ble;
    TextView button_mid_chuizhi_textview;
    TextView button_mid_shuiping_textview;
    TextView button_mid_sudu_textview;
    int current_sharedPreferences_cz;
    int current_sharedPreferences_pl;
    int current_sharedPreferences_sd;
    int current_sharedPreferences_sj;
    int current_sharedPreferences_sp;
    private Button dingdianmoshi;
    LinearLayout dingdianmoshi_linearlayout;
    private GridView gridview1;
    private GridView gridview2;
    private GridView gridview3;
    private GridView gridview4;
    private GridView gridview5;
    private Button jiaochamoshi;
    ImageView moshi_qiu_imageview;
    private GridView shuiping_gridview;
    LinearLayout shuiping_linearlayout;
    private Button shuipingmoshi;
    private Button startandplay;
    private Button suijimoshi;
    TextView title_textview;
    private Button zidingyimoshi;
    private Button zuhemoshi;

    /**
     * Set only from the mode reply; NONE until then.
     */
    MoShi moShi = MoShi.NONE;
    /**
     * Raw sub-mode from byte 10 of the mode reply. It can be negative.
     */
    int MoShi_SonType = 0;

    /**
     * Read-sequence state. 1 waits for notifications to be enabled, 2 waits for the run-state
     * reply, 3 waits for the mode reply, 4 waits for the battery reply, and 5 ends the sequence.
     * Each step sends the next query only after its own reply arrives, so the queries go out one
     * at a time in this order.
     */
    private int isreadMoshi = 1;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog may never have been created, so the handler must tolerate null.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    };
    /**
     * Command bytes built from the last mode reply. Null until a mode reply with a recognised byte
     * 9 arrives. Custom mode never sets it.
     */
    byte[] data = null;

    /**
     * True when the run-state reply reported anything other than 1. It controls whether mode
     * buttons are highlighted and whether custom mode redraws its grids.
     */
    boolean isZanTing = false;


    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(BleDevice device) {
            Log.e("DeviceInfoActivity", "onConnectionChanged: "
                    + device.getConnectionState()+Thread.currentThread().getName());
            // After connecting, the title reflects whatever mode the last mode reply set, or NONE
            // with sub-mode 0 before any reply.
            if (device.isConnected()) {
                setTitleTextView(moShi, MoShi_SonType);
            } else if (device.isConnecting()) {

            } else if (device.isDisconnected()) {
            }

            // Any connection change dismisses the progress dialog after 800 ms. The message code
            // is not checked by the handler.
            handler.sendEmptyMessageDelayed(1, 800);
        }

        @Override
        public void onConnectFailed(BleDevice device, int errorCode) {
            super.onConnectFailed(device, errorCode);
            // The error code is shown to the user as received.
            Utils.showToast("连接异常，异常状态码:" + errorCode);
        }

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
            // Notifications are enabled once the link is ready. The read sequence starts only from
            // their success callback.
            ble.enableNotify(device, true, new BleNotifyCallback<BleDevice>() {
                @Override
                public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                    UUID uuid = characteristic.getUuid();
                    final byte[] recavt = characteristic.getValue();

                    BleLog.e("DeviceInfoActivity", "onChanged==uuid:" + uuid.toString()
                            + "--" + ByteUtils.toStringArray(recavt));
                    BleLog.e("DeviceInfoActivity", "onChanged==data:" + ByteUtils.toHexString(recavt));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            byte model = recavt[8];

                        }
                    });

                    // Checked on every frame, in every state, before the read sequence. The (byte)
                    // cast is required because Java bytes are signed: 0xAE as an int is 174, and
                    // recavt[5] can never equal that. (byte) 0xAE is -82, which matches. The same
                    // applies to 0xAB, 0xAD, 0xA4, 0xA8, 0xAF, 0xAA, 0xA9 and 0xC1 below.
                    if (recavt[4] == 0x05 && recavt[5] == (byte) 0xAE) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyApplication.getInstance(), R.string.guanji, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    // Replies are matched by state, not by command. Whatever arrives while in a
                    // state is read as the answer to that state's query, so the write order in
                    // this callback must stay in step with these branches.
                    if (isreadMoshi == 2) {
                        // In state 2, frames with byte 4 equal to 0x06 are skipped and the state
                        // does not change. The first other frame is taken as the run-state reply.
                        if (recavt[4] == 0x06) {

                        } else {
                            // The state moves to 3 before the mode query is written, so the mode
                            // reply is read by the state 3 branch.
                            isreadMoshi = 3;

                            // Byte 9 equal to 1 means running: the button shows the pause label
                            // and isZanTing becomes false. Any other value, including 0 and
                            // negative bytes, is treated as paused.
                            if (recavt[9] == 1) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.showToast(R.string.device_state1);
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
                            // This local array is separate from the data field.
                            byte[] data = Utils.read_model();
                            // Queries are written to the first connected device, not to the device
                            // passed to this callback. The list must be non-empty when a reply
                            // arrives.
                            ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    Log.e("DeviceInfoActivity", "onWriteSuccess: ");

                                }

                                @Override
                                public void onWriteFailed(BleDevice device, int errorCode) {
                                    Log.e("DeviceInfoActivity", "onWiteFailed: " + errorCode);

                                }
                            });
                        }
                    } else if (isreadMoshi == 3) {

                        // Only a frame whose byte 4 is 0x05 counts as the mode reply. Other frames
                        // leave the state at 3. A 0x05 frame that also has 0xAE in byte 5 shows
                        // the toast above and is parsed as a mode reply here as well.
                        if (recavt[4] == 0x05) {
                            // The state moves to 4 before the battery query is written further
                            // down, so the battery reply is not mistaken for another mode reply.
                            isreadMoshi = 4;

                            runOnUiThread(new Runnable() {
                                // All six mode buttons are reset to their unselected images first,
                                // so at most one is highlighted after the branch below.
                                @Override
                                public void run() {
                                    dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1);
                                    shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2);
                                    zuhemoshi.setBackgroundResource(R.mipmap.button_control_5);
                                    suijimoshi.setBackgroundResource(R.mipmap.button_control_4);
                                    jiaochamoshi.setBackgroundResource(R.mipmap.button_control_3);
                                    zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6);
                                }
                            });

                            // Byte 9 selects the mode: 0xAB DingDian, 0xAD ShuiPing, 0xA4 ZuHe,
                            // 0xA8 or 0xAE SuiJi, 0xAF JiaoCha, 0xAA or 0xA9 ZIDINGYIBianCheng.
                            // Any other value leaves moShi and MoShi_SonType as they were, but the
                            // battery query is still sent.
                            if (recavt[9] == (byte) 0xAB) {
                                moShi = MoShi.DingDian;
                                // The sub-mode comes from byte 10 and is sign-extended. For
                                // example, 0x85 becomes -123, which matches none of the sub-mode
                                // branches below. Mode replies must be at least 11 bytes long.
                                MoShi_SonType = recavt[10];//子模式编号

                                // The runnables read moShi, MoShi_SonType and isZanTing when they
                                // run, not when they are posted. A later frame that changes these
                                // fields before a runnable runs changes what that runnable shows.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The current mode's button is highlighted only while the
                                        // device is running. When paused, every button stays
                                        // unselected.
                                        if (!isZanTing) {
                                            if (moShi == moShi.DingDian) {
                                                dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                                            } else if (moShi == moShi.ShuiPing) {
                                                shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                                            } else if (moShi == moShi.ZuHe) {
                                                zuhemoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                                            } else if (moShi == moShi.SuiJi) {
                                                suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                                            } else if (moShi == moShi.JiaoCha) {
                                                jiaochamoshi.setBackgroundResource(R.mipmap.button_control_3_select);
                                            }
                                        }
                                    }
                                });

                                // Called before the command is built below, and that builder reads
                                // the current_sharedPreferences_* fields.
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

                                        // Despite its name, this holds the ball image's bottom
                                        // edge in pixels. If the image is not yet laid out, the
                                        // value is 0 and the margin below is 0.
                                        int widthPixels = moshi_qiu_imageview.getBottom();

                                        ImageView imageView1 = new ImageView(BadmintonActivity.this);
                                        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                                        // Integer arithmetic. A bottom of 400 gives 200 + 40 * 2 -
                                        // 20 = 260, and a bottom of 401 also gives 260, because
                                        // every division truncates.
                                        param1.setMargins(0, widthPixels / 2 + (widthPixels / 2) / 5 * 2 - widthPixels / 20, 0, 0);
                                        imageView1.setBackgroundResource(R.mipmap.badminton_select);
                                        imageView1.setLayoutParams(param1);

                                        // Old markers are cleared first, so repeated mode replies
                                        // leave exactly one marker in the layout.
                                        dingdianmoshi_linearlayout.removeAllViews();
                                        dingdianmoshi_linearlayout.addView(imageView1);


                                    }
                                });
                                // Each builder takes the shared values in its own argument order.
                                // DingDian takes sp, cz, sd, pl, sj and then a fixed 1, with no
                                // sub-mode. Keep each call's order as shown.
                                data = Utils.badminton_dingdianmodel(current_sharedPreferences_sp,
                                        current_sharedPreferences_cz, current_sharedPreferences_sd,
                                        current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                            } else if (recavt[9] == (byte) 0xAD) {
                                moShi = MoShi.ShuiPing;
                                MoShi_SonType = recavt[10];//子模式编号

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
                                            if (moShi == moShi.DingDian) {
                                                dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                                            } else if (moShi == moShi.ShuiPing) {
                                                shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                                            } else if (moShi == moShi.ZuHe) {
                                                zuhemoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                                            } else if (moShi == moShi.SuiJi) {
                                                suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                                            } else if (moShi == moShi.JiaoCha) {
                                                jiaochamoshi.setBackgroundResource(R.mipmap.button_control_3_select);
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
                                        // Sub-modes 5 and 6 are not handled here. The next
                                        // runnable covers them.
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
                                //下面是显示的UI
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Sub-modes 0 to 4 mark columns on the ShuiPing grid: 0
                                        // marks all seven, 1 marks 0 and 6, 2 marks 1 and 5, 3
                                        // marks 2 and 4, 4 marks 0, 3 and 6. Sub-mode 5 uses
                                        // gridview1 instead, and 6 uses gridview5. Other values
                                        // leave the visibility set by the earlier runnable.
                                        if (MoShi_SonType == 0) {
                                            shuiping_gridview.setVisibility(View.VISIBLE);
                                            gridview1.setVisibility(View.INVISIBLE);
                                            gridview5.setVisibility(View.INVISIBLE);
                                            shuipng_gridViewAdapter.setShuiPingData(0, 1, 2, 3, 4, 5, 6);
                                        } else if (MoShi_SonType == 1) {
                                            shuiping_gridview.setVisibility(View.VISIBLE);
                                            gridview1.setVisibility(View.INVISIBLE);
                                            gridview5.setVisibility(View.INVISIBLE);
                                            shuipng_gridViewAdapter.setShuiPingData(0, 6);
                                        } else if (MoShi_SonType == 2) {
                                            shuiping_gridview.setVisibility(View.VISIBLE);
                                            gridview1.setVisibility(View.INVISIBLE);
                                            gridview5.setVisibility(View.INVISIBLE);
                                            shuipng_gridViewAdapter.setShuiPingData(1, 5);
                                        } else if (MoShi_SonType == 3) {
                                            shuiping_gridview.setVisibility(View.VISIBLE);
                                            gridview1.setVisibility(View.INVISIBLE);
                                            gridview5.setVisibility(View.INVISIBLE);
                                            shuipng_gridViewAdapter.setShuiPingData(2, 4);
                                        } else if (MoShi_SonType == 4) {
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
                                            gridViewAdapter5.setShuiPingData(0, 1, 2, 3, 4, 5, 6);
                                        }


                                    }
                                });


                                // ShuiPing passes the sub-mode first and sp last.
                                data = Utils.badminton_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz,
                                        current_sharedPreferences_sd,
                                        current_sharedPreferences_pl,
                                        current_sharedPreferences_sj,
                                        current_sharedPreferences_sp);

                            } else if (recavt[9] == (byte) 0xA4) {
                                moShi = MoShi.ZuHe;
                                MoShi_SonType = recavt[10];//子模式编号

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
                                            if (moShi == moShi.DingDian) {
                                                dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                                            } else if (moShi == moShi.ShuiPing) {
                                                shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                                            } else if (moShi == moShi.ZuHe) {
                                                zuhemoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                                            } else if (moShi == moShi.SuiJi) {
                                                suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                                            } else if (moShi == moShi.JiaoCha) {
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

                                        button_mid_chuizhi_textview.setText(R.string.fqs);
                                        button_mid_sudu_textview.setText(R.string.qc_sd);
                                        button_mid_shuiping_textview.setText(R.string.hc_sd);
                                        title_textview.setText(getResources().getString(R.string.zuhemoshi));
                                        Utils.showToast(R.string.zuhemoshi);
                                        button_mid_chuizhi_textview.setText(R.string.fqs);
                                        button_mid_sudu_textview.setText(R.string.qc_sd);
                                        button_mid_shuiping_textview.setText(R.string.hc_sd);

                                        setTextView(moShi, MoShi_SonType);

                                        // In ZuHe, all five rows are shown but disabled, so they
                                        // only display the pattern and cannot be tapped.
                                        gridview1.setVisibility(View.VISIBLE);
                                        gridview2.setVisibility(View.VISIBLE);
                                        gridview3.setVisibility(View.VISIBLE);
                                        gridview4.setVisibility(View.VISIBLE);
                                        gridview5.setVisibility(View.VISIBLE);

                                        // setEnabled(false) is what blocks taps. Clickable and
                                        // pressed are cleared so no pressed state remains visible.
                                        gridview1.setClickable(false);
                                        gridview1.setPressed(false);
                                        gridview1.setEnabled(false);// 失效

                                        gridview2.setClickable(false);
                                        gridview2.setPressed(false);
                                        gridview2.setEnabled(false);// 失效
                                        gridview3.setClickable(false);
                                        gridview3.setPressed(false);
                                        gridview3.setEnabled(false);// 失效
                                        gridview4.setClickable(false);
                                        gridview4.setEnabled(false);// 失效
                                        gridview4.setPressed(false);

                                        gridview5.setEnabled(false);// 失效
                                        gridview5.setClickable(false);
                                        gridview5.setPressed(false);

                                        gridview5.setEnabled(false);// 失效

                                    }
                                });

                                //下面是显示的UI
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
                                        gridview1.setEnabled(false);// 失效

                                        gridview2.setClickable(false);
                                        gridview2.setPressed(false);
                                        gridview2.setEnabled(false);// 失效
                                        gridview3.setClickable(false);
                                        gridview3.setPressed(false);
                                        gridview3.setEnabled(false);// 失效
                                        gridview4.setClickable(false);
                                        gridview4.setPressed(false);
                                        gridview4.setEnabled(false);// 失效

                                        gridview5.setEnabled(false);// 失效
                                        gridview5.setClickable(false);
                                        gridview5.setPressed(false);

                                        gridview5.setEnabled(false);// 失效

                                        // Rows 1 and 5, and sometimes row 3, carry the marks.
                                        // Sub-mode 0 marks columns 0 and 6 in rows 1 and 5, 1
                                        // marks them in rows 1 and 3, 2 in rows 3 and 5, and 3
                                        // marks column 3 in rows 1 and 5. Rows 2 and 4 always get
                                        // -1. Sub-modes outside 0 to 3 leave the adapters
                                        // unchanged.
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
                                    }
                                });

                                // ZuHe passes sd before sp and cz last.
                                data = Utils.badminton_zuhemodel(MoShi_SonType, current_sharedPreferences_sd,
                                        current_sharedPreferences_sp,
                                        current_sharedPreferences_pl,
                                        current_sharedPreferences_sj,
                                        current_sharedPreferences_cz);


                            } else if (recavt[9] == (byte) 0xA8 || recavt[9] == (byte) 0xAE) {
                                moShi = MoShi.SuiJi;
                                MoShi_SonType = recavt[10];//子模式编号

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
                                            if (moShi == moShi.DingDian) {
                                                dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                                            } else if (moShi == moShi.ShuiPing) {
                                                shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                                            } else if (moShi == moShi.ZuHe) {
                                                zuhemoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                                            } else if (moShi == moShi.SuiJi) {
                                                suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                                            } else if (moShi == moShi.JiaoCha) {
                                                jiaochamoshi.setBackgroundResource(R.mipmap.button_control_3_select);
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
                                        Utils.showToast(R.string.suijimoshi);

                                        // SuiJi shows rows 1, 3 and 5 and keeps rows 2 and 4
                                        // INVISIBLE, so they still hold their space.
                                        gridview1.setVisibility(View.VISIBLE);
                                        gridview2.setVisibility(View.INVISIBLE);
                                        gridview3.setVisibility(View.VISIBLE);
                                        gridview4.setVisibility(View.INVISIBLE);
                                        gridview5.setVisibility(View.VISIBLE);

                                        // All five adapters switch to the SuiJi/ZiDingYi display,
                                        // including those of the hidden rows.
                                        gridViewAdapter1.setSuiJiOrZiDingYiData(true);
                                        gridViewAdapter2.setSuiJiOrZiDingYiData(true);
                                        gridViewAdapter3.setSuiJiOrZiDingYiData(true);
                                        gridViewAdapter4.setSuiJiOrZiDingYiData(true);
                                        gridViewAdapter5.setSuiJiOrZiDingYiData(true);

                                        gridview1.setClickable(false);
                                        gridview1.setPressed(false);
                                        gridview1.setEnabled(false);// 失效

                                        gridview2.setClickable(false);
                                        gridview2.setPressed(false);
                                        gridview2.setEnabled(false);// 失效
                                        gridview3.setClickable(false);
                                        gridview3.setPressed(false);
                                        gridview3.setEnabled(false);// 失效
                                        gridview4.setClickable(false);
                                        gridview4.setPressed(false);
                                        gridview4.setEnabled(false);// 失效

                                        gridview5.setEnabled(false);// 失效
                                        gridview5.setClickable(false);
                                        gridview5.setPressed(false);

                                        gridview5.setEnabled(false);// 失效

                                    }
                                });


                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // SuiJi hides the cz label and its add/subtract controls.
                                        // GONE removes the controls from the layout, while
                                        // INVISIBLE keeps the label's space.
                                        cz_textview.setVisibility(View.INVISIBLE);
                                        button_cz_add_sub.setVisibility(View.GONE);
                                        button_mid_sudu_textview.setText(R.string.qc_sd);
                                        button_mid_shuiping_textview.setText(R.string.hc_sd);

                                    }
                                });


                                // SuiJi ends with a fixed 1 in place of cz.
                                data = Utils.badminton_suijimodel(MoShi_SonType, current_sharedPreferences_sd,
                                        current_sharedPreferences_sp,
                                        current_sharedPreferences_pl,
                                        current_sharedPreferences_sj,
                                        1);
                            } else if (recavt[9] == (byte) 0xAF) {
                                moShi = MoShi.JiaoCha;
                                MoShi_SonType = recavt[10];//子模式编号

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
                                            if (moShi == moShi.DingDian) {
                                                dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                                            } else if (moShi == moShi.ShuiPing) {
                                                shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                                            } else if (moShi == moShi.ZuHe) {
                                                zuhemoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                                            } else if (moShi == moShi.SuiJi) {
                                                suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                                            } else if (moShi == moShi.JiaoCha) {
                                                jiaochamoshi.setBackgroundResource(R.mipmap.button_control_3_select);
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
                                        gridview1.setEnabled(false);// 失效

                                        gridview2.setClickable(false);
                                        gridview2.setPressed(false);
                                        gridview2.setEnabled(false);// 失效
                                        gridview3.setClickable(false);
                                        gridview3.setPressed(false);
                                        gridview3.setEnabled(false);// 失效
                                        gridview4.setClickable(false);
                                        gridview4.setPressed(false);
                                        gridview4.setEnabled(false);// 失效

                                        gridview5.setEnabled(false);// 失效
                                        gridview5.setClickable(false);
                                        gridview5.setPressed(false);

                                        gridview5.setEnabled(false);// 失效

                                        setTextView(moShi, MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.jiaochamoshi));

                                        button_cz_add_sub.setVisibility(View.GONE);
                                        button_mid_shuiping_textview.setText(R.string.fqs);


                                        // Each JiaoCha sub-mode marks one column in row 1 and one
                                        // in row 5: 0 marks 3 then 0, 1 marks 0 then 3, 2 marks 6
                                        // then 3, 3 marks 3 then 6, 4 marks 6 then 0, 5 marks 0
                                        // then 6. The branches are not in numeric order. Sub-modes
                                        // outside 0 to 5 leave the adapters unchanged.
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


                                // JiaoCha uses the same argument order as ZuHe.
                                data = Utils.badminton_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd,
                                        current_sharedPreferences_sp,
                                        current_sharedPreferences_pl,
                                        current_sharedPreferences_sj,
                                        current_sharedPreferences_cz);

                            } else if (recavt[9] == (byte) 0xAA || recavt[9] == (byte) 0xA9) {
                                moShi = MoShi.ZIDINGYIBianCheng;
                                MoShi_SonType = recavt[10];//子模式编号

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
                                            if (moShi == moShi.DingDian) {
                                                dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                                            } else if (moShi == moShi.ShuiPing) {
                                                shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                                            } else if (moShi == moShi.ZuHe) {
                                                zuhemoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                                            } else if (moShi == moShi.SuiJi) {
                                                suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                                            } else if (moShi == moShi.JiaoCha) {
                                                jiaochamoshi.setBackgroundResource(R.mipmap.button_control_3_select);
                                            } else if (moShi == moShi.ZIDINGYIBianCheng) {
                                                zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6_select);
                                            }
                                        }
                                    }
                                });


                                // Custom mode uses the two-argument overload and builds no command
                                // into data.
                                getSharedData(moShi, MoShi_SonType);
                                // While paused, only the text is refreshed. The grid layout and
                                // restZidingyiGridViewQiu run only when the device is running.
                                if (!isZanTing) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            setTextView(moShi, MoShi_SonType);
                                            title_textview.setText(getResources().getString(R.string.zidingyimoshi));

                                            // change show view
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

                            // Sent after every accepted mode reply, whether or not byte 9 matched
                            // a mode. The battery reply is read in state 4.
                            byte[] readBattery = Utils.read_Battery();
                            ble.write(ble.getConnectedDevices().get(0), readBattery, new BleWriteCallback<BleDevice>() {
                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                                }

                                @Override
                                public void onWriteFailed(BleDevice device, int errorCode) {
                                    Log.e("DeviceInfoActivity", "onWiteFailed: " + errorCode);
                                }
                            });
                        }

                    } else if (isreadMoshi == 4) {

                        // Only a frame with byte 8 equal to 0xC1 is taken as the battery reply.
                        // Anything else keeps the state at 4.
                        if (recavt[8] == (byte) 0xC1) {

                            // 设置电量显示
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() { // recavt[9] 是当前电量
                                    battey_textview.setText(getString(R.string.battery));
                                    // Byte 9 is a signed byte compared against fixed thresholds.
                                    // For example, 80 selects battey02 and 15 selects battey07.
                                    // Values from 0x80 to 0xFF are negative and also fall through
                                    // to battey07.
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
                        // Any state other than 2, 3 or 4 settles at 5, so later frames only reach
                        // the shutdown check above.
                        isreadMoshi = 5;
                    }
                }

                @Override
                public void onNotifySuccess(BleDevice device) {
                    super.onNotifySuccess(device);
                    BleLog.e("DeviceInfoActivity", "onNotifySuccess: " + device.getBleName());
                    // Only state 1 starts the sequence, so a repeated notify success does not send
                    // the run-state query again.
                    if (isreadMoshi == 1) {
                        isreadMoshi = 2;
                        // This local array is separate from the data field.
                        byte[] data = Utils.read_PauseOrstartmodel();
                        ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("DeviceInfoActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int errorCode) {
                                Log.e("DeviceInfoActivity", "onWiteFailed: " + errorCode);
                            }
                        });
                    }
                }
            });

        }
    };

    /**
     * Updated only from the battery reply in state 4.
     */
    ImageView battey_img;
    TextView battey_textview;
    TextView cz_textview;
    RelativeLayout button_cz_add_sub;
    /**
     * Row adapters that mode replies fill according to the sub-mode.
     */
    BadmintonGridViewAdapter gridViewAdapter1;
    BadmintonGridViewAdapter gridViewAdapter2;
    BadmintonGridViewAdapter gridViewAdapter3;
    BadmintonGridViewAdapter gridViewAdapter4;
    BadmintonGridViewAdapter gridViewAdapter5;

    /**
     * Filled with the ShuiPing column selection for sub-modes 0 to 4.
     */
    BadmintonGridViewAdapter shuipng_gridViewAdapter;
}
