/*
 * Keeps seven 0/1 flags for a grid whose cells are labelled C1 to C7. setGridData copies values
 * into the existing list instead of swapping the reference, so the list given to the ArrayAdapter
 * superclass stays the one that the inherited getCount and getView read. The other set* methods
 * rebuild seven zeros, put 1 at the chosen indices, set or clear the mode flag and notify. getView
 * writes the same C label in every branch.
 */
package com.valtalio.mybledemo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valtalio.mybledemo.R;

import java.util.ArrayList;

public class B8025GridViewAdapter0C extends ArrayAdapter {
    private Context mContext;
    private int layoutResourceId;
    private ArrayList<Integer> mGridData = new ArrayList<Integer>();
    /**
     * Turned on by setShuiPingData, setJiaoChaData and setZuHeData, and off by
     * setSuiJiOrZiDingYiData(false); getView output is the same either way.
     */
    boolean isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi=false;

    public B8025GridViewAdapter0C(Context mContext, int layoutResourceId, ArrayList<Integer> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
    }

    public B8025GridViewAdapter0C(Context mContext, int layoutResourceId, ArrayList<Integer> mGridData, boolean isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi) {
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
        // The snapshot is taken first because the argument may be this same list; without it,
        // clear would empty the source before addAll copies it.
        ArrayList<Integer> copy = new ArrayList<Integer>(mGridData);
        this.mGridData.clear();
        this.mGridData.addAll(copy);
        notifyDataSetChanged();
    }
    //水平数据
    public void setShuiPingData(int ...data){
        isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi=true;
        mGridData.clear();
        for (int i = 0; i < 7; i++) {
            mGridData.add(0);
        }
        // Each index must be in 0..6, and a negative one also throws. For example,
        // setShuiPingData(2, 5) gives [0, 0, 1, 0, 0, 1, 0].
        for (int a : data) {
            mGridData.remove(a);
            mGridData.add(a, 1);
        }
        notifyDataSetChanged();
    }

    //设置每个点的状态，实现随机选择，自定义选择
    public void setSuiJiOrZiDingYiData(boolean isSuiJi){
        mGridData.clear();
        if (isSuiJi){
            // Random mode fills all seven cells with 1 without touching the mode flag.
            for (int i = 0; i < 7; i++) {
                mGridData.add(1);
            }
        }else{
            isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi=false;
            for (int i = 0; i < 7; i++) {
                mGridData.add(0);
            }
        }
        notifyDataSetChanged();
    }

    //调用这个设置实现对位置上的状态进行设置
    public void setJiaoChaData(int i){
        mGridData.clear();
        isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi=true;
        for (int j = 0; j < 7; j++) {
            mGridData.add(0);
        }
        // When i is negative, all cells stay 0 and the method returns early.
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
        for (int i = 0; i < 7; i++) {
            mGridData.add(0);
        }
        // A lone -1 clears the selection; any other negative value fails at remove.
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
            // Works only when the stored context is an Activity.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.imageView = (TextView) row.findViewById(R.id.img_item);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        int  type=(int) mGridData.get(position);
        // Shifts to one-based labels, so position 0 shows "C1".
        int p=position+1;
        if (isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi){
            if (type==1){
                holder.imageView.setText("C"+p);
            }else{
                holder.imageView.setText("C"+p);
            }

        }else{
            if (type==1){
                holder.imageView.setText("C"+p);
            }else{
                holder.imageView.setText("C"+p);
            }
        }
        return row;

    }

    /**
     * Stores the label TextView on the row tag so that recycled rows reuse it.
     */
    private class ViewHolder {
        TextView imageView;
    }
}
