package com.peltelin.driver.order_serving.serving.component.recommendpsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.business.api.ApiConfig;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;
import com.peltelin.driver.ui.dialog.RecommendPsgDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/**
 * The serving page hands its recommend data to the recommend-passenger card, which asks the
 * backend once the driver is slow and pops up; "not interested" goes to the backend and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendPsgCardTest {

    private ActivityController<OrderServingActivity> page;

    @Before
    public void setUp() {
        BackendStandIn.reset();
        BackendStandIn.start();
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
        RecommendPsgDialog.setMData(null);
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.destroy();
        }
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    private static String path(String rel) throws Exception {
        String base = new java.net.URL(ApiConfig.getInstance().getBaseUrl()).getPath();
        return (base.endsWith("/") ? base : base + "/") + rel;
    }

    /** Lets the card's one-second ticks run while the backend answers. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void recommendDataPopsUpTheCardAndUninterestedReachesTheBackend() throws Exception {
        BackendStandIn.seed(path("dRecommendCard"), "{\"errno\":0,\"data\":{\"status\":1,\"title\":\"顺路推荐单\","
                + "\"content\":\"送完本单后可接一位顺路乘客\",\"poll_mode\":1,\"popup_wait_time\":0}}");
        BackendStandIn.seed(path("dRecommendUninterested"), "{\"errno\":0}");
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o-8";
        order.mStatus = NOrderInfo.STATUS_SEND_PASSENGER;
        ServingUtil.startServing(order);
        page = Robolectric.buildActivity(OrderServingActivity.class,
                new Intent().putExtra(OrderServingActivity.PARAMS_OID, "o-8")).setup();

        View card = page.get().findViewById(R.id.serving_recommend_psg_card_title);
        await(() -> card.isShown());
        assertEquals("顺路推荐单", ((TextView) card).getText().toString());
        assertEquals("送完本单后可接一位顺路乘客",
                ((TextView) page.get().findViewById(R.id.serving_recommend_psg_card_content)).getText().toString());
        assertTrue(BackendStandIn.requests("/dRecommendCard").get(1).body.contains("scene=driver_recommend_passenger"));

        page.get().findViewById(R.id.serving_recommend_psg_card_uninterested).performClick();
        await(() -> !card.isShown() && !BackendStandIn.requests("/dRecommendUninterested").isEmpty());
        assertTrue(BackendStandIn.requests("/dRecommendUninterested").get(0).body.contains("oid=o-8"));
    }

    @Test
    public void aVisibleDrunkWakeBarKeepsTheCardHiddenAndStopsPolling() throws Exception {
        BackendStandIn.seed(path("dRecommendCard"), "{\"errno\":0,\"data\":{\"status\":1,\"title\":\"顺路推荐单\","
                + "\"poll_mode\":1,\"popup_wait_time\":0}}");
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o-9";
        order.mStatus = NOrderInfo.STATUS_SEND_PASSENGER;
        ServingUtil.startServing(order);
        page = Robolectric.buildActivity(OrderServingActivity.class,
                new Intent().putExtra(OrderServingActivity.PARAMS_OID, "o-9")).setup();
        page.get().getDrunkWakeView().setVisibility(View.VISIBLE);

        await(() -> BackendStandIn.requests("/dRecommendCard").size() >= 2);
        tick(5);
        int sent = BackendStandIn.requests("/dRecommendCard").size();
        tick(5);
        assertEquals(false, page.get().findViewById(R.id.serving_recommend_psg_card_title).isShown());
        assertEquals(sent, BackendStandIn.requests("/dRecommendCard").size());
    }

    private static void tick(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
    }
}
