package com.didi.sdk.business.securityreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.ReportApi;
import com.didi.sdk.business.api.SecurityHelper;
import com.didi.security.wireless.adapter.SecurityWrapper;

import backend.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SecurityReportTest {

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        DriverInfoService.getInstance().onLogin(4242L, "13800000000", "ticket-1");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static long sent(String type) {
        return BackendStandIn.requests(SecurityWrapper.REPORT_PATH).stream()
                .filter(r -> r.body.contains("event_refuse_order") && r.body.contains(type)).count();
    }

    @Test
    public void aReportTheBackendRefusedGoesAgainOnFlush() throws Exception {
        // The app's start inited SecurityHelper, which found the ReportApi registered for the program.
        ReportApi api = SecurityHelper.getInstance().getReportApi();
        assertTrue(api instanceof SecurityReportImpl);
        BackendStandIn.seed("/" + SecurityWrapper.REPORT_PATH, 500, "{}");
        api.reportRefuseOrder("refused-1");
        await(() -> sent("refused-1") == 1 && SecurityWrapper.pendingCount() > 0);

        BackendStandIn.seed("/" + SecurityWrapper.REPORT_PATH, "{\"errno\":0}");
        api.getListener().flush();
        await(() -> sent("refused-1") == 2 && SecurityWrapper.pendingCount() == 0);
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
