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

/**
 * Activity that writes default settings for several modes into the "sbas_yumaoqiu" preferences
 * file and shows dialogs for naming custom programs. Keys are built as MoShi value + field code +
 * index, for example MoShi.ZuHe + "sp" + 2. The field codes are "sd", "pl", "sp", "cz" and "sj".
 */
public class BadmintonActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {

    //自定义
    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<ZiDingYiModel>();
    ListViewAdapter listViewAdapter;

    private PopupWindow popupWindow;

    /**
     * Index of the one entry that setdefaultSDwithSJ resets. Entries 2, 5 and 6 get extra handling
     * there.
     */
    int MoShi_SonType = 0;

    String shareFileName = "sbas_yumaoqiu";

    /**
     * Only the value 1 is treated specially. It picks which ShuiPing and DingDian defaults are
     * written.
     */
    int current_sharedPreferences_sj;

    /**
     * Used by the name dialog's OK button, so it must be assigned before that button can be
     * pressed.
     */
    SharedPreferences sharedPreferences = null;
    boolean isBianJi = false;


    private void initMp3() {


    }



    /**
     * Resets direction and speed for the MoShi_SonType entry of each mode. DingDian "sd0".."sd4"
     * are reset only when current_sharedPreferences_sj is 1. No "sj" keys are touched.
     */
    private void setdefaultSDwithSJ() {
        SharedPreferences.Editor editor = getSharedPreferences(shareFileName, MODE_PRIVATE).edit();
        if (current_sharedPreferences_sj == 1) {
            for (int i = 0; i < 5; i++) {

                editor.putInt(MoShi.DingDian + "sd" + i, 2);
                editor.putInt(MoShi.ShuiPing + "sd" + MoShi_SonType, 2);//水平默认方向

            }
            // This must come after the loop. With MoShi_SonType 5, the loop writes ShuiPing "sd5"
            // = 2 and this line overwrites it with 0, matching setDefaultsharedPreferences.
            if (MoShi_SonType==5) editor.putInt(MoShi.ShuiPing + "sd5", 0);
            if (MoShi_SonType==6) editor.putInt(MoShi.ShuiPing + "sd6", 3);

        } else {
            for (int i = 0; i < 5; i++) {

                editor.putInt(MoShi.ShuiPing + "sd" + MoShi_SonType, 2);

            }
            if (MoShi_SonType==5) editor.putInt(MoShi.ShuiPing + "sd5", 0);
            if (MoShi_SonType==6) editor.putInt(MoShi.ShuiPing + "sd6", 3);

        }


        for (int i = 0; i < 6; i++) {
            editor.putInt(MoShi.JiaoCha + "sd" + MoShi_SonType, 0);//交叉默认方向
            editor.putInt(MoShi.JiaoCha + "sp" + MoShi_SonType, 3);//交叉默认转速
            editor.putInt(MoShi.SuiJi + "sd" + MoShi_SonType, 0);//随机默认方向
            editor.putInt(MoShi.SuiJi + "sp" + MoShi_SonType, 3);//随机默认转速
            editor.putInt(MoShi.ZuHe + "sd" + MoShi_SonType, 0);//组合默认方向
            editor.putInt(MoShi.ZuHe + "sp" + MoShi_SonType, 3);//组合默认转速
        }

        // This must follow the loop above, which would otherwise leave entry 2 at direction 0 and
        // speed 3.
        if (MoShi_SonType == 2) {
            editor.putInt(MoShi.ZuHe + "sd2", 2);//组合默认方向
            editor.putInt(MoShi.ZuHe + "sp2", 2);//组合默认转速

        }

        editor.putInt(MoShi.ZIDINGYIBianCheng + "sd" + MoShi_SonType, 0);//自定义默认方向
        editor.putInt(MoShi.ZIDINGYIBianCheng + "sp" + MoShi_SonType, 3);//自定义默认转速
        // commit() writes synchronously, so the values are on disk before this method returns.
        editor.commit();
    }

