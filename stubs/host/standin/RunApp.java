package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valtalio.mybledemo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Stand-in run of the whole app (not a test: Surefire only runs it when named, see README):
 * Robolectric starts the activity the manifest names as MAIN/LAUNCHER, with Bluetooth on and
 * location granted, while stand-in machines advertise (one name per prefix ScanAdapter knows and
 * one it does not). It prints the rows the launcher lists and saves a screenshot to
 * target/launcher.png. Start: mvn -B -ntp test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h2100dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    /** Names the stand-in machines (BallMachine) advertise. The last one is a model no screen handles. */
    static final String[] MACHINES = {
            "SS-T2100-0001", "SS-T2101-0002", "SS-S4015-0003",
            "SS-S4025-0004", "SS-B2100-0005", "SS-B2000A-0006", "SS-B2000-0007",
            "SS-S6526-0008", "SS-F2101-0009", "SS-F2000-0010", "SS-F2103-0011",
            "SS-S6638-0012", "SS-V2100-0013",
            "SS-K2100-0014", "SS-K2101-0015", "SS-K2102-0016", "SS-S6829-0017", "SS-S6809-0018",
            "SS-S8025H-0019", "SS-S8025L-0020",
            "XY-Z9000-0021"};

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        List<BallMachine> machines = new ArrayList<BallMachine>();
        for (int i = 0; i < MACHINES.length; i++) {
            machines.add(new BallMachine(String.format("C0:FF:EE:00:00:%02X", i + 1), MACHINES[i]));
        }

        // the launcher, as the manifest names it
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        System.out.println("launcher: " + launcher.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        ShadowLooper.idleMainLooper();

        // the machines advertise to the scan the launcher started (twice: a repeat must not add a row)
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < MACHINES.length; i++) {
                machines.get(i).advertise();
            }
            ShadowLooper.idleMainLooper();
        }

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        View decor = activity.getWindow().getDecorView();
        System.out.println("rows: " + list.getAdapter().getItemCount() + " (shown " + list.getChildCount() + ")");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int icon = row.findViewById(R.id.jiqi).getBackground() == null ? 0
                    : shadowOf(row.findViewById(R.id.jiqi).getBackground()).getCreatedFromResId();
            System.out.println(String.format("%-16s %s  %s  %s  icon=%s  [%s]",
                    text(row, R.id.tv_name), text(row, R.id.tv_address), text(row, R.id.tv_rssi),
                    text(row, R.id.tv_device_type),
                    icon == 0 ? "-" : app.getResources().getResourceEntryName(icon),
                    text(row, R.id.tv_connect)));
        }

        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/launcher.png");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out.getAbsolutePath() + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
    }

    private static String text(View row, int id) {
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }
}
