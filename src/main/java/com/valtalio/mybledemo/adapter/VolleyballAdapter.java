/*
 * Adapter for a grid of seven cells, each holding 0 or 1 and drawn as a volleyball image. The list
 * passed to the constructor is the same instance handed to ArrayAdapter. The set* methods rebuild
 * that list in place, choose a display mode, and call notifyDataSetChanged. In pattern mode a 0
 * cell is hidden. Otherwise a 0 cell shows a dimmed ball and a 1 cell shows the full ball. getView
 * reuses rows through a ViewHolder stored as the row tag.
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

public class VolleyballAdapter extends ArrayAdapter {

    private Context mContext;
    private int layoutResourceId;
    /**
     * After construction this is the list owned by the ArrayAdapter, so clearing or filling it
     * changes the item count the grid sees.
     */
    private ArrayList<Integer> mGridData = new ArrayList<Integer>();

    /**
     * When true, cells holding 0 are made invisible instead of showing the dimmed ball.
     */
    boolean isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi = false;

    public VolleyballAdapter(Context mContext, int layoutResourceId, ArrayList<Integer> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
    }

    public VolleyballAdapter(Context mContext, int layoutResourceId, ArrayList<Integer> mGridData, boolean mShuipingOrChuizhiOrJiaochaOrChuizhiMoshi) {
        super(mContext, layoutResourceId, mGridData);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
        this.isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi = mShuipingOrChuizhiOrJiaochaOrChuizhiMoshi;
    }

    public void setGridData(ArrayList<Integer> mGridData) {
        // The input is copied before clearing because the caller may pass the adapter's own list.
        // Clearing first would empty the source too.
        ArrayList<Integer> newData = new ArrayList<Integer>(mGridData);
        this.mGridData.clear();
        this.mGridData.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     *
     * @param position 控制哪个位置亮
     */
    public void setShuiPingData(int... position) {
        // Each position must be in 0..6, or remove throws IndexOutOfBoundsException. A remove
        // followed by an add at the same index replaces the value, so the list stays at seven. For
        // example, positions 0 and 6 give [1,0,0,0,0,0,1]. A repeated position simply sets the
        // same cell again.
        isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi = true;
        mGridData.clear();
        for (int i = 0; i < 7; i++) {
            mGridData.add(0);
        }
        for (int i : position) {
            mGridData.remove(i);
            mGridData.add(i,1);
        }
        notifyDataSetChanged();
    }

    /**
     * true fills all seven cells with 1 and leaves the mode flag unchanged. false fills all cells
     * with 0 and clears the mode flag, so every cell shows the dimmed ball.
     */
    public void setSuiJiOrZiDingYiData(boolean suiji) {
        mGridData.clear();
        if (suiji){
            for (int i = 0; i < 7; i++) {
                mGridData.add(1);
            }
        }else{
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
        // A negative position leaves all seven cells at 0. In pattern mode that hides every ball.
        if (position<0){
            notifyDataSetChanged();
            return;
        }
        mGridData.remove(position);
        mGridData.add(position,1);
        notifyDataSetChanged();
    }

    /**
     * Takes the same steps as setJiaoChaData: the pattern mode is turned on and at most one cell
     * is lit.
     */
    public void setChuiZhiData(int position) {
        isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi = true;
        mGridData.clear();
        for (int i = 0; i < 7; i++) {
            mGridData.add(0);
        }
        if (position<0){
            notifyDataSetChanged();
            return;
        }
        mGridData.remove(position);
        mGridData.add(position,1);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        if (row == null) {
            // The context must be an Activity; any other Context fails this cast.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) row.findViewById(R.id.img_item);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        // Unboxes the stored Integer. The position must be below the list size.
        final int isSelected = (int) mGridData.get(position);

        if (isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi) {
            if (isSelected == 1) {
                holder.imageView.setImageResource(R.mipmap.volleybal_balll);
                holder.imageView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, unlike GONE, keeps the cell's space, so the remaining balls stay in
                // their grid slots.
                holder.imageView.setImageResource(R.mipmap.volleybal_balll);//不显示这个图标
                holder.imageView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (isSelected == 1) {
                holder.imageView.setImageResource(R.mipmap.volleybal_balll);
                holder.imageView.setVisibility(View.VISIBLE);
            } else {
                holder.imageView.setImageResource(R.mipmap.volleyball_ball_n);
                holder.imageView.setVisibility(View.VISIBLE);
            }
        }

        return row;
    }

    /**
     * Caches the image view, so findViewById runs only when a new row is inflated.
     */
    private class ViewHolder {
        ImageView imageView;
    }
}