    /**
     * Writes the same value to every "sj" key: indexes 0..7 for the five fixed modes and 0..99 for
     * ZIDINGYIBianCheng. Nothing else changes.
     */
    private void setAllSJ(int i) {
        SharedPreferences.Editor editor = getSharedPreferences(shareFileName, MODE_PRIVATE).edit();
        for (int j = 0; j < 8; j++) {
            editor.putInt(MoShi.SuiJi + "sj" + j, i);//全部随机
            editor.putInt(MoShi.JiaoCha + "sj" + j, i);//全部交叉
            editor.putInt(MoShi.DingDian + "sj" + j, i);//全部点动
            editor.putInt(MoShi.ShuiPing + "sj" + j, i);//全部水平
            editor.putInt(MoShi.ZuHe + "sj" + j, i);//全部组合
        }
        for (int j = 0; j < 100; j++) {
            editor.putInt(MoShi.ZIDINGYIBianCheng + "sj" + j, i);//全部自定义
        }
        editor.commit();
    }

    /**
     * Restores the defaults of every field except "sj", so each entry keeps its stored "sj" value.
     * "on_default" is not set here.
     */
    private void setDefaultsharedPreferenceswithoutSJ() {

        SharedPreferences.Editor editor = getSharedPreferences(shareFileName, MODE_PRIVATE).edit();


        editor.putInt(MoShi.DingDian + "sd0", 2);
        editor.putInt(MoShi.DingDian + "pl0", 5);
        editor.putInt(MoShi.DingDian + "sp0", 30);
        editor.putInt(MoShi.DingDian + "cz0", 30);


        editor.putInt(MoShi.DingDian + "sd1", 1);
        editor.putInt(MoShi.DingDian + "pl1", 5);
        editor.putInt(MoShi.DingDian + "sp1", 30);
        editor.putInt(MoShi.DingDian + "cz1", 40);

        editor.putInt(MoShi.DingDian + "sd2", 0);
        editor.putInt(MoShi.DingDian + "pl2", 5);
        editor.putInt(MoShi.DingDian + "sp2", 30);
        editor.putInt(MoShi.DingDian + "cz2", 40);

        editor.putInt(MoShi.DingDian + "sd3", 2);
        editor.putInt(MoShi.DingDian + "pl3", 5);
        editor.putInt(MoShi.DingDian + "sp3", 30);
        editor.putInt(MoShi.DingDian + "cz3", 0);

        editor.putInt(MoShi.DingDian + "sd4", 3);
        editor.putInt(MoShi.DingDian + "pl4", 5);
        editor.putInt(MoShi.DingDian + "sp4", 30);
        editor.putInt(MoShi.DingDian + "cz4", 0);

        editor.putInt(MoShi.DingDian + "sd5", 4);
        editor.putInt(MoShi.DingDian + "pl5", 5);
        editor.putInt(MoShi.DingDian + "sp5", 30);
        editor.putInt(MoShi.DingDian + "cz5", 0);

        // ShuiPing counts depend on the flag. When it is 1 they are 30 for entries 0..4, 50 for 5
        // and 60 for 6. Otherwise they are 20, 40 and 10.
        if (current_sharedPreferences_sj == 1) {
            for (int i = 0; i < 5; i++) {
                editor.putInt(MoShi.ShuiPing + "sd" + i, 2);//水平默认方向
                editor.putInt(MoShi.ShuiPing + "pl" + i, 5);//水平默认频率
                editor.putInt(MoShi.ShuiPing + "sp" + i, 1);//水平默认转速
                editor.putInt(MoShi.ShuiPing + "cz" + i, 30);//水平默认次数

            }
            editor.putInt(MoShi.ShuiPing + "sd5", 0);//水平默认方向
            editor.putInt(MoShi.ShuiPing + "pl5", 5);//水平默认频率
            editor.putInt(MoShi.ShuiPing + "sp5", 1);//水平默认转速
            editor.putInt(MoShi.ShuiPing + "cz5", 50);//水平默认次数


            editor.putInt(MoShi.ShuiPing + "sd6", 3);//水平默认方向
            editor.putInt(MoShi.ShuiPing + "pl6", 5);//水平默认频率
            editor.putInt(MoShi.ShuiPing + "sp6", 1);//水平默认转速
            editor.putInt(MoShi.ShuiPing + "cz6", 60);//水平默认次数

        } else {
            for (int i = 0; i < 5; i++) {
                editor.putInt(MoShi.ShuiPing + "sd" + i, 2);//水平默认方向
                editor.putInt(MoShi.ShuiPing + "pl" + i, 5);//水平默认频率
                editor.putInt(MoShi.ShuiPing + "sp" + i, 1);//水平默认转速
                editor.putInt(MoShi.ShuiPing + "cz" + i, 20);//水平默认次数

            }
            editor.putInt(MoShi.ShuiPing + "sd5", 0);//水平默认方向
            editor.putInt(MoShi.ShuiPing + "pl5", 5);//水平默认频率
            editor.putInt(MoShi.ShuiPing + "sp5", 1);//水平默认转速
            editor.putInt(MoShi.ShuiPing + "cz5", 40);//水平默认次数

            editor.putInt(MoShi.ShuiPing + "sd6", 3);//水平默认方向
            editor.putInt(MoShi.ShuiPing + "pl6", 5);//水平默认频率
            editor.putInt(MoShi.ShuiPing + "sp6", 1);//水平默认转速
            editor.putInt(MoShi.ShuiPing + "cz6", 10);//水平默认次数
        }

        for (int i = 0; i < 6; i++) {
            editor.putInt(MoShi.JiaoCha + "sd" + i, 0);//交叉默认方向
            editor.putInt(MoShi.JiaoCha + "pl" + i, 5);//交叉默认频率
            editor.putInt(MoShi.JiaoCha + "sp" + i, 3);//交叉默认转速
            editor.putInt(MoShi.JiaoCha + "cz" + i, 1);//交叉默认次数
            editor.putInt(MoShi.SuiJi + "sd" + i, 0);//随机默认方向
            editor.putInt(MoShi.SuiJi + "pl" + i, 5);//随机默认频率
            editor.putInt(MoShi.SuiJi + "sp" + i, 3);//随机默认转速
            editor.putInt(MoShi.SuiJi + "cz" + i, 0);//随机默认次数
            editor.putInt(MoShi.ZuHe + "sd" + i, 0);//组合默认方向
            editor.putInt(MoShi.ZuHe + "pl" + i, 5);//组合默认频率
            editor.putInt(MoShi.ZuHe + "sp" + i, 3);//组合默认转速
            editor.putInt(MoShi.ZuHe + "cz" + i, 1);//组合默认次数
        }

        // Overrides entry 2 written by the loop, so it has to stay after it.
        editor.putInt(MoShi.ZuHe + "sd2", 2);//组合默认方向
        editor.putInt(MoShi.ZuHe + "pl2", 5);//组合默认频率
        editor.putInt(MoShi.ZuHe + "sp2", 2);//组合默认转速
        editor.putInt(MoShi.ZuHe + "cz2", 1);//组合默认次数


        // The custom mode has 100 slots, indexes 0..99.
        for (int i = 0; i < 100; i++) {
            editor.putInt(MoShi.ZIDINGYIBianCheng + "sd" + i, 0);//自定义默认方向
            editor.putInt(MoShi.ZIDINGYIBianCheng + "pl" + i, 5);//自定义默认频率
            editor.putInt(MoShi.ZIDINGYIBianCheng + "sp" + i, 3);//自定义默认转速
            editor.putInt(MoShi.ZIDINGYIBianCheng + "cz" + i, 1);//自定义默认次数
        }

        editor.commit();
    }

