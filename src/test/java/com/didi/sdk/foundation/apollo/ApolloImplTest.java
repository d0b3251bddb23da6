package com.didi.sdk.foundation.apollo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.ApolloService;
import com.didichuxing.apollo.sdk.log.ApolloErrorLog;
import com.didichuxing.apollo.sdk.log.ApolloLog;
import com.didichuxing.apollo.sdk.log.ILogDelegate;
import com.peltelin.driver.R;
import com.peltelin.driver.app.third.apollo.ApolloInitHelper;
import com.peltelin.driver.settings.AboutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** Job 15: the app starts Apollo through ApolloImpl and its pages read the fetched toggles through it. */
@RunWith(RobolectricTestRunner.class)
public class ApolloImplTest {

    private static final String TOGGLES = "{\"errno\":0,\"data\":{\"toggles\":["
            + "{\"name\":\"Map_basemap_GS_Qualification\",\"allow\":1,\"experiment\":{\"group\":\"g1\","
            + "\"params\":{\"GS_Qualification_Text_simple\":\"GS(2026)1\",\"Data_Text_simple\":\"Map data 2026\"}}},"
            + "{\"name\":\"hh_order_card\",\"allow\":0}]}}";

    private final AtomicInteger changes = new AtomicInteger();
    private final ApolloService.Listener listener = changes::incrementAndGet;

    @Before
    public void setUp() {
        BackendStandIn.reset();
        BackendStandIn.start();
        ActivityStackHelper.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ApolloService.getInstance().removeListener(listener);
        com.didichuxing.apollo.sdk.Apollo.setLogDelegate(null);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app started Apollo (DriverApplication -> ApolloInitHelper); a login change fetches the toggles again. */
    private void serveToggles() throws InterruptedException {
        BackendStandIn.seed("/ep/as/toggles", TOGGLES);
        ApolloService.getInstance().addListener(listener);
        ApolloInitHelper.INSTANCE.onLoginStateChanged(true);
        await(() -> ApolloService.getInstance().getToggle("Map_basemap_GS_Qualification").isEnabled());
    }

    @Test
    public void aboutPageShowsTheQualificationTheServerSent() throws Exception {
        assertTrue(ApolloService.getInstance() instanceof ApolloImpl);
        serveToggles();
        assertTrue(BackendStandIn.requests("/ep/as/toggles").get(0).query.contains("ns=gulf_driver"));

        ActivityController<AboutActivity> c = Robolectric.buildActivity(AboutActivity.class).setup();
        TextView qualification = c.get().findViewById(R.id.about_map_qualification_tv);
        assertEquals("GS(2026)1\nMap data 2026", qualification.getText().toString());
        c.pause().stop().destroy();
    }

    @Test
    public void defaultsAnswerUnsentTogglesAndOnlyMarkedReadsAreExposed() throws Exception {
        serveToggles();
        List<String> exposed = new CopyOnWriteArrayList<>();
        com.didichuxing.apollo.sdk.Apollo.setLogDelegate(new ILogDelegate() {
            @Override
            public void saveLog(ApolloLog log) {
                exposed.add(log.name());
            }

            @Override
            public void saveErrorLog(ApolloErrorLog errorLog) {
            }
        });
        ApolloService apollo = ApolloService.getInstance();

        assertFalse(apollo.getToggle("hh_order_card", new ApolloService.DefaultToggle(true)).isEnabled());
        assertTrue(apollo.getToggle("never_sent", new ApolloService.DefaultToggle(true)).isEnabled());
        assertFalse(apollo.getToggle("never_sent").isEnabled());
        // the app's own toggle reads may land here too: only these names count
        assertFalse(exposed.contains("hh_order_card") || exposed.contains("never_sent"));

        assertTrue(apollo.getToggle("Map_basemap_GS_Qualification", true, null).isEnabled());
        assertEquals("Map data 2026",
                apollo.getExperiment("Map_basemap_GS_Qualification", true).getParam("Data_Text_simple", ""));
        assertEquals("none", apollo.getExperiment("never_sent").getParam("Data_Text_simple", "none"));
        assertEquals(2, exposed.stream().filter("Map_basemap_GS_Qualification"::equals).count());

        // the next fetch turns the card on: the service's listeners hear it
        changes.set(0);
        BackendStandIn.seed("/ep/as/toggles", TOGGLES.replace("\"allow\":0", "\"allow\":1"));
        ApolloInitHelper.INSTANCE.onLoginStateChanged(false);
        await(() -> changes.get() > 0);
        assertTrue(changes.get() > 0);
        assertTrue(apollo.getToggle("hh_order_card").isEnabled());
    }
}
