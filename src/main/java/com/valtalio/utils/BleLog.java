package com.valtalio.utils;

import android.util.Log;

/** The library's log, switched by Ble.options().setLogBleEnable and tagged by setLogTAG. */
public final class BleLog {
    static volatile boolean enabled = true;
    static volatile String tag = "Ble";

    private BleLog() {
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    /** The library's own messages, under the global tag. */
    static void d(String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
