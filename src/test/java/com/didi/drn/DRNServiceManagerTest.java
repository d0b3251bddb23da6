package com.didi.drn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.drn.core.DRNHeadlessJsTaskConfig;
import com.didi.drn.core.DRNReactNativeHost;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.jstasks.HeadlessJsTaskContext;

import kotlin.Lazy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DRNServiceManagerTest {

    @Test
    public void aTaskRunsWithItsConfiguredTimeout() {
        // the app ships no task bundle here; any asset the app can open stands in for one
        DRNServiceManager.INSTANCE.startTask(new DRNHeadlessJsTaskConfig.Builder().setTaskName("SyncTask")
                .setUrl("assets://geoid_map/README.md").setTaskTimeOut(30000).build());
        shadowOf(Looper.getMainLooper()).idle();

        Lazy<DRNReactNativeHost> host = ReflectionHelpers.getStaticField(DRNServiceManager.class, "sDRNReactNativeHost$delegate");
        ReactContext context = host.getValue().getReactInstanceManager().getCurrentReactContext();
        assertEquals(30000, HeadlessJsTaskContext.getInstance(context).getTask(1).getTimeout());
    }
}
