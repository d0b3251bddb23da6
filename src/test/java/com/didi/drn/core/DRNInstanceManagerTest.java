package com.didi.drn.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import backend.BackendStandIn;

import com.didi.drn.container.DRNActivity;
import com.didi.drn.instancepool.DRNInstanceCacheManager;
import com.didi.drn.router.adapter.DRNRouter;
import com.facebook.react.runtime.DRNReactHostDelegate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** A host the engine prepares while idle waits in the instance pool; the next DRN page takes it instead of making its own. */
@RunWith(RobolectricTestRunner.class)
public class DRNInstanceManagerTest {

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        DRNInstanceCacheManager.INSTANCE.clear();
    }

    @After
    public void tearDown() {
        BackendStandIn.reset();
        DRNInstanceCacheManager.INSTANCE.clear();
    }

    @Test
    public void pageTakesTheHostPreparedWhileIdle() throws Exception {
        DRNInstanceManager.INSTANCE.idleCreateDRNInstance();
        DRNInstanceManager.INSTANCE.idleCreateDRNInstance();
        assertEquals(1, DRNInstanceCacheManager.INSTANCE.preparedCount());

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(DRNRouter.routeToDRNPageWithURL(app,
                "https://pages.example/drn/trip.bundle?drn=1&drnPage=TripPage&drnBundle=trip", null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<DRNActivity> page = Robolectric.buildActivity(DRNActivity.class, intent).setup();

        // the page looks for offline bundles off the main thread first, then starts on it
        long end = System.currentTimeMillis() + 5000;
        while (DRNInstanceCacheManager.INSTANCE.preparedCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // the page holds the prepared host (made for the base bundle), not one made for its own urls
        assertEquals(0, DRNInstanceCacheManager.INSTANCE.preparedCount());
        assertEquals(List.of("preload://bundle"), ((DRNReactHostDelegate) page.get().getReactHost()).getBundleUrls());
        page.pause().stop().destroy();
    }
}