    //写入全部默认值（含 sj），并标记 on_default
    private void setDefaultsharedPreferences() {

        SharedPreferences sharedPreferences = getSharedPreferences(shareFileName, MODE_PRIVATE);
        sharedPreferences.getString("on_default", "");
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // DingDian has six hand-set slots, 0..5. Their "sj" is 1 for slots 0..2 and 2 for slots
        // 3..5.
        editor.putInt(MoShi.DingDian + "sd0", 2);
        editor.putInt(MoShi.DingDian + "pl0", 5);
        editor.putInt(MoShi.DingDian + "sp0", 30);
        editor.putInt(MoShi.DingDian + "cz0", 30);
        editor.putInt(MoShi.DingDian + "sj0", 1);

        editor.putInt(MoShi.DingDian + "sd1", 1);
        editor.putInt(MoShi.DingDian + "pl1", 5);
        editor.putInt(MoShi.DingDian + "sp1", 30);
        editor.putInt(MoShi.DingDian + "cz1", 40);
        editor.putInt(MoShi.DingDian + "sj1", 1);

        editor.putInt(MoShi.DingDian + "sd2", 0);
        editor.putInt(MoShi.DingDian + "pl2", 5);
        editor.putInt(MoShi.DingDian + "sp2", 30);
        editor.putInt(MoShi.DingDian + "cz2", 40);
        editor.putInt(MoShi.DingDian + "sj2", 1);

        editor.putInt(MoShi.DingDian + "sd3", 2);
        editor.putInt(MoShi.DingDian + "pl3", 5);
        editor.putInt(MoShi.DingDian + "sp3", 30);
        editor.putInt(MoShi.DingDian + "cz3", 0);
        editor.putInt(MoShi.DingDian + "sj3", 2);

        editor.putInt(MoShi.DingDian + "sd4", 3);
        editor.putInt(MoShi.DingDian + "pl4", 5);
        editor.putInt(MoShi.DingDian + "sp4", 30);
        editor.putInt(MoShi.DingDian + "cz4", 0);
        editor.putInt(MoShi.DingDian + "sj4", 2);

        editor.putInt(MoShi.DingDian + "sd5", 4);
        editor.putInt(MoShi.DingDian + "pl5", 5);
        editor.putInt(MoShi.DingDian + "sp5", 30);
        editor.putInt(MoShi.DingDian + "cz5", 0);
        editor.putInt(MoShi.DingDian + "sj5", 2);

        for (int i = 0; i < 5; i++) {
            editor.putInt(MoShi.ShuiPing + "sd" + i, 2);//水平默认方向
            editor.putInt(MoShi.ShuiPing + "pl" + i, 5);//水平默认频率
            editor.putInt(MoShi.ShuiPing + "sp" + i, 1);//水平默认转速
            editor.putInt(MoShi.ShuiPing + "cz" + i, 30);//水平默认次数
            editor.putInt(MoShi.ShuiPing + "sj" + i, 1);
        }
        editor.putInt(MoShi.ShuiPing + "sd5", 0);
        editor.putInt(MoShi.ShuiPing + "pl5", 5);
        editor.putInt(MoShi.ShuiPing + "sp5", 1);
        editor.putInt(MoShi.ShuiPing + "cz5", 50);
        editor.putInt(MoShi.ShuiPing + "sj5", 1);

        editor.putInt(MoShi.ShuiPing + "sd6", 3);
        editor.putInt(MoShi.ShuiPing + "pl6", 5);
        editor.putInt(MoShi.ShuiPing + "sp6", 1);
        editor.putInt(MoShi.ShuiPing + "cz6", 60);
        editor.putInt(MoShi.ShuiPing + "sj6", 1);

        for (int i = 0; i < 6; i++) {
            editor.putInt(MoShi.JiaoCha + "sd" + i, 0);
            editor.putInt(MoShi.JiaoCha + "pl" + i, 5);
            editor.putInt(MoShi.JiaoCha + "sp" + i, 3);
            editor.putInt(MoShi.JiaoCha + "cz" + i, 1);
            editor.putInt(MoShi.JiaoCha + "sj" + i, 1);
            editor.putInt(MoShi.SuiJi + "sd" + i, 0);
            editor.putInt(MoShi.SuiJi + "pl" + i, 5);
            editor.putInt(MoShi.SuiJi + "sp" + i, 3);
            editor.putInt(MoShi.SuiJi + "cz" + i, 0);
            editor.putInt(MoShi.SuiJi + "sj" + i, 1);
            editor.putInt(MoShi.ZuHe + "sd" + i, 0);
            editor.putInt(MoShi.ZuHe + "pl" + i, 5);
            editor.putInt(MoShi.ZuHe + "sp" + i, 3);
            editor.putInt(MoShi.ZuHe + "cz" + i, 1);
            editor.putInt(MoShi.ZuHe + "sj" + i, 1);
        }

        // Overrides ZuHe entry 2 from the loop above, so it has to stay after it.
        editor.putInt(MoShi.ZuHe + "sd2", 2);
        editor.putInt(MoShi.ZuHe + "pl2", 5);
        editor.putInt(MoShi.ZuHe + "sp2", 2);
        editor.putInt(MoShi.ZuHe + "cz2", 1);
        editor.putInt(MoShi.ZuHe + "sj2", 1);

        for (int i = 0; i < 100; i++) {
            editor.putInt(MoShi.ZIDINGYIBianCheng + "sd" + i, 0);
            editor.putInt(MoShi.ZIDINGYIBianCheng + "pl" + i, 5);
            editor.putInt(MoShi.ZIDINGYIBianCheng + "sp" + i, 3);
            editor.putInt(MoShi.ZIDINGYIBianCheng + "cz" + i, 1);
            editor.putInt(MoShi.ZIDINGYIBianCheng + "sj" + i, 1);
        }

        // Set only after every default has been queued, and written by the same commit.
        editor.putString("on_default", "yes");
        editor.commit();
    }

