package com.didi.drn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.drn.exception.DRNNetWorkException;
import com.didi.drn.exception.ExceptionDistributionCenter;
import com.didi.drn.exception.interceptor.AppExceptionInterceptor;
import com.didi.drn.exception.interceptor.DefaultExceptionInterceptor;
import com.didi.drn.exception.interceptor.ExceptionRequest;
import com.didi.drn.exception.interceptor.NetworkExceptionInterceptor;
import com.didi.drn.performance.tracker.DRNPerformanceTracker;
import com.didi.sdk.business.api.DRNManager;
import com.draberio.bundle.manager.DRNBundleManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's DRN init (DriverApplication -> DRNInitHelper -> DRNManager) starts the DRN engine. */
@RunWith(RobolectricTestRunner.class)
public class DRNEngineTest {

    @Test
    public void appStartStartsEngineWithItsExceptionChain() {
        assertTrue(DRNManager.getInstance().isInit());
        assertTrue(DRNEngine.isEngineInit());
        assertTrue(DRNBundleManager.INSTANCE.isInit());

        // the engine's interceptors: a page's network error, a JS error and an unknown fatal one
        List<String> items = new ArrayList<>();
        DRNPerformanceTracker tracker = (item, time) -> {
            items.add(item);
            return Collections.<String, Long>emptyMap();
        };
        ExceptionDistributionCenter.INSTANCE.handleException(
                new ExceptionRequest(new DRNNetWorkException("bundle fetch failed"), tracker, null));
        ExceptionDistributionCenter.INSTANCE.handleException(
                new ExceptionRequest(new IllegalStateException("undefined is not a function"), tracker, null));
        ExceptionDistributionCenter.INSTANCE.handleException(new ExceptionRequest(
                new IllegalStateException("js crash"), tracker, new org.json.JSONObject(Map.of("isFatal", true))));
        assertEquals(List.of(NetworkExceptionInterceptor.NETWORK_ERROR, AppExceptionInterceptor.APP_ERROR,
                DefaultExceptionInterceptor.UNHANDLED), items);
    }
}
