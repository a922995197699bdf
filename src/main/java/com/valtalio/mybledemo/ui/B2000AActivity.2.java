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
import com.valtalio.mybledemo.adapter.B2000AGridViewAdapter;
import com.valtalio.utils.Ble;
import com.valtalio.utils.BleLog;
import com.valtalio.utils.ByteUtils;
import com.valtalio.utils.Utils;
import java.util.UUID;

/*
 * 2000A 的连接界面
 */
public class B2000AActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {



    /**
     * BLE helper used for notifications and writes. Every write in this class goes to the first
     * entry of its connected-device list.
     */
    private Ble<BleDevice> ble;

    /**
     * Stays NONE until the device answers the mode read. setTitleTextView on connect can therefore
     * see NONE.
     */
    MoShi moShi = MoShi.NONE;
    /**
     * Filled from da[10], which is a signed byte widened to int. A byte of 0x80 gives -128 here,
     * not 128.
     */
    int MoShi_SonType = 0;


    RelativeLayout button_cz_add_sub;
    RelativeLayout button_sd_add_sub, button_sj_add_sub, button_sp_add_sub;

    /**
     * The current_sharedPreferences_ fields are written on the notification path and read later by
     * posted UI runnables. A runnable sees the value at the moment it runs, not the value when it
     * was posted.
     */
    int current_sharedPreferences_cz;
    int current_sharedPreferences_pl;
    int current_sharedPreferences_sd;
    int current_sharedPreferences_sj;
    int current_sharedPreferences_sp;

    /**
     * The five grids all show the same kind of data. Each mode enables a pattern across them
     * through the matching adapter below.
     */
    private GridView gridview1, gridview2, gridview3, gridview4, gridview5;
    ImageView moshi_qiu_imageview;
    TextView button_mid_chuizhi_textview, button_mid_shuiping_textview, button_mid_sudu_textview, title_textview;
    TextView xq_textview, ms_textview;


    private Button startandplay;
    private Button dingdianmoshi, shuipingmoshi, zuhemoshi, suijimoshi, jiaochamoshi, zidingyimoshi;

    /**
     * State 4 means the startup read sequence is finished or was skipped. Only onNotifySuccess
     * moves 1 to 2. Only onChanged moves 2 to 3, 3 to 4, and 1 to 4.
     */
    private int isreadMoshi = 1;// 读模式，  1,未读   2，正在读   3，读完了，


    /**
     * Every message dismisses the progress dialog, whatever its what value. The null check covers
     * a dialog that was never created.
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


    B2000AGridViewAdapter gridViewAdapter1, gridViewAdapter2, gridViewAdapter3, gridViewAdapter4, gridViewAdapter5;

    /**
     * Command frame built for the mode the device reported. It stays null until a mode reply is
     * handled in state 3, and the QianHuo branch does not assign it.
     */
    byte data[] = null;
    /**
     * True when the device reported anything other than 0x01 in the pause/run reply. While it is
     * true, no mode button gets its selected background.
     */
    boolean isZanTing = false;


