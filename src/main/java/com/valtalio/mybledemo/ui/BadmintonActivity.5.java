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
import com.valtalio.mybledemo.adapter.BadmintonGridViewAdapter;
import com.valtalio.mybledemo.adapter.ListViewAdapter;
import com.valtalio.utils.Utils;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Activity for the mode buttons and the list of custom programs. Each setting is stored in
 * SharedPreferences under a key made of the mode's string form, the field name ("pl", "sd", "sp",
 * "cz", "sj") and the sub type, so every mode and sub type keeps its own values.
 */
public class BadmintonActivity extends AppCompatActivity implements View.OnClickListener,ZidingyiClickCallback  {
    private Button dingdianmoshi;
    private Button shuipingmoshi;
    private Button zuhemoshi;
    private Button suijimoshi;
    private Button jiaochamoshi;
    private Button zidingyimoshi;
    private Button startandplay;
    TextView title_textview;
    TextView device_name;
    ListViewAdapter listViewAdapter;
    RelativeLayout button_cz_add_sub;
    TextView pl_textview,sd_textview,sp_textview,ms_textview, cz_textview,xq_textview , button_mid_shuiping_textview,button_mid_chuizhi_textview, button_mid_sudu_textview ;
    String pl_textviews,sd_textviews ,sp_textviews ,ms_textviews , cz_textviews,xq_textviews ;


    private ArrayList<Integer> gridarrayList1 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList2 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList3 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList4 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayList5 = new ArrayList<Integer>();
    private ArrayList<Integer> gridarrayListzidingyiData = new ArrayList<Integer>();

    BadmintonGridViewAdapter gridViewAdapter1,gridViewAdapter2,gridViewAdapter3,gridViewAdapter4,gridViewAdapter5;

    ArrayList<ZiDingYiModel> ziDingYiModelArrayList= new ArrayList<ZiDingYiModel>();

    private BleDevice bleDevice ;
    MoShi moShi= MoShi.NONE;
    int current_sharedPreferences_pl, current_sharedPreferences_sd, current_sharedPreferences_sp,current_sharedPreferences_cz,current_sharedPreferences_sj,MoShi_SonType=0;//代表自定义0、1、2、3..
    SharedPreferences sharedPreferences =null;

    boolean isZanTing = false;
    boolean isBianJi = false;

    /**
     * Derives cz from sd and sj. For example, sd 2 with sj 2 gives 20, and sd 4 with sj 1 gives
     * 60. Any pair not listed leaves cz unchanged: sd outside 0-5, sj other than 1 or 2, or sd 5
     * with sj 1.
     */
    private void setCZwithSDSJ(){
        if (current_sharedPreferences_sd==0){
            if (current_sharedPreferences_sj==1){
                current_sharedPreferences_cz = 50;
            }else if (current_sharedPreferences_sj==2){
                current_sharedPreferences_cz = 40;
            }
        }else if (current_sharedPreferences_sd==1){
            if (current_sharedPreferences_sj==1){
                current_sharedPreferences_cz = 40;
            }else if (current_sharedPreferences_sj==2){
                current_sharedPreferences_cz = 30;
            }
        }else if (current_sharedPreferences_sd==2){
            if (current_sharedPreferences_sj==1){
                current_sharedPreferences_cz = 30;
            }else if (current_sharedPreferences_sj==2){
                current_sharedPreferences_cz = 20;
            }
        }else if (current_sharedPreferences_sd==3){
            if (current_sharedPreferences_sj==1){
                current_sharedPreferences_cz = 60;
            }else if (current_sharedPreferences_sj==2){
                current_sharedPreferences_cz = 10;
            }
        }else if (current_sharedPreferences_sd==4){
            if (current_sharedPreferences_sj==1){
                current_sharedPreferences_cz = 60;
            }else if (current_sharedPreferences_sj==2){
                current_sharedPreferences_cz = 8;
            }
        }else if (current_sharedPreferences_sd==5){
            if (current_sharedPreferences_sj==2){
                current_sharedPreferences_cz = 5;
            }
        }
    }
    /**
     * Puts every mode button back to its unselected image and the start button back to its start
     * image with the pause text. Unless the trigger is the pause button, it also clears the pause
     * flag, restores the default labels and makes cz_textview visible again, because the SuiJi
     * display hides it.
     */
    private void restYaoKongQiALLButtonBgAndShuipingChuizhi(int currentId){
        dingdianmoshi.setBackgroundResource(R.mipmap.button_control_1);
        shuipingmoshi.setBackgroundResource(R.mipmap.button_control_2);
        zuhemoshi.setBackgroundResource(R.mipmap.button_control_5);
        suijimoshi.setBackgroundResource(R.mipmap.button_control_4);
        jiaochamoshi.setBackgroundResource(R.mipmap.button_control_3);
        zidingyimoshi.setBackgroundResource(R.mipmap.button_control_6);
        startandplay.setBackgroundResource(R.mipmap.button_control_start);
        startandplay.setText(R.string.pause);
        if (currentId!=R.id.pause){
            isZanTing=false;
            cz_textview.setVisibility(View.VISIBLE);
            button_mid_shuiping_textview.setText(R.string.sp);
            button_mid_chuizhi_textview.setText(R.string.cz);
            button_cz_add_sub.setVisibility(View.VISIBLE);
            button_mid_sudu_textview.setText(R.string.sd);
        }
    }

