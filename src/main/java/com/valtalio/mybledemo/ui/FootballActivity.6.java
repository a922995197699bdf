package com.valtalio.mybledemo.ui;
import android.app.ActionBar;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.valtalio.callback.ZidingyiClickCallback;
import com.valtalio.model.ZiDingYiModel;
import com.valtalio.mybledemo.R;
import com.valtalio.mybledemo.adapter.FootballAdapter;
import com.valtalio.mybledemo.adapter.ListViewAdapter;
import com.valtalio.utils.Utils;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Activity that edits custom patterns on a 5-row by 7-cell grid, stored in SharedPreferences per
 * mode and per list position.
 */
public class FootballActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {
    FootballAdapter gridViewAdapter1, gridViewAdapter2, gridViewAdapter3, gridViewAdapter4, gridViewAdapter5;
    ListViewAdapter listViewAdapter;
    /**
     * Each grid list holds 7 cells of 0 or 1. Cell codes 0..34 run from the bottom row
     * gridarrayList5 (0..6) up to the top row gridarrayList1 (28..34).
     */
    private ArrayList<Integer> gridarrayList1 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList2 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList3 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList4 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList5 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayListzidingyiData = new ArrayList<Integer>();
    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<ZiDingYiModel>();
    MoShi moShi = MoShi.NONE;
    String shareFileName = "sbas_foot";
    /**
     * Null until assigned. restZidingyiGridViewQiu and saveZiDingYiMoShiData both dereference it,
     * so it must be set before either runs.
     */
    SharedPreferences sharedPreferences = null;
    boolean isBianJi = false;
    private PopupWindow popupWindow;

    /**
     * Resets all five rows to 7 zeros, then marks the cells stored under moShi + "fu_weizhi" +
     * position. An empty stored value leaves the grid blank. A non-numeric token throws
     * NumberFormatException. Codes outside 0..34 are ignored, and duplicate codes just mark the
     * same cell again.
     */
    private void restZidingyiGridViewQiu(int position){
        gridarrayList1.clear();
        gridarrayList2.clear();
        gridarrayList3.clear();
        gridarrayList4.clear();
        gridarrayList5.clear();
        for(int i=0;i<7;i++){
            gridarrayList1.add(0);
            gridarrayList2.add(0);
            gridarrayList3.add(0);
            gridarrayList4.add(0);
            gridarrayList5.add(0);
        }
        // The key includes moShi, so the same position holds a separate pattern in each mode.
        String weizhi = sharedPreferences.getString(moShi+"fu_weizhi"+position,"");
        if(!"".equals(weizhi)){
            // A value with no comma is a single code and is handled by the else branch with the
            // same mapping.
            if (weizhi.contains(",")) {
                String []weizhis = weizhi.split(",");
                for(int v=0;v<weizhis.length;v++){
                    Integer i = Integer.parseInt(weizhis[v]);
                    int index =0;
                    if(i>=0 && i<=6){
                        // Each row is reversed: code 0 goes to index 6 of gridarrayList5, and code
                        // 9 goes to index 6-(9-7)=4 of gridarrayList4.
                        index = 6-i;
                        // remove then add at the same index keeps the row at 7 cells. Adding
                        // without removing would grow the row and shift later cells.
                        gridarrayList5.remove(index);
                        gridarrayList5.add(index,1);
                    }else if(i>=7 && i<=13){
                        index = 6-(i-7);
                        gridarrayList4.remove(index);
                        gridarrayList4.add(index,1);
                    }else if(i>=14 && i<=20){
                        index = 6-(i-14);
                        gridarrayList3.remove(index);
                        gridarrayList3.add(index,1);
                    }else if(i>=21 && i<=27){
                        index = 6-(i-21);
                        gridarrayList2.remove(index);
                        gridarrayList2.add(index,1);
                    }else if(i>=28 && i<=34){
                        index = 6-(i-28);
                        gridarrayList1.remove(index);
                        gridarrayList1.add(index,1);
                    }
                }
            }else{
               int i = Integer.parseInt(weizhi);
                int index =0;
                if(i>=0 && i<=6){
                    index = 6-i;
                    gridarrayList5.remove(index);
                    gridarrayList5.add(index,1);
                }else if(i>=7 && i<=13){
                    index = 6-(i-7);
                    gridarrayList4.remove(index);
                    gridarrayList4.add(index,1);
                }else if(i>=14 && i<=20){
                    index = 6-(i-14);
                    gridarrayList3.remove(index);
                    gridarrayList3.add(index,1);
                }else if(i>=21 && i<=27){
                    index = 6-(i-21);
                    gridarrayList2.remove(index);
                    gridarrayList2.add(index,1);
                }else if(i>=28 && i<=34){
                    index = 6-(i-28);
                    gridarrayList1.remove(index);
                    gridarrayList1.add(index,1);
                }
            }
        }
        //接收到的数字，是按照从左到右，可是设置到gridview中时，是倒序添加的，
        // 所以存进去时也需要倒序存储，这样取出来时候正序的，才符合常规做法
        //例如，用户选择的了 0,1,2,   取出来在gridviews中就是这样的6,5,4
        gridViewAdapter1.notifyDataSetChanged();
        gridViewAdapter2.notifyDataSetChanged();
        gridViewAdapter3.notifyDataSetChanged();
        gridViewAdapter4.notifyDataSetChanged();
        gridViewAdapter5.notifyDataSetChanged();
    }

