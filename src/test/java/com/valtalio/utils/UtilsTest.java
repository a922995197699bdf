/*
 * Checks the command frames that Utils builds for the machine against two byte layouts. assertOld
 * and assertNew each walk one frame field by field: header, length byte, repeated tag, class and
 * code, payload, then trailer. The new form's check also recomputes the CRC-16/MODBUS over
 * everything before its last three bytes. The first two tests pass builders of each form through
 * these helpers, and the third checks that no two builders share a header, class and code.
 */
package com.valtalio.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valtalio.model.BaminData;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /** Old form: EF len r r class code 01 payload 00 00 ED. */
    private static void assertOld(byte[] f, int cls, int code, int... payload) {
        // An old frame is 7 header bytes, then the payload, then 3 trailer bytes, so a 10-byte
        // payload gives a 20-byte frame.
        assertEquals(10 + payload.length, f.length);
        assertEquals((byte) 0xEF, f[0]);
        // The length is compared as a byte on both sides, so a frame longer than 127 bytes wraps
        // the same way in both.
        assertEquals((byte) f.length, f[1]);
        // The tag is written twice, and its value changes from call to call, so only the match and
        // the range 0 to 99 are checked.
        assertTrue(f[2] == f[3] && f[2] >= 0 && f[2] < 100);
        assertArrayEquals(new byte[]{(byte) cls, (byte) code, 1}, Arrays.copyOfRange(f, 4, 7));
        for (int i = 0; i < payload.length; i++) {
            assertEquals("payload " + i, (byte) payload[i], f[7 + i]);
        }
        assertArrayEquals(new byte[]{0, 0, (byte) 0xED}, Arrays.copyOfRange(f, f.length - 3, f.length));
    }

    /** New form: 7F len r r 04 81 class code payload crcLo crcHi 7D. */
    private static void assertNew(byte[] f, int cls, int code, int... payload) {
        assertEquals(11 + payload.length, f.length);
        // 0x7F fits a signed byte, so no cast is needed here, unlike 0xEF in the old form.
        assertEquals(0x7F, f[0]);
        assertEquals((byte) f.length, f[1]);
        assertTrue(f[2] == f[3] && f[2] >= 0 && f[2] < 100);
        assertArrayEquals(new byte[]{4, (byte) 0x81, (byte) cls, (byte) code}, Arrays.copyOfRange(f, 4, 8));
        for (int i = 0; i < payload.length; i++) {
            assertEquals("payload " + i, (byte) payload[i], f[8 + i]);
        }
        // The CRC covers header and payload and stops before the low byte, the high byte and 0x7D.
        int crc = CrcUtils.CRC16.CRC16_MODBUS(f, 0, f.length - 3);
        assertArrayEquals(new byte[]{(byte) crc, (byte) (crc >> 8), 0x7D}, Arrays.copyOfRange(f, f.length - 3, f.length));
    }

    @Test
    public void oldFormCarriesModeCodeThenArgumentsInCallOrder() {
        assertOld(Utils.shuipingmodel(2, 30, 4, 5, -3, 7), 4, 0x11, 0xAD, 2, 30, 4, 5, -3, 7);
        assertOld(Utils.b2000A_QHmodel(1, -2, 3, 4, 5, 1, 1), 4, 0x45, 0xAC, 1, -2, 3, 4, 5, 1, 1);
        // The byte array is sent after its own length, so {3, 23, 34} becomes 3, 3, 23, 34.
        assertOld(Utils.badminton_zidingyimodel(1, 2, 3, 2, 9, new byte[]{3, 23, 34}), 4, 0x35, 0xAA, 1, 2, 3, 2, 9, 3, 3, 23, 34);
        assertOld(Utils.F2103_data_model(0, 7, 60, 30), 4, 0x60, 0, 7, 60, 30);
        // Both arguments go out as four bytes, low byte first: 1280 = 0x500 gives 00 05 00 00, and
        // 70000 = 0x11170 gives 70 11 01 00.
        assertOld(Utils.OTA_ROM(1280, 70000), 4, 0xA0, 0x00, 0x05, 0, 0, 0x70, 0x11, 0x01, 0);
        assertOld(Utils.zantingmodel(), 4, 0x0A);
        assertOld(Utils.read_Battery(), 5, 0xC1);
        assertOld(Utils.read_softversion(), 6, 0x22);
    }

    @Test
    public void newFormEndsWithCrc16ModbusLowByteFirst() {
        // 0x4B37 is the standard check value of CRC-16/MODBUS over "123456789". Offset 2 and
        // length 9 skip the "xx" prefix, which shows the method takes a start index and a count.
        assertEquals(0x4B37, CrcUtils.CRC16.CRC16_MODBUS("xx123456789".getBytes(StandardCharsets.US_ASCII), 2, 9));
        assertNew(Utils.read_newsoftversion(), 6, 0x22);
        assertNew(Utils.RED_newOTA_ROM(256, 0x1234), 4, 0xA2, 0, 1, 0, 0, 0x34, 0x12, 0, 0);
        BaminData a = new BaminData();
        a.setXPosition(26);
        a.setYPosition(40);
        a.setSd(4);
        a.setPl(5);
        BaminData b = (BaminData) a.clone();
        b.setXPosition(0);
        // b is changed after cloning, so the 0 in the second group shows the frame takes b's own
        // X. Each group is X, Y, sd, pl.
        assertNew(Utils.data8025_model(2, a, b), 4, 0x70, 2, 26, 40, 4, 5, 0, 40, 4, 5);
    }

    @Test
    public void everyBuilderSendsItsOwnCommand() {
        byte[] p = {1};
        BaminData d = new BaminData();
        byte[][] all = {Utils.dingdianmodel(1, 1, 1, 1, 1, 1), Utils.shuipingmodel(1, 1, 1, 1, 1, 1),
                Utils.chuizhimodel(1, 1, 1, 1, 1, 1), Utils.suijimodel(1, 1, 1, 1, 1), Utils.jiaochamodel(1, 1, 1, 1, 1),
                Utils.zidingyimodel(1, 1, 1, 1, p), Utils.volleyball_dingdianmodel(1, 1, 1, 1, 1, 1),
                Utils.volleyball_shuipingmodel(1, 1, 1, 1, 1, 1), Utils.volleyball_chuizhimodel(1, 1, 1, 1, 1, 1),
                Utils.volleyball_randowmodel(1, 1, 1, 1), Utils.volleyball_jiaochamodel(1, 1, 1, 1, 1),
                Utils.volleyball_zidingyimodel(1, 1, 1, 1, p), Utils.badminton_dingdianmodel(1, 1, 1, 1, 1, 1),
                Utils.badminton_shuipingmodel(1, 1, 1, 1, 1, 1), Utils.badminton_zuhemodel(1, 1, 1, 1, 1, 1),
                Utils.badminton_suijimodel(1, 1, 1, 1, 1, 1), Utils.badminton_jiaochamodel(1, 1, 1, 1, 1, 1),
                Utils.badminton_zidingyimodel(1, 1, 1, 1, 1, p), Utils.b2000A_dingdianmodel(1, 1, 1, 1, 1, 1),
                Utils.b2000A_shuipingmodel(1, 1, 1, 1, 1, 1), Utils.b2000A_suijimodel(1, 1, 1, 1, 1, 1),
                Utils.b2000A_zuhemodel(1, 1, 1, 1, 1, 1), Utils.b2000A_jiaochamodel(1, 1, 1, 1, 1, 1),
                Utils.b2000A_QHmodel(1, 1, 1, 1, 1, 1, 1), Utils.basketball_dingdianmodel(1, 0, 1, 1, 1, 1),
                Utils.sandian_model(1, 1, 1, 1, 1), Utils.erDian_model(1, 1, 1, 1, 1), Utils.qiDian_model(1, 1, 1, 1, 1),
                Utils.wuDian_model(1, 1, 1, 1, 1), Utils.F2103_data_model(0, 1, 1, 1), Utils.data8025_model(1, d, d),
                Utils.zantingmodel(), Utils.read_PauseOrstartmodel(), Utils.read_model(), Utils.read_Battery(),
                Utils.read_softversion(), Utils.read_hardwareversion(), Utils.read_newsoftversion(),
                Utils.read_newwhardwareversion(), Utils.OTA_ROM(1, 1), Utils.RED_OTA_ROM(1, 1),
                Utils.OTANew_ROM(1, 1), Utils.RED_newOTA_ROM(1, 1)};
        Set<String> commands = new HashSet<>();
        for (byte[] f : all) {
            // After 7F, length, tag, tag, 04, 81 the class sits at index 6; in the old form it
            // sits at 4.
            int at = f[0] == 0x7F ? 6 : 4;
            // The header byte is part of the key, so an old and a new frame with the same class
            // and code count as two commands, as the two software-version reads do.
            commands.add(f[0] + "/" + f[at] + "/" + f[at + 1]);
        }
        // The array holds 43 builders, so 43 distinct keys means no two of them send the same
        // command.
        assertEquals(43, commands.size());
    }
}