   /**
    * The title shows the full name. device_name shows at most the first 9 characters, so a
    * 12-character name is cut to 9. bleDevice and its name must not be null.
    */
   private void setTitleTextView(MoShi moshi, int sontype) {
        title_textview.setText(bleDevice.getBleName());
        if (bleDevice.getBleName().length() > 9) {
            device_name.setText(bleDevice.getBleName().substring(0, 9));
        } else {
            device_name.setText(bleDevice.getBleName());
        }
    }

    /**
     * 设置界面数据显示<br><br>
     *
     * @param moshi
     */
    private void setTextView(MoShi moshi, int sontype) {

        // pl and sd are stored zero-based and shown plus one, so a stored 0 shows as 1. sp, cz and
        // sj are shown as stored.
        pl_textviews = getResources().getString(R.string.pl1) + "<font color='Blue'>" + (current_sharedPreferences_pl+ 1) + "</font>";
        pl_textview.setText(Html.fromHtml(pl_textviews));

        sd_textviews = getResources().getString(R.string.sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
        sd_textview.setText(Html.fromHtml(sd_textviews));

        // The sub type is zero-based and is shown plus one.
        ms_textviews = getResources().getString(R.string.ms1) + "<font color='red'>" + (sontype+1) + "</font>";
        ms_textview.setText(Html.fromHtml(ms_textviews));


        sp_textviews = getResources().getString(R.string.sp1) + "<font color='Blue'>" + (current_sharedPreferences_sp) + "</font>";
        sp_textview.setText(Html.fromHtml(sp_textviews));


        cz_textviews = getResources().getString(R.string.cz1)+ "<font color='Blue'>" + (current_sharedPreferences_cz) + "</font>";
        cz_textview.setText(Html.fromHtml(cz_textviews));

        xq_textviews = getResources().getString(R.string.sj1) + "<font color='Blue'>" + (current_sharedPreferences_sj) + "</font>";
        xq_textview.setText(Html.fromHtml(xq_textviews));

        // The blocks below overwrite the default labels set above. Their order matters: SuiJi
        // matches both the ShuiPing/SuiJi block and the SuiJi block, and the later SuiJi block
        // sets the final sp label.
        if (moshi == MoShi.JiaoCha) {
            cz_textviews = getResources().getString(R.string.hc_sd1)+ "<font color='Blue'>" + (current_sharedPreferences_sp+1) + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));

            sd_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" +( current_sharedPreferences_cz) + "</font>";
            sd_textview.setText(Html.fromHtml(sd_textviews));

            sp_textviews = getResources().getString(R.string.qc_sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));

        }
        if (moshi == MoShi.ShuiPing || moshi == MoShi.SuiJi) {
            sp_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_sp) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
        }
        if (moshi == MoShi.ZIDINGYIBianCheng) {
            sd_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_cz) + "</font>";
            sd_textview.setText(Html.fromHtml(sd_textviews));

            cz_textviews = getResources().getString(R.string.hc_sd1)+ "<font color='Blue'>" + (current_sharedPreferences_sp+1) + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));

            sp_textviews = getResources().getString(R.string.qc_sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
        }

        if (moshi == MoShi.SuiJi) {
            sd_textviews = getResources().getString(R.string.sj1) + "<font color='Blue'>" + (current_sharedPreferences_sj) + "</font>";
            sd_textview.setText(Html.fromHtml(sd_textviews));

            sp_textviews = getResources().getString(R.string.qc_sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));

            cz_textviews = getResources().getString(R.string.cz1) + "<font color='Blue'>" + ("--") + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));
            // Stays hidden until restYaoKongQiALLButtonBgAndShuipingChuizhi runs for a button
            // other than pause.
            cz_textview.setVisibility(View.INVISIBLE);//隐藏

            xq_textviews = getResources().getString(R.string.hc_sd1) + "<font color='Blue'>" + (current_sharedPreferences_sp+1) + "</font>";
            xq_textview.setText(Html.fromHtml(xq_textviews));
        }
        if (moshi == MoShi.ZuHe) {
            cz_textviews = getResources().getString(R.string.hc_sd1)+ "<font color='Blue'>" + (current_sharedPreferences_sp+1) + "</font>";
            cz_textview.setText(Html.fromHtml(cz_textviews));

            sd_textviews = getResources().getString(R.string.fqs1) + "<font color='Blue'>" + (current_sharedPreferences_cz) + "</font>";
            sd_textview.setText(Html.fromHtml(sd_textviews));

            sp_textviews = getResources().getString(R.string.qc_sd1) + "<font color='Blue'>" + (current_sharedPreferences_sd + 1) + "</font>";
            sp_textview.setText(Html.fromHtml(sp_textviews));
        }
    }



    // Always loads the data of the current MoShi_SonType field, not of the passed type
    private void getSharedData(MoShi moshi,int sontype){
        getSharedData(moshi,MoShi_SonType,false);
    }

    private void getSharedData(MoShi moshi,int MoShi_SonType,boolean ispInitData){
        if (ispInitData){
            // Keys that are missing read as 1.
            current_sharedPreferences_pl = sharedPreferences.getInt(moshi+"pl"+MoShi_SonType, 1);
            current_sharedPreferences_sd = sharedPreferences.getInt(moshi+"sd"+MoShi_SonType, 1);
            current_sharedPreferences_sp = sharedPreferences.getInt(moshi+"sp"+MoShi_SonType,1);
            current_sharedPreferences_cz = sharedPreferences.getInt(moshi+"cz"+MoShi_SonType, 1);
            current_sharedPreferences_sj = sharedPreferences.getInt(moshi+"sj"+MoShi_SonType,1);
        }else {
            current_sharedPreferences_pl = sharedPreferences.getInt(moshi+"pl"+MoShi_SonType, 1);
            current_sharedPreferences_sd = sharedPreferences.getInt(moshi+"sd"+MoShi_SonType, 1);
            current_sharedPreferences_sp = sharedPreferences.getInt(moshi+"sp"+MoShi_SonType,1);
            current_sharedPreferences_cz = sharedPreferences.getInt(moshi+"cz"+MoShi_SonType, 1);
            current_sharedPreferences_sj = sharedPreferences.getInt(moshi+"sj"+MoShi_SonType,1);

        }
    }

    /**
     * The -1 default tells a missing key from a stored value. Returns false only when pl, sd, sp
     * and cz are all negative and sj is below 1. That covers both keys that were never written and
     * slots cleared by a delete, which store sj as 0.
     */
    private boolean getZiDingYiData(MoShi moshi,int MoShi_SonType){

        int pl = sharedPreferences.getInt(moshi+"pl"+MoShi_SonType, -1);
        int sd = sharedPreferences.getInt(moshi+"sd"+MoShi_SonType, -1);
        int sp = sharedPreferences.getInt(moshi+"sp"+MoShi_SonType,-1);
        int cz = sharedPreferences.getInt(moshi+"cz"+MoShi_SonType, -1);
        int sj = sharedPreferences.getInt(moshi+"sj"+MoShi_SonType,-1);

        // Any stored value counts as data
        if (pl<0&&sd<0&&sp<0&&cz<0&&sj<1){
            return false;
        }else {
            return true;
        }
    }

    /**
     * Deletes the custom program at position by moving every later slot down by one and clearing
     * the last one. With count 4 and position 1, slot 2 moves to 1, slot 3 moves to 2, and slot 3
     * is cleared. position must be a valid index into ziDingYiModelArrayList.
     */
    @Override
    public void ziDingYiRightOnClick(int position) {
        int count = sharedPreferences.getInt("zidingyicount",0);

        int sucessLeft = count - position ;
        SharedPreferences.Editor editor=sharedPreferences.edit();
        if (sucessLeft>1){
            for (int i=1;i<sucessLeft;i++){
                // Values are read from the committed preferences, not the pending editor, so each
                // read still sees the value from before this delete. The clear written for a slot
                // is overwritten by the next loop pass, when the following slot moves into it.
                // Only the last slot stays cleared.
                String locations = sharedPreferences.getString(moShi + "ba_weizhi"+(position+i),"");
                editor.putString(moShi+"ba_weizhi"+(position+i-1), locations);
                int pl = sharedPreferences.getInt(moShi+"pl"+(position+i), -1);
                int sd = sharedPreferences.getInt(moShi+"sd"+(position+i), -1);
                int sp = sharedPreferences.getInt(moShi+"sp"+(position+i), -1);
                int cz = sharedPreferences.getInt(moShi+"cz"+(position+i), -1);
                int sj = sharedPreferences.getInt(moShi+"sj"+(position+i), 0);
                // Names are keyed without the mode, so all modes share one set of name slots.
                String name = sharedPreferences.getString("zidingyiname"+(position+i), "");

                editor.putInt(moShi+"pl"+(position+i-1), pl);
                editor.putInt(moShi+"sd"+(position+i-1), sd);
                editor.putInt(moShi+"sp"+(position+i-1), sp);
                editor.putInt(moShi+"cz"+(position+i-1), cz);
                editor.putInt(moShi+"sj"+(position+i-1), sj);
                editor.putString("zidingyiname"+(position+i-1), name);

                // A cleared slot has -1 for pl to cz, 0 for sj and empty strings, which
                // getZiDingYiData reports as having no data.
                editor.putString(moShi+"ba_weizhi"+(position+i), "");
                editor.putInt(moShi+"pl"+(position+i), -1);
                editor.putInt(moShi+"sd"+(position+i), -1);
                editor.putInt(moShi+"sp"+(position+i), -1);
                editor.putInt(moShi+"cz"+(position+i), -1);
                editor.putInt(moShi+"sj"+(position+i), 0);
                editor.putString("zidingyiname"+(position+i), "");

            }
        }else {
            editor.putString("zidingyiname"+(position), "");
            editor.putString(moShi + "ba_weizhi"+(position), "");
            editor.putInt(moShi+"pl"+(position), -1);
            editor.putInt(moShi+"sd"+(position), -1);
            editor.putInt(moShi+"sp"+(position), -1);
            editor.putInt(moShi+"cz"+(position), -1);
            editor.putInt(moShi+"sj"+(position), 0);
            editor.putString("zidingyiname"+(position), "");
        }
        editor.commit();
        // The count is committed separately, after the slot shift has been committed.
        sharedPreferences.edit().putInt("zidingyicount",count-1).commit();
        ziDingYiModelArrayList.remove(position);
        listViewAdapter.notifyDataSetChanged();
    }

    /**
     * MoShi_SonType is set first because the two-argument getSharedData reads that field, not its
     * sontype argument. In edit mode the slot is loaded and the name popup opens. Otherwise the
     * slot is saved only if it holds data.
     */
    @Override
    public void ziDingYiLeftOnClick(int position,boolean isBianJi) {
        MoShi_SonType = position;
        if (isBianJi){
            this.isBianJi=isBianJi;
            restZiDingYiListView();
            restZidingyiGridViewQiu(position);
            getSharedData(moShi,MoShi_SonType);
            setTextView(moShi,MoShi_SonType);
            ZiDingYiNamePopupWindow(position,this.isBianJi);
        }else {
            boolean isHasValue = getZiDingYiData(moShi, position);
            if (!isHasValue){
                Utils.showToast(getResources().getString(R.string.bianchengtips2));
                return;
            }else {
                saveZiDingYiMoShiData(position);
                this.isBianJi = isBianJi;
            }
        }
    }

    /**
     * Rebuilds the list from the stored count, marking every entry as in edit state. An unnamed
     * slot gets the default program name followed by the run hint.
     */
    private void restZiDingYiListView(){
        ziDingYiModelArrayList.clear();
        int count = sharedPreferences.getInt("zidingyicount",0);
        for (int i=0;i<count;i++){
            ZiDingYiModel ziDingYiModel = new ZiDingYiModel();
            ziDingYiModel.setBianJi(true);
            ziDingYiModel.setName(sharedPreferences.getString("zidingyiname"+i,getResources().getString(R.string.zidingyimoshi)+getResources().getString(R.string.dianjiyunx)));
            ziDingYiModelArrayList.add(ziDingYiModel);
        }
        listViewAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the five 7-cell rows, all 0, then sets the stored cells to 1. Positions 0-6 go to
     * gridarrayList5, 7-13 to gridarrayList4, 14-20 to gridarrayList3, 21-27 to gridarrayList2 and
     * 28-34 to gridarrayList1, so 23 marks index 2 of gridarrayList2. Positions outside 0-34 are
     * ignored. A part that is not a number throws NumberFormatException.
     */
    private void restZidingyiGridViewQiu(int MoShi_SonType){
        gridarrayList1.clear();
        gridarrayList2.clear();
        gridarrayList3.clear();
        gridarrayList4.clear();
        gridarrayList5.clear();
        for (int i=0;i<7;i++){
            gridarrayList1.add(0);
            gridarrayList2.add(0);
            gridarrayList3.add(0);
            gridarrayList4.add(0);
            gridarrayList5.add(0);
        }
        String locations = sharedPreferences.getString(moShi + "ba_weizhi"+MoShi_SonType,"");
        if (!"".equals(locations)){
            if (!locations.contains(",")){
                int location ;
                location = Integer.parseInt(locations);
                if (location>=0&&location<=6){
                    // location is a primitive int, so remove works by index, not by value.
                    // Removing and then adding at the same index replaces that cell with 1 and
                    // keeps the row at 7 entries.
                    gridarrayList5.remove(location);
                    gridarrayList5.add(location,1);
                }else if (location>=7&&location<=13){
                    gridarrayList4.remove(location-7);
                    gridarrayList4.add(location - 7, 1);
                }else if (location>=14&&location<=20){
                    gridarrayList3.remove(location-14);
                    gridarrayList3.add(location - 14, 1);
                }else if (location>=21&&location<=27){
                    gridarrayList2.remove(location-21);
                    gridarrayList2.add(location - 21, 1);
                }else if (location>=28&&location<=34){
                    gridarrayList1.remove(location-28);
                    gridarrayList1.add(location - 28, 1);
                }
            }else {
                String[] strs = locations.split(",");
                for (int i=0;i<strs.length;i++) {
                    int location ;
                    location = Integer.parseInt(strs[i]);
                    if (location>=0&&location<=6){
                        gridarrayList5.remove(location);
                        gridarrayList5.add(location,1);
                    }else if (location>=7&&location<=13){
                        gridarrayList4.remove(location-7);
                        gridarrayList4.add(location - 7, 1);
                    }else if (location>=14&&location<=20){
                        gridarrayList3.remove(location-14);
                        gridarrayList3.add(location - 14, 1);
                    }else if (location>=21&&location<=27){
                        gridarrayList2.remove(location-21);
                        gridarrayList2.add(location - 21, 1);
                    }else if (location>=28&&location<=34){
                        gridarrayList1.remove(location-28);
                        gridarrayList1.add(location - 28, 1);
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
     * Inverse of the mapping in restZidingyiGridViewQiu: the row at index i of gridarrayList5 adds
     * i, gridarrayList4 adds i+7, and so on up to gridarrayList1, which adds i+28. Index 2 of
     * gridarrayList2 gives 23. The result is in ascending order. MoShi_SonType must be a valid
     * index into ziDingYiModelArrayList.
     */
    private void saveZiDingYiMoShiData(int MoShi_SonType){
        gridarrayListzidingyiData.clear();
        for (int i=0;i<gridarrayList5.size();i++){
            if (gridarrayList5.get(i)==1){
                gridarrayListzidingyiData.add(i);
            }
        }

        for (int i=0;i<gridarrayList4.size();i++){
            if (gridarrayList4.get(i)==1){
                gridarrayListzidingyiData.add(i+7);
            }
        }

        for (int i=0;i<gridarrayList3.size();i++){
            if (gridarrayList3.get(i)==1){
                gridarrayListzidingyiData.add(i+14);
            }
        }

        for (int i=0;i<gridarrayList2.size();i++){
            if (gridarrayList2.get(i)==1){
                gridarrayListzidingyiData.add(i+21);
            }
        }

        for (int i=0;i<gridarrayList1.size();i++){
            if (gridarrayList1.get(i)==1){
                gridarrayListzidingyiData.add(i+28);
            }
        }

        // With no cell selected, only the tip is shown and nothing is written, so the stored
        // positions are left unchanged.
        if (gridarrayListzidingyiData.size()==0){
            ZiDingYiTipPopupWindow2(MoShi_SonType);
            return;
        }

        // Produces the comma-separated form that restZidingyiGridViewQiu parses, e.g. [3, 23]
        // becomes "3,23".
        String join = StringUtils.join(gridarrayListzidingyiData, ",");
        sharedPreferences.edit().putString(moShi + "ba_weizhi"+MoShi_SonType,join).commit();

        ziDingYiModelArrayList.get(MoShi_SonType).setBianJi(true);
        listViewAdapter.notifyDataSetChanged();
        Utils.showToast(R.string.save);

    }
}
