/*
 * Captures the full generic type ArrayList<BaminData> in a subclass, so Gson can deserialize a
 * JSON array into that list type despite erasure.
 */
package com.valtalio.mybledemo.ui;

import com.google.gson.reflect.TypeToken;
import com.valtalio.model.BaminData;

import java.util.ArrayList;

class B8025Activity$14 extends TypeToken<ArrayList<BaminData>> {
    final B8025Activity this$0;

    B8025Activity$14(B8025Activity activity) {
        this.this$0 = activity;
    }
}
