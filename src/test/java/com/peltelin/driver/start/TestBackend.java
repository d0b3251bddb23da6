package com.peltelin.driver.start;

import backend.BackendStandIn;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Starts the backend stand-in on the shipped data folder and waits for the app's answers. */
final class TestBackend {

    private TestBackend() {
    }

    static void start() {
        System.setProperty("backend.data", new File("src/test/resources/backend").getAbsolutePath());
        BackendStandIn.start();
    }

    /** Idles the main looper until a request to the path has arrived, then a little longer. */
    static void await(String pathSuffix) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (BackendStandIn.requests(pathSuffix).isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // the answer travels back to the main thread
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Idles the main looper until what the answer sets is shown (at most 10 s). */
    static void until(BooleanSupplier shown) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !shown.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
