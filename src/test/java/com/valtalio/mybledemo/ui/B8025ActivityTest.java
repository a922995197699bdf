/*
 * Exercises B8025Activity with one or two BallMachines at the fixed addresses H and L. The screen
 * is reached in one of two ways: through a launcher row (open), or by storing the pair in the
 * "sbas_8025" preferences so the launcher opens it with no device (openPair). Both set the field
 * a, which every helper reads and the @After hook destroys. Grid taps choose pages, modes, rows
 * and entries, and seq, names and detail read the BaminData entries back. popup and popupTap read
 * and confirm popups; until and frames poll the main looper while the playback thread sends in
 * real time.
 */
package com.valtalio.mybledemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtalio.model.BaminData;
import com.valtalio.mybledemo.Bench;
import com.valtalio.mybledemo.R;
import com.valtalio.utils.Ble;
import com.valtalio.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.BallMachine;
import standin.MachineBrain;

/**
 * B8025Activity from the launcher against two stand-in machines: SS-S8025H (rows B, C) and
 * SS-S8025L (row A). Playback runs on the screen's own thread in real time (first frame at once,
 * then 1200 ms apart at pl 9), so the tests idle the main looper while they wait for it.
 */
@RunWith(RobolectricTestRunner.class)
public class B8025ActivityTest {
    /**
     * openPair stores these exact strings, so machines built with them are the stored pair.
     */
    private static final String H = "C0:FF:EE:80:25:01", L = "C0:FF:EE:80:25:02";
    private B8025Activity a;

    @After
    public void stopPlayback() {
        if (a != null) {
            a.onDestroy(); // the playback thread outlives the test; this stops its sending
        }
    }

    // ---- jobs

    @Test
    public void connectsFromTheLauncherAndReconnectsTheStoredPair() {
        // Both machines exist, but Bench.open starts the launcher with l only, so only l
        // advertises now.
        BallMachine l = Bench.machine(L, "SS-S8025L-0001"), h = Bench.machine(H, "SS-S8025H-0001");
        open(l);
        assertEquals(s(R.string.dideive), Bench.toast());
        assertEquals(R.mipmap.play8025, bg(R.id.stop_button));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // connect8025 progress
        SharedPreferences sp = prefs();
        // Connecting stores "true" under "8025" and L's address under "8025L".
        assertEquals("true", sp.getString("8025", ""));
        assertEquals(L, sp.getString("8025L", ""));
        // Next start, with the H machine's address stored too: no device, it scans for both.
        l.dropLink();
        openPair();
        assertEquals(s(R.string.dideive), Bench.toast());
        h.advertise();
        Bench.idleFor(1000);
        assertEquals(s(R.string.gaodideive), Bench.toast());
        // Both machines end up connected with notifications enabled.
        assertEquals(2, Ble.getInstance().getConnectedDevices().size());
        assertTrue(h.notificationsEnabled && l.notificationsEnabled);
    }

