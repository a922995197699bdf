/*
 * Runs a firmware update over Bluetooth LE for the device passed in the intent. It connects,
 * enables notifications, reads the software and then the hardware version string, and then streams
 * a firmware image from the app's assets in 128-byte blocks, one block for each incoming
 * notification. The field isreadMoshi is the state shared by the notify callback and the handler:
 * 1 before notify, 2 awaiting the software version, 3 awaiting the hardware version, 4 sending
 * blocks, 5 after the closing command. A main-looper Handler turns numeric messages from BLE and
 * network callbacks into UI work such as loading the image, toasts and progress. Other helpers
 * fetch a version manifest over HTTP, download a newer image to app storage, and compute the same
 * sums for a local file from a static main method.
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
import com.valtalio.utils.CrcUtils;
import com.valtalio.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Upload state lives in plain fields that BLE callbacks write and the main-looper handler reads.
 * sendROM must set filedata, fileSize and block before state 4 can send anything, and the block >
 * 0 check enforces this.
 */
public class OtaNewActivity extends AppCompatActivity {
    private static final String TAG = "DeviceInfoActivity";
    /**
     * Intent extra key under which the caller passes the BleDevice parcelable.
     */
    public static final String EXTRA_TAG = "device";
    TextView soft_textview, hardware_textview;
    private Ble<BleDevice> ble;
    ProgressDialog progress = null;

    public static final int REQUEST_PERMISSION_LOCATION = 0x02;
    public static final int REQUEST_PERMISSION_WRITE = 0x03;
    private BleDevice bleDevice;
    /**
     * Protocol step from 1 to 5. Only onNotifySuccess moves it from 1 to 2, and only onChanged
     * moves it further.
     */
    private int isreadMoshi = 1;


