/*
 * Tests the basketball control screen the same way: it seeds the machine's run state, mode and
 * sub-mode, opens the activity, presses buttons, and checks sent frames, stored preferences,
 * button backgrounds and the court grids. Unlike the badminton screen, start-up sends two reads,
 * the values sp, xq, sd, pl and qs sit under single global keys shared by every mode, and the
 * court is drawn by five grids that show or hide by mode. The short open overload also empties the
 * frame log, so press can assert on just the frames a tap sends.
 */
package com.valtalio.mybledemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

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

/** BasketballActivity (SS-S6829…, SS-K2100…, SS-K2101…), opened from the launcher against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BasketballActivityTest {
    /**
     * The order here is the order of the sections in court().
     */
    private static final int[] GRIDS = {R.id.gridview0, R.id.gridview1, R.id.gridview2, R.id.gridview3, R.id.gridview4};
    private BallMachine m;
    private BasketballActivity a;

    private void open(String address, String name, boolean running, int mode, int sub) {
        m = Bench.machine(address, name);
        Bench.brain(m).running = running;
        Bench.brain(m).mode = mode;
        Bench.brain(m).sub = sub;
        a = Bench.open(m, BasketballActivity.class);
        Bench.idleFor(1000);
    }

    /**
     * The default device; emptying the log leaves only frames sent by later presses.
     */
    private void open(boolean running, int mode, int sub) {
        open("C0:FF:EE:00:2B:01", "SS-K2100-0001", running, mode, sub);
        Bench.sent(m);
    }

    /**
     * Clicks once and asserts exactly the given frames. With none given it asserts that nothing
     * was sent.
     */
    private void press(int id, byte[]... want) {
        a.findViewById(id).performClick();
        Bench.idle();
        Bench.assertSent(m, want);
    }

    /** Taps a button n times; the last frame the machine received. */
    private byte[] tap(int id, int n) {
        // All clicks run before a single idle, so the log holds one frame per accepted click. get
        // fails if nothing was sent.
        for (int i = 0; i < n; i++) {
            a.findViewById(id).performClick();
        }
        Bench.idle();
        List<byte[]> got = Bench.sent(m);
        return got.get(got.size() - 1);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private int bg(int id) {
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** The court, grid 0 to 4 (1 = ball shown), "-" for a hidden grid. */
    private String court() {
        StringBuilder sb = new StringBuilder();
        for (int id : GRIDS) {
            GridView g = a.findViewById(id);
            // Puts "|" before every grid but the first. A hidden grid shows "-", so "-|00000|…"
            // means grid 0 is hidden.
            sb.append(sb.length() == 0 ? "" : "|");
            if (g.getVisibility() == View.GONE) {
                sb.append('-');
                continue;
            }
            for (int i = 0; i < g.getAdapter().getCount(); i++) {
                sb.append(g.getAdapter().getItem(i));
            }
        }
        return sb.toString();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sbas_SS-K2100", Context.MODE_PRIVATE);
    }

    // ---- jobs

    @Test
    public void job1_connectReadsRunStateAndModeOfEachCodeAndPowerOffNotice() {
        // A toast column of 0 means no mode toast is checked for that case.
        Object[][] cases = {
                // name, mode, sub, running, title, button, its background, court, mode toast
                {"SS-K2100-0001", 0xAB, 0, true, R.string.dingdianmoshi, R.id.dingdianmoshi, R.mipmap.bbutton_control_1_select, "-|00000|00000|00000|00100", 0},
                {"SS-K2101-0002", 0xA2, 4, true, R.string.erdianmoshi, R.id.jiaochamoshi, R.mipmap.bbutton_control_3_select, "-|00001|00000|00000|00100", R.string.erdianmoshi},
                {"SS-S6829-0003", 0xA3, 3, true, R.string.sandianmoshi, R.id.shuipingmoshi, R.mipmap.bbutton_control_2_select, "10000|10000|00000|-|00100", 0},
                {"SS-K2100-0004", 0xA5, 1, false, R.string.wudianmoshi, R.id.zuhemoshi, R.mipmap.bbutton_control_5, "10001|10001|00000|-|00100", R.string.wudianmoshi},
                {"SS-K2101-0005", 0xA7, 0, true, R.string.qidianmoshi, R.id.suijimoshi, R.mipmap.bbutton_control_4_select, "-|10001|10001|10001|00100", R.string.qidianmoshi},
        };
        for (int i = 0; i < cases.length; i++) {
            Object[] c = cases[i];
            ShadowToast.reset();
            // Each case uses its own machine address, ending in its index.
            open("C0:FF:EE:00:2B:1" + i, (String) c[0], (boolean) c[3], (int) c[1], (int) c[2]);
            String what = (String) c[0];
            List<byte[]> reads = Bench.sent(m);
            // This screen reads only run state and mode at start-up.
            assertEquals(what, 2, reads.size());
            Bench.assertFrame(Utils.read_PauseOrstartmodel(), reads.get(0));
            Bench.assertFrame(Utils.read_model(), reads.get(1));
            assertEquals(what, a.getString((int) c[4]), text(R.id.title_textview));
            assertEquals(what, a.getString((boolean) c[3] ? R.string.pause : R.string.start1), text(R.id.pause));
            assertTrue(what, ShadowToast.showedToast(a.getString((boolean) c[3] ? R.string.device_state1 : R.string.device_state2)));
            assertEquals(what, (int) c[6], bg((int) c[5]));
            assertEquals(what, c[7], court());
            assertTrue(what, (int) c[8] == 0 || ShadowToast.showedToast(a.getString((int) c[8])));
            // The link drops between cases but not after the last, so the final machine can still
            // deliver the power-off notice.
            if (i < cases.length - 1) {
                m.dropLink();
                Bench.idle();
            }
        }
        m.notifyValue(Bench.brain(m).powerOff());
        assertEquals(a.getString(R.string.guanji), Bench.toast());
    }

    @Test
    public void job2_everyModeButtonSendsItsFrame() {
        open(true, 0xAB, 0);
        press(R.id.dingdianmoshi, Utils.basketball_dingdianmodel(30, 0, 2, 5, 0, 1));
        for (int sub = 0; sub < 5; sub++) {
            // jiaochamoshi cycles through five sub-modes, shuipingmoshi through five and zuhemoshi
            // through two, each tap sending the next sub.
            press(R.id.jiaochamoshi, Utils.erDian_model(sub, 2, 5, 0, 1));
        }
        for (int sub = 0; sub < 5; sub++) {
            press(R.id.shuipingmoshi, Utils.sandian_model(sub, 2, 5, 0, 1));
        }
        for (int sub = 0; sub < 2; sub++) {
            press(R.id.zuhemoshi, Utils.wuDian_model(sub, 2, 5, 0, 1));
        }
        assertEquals(a.getString(R.string.wudianmoshi), text(R.id.title_textview));
        press(R.id.suijimoshi, Utils.qiDian_model(0, 2, 5, 0, 1));
        assertEquals(a.getString(R.string.qidianmoshi), Bench.toast());
        assertEquals(R.mipmap.bbutton_control_4_select, bg(R.id.suijimoshi));
        // The machine now reports the mode of the suiji frame it last received.
        assertEquals(0xA7, Bench.brain(m).mode);
    }

    @Test
    public void job3_valuesStepAreStoredAndSent() {
        open(true, 0xAB, 0);
        // Every step resends the DingDian frame with the new value. xq can go below zero, ending
        // at -1.
        press(R.id.button_sp_add, Utils.basketball_dingdianmodel(31, 0, 2, 5, 0, 1));
        press(R.id.button_sp_sub, Utils.basketball_dingdianmodel(30, 0, 2, 5, 0, 1));
        press(R.id.button_sp_sub, Utils.basketball_dingdianmodel(29, 0, 2, 5, 0, 1));
        press(R.id.button_xq_add, Utils.basketball_dingdianmodel(29, 0, 2, 5, 1, 1));
        press(R.id.button_xq_sub, Utils.basketball_dingdianmodel(29, 0, 2, 5, 0, 1));
        press(R.id.button_xq_sub, Utils.basketball_dingdianmodel(29, 0, 2, 5, -1, 1));
        // the values are global: the three-point mode goes on with them
        press(R.id.shuipingmoshi, Utils.sandian_model(0, 2, 5, -1, 1));
        // sd steps to 3, then down to 1.
        press(R.id.button_sd_add, Utils.sandian_model(0, 3, 5, -1, 1));
        press(R.id.button_sd_sub, Utils.sandian_model(0, 2, 5, -1, 1));
        press(R.id.button_sd_sub, Utils.sandian_model(0, 1, 5, -1, 1));
        press(R.id.button_pl_add, Utils.sandian_model(0, 1, 6, -1, 1));
        press(R.id.button_pl_sub, Utils.sandian_model(0, 1, 5, -1, 1));
        press(R.id.button_pl_sub, Utils.sandian_model(0, 1, 4, -1, 1));
        // qs steps to 3, then back to 2.
        press(R.id.button_qs_add, Utils.sandian_model(0, 1, 4, -1, 2));
        press(R.id.button_qs_add, Utils.sandian_model(0, 1, 4, -1, 3));
        press(R.id.button_qs_sub, Utils.sandian_model(0, 1, 4, -1, 2));
        SharedPreferences p = prefs();
        assertEquals("29 -1 1 4 2", p.getInt("sp", 0) + " " + p.getInt("xq", 0) + " " + p.getInt("sd", 0)
                + " " + p.getInt("pl", 0) + " " + p.getInt("qs", 0));
        // qs is shown as stored, while pl and sd are shown one up: pl 4 shows 5 and sd 1 shows 2.
        assertEquals(a.getString(R.string.fqs1) + "2", text(R.id.qs_textview));
        assertEquals(a.getString(R.string.pl1) + "5", text(R.id.pl_textview));
        assertEquals(a.getString(R.string.sd1) + "2", text(R.id.sd_textview));
    }

    @Test
    public void job4_pauseAndResume() {
        open(true, 0xA5, 1);
        // Pausing drops the zuhe highlight. Resuming resends wuDian sub 1 and restores it.
        press(R.id.pause, Utils.zantingmodel());
        assertFalse(Bench.brain(m).running);
        assertEquals(a.getString(R.string.start1), text(R.id.pause));
        assertEquals(R.mipmap.bbutton_control_start_select, bg(R.id.pause));
        assertEquals(R.mipmap.bbutton_control_5, bg(R.id.zuhemoshi));

        press(R.id.pause, Utils.wuDian_model(1, 2, 5, 0, 1));
        assertTrue(Bench.brain(m).running);
        assertEquals(a.getString(R.string.pause), text(R.id.pause));
        assertEquals(R.mipmap.bbutton_control_start, bg(R.id.pause));
        assertEquals(R.mipmap.bbutton_control_5_select, bg(R.id.zuhemoshi));
    }

    // ---- rules

    @Test
    public void valuesStartFromDefaultsOnTheFirstOpenAndStopAtTheirLimits() {
        // Seeded before the screen has ever opened. On that first open pl is reset to its default
        // of 5.
        prefs().edit().putInt("sd", 8).putInt("pl", 0).putInt("sp", 60).commit();
        open(true, 0xAB, 0);
        assertEquals(5, prefs().getInt("pl", 0));
        // Preferences survive within the test, so the second open sees pl 0.
        prefs().edit().putInt("pl", 0).commit();
        m.dropLink();
        open(true, 0xAB, 0); // a later open keeps what is stored
        assertEquals(0, prefs().getInt("pl", 5));
        prefs().edit().putInt("pl", 5).commit();
        // Oversized press counts hit every limit. Going up, sp stops at 60, xq at 5, sd at 8, and
        // pl goes down to 0.
        Bench.assertFrame(Utils.basketball_dingdianmodel(60, 0, 8, 0, 5, 1), tapAll(40, 10, 10, -10));
        // Going the other way, sp reaches 0, xq -5 and sd 0, while pl rises to 8.
        Bench.assertFrame(Utils.basketball_dingdianmodel(0, 0, 0, 8, -5, 1), tapAll(-70, -15, -10, 10));
        press(R.id.shuipingmoshi, Utils.sandian_model(0, 0, 8, -5, 1));
        // qs stays at 1 when lowered and stops at 10 after twelve raises.
        Bench.assertFrame(Utils.sandian_model(0, 0, 8, -5, 1), tap(R.id.button_qs_sub, 1));
        Bench.assertFrame(Utils.sandian_model(0, 0, 8, -5, 10), tap(R.id.button_qs_add, 12));
    }

    /** sp, xq, sd, pl: n presses of + (n > 0) or - (n < 0) each; the last frame. */
    private byte[] tapAll(int sp, int xq, int sd, int pl) {
        tap(sp > 0 ? R.id.button_sp_add : R.id.button_sp_sub, Math.abs(sp));
        tap(xq > 0 ? R.id.button_xq_add : R.id.button_xq_sub, Math.abs(xq));
        tap(sd > 0 ? R.id.button_sd_add : R.id.button_sd_sub, Math.abs(sd));
        return tap(pl > 0 ? R.id.button_pl_add : R.id.button_pl_sub, Math.abs(pl));
    }

    @Test
    public void pausedMachine_changesAreStoredNotSent_resumeSendsThem() {
        // A paused machine in mode 0xA3 shows the shuiping button unlit and only grids 3 and 4
        // set.
        open(false, 0xA3, 0);
        assertEquals(R.mipmap.bbutton_control_2, bg(R.id.shuipingmoshi));
        assertEquals("-|00000|00000|10001|00100", court());
        // While paused, a value change is stored and not sent. Resuming sends the sandian frame
        // carrying it.
        press(R.id.button_xq_add);
        assertEquals(1, prefs().getInt("xq", 0));
        press(R.id.pause, Utils.sandian_model(0, 2, 5, 1, 1));
        assertEquals(R.mipmap.bbutton_control_2_select, bg(R.id.shuipingmoshi));
    }

    @Test
    public void ignoredModeReported_valuesAndResumeAskForAMode() {
        // Mode 0xAC matches no title, so the device name is shown.
        open(true, 0xAC, 0);
        assertEquals("SS-K2100-0001", text(R.id.title_textview));
        // Value buttons then send nothing and ask for a mode.
        press(R.id.button_pl_add);
        assertEquals(a.getString(R.string.select_moshi), Bench.toast());
        ShadowToast.reset();
        press(R.id.button_xq_sub);
        assertEquals(a.getString(R.string.select_moshi), Bench.toast());
        // Pausing is still sent, but resuming has no mode to send and toasts instead.
        press(R.id.pause, Utils.zantingmodel());
        ShadowToast.reset();
        press(R.id.pause);
        assertEquals(a.getString(R.string.select_moshi), Bench.toast());
    }

    @Test
    public void linkLoss_screenStaysOpen() {
        open(true, 0xAB, 0);
        // After link loss the screen stays open with its last title. Mode taps only raise the
        // twodevies1 toast and send nothing.
        m.dropLink();
        Bench.idleFor(1000);
        assertFalse(a.isFinishing());
        assertEquals(a.getString(R.string.dingdianmoshi), text(R.id.title_textview));
        press(R.id.dingdianmoshi);
        assertEquals(a.getString(R.string.twodevies1), Bench.toast());
    }
}
