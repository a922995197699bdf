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
import com.valtalio.mybledemo.adapter.B2000AGridViewAdapter;
import com.valtalio.mybledemo.adapter.ListViewAdapter;
import com.valtalio.utils.Utils;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Custom slots are stored in SharedPreferences under keys built from the mode's string form, a
 * field tag and the slot number (pl, sd, sp, cz, sj, ba20_weizhi). Names under "zidingyiname" +
 * slot and the count under "zidingyicount" do not include the mode.
 */
public class B2000AActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {

    private Button dingdianmoshi, shuipingmoshi, zuhemoshi, suijimoshi, jiaochamoshi, zidingyimoshi, startandplay;
    private BleDevice bleDevice;
    private ArrayList<Integer> gridarrayList1 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList2 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList3 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList4 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList5 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayListzidingyiData = new ArrayList<Integer>();
    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<>();

    RelativeLayout button_cz_add_sub, button_sd_add_sub, button_sj_add_sub, button_sp_add_sub;
    TextView cz_textview, sd_textview, sp_textview, ms_textview, pl_textview, xq_textview;
    TextView button_mid_shuiping_textview, button_mid_chuizhi_textview, button_mid_sudu_textview;
    TextView device_name, title_textview;
    B2000AGridViewAdapter gridViewAdapter1, gridViewAdapter2, gridViewAdapter3, gridViewAdapter4, gridViewAdapter5;
    ListViewAdapter listViewAdapter;

    String pl_textviews, sd_textviews, sp_textviews, ms_textviews, cz_textviews, xq_textviews;

    MoShi moShi = MoShi.NONE;
    int MoShi_SonType = 0;
    SharedPreferences sharedPreferences = null;

    int current_sharedPreferences_pl, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_cz, current_sharedPreferences_sj;

    boolean isZanTing = false;

