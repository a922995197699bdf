/*
 * Adapts a five-cell grid whose data is a list of 0/1 flags. Each setter resets the list to five
 * zeros, marks chosen indexes with 1 and refreshes. The flag list is the same one passed to
 * ArrayAdapter, so the inherited count follows it. getView inflates or recycles a row and caches
 * its background layout in a holder.
 */
package com.valtalio.mybledemo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.valtalio.mybledemo.R;

import java.util.ArrayList;

public class B8025GridViewAdapter4 extends ArrayAdapter {
    private Context mContext;
    private int layoutResourceId;
    private ArrayList<Integer> mGridData = new ArrayList<Integer>();
    boolean isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi=false;

    public B8025GridViewAdapter4(Context mContext, int layoutResourceId, ArrayList<Integer> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
    }

    public B8025GridViewAdapter4(Context mContext, int layoutResourceId, ArrayList<Integer> mGridData,boolean isShuiPingOrchuizhi) {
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
        // Copies into the existing list instead of replacing it, because that list is the one
        // ArrayAdapter counts; passing the same list only refreshes.
        if (this.mGridData != mGridData) {
            this.mGridData.clear();
            this.mGridData.addAll(mGridData);
        }
        notifyDataSetChanged();
    }

    public void setShuiPingData(int ...position){
        isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi=true;
        mGridData.clear();
        // There are always five cells, so valid positions are 0 to 4; a larger index makes remove
        // throw IndexOutOfBoundsException.
        for (int i=0;i<5;i++){
            mGridData.add(0) ;
        }

        for (int p:position){
            // A negative value ends processing and later positions are ignored, so (1, -1, 3)
            // marks only index 1.
            if(p<0){
                break;
            }
            // Removing and then inserting at the same index replaces the 0 with 1 without changing
            // the size, so (1, 3) gives [0,1,0,1,0].
            mGridData.remove(p) ;
            mGridData.add(p,1) ;
        }

        notifyDataSetChanged();
    }

    /**
     * true fills all five cells with 1 and leaves the mode flag as it was; false clears the flag
     * and fills all five cells with 0.
     */
    public void setSuiJiOrZiDingYiData(boolean isSuiJi){
        mGridData.clear();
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

        // A negative index leaves all five cells at 0.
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
        // Only a lone -1 means nothing is marked; a -1 mixed with other positions reaches remove
        // and throws IndexOutOfBoundsException.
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

        // The cast requires an Activity context; the holder stored as the row's tag lets recycled
        // rows skip findViewById.
        if (row == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.itembg = row.findViewById(R.id.itembg4);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        return row;
    }

    private class ViewHolder {

        RelativeLayout itembg;
    }
}
