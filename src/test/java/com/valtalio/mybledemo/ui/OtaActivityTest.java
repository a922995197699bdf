package com.valtalio.mybledemo.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;

import com.valtalio.mybledemo.Bench;
import com.valtalio.mybledemo.R;
import com.valtalio.utils.Utils;

import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BallMachine;
import standin.MachineBrain;
import standin.UpdateServer;

/**
 * The firmware update screens, opened with a row's update button: OtaActivity (asks the stand-in
 * update server, downloads, sends the file) and OtaNewActivity (SS-F2103, sends its bundled file).
 */
@RunWith(RobolectricTestRunner.class)
public class OtaActivityTest {
    private final byte[] firmware = new byte[300]; // three 128-byte blocks, the last one padded
    private UpdateServer server;

    @Before
    public void setUp() throws Exception {
        new Random(3).nextBytes(firmware);
        server = new UpdateServer();
        System.setProperty("mybledemo.update.url", server.url());
    }

    @After
    public void tearDown() {
        server.stop(); // the property keeps pointing here: a late ask is refused
    }

    @Test
    public void otaReadsAndShowsVersions() throws Exception {
        BallMachine m = Bench.machine("C0:FF:EE:00:00:01", "SS-T2100-0001");
        Bench.brain(m).hardwareVersion = "0000000007";
        OtaActivity a = Bench.open(m, OtaActivity.class, true);
        assertEquals(str(R.string.soft_textview) + "0000000102", a.soft_textview.getText().toString());
        assertEquals(str(R.string.hardware_textview) + "0000000007", a.hardware_textview.getText().toString());
        List<byte[]> f = Bench.sent(m);
        assertEquals(2, f.size());
        assertFrame(Utils.read_softversion(), f.get(0));
        assertFrame(Utils.read_hardwareversion(), f.get(1));
        awaitClosed(a.progress); // its server check (nothing listed) ends here, not in the next test
    }

    @Test
    public void otaDownloadsNewerFirmwareWithProgress() throws Exception {
        server.serve("SS-T2100", "103", firmware); // the machine runs 0000000102
        BallMachine m = Bench.machine("C0:FF:EE:00:00:01", "SS-T2100-0001");
        OtaActivity a = Bench.open(m, OtaActivity.class, true);
        Bench.sent(m);
        m.notificationsEnabled = false; // the machine stays silent: the screen stops at OTA_ROM
        await(() -> !m.received.isEmpty());
        assertTrue(a.progress.isShowing());
        assertEquals(100, a.progress.getProgress());
        assertEquals(str(R.string.otaing), shadowOf(a.progress).getMessage().toString());
        assertArrayEquals(firmware, Files.readAllBytes(a.file.toPath()));
        assertFrame(Utils.OTA_ROM(384, sum(firmware)), Bench.sent(m).get(0));
    }

    @Test
    public void otaServerOutcomes() throws Exception {
        server.serve("SS-T2100", "102", firmware);
        assertEquals(str(R.string.otatip), outcome("SS-T2100-0001")); // the version the machine runs
        assertEquals(str(R.string.nootafile), outcome("SS-T2101-0002")); // a model the server does not list
        BallMachine mute = Bench.machine("C0:FF:EE:00:00:04", "SS-T2100-0004");
        mute.answers = new MachineBrain("SS-T2100-0004") {
            @Override
            public List<byte[]> onWrite(byte[] f) {
                return new ArrayList<>(); // the version read goes unanswered
            }
        };
        assertEquals(str(R.string.noversion), outcome(mute));
        server.stop();
        assertEquals(str(R.string.networkerror), outcome("SS-T2100-0003"));
    }

    @Test
    public void otaSendsDownloadedFirmware() throws Exception {
        server.serve("SS-T2100", "103", firmware);
        BallMachine m = Bench.machine("C0:FF:EE:00:00:01", "SS-T2100-0001");
        OtaActivity a = Bench.open(m, OtaActivity.class, true);
        Bench.sent(m);
        m.notifyValue(Bench.brain(m).powerOff()); // a notice before the file is in must not end the update
        assertEquals(str(R.string.guanji), Bench.toast());
        awaitClosed(a.progress);
        List<byte[]> f = Bench.sent(m);
        assertEquals(5, f.size());
        assertFrame(Utils.OTA_ROM(384, sum(firmware)), f.get(0));
        for (int i = 1; i <= 3; i++) {
            assertEquals(142, f.get(i).length);
            assertEquals(i, f.get(i)[7]); // block index
        }
        assertArrayEquals(Arrays.copyOf(firmware, 384), Bench.brain(m).otaImage());
        assertFrame(Utils.RED_OTA_ROM(384, sum(firmware)), f.get(4));
        assertEquals(str(R.string.otasuccss), Bench.toast());
    }

