package com.valtalio.mybledemo.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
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

/** The badminton screen (SS-S4025…, SS-B210…) opened from the launcher against the stand-in machine. */
@RunWith(RobolectricTestRunner.class)
public class BadmintonActivityTest {
    private BallMachine m;
    private BadmintonActivity a;

    /** Opens the screen on a machine in this state; the start-up reads are taken off. */
    private void open(String name, boolean running, int mode, int sub, int battery) {
        m = Bench.machine("C0:FF:EE:00:04:25", name);
        Bench.brain(m).running = running;
        Bench.brain(m).mode = mode;
        Bench.brain(m).sub = sub;
        Bench.brain(m).battery = battery;
        a = Bench.open(m, BadmintonActivity.class);
        Bench.idleFor(1000);
    }

    private void tap(int id) {
        a.findViewById(id).performClick();
        Bench.idle();
    }

    /** The frames the machine received since the last look are these (sequence bytes [2] [3] aside). */
    private void sent(byte[]... want) {
        List<byte[]> got = Bench.sent(m);
        assertEquals(want.length, got.size());
        for (int i = 0; i < want.length; i++) {
            want[i][2] = got.get(i)[2];
            want[i][3] = got.get(i)[3];
            assertArrayEquals(want[i], got.get(i));
        }
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private int bg(int id) {
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private String s(int res) {
        return a.getString(res);
    }

    @Test
    public void connectReadsRunStateModeAndBattery() {
        open("SS-S4025-0001", true, 0xAD, 2, 50);
        sent(Utils.read_PauseOrstartmodel(), Utils.read_model(), Utils.read_Battery());
        assertTrue(ShadowToast.showedToast(s(R.string.device_state1)));
        assertEquals(s(R.string.shuipingmoshi), text(R.id.title_textview));
        assertEquals("SS-S4025-", text(R.id.device_name));
        assertEquals(s(R.string.pause), text(R.id.pause));
        assertEquals(R.mipmap.button_control_2_select, bg(R.id.shuipingmoshi));
        assertEquals(View.VISIBLE, a.findViewById(R.id.shuiping_linearlayout).getVisibility());
        assertEquals(s(R.string.battery), text(R.id.battey_textview));
        assertEquals(R.mipmap.battey04, bg(R.id.battey_img));

        m.notifyValue(Bench.brain(m).powerOff());
        assertEquals(s(R.string.guanji), Bench.toast());
        m.dropLink();
        Bench.idleFor(1000);
        assertFalse(a.isFinishing());
    }
}
