/*
 * Drives a seven-cell GridView of tennis ball images from a list of 0/1 flags. Each setter
 * rebuilds the list as seven cells, marks the chosen cells with 1, sets the mode flag and calls
 * notifyDataSetChanged; getView then turns each flag into a shown or hidden image. The list given
 * to the constructor is the same one the ArrayAdapter and the setters use, so the caller's list is
 * changed in place.
 */
package com.valtalio.mybledemo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.valtalio.mybledemo.R;

import java.util.ArrayList;

/**
 * The tennis seven-cell grid: 1 lights a cell with the tennis_ball_select image. In a preset mode
 * the 0 cells are hidden; otherwise (custom programs) they are shown empty, since the tennis art
 * has no unlit ball.
 */
public class GridViewAdapter extends ArrayAdapter {

    private Context mContext;
    private int layoutResourceId;
    private ArrayList<Integer> mGridData = new ArrayList<Integer>();

    /**
     * When true, a 0 cell is made INVISIBLE; when false, it stays VISIBLE with no drawable.
     * setShuiPingData, setJiaoChaData and setChuiZhiData set it true,
     * setSuiJiOrZiDingYiData(false) sets it false, and setSuiJiOrZiDingYiData(true) leaves it as
     * it was.
     */
    boolean isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi = false;

    public GridViewAdapter(Context mContext, int layoutResourceId, ArrayList<Integer> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
    }

    public GridViewAdapter(Context mContext, int layoutResourceId, ArrayList<Integer> mGridData, boolean mShuipingOrChuizhiOrJiaochaOrChuizhiMoshi) {
        super(mContext, layoutResourceId, mGridData);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
        this.isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi = mShuipingOrChuizhiOrJiaochaOrChuizhiMoshi;
    }

    /**
     *
     * @param position 控制哪个位置亮
     */
    public void setShuiPingData(int... position) {
        isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi = true;
        mGridData.clear();
        for (int i = 0; i < 7; i++) {
            mGridData.add(0);
        }
        // Each index swaps its 0 for a 1, so an index must be 0..6 or remove throws, and a
        // repeated index marks the same cell again: (0, 2, 4) gives [1,0,1,0,1,0,0], and no
        // arguments leave all seven cells at 0.
        for (int i : position) {
            mGridData.remove(i);
            mGridData.add(i, 1);
        }
        notifyDataSetChanged();
    }

    public void setSuiJiOrZiDingYiData(boolean suiji) {
        mGridData.clear();
        // Random mode lights all seven cells.
        if (suiji) {
            for (int i = 0; i < 7; i++) {
                mGridData.add(1);
            }
        } else {
            isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi = false;
            for (int i = 0; i < 7; i++) {
                mGridData.add(0);
            }
        }
        notifyDataSetChanged();
    }

    public void setJiaoChaData(int position) {
        mGridData.clear();
        isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi = true;
        for (int i = 0; i < 7; i++) {
            mGridData.add(0);
        }
        // A negative position leaves all seven cells at 0 instead of reaching remove with a bad
        // index; position 3 gives [0,0,0,1,0,0,0].
        if (position < 0) {
            notifyDataSetChanged();
            return;
        }
        mGridData.remove(position);
        mGridData.add(position, 1);
        notifyDataSetChanged();
    }

    public void setChuiZhiData(int position) {
        isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi = true;
        mGridData.clear();
        for (int i = 0; i < 7; i++) {
            mGridData.add(0);
        }
        if (position < 0) {
            notifyDataSetChanged();
            return;
        }
        mGridData.remove(position);
        mGridData.add(position, 1);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        if (row == null) {
            // The cast requires the adapter to have been built with an Activity as its context.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) row.findViewById(R.id.img_item);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        final int isSelected = (int) mGridData.get(position);

        if (isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi) {
            if (isSelected == 1) {
                holder.imageView.setImageResource(R.mipmap.tennis_ball_select);
                holder.imageView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the cell's space, so lit cells stay in their columns.
                holder.imageView.setImageResource(R.mipmap.tennis_ball_select);
                holder.imageView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (isSelected == 1) {
                holder.imageView.setImageResource(R.mipmap.tennis_ball_select);
                holder.imageView.setVisibility(View.VISIBLE);
            } else {
                // The drawable is cleared because a recycled row may still show the ball from an
                // earlier position.
                holder.imageView.setImageDrawable(null);
                holder.imageView.setVisibility(View.VISIBLE);
            }
        }

        return row;
    }

    private class ViewHolder {
        ImageView imageView;
    }
}
