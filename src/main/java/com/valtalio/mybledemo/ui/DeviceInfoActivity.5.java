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

/**
 * Screen for one BLE device: picks a serving mode, shows its stored settings and manages the list
 * of custom programs. Every setting lives in the private preferences file under a key of mode +
 * tag + slot, so the mode's string form and the tags pl, sd, sp, cz, xq must stay unchanged or
 * saved values are lost.
 */
public class DeviceInfoActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {
    private Button startandplay;//pause

    private Button dingdianmoshi;
    private Button shuipingmoshi;
    private Button chuizhimoshi;

    private Button suijimoshi;
    private Button jiaochamoshi;

    private Button zidingyimoshi;

   RelativeLayout button_sp_add_sub,button_cz_add_sub,button_xq_add_sub;
    TextView button_mid_shuiping_textview,button_mid_chuizhi_textview;


    TextView ms_textview,sp_textview,sd_textview,pl_textview,cz_textview;
    TextView title_textview,device_name,xq_textview;
    String sp_textviews,xq_textviews,cz_textviews,ms_textviews,sd_textviews,pl_textviews;

    private BleDevice bleDevice;
    int current_sharedPreferences_pl,current_sharedPreferences_sd,current_sharedPreferences_sp,current_sharedPreferences_cz,
            current_sharedPreferences_xq;


    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<>();
    ListViewAdapter listViewAdapter;


    MoShi moShi = MoShi.NONE;
    String shareFileName = "sbas_wangqiu";
    /**
     * Slot index inside the current mode. It is the last part of every settings key, and the bulk
     * setters below fill slots 0 to 99.
     */
    int MoShi_SonType = 0;//发球方式
    SharedPreferences sharedPreferences=null;
    boolean isZanTing = false;
    boolean isBianJi =false;
    /**
     * Writes one xq value into slots 0 to 99 of all six modes in a single commit, so the 600
     * writes land together.
     */
    private void setUserXQ(int sudu) {
        SharedPreferences.Editor editor_setUserQiuXuanZuZheng = getSharedPreferences(shareFileName, MODE_PRIVATE).edit();
        for (int i = 0; i < 100; i++) {
            editor_setUserQiuXuanZuZheng.putInt(MoShi.DingDian + "xq" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.JiaoCha + "xq" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.ShuiPing + "xq" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.SuiJi + "xq" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.ChuiZhi + "xq" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.ZIDINGYIBianCheng + "xq" + i, sudu);
        }
        editor_setUserQiuXuanZuZheng.commit();
    }


    /**
     * 修改默认时间间隔
     */
    private void setUserQS_SPQS_ZDYQS_JCQS_CZQS(int qiayong) {
        // Runs only for these four modes; from DingDian or SuiJi nothing is written. ChuiZhi keeps
        // this value under its cz key, the others under sp.
        if(moShi==MoShi.JiaoCha||moShi==MoShi.ShuiPing||moShi==MoShi.ZIDINGYIBianCheng||moShi==MoShi.ChuiZhi){
            SharedPreferences.Editor editor_setUserQiuXuanZuZheng = getSharedPreferences(shareFileName, MODE_PRIVATE).edit();
            for (int i = 0; i < 100; i++) {
                editor_setUserQiuXuanZuZheng.putInt(MoShi.JiaoCha + "sp" + i, qiayong);
                editor_setUserQiuXuanZuZheng.putInt(MoShi.ShuiPing + "sp" + i, qiayong);
                editor_setUserQiuXuanZuZheng.putInt(MoShi.ChuiZhi + "cz" + i, qiayong);
                editor_setUserQiuXuanZuZheng.putInt(MoShi.ZIDINGYIBianCheng+"sp"+i, qiayong);
            }
            editor_setUserQiuXuanZuZheng.commit();}
    }

    private void setUserSD(int sudu) {
        SharedPreferences.Editor editor_setUserQiuXuanZuZheng = getSharedPreferences(shareFileName, MODE_PRIVATE).edit();
        for (int i = 0; i < 100; i++) {
            editor_setUserQiuXuanZuZheng.putInt(MoShi.DingDian + "sd" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.JiaoCha + "sd" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.ShuiPing + "sd" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.SuiJi + "sd" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.ChuiZhi + "sd" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.ZIDINGYIBianCheng + "sd" + i, sudu);
        }
        editor_setUserQiuXuanZuZheng.commit();
    }