    //自定义名称弹框
    private void ZiDingYiNamePopupWindow(final int position, Boolean edit) {
        // position must be a valid index into ziDingYiModelArrayList, or get() throws. The edit
        // argument is not read.
        View progress_view = LayoutInflater.from(this).inflate(R.layout.zidingyi_layout_popupwindow, null, false);
        popupWindow = new PopupWindow(progress_view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final EditText editText = progress_view.findViewById(R.id.edittext);
        final TextView textView_tip = progress_view.findViewById(R.id.textview_tip);

        TextView btn_cancle = progress_view.findViewById(R.id.btn_cancel);


        TextView btn_ok = progress_view.findViewById(R.id.btn_sure);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss before opening the tip dialog. ZiDingYiTipPopupWindow reassigns
                // popupWindow, so dismissing afterwards would close the new dialog instead.
                if(popupWindow!=null)popupWindow.dismiss();
                // The name is stored per slot, for example position 3 → "zidingyiname3". An empty
                // string is stored as is.
                sharedPreferences.edit().putString("zidingyiname" + position, editText.getText().toString()).commit();
                ziDingYiModelArrayList.get(position).setName(editText.getText().toString());

                listViewAdapter.notifyDataSetChanged();
                // Saving a name always chains into the tip dialog for the same position.
                ZiDingYiTipPopupWindow(position);
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow!=null)popupWindow.dismiss();
                isBianJi = false;
            }
        });

        // Prefills the current name so that OK without typing keeps it.
        editText.setText(ziDingYiModelArrayList.get(position).getName());
        textView_tip.setText(R.string.inputbianchengname);


        // A background is set so that touches outside the popup dismiss it. That path runs neither
        // button listener, so isBianJi keeps its value.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // A fresh view inflated here is only passed as the parent argument. The popup is centred
        // on screen.
        View view1 = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
        if(popupWindow!=null) popupWindow.showAtLocation(view1, Gravity.CENTER, 0, 0);

    }

    //自定义弹框
    private void ZiDingYiTipPopupWindow(final int position) {
        // Reuses the name dialog's layout with the input hidden, leaving only the tip text and two
        // buttons.
        View progress_view = LayoutInflater.from(this).inflate(R.layout.zidingyi_layout_popupwindow, null, false);
        popupWindow = new PopupWindow(progress_view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        EditText editText = progress_view.findViewById(R.id.edittext);
        final TextView textView_tip = progress_view.findViewById(R.id.textview_tip);

        TextView btn_cancle = progress_view.findViewById(R.id.btn_cancel);


        TextView btn_ok = progress_view.findViewById(R.id.btn_sure);


        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(popupWindow!=null) popupWindow.dismiss();

                // OK enters edit mode globally and clears the per-item flag for this position,
                // then redraws the list.
                isBianJi = true;
                ziDingYiModelArrayList.get(position).setBianJi(false);
                listViewAdapter.notifyDataSetChanged();


            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow!=null) popupWindow.dismiss();

                // Cancel leaves edit mode. This is the only difference from
                // ZiDingYiTipPopupWindow2.
                isBianJi = false;
            }
        });

        editText.setVisibility(View.GONE);
        textView_tip.setText(R.string.bianchengtips);


        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        View view1 = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
       if(popupWindow!=null) popupWindow.showAtLocation(view1, Gravity.CENTER, 0, 0);

    }

    //自定义弹框，取消时仍保持编辑状态
    private void ZiDingYiTipPopupWindow2(final int position) {
        View progress_view = LayoutInflater.from(this).inflate(R.layout.zidingyi_layout_popupwindow, null, false);
        popupWindow = new PopupWindow(progress_view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        EditText editText = progress_view.findViewById(R.id.edittext);
        final TextView textView_tip = progress_view.findViewById(R.id.textview_tip);

        TextView btn_cancle = progress_view.findViewById(R.id.btn_cancel);


        TextView btn_ok = progress_view.findViewById(R.id.btn_sure);


        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(popupWindow!=null) popupWindow.dismiss();

                isBianJi = true;
                ziDingYiModelArrayList.get(position).setBianJi(false);
                listViewAdapter.notifyDataSetChanged();


            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow!=null) popupWindow.dismiss();

                // Both buttons end with isBianJi true. Only OK changes the item's flag.
                isBianJi = true;
            }
        });

        editText.setVisibility(View.GONE);
        textView_tip.setText(R.string.bianchengtips);


        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        View view1 = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
       if(popupWindow!=null) popupWindow.showAtLocation(view1, Gravity.CENTER, 0, 0);

    }

}
