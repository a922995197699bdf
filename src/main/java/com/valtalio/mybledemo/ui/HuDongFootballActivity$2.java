/*
 * Runnable that shows the bianchengtips toast through Utils.showToast, and never uses the outer
 * HuDongFootballActivity.
 */
package com.valtalio.mybledemo.ui;

import com.valtalio.mybledemo.R;
import com.valtalio.utils.Utils;

class HuDongFootballActivity$2 implements Runnable {
    final HuDongFootballActivity this$0;

    HuDongFootballActivity$2(HuDongFootballActivity activity) {
        this.this$0 = activity;
    }

    public void run() {
        Utils.showToast(R.string.bianchengtips);
    }
}
