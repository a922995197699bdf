/*
 * Connects to the device passed in the intent and reads its software and hardware versions through
 * BLE notifications. If the update server lists a higher version for the device's name prefix, it
 * downloads the firmware and streams it to the device in 142-byte packets. A background thread
 * waits 2.5 s, then queries the server and downloads the file, reporting back only through handler
 * messages that run on the main thread and drive the progress dialog. At 100% download the handler
 * calls sendROM, which loads the file and sends the start command. After that, each notification
 * in state 4 sends the next block, and the notification after the last block sends the closing
 * command.
 */
package com.valtalio.mybledemo.ui;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.valtalio.callback.BleConnectCallback;
import com.valtalio.callback.BleNotifyCallback;
import com.valtalio.callback.BleWriteCallback;
import com.valtalio.model.BleDevice;
import com.valtalio.mybledemo.MyApplication;
import com.valtalio.mybledemo.R;
import com.valtalio.utils.Ble;
import com.valtalio.utils.BleLog;
import com.valtalio.utils.ByteUtils;
import com.valtalio.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.json.JSONObject;

/**
 * @Description: OTA升级界面，显示软件、硬件版本并下载发送固件
 */
public class OtaActivity extends AppCompatActivity {

    private static final String TAG = "DeviceInfoActivity";
    /**
     * Intent extra key under which the caller must put a Parcelable BleDevice; without it initData
     * returns before connecting or starting the download.
     */
    public static final String EXTRA_TAG = "device";
    private BleDevice bleDevice;
    private Ble<BleDevice> ble;
    TextView soft_textview;
    TextView hardware_textview;
    /**
     * onNotifySuccess sets 2, the 0x06 software-version notification sets 3, and the next
     * notification sets 4. The notification after the last block sets 5. State 4 sends packets
     * only once sendROM has made block nonzero.
     */
    private int isreadMoshi = 1;//1待读软件版本，2读软件版本中，3读硬件版本中，4升级中，5升级结束

    public static final int REQUEST_PERMISSION_LOCATION = 0X02;
    public static final int REQUEST_PERMISSION_WRITE = 0X03;
    ProgressDialog progress = null;
    /**
     * Assigned by downFile on the download thread and opened by sendROM on the main thread.
     */
    File file; // OTA文件所在位置

    /**
     * Filled in by sendROM; the packet builder in onChanged slices filedata into 128-byte chunks
     * using fileSize and block.
     */
    int fileSize;  // 获取文件大小
    int block;     // OTA升级总包数
    byte[] filedata; // 存放整个文件的内容

    /**
     * Sum of every file byte taken as unsigned 0..255, built in sendROM and passed to both the
     * start and the end command; it starts at 0 and is never reset.
     */
    int checksum = 0; // 校验和
    /**
     * One-based index of the next block to send; incremented after each packet is written, so it
     * ends at block + 1.
     */
    int block_index = 1; // OTA升级当前包序号

