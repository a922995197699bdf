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

/**
 * Grid row of the HuDong football screen. The rows start with 3, 7, 5, 3 or 1 cells; every setter
 * refills the same list with seven cells, as FootballAdapter does, since the screen marks cells up
 * to 6 on every row.
 */
public class HudongFootballAdapter extends ArrayAdapter {

	private Context mContext;
	private int layoutResourceId;
	private ArrayList<Integer> mGridData = new ArrayList<>();
	boolean isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi = false;

	public HudongFootballAdapter(Context mContext, int layoutResourceId, ArrayList<Integer> mGridData) {
		super(mContext, layoutResourceId, mGridData);
		this.mContext = mContext;
		this.layoutResourceId = layoutResourceId;
		this.mGridData = mGridData;
	}

	public HudongFootballAdapter(Context mContext, int layoutResourceId, ArrayList<Integer> mGridData,
			boolean isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi) {
		super(mContext, layoutResourceId, mGridData);
		this.mContext = mContext;
		this.layoutResourceId = layoutResourceId;
		this.mGridData = mGridData;
		this.isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi = isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi;
	}

	/**
	 * @param index 需要显示的位置
	 */
	public void setShuiPingData(int... index) {
		isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi = true;
		mGridData.clear();
		for (int i = 0; i < 7; i++) {
			mGridData.add(0);
		}
		for (int i : index) {
			mGridData.remove(i);
			mGridData.add(i, 1);
		}
		notifyDataSetChanged();
	}

	/**
	 * @param sb true 时全部选中，false 时全部不选中
	 */
	public void setSuiJiOrZiDingYiData(boolean sb) {
		mGridData.clear();
		if (sb)
			for (int i = 0; i < 7; i++) {
				mGridData.add(1);
			}
		else {
			isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi = false;
			for (int i = 0; i < 7; i++) {
				mGridData.add(0);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * @param index 只选择一个位置
	 */
	public void setJiaoChaData(int index) {
		mGridData.clear();
		isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi = true;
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
			LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new ViewHolder();
			holder.imageView = (ImageView) row.findViewById(R.id.img_item);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		int item = mGridData.get(position);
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
			} else {
				holder.imageView.setImageResource(R.mipmap.foot_ball);
			}
			holder.imageView.setVisibility(View.VISIBLE);
		}
		return row;
	}

	private class ViewHolder {
		ImageView imageView;
	}
}
