/*
 * Runnable that refreshes the image and the number shown for the activity's
 * current_sharedPreferences_pl value.
 */
package com.valtalio.mybledemo.ui;

class B8025Activity$15 implements Runnable {
    final B8025Activity this$0;

    B8025Activity$15(B8025Activity activity) {
        this.this$0 = activity;
    }

    public void run() {
        // The value is 1-based, so a value of 1 picks imgid_pl[0]. It must lie between 1 and the
        // array's length.
        this$0.pl_img.setBackgroundResource(this$0.imgid_pl[this$0.current_sharedPreferences_pl - 1]);
        this$0.pl_textview.setText("" + this$0.current_sharedPreferences_pl);
    }
}
