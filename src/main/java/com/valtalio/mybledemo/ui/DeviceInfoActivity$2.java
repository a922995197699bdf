/*
 * Runnable that shows the bianchengtips toast through Utils.showToast. It takes only a resource id
 * and never uses the outer activity.
 */
package com.valtalio.mybledemo.ui;

import com.valtalio.mybledemo.R;
import com.valtalio.utils.Utils;

class DeviceInfoActivity$2 implements Runnable {
    final DeviceInfoActivity this$0;

    DeviceInfoActivity$2(DeviceInfoActivity activity) {
        this.this$0 = activity;
    }

    public void run() {
        Utils.showToast(R.string.bianchengtips);
    }
}
