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

import com.didi.security.wireless.adapter.SecurityInfoProvider;
import com.didi.security.wireless.adapter.SecurityWrapper;
import com.didichuxing.security.challenge.ChallengeSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecuritySdkStartTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        BackendStandIn.start();
        BackendStandIn.reset();
        // the config is delivered once a process; another test class in this sandbox may have had it
        DowngradeConfigHelper.initialized = false;
    }

    private static SecurityInfoProvider provider(final int[] initCode) {
        return new SecurityInfoProvider() {
            @Override
            public void onInit(int code) {
                initCode[0] = code;
            }

            @Override
            public String getPhone() {
                return "13800000000";
            }

            @Override
            public String getUid() {
                return "42";
            }

            @Override
            public String getTicket() {
                return "t";
            }
        };
    }

    @Test
    public void initStartsSdkFetchesDowngradeConfigAndReportsMessages() throws Exception {
        BackendStandIn.seed(SecurityLib.DOWNGRADE_PATH, "{\"data\":{\"data\":\"1\"}}");
        int[] initCode = {-1};

        SecurityWrapper.init(context, provider(initCode));

        assertEquals(0, initCode[0]);
        assertTrue(ChallengeSdk.isInitialized());
        String[] user = SecurityLib.currentUserInfo();
        assertEquals("42", user[0]);
        assertEquals("13800000000", user[1]);
        assertFalse(user[3].isEmpty());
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
        List<BackendStandIn.Request> sent = BackendStandIn.requests(SecurityLib.REPORT_PATH);
        deadline = System.currentTimeMillis() + 5000;
        while (sent.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            sent = BackendStandIn.requests(SecurityLib.REPORT_PATH);
        }
        assertEquals(1, sent.size());
        assertEquals("order=7", sent.get(0).body);
        assertTrue(sent.get(0).query.contains("key=grab"));
        assertTrue(sent.get(0).query.contains("type=" + SecurityMessage.TYPE_ONE));
    }

    @Test
    public void sixthShortLivedStartWipesCachedConfig() {
        SharedPreferences wsg = context.getSharedPreferences("wsgsdk", 0);
        wsg.edit().putString("wsg_conf", "{}").commit();
        SharedPreferences crash = context.getSharedPreferences("wsg_crash_recovery", 0);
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
