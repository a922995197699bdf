package com.valtalio.mybledemo.ui;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.valtalio.callback.ZidingyiClickCallback;
import com.valtalio.model.ZiDingYiModel;
import com.valtalio.mybledemo.R;
import com.valtalio.mybledemo.adapter.ListViewAdapter;
import com.valtalio.mybledemo.adapter.VolleyballAdapter;
import com.valtalio.utils.Utils;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Screen that keeps five rows of seven grid cells (gridarrayList1..5) in step with cell numbers
 * 0–34 stored in SharedPreferences under a moShi- and index-specific key.
 */
public class VolleyballActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {

    private PopupWindow popupWindow;

    private ArrayList<Integer> gridarrayList1 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList2 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList3 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList4 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList5 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayListzidingyiData = new ArrayList<Integer>();

    MoShi moShi = MoShi.NONE;

    String shareFileName = "sbas_paiqiu";
    SharedPreferences sharedPreferences = null;

    VolleyballAdapter gridViewAdapter1;
    VolleyballAdapter gridViewAdapter2;
    VolleyballAdapter gridViewAdapter3;
    VolleyballAdapter gridViewAdapter4;
    VolleyballAdapter gridViewAdapter5;

ListViewAdapter listViewAdapter;

    /**
     * Rebuilds all five rows for the given index from the stored cell numbers. sharedPreferences
     * and the five adapters must be set before this runs, as the field starts null.
     */
    private void restZidingyiGridViewQiu(int index) {
        gridarrayList1.clear();
        gridarrayList2.clear();
        gridarrayList3.clear();
        gridarrayList4.clear();
        gridarrayList5.clear();

        // Every row is reset to seven zeros so each remove/add below replaces one element and the
        // size stays 7.
        for (int i = 0; i < 7; i++) {
            Integer integer = 0;
            gridarrayList1.add(integer);
            gridarrayList2.add(integer);
            gridarrayList3.add(integer);
            gridarrayList4.add(integer);
            gridarrayList5.add(integer);
        }
        // The key joins the current moShi and index, so each moShi keeps its own selection per
        // index. Changing moShi before this call reads a different entry.
        String zidingyiBianCheng = sharedPreferences.getString(moShi + "paiqiu_weizhi" + index, "");

        // An empty or missing entry leaves all 35 cells at 0.
        if ("".equals(zidingyiBianCheng)) {

        } else if (!zidingyiBianCheng.contains(",")) {
            // The stored text must hold only integers. Integer.parseInt throws
            // NumberFormatException on anything else.
            int aInt = Integer.parseInt(zidingyiBianCheng);
            if (aInt >= 0 && aInt <= 6) {
                // aInt is a primitive int, so remove() removes by position, not by value. Boxing
                // it to Integer would turn this into remove(Object).
                gridarrayList5.remove(aInt);
                gridarrayList5.add(aInt, 1);
            } else if (aInt >= 7 && aInt <= 13) {
                gridarrayList4.remove(aInt - 7);
                gridarrayList4.add(aInt - 7, 1);
            } else if (aInt >= 14 && aInt <= 20) {
                gridarrayList3.remove(aInt - 14);
                gridarrayList3.add(aInt - 14, 1);
            } else if (aInt >= 21 && aInt <= 27) {
                gridarrayList2.remove(aInt - 21);
                gridarrayList2.add(aInt - 21, 1);
            } else if (aInt >= 28 && aInt <= 34) {
                gridarrayList1.remove(aInt - 28);
                gridarrayList1.add(aInt - 28, 1);
            }
        } else {

            // Cell numbers map to rows in reverse. For example, "9,30" gives 9-7=2, so
            // gridarrayList4[2]=1, and 30-28=2, so gridarrayList1[2]=1. Numbers outside 0–34 are
            // skipped, and repeats just set the same cell again.
            String[] zidingyiBianChengs = zidingyiBianCheng.split(",");
            for (int i = 0; i < zidingyiBianChengs.length; i++) {
                int aInt = Integer.parseInt(zidingyiBianChengs[i]);

                if (aInt >= 0 && aInt <= 6) {
                    gridarrayList5.remove(aInt);
                    gridarrayList5.add(aInt, 1);
                } else if (aInt >= 7 && aInt <= 13) {
                    gridarrayList4.remove(aInt - 7);
                    gridarrayList4.add(aInt - 7, 1);
                } else if (aInt >= 14 && aInt <= 20) {
                    gridarrayList3.remove(aInt - 14);
                    gridarrayList3.add(aInt - 14, 1);
                } else if (aInt >= 21 && aInt <= 27) {
                    gridarrayList2.remove(aInt - 21);
                    gridarrayList2.add(aInt - 21, 1);
                } else if (aInt >= 28 && aInt <= 34) {
                    gridarrayList1.remove(aInt - 28);
                    gridarrayList1.add(aInt - 28, 1);
                }
            }
        }
        // The lists were changed in place, so the adapters must be told to redraw.
        gridViewAdapter1.notifyDataSetChanged();
        gridViewAdapter2.notifyDataSetChanged();
        gridViewAdapter3.notifyDataSetChanged();
        gridViewAdapter4.notifyDataSetChanged();
        gridViewAdapter5.notifyDataSetChanged();

    }