    private void setUserPL(int sudu) {
        SharedPreferences.Editor editor_setUserQiuXuanZuZheng = getSharedPreferences(shareFileName, MODE_PRIVATE).edit();
        for (int i = 0; i < 100; i++) {
            editor_setUserQiuXuanZuZheng.putInt(MoShi.DingDian + "pl" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.JiaoCha + "pl" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.ShuiPing + "pl" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.SuiJi + "pl" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.ChuiZhi + "pl" + i, sudu);
            editor_setUserQiuXuanZuZheng.putInt(MoShi.ZIDINGYIBianCheng + "pl" + i, sudu);
        }
        editor_setUserQiuXuanZuZheng.commit();
    }

    /**
     * Maps a speed level to a cz value: 0→40, 1→30, 2→18, 3→12, 4→8, 5→7, 6 to 8→6. Any other
     * level leaves the field and the stored value unchanged. The key uses the activity's current
     * mode and slot fields.
     */
    private void setSDduiyingDefaultMaxChuiZhi(int sudu,MoShi moShi,int MoShi_SonType) {

        if (sudu == 0) {
            current_sharedPreferences_cz = 40;
            sharedPreferences.edit().putInt(this.moShi + "cz" + this.MoShi_SonType, current_sharedPreferences_cz).commit();
        }else  if (sudu == 1) {
            current_sharedPreferences_cz = 30;
            sharedPreferences.edit().putInt(this.moShi + "cz" + this.MoShi_SonType, current_sharedPreferences_cz).commit();
        }else  if (sudu == 2) {
            current_sharedPreferences_cz = 18;
            sharedPreferences.edit().putInt(this.moShi + "cz" + this.MoShi_SonType, current_sharedPreferences_cz).commit();
        }else  if (sudu == 3) {
            current_sharedPreferences_cz = 12;
            sharedPreferences.edit().putInt(this.moShi + "cz" + this.MoShi_SonType, current_sharedPreferences_cz).commit();
        }else  if (sudu == 4) {
            current_sharedPreferences_cz = 8;
            sharedPreferences.edit().putInt(this.moShi + "cz" + this.MoShi_SonType, current_sharedPreferences_cz).commit();
        }else  if (sudu == 5) {
            current_sharedPreferences_cz = 7;
            sharedPreferences.edit().putInt(this.moShi + "cz" + this.MoShi_SonType, current_sharedPreferences_cz).commit();
        }else  if (sudu == 6) {
            current_sharedPreferences_cz = 6;
            sharedPreferences.edit().putInt(this.moShi + "cz" + this.MoShi_SonType, current_sharedPreferences_cz).commit();
        }else  if (sudu == 7) {
            current_sharedPreferences_cz = 6;
            sharedPreferences.edit().putInt(this.moShi + "cz" + this.MoShi_SonType, current_sharedPreferences_cz).commit();
        }else  if (sudu == 8) {
            current_sharedPreferences_cz = 6;
            sharedPreferences.edit().putInt(this.moShi + "cz" + this.MoShi_SonType, current_sharedPreferences_cz).commit();
        }


    }



