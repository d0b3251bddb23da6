package com.didi.sdk.business.securityreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.ReportApi;
import com.didi.sdk.business.api.SecurityHelper;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.NetInitCallBack;
import com.didi.security.wireless.adapter.SecurityWrapper;

import backend.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecurityReportTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        final String base = BackendStandIn.start();
        BackendStandIn.reset();
        BackendStandIn.seed("/" + SecurityWrapper.REPORT_PATH, "{\"errno\":0,\"errmsg\":\"ok\"}");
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
                return base + "/";
            }
        });
        DriverInfoService.getInstance().onLogin(4242L, "13800000000", "ticket-1");
    }

    private static List<BackendStandIn.Request> waitForReports() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            List<BackendStandIn.Request> sent = BackendStandIn.requests(SecurityWrapper.REPORT_PATH);
            if (!sent.isEmpty()) {
                return sent;
            }
            Thread.sleep(50);
        }
        return BackendStandIn.requests(SecurityWrapper.REPORT_PATH);
    }

    @Test
    public void grabAndRefuseEventsReachTheSecurityBackendOnFlush() throws Exception {
        // The app's start inited SecurityHelper, which found the ReportApi registered for the program.
        ReportApi api = SecurityHelper.getInstance().getReportApi();
        assertNotNull(api);
        assertTrue(api instanceof SecurityReportImpl);
        assertEquals(SecurityWrapper.uMode.COM, SecurityWrapper.getMode());

        api.reportGrabOrder("broad");
        api.reportRefuseOrder("manual");
        api.getListener().flush();

        List<BackendStandIn.Request> sent = waitForReports();
        assertEquals(String.valueOf(BackendStandIn.requests().size()), 1, sent.size());
        String body = sent.get(0).body + " " + sent.get(0).query;
        assertTrue(body, body.contains("event_grab_order"));
        assertTrue(body, body.contains("event_refuse_order"));
        assertTrue(body, body.contains("4242"));
        assertEquals(0, SecurityWrapper.pendingCount());
    }

    @Test
    public void flushWithoutEventsSendsNothing() {
        SecurityWrapper.flush();
        SecurityHelper.getInstance().getReportApi().getListener().flush();
        assertTrue(BackendStandIn.requests(SecurityWrapper.REPORT_PATH).isEmpty());
        assertEquals(SecurityWrapper.uMode.COM, SecurityWrapper.getMode());
    }

    @Test
    public void encodeDataIsReversibleBase64() {
        ReportApi api = new SecurityReportImpl();
        String encoded = api.encodeData("trace-1");
        assertEquals("trace-1", new String(android.util.Base64.decode(encoded, android.util.Base64.NO_WRAP)));
        assertFalse("trace-1".equals(encoded));
    }
}