    // 保存当前选中的位置
    private void saveZiDingYiMoShiData(int index) {

        gridarrayListzidingyiData.clear();
        // Rows are scanned from gridarrayList5 to gridarrayList1 with offsets 0, 7, 14, 21 and 28,
        // so the numbers come out in ascending order. For example, gridarrayList5[3]=1 and
        // gridarrayList1[0]=1 give "3,28".
        for (int i = 0; i < gridarrayList5.size(); i++) {

            if (gridarrayList5.get(i) == 1) {
                gridarrayListzidingyiData.add(i);
            }
        }
        for (int i = 0; i < gridarrayList4.size(); i++) {
            if (gridarrayList4.get(i) == 1) {
                gridarrayListzidingyiData.add(i + 7);
            }
        }
        for (int i = 0; i < gridarrayList3.size(); i++) {
            if (gridarrayList3.get(i) == 1) {
                gridarrayListzidingyiData.add(i + 14);
            }
        }
        for (int i = 0; i < gridarrayList2.size(); i++) {
            if (gridarrayList2.get(i) == 1) {
                gridarrayListzidingyiData.add(i + 21);
            }
        }

        for (int i = 0; i < gridarrayList1.size(); i++) {
            if (gridarrayList1.get(i) == 1) {
                gridarrayListzidingyiData.add(i + 28);
            }
        }


        // With no cell selected, nothing is written and the previously stored value for this index
        // stays as it was. The tip popup is shown instead.
        if (gridarrayListzidingyiData.size() == 0) {
            ZiDingYiTipPopupWindow2(index);
            listViewAdapter.notifyDataSetChanged();
        } else {
            String junit = StringUtils.join(gridarrayListzidingyiData, ",");
            // commit() writes synchronously, so the value is on disk before the toast appears.
            sharedPreferences.edit().putString(moShi + "paiqiu_weizhi" + index, junit).commit();
            // index must be a valid position in ziDingYiModelArrayList.
            ziDingYiModelArrayList.get(index).setBianJi(true);
            listViewAdapter.notifyDataSetChanged();
            Utils.showToast(R.string.save);
        }
    }


    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<ZiDingYiModel>();
boolean isBianJi=false;
    //保存对变成的名称的popupwindoow
    private void ZiDingYiNamePopupWindow(final int position, final Boolean isNew) {

        View view = (View) LayoutInflater.from(this).inflate(R.layout.zidingyi_layout_popupwindow, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        final EditText editText = (EditText) view.findViewById(R.id.edittext);
        TextView textView = (TextView) view.findViewById(R.id.textview_tip);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btnSure = (TextView) view.findViewById(R.id.btn_sure);


        btnSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is dismissed before ZiDingYiTipPopupWindow runs because that call
                // replaces the popupWindow field. Reversing the order would dismiss the new popup
                // instead of this one.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                String inputEditTextString = editText.getText().toString();

                sharedPreferences.edit().putString("paiqiu_zidingyiname" + position, inputEditTextString).commit();
                sharedPreferences.getString("paiqiu_zidingyiname" + position, "");

                ziDingYiModelArrayList.get(position).setName(inputEditTextString);
                listViewAdapter.notifyDataSetChanged();
                // After a name is saved, the tip popup follows.
                ZiDingYiTipPopupWindow(position);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                isBianJi = false;
            }
        });

        editText.setText(ziDingYiModelArrayList.get(position).getName());
        textView.setText(R.string.inputbianchengname);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//这个设置背景透明，得到全屏效果
        popupWindow.setOutsideTouchable(true);//这个设置外部点屏幕得出popupwindow
        popupWindow.setFocusable(true);//这个设置后返回键可以得出
        popupWindow.setTouchable(true);//这个设置里面的控件可以点击

        // 弹窗的父视图
        View viewActivity = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
// 显示弹窗

        if (popupWindow != null) {
            popupWindow.showAtLocation(viewActivity, Gravity.CENTER, 0, 0);
        }


    }

    //点击编程后加载的popupwindoow
    private void ZiDingYiTipPopupWindow(final int position) {

        View view = (View) LayoutInflater.from(this).inflate(R.layout.zidingyi_layout_popupwindow, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        final EditText editText = (EditText) view.findViewById(R.id.edittext);
        TextView textView = (TextView) view.findViewById(R.id.textview_tip);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btnSure = (TextView) view.findViewById(R.id.btn_sure);


        btnSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                // Confirming the tip clears the model's bianJi flag, and the list is redrawn to
                // show it.
                ziDingYiModelArrayList.get(position).setBianJi(false);

                listViewAdapter.notifyDataSetChanged();

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                isBianJi = false;
            }
        });
        editText.setVisibility(View.GONE);
        textView.setText(R.string.bianchengtips);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//这个设置背景透明，得到全屏效果
        popupWindow.setOutsideTouchable(true);//这个设置外部点屏幕得出popupwindow
        popupWindow.setFocusable(true);//这个设置后返回键可以得出
        popupWindow.setTouchable(true);//这个设置里面的控件可以点击

        // 弹窗的父视图
        View viewActivity = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
