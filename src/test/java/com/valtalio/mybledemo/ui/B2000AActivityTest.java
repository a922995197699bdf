/*
 * Drives B2000AActivity end to end against a BallMachine. Each test sets the running flag, mode
 * and sub of the machine's MachineBrain, then opens the screen by tapping its launcher row. It
 * then taps buttons and compares the frames the machine received with the Utils builders' frames,
 * ignoring bytes 2 and 3. It also checks toasts, label texts, background resource ids, the court
 * string read from five grids and the ints in the "sbas_yumaoqiu2000" preferences. open() must run
 * first, since it sets the fields m and a that every helper reads. A Bench.sent call right after
 * it drops the connect-time reads.
 */
package com.valtalio.mybledemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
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
import org.robolectric.shadows.ShadowToast;

import standin.BallMachine;

/** B2000AActivity (SS-B2000A…), opened from the launcher against the stand-in machine. */
@RunWith(RobolectricTestRunner.class)
public class B2000AActivityTest {
    /**
     * The court's rows, in the order court() joins them: the first grid becomes the first
     * "|"-separated group.
     */
    private static final int[] GRIDS = {R.id.gridview1, R.id.gridview2, R.id.gridview3, R.id.gridview4, R.id.gridview5};
    /**
     * Set by open(); every helper reads these two fields.
     */
    private BallMachine m;
    private B2000AActivity a;

    /** The machine runs (or not) in this mode; the launcher opens its screen, which reads it. */
    private void open(boolean running, int mode, int sub) {
        m = Bench.machine("C0:FF:EE:00:20:0A", "SS-B2000A-0001");
        // The brain's state is set before opening, so the run-state and mode reads the screen
        // makes on connect return these values.
        Bench.brain(m).running = running;
        Bench.brain(m).mode = mode;
        Bench.brain(m).sub = sub;
        // Bench.open also asserts that the row tap started B2000AActivity, then builds the screen
        // from that intent.
        a = Bench.open(m, B2000AActivity.class);
        // Advances the main looper clock by one second, so the replies to the connect reads and
        // anything posted with a delay up to then have run before the assertions.
        Bench.idleFor(1000);
    }

