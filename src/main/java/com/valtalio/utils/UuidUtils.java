package com.valtalio.utils;

/** 16-bit Bluetooth UUIDs in the Bluetooth base UUID. */
public final class UuidUtils {
    private UuidUtils() {
    }

    /** "FF12" -> "0000ff12-0000-1000-8000-00805f9b34fb". */
    public static String uuid16To128(String uuid16) {
        return "0000" + uuid16.toLowerCase() + "-0000-1000-8000-00805f9b34fb";
    }
}
