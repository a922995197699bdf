package com.valtalio.mybledemo.ui;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.valtalio.callback.BleWriteCallback;
import com.valtalio.callback.ZidingyiClickCallback;
import com.valtalio.model.BleDevice;
import com.valtalio.model.ZiDingYiModel;
import com.valtalio.mybledemo.R;
import com.valtalio.mybledemo.adapter.HudongFootballAdapter;
import com.valtalio.mybledemo.adapter.ListViewAdapter;
import com.valtalio.utils.Ble;
import com.valtalio.utils.Utils;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Screen for the football mode. Its positions 0 to 34 are split over five grids of seven:
 * gridarrayList5 holds 0-6, gridarrayList4 holds 7-13, gridarrayList3 holds 14-20, gridarrayList2
 * holds 21-27 and gridarrayList1 holds 28-34.
 */
public class HuDongFootballActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {

    HudongFootballAdapter gridViewAdapter1;
    HudongFootballAdapter gridViewAdapter2;
    HudongFootballAdapter gridViewAdapter3;
    HudongFootballAdapter gridViewAdapter4;
    HudongFootballAdapter gridViewAdapter5;

    /**
     * Each row list keeps one flag per column, and the value 1 marks a selected position.
     * restZidingyiGridViewQiu and saveZiDingYiMoShiData convert between these flags and position
     * numbers.
     */
    private ArrayList<Integer> gridarrayList1 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList2 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList3 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList4 = new ArrayList<>();
    private ArrayList<Integer> gridarrayList5 = new ArrayList<>();

    //存放祖定一控制的珠子
    private ArrayList<Integer> gridarrayListzidingyiData = new ArrayList<>();

    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<>();
    ListViewAdapter listViewAdapter;

    /**
     * The mode's string form starts the preference keys, so each mode keeps its own positions and
     * values.
     */
    MoShi moShi = MoShi.NONE;

    String shareFileName = "sbas_foot";
    SharedPreferences sharedPreferences = null;
    /**
     * Set only by the confirm button of PopupWindowXY and never written to preferences, so it
     * starts at 5 each time the screen is created.
     */
    int current_sharedPreferences_sd = 5;

    private PopupWindow popupWindow;

    byte[] data = null;

    private Ble<BleDevice> ble;

    boolean isBianJi = false;