    @Test
    public void pagesShowTheirModesAndPresetsFillTheirEntries() {
        open(Bench.machine(H, "SS-S8025H-0001"));
        // Page index 2 holds ten modes, labelled "21" to "30".
        tap(R.id.gridviewpage, 2);
        assertEquals(s(R.string.page3), text(R.id.pagetextview));
        GridView modes = a.findViewById(R.id.gridviewpagesun);
        assertEquals(10, modes.getAdapter().getCount());
        assertEquals("21", cell(modes, 0));
        assertEquals("30", cell(modes, 9));
        tap(R.id.gridviewpage, 0);
        // Page 0's first mode fills 21 entries, one per cell from A1 to C7, each with pl 5 and sd
        // 2.
        tap(R.id.gridviewpagesun, 0);
        assertEquals(21, seq().size());
        for (BaminData d : seq()) {
            assertTrue(d.getName(), d.getName().matches("[ABC][1-7]") && d.getPl() == 5 && d.getSd() == 2);
        }
        // fixed[i] is the entry list of page 0's mode at position i + 1.
        String[] fixed = {"A4 C7", "A7 C4", "A1 C4", "A4 C1", "A1 C7", "A7 C1", "A1 C7 A7 C1", "A1 B7 A7 B1", "A4 C4"};
        for (int i = 0; i < fixed.length; i++) {
            tap(R.id.gridviewpagesun, i + 1);
            assertEquals(fixed[i], names());
        }
        // Preset 2 as played (x 8·column, height A 20 / C 60, sd A 2 / C 4, pl 5), its cells marked.
        tap(R.id.gridviewpagesun, 1);
        // Worked: A4 is position 3, so x = 8·3 = 24, and C7 gives 8·6 = 48. gridview5 is row A and
        // gridview1 row C, so items 3 and 6 are marked.
        assertEquals("A4:24,20,2,5 C7:48,60,4,5", detail());
        assertEquals(1, grid(R.id.gridview5).getAdapter().getItem(3));
        assertEquals(1, grid(R.id.gridview1).getAdapter().getItem(6));
        assertEquals("5", text(R.id.pl_textview));
    }

    @Test
    public void userSequencesAreEditedSavedAndCleared() {
        open(Bench.machine(H, "SS-S8025H-0001"));
        // Before any mode is chosen, taps on the court and on the sequence toast select_moshi.
        tap(R.id.gridview5, 0);
        assertEquals(s(R.string.select_moshi), Bench.toast());
        tap(R.id.gridviewdata, 0);
        assertEquals(s(R.string.select_moshi), Bench.toast());
        // Position 1 of the page shown at start is a preset; a court tap there toasts nodelete and
        // adds nothing.
        tap(R.id.gridviewpagesun, 1);
        tap(R.id.gridview5, 0);
        assertEquals(s(R.string.nodelete), Bench.toast());
        userMode();
        tap(R.id.gridviewdata, 0); // the cell after an empty sequence removes nothing
        assertEquals("", names());
        // gridview5, 3 and 1 are rows A, B and C. Tapping position p adds column p + 1 with x = 10
        // + 8·p (A2 18, B3 26, C4 34), at height 20, 40 or 60 for A, B or C.
        tap(R.id.gridview5, 1);
        tap(R.id.gridview3, 2);
        tap(R.id.gridview1, 3);
        assertEquals("A2:18,20,2,5 B3:26,40,4,5 C4:34,60,3,5", detail());
        // Selecting entry 1 (B3) loads its sd, pl and height into the three labels.
        tap(R.id.gridviewdata, 1);
        assertEquals("4 5 40", text(R.id.sd_textview) + " " + text(R.id.pl_textview) + " " + text(R.id.cz_textview));
        // Each step edits only the selected entry: sd 4→5, pl 5→4, height 40→39.
        click(R.id.button_sd_add, 1);
        click(R.id.button_pl_sub, 1);
        click(R.id.button_cz_sub, 1);
        assertEquals("5 4 39", text(R.id.sd_textview) + " " + text(R.id.pl_textview) + " " + text(R.id.cz_textview));
        // The three images follow the new values.
        assertEquals(R.mipmap.sing6_5, bg(R.id.sd_img));
        assertEquals(R.mipmap.sing9_4, bg(R.id.pl_img));
        assertEquals(R.mipmap.sing6_3, bg(R.id.cz_img));
        // With three entries, position 3 is the remove cell; it drops C4, the last entry.
        tap(R.id.gridviewdata, 3); // the cell after the last entry removes it
        String kept = "A2:18,20,2,5 B3:26,39,5,4";
        assertEquals(kept, detail());
        // Moving to another mode and back reloads the saved user sequence.
        tap(R.id.gridviewpagesun, 1);
        assertEquals("", names());
        tap(R.id.gridviewpagesun, 0);
        assertEquals(kept, detail());
        // 2 kept plus 32 added makes 34 entries; the next tap is refused with maxqiu8025, so 34 is
        // the cap.
        for (int i = 0; i < 32; i++) {
            tap(R.id.gridview3, 0);
        }
        tap(R.id.gridview1, 0);
        assertEquals(s(R.string.maxqiu8025), Bench.toast());
        assertEquals(34, seq().size());
        // Confirming the popup empties the sequence, stores "" under "baminDataS11" and drops "11"
        // from "moshidatas".
        click(R.id.cleardata, 1);
        popupTap(R.id.btn_sure);
        assertEquals("", names());
        assertEquals("", prefs().getString("baminDataS11", null));
        assertFalse(prefs().getString("moshidatas", "").contains("11"));
    }

