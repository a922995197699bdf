/*
 * Feeds a grid of BaminData entries, showing each entry's name and three numeric values, plus one
 * trailing cell that shows a delete image instead of data. Callers mark one cell as selected with
 * setPosition and one as running with setRunPosition, and both calls refresh the grid. getView
 * reads these positions together with isVisDelete to choose text colors and backgrounds, and with
 * no selection it draws the last data entry as if selected. The Context passed in must be an
 * Activity, because getView casts it to inflate rows.
 */
package com.valtalio.mybledemo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtalio.model.BaminData;
import com.valtalio.mybledemo.R;

import java.util.ArrayList;

public class B8025GridViewAdapter3 extends ArrayAdapter {
    private Context mContext;
    private int layoutResourceId;
    /**
     * This is the same list handed to ArrayAdapter, so entries the caller adds to it show up after
     * a refresh; the constructor replaces the initial empty list.
     */
    private ArrayList<BaminData> mGridData = new ArrayList<BaminData>();

    /**
     * -1 means no explicit selection, in which case getView highlights the last data entry
     * instead.
     */
    int selectPosition=-1;
    int runPostion=-1;
    /**
     * When true, the delete cell is hidden and all red highlighting is suppressed; it is set
     * through setVisDelete.
     */
    boolean isVisDelete=false;

    public B8025GridViewAdapter3(Context mContext, int layoutResourceId, ArrayList<BaminData> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
    }

    /**
     * Clears the selection without refreshing the grid, so the change shows only on the next
     * redraw.
     */
    public void restPosition(){
        selectPosition=-1;
    }


    public void setPosition(int position){
        selectPosition=position;
        notifyDataSetChanged();
    }

    public void setRunPosition(int position){
        runPostion=position;
        notifyDataSetChanged();

    }


    @Override
    public int getCount() {
        // One extra cell beyond the data serves as the delete cell: 3 entries give 4 cells with
        // the delete cell at position 3, while an empty list gives no cells at all, not even the
        // delete cell.
        return mGridData.size() > 0 ? mGridData.size()+1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        if (row == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.itembg =  row.findViewById(R.id.itembg);
            holder.img_item =  row.findViewById(R.id.img_item);
            holder.textpl =  row.findViewById(R.id.textpl);
            holder.textsd =  row.findViewById(R.id.textsd);
            holder.textcz =  row.findViewById(R.id.textcz);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }


        // Both branches set every color and visibility they use, because a recycled row keeps
        // whatever the previous position left on it.
        if(position==mGridData.size()){
            holder.img_item.setTextColor(mContext.getResources().getColor(android.R.color.holo_orange_light));
            holder.textpl.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.textsd.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.textcz.setTextColor(mContext.getResources().getColor(R.color.white));

            holder.img_item.setBackgroundResource(R.mipmap.delete8025);
            if (isVisDelete) {
                // INVISIBLE keeps the cell's space in the grid while hiding the delete image.
                holder.img_item.setVisibility(View.INVISIBLE);
            }else {
                holder.img_item.setVisibility(View.VISIBLE);
            }
            holder.img_item.setText("");
            holder.textpl.setVisibility(View.GONE);
            holder.textsd.setVisibility(View.GONE);
            holder.textcz.setVisibility(View.GONE);

        }else{
            holder.img_item.setBackgroundResource(R.mipmap.runbg22);
            holder.img_item.setVisibility(View.VISIBLE);
            holder.textpl.setVisibility(View.VISIBLE);
            holder.textsd.setVisibility(View.VISIBLE);
            holder.textcz.setVisibility(View.VISIBLE);
            BaminData item = mGridData.get(position);

            holder.img_item.setText(item.getName());
            holder.textpl.setText(item.getPl()+"");
            holder.textsd.setText(item.getSd()+"");
            holder.textcz.setText(item.getYPosition()+"");

            holder.img_item.setTextColor(mContext.getResources().getColor(android.R.color.holo_orange_light));
            holder.textpl.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.textsd.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.textcz.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.img_item.setBackground(null);

            // The running entry gets green text and its own background; the red highlight below
            // comes later, so it overrides the text color but keeps this background.
            if(runPostion==position){
                holder.img_item.setTextColor(mContext.getResources().getColor(R.color.color32CD32));
                holder.img_item.setBackgroundResource(R.mipmap.runbg2);
            }else{
                holder.img_item.setBackgroundResource(R.mipmap.runbg22);
            }
            if (selectPosition==position){
                if (!isVisDelete) {
                    holder.img_item.setTextColor(mContext.getResources().getColor(R.color.colorFF0000));
                    holder.textpl.setTextColor(mContext.getResources().getColor(R.color.colorFF0000));
                    holder.textsd.setTextColor(mContext.getResources().getColor(R.color.colorFF0000));
                    holder.textcz.setTextColor(mContext.getResources().getColor(R.color.colorFF0000));
                }

            }else{
                // Without a selection, the last entry in the list is highlighted: with 4 entries
                // and selectPosition -1, position 3 turns red.
                if (selectPosition==-1&&position==mGridData.size()-1){
                    if (!isVisDelete) {
                        holder.img_item.setTextColor(mContext.getResources().getColor(R.color.colorFF0000));
                        holder.textpl.setTextColor(mContext.getResources().getColor(R.color.colorFF0000));
                        holder.textsd.setTextColor(mContext.getResources().getColor(R.color.colorFF0000));
                        holder.textcz.setTextColor(mContext.getResources().getColor(R.color.colorFF0000));
                    }

                }
            }

        }
        return row;
    }

    /**
     * Only stores the flag; views change on the next redraw, such as the one triggered by
     * setPosition or setRunPosition.
     */
    public void setVisDelete(boolean visDelete){
        isVisDelete=visDelete;
    }

    private class ViewHolder {

        LinearLayout itembg;
        TextView img_item;
        TextView textpl;
        TextView textsd;
        TextView textcz;
    }
}
