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
 * Screen for one BleDevice that edits and persists ball settings per mode and per sub-type, and
 * receives row clicks from the custom-program list through ZidingyiClickCallback.
 */
public class FootballActivity extends AppCompatActivity implements  View.OnClickListener,ZidingyiClickCallback{
    private BleDevice bleDevice;
    private Button dingdianmoshi, shuipingmoshi, chuizhimoshi, suijimoshi, jiaochamoshi, zidingyimoshi, startandplay;
    TextView sd_textview, pl_textview, ms_textview, cz_textview, sp_textview, xq_textview;
    RelativeLayout  button_cz_add_sub,
            button_sp_add_sub, button_xq_add_sub;
    TextView button_mid_shuiping_textview, button_mid_chuizhi_textview, title_textview;
    String sd_textviews, ms_textviews, pl_textviews, cz_textviews, sp_textviews, xq_textviews;

    ArrayList<ZiDingYiModel> ziDingYiModelArrayList = new ArrayList<ZiDingYiModel>();
    ListViewAdapter listViewAdapter;

    MoShi moShi = MoShi.NONE;
    /**
     * Settings in this file are keyed as mode, then field ("sd", "pl", "sp", "cz", "xq"), then
     * index, e.g. DingDian + "sd" + 3.
     */
    String shareFileName = "sbas_foot";
    int  MoShi_SonType = 0;
    int current_sharedPreferences_sp;
    int current_sharedPreferences_xq;
    int current_sharedPreferences_pl;
    int current_sharedPreferences_cz;
    int current_sharedPreferences_sd;
    SharedPreferences sharedPreferences = null;
    boolean isZanTing = false;//按钮是手动暂停

    boolean isBianJi = false;//按钮有编辑标

    private void setUserXQ(int xq) {
        SharedPreferences.Editor edit = getSharedPreferences(shareFileName, MODE_PRIVATE).edit();
        // The same value is written to indices 0 to 99 of every mode, so every stored sub-type
        // takes it, not just the current one.
        for (int i = 0; i < 100; i++) {
            edit.putInt(MoShi.DingDian + "xq" + i, xq);

            edit.putInt(MoShi.JiaoCha+ "xq" + i, xq);
            edit.putInt(MoShi.ShuiPing+ "xq" + i, xq);
            edit.putInt(MoShi.SuiJi + "xq" + i, xq);

            edit.putInt(MoShi.ChuiZhi + "xq" + i, xq);
            edit.putInt(MoShi.ZIDINGYIBianCheng + "xq" + i, xq);
        }
        // commit() writes synchronously, so a later getInt sees the new value at once.
        edit.commit();
    }

    private void setUserQS_SPQS_ZDYQS_JCQS_CZQS(int FQS) {
        // Writes only while the current mode is one of these four; in DingDian or SuiJi the call
        // does nothing.
        if (moShi == MoShi.JiaoCha || moShi == MoShi.ShuiPing || moShi == MoShi.ZIDINGYIBianCheng || moShi == MoShi.ChuiZhi) {


            SharedPreferences.Editor edit = getSharedPreferences(shareFileName, MODE_PRIVATE).edit();
            for (int i = 0; i < 100; i++) {


                edit.putInt(MoShi.JiaoCha + "sp" + i, FQS);
                edit.putInt(MoShi.ShuiPing + "sp" + i, FQS);
                // ChuiZhi keeps this value under "cz", the other three under "sp", matching the
                // field setTextView shows under the fqs1 label for each mode.
                edit.putInt(MoShi.ChuiZhi + "cz" + i, FQS);
                edit.putInt(MoShi.ZIDINGYIBianCheng + "sp" + i, FQS);


            }
            edit.commit();
        }
    }