    /**
     * Resets every mode button to its idle background. The text views and the +/- controls are
     * restored only when id is not R.id.pause, so pausing keeps the current layout and isZanTing.
     */
    private void restYaoKongQiALLButtonBgAndShuipingChuizhi(int id) {
        dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1);
        shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2);
        zuhemoshi.setBackgroundResource(R.mipmap.button_control_5);
        suijimoshi.setBackgroundResource(R.mipmap.button_control_4);
        jiaochamoshi.setBackgroundResource(R.mipmap.button_control_3);
        zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6);
        startandplay.setBackgroundResource(R.mipmap.button_control_start);
        startandplay.setText(R.string.pause);

        if (id != R.id.pause) {
            isZanTing = false;
            cz_textview.setVisibility(View.VISIBLE);
            sd_textview.setVisibility(View.VISIBLE);
            sp_textview.setVisibility(View.VISIBLE);
            ms_textview.setVisibility(View.VISIBLE);
            button_mid_shuiping_textview.setText(R.string.sp);
            button_mid_chuizhi_textview.setText(R.string.cz);
            button_cz_add_sub.setVisibility(View.VISIBLE);
            button_sd_add_sub.setVisibility(View.VISIBLE);
            button_sj_add_sub.setVisibility(View.VISIBLE);
            button_sp_add_sub.setVisibility(View.VISIBLE);
            button_mid_sudu_textview.setText(R.string.sd);
        }
    }

    private void setTitleTextView(MoShi mo, int type) {
        title_textview.setText(bleDevice.getBleName());
        // Shows at most 9 characters in device_name, e.g. "ABCDEFGHIJK" becomes "ABCDEFGHI".
        // title_textview always gets the full name.
        if (bleDevice.getBleName().length() > 9) {
            device_name.setText(bleDevice.getBleName().substring(0, 9));
        } else {
            device_name.setText(bleDevice.getBleName());
        }
    }

    /**
     * Stored pl and sd are shown plus one (a stored 0 displays as 1), while sp, cz and sj are
     * shown as stored. The default strings are built first because the mode branches below reuse
     * pl_textviews and ms_textviews.
     */
    private void setTextView(MoShi mo, int type) {
        pl_textviews = getResources().getString(R.string.pl1) + "<font color='Blue'>" + (current_sharedPreferences_pl + 1) + "</font>";
        pl_textview.setText(Html.fromHtml(pl_textviews));
        sd_textviews = getResources().getString(R.string.sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
        sd_textview.setText(Html.fromHtml(sd_textviews));
        // type is the slot index, shown one-based.
        ms_textviews = getResources().getString(R.string.ms1) + "<font color='red'>" + (type + 1) + "</font>";
        ms_textview.setText(Html.fromHtml(ms_textviews));
        sp_textviews = getResources().getString(R.string.sp1) + "<font color='Blue'>" + current_sharedPreferences_sp + "</font>";
        sp_textview.setText(Html.fromHtml(sp_textviews));
        cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>" + current_sharedPreferences_cz + "</font>";
        cz_textview.setText(Html.fromHtml(cz_textviews));
        xq_textviews = getResources().getString(R.string.sj1) + "<font color='Blue'>" + current_sharedPreferences_sj + "</font>";
        xq_textview.setText(Html.fromHtml(xq_textviews));
        if (mo == MoShi.DingDian) {
            sd_textviews = getResources().getString(R.string.sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
            sd_textview.setText(Html.fromHtml(sd_textviews));
        }
        // In these modes the views are remapped: the pl text moves into sd_textview, the mode text
        // moves into pl_textview, and ms_textview is hidden.
        if (mo == MoShi.JiaoCha) {
            cz_textviews = getResources().getString(R.string.hc_sd1) + "<font color='Blue'>" + (current_sharedPreferences_sp + 1) + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));
            sd_textview.setText(Html.fromHtml(pl_textviews));
            pl_textview.setText(Html.fromHtml(ms_textviews));
            ms_textview.setVisibility(View.INVISIBLE);
            sp_textviews = getResources().getString(R.string.qc_sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
        }
        if (mo == MoShi.ShuiPing) {
            sd_textview.setText(Html.fromHtml(pl_textviews));
            pl_textview.setText(Html.fromHtml(ms_textviews));
            ms_textview.setVisibility(View.INVISIBLE);
            sd_textviews = getResources().getString(R.string.sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
            sp_textview.setText(Html.fromHtml(sd_textviews));
        }
        if (mo == MoShi.QianHuo) {
            sd_textviews = getResources().getString(R.string.sp1) + "<font color='Blue'>" + current_sharedPreferences_cz + "</font>";
            sd_textview.setText(Html.fromHtml(sd_textviews));
            cz_textviews = getResources().getString(R.string.hc_sd1) + "<font color='Blue'>" + (current_sharedPreferences_sp + 1) + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));
            sp_textviews = getResources().getString(R.string.qc_sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
        }
        if (mo == MoShi.SuiJi) {
            sd_textview.setText(Html.fromHtml(pl_textviews));
            pl_textview.setText(Html.fromHtml(ms_textviews));
            ms_textview.setVisibility(View.INVISIBLE);
            sd_textviews = getResources().getString(R.string.sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
            sp_textview.setText(Html.fromHtml(sd_textviews));
            cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>" + current_sharedPreferences_cz + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));
        }
        if (mo == MoShi.ZuHe) {
            sd_textview.setText(Html.fromHtml(pl_textviews));
            pl_textview.setText(Html.fromHtml(ms_textviews));
            ms_textview.setVisibility(View.INVISIBLE);
            cz_textviews = getResources().getString(R.string.hc_sd1) + "<font color='Blue'>" + (current_sharedPreferences_sp + 1) + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));
            sp_textviews = getResources().getString(R.string.qc_sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
        }
    }

    private void getSharedData(MoShi mo, int n) {
        getSharedData(mo, MoShi_SonType, false);
    }

    private void getSharedData(MoShi mo, int n, boolean isBianJi) {

        // A missing key reads as 1 here. getZiDingYiData uses -1 for a missing key instead.
        current_sharedPreferences_pl = sharedPreferences.getInt(mo + "pl" + n, 1);
        current_sharedPreferences_sd = sharedPreferences.getInt(mo + "sd" + n, 1);
        current_sharedPreferences_sp = sharedPreferences.getInt(mo + "sp" + n, 1);
        current_sharedPreferences_cz = sharedPreferences.getInt(mo + "cz" + n, 1);
        current_sharedPreferences_sj = sharedPreferences.getInt(mo + "sj" + n, 1);

    }

    /**
     * Reports whether a slot holds data. A deleted slot stores -1 for pl, sd, sp and cz and 0 for
     * sj, so it reads as empty.
     */
    private boolean getZiDingYiData(MoShi mo, int n) {
        int pl = sharedPreferences.getInt(mo + "pl" + n, -1);
        int sd = sharedPreferences.getInt(mo + "sd" + n, -1);
        int sp = sharedPreferences.getInt(mo + "sp" + n, -1);
        int cz = sharedPreferences.getInt(mo + "cz" + n, -1);
        int sj = sharedPreferences.getInt(mo + "sj" + n, -1);
        if (pl >= 0 || sd >= 0 || sp >= 0 || cz >= 0 || sj > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void ziDingYiRightOnClick(int position) {
        int count = sharedPreferences.getInt("zidingyicount", 0);
        // Example: count 4, position 1 gives cha 3. Slots 2 and 3 move into 1 and 2, and only slot
        // 3 is left cleared.
        int cha = count - position;
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (cha > 1) {
            // Shift every following entry one slot down and clear its old slot
            for (int i = 1; i < cha; i++) {
                String ba20_weizhi = sharedPreferences.getString(moShi + "ba20_weizhi" + (position + i), "");
                String name = sharedPreferences.getString("zidingyiname" + (position + i), "");
                int pl = sharedPreferences.getInt(moShi + "pl" + (position + i), -1);
                int sd = sharedPreferences.getInt(moShi + "sd" + (position + i), -1);
                int sp = sharedPreferences.getInt(moShi + "sp" + (position + i), -1);
                int cz = sharedPreferences.getInt(moShi + "cz" + (position + i), -1);
                int sj = sharedPreferences.getInt(moShi + "sj" + (position + i), 0);

                editor.putString(moShi + "ba20_weizhi" + (position + i - 1), ba20_weizhi);
                editor.putInt(moShi + "pl" + (position + i - 1), pl);
                editor.putInt(moShi + "sd" + (position + i - 1), sd);
                editor.putInt(moShi + "sp" + (position + i - 1), sp);
                editor.putInt(moShi + "cz" + (position + i - 1), cz);
                editor.putInt(moShi + "sj" + (position + i - 1), sj);
                editor.putString("zidingyiname" + (position + i - 1), name);


                editor.putString(moShi + "ba20_weizhi" + (position + i), "");
                editor.putInt(moShi + "pl" + (position + i), -1);
                editor.putInt(moShi + "sd" + (position + i), -1);
                editor.putInt(moShi + "sp" + (position + i), -1);
                editor.putInt(moShi + "cz" + (position + i), -1);
                editor.putInt(moShi + "sj" + (position + i), 0);
                editor.putString("zidingyiname" + (position + i), "");


            }

        } else {
            // The deleted slot is the last one, so it is only cleared.
            editor.putString("zidingyiname" + position, "");
            editor.putString(moShi + "ba20_weizhi" + position, "");
            editor.putInt(moShi + "pl" + position, -1);
            editor.putInt(moShi + "sd" + position, -1);
            editor.putInt(moShi + "sp" + position, -1);
            editor.putInt(moShi + "cz" + position, -1);
            editor.putInt(moShi + "sj" + position, 0);
            editor.putString("zidingyiname" + position, "");
        }
        editor.commit();
        // The count is committed separately, after the slot writes.
        sharedPreferences.edit().putInt("zidingyicount", count - 1).commit();
        ziDingYiModelArrayList.remove(position);
        listViewAdapter.notifyDataSetChanged();
    }

    boolean isBianJi = false;

    @Override
    public void ziDingYiLeftOnClick(int position, boolean flag) {
        MoShi_SonType = position;
        if (flag) {
            isBianJi = flag;
            restZiDingYiListView();
            restZidingyiGridViewQiu(position);
            getSharedData(moShi, MoShi_SonType);
            setTextView(moShi, MoShi_SonType);
            ZiDingYiNamePopupWindow(position, isBianJi);
        } else {
            // On this early return, isBianJi keeps its earlier value.
            if (!getZiDingYiData(moShi, position)) {
                Utils.showToast(getResources().getString(R.string.bianchengtips2));
                return;
            }
            saveZiDingYiMoShiData(position);
            isBianJi = flag;
        }
    }

    /**
     * Rebuilds the list from the count. Every entry is marked as editable, and a missing name
     * falls back to the default label.
     */
    private void restZiDingYiListView() {
        ziDingYiModelArrayList.clear();
        int length = sharedPreferences.getInt("zidingyicount", 0);
        for (int i = 0; i < length; i++) {
            ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
            ziDingYiModel.setBianJi(true);
            ziDingYiModel.setName(sharedPreferences.getString("zidingyiname" + i, getResources().getString(R.string.zidingyimoshi) + getResources().getString(R.string.dianjiyunx)));
            ziDingYiModelArrayList.add(ziDingYiModel);
        }
        listViewAdapter.notifyDataSetChanged();
    }

    /**
     * Decodes the stored positions into five rows of 7. Row lists map 5→0..6, 4→7..13, 3→14..20,
     * 2→21..27, 1→28..34. For example, 16 sets gridarrayList3 index 2. Numbers outside 0..34 are
     * ignored, and a non-numeric entry throws NumberFormatException.
     */
    private void restZidingyiGridViewQiu(int n) {
        gridarrayList1.clear();
        gridarrayList2.clear();
        gridarrayList3.clear();
        gridarrayList4.clear();
        gridarrayList5.clear();

        // Every row must hold exactly 7 entries before the remove/add pairs below, which replace
        // one index in place.
        for (int i = 0; i < 7; i++) {
            gridarrayList1.add(0);
            gridarrayList2.add(0);
            gridarrayList3.add(0);
            gridarrayList4.add(0);
            gridarrayList5.add(0);
        }
        String ba20_weizhi = sharedPreferences.getString(moShi + "ba20_weizhi" + n, "");
        // An empty string means no positions are selected, so all cells stay 0.
        if (!"".equals(ba20_weizhi)) {
            if (!ba20_weizhi.contains(",")) {
                int x = Integer.parseInt(ba20_weizhi);
                if (x >= 0 && x <= 6) {
                    gridarrayList5.remove(x);
                    gridarrayList5.add(x, 1);
                } else if (x >= 7 && x <= 13) {
                    gridarrayList4.remove(x - 7);
                    gridarrayList4.add(x - 7, 1);
                } else if (x >= 14 && x <= 20) {
                    gridarrayList3.remove(x - 7 - 7);
                    gridarrayList3.add(x - 7 - 7, 1);
                } else if (x >= 21 && x <= 27) {
                    gridarrayList2.remove(x - 7 - 7 - 7);
                    gridarrayList2.add(x - 7 - 7 - 7, 1);
                } else if (x >= 28 && x <= 34) {
                    gridarrayList1.remove(x - 7 - 7 - 7 - 7);
                    gridarrayList1.add(x - 7 - 7 - 7 - 7, 1);
                }
            } else {
                String[] arr = ba20_weizhi.split(",");
                for (int i = 0; i < arr.length; i++) {
                    int x = Integer.parseInt(arr[i]);
                    if (x >= 0 && x <= 6) {
                        gridarrayList5.remove(x);
                        gridarrayList5.add(x, 1);
                    } else if (x >= 7 && x <= 13) {
                        gridarrayList4.remove(x - 7);
                        gridarrayList4.add(x - 7, 1);
                    } else if (x >= 14 && x <= 20) {
                        gridarrayList3.remove(x - 7 - 7);
                        gridarrayList3.add(x - 7 - 7, 1);
                    } else if (x >= 21 && x <= 27) {
                        gridarrayList2.remove(x - 7 - 7 - 7);
                        gridarrayList2.add(x - 7 - 7 - 7, 1);
                    } else if (x >= 28 && x <= 34) {
                        gridarrayList1.remove(x - 7 - 7 - 7 - 7);
                        gridarrayList1.add(x - 7 - 7 - 7 - 7, 1);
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
     * Encodes the grid back into position numbers, the inverse of restZidingyiGridViewQiu. The
     * rows are scanned from 5 to 1, so the list is ascending. Example: gridarrayList5 index 3 and
     * gridarrayList1 index 0 give "3,28".
     */
    private void saveZiDingYiMoShiData(int position) {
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
                gridarrayListzidingyiData.add(i + 7 + 7);
            }
        }
        for (int i = 0; i < gridarrayList2.size(); i++) {
            if (gridarrayList2.get(i) == 1) {
                gridarrayListzidingyiData.add(i + 7 + 7 + 7);
            }
        }
        for (int i = 0; i < gridarrayList1.size(); i++) {
            if (gridarrayList1.get(i) == 1) {
                gridarrayListzidingyiData.add(i + 7 + 7 + 7 + 7);
            }
        }
        // With no cell selected, a tip popup is shown and nothing is written.
        if (gridarrayListzidingyiData.size() == 0) {
            ZiDingYiTipPopupWindow(position);
            return;
        }
        String weizhi = StringUtils.join(gridarrayListzidingyiData, ",");
        // Only the positions are stored here. The slot's pl, sd, sp, cz and sj values are not
        // written.
        sharedPreferences.edit().putString(moShi + "ba20_weizhi" + position, weizhi).commit();
        ziDingYiModelArrayList.get(position).setBianJi(true);
        listViewAdapter.notifyDataSetChanged();
        Utils.showToast(R.string.save);
    }

}
