/*
 * Drives the ball machine control screen against a simulated machine that starts in a chosen mode
 * and sub mode. Each test taps the screen's buttons, grid cells, list rows and popups. After each
 * step it checks three things: the frames the machine received, the views and images shown, and
 * the values kept in the "sbas_foot" preferences. Each test starts by calling open, because the
 * activity and machine fields it fills are read by nearly every helper. Expected frames come from
 * the Utils builders with the same arguments, so a check fails when the screen and a builder
 * disagree on any value.
 */
package com.valtalio.mybledemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtalio.model.ZiDingYiModel;
import com.valtalio.mybledemo.Bench;
import com.valtalio.mybledemo.R;
import com.valtalio.utils.Utils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BallMachine;

/** HuDongFootballActivity from the launcher against a stand-in SS-F2103. */
@RunWith(RobolectricTestRunner.class)
public class HuDongFootballActivityTest {
    /**
     * Set by open; the machine whose received frames and internal mode state the tests inspect.
     */
    private BallMachine m;
    private HuDongFootballActivity a;

    /** The machine runs this mode and pushes it once the screen has switched notifications on. */
    private void open(int mode, int sub) {
        // The name marks the machine as the model this screen drives;
        // customProgramsAddNameRunDelete later connects a second machine with a different address
        // and name.
        m = Bench.machine("C0:FF:EE:00:21:03", "SS-F2103-0001");
        // Mode and sub mode are set before the screen opens, so the first state the screen shows
        // is the one the machine pushes.
        Bench.brain(m).mode = mode;
        Bench.brain(m).sub = sub;
        a = Bench.open(m, HuDongFootballActivity.class);
        // One second of idle time lets the connection, the notification setup and the pushed mode
        // frame settle before a test checks the title or the sent frames.
        Bench.idleFor(1000);
    }