    @Test
    public void playSendsRowAToLAndRowsBCToHOnePerInterval() throws Exception {
        BallMachine h = Bench.machine(H, "SS-S8025H-0001"), l = Bench.machine(L, "SS-S8025L-0001");
        openPair(h); // the L machine is still off
        // Only H is connected, hence the gaodeive toast.
        assertEquals(s(R.string.gaodeive), Bench.toast());
        userMode();
        // Adds A1 (row A, position 0).
        tap(R.id.gridview5, 0);
        click(R.id.button_pl_add, 4); // pl 9, also for the entries added next
        // Only an A entry exists and L is not connected, so play is refused with adevies.
        click(R.id.stop_button, 1);
        assertEquals(s(R.string.adevies), Bench.toast());
        tap(R.id.gridview3, 1);
        tap(R.id.gridview1, 2);
        // With B2 and C3 added H is present but L is not, so play still toasts twodevies.
        click(R.id.stop_button, 1);
        assertEquals(s(R.string.twodevies), Bench.toast());
        l.advertise();
        Bench.idleFor(1000);
        // Toggles sj_button, whose background becomes up8025 before play starts.
        click(R.id.sj_button, 1);
        assertEquals(R.mipmap.up8025, bg(R.id.sj_button));
        long t = System.currentTimeMillis();
        click(R.id.stop_button, 1);
        assertEquals(R.mipmap.stop8025, bg(R.id.stop_button));
        List<BaminData> q = seq(); // A1 B2 C3: each frame carries the next entry of its machine
        // Waits up to 5 s for H's two frames; L's single frame is read straight from received.
        List<byte[]> toH = frames(h, 2);
        assertTrue(System.currentTimeMillis() - t >= 2400); // three frames, 1200 ms apart at pl 9
        // L's only entry is A1, so its frame pairs A1 with itself; H alternates, pairing B2 with
        // C3 and then C3 with B2.
        assertFrame(Utils.data8025_model(2, q.get(0), q.get(0)), l.received.get(0));
        assertFrame(Utils.data8025_model(2, q.get(1), q.get(2)), toH.get(0));
        assertFrame(Utils.data8025_model(2, q.get(2), q.get(1)), toH.get(1));
        click(R.id.stop_button, 1);
        assertEquals(R.mipmap.play8025, bg(R.id.stop_button));
        // Drops L's frame so that the check below sees only what arrives after stopping.
        Bench.sent(l);
        // Waits past one 1200 ms interval; no frame may arrive after stop.
        until(1400, () -> false);
        assertTrue(h.received.isEmpty() && l.received.isEmpty());
    }

