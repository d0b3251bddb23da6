package com.peltelin.driver.order_serving.serving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;
import com.peltelin.driver.order_serving.serving.util.OrderServingRecord;
import com.peltelin.driver.order_serving.serving.util.ReqRetryManager;
import com.peltelin.driver.order_serving.serving.util.ServingRecoverTimer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServingRecoverTest {

    private static final String TOGGLES = "{\"errno\":0,\"data\":{\"toggles\":["
            + "{\"name\":\"hh_serving_req_retry\",\"allow\":1,\"experiment\":{\"testKey\":\"t\",\"group\":\"g\","
            + "\"params\":{\"retry_times\":\"2\"}}},"
            + "{\"name\":\"hh_serving_req_retry_off\",\"allow\":0}]}}";

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BackendStandIn.reset();
        BackendStandIn.start();
        Apollo.instance = new ApolloImpl();
        Apollo.setBaseUrl("https://as.config.example/");
        Apollo.init(app);
        Apollo.setNamespace("gulf_driver");
    }

    @After
    public void tearDown() {
        ServingRecoverTimer.INSTANCE.clear();
        Apollo.shutdown();
    }

    private static void startApollo() throws InterruptedException {
        BackendStandIn.seed("/ep/as/toggles", TOGGLES);
        AtomicBoolean done = new AtomicBoolean();
        Apollo.start(true, ok -> done.set(true));
        long end = System.currentTimeMillis() + 10_000;
        while (!done.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void requestIsRetriedAsOftenAsTheToggleAllows() throws Exception {
        ReqRetryManager retry = new ReqRetryManager("hh_serving_req_retry", "retry_times");
        ReqRetryManager off = new ReqRetryManager("hh_serving_req_retry_off", "retry_times");
        startApollo();

        assertTrue(retry.needRetry());
        retry.retry();
        assertTrue(retry.needRetry());
        retry.retry();
        assertFalse(retry.needRetry());
        // A finished run starts counting again.
        retry.retryFinish();
        assertTrue(retry.needRetry());

        assertFalse(off.needRetry());
    }

    @Test
    public void recoverTimerStampsTheRecordUntilCleared() {
        OrderServingRecord.INSTANCE.setRecoverOrderId("o-9");
        ServingRecoverTimer.INSTANCE.startTimer();
        shadowOf(Looper.getMainLooper()).idle();
        long first = OrderServingRecord.INSTANCE.getRecoverTimestamp();
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - first) <= 1);

        // The stamp is written again every 10 seconds (the shortest interval).
        OrderServingRecord.INSTANCE.setRecoverTimestamp(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(OrderServingRecord.INSTANCE.getRecoverTimestamp() > 0);

        ServingRecoverTimer.INSTANCE.clear();
        assertEquals("", OrderServingRecord.INSTANCE.getRecoverOrderId());
        assertEquals(0, OrderServingRecord.INSTANCE.getRecoverRetryCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(0, OrderServingRecord.INSTANCE.getRecoverTimestamp());
    }
}