    private void tap(int id) {
        // Clicks run on the main looper, so idling afterwards lets any write and its reply finish
        // before the next assertion.
        a.findViewById(id).performClick();
        Bench.idle();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private int bg(int id) {
        // Gives the resource id the background drawable was built from, so tests compare it to
        // R.mipmap ids such as a selected mode button image.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private SharedPreferences prefs() {
        return a.getSharedPreferences("sbas_foot", 0);
    }

    /** Cell i of a grid row: 1 marked, 0 not. */
    private int cell(int grid, int i) {
        // Items are boxed Integers; unboxing throws if an adapter returns anything else.
        return (Integer) ((AdapterView<?>) a.findViewById(grid)).getAdapter().getItem(i);
    }

    private void tapCell(int grid, int pos) {
        AdapterView<?> g = a.findViewById(grid);
        // A fresh item view from the adapter is passed as the clicked child, and the position is
        // reused as the row id.
        g.performItemClick(g.getAdapter().getView(pos, null, g), pos, pos);
        Bench.idle();
    }

    private ListView list() {
        return a.findViewById(R.id.contentlistview);
    }

    private View row(int pos) {
        // Builds a new row view for pos rather than finding a shown child, so it works even before
        // the list is laid out.
        return list().getAdapter().getView(pos, null, list());
    }

    private static PopupWindow popup() {
        // The newest popup the application has shown; after a name popup is confirmed and a tip
        // popup opens, this returns the tip.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static byte[] hex(String s) {
        // Splits on single spaces, so "EF 0E" gives two parts; each is parsed as base 16 and
        // narrowed, turning 0xEF (239) into the byte -17. Two spaces in a row would give an empty
        // part and a NumberFormatException.
        String[] p = s.trim().split(" ");
        byte[] b = new byte[p.length];
        for (int i = 0; i < p.length; i++) {
            b[i] = (byte) Integer.parseInt(p[i], 16);
        }
        return b;
    }

    private String str(int id) {
        return a.getString(id);
    }

    @Test
    public void connectTakesThePushedModeShowsFramesInHexAndClosesOnLinkLoss() {
        // The ShuiPing grid row has seven cells, and sub mode 2 marks cells 1 and 5, as the loop
        // below checks.
        open(0xAD, 2);
        // Nothing was written to the machine: the shown mode came from its own notification.
        Bench.assertSent(m); // no read request: the machine pushed its mode by itself
        assertEquals(str(R.string.shuipingmoshi), text(R.id.title_textview));
        assertEquals(View.VISIBLE, a.findViewById(R.id.shuiping_linearlayout).getVisibility());
        for (int i = 0; i < 7; i++) {
            assertEquals(i == 1 || i == 5 ? 1 : 0, cell(R.id.shuiping_gridview, i));
        }
        assertEquals(R.mipmap.button_control_2_select, bg(R.id.shuipingmoshi));
        // The received frame is shown after its three-character prefix as upper-case hex bytes
        // separated by spaces; the resume check further down strips that prefix with substring(3)
        // before parsing.
        assertEquals("收到:EF 0E 00 00 05 C3 01 01 C3 AD 02 00 00 ED", text(R.id.zhiling2));

        // A power-off notification shows a toast but leaves the title, so the frame for resuming
        // is still built from the first pushed mode.
        m.notifyValue(Bench.brain(m).powerOff());
        assertEquals(str(R.string.guanji), Bench.toast());
        assertEquals(str(R.string.shuipingmoshi), text(R.id.title_textview)); // the mode is read once
        assertEquals("收到:EF 0E 00 00 05 AE 01 00 00 00 00 00 00 ED", text(R.id.zhiling2));
        // the frame "resume" would send, built from the pushed mode and the stored ShuiPing values
        Bench.assertFrame(Utils.volleyball_shuipingmodel(2, 12, 3, 5, 0, 1), hex(text(R.id.zhiling).substring(3)));

        // Losing the link must close the screen and show both the disconnect message and the
        // library's status code.
        m.dropLink();
        Bench.idle();
        assertTrue(a.isFinishing());
        Bench.toast();
        // ShadowToast.showedToast searches every toast shown in the test, so both messages are
        // found whatever their order.
        assertTrue(ShadowToast.showedToast(str(R.string.lanyalianjieduankai)));
        assertTrue(ShadowToast.showedToast("连接异常，异常状态码:2033")); // the library's link-lost code
    }

    @Test
    public void modeButtonsSendTheirFramesAndStepTheirSubModes() {
        open(0xAB, 0);
        // The first DingDian press sends a frame built from its stored defaults: sp 15, cz 12, sd
        // 3, pl 5, xq 0.
        tap(R.id.dingdianmoshi);
        Bench.assertSent(m, Utils.volleyball_dingdianmodel(15, 12, 3, 5, 0, 1));
        assertEquals(1, ((android.view.ViewGroup) a.findViewById(R.id.dingdianmoshi_linearlayout)).getChildCount());
        // The first ShuiPing press enters the mode at sub 0, and each later press steps one, so
        // five presses send subs 0 to 4 in turn.
        for (int s = 0; s < 5; s++) {
            tap(R.id.shuipingmoshi);
            Bench.assertSent(m, Utils.volleyball_shuipingmodel(s, 12, 3, 5, 0, 1));
        }
        // ChuiZhi cycles the same way over four sub modes; its second frame value starts at 15
        // instead of 12.
        for (int s = 0; s < 4; s++) {
            tap(R.id.chuizhimoshi);
            Bench.assertSent(m, Utils.volleyball_chuizhimodel(s, 15, 3, 5, 0, 1));
        }
        assertEquals(str(R.string.chuizhimoshi), text(R.id.title_textview));
        assertEquals(1, cell(R.id.gridview3, 3)); // sub 3: rows 1, 3, 5
        assertEquals(0, cell(R.id.gridview2, 3));
        tap(R.id.suijimoshi);
        Bench.assertSent(m, Utils.volleyball_randowmodel(3, 5, 0, 1));
        // In SuiJi mode the sp step buttons are hidden, and its frame takes no sp value.
        assertEquals(View.GONE, a.findViewById(R.id.button_sp_add_sub).getVisibility());
        // Six JiaoCha presses send subs 0 to 5, and the last one decides the grid marks checked
        // below.
        for (int s = 0; s < 6; s++) {
            tap(R.id.jiaochamoshi);
            Bench.assertSent(m, Utils.volleyball_jiaochamodel(s, 3, 5, 0, 1));
        }
        assertEquals(str(R.string.jiaochamoshi), text(R.id.title_textview));
        assertEquals(1, cell(R.id.gridview1, 0)); // sub 5: from (0, row 1) to (6, row 5)
        assertEquals(1, cell(R.id.gridview5, 6));
        assertEquals(R.mipmap.button_control_5_select, bg(R.id.jiaochamoshi));
        // The machine's state holds the last frame it accepted: JiaoCha at sub 5.
        assertEquals(0xAF, Bench.brain(m).mode);
        assertEquals(5, Bench.brain(m).sub);
    }

    @Test
    public void valuesStepAreStoredShownAndSent() {
        open(0xAB, 0); // DingDian: sp 15, cz 12, sd 3, pl 5, xq 0
        tap(R.id.button_sp_add);
        Bench.assertSent(m, Utils.volleyball_dingdianmodel(16, 12, 3, 5, 0, 1));
        tap(R.id.button_sd_add); // sd 4 resets cz to its default 8
        Bench.assertSent(m, Utils.volleyball_dingdianmodel(16, 8, 4, 5, 0, 1));
        tap(R.id.button_pl_sub);
        Bench.assertSent(m, Utils.volleyball_dingdianmodel(16, 8, 4, 4, 0, 1));
        tap(R.id.button_xq_add);
        Bench.assertSent(m, Utils.volleyball_dingdianmodel(16, 8, 4, 4, 1, 1));
        tap(R.id.button_cz_sub);
        Bench.assertSent(m, Utils.volleyball_dingdianmodel(16, 7, 4, 4, 1, 1));

        // Keys are mode name, then field, then sub mode, so sp for DingDian sub 0 is stored under
        // DingDiansp0.
        SharedPreferences p = prefs();
        assertEquals(16, p.getInt("DingDiansp0", 0));
        assertEquals(7, p.getInt("DingDiancz0", 0));
        assertEquals(4, p.getInt("DingDiansd0", 0));
        assertEquals(4, p.getInt("DingDianpl0", 0));
        assertEquals(1, p.getInt("DingDianxq0", 0));
        // sd, pl and xq go to every mode's slots
        assertEquals(4, p.getInt("SuiJisd9", 0));
        assertEquals(4, p.getInt("JiaoChapl3", 0));
        assertEquals(1, p.getInt("ChuiZhixq0", 0));
        assertEquals("速度：5", text(R.id.sd_textview)); // sd and pl show one up
        assertEquals("频率：5", text(R.id.pl_textview));
        assertEquals("水平：16", text(R.id.sp_textview));
        assertEquals("垂直：7", text(R.id.cz_textview));
        assertEquals("旋转：1", text(R.id.xq_textview));
    }

    @Test
    public void pauseAndResumeAndTheRunWritesSuccessTogglesThePlayImage() {
        open(0xAD, 2);
        // Pause sends the pause frame, turns the button into a start button and stops the machine
        // running.
        tap(R.id.pause);
        Bench.assertSent(m, Utils.zantingmodel());
        assertEquals(str(R.string.start1), text(R.id.pause));
        assertEquals(R.mipmap.button_control_start_select, bg(R.id.pause));
        assertFalse(Bench.brain(m).running);
        tap(R.id.button_sd_add); // paused: stored, not sent
        Bench.assertSent(m);
        assertEquals(4, prefs().getInt("ShuiPingsd2", 0));
        // Resume rebuilds the ShuiPing sub 2 frame from storage, so the sd 4 saved while paused
        // goes out now, with cz reset to 8.
        tap(R.id.pause);
        Bench.assertSent(m, Utils.volleyball_shuipingmodel(2, 8, 4, 5, 0, 1));
        assertEquals(str(R.string.pause), text(R.id.pause));
        assertEquals(R.mipmap.button_control_start, bg(R.id.pause));
        assertEquals(R.mipmap.button_control_2_select, bg(R.id.shuipingmoshi));

        // a stored program with balls at cells 0 and 23: each run's write success flips the image
        prefs().edit().putInt("paiqiu_zidingyicount", 1).putString("ZIDINGYIBianChengpaiqiu_weizhi0", "0,23").commit();
        tap(R.id.zidingyimoshi);
        // Takes the frames written by the mode switch, so the next assertSent sees only the run's
        // frame.
        Bench.sent(m);
        list().performItemClick(row(0), 0, 0);
        Bench.idle();
        Bench.assertSent(m, Utils.volleyball_zidingyimodel(4, 5, 0, 1, new byte[]{0, 23})); // sd 4 went to every mode
        // A successful run write switches the play image to stoping.
        assertEquals(R.mipmap.stoping, bg(R.id.pause));
        assertEquals(1, cell(R.id.gridview5, 0));
        assertEquals(1, cell(R.id.gridview2, 2));
        int[] cells = {3, 7, 5, 3, 1}; // the rows keep the cells they were built with
        int[] grids = {R.id.gridview1, R.id.gridview2, R.id.gridview3, R.id.gridview4, R.id.gridview5};
        // Showing the program's balls changes which cells are marked but not how many each row
        // holds: 3, 7, 5, 3 and 1, nineteen in all.
        for (int i = 0; i < 5; i++) {
            assertEquals(cells[i], ((AdapterView<?>) a.findViewById(grids[i])).getAdapter().getCount());
        }
        // Running the same program again writes exactly one frame and flips the image back to
        // isplay.
        list().performItemClick(row(0), 0, 0);
        Bench.idle();
        assertEquals(1, Bench.sent(m).size());
        assertEquals(R.mipmap.isplay, bg(R.id.pause));
    }

    @Test
    public void customProgramsAddNameRunDelete() {
        open(0xAB, 0);
        tap(R.id.zidingyimoshi);
        // Custom mode shows the program list and hides the remote layout without writing anything.
        assertEquals(View.VISIBLE, a.findViewById(R.id.content_LinearLayout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.yaokongqi_relativelayout).getVisibility());
        Bench.assertSent(m);

        // Adding saves a count of 1 and lists one row named by the default custom name followed by
        // the run hint.
        tap(R.id.add_zidingyibiancheng);
        assertEquals(str(R.string.add_zidingyi_baocun_suuces), Bench.toast());
        assertEquals(1, prefs().getInt("paiqiu_zidingyicount", 0));
        assertEquals(1, list().getAdapter().getCount());
        assertEquals(str(R.string.zidingyimoshi) + str(R.string.dianjiyunx),
                ((TextView) row(0).findViewById(R.id.zidingyi_name)).getText().toString());

        row(0).findViewById(R.id.zidingyi_left).performClick(); // edit: name popup
        Bench.idle();
        View name = popup().getContentView();
        assertEquals(str(R.string.inputbianchengname), ((TextView) name.findViewById(R.id.textview_tip)).getText().toString());
        ((TextView) name.findViewById(R.id.edittext)).setText("长传");
        // Confirming stores the name under paiqiu_zidingyiname0, updates the row and opens a
        // second popup with the ball-picking tip.
        name.findViewById(R.id.btn_sure).performClick();
        Bench.idle();
        assertEquals("长传", prefs().getString("paiqiu_zidingyiname0", ""));
        assertEquals("长传", ((TextView) row(0).findViewById(R.id.zidingyi_name)).getText().toString());
        View tip = popup().getContentView(); // then the tip to pick the balls
        assertEquals(str(R.string.bianchengtips), ((TextView) tip.findViewById(R.id.textview_tip)).getText().toString());
        tip.findViewById(R.id.btn_sure).performClick();
        // After the tip the row's left button reads as save, waiting for balls to be picked.
        assertEquals(str(R.string.baocun), ((TextView) row(0).findViewById(R.id.zidingyi_left)).getText().toString());

        // A football screen connected to another machine reads the same paiqiu_ keys, so the
        // renamed program appears there too.
        ListView football = Bench.open(Bench.machine("C0:FF:EE:00:21:01", "SS-F2101-0001"), FootballActivity.class)
                .findViewById(R.id.contentlistview); // the football screen lists the same programs
        assertEquals("长传", ((ZiDingYiModel) football.getAdapter().getItem(0)).getName());
        Bench.sent(m); // its reads went to the first connected machine, this one

        list().performItemClick(row(0), 0, 0); // no balls stored yet
        // A program with no stored balls is refused with a toast and writes nothing.
        assertEquals("请编程", Bench.toast());
        Bench.assertSent(m);

        // Deleting drops the stored count to 0 and empties the list.
        row(0).findViewById(R.id.zidingyi_right).performClick();
        Bench.idle();
        assertEquals(0, prefs().getInt("paiqiu_zidingyicount", -1));
        assertEquals(0, list().getAdapter().getCount());
    }

    @Test
    public void aimAShotFromAGridCell() {
        open(0xAB, 0);
        tap(R.id.zidingyimoshi); // the grid rows show and take taps
        assertEquals(View.VISIBLE, a.findViewById(R.id.gridview2).getVisibility());
        assertTrue(a.findViewById(R.id.gridview2).isEnabled());
        Bench.sent(m);

        // Cell 1 of row 2 opens the aim popup prefilled with x 50, y 60 and speed 6.
        tapCell(R.id.gridview2, 1);
        PopupWindow w = popup();
        assertTrue(w.isShowing());
        TextView x = w.getContentView().findViewById(R.id.xedittext);
        TextView y = w.getContentView().findViewById(R.id.yedittext);
        TextView sd = w.getContentView().findViewById(R.id.sdedittext);
        assertEquals("50", x.getText().toString());
        assertEquals("60", y.getText().toString());
        assertEquals("6", sd.getText().toString());
        x.setText("40");
        sd.setText("7");
        w.getContentView().findViewById(R.id.btn_sure).performClick();
        Bench.idle();
        // The frame carries the edited speed 7 and x 40 together with the untouched y 60.
        Bench.assertSent(m, Utils.F2103_data_model(0, 7, 40, 60));
        assertFalse(w.isShowing());

        tapCell(R.id.gridview2, 1); // a field left empty sends nothing
        ((TextView) popup().getContentView().findViewById(R.id.xedittext)).setText("");
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        Bench.idle();
        Bench.assertSent(m);
        // The popup closes even though nothing was sent.
        assertFalse(popup().isShowing());
    }

    @Test
    public void eachGridRowPrefillsItsOwnSpeedAndPlaceAndCancelSendsNothing() {
        open(0xAB, 0);
        tap(R.id.zidingyimoshi);
        Bench.sent(m);
        // The prefill depends on both row and cell: row 1 gives speed 9 at cell 0 but 7 at cell 2,
        // while row 5 gives y 30 instead of 60.
        int[][] cases = { // grid, cell, sd, x, y
                {R.id.gridview1, 0, 9, 30, 60}, {R.id.gridview1, 2, 7, 30, 60},
                {R.id.gridview2, 6, 6, 0, 60}, {R.id.gridview3, 1, 4, 45, 60},
                {R.id.gridview4, 2, 2, 0, 60}, {R.id.gridview5, 0, 1, 30, 30}};
        // Each case opens the popup, checks its speed, x and y, then cancels it.
        for (int[] c : cases) {
            tapCell(c[0], c[1]);
            View v = popup().getContentView();
            assertEquals(c[2] + "", ((TextView) v.findViewById(R.id.sdedittext)).getText().toString());
            assertEquals(c[3] + "", ((TextView) v.findViewById(R.id.xedittext)).getText().toString());
            assertEquals(c[4] + "", ((TextView) v.findViewById(R.id.yedittext)).getText().toString());
            v.findViewById(R.id.btn_cancel).performClick();
            assertFalse(popup().isShowing());
        }
        // Cancel never writes, so the six popups together send no frame.
        Bench.assertSent(m);
    }

    @Test
    public void valuesStayWithinTheirLimitsPerMode() {
        open(0xAB, 0);
        SharedPreferences p = prefs();
        // Values already at their limits are written straight into storage, so each step below
        // runs into a bound.
        p.edit().putInt("DingDiansp0", 30).putInt("DingDiancz0", 30).putInt("DingDianpl0", 0)
                .putInt("DingDianxq0", -5).commit();
        tap(R.id.button_sp_add);
        tap(R.id.button_cz_add);
        tap(R.id.button_pl_sub);
        tap(R.id.button_xq_sub);
        byte[] atLimits = Utils.volleyball_dingdianmodel(30, 30, 3, 0, -5, 1);
        // Each of the four taps still resends the frame, with every value left at its limit.
        Bench.assertSent(m, atLimits, atLimits, atLimits, atLimits);
        p.edit().putInt("DingDiansd0", 8).commit();
        tap(R.id.button_sd_add); // 8 stays, cz back to 6
        p.edit().putInt("DingDiansd0", 0).commit();
        tap(R.id.button_sd_sub); // 0 stays, cz back to 40
        assertEquals(40, p.getInt("DingDiancz0", 0));
        assertEquals(0, p.getInt("DingDiansd0", -1));
        // Two frames from the sd taps: sd 8 with cz 6, then sd 0 with cz 40.
        List<byte[]> f = Bench.sent(m);
        Bench.assertFrame(Utils.volleyball_dingdianmodel(30, 6, 8, 0, -5, 1), f.get(0));
        Bench.assertFrame(Utils.volleyball_dingdianmodel(30, 40, 0, 0, -5, 1), f.get(1));

        tap(R.id.shuipingmoshi); // sp (interval) 1..10, copied to JiaoCha, custom and ChuiZhi's cz
        tap(R.id.button_sp_sub);
        assertEquals(1, p.getInt("ShuiPingsp0", 0));
        p.edit().putInt("ShuiPingsp0", 10).commit();
        tap(R.id.button_sp_add);
        assertEquals(10, p.getInt("ShuiPingsp0", 0));
        // The sp saved for ShuiPing sub 0 is also written to JiaoCha sub 4 and to ChuiZhi's cz.
        assertEquals(10, p.getInt("JiaoChasp4", 0));
        assertEquals(10, p.getInt("ChuiZhicz0", 0));
        tap(R.id.chuizhimoshi); // cz (interval) 1..10
        tap(R.id.button_cz_add);
        assertEquals(10, p.getInt("ChuiZhicz0", 0));
        p.edit().putInt("ChuiZhicz0", 1).commit();
        tap(R.id.button_cz_sub);
        assertEquals(1, p.getInt("ChuiZhicz0", 0));
        // Six frames since the last take: the ShuiPing press, its two sp taps, the ChuiZhi press
        // and its two cz taps.
        assertEquals(6, Bench.sent(m).size());
    }

    @Test
    public void customModeStepsNeedAPickedProgramWithBalls() {
        open(0xAB, 0);
        tap(R.id.zidingyimoshi); // no program picked yet
        tap(R.id.fanhuimoshi);
        // With no program picked, an sd step only asks for one and sends nothing.
        tap(R.id.button_sd_add);
        assertEquals(str(R.string.select_zidingyi_moshi), Bench.toast());
        tap(R.id.zidingyimoshi); // second press picks program 0, which has no balls
        tap(R.id.fanhuimoshi);
        tap(R.id.button_sd_add);
        assertEquals(str(R.string.bianchengtips), Bench.toast());
        assertEquals(4, prefs().getInt("ZIDINGYIBianChengsd0", 0)); // saved anyway
        Bench.assertSent(m);
        // Storing ball 30 for program 0 is enough for the next step to be sent.
        prefs().edit().putString("ZIDINGYIBianChengpaiqiu_weizhi0", "30").commit();
        tap(R.id.button_pl_add); // with balls the frame goes out once
        // The sd 4 saved earlier and pl stepped from 5 to 6 go into the frame with the stored
        // ball.
        byte[] f = Utils.volleyball_zidingyimodel(4, 6, 0, 1, new byte[]{30});
        Bench.assertSent(m, f);
    }

    @Test
    public void resumeWithNothingToResendAsksForAMode() {
        open(0xAA, 0); // the machine runs a custom program: no frame is built from it
        assertEquals(str(R.string.zidingyimoshi), text(R.id.title_textview));
        tap(R.id.pause);
        Bench.assertSent(m, Utils.zantingmodel());
        // Resume finds no frame to rebuild, so it asks for a mode with a toast, sends nothing and
        // shows the pause label again.
        tap(R.id.pause);
        assertEquals(str(R.string.select_moshi), Bench.toast());
        Bench.assertSent(m);
        assertEquals(str(R.string.pause), text(R.id.pause));
    }
}
