package com.valtalio.mybledemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valtalio.mybledemo.ui.BleActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.BallMachine;
import standin.MachineBrain;

/**
 * The app as a user starts it: Bluetooth on and location granted, stand-in machines advertising,
 * the launcher (the manifest's MAIN activity) listing them; a tap on a row opens what ScanAdapter
 * opens for it.
 */
public final class Bench {
    private Bench() {
    }

    /** A stand-in machine with this name; Bluetooth is switched on for it. */
    public static BallMachine machine(String address, String name) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        return new BallMachine(address, name);
    }

    public static MachineBrain brain(BallMachine m) {
        return (MachineBrain) m.answers;
    }

    /** Starts the launcher; the machines advertise to its scan. */
    public static BleActivity launcher(BallMachine... machines) {
        return launcherController(machines).get();
    }

    /** The same, with the launcher's controller (for {@link #back}). */
    public static ActivityController<BleActivity> launcherController(BallMachine... machines) {
        ActivityController<BleActivity> launcher = Robolectric.buildActivity(BleActivity.class).setup();
        idle();
        for (BallMachine m : machines) {
            m.advertise();
        }
        idle();
        return launcher;
    }

    /** The screen opened over the activity closed: the activity comes back to the front. */
    public static void back(ActivityController<?> under) {
        under.pause().stop().restart().start().resume();
        idle();
    }

    /** The launcher's row of the machine. */
    public static View row(BleActivity launcher, BallMachine m) {
        RecyclerView list = launcher.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (m.device.getAddress().equals(((android.widget.TextView) row.findViewById(R.id.tv_address)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row for " + m.device.getName());
    }

    /** Taps the machine's row (or its update button) and starts the screen that tap asked for. */
    public static <A extends Activity> A open(BallMachine m, Class<A> screen, boolean update) {
        BleActivity launcher = launcher(m);
        View row = row(launcher, m);
        (update ? row.findViewById(R.id.tv_connect) : row).performClick();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        A a = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return a;
    }

    /** Opens the machine's screen from the launcher; it connects and reads the machine's state. */
    public static <A extends Activity> A open(BallMachine m, Class<A> screen) {
        return open(m, screen, false);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The frames the machine received since the last call, and forgets them. */
    public static java.util.List<byte[]> sent(BallMachine m) {
        java.util.List<byte[]> out = new java.util.ArrayList<>(m.received);
        m.received.clear();
        return out;
    }

    /** The machine received exactly these frames since the last look, bytes [2] [3] (a random sequence byte) aside. */
    public static void assertSent(BallMachine m, byte[]... want) {
        assertFrames(sent(m), want);
    }

    /** These frames, bytes [2] [3] (a random sequence byte) aside. */
    public static void assertFrames(java.util.List<byte[]> got, byte[]... want) {
        assertEquals(hex(java.util.Arrays.asList(want)), hex(got));
    }

    /** The same frame, bytes [2] [3] (a random sequence byte) aside. */
    public static void assertFrame(byte[] want, byte[] got) {
        assertEquals(hex(java.util.Collections.singletonList(want)), hex(java.util.Collections.singletonList(got)));
    }

    private static java.util.List<String> hex(java.util.List<byte[]> frames) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (byte[] f : frames) {
            byte[] c = f.clone();
            c[2] = c[3] = 0;
            out.add(com.valtalio.utils.Utils.byte2hex(c));
        }
        return out;
    }

    public static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
