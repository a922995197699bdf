package com.valtalio.mybledemo.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Holder of one row; the views looked up by id are kept, so each is found only once.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews = new SparseArray<View>();
    private View mConvertView;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        this.mConvertView = itemView;
    }

    public View getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mConvertView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
