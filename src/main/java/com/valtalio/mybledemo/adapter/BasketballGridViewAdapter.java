/*
 * Adapts a five-cell grid of 0/1 flags and draws every cell with the same basketball image, so the
 * flags only control visibility. Setters rebuild the list as five zeros, mark chosen indexes with
 * 1 and refresh, and the mode flag they set tells getView whether unmarked cells are hidden.
 * getCount and getItem read the field directly, so they follow a list swapped in by setGridData.
 * The Context must be an Activity, because getView casts it to inflate rows.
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

public class BasketballGridViewAdapter extends ArrayAdapter {
    private Context mContext;
    private int layoutResourceId;
    private ArrayList<Integer> mGridData = new ArrayList<Integer>();
    /**
     * When true, cells holding 0 are hidden; it is set by the second constructor and by the
     * setters.
     */
    boolean isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi=false;

    public BasketballGridViewAdapter(Context mContext, int layoutResourceId, ArrayList<Integer> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
    }

    public BasketballGridViewAdapter(Context mContext, int layoutResourceId, ArrayList<Integer> mGridData,boolean isShuiPingOrchuizhi) {
        super(mContext, layoutResourceId, mGridData);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
        this.isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi=isShuiPingOrchuizhi;
    }

    /**
     * Updates grid data and refresh grid items.
     * @param mGridData
     */
    public void setGridData(ArrayList<Integer> mGridData) {
        // Swaps the reference instead of copying, so later setters clear and refill the list the
        // caller passed.
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Integer flag from the current field, not from the list given to the
        // constructor.
        return mGridData.get(position);
    }

    public void setShuiPingData(int ...position){
        isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi=true;
        mGridData.clear();
        for (int i=0;i<5;i++){
            mGridData.add(0) ;
        }

        for (int p:position){
            // A negative value stops the loop, so (2, -1, 4) marks only index 2.
            if(p<0){
                break;
            }
            // Replaces index p with 1 in place, so (0, 4) gives [1,0,0,0,1]; an index above 4
            // throws.
            mGridData.remove(p) ;
            mGridData.add(p,1) ;
        }

        notifyDataSetChanged();
    }

    public void setSuiJiOrZiDingYiData(boolean isSuiJi){
        mGridData.clear();
        // true marks all five cells and keeps the current mode, so in mode every ball shows; false
        // leaves mode, which also shows every ball.
        if (isSuiJi) {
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
    public void setJiaoChaData(int p){
        mGridData.clear();
        isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi=true;
        for (int i=0;i<5;i++){
            mGridData.add(0) ;
        }

        // A negative index leaves every cell at 0, which hides all balls in mode.
        if(p<0){
            notifyDataSetChanged();
            return;
        }

        mGridData.remove(p) ;
        mGridData.add(p,1) ;
        notifyDataSetChanged();
    }

    public void setZuHeData(int ...position){
        isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi=true;
        mGridData.clear();
        for (int i=0;i<5;i++){
            mGridData.add(0) ;
        }
        // Only a lone -1 means nothing is marked; any other negative value reaches remove and
        // throws.
        if (position.length==1){
            if (position[0]==-1){
                notifyDataSetChanged();
                return;
            }
        }
        for(int p:position){
            mGridData.remove(p) ;
            mGridData.add(p,1) ;
        }

        notifyDataSetChanged();

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        if (row == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) row.findViewById(R.id.img_item);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        int itemData = mGridData.get(position);
        // Out of mode every branch shows the same visible ball, so the flags matter only in mode,
        // where cells holding 0 become INVISIBLE and keep their space.
        if (isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi) {
            if(itemData==1){
                holder.imageView.setImageResource(R.mipmap.basketball_ball);
                holder.imageView.setVisibility(View.VISIBLE);
            }else{
                holder.imageView.setImageResource(R.mipmap.basketball_ball);
                holder.imageView.setVisibility(View.INVISIBLE);
            }
        } else {
            if(itemData==1){
                holder.imageView.setImageResource(R.mipmap.basketball_ball);
                holder.imageView.setVisibility(View.VISIBLE);
            }else{
                holder.imageView.setImageResource(R.mipmap.basketball_ball);
                holder.imageView.setVisibility(View.VISIBLE);
            }

        }

        return row;
    }

    private class ViewHolder {
        ImageView imageView;
    }
}
