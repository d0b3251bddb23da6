package com.didi.security.wireless.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.onehybrid.FusionEngine;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushOption;
import com.didi.security.wireless.DowngradeConfigHelper;
import com.didi.security.wireless.SecurityLib;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import okio.ByteString;
import pushserver.PushServerStandIn;

/** Security SDK start: its push listener takes the backend's report command off the long connection and reports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurityPushReportTest {

    private final PushServerStandIn server = new PushServerStandIn();

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        BackendStandIn.reset();
        DowngradeConfigHelper.initialized = false;
        server.acceptToken("t-274");
        int port = server.start();
        PushClient.getClient().stopPush();
        PushClient.getClient().setOption(new PushOption.Builder().context(RuntimeEnvironment.getApplication())
                .token("t-274").ip("127.0.0.1").port(port).build());
    }

    @After
    public void tearDown() throws Exception {
        PushClient.getClient().stopPush();
        server.stop();
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void aPushedReportCommandIsReportedToTheSecurityBackend() throws Exception {
        SecurityWrapper.init(RuntimeEnvironment.getApplication(), null);
        assertEquals(WSGHybridModule.class, FusionEngine.getExportModule("WSGHybridModule"));
        PushClient.getClient().startPush();
        assertTrue(await(() -> PushClient.getClient().isConnected() && server.connectedClients() == 1));

        byte[] msg = new PushMsg.Builder().type(SecurityInitializer.APP_PUSH_TYPE)
                .payload(ByteString.encodeUtf8("collect_env")).build().toByteArray();
        server.publish(PushClient.MSG_TYPE_APP_PUSH, new byte[8], msg);

        assertTrue(await(() -> !BackendStandIn.requests(SecurityLib.REPORT_PATH).isEmpty()));
        List<BackendStandIn.Request> reports = BackendStandIn.requests(SecurityLib.REPORT_PATH);
        assertEquals(1, reports.size());
        assertTrue(reports.get(0).query, reports.get(0).query.contains("key=cmd"));
        assertEquals("collect_env", reports.get(0).body);
    }

    @Test
    public void anotherAppPushTypeIsNotTheSecuritySdks() throws Exception {
        SecurityWrapper.init(RuntimeEnvironment.getApplication(), null);
        PushClient.getClient().mockPublishMessage(PushClient.MSG_TYPE_APP_PUSH,
                new PushMsg.Builder().type(275).payload(ByteString.encodeUtf8("collect_env")).build().toByteArray(), null);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertTrue(BackendStandIn.requests(SecurityLib.REPORT_PATH).isEmpty());
    }
}
