package com.valtalio.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.valtalio.model.BaminData;
import com.valtalio.mybledemo.MyApplication;

/**
 * The command frames the screens write to the machine (characteristic FF01), and a toast helper.
 *
 * <pre>
 * Frame layout. The machines answer on FF02 in the same two forms.
 *
 * Old form: every machine. OtaActivity builds its firmware blocks in it by hand.
 *   [0] 0xEF   [1] total length   [2] r   [3] r   (the same random byte 0..99 twice)
 *   [4] class  [5] code           [6] 0x01
 *   [7 .. n-4] payload
 *   [n-3] [n-2] check bytes, 0x00 0x00 (as in OtaActivity's blocks)
 *   [n-1] 0xED
 *
 * New form: SS-F2103 firmware path and the SS-S8025 machines. OtaNewActivity builds its blocks in it.
 *   [0] 0x7F   [1] total length   [2] r   [3] r
 *   [4] 0x04   [5] 0x81           [6] class   [7] code
 *   [8 .. n-4] payload
 *   [n-3] [n-2] CRC-16/MODBUS of [0 .. n-4], low byte first
 *   [n-1] 0x7D
 *
 * Class: 0x04 command, 0x05 state query (the machine's reports use 0x05 too), 0x06 information query.
 * Payload: a mode command starts with its mode code (the code the machine reports back at [9] of its
 * mode reply), then come the builder's arguments in call order, one byte each (negative values as
 * two's complement). A positions array goes as its count followed by the cells. OTA lengths and
 * checksums take four bytes each, little-endian.
 *
 * class code  builder                         mode  payload after the mode code
 * 0x04  0x0A  zantingmodel (pause)            -     -
 * 0x04  0x10  dingdianmodel                   0xAB  sp cz sd pl xq 1
 * 0x04  0x11  shuipingmodel                   0xAD  sub cz sd pl xq sp
 * 0x04  0x12  chuizhimodel                    0xAC  sub sp sd pl xq cz
 * 0x04  0x13  suijimodel                      0xA8  sub sd pl xq sp
 * 0x04  0x14  jiaochamodel                    0xAF  sub sd pl xq sp
 * 0x04  0x15  zidingyimodel                   0xAA  sd pl xq sp n cells
 * 0x04  0x18  volleyball_dingdianmodel        0xAB  sp cz sd pl xq 1
 * 0x04  0x19  volleyball_shuipingmodel        0xAD  sub cz sd pl xq sp
 * 0x04  0x1A  volleyball_chuizhimodel         0xAC  sub sp sd pl xq cz
 * 0x04  0x1B  volleyball_randowmodel          0xA8  sd pl xq sp
 * 0x04  0x1C  volleyball_jiaochamodel         0xAF  sub sd pl xq sp
 * 0x04  0x1D  volleyball_zidingyimodel        0xAA  sd pl xq sp n cells
 * 0x04  0x30  badminton_dingdianmodel         0xAB  sp cz sd pl sj 1
 * 0x04  0x31  badminton_shuipingmodel         0xAD  sub cz sd pl sj sp
 * 0x04  0x32  badminton_zuhemodel             0xA4  sub sd sp pl sj cz
 * 0x04  0x33  badminton_suijimodel            0xA8  sub sd sp pl sj 1
 * 0x04  0x34  badminton_jiaochamodel          0xAF  sub sd sp pl sj cz
 * 0x04  0x35  badminton_zidingyimodel         0xAA  sd sp pl sj cz n cells
 * 0x04  0x40  b2000A_dingdianmodel            0xAB  sp cz sd pl sj 1
 * 0x04  0x41  b2000A_shuipingmodel            0xAD  sub cz sd pl sj 1
 * 0x04  0x42  b2000A_suijimodel               0xA8  sub cz sd pl sj 1
 * 0x04  0x43  b2000A_zuhemodel                0xA4  sub sd sp pl sj 1
 * 0x04  0x44  b2000A_jiaochamodel             0xAF  sub sd sp pl sj 1
 * 0x04  0x45  b2000A_QHmodel                  0xAC  1 cz|xq sd sp pl 1 1
 * 0x04  0x50  basketball_dingdianmodel        0xAB  sp 0 sd pl xq 1
 * 0x04  0x51  sandian_model                   0xA3  sub sd pl xq qs
 * 0x04  0x52  erDian_model                    0xA2  sub sd pl xq qs
 * 0x04  0x53  qiDian_model                    0xA7  sub sd pl xq qs
 * 0x04  0x54  wuDian_model                    0xA5  sub sd pl xq qs
 * 0x04  0x60  F2103_data_model                -     0 sd x y
 * 0x04  0x70  data8025_model (new form)       -     sj, then x y sd pl of the current and of the next shot
 * 0x04  0xA0  OTA_ROM, OTANew_ROM (new form)  -     length(4) checksum(4)
 * 0x04  0xA1  firmware block (built by the OTA screens: 0x01 in old [6], block index(2), 128 bytes, sum(2))
 * 0x04  0xA2  RED_OTA_ROM, RED_newOTA_ROM     -     length(4) checksum(4)
 * 0x05  0xC1  read_Battery                    -     -
 * 0x05  0xC2  read_PauseOrstartmodel          -     -
 * 0x05  0xC3  read_model                      -     -
 * 0x06  0x22  read_softversion, read_newsoftversion (new form)          -
 * 0x06  0x23  read_hardwareversion, read_newwhardwareversion (new form) -
 * (The "new" builders send the same command as their old twin in the new form, as the two OTA screens
 * do with the firmware block 0x04 0xA1.)
 *
 * The machine's replies:
 *   state report, old form, class 0x05, code = the query's code: [7] 0x01 (one item), [8] the query's
 *     code as the item, [9] [10] its values: run state 0x01 running / 0x00 paused; mode code and
 *     sub-mode; battery level in percent (so [8] is 0xC1 for the battery)
 *   power-off notice: [4] 0x05, [5] 0xAE
 *   version, class 0x06, code = the query's code: ten ASCII characters at [7..16] (old) or [8..17] (new)
 *   SS-S8025 notices, new form: class at [6], code at [7], value at [8]
 * </pre>
 */
