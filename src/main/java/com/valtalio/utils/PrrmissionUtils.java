package com.valtalio.utils;

import android.content.Context;
import android.location.LocationManager;

/** Location checks that BLE scanning depends on (Android 6 and later). */
public final class PrrmissionUtils {
    private PrrmissionUtils() {
    }

    /** True when the GPS or the network location provider is on. */
    public static boolean isGpsOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
