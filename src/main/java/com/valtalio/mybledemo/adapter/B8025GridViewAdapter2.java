/*
 * Renders numbered grid cells from a list of ints and highlights one selected position. Each cell
 * shows its number padded to two digits, and numbers up to 10 also get a mode label from string
 * resources. The background is chosen per row: the selected position gets the select shape;
 * otherwise numbers listed in pagedata or below 11 get pagebg, and the rest get the plain shape.
 * setPosition redraws at once, while restPosition only clears the index, so the reset appears on
 * the next refresh.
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

import com.valtalio.mybledemo.R;

import java.util.ArrayList;

public class B8025GridViewAdapter2 extends ArrayAdapter {
    private Context mContext;
    private int layoutResourceId;
    private ArrayList<Integer> mGridData = new ArrayList<Integer>();
    /**
     * -1 matches no position, so no cell is highlighted.
     */
    int selectPosition=-1;
    /**
     * Numbers whose cells use the pagebg background when they are not selected.
     */
    ArrayList<Integer> pagedata=new ArrayList<>();

    public B8025GridViewAdapter2(Context mContext, int layoutResourceId, ArrayList<Integer> mGridData,ArrayList<Integer> pagedata) {
        super(mContext, layoutResourceId, mGridData);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
        this.pagedata=pagedata;
    }

    public void restPosition(){
        selectPosition=-1;
    }
    public void setPosition(int selectPosition){
        this.selectPosition=selectPosition;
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
            holder.itembg=(LinearLayout) row.findViewById(R.id.itembg);
            holder.textView = (TextView) row.findViewById(R.id.img_item);
            holder.moshitextview=(TextView) row.findViewById(R.id.moshitextview);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        int  title=mGridData.get(position);
        // For example, 7 shows "07" and 12 shows "12".
        if (title<10){
            holder.textView.setText("0"+title);
        }else{
            holder.textView.setText(""+title);
        }
          if (title<11){
              holder.moshitextview.setVisibility(View.VISIBLE);
              // Mapping: 1 gives suiji, 8 and 9 give sifang1, 10 gives liangdian, and any other
              // value below 11 gives jiaocha1.
              if (title==1){
                  holder.moshitextview.setText(R.string.suiji);
              }else if(title==8||title==9){
                  holder.moshitextview.setText(R.string.sifang1);
              }else if(title==10){
                  holder.moshitextview.setText(R.string.liangdian);
              }else{
                  holder.moshitextview.setText(R.string.jiaocha1);
              }
          }else{
              holder.moshitextview.setVisibility(View.GONE);
          }

        if (selectPosition==position){
            holder.itembg.setBackgroundResource(R.drawable.shape_8025_select);
        }else{
            // The plain shape is applied first, then pagebg overrides it for numbers in pagedata
            // or titles below 11, so the later call wins.
            holder.itembg.setBackgroundResource(R.drawable.shape_8025);
            if (pagedata.contains(title)){
                holder.itembg.setBackgroundResource(R.mipmap.pagebg);
            }
            if (title<11){
                holder.itembg.setBackgroundResource(R.mipmap.pagebg);
            }
        }
        return row;

    }

    /**
     * Caches the row's background container and both text views on the tag so that recycled rows
     * skip findViewById.
     */
    private class ViewHolder {

        TextView textView;
        TextView moshitextview;
        LinearLayout itembg;
    }
}