    /** Taps a button; the machine must receive exactly these frames. */
    private void press(int id, byte[]... want) {
        a.findViewById(id).performClick();
        // The click may post work to the main looper; idling runs it before the frames are
        // collected.
        Bench.idle();
        // With no frames given, the machine must have received nothing; taps that only store a
        // value or show a toast are checked this way.
        Bench.assertSent(m, want);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private int bg(int id) {
        // getCreatedFromResId yields the resource the drawable came from, so backgrounds are
        // compared with R.mipmap ids.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** The court, row by row (1 = ball shown), "-" for a hidden row. */
    private String court() {
        // Gives for example "00100|00000|00000|00000|00100": one character per adapter item of
        // each visible grid, rows joined by "|".
        StringBuilder sb = new StringBuilder();
        for (int id : GRIDS) {
            GridView g = a.findViewById(id);
            // A separator goes only before the second and later rows; a hidden first row still
            // writes "-", so later rows keep their "|".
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

    private int pref(String key) {
        // -99 marks a key that was never stored, apart from any real value.
        return a.getSharedPreferences("sbas_yumaoqiu2000", Context.MODE_PRIVATE).getInt(key, -99);
    }

    // ---- jobs

    @Test
    public void job1_connectReadsRunStateAndModeQianHuoTitledQhmoshiAndPowerOffNotice() {
        // Mode 0xAC reported as running; the title check below shows that the screen treats it as
        // QianHuo.
        open(true, 0xAC, 0);
        List<byte[]> reads = Bench.sent(m);
        // Connecting sends exactly two reads, the run state first and the mode second.
        assertEquals(2, reads.size());
        Bench.assertFrame(Utils.read_PauseOrstartmodel(), reads.get(0));
        Bench.assertFrame(Utils.read_model(), reads.get(1));
        // device_state1 follows a running report; the paused test expects device_state2 instead.
        assertTrue(ShadowToast.showedToast(a.getString(R.string.device_state1)));
        assertEquals(a.getString(R.string.qhmoshi), text(R.id.title_textview));
        assertEquals("SS-B2000A", text(R.id.device_name));
        assertEquals(a.getString(R.string.pause), text(R.id.pause));
        assertEquals(R.mipmap.button_control_start, bg(R.id.pause));
        assertEquals(R.mipmap.button_control_6_select, bg(R.id.zidingyimoshi));
        // QianHuo defaults sd 0, sp 4, cz 3: front row and back row, cell cz-1
        assertEquals("00100|00000|00000|00000|00100", court());

        // The power-off notification arrives as if it came from the machine; Bench.toast idles
        // first, so the toast its handler posts is showing.
        m.notifyValue(Bench.brain(m).powerOff());
        assertEquals(a.getString(R.string.guanji), Bench.toast());
    }

    @Test
    public void job2_everyModeButtonSendsItsFrame() {
        open(true, 0xAB, 0);
        // Drops the two connect reads.
        Bench.sent(m);
        // Here the DingDian arguments are sp 3, cz 2, sd 2, pl 5, as the height test below traces.
        press(R.id.dingdianmoshi, Utils.b2000A_dingdianmodel(3, 2, 2, 5, 1, 1));
        // The first tap on a mode button enters it at sub 0, and each repeat advances the sub:
        // four taps give 0, 1, 2, 3.
        for (int sub = 0; sub < 4; sub++) {
            press(R.id.shuipingmoshi, Utils.b2000A_shuipingmodel(sub, 2, 2, 5, 1, 1));
        }
        press(R.id.zuhemoshi, Utils.b2000A_zuhemodel(0, 0, 4, 5, 1, 1));
        assertEquals(a.getString(R.string.sifangmoshi), Bench.toast());
        // Random mode: the first tap is sub 0 with the qcsuijimoshi toast, the second is sub 1
        // with the spsuijimoshi title.
        press(R.id.suijimoshi, Utils.b2000A_suijimodel(0, 2, 2, 5, 1, 1));
        assertEquals(a.getString(R.string.qcsuijimoshi), Bench.toast());
        press(R.id.suijimoshi, Utils.b2000A_suijimodel(1, 2, 2, 5, 1, 1));
        assertEquals(a.getString(R.string.spsuijimoshi), text(R.id.title_textview));
        // Six taps run the jiaocha subs 0 to 5.
        for (int sub = 0; sub < 6; sub++) {
            press(R.id.jiaochamoshi, Utils.b2000A_jiaochamodel(sub, 0, 4, 5, 1, 1));
        }
        press(R.id.zidingyimoshi, Utils.b2000A_QHmodel(1, 3, 0, 4, 5, 1, 1));
        assertEquals(a.getString(R.string.qhmoshi), Bench.toast());
        assertEquals(R.mipmap.button_control_6_select, bg(R.id.zidingyimoshi));
        // The brain now reports 0xAC, the same code that job1 opened as QianHuo.
        assertEquals(0xAC, Bench.brain(m).mode);
    }

    @Test
    public void job3_valuesStepWithinLimitsAreStoredAndSent() {
        open(true, 0xAB, 0);
        Bench.sent(m);
        // Traced by the steps below, the QH arguments after the leading 1 are cz 3, sd 0, sp 4, pl
        // 5.
        press(R.id.zidingyimoshi, Utils.b2000A_QHmodel(1, 3, 0, 4, 5, 1, 1));
        // At a limit a step still sends a frame with the value unchanged: sp stays 4, and sd_sub
        // at 0 keeps sd 0.
        press(R.id.button_sp_add, Utils.b2000A_QHmodel(1, 3, 0, 4, 5, 1, 1)); // sp 2..4
        press(R.id.button_sp_sub, Utils.b2000A_QHmodel(1, 3, 0, 3, 5, 1, 1));
        press(R.id.button_sd_sub, Utils.b2000A_QHmodel(1, 3, 0, 3, 5, 1, 1)); // sd 0..2
        press(R.id.button_sd_add, Utils.b2000A_QHmodel(1, 3, 1, 3, 5, 1, 1));
        press(R.id.button_pl_sub, Utils.b2000A_QHmodel(1, 3, 1, 3, 4, 1, 1));
        press(R.id.button_pl_add, Utils.b2000A_QHmodel(1, 3, 1, 3, 5, 1, 1));
        press(R.id.button_pl_add, Utils.b2000A_QHmodel(1, 3, 1, 3, 6, 1, 1));
        press(R.id.button_cz_add, Utils.b2000A_QHmodel(1, 4, 1, 3, 6, 1, 1));
        press(R.id.button_cz_sub, Utils.b2000A_QHmodel(1, 3, 1, 3, 6, 1, 1));
        press(R.id.button_cz_sub, Utils.b2000A_QHmodel(1, 2, 1, 3, 6, 1, 1));
        // Net result: sp 4→3, sd 0→1, pl 5→4→5→6, cz 3→4→3→2. Each value is stored under the mode
        // name, the field and sub 0.
        assertEquals(3, pref("QianHuosp0"));
        assertEquals(1, pref("QianHuosd0"));
        assertEquals(6, pref("QianHuopl0"));
        assertEquals(2, pref("QianHuocz0"));
        // The label shows one more than the stored pl: stored 6, shown 7.
        assertEquals(a.getString(R.string.pl1) + "7", text(R.id.pl_textview));
        // With sd 1 and cz 2 the balls sit in rows 1 and 3 (sd and 4 − sd), in cell cz − 1 = 1;
        // job1 had sd 0, so rows 0 and 4.
        assertEquals("00000|01000|00000|01000|00000", court());

        // front-court random: the height is fixed
        press(R.id.suijimoshi, Utils.b2000A_suijimodel(0, 2, 2, 5, 1, 1));
        // In sub 0 the cz buttons send nothing and only toast suijitwo.
        press(R.id.button_cz_add);
        assertEquals(a.getString(R.string.suijitwo), Bench.toast());
        press(R.id.button_cz_sub);
        // cz stays at the 2 carried by the random-mode frame.
        assertEquals(2, pref("SuiJicz0"));
    }

    @Test
    public void job4_pauseAndResume() {
        // Mode 0xAF with sub 2 comes back on resume as jiaocha sub 2.
        open(true, 0xAF, 2);
        Bench.sent(m);
        // Pause sends zantingmodel and the brain clears its running flag; the mode button loses
        // its _select background.
        press(R.id.pause, Utils.zantingmodel());
        assertFalse(Bench.brain(m).running);
        assertEquals(a.getString(R.string.start1), text(R.id.pause));
        assertEquals(R.mipmap.button_control_start_select, bg(R.id.pause));
        assertEquals(R.mipmap.button_control_3, bg(R.id.jiaochamoshi));

        // Resume resends the current mode's frame; no separate start frame is sent.
        press(R.id.pause, Utils.b2000A_jiaochamodel(2, 0, 4, 5, 1, 1));
        assertTrue(Bench.brain(m).running);
        assertEquals(a.getString(R.string.pause), text(R.id.pause));
        assertEquals(R.mipmap.button_control_3_select, bg(R.id.jiaochamoshi));
    }

    // ---- rules

    @Test
    public void pausedMachine_changesAreStoredNotSent_resumeSendsThem() {
        // Not running, mode 0xAB: the screen shows DingDian and a ball in row 2, cell 2 (sd 2, and
        // sp 3 gives cell sp − 1).
        open(false, 0xAB, 0);
        Bench.sent(m);
        assertTrue(ShadowToast.showedToast(a.getString(R.string.device_state2)));
        assertEquals(a.getString(R.string.start1), text(R.id.pause));
        assertEquals(R.mipmap.button_control_1, bg(R.id.dingdianmoshi));
        assertEquals(a.getString(R.string.dingdianmoshi), text(R.id.title_textview));
        assertEquals("00000|00000|00100|00000|00000", court());

        // While paused a step sends nothing but still stores pl 5→6.
        press(R.id.button_pl_add);
        assertEquals(6, pref("DingDianpl0"));
        // Resume sends the stored values, so the pl 6 change reaches the machine.
        press(R.id.pause, Utils.b2000A_dingdianmodel(3, 2, 2, 6, 1, 1));
        assertEquals(R.mipmap.button_control_1_select, bg(R.id.dingdianmoshi));
    }

    @Test
    public void unknownModeReported_valuesAndResumeAskForAMode() {
        // For 0x10 the screen shows no mode title and falls back to the full device name.
        open(true, 0x10, 0);
        Bench.sent(m);
        assertEquals("SS-B2000A-0001", text(R.id.title_textview));
        press(R.id.button_sp_add);
        assertEquals(a.getString(R.string.select_moshi), Bench.toast());
        // After the reset, toast() returns null unless this tap shows a new toast, so the earlier
        // select_moshi cannot pass the check.
        ShadowToast.reset();
        press(R.id.button_cz_sub);
        assertEquals(a.getString(R.string.select_moshi), Bench.toast());
        // Pause still sends zantingmodel without a known mode; only resuming asks for one.
        press(R.id.pause, Utils.zantingmodel());
        ShadowToast.reset();
        press(R.id.pause);
        assertEquals(a.getString(R.string.select_moshi), Bench.toast());
    }

    @Test
    public void heightPicksTheRowAndSetsTheSpeed_dingDianAndHorizontalRandom() {
        open(true, 0xAB, 0);
        Bench.sent(m);
        // DingDian: cz 0..4 picks the row (sd = 4 - cz), sp 1..5 the cell
        for (int i = 0; i < 3; i++) {
            a.findViewById(R.id.button_cz_add).performClick();
            a.findViewById(R.id.button_sp_sub).performClick();
        }
        Bench.idle();
        // Every click sent a frame; only the last is checked. Start: sp 3, cz 2, sd 2, pl 5. Three
        // cz_add give 3, 4, then 4 (capped), so sd = 4 − cz = 0. Three sp_sub give 2, 1, then 1
        // (floored). The result is frame (1, 4, 0, 5) and a ball in row 0, cell 0.
        List<byte[]> got = Bench.sent(m);
        Bench.assertFrame(Utils.b2000A_dingdianmodel(1, 4, 0, 5, 1, 1), got.get(got.size() - 1));
        assertEquals(0, pref("DingDiansd0"));
        assertEquals("10000|00000|00000|00000|00000", court());

        // Two taps reach horizontal random, sub 1.
        press(R.id.suijimoshi, Utils.b2000A_suijimodel(0, 2, 2, 5, 1, 1));
        press(R.id.suijimoshi, Utils.b2000A_suijimodel(1, 2, 2, 5, 1, 1));
        // cz 2→1 gives sd 3; the value is stored under SuiJisd1 for sub 1, and all of row 3 lights
        // up.
        press(R.id.button_cz_sub, Utils.b2000A_suijimodel(1, 1, 3, 5, 1, 1));
        assertEquals(3, pref("SuiJisd1"));
        assertEquals("00000|00000|00000|11111|00000", court());
    }

    @Test
    public void zuHeCapsAndFloorsShowTheSpeedHint() {
        open(true, 0xAB, 0);
        Bench.sent(m);
        // The ZuHe arguments are sub 0, sd 0, sp 4, pl 5.
        press(R.id.zuhemoshi, Utils.b2000A_zuhemodel(0, 0, 4, 5, 1, 1));
        for (int i = 0; i < 4; i++) {
            a.findViewById(R.id.button_sp_sub).performClick();   // 2..4
            a.findViewById(R.id.button_sd_add).performClick();   // 0..2
            a.findViewById(R.id.button_pl_add).performClick();   // 0..8
        }
        Bench.idle();
        // Reaching the limits shows both speed hints, each with 3 appended.
        assertTrue(ShadowToast.showedToast(a.getString(R.string.sjduiyingsd1) + 3));
        assertTrue(ShadowToast.showedToast(a.getString(R.string.sjduiyingsd) + 3));
        List<byte[]> got = Bench.sent(m);
        // After four rounds, sp 4→2 (floored), sd 0→2 (capped) and pl 5→8 (capped before 9). The
        // court shows row 2 with its two outer cells.
        Bench.assertFrame(Utils.b2000A_zuhemodel(0, 2, 2, 8, 1, 1), got.get(got.size() - 1));
        assertEquals("00000|00000|10001|00000|00000", court());
        assertEquals(2, pref("ZuHesp0"));
    }

    @Test
    public void linkLoss_screenStaysOpen() {
        open(true, 0xAB, 0);
        // The link is cut from the machine side.
        m.dropLink();
        Bench.idleFor(1000);
        assertFalse(a.isFinishing());
        assertEquals(a.getString(R.string.dingdianmoshi), text(R.id.title_textview));
        Bench.sent(m);
        // Without a link the tap sends nothing and toasts twodevies1.
        press(R.id.dingdianmoshi);
        assertEquals(a.getString(R.string.twodevies1), Bench.toast());
    }
}