    private void setUserSD(int SD) {
        SharedPreferences.Editor edit = getSharedPreferences(shareFileName, MODE_PRIVATE).edit();
        for (int i = 0; i < 100; i++) {
            edit.putInt(MoShi.DingDian + "sd" + i, SD);//代表定点模式下里面不同球数保存里里面的速度

            edit.putInt(MoShi.JiaoCha + "sd" + i, SD);//代表交叉模式下里面不同球数保存里里面的速度
            edit.putInt(MoShi.ShuiPing+ "sd" + i, SD);//代表水平模式下里面不同球数保存里里面的速度
            edit.putInt(MoShi.SuiJi + "sd" + i, SD);//代表随机模式下里面不同球数保存里里面的速度
            edit.putInt(MoShi.ChuiZhi + "sd" + i, SD);//代表垂直模式下里面不同球数保存里里面的速度
            edit.putInt(MoShi.ZIDINGYIBianCheng + "sd" + i, SD);//代表自定义编程下里面不同球数保存里里面的速度
        }
        edit.commit();
    }

    private void setUserPL(int PL) {
        SharedPreferences.Editor edit = getSharedPreferences(shareFileName, MODE_PRIVATE).edit();
        for (int i = 0; i < 100; i++) {
            edit.putInt(MoShi.DingDian + "pl" + i, PL);//代表定点模式下里面不同球数保存里里面的频率

            edit.putInt(MoShi.JiaoCha + "pl" + i, PL);//代表交叉模式下里面不同球数保存里里面的频率
            edit.putInt(MoShi.ShuiPing+ "pl" + i, PL);//代表水平模式下里面不同球数保存里里面的频率
            edit.putInt(MoShi.SuiJi + "pl" + i, PL);//代表随机模式下里面不同球数保存里里面的频率
            edit.putInt(MoShi.ChuiZhi + "pl" + i, PL);//代表垂直模式下里面不同球数保存里里面的频率
            edit.putInt(MoShi.ZIDINGYIBianCheng + "pl" + i, PL);//代表自定义编程下里面不同球数保存里里面的频率
        }
        edit.commit();
    }


