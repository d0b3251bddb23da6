package com.peltelin.driver.order_serving.traveldetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.api.AccountStore;
import com.didi.sdk.tools.utils.ClickUtils;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.cancel.OrderCancelManager;
import com.peltelin.driver.order_serving.cancelconfirm.CancelConfirmActivity;
import com.peltelin.driver.order_serving.serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;
import com.peltelin.driver.order_serving.traveldetail.view.TravelDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/**
 * The serving page's title bar opens the trip's detail page: it loads the trip from the backend,
 * lists its orders and operations, and the cancel operation leads to the cancel-confirm page.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelDetailTest {

    private static final String TRIP = "{\"errno\":0,\"travel_list\":{\"travel_id\":\"t-9\","
            + "\"order_list\":[{\"oid\":\"o-9\",\"order_detail\":{\"oid\":\"o-9\",\"status\":1,"
            + "\"passenger_name\":\"李{女士}\",\"from_name\":\"东站\",\"to_name\":\"西湖\"}}],"
            + "\"operation_list\":[{\"title\":\"取消订单\",\"page_type\":10}],"
            + "\"tips\":{\"text\":\"请按时到达上车点\"}}}";

    private ActivityController<OrderServingActivity> page;

    @Before
    public void setUp() {
        BackendStandIn.reset();
        BackendStandIn.start();
        OrderCache.getInstance().clearOrders();
        OrderCancelManager.getInstance().currentOid = null;
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o-9";
        order.travelId = "t-9";
        order.mStatus = NOrderInfo.STATUS_GET_PASSENGER;
        ServingUtil.startServing(order);
        page = Robolectric.buildActivity(OrderServingActivity.class,
                new Intent().putExtra(OrderServingActivity.PARAMS_OID, "o-9")).setup();
    }

    @After
    public void tearDown() {
        page.destroy();
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    private static String path(String rel) throws Exception {
        String base = new java.net.URL(AccountStore.getInstance().getBaseUrl()).getPath();
        return (base.endsWith("/") ? base : base + "/") + rel;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static Intent awaitStarted(Activity from, Class<?> activity) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(() -> {
            if (found[0] != null) {
                return true;
            }
            Intent next;
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && activity.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void detailPageListsTheTripAndItsCancelLeadsToTheConfirmPage() throws Exception {
        BackendStandIn.seed(path("dOrderTripInfo/index"), TRIP);
        BackendStandIn.seed(path("dGetPreCancelInfo/index"), "{\"errno\":0,\"data\":{\"reassign_info\":"
                + "{\"reassign_title\":\"确定要取消吗\"}}}");

        page.get().getTitleBar().getRightView().performClick();
        Intent open = awaitStarted(page.get(), TravelDetailActivity.class);
        assertEquals("o-9", open.getStringExtra(TravelDetailActivity.PARAMS_OID));
        assertEquals("t-9", open.getStringExtra(TravelDetailActivity.PARAMS_TRAVEL_ID));

        ActivityController<TravelDetailActivity> detail =
                Robolectric.buildActivity(TravelDetailActivity.class, open).setup();
        LinearLayout orders = detail.get().findViewById(R.id.travel_detail_orders);
        await(() -> orders.getChildCount() == 1);
        assertEquals("李女士 · 东站 · 西湖", ((TextView) orders.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, detail.get().findViewById(R.id.travel_detail_tip).getVisibility());
        String sent = BackendStandIn.requests("/dOrderTripInfo/index").get(0).body;
        assertTrue(sent, sent.contains("travel_id=t-9"));

        LinearLayout operations = detail.get().findViewById(R.id.travel_detail_operations);
        // the click guard is shared by all pages: let its window pass before tapping
        ClickUtils.isFastClick(0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        operations.getChildAt(0).performClick();
        Intent confirm = awaitStarted(detail.get(), CancelConfirmActivity.class);
        assertEquals("o-9", confirm.getStringExtra(CancelConfirmActivity.PARAMS_OID));
        detail.destroy();
    }

    @Test
    public void passengerCancelOfTheTripsOnlyOrderClosesTheDetailPage() throws Throwable {
        BackendStandIn.seed(path("dOrderTripInfo/index"), TRIP);
        ActivityController<TravelDetailActivity> detail = Robolectric.buildActivity(TravelDetailActivity.class,
                new Intent().putExtra(TravelDetailActivity.PARAMS_OID, "o-9")
                        .putExtra(TravelDetailActivity.PARAMS_TRAVEL_ID, "t-9")).setup();
        LinearLayout orders = detail.get().findViewById(R.id.travel_detail_orders);
        await(() -> orders.getChildCount() == 1);

        new OrderCancelManager.OrderCancelledDiPushListener().onMessage("{\"oid\":\"o-9\",\"text\":\"乘客已取消\"}");
        await(() -> detail.get().isFinishing());
        detail.destroy();
    }

    @Test
    public void failedLoadClosesThePage() throws Exception {
        BackendStandIn.seed(path("dOrderTripInfo/index"), 500, "{\"errno\":500}");
        ActivityController<TravelDetailActivity> detail = Robolectric.buildActivity(TravelDetailActivity.class,
                new Intent().putExtra(TravelDetailActivity.PARAMS_OID, "o-9")).setup();
        try {
            await(() -> detail.get().isFinishing());
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        View state = detail.get().findViewById(R.id.travel_detail_state);
        assertNotNull(state);
        detail.destroy();
    }
}
