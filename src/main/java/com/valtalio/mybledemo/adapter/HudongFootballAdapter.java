package com.valtalio.mybledemo.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Grid row of the HuDong football screen: FootballAdapter's grid under the name that screen uses.
 * The rows start with 3, 7, 5, 3 or 1 cells; every setter refills the same list with seven cells,
 * as FootballAdapter does, since the screen marks cells up to 6 on every row.
 */
public class HudongFootballAdapter extends FootballAdapter {

	public HudongFootballAdapter(Context mContext, int layoutResourceId, ArrayList<Integer> mGridData) {
		super(mContext, layoutResourceId, mGridData);
	}

	public HudongFootballAdapter(Context mContext, int layoutResourceId, ArrayList<Integer> mGridData,
			boolean isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi) {
		super(mContext, layoutResourceId, mGridData, isShuiPingOrchuizhiOrjiaochaOrChuizhiMoshi);
	}
}
