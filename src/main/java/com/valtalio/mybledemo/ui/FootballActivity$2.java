/*
 * Runnable that shows the bianchengtips toast through Utils.showToast. It never uses the outer
 * activity.
 */
package com.valtalio.mybledemo.ui;

import com.valtalio.mybledemo.R;
import com.valtalio.utils.Utils;

class FootballActivity$2 implements Runnable {
    final FootballActivity this$0;

    FootballActivity$2(FootballActivity activity) {
        this.this$0 = activity;
    }

    public void run() {
        Utils.showToast(R.string.bianchengtips);
    }
}