    /**
     * The download thread posts DOWNLOAD_PROGRESS with a percentage in arg1; the notify callback
     * posts SUCCESS after each packet; the rest end the flow.
     */
    static final int DOWNLOAD_PROGRESS = 1;// 显示下载进度
    static final int DOWNLOAD_ERROR = 2;// 下载错误
    static final int ISNEWEST = 3;// 已经是最新版本
    static final int NOFILE = 4;//无文件
    static final int SUCCESS = 5;//升级进度
    static final int NOVERSION = 6;//固件版本号还没读取出来

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ota);
        soft_textview = (TextView) findViewById(R.id.soft_textview);
        hardware_textview = (TextView) findViewById(R.id.hardware_textview);
        // Runs after both text views are found, since the notify callback writes them and
        // updateProgram reads soft_textview.
        initData();
    }

    /**
     * Connects and starts the download thread only when the intent carries a device. The dialog is
     * non-cancelable, so only a handler message or onDestroy removes it.
     */
    private void initData() {
        ble = Ble.getInstance();
        bleDevice = getIntent().getParcelableExtra(EXTRA_TAG);
        if (bleDevice == null) {
            return;
        }
        // Connection starts before the wait below, so the version reads can run while the download
        // thread sleeps.
        ble.connect(bleDevice, connectCallback);
        progress = new ProgressDialog(this);
        progress.setTitle("");
        progress.setMessage(getResources().getString(R.string.downingota));
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 进度条风格
        progress.setIndeterminate(false);// 是否使用不明确的进度
        progress.setMax(100);
        progress.setCancelable(false);
        progress.show();
        // 开始下载OTA文件-------------------------
        new Thread() {
            public void run() {
                super.run();
                try {
                    // The 2.5 s pause gives the connection and software version read time to fill
                    // soft_textview. If it is still empty when updateProgram compares, NOVERSION
                    // is posted. Any exception thrown here, including an interrupt, is dropped.
                    sleep(2500);
                    updateProgram();
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /**
     * 发送OTA固件
     */
    private void sendROM() {
        // Called on the main thread by the handler once the download reports 100%. Loads the file
        // into filedata, computes block and checksum, and writes the start command; exceptions are
        // swallowed.
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(file);
            // available() on a freshly opened local file stream gives the bytes left to read, used
            // here as the whole file size.
            fileSize = fin.available(); // 获取文件大小
            // One block more than the count of whole 128-byte chunks. 300 bytes give 300/128 + 1 =
            // 3 blocks, the last holding 44 bytes; an exact multiple such as 256 also gives 3, the
            // third carrying no file bytes.
            block = (fileSize / 128) + 1; // 进行分包大小处理
            filedata = new byte[fileSize]; // 定义整个文件内容变量
            fin.read(filedata); // 通过输入流读取整个文件的内容
            // Masking with 0xff makes bytes above 0x7F count as 128..255 instead of negative
            // values.
            for (int i = 0; i < filedata.length; i++) {
                int ii = filedata[i] & 0xff;
                checksum = checksum + ii;
                // checksum要一边循环一边累计若叠加
            }
            // Start command built by Utils from the padded length block*128 (384 for a 300-byte
            // file) and the checksum. The device's replies to it arrive in onChanged and drive the
            // per-block sends.
            byte[] packet = Utils.OTA_ROM(block * 128, checksum);
            // Every write in this class goes to the first connected device.
            ble.write(ble.getConnectedDevices().get(0), packet, new BleWriteCallback<BleDevice>() {
                @Override
                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                    Log.e(TAG, "onWriteSuccess: ");

                }

                @Override
                public void onWriteFailed(BleDevice device, int failType) {
                    Log.e(TAG, "onWiteFailed: " + failType);
                }
            });
        } catch (Exception e) {
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Bound to the main looper so the dialog and toasts are touched on the UI thread, although
     * messages come from the download thread and the BLE callback.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(Message message) {
            super.handleMessage(message);

            switch (message.what) {
                case DOWNLOAD_PROGRESS:
                    progress.setProgress(message.arg1);
                    // arg1 is a percentage from downFile; reaching 100 switches the dialog to the
                    // sending stage and runs sendROM on this thread.
                    if (message.arg1 >= 100) {
                        progress.setMessage(getResources().getString(R.string.otaing));// 设置进度条的形式
                        progress.setMax(100);
                        progress.setCancelable(false);
                        sendROM(); // 发送OTA升级命令
                    }
                    break;
                // Each of these outcomes shows a toast and dismisses the dialog; nothing is sent
                // to the device.
                case DOWNLOAD_ERROR:
                    Toast.makeText(OtaActivity.this, R.string.networkerror, Toast.LENGTH_LONG).show();
                    progress.dismiss();
                    break;
                case ISNEWEST:
                    Toast.makeText(OtaActivity.this, R.string.otatip, Toast.LENGTH_LONG).show();
                    progress.dismiss();
                    break;
                case NOFILE:
                    Toast.makeText(OtaActivity.this, R.string.nootafile, Toast.LENGTH_LONG).show();
                    progress.dismiss();
                    break;
                case NOVERSION:
                    Toast.makeText(OtaActivity.this, R.string.noversion, Toast.LENGTH_LONG).show();
                    progress.dismiss();
                    break;
                case SUCCESS:
                    // Integer percent of block_index over block, read when the message is handled
                    // rather than when it was posted. With block 3, block_index 2 gives 66 and 3
                    // gives 100. At 100 or more the dialog closes with the success toast.
                    int z = (block_index * 100) / block;
                    progress.setProgress(z);
                    if (z >= 100) {
                        progress.dismiss();
                        Toast.makeText(OtaActivity.this, R.string.otasuccss, Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    };

    /**
     * Runs on the background thread: posts to the update server, looks up this device's version
     * and firmware URL, and either downloads or reports the reason through the handler. The reader
     * is always closed and the connection disconnected in finally.
     */
    private void updateProgram() {
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        try {
            // The update server's address; the system property points it elsewhere (a test's server).
            URL url = new URL(System.getProperty("mybledemo.update.url", "http://203.0.113.10/update.json"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            // Needed so the POST body below can be written to the connection.
            connection.setDoOutput(true);
            // The form body repeats the device name in both fields and is sent only for a
            // non-empty name. A null name skips it here but then throws at lastIndexOf, which the
            // outer catch reports as DOWNLOAD_ERROR.
            if (!TextUtils.isEmpty(bleDevice.getBleName())) {
                connection.getOutputStream().write(("name=" + bleDevice.getBleName() + "&age=" + bleDevice.getBleName()).getBytes());
            }
            InputStream in = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder response = new StringBuilder();
            String line;
            // Lines are joined without separators, which JSON parsing tolerates.
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            String str = response.toString();

            JSONObject obj1;
            obj1 = new JSONObject(str);
            String url1;// 分别取各个下载路径

            int lastIndexOf = bleDevice.getBleName().lastIndexOf("-");


            // Keys use the name up to its last '-': a device named ABC-12 looks up ABC-version and
            // ABC-url, while a name without '-' is used whole.
            String bleName = lastIndexOf >= 0 ? bleDevice.getBleName().substring(0, lastIndexOf) : bleDevice.getBleName();

            String ver;
            try {
                // A missing key makes getString throw, which is reported as NOFILE instead of a
                // network error.
                ver = obj1.getString(bleName + "-version");
                url1 = obj1.getString(bleName + "-url");
            } catch (Exception e) {
                handler.sendEmptyMessage(NOFILE); // 无文件更新
                return;
            }
            try {
                Log.i(TAG, "版本号读取出来" + obj1.toString());
                // Reads the view from this background thread; it stays empty until onChanged has
                // handled the software version notification.
                if (soft_textview != null && !soft_textview.getText().toString().equals("")) {
                    Log.i(TAG, "版本号读取出来");
                    // The current version is the integer from index 11 of the trimmed label text,
                    // which onChanged built from the label string plus ten characters from the
                    // device. Text that doesn't parse ends in the catch below as DOWNLOAD_ERROR.
                    int cur = Integer.parseInt(soft_textview.getText().toString().trim().substring(11));

                    // Only a strictly higher server version downloads, so equal versions give
                    // ISNEWEST; downFile runs on this same thread.
                    if (Integer.parseInt(ver) > cur) {
                        downFile(url1);
                    } else {
                        handler.sendEmptyMessage(ISNEWEST); // 已经是最新版本
                    }


                } else {
                    handler.sendEmptyMessage(NOVERSION); // 版本号未读出，不能比较
                    Log.i(TAG, "固件版本号还没读取出来");
                }


            } catch (Exception e) {
                handler.sendEmptyMessage(DOWNLOAD_ERROR);
                e.printStackTrace();

            }
        } catch (Exception e) {
            handler.sendEmptyMessage(DOWNLOAD_ERROR);
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    // 下载固件文件
    private void downFile(String down_url) {
        URL url;
        HttpURLConnection connection = null;
        InputStream is = null;
        FileOutputStream fileOutputStream = null;

        try {
            // Saves the response under the URL's last path segment (…/fw/app.bin becomes app.bin)
            // in the app's external downloads directory, posting progress for each chunk read; a
            // bad URL or I/O error posts DOWNLOAD_ERROR.
            url = new URL(down_url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);

            is = connection.getInputStream();
            // getContentLength returns -1 when the server sends no length; the loop then reports
            // 0% and the check after it sends a single 100%.
            long totalLength = connection.getContentLength();
            String fileName = down_url.substring(down_url.lastIndexOf("/") + 1);// 截取文件名称
            file = new File(this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
            fileOutputStream = new FileOutputStream(file);
            byte[] bytes = new byte[1024];

            long total = 0;
            int readLength;
            // read may return fewer than 1024 bytes, so only readLength bytes are written and
            // counted.
            while ((readLength = is.read(bytes)) != -1) {
                fileOutputStream.write(bytes, 0, readLength);
                fileOutputStream.flush();
                // 调用handler显示进度
                total += readLength;
                // Percent of bytes received, computed in long so large files don't overflow. A
                // 3000-byte body read in full 1024-byte chunks gives 34, 68, then 100.
                int progress = totalLength > 0 ? (int) (total * 100 / totalLength) : 0;
                // A new Message per chunk, since a sent Message belongs to the queue until
                // handled; the one with 100 triggers sendROM on the main thread.
                Message msg = new Message();
                msg.arg1 = progress;
                msg.what = DOWNLOAD_PROGRESS;
                handler.sendMessage(msg);
            }
            // With no known length, 100 is posted only if some bytes arrived, so an empty body of
            // unknown length never starts sendROM.
            if (totalLength <= 0 && total > 0) {
                Message msg = new Message();
                msg.arg1 = 100;
                msg.what = DOWNLOAD_PROGRESS;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(DOWNLOAD_ERROR);
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending connection or disconnects a live one, then drops the connect callback
        // and queued messages so neither reaches this finished activity.
        if (bleDevice != null) {
            if (bleDevice.isConnecting()) {
                ble.cancelConnecting(bleDevice);
            } else if (bleDevice.isConnected()) {
                ble.disconnect(bleDevice);
            }
        }
        ble.cancelCallback(connectCallback);
        // A null token removes every pending message and callback on this handler, including
        // queued progress and SUCCESS messages.
        handler.removeCallbacksAndMessages(null);
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Connection events from the BLE library. onReady enables notifications, and the notify
     * callback runs the version reads and the block-by-block send.
     */
    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(final BleDevice device) {
            Log.e(TAG, "onConnectionChanged: " + device.getConnectionState() + Thread.currentThread().getName());
            // Only a fully disconnected device closes the activity, which then runs onDestroy's
            // cleanup.
            if (!device.isConnected() && !device.isConnecting() && device.isDisconnected()) {
                OtaActivity.this.finish();
                Utils.showToast(R.string.lanyalianjieduankai);
            }
        }

        @Override
        public void onConnectFailed(final BleDevice device, int errorCode) {
            super.onConnectFailed(device, errorCode);
            Utils.showToast("连接异常，异常状态码:" + errorCode);
        }

        @Override
        public void onConnectCancel(final BleDevice device) {
            super.onConnectCancel(device);
            Log.e(TAG, "onConnectCancel: " + device.getBleName());
        }

        @Override
        public void onServicesDiscovered(final BleDevice device, BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(device, gatt, status);
        }

        @Override
        public void onReady(final BleDevice device) {
            super.onReady(device);
            // Everything the device sends back after this arrives in onChanged below, which
            // advances isreadMoshi.
            ble.enableNotify(device, true, new BleNotifyCallback<BleDevice>() {
                @Override
                public void onChanged(final BleDevice device, final BluetoothGattCharacteristic characteristic) {
                    UUID uuid = characteristic.getUuid();
                    final byte[] recavt = characteristic.getValue();
                    BleLog.e(TAG, "onChanged==uuid:" + uuid.toString() + "--" + ByteUtils.toStringArray(recavt));
                    BleLog.e(TAG, "onChanged==data:" + ByteUtils.toHexString(recavt));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            byte cmd = recavt[4];
                        }
                    });

                    // Byte 4 is read as each notification's command code. 0x05 followed by 0xAE
                    // shows a toast, and the state checks below still run on the same
                    // notification.
                    if (recavt[4] == 0x05) {
                        if (recavt[5] == (byte) 0xAE) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MyApplication.getInstance(), R.string.guanji, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                    if (isreadMoshi == 2) {
                        // State 2 waits for command 0x06; other notifications are ignored until it
                        // arrives.
                        if (recavt[4] == 0x06) { // 固件版本号


                            final StringBuilder softs = new StringBuilder();
                            // Bytes 7..16 become ten single-byte characters, so the notification
                            // must hold at least 17 bytes.
                            for (int i = 7; i < 17; i++) {
                                softs.append((char) recavt[i]);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    soft_textview.setText(OtaActivity.this.getResources().getString(R.string.soft_textview) + String.valueOf(softs));
                                }
                            });
                            // The state moves to 3 before the hardware request is written, so its
                            // reply is routed to the next branch.
                            isreadMoshi = 3;

                            byte[] packet = Utils.read_hardwareversion();
                            ble.write(ble.getConnectedDevices().get(0), packet, new BleWriteCallback<BleDevice>() {
                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    Log.e(TAG, "onWriteSuccess: ");
                                }

                                @Override
                                public void onWriteFailed(BleDevice device, int failType) {
                                    Log.e(TAG, "onWiteFailed: " + failType);
                                }
                            });
                        }


                    } else if (isreadMoshi == 3) {
                        // Unlike state 2, any notification here is taken as the hardware version
                        // with no command check. State 4 makes later notifications send blocks
                        // once sendROM has set block.
                        isreadMoshi = 4;
                        final StringBuilder softs = new StringBuilder();
                        for (int i = 7; i < 17; i++) {
                            softs.append((char) recavt[i]);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                hardware_textview.setText(OtaActivity.this.getResources().getString(R.string.hardware_textview) + String.valueOf(softs));
                            }
                        });
                    } else if (isreadMoshi == 4 && block > 0) {
                        isreadMoshi = 4;

                        // Each notification in state 4 sends exactly one block, so the device
                        // paces the transfer by replying to each packet.
                        if (block_index <= block) {

                            // Layout: 0xEF at [0], length 142 at [1], one random value 0..99 at
                            // [2] and [3], fixed bytes at [4]..[6], and block index low byte first
                            // at [7]..[8]. Then 128 data bytes at [9]..[136], their sum low byte
                            // first at [137]..[138], zeros at [139]..[140] and 0xED at [141].
                            byte[] packet = new byte[142]; // 申请142个字节
                            // 进行整个OTA升级命令的组包
                            packet[0] = (byte) 0xef;
                            packet[1] = (byte) packet.length;
                            int random_byte = (int) (Math.random() * 100);
                            packet[2] = (byte) random_byte;
                            packet[3] = (byte) random_byte;
                            packet[4] = (byte) 0x04;
                            packet[5] = (byte) 0xA1;
                            packet[6] = (byte) 0x01;
                            packet[139] = (byte) 0x00;
                            packet[140] = (byte) 0x00;
                            packet[141] = (byte) 0xED;

                            // 从第9字节起拷贝本包的固件数据，最多128字节
                            if ((fileSize - (block_index - 1) * 128) > 128) {
                                // The bytes left from this block's offset set the copy length.
                                // With fileSize 300, block 3 starts at 256 and copies 44, leaving
                                // [53]..[136] zero from the new array.
                                System.arraycopy(filedata, (block_index - 1) * 128, packet, 9, 128);
                            } else {
                                System.arraycopy(filedata, (block_index - 1) * 128, packet, 9, fileSize - (block_index - 1) * 128);
                            }
                            // The index is split into bytes through its hex text. One or two
                            // digits go to [7] with [8] zero; 300 = 0x12c gives [7]=0x2c and
                            // [8]=0x01; four digits split two and two.
                            String block_q = Integer.toHexString(block_index);
                            if (block_q.length() > 2) {
                                if (block_q.length() == 3) {
                                    packet[7] = (byte) Integer.parseInt(block_q.substring(1, block_q.length()), 16);
                                    packet[8] = (byte) Integer.parseInt(block_q.substring(0, 1), 16);
                                } else {
                                    packet[7] = (byte) Integer.parseInt(block_q.substring(2, block_q.length()), 16);
                                    packet[8] = (byte) Integer.parseInt(block_q.substring(0, 2), 16);
                                }
                            } else if (block_q.length() > 0) {
                                packet[8] = (byte) 0;
                                packet[7] = (byte) Integer.parseInt(block_q.substring(0, block_q.length()), 16);
                            }
                            // Sums all 128 data positions, padding included (zeros add nothing).
                            // At most 128*255 = 32640 = 0x7f80, so the hex text has at most four
                            // digits and splits like the index.
                            int content_sum = 0;
                            for (int i = 9; i < 128 + 9; i++) {
                                int z = packet[i] & 0xFF;
                                content_sum = content_sum + z;
                            }
                            String block_ch = Integer.toHexString(content_sum);
                            if (block_ch.length() > 2) {
                                if (block_ch.length() == 3) {
                                    packet[137] = (byte) Integer.parseInt(block_ch.substring(1, block_ch.length()), 16);
                                    packet[138] = (byte) Integer.parseInt(block_ch.substring(0, 1), 16);
                                } else {
                                    packet[137] = (byte) Integer.parseInt(block_ch.substring(2, block_ch.length()), 16);
                                    packet[138] = (byte) Integer.parseInt(block_ch.substring(0, 2), 16);
                                }

                            } else if (block_ch.length() > 0) {
                                packet[138] = (byte) 0;
                                packet[137] = (byte) Integer.parseInt(block_ch.substring(0, block_ch.length()), 16);
                            }
                            // Write success or failure is only logged; block_index advances either
                            // way.
                            ble.write(ble.getConnectedDevices().get(0), packet, new BleWriteCallback<BleDevice>() {
                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    Log.e(TAG, "onWriteSuccess: " + block_index + "==" + block_q + "   ==" + block_ch);
                                }

                                @Override
                                public void onWriteFailed(BleDevice device, int failType) {
                                    Log.e(TAG, "onWiteFailed: " + failType);
                                }
                            });
                            // block_index advances before SUCCESS is posted, so the handler sees
                            // the number of packets sent plus one.
                            block_index++;
                            handler.sendEmptyMessage(SUCCESS);
                        } else {
                            // Reached on the first notification after the last block. From state 5
                            // no later notification matches a state branch.
                            isreadMoshi = 5;

                            // End command built by Utils from the same padded length and checksum
                            // as the start command.
                            byte[] packet = Utils.RED_OTA_ROM(block * 128, checksum);
                            ble.write(ble.getConnectedDevices().get(0), packet, new BleWriteCallback<BleDevice>() {
                                @Override
                                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                    Log.e(TAG, "onWriteSuccess: ");
                                }

                                @Override
                                public void onWriteFailed(BleDevice device, int failType) {
                                    Log.e(TAG, "onWiteFailed: " + failType);
                                }
                            });
                        }
                    }


                }


                @Override
                public void onNotifySuccess(BleDevice device) {
                    super.onNotifySuccess(device);
                    BleLog.e(TAG, "onNotifySuccess: " + device.getBleName());
                    // State 1 means no version read has started yet, so the software version
                    // request goes out only on the first successful notify setup.
                    if (isreadMoshi == 1) { //找到notify，然后读版本号
                        isreadMoshi = 2;


                        byte[] packet = Utils.read_softversion();
                        ble.write(ble.getConnectedDevices().get(0), packet, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                Log.e(TAG, "onWriteSuccess: ");

                            }

                            @Override
                            public void onWriteFailed(BleDevice device, int failType) {
                                Log.e(TAG, "onWiteFailed: " + failType);
                            }
                        });
                    }
                }
            });
        }

    };

    /**
     * Standalone entry point that only prints a fixed string and uses no activity state.
     */
    public static void main(String[] args) {
        System.out.println("SS-S55554");
    }

}
