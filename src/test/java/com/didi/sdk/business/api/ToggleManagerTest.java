package com.didi.sdk.business.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didichuxing.apollo.sdk.ApolloImpl;
import com.didichuxing.apollo.sdk.IToggle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToggleManagerTest {

    private static final String TOGGLES = "{\"errno\":0,\"data\":{\"toggles\":["
            + "{\"name\":\"hh_driver_homepage_jingang_card_url\",\"allow\":1,\"experiment\":{\"group\":\"g1\","
            + "\"params\":{\"url\":\"https://card.example/jg\"}}},"
            + "{\"name\":\"kfdriver_mixing_err_report\",\"allow\":0}]}}";

    @Before
    public void setUp() {
        BackendStandIn.reset();
        BackendStandIn.start();
        com.didichuxing.apollo.sdk.Apollo.instance = new ApolloImpl();
        com.didichuxing.apollo.sdk.Apollo.setBaseUrl("https://as.config.example/");
        com.didichuxing.apollo.sdk.Apollo.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        com.didichuxing.apollo.sdk.Apollo.shutdown();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void businessTogglesReadWhatWasFetchedFromTheServer() throws Exception {
        BackendStandIn.seed("/ep/as/toggles", TOGGLES);
        List<Boolean> heard = new CopyOnWriteArrayList<>();
        ToggleServiceProvider.OnToggleChangedListener listener = toggle -> heard.add(toggle.allow());
        // before the fetch the default answers
        ToggleServiceProvider.Toggle before = Apollo.getInstance().getToggle("kfdriver_mixing_err_report", true, listener);
        assertTrue(before.allow());

        AtomicBoolean finished = new AtomicBoolean();
        com.didichuxing.apollo.sdk.Apollo.start(true, ok -> finished.set(ok));
        await(finished::get);
        await(() -> !heard.isEmpty());

        ToggleServiceProvider.Toggle card = ToggleManager.getInstance().getToggle("hh_driver_homepage_jingang_card_url");
        assertTrue(card.allow());
        assertEquals("https://card.example/jg", card.getExperiment().getParam("url", ""));
        IToggle report = Apollo.getInstance().getToggle("kfdriver_mixing_err_report");
        assertFalse(report.allow());
        assertFalse(heard.get(heard.size() - 1));
        Apollo.getInstance().removeToggleListener(listener);
    }
}
