package com.peltelin.driver.gray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import backend.BackendStandIn;

import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.home.main.DriverActivity;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The server's grey style flag, asked for at the start, greys the white-listed home page. */
@RunWith(RobolectricTestRunner.class)
public class GreyStyleTest {

    @BeforeClass
    public static void backend() {
        System.setProperty("backend.data", new File("src/test/resources/backend").getAbsolutePath());
        BackendStandIn.start();
        BackendStandIn.seed("/getIndexGrayStyle", "{\"errno\":0,\"data\":{\"isGreyStyleEnabled\":true}}");
    }

    @Test
    public void serverFlagGreysTheHomePage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DriverGreyStyleFlagStorage storage = new DriverGreyStyleFlagStorage(app);
        long end = System.currentTimeMillis() + 5000;
        while (!storage.isGreyStyleEnabled() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertFalse(BackendStandIn.requests("getIndexGrayStyle").isEmpty());
        assertTrue(storage.isGreyStyleEnabled());

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).create();
        assertEquals(View.LAYER_TYPE_HARDWARE, home.get().getWindow().getDecorView().getLayerType());
        // a page off the white list keeps its colours
        ActivityController<DriverActivity> person = Robolectric.buildActivity(DriverActivity.class).create();
        assertEquals(View.LAYER_TYPE_NONE, person.get().getWindow().getDecorView().getLayerType());
        person.destroy();
        home.destroy();
    }
}
