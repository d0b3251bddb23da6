package com.didi.sdk.foundation.net;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.sdk.foundation.net.core.NetInitCallBack;

import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** Starts the backend stand-in and the network layer as the app's init does, for tests. */
public final class TestNet {
    public static final String BASE_URL = "https://api.driver.example/biz-api/v1/driver/";

    private TestNet() {
    }

    public static void init(Context app) {
        BackendStandIn.reset();
        BackendStandIn.start();
        NetRequestManager.getInstance().init(new NetInitCallBack() {
            @Override
            public Context getAppContext() {
                return app;
            }

            @Override
            public boolean isDebuggable() {
                return true;
            }

            @Override
            public String getDefaultBaseUrl() {
                return BASE_URL;
            }
        });
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void awaitOnMain(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }
}
