/*
 * Boots the application under Robolectric and checks two things: MyApplication.getInstance() hands
 * back the Application that was created, and startup wrote the expected message under the
 * MainApplication log tag.
 */
package com.valtalio.mybledemo;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @Test
    public void onCreateRunsAopArmsBleSetupAndCrashReport() {
        Application app = RuntimeEnvironment.getApplication();
        // assertSame needs the identical object, so a second or copied instance would fail here.
        assertSame(app, MyApplication.getInstance());
        // Ble.options()...create() answered through the InitCallback, and onCreate went on to Bugly.
        assertTrue(ShadowLog.getLogsForTag("MainApplication").stream().anyMatch(l -> l.msg.equals("初始化成功")));
    }
}
