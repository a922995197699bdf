/*
 * Robolectric tests that start BleActivity, the launcher, on SDK 35 with BallMachine objects
 * advertising under chosen names. They check the rows it lists, which screen each name prefix
 * opens, the update button, the menu, the 8025 pair kept in the "sbas_8025" preferences, and the
 * Bluetooth and GPS dialogs it shows before scanning. Bench builds the machines and the launcher,
 * and its idle calls run posted work so adverts and broadcasts take effect. In tests that open
 * several screens in turn, Bench.back returns to the launcher between taps, so each tap starts
 * from a resumed launcher.
 */
package com.valtalio.mybledemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.valtalio.mybledemo.Bench;
import com.valtalio.mybledemo.BleRssiDevice;
import com.valtalio.mybledemo.R;
import com.valtalio.utils.Ble;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.BallMachine;

/** The launcher: its rows, what a tap opens, its menu, the stored 8025 pair, and its checks before the scan. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BleActivityTest {

    /**
     * Builds one machine per name, each with its own address whose last byte is the name's
     * position plus one in two hex digits; the third name, for example, gets C0:FF:EE:00:00:03.
     */
    private static BallMachine[] machines(String... names) {
        BallMachine[] ms = new BallMachine[names.length];
        for (int i = 0; i < names.length; i++) {
            ms[i] = Bench.machine(String.format("C0:FF:EE:00:00:%02X", i + 1), names[i]);
        }
        return ms;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The class of the screen the launcher started since the last call, or null. */
    private static String opened(Activity launcher) {
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call with no
        // new start returns null; tests rely on this to see only starts caused by the last tap.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static int rows(Activity launcher) {
        // Counts adapter items, which the tests treat as the number of machines listed.
        return ((RecyclerView) launcher.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private static AlertDialog dialog(String message) {
        // Uses the most recently created dialog, checks that it is still showing and has the
        // expected message, and returns it so the test can press its buttons.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(message, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        return d;
    }

    @Test
    public void rowsShowNameAddressRssiTypeAndTheIconOfThePrefix() {
        // Each name is paired with the icon its row must show; the XY-Z9000 name matches none of
        // the SS prefixes and is expected to get the same icon as the T prefix.
        Object[][] icons = {{"SS-T2101-0001", R.mipmap.wangqiujiqi}, {"SS-B2000-0002", R.mipmap.badminton_jiqi},
                {"SS-F2103-0003", R.mipmap.footballmachine}, {"SS-V2100-0004", R.mipmap.velloeyballmachine},
                {"SS-S6809-0005", R.mipmap.basketballmachine}, {"XY-Z9000-0006", R.mipmap.wangqiujiqi}};
        String[] names = new String[icons.length];
        for (int i = 0; i < icons.length; i++) {
            names[i] = (String) icons[i][0];
        }
        BallMachine[] ms = machines(names);
        BleActivity launcher = Bench.launcher(ms);
        for (int i = 0; i < ms.length; i++) {
            View row = Bench.row(launcher, ms[i]);
            assertEquals(names[i], text(row, R.id.tv_name));
            assertEquals(ms[i].device.getAddress(), text(row, R.id.tv_address));
            // Every machine is expected to show the same RSSI and type text, so only the name,
            // address and icon tell the rows apart.
            assertEquals("RSSI:-60 dBm", text(row, R.id.tv_rssi));
            assertEquals("Device type: LE only", text(row, R.id.tv_device_type));
            // The name is the assertion message, so a failure names the prefix whose icon was
            // wrong; getCreatedFromResId gives the resource the background was inflated from.
            assertEquals(names[i], icons[i][1], shadowOf(row.findViewById(R.id.jiqi).getBackground()).getCreatedFromResId());
        }
        ms[0].advertise(); // a machine seen again keeps its one row
        Bench.idle();
        // After the repeated advert is processed, the count must still be six, one row per
        // address.
        assertEquals(ms.length, rows(launcher));
    }

    @Test
    public void rowTapStopsTheScanAndOpensTheScreenOfThePrefix() {
        // Sixteen names and the screen each must open; closely related prefixes such as SS-B2000A
        // and SS-B2100, or SS-F2101 and SS-F2103, are listed separately because they lead to
        // different screens.
        Object[][] routes = {{"SS-T2100-0001", DeviceInfoActivity.class}, {"SS-S4015-0002", DeviceInfoActivity.class},
                {"SS-B2000A-0003", B2000AActivity.class}, {"SS-S4025-0004", BadmintonActivity.class},
                {"SS-B2100-0005", BadmintonActivity.class}, {"SS-S6829-0006", BasketballActivity.class},
                {"SS-K2100-0007", BasketballActivity.class}, {"SS-K2101-0008", BasketballActivity.class},
                {"SS-S6638-0009", VolleyballActivity.class}, {"SS-V2100-0010", VolleyballActivity.class},
                {"SS-S6526-0011", FootballActivity.class}, {"SS-F2101-0012", FootballActivity.class},
                {"SS-F2000-0013", FootballActivity.class}, {"SS-F2103-0014", HuDongFootballActivity.class},
                {"SS-S8025H-0015", B8025Activity.class}, {"SS-S8025L-0016", B8025Activity.class}};
        String[] names = new String[routes.length];
        for (int i = 0; i < routes.length; i++) {
            names[i] = (String) routes[i][0];
        }
        BallMachine[] ms = machines(names);
        ActivityController<BleActivity> c = Bench.launcherController(ms);
        for (int i = 0; i < ms.length; i++) {
            // Scanning is checked before each tap, so returning with Bench.back must start the
            // scan again, and each tap must stop it.
            assertTrue(Ble.getInstance().isScanning());
            Bench.row(c.get(), ms[i]).performClick();
            assertFalse(Ble.getInstance().isScanning());
            Intent next = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(names[i], ((Class<?>) routes[i][1]).getName(), next.getComponent().getClassName());
            // The started screen receives the tapped machine as a BleRssiDevice under the "device"
            // extra, with the same address.
            assertEquals(ms[i].device.getAddress(), ((BleRssiDevice) next.getParcelableExtra("device")).getBleAddress());
            Bench.back(c);
        }
        // Tapping the two 8025 rows (indexes 14 and 15) leaves a "true" flag and both addresses in
        // "sbas_8025", which the stored-pair test relies on.
        SharedPreferences sp = c.get().getSharedPreferences("sbas_8025", Context.MODE_PRIVATE);
        assertEquals("true", sp.getString("8025", null));
        assertEquals(ms[14].device.getAddress(), sp.getString("8025H", null));
        assertEquals(ms[15].device.getAddress(), sp.getString("8025L", null));
    }

    @Test
    public void unknownMachineShowsNoappAndTheNextTapWorks() {
        // SS-K2102 has no screen of its own: the tap shows the noapp toast and starts nothing, and
        // the next tap on a known machine must still open its screen.
        BallMachine[] ms = machines("SS-K2102-0001", "SS-T2100-0002");
        BleActivity launcher = Bench.launcher(ms);
        Bench.row(launcher, ms[0]).performClick();
        assertEquals(launcher.getString(R.string.noapp), Bench.toast());
        assertNull(opened(launcher));
        Bench.row(launcher, ms[1]).performClick();
        assertEquals(DeviceInfoActivity.class.getName(), opened(launcher));
    }

    @Test
    public void updateButtonOpensOtaNewForF2103AndOtaForTheRest() {
        // The tv_connect button in each row opens an update screen: OtaNewActivity for the F2103
        // prefix and OtaActivity for the others, including the unknown XY name.
        BallMachine[] ms = machines("SS-F2103-0001", "SS-T2100-0002", "XY-Z9000-0003");
        String[] screens = {OtaNewActivity.class.getName(), OtaActivity.class.getName(), OtaActivity.class.getName()};
        ActivityController<BleActivity> c = Bench.launcherController(ms);
        for (int i = 0; i < ms.length; i++) {
            Bench.row(c.get(), ms[i]).findViewById(R.id.tv_connect).performClick();
            assertEquals(screens[i], opened(c.get()));
            Bench.back(c);
        }
    }

    @Test
    public void menuOpensTheTipsPageWithItsLinks() {
        // Started without machines, because only the toolbar menu is under test here.
        BleActivity launcher = Bench.launcher();
        Toolbar toolbar = launcher.findViewById(R.id.toolbar);
        assertEquals(launcher.getString(R.string.shiyongshuoming), toolbar.getMenu().findItem(R.id.menu_introduce).getTitle());
        // performIdentifierAction returns true only when the item was handled.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_introduce, 0));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(IntroducedActivity.class.getName(), next.getComponent().getClassName());
        // The tips screen is built from the started intent itself, so it gets exactly what the
        // launcher put into it.
        TextView tips = Robolectric.buildActivity(IntroducedActivity.class, next).setup().get().findViewById(R.id.introduction);
        assertTrue(tips.getText().toString().startsWith("温馨提示："));
        assertTrue(tips.getText().toString().contains("错误码：2033"));
        // links are made on the text (it holds none Linkify finds) and taps on them are followed
        assertEquals(Linkify.ALL, tips.getAutoLinkMask());
        assertTrue(tips.getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void storedPairReopensB8025WithoutADeviceAndItConnectsThePair() {
        BallMachine[] ms = machines("SS-S8025H-0001", "SS-S8025L-0002", "SS-T2100-0003");
        // commit writes synchronously, so the pair is already stored when the launcher is created
        // and reads it during start-up.
        app().getSharedPreferences("sbas_8025", Context.MODE_PRIVATE).edit().putString("8025", "true")
                .putString("8025H", ms[0].device.getAddress()).putString("8025L", ms[1].device.getAddress()).commit();
        ActivityController<BleActivity> c = Bench.launcherController();
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(B8025Activity.class.getName(), next.getComponent().getClassName());
        // The B8025 screen started from the stored pair has no "device" extra, unlike a start from
        // a row tap.
        assertNull(next.getParcelableExtra("device"));
        Robolectric.buildActivity(B8025Activity.class, next).setup();
        Bench.idle();
        ms[0].advertise();
        ms[1].advertise();
        // One simulated second gives both connections time to finish before they are counted.
        Bench.idleFor(1000);
        assertEquals(2, Ble.getInstance().getConnectedDevices().size());
        // The launcher lists neither machine of the pair while B8025 holds them.
        assertEquals(0, rows(c.get()));
        // back on the launcher, Bluetooth switched off and on again: the launcher scans (not B8025)
        Bench.back(c);
        // Bluetooth is reported off and then on, with an idle after each broadcast so each change
        // is handled before the next one.
        for (int state : new int[] {BluetoothAdapter.STATE_OFF, BluetoothAdapter.STATE_ON}) {
            app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
            Bench.idle();
        }
        ms[2].advertise();
        Bench.idle();
        // The third machine turning up as a launcher row shows that the launcher, and not the
        // B8025 screen, answered the restart.
        assertEquals(ms[2].device.getAddress(), text(Bench.row(c.get(), ms[2]), R.id.tv_address));
    }

    @Test
    public void bluetoothOffShowsTheEnableDialogAndNoScanUntilItIsOn() {
        BallMachine[] ms = machines("SS-T2100-0001");
        BluetoothAdapter adapter = ((BluetoothManager) app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Bluetooth is switched off before the launcher starts, so its start-up check shows the
        // dialog instead of scanning.
        shadowOf(adapter).setEnabled(false);
        BleActivity launcher = Bench.launcher(ms);
        AlertDialog d = dialog("请打开蓝牙");
        assertFalse(Ble.getInstance().isScanning());
        assertEquals(0, rows(launcher));
        // The positive button must ask the system to enable Bluetooth through
        // ACTION_REQUEST_ENABLE.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Bench.idle();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(launcher).getNextStartedActivity().getAction());
        // Enabling the shadow adapter sends no broadcast, so the test sends STATE_ON itself, as
        // the system would.
        shadowOf(adapter).setEnabled(true);
        launcher.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        Bench.idle();
        ms[0].advertise();
        Bench.idle();
        // One row means the scan began after the STATE_ON broadcast and picked up the advert.
        assertEquals(1, rows(launcher));
    }

    @Test
    public void gpsOffShowsTheGpsDialogAndTheScanStartsWhenTheLauncherReturns() {
        BallMachine[] ms = machines("SS-T2100-0001");
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // Both location providers are switched off, so the launcher finds no location source
        // enabled.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ActivityController<BleActivity> c = Bench.launcherController(ms);
        AlertDialog d = dialog("为了更精确的扫描到Bluetooth LE设备,请打开GPS定位");
        assertEquals(0, rows(c.get()));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Bench.idle();
        // The positive button opens the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(c.get()).getNextStartedActivity().getAction());
        // Only GPS is switched back on; returning to the launcher through Bench.back must then
        // start the scan.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Bench.back(c);
        ms[0].advertise();
        Bench.idle();
        assertEquals(1, rows(c.get()));
    }

    @Test
    public void secondTapWhileAScreenOpensOpensNothingUntilTheLauncherReturns() {
        BallMachine[] ms = machines("SS-T2100-0001", "SS-S4025-0002");
        ActivityController<BleActivity> c = Bench.launcherController(ms);
        // The first tap opens its screen; the launcher stays in the foreground because Bench.back
        // has not been called.
        Bench.row(c.get(), ms[0]).performClick();
        assertEquals(DeviceInfoActivity.class.getName(), opened(c.get()));
        View row = Bench.row(c.get(), ms[1]);
        row.performClick();
        row.findViewById(R.id.tv_connect).performClick();
        // Neither the row tap nor its update button starts anything while the first screen is
        // still opening.
        assertNull(opened(c.get()));
        Bench.back(c);
        // After returning, the same row opens its own screen, so the block lasts only until the
        // launcher resumes.
        Bench.row(c.get(), ms[1]).performClick();
        assertEquals(BadmintonActivity.class.getName(), opened(c.get()));
    }
}
