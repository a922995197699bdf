/*
 * Backs a five-cell grid with a list of 0/1 flags, where 1 marks a selected cell. Each set* method
 * rebuilds the list as five zeros, marks the requested indices, sets or clears the display flag
 * and calls notifyDataSetChanged. getView then picks the icon and visibility from that flag and
 * the cell value. The list is the caller's own object, so these methods change it in place.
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

public class B2000AGridViewAdapter extends ArrayAdapter {
    private Context mContext;
    private int layoutResourceId;
    private ArrayList<Integer> mGridData = new ArrayList<Integer>();
    /**
     * When true, cells holding 0 become invisible; when false, they show the unselected icon.
     * Among the set* methods, only setSuiJiOrZiDingYiData(false) clears it.
     */
    boolean isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi=false;

    public B2000AGridViewAdapter(Context mContext, int layoutResourceId, ArrayList<Integer> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
    }

    public B2000AGridViewAdapter(Context mContext, int layoutResourceId, ArrayList<Integer> mGridData,boolean isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi) {
        super(mContext, layoutResourceId, mGridData);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
        this.isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi=isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi;
    }

    /**
     * Updates grid data and refresh grid items.
     *
     * @param mGridData
     */
    public void setGridData(ArrayList<Integer> mGridData) {
        // Replaces the reference without copying. getCount and getItem read the new list, and
        // later set* calls clear and refill it.
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }

    @Override
    public Object getItem(int position) {
        return mGridData.get(position);
    }
    //水平数据
    public void setShuiPingData(int ...data){
        isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi=true;
        mGridData.clear();
        for (int i = 0; i < 5; i++) {
            mGridData.add(0);
        }
        // Indices are applied until the first negative one. For example, setShuiPingData(0, 2, -1,
        // 4) leaves [1, 0, 1, 0, 0]. An index above 4 throws IndexOutOfBoundsException.
        for (int a : data) {
            if (a<0){
                break;
            }
            // With an int argument this calls remove(int index), not removal by value. Removing
            // and then adding at a replaces the flag at a with 1 and keeps the size at five.
            mGridData.remove(a);
            mGridData.add(a, 1);
        }
        notifyDataSetChanged();
    }

    //设置每个点的状态，实现随机选择，自定义选择
    public void setSuiJiOrZiDingYiData(boolean isSuiJi){
        mGridData.clear();
        // Random mode selects all five cells and leaves the display flag as it was.
        if (isSuiJi){
            for (int i = 0; i < 5; i++) {
                mGridData.add(1);
            }
        }else{
            isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi=false;
            for (int i = 0; i < 5; i++) {
                mGridData.add(0);
            }
        }
        notifyDataSetChanged();
    }

    //调用这个设置实现对位置上的状态进行设置
    public void setJiaoChaData(int i){
        mGridData.clear();
        isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi=true;
        for (int j = 0; j < 5; j++) {
            mGridData.add(0);
        }
        // A negative index means no selection, so all five cells stay 0.
        if (i<0){
            notifyDataSetChanged();
            return;
        }
        mGridData.remove(i);
        mGridData.add(i, 1);
        notifyDataSetChanged();
    }


    public void setZuHeData(int ...data){
        isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi=true;
        mGridData.clear();
        for (int i = 0; i < 5; i++) {
            mGridData.add(0);
        }
        // Only a lone -1 means no selection; a -1 among other indices reaches remove and throws.
        if ((data.length==1)&&(data[0]==-1)){
            notifyDataSetChanged();
            return;
        }
        for (int a : data) {
            mGridData.remove(a);
            mGridData.add(a, 1);
        }
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        ViewHolder holder = null;

        if (row == null) {
            // The context must be an Activity, or this cast fails.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) row.findViewById(R.id.img_item);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        int  type=(int) mGridData.get(position);
        // INVISIBLE rather than GONE keeps the space of each unselected cell, so the grid layout
        // does not shift.
        if (isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi){
            if (type==1){
                holder.imageView.setImageResource(R.mipmap.badminton_select);
                holder.imageView.setVisibility(View.VISIBLE);
            }else{
                holder.imageView.setImageResource(R.mipmap.badminton_select);
                holder.imageView.setVisibility(View.INVISIBLE);
            }

        }else{
            if (type==1){
                holder.imageView.setImageResource(R.mipmap.badminton_select);
                holder.imageView.setVisibility(View.VISIBLE);
            }else{
                holder.imageView.setImageResource(R.mipmap.badminton);
                holder.imageView.setVisibility(View.VISIBLE);
            }
        }
        return row;

    }

    /**
     * Keeps the ImageView on the row tag so that recycled rows skip findViewById.
     */
    private class ViewHolder {
        ImageView imageView;
    }
}