    /**
     * Inverse of restZidingyiGridViewQiu: turns marked cells back into codes via 6-i plus the row
     * base. For example, index 4 of gridarrayList4 gives 6-4+7=9.
     */
    private void saveZiDingYiMoShiData(int index) {
        gridarrayListzidingyiData.clear();
        // Rows are read bottom row first, and each row yields descending codes. A full bottom row
        // saves "6,5,4,3,2,1,0".
        for(int i=0;i<gridarrayList5.size();i++){
            if(gridarrayList5.get(i)==1){
                gridarrayListzidingyiData.add(6-i);
            }
        }
        for(int i=0;i<gridarrayList4.size();i++){
            if(gridarrayList4.get(i)==1){
                gridarrayListzidingyiData.add(6-i+7);
            }
        }
        for(int i=0;i<gridarrayList3.size();i++){
            if(gridarrayList3.get(i)==1){
                gridarrayListzidingyiData.add(6-i+14);
            }
        }
        for(int i=0;i<gridarrayList2.size();i++){
            if(gridarrayList2.get(i)==1){
                gridarrayListzidingyiData.add(6-i+21);
            }
        }
        for(int i=0;i<gridarrayList1.size();i++){
            if(gridarrayList1.get(i)==1){
                gridarrayListzidingyiData.add(6-i+28);
            }
        }
        //接收到的数字，是按照从左到右，可是设置到gridview中时，是倒序添加的，
        // 所以存进去时也需要倒序存储，这样取出来时候正序的，才符合常规做法
        //例如，用户选择的了 0,1,2,   取出来在gridviews中就是这样的6,5,4
        if(gridarrayListzidingyiData.size()==0){
            ZiDingYiTipPopupWindow2(index);
            listViewAdapter.notifyDataSetChanged();
        }else{
            String zdydata = StringUtils.join(gridarrayListzidingyiData, ",");
            // commit() writes synchronously, so the pattern is on disk before the row is flagged
            // as edited.
            sharedPreferences.edit().putString(moShi +"fu_weizhi"+index, zdydata).commit();
            ziDingYiModelArrayList.get(index).setBianJi(true);
            listViewAdapter.notifyDataSetChanged();
            Utils.showToast(R.string.save);
        }

    }

