package com.valtalio.mybledemo.ui;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.valtalio.callback.ZidingyiClickCallback;
import com.valtalio.model.ZiDingYiModel;
import com.valtalio.mybledemo.R;
import com.valtalio.mybledemo.adapter.GridViewAdapter;
import com.valtalio.mybledemo.adapter.ListViewAdapter;
import com.valtalio.utils.Utils;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Screen for the custom spray pattern. Its state lives in SharedPreferences under keys prefixed
 * with the current mode.
 */
public class DeviceInfoActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback  {
    /**
     * Five rows of seven cells, each 0 or 1. Cells 0-6 go to gridarrayList5, 7-13 to list4, 14-20
     * to list3, 21-27 to list2 and 28-34 to gridarrayList1.
     */
    private ArrayList<Integer> gridarrayList1 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList2 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList3 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList4 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList5 = new ArrayList<>();
    private ArrayList<Integer> gridarrayListzidingyiData = new ArrayList<>();
    GridViewAdapter gridViewAdapter1, gridViewAdapter2, gridViewAdapter3, gridViewAdapter4, gridViewAdapter5;
    ListViewAdapter listViewAdapter;

    private PopupWindow popupWindow;
        ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<>();
        /**
         * moShi's string form prefixes every stored key, so each mode keeps its own set of values.
         */
        MoShi moShi = MoShi.NONE; String shareFileName = "sbas_wangqiu";
        SharedPreferences sharedPreferences = null;
        boolean isBianJi = false;
    /**
     * Rebuilds the five rows from the stored cell list for this slot. The adapters and
     * sharedPreferences must already be set.
     */
    private void restZidingyiGridViewQiu(int position) {
        gridarrayList1.clear();
        gridarrayList2.clear();
        gridarrayList3.clear();
        gridarrayList4.clear();
        gridarrayList5.clear();
        // Resets each row to exactly seven zeros so that every cell index below is present.
        for (int i = 0; i < 7; i++) {
            gridarrayList1.add(0);
            gridarrayList2.add(0);
            gridarrayList3.add(0);
            gridarrayList4.add(0);
            gridarrayList5.add(0);
        }
        // The key must match the one written in saveZiDingYiMoShiData. An empty value leaves all
        // cells at 0.
        String name = sharedPreferences.getString(moShi + "w_weizhi" + position, "");
        if(!"".equals(name)) {
            if (!name.contains(",")) {
                // A non-numeric entry makes parseInt throw NumberFormatException. Values outside
                // 0-34 are ignored.
                int weizhi = Integer.parseInt(name);
                if (weizhi >= 0 && weizhi <= 6) {
                    // weizhi is a primitive int, so remove takes it as an index, not a value.
                    // Removing and then adding at the same index replaces that cell with 1.
                    gridarrayList5.remove(weizhi);
                    gridarrayList5.add(weizhi, 1);
                } else if (weizhi >= 7 && weizhi <= 13) {
                    gridarrayList4.remove(weizhi - 7);
                    gridarrayList4.add(weizhi - 7, 1);
                } else if (weizhi >= 14 && weizhi <= 20) {
                    gridarrayList3.remove(weizhi - 14);
                    gridarrayList3.add(weizhi - 14, 1);
                } else if (weizhi >= 21 && weizhi <= 27) {
                    gridarrayList2.remove(weizhi - 21);
                    gridarrayList2.add(weizhi - 21, 1);
                } else if (weizhi >= 28 && weizhi <= 34) {
                    gridarrayList1.remove(weizhi - 28);
                    gridarrayList1.add(weizhi - 28, 1);
                }
            } else {
                // Example: "3,23" sets gridarrayList5[3] and gridarrayList2[2] (23 - 21).
                String[] array = name.split(",");
                for (int j = 0; j < array.length; j++) {
                    int weizhi = Integer.parseInt(array[j]);
                    if (weizhi >= 0 && weizhi <= 6) {
                        gridarrayList5.remove(weizhi);
                        gridarrayList5.add(weizhi,  1);
                    } else if (weizhi >= 7 && weizhi <= 13) {
                        gridarrayList4.remove(weizhi - 7);
                        gridarrayList4.add(weizhi - 7, 1);
                    } else if (weizhi >= 14 && weizhi <= 20) {
                        gridarrayList3.remove(weizhi - 14);
                        gridarrayList3.add(weizhi - 14, 1);
                    } else if (weizhi >= 21 && weizhi <= 27) {
                        gridarrayList2.remove(weizhi - 21);
                        gridarrayList2.add(weizhi - 21, 1);
                    } else if (weizhi >= 28 && weizhi <= 34) {
                        gridarrayList1.remove(weizhi - 28);
                        gridarrayList1.add(weizhi - 28, 1);
                    }
                }
            }
        }
        gridViewAdapter1.notifyDataSetChanged();
        gridViewAdapter2.notifyDataSetChanged();
        gridViewAdapter3.notifyDataSetChanged();
        gridViewAdapter4.notifyDataSetChanged();
        gridViewAdapter5.notifyDataSetChanged();

    }
    /**
     * Converts the selected cells back to numbers 0-34 and saves them for this slot.
     */
    private void saveZiDingYiMoShiData(int position){
        gridarrayListzidingyiData.clear();
        // Rows are scanned list5 first, so the saved numbers come out in ascending order.
        for (int i = 0; i < gridarrayList5.size(); i++) {
            if(gridarrayList5.get(i) == 1){
              gridarrayListzidingyiData.add(i);
            }
        }
        for (int i = 0; i < gridarrayList4.size(); i++) {
            if(gridarrayList4.get(i) == 1){
                gridarrayListzidingyiData.add(i + 7);
            }
        }
        for (int i = 0; i < gridarrayList3.size(); i++) {
            if(gridarrayList3.get(i) == 1){
                gridarrayListzidingyiData.add(i + 14);
            }
        }
        for (int i = 0; i < gridarrayList2.size(); i++) {
            if(gridarrayList2.get(i) == 1){
                gridarrayListzidingyiData.add(i + 21);
            }
        }
        for (int i = 0; i < gridarrayList1.size(); i++) {
            if(gridarrayList1.get(i) == 1){
                gridarrayListzidingyiData.add(i + 28);
            }
        }
        // With nothing selected, nothing is written and the old stored value stays. The user is
        // prompted instead.
        if(gridarrayListzidingyiData.size() == 0 ){  ZiDingYiTipPopupWindow2(position); listViewAdapter.notifyDataSetChanged(); return;}
        // Example: cells 3 and 23 become "3,23", which restZidingyiGridViewQiu can read back.
        String value = StringUtils.join(gridarrayListzidingyiData,",");
        // commit writes synchronously, so a later read sees the new value.
        sharedPreferences.edit().putString(moShi + "w_weizhi" + position, value).commit();
        ziDingYiModelArrayList.get(position).setBianJi(true);
        listViewAdapter.notifyDataSetChanged();
        Utils.showToast(R.string.save);
    }
    /**
     *  未选择任何位置时的编程提示框
     */
    private void ZiDingYiTipPopupWindow2(int position) {
        // Each popup replaces the shared popupWindow field. The listeners dismiss whichever popup
        // the field holds when they are clicked.
        View view = LayoutInflater.from(this).inflate(R.layout.zidingyi_layout_popupwindow, null, false);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        EditText name = view.findViewById(R.id.edittext);
        TextView tip = view.findViewById(R.id.textview_tip);
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);
        TextView btn_sure = view.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Both buttons set isBianJi to true. Only confirming also clears this row's edit
                // flag.
                isBianJi = true;
                ziDingYiModelArrayList.get(position).setBianJi(false);
                listViewAdapter.notifyDataSetChanged();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) { popupWindow.dismiss();}
                isBianJi = true;
            }
        });
        name.setVisibility(View.GONE);
        tip.setText(R.string.bianchengtips);
        // On older platform versions, outside touches only dismiss a PopupWindow that has a
        // background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // 设置PopupWindow可获得焦点
        popupWindow.setFocusable(true);
        // 设置PopupWindow可触摸补丁区域
        popupWindow.setTouchable(true);
        View cParent = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
        if (popupWindow != null) {
            popupWindow.showAtLocation(cParent, Gravity.CENTER, 0, 0);
        }
    }
    /**
     * Asks for the slot's name, saves it, and then leads on to the programming prompt.
     */
    private void ZiDingYiNamePopupWindow(int position, Boolean bianJi){
        View view = LayoutInflater.from(this).inflate(R.layout.zidingyi_layout_popupwindow, null, false);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        EditText name = view.findViewById(R.id.edittext);
        TextView tip = view.findViewById(R.id.textview_tip);
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);
        TextView btn_sure = view.findViewById(R.id.btn_sure);
            btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss must run before ZiDingYiTipPopupWindow replaces popupWindow. Otherwise
                // it would close the new popup instead of this one.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                String x = name.getText().toString();
                // The name key has no mode prefix, so one name per slot is shared across all
                // modes.
                sharedPreferences.edit().putString("zidingyiname" + position, x ).commit();
                // The row shows the value read back from storage, not the raw text that was typed.
                x = sharedPreferences.getString("zidingyiname" + position, "");
                ziDingYiModelArrayList.get(position).setName(x);
                listViewAdapter.notifyDataSetChanged();
                //输入自定义名字后，编程提示框
                ZiDingYiTipPopupWindow(position);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                isBianJi = false;
            }
        });
        // Prefills the field with the current name so that confirming without edits keeps it.
        name.setText(ziDingYiModelArrayList.get(position).getName());
        tip.setText(R.string.inputbianchengname);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // 设置PopupWindow可获得焦点
        popupWindow.setFocusable(true);
        // 设置PopupWindow可触摸补丁区域
        popupWindow.setTouchable(true);
        View cParent = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
        if (popupWindow != null) {
            popupWindow.showAtLocation(cParent, Gravity.CENTER, 0, 0);
        }
    }
    /**
     * Programming prompt shown after naming. Confirming clears the row's edit flag. Cancelling
     * only resets isBianJi.
     */
    private void ZiDingYiTipPopupWindow(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.zidingyi_layout_popupwindow, null, false);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        EditText name = view.findViewById(R.id.edittext);
        TextView tip = view.findViewById(R.id.textview_tip);
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);
        TextView btn_sure = view.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                ziDingYiModelArrayList.get(position).setBianJi(false);
                listViewAdapter.notifyDataSetChanged();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                isBianJi = false;
            }
        });
        name.setVisibility(View.GONE);
        tip.setText(R.string.bianchengtips);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // 设置PopupWindow可获得焦点
        popupWindow.setFocusable(true);
        // 设置PopupWindow可触摸补丁区域
        popupWindow.setTouchable(true);
        View cParent = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
        if (popupWindow != null) {
            popupWindow.showAtLocation(cParent, Gravity.CENTER, 0, 0);
        }
    }


        //第一次安装使用默认值
        private void setDefaultsharedPreferences() {
            // Writes default settings for six modes. It overwrites any existing values under these
            // keys, so it belongs on first use only.
            String tag_default = "on_default";
            SharedPreferences sharedPreferences = getSharedPreferences(shareFileName, Context.MODE_PRIVATE);
            sharedPreferences.getString(tag_default, "");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Slots 0-99. Each key is the mode, a field tag, then the slot, and each mode gets
            // five fields, so 3000 entries in all.
            for (int a = 0; a < 100; a++) {
                //定点喷淋默认值
                editor.putInt(MoShi.DingDian + "sd" + a, 3);
                editor.putInt(MoShi.DingDian + "pl" + a, 5);
                editor.putInt(MoShi.DingDian + "sp" + a, 30);
                editor.putInt(MoShi.DingDian + "cz" + a, 12);
                editor.putInt(MoShi.DingDian + "xq" + a, 0);
                //水平喷洒默认值

                editor.putInt(MoShi.ShuiPing + "sd" + a, 3);
                editor.putInt(MoShi.ShuiPing + "pl" + a, 5);
                editor.putInt(MoShi.ShuiPing + "sp" + a, 1);
                editor.putInt(MoShi.ShuiPing + "cz" + a, 12);
                editor.putInt(MoShi.ShuiPing + "xq" + a, 0);
                //垂直喷洒默认值

                editor.putInt(MoShi.ChuiZhi + "sd" + a, 3);
                editor.putInt(MoShi.ChuiZhi + "pl" + a, 5);
                editor.putInt(MoShi.ChuiZhi + "sp" + a, 30);
                editor.putInt(MoShi.ChuiZhi + "cz" + a, 1);
                editor.putInt(MoShi.ChuiZhi + "xq" + a, 0);
                //随机数喷洒默认值

                editor.putInt(MoShi.SuiJi + "sd" + a, 3);
                editor.putInt(MoShi.SuiJi + "pl" + a, 5);
                editor.putInt(MoShi.SuiJi + "sp" + a, 1);
                editor.putInt(MoShi.SuiJi + "cz" + a, 12);
                editor.putInt(MoShi.SuiJi + "xq" + a, 0);
                //交叉喷洒默认值

                editor.putInt(MoShi.JiaoCha + "sd" + a, 3);
                editor.putInt(MoShi.JiaoCha + "pl" + a, 5);
                editor.putInt(MoShi.JiaoCha + "sp" + a, 1);
                editor.putInt(MoShi.JiaoCha + "cz" + a, 12);
                editor.putInt(MoShi.JiaoCha + "xq" + a, 0);
                //自定义编程默认值

                editor.putInt(MoShi.ZIDINGYIBianCheng + "sd" + a, 3);
                editor.putInt(MoShi.ZIDINGYIBianCheng + "pl" + a, 5);
                editor.putInt(MoShi.ZIDINGYIBianCheng + "sp" + a, 1);
                editor.putInt(MoShi.ZIDINGYIBianCheng + "cz" + a, 12);
                editor.putInt(MoShi.ZIDINGYIBianCheng + "xq" + a, 0);
            }

            // The marker goes in the same commit as the defaults, so both are stored together or
            // neither is.
            editor.putString(tag_default, "yes"); //记录写入默认值完成

            editor.commit();
        }

        private void initMp3(){
        }
    }
