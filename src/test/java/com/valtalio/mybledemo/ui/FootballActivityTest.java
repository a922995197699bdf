/*
 * Robolectric tests for FootballActivity, opened through Bench for an SS-F2101 machine whose
 * MachineBrain run state, mode code and sub-mode are set first. They check the frames sent (the
 * volleyball_* builders in Utils), what the screen shows, and the values in the "sbas_foot"
 * preferences under keys such as "DingDiancz0"; the program list uses "paiqiu_" keys and must
 * appear in HuDongFootballActivity too. The helpers at the end open the screen, repeat taps with
 * an idle after each, find stepper buttons by name, read grids, rows and popups, and read several
 * stored values at once. Tests that only want to skip frames call Bench.sent and ignore the
 * result.
 */
package com.valtalio.mybledemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.valtalio.mybledemo.Bench;
import com.valtalio.mybledemo.R;
import com.valtalio.utils.Ble;
import com.valtalio.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BallMachine;

/** FootballActivity from the launcher, against the stand-in machine. */
@RunWith(RobolectricTestRunner.class)
public class FootballActivityTest {
    private BallMachine m;
    private FootballActivity a;
    private SharedPreferences p;

    @Test
    public void connectsAndReadsRunStateAndMode() {
        // Running in mode 0xAD with sub 2, which must show shuipingmoshi lit with its sub-2 grid
        // row.
        open(true, 0xAD, 2);
        // This screen reads only the run state and the mode at start-up; no battery read.
        Bench.assertSent(m, Utils.read_PauseOrstartmodel(), Utils.read_model());
        assertEquals(a.getString(R.string.shuipingmoshi), text(R.id.title_textview));
        assertEquals(a.getString(R.string.pause), text(R.id.pause));
        assertTrue(ShadowToast.showedToast(a.getString(R.string.device_state1)));
        assertEquals(R.mipmap.button_control_2_select, bg(R.id.shuipingmoshi));
        assertEquals("0100010", cells(R.id.shuiping_gridview));

        // A power-off frame shows guanji; dropping the link closes the screen with the disconnect
        // toast.
        m.notifyValue(Bench.brain(m).powerOff());
        assertEquals(a.getString(R.string.guanji), Bench.toast());
        m.dropLink();
        Bench.idle();
        assertTrue(a.isFinishing());
        assertTrue(ShadowToast.showedToast(a.getString(R.string.lanyalianjieduankai)));
    }