    /**
     * Restores the saved positions of one list slot into the five row lists and refreshes all five
     * grids. The stored value is one number or a comma-separated list, and every entry must be a
     * decimal integer.
     */
    private void restZidingyiGridViewQiu(int position) {

        gridarrayList1.clear();
        gridarrayList2.clear();
        gridarrayList3.clear();
        gridarrayList4.clear();
        gridarrayList5.clear();

        String paiqiu_weizhi = sharedPreferences.getString(moShi + "paiqiu_weizhi" + position, "");
        if (!"".equals(paiqiu_weizhi)) {
            if (!paiqiu_weizhi.contains(",")) {
                int i1 = Integer.parseInt(paiqiu_weizhi);
                // Maps a position to a row and column, for example 23 goes to gridarrayList2 at
                // index 23 - 21 = 2. Numbers outside 0-34 are ignored.
                if ((i1 >= 0) && (i1 <= 6)) {
                    gridarrayList5.remove(i1);
                    gridarrayList5.add(i1, 1);
                } else if ((i1 >= 7) && (i1 <= 13)) {
                    gridarrayList4.remove(i1 - 7);
                    gridarrayList4.add(i1 - 7, 1);
                } else if ((i1 >= 14) && (i1 <= 20)) {
                    gridarrayList3.remove(i1 - 14);
                    gridarrayList3.add(i1 - 14, 1);
                } else if ((i1 >= 21) && (i1 <= 27)) {
                    gridarrayList2.remove(i1 - 21);
                    gridarrayList2.add(i1 - 21, 1);
                } else if ((i1 >= 28) && (i1 <= 34)) {
                    gridarrayList1.remove(i1 - 28);
                    gridarrayList1.add(i1 - 28, 1);
                }
            } else {
                // Same mapping as the single-value branch, applied to each entry.
                String[] split = paiqiu_weizhi.split(",");
                for (int i = 0; i < split.length; i++) {
                    int i1 = Integer.parseInt(split[i]);
                    if ((i1 >= 0) && (i1 <= 6)) {
                        gridarrayList5.remove(i1);
                        gridarrayList5.add(i1, 1);
                    } else if ((i1 >= 7) && (i1 <= 13)) {
                        gridarrayList4.remove(i1 - 7);
                        gridarrayList4.add(i1 - 7, 1);
                    } else if ((i1 >= 14) && (i1 <= 20)) {
                        gridarrayList3.remove(i1 - 14);
                        gridarrayList3.add(i1 - 14, 1);
                    } else if ((i1 >= 21) && (i1 <= 27)) {
                        gridarrayList2.remove(i1 - 21);
                        gridarrayList2.add(i1 - 21, 1);
                    } else if ((i1 >= 28) && (i1 <= 34)) {
                        gridarrayList1.remove(i1 - 28);
                        gridarrayList1.add(i1 - 28, 1);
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
     * *
     * <p>
     * 保存自定义编程模式列表中某一项的数据，该方法在保存完数据之后通知界面展示数据
     *
     * @param structure 位置值
     */
    private void saveZiDingYiMoShiData(int structure) {

        // Walks the rows in the order 5, 4, 3, 2, 1, so the stored positions come out ascending.
        // For example, flags at gridarrayList5[2] and gridarrayList1[0] give "2,28", which
        // restZidingyiGridViewQiu reads back.
        gridarrayListzidingyiData.clear();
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

        //若数据为空，返回提示信息
        if (gridarrayListzidingyiData.size() == 0) {

            // With nothing selected, nothing is written and any earlier value for this slot stays
            // stored. Only the tip is shown.
            ZiDingYiTipPopupWindow(structure);//调用自定义空数据提示框

            listViewAdapter.notifyDataSetChanged();

            return;

        }

        String commaData = StringUtils.join(gridarrayListzidingyiData, ",");

        // commit() writes synchronously before the item is marked as edited and the list is
        // refreshed.
        sharedPreferences.edit().putString(moShi + "paiqiu_weizhi" + structure, commaData).commit();

        ziDingYiModelArrayList.get(structure).setBianJi(true);

        listViewAdapter.notifyDataSetChanged();

        Utils.showToast(R.string.save);

    }

    /**
     * Dialog that sends one packet built from x, y and the sd value, with the fields prefilled
     * from the arguments.
     */
    private void PopupWindowXY(int sd, int x, int y) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindowhudong, null, false);
        // This local window hides the popupWindow field, so this dialog is never tracked there. A
        // size of -1 is MATCH_PARENT in both directions.
        final PopupWindow popupWindow = new PopupWindow(contentView, -1, -1);

        final EditText xeditText = (EditText) contentView.findViewById(R.id.xedittext);
        xeditText.setText(x + "");
        final TextView yedittext = (TextView) contentView.findViewById(R.id.yedittext);
        yedittext.setText(y + "");

        TextView btn_cancel = (TextView) contentView.findViewById(R.id.btn_cancel);

        final EditText sdedittext = (EditText) contentView.findViewById(R.id.sdedittext);
        sdedittext.setText(sd + "");

        TextView btn_sure = (TextView) contentView.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                // Each field must hold a decimal integer, or parseInt throws.
                int y = Integer.parseInt("" + yedittext.getText().toString().trim());
                int sd1 = Integer.parseInt("" + sdedittext.getText().toString().trim());
                current_sharedPreferences_sd = sd1;
                int x = Integer.parseInt("" + xeditText.getText().toString().trim());
                data = Utils.F2103_data_model(0, current_sharedPreferences_sd, x, y);
                // Needs at least one connected device, and the packet goes only to the first one.
                // The write result is only logged.
                ble.write(ble.getConnectedDevices().get(0), data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Log.e("FootballActivity", "onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        Log.e("FootballActivity", "onWiteFailed: " + failedCode);
                    }
                });

            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

            }
        });