    /**
     * Whole firmware image loaded by sendROM; each frame copies its slice from here by
     * block_index.
     */
    byte[] filedata;
    /**
     * Sum of every image byte read as unsigned (0 to 255), sent in both the opening and the
     * closing command. sendROM adds to it and does not reset it.
     */
    int checksum = 0;
    /**
     * One-based number of the next block to send. After the last block it equals block + 1, which
     * lets the progress formula reach 100.
     */
    int block_index = 1;
    /**
     * Running total of the per-block sums, only printed to the log.
     */
    int blocksumt = 0;
    File file;
    /**
     * Image size in bytes as reported by available() in sendROM.
     */
    int fileSize;
    /**
     * Block count, fileSize / 128 + 1: 300 bytes gives 3 blocks, and 256 bytes also gives 3, the
     * last one all zero padding.
     */
    int block;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ota);
        soft_textview = (TextView) findViewById(R.id.soft_textview);
        hardware_textview = (TextView) findViewById(R.id.hardware_textview);
        initData();
    }

    /**
     * Without a device in the intent it returns before connecting or creating the dialog, so
     * progress stays null; onDestroy checks for that. The dialog cannot be cancelled and closes
     * only through handler cases 2 to 4, case 5 in state 5, or onDestroy.
     */
    private void initData() {


        ble = Ble.getInstance();
        bleDevice = getIntent().getParcelableExtra(EXTRA_TAG);
        if (bleDevice == null)
            return;
        // Connecting comes first; every later step is driven by connectCallback.
        ble.connect(bleDevice, connectCallback);

        progress = new ProgressDialog(OtaNewActivity.this);
        progress.setTitle("");
        progress.setMessage(getResources().getString(R.string.downingota));
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);        progress.setIndeterminate(false);
        // The bar shows a percentage that handler case 5 sets.
        progress.setMax(100);
        progress.setCancelable(false);
        progress.show();

    }



    /**
     * Standalone JVM entry point that repeats sendROM's sums and the block slicing on a local
     * file. It prints the block count, size and total, then each zero-padded 128-byte block with
     * its sum and running total, and writes every byte value as a comma list to a text file.
     * Exceptions outside the output step are swallowed.
     */
    public static void main(String[] arg) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream("C://F2103_05.bin");

            int size = fis.available();//返回字节数
            // Always one more than the number of whole 128-byte blocks, so 300 bytes gives 3 and
            // 256 gives 3 with an empty last block.
            int numberOfBlocks = size / 128 + 1;
            byte[] values = new byte[size];
            fis.read(values);

            StringBuffer strb = new StringBuffer();
            int valSum = 0;
            for (int i = 0; i < values.length; i++) {
                // Masking with 0xFF turns a signed byte such as -1 into 255, so the sums use
                // unsigned byte values.
                int m = (int) (values[i] & (0x00FF));
                strb.append(m + ",");
                valSum += m;
            }
            System.out.println(numberOfBlocks + "-" + size + "-" + valSum);

            // 按128字节分块求和
            int blocksum = 0;
            for (int i = 0; i < numberOfBlocks; i++) {
                byte[] odd = null;
                odd = new byte[128];
                // A block shorter than 128 bytes leaves the tail of odd at zero, the same padding
                // the upload frames use.
                if (size - i * 128 > 128) {
                    System.arraycopy(values, i * 128, odd, 0, 128);
                } else {
                    System.arraycopy(values, i * 128, odd, 0, size - i * 128);

                }
                System.out.println(Arrays.toString(odd));

                int odds = 0;
                for (int j = 0; j < odd.length; j++) {
                    int m = odd[j] & (0x00FF);
                    odds += m;
                }
                blocksum = blocksum + odds;
                System.out.println(odds + "-" + blocksum);
            }



            FileOutputStream foutput = null;
            try {
                foutput = new FileOutputStream("E:/a.txt");
                foutput.write(strb.toString().getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (foutput != null)
                        foutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }

    }


    /**
     * Runs from handler case 1, 4000 ms after the link comes up. It loads the asset image into
     * filedata, sets fileSize, block and checksum, and writes the opening command built from the
     * padded length and the checksum. If the asset cannot be opened, the exception is swallowed
     * and block stays 0, so onChanged never sends a frame.
     */
    private void sendROM() {
        InputStream is = null;
        try {

            is = getResources().getAssets().open("F2103_05.bin");
            fileSize = is.available();//返回字节数
            block = fileSize / 128 + 1;
            filedata = new byte[fileSize];
            is.read(filedata);

            StringBuffer strb = new StringBuffer();
            for (int i = 0; i < filedata.length; i++) {
                int m = (int) (filedata[i] & (0x00FF));
                strb.append(m + ",");
                checksum += m;
            }
            System.out.println(checksum);
            // Example: a 300-byte image announces 384 bytes, three full blocks including padding,
            // together with the sum of its 300 real bytes.
            byte[] needsend = Utils.OTANew_ROM(block * 128, checksum);
            // Writes to the first connected device. The callbacks only log, so a failed write does
            // not stop the flow.
            ble.write(ble.getConnectedDevices().get(0), needsend, new BleWriteCallback<BleDevice>() {
                @Override
                public void onWriteSuccess(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                    Log.e(TAG, "onWriteSuccess: ");

                }

                @Override
                public void onWriteFailed(BleDevice bleDevice, int errorCode) {
                    Log.e(TAG, "onWiteFailed: " + errorCode);

                }
            });

        } catch (Exception e) {

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }


    /**
     * Blocking network call, so on Android it must run off the main thread. Results reach the UI
     * only as handler messages: 2 for a network or parse error, 3 for no newer version or an
     * unknown local version, 4 when the manifest lacks this device's keys. The image is downloaded
     * only when the manifest version is greater than the number shown in soft_textview.
     */
    private void updateProgram() {
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(
                    "https://updates.example/app/update.json");
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            // The request body is written only for a non-empty device name, and both form fields
            // carry that name.
            if (TextUtils.isEmpty(bleDevice.getBleName()) == false) {
                connection.getOutputStream().write((
                                "name=" +
                                        bleDevice.getBleName() +
                                        "&age=" +
                                        bleDevice.getBleName())
                                .getBytes());
            }
            InputStream in = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            final String responseStr = response.toString();
            String version;
            String downloadUrl;
            JSONObject jsonObject1 = new JSONObject(responseStr);
            // Manifest keys are the first 10 characters of the device name plus -version or -url.
            // A name shorter than 10 characters throws here and ends in message 2.
            String namePrefix = bleDevice.getBleName().substring(0, 10);
            try {
                version = jsonObject1.getString(namePrefix + "-version");
                downloadUrl = jsonObject1.getString(namePrefix + "-url");
            } catch (Exception e) {
                handler.sendEmptyMessage(4);
                return;
            }
            Log.i(TAG, "版本号读取出来" + jsonObject1.toString());
            // The local version comes from the label set in state 2. While that label is empty the
            // check ends with message 3.
            if (soft_textview == null || soft_textview.getText().toString().equals("")) {
                handler.sendEmptyMessage(3);
                Log.i(TAG, "固件版本号还没读取出来");
                return;
            }
            Log.i(TAG, "版本号读取出来");
            // Parses everything after the first 11 characters of the label as an integer; a
            // non-numeric remainder throws and leads to message 2.
            int localv = Integer.parseInt(soft_textview.getText().toString().trim().substring(11));
            int versionfile = Integer.parseInt(version);
            // Example: manifest 6 against local 5 starts downFile, while 5 against 5 shows message
            // 3.
            if (versionfile > localv) {
                downFile(downloadUrl);
            } else {
                handler.sendEmptyMessage(3);
            }

        } catch (Exception e) {
            handler.sendEmptyMessage(2);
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


    /**
     * Bound to the main looper, so each case may touch views and the dialog whichever thread
     * posted the message. onDestroy removes pending messages, including the delayed case 1.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Case 1 loads the image and sends the opening command.
                    sendROM();
                    break;
                case 2:
                    Toast.makeText(OtaNewActivity.this, R.string.networkerror, Toast.LENGTH_LONG).show();
                    progress.dismiss();
                    break;

                case 3:
                    Toast.makeText(OtaNewActivity.this, R.string.otatip, Toast.LENGTH_LONG).show();
                    progress.dismiss();
                    break;

                case 4:
                    Toast.makeText(OtaNewActivity.this, R.string.nootafile, Toast.LENGTH_LONG).show();
                    progress.dismiss();
                    break;
                case 5:
                    // Percentage of blocks sent. With block 10, after the third frame block_index
                    // is 4 and the bar shows 30; after the closing command it is (11 - 1) * 100 /
                    // 10 = 100. Integer division truncates, so 1 of 3 blocks shows 33.
                    int arg1 = (block_index - 1) * 100 / block;

                    progress.setProgress(arg1);
                    // Only the message posted after the closing write succeeds finds state 5 and
                    // closes the dialog.
                    if (isreadMoshi == 5) {
                        progress.dismiss();
                        Toast.makeText(OtaNewActivity.this, R.string.otasuccss, Toast.LENGTH_LONG).show();

                    }
                    break;

            }
        }
    };


    /**
     * Streams the file at the given path on the update host into the app's external Downloads
     * directory, named after the last path segment, in reads of up to 1024 bytes. After each read
     * it posts a what 1 message with the received percentage in arg1. The handler's case 1 calls
     * sendROM and does not read arg1. Any failure posts message 2.
     */
    private void downFile(String url) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {

            URL url1 = new URL(
                    "https://updates.example/app/" + url);
            HttpURLConnection connection = (HttpURLConnection) url1.openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            is = connection.getInputStream();
            // Byte count from the response header, used as the divisor of the percentage.
            long total = connection.getContentLength();
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            file = new File(this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
            fos = new FileOutputStream(file);
            long total2 = 0;
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                fos.flush();
                total2 += len;
                int progress = (int) (total2 * 100 / total);
                Message message = new Message();
                message.arg1 = progress;
                message.what = 1;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(2);
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Tears down in order. It stops a pending connect or closes the link, then unregisters
     * connectCallback so later events cannot call finish or post messages. It then drops queued
     * handler messages such as the delayed sendROM, and closes the dialog if it is showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bleDevice != null) {
            if (bleDevice.isConnecting()) {
                ble.cancelConnecting(bleDevice);
            } else if (bleDevice.isConnected()) {
                ble.disconnect(bleDevice);
            }
        }
        ble.cancelCallback(connectCallback);
        handler.removeCallbacksAndMessages(null);
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(BleDevice device) {
            Log.e(TAG, "onConnectionChanged: " + device.getConnectionState() + Thread.currentThread().getName());
            // Schedules sendROM 4000 ms later through handler case 1 instead of calling it here,
            // so it runs on the main thread after the delay.
            if (device.isConnected()) {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessageDelayed(msg, 4000);
            } else if (!device.isConnecting() && device.isDisconnected()) {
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
        public void onConnectCancel(BleDevice device) {
            super.onConnectCancel(device);
            Log.e(TAG, "onConnectCancel: " + device.getBleName());
        }

        @Override
        public void onServicesDiscovered(BleDevice device, BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(device, gatt, status);

        }

        @Override
        public void onReady(final BleDevice device) {
            super.onReady(device);
            ble.enableNotify(device, true, new BleNotifyCallback<BleDevice>() {
                @Override
                public void onChanged(BleDevice device,
                                      BluetoothGattCharacteristic characteristic) {

                    UUID uuid = characteristic.getUuid();
                    byte[] data = characteristic.getValue();
                    if (data == null) {
                        return;
                    }
                    BleLog.e(TAG, "onChanged==uuid:" + uuid.toString() + "--" + ByteUtils.toStringArray(data));
                    BleLog.e(TAG, "onChanged==data:" + ByteUtils.toHexString(data));
                    // 关机
                    if (data.length > 5 && data[4] == (byte) 0x5 && data[5] == (byte) 0xae) {
                        // Triggered by a frame longer than 5 bytes with byte 4 equal to 0x05 and
                        // byte 5 equal to 0xae, whatever the current state. runOnUiThread shows
                        // the toast on the main thread whichever thread delivered the
                        // notification.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(MyApplication.getInstance(), R.string.guanji, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    // State 2 expects a reply of at least 18 bytes whose byte 7 is 0x22. Other
                    // frames are ignored and the state stays 2.
                    if (isreadMoshi == 2) {
                        int moshi = data.length > 7 ? (int) data[7] : 0;
                        if (moshi == 0x22 && data.length >= 18) {

                            final StringBuilder softs = new StringBuilder();
                            // Bytes 8 to 17 become ten characters by a direct byte-to-char cast
                            // each.
                            for (int i = 8; i < 18; i++) {
                                softs.append((char) data[i]);

                            }
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    soft_textview.setText(getResources().getString(R.string.soft_textview) + String.valueOf(softs));
                                }
                            });
                            // Moves to state 3 before requesting the hardware version, so that
                            // reply is routed to the next branch.
                            isreadMoshi = 3;
                            byte[] send = Utils.read_newwhardwareversion();
                            ble.write(ble.getConnectedDevices().get(0), send, new BleWriteCallback<BleDevice>() {
                                @Override
                                public void onWriteSuccess(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                                    Log.e(TAG, "onWriteSuccess: ");

                                }

                                @Override
                                public void onWriteFailed(BleDevice bleDevice, int errorCode) {
                                    Log.e(TAG, "onWiteFailed: " + errorCode);

                                }
                            });

                        }
                    } else if (isreadMoshi == 3 && data.length >= 18) {
                        // In state 3 any frame of at least 18 bytes is taken as the hardware
                        // version, with no command byte checked. Moving to state 4 makes each
                        // later notification send the next block.
                        isreadMoshi = 4;

                        final StringBuilder softs = new StringBuilder();
                        for (int i = 8; i < 18; i++) {
                            softs.append((char) data[i]);

                        }
                        runOnUiThread(new Runnable() {
                            public void run() {
                                hardware_textview.setText(getResources().getString(R.string.hardware_textview) + String.valueOf(softs));
                            }
                        });

                    } else if (isreadMoshi == 4 && block > 0) {
                        // Each notification in state 4 sends exactly one frame, so the device
                        // paces the transfer. block > 0 keeps this branch idle until sendROM has
                        // loaded the image.
                        isreadMoshi = 4;

                        if (block_index <= block) {
                            // Frame of 143 bytes: 0 start 0x7f, 1 length (143 cast to a byte), 2
                            // and 3 one random value twice, 4 to 7 fixed command bytes, 8 and 9
                            // block number low byte first, 10 to 137 the 128 data bytes, 138 and
                            // 139 block sum low byte first, 140 and 141 CRC, 142 end 0x7d.
                            byte[] odd = new byte[143];
                            odd[0] = 0x7f;
                            odd[1] = (byte) odd.length;
                            odd[2] = (byte) (Math.random() * 100);
                            odd[3] = odd[2];
                            odd[4] = 0x4;
                            odd[5] = (byte) 0x81;
                            odd[6] = 0x4;
                            odd[7] = (byte) 0xa1;

                            // The last block copies only the remaining bytes, and the rest of the
                            // data area stays zero from array creation.
                            if (fileSize - (block_index - 1) * 128 > 128) {
                                System.arraycopy(filedata, (block_index - 1) * 128, odd, 10, 128);
                            } else {
                                System.arraycopy(filedata, (block_index - 1) * 128, odd, 10, fileSize - (block_index - 1) * 128);

                            }

                            // Splits the block number by its hex digits. 0x1a3 (419) gives the
                            // string 1a3, so byte 8 is 0xa3 and byte 9 is 0x01; with two digits or
                            // fewer, byte 9 is 0. For up to four digits this is little-endian
                            // 16-bit order.
                            String q = Integer.toHexString(block_index);
                            if (q.length() > 2) {
                                if (q.length() == 3) {
                                    odd[8] = (byte) Integer.parseInt(q.substring(1, q.length()), 16);
                                    odd[9] = (byte) Integer.parseInt(q.substring(0, 1), 16);
                                } else {
                                    odd[8] = (byte) Integer.parseInt(q.substring(2, q.length()), 16);
                                    odd[9] = (byte) Integer.parseInt(q.substring(0, 2), 16);
                                }
                            } else if (q.length() > 0) {
                                odd[9] = 0;
                                odd[8] = (byte) Integer.parseInt(q.substring(0, q.length()), 16);
                            }
                            // Sums the 128 data bytes as unsigned values, padding included. The
                            // largest possible sum, 128 * 255 = 32640 (0x7f80), fits the four hex
                            // digits split below.
                            int odds = 0;
                            StringBuffer strb = new StringBuffer();
                            for (int j = 10; j < 138; j++) {
                                int m = (int) (odd[j] & (0x00FF));
                                strb.append(" ," + odd[j]);
                                odds += m;
                            }
                            System.out.println(strb.toString());
                            System.out.println(Arrays.toString(odd));

                            blocksumt = blocksumt + odds;
                            System.out.println(odds + "-" + blocksumt);

                            // Same hex split as the block number, stored in bytes 138 and 139. A
                            // sum of 0x3e8 (1000) gives 0xe8 and then 0x03.
                            String q1 = Integer.toHexString(odds);

                            if (q1.length() > 2) {
                                if (q1.length() == 3) {
                                    odd[138] = (byte) Integer.parseInt(q1.substring(1, q1.length()), 16);
                                    odd[139] = (byte) Integer.parseInt(q1.substring(0, 1), 16);
                                } else {
                                    odd[138] = (byte) Integer.parseInt(q1.substring(2, q1.length()), 16);
                                    odd[139] = (byte) Integer.parseInt(q1.substring(0, 2), 16);
                                }
                            } else if (q1.length() > 0) {
                                odd[139] = 0;
                                odd[138] = (byte) Integer.parseInt(q1.substring(0, q1.length()), 16);
                            }

                            // CRC16 over bytes 0 to 139 (length odd.length - 3), covering header,
                            // number, data and sum but not its own two bytes or the end marker. It
                            // must run after bytes 138 and 139 are filled.
                            int crc = CrcUtils.CRC16.CRC16_MODBUS(odd, 0, odd.length - 3);//crc16
                            String hexADD = Integer.toHexString(crc);

                            // The CRC is stored low byte first, like the block number and sum.
                            odd[140] = (byte) ((crc) & 0xFF);
                            odd[141] = (byte) (((crc) >> 8) & 0xFF);
                            odd[142] = 0x7d;

                            ble.write(ble.getConnectedDevices().get(0), odd, new BleWriteCallback<BleDevice>() {
                                @Override
                                public void onWriteSuccess(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                                    Log.e(TAG, "onWriteSuccess: " + block_index + "==" + q + "   ==" + q1);

                                }

                                @Override
                                public void onWriteFailed(BleDevice bleDevice, int errorCode) {
                                    Log.e(TAG, "onWiteFailed: " + errorCode);

                                }
                            });

                            // Advances once the write is queued, not once it succeeds, so a failed
                            // frame is not resent. Message 5 then updates the bar.
                            block_index += 1;
                            handler.sendEmptyMessage(5);

                        } else {
                            // After the last block, state 5 stops further frames. The closing
                            // command repeats the padded length and checksum from sendROM.
                            isreadMoshi = 5;
                            byte[] send = Utils.RED_newOTA_ROM(block * 128, checksum);
                            ble.write(ble.getConnectedDevices().get(0), send, new BleWriteCallback<BleDevice>() {
                                @Override
                                public void onWriteSuccess(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                                    Log.e(TAG, "onWriteSuccess: ");
                                    // Posting message 5 only on write success is what makes the
                                    // handler show 100 and finish.
                                    handler.sendEmptyMessage(5);

                                }

                                @Override
                                public void onWriteFailed(BleDevice bleDevice, int errorCode) {
                                    Log.e(TAG, "onWiteFailed: " + errorCode);

                                }
                            });
                        }
                    }
                }

                @Override
                public void onNotifySuccess(BleDevice device) {
                    super.onNotifySuccess(device);
                    BleLog.e(TAG, "onNotifySuccess: " + device.getBleName());
                    // Only the first notify success, in state 1, starts the exchange. Setting
                    // state 2 before the write lets the reply be matched.
                    if (isreadMoshi == 1) {
                        isreadMoshi = 2;
                        byte[] send = Utils.read_newsoftversion();
                        ble.write(ble.getConnectedDevices().get(0), send, new BleWriteCallback<BleDevice>() {
                            @Override
                            public void onWriteSuccess(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                                Log.e(TAG, "onWriteSuccess: ");

                            }

                            @Override
                            public void onWriteFailed(BleDevice bleDevice, int errorCode) {
                                Log.e(TAG, "onWiteFailed: " + errorCode);

                            }
                        });
                    }

                }
            });
        }
    };

}
