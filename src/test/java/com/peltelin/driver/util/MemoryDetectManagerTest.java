package com.peltelin.driver.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendStandIn;

/**
 * Nothing in the program starts the memory monitor (no first-commit caller): started, it reports
 * the memory state and the page in front once every interval the Apollo toggle gives, until
 * stopped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemoryDetectManagerTest {

    @After
    public void tearDown() {
        MemoryDetectManager.onDestroy();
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

    @Test
    public void theMemoryStateIsReportedEveryIntervalUntilStopped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendStandIn.reset();
        BackendStandIn.start();
        JSONArray toggles = new JSONArray().put(new JSONObject().put("name", "hhdriver_memory_detect_toggle").put("allow", 1)
                .put("experiment", new JSONObject().put("params", new JSONObject().put("polling_interval_time", 2))));
        BackendStandIn.seed("/ep/as/toggles", new JSONObject().put("errno", 0)
                .put("data", new JSONObject().put("toggles", toggles)).toString());
        Apollo.instance = new ApolloImpl();
        Apollo.init(app);
        AtomicBoolean fetched = new AtomicBoolean();
        Apollo.start(false, ok -> fetched.set(ok));
        while (!fetched.get()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        ActivityStackHelper.init(app);
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Omega.clearTrackedEvents();

        MemoryDetectManager.startMemoryMonitor();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(reports().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, reports().size());
        Event report = reports().get(0);
        assertEquals(page.getClass().getCanonicalName(), report.getAttr("current_page_name"));
        assertTrue((Double) report.getAttr("consume_mem") > 0);
        assertTrue(report.getAllAttrs().containsKey("total_mem"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, reports().size());
        MemoryDetectManager.onDestroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(2, reports().size());
    }
}