    @Test
    public void otaNewReadsVersionsAndSendsBundledFirmware() throws Exception {
        byte[] bin;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("F2103_05.bin")) {
            bin = in.readAllBytes();
        }
        BallMachine m = Bench.machine("C0:FF:EE:00:00:0B", "SS-F2103-0011");
        Bench.brain(m).softwareVersion = "0000000005";
        OtaNewActivity a = Bench.open(m, OtaNewActivity.class, true);
        assertEquals(str(R.string.soft_textview) + "0000000005", a.soft_textview.getText().toString());
        assertEquals(str(R.string.hardware_textview) + "0000000001", a.hardware_textview.getText().toString());
        List<byte[]> f = Bench.sent(m);
        assertFrame(Utils.read_newsoftversion(), f.get(0));
        assertFrame(Utils.read_newwhardwareversion(), f.get(1));
        m.notifyValue(Bench.brain(m).powerOff()); // a notice before the file is read must not end the update
        assertEquals(str(R.string.guanji), Bench.toast());
        Bench.idleFor(4000); // the screen starts 4 s after connecting
        f = Bench.sent(m);
        int blocks = bin.length / 128 + 1;
        assertEquals(blocks + 2, f.size());
        assertFrame(Utils.OTANew_ROM(blocks * 128, sum(bin)), f.get(0));
        for (int i = 1; i <= blocks; i++) {
            assertEquals(143, f.get(i).length);
            assertEquals(i, f.get(i)[8]); // block index
        }
        // the machine keeps a block only when its sum and CRC check
        assertArrayEquals(Arrays.copyOf(bin, blocks * 128), Bench.brain(m).otaImage());
        assertFrame(Utils.RED_newOTA_ROM(blocks * 128, sum(bin)), f.get(blocks + 1));
        assertEquals(str(R.string.otasuccss), Bench.toast());
    }

    @Test
    public void powerOffNoticeOnBothScreens() throws Exception {
        BallMachine m = Bench.machine("C0:FF:EE:00:00:01", "SS-T2100-0001");
        OtaActivity a = Bench.open(m, OtaActivity.class, true);
        m.notifyValue(Bench.brain(m).powerOff());
        assertEquals(str(R.string.guanji), Bench.toast());
        awaitClosed(a.progress);
        m.dropLink();

        BallMachine n = Bench.machine("C0:FF:EE:00:00:0B", "SS-F2103-0011");
        Bench.open(n, OtaNewActivity.class, true);
        n.notifyValue(Bench.brain(n).powerOff());
        assertEquals(str(R.string.guanji), Bench.toast());
    }

    /** Opens OtaActivity for a new machine of this name; the toast its server check ends with. */
    private String outcome(String name) throws Exception {
        return outcome(Bench.machine("C0:FF:EE:00:00:" + name.substring(name.length() - 2), name));
    }

    private String outcome(BallMachine m) throws Exception {
        OtaActivity a = Bench.open(m, OtaActivity.class, true);
        awaitClosed(a.progress);
        String toast = Bench.toast();
        m.dropLink(); // the link goes: the next machine is the one connected
        Bench.idle();
        return toast;
    }

    /** OtaActivity asks the server on its own thread 2.5 s after opening; every outcome closes the dialog. */
    private static void awaitClosed(ProgressDialog p) throws InterruptedException {
        await(() -> !p.isShowing());
    }

    /** Runs the main looper, with short real pauses, until the condition holds (20 s at most). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            Bench.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Frames match but for the sequence byte at [2] and [3] (and so the new form's CRC before the trailer). */
    private static void assertFrame(byte[] want, byte[] got) {
        got = got.clone();
        assertEquals(want.length, got.length);
        for (int i : want[0] == 0x7F ? new int[]{2, 3, got.length - 3, got.length - 2} : new int[]{2, 3}) {
            got[i] = want[i];
        }
        assertArrayEquals(want, got);
    }

    private static int sum(byte[] b) {
        int s = 0;
        for (byte x : b) {
            s += x & 0xFF;
        }
        return s;
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
