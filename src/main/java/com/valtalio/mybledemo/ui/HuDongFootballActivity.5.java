package com.valtalio.mybledemo.ui;

import android.content.Context;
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

public class HuDongFootballActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {
    String sd_textviews;
    String ms_textviews;
    String cz_textviews;
    String pl_textviews;
    String xq_textviews;
    String sp_textviews;
    int current_sharedPreferences_sp;
    int current_sharedPreferences_pl;
    int current_sharedPreferences_cz;
    int current_sharedPreferences_xq;
    /**
     * Stays null until assigned. Methods that use this field fail before then, while the setUser
     * methods open the file by name themselves.
     */
    SharedPreferences sharedPreferences = null;
    /**
     * Stored zero-based, so this shows as 6.
     */
    int current_sharedPreferences_sd = 5;      //初始值5
    MoShi moShi = MoShi.NONE;
    String shareFileName = "sbas_foot";
    int MoShi_SonType = 0;
    boolean isZanTing = false;
    boolean isBianJi = false;

    private Button dingdianmoshi;
    private Button shuipingmoshi;
    private Button chuizhimoshi;
    private Button suijimoshi;
    private Button jiaochamoshi;
    private Button zidingyimoshi;
    private Button startandplay;
    private BleDevice bleDevice;

    TextView sd_textview;
    TextView pl_textview;
    TextView ms_textview;
    TextView sp_textview;
    TextView cz_textview;
    TextView xq_textview;
    TextView title_textview;

    RelativeLayout button_xq_add_sub;
    RelativeLayout button_cz_add_sub;
    RelativeLayout button_sp_add_sub;
    TextView button_mid_shuiping_textview;
    TextView button_mid_chuizhi_textview;

    /**
     * Kept in step with the stored count; ziDingYiRightOnClick removes by the same index it
     * deletes from storage.
     */
    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<>();
    ListViewAdapter listViewAdapter;

