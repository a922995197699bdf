/*
 * Runnable that shows a short toast with the maxqiu8025 string, using the outer activity as
 * context.
 */
package com.valtalio.mybledemo.ui;

import android.widget.Toast;

import com.valtalio.mybledemo.R;

class B8025Activity$13 implements Runnable {
    final B8025Activity this$0;

    B8025Activity$13(B8025Activity activity) {
        this.this$0 = activity;
    }

    public void run() {
        // The 0 passed here equals Toast.LENGTH_SHORT.
        Toast.makeText(this$0, R.string.maxqiu8025, 0).show();
    }
}
