package com.peltelin.driver.other.glide;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program's image loads go through the app's request manager and its request classes. */
@RunWith(RobolectricTestRunner.class)
public class DriverGlideTest {

    @Test
    public void glideHandsOutTheAppsRequestClasses() {
        Application app = RuntimeEnvironment.getApplication();
        RequestManager manager = Glide.with(app);
        assertTrue(String.valueOf(manager), manager instanceof DriverRequestManager);
        assertTrue(manager.load("https://img.example/logo.png") instanceof DriverRequestBuilder);
        assertTrue(manager.asBitmap() instanceof DriverRequestBuilder);
    }
}
