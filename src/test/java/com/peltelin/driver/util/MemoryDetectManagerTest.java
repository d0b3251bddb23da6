package com.peltelin.driver.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import backend.BackendStandIn;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With its toggle on, the memory monitor reports the memory state once every polling interval. */
@RunWith(RobolectricTestRunner.class)
public class MemoryDetectManagerTest {

    private static void startApollo(Application app) throws Exception {
        BackendStandIn.start();
        BackendStandIn.reset();
        JSONArray toggles = new JSONArray()
                .put(new JSONObject().put("name", "hhdriver_memory_detect_toggle").put("allow", 1)
                        .put("experiment", new JSONObject().put("params",
                                new JSONObject().put("polling_interval_time", 3))));
        BackendStandIn.seed("/ep/as/toggles", new JSONObject().put("errno", 0)
                .put("data", new JSONObject().put("toggles", toggles)).toString());
        Apollo.instance = new ApolloImpl();
        Apollo.init(app);
        AtomicBoolean fetched = new AtomicBoolean();
        Apollo.start(false, ok -> fetched.set(ok));
        while (!fetched.get()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<Event> reports() {
        List<Event> out = new ArrayList<>();
        for (Event e : Omega.getTrackedEvents()) {
            if ("tech_hh_app_memory_state_bt".equals(e.getEventId())) {
                out.add(e);
            }
        }
        return out;
    }

    @After
    public void stop() {
        MemoryDetectManager.onDestroy();
    }

    @Test
    public void memoryStateIsReportedEveryIntervalUntilDestroyed() throws Exception {
        startApollo(RuntimeEnvironment.getApplication());
        Omega.clearTrackedEvents();

        MemoryDetectManager.startMemoryMonitor();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(0, reports().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, reports().size());
        assertTrue(reports().get(0).getAllAttrs().containsKey("total_mem"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, reports().size());

        MemoryDetectManager.onDestroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2, reports().size());
    }
}
