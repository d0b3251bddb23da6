package com.didi.sdk.foundation.drn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import backend.BackendStandIn;

import com.didi.drn.container.DRNActivity;
import com.didi.drn.instancepool.DRNInstanceCacheManager;
import com.didi.drn.router.adapter.DRNRouter;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;
import com.facebook.react.bridge.JSONArguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The app's DRN packages (registered for every DRN page) answer a page's calls to the KF turbo modules. */
@RunWith(RobolectricTestRunner.class)
public class DrnPackagesTest {

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        DRNInstanceCacheManager.INSTANCE.clear();
        Omega.clearTrackedEvents();
        BackendStandIn.seed("/drn/income.bundle", "AppRegistry.registerComponent('IncomePage', () => IncomePage);");
    }

    @After
    public void forgetSeeds() {
        BackendStandIn.reset();
    }

    @Test
    public void pageTracksOmegaEventThroughAppModule() throws Exception {
        ReactContext js = openPage();

        ReadableMap ok = (ReadableMap) js.callNativeMethod("TurboOmega", "trackEventSync",
                JSONArguments.fromJSONObject(new JSONObject("{\"event\":\"drn_income_sw\",\"params\":{\"tab\":\"week\"}}")));
        assertEquals(ok.getString("message"), 0, ok.getInt("code"));
        Event tracked = null;
        for (Event e : Omega.getTrackedEvents()) {
            if ("drn_income_sw".equals(e.getEventId())) tracked = e;
        }
        assertNotNull(tracked);
        assertEquals("week", tracked.getAttr("tab"));

        // an event without its id is refused, and nothing is tracked for it
        Omega.clearTrackedEvents();
        ReadableMap refused = (ReadableMap) js.callNativeMethod("TurboOmega", "trackEventSync",
                JSONArguments.fromJSONObject(new JSONObject("{\"params\":{\"tab\":\"week\"}}")));
        assertEquals(-1003, refused.getInt("code"));
        assertTrue(Omega.getTrackedEvents().stream().noneMatch(e -> "week".equals(e.getAttr("tab"))));
    }

    private ReactContext openPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(DRNRouter.routeToDRNPageWithURL(app,
                "https://pages.example/drn/income.bundle?drn=1&drnPage=IncomePage&drnBundle=income", null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        DRNActivity page = Robolectric.buildActivity(DRNActivity.class, intent).setup().get();
        for (int i = 0; i < 250 && (page.getSurface() == null || !page.getSurface().isRunning()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("page did not render", page.getSurface());
        return page.getReactHost().getCurrentReactContext();
    }
}
