/*
 * Draws a grid of seven football cells from a list of 0/1 flags, where 1 marks a chosen cell. Each
 * setter rebuilds the shared list in place, sets the mode flag or iszidingyi, then calls
 * notifyDataSetChanged. getView reads the mode flag and each cell's entry to pick an image and
 * visibility.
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

public class FootballAdapter extends ArrayAdapter {

	private Context mContext;
	private int layoutResourceId;
	/**
	 * The same list object is passed to ArrayAdapter in the constructor, so setters change it in
	 * place rather than reassigning it, keeping the base adapter's count in step.
	 */
	private ArrayList<Integer> mGridData = new ArrayList<>();
	boolean isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi = false;

	boolean iszidingyi = false;

	public FootballAdapter(Context mContext, int layoutResourceId, ArrayList<Integer> mGridData) {
		super(mContext, layoutResourceId, mGridData);
		this.mContext = mContext;
		this.layoutResourceId = layoutResourceId;
		this.mGridData = mGridData;

	}

	public FootballAdapter(Context mContext, int layoutResourceId, ArrayList<Integer> mGridData,
			boolean isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi) {
		super(mContext, layoutResourceId, mGridData);
		this.mContext = mContext;
		this.layoutResourceId = layoutResourceId;
		this.mGridData = mGridData;
		this.isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi = isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi;
	}

	public void setGridData(ArrayList<Integer> mGridData) {
		// If the caller passes this same list, clearing it first would empty the source before
		// addAll, so the copy is skipped.
		if (this.mGridData != mGridData) {
			this.mGridData.clear();
			this.mGridData.addAll(mGridData);
		}
		notifyDataSetChanged();
	}

	/**
	 * @param index 需要显示的位置
	 */
	public void setShuiPingData(int... index) {
		isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi = true;
		mGridData.clear();
		// Seven zeros are laid down first, then each index is replaced by 1, e.g. indices 1 and 4
		// give [0,1,0,0,1,0,0]. An index outside 0 to 6 makes the ArrayList throw.
		for (int i = 0; i < 7; i++) {
			mGridData.add(0);
		}
		for (int i : index) {
			mGridData.remove(i);
			mGridData.add(i, 1);
		}
		notifyDataSetChanged();
	}

	public void setSuiJiOrZiDingYiData(boolean sb) {
		setSuiJiOrZiDingYiData(sb, false);
	}

	/**
	 * 
	 * @param sb true 时全部选中，false 时全部不选中
	 */
	public void setSuiJiOrZiDingYiData(boolean sb,boolean iszidingyi) {

		this.iszidingyi = iszidingyi;

		mGridData.clear();
		if (sb)
			for (int i = 0; i < 7; i++) {
				mGridData.add(1);
			}
		else {
			// Only the false branch clears the mode flag; passing true leaves the mode as it was.
			isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi = false;
			for (int i = 0; i < 7; i++) {
				mGridData.add(0);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 
	 * @param index 只选择一个位置
	 */
	public void setJiaoChaData(int index) {
		mGridData.clear();
		isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi = true;
		for (int i = 0; i < 7; i++) {
			mGridData.add(0);
		}
		// A negative index leaves all seven entries at 0, so no ball shows in this mode.
		if (index < 0) {
			notifyDataSetChanged();
			return;
		}
		mGridData.remove(index);
		mGridData.add(index, 1);
		notifyDataSetChanged();
	}

    /**
     * @param index 只选择一个位置
     */
    public void setChuiZhiData(int index) {
        isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi = true;
        mGridData.clear();
        for (int i = 0; i < 7; i++) {
            mGridData.add(0);
        }
        if (index < 0) {
            notifyDataSetChanged();
            return;
        }
        mGridData.remove(index);
        mGridData.add(index, 1);
        notifyDataSetChanged();
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		ViewHolder holder = null;

		if (row == null) {
			// Casting here requires the adapter's context to be an Activity.
			LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new ViewHolder();
			holder.imageView = (ImageView) row.findViewById(R.id.img_item);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		int item = mGridData.get(position);
		// With the mode flag on, only cells holding 1 are visible; with it off, every cell is
		// visible and 1 marks a selected image.
		if (isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi) {
			if (item == 1) {
				holder.imageView.setImageResource(R.mipmap.foot_ball);
				holder.imageView.setVisibility(View.VISIBLE);
			} else {
				holder.imageView.setImageResource(R.mipmap.foot_ball);
				holder.imageView.setVisibility(View.INVISIBLE);
			}
		} else {
			if (item == 1) {
				holder.imageView.setImageResource(R.mipmap.foot_ball_select);
				holder.imageView.setVisibility(View.VISIBLE);
				// When iszidingyi is set, selected cells fall back to the plain image.
				if (iszidingyi) {
					holder.imageView.setImageResource(R.mipmap.foot_ball);
				}
			} else {
				holder.imageView.setImageResource(R.mipmap.foot_ball);
				holder.imageView.setVisibility(View.VISIBLE);
			}

		}
		return row;
	}

	private class ViewHolder {
		ImageView imageView;
	}
}
