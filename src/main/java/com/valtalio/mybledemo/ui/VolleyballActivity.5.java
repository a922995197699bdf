package com.valtalio.mybledemo.ui;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.valtalio.callback.ZidingyiClickCallback;
import com.valtalio.model.BleDevice;
import com.valtalio.model.ZiDingYiModel;
import com.valtalio.mybledemo.R;
import com.valtalio.mybledemo.adapter.ListViewAdapter;
import com.valtalio.utils.Utils;

import java.util.ArrayList;

public class VolleyballActivity extends AppCompatActivity implements
		View.OnClickListener, ZidingyiClickCallback {
	// 遥控器按钮
	private Button dingdianmoshi, shuipingmoshi, chuizhimoshi, suijimoshi,
			jiaochamoshi, zidingyimoshi, startandplay;
	// 发球速度、频率、发球模式、发球数、落点等TextView信息
	TextView device_name, sd_textview, pl_textview, ms_textview, sp_textview,
			cz_textview, xq_textview, button_mid_shuiping_textview, button_mid_chuizhi_textview, title_textview;
	// 遥控器+ - 按钮
	RelativeLayout button_sp_add_sub, button_cz_add_sub;
	RelativeLayout button_xq_add_sub;
	private BleDevice bleDevice;

	ListViewAdapter listViewAdapter ;
	ArrayList<ZiDingYiModel> ziDingYiModelArrayList= new ArrayList<>();
	/**
	 * NONE matches none of the mode checks, so ball count writes are skipped until a mode is
	 * chosen.
	 */
	MoShi moShi = MoShi.NONE;
	String shareFileName = "sbas_paiqiu";

	int current_sharedPreferences_sd, current_sharedPreferences_pl, current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_xq;

	String sd_textviews, pl_textviews, ms_textviews, sp_textviews, cz_textviews, xq_textviews;
	
	/**
	 * Index of the sub-mode slot. The preference writers fill slots 0 to 99.
	 */
	int MoShi_SonType = 0; // 模式在0---100以内

	/**
	 * Every preference reader below dereferences this, so it must be set before any of them runs.
	 */
	SharedPreferences sharedPreferences = null;

	boolean isZanTing = false, isBianJi = false;
	
	
	
	/***********************************************************************************
	 * 方法名：setUserXQ 函数功能：设置落点 输入参数：value 返回值，输出参数： 方法执行条件：无
	 **********************************************************************************/
	private void setUserXQ(int value) {
		SharedPreferences.Editor editor = getSharedPreferences(
				shareFileName, MODE_PRIVATE).edit();
		// Writes the same landing value into all 100 sub-mode slots of every mode. Keys are the
		// mode's string form plus "xq" plus the index, for example the slot-3 key of DingDian ends
		// in "xq3".
		for (int i = 0; i < 100; i++) {
			editor.putInt(MoShi.DingDian + "xq" + i, value);
			editor.putInt(MoShi.JiaoCha + "xq" + i, value);
			editor.putInt(MoShi.ShuiPing + "xq" + i, value);
			editor.putInt(MoShi.SuiJi + "xq" + i, value);
			editor.putInt(MoShi.ChuiZhi + "xq" + i, value);
			editor.putInt(MoShi.ZIDINGYIBianCheng + "xq" + i, value);
		}
		editor.commit();
	}

	
	/***********************************************************************************
	 * 方法名：setUserQS_SPQS_ZDYQS_JCQS_CZQS 函数功能： 设置发球数(交叉、水平的优先级大于自定义编程的发球数)
	 * 输入参数：value 返回值，输出参数： 方法执行条件：无
	 **********************************************************************************/
	private void setUserQS_SPQS_ZDYQS_JCQS_CZQS(int value) {
		// Only these four modes change, so in DingDian, SuiJi or NONE this method writes nothing.
		// ChuiZhi keeps its ball count under "cz", and the other three keep it under "sp".
		if (moShi == MoShi.JiaoCha || moShi == MoShi.ShuiPing || moShi == MoShi.ZIDINGYIBianCheng || moShi == MoShi.ChuiZhi) {
			SharedPreferences.Editor editor = getSharedPreferences(
					shareFileName, MODE_PRIVATE).edit();
			for (int i = 0; i < 100; i++) {
				editor.putInt(MoShi.JiaoCha + "sp" + i, value);
				editor.putInt(MoShi.ShuiPing + "sp" + i, value);
				editor.putInt(MoShi.ChuiZhi + "cz" + i, value);
				editor.putInt(MoShi.ZIDINGYIBianCheng + "sp" + i, value);
			}
			editor.commit();
		}
	}
	
	
	/***********************************************************************************
	 * 方法名：setUserSD 函数功能：设置速度 输入参数：value 返回值，输出参数： 方法执行条件：无
	 **********************************************************************************/
	private void setUserSD(int value) {
		SharedPreferences.Editor editor = getSharedPreferences(
				shareFileName, MODE_PRIVATE).edit();
		// Same key scheme as setUserXQ, using "sd" for speed in all six modes and slots 0 to 99.
		for (int i = 0; i < 100; i++) {
			editor.putInt(MoShi.DingDian + "sd" + i, value);
			editor.putInt(MoShi.JiaoCha + "sd" + i, value);
			editor.putInt(MoShi.ShuiPing + "sd" + i, value);
			editor.putInt(MoShi.SuiJi + "sd" + i, value);
			editor.putInt(MoShi.ChuiZhi + "sd" + i, value);
			editor.putInt(MoShi.ZIDINGYIBianCheng + "sd" + i, value);
		}
		editor.commit();
	}
	

	/***********************************************************************************
	 * 方法名：setUserPL 函数功能：设置频率 输入参数：value 返回值，输出参数： 方法执行条件：无
	 **********************************************************************************/
	private void setUserPL(int value) {
		SharedPreferences.Editor editor = getSharedPreferences(
				shareFileName, MODE_PRIVATE).edit();
		// Same key scheme, using "pl" for frequency in all six modes and slots 0 to 99.
		for (int i = 0; i < 100; i++) {
			editor.putInt(MoShi.DingDian + "pl" + i, value);
			editor.putInt(MoShi.JiaoCha + "pl" + i, value);
			editor.putInt(MoShi.ShuiPing + "pl" + i, value);
			editor.putInt(MoShi.SuiJi + "pl" + i, value);
			editor.putInt(MoShi.ChuiZhi + "pl" + i, value);
			editor.putInt(MoShi.ZIDINGYIBianCheng + "pl" + i, value);
		}
		editor.commit();
	}

	
	/***********************************************************************************
	 * 方法名：restYaoKongQiALLButtonBgAndShuipingChuizhi 函数功能：重置遥控器的按钮为正常图片 输入参数：viewID 返回值，输出参数：
	 * 方法执行条件：无
	 **********************************************************************************/
	private void restYaoKongQiALLButtonBgAndShuipingChuizhi(int viewID) {
		dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1);// 点对点
		shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2);// 水平
		chuizhimoshi.setBackgroundResource(R.mipmap.button_control_3);// 垂直
		suijimoshi.setBackgroundResource(R.mipmap.button_control_4); // 随机
		jiaochamoshi.setBackgroundResource(R.mipmap.button_control_5);// 交叉
		zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6);// 自定义
		startandplay.setBackgroundResource(R.mipmap.button_control_start); // 初始化按钮为开始按钮
		startandplay.setText(R.string.pause);//停止
		// Backgrounds and the pause label are always reset. Visibility and isZanTing are restored
		// only when the pause button was not the trigger, which undoes the GONE set by
		// setTextView.
		if(viewID != R.id.pause){
			isZanTing = false;
			cz_textview.setVisibility(View.VISIBLE);
			sp_textview.setVisibility(View.VISIBLE);
			xq_textview.setVisibility(View.VISIBLE);
			button_mid_shuiping_textview.setText(R.string.sp);
			button_mid_chuizhi_textview.setText(R.string.cz);
			button_cz_add_sub.setVisibility(View.VISIBLE);
			button_sp_add_sub.setVisibility(View.VISIBLE);
			button_xq_add_sub.setVisibility(View.VISIBLE);
		}
	}
	

	/***********************************************************************************
	 * 方法名：setTitleTextView 函数功能：title的显示 输入参数：无 返回值，输出参数： 方法执行条件：无
	 **********************************************************************************/
	private void setTitleTextView(MoShi msString, int moshishangbiao) {
		title_textview.setText(bleDevice.getBleName());
		// The device label shows at most the first 9 characters, while the title shows the full
		// name.
		if (bleDevice.getBleName().length() > 9) {
			device_name.setText(bleDevice.getBleName().substring(0, 9));
		} else {
			device_name.setText(bleDevice.getBleName());
		}
	}

	
	/***********************************************************************************
	 * 方法名：setTextView 函数功能：显示各种模式下的发球速度、频率、发球数、落点等
	 * 输入参数：msString 模式, moshishangbiao 子模式下标 返回值，输出参数： 方法执行条件：无
	 **********************************************************************************/
	private void setTextView(MoShi msString, int moshishangbiao) {
		// Speed, frequency and sub-mode index are stored from zero and shown plus one, so a stored
		// speed of 0 reads as 1. Ball counts and landing point are shown as stored.
		sd_textviews = getResources().getString(R.string.sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
		sd_textview.setText(Html.fromHtml(sd_textviews));
		pl_textviews = getResources().getString(R.string.pl1) + "<font color='Blue'>" + (current_sharedPreferences_pl + 1) + "</font>";
		pl_textview.setText(Html.fromHtml(pl_textviews));
		ms_textviews = getResources().getString(R.string.ms1) + "<font color='red'>" + (moshishangbiao + 1) + "</font>";
		ms_textview.setText(Html.fromHtml(ms_textviews));
		sp_textviews = getResources().getString(R.string.sp1) + "<font color='Blue'>" + current_sharedPreferences_sp + "</font>";
		sp_textview.setText(Html.fromHtml(sp_textviews));
		cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>" + current_sharedPreferences_cz + "</font>";
		cz_textview.setText(Html.fromHtml(cz_textviews));
		xq_textviews = getResources().getString(R.string.xq1) + "<font color='Blue'>" + current_sharedPreferences_xq + "</font>";
		xq_textview.setText(Html.fromHtml(xq_textviews));

		// In JiaoCha the vertical field is hidden and the horizontal field is relabelled as a ball
		// count.
		if (msString == MoShi.JiaoCha) {
			cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>--</font>";
			cz_textview.setText(Html.fromHtml(cz_textviews));
			cz_textview.setVisibility(View.GONE);
			sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + current_sharedPreferences_sp + "</font>";
			sp_textview.setText(Html.fromHtml(sp_textviews));
		}
		if (msString == MoShi.ShuiPing){
			sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + current_sharedPreferences_sp + "</font>";
			sp_textview.setText(Html.fromHtml(sp_textviews));
		}
		if (msString == MoShi.ZIDINGYIBianCheng) {
			sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + current_sharedPreferences_sp + "</font>";
			sp_textview.setText(Html.fromHtml(sp_textviews));
		}
		// In SuiJi both the horizontal and vertical fields are hidden.
		if (msString == MoShi.SuiJi) {
			sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + current_sharedPreferences_sp + "</font>";
			sp_textview.setText(Html.fromHtml(sp_textviews));
			sp_textview.setVisibility(View.GONE);
			sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + current_sharedPreferences_sp + "</font>";
			sp_textview.setText(Html.fromHtml(sp_textviews));
			cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>--</font>";
			cz_textview.setText(Html.fromHtml(cz_textviews));
			cz_textview.setVisibility(View.GONE);
		}
		// In ChuiZhi the vertical field carries the ball count, matching where
		// setUserQS_SPQS_ZDYQS_JCQS_CZQS stores it.
		if(msString == MoShi.ChuiZhi) {
			cz_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + current_sharedPreferences_cz + "</font>";
			cz_textview.setText(Html.fromHtml(cz_textviews));
		}
	}
	
	
	
	
	/***********************************************************************************
	 * 方法名：getSharedData 函数功能：获取设置的SharePreferences的值 输入参数：msString 模式, childType 子模式下标,
	 * 根据取得的值来对当前 current_sharedPreferences_xx 重新赋值 返回值，输出参数：
	 * 方法执行条件：无
	 **********************************************************************************/
	private void getSharedData(MoShi msString, int childType, boolean isTiaoZhuan) {
		// A negative childType reloads only the ball count and leaves speed, frequency, vertical
		// and landing values as they were.
		if(childType < 0){
			current_sharedPreferences_sp = sharedPreferences.getInt(msString + "sp" + childType, 1);
			return;
		}
		
		// Missing keys default to 1, and the landing point defaults to 0.
		current_sharedPreferences_pl = sharedPreferences.getInt(msString + "pl" + childType, 1); // 频率
		current_sharedPreferences_sd = sharedPreferences.getInt(msString + "sd" + childType, 1); // 速度
		
		current_sharedPreferences_sp = sharedPreferences.getInt(msString + "sp" + childType, 1); // 发球数
		current_sharedPreferences_cz = sharedPreferences.getInt(msString + "cz" + childType, 1); // 垂直
		current_sharedPreferences_xq = sharedPreferences.getInt(msString + "xq" + childType, 0); // 落点
	}

	
	/***********************************************************************************
	 * 方法名：getZiDingYiData 函数功能：检查自定义编程的模式是否有已保存的数据 输入参数：
	 * 返回值，输出参数：有数据返回true 方法执行条件：无
	 **********************************************************************************/
	private boolean getZiDingYiData(MoShi msString, int childType) {
		int pl = sharedPreferences.getInt(msString + "pl" + childType, -1); // 频率
		int sd = sharedPreferences.getInt(msString + "sd" + childType, -1); // 速度
		
		int sp = sharedPreferences.getInt(msString + "sp" + childType, -1); // 发球数
		int cz = sharedPreferences.getInt(msString + "cz" + childType, -1); // 垂直
		sharedPreferences.getInt(msString + "xq" + childType, -1); // 落点

		// Unset keys read as -1, so a slot counts as empty only when speed and frequency are unset
		// and both counts are zero or less.
		if (pl < 0 && sd < 0 && sp <= 0 && cz <= 0) {
			return false;
		}
		return true;
	}


	/*********************************************************************************** 
	 * 当前模式操作RightBT图标操作
	*********************************************************************************** */
	@Override
	public void ziDingYiRightOnClick(int position) {
		int count = sharedPreferences.getInt("paiqiu_zidingyicount", 0);
		int chaju = count - position;
		SharedPreferences.Editor sharedPreferences_editor = sharedPreferences.edit();

		// Deleting a slot shifts every later slot down by one. Example: count 5, position 1 gives
		// chaju 4, so i runs 1 to 3 and copies slots 2, 3, 4 into 1, 2, 3, clearing each source
		// slot.
		if(chaju > 1) {
			for(int i = 1; i < chaju; i++) {

				// Reads come from the committed preferences, so the clears queued on the editor in
				// earlier passes do not affect them.
				String paiqiu_weizhi = sharedPreferences.getString(
						String.valueOf(moShi) + "paiqiu_weizhi"
								+ (position + i), "");
				// 取值要向前放
				sharedPreferences_editor.putString(
						String.valueOf(moShi) + "paiqiu_weizhi"
								+ (position + i - 1), paiqiu_weizhi);

				int current_sharedPreferences_pl = sharedPreferences.getInt(
						moShi + "pl" + (position + i), -1);
				int current_sharedPreferences_sd = sharedPreferences.getInt(
						moShi + "sd" + (position + i), -1);

				int current_sharedPreferences_sp = sharedPreferences.getInt(
						moShi + "sp" + (position + i), -1);
				int current_sharedPreferences_cz = sharedPreferences.getInt(
						moShi + "cz" + (position + i), -1);
				int current_sharedPreferences_xq = sharedPreferences.getInt(
						moShi + "xq" + (position + i), 0);

				String zidingyiname = sharedPreferences.getString(
						"paiqiu_zidingyiname" + (position + i), "");

				// These puts come after the previous pass queued a clear on this same key; the
				// later put wins on the editor, so the copy survives.
				sharedPreferences_editor.putInt(moShi + "pl"
						+ (position + i - 1), current_sharedPreferences_pl);
				sharedPreferences_editor.putInt(moShi + "sd"
						+ (position + i - 1), current_sharedPreferences_sd);

				sharedPreferences_editor.putInt(moShi + "sp"
						+ (position + i - 1), current_sharedPreferences_sp);
				sharedPreferences_editor.putInt(moShi + "cz"
						+ (position + i - 1), current_sharedPreferences_cz);
				sharedPreferences_editor.putInt(moShi + "xq"
						+ (position + i - 1), current_sharedPreferences_xq);
				sharedPreferences_editor.putString("paiqiu_zidingyiname"
						+ (position + i - 1), zidingyiname);

				sharedPreferences_editor.putString(String.valueOf(moShi)
						+ "paiqiu_weizhi" + (position + i), "");
				sharedPreferences_editor.putInt(moShi + "pl"
						+ (position + i), -1);
				sharedPreferences_editor.putInt(moShi + "sd"
						+ (position + i), -1);

				sharedPreferences_editor.putInt(moShi + "sp"
						+ (position + i), -1);
				sharedPreferences_editor.putInt(moShi + "cz"
						+ (position + i), -1);
				sharedPreferences_editor.putInt(moShi + "xq"
						+ (position + i), 0);
				sharedPreferences_editor.putString("paiqiu_zidingyiname"
						+ (position + i), "");
			}
		}else{
			// 直接将后面的清空
			sharedPreferences_editor.putString(String.valueOf(moShi)
					+ "paiqiu_weizhi" + position, "");
			sharedPreferences_editor.putInt(moShi + "pl"
					+ position, -1);
			sharedPreferences_editor.putInt(moShi + "sd"
					+ position, -1);

			sharedPreferences_editor.putInt(moShi + "sp"
					+ position, -1);
			sharedPreferences_editor.putInt(moShi + "cz"
					+ position, -1);
			sharedPreferences_editor.putInt(moShi + "xq"
					+ position, 0);
			sharedPreferences_editor.putString("paiqiu_zidingyiname"
					+ position, "");
		}
		sharedPreferences_editor.commit();

		// 统计一共有多少个自定义模式
		sharedPreferences.edit().putInt("paiqiu_zidingyicount", count - 1).commit();
		ziDingYiModelArrayList.remove(position);
		listViewAdapter.notifyDataSetChanged();
	}

	
	/*********************************************************************************** 
	 * 当前自定义编程操作LeftBT图标操作
	*********************************************************************************** */
	@Override
	public void ziDingYiLeftOnClick(int position, boolean isBianJi) {
		MoShi_SonType = position;
		// Edit mode reloads the list and the slot's values before opening the name popup. Run mode
		// refuses a slot with no saved data and saves only after that check.
		if(isBianJi){
			this.isBianJi = isBianJi;
			restZiDingYiListView(); // 刷新自定义模式的ListView
			restZidingyiGridViewQiu(position);
			getSharedData(moShi, MoShi_SonType, false);
			setTextView(moShi, MoShi_SonType);
			ZiDingYiNamePopupWindow(position, isBianJi);
		}else {
			if (!getZiDingYiData(moShi, position)) {
				Utils.showToast(getResources().getString(R.string.bianchengtips2));
				return;
			}
			saveZiDingYiMoShiData(position);
			this.isBianJi = isBianJi;
		}
	}

	
	/*********************************************************************************** 
	 * ListView 恢复自定义编程的列表
	*********************************************************************************** */
	private void restZiDingYiListView() {
		ziDingYiModelArrayList.clear();

		// The list is rebuilt from the stored count, and unnamed slots fall back to two joined
		// resource strings.
		int count = sharedPreferences.getInt("paiqiu_zidingyicount", 0);
		// 读取每个自定义模式的name
		for(int i = 0; i < count; i ++){
			ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
			ziDingYiModel.setBianJi(true);
			ziDingYiModel.setName(sharedPreferences.getString("paiqiu_zidingyiname" + i, getResources().getString(R.string.zidingyimoshi) + getResources().getString(R.string.dianjiyunx)));
			ziDingYiModelArrayList.add(ziDingYiModel);
		}
		listViewAdapter.notifyDataSetChanged();
	}

}