    /**
     * 遥控器页，所有模式的xq值同时设置
     *
     * @param xq
     */
    private void setUserXQ(int xq) {
        SharedPreferences sp = getSharedPreferences(shareFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit1 = sp.edit();
        // Writes indices 0 to 99 for all six modes, 600 entries in all, in one commit, so every
        // saved slot gets the same xq.
        for (int i = 0; i < 100; i++) {
            edit1.putInt(MoShi.DingDian + "xq" + i, xq);
            edit1.putInt(MoShi.JiaoCha + "xq" + i, xq);
            edit1.putInt(MoShi.ShuiPing + "xq" + i, xq);
            edit1.putInt(MoShi.SuiJi + "xq" + i, xq);
            edit1.putInt(MoShi.ChuiZhi + "xq" + i, xq);
            edit1.putInt(MoShi.ZIDINGYIBianCheng + "xq" + i, xq);
        }
        edit1.commit();
    }

    /**
     * 遥控器界面jc、sp、zdy的sp值和cz的cz值同时修改为qs
     *
     * @param qs
     */
    private void setUserQS_SPQS_ZDYQS_JCQS_CZQS(int qs) {
        // Only the four modes listed here trigger the write; in DingDian or SuiJi nothing is
        // saved. ChuiZhi takes the value under its "cz" key, the others under "sp".
        if (moShi == MoShi.JiaoCha || moShi == MoShi.ShuiPing || moShi == MoShi.ZIDINGYIBianCheng || moShi == MoShi.ChuiZhi) {
            SharedPreferences sp = getSharedPreferences(shareFileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit1 = sp.edit();
            for (int i = 0; i < 100; i++) {
                edit1.putInt(MoShi.JiaoCha + "sp" + i, qs);
                edit1.putInt(MoShi.ShuiPing + "sp" + i, qs);
                edit1.putInt(MoShi.ChuiZhi + "cz" + i, qs);
                edit1.putInt(MoShi.ZIDINGYIBianCheng + "sp" + i, qs);            //同时修改    zdy     qs
            }
            edit1.commit();
        }
    }

    /**
     * 遥控器界面配置sd值，所有模式同时设置
     **/

    private void setUserSD(int sd) {
        SharedPreferences sp = getSharedPreferences(shareFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit1 = sp.edit();
        // Same layout as setUserXQ: indices 0 to 99 in every mode, committed once.
        for (int i = 0; i < 100; i++) {
            edit1.putInt(MoShi.DingDian + "sd" + i, sd);
            edit1.putInt(MoShi.JiaoCha + "sd" + i, sd);
            edit1.putInt(MoShi.ShuiPing + "sd" + i, sd);
            edit1.putInt(MoShi.SuiJi + "sd" + i, sd);
            edit1.putInt(MoShi.ChuiZhi + "sd" + i, sd);
            edit1.putInt(MoShi.ZIDINGYIBianCheng + "sd" + i, sd);
        }
        edit1.commit();
    }

    /**
     * 遥控器界面配置pl值，所有模式同时设置
     **/
    private void setUserPL(int pl) {
        SharedPreferences sp = getSharedPreferences(shareFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit1 = sp.edit();
        // Same layout as setUserXQ: indices 0 to 99 in every mode, committed once.
        for (int i = 0; i < 100; i++) {
            edit1.putInt(MoShi.DingDian + "pl" + i, pl);
            edit1.putInt(MoShi.JiaoCha + "pl" + i, pl);
            edit1.putInt(MoShi.ShuiPing + "pl" + i, pl);
            edit1.putInt(MoShi.SuiJi + "pl" + i, pl);
            edit1.putInt(MoShi.ChuiZhi + "pl" + i, pl);
            edit1.putInt(MoShi.ZIDINGYIBianCheng + "pl" + i, pl);
        }
        edit1.commit();
    }

    /**
     * 按位置设置当前模式对应的默认最大cz值并保存
     */

    private void setSDduiyingDefaultMaxChuiZhi(int position, MoShi moShiType, int moShi_sonType) {
        // The value falls as position rises: 40, 30, 18, 12, 8, 7, then 6 for positions 6 to 8.
        // Any other position leaves both the field and the stored value unchanged.
        if (position == 0) {
            current_sharedPreferences_cz = (40);
            // The key comes from the fields moShi and MoShi_SonType, not from the moShiType and
            // moShi_sonType parameters.
            sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
        } else if (position == 1) {
            current_sharedPreferences_cz = (30);
            sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
        } else if (position == 2) {
            current_sharedPreferences_cz = (18);
            sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
        } else if (position == 3) {
            current_sharedPreferences_cz = (12);
            sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
        } else if (position == 4) {
            current_sharedPreferences_cz = (8);
            sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
        } else if (position == 5) {
            current_sharedPreferences_cz = (7);
            sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
        } else if (position == 6) {
            current_sharedPreferences_cz = (6);
            sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
        } else if (position == 7) {
            current_sharedPreferences_cz = (6);
            sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
        } else if (position == 8) {
            current_sharedPreferences_cz = 6;
            sharedPreferences.edit().putInt(moShi + "cz" + MoShi_SonType, current_sharedPreferences_cz).commit();
        }
    }

    /**
     * 还原模式按钮背景和水平垂直显示
     *
     * @param id
     */
    private void restYaoKongQiALLButtonBgAndShuipingChuizhi(int id) {
        dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1);
        shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2);
        chuizhimoshi.setBackgroundResource(R.mipmap.button_control_3);
        suijimoshi.setBackgroundResource(R.mipmap.button_control_4);
        jiaochamoshi.setBackgroundResource(R.mipmap.button_control_5);
        zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6);
        startandplay.setBackgroundResource(R.mipmap.button_control_start);
        startandplay.setText(R.string.pause);

        // For the pause button, the pause flag and the visibility of the value rows are left as
        // they were. Only the backgrounds and the start button text are reset.
        if (id != R.id.pause) {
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

    /**
     * 显示遥控器名称
     *
     * @param moShi
     */
    private void setTitleTextView(MoShi moShi, int i) {
        // bleDevice must be set before this is called.
        title_textview.setText(bleDevice.getBleName());
        String temp = bleDevice.getBleName();
        int length = temp.length();
    }

    /**
     * 根据模式显示各数值，cz sp显示
     */
    private void setTextView(MoShi moShi, int i) {
        // sd and pl are stored zero-based and shown plus one, so a stored 5 displays as 6. sp, cz
        // and xq are shown as stored.
        sd_textviews = getResources().getString(R.string.sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
        sd_textview.setText(Html.fromHtml(sd_textviews));

        pl_textviews = getResources().getString(R.string.pl1) + "<font color='Blue'>" + (current_sharedPreferences_pl + 1) + "</font>";
        pl_textview.setText(Html.fromHtml(pl_textviews));

        // The mode/item index is also shown one-based.
        ms_textviews = getResources().getString(R.string.ms1) + "<font color='red'>" + (i + 1) + "</font>";
        ms_textview.setText(Html.fromHtml(ms_textviews));

        sp_textviews = getResources().getString(R.string.sp1) + "<font color='Blue'>" + current_sharedPreferences_sp + "</font>";
        sp_textview.setText(Html.fromHtml(sp_textviews));

        cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>" + current_sharedPreferences_cz + "</font>";
        cz_textview.setText(Html.fromHtml(cz_textviews));

        xq_textviews = getResources().getString(R.string.xq1) + "<font color='Blue'>" + current_sharedPreferences_xq + "</font>";
        xq_textview.setText(Html.fromHtml(xq_textviews));

        // Mode-specific overrides run after the generic text, so they replace it. A view set to
        // GONE here stays hidden until restYaoKongQiALLButtonBgAndShuipingChuizhi is called with
        // an id other than R.id.pause.
        if (moShi == MoShi.JiaoCha) {
            cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>--</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));
            cz_textview.setVisibility(View.GONE);

            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + current_sharedPreferences_sp + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
        }
        if (moShi == MoShi.ShuiPing) {
            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + current_sharedPreferences_sp + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
        }
        if (moShi == MoShi.ZIDINGYIBianCheng) {
            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + current_sharedPreferences_sp + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
        }

        // SuiJi hides both sp and cz.
        if (moShi == MoShi.SuiJi) {
            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + current_sharedPreferences_sp + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
            sp_textview.setVisibility(View.GONE);

            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + current_sharedPreferences_sp + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));

            cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>" + "--" + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));
            cz_textview.setVisibility(View.GONE);
        }
        // ChuiZhi shows its cz value under the fqs1 label.
        if (moShi == MoShi.ChuiZhi) {
            cz_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + current_sharedPreferences_cz + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));
        }
    }

    /**
     * 读取模式对应的保存值；i<0 时只读取sp
     *
     * @param moShi
     * @param i
     */
    private void getSharedData(MoShi moShi, int i, boolean isDefault) {
        // A negative index refreshes only the sp field and leaves pl, sd, cz and xq as they were.
        if (i < 0) {
            current_sharedPreferences_sp = sharedPreferences.getInt(moShi + "sp" + i, 1);
            return;
        }
        // Missing keys give 1, except xq, which gives 0.
        current_sharedPreferences_pl = sharedPreferences.getInt(moShi + "pl" + i, 1);
        current_sharedPreferences_sd = sharedPreferences.getInt(moShi + "sd" + i, 1);
        current_sharedPreferences_sp = sharedPreferences.getInt(moShi + "sp" + i, 1);
        current_sharedPreferences_cz = sharedPreferences.getInt(moShi + "cz" + i, 1);
        current_sharedPreferences_xq = sharedPreferences.getInt(moShi + "xq" + i, 0);
    }

    /**
     * 检查自定义项是否已有保存的数据
     */
    private boolean getZiDingYiData(MoShi moShi, int i) {
        int pl = sharedPreferences.getInt(moShi + "pl" + i, -1);
        int sd = sharedPreferences.getInt(moShi + "sd" + i, -1);
        int sp = sharedPreferences.getInt(moShi + "sp" + i, -1);
        int cz = sharedPreferences.getInt(moShi + "cz" + i, -1);
        sharedPreferences.getInt(moShi + "xq" + i, -1);
        // -1 is the empty marker. pl or sd count as set from 0 upward, while sp and cz must be
        // above 0. The xq read does not affect the result.
        return pl >= 0 || sd >= 0 || sp > 0 || cz > 0;
    }

    /**
     * 自定义项右侧点击：删除该项，并把其后的数据前移
     *
     * @param i
     */
    @Override
    public void ziDingYiRightOnClick(final int i) {
        // Deleting slot i shifts every later slot down by one. For example, with count 5 and i =
        // 1, num is 4, so slots 2, 3 and 4 move to 1, 2 and 3, and slot 4 ends blank.
        int paiqiu_zidingyicount = sharedPreferences.getInt("paiqiu_zidingyicount", 0);
        int num = paiqiu_zidingyicount - i;
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if (num > 1) {
            for (int i1 = 1; i1 < num; i1++) {
                // Reads come from the committed store, not from the pending editor. Blanking slot
                // i+i1 below therefore does not affect what the next pass reads from i+i1+1.
                String paiqiu_weizhi = sharedPreferences.getString(moShi + "paiqiu_weizhi" + (i + i1), "");
                edit.putString(moShi + "paiqiu_weizhi" + (i + i1 - 1), paiqiu_weizhi);
                int pl = sharedPreferences.getInt(moShi + "pl" + (i + i1), -1);
                int sd = sharedPreferences.getInt(moShi + "sd" + (i + i1), -1);
                int sp = sharedPreferences.getInt(moShi + "sp" + (i + i1), -1);
                int cz = sharedPreferences.getInt(moShi + "cz" + (i + i1), -1);
                int xq = sharedPreferences.getInt(moShi + "xq" + (i + i1), 0);
                // Names are keyed by index alone, without the mode prefix, unlike the numeric
                // values.
                String paiqiu_zidingyiname = sharedPreferences.getString("paiqiu_zidingyiname" + (i + i1), "");

                edit.putInt(moShi + "pl" + (i + i1 - 1), pl);
                edit.putInt(moShi + "sd" + (i + i1 - 1), sd);
                edit.putInt(moShi + "sp" + (i + i1 - 1), sp);
                edit.putInt(moShi + "cz" + (i + i1 - 1), cz);
                edit.putInt(moShi + "xq" + (i + i1 - 1), xq);
                edit.putString("paiqiu_zidingyiname" + (i + i1 - 1), paiqiu_zidingyiname);         // 搬运

                //赋空或默认值；
                edit.putString(moShi + "paiqiu_weizhi" + (i + i1), "");                  // 复空
                edit.putInt(moShi + "pl" + (i + i1), -1);
                edit.putInt(moShi + "sd" + (i + i1), -1);
                edit.putInt(moShi + "sp" + (i + i1), -1);
                edit.putInt(moShi + "cz" + (i + i1), -1);
                edit.putInt(moShi + "xq" + (i + i1), 0);

                edit.putString("paiqiu_zidingyiname" + (i + i1), "");                                                // 复空
            }
        } else {
            edit.putString(moShi + "paiqiu_weizhi" + (i), "");                  // 复空
            edit.putInt(moShi + "pl" + (i), -1);
            edit.putInt(moShi + "sd" + (i), -1);
            edit.putInt(moShi + "sp" + (i), -1);
            edit.putInt(moShi + "cz" + (i), -1);
            edit.putInt(moShi + "xq" + (i), 0);
            edit.putString("paiqiu_zidingyiname" + (i), "");                                                // 复空
        }

        edit.commit();
        // The count is written in a second commit after the slot data.
        sharedPreferences.edit().putInt("paiqiu_zidingyicount", paiqiu_zidingyicount - 1).commit();
        // i must be a valid list index, or remove throws IndexOutOfBoundsException.
        ziDingYiModelArrayList.remove(i);
        listViewAdapter.notifyDataSetChanged();
    }

    /**
     * 自定义项左侧点击：编辑时显示并编辑该项，否则检查并发送该项数据
     *
     * @param i
     * @param isBianJi
     */
    @Override
    public void ziDingYiLeftOnClick(final int i, boolean isBianJi) {
        // MoShi_SonType is set first because the reads and the text refresh below use it as the
        // slot index.
        MoShi_SonType = i;
        if (isBianJi) {
            this.isBianJi = isBianJi;
            // Edit mode: the list is rebuilt, then the slot's saved values are loaded, and only
            // then is the text refreshed, so the display reflects the stored slot.
            restZiDingYiListView();
            restZidingyiGridViewQiu(i);
            getSharedData(moShi, MoShi_SonType, false);
            setTextView(moShi, MoShi_SonType);
            ZiDingYiNamePopupWindow(i, isBianJi);
        } else {
            // Run mode: an empty slot is refused with a toast and nothing is sent.
            boolean isCheckZiDing = getZiDingYiData(moShi, i);
            if (!isCheckZiDing) {
                Utils.showToast(getResources().getString(R.string.bianchengtips2));
                return;
            }
            saveZiDingYiMoShiData(i);

            this.isBianJi = isBianJi;
        }
    }

    /**
     * 重新加载自定义列表
     */
    private void restZiDingYiListView() {
        ziDingYiModelArrayList.clear();
        // The count is read again on each pass. Every entry is put in edit mode, and an unnamed
        // slot gets the two resource strings joined as its name.
        for (int i = 0; i < sharedPreferences.getInt("paiqiu_zidingyicount", 0); i++) {
            ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
            ziDingYiModel.setBianJi(true);
            ziDingYiModel.setName(sharedPreferences.getString("paiqiu_zidingyiname" + (i), getResources().getString(R.string.zidingyimoshi) + getResources().getString(R.string.dianjiyunx)));
            ziDingYiModelArrayList.add(ziDingYiModel);
        }

        listViewAdapter.notifyDataSetChanged();
    }


}