// 显示弹窗

        if (popupWindow != null) {
            popupWindow.showAtLocation(viewActivity, Gravity.CENTER, 0, 0);
        }


    }

//保存编程时没有选中位置出现的弹出框
    private void ZiDingYiTipPopupWindow2(final int position) {

        View view = (View) LayoutInflater.from(this).inflate(R.layout.zidingyi_layout_popupwindow, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        final EditText editText = (EditText) view.findViewById(R.id.edittext);
        TextView textView = (TextView) view.findViewById(R.id.textview_tip);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btnSure = (TextView) view.findViewById(R.id.btn_sure);


        btnSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // In this popup both buttons set isBianJi to true. Sure also clears the model's
                // flag.
                isBianJi = true;
                ziDingYiModelArrayList.get(position).setBianJi(false);

                listViewAdapter.notifyDataSetChanged();

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                isBianJi = true;

            }
        });
        editText.setVisibility(View.GONE);
        textView.setText(R.string.bianchengtips);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//这个设置背景透明，得到全屏效果
        popupWindow.setOutsideTouchable(true);//这个设置外部点屏幕得出popupwindow
        popupWindow.setFocusable(true);//这个设置后返回键可以得出
        popupWindow.setTouchable(true);//这个设置里面的控件可以点击

        // 弹窗的父视图
        View viewActivity = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
// 显示弹窗

        if (popupWindow != null) {
            popupWindow.showAtLocation(viewActivity, Gravity.CENTER, 0, 0);
        }


    }



    private void initMp3() {

    }


    /**
     * Writes default sd, pl, sp, cz and xq values for slots 0–99 of each listed moShi. Only the sp
     * and cz defaults differ between moShi.
     */
    private void setDefaultsharedPreferences() {

        // This local variable opens the same file as the field, but the field is not assigned
        // here.
        SharedPreferences sharedPreferences = getSharedPreferences(shareFileName, 0);

        sharedPreferences.getString("on_default", "");
        SharedPreferences.Editor edit = sharedPreferences.edit();
        for (int i = 0; i < 100; i++) {
            edit.putInt(MoShi.DingDian + "sd" + i, 3);
            edit.putInt(MoShi.DingDian + "pl" + i, 5);
            edit.putInt(MoShi.DingDian + "sp" + i, 15);
            edit.putInt(MoShi.DingDian + "cz" + i, 12);
            edit.putInt(MoShi.DingDian + "xq" + i, 0);

            edit.putInt(MoShi.ShuiPing + "sd" + i, 3);
            edit.putInt(MoShi.ShuiPing + "pl" + i, 5);
            edit.putInt(MoShi.ShuiPing + "sp" + i, 1);
            edit.putInt(MoShi.ShuiPing + "cz" + i, 12);
            edit.putInt(MoShi.ShuiPing + "xq" + i, 0);

            edit.putInt(MoShi.ChuiZhi + "sd" + i, 3);
            edit.putInt(MoShi.ChuiZhi + "pl" + i, 5);
            edit.putInt(MoShi.ChuiZhi + "sp" + i, 15);
            edit.putInt(MoShi.ChuiZhi + "cz" + i, 1);
            edit.putInt(MoShi.ChuiZhi + "xq" + i, 0);

            edit.putInt(MoShi.SuiJi + "sd" + i, 3);
            edit.putInt(MoShi.SuiJi + "pl" + i, 5);
            edit.putInt(MoShi.SuiJi + "sp" + i, 1);
            edit.putInt(MoShi.SuiJi + "cz" + i, 12);
            edit.putInt(MoShi.SuiJi + "xq" + i, 0);

            edit.putInt(MoShi.JiaoCha + "sd" + i, 3);
            edit.putInt(MoShi.JiaoCha + "pl" + i, 5);
            edit.putInt(MoShi.JiaoCha + "sp" + i, 1);
            edit.putInt(MoShi.JiaoCha + "cz" + i, 12);
            edit.putInt(MoShi.JiaoCha + "xq" + i, 0);

            edit.putInt(MoShi.ZIDINGYIBianCheng + "sd" + i, 3);
            edit.putInt(MoShi.ZIDINGYIBianCheng + "pl" + i, 5);
            edit.putInt(MoShi.ZIDINGYIBianCheng + "sp" + i, 1);
            edit.putInt(MoShi.ZIDINGYIBianCheng + "cz" + i, 12);
            edit.putInt(MoShi.ZIDINGYIBianCheng + "xq" + i, 0);
        }
        // "on_default" = "yes" marks that defaults were written. All 3000 values and this marker
        // go out in a single commit.
        edit.putString("on_default", "yes");
        edit.commit();

    }


}
