/*
 * Drives the badminton control screen under Robolectric against a simulated BallMachine. Each test
 * seeds the machine's running flag, mode, sub-mode and battery through Bench.brain, opens the
 * activity, taps views, and then checks three things: the frames the machine received
 * (Bench.assertSent), the values written to the "sbas_yumaoqiu" preferences, and what the screen
 * shows. Preference keys join a mode prefix, a value name and a sub-mode or program index, so
 * "DingDiansp0" is sp for DingDian sub-mode 0. The helpers share the fields m and a, so open has
 * to run before any other helper.
 */
package com.valtalio.mybledemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtalio.mybledemo.Bench;
import com.valtalio.mybledemo.R;
import com.valtalio.utils.Utils;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BallMachine;

/** The badminton screen (SS-S4025…, SS-B210…) opened from the launcher against the stand-in machine. */
@RunWith(RobolectricTestRunner.class)
public class BadmintonActivityTest {
    /**
     * The machine the screen talks to; set by open and read by every frame assertion.
     */
    private BallMachine m;
    private BadmintonActivity a;

    /** Opens the screen on a machine in this state; the start-up reads are taken off. */
    private void open(String name, boolean running, int mode, int sub, int battery) {
        // The name matters: the screen shows only its first nine characters as the device name, as
        // connectReadsRunStateModeAndBattery checks.
        m = Bench.machine("C0:FF:EE:00:04:25", name);
        // The state is set before Bench.open so the machine's replies to the start-up reads report
        // it.
        Bench.brain(m).running = running;
        Bench.brain(m).mode = mode;
        Bench.brain(m).sub = sub;
        Bench.brain(m).battery = battery;
        a = Bench.open(m, BadmintonActivity.class);
        // One simulated second lets the start-up reads go out and their replies reach the screen
        // before any test step.
        Bench.idleFor(1000);
    }

    private void tap(int id) {
        // Bench.idle runs the work the click queued, so preferences, frames and toasts are settled
        // when the caller asserts.
        a.findViewById(id).performClick();
        Bench.idle();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private int bg(int id) {
        // Reads the resource the background drawable was made from, so highlight states compare as
        // R.mipmap ids.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private String s(int res) {
        return a.getString(res);
    }

    private SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE; this is the file the activity stores its per-mode values
        // in.
        return a.getSharedPreferences("sbas_yumaoqiu", 0);
    }

