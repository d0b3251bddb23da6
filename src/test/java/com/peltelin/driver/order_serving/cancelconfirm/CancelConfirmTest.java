package com.peltelin.driver.order_serving.cancelconfirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.business.api.AccountStore;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.cancel.OrderCancelManager;
import com.peltelin.driver.order_serving.serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.CancelUtil;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;
import com.peltelin.driver.order_serving.tripend.widget.BottomButtonsView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/**
 * The driver asks to cancel: the pre-cancel info comes back with its reassign info, the confirm
 * page shows it, and confirming cancels the order at the backend and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CancelConfirmTest {

    private static final String PRE_CANCEL = "{\"errno\":0,\"data\":{\"title\":\"取消订单\",\"reassign_info\":{"
            + "\"reassign_title\":\"确定要取消吗\",\"retention_msg\":\"取消将扣除<b>2</b>分\","
            + "\"reassign_explain_msg\":[\"订单将改派给其他司机\"],"
            + "\"reassign_rule\":{\"title\":\"取消规则\",\"link\":\"https://rule.example/cancel\"},"
            + "\"buttons\":[{\"text\":\"再等等\"},{\"text\":\"仍要取消\"}]}}}";

    private ActivityController<OrderServingActivity> page;

    @Before
    public void setUp() {
        BackendStandIn.reset();
        BackendStandIn.start();
        OrderCache.getInstance().clearOrders();
        OrderCancelManager.getInstance().currentOid = null;
        CancelPageCurrentCache.clear();
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o-7";
        order.travelId = "t-7";
        order.mStatus = NOrderInfo.STATUS_GET_PASSENGER;
        ServingUtil.startServing(order);
        page = Robolectric.buildActivity(OrderServingActivity.class,
                new Intent().putExtra(OrderServingActivity.PARAMS_OID, "o-7")).setup();
    }

    @After
    public void tearDown() {
        page.destroy();
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
        OrderCancelManager.getInstance().currentOid = null;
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

    private Intent awaitStarted(Class<?> activity) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(() -> {
            if (found[0] != null) {
                return true;
            }
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                    || (next = shadowOf(page.get()).getNextStartedActivity()) != null) {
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
    public void confirmingOnThePageCancelsTheOrderAndClosesThePage() throws Exception {
        BackendStandIn.seed(path("dGetPreCancelInfo/index"), PRE_CANCEL);
        BackendStandIn.seed(path("dCancelOrder/index"), "{\"errno\":0,\"data\":{\"oid\":\"o-7\"}}");

        CancelUtil.cancel(page.get(), "o-7");
        Intent open = awaitStarted(CancelConfirmActivity.class);
        assertEquals("o-7", open.getStringExtra(CancelConfirmActivity.PARAMS_OID));
        assertTrue(BackendStandIn.requests("/dGetPreCancelInfo/index").get(0).body.contains("oid=o-7"));

        ActivityController<CancelConfirmActivity> confirm =
                Robolectric.buildActivity(CancelConfirmActivity.class, open).setup();
        View root = confirm.get().getWindow().getDecorView();
        assertEquals("确定要取消吗", ((TextView) root.findViewById(R.id.tv_reassign_title)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_cancel_rule).getVisibility());
        BottomButtonsView buttons = root.findViewById(R.id.bottom_btns);
        assertEquals("仍要取消", buttons.getRightButton().getText().toString());
        assertNotNull(CancelPageCurrentCache.get());

        buttons.getRightButton().performClick();
        await(() -> confirm.get().isFinishing());

        String sent = BackendStandIn.requests("/dCancelOrder/index").get(0).body;
        assertTrue(sent, sent.contains("oid=o-7"));
        assertNull(OrderCache.getInstance().getOrder("o-7"));
        confirm.destroy();
        assertNull(CancelPageCurrentCache.get());
    }

    @Test
    public void goingBackKeepsTheOrder() throws Exception {
        BackendStandIn.seed(path("dGetPreCancelInfo/index"), PRE_CANCEL);

        CancelUtil.cancel(page.get(), "o-7");
        Intent open = awaitStarted(CancelConfirmActivity.class);
        ActivityController<CancelConfirmActivity> confirm =
                Robolectric.buildActivity(CancelConfirmActivity.class, open).setup();
        BottomButtonsView buttons = confirm.get().getWindow().getDecorView().findViewById(R.id.bottom_btns);
        assertEquals("再等等", buttons.getLeftButton().getText().toString());

        buttons.getLeftButton().performClick();
        assertTrue(confirm.get().isFinishing());
        assertTrue(BackendStandIn.requests("/dCancelOrder/index").isEmpty());
        assertNotNull(OrderCache.getInstance().getOrder("o-7"));
        confirm.destroy();
    }

    @Test
    public void pageWithoutCancelInfoClosesAtOnce() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CancelConfirmActivity.class)
                .putExtra(CancelConfirmActivity.PARAMS_OID, "o-7")
                .putExtra(CancelConfirmActivity.PARAMS_DATA, "{\"title\":\"x\"}");
        ActivityController<CancelConfirmActivity> confirm =
                Robolectric.buildActivity(CancelConfirmActivity.class, open).setup();
        assertTrue(confirm.get().isFinishing());
        confirm.destroy();
    }
}
