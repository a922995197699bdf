package com.valtalio.mybledemo.ui;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.valtalio.callback.ZidingyiClickCallback;
import com.valtalio.model.ZiDingYiModel;
import com.valtalio.mybledemo.R;
import com.valtalio.mybledemo.adapter.ListViewAdapter;

import java.util.ArrayList;

public class B2000AActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {

    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<>();

    private PopupWindow popupWindow;//弹窗

    ListViewAdapter listViewAdapter;

    String shareFileName = "sbas_yumaoqiu2000";

    SharedPreferences sharedPreferences = null;

    // 是否是编辑模式
    boolean isBianJi = false;



    /***
     * 更改编程名称
     * @param position
     */
    private void ZiDingYiNamePopupWindow(int position, Boolean isMrty) {

        View customView = LayoutInflater.from(B2000AActivity.this)
                .inflate(R.layout.zidingyi_layout_popupwindow, null, false);
        popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final EditText edittext = (EditText) customView.findViewById(R.id.edittext);
        final TextView textview_tip = (TextView) customView.findViewById(R.id.textview_tip);
        TextView btn_cancel = (TextView) customView.findViewById(R.id.btn_cancel);
        TextView btn_sure = (TextView) customView.findViewById(R.id.btn_sure);

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss first. ZiDingYiTipPopupWindow replaces the popupWindow field, so this
                // window could not be reached afterwards.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Storing the name is keyed by position: position 3 is saved as "zidingyiname3".
                // commit() writes synchronously, so the value is stored before the tip dialog
                // opens.
                sharedPreferences.edit().putString("zidingyiname"+position, edittext.getText().toString()).commit();
                ziDingYiModelArrayList.get(position).setName(edittext.getText().toString());
                listViewAdapter.notifyDataSetChanged();
                // The tip dialog comes only after a confirmed rename. Cancelling clears isBianJi,
                // but the item's own edit flag stays set.
                ZiDingYiTipPopupWindow(position);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                isBianJi = false;
            }
        });

        // position must be a valid index into ziDingYiModelArrayList. Otherwise get() throws
        // before the window is shown.
        edittext.setText(ziDingYiModelArrayList.get(position).getName());

        textview_tip.setText(R.string.inputbianchengname);


        // The window fills the screen and is focusable, so it takes all input until dismissed.
        // Outside touches and the back key close it without running either button's handler.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        View view02 = LayoutInflater.from(B2000AActivity.this)
                .inflate(R.layout.activity_deviceinfo, null);
        if (popupWindow != null) {
            popupWindow.showAtLocation(view02, Gravity.CENTER, 0, 0);
        }

    }

    /**
     * 编程提示弹窗，确认后结束该条的编辑状态
     *
     * @param position
     */
    private void ZiDingYiTipPopupWindow(int position) {

        View customView = LayoutInflater.from(B2000AActivity.this)
                .inflate(R.layout.zidingyi_layout_popupwindow, null, false);
        popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final EditText edittext = (EditText) customView.findViewById(R.id.edittext);
        final TextView textview_tip = (TextView) customView.findViewById(R.id.textview_tip);
        TextView btn_cancel = (TextView) customView.findViewById(R.id.btn_cancel);
        TextView btn_sure = (TextView) customView.findViewById(R.id.btn_sure);

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Confirming here ends edit mode for this one item only. Cancelling leaves the
                // item's flag set and only resets isBianJi.
                ziDingYiModelArrayList.get(position).setBianJi(false);
                listViewAdapter.notifyDataSetChanged();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                isBianJi = false;
            }
        });

        // This reuses the rename layout, so the input box is hidden to turn it into a plain
        // confirmation.
        edittext.setVisibility(View.GONE);
        textview_tip.setText(R.string.bianchengtips);


        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        View view02 = LayoutInflater.from(B2000AActivity.this)
                .inflate(R.layout.activity_deviceinfo, null);
        if (popupWindow != null) {
            popupWindow.showAtLocation(view02, Gravity.CENTER, 0, 0);
        }

    }

    /**
     * 将所有模式的sj值设为同一个值
     */
    private void setAllSJ(int type) {
        // Keys are mode prefix + "sj" + index, for example MoShi.SuiJi + "sj3". The five modes get
        // indices 0–7 and QianHuo gets 0–99, so 140 keys go out in one commit.
        SharedPreferences shared = getSharedPreferences(shareFileName, MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        for (int i = 0; i < 8; i++) {
            editor.putInt(MoShi.SuiJi+"sj"+i,type);
            editor.putInt(MoShi.JiaoCha+"sj"+i,type);
            editor.putInt(MoShi.DingDian+"sj"+i,type);
            editor.putInt(MoShi.ShuiPing+"sj"+i,type);
            editor.putInt(MoShi.ZuHe+"sj"+i,type);
        }
        for (int i = 0; i < 100; i++) {
            editor.putInt(MoShi.QianHuo+"sj"+i,type);
        }
        editor.commit();
    }

    /**
     * These two fields drive setdefaultSDwithSJ: the "sj" value picks the branch, and
     * MoShi_SonType picks which index is written.
     */
    int current_sharedPreferences_sj;
    int MoShi_SonType = 0;

    /**
     * 根据有无时间，设置默认速度
     */
    private void setdefaultSDwithSJ() {
        // Mode 0 is MODE_PRIVATE, the same file that setAllSJ opens.
        SharedPreferences sharedPreferences = getSharedPreferences(shareFileName, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();


        if (current_sharedPreferences_sj == 1) {
            for (int i = 0; i < 5; i++) {
                // Only when sj is 1 are DingDian speeds reset, for indices 0–4 to 2. Index 5 is
                // left as stored.
                editor.putInt(MoShi.DingDian + "sd" + i, 2);
                editor.putInt(MoShi.ShuiPing + "sd" + MoShi_SonType, 2);
            }
            // These overrides must follow the generic ShuiPing write. Subtype 5 ends at speed 0
            // and subtype 6 at speed 3 instead of 2.
            if (MoShi_SonType == 5) {
                editor.putInt(MoShi.ShuiPing + "sd" + 5, 0);
            }
            if (MoShi_SonType == 6) {
                editor.putInt(MoShi.ShuiPing + "sd" + 6, 3);
            }

        } else {
            for (int i = 0; i < 5; i++) {
                editor.putInt(MoShi.ShuiPing + "sd" + MoShi_SonType, 2);
            }
            if (MoShi_SonType == 5) {
                editor.putInt(MoShi.ShuiPing + "sd" + 5, 0);
            }
            if (MoShi_SonType == 6) {
                editor.putInt(MoShi.ShuiPing + "sd" + 6, 3);
            }
        }
        //交叉，随机，组合的速度和速频
        for (int i = 0; i < 6; i++) {

            // Only the current subtype's index is written. With MoShi_SonType 2 this sets JiaoCha
            // "sd2"=0 and "sp2"=3.
            editor.putInt(MoShi.JiaoCha + "sd" + MoShi_SonType, 0);
            editor.putInt(MoShi.JiaoCha + "sp" + MoShi_SonType, 3);

            editor.putInt(MoShi.SuiJi + "sd" + MoShi_SonType, 0);
            editor.putInt(MoShi.SuiJi + "sp" + MoShi_SonType, 3);

            editor.putInt(MoShi.ZuHe + "sd" + MoShi_SonType, 0);
            editor.putInt(MoShi.ZuHe + "sp" + MoShi_SonType, 3);
        }

        // ZuHe subtype 2 gets speed 2 and frequency 2. This must come after the loop, which set 0
        // and 3.
        if (MoShi_SonType == 2) {
            editor.putInt(MoShi.ZuHe + "sd" + 2, 2);
            editor.putInt(MoShi.ZuHe + "sp" + 2, 2);
        }
        editor.putInt(MoShi.QianHuo + "sd" + MoShi_SonType, 0);
        editor.putInt(MoShi.QianHuo + "sp" + MoShi_SonType, 3);
        editor.commit();

    }

    /***
     * 在sharedpreferences中设置默认的参数
     */
    private void setDefaultsharedPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences(shareFileName, 0);
        sharedPreferences.getString("on_default", "");
        SharedPreferences.Editor editor = sharedPreferences.edit();


        //定点
        editor.putInt(MoShi.DingDian + "sd0", 2);
        editor.putInt(MoShi.DingDian + "pl0", 5);
        editor.putInt(MoShi.DingDian + "sp0", 3);
        editor.putInt(MoShi.DingDian + "cz0", 2);
        editor.putInt(MoShi.DingDian + "sj0", 1);
        editor.putInt(MoShi.DingDian + "sd1", 2);
        editor.putInt(MoShi.DingDian + "pl1", 5);
        editor.putInt(MoShi.DingDian + "sp1", 3);
        editor.putInt(MoShi.DingDian + "cz1", 2);
        editor.putInt(MoShi.DingDian + "sj1", 1);
        editor.putInt(MoShi.DingDian + "sd2", 2);
        editor.putInt(MoShi.DingDian + "pl2", 5);
        editor.putInt(MoShi.DingDian + "sp2", 3);
        editor.putInt(MoShi.DingDian + "cz2", 2);
        editor.putInt(MoShi.DingDian + "sj2", 1);
        editor.putInt(MoShi.DingDian + "sd3", 2);
        editor.putInt(MoShi.DingDian + "pl3", 5);
        editor.putInt(MoShi.DingDian + "sp3", 3);
        editor.putInt(MoShi.DingDian + "cz3", 2);
        editor.putInt(MoShi.DingDian + "sj3", 2);
        editor.putInt(MoShi.DingDian + "sd4", 2);
        editor.putInt(MoShi.DingDian + "pl4", 5);
        editor.putInt(MoShi.DingDian + "sp4", 3);
        editor.putInt(MoShi.DingDian + "cz4", 2);
        editor.putInt(MoShi.DingDian + "sj4", 2);
        editor.putInt(MoShi.DingDian + "sd5", 2);
        editor.putInt(MoShi.DingDian + "pl5", 5);
        editor.putInt(MoShi.DingDian + "sp5", 3);
        editor.putInt(MoShi.DingDian + "cz5", 2);
        editor.putInt(MoShi.DingDian + "sj5", 2);

        //水平
        for (int i = 0; i < 5; i++) {
            editor.putInt(MoShi.ShuiPing + "sd" + i, 2);
            editor.putInt(MoShi.ShuiPing + "pl" + i, 5);
            editor.putInt(MoShi.ShuiPing + "sp" + i, 2);
            editor.putInt(MoShi.ShuiPing + "cz" + i, 2);
            editor.putInt(MoShi.ShuiPing + "sj" + i, 1);
        }
        // Indices 5 and 6 take the same values as the loop above, giving ShuiPing 0–6.
        editor.putInt(MoShi.ShuiPing + "sd" + 5, 2);
        editor.putInt(MoShi.ShuiPing + "pl" + 5, 5);
        editor.putInt(MoShi.ShuiPing + "sp" + 5, 2);
        editor.putInt(MoShi.ShuiPing + "cz" + 5, 2);
        editor.putInt(MoShi.ShuiPing + "sj" + 5, 1);
        editor.putInt(MoShi.ShuiPing + "sd" + 6, 2);
        editor.putInt(MoShi.ShuiPing + "pl" + 6, 5);
        editor.putInt(MoShi.ShuiPing + "sp" + 6, 2);
        editor.putInt(MoShi.ShuiPing + "cz" + 6, 2);
        editor.putInt(MoShi.ShuiPing + "sj" + 6, 1);


        // JiaoCha, SuiJi, ZuHe and QianHuo share indices 0–5. QianHuo differs only in cz 3.
        for (int i = 0; i < 6; i++) {
            //交叉
            editor.putInt(MoShi.JiaoCha + "sd" + i, 0);
            editor.putInt(MoShi.JiaoCha + "pl" + i, 5);
            editor.putInt(MoShi.JiaoCha + "sp" + i, 4);

            editor.putInt(MoShi.JiaoCha + "cz" + i, 2);
            editor.putInt(MoShi.JiaoCha + "sj" + i, 1);

            //随机
            editor.putInt(MoShi.SuiJi + "sd" + i, 2);
            editor.putInt(MoShi.SuiJi + "pl" + i, 5);
            editor.putInt(MoShi.SuiJi + "sp" + i, 2);

            editor.putInt(MoShi.SuiJi + "cz" + i, 2);
            editor.putInt(MoShi.SuiJi + "sj" + i, 1);

            //组合
            editor.putInt(MoShi.ZuHe + "sd" + i, 0);
            editor.putInt(MoShi.ZuHe + "pl" + i, 5);
            editor.putInt(MoShi.ZuHe + "sp" + i, 4);

            editor.putInt(MoShi.ZuHe + "cz" + i, 2);
            editor.putInt(MoShi.ZuHe + "sj" + i, 1);

            //千获
            editor.putInt(MoShi.QianHuo + "sd" + i, 0);
            editor.putInt(MoShi.QianHuo + "pl" + i, 5);
            editor.putInt(MoShi.QianHuo + "sp" + i, 4);

            editor.putInt(MoShi.QianHuo + "cz" + i, 3);
            editor.putInt(MoShi.QianHuo + "sj" + i, 1);

        }
        // This overrides the loop's ZuHe index 2 (sd 0, sp 4) with sd 2, sp 2, so it must stay
        // after the loop.
        editor.putInt(MoShi.ZuHe + "sd" + 2, 2);
        editor.putInt(MoShi.ZuHe + "pl" + 2, 5);
        editor.putInt(MoShi.ZuHe + "sp" + 2, 2);
        editor.putInt(MoShi.ZuHe + "cz" + 2, 2);
        editor.putInt(MoShi.ZuHe + "sj" + 2, 1);


        // The "on_default" marker goes out in the same commit as the defaults, so it is stored
        // only together with them.
        editor.putString("on_default", "yes");
        editor.commit();
    }

    private void initMp3() {
    }

}