    /** The grid's cells as shown, e.g. "1000001". */
    private String cells(int grid) {
        // Appends each adapter item's string form in order. A seven-cell grid with its first and
        // last cells set reads "1000001".
        ListAdapter ad = ((GridView) a.findViewById(grid)).getAdapter();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < ad.getCount(); i++) {
            b.append(ad.getItem(i));
        }
        return b.toString();
    }

    /** Presses the button and checks the value it stored and the frame the machine got. */
    private void step(int button, String key, int stored, byte[] frame) {
        tap(button);
        // The -99 default makes a missing key fail the check instead of matching a real value.
        assertEquals(key, stored, prefs().getInt(key, -99));
        Bench.assertSent(m, frame);
    }

    /** Starts the value at from, presses the button, and checks where it was held. */
    private void clamp(String key, int from, int button, int to) {
        // commit writes synchronously, so the activity reads the seeded value when the tap runs.
        prefs().edit().putInt(key, from).commit();
        tap(button);
        assertEquals(key, to, prefs().getInt(key, -99));
    }

    @Test
    public void connectReadsRunStateModeAndBattery() {
        // Mode 0xAD with sub 2 is expected to open as shuipingmoshi, with grid "0100010". Battery
        // 50 maps to battey04.
        open("SS-S4025-0001", true, 0xAD, 2, 50);
        // Start-up sends exactly three reads in this order: run state, mode, battery.
        Bench.assertSent(m, Utils.read_PauseOrstartmodel(), Utils.read_model(), Utils.read_Battery());
        assertTrue(ShadowToast.showedToast(s(R.string.device_state1)));
        assertEquals(s(R.string.shuipingmoshi), text(R.id.title_textview));
        // Only the name's prefix is shown, not the serial after it.
        assertEquals("SS-S4025-", text(R.id.device_name));
        assertEquals(s(R.string.pause), text(R.id.pause));
        assertEquals(R.mipmap.button_control_2_select, bg(R.id.shuipingmoshi));
        assertEquals(View.VISIBLE, a.findViewById(R.id.shuiping_linearlayout).getVisibility());
        assertEquals("0100010", cells(R.id.shuiping_gridview));
        assertEquals(s(R.string.battery), text(R.id.battey_textview));
        assertEquals(R.mipmap.battey04, bg(R.id.battey_img));

        // A power-off notification from the machine raises the guanji toast.
        m.notifyValue(Bench.brain(m).powerOff());
        assertEquals(s(R.string.guanji), Bench.toast());
        // After the link drops, the screen stays open and a pause tap answers with the twodevies1
        // toast instead of sending.
        m.dropLink();
        Bench.idleFor(1000);
        assertFalse(a.isFinishing());
        tap(R.id.pause);
        assertEquals(s(R.string.twodevies1), Bench.toast());
    }

    @Test
    public void modesSendTheirFrames() {
        open("SS-B2100-0001", true, 0xAB, 0, 80);
        // Empties the frame log so the assertions below see only frames from taps.
        Bench.sent(m);
        tap(R.id.dingdianmoshi);
        Bench.assertSent(m, Utils.badminton_dingdianmodel(30, 30, 2, 5, 1, 1));
        assertEquals(s(R.string.dingdianmoshi), Bench.toast());
        assertEquals(R.mipmap.button_control_1_select, bg(R.id.dingdianmoshi));

        // Per shuipingmoshi sub-mode, the cz and sd values its frame carries, indexed by sub 0..6.
        int[] cz = {30, 30, 30, 30, 30, 50, 60};
        int[] sd = {2, 2, 2, 2, 2, 0, 3};
        // Each tap advances the sub-mode and sends its frame. Eight taps wrap past sub 6, so tap i
        // = 7 sends sub 0 again.
        for (int i = 0; i < 8; i++) {
            tap(R.id.shuipingmoshi);
            Bench.assertSent(m, Utils.badminton_shuipingmodel(i % 7, cz[i % 7], sd[i % 7], 5, 1, 1));
            // After the second tap (sub 1) only the outer cells are lit. At sub 5 every cell of
            // gridview1 is lit.
            if (i == 1) {
                assertEquals("1000001", cells(R.id.shuiping_gridview));
            } else if (i == 5) {
                assertEquals("1111111", cells(R.id.gridview1));
            }
        }
        assertEquals(s(R.string.shuipingmoshi), text(R.id.title_textview));

        for (int i = 0; i < 5; i++) {
            tap(R.id.zuhemoshi);
            // zuhemoshi cycles through four sub-modes. Only sub 2 sends cz 2 and sd 2; the others
            // send cz 0 and sd 3. The fifth tap returns to sub 0.
            int sub = i % 4;
            Bench.assertSent(m, Utils.badminton_zuhemodel(sub, sub == 2 ? 2 : 0, sub == 2 ? 2 : 3, 5, 1, 1));
            if (sub == 3) {
                assertEquals("0001000", cells(R.id.gridview1));
                assertEquals("0001000", cells(R.id.gridview5));
            }
        }
        assertEquals(R.mipmap.button_control_5_select, bg(R.id.zuhemoshi));

        tap(R.id.suijimoshi);
        // suijimoshi has a single frame, sent with sub 0.
        Bench.assertSent(m, Utils.badminton_suijimodel(0, 0, 3, 5, 1, 1));
        assertEquals(s(R.string.suijimoshi), text(R.id.title_textview));

        for (int i = 0; i < 7; i++) {
            tap(R.id.jiaochamoshi);
            // jiaochamoshi cycles through six sub-modes, so the seventh tap sends sub 0 again. At
            // sub 2, gridview1 and gridview5 each light one cell.
            Bench.assertSent(m, Utils.badminton_jiaochamodel(i % 6, 0, 3, 5, 1, 1));
            if (i == 2) {
                assertEquals("0000001", cells(R.id.gridview1));
                assertEquals("0001000", cells(R.id.gridview5));
            }
        }
        // The machine keeps the mode and sub of the last mode frame it got: 0xAF with sub 0 after
        // the jiaocha cycle.
        assertEquals(0xAF, Bench.brain(m).mode);
        assertEquals(0, Bench.brain(m).sub);
    }

    @Test
    public void valuesStepStoreAndSend() {
        open("SS-S4025-0001", true, 0xAB, 0, 80);   // DingDian 0: sd 2 pl 5 sp 30 cz 30 sj 1
        Bench.sent(m);
        // Each step changes the stored value by one and resends the whole DingDian frame with it.
        step(R.id.button_sp_add, "DingDiansp0", 31, Utils.badminton_dingdianmodel(31, 30, 2, 5, 1, 1));
        assertEquals(s(R.string.sp1) + "31", text(R.id.sp_textview));
        step(R.id.button_sp_sub, "DingDiansp0", 30, Utils.badminton_dingdianmodel(30, 30, 2, 5, 1, 1));
        step(R.id.button_pl_add, "DingDianpl0", 6, Utils.badminton_dingdianmodel(30, 30, 2, 6, 1, 1));
        // pl is stored as 6 but shown as 7: the label shows the stored value plus one.
        assertEquals(s(R.string.pl1) + "7", text(R.id.pl_textview));
        step(R.id.button_pl_sub, "DingDianpl0", 5, Utils.badminton_dingdianmodel(30, 30, 2, 5, 1, 1));
        step(R.id.button_cz_add, "DingDiancz0", 31, Utils.badminton_dingdianmodel(30, 31, 2, 5, 1, 1));
        step(R.id.button_cz_sub, "DingDiancz0", 30, Utils.badminton_dingdianmodel(30, 30, 2, 5, 1, 1));
        // sd and sj re-derive cz: (sd 3, sj 1) 60, (2, 1) 30, (2, 2) 20
        step(R.id.button_sd_add, "DingDiansd0", 3, Utils.badminton_dingdianmodel(30, 60, 3, 5, 1, 1));
        // Raising sd to 3 with sj 1 rewrote cz to 60, which the frame above already carries.
        assertEquals(60, prefs().getInt("DingDiancz0", -99));
        // sd is also shown one up: stored 3, shown 4.
        assertEquals(s(R.string.sd1) + "4", text(R.id.sd_textview));
        step(R.id.button_sd_sub, "DingDiansd0", 2, Utils.badminton_dingdianmodel(30, 30, 2, 5, 1, 1));
        // Moving sj to 2 with sd 2 drops cz to 20. The sj label shows the stored value as is.
        step(R.id.button_sj_add, "DingDiansj0", 2, Utils.badminton_dingdianmodel(30, 20, 2, 5, 2, 1));
        assertEquals(s(R.string.sj1) + "2", text(R.id.xq_textview));
        assertEquals(2, prefs().getInt("ZuHesj3", -99));   // sj goes to every mode
        assertEquals(2, prefs().getInt("ZIDINGYIBianChengsj99", -99));
        step(R.id.button_sj_sub, "DingDiansj0", 1, Utils.badminton_dingdianmodel(30, 30, 2, 5, 1, 1));
        // Lowering sj resets it in other modes too, so SuiJi sub 0 is back at 1.
        assertEquals(1, prefs().getInt("SuiJisj0", -99));
    }

    @Test
    public void pauseAndResume() {
        open("SS-B2100-0001", true, 0xAB, 0, 80);
        Bench.sent(m);
        // Pausing sends the pause frame, flips the button to start1 and drops the mode button's
        // highlight.
        tap(R.id.pause);
        Bench.assertSent(m, Utils.zantingmodel());
        assertFalse(Bench.brain(m).running);
        assertEquals(s(R.string.start1), text(R.id.pause));
        assertEquals(R.mipmap.button_control_start_select, bg(R.id.pause));
        assertEquals(R.mipmap.button_control_1, bg(R.id.dingdianmoshi));

        // Because sp is stored while paused, the resume below sends the new sp.
        tap(R.id.button_sp_add);   // paused: kept, not sent
        assertEquals(31, prefs().getInt("DingDiansp0", -99));
        Bench.assertSent(m);

        tap(R.id.pause);
        // Resuming resends the current mode frame, including the sp 31 set while paused, and
        // restores the highlight.
        Bench.assertSent(m, Utils.badminton_dingdianmodel(31, 30, 2, 5, 1, 1));
        assertTrue(Bench.brain(m).running);
        assertEquals(s(R.string.pause), text(R.id.pause));
        assertEquals(R.mipmap.button_control_1_select, bg(R.id.dingdianmoshi));
    }

    private View row(int pos, int id) {
        ListView list = a.findViewById(R.id.contentlistview);
        // Builds a fresh row view with no view to recycle, so clicks on it go to the listeners the
        // adapter binds. An id of 0 returns the whole row.
        View row = list.getAdapter().getView(pos, null, list);
        return id == 0 ? row : row.findViewById(id);
    }

    private View popup(int id) {
        // Takes the newest popup the application showed and fails unless it is still showing.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView().findViewById(id);
    }

    private void cell(int grid, int pos) {
        GridView g = a.findViewById(grid);
        // Clicks the cell as the grid would, using the position as both position and id.
        g.performItemClick(g.getAdapter().getView(pos, null, g), pos, pos);
        Bench.idle();
    }

    @Test
    public void customProgramsAddNameSaveRunDelete() {
        open("SS-S4025-0001", true, 0xAB, 0, 80);
        Bench.sent(m);
        // Custom mode swaps the remote-control layout for the program list.
        tap(R.id.zidingyimoshi);
        assertEquals(View.GONE, a.findViewById(R.id.yaokongqi_relativelayout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.content_LinearLayout).getVisibility());
        // The first add raises the saved toast. After the second add the list, the stored count
        // and the per-program keys all cover two programs.
        tap(R.id.add_zidingyibiancheng);
        assertEquals(s(R.string.add_zidingyi_baocun_suuces), Bench.toast());
        tap(R.id.add_zidingyibiancheng);
        ListView list = a.findViewById(R.id.contentlistview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, prefs().getInt("zidingyicount", 0));
        // The new program at index 1 gets the default pl of 5.
        assertEquals(5, prefs().getInt("ZIDINGYIBianChengpl1", -99));

        row(0, R.id.zidingyi_left).performClick();   // edit: name popup
        EditText name = (EditText) popup(R.id.edittext);
        assertEquals(s(R.string.zidingyimoshi) + s(R.string.dianjiyunx), name.getText().toString());
        name.setText("高远球");
        // Confirming the name stores it under the program's index. A tip popup then follows.
        popup(R.id.btn_sure).performClick();
        assertEquals("高远球", prefs().getString("zidingyiname0", ""));
        assertEquals(s(R.string.bianchengtips), ((TextView) popup(R.id.textview_tip)).getText().toString());
        popup(R.id.btn_sure).performClick();
        // After the tip is dismissed, the row's left button switches to the save label.
        assertEquals(s(R.string.baocun), ((TextView) row(0, R.id.zidingyi_left)).getText().toString());

        // Two cell picks are stored together as "3,23" when saved, and saving sends nothing.
        cell(R.id.gridview5, 3);
        cell(R.id.gridview2, 2);
        row(0, R.id.zidingyi_left).performClick();   // save
        assertEquals("3,23", prefs().getString("ZIDINGYIBianChengba_weizhi0", ""));
        assertEquals(s(R.string.save), Bench.toast());
        Bench.assertSent(m);

        list.performItemClick(row(0, 0), 0, 0);   // run
        Bench.idle();
        // Running a program sends its stored positions as the frame's trailing bytes, and the
        // machine then reports mode 0xAA.
        Bench.assertSent(m, Utils.badminton_zidingyimodel(0, 3, 5, 1, 1, new byte[]{3, 23}));
        assertEquals(0xAA, Bench.brain(m).mode);
        // Program 1 has no positions, so running it only toasts and sends nothing.
        list.performItemClick(row(1, 0), 1, 1);   // no positions
        assertEquals(s(R.string.select_zidingyi_moshi), Bench.toast());
        Bench.assertSent(m);

        // Deleting program 0 shifts program 1 into index 0 with its default name and empty
        // positions, and the count drops to 1.
        row(0, R.id.zidingyi_right).performClick();   // delete: program 1 moves up
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, prefs().getInt("zidingyicount", 0));
        assertEquals(s(R.string.zidingyimoshi) + s(R.string.dianjiyunx), prefs().getString("zidingyiname0", ""));
        assertEquals("", prefs().getString("ZIDINGYIBianChengba_weizhi0", "x"));

        tap(R.id.fanhuimoshi);
        assertEquals(View.VISIBLE, a.findViewById(R.id.yaokongqi_relativelayout).getVisibility());
    }

    @Test
    public void startUpPausedMachineLowBattery() {
        // Paused machine in mode 0xA4, sub 3, with battery 10. Battery 10 maps to battey07.
        open("SS-S4025-0001", false, 0xA4, 3, 10);
        assertTrue(ShadowToast.showedToast(s(R.string.device_state2)));
        assertEquals(s(R.string.start1), text(R.id.pause));
        assertEquals(R.mipmap.button_control_start_select, bg(R.id.pause));
        // zuhe sub 3 lights the same single cell as in the cycle test.
        assertEquals(R.mipmap.button_control_5, bg(R.id.zuhemoshi));   // no highlight while paused
        assertEquals(s(R.string.zuhemoshi), text(R.id.title_textview));
        assertEquals("0001000", cells(R.id.gridview1));
        assertEquals(R.mipmap.battey07, bg(R.id.battey_img));
        tap(R.id.pause);   // resume re-sends the mode the machine reported
        // The start-up reads are still in the log because nothing emptied it after open.
        Bench.assertSent(m, Utils.read_PauseOrstartmodel(), Utils.read_model(), Utils.read_Battery(),
                Utils.badminton_zuhemodel(3, 0, 3, 5, 1, 1));
    }

    @Test
    public void guardsWithoutModeOrProgram() {
        open("SS-S4025-0001", true, 0x00, 0, 80);   // a mode code the screen does not know
        Bench.assertSent(m, Utils.read_PauseOrstartmodel(), Utils.read_model(), Utils.read_Battery());
        // An unknown mode leaves the full device name as the title.
        assertEquals("SS-S4025-0001", text(R.id.title_textview));
        // Value buttons need a mode and only toast.
        tap(R.id.button_sp_add);
        assertEquals(s(R.string.select_moshi), Bench.toast());
        // Pausing is still sent without a mode.
        tap(R.id.pause);
        Bench.assertSent(m, Utils.zantingmodel());
        tap(R.id.pause);   // nothing to resume
        assertEquals(s(R.string.select_moshi), Bench.toast());
        Bench.assertSent(m);

        // Entering custom mode and backing out without running a program leaves no program picked.
        // Value buttons and grid cells then toast select_zidingyi_moshi.
        tap(R.id.zidingyimoshi);   // custom mode, no program picked
        tap(R.id.fanhuimoshi);
        tap(R.id.button_sd_add);
        assertEquals(s(R.string.select_zidingyi_moshi), Bench.toast());
        // Clears the earlier toast so the check below sees the one raised by the cell click.
        ShadowToast.reset();
        cell(R.id.gridview1, 0);
        assertEquals(s(R.string.select_zidingyi_moshi), Bench.toast());
        // The refused click leaves every cell unset.
        assertEquals("0000000", cells(R.id.gridview1));
        Bench.assertSent(m);
    }

    @Test
    public void valueLimitsByMode() {
        open("SS-S4025-0001", true, 0xAB, 0, 80);
        // Each clamp seeds the edge and pushes past it. DingDian keeps sp and cz in 0..60, pl in
        // 0..8, sd at 0 or above, and sj in 1..2.
        clamp("DingDiansp0", 60, R.id.button_sp_add, 60);
        clamp("DingDiansp0", 0, R.id.button_sp_sub, 0);
        clamp("DingDianpl0", 8, R.id.button_pl_add, 8);
        clamp("DingDianpl0", 0, R.id.button_pl_sub, 0);
        clamp("DingDiancz0", 60, R.id.button_cz_add, 60);
        clamp("DingDiancz0", 0, R.id.button_cz_sub, 0);
        clamp("DingDiansd0", 0, R.id.button_sd_sub, 0);
        clamp("DingDiansj0", 2, R.id.button_sj_add, 2);
        clamp("DingDiansj0", 1, R.id.button_sj_sub, 1);
        tap(R.id.shuipingmoshi);
        // shuiping sub 0 holds sp at 10.
        clamp("ShuiPingsp0", 10, R.id.button_sp_add, 10);
        tap(R.id.zuhemoshi);
        // zuhe sub 0 keeps cz in 1..10.
        clamp("ZuHecz0", 10, R.id.button_cz_add, 10);
        clamp("ZuHecz0", 1, R.id.button_cz_sub, 1);
    }

    /** sj 1 holds speeds lower, with a toast naming the bound (sd shown one up). */
    @Test
    public void sjLinkedCapsAndToasts() {
        open("SS-S4025-0001", true, 0xAB, 0, 80);
        // With sj 1, sd 3 still steps to 4, and the toast names 5.
        clamp("DingDiansd0", 3, R.id.button_sd_add, 4);
        assertEquals(s(R.string.sjduiyingsd) + "5", Bench.toast());
        tap(R.id.zuhemoshi);
        // In zuhe with sj 1, sp stops at 4. Stepping down from 3 gives 2, and that toast names 2.
        clamp("ZuHesp0", 3, R.id.button_sp_add, 4);
        assertEquals(s(R.string.sjduiyingsd) + "4", Bench.toast());
        clamp("ZuHesp0", 3, R.id.button_sp_sub, 2);
        assertEquals(s(R.string.sjduiyingsd1) + "2", Bench.toast());
        // zuhe sd steps from 1 to 2, and the toast names 3.
        clamp("ZuHesd0", 1, R.id.button_sd_add, 2);
        assertEquals(s(R.string.sjduiyingsd) + "3", Bench.toast());
        // With sj 2, sd passes 4, but sp is still held at 4.
        prefs().edit().putInt("ZuHesj0", 2).commit();
        clamp("ZuHesd0", 3, R.id.button_sd_add, 4);
        clamp("ZuHesp0", 4, R.id.button_sp_add, 4);
        // The first tap enters shuiping at sub 0, so seven taps end at sub 6.
        for (int i = 0; i < 7; i++) {
            tap(R.id.shuipingmoshi);   // to sub 6: sd 2..4 whatever sj is
        }
        // Sub 6 holds sd at 4 (toast 5) and at 2 from below (toast 3, shown one up).
        clamp("ShuiPingsd6", 4, R.id.button_sd_add, 4);
        assertEquals(s(R.string.sjduiyingsd) + "5", Bench.toast());
        clamp("ShuiPingsd6", 3, R.id.button_sd_sub, 2);
        assertEquals(s(R.string.sjduiyingsd1) + "3", Bench.toast());
    }

    @Test
    public void czCappedAtTenWhenSdFiveAndSjTwo() {
        open("SS-S4025-0001", true, 0xAB, 0, 80);
        // Seeds sj 2 and sd 4 so cz starts without the sd-5 cap.
        prefs().edit().putInt("DingDiansj0", 2).putInt("DingDiansd0", 4).commit();
        // At sd 4, cz may go past 10.
        clamp("DingDiancz0", 10, R.id.button_cz_add, 11);
        tap(R.id.button_sd_add);   // sd 5 with sj 2 derives cz 5
        assertEquals(5, prefs().getInt("DingDiancz0", -99));
        // Empties the frame log so the next assertion sees only the cz frame.
        Bench.sent(m);
        // Once sd is 5 with sj 2, cz rises only to 10, and the toast names that cap. The frame
        // carries cz 10, sd 5 and sj 2.
        clamp("DingDiancz0", 9, R.id.button_cz_add, 10);
        assertEquals(s(R.string.sjduiyingcz) + "10", Bench.toast());
        Bench.assertSent(m, Utils.badminton_dingdianmodel(30, 10, 5, 5, 2, 1));
        clamp("DingDiancz0", 10, R.id.button_cz_add, 10);
    }

    @Test
    public void zuHeThirdPatternRefusesSpeed() {
        open("SS-S4025-0001", true, 0xAB, 0, 80);
        // Three taps from DingDian land on zuhe sub 2, whose keys end in 2.
        for (int i = 0; i < 3; i++) {
            tap(R.id.zuhemoshi);
        }
        Bench.sent(m);
        // Both sd buttons are refused here with their own toasts. The stored sd stays 2 and
        // nothing is sent.
        tap(R.id.button_sd_add);
        assertEquals(s(R.string.zuhemoshi) + "3" + s(R.string.qc_sdasdfs) + s(R.string.wuxiao), Bench.toast());
        tap(R.id.button_sd_sub);
        assertEquals(s(R.string.zuhemoshi) + "3" + s(R.string.wuxiao), Bench.toast());
        assertEquals(2, prefs().getInt("ZuHesd2", -99));
        Bench.assertSent(m);
    }
}