    private void restYaoKongQiALLButtonBgAndShuipingChuizhi(int nowclick) {
        dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1);
        shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2);
        chuizhimoshi.setBackgroundResource(R.mipmap.button_control_3);
        suijimoshi.setBackgroundResource(R.mipmap.button_control_4);
        jiaochamoshi.setBackgroundResource(R.mipmap.button_control_5);
        zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6);
        startandplay.setBackgroundResource(R.mipmap.button_control_start);
        startandplay.setText(R.string.pause);

        // Every button except pause leaves the paused state and shows all three adjust panels
        // again. Pause keeps the current panel state.
        if (nowclick != R.id.pause) {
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





    private void setTitleTextView(MoShi moShi, int MoShi_SonType) {

        title_textview.setText(bleDevice.getBleName());
        // The short label keeps at most 9 characters, so "ABCDEFGHIJK" shows as "ABCDEFGHI". The
        // title always gets the full name.
        if(bleDevice.getBleName().length()>9){
            device_name.setText(bleDevice.getBleName().substring(0,9));
        }else{
            device_name.setText(bleDevice.getBleName());
        }


    }


    private void setTextView(MoShi moShi, int MoShi_SonType) {
        // sd and pl are stored from 0 and shown from 1, so a stored 0 reads "1". sp, cz and xq are
        // shown as stored.
        sd_textviews = getResources().getString(R.string.sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
        sd_textview.setText(Html.fromHtml(sd_textviews));
        pl_textviews = getResources().getString(R.string.pl1) + "<font color='Blue'>" + (current_sharedPreferences_pl + 1) + "</font>";
        pl_textview.setText(Html.fromHtml(pl_textviews));
        ms_textviews = getResources().getString(R.string.ms1) + "<font color='red'>" + (MoShi_SonType + 1) + "</font>";
        ms_textview.setText(Html.fromHtml(ms_textviews));
        sp_textviews = getResources().getString(R.string.sp1) + "<font color='Blue'>" + (current_sharedPreferences_sp) + "</font>";
        sp_textview.setText(Html.fromHtml(sp_textviews));
        cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>" + (current_sharedPreferences_cz) + "</font>";
        cz_textview.setText(Html.fromHtml(cz_textviews));
        xq_textviews = getResources().getString(R.string.xq1) + "<font color='Blue'>" + (current_sharedPreferences_xq) + "</font>";
        xq_textview.setText(Html.fromHtml(xq_textviews));

        // The mode checks below must run after the generic texts above, because they overwrite
        // labels and visibility. JiaoCha hides cz but keeps its space (INVISIBLE), while SuiJi
        // removes sp, xq and cz from the layout (GONE).
        if (moShi==MoShi.JiaoCha){
            cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>" + ("--") + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));
            cz_textview.setVisibility(View.INVISIBLE);
            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_sp) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
        }
        if (moShi==MoShi.ShuiPing) {
            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_sp) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
        }
        if (moShi == MoShi.ZIDINGYIBianCheng) {

            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_sp) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));

        }

        if (moShi==MoShi.SuiJi){
            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_sp) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
            sp_textview.setVisibility(View.GONE);
            xq_textview.setVisibility(View.GONE);
            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_sp) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
            cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>" + ("--") + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));
            cz_textview.setVisibility(View.GONE);
        }
        if(moShi==MoShi.ChuiZhi){
            cz_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_cz) + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));
        }
    }

    private void getSharedData(MoShi moShi, int MoShi_SonType,boolean qishigoumai) {
        // With a negative slot only sp is read. The other fields keep whatever the previous mode
        // or slot left in them.
        if (MoShi_SonType < 0) {
            current_sharedPreferences_sp = sharedPreferences.getInt(moShi + "sp" + MoShi_SonType, 1);

            return;

        }

        // Missing keys default to 1, except xq, which defaults to 0.
        current_sharedPreferences_pl = sharedPreferences.getInt(moShi + "pl" + MoShi_SonType, 1);
        current_sharedPreferences_sd = sharedPreferences.getInt(moShi + "sd" + MoShi_SonType, 1);
        current_sharedPreferences_sp = sharedPreferences.getInt(moShi + "sp" + MoShi_SonType, 1);
        current_sharedPreferences_cz = sharedPreferences.getInt(moShi + "cz" + MoShi_SonType, 1);
        current_sharedPreferences_xq = sharedPreferences.getInt(moShi + "xq" + MoShi_SonType, 0);
    }

    private boolean getZiDingYiData(MoShi moShi, int MoShi_SonType){
        // These locals hide the fields of the same names, so this check never changes the values
        // shown on screen.
        int current_sharedPreferences_pl,current_sharedPreferences_sd,current_sharedPreferences_sp,current_sharedPreferences_cz,
                current_sharedPreferences_xq;
        current_sharedPreferences_pl = sharedPreferences.getInt(moShi+"pl" + MoShi_SonType, -1);

        current_sharedPreferences_sd = sharedPreferences.getInt(moShi+"sd" + MoShi_SonType, -1);

        current_sharedPreferences_sp = sharedPreferences.getInt(moShi+"sp" + MoShi_SonType, -1);

        current_sharedPreferences_cz = sharedPreferences.getInt(moShi+"cz" + MoShi_SonType, -1);

        current_sharedPreferences_xq = sharedPreferences.getInt(moShi+"xq" + MoShi_SonType,-1);

        // A slot counts as empty only when pl and sd are negative and sp and cz are at most 0; xq
        // is ignored. A slot cleared by a delete stores -1 for all four, so it is empty.
        if(current_sharedPreferences_pl<0&&current_sharedPreferences_sd<0&&current_sharedPreferences_sp<=0&&current_sharedPreferences_cz<=0){
             return false;
        }
        return true;
    }



    @Override
    public void ziDingYiRightOnClick(int position) {
        int zidingyicount =   sharedPreferences.getInt("zidingyicount",0);
        // Number of slots from the deleted one to the end. For example, count 5 and position 2
        // gives 3: slots 3 and 4 move down to 2 and 3, and slot 4 is cleared.
        int jiantoutimes =zidingyicount-position;
        SharedPreferences.Editor editor =  sharedPreferences.edit();
        if(jiantoutimes>1){
            for(int i=1;i<jiantoutimes;i++){
               // Reads go to the committed preferences, not the editor, so each source slot still
               // has its old value even after the previous step queued its clearing.
               String u_weizhi3=  sharedPreferences.getString(moShi+"w_weizhi" + (i+position), "");
                editor.putString(moShi+"w_weizhi" + (i+position-1), u_weizhi3);
                int current_sharedPreferences_pl33 =  sharedPreferences.getInt(moShi+"pl" + (i+position), -1);
                int  current_sharedPreferences_sd33 =  sharedPreferences.getInt(moShi+"sd" + (i+position), -1);
                int current_sharedPreferences_sp33 =  sharedPreferences.getInt(moShi+"sp" + (i+position), -1);
                int current_sharedPreferences_cz33 =   sharedPreferences.getInt(moShi+"cz" + (i+position), -1);
                int current_sharedPreferences_xq33 =    sharedPreferences.getInt(moShi+"xq" + (i+position), 0);
                String name33 =  sharedPreferences.getString("zidingyiname"+(i+position),"");
                    editor.putInt(moShi+"pl" + (i+position-1), current_sharedPreferences_pl33);
                    editor.putInt(moShi+"sd" + (i+position-1), current_sharedPreferences_sd33);
                    editor.putInt(moShi+"sp" + (i+position-1), current_sharedPreferences_sp33);
                    editor.putInt(moShi+"cz" + (i+position-1), current_sharedPreferences_cz33);
                    editor.putInt(moShi+"xq" + (i+position-1), current_sharedPreferences_xq33);
                    editor.putString("zidingyiname"+(i+position-1), name33);
                // Clears the source slot after copying it. The next step overwrites it again, so
                // in the end only the old last slot stays cleared.
                editor.putString(moShi+"w_weizhi" + (i+position), "");
                editor.putInt(moShi+"pl" + (i+position), -1);
                editor.putInt(moShi+"sd" + (i+position), -1);
                editor.putInt(moShi+"sp" + (i+position), -1);
                editor.putInt(moShi+"cz" + (i+position), -1);
                editor.putInt(moShi+"xq" + (i+position), 0);
                editor.putString("zidingyiname"+(i+position), "");


            }


        }else{
            // The deleted slot is last (or past the end), so it is only cleared.
            editor.putString(moShi + "w_weizhi" + (position), "");
            editor.putInt(moShi + "pl" + (position), -1);
            editor.putInt(moShi + "sd" + (position), -1);
            editor.putInt(moShi + "sp" + (position), -1);
            editor.putInt(moShi + "cz" + (position), -1);
            editor.putInt(moShi + "xq" + (position), 0);
            editor.putString("zidingyiname"+ (position), "");


        }

        editor.commit();
        // The count drops in a separate commit after the slots move. The list entry at position
        // must exist, or remove throws.
        sharedPreferences.edit().putInt("zidingyicount",zidingyicount-1).commit();
        ziDingYiModelArrayList.remove(position);
        listViewAdapter.notifyDataSetChanged();



    }

    @Override
    public void ziDingYiLeftOnClick(int position ,boolean isBianJi) {
        // The slot changes before either branch, so a refused start still leaves the activity on
        // that slot.
        MoShi_SonType = position;
        if(isBianJi){//true 弹出 编辑起名字弹窗按钮   false 点击开始  获取保存的数据

            this.isBianJi = isBianJi;
            restZiDingYiListView();
            restZidingyiGridViewQiu(position);
            getSharedData(moShi, MoShi_SonType, false);
            setTextView(moShi,MoShi_SonType);
            ZiDingYiNamePopupWindow(position,isBianJi);
        }else{
            // An empty program is refused with a toast, and the edit flag stays as it was.
            if(!getZiDingYiData(moShi,position)){
                Utils.showToast(getResources().getString(R.string.bianchengtips2));
                return;
            }
            saveZiDingYiMoShiData(MoShi_SonType);
            this.isBianJi = isBianJi;
        }

    }

    /**
     * 恢复ZiDingYiListView
     */
    private void restZiDingYiListView() {
        // Rebuilds the whole list from the stored count. A slot with no saved name gets the
        // default name plus the run hint, and every row starts in edit mode.
        ziDingYiModelArrayList.clear();
        int zidingyicount = sharedPreferences.getInt("zidingyicount",0);
        for(int i=0;i<zidingyicount;i++){
            ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
            ziDingYiModel.setBianJi(true);
            ziDingYiModel.setName(sharedPreferences.getString("zidingyiname"+i,getResources().getString(R.string.zidingyimoshi)+getResources().getString(R.string.dianjiyunx)));
            ziDingYiModelArrayList.add(ziDingYiModel);
        }
        listViewAdapter.notifyDataSetChanged();
    }

}
