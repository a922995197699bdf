package com.valtalio.mybledemo;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WarmTest {
    @Test
    public void loads() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("MyBleDemo", c.getString(R.string.app_name));
    }
}
