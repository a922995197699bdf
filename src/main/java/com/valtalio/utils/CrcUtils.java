package com.valtalio.utils;

/**
 * Check codes of the command frames.
 */
public class CrcUtils {

    public static class CRC16 {

        /**
         * CRC-16/MODBUS (initial value 0xFFFF, reflected polynomial 0xA001, no final xor) of
         * {@code len} bytes of {@code buf} from {@code offset}. The frames carry it low byte first.
         */
        public static int CRC16_MODBUS(byte[] buf, int offset, int len) {
            int crc = 0xFFFF;
            for (int i = offset; i < offset + len; i++) {
                crc ^= buf[i] & 0xFF;
                for (int j = 0; j < 8; j++) {
                    if ((crc & 0x0001) != 0) {
                        crc = (crc >> 1) ^ 0xA001;
                    } else {
                        crc = crc >> 1;
                    }
                }
            }
            return crc;
        }
    }
}
