/*
 * Base RecyclerView adapter: onCreateViewHolder inflates the one layout given to the constructor
 * into a RecyclerViewHolder, and the item count is the list's size.
 */
package com.valtalio.mybledemo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list: every row inflates the same layout and is filled by convert.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected Context mContext;
    private int mLayoutId;
    private List<T> mList;

    public RecyclerAdapter(Context context, int layoutId, List<T> list) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mList = list;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Binding hands the holder and the list item at that position to the subclass's convert;
        // the list is kept by reference, so edits show after a notify call.
        convert(holder, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public abstract void convert(RecyclerViewHolder holder, T t);
}