    @Test
    public void machineNoticesHoldPauseAndStopPlayback() throws Exception {
        BallMachine h = Bench.machine(H, "SS-S8025H-0001");
        MachineBrain brain = Bench.brain(h);
        open(h);
        userMode();
        tap(R.id.gridview3, 0);
        click(R.id.button_pl_add, 4);
        click(R.id.stop_button, 1);
        // The first frame follows play at once.
        frames(h, 1);
        h.notifyValue(brain.notice(0x14, 0x03, 0)); // busy: held until ready
        // Waits past one interval; while the busy notice holds, nothing is sent.
        until(1400, () -> false);
        assertTrue(h.received.isEmpty());
        // This notice releases the hold, and the next frame follows.
        h.notifyValue(brain.notice(0x05, 0x1F, 0));
        frames(h, 1);
        h.notifyValue(brain.notice(0x05, 0x01, 0x01)); // paused on the machine
        // 300 ms lets the notice handler post its popup.
        Bench.idleFor(300);
        assertEquals(s(R.string.pause8025tip), popup());
        assertEquals(R.mipmap.play8025, bg(R.id.stop_button));
        popupTap(R.id.btn_sure);
        click(R.id.stop_button, 1); // plays again, so the pause had stopped it
        frames(h, 1);
        // This error notice stops playback and shows the shebeieorror popup with its error text.
        h.notifyValue(brain.notice(0x05, 0xAE, 7));
        Bench.idleFor(300);
        assertEquals(s(R.string.shebeieorror) + s(R.string.error80257), popup());
        assertEquals(R.mipmap.play8025, bg(R.id.stop_button));
        popupTap(R.id.btn_sure);
        // After the power-off toast, play still starts and a frame arrives.
        h.notifyValue(brain.powerOff());
        assertEquals(s(R.string.guanji), Bench.toast());
        click(R.id.stop_button, 1);
        frames(h, 1);
        // Losing the link stops playback and shows the same pause8025tip popup; no frames follow.
        h.dropLink();
        Bench.idleFor(300);
        assertEquals(R.mipmap.play8025, bg(R.id.stop_button));
        assertEquals(s(R.string.pause8025tip), popup());
        until(1400, () -> false);
        assertTrue(h.received.isEmpty());
    }

    @Test
    public void tenTapsOnTheMachineForgetThePair() {
        openPair(Bench.machine(H, "SS-S8025H-0001"), Bench.machine(L, "SS-S8025L-0001"));
        // Nine taps show no popup; the tenth shows clearbanddata.
        click(R.id.jiqi_imageview, 9);
        assertNull(popup());
        click(R.id.jiqi_imageview, 1);
        assertEquals(s(R.string.clearbanddata), popup());
        popupTap(R.id.btn_sure);
        // The H and L keys must hold empty strings, since a missing key would concatenate as
        // "null".
        assertEquals("false|||", prefs().getString("8025", null) + "|" + prefs().getString("8025H", null)
                + "|" + prefs().getString("8025L", null) + "|");
        // Forgetting the pair also finishes the screen and disconnects every device.
        assertTrue(a.isFinishing());
        assertTrue(Ble.getInstance().getConnectedDevices().isEmpty());
    }

    // ---- rules

    @Test
    public void playbackGoesOnWhenTheSequenceIsEmptiedWhilePlaying() throws Exception {
        BallMachine h = Bench.machine(H, "SS-S8025H-0001");
        open(h);
        userMode();
        tap(R.id.gridview3, 0);
        click(R.id.button_pl_add, 4);
        click(R.id.stop_button, 1);
        frames(h, 1);
        // Clears the only entry while playback runs.
        click(R.id.cleardata, 1);
        popupTap(R.id.btn_sure);
        until(1400, () -> false); // the thread finds the sequence empty
        // Adding B2 while play is still on makes the running thread send again, with B2 as both
        // the current and the next entry.
        tap(R.id.gridview3, 1);
        assertEquals(R.mipmap.stop8025, bg(R.id.stop_button));
        assertFrame(Utils.data8025_model(1, seq().get(0), seq().get(0)), frames(h, 1).get(0));
        tap(R.id.gridviewpagesun, 1); // another mode stops playback
        assertEquals(R.mipmap.play8025, bg(R.id.stop_button));
    }

