package com.valtalio.mybledemo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valtalio.callback.ZidingyiClickCallback;
import com.valtalio.model.ZiDingYiModel;
import com.valtalio.mybledemo.R;

import java.util.ArrayList;

/**
 * The custom-program list: each row shows the program's name, a left button (edit, or save while
 * the grid is being set) and a right button (delete). The row buttons take no focus, so a tap on
 * the row itself still reaches the list's item click, which runs the program.
 */
public class ListViewAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<ZiDingYiModel> list;
    private final ZidingyiClickCallback callback;

    public ListViewAdapter(Context context, ArrayList<ZiDingYiModel> list, ZidingyiClickCallback callback) {
        this.mContext = context;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.zidingyi_list_item, parent, false);
        }
        final ZiDingYiModel model = list.get(position);
        TextView name = convertView.findViewById(R.id.zidingyi_name);
        Button left = convertView.findViewById(R.id.zidingyi_left);
        Button right = convertView.findViewById(R.id.zidingyi_right);
        name.setText(model.getName());
        left.setText(model.isBianJi() ? R.string.edit : R.string.baocun);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.ziDingYiLeftOnClick(position, model.isBianJi());
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.ziDingYiRightOnClick(position);
            }
        });
        return convertView;
    }
}
