package com.didi.drn.exception;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import backend.BackendStandIn;

import com.didi.drn.container.DRNActivity;
import com.didi.drn.exception.interceptor.AppExceptionInterceptor;
import com.didi.drn.exception.interceptor.DefaultExceptionInterceptor;
import com.didi.drn.instancepool.DRNInstanceCacheManager;
import com.didi.drn.router.adapter.DRNRouter;
import com.facebook.react.bridge.JSONArguments;
import com.facebook.react.bridge.ReactContext;

import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** An error a DRN page's JS reports to the ExceptionsManager goes through DRN's exception chain onto the page. */
@RunWith(RobolectricTestRunner.class)
public class DRNExceptionsManagerModuleTest {

    private ActivityController<DRNActivity> controller;

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        DRNInstanceCacheManager.INSTANCE.clear();
        BackendStandIn.seed("/drn/trip.bundle", "AppRegistry.registerComponent('TripPage', () => TripPage);");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        BackendStandIn.reset();
    }

    @Test
    public void jsErrorOfPageIsRecordedOnItsContainer() throws Exception {
        DRNActivity page = openPage();
        ReactContext js = page.getReactHost().getCurrentReactContext();

        js.callNativeMethod("ExceptionsManager", "reportException", report(false));
        Map<String, Long> items = page.onPerformanceItem("check", 0);
        assertTrue(items.containsKey(AppExceptionInterceptor.APP_ERROR));
        assertFalse(items.containsKey(DefaultExceptionInterceptor.UNHANDLED));

        // a fatal error passes the app interceptor and is taken as unhandled
        js.callNativeMethod("ExceptionsManager", "reportException", report(true));
        assertTrue(page.onPerformanceItem("check", 0).containsKey(DefaultExceptionInterceptor.UNHANDLED));
    }

    @Test
    public void errorAfterPageIsGoneReachesNoContainer() throws Exception {
        DRNActivity page = openPage();
        ReactContext js = page.getReactHost().getCurrentReactContext();
        controller.pause().stop().destroy();
        controller = null;

        js.callNativeMethod("ExceptionsManager", "reportException", report(false));
        assertFalse(page.onPerformanceItem("check", 0).containsKey(AppExceptionInterceptor.APP_ERROR));
    }

    private DRNActivity openPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(DRNRouter.routeToDRNPageWithURL(app,
                "https://pages.example/drn/trip.bundle?drn=1&drnPage=TripPage&drnBundle=trip", null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(DRNActivity.class, intent).setup();
        DRNActivity page = controller.get();
        for (int i = 0; i < 250 && (page.getSurface() == null || !page.getSurface().isRunning()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("page did not render", page.getSurface());
        return page;
    }

    /** What React Native's JS ExceptionsManager sends for an error. */
    private static Object report(boolean fatal) throws Exception {
        return JSONArguments.fromJSONObject(new JSONObject()
                .put("message", "undefined is not an object (evaluating 'trip.driver')")
                .put("name", "TypeError")
                .put("stack", new org.json.JSONArray().put(new JSONObject()
                        .put("methodName", "render").put("file", "trip.bundle").put("lineNumber", 3).put("column", 7)))
                .put("isFatal", fatal)
                .put("extraData", new JSONObject().put("jsEngine", "hermes")));
    }
}