    /**
     * Shows the rename dialog for one list entry. On confirm, the name is saved and the edit tip
     * popup follows.
     */
    private void ZiDingYiNamePopupWindow(final int position, Boolean isEdittext) {
        View popupWindow_view = LayoutInflater.from(this).inflate(
                R.layout.zidingyi_layout_popupwindow, null, false);
        // This replaces the shared popupWindow field. Every dismiss handler acts on whatever popup
        // the field holds at click time.
        popupWindow = new PopupWindow(popupWindow_view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        final EditText edittext = (EditText) popupWindow_view.findViewById(R.id.edittext);
        TextView tv_tip = (TextView) popupWindow_view.findViewById(R.id.textview_tip);
        TextView btn_cancel = (TextView) popupWindow_view.findViewById(R.id.btn_cancel);
        TextView btn_sure = (TextView) popupWindow_view.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                String name = edittext.getText().toString();
                // The name key has no moShi prefix, so one name per position is shared by all
                // modes.
                sharedPreferences.edit().putString("paiqiu_zidingyiname" + position, name).commit();
                sharedPreferences.getString("paiqiu_zidingyiname" + position,"");

                ziDingYiModelArrayList.get(position).setName(name);
                listViewAdapter.notifyDataSetChanged();
                // Opens a new popup that takes over popupWindow after the dismiss above.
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
        String name = ziDingYiModelArrayList.get(position).getName();
        edittext.setText(name);
        tv_tip.setText(R.string.inputbianchengname);
        // A background drawable together with setOutsideTouchable lets a touch outside the window
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        View outerView = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
        if (popupWindow != null) {
            popupWindow.showAtLocation(outerView,Gravity.CENTER,0,0);
        }

    }

    /**
     * Tip shown when saving an empty pattern. Both buttons leave isBianJi true, and confirm also
     * clears the entry's edited flag.
     */
    private void ZiDingYiTipPopupWindow2(final int position) {
        View popupWindow_view = LayoutInflater.from(this).inflate(
                R.layout.zidingyi_layout_popupwindow, null, false);
        popupWindow = new PopupWindow(popupWindow_view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        EditText edittext = (EditText) popupWindow_view.findViewById(R.id.edittext);
        TextView tv_tip = (TextView) popupWindow_view.findViewById(R.id.textview_tip);
        TextView btn_cancel = (TextView) popupWindow_view.findViewById(R.id.btn_cancel);
        TextView btn_sure = (TextView) popupWindow_view.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                isBianJi = true;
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
                isBianJi = true;
            }
        });
        // The layout is shared with the rename dialog, so the text field is hidden here.
        edittext.setVisibility(View.GONE);
        tv_tip.setText(R.string.bianchengtips);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        View outerView = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
        if (popupWindow != null) {
            popupWindow.showAtLocation(outerView,Gravity.CENTER,0,0);
        }

    }

    /**
     * Tip shown after renaming. Confirm clears the entry's edited flag, and cancel sets isBianJi
     * to false.
     */
    private void ZiDingYiTipPopupWindow(final int position) {
        View popupWindow_view = LayoutInflater.from(this).inflate(
                R.layout.zidingyi_layout_popupwindow, null, false);
        popupWindow = new PopupWindow(popupWindow_view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        EditText edittext = (EditText) popupWindow_view.findViewById(R.id.edittext);
        TextView tv_tip = (TextView) popupWindow_view.findViewById(R.id.textview_tip);
        TextView btn_cancel = (TextView) popupWindow_view.findViewById(R.id.btn_cancel);
        TextView btn_sure = (TextView) popupWindow_view.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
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
        edittext.setVisibility(View.GONE);
        tv_tip.setText(R.string.bianchengtips);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        View outerView = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
        if (popupWindow != null) {
            popupWindow.showAtLocation(outerView,Gravity.CENTER,0,0);
        }

    }

    /**
     * Writes default values for slots 0..99 in every mode. Keys are the string form of the MoShi
     * value, then a suffix, then the slot index. Existing values are overwritten on every call.
     */
    private void setDefaultsharedPreferences() {
        // This local variable hides the field of the same name, so the field is not set here.
        SharedPreferences sharedPreferences = getSharedPreferences(shareFileName,
                MODE_PRIVATE);
        sharedPreferences.getString("on_default", "");
        SharedPreferences.Editor editor = sharedPreferences.edit();
            for (int i = 0; i < 100; i++) {
                editor.putInt(MoShi.DingDian + "sd" + i, 3);
                editor.putInt(MoShi.DingDian + "pl" + i, 5);
                editor.putInt(MoShi.DingDian + "sp" + i, 15);
                editor.putInt(MoShi.DingDian + "cz" + i, 12);
                editor.putInt(MoShi.DingDian + "xq" + i, 0);

                editor.putInt(MoShi.ShuiPing + "sd" + i, 3);
                editor.putInt(MoShi.ShuiPing + "pl" + i, 5);
                editor.putInt(MoShi.ShuiPing + "sp" + i, 1);
                editor.putInt(MoShi.ShuiPing + "cz" + i, 12);
                editor.putInt(MoShi.ShuiPing + "xq" + i, 0);

                editor.putInt(MoShi.ChuiZhi + "sd" + i, 3);
                editor.putInt(MoShi.ChuiZhi + "pl" + i, 5);
                editor.putInt(MoShi.ChuiZhi + "sp" + i, 15);
                editor.putInt(MoShi.ChuiZhi + "cz" + i, 1);
                editor.putInt(MoShi.ChuiZhi + "xq" + i, 0);

                editor.putInt(MoShi.SuiJi + "sd" + i, 3);
                editor.putInt(MoShi.SuiJi + "pl" + i, 5);
                editor.putInt(MoShi.SuiJi + "sp" + i, 1);
                editor.putInt(MoShi.SuiJi + "cz" + i, 12);
                editor.putInt(MoShi.SuiJi + "xq" + i, 0);

                editor.putInt(MoShi.JiaoCha + "sd" + i, 3);
                editor.putInt(MoShi.JiaoCha + "pl" + i, 5);
                editor.putInt(MoShi.JiaoCha + "sp" + i, 1);
                editor.putInt(MoShi.JiaoCha + "cz" + i, 12);
                editor.putInt(MoShi.JiaoCha + "xq" + i, 0);

                //自定义编程
                editor.putInt(MoShi.ZIDINGYIBianCheng + "sd" + i, 3);
                editor.putInt(MoShi.ZIDINGYIBianCheng + "pl" + i, 5);
                editor.putInt(MoShi.ZIDINGYIBianCheng + "sp" + i, 1);
                editor.putInt(MoShi.ZIDINGYIBianCheng + "cz" + i, 12);
                editor.putInt(MoShi.ZIDINGYIBianCheng + "xq" + i, 0);
            }
            // The "on_default" marker is set in the same commit as the defaults, so it is never
            // saved without them.
            editor.putString("on_default", "yes");
            editor.commit();

    }
    private void initMp3() {
    }
}
