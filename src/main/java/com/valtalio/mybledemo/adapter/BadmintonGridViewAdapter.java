/*
 * Adapts a seven-cell grid of 0/1 flags and draws each cell as a badminton image. Setter methods
 * rebuild the list as seven zeros, mark chosen indexes with 1 and refresh, and the mode flag they
 * set decides how getView draws cells holding 0. In mode, only marked cells are shown; out of
 * mode, every cell is shown, with marked ones using the selected image. The Context must be an
 * Activity, because getView casts it to inflate rows.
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

public class BadmintonGridViewAdapter extends ArrayAdapter {
    private Context mContext;
    private int layoutResourceId;
    private ArrayList<Integer> mGridData = new ArrayList<Integer>();
    /**
     * Set by the constructor or the setters; when true, unmarked cells are hidden instead of drawn
     * with the plain image.
     */
    boolean isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi=false;

    public BadmintonGridViewAdapter(Context mContext, int layoutResourceId, ArrayList<Integer> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
    }

    public BadmintonGridViewAdapter(Context mContext, int layoutResourceId, ArrayList<Integer> mGridData,boolean isShuiPingOrchuizhi) {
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
        // Replaces the list reference rather than copying, so later setters clear and refill the
        // caller's list; getCount and getView read this field, so the grid follows the new list.
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    public void setShuiPingData(int ...position){
        isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi=true;
        mGridData.clear();
        for (int i=0;i<7;i++){
            mGridData.add(0) ;
        }
        // There is no negative check here, so every position must be 0 to 6 or remove throws; (0,
        // 6) gives [1,0,0,0,0,0,1].
        for (int p:position){
            mGridData.remove(p) ;
            mGridData.add(p,1) ;
        }

        notifyDataSetChanged();
    }

    public void setSuiJiOrZiDingYiData(boolean isSuiJi){
        mGridData.clear();
        // true marks all seven cells and keeps the current mode; false leaves mode, so all seven
        // cells are drawn with the plain image.
        if (isSuiJi) {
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
    public void setJiaoChaData(int p){
        mGridData.clear();
        isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi=true;
        for (int i=0;i<7;i++){
            mGridData.add(0) ;
        }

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
        for (int i=0;i<7;i++){
            mGridData.add(0) ;
        }
        // A lone -1 means no marked cell; otherwise every position must be in 0 to 6.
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
    public int getCount() {
        // Overridden to read the field, which setGridData may point at a different list than the
        // one given to ArrayAdapter.
        return mGridData.size();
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
        // In mode, unmarked cells are INVISIBLE, which keeps their grid space so marked cells stay
        // at their positions.
        if (isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi) {
            if(itemData==1){
                holder.imageView.setImageResource(R.mipmap.badminton_select);
                holder.imageView.setVisibility(View.VISIBLE);
            }else{
                holder.imageView.setImageResource(R.mipmap.badminton_select);
                holder.imageView.setVisibility(View.INVISIBLE);
            }
        } else {
            if(itemData==1){
                holder.imageView.setImageResource(R.mipmap.badminton_select);
                holder.imageView.setVisibility(View.VISIBLE);
            }else{
                holder.imageView.setImageResource(R.mipmap.badminton);
                holder.imageView.setVisibility(View.VISIBLE);
            }

        }

        return row;
    }

    private class ViewHolder {
        ImageView imageView;
    }
}
