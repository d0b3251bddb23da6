package com.didi.sdk.foundation.apollo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.sdk.business.api.ServiceHub;
import com.didi.sdk.business.api.ToggleConfig;
import com.didi.sdk.business.api.ToggleService;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IApollo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** Job 15: the SDKs' toggle service starts Apollo with its own server and reads the switches it fetched. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToggleServiceProviderImplTest {

    private static final String ENDPOINT = "https://switch.config.example/api/switches";
    private static final String SWITCHES = "{\"errno\":0,\"data\":{\"toggles\":["
            + "{\"name\":\"sdk_upload_log\",\"allow\":1,\"experiment\":{\"group\":\"g2\",\"params\":{\"level\":3}}},"
            + "{\"name\":\"sdk_trace\",\"allow\":0}]}}";

    private IApollo appApollo;
    private ToggleService service;
    private final AtomicInteger changes = new AtomicInteger();
    private final ToggleService.StateListener listener = changes::incrementAndGet;

    @Before
    public void setUp() {
        BackendStandIn.reset();
        BackendStandIn.start();
        appApollo = Apollo.instance;
        Apollo.instance = new com.didichuxing.apollo.sdk.ApolloImpl();
        service = ServiceHub.getInstance().get(ToggleService.class);
        service.init(new ToggleConfig(RuntimeEnvironment.getApplication(), "driver-sdk", "gp", false, 0, ENDPOINT));
        service.addListener(listener);
    }

    @After
    public void tearDown() {
        service.removeListener(listener);
        Apollo.instance = appApollo;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchesComeFromTheConfiguredServer() throws Exception {
        assertTrue(service instanceof ToggleServiceProviderImpl);
        BackendStandIn.seed("/api/switches", SWITCHES);
        assertFalse(service.get("sdk_upload_log").isOn());

        service.forceUpdate();
        await(() -> changes.get() > 0);

        assertTrue(changes.get() > 0);
        ToggleService.Switch upload = service.get("sdk_upload_log");
        assertTrue(upload.isOn());
        assertEquals(Integer.valueOf(3), upload.getParam("level", 0));
        assertFalse(service.getSwitch("sdk_trace", true).isOn());
        String query = BackendStandIn.requests("/api/switches").get(0).query;
        assertTrue(query, query.contains("app_key=driver-sdk") && query.contains("channel=gp"));
    }

    @Test
    public void asyncSwitchAsksTheServerAndFallsBackWhenItFails() throws Exception {
        BackendStandIn.seed("/api/switches", SWITCHES);
        AtomicReference<ToggleService.Switch> got = new AtomicReference<>();
        service.getSwitchAsync("sdk_upload_log", got::set);
        await(() -> got.get() != null);
        assertTrue(got.get().isOn());
        assertTrue(BackendStandIn.requests("/api/switches").get(0).query.contains("key=sdk_upload_log"));

        BackendStandIn.seed("/api/switches", 500, "{}");
        got.set(null);
        service.getSwitchAsync("sdk_trace", false, got::set);
        await(() -> got.get() != null);
        assertEquals("sdk_trace", got.get().getName());
        assertFalse(got.get().isOn());
    }
}
