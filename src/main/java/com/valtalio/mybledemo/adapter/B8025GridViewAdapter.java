package com.valtalio.mybledemo.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.valtalio.mybledemo.R;

import java.util.ArrayList;

/**
 * The B8025 page grid: each cell shows one page title in the layout's img_item TextView.
 */
public class B8025GridViewAdapter extends ArrayAdapter<String> {

    public B8025GridViewAdapter(Context mContext, int layoutResourceId, ArrayList<String> mGridData) {
        super(mContext, layoutResourceId, R.id.img_item, mGridData);
    }
}
