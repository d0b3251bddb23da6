package com.didi.security.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.security.wireless.adapter.SecurityWrapper;
import com.didichuxing.security.challenge.ChallengeSdk;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecuritySdkStartTest {

    private Context context;

    /** The downgrade config's answer is there before the app starts, whose start inits the security SDK. */
    @BeforeClass
    public static void startBackend() throws InterruptedException {
        BackendStandIn.start();
        BackendStandIn.seed(SecurityLib.DOWNGRADE_PATH, "{\"data\":{\"data\":\"1\"}}");
        // the config is delivered once a process; an earlier test's app start may have had it, and
        // its two-second timeout may still be pending: let it pass before the flag is cleared
        Thread.sleep(2500);
        DowngradeConfigHelper.initialized = false;
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void theStartInitsTheSdkFetchesTheDowngradeConfigAndReportsMessages() throws Exception {
        DriverInfoService.getInstance().onLogin(42L, "13800000000", "t");
        assertTrue(SecurityWrapper.isInited());
        assertTrue(ChallengeSdk.isInitialized());
        assertFalse(SecurityLib.currentUserInfo()[3].isEmpty());
        SecurityWrapper.setUid("77");
        assertEquals("77", SecurityLib.currentUserInfo()[0]);
        long deadline = System.currentTimeMillis() + 5000;
        while ((SecurityWrapper.getDowngradeConfig() == null || !SecurityWrapper.getDowngradeConfig().optionOne)
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        DowngradeConfig config = SecurityWrapper.getDowngradeConfig();
        assertNotNull(config);
        assertTrue(config.optionOne);
        assertFalse(config.optionZero);

        SecurityWrapper.reportMessage("grab", "order=7");
        List<BackendStandIn.Request> sent = reports();
        deadline = System.currentTimeMillis() + 5000;
        while (sent.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            sent = reports();
        }
        assertEquals(1, sent.size());
        assertEquals("order=7", sent.get(0).body);
        assertTrue(sent.get(0).query.contains("key=grab"));
        assertTrue(sent.get(0).query.contains("type=" + SecurityMessage.TYPE_ONE));
        SecurityWrapper.setUid(null);
        DriverInfoService.getInstance().logout(null);
    }

    private static List<BackendStandIn.Request> reports() {
        List<BackendStandIn.Request> sent = new java.util.ArrayList<>(BackendStandIn.requests(SecurityLib.REPORT_PATH));
        sent.removeIf(r -> !"order=7".equals(r.body));
        return sent;
    }

    @Test
    public void sixthShortLivedStartWipesCachedConfig() {
        SharedPreferences wsg = context.getSharedPreferences("wsgsdk", Context.MODE_PRIVATE);
        wsg.edit().putString("wsg_conf", "{}").commit();
        SharedPreferences crash = context.getSharedPreferences("wsg_crash_recovery", Context.MODE_PRIVATE);
        crash.edit().putInt("wsg_crash_times", 4).commit();

        new CrashRecovery(context).recordCrash();
        assertEquals(5, crash.getInt("wsg_crash_times", 0));
        assertEquals("{}", wsg.getString("wsg_conf", null));

        new CrashRecovery(context).recordCrash();
        assertNull(wsg.getString("wsg_conf", null));
        assertFalse(crash.contains("wsg_crash_times"));
    }

    @Test
    public void controllerDropsMessagesPostedBeforeInit() {
        SecurityController controller = new SecurityController();
        controller.enqueueMessage(SecurityMessage.createUntagged("lost"));
        assertTrue(controller.messageQueue.isEmpty());
    }
}
