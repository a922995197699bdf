/*
 * Robolectric tests for DeviceInfoActivity, opened for a machine whose MachineBrain is first given
 * a mode code, sub-mode, run state and battery level. Each test checks the frames the screen sends
 * (built with the Utils frame builders), what it shows, and the values it keeps in the
 * "sbas_wangqiu" preferences under keys such as "DingDiancz0". open creates the machine, sets its
 * brain, opens the screen, lets a simulated second pass and keeps the start-up frames in startUp;
 * Bench.assertSent then checks only frames sent after that point. Tests that only want to skip
 * frames call Bench.sent and ignore the result. The later helpers drive the custom-program list,
 * its popups and the position grids.
 */
package com.valtalio.mybledemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtalio.mybledemo.Bench;
import com.valtalio.mybledemo.R;
import com.valtalio.utils.Utils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BallMachine;
import standin.MachineBrain;

/** The tennis screen (SS-T2100…, SS-S4015…), opened from the launcher against the stand-in machine. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {
    /**
     * Replaced by every call to open, so in a test that opens several screens these always refer
     * to the newest one.
     */
    private BallMachine m;
    private DeviceInfoActivity a;
    /**
     * The frames sent while the screen connected, gathered by open before any tap.
     */
    private List<byte[]> startUp;

    /** Opens the screen of a machine in this state; its start-up frames go to startUp. */
    private MachineBrain open(String name, int mode, int sub, boolean running, int battery) {
        // The address's last byte is the battery level, so screens opened one after another in a
        // loop get different machines; battery 91 gives C0:FF:EE:00:00:5B.
        m = Bench.machine(String.format("C0:FF:EE:00:00:%02X", battery), name);
        MachineBrain b = Bench.brain(m);
        b.mode = mode;
        b.sub = sub;
        b.running = running;
        b.battery = battery;
        a = Bench.open(m, DeviceInfoActivity.class);
        // One simulated second lets the connection and the start-up reads finish before the frames
        // are gathered.
        Bench.idleFor(1000);
        startUp = Bench.sent(m);
        return b;
    }

    private MachineBrain open(String name, int mode, int sub, boolean running) {
        // Battery 80, the level used whenever the battery is not under test.
        return open(name, mode, sub, running, 80);
    }

    private void tap(int id) {
        // The idle after each click lets the frame, toast or preference change it posts happen
        // before the test looks.
        a.findViewById(id).performClick();
        Bench.idle();
    }

    private SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE, the same preferences file the screen writes.
        return a.getSharedPreferences("sbas_wangqiu", 0);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private int bg(View v) {
        // Gives the resource the view's background was created from, which tells lit and unlit
        // buttons apart.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** The cells of a seven-cell row, e.g. "0100010". */
    private String cells(int gridId) {
        // Joins each item's string form, so a row with cells 1 and 5 marked reads "0100010".
        Adapter ad = ((GridView) a.findViewById(gridId)).getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ad.getCount(); i++) {
            sb.append(ad.getItem(i));
        }
        return sb.toString();
    }

    private String str(int resId) {
        return a.getString(resId);
    }

    @Test
    public void connectsAndShowsTheMachinesState() {
        // Mode 0xAD with sub 2 and the machine running: the screen must show shuipingmoshi lit
        // with its sub-2 grid row.
        open("SS-T2100-0001", 0xAD, 2, true, 80);
        // The start-up reads go out in this order: run state, mode, then battery.
        Bench.assertFrames(startUp, Utils.read_PauseOrstartmodel(), Utils.read_model(), Utils.read_Battery());
        // The connecting dialog is closed once the start-up replies arrive.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.showedToast(str(R.string.device_state1)));
        assertEquals("SS-T2100-", text(R.id.device_name));
        assertEquals(str(R.string.shuipingmoshi), text(R.id.title_textview));
        assertEquals(str(R.string.pause), text(R.id.pause));
        assertEquals(R.mipmap.button_control_2_select, bg(a.findViewById(R.id.shuipingmoshi)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.shuiping_linearlayout).getVisibility());
        assertEquals("0100010", cells(R.id.shuiping_gridview));
        assertEquals(str(R.string.battery), text(R.id.battey_textview));
        // Battery 80 maps to the battey02 icon; the threshold test covers other levels.
        assertEquals(R.mipmap.battey02, bg(a.findViewById(R.id.battey_img)));

        // A power-off frame from the machine brings the guanji toast; dropping the link then shows
        // the disconnect toast and closes the screen.
        m.notifyValue(Bench.brain(m).powerOff());
        assertEquals(str(R.string.guanji), Bench.toast());
        m.dropLink();
        Bench.idle();
        assertTrue(ShadowToast.showedToast(str(R.string.lanyalianjieduankai)));
        assertTrue(a.isFinishing());
    }

    @Test
    public void eachModeSendsItsFrameWithTheStoredValues() {
        // Starts in mode 0xAB, so the first dingdianmoshi tap sends the stored defaults: 30, 12,
        // 3, 5, 0, 1.
        MachineBrain b = open("SS-S4015-0001", 0xAB, 0, true);
        tap(R.id.dingdianmoshi);
        Bench.assertSent(m, Utils.dingdianmodel(30, 12, 3, 5, 0, 1));
        assertEquals(str(R.string.dingdianmoshi), text(R.id.title_textview));
        View ball = ((ViewGroup) a.findViewById(R.id.dingdianmoshi_linearlayout)).getChildAt(0);
        assertEquals(R.mipmap.tennis_ball_select, bg(ball));

        // Each shuipingmoshi tap moves to the next sub-mode, counting 0 to 4 and then wrapping, so
        // the sixth tap sends sub 0 again and its pattern matches the first.
        String[] horizontal = {"1111111", "1000001", "0100010", "0010100", "1001001", "1111111"};
        for (int s = 0; s < 6; s++) {
            tap(R.id.shuipingmoshi);
            Bench.assertSent(m, Utils.shuipingmodel(s % 5, 12, 3, 5, 0, 1));
            assertEquals(horizontal[s], cells(R.id.shuiping_gridview));
        }
        // The brain records the mode of the last frame it received, here 0xAD.
        assertEquals(0xAD, b.mode);
        // A grid marks 1 when only its middle cell is set; chuizhi sub 1, for example, marks grids
        // 1 and 5, giving "10001". The fifth tap wraps to sub 0.
        String[] rows = {"11111", "10001", "01010", "10101", "11111"};
        int[] grids = {R.id.gridview1, R.id.gridview2, R.id.gridview3, R.id.gridview4, R.id.gridview5};
        for (int s = 0; s < 5; s++) {
            tap(R.id.chuizhimoshi);
            Bench.assertSent(m, Utils.chuizhimodel(s % 4, 30, 3, 5, 0, 1));
            StringBuilder marked = new StringBuilder();
            for (int g : grids) {
                marked.append(cells(g).equals("0001000") ? 1 : 0);
            }
            assertEquals(rows[s], marked.toString());
        }
        tap(R.id.suijimoshi);
        Bench.assertSent(m, Utils.suijimodel(0, 3, 5, 0, 1));
        // In suijimoshi the sp and xq steppers are hidden.
        assertEquals(View.GONE, a.findViewById(R.id.button_sp_add_sub).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.button_xq_add_sub).getVisibility());
        // For each of the six jiaocha sub-modes, the index of the marked cell in grid 1 and in
        // grid 5; the seventh tap wraps to sub 0 and repeats {3, 0}.
        int[][] cross = {{3, 0}, {0, 3}, {6, 3}, {3, 6}, {6, 0}, {0, 6}, {3, 0}};
        for (int s = 0; s < 7; s++) {
            tap(R.id.jiaochamoshi);
            Bench.assertSent(m, Utils.jiaochamodel(s % 6, 3, 5, 0, 1));
            assertEquals(cross[s][0], cells(R.id.gridview1).indexOf('1'));
            assertEquals(cross[s][1], cells(R.id.gridview5).indexOf('1'));
        }
        // After that wrap the brain holds mode 0xAF and sub 0.
        assertEquals(0xAF, b.mode);
        assertEquals(0, b.sub);
    }

    @Test
    public void valuesAreStoredAndSent() {
        // A mode code outside those the screen handles leaves no mode selected.
        open("SS-T2100-0001", 0x00, 0, true); // a mode the screen does not know: none chosen
        tap(R.id.button_cz_add);
        // A stepper with no mode selected only shows select_moshi and sends nothing.
        assertEquals(str(R.string.select_moshi), Bench.toast());
        Bench.assertSent(m);

        tap(R.id.dingdianmoshi);
        Bench.assertSent(m, Utils.dingdianmodel(30, 12, 3, 5, 0, 1));
        tap(R.id.button_cz_add);
        tap(R.id.button_sp_sub);
        tap(R.id.button_xq_add);
        tap(R.id.button_pl_add);
        // Each tap sends one frame with one value changed: cz 12 to 13, sp 30 to 29, xq 0 to 1,
        // then pl 5 to 6.
        Bench.assertSent(m, Utils.dingdianmodel(30, 13, 3, 5, 0, 1), Utils.dingdianmodel(29, 13, 3, 5, 0, 1),
                Utils.dingdianmodel(29, 13, 3, 5, 1, 1), Utils.dingdianmodel(29, 13, 3, 6, 1, 1));
        assertEquals(13, prefs().getInt("DingDiancz0", 0));
        assertEquals(29, prefs().getInt("DingDiansp0", 0));
        assertEquals(1, prefs().getInt("JiaoChaxq7", 0)); // xq and pl go to every mode
        assertEquals(6, prefs().getInt("SuiJipl9", 0));
        tap(R.id.button_sd_add); // speed 4 of 9: cz falls to that speed's default
        // Raising the speed index from 3 to 4 replaces cz 13 with 8.
        Bench.assertSent(m, Utils.dingdianmodel(29, 8, 4, 6, 1, 1));
        assertEquals(4, prefs().getInt("ChuiZhisd0", 0));
        // The speed text shows the stored index plus one: stored 4, shown 5.
        assertTrue(text(R.id.sd_textview).endsWith("5"));
        assertTrue(text(R.id.cz_textview).endsWith("8"));

        tap(R.id.shuipingmoshi);
        // Skips the frame sent when switching mode, so the next check sees only stepper frames.
        Bench.sent(m);
        tap(R.id.button_sp_add);
        tap(R.id.button_cz_sub);
        // In shuiping the last argument follows sp, 1 to 2, and cz starts from 12 rather than the
        // 13 stored for dingdian.
        Bench.assertSent(m, Utils.shuipingmodel(0, 12, 4, 6, 1, 2), Utils.shuipingmodel(0, 11, 4, 6, 1, 2));
        assertEquals(2, prefs().getInt("JiaoChasp3", 0)); // the interval goes to the other interval modes
        tap(R.id.button_xq_sub);
        tap(R.id.button_pl_sub);
        tap(R.id.button_sd_sub);
        // Lowering xq 1 to 0, pl 6 to 5 and speed 4 to 3; the speed step also brings cz back from
        // 11 to 12.
        Bench.assertSent(m, Utils.shuipingmodel(0, 11, 4, 6, 0, 2), Utils.shuipingmodel(0, 11, 4, 5, 0, 2),
                Utils.shuipingmodel(0, 12, 3, 5, 0, 2));
    }

    @Test
    public void pauseThenResumeSendsTheLastFrameAgain() {
        // Running in shuiping sub 2, so a resume must resend sub 2 with its values.
        MachineBrain b = open("SS-T2100-0001", 0xAD, 2, true);
        tap(R.id.pause);
        // Pausing sends zantingmodel, and the brain records the machine as stopped.
        Bench.assertSent(m, Utils.zantingmodel());
        assertFalse(b.running);
        assertEquals(str(R.string.start1), text(R.id.pause));
        tap(R.id.pause);
        Bench.assertSent(m, Utils.shuipingmodel(2, 12, 3, 5, 0, 1));
        assertTrue(b.running);
        assertEquals(str(R.string.pause), text(R.id.pause));
        // After resuming, the mode button is lit again.
        assertEquals(R.mipmap.button_control_2_select, bg(a.findViewById(R.id.shuipingmoshi)));

        tap(R.id.pause);
        tap(R.id.button_pl_add); // paused: stored, not sent; resuming sends it
        Bench.assertSent(m, Utils.zantingmodel());
        // The key ends in 2, the sub-mode the machine reported.
        assertEquals(6, prefs().getInt("ShuiPingpl2", 0));
        tap(R.id.pause);
        Bench.assertSent(m, Utils.shuipingmodel(2, 12, 3, 6, 0, 1));
    }

    private ListView list() {
        return a.findViewById(R.id.contentlistview);
    }

    private View row(int pos) {
        // Builds a fresh view for the item, with no view to reuse, so its text reflects the
        // current data.
        return list().getAdapter().getView(pos, null, list());
    }

    private void rowButton(int pos, int id) {
        row(pos).findViewById(id).performClick();
        Bench.idle();
    }

    private void runRow(int pos) {
        // Performs a tap on the list item itself, which runs that program, as opposed to the left
        // or right buttons inside the row.
        list().performItemClick(row(pos), pos, pos);
        Bench.idle();
    }

    private PopupWindow popup() {
        // The most recent PopupWindow shown anywhere in the application, i.e. the name or tip
        // popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private void popupButton(int id) {
        popup().getContentView().findViewById(id).performClick();
        Bench.idle();
    }

    private void tapCell(int gridId, int pos) {
        GridView g = a.findViewById(gridId);
        // Taps one grid cell as an item click; cells only take taps while a program is being
        // edited.
        g.performItemClick(g.getAdapter().getView(pos, null, g), pos, pos);
        Bench.idle();
    }

    @Test
    public void customProgramIsAddedNamedProgrammedRunAndDeleted() {
        open("SS-T2100-0001", 0xAB, 0, true);
        // Custom mode sends nothing by itself, shows the program list and hides the yaokongqi
        // panel.
        tap(R.id.zidingyimoshi);
        Bench.assertSent(m);
        assertEquals(View.VISIBLE, a.findViewById(R.id.content_LinearLayout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.yaokongqi_relativelayout).getVisibility());
        // Adding a program saves it right away, making the count 1.
        tap(R.id.add_zidingyibiancheng);
        assertEquals(str(R.string.add_zidingyi_baocun_suuces), Bench.toast());
        assertEquals(1, prefs().getInt("zidingyicount", 0));
        assertEquals(1, list().getAdapter().getCount());

        rowButton(0, R.id.zidingyi_left); // edit: name it
        assertEquals(str(R.string.inputbianchengname),
                ((TextView) popup().getContentView().findViewById(R.id.textview_tip)).getText().toString());
        ((EditText) popup().getContentView().findViewById(R.id.edittext)).setText("发球一");
        // Confirming the name popup stores it under zidingyiname0.
        popupButton(R.id.btn_sure);
        assertEquals("发球一", prefs().getString("zidingyiname0", ""));
        popupButton(R.id.btn_sure); // the tip: now pick the cells
        assertEquals(str(R.string.baocun), ((TextView) row(0).findViewById(R.id.zidingyi_left)).getText().toString());
        // Two cells picked while editing; saving keeps them as "3,23", and running sends the same
        // two values as bytes.
        tapCell(R.id.gridview5, 3);
        tapCell(R.id.gridview2, 2);
        rowButton(0, R.id.zidingyi_left); // save
        assertEquals(str(R.string.save), Bench.toast());
        assertEquals("3,23", prefs().getString("ZIDINGYIBianChengw_weizhi0", ""));
        // Saving a program sends nothing.
        Bench.assertSent(m);

        runRow(0);
        // Running the row sends one zidingyimodel frame carrying the saved positions.
        Bench.assertSent(m, Utils.zidingyimodel(3, 5, 0, 1, new byte[]{3, 23}));
        assertEquals("发球一", ((TextView) row(0).findViewById(R.id.zidingyi_name)).getText().toString());

        tap(R.id.add_zidingyibiancheng);
        // The second program has no positions: running it sends nothing and shows a dialog with
        // the zidingyiyinxiao message.
        runRow(1); // no positions yet
        Bench.assertSent(m);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(str(R.string.zidingyiyinxiao), ((TextView) d.findViewById(android.R.id.message)).getText().toString());

        // Deleting the first program shifts the second down to index 0; its positions are empty,
        // and index 1's speed now reads -1 rather than the default 0.
        rowButton(0, R.id.zidingyi_right);
        assertEquals(1, prefs().getInt("zidingyicount", 0));
        assertEquals(1, list().getAdapter().getCount());
        assertEquals("", prefs().getString("ZIDINGYIBianChengw_weizhi0", "")); // the second moved down
        assertEquals(-1, prefs().getInt("ZIDINGYIBianChengsd1", 0));
    }

    @Test
    public void batteryIconByThresholdAndAPausedMachine() {
        // Pairs of battery level and expected icon; level 15 is also opened paused, so the last
        // screen checks the paused display.
        int[][] levels = {{91, R.mipmap.battey01}, {75, R.mipmap.battey03}, {16, R.mipmap.battey06}, {15, R.mipmap.battey07}};
        for (int[] l : levels) {
            open("SS-T2100-0001", 0xAB, 0, l[0] != 15, l[0]);
            assertEquals("battery " + l[0], l[1], bg(a.findViewById(R.id.battey_img)));
            m.dropLink(); // closes this screen before the next one connects
            Bench.idle();
        }
        // the last machine was paused: start label, no mode lit
        assertTrue(ShadowToast.showedToast(str(R.string.device_state2)));
        assertEquals(str(R.string.start1), text(R.id.pause));
        // Although the mode is 0xAB, a paused machine leaves dingdianmoshi unlit.
        assertEquals(R.mipmap.button_control_1, bg(a.findViewById(R.id.dingdianmoshi)));
    }

    @Test
    public void verticalCeilingFollowsSpeed() {
        open("SS-T2100-0001", 0xAB, 0, true);
        prefs().edit().putInt("DingDiancz0", 30).commit(); // speed 4 of 9: at most 30
        tap(R.id.button_cz_add);
        // cz is already at 30, the ceiling for speed index 3, so the frame repeats 30 and a toast
        // names the speed, shown as index plus one, and the ceiling.
        Bench.assertSent(m, Utils.dingdianmodel(30, 30, 3, 5, 0, 1));
        assertEquals(str(R.string.sd1) + 4 + str(R.string.maccz1) + 30, Bench.toast());
        prefs().edit().putInt("DingDiansd0", 5).putInt("DingDiancz0", 15).commit(); // speed 6: 16, told on reaching it
        tap(R.id.button_cz_add);
        // Stored speed 5 is shown as 6 with a ceiling of 16; going from 15 to 16 reaches it and
        // shows the toast.
        assertEquals(str(R.string.sd1) + 6 + str(R.string.maccz1) + 16, Bench.toast());
        prefs().edit().putInt("DingDiansd0", 0).putInt("DingDiancz0", 60).commit(); // speed 1: 60, silently
        int toasts = ShadowToast.shownToastCount();
        tap(R.id.button_cz_add);
        // At speed index 0 the ceiling is 60, and staying there shows no toast.
        assertEquals(toasts, ShadowToast.shownToastCount());
        prefs().edit().putInt("DingDiancz0", 0).commit();
        tap(R.id.button_cz_sub);
        // The last three frames: 16 at speed 5, 60 held at speed 0, and cz held at 0 when stepping
        // down from 0.
        Bench.assertSent(m, Utils.dingdianmodel(30, 16, 5, 5, 0, 1), Utils.dingdianmodel(30, 60, 0, 5, 0, 1),
                Utils.dingdianmodel(30, 0, 0, 5, 0, 1));
    }

    @Test
    public void valueLimitsAndTheVerticalInterval() {
        // Mode 0xAC is the vertical mode, where cz is an interval.
        open("SS-T2100-0001", 0xAC, 0, true);
        tap(R.id.button_cz_sub); // the interval: 1..10, shared with the other interval modes
        prefs().edit().putInt("ChuiZhicz0", 10).commit();
        tap(R.id.button_cz_add);
        // The 10 reached in ChuiZhi is copied to ShuiPing's sp and to the custom program's sp.
        assertEquals(10, prefs().getInt("ShuiPingsp4", 0));
        assertEquals(10, prefs().getInt("ZIDINGYIBianChengsp0", 0));
        // Every value set to a limit: xq 5, pl 8, sd 0, sp 60; the next four taps each send the
        // same frame because nothing moves past its limit.
        prefs().edit().putInt("ChuiZhixq0", 5).putInt("ChuiZhipl0", 8).putInt("ChuiZhisd0", 0).putInt("ChuiZhisp0", 60).commit();
        tap(R.id.button_xq_add);
        tap(R.id.button_pl_add);
        tap(R.id.button_sd_sub);
        tap(R.id.button_sp_add);
        Bench.assertSent(m, Utils.chuizhimodel(0, 30, 3, 5, 0, 1), Utils.chuizhimodel(0, 30, 3, 5, 0, 10),
                Utils.chuizhimodel(0, 60, 0, 8, 5, 10), Utils.chuizhimodel(0, 60, 0, 8, 5, 10),
                Utils.chuizhimodel(0, 60, 0, 8, 5, 10), Utils.chuizhimodel(0, 60, 0, 8, 5, 10));
        tap(R.id.jiaochamoshi); // interval modes keep sp in 1..10
        prefs().edit().putInt("JiaoChasp0", 1).putInt("JiaoChaxq0", -5).commit();
        // sp at 1 and xq at -5 are lower limits, so these taps change nothing; their frames are
        // skipped.
        tap(R.id.button_sp_sub);
        tap(R.id.button_xq_sub);
        Bench.sent(m);
        prefs().edit().putInt("JiaoChasp0", 10).commit();
        tap(R.id.button_sp_add);
        // sp stays 10 at its upper limit, and the frame carries speed 0 and pl 8 over from
        // ChuiZhi.
        Bench.assertSent(m, Utils.jiaochamodel(0, 0, 8, -5, 10));
    }

    @Test
    public void withoutAFrameOrAProgramNothingIsSent() {
        open("SS-T2100-0001", 0x00, 0, true);
        tap(R.id.pause);
        Bench.assertSent(m, Utils.zantingmodel());
        // Resuming when no mode frame was ever built shows select_moshi and sends nothing.
        tap(R.id.pause); // resume, but no mode frame was ever built
        assertEquals(str(R.string.select_moshi), Bench.toast());
        Bench.assertSent(m);

        tap(R.id.zidingyimoshi);
        tap(R.id.button_pl_add);
        // In custom mode with no program picked, steppers and cell taps only show
        // select_zidingyi_moshi.
        assertEquals(str(R.string.select_zidingyi_moshi), Bench.toast());
        tap(R.id.add_zidingyibiancheng);
        tapCell(R.id.gridview3, 1); // not editing
        assertEquals(str(R.string.select_zidingyi_moshi), Bench.toast());
        assertEquals("0000000", cells(R.id.gridview3));
        runRow(0); // picks the program, which has no positions
        tap(R.id.button_pl_add);
        // The program has no positions: the step is stored (pl 6) but only the bianchengtips toast
        // appears and nothing is sent.
        assertEquals(str(R.string.bianchengtips), Bench.toast());
        assertEquals(6, prefs().getInt("ZIDINGYIBianChengpl0", 0));
        Bench.assertSent(m);

        // Enters edit mode, keeping the default name through both popups.
        rowButton(0, R.id.zidingyi_left);
        popupButton(R.id.btn_sure);
        popupButton(R.id.btn_sure);
        rowButton(0, R.id.zidingyi_left); // save with no cell picked: the tip again, nothing saved
        assertTrue(popup().isShowing());
        assertEquals(str(R.string.bianchengtips),
                ((TextView) popup().getContentView().findViewById(R.id.textview_tip)).getText().toString());
        assertEquals("", prefs().getString("ZIDINGYIBianChengw_weizhi0", ""));
        popupButton(R.id.btn_sure);
        // One cell, saved as "34", which gives the program positions.
        tapCell(R.id.gridview1, 6);
        rowButton(0, R.id.zidingyi_left);
        assertEquals("34", prefs().getString("ZIDINGYIBianChengw_weizhi0", ""));
        tap(R.id.button_sd_add); // a program with positions: its frame, once
        byte[] f = Utils.zidingyimodel(4, 6, 0, 1, new byte[]{34});
        Bench.assertSent(m, f);
    }
}
