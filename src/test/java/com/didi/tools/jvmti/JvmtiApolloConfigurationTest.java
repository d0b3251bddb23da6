package com.didi.tools.jvmti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.didi.tools.jvmti.apollo.ApolloConfiguration;
import com.didi.tools.jvmti.hundredtwentytwodhwtckfv.JvmtiPrefs;
import com.didi.tools.jvmti.utils.AbiChecksKt;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JvmtiApolloConfigurationTest {

    private static void seed(boolean allow, String disabledModels) throws Exception {
        JSONObject toggle = new JSONObject().put("name", "jvmti_config").put("allow", allow ? 1 : 0)
                .put("experiment", new JSONObject().put("params", new JSONObject()
                        .put("enable_functions", "coverage,,trace,")
                        .put("disable_phone_model", disabledModels)
                        .put("coverage_interval", 30000)));
        BackendStandIn.seed("/ep/as/toggles", new JSONObject().put("errno", 0)
                .put("data", new JSONObject().put("toggles", new JSONArray().put(toggle))).toString());
    }

    private static void fetch() {
        AtomicBoolean done = new AtomicBoolean();
        Apollo.start(false, ok -> done.set(true));
        long end = System.currentTimeMillis() + 10_000;
        while (!done.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theToggleIsCachedAndDecidesWhetherJvmtiMayRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendStandIn.reset();
        BackendStandIn.start();
        Apollo.instance = new ApolloImpl();
        Apollo.init(app);
        String abi = AbiChecksKt.getSupportedAbis()[0];

        ApolloConfiguration.INSTANCE.init(app);
        assertFalse(ApolloConfiguration.INSTANCE.getEnableJvmTi());

        seed(true, "other_phone");
        fetch();
        assertTrue(ApolloConfiguration.INSTANCE.getEnableJvmTi());
        assertEquals(new HashSet<>(Arrays.asList("coverage", "trace")), ApolloConfiguration.INSTANCE.getEnableFunc());
        assertEquals(30000L, ApolloConfiguration.INSTANCE.getCoverageInterval());
        assertTrue(app.getSharedPreferences(JvmtiPrefs.SP_CONFIG_NAME, Context.MODE_PRIVATE).getBoolean("enable_jvmti", false));
        assertTrue(AbiChecksKt.permissionCheck(21, 99, abi, app));
        assertFalse(AbiChecksKt.permissionCheck(21, 22, abi, app));

        // This phone's model is turned off: JVMTI may not run here.
        seed(true, "other_phone," + Build.MODEL);
        Apollo.refreshAll();
        long end = System.currentTimeMillis() + 10_000;
        while (!ApolloConfiguration.INSTANCE.getDisModel().contains(Build.MODEL) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(AbiChecksKt.permissionCheck(21, 99, abi, app));

        // Toggle off: only the switch is cleared, the rest stays cached.
        seed(false, "");
        Apollo.refreshAll();
        end = System.currentTimeMillis() + 10_000;
        while (ApolloConfiguration.INSTANCE.getEnableJvmTi() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ApolloConfiguration.INSTANCE.getEnableJvmTi());
        assertEquals(2, ApolloConfiguration.INSTANCE.getEnableFunc().size());
        assertFalse(AbiChecksKt.permissionCheck(21, 99, abi, app));
    }
}
