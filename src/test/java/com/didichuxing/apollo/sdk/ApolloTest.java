package com.didichuxing.apollo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.didichuxing.apollo.sdk.swarm.impl.ToggleServiceImpl;
import com.didichuxing.mas.sdk.quality.init.apollo.ApolloConfigSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApolloTest {
    private static final String PATH = "/ep/as/toggles";
    private static final String TOGGLES = "{\"errno\":0,\"data\":{\"toggles\":["
            + "{\"name\":\"app_ultron_so\",\"allow\":1,\"experiment\":{\"testKey\":\"t1\",\"group\":\"g2\","
            + "\"params\":{\"timeout\":\"1500\",\"rate\":0.5,\"models\":\"a,b\"}}},"
            + "{\"name\":\"off_toggle\",\"allow\":0}]}}";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BackendStandIn.reset();
        BackendStandIn.start();
        Apollo.instance = new ApolloImpl();
        Apollo.setBaseUrl("https://as.config.example/");
        Apollo.init(app);
        Apollo.setNamespace("gulf_driver");
    }

    @After
    public void tearDown() {
        Apollo.shutdown();
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    @Test
    public void startFetchesTogglesFromTheServerAndAnswersReads() {
        BackendStandIn.seed(PATH, TOGGLES);
        AtomicBoolean finished = new AtomicBoolean();
        AtomicInteger changes = new AtomicInteger();
        Apollo.addToggleStateListener(changes::incrementAndGet);

        Apollo.start(true, ok -> finished.set(ok));
        await(finished::get);

        IToggle toggle = Apollo.getToggle("app_ultron_so");
        assertTrue(toggle.allow());
        assertEquals("g2", toggle.getExperiment().getName());
        assertEquals(1500, (int) toggle.getExperiment().getParam("timeout", 0));
        assertEquals(0.5, toggle.getExperiment().getDouble("rate", 0.0), 1e-9);
        assertEquals("a,b", toggle.params().get("models", ""));
        assertFalse(Apollo.getToggle("off_toggle").allow());
        assertEquals(1, changes.get());

        // A toggle the server did not send: off, or the caller's default, with an empty experiment.
        IToggle absent = Apollo.getToggle("unknown");
        assertFalse(absent.allow());
        assertTrue(absent.getExperiment() instanceof EmptyExperiment);
        assertEquals(7, (int) absent.getExperiment().getParam("x", 7));
        assertTrue(Apollo.getToggle("unknown", true).allow());

        // The program's other readers see the same toggles.
        assertTrue(new ToggleServiceImpl().allow("app_ultron_so"));
        assertEquals("a,b", new ApolloConfigSource().getValue("app_ultron_so", "models", ""));

        List<BackendStandIn.Request> sent = BackendStandIn.requests(PATH);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).query, sent.get(0).query.contains("ns=gulf_driver"));
        assertTrue(sent.get(0).query.contains("os=android"));
    }

    @Test
    public void cachedTogglesAreLoadedAtStartWhenTheServerFails() {
        BackendStandIn.seed(PATH, TOGGLES);
        AtomicBoolean first = new AtomicBoolean();
        Apollo.start(false, ok -> first.set(ok));
        await(first::get);

        // A new client on the same device: the server now fails, the gzip cache still answers.
        BackendStandIn.seed(PATH, 500, "down");
        Apollo.instance = new ApolloImpl();
        Apollo.init(app);
        Apollo.setNamespace("gulf_driver");
        AtomicBoolean cacheLoaded = new AtomicBoolean();
        AtomicBoolean finished = new AtomicBoolean();
        AtomicBoolean result = new AtomicBoolean(true);
        Apollo.addCacheLoadedListener(() -> cacheLoaded.set(true));
        Apollo.start(true, ok -> { result.set(ok); finished.set(true); });
        await(() -> finished.get() && cacheLoaded.get());

        assertFalse(result.get());
        assertTrue(Apollo.getToggle("app_ultron_so").allow());
        assertEquals(1500, Apollo.getToggle("app_ultron_so").getExperiment().getInt("timeout", 0));
    }

    @Test
    public void aPollingRoundReportsOnlyChangedToggles() {
        BackendStandIn.seed(PATH, TOGGLES);
        AtomicInteger changes = new AtomicInteger();
        Apollo.addToggleStateListener(changes::incrementAndGet);
        ApolloLooper looper = new ApolloLooper(Apollo.instance);

        looper.apollo.stop();
        looper.apollo.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes.get());

        BackendStandIn.seed(PATH, "{\"errno\":0,\"data\":{\"toggles\":[{\"name\":\"off_toggle\",\"allow\":1}]}}");
        looper.apollo.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, changes.get());
        assertTrue(Apollo.getToggle("off_toggle").allow());
        assertFalse(Apollo.getToggle("app_ultron_so").allow());
    }
}