    @Test
    public void playNeedsEntriesAndTheMachineOfTheirRows() {
        BallMachine l = Bench.machine(L, "SS-S8025L-0001");
        open(l);
        // Play with no mode chosen toasts select_moshi.
        click(R.id.stop_button, 1);
        assertEquals(s(R.string.select_moshi), Bench.toast());
        userMode();
        tap(R.id.gridview3, 0);
        // A B entry with only L connected toasts bcdevies.
        click(R.id.stop_button, 1);
        assertEquals(s(R.string.bcdevies), Bench.toast());
        tap(R.id.gridview5, 0);
        // Adding an A entry makes play need both machines: twodevies.
        click(R.id.stop_button, 1);
        assertEquals(s(R.string.twodevies), Bench.toast());
        l.dropLink();
        Bench.idleFor(300);
        // After L drops, play toasts twodevies1 and does not start.
        click(R.id.stop_button, 1);
        assertEquals(s(R.string.twodevies1), Bench.toast());
        assertEquals(R.mipmap.play8025, bg(R.id.stop_button));
    }

    @Test
    public void editsStayInTheirLimitsAndPresetsOnlyChangeTheirPl() {
        open(Bench.machine(H, "SS-S8025H-0001"));
        click(R.id.button_sd_add, 1);
        assertEquals(s(R.string.select_moshi), Bench.toast());
        userMode();
        tap(R.id.gridview5, 0);
        // A1 starts at sd 2, pl 5, height 20. sd 2 − 2 floors at 1, pl 5 + 5 caps at 9, and height
        // 20 + 41 caps at 60.
        click(R.id.button_sd_sub, 2);
        click(R.id.button_pl_add, 5);
        click(R.id.button_cz_add, 41);
        assertEquals("A1:10,60,1,9", detail());
        // Then sd 1 + 6 caps at 6, pl 9 − 9 floors at 1, and height 60 − 61 floors at 0.
        click(R.id.button_sd_add, 6);
        click(R.id.button_pl_sub, 9);
        click(R.id.button_cz_sub, 61);
        assertEquals("A1:10,0,6,1", detail());
        assertEquals(R.mipmap.sing6_0, bg(R.id.cz_img));
        tap(R.id.gridviewpage, 0);
        tap(R.id.gridviewpagesun, 7); // preset 8
        // Presets refuse sd changes with nodelete1.
        click(R.id.button_sd_add, 1);
        assertEquals(s(R.string.nodelete1), Bench.toast());
        // A pl step applies to every entry of the preset: all four go from 5 to 4.
        click(R.id.button_pl_sub, 1);
        assertEquals("A1:0,20,2,4 C7:48,60,4,4 A7:48,20,2,4 C1:0,60,4,4", detail());
        // Presets also refuse removal and clearing, so the four entries stay.
        tap(R.id.gridviewdata, 0);
        assertEquals(s(R.string.nodelete), Bench.toast());
        click(R.id.cleardata, 1);
        assertEquals(s(R.string.nodelete), Bench.toast());
        assertEquals(4, seq().size());
    }

    // ---- helpers

    private void open(BallMachine m) {
        // A second of looper time lets connecting finish.
        a = Bench.open(m, B8025Activity.class);
        Bench.idleFor(1000);
    }

    /** The app starts with the pair stored: the launcher opens this screen without a device. */
    private void openPair(BallMachine... on) {
        // commit() writes synchronously, so the launcher already sees the pair when it starts.
        prefs().edit().putString("8025", "true").putString("8025H", H).putString("8025L", L).commit();
        Intent next = shadowOf(Bench.launcher()).getNextStartedActivity();
        // No extras means the screen opens without a device and finds the pair by scanning.
        assertNull(next.getExtras());
        a = Robolectric.buildActivity(B8025Activity.class, next).setup().get();
        // Machines advertise only after the screen is set up, so its scan finds them.
        for (BallMachine m : on) {
            m.advertise();
        }
        Bench.idleFor(1000);
    }

