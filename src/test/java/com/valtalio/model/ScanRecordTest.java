/*
 * Checks ScanRecord.parseFromBytes on a hand-built advertisement carrying flags, a 16-bit and a
 * 128-bit service UUID, a name, a transmit power and manufacturer data, then on a short record
 * where most of these are absent.
 */
package com.valtalio.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.ParcelUuid;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanRecordTest {
    @Test
    public void parsesTheAdvertisementStructures() {
        // Each structure is a length byte (type plus data), a type byte, then data; the 128-bit
        // UUID is stored least significant byte first.
        byte[] adv = {
                0x02, 0x01, 0x06,                               // flags
                0x03, 0x03, 0x12, (byte) 0xFF,                  // 16-bit service FF12
                0x11, 0x07, (byte) 0xFB, 0x34, (byte) 0x9B, 0x5F, (byte) 0x80, 0x00, 0x00, (byte) 0x80,
                0x00, 0x10, 0x00, 0x00, 0x01, (byte) 0xFF, 0x00, 0x00, // 128-bit 0000ff01-...
                0x05, 0x09, 'S', 'S', '-', 'T',                 // complete name
                0x02, 0x0A, (byte) 0xF4,                        // tx power -12
                0x05, (byte) 0xFF, 0x4C, 0x00, 0x01, 0x02,      // company 0x004C, payload 01 02
                0x00, 0x00};                                    // padding
        ScanRecord r = ScanRecord.parseFromBytes(adv);
        assertEquals(6, r.getAdvertiseFlags());
        assertEquals(Arrays.asList(ParcelUuid.fromString("0000ff12-0000-1000-8000-00805f9b34fb"),
                ParcelUuid.fromString("0000ff01-0000-1000-8000-00805f9b34fb")), r.getServiceUuids());
        assertEquals("SS-T", r.getDeviceName());
        // 0xF4 read as a signed byte is -12.
        assertEquals(-12, r.getTxPowerLevel());
        // The company id 0x004C comes from 4C 00, read little-endian.
        assertArrayEquals(new byte[]{1, 2}, r.getManufacturerSpecificData().get(0x4C));

        // Absent fields; a structure running past the end is dropped.
        ScanRecord bare = ScanRecord.parseFromBytes(new byte[]{0x02, 0x01, 0x06, 0x05, 0x09, 'S'});
        // The name structure 05 09 'S' claims four more bytes but only one follows.
        assertNull(bare.getDeviceName());
        assertEquals(ScanRecord.TX_POWER_ABSENT, bare.getTxPowerLevel());
        assertEquals(0, bare.getManufacturerSpecificData().size());
    }
}