    ///====================================================
    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {

        // Runs for connect, connecting and disconnect alike. Only the connected case updates the
        // title, but every case schedules the dialog dismissal.
        @Override
        public void onConnectionChanged(BleDevice Device) {
            Log.e("B2000AActivity", "onConnectionChanged: " + Device.getConnectionState() + Thread.currentThread().getName());
            if (Device.isConnected()) {
                setTitleTextView(moShi, MoShi_SonType);
            } else if (Device.isConnecting()) {
            } else if (Device.isDisconnected()) {
            }
            // Message 1 carries no meaning to the handler; any message dismisses the dialog. It is
            // sent on every state change, so a disconnect also closes the dialog.
            handler.sendEmptyMessageDelayed(1, 800);/// 800ms 后关闭进度框

        }

        @Override
        public void onConnectFailed(BleDevice device, int errorCode) {
            super.onConnectFailed(device, errorCode);
            Utils.showToast("连接异常，异常状态码:" + errorCode);
        }

        @Override
        public void onConnectCancel(BleDevice device) {
            super.onConnectCancel(device);
            Log.e("B2000AActivity", "onConnectCancel: " + device.getBleName());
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

        // Notifications must be enabled before anything is written. The startup read is only sent
        // from onNotifySuccess, so the first reply can always reach onChanged.
        @Override
        public void onReady(BleDevice device) {
            super.onReady(device);
            // 打开通知后，设备就会主动传递数据到app
            ble.enableNotify(device, true, new BleNotifyCallback<BleDevice>() {
                @Override
                public void onChanged(BleDevice device, final BluetoothGattCharacteristic characteristic) {
                    UUID uuid = characteristic.getUuid();
                    // All index checks below assume at least 11 bytes, because da[10] is read. A
                    // shorter packet throws at the first index past its end.
                    final byte[] da = characteristic.getValue();
                    BleLog.e("B2000AActivity", "onChanged==uuid:" + uuid.toString() + "--" + ByteUtils.toStringArray(da));
                    BleLog.e("B2000AActivity", "onChanged==data:" + ByteUtils.toHexString(da));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });


                    // Checked on every packet, before the read state machine. A shutdown packet
                    // still shows the toast in any state, and in state 3 it also satisfies da[4]
                    // == 0x05 below.
                    if (da[4] == (byte) 0x05 && da[5] == (byte) 0xAE) {
                        //关机
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyApplication.getInstance(), R.string.guanji, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    // Two replies are expected in order: first pause/run state, then mode. The
                    // state value tells them apart, because the packets are not matched to the
                    // request that caused them.
                    if (isreadMoshi == 2) {

                        // In state 2, any packet without 0x06 at index 4 is taken as the pause/run
                        // reply. Packets with 0x06 are ignored and the state stays 2.
                        if (da[4] != (byte) 0x06) {//读取当前模式
                            isreadMoshi = 3;
                            // Only 0x01 counts as running. Every other value, including 0, takes
                            // the paused branch.
                            if (da[9] == 0x01) { // 工作模式，startorPause
                                // The running and paused runnables are posted before any mode
                                // runnable from state 3. Runnables on the main thread run in
                                // posting order, so isZanTing is already set when the mode
                                // highlight checks it.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.showToast(R.string.device_state1);
                                        startandplay.setBackgroundResource(R.mipmap.button_control_start);
                                        startandplay.setText(R.string.pause);
                                        isZanTing = false;
                                    }
                                });

                            } else {//暂停模式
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

                            // The mode read is written only after the pause/run reply has moved
                            // the state to 3. The next reply is then handled by the mode branch
                            // and not taken as another state reply.
                            final byte[] da1 = Utils.read_model();
                            // get(0) on an empty connected list throws. The request goes to the
                            // first connected device, not necessarily the device in this callback.
                            ble.write(ble.getConnectedDevices().get(0), da1, new BleWriteCallback<BleDevice>() {
                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    Log.e("B2000AActivity", "onWriteSuccess: ");
                                }

                                @Override
                                public void onWriteFailed(BleDevice device, int errorCode) {
                                    Log.e("B2000AActivity", "onWiteFailed: " + errorCode);
                                }
                            });
                        }
                    } else if (isreadMoshi == 3) {

                        // In state 3 only a packet with 0x05 at index 4 is treated as the mode
                        // reply. Others are dropped and the state waits at 3.
                        if (da[4] == (byte) 0x05) {
                            isreadMoshi = 4;
                            //按情况确定当前显示模式

                            //重置按钮，
                            runOnUiThread(new Runnable() {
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
                            // Java bytes are signed, so mode codes above 0x7F appear as negative
                            // literals. For example, -85 is the byte whose unsigned value is 256 -
                            // 85 = 171. A code that matches no branch still sets state 4 but
                            // changes no mode, UI or data.
                            if (da[9] == -85) {
                                moShi = MoShi.DingDian;
                                MoShi_SonType = da[10];


                                // Each mode branch posts the same highlight block. It reads moShi
                                // when it runs, so a later mode reply before it runs would
                                // highlight that later mode.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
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
                                        }
                                    }
                                });


                                // Called on the notification thread before the runnable is posted
                                // and before data is built. Both of those read the
                                // current_sharedPreferences_ fields.
                                getSharedData(moShi, MoShi_SonType, true);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        gridview1.setVisibility(View.VISIBLE);
                                        gridview2.setVisibility(View.VISIBLE);
                                        gridview3.setVisibility(View.VISIBLE);
                                        gridview4.setVisibility(View.VISIBLE);
                                        gridview5.setVisibility(View.VISIBLE);
                                        // The grids only display the device's reported mode. They
                                        // are made non-clickable and disabled so the user cannot
                                        // change cells from this screen.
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


                                        setTextView(moShi, MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.dingdianmoshi));

                                        moshi_qiu_imageview.getBottom();
                                        button_sd_add_sub.setVisibility(View.GONE);
                                        button_sj_add_sub.setVisibility(View.GONE);

                                        // Fixed-point mode marks only grid 3, with value 2. The
                                        // other grids get -1.
                                        gridViewAdapter1.setJiaoChaData(-1);
                                        gridViewAdapter2.setJiaoChaData(-1);
                                        gridViewAdapter3.setJiaoChaData(2);
                                        gridViewAdapter4.setJiaoChaData(-1);
                                        gridViewAdapter5.setJiaoChaData(-1);

                                    }
                                });


                                setDingDianSPQiuWeiZhi_andSD();
                                // Every mode builder gets 1 as its last argument. The fixed-point
                                // builder takes the sp value where the others take the subtype.
                                data = Utils.b2000A_dingdianmodel(current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                            } else if (da[9] == -83) {
                                moShi = MoShi.ShuiPing;
                                MoShi_SonType = da[10];


                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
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
                                        }
                                    }
                                });

                                // Same ordering as the fixed-point branch: shared values are
                                // loaded before the UI runnable and before data is built.
                                getSharedData(moShi, MoShi_SonType, true);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        gridview1.setVisibility(View.VISIBLE);
                                        gridview2.setVisibility(View.VISIBLE);
                                        gridview3.setVisibility(View.VISIBLE);
                                        gridview4.setVisibility(View.VISIBLE);
                                        gridview5.setVisibility(View.VISIBLE);

                                        setTextView(moShi, MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.shuipingmoshi));
                                        button_mid_shuiping_textview.setText(R.string.fqs);

                                        button_sd_add_sub.setVisibility(View.GONE);
                                        button_sj_add_sub.setVisibility(View.GONE);
                                        button_sp_add_sub.setVisibility(View.GONE);
                                    }
                                });

                                setShuiPingQiuWeizhi_withSD();
                                // Horizontal mode passes the reported subtype where fixed-point
                                // mode passes current_sharedPreferences_sp.
                                data = Utils.b2000A_shuipingmodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                            } else if (da[9] == -92) {

                                moShi = MoShi.ZuHe;
                                MoShi_SonType = da[10];

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
                                            if (moShi == MoShi.DingDian) {
                                                dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1_select);
                                            } else if (moShi == MoShi.ShuiPing) {
                                                shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2_select);
                                            } else if (moShi == MoShi.ZuHe) {
                                                zuhemoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                                            } else if (moShi == MoShi.SuiJi) {
                                                suijimoshi.setBackgroundResource(R.mipmap.button_control_4_select);
                                            } else if (moShi == MoShi.JiaoCha) {
                                                jiaochamoshi.setBackgroundResource(R.mipmap.button_control_5_select);
                                            }
                                        }
                                    }
                                });

                                // Combined mode reads sd and sp inside the posted runnable. Those
                                // values must be loaded by this call before the runnable runs.
                                getSharedData(moShi, MoShi_SonType, true);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        title_textview.setText(getResources().getString(R.string.sifangmoshi));
                                        Utils.showToast(R.string.sifangmoshi);

                                        button_mid_chuizhi_textview.setText(R.string.fqs);
                                        button_mid_sudu_textview.setText(R.string.qc_sd);
                                        button_mid_shuiping_textview.setText(R.string.hc_sd);

                                        button_sj_add_sub.setVisibility(View.GONE);
                                        button_cz_add_sub.setVisibility(View.GONE);
                                        ms_textview.setVisibility(View.INVISIBLE);
                                        setTextView(moShi, MoShi_SonType);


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

                                        // sd picks which of grids 1 to 3 shows the range 0 to 4.
                                        // sp picks which of grids 3 to 5 does. Any other sd or sp
                                        // value leaves those adapters as they were.
                                        if (current_sharedPreferences_sd == 0) {

                                            gridViewAdapter1.setZuHeData(0, 4);
                                            gridViewAdapter2.setZuHeData(-1);
                                            // Grid 3 belongs to both rules. Skipping the clear
                                            // when sp is 2 keeps the sp block from fighting the sd
                                            // block. For sd 0 and sp 2, grid 1 and grid 3 end up
                                            // showing 0 to 4, and grids 2, 4 and 5 are cleared.
                                            if (current_sharedPreferences_sp != 2) {
                                                gridViewAdapter3.setZuHeData(-1);
                                            }
                                        } else if (current_sharedPreferences_sd == 1) {
                                            gridViewAdapter2.setZuHeData(0, 4);
                                            gridViewAdapter1.setZuHeData(-1);
                                            if (current_sharedPreferences_sp != 2) {
                                                gridViewAdapter3.setZuHeData(-1);
                                            }
                                        } else if (current_sharedPreferences_sd == 2) {
                                            gridViewAdapter3.setZuHeData(0, 4);
                                            gridViewAdapter2.setZuHeData(-1);
                                            gridViewAdapter1.setZuHeData(-1);
                                        }

                                        if (current_sharedPreferences_sp == 2) {
                                            gridViewAdapter4.setZuHeData(-1);
                                            gridViewAdapter5.setZuHeData(-1);
                                            gridViewAdapter3.setZuHeData(0, 4);
                                        } else if (current_sharedPreferences_sp == 3) {
                                            // Mirror of the guard above. When sd is 2, grid 3 was
                                            // set by the sd block and must not be cleared here.
                                            if (current_sharedPreferences_sd != 2) {
                                                gridViewAdapter3.setZuHeData(-1);
                                            }
                                            gridViewAdapter5.setZuHeData(-1);
                                            gridViewAdapter4.setZuHeData(0, 4);
                                        } else if (current_sharedPreferences_sp == 4) {
                                            if (current_sharedPreferences_sd != 2) {
                                                gridViewAdapter3.setZuHeData(-1);
                                            }
                                            gridViewAdapter4.setZuHeData(-1);
                                            gridViewAdapter5.setZuHeData(0, 4);
                                        }
                                    }
                                });

                                // Combined mode passes both sd and sp, in that order, after the
                                // subtype.
                                data = Utils.b2000A_zuhemodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                            } else if (da[9] == -88 || da[9] == -82) {
                                moShi = MoShi.SuiJi;
                                MoShi_SonType = da[10];

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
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
                                        }
                                    }
                                });

                                getSharedData(moShi, MoShi_SonType, true);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.showToast(R.string.suijimoshi);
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
                                        setTextView(moShi, MoShi_SonType);

                                        xq_textview.setVisibility(View.GONE);
                                        button_mid_sudu_textview.setText(R.string.qc_sd);
                                        button_mid_shuiping_textview.setText(R.string.hc_sd);

                                        button_sd_add_sub.setVisibility(View.GONE);
                                        button_sp_add_sub.setVisibility(View.GONE);

                                        button_sj_add_sub.setVisibility(View.GONE);


                                        // Subtype 0 repeats the setup already applied above.
                                        // Subtypes other than 0 and 1 keep only that common setup.
                                        if (MoShi_SonType == 0) {
                                            Utils.showToast(R.string.suijimoshi);
                                            gridViewAdapter1.setSuiJiOrZiDingYiData(true);
                                            gridViewAdapter2.setSuiJiOrZiDingYiData(true);
                                            gridViewAdapter3.setSuiJiOrZiDingYiData(true);
                                            gridViewAdapter4.setSuiJiOrZiDingYiData(true);
                                            gridViewAdapter5.setSuiJiOrZiDingYiData(true);


                                        } else if (MoShi_SonType == 1) {
                                            // Subtype 1 maps cz 0 to 4 onto grids 5 down to 1 and
                                            // sets sd to 5 minus cz. For example, cz 2 selects
                                            // grid 3 with 0 to 4 and sets sd to 3. A cz outside 0
                                            // to 4 leaves sd unchanged.
                                            if (current_sharedPreferences_cz == 0) {
                                                gridViewAdapter1.setShuiPingData(-1);
                                                gridViewAdapter2.setShuiPingData(-1);
                                                gridViewAdapter5.setShuiPingData(0, 1, 2, 3, 4);
                                                gridViewAdapter4.setShuiPingData(-1);
                                                gridViewAdapter3.setShuiPingData(-1);

                                                // This sd is written on the main thread when the
                                                // runnable runs. The data frame below is built on
                                                // the notification thread right after posting.
                                                current_sharedPreferences_sd = 5;
                                            } else if (current_sharedPreferences_cz == 1) {
                                                gridViewAdapter1.setShuiPingData(-1);
                                                gridViewAdapter2.setShuiPingData(-1);
                                                gridViewAdapter4.setShuiPingData(0, 1, 2, 3, 4);
                                                gridViewAdapter3.setShuiPingData(-1);
                                                gridViewAdapter5.setShuiPingData(-1);

                                                current_sharedPreferences_sd = 4;

                                            } else if (current_sharedPreferences_cz == 2) {
                                                gridViewAdapter1.setShuiPingData(-1);
                                                gridViewAdapter2.setShuiPingData(-1);
                                                gridViewAdapter3.setShuiPingData(0, 1, 2, 3, 4);
                                                gridViewAdapter4.setShuiPingData(-1);
                                                gridViewAdapter5.setShuiPingData(-1);


                                                current_sharedPreferences_sd = 3;

                                            } else if (current_sharedPreferences_cz == 3) {
                                                gridViewAdapter1.setShuiPingData(-1);
                                                gridViewAdapter3.setShuiPingData(-1);
                                                gridViewAdapter2.setShuiPingData(0, 1, 2, 3, 4);
                                                gridViewAdapter4.setShuiPingData(-1);
                                                gridViewAdapter5.setShuiPingData(-1);

                                                current_sharedPreferences_sd = 2;
                                            } else if (current_sharedPreferences_cz == 4) {
                                                gridViewAdapter3.setShuiPingData(-1);
                                                gridViewAdapter2.setShuiPingData(-1);
                                                gridViewAdapter1.setShuiPingData(0, 1, 2, 3, 4);
                                                gridViewAdapter4.setShuiPingData(-1);
                                                gridViewAdapter5.setShuiPingData(-1);

                                                current_sharedPreferences_sd = 1;
                                            }
                                        }
                                    }
                                });

                                // The random-mode frame is built from the current field values
                                // right after the runnable is posted.
                                data = Utils.b2000A_suijimodel(MoShi_SonType, current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);

                            } else if (da[9] == -81) {
                                moShi = MoShi.JiaoCha;
                                MoShi_SonType = da[10];

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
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
                                        }
                                    }
                                });

                                getSharedData(moShi, MoShi_SonType, true);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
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

                                        setTextView(moShi, MoShi_SonType);


                                        title_textview.setText(getResources().getString(R.string.jiaochamoshi));


                                        button_mid_sudu_textview.setText(R.string.qc_sd);
                                        button_mid_shuiping_textview.setText(R.string.hc_sd);

                                        button_mid_chuizhi_textview.setText(R.string.fqs);

                                        button_cz_add_sub.setVisibility(View.GONE);
                                        button_sj_add_sub.setVisibility(View.GONE);


                                        // Cross mode sets only grids 1 and 5, each to one of 0, 2
                                        // or 4, and sets grids 2 to 4 to -1. For example, subtype
                                        // 3 gives grid 1 the value 2 and grid 5 the value 4. A
                                        // subtype outside 0 to 5 keeps the common setup from
                                        // above.
                                        if (MoShi_SonType == 3) {
                                            gridViewAdapter1.setJiaoChaData(2);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter3.setJiaoChaData(-1);
                                            gridViewAdapter4.setJiaoChaData(-1);
                                            gridViewAdapter5.setJiaoChaData(4);
                                        } else if (MoShi_SonType == 2) {
                                            gridViewAdapter1.setJiaoChaData(4);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter3.setJiaoChaData(-1);
                                            gridViewAdapter4.setJiaoChaData(-1);
                                            gridViewAdapter5.setJiaoChaData(2);
                                        } else if (MoShi_SonType == 5) {
                                            gridViewAdapter1.setJiaoChaData(0);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter3.setJiaoChaData(-1);
                                            gridViewAdapter4.setJiaoChaData(-1);
                                            gridViewAdapter5.setJiaoChaData(4);
                                        } else if (MoShi_SonType == 4) {
                                            gridViewAdapter1.setJiaoChaData(4);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter3.setJiaoChaData(-1);
                                            gridViewAdapter4.setJiaoChaData(-1);
                                            gridViewAdapter5.setJiaoChaData(0);
                                        } else if (MoShi_SonType == 0) {
                                            gridViewAdapter1.setJiaoChaData(2);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter3.setJiaoChaData(-1);
                                            gridViewAdapter4.setJiaoChaData(-1);
                                            gridViewAdapter5.setJiaoChaData(0);
                                        } else if (MoShi_SonType == 1) {
                                            gridViewAdapter1.setJiaoChaData(0);
                                            gridViewAdapter2.setJiaoChaData(-1);
                                            gridViewAdapter3.setJiaoChaData(-1);
                                            gridViewAdapter4.setJiaoChaData(-1);
                                            gridViewAdapter5.setJiaoChaData(2);
                                        }
                                    }
                                });

                                // Cross mode passes sd and sp in the same order as combined mode.
                                data = Utils.b2000A_jiaochamodel(MoShi_SonType, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_pl, current_sharedPreferences_sj, 1);
                            } else if (da[9] == -84 || da[9] == -87) {
                                moShi = MoShi.QianHuo;
                                MoShi_SonType = da[10];

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isZanTing) {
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
                                        }
                                    }
                                });


                                // This branch uses the two-argument form of getSharedData and does
                                // not assign data.
                                getSharedData(moShi, MoShi_SonType);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setTextView(moShi, MoShi_SonType);
                                        title_textview.setText(getResources().getString(R.string.zidingyimoshi));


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

                                        button_mid_chuizhi_textview.setText(R.string.sp);
                                        button_mid_sudu_textview.setText(R.string.qc_sd);
                                        button_mid_shuiping_textview.setText(R.string.hc_sd);


                                        button_sj_add_sub.setVisibility(View.GONE);
                                    }
                                });

                                // Runs on the notification thread after the UI runnable is posted,
                                // not inside it.
                                setQianHuoQiuWEIZHI();
                            }
                        }
                    } else {
                        // Reached in state 1 and state 4. A packet that arrives before notify
                        // success moves 1 straight to 4, and onNotifySuccess then sends no read.
                        isreadMoshi = 4; //当前不是读取模式，则跳过上面。
                    }


                }


                @Override
                public void onNotifySuccess(BleDevice device) {
                    super.onNotifySuccess(device);
                    BleLog.e("B2000AActivity", "onNotifySuccess: " + device.getBleName());
                    // The read starts only from state 1. A repeated notify success cannot restart
                    // the sequence or send a second pause/run request.
                    if (isreadMoshi == 1) {
                        // The state is set to 2 before the write, so a reply that comes back
                        // quickly is already handled as the pause/run reply.
                        isreadMoshi = 2;
                        final byte[] da1 = Utils.read_PauseOrstartmodel();
                        // Same target rule as the mode read: the first connected device, and an
                        // empty list throws.
                        ble.write(ble.getConnectedDevices().get(0), da1, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e("B2000AActivity", "onWriteSuccess: ");
                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int errorCode) {
                                Log.e("B2000AActivity", "onWiteFailed: " + errorCode);
                            }
                        });
                    }

                }
            });
        }
    };
}