    @Test
    public void failedConnectionClosesTheDialogAndButtonsAskForADevice() {
        // Reaches the screen through a real launcher tap, so it gets the same intent the launcher
        // builds.
        m = Bench.machine("C0:FF:EE:00:00:06", "SS-F2101-0001");
        BleActivity launcher = Bench.launcher(m);
        Bench.row(launcher, m).performClick();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // Bluetooth is switched off after the intent is built but before the screen starts, so its
        // connection attempt fails.
        shadowOf(((BluetoothManager) launcher.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(false);
        a = Robolectric.buildActivity(FootballActivity.class, next).setup().get();
        Bench.idle();
        // The failure toast ends with the Ble.STATE_ERROR code.
        assertTrue(ShadowToast.showedToast("连接异常，异常状态码:" + Ble.STATE_ERROR));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tap(R.id.dingdianmoshi, 1);
        // With no connection, a mode button only shows twodevies1.
        assertEquals(a.getString(R.string.twodevies1), Bench.toast());
    }

    @Test
    public void modesSendTheirFrames() {
        // Starts paused; the start-up frames are skipped so only tap frames are compared.
        open(false, 0xAB, 0);
        Bench.sent(m);
        // Tap counts chosen to walk every sub-mode: shuiping six times (0 to 4, then 0 again),
        // chuizhi four, jiaocha six.
        tap(R.id.dingdianmoshi, 1);
        tap(R.id.shuipingmoshi, 6);
        tap(R.id.chuizhimoshi, 4);
        tap(R.id.suijimoshi, 1);
        tap(R.id.jiaochamoshi, 6);
        List<byte[]> want = new ArrayList<>();
        want.add(Utils.volleyball_dingdianmodel(15, 12, 3, 5, 0, 1));
        for (int s : new int[]{0, 1, 2, 3, 4, 0}) {
            want.add(Utils.volleyball_shuipingmodel(s, 12, 3, 5, 0, 1));
        }
        for (int s = 0; s < 4; s++) {
            want.add(Utils.volleyball_chuizhimodel(s, 15, 3, 5, 0, 1));
        }
        want.add(Utils.volleyball_randowmodel(3, 5, 0, 1));
        for (int s = 0; s < 6; s++) {
            want.add(Utils.volleyball_jiaochamodel(s, 3, 5, 0, 1));
        }
        Bench.assertSent(m, want.toArray(new byte[0][]));
        // The machine ends in jiaocha sub 5 and running, although it started paused, because the
        // mode frames start it again.
        assertEquals(0xAF, Bench.brain(m).mode);
        assertEquals(5, Bench.brain(m).sub);
        assertTrue(Bench.brain(m).running);
        assertEquals(a.getString(R.string.jiaochamoshi), text(R.id.title_textview));
        // Jiaocha sub 5 marks the last cell of grid 1 and the first of grid 5.
        assertEquals("0000001", cells(R.id.gridview1));
        assertEquals("1000000", cells(R.id.gridview5));
    }

    @Test
    public void valuesStepStoreAndSend() {
        open(true, 0xAB, 0);
        Bench.sent(m);
        int[] add = {R.id.button_cz_add, R.id.button_sp_add, R.id.button_xq_add, R.id.button_sd_add, R.id.button_pl_add};
        int[] sub = {R.id.button_cz_sub, R.id.button_sp_sub, R.id.button_xq_sub, R.id.button_sd_sub, R.id.button_pl_sub};
        for (int id : add) {
            tap(id, 1);
        }
        // Each value went up by one from the defaults: cz 12, sp 15, xq 0, sd 3, pl 5.
        assertEquals(Arrays.asList(13, 16, 1, 4, 6), stored("DingDian", 0, "cz", "sp", "xq", "sd", "pl"));
        // The speed text shows the stored index plus one: stored 4, shown 5.
        assertEquals(a.getString(R.string.sd1) + "5", text(R.id.sd_textview));
        for (int id : sub) {
            tap(id, 1);
        }
        // Frame argument order, traced from the first frame: after cz 12 to 13 the frame is (15,
        // 13, 3, 5, 0, 1), so sp, cz, sd, pl, xq come first; cz keeps 13 across the speed step.
        Bench.assertSent(m, Utils.volleyball_dingdianmodel(15, 13, 3, 5, 0, 1), Utils.volleyball_dingdianmodel(16, 13, 3, 5, 0, 1),
                Utils.volleyball_dingdianmodel(16, 13, 3, 5, 1, 1), Utils.volleyball_dingdianmodel(16, 13, 4, 5, 1, 1),
                Utils.volleyball_dingdianmodel(16, 13, 4, 6, 1, 1), Utils.volleyball_dingdianmodel(16, 12, 4, 6, 1, 1),
                Utils.volleyball_dingdianmodel(15, 12, 4, 6, 1, 1), Utils.volleyball_dingdianmodel(15, 12, 4, 6, 0, 1),
                Utils.volleyball_dingdianmodel(15, 12, 3, 6, 0, 1), Utils.volleyball_dingdianmodel(15, 12, 3, 5, 0, 1));
        // Stepping each value down once returns all five to their defaults.
        assertEquals(Arrays.asList(12, 15, 0, 3, 5), stored("DingDian", 0, "cz", "sp", "xq", "sd", "pl"));
    }

    @Test
    public void pauseAndResume() {
        open(true, 0xAB, 0);
        Bench.sent(m);
        tap(R.id.pause, 1);
        Bench.assertSent(m, Utils.zantingmodel());
        assertEquals(a.getString(R.string.start1), text(R.id.pause));
        // While paused the dingdianmoshi button is unlit, and resuming lights it again.
        assertEquals(R.mipmap.button_control_1, bg(R.id.dingdianmoshi));
        assertFalse(Bench.brain(m).running);
        tap(R.id.pause, 1);
        // Resuming resends the dingdian frame built from the stored values.
        Bench.assertSent(m, Utils.volleyball_dingdianmodel(15, 12, 3, 5, 0, 1));
        assertEquals(a.getString(R.string.pause), text(R.id.pause));
        assertEquals(R.mipmap.button_control_1_select, bg(R.id.dingdianmoshi));
        assertTrue(Bench.brain(m).running);
    }

    @Test
    public void customProgramAddNameSaveRunDelete() {
        open(true, 0xAB, 0);
        Bench.sent(m);
        tap(R.id.zidingyimoshi, 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.content_LinearLayout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.yaokongqi_relativelayout).getVisibility());
        // Two programs are added; both are saved at once.
        tap(R.id.add_zidingyibiancheng, 2);
        assertEquals(a.getString(R.string.add_zidingyi_baocun_suuces), Bench.toast());
        assertEquals(2, p.getInt("paiqiu_zidingyicount", 0));
        // A new program's name is zidingyimoshi followed by dianjiyunx.
        String dflt = a.getString(R.string.zidingyimoshi) + a.getString(R.string.dianjiyunx);
        assertEquals(dflt, p.getString("paiqiu_zidingyiname1", null));
        // Program 0 starts with pl 5, sd 3, sp 1, cz 12, xq 0.
        assertEquals(Arrays.asList(5, 3, 1, 12, 0), stored("ZIDINGYIBianCheng", 0, "pl", "sd", "sp", "cz", "xq"));

        rowButton(0, R.id.zidingyi_left);                       // edit: name popup
        ((EditText) popup().findViewById(R.id.edittext)).setText("发球A");
        popupButton(R.id.btn_sure);                             // name saved, tip popup
        assertEquals("发球A", p.getString("paiqiu_zidingyiname0", null));
        popupButton(R.id.btn_sure);                             // row turns to save
        assertEquals(a.getString(R.string.baocun), ((TextView) row(0).findViewById(R.id.zidingyi_left)).getText().toString());
        cell(R.id.gridview5, 1);
        cell(R.id.gridview1, 2);
        rowButton(0, R.id.zidingyi_left);                       // save
        // The two cells picked are saved as "5,32" under fu_weizhi; running sends those two values
        // as bytes.
        assertEquals("5,32", p.getString("ZIDINGYIBianChengfu_weizhi0", null));
        assertEquals(a.getString(R.string.save), Bench.toast());
        Bench.assertSent(m);

        runRow(0);
        Bench.assertSent(m, Utils.volleyball_zidingyimodel(3, 5, 0, 1, new byte[]{5, 32}));
        // The brain records mode 0xAA after a program frame.
        assertEquals(0xAA, Bench.brain(m).mode);

        // Deleting program 0 moves program 1 down: index 0 now holds the default name and no
        // positions, and nothing is sent.
        rowButton(0, R.id.zidingyi_right);
        assertEquals(1, p.getInt("paiqiu_zidingyicount", 0));
        assertEquals(1, list().getAdapter().getCount());
        assertEquals(dflt, p.getString("paiqiu_zidingyiname0", null));
        assertEquals("", p.getString("ZIDINGYIBianChengfu_weizhi0", null));
        Bench.assertSent(m);
    }

    @Test
    public void programListIsSharedWithHuDong() {
        open(true, 0xAB, 0);
        tap(R.id.zidingyimoshi, 1);
        tap(R.id.add_zidingyibiancheng, 1);
        rowButton(0, R.id.zidingyi_left);
        ((EditText) popup().findViewById(R.id.edittext)).setText("发球B");
        popupButton(R.id.btn_sure);
        // Closes the football screen so its preference writes are done before the other screen
        // opens.
        a.finish();
        Bench.idle();
        // A different machine with the F2103 prefix; its screen must list the same program under
        // the name given here.
        HuDongFootballActivity h = Bench.open(Bench.machine("C0:FF:EE:00:00:07", "SS-F2103-0001"), HuDongFootballActivity.class);
        AdapterView<?> l = h.findViewById(R.id.contentlistview);
        assertEquals(1, l.getAdapter().getCount());
        assertEquals("发球B", ((TextView) l.getAdapter().getView(0, null, l).findViewById(R.id.zidingyi_name)).getText().toString());
    }

    @Test
    public void pausedMachineShowsStartAndResumeSendsTheReportedMode() {
        // Paused in mode 0xAC sub 3: start label, the state2 toast, an unlit chuizhimoshi, and
        // only grid 3's middle cell marked.
        open(false, 0xAC, 3);
        assertEquals(a.getString(R.string.start1), text(R.id.pause));
        assertTrue(ShadowToast.showedToast(a.getString(R.string.device_state2)));
        assertEquals(R.mipmap.button_control_3, bg(R.id.chuizhimoshi));
        assertEquals(a.getString(R.string.chuizhimoshi), text(R.id.title_textview));
        assertEquals("0001000", cells(R.id.gridview3));
        assertEquals("0000000", cells(R.id.gridview4));
        Bench.sent(m);
        tap(R.id.pause, 1);
        // Resuming sends chuizhi sub 3 with the stored values and lights the button.
        Bench.assertSent(m, Utils.volleyball_chuizhimodel(3, 15, 3, 5, 0, 1));
        assertEquals(R.mipmap.button_control_3_select, bg(R.id.chuizhimoshi));
    }

    @Test
    public void guardsWithoutModeOrProgram() {
        open(true, 0x01, 0);                                    // a mode code the screen does not know
        Bench.sent(m);
        // With no mode chosen, a stepper shows select_moshi.
        tap(R.id.button_cz_add, 1);
        assertEquals(a.getString(R.string.select_moshi), Bench.toast());
        tap(R.id.pause, 2);                                     // pause, then resume with nothing built
        Bench.assertSent(m, Utils.zantingmodel());
        assertEquals(a.getString(R.string.select_moshi), Bench.toast());

        tap(R.id.zidingyimoshi, 1);                             // custom mode, no program picked
        // Leaving the program view still leaves no program picked, so steppers and cell taps are
        // refused with select_zidingyi_moshi and nothing is sent.
        tap(R.id.fanhuimoshi, 1);
        tap(R.id.button_sp_add, 1);
        assertEquals(a.getString(R.string.select_zidingyi_moshi), Bench.toast());
        cell(R.id.gridview3, 0);
        assertEquals(a.getString(R.string.select_zidingyi_moshi), Bench.toast());
        assertEquals("0000000", cells(R.id.gridview3));
        Bench.assertSent(m);
    }

    @Test
    public void valuesClampToEachModesLimits() {
        open(true, 0xAB, 0);
        // Each entry: the mode button, key prefix, value, lowest and highest allowed; cz and sp
        // are intervals of 1 to 10 in some modes and up to 30 in DingDian.
        Object[][] limits = {
                {R.id.dingdianmoshi, "DingDian", "cz", 0, 30}, {R.id.chuizhimoshi, "ChuiZhi", "cz", 1, 10},
                {R.id.dingdianmoshi, "DingDian", "sp", 0, 30}, {R.id.shuipingmoshi, "ShuiPing", "sp", 1, 10},
                {R.id.jiaochamoshi, "JiaoCha", "sp", 1, 10}, {R.id.shuipingmoshi, "ShuiPing", "xq", -5, 5},
                {R.id.chuizhimoshi, "ChuiZhi", "sd", 0, 8}, {R.id.suijimoshi, "SuiJi", "pl", 0, 8}};
        for (Object[] l : limits) {
            tap((Integer) l[0], 1);
            // The key is prefix, value and 0, e.g. "ChuiZhicz0".
            String key = l[1] + (String) l[2] + 0;
            // The value is set to its limit, and stepping beyond it must leave the stored value
            // unchanged; 99 as the read default makes a missing key fail.
            p.edit().putInt(key, (Integer) l[4]).commit();
            tap(button(l[2] + "_add"), 1);
            assertEquals(key, l[4], p.getInt(key, 99));
            p.edit().putInt(key, (Integer) l[3]).commit();
            tap(button(l[2] + "_sub"), 1);
            assertEquals(key, l[3], p.getInt(key, 99));
        }
    }

    @Test
    public void valuesCarryAcrossModes() {
        // Starts in mode 0xAD sub 0, so the shuipingmoshi tap stays at sub 0.
        open(true, 0xAD, 0);
        tap(R.id.shuipingmoshi, 1);                             // ShuiPing sub 0 again
        tap(R.id.button_sp_add, 1);                             // ball count 2: copied to ChuiZhi's cz
        tap(R.id.button_sd_add, 1);                             // speed 4: copied to every mode
        Bench.sent(m);
        tap(R.id.chuizhimoshi, 1);
        tap(R.id.jiaochamoshi, 1);
        // Both frames carry speed 4 and end in 2, the ball count set in ShuiPing.
        Bench.assertSent(m, Utils.volleyball_chuizhimodel(0, 15, 4, 5, 0, 2), Utils.volleyball_jiaochamodel(0, 4, 5, 0, 2));
    }

    @Test
    public void changesWhilePausedAreStoredAndSentOnResume() {
        open(true, 0xAB, 0);
        tap(R.id.pause, 1);
        Bench.sent(m);
        tap(R.id.button_pl_add, 1);
        // While paused the step is stored but not sent; resuming sends it with pl 6.
        Bench.assertSent(m);
        assertEquals(6, p.getInt("DingDianpl0", 0));
        tap(R.id.pause, 1);
        Bench.assertSent(m, Utils.volleyball_dingdianmodel(15, 12, 3, 6, 0, 1));
    }

    @Test
    public void programWithoutPositionsIsRefused() {
        open(true, 0xAB, 0);
        tap(R.id.zidingyimoshi, 1);
        tap(R.id.add_zidingyibiancheng, 1);
        Bench.sent(m);
        runRow(0);
        // Running a program with no positions shows queshaoxienxin.
        assertEquals(a.getString(R.string.queshaoxienxin), Bench.toast());
        rowButton(0, R.id.zidingyi_left);
        popupButton(R.id.btn_sure);
        popupButton(R.id.btn_sure);
        View tip = popup();
        rowButton(0, R.id.zidingyi_left);                       // save with no cell picked: another tip
        // Saving without a cell shows a new tip popup, not the one from editing.
        assertNotSame(tip, popup());
        assertEquals(a.getString(R.string.bianchengtips), ((TextView) popup().findViewById(R.id.textview_tip)).getText().toString());
        tap(R.id.fanhuimoshi, 1);
        tap(R.id.button_sd_add, 1);                             // stored, but nothing to send
        assertEquals(a.getString(R.string.bianchengtips), Bench.toast());
        // The speed step is stored for the program even though the bianchengtips toast replaces
        // the frame.
        assertEquals(4, p.getInt("ZIDINGYIBianChengsd0", 0));
        assertEquals("", p.getString("ZIDINGYIBianChengfu_weizhi0", ""));
        Bench.assertSent(m);
    }

    // ---- helpers

    private void open(boolean running, int mode, int sub) {
        // Every open uses this address and name, so each test runs against one machine.
        m = Bench.machine("C0:FF:EE:00:00:06", "SS-F2101-0001");
        Bench.brain(m).running = running;
        Bench.brain(m).mode = mode;
        Bench.brain(m).sub = sub;
        a = Bench.open(m, FootballActivity.class);
        // One simulated second lets the connection and the start-up reads finish before the test
        // looks.
        Bench.idleFor(1000);
        // Read after the screen exists, from the file the screen writes.
        p = a.getSharedPreferences("sbas_foot", 0);
    }

    private void tap(int id, int times) {
        // Idles after each click so repeated taps are handled one at a time, in order.
        for (int i = 0; i < times; i++) {
            a.findViewById(id).performClick();
            Bench.idle();
        }
    }

    private int button(String name) {
        // Looks up ids such as button_cz_add by name; getIdentifier returns 0 when no such id
        // exists.
        return a.getResources().getIdentifier("button_" + name, "id", a.getPackageName());
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private int bg(int id) {
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private String cells(int grid) {
        // Joins each cell's string form, e.g. "0001000" for a middle cell.
        AdapterView<?> g = a.findViewById(grid);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            s.append(g.getAdapter().getItem(i));
        }
        return s.toString();
    }

    private void cell(int grid, int pos) {
        AdapterView<?> g = a.findViewById(grid);
        g.performItemClick(g.getAdapter().getView(pos, null, g), pos, pos);
        Bench.idle();
    }

    private AdapterView<?> list() {
        return a.findViewById(R.id.contentlistview);
    }

    private View row(int pos) {
        // A fresh view for the item, so the row text reflects the current data.
        return list().getAdapter().getView(pos, null, list());
    }

    private void rowButton(int pos, int id) {
        row(pos).findViewById(id).performClick();
        Bench.idle();
    }

    private void runRow(int pos) {
        list().performItemClick(row(pos), pos, pos);
        Bench.idle();
    }

    private View popup() {
        // The content view of the most recent popup in the application, so callers can find its
        // buttons and text directly.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private void popupButton(int id) {
        popup().findViewById(id).performClick();
        Bench.idle();
    }

    private List<Integer> stored(String mode, int i, String... tags) {
        List<Integer> out = new ArrayList<>();
        for (String t : tags) {
            // -99 marks a key the screen never wrote.
            out.add(p.getInt(mode + t + i, -99));
        }
        return out;
    }
}
