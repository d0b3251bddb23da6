package com.didi.drn.router.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import backend.BackendStandIn;

import com.didi.drn.api.DRNFunction;
import com.didi.drn.container.DRNActivity;
import com.didi.drn.core.DRNInstanceConfig;
import com.didi.drn.datamodel.DRNInstanceState;
import com.didi.drn.exception.DRNNetWorkException;
import com.didi.drn.exception.ExceptionDistributionCenter;
import com.didi.drn.exception.interceptor.ExceptionRequest;
import com.didi.drn.exception.interceptor.NetworkExceptionInterceptor;
import com.didi.drn.instancepool.DRNInstanceCacheManager;
import com.didi.drn.localevent.LocalEventModule;
import com.didi.drn.localevent.LocalEventPackage;
import com.facebook.react.bridge.ReactContext;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A DRN link opens the DRN page, which loads its bundle from the backend on the React host stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DRNRouterTest {

    private static final String BUNDLE_JS = "AppRegistry.registerComponent('OrderPage', () => OrderPage);";

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        DRNInstanceCacheManager.INSTANCE.clear();
        BackendStandIn.seed("/drn/order.bundle", BUNDLE_JS);
    }

    /** Seeds of this class must not answer other test classes of the run. */
    @After
    public void forgetSeeds() {
        BackendStandIn.reset();
    }

    @Test
    public void drnLinkOpensPageRenderingItsBundle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String link = "https://pages.example/drn/order.bundle?drn=1&drnPage=OrderPage&drnBundle=order";
        assertTrue(DRNRouter.routeToDRNPageWithURL(app, link, null));
        assertFalse(DRNRouter.routeToDRNPageWithURL(app, "https://pages.example/h5/index.html", null));

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DRNActivity.class.getName(), intent.getComponent().getClassName());
        DRNActivity page = Robolectric.buildActivity(DRNActivity.class, intent).setup().get();
        for (int i = 0; i < 250 && (page.getSurface() == null || !page.getSurface().isRunning()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("page did not render", page.getSurface());
        assertEquals("OrderPage", page.getSurface().getModuleName());
        assertEquals(DRNInstanceState.READY, page.getCurEngineState());
        assertEquals(1, BackendStandIn.requests("/drn/order.bundle").size());
        ReactContext js = page.getReactHost().getCurrentReactContext();
        assertTrue(js.getBundleSource().contains(BUNDLE_JS));
        assertEquals("OrderPage", page.acquirePageInfo().getString("moduleName"));

        // the page's JS calls a local event its container registered, through DRN's native module
        LocalEventModule.INSTANCE.registerLocalEvent(7, Collections.singletonMap("orderId",
                (DRNFunction) (params, callback) -> {
                    try {
                        return new JSONObject().put("orderId", "A" + params.getInt("n"));
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }));
        Object answer = js.callNativeMethod(LocalEventPackage.NAME, "invokeLocalEvent",
                "{\"rootViewTag\":7,\"localEvent\":\"orderId\",\"eventParam\":{\"n\":12}}",
                (com.facebook.react.bridge.Callback) args -> { });
        assertEquals("A12", new JSONObject((String) answer).getString("orderId"));
        Object missing = js.callNativeMethod(LocalEventPackage.NAME, "invokeLocalEvent",
                "{\"rootViewTag\":8,\"localEvent\":\"orderId\"}", (com.facebook.react.bridge.Callback) args -> { });
        assertEquals(-1, new JSONObject((String) missing).getInt("errCode"));

        // the app's module (from its DrnPackageProvider) answers the page by name
        Object[] sum = new Object[1];
        js.callNativeMethod("Calculator", "add", 2.5, 4.0, new com.facebook.react.bridge.Promise() {
            @Override public void resolve(Object value) { sum[0] = value; }
            @Override public void reject(String code, String message) { sum[0] = code; }
            @Override public void reject(String code, Throwable throwable) { sum[0] = code; }
        });
        assertEquals(6.5, sum[0]);

        // a network error of the page goes through the exception chain and is recorded on the page
        ExceptionDistributionCenter.INSTANCE.handleException(
                new ExceptionRequest(new DRNNetWorkException("bundle timeout"), page, null));
        assertTrue(page.onPerformanceItem("check", 0).containsKey(NetworkExceptionInterceptor.NETWORK_ERROR));
    }

    @Test
    public void drnLinkWithCommaAndEscapesLoadsTheLinkAsGiven() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String link = "https://pages.example/drn/order.bundle?drn=1&drnPage=OrderPage&drnBundle=order&ids=1,2&from=a%2Fb";
        assertTrue(DRNRouter.routeToDRNPageWithURL(app, link, null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        DRNInstanceConfig config = (DRNInstanceConfig) intent.getSerializableExtra(RouterConstants.DRN_INSTANCE_CONFIG);
        assertEquals(Collections.singletonList(link), config.getUrls());
    }

    @Test
    public void pageWhoseBundleCannotBeHadFailsWithTimeout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(DRNRouter.routeToDRNPageWithURL(app,
                "https://pages.example/drn/missing.bundle?drn=1&drnPage=Gone&drnBundle=gone", null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        DRNActivity page = Robolectric.buildActivity(DRNActivity.class, intent).setup().get();
        for (int i = 0; i < 50 && BackendStandIn.requests("/drn/missing.bundle").isEmpty(); i++) {
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper(DRNActivity.RENDER_TIMEOUT_MS + 1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(DRNInstanceState.ERROR, page.getCurEngineState());
        assertEquals(-1, page.getContainerState());
        assertTrue(page.onPerformanceItem("check", 0).containsKey(
                com.didi.drn.exception.interceptor.DefaultExceptionInterceptor.UNHANDLED));
    }
}