public class Utils {

    private static final int COMMAND = 0x04;
    private static final int STATE = 0x05;
    private static final int INFO = 0x06;

    /** Shows a toast on the application context. Any thread, also after the screen has finished. */
    public static void showToast(final int resId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Shows a toast on the application context. Any thread, also after the screen has finished. */
    public static void showToast(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void print(String msg) {
        System.out.println(msg);
    }

    /** Upper-case hex, two digits a byte: {0x7F, 0x0A} gives "7F0A". */
    public static String byte2hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xFF));
        }
        return sb.toString();
    }

    // ---- tennis (SS-T2100, SS-S4015)

    public static byte[] dingdianmodel(int sp, int cz, int sd, int pl, int xq, int p6) {
        return frame(COMMAND, 0x10, bytes(0xAB, sp, cz, sd, pl, xq, p6));
    }

    public static byte[] shuipingmodel(int sub, int cz, int sd, int pl, int xq, int sp) {
        return frame(COMMAND, 0x11, bytes(0xAD, sub, cz, sd, pl, xq, sp));
    }

    public static byte[] chuizhimodel(int sub, int sp, int sd, int pl, int xq, int cz) {
        return frame(COMMAND, 0x12, bytes(0xAC, sub, sp, sd, pl, xq, cz));
    }

    public static byte[] suijimodel(int sub, int sd, int pl, int xq, int sp) {
        return frame(COMMAND, 0x13, bytes(0xA8, sub, sd, pl, xq, sp));
    }

    public static byte[] jiaochamodel(int sub, int sd, int pl, int xq, int sp) {
        return frame(COMMAND, 0x14, bytes(0xAF, sub, sd, pl, xq, sp));
    }

    public static byte[] zidingyimodel(int sd, int pl, int xq, int sp, byte[] positions) {
        return frame(COMMAND, 0x15, cells(bytes(0xAA, sd, pl, xq, sp), positions));
    }

    // ---- football, volleyball, HuDong football

    public static byte[] volleyball_dingdianmodel(int sp, int cz, int sd, int pl, int xq, int p6) {
        return frame(COMMAND, 0x18, bytes(0xAB, sp, cz, sd, pl, xq, p6));
    }

    public static byte[] volleyball_shuipingmodel(int sub, int cz, int sd, int pl, int xq, int sp) {
        return frame(COMMAND, 0x19, bytes(0xAD, sub, cz, sd, pl, xq, sp));
    }

    public static byte[] volleyball_chuizhimodel(int sub, int sp, int sd, int pl, int xq, int cz) {
        return frame(COMMAND, 0x1A, bytes(0xAC, sub, sp, sd, pl, xq, cz));
    }

    public static byte[] volleyball_randowmodel(int sd, int pl, int xq, int sp) {
        return frame(COMMAND, 0x1B, bytes(0xA8, sd, pl, xq, sp));
    }

    public static byte[] volleyball_jiaochamodel(int sub, int sd, int pl, int xq, int sp) {
        return frame(COMMAND, 0x1C, bytes(0xAF, sub, sd, pl, xq, sp));
    }

    public static byte[] volleyball_zidingyimodel(int sd, int pl, int xq, int sp, byte[] positions) {
        return frame(COMMAND, 0x1D, cells(bytes(0xAA, sd, pl, xq, sp), positions));
    }

    // ---- badminton (SS-S4025, SS-B210x)

    public static byte[] badminton_dingdianmodel(int sp, int cz, int sd, int pl, int sj, int p6) {
        return frame(COMMAND, 0x30, bytes(0xAB, sp, cz, sd, pl, sj, p6));
    }

    public static byte[] badminton_shuipingmodel(int sub, int cz, int sd, int pl, int sj, int sp) {
        return frame(COMMAND, 0x31, bytes(0xAD, sub, cz, sd, pl, sj, sp));
    }

    public static byte[] badminton_zuhemodel(int sub, int sd, int sp, int pl, int sj, int cz) {
        return frame(COMMAND, 0x32, bytes(0xA4, sub, sd, sp, pl, sj, cz));
    }

    public static byte[] badminton_suijimodel(int sub, int sd, int sp, int pl, int sj, int p6) {
        return frame(COMMAND, 0x33, bytes(0xA8, sub, sd, sp, pl, sj, p6));
    }

    public static byte[] badminton_jiaochamodel(int sub, int sd, int sp, int pl, int sj, int cz) {
        return frame(COMMAND, 0x34, bytes(0xAF, sub, sd, sp, pl, sj, cz));
    }

    public static byte[] badminton_zidingyimodel(int sd, int sp, int pl, int sj, int cz, byte[] positions) {
        return frame(COMMAND, 0x35, cells(bytes(0xAA, sd, sp, pl, sj, cz), positions));
    }

    // ---- B2000A

    public static byte[] b2000A_dingdianmodel(int sp, int cz, int sd, int pl, int sj, int p6) {
        return frame(COMMAND, 0x40, bytes(0xAB, sp, cz, sd, pl, sj, p6));
    }

    public static byte[] b2000A_shuipingmodel(int sub, int cz, int sd, int pl, int sj, int p6) {
        return frame(COMMAND, 0x41, bytes(0xAD, sub, cz, sd, pl, sj, p6));
    }

    public static byte[] b2000A_suijimodel(int sub, int cz, int sd, int pl, int sj, int p6) {
        return frame(COMMAND, 0x42, bytes(0xA8, sub, cz, sd, pl, sj, p6));
    }

    public static byte[] b2000A_zuhemodel(int sub, int sd, int sp, int pl, int sj, int p6) {
        return frame(COMMAND, 0x43, bytes(0xA4, sub, sd, sp, pl, sj, p6));
    }

    public static byte[] b2000A_jiaochamodel(int sub, int sd, int sp, int pl, int sj, int p6) {
        return frame(COMMAND, 0x44, bytes(0xAF, sub, sd, sp, pl, sj, p6));
    }

    /** QianHuo. B2000A passes cz second, the basketball screen xq. */
    public static byte[] b2000A_QHmodel(int p1, int czOrXq, int sd, int sp, int pl, int p6, int p7) {
        return frame(COMMAND, 0x45, bytes(0xAC, p1, czOrXq, sd, sp, pl, p6, p7));
    }

    // ---- basketball (SS-S6829, SS-K2100, SS-K2101)

    public static byte[] basketball_dingdianmodel(int sp, int cz, int sd, int pl, int xq, int p6) {
        return frame(COMMAND, 0x50, bytes(0xAB, sp, cz, sd, pl, xq, p6));
    }

    public static byte[] sandian_model(int sub, int sd, int pl, int xq, int qs) {
        return frame(COMMAND, 0x51, bytes(0xA3, sub, sd, pl, xq, qs));
    }

    public static byte[] erDian_model(int sub, int sd, int pl, int xq, int qs) {
        return frame(COMMAND, 0x52, bytes(0xA2, sub, sd, pl, xq, qs));
    }

    public static byte[] qiDian_model(int sub, int sd, int pl, int xq, int qs) {
        return frame(COMMAND, 0x53, bytes(0xA7, sub, sd, pl, xq, qs));
    }

    public static byte[] wuDian_model(int sub, int sd, int pl, int xq, int qs) {
        return frame(COMMAND, 0x54, bytes(0xA5, sub, sd, pl, xq, qs));
    }

    // ---- single machines

    /**
     * One aimed shot of the HuDong football machine (SS-F2103). Old form: that screen's other
     * commands (the volleyball_* builders) and every reply it parses (class at [4], mode at [9]) are
     * in the old form on the same link; the new form shows up only on that machine's firmware path.
     */
    public static byte[] F2103_data_model(int p1, int sd, int x, int y) {
        return frame(COMMAND, 0x60, bytes(p1, sd, x, y));
    }

    /**
     * One SS-S8025 shot and the one that follows it. New form: the SS-S8025 notices the screen
     * parses (0x05 0x01 pause, 0x05 0xAE error k) carry class, code and first payload byte at [6],
     * [7], [8], the places the new form gives them (the old form has them at [4], [5], [7]).
     */
    public static byte[] data8025_model(int sj, BaminData current, BaminData next) {
        return newFrame(COMMAND, 0x70, bytes(sj,
                current.getXPosition(), current.getYPosition(), current.getSd(), current.getPl(),
                next.getXPosition(), next.getYPosition(), next.getSd(), next.getPl()));
    }

    public static byte[] zantingmodel() {
        return frame(COMMAND, 0x0A, new byte[0]);
    }

    // ---- queries

    public static byte[] read_Battery() {
        return frame(STATE, 0xC1, new byte[0]);
    }

    public static byte[] read_PauseOrstartmodel() {
        return frame(STATE, 0xC2, new byte[0]);
    }

    public static byte[] read_model() {
        return frame(STATE, 0xC3, new byte[0]);
    }

    public static byte[] read_softversion() {
        return frame(INFO, 0x22, new byte[0]);
    }

    public static byte[] read_hardwareversion() {
        return frame(INFO, 0x23, new byte[0]);
    }

    public static byte[] read_newsoftversion() {
        return newFrame(INFO, 0x22, new byte[0]);
    }

    public static byte[] read_newwhardwareversion() {
        return newFrame(INFO, 0x23, new byte[0]);
    }

    // ---- firmware update: length = blocks * 128, checksum = sum of the file's bytes

    public static byte[] OTA_ROM(int length, int checksum) {
        return frame(COMMAND, 0xA0, le32(length, checksum));
    }

    public static byte[] RED_OTA_ROM(int length, int checksum) {
        return frame(COMMAND, 0xA2, le32(length, checksum));
    }

    public static byte[] OTANew_ROM(int length, int checksum) {
        return newFrame(COMMAND, 0xA0, le32(length, checksum));
    }

    public static byte[] RED_newOTA_ROM(int length, int checksum) {
        return newFrame(COMMAND, 0xA2, le32(length, checksum));
    }

    // ---- frame assembly

    private static byte[] frame(int cls, int code, byte[] payload) {
        byte[] f = new byte[10 + payload.length];
        f[0] = (byte) 0xEF;
        f[1] = (byte) f.length;
        f[2] = (byte) (Math.random() * 100);
        f[3] = f[2];
        f[4] = (byte) cls;
        f[5] = (byte) code;
        f[6] = 0x01;
        System.arraycopy(payload, 0, f, 7, payload.length);
        // f[n-3], f[n-2] stay 0x00
        f[f.length - 1] = (byte) 0xED;
        return f;
    }

    private static byte[] newFrame(int cls, int code, byte[] payload) {
        byte[] f = new byte[11 + payload.length];
        f[0] = 0x7F;
        f[1] = (byte) f.length;
        f[2] = (byte) (Math.random() * 100);
        f[3] = f[2];
        f[4] = 0x04;
        f[5] = (byte) 0x81;
        f[6] = (byte) cls;
        f[7] = (byte) code;
        System.arraycopy(payload, 0, f, 8, payload.length);
        int crc = CrcUtils.CRC16.CRC16_MODBUS(f, 0, f.length - 3);
        f[f.length - 3] = (byte) (crc & 0xFF);
        f[f.length - 2] = (byte) ((crc >> 8) & 0xFF);
        f[f.length - 1] = 0x7D;
        return f;
    }

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    /** head, then the count of positions, then the positions. */
    private static byte[] cells(byte[] head, byte[] positions) {
        byte[] b = new byte[head.length + 1 + positions.length];
        System.arraycopy(head, 0, b, 0, head.length);
        b[head.length] = (byte) positions.length;
        System.arraycopy(positions, 0, b, head.length + 1, positions.length);
        return b;
    }

    private static byte[] le32(int a, int b) {
        return new byte[]{(byte) a, (byte) (a >> 8), (byte) (a >> 16), (byte) (a >> 24),
                (byte) b, (byte) (b >> 8), (byte) (b >> 16), (byte) (b >> 24)};
    }
}