        // The background together with outside touch lets a touch outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
        popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);


    }


    /**
     * *
     * 编辑自定义编程模式名称的弹框，该方法执行完新的名称展示在列表中
     *
     * @param structure 数据列表的位置值
     */
    private void ZiDingYiNamePopupWindow(int structure, Boolean isBianji) {
        // Assigns the shared popupWindow field, which ZiDingYiTipPopupWindow then replaces when
        // confirm is pressed.
        View contentView = LayoutInflater.from(this).inflate(R.layout.zidingyi_layout_popupwindow, null, false);
        popupWindow = new PopupWindow(contentView, -1, -1);

        final EditText editText = (EditText) contentView.findViewById(R.id.edittext);
        TextView textview_tip = (TextView) contentView.findViewById(R.id.textview_tip);
        TextView btn_cancel = (TextView) contentView.findViewById(R.id.btn_cancel);
        TextView btn_sure = (TextView) contentView.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                String editTextname = editText.getText().toString() + "";
                // The name key has no mode prefix, so one slot index shares its name across all
                // modes.
                sharedPreferences.edit().putString("paiqiu_zidingyiname" + structure, editTextname).commit();
                String paiqiu_zidingyiname = sharedPreferences.getString("paiqiu_zidingyiname" + structure, "");
                ziDingYiModelArrayList.get(structure).setName(editTextname);
                listViewAdapter.notifyDataSetChanged();
                //编程提示框
                ZiDingYiTipPopupWindow(structure);
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                // Cancelling leaves any stored name unchanged.
                isBianJi = false;

            }
        });

        editText.setText(ziDingYiModelArrayList.get(structure).getName());
        textview_tip.setText(R.string.inputbianchengname);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo, null);
        if (popupWindow != null) {
            popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
        }
    }


    /**
     * Reuses the name dialog layout with the text field hidden, so only the tip text and the two
     * buttons show. It is shown after a rename and after an empty save.
     */
    private void ZiDingYiTipPopupWindow(int structure) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.zidingyi_layout_popupwindow, null, false);
        popupWindow = new PopupWindow(contentView, -1, -1);

        EditText editText = (EditText) contentView.findViewById(R.id.edittext);
        TextView textview_tip = (TextView) contentView.findViewById(R.id.textview_tip);
        TextView btn_cancel = (TextView) contentView.findViewById(R.id.btn_cancel);
        TextView btn_sure = (TextView) contentView.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Confirming clears the edited flag that a successful save sets on this item.
                ziDingYiModelArrayList.get(structure).setBianJi(false);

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

        editText.setVisibility(View.GONE);
        textview_tip.setText(R.string.bianchengtips);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        View rootview=LayoutInflater.from(this).inflate(R.layout.activity_deviceinfo,null);
        if (popupWindow != null) {
            popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
        }
    }


    /**
     * Writes default values for slots 0-99 of six modes, five keys each (3000 entries), and all of
     * them go out in one commit. Every call overwrites these values.
     */
    private void setDefaultsharedPreferences() {
        SharedPreferences pref = getSharedPreferences(shareFileName, MODE_PRIVATE);
        String ondefault = pref.getString("on_default", "");
        SharedPreferences.Editor editor = pref.edit();
        for (int i = 0; i < 100; i++) {
            // DingDian and ChuiZhi differ from the other modes only in sp and cz: DingDian uses sp
            // 15, ChuiZhi uses sp 15 and cz 1, and the rest use sp 1 and cz 12.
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

            editor.putInt(MoShi.ZIDINGYIBianCheng + "sd" + i, 3);
            editor.putInt(MoShi.ZIDINGYIBianCheng + "pl" + i, 5);
            editor.putInt(MoShi.ZIDINGYIBianCheng + "sp" + i, 1);
            editor.putInt(MoShi.ZIDINGYIBianCheng + "cz" + i, 12);
            editor.putInt(MoShi.ZIDINGYIBianCheng + "xq" + i, 0);

        }
        // Stored with the defaults so "on_default" is "yes" once they are written.
        editor.putString("on_default", "yes");
        editor.commit();
    }

    private void initMp3() {
        return;
    }

}
