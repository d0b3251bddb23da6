package com.peltelin.driver.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.peltelin.driver.R;
import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.msg.model.PaidHomeMsg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** The home's data follows a payment: the menu is asked for again, and a paid order plays the paid sound. */
@RunWith(RobolectricTestRunner.class)
public class HomeDataRefreshTest {

    private static final String MENU = "/dIndexMenu/index";
    private final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() {
        ActivityStackHelper.init(RuntimeEnvironment.getApplication());
        System.setProperty("backend.data", new File("src/test/resources/backend").getAbsolutePath());
        BackendStandIn.start();
        BackendStandIn.reset();
        BackendStandIn.seed(MENU, "{\"errno\":0,\"errmsg\":\"ok\",\"data\":{\"driver_info\":{\"reg_status\":1,\"biz_status\":1},"
                + "\"data_info\":[],\"quick_links\":[]}}");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        if (home != null) {
            home.pause().stop().destroy();
        }
        BackendStandIn.reset();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static int menuAsks() {
        return BackendStandIn.requests(MENU).size();
    }

    private int paidSounds() {
        int n = 0;
        for (ShadowMediaPlayer p : players) {
            if (p.getSourceResId() == R.raw.pay_successed) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void paymentReloadsTheHomeAndOnlyAPaidOrderPlaysTheSound() throws Exception {
        home = Robolectric.buildActivity(MainActivity.class).setup().visible();
        // the first answer and the day-figures reload of the page it shows
        await(() -> menuAsks() >= 2);
        int asks = menuAsks();

        PaidHomeMsg.parse("{\"oid\":\"home-paid-1\",\"pay_status\":1}");
        await(() -> menuAsks() > asks && paidSounds() > 0);
        assertTrue("menu asked again", menuAsks() > asks);
        assertEquals(1, paidSounds());

        // paid another way: the data is loaded again, no sound
        int again = menuAsks();
        PaidHomeMsg.parse("{\"oid\":\"home-paid-2\",\"pay_status\":2}");
        await(() -> menuAsks() > again);
        assertTrue("menu asked again", menuAsks() > again);
        assertEquals(1, paidSounds());
    }
}