    private void userMode() {
        tap(R.id.gridviewpage, 1);
        tap(R.id.gridviewpagesun, 0); // mode 11
    }

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE; pairing and sequences are stored here.
        return RuntimeEnvironment.getApplication().getSharedPreferences("sbas_8025", 0);
    }

    private String s(int id) {
        return a.getString(id);
    }

    private GridView grid(int id) {
        return a.findViewById(id);
    }

    private void tap(int id, int pos) {
        GridView g = grid(id);
        // performItemClick with the adapter's own view calls the grid's item-click listener as a
        // touch would; pos also serves as the id.
        g.performItemClick(g.getAdapter().getView(pos, null, g), pos, pos);
    }

    private void click(int id, int times) {
        for (int i = 0; i < times; i++) {
            a.findViewById(id).performClick();
        }
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String cell(GridView g, int pos) {
        // The label is read from a fresh adapter view rather than from the laid-out grid.
        return ((TextView) g.getAdapter().getView(pos, null, g).findViewById(R.id.img_item)).getText().toString();
    }

    private int bg(int id) {
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** The sequence grid's entries (its last cell is the remove cell). */
    private List<BaminData> seq() {
        Adapter ad = grid(R.id.gridviewdata).getAdapter();
        List<BaminData> out = new ArrayList<>();
        // count − 1 leaves out the remove cell; an empty sequence has only that cell, so the list
        // comes back empty.
        for (int i = 0; i < ad.getCount() - 1; i++) {
            out.add((BaminData) ad.getItem(i));
        }
        return out;
    }

    private String names() {
        StringBuilder b = new StringBuilder();
        for (BaminData d : seq()) {
            b.append(' ').append(d.getName());
        }
        // trim drops the leading space; no entries give "".
        return b.toString().trim();
    }

    /** name:x,height,sd,pl of each entry. */
    private String detail() {
        StringBuilder b = new StringBuilder();
        for (BaminData d : seq()) {
            b.append(' ').append(d.getName()).append(':').append(d.getXPosition()).append(',')
                    .append(d.getYPosition()).append(',').append(d.getSd()).append(',').append(d.getPl());
        }
        return b.toString().trim();
    }

    /** The tip of the popup showing now, or null. */
    private static String popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Returns null when no popup was shown or the latest one was dismissed.
        return p == null || !p.isShowing() ? null
                : ((TextView) p.getContentView().findViewById(R.id.textview_tip)).getText().toString();
    }

    private static void popupTap(int id) {
        // Taps inside the latest popup, then idles so that its click handler's effects have run.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        Bench.idle();
    }

    /** Idles the main looper while the playback thread runs, until done holds or ms have passed. */
    private static void until(long ms, BooleanSupplier done) throws InterruptedException {
        // done is checked before each round. Each round idles the main looper to run what the
        // playback thread posted, then sleeps 20 ms of real time. With done always false, the loop
        // waits the full ms.
        for (long end = System.currentTimeMillis() + ms; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Bench.idle();
            Thread.sleep(20);
        }
        // A last idle runs anything posted during the final sleep.
        Bench.idle();
    }

    /** The next n frames the machine receives (within 5 s). */
    private static List<byte[]> frames(BallMachine m, int n) throws InterruptedException {
        // Waits until at least n frames have arrived, then requires exactly n; a timeout or an
        // extra frame fails the assertion.
        until(5000, () -> m.received.size() >= n);
        List<byte[]> f = Bench.sent(m);
        assertEquals(n, f.size());
        return f;
    }

    /** Equal frames but for the sequence byte ([2] [3]) and the CRC over it. */
    private static void assertFrame(byte[] want, byte[] got) {
        assertEquals(Utils.byte2hex(mask(want)), Utils.byte2hex(mask(got)));
    }

    private static byte[] mask(byte[] f) {
        byte[] m = f.clone();
        // Zeroes indexes 2, 3, length − 3 and length − 2; in a 10-byte frame those are 2, 3, 7 and
        // 8.
        m[2] = m[3] = m[m.length - 3] = m[m.length - 2] = 0;
        return m;
    }
}
