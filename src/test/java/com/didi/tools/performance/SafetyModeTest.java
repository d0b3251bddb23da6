package com.didi.tools.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.tools.performance.launch.LaunchRecorder;
import com.didi.tools.performance.safety.SafetyMode;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SafetyModeTest {

    /** Seeds the toggles and fetches them into Apollo. */
    private static void startApollo(Application app) throws Exception {
        BackendStandIn.reset();
        BackendStandIn.start();
        JSONArray toggles = new JSONArray()
                .put(new JSONObject().put("name", "tech_performance_page_speed").put("allow", 1))
                .put(new JSONObject().put("name", "hook_io_thread_count").put("allow", 1)
                        .put("experiment", new JSONObject().put("params", new JSONObject().put("white_models", "Pixel 9, " + android.os.Build.MODEL))))
                .put(new JSONObject().put("name", "hook_io_thread_count_check").put("allow", 1)
                        .put("experiment", new JSONObject().put("params", new JSONObject().put("black_models", android.os.Build.MODEL))))
                .put(new JSONObject().put("name", "tech_performance_net_config").put("allow", 1)
                        .put("experiment", new JSONObject().put("params", new JSONObject().put("config", "{\"rate\":5}"))));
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

    @Test
    public void launchIsRecordedAndTheTogglesAreKeptForTheNextLaunch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startApollo(app);

        LaunchApi.putLaunchTime("application_create", 120L);
        LaunchApi.putLaunchExtras(Collections.singletonMap("cold", true));
        SafetyMode.getInstance().initialize(app);

        // Nothing was kept by an earlier launch, and the app was not started from the launcher.
        assertFalse(SafetyMode.pageSpeedEnable);
        assertEquals("", SafetyMode.netConfig);
        assertEquals(PerformanceKeys.MODE_SELF_START, LaunchRecorder.launchInfo.get(PerformanceKeys.KEY_LAUNCH_MODE));
        assertEquals(120L, (long) LaunchRecorder.getLaunchTimes().get("application_create"));
        assertEquals(true, LaunchRecorder.getLaunchExtras().get("cold"));

        // Ten seconds later the toggles are stored, and the next launch starts with them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        SafetyMode.getInstance().initialize(app);
        assertTrue(SafetyMode.pageSpeedEnable);
        assertFalse(SafetyMode.launchSpeedEnable);
        assertEquals("{\"rate\":5}", SafetyMode.netConfig);
    }

    @Test
    public void ioHookTogglesFollowTheModelListsAndErrorsAreReportedOnce() throws Exception {
        startApollo(RuntimeEnvironment.getApplication());
        assertTrue(com.didi.tools.performance.hook.utils.ApolloUtils.getIsAllow());
        assertFalse(com.didi.tools.performance.hook.utils.ApolloUtils.getIsAllowCheck());
        assertFalse(com.didi.tools.performance.hook.utils.ApolloUtils.getThreadSuspendAbortHookAllow());

        com.didi.tools.performance.hook.utils.SpUtils.Companion.getInstance().init(RuntimeEnvironment.getApplication());
        com.didichuxing.omega.sdk.Omega.clearTrackedEvents();
        com.didi.tools.performance.hook.utils.ReportUtils.reportHookError(true);
        com.didi.tools.performance.hook.utils.ReportUtils.reportHookError(true);
        assertEquals(1, com.didichuxing.omega.sdk.Omega.getTrackedEvents().stream().filter(e -> "tech_hook_io_thread_error".equals(e.getEventId())).count());
    }
}
