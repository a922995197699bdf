/*
 * Turns raw advertisement bytes into flags, service UUIDs, local name, Tx power and manufacturer
 * data by walking the length-type-data structures once in parseFromBytes. addUuids widens 16-, 32-
 * and 128-bit UUIDs into full UUIDs, and the getters return what the walk filled. A field the walk
 * never reaches keeps its absent value: -1 flags, a null name, TX_POWER_ABSENT, and an empty UUID
 * list and manufacturer map.
 */
package com.valtalio.model;

import android.os.ParcelUuid;
import android.util.SparseArray;

import com.valtalio.utils.ByteUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The advertisement of a scanned device, parsed from its raw bytes: a run of
 * [length][type][data...] structures (Bluetooth Core Spec, Supplement part A).
 */
public class ScanRecord {
    /** getTxPowerLevel() when the advertisement carries no Tx power level. */
    public static final int TX_POWER_ABSENT = Integer.MIN_VALUE;

    /**
     * The AD type byte values this parser reads; every other type falls to the default case and is
     * skipped.
     */
    private static final int FLAGS = 0x01;
    private static final int UUID16_PARTIAL = 0x02;
    private static final int UUID16_COMPLETE = 0x03;
    private static final int UUID32_PARTIAL = 0x04;
    private static final int UUID32_COMPLETE = 0x05;
    private static final int UUID128_PARTIAL = 0x06;
    private static final int UUID128_COMPLETE = 0x07;
    private static final int NAME_SHORT = 0x08;
    private static final int NAME_COMPLETE = 0x09;
    private static final int TX_POWER = 0x0A;
    private static final int MANUFACTURER = 0xFF;

    /**
     * -1 marks a missing flags structure, since a real flags byte is 0..255 after masking.
     */
    private int advertiseFlags = -1;
    /**
     * The getters hand out these collections themselves, so a caller's change alters the record.
     */
    private final List<ParcelUuid> serviceUuids = new ArrayList<>();
    private String deviceName;
    private int txPowerLevel = TX_POWER_ABSENT;
    private final SparseArray<byte[]> manufacturerSpecificData = new SparseArray<>();

    private ScanRecord() {
    }

    /** Parses what it can; a structure running past the end stops the parse. */
    public static ScanRecord parseFromBytes(byte[] bytes) {
        ScanRecord r = new ScanRecord();
        // Null input yields an empty record holding every absent value instead of throwing.
        if (bytes == null) {
            return r;
        }
        int i = 0;
        while (i < bytes.length) {
            // The length byte counts the type byte plus the data, so one structure spans 1 + len
            // bytes; the mask keeps lengths above 127 from going negative.
            int len = bytes[i] & 0xFF;
            // A zero length ends the walk, as trailing zero padding does, and a structure that
            // runs past the array also ends it while keeping what was read: for {3, 0x09, 'A'}, 0
            // + 1 + 3 = 4 > 3, so nothing is taken.
            if (len == 0 || i + 1 + len > bytes.length) {
                break;
            }
            int type = bytes[i + 1] & 0xFF;
            int start = i + 2;
            // dataLen leaves out the type byte, so a structure with len 3 carries 2 data bytes
            // starting at start.
            int dataLen = len - 1;
            switch (type) {
                case FLAGS:
                    if (dataLen > 0) r.advertiseFlags = bytes[start] & 0xFF;
                    break;
                case UUID16_PARTIAL:
                case UUID16_COMPLETE:
                    r.addUuids(bytes, start, dataLen, 2);
                    break;
                case UUID32_PARTIAL:
                case UUID32_COMPLETE:
                    r.addUuids(bytes, start, dataLen, 4);
                    break;
                case UUID128_PARTIAL:
                case UUID128_COMPLETE:
                    r.addUuids(bytes, start, dataLen, 16);
                    break;
                case NAME_SHORT:
                case NAME_COMPLETE:
                    r.deviceName = new String(bytes, start, dataLen, StandardCharsets.UTF_8);
                    break;
                case TX_POWER:
                    // Tx power is a signed byte, so it is not masked: 0xF4 gives -12 dBm.
                    if (dataLen > 0) r.txPowerLevel = bytes[start];
                    break;
                case MANUFACTURER:
                    if (dataLen >= 2) {
                        // The company id is little-endian: bytes 0x34 0x12 give 0x1234.
                        int company = (bytes[start] & 0xFF) | ((bytes[start + 1] & 0xFF) << 8);
                        byte[] payload = new byte[dataLen - 2];
                        System.arraycopy(bytes, start + 2, payload, 0, payload.length);
                        // put replaces, so when a company id appears twice the later payload is
                        // kept.
                        r.manufacturerSpecificData.put(company, payload);
                    }
                    break;
                default:
                    break;
            }
            // Step past the length byte and the len bytes it counts, onto the next length byte.
            i += 1 + len;
        }
        return r;
    }

    /** UUIDs are little-endian; 16- and 32-bit ones sit in the Bluetooth base UUID. */
    private void addUuids(byte[] b, int start, int len, int size) {
        // Only whole UUIDs are taken, and leftover bytes shorter than size are dropped: with
        // dataLen 5 and size 2, two UUIDs are read and one byte is ignored.
        for (int p = start; p + size <= start + len; p += size) {
            if (size == 16) {
                long lsb = 0;
                long msb = 0;
                // Byte 0 of a 128-bit UUID is its least significant, so bytes 7..0 build the low
                // half and 15..8 the high half.
                for (int k = 7; k >= 0; k--) lsb = (lsb << 8) | (b[p + k] & 0xFF);
                for (int k = 15; k >= 8; k--) msb = (msb << 8) | (b[p + k] & 0xFF);
                serviceUuids.add(new ParcelUuid(new UUID(msb, lsb)));
            } else {
                long v = 0;
                for (int k = size - 1; k >= 0; k--) v = (v << 8) | (b[p + k] & 0xFF);
                // The short value lands in bits 32..63 of the high half, and 0x1000 plus the fixed
                // low half fill in the base UUID: bytes 0x0D 0x18 give
                // 0000180d-0000-1000-8000-00805f9b34fb.
                serviceUuids.add(new ParcelUuid(new UUID((v << 32) | 0x1000L, 0x800000805F9B34FBL)));
            }
        }
    }

    /** The flags byte, or -1 when absent. */
    public int getAdvertiseFlags() {
        return advertiseFlags;
    }

    /** Advertised service UUIDs; empty when none. */
    public List<ParcelUuid> getServiceUuids() {
        return serviceUuids;
    }

    /** The local name (complete or shortened), or null. */
    public String getDeviceName() {
        return deviceName;
    }

    /** In dBm, or TX_POWER_ABSENT. */
    public int getTxPowerLevel() {
        return txPowerLevel;
    }

    /** Company id to payload; never null. */
    public SparseArray<byte[]> getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }

    @Override
    public String toString() {
        // Each pair is written as company id = hex payload, because a byte array's own toString
        // shows no bytes.
        StringBuilder m = new StringBuilder("{");
        for (int k = 0; k < manufacturerSpecificData.size(); k++) {
            if (k > 0) m.append(", ");
            m.append(manufacturerSpecificData.keyAt(k)).append('=')
                    .append(ByteUtils.bytes2HexStr(manufacturerSpecificData.valueAt(k)));
        }
        m.append('}');
        return "ScanRecord [advertiseFlags=" + advertiseFlags + ", serviceUuids=" + serviceUuids
                + ", deviceName=" + deviceName + ", txPowerLevel=" + txPowerLevel
                + ", manufacturerSpecificData=" + m + "]";
    }
}