    private void restYaoKongQiALLButtonBgAndShuipingChuizhi(int id) {

        dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1);
        shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2);
        chuizhimoshi.setBackgroundResource(R.mipmap.button_control_3);
        suijimoshi.setBackgroundResource(R.mipmap.button_control_4);
        jiaochamoshi.setBackgroundResource(R.mipmap.button_control_5);
        zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6);
        startandplay.setBackgroundResource(R.mipmap.button_control_start);
        startandplay.setText(R.string.pause);
        // The start button is always reset to the pause label; only a non-pause id also clears the
        // manual pause flag and shows the sp, cz and xq controls again.
        if (id != R.id.pause) {
            isZanTing = false;
            {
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


    }


    private void setTitleTextView( MoShi moShi, int sonType ){
        title_textview.setText(bleDevice.getBleName());
        bleDevice.getBleName().length();
    }


    private void setTextView(MoShi moShi, int sonType) {
        // Speed and frequency are shown one higher than stored, so a stored 4 is shown as 5; sp,
        // cz and xq are shown as stored.
        sd_textviews = getResources().getString(R.string.sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
        sd_textview.setText(Html.fromHtml(sd_textviews));//设置速度

        pl_textviews = getResources().getString(R.string.pl1) + "<font color='Blue'>" + (current_sharedPreferences_pl + 1) + "</font>";
        pl_textview.setText(Html.fromHtml(pl_textviews));//设置频率

        ms_textviews = getResources().getString(R.string.ms1) + "<font color='red'>" + (sonType + 1) + "</font>";
        ms_textview.setText(Html.fromHtml(ms_textviews));//设置模式

        sp_textviews = getResources().getString(R.string.sp1) + "<font color='Blue'>" + (current_sharedPreferences_sp) + "</font>";
        sp_textview.setText(Html.fromHtml(sp_textviews));//水平频率

        cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>" + (current_sharedPreferences_cz) + "</font>";
        cz_textview.setText(Html.fromHtml(cz_textviews));//垂直频率

        xq_textviews = getResources().getString(R.string.xq1) + "<font color='Blue'>" + (current_sharedPreferences_xq) + "</font>";
        xq_textview.setText(Html.fromHtml(xq_textviews));


        // These mode blocks run after the defaults above and overwrite them; views hidden here
        // stay hidden until restYaoKongQiALLButtonBgAndShuipingChuizhi runs with an id other than
        // pause.
        if (moShi == MoShi.JiaoCha) {
            cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>" + ("--") + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));//垂直频率
            cz_textview.setVisibility(View.GONE);//隐藏交叉的垂直次数
            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_sp) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));//水平频率
        }
        if (moShi == MoShi.ShuiPing) {
            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_sp) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));//水平频率
        }
        if (moShi == MoShi.ZIDINGYIBianCheng) {
            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_sp) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));//水平频率
        }
        if (moShi == MoShi.SuiJi) {
            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_sp) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));//水平频率
            sp_textview.setVisibility(View.GONE);//隐藏随机的水平次数
            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_sp) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));//水平频率

            cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>" + ("--") + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));//垂直频率
            cz_textview.setVisibility(View.GONE);//隐藏随机的垂直次数
        }
        if (moShi == MoShi.ChuiZhi) {
            cz_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_cz) + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));//垂直频率
        }

    }

    private void getSharedData(MoShi moShi, int sonType,boolean isChangeMoshi) {
        // A negative sonType reloads only the horizontal value and leaves the other four fields as
        // they were.
        if(sonType<0){
           current_sharedPreferences_sp=sharedPreferences.getInt(moShi+"sp"+ sonType,1);//水平频率
            return;
        }

        // Missing keys read as 1, except xq, which reads as 0.
        current_sharedPreferences_pl=sharedPreferences.getInt(moShi+"pl"+ sonType,1);//频率
        current_sharedPreferences_sd=sharedPreferences.getInt(moShi+"sd"+ sonType,1);//速度
        current_sharedPreferences_sp=sharedPreferences.getInt(moShi+"sp"+ sonType,1);//水平频率
        current_sharedPreferences_cz=sharedPreferences.getInt(moShi+"cz"+ sonType,1);//垂直频率
        current_sharedPreferences_xq=sharedPreferences.getInt(moShi+"xq"+ sonType,0);
    }


    private boolean getZiDingYiData(MoShi moShi, int sonType) {
        int zidingyi_pl=sharedPreferences.getInt(moShi+"pl"+ sonType,-1);//频率
        int zidingyi_sd=sharedPreferences.getInt(moShi+"sd"+ sonType,-1);//速度
        int zidingyi_sp=sharedPreferences.getInt(moShi+"sp"+ sonType,-1);//水平频率
        int zidingyi_cz=sharedPreferences.getInt(moShi+"cz"+ sonType,-1);//垂直频率
        int zidingyi_xq=sharedPreferences.getInt(moShi+"xq"+ sonType,-1);

        boolean havaData=false;

        // A slot counts as filled if pl or sd is 0 or more, or sp or cz is above 0; xq is not
        // checked, and a deleted slot has -1 in every one of these four.
        if(zidingyi_pl>=0||zidingyi_sd>=0||zidingyi_sp>0||zidingyi_cz>0){
            havaData=true;
        }

        return  havaData;
    }

    @Override
    public void ziDingYiRightOnClick(int position) {
        int paiqiu_zidingyicount = sharedPreferences.getInt("paiqiu_zidingyicount", 0);

        // Number of slots from position to the end of the list, counting the one being removed.
        int youxiaocount=paiqiu_zidingyicount-position;//有效的个数只有那么多

        SharedPreferences.Editor editor = sharedPreferences.edit();//后面的有效数据往前移

        if(youxiaocount>1){
            // Reads come from the committed preferences, not from this editor, so each slot is
            // read before the shift. The clear of slot position+i is overwritten by the next pass,
            // so only the last slot stays cleared. With count 5 and position 1, slots 2, 3 and 4
            // move to 1, 2 and 3, and slot 4 is cleared.
            for (int i=1;i<youxiaocount;i++){//把后面的条目逐个前移一位
                String fu_weizhi=  sharedPreferences.getString(moShi+"fu_weizhi"+(position+i),"");

               editor .putString(moShi+"fu_weizhi"+(position+i-1),fu_weizhi);

                int zidingyi_pl=sharedPreferences.getInt(moShi+"pl"+ (position+i),-1);//频率
                int zidingyi_sd=sharedPreferences.getInt(moShi+"sd"+ (position+i),-1);//速度
                int zidingyi_sp=sharedPreferences.getInt(moShi+"sp"+ (position+i),-1);//水平频率
                int zidingyi_cz=sharedPreferences.getInt(moShi+"cz"+ (position+i),-1);//垂直频率
                int zidingyi_xq=sharedPreferences.getInt(moShi+"xq"+ (position+i),0);

                // Names are keyed without the mode prefix, unlike the other fields.
                String Name=  sharedPreferences.getString("paiqiu_zidingyiname"+(position+i),"");

                editor.putInt(moShi+"pl"+ (position+i-1),zidingyi_pl) ;//频率
                editor.putInt(moShi+"sd"+ (position+i-1),zidingyi_sd) ;//速度
                editor.putInt(moShi+"sp"+ (position+i-1),zidingyi_sp) ;//水平频率
                editor.putInt(moShi+"cz"+ (position+i-1),zidingyi_cz) ;//垂直频率
                editor.putInt(moShi+"xq"+ (position+i-1),zidingyi_xq) ;

                editor.putString("paiqiu_zidingyiname"+(position+i-1),Name);

                editor.putString(moShi+"fu_weizhi"+(position+i),"");

                editor.putInt(moShi+"pl"+ (position+i),-1) ;//频率
                editor.putInt(moShi+"sd"+ (position+i),-1) ;//速度
                editor.putInt(moShi+"sp"+ (position+i),-1) ;//水平频率
                editor.putInt(moShi+"cz"+ (position+i),-1) ;//垂直频率
                editor.putInt(moShi+"xq"+ (position+i),0) ;

                editor .putString("paiqiu_zidingyiname"+(position+i),"");
            }

        }else {//最后一个
            editor .putString(moShi+"fu_weizhi"+(position),"");

            editor.putInt(moShi+"pl"+ (position),-1) ;//频率
            editor.putInt(moShi+"sd"+ (position),-1) ;//速度
            editor.putInt(moShi+"sp"+ (position),-1) ;//水平频率
            editor.putInt(moShi+"cz"+ (position),-1) ;//垂直频率
            editor.putInt(moShi+"xq"+ (position),0) ;

            editor .putString("paiqiu_zidingyiname"+(position),"");

        }

        editor.commit();

        // The count is lowered in its own commit after the shifted data is written.
        sharedPreferences.edit().putInt("paiqiu_zidingyicount", paiqiu_zidingyicount - 1).commit();

        // The list row must be removed at the same index as the stored slot so the two stay in
        // step.
        ziDingYiModelArrayList.remove(position);
        listViewAdapter.notifyDataSetChanged();

    }

    @Override
    public void ziDingYiLeftOnClick(int position,boolean isBianJi) {
            // The slot index is stored before either branch, even when running an empty slot is
            // refused below.
            MoShi_SonType= position;

            if (isBianJi){
                this.isBianJi=isBianJi;
                restZiDingYiListView();
                restZidingyiGridViewQiu(position);
                getSharedData(moShi ,  MoShi_SonType,false);
                setTextView(moShi , MoShi_SonType);
                ZiDingYiNamePopupWindow(position, isBianJi);
            }else {
                // An empty slot shows a hint and returns before saving, leaving isBianJi
                // unchanged.
                if(!getZiDingYiData(moShi, position)){
                    Utils.showToast(getResources().getString(R.string.bianchengtips2));
                    return;
                }
                saveZiDingYiMoShiData(position );
                this.isBianJi=isBianJi;
            }

        }

        /**
         * Rebuilds every row in edit state from the stored count; a slot with no saved name gets
         * the default name built from two resources.
         */
        private void restZiDingYiListView(){//因为编辑状态的缘故
            ziDingYiModelArrayList.clear();

                int paiqiu_zidingyicount = sharedPreferences.getInt("paiqiu_zidingyicount", 0);

                for (int i=0;i<paiqiu_zidingyicount;i++){
                    ZiDingYiModel ziDingYiModel;
                    ziDingYiModel= new ZiDingYiModel();
                    ziDingYiModel.setBianJi(true);

                    ziDingYiModel.setName(sharedPreferences.getString("paiqiu_zidingyiname"+i,getResources().getString(R.string.zidingyimoshi)+getResources().getString(R.string.dianjiyunx)));//没有保存名称时用默认名称
                    ziDingYiModelArrayList.add(ziDingYiModel);
                }

             listViewAdapter.notifyDataSetChanged();

    }


}
