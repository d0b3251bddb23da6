package com.peltelin.driver.order_serving.charge;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import com.didi.sdk.foundation.protobuf.OrderRealtimeFeeReqV2;
import com.didi.sdk.tpush.protobuf.BinaryMsg;

import okio.ByteString;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * A real-time fee update reaches the serving page's bottom bar.
 */
@RunWith(RobolectricTestRunner.class)
public class ServingFeeUpdateTest {

    private ActivityController<OrderServingActivity> page;

    @Before
    public void setUp() {
        OrderCache.getInstance().clearOrders();
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o-3";
        order.mStatus = NOrderInfo.STATUS_SEND_PASSENGER;
        order.priceTypeText = "一口价";
        OrderCache.getInstance().addOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        page = Robolectric.buildActivity(OrderServingActivity.class,
                new Intent().putExtra(OrderServingActivity.PARAMS_OID, "o-3")).setup();
    }

    @After
    public void tearDown() {
        page.destroy();
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    private String text(int id) {
        return ((TextView) page.get().findViewById(id)).getText().toString();
    }

    private static NOrderRealTimeFee fee(String oid, double amount) {
        NOrderRealTimeFee fee = new NOrderRealTimeFee();
        fee.orderId = oid;
        fee.amount = amount;
        return fee;
    }

    @Test
    public void feeUpdateOfTheServedOrderIsShown() {
        ChargeReceiverManager.dispatchUpdate(fee("o-3", 12.5));
        assertEquals("12.50元", text(R.id.serving_bottom_bar_title));
        assertEquals("一口价", text(R.id.serving_bottom_bar_cost));

        ChargeReceiverManager.dispatchUpdate(fee("o-3", -3));
        assertEquals("0.00元", text(R.id.serving_bottom_bar_title));
    }

    @Test
    public void realTimeFeePushIsShownOnTheServingPage() {
        OrderRealtimeFeeReqV2 push = new OrderRealtimeFeeReqV2.Builder().oid("o-3").timestamp(1L)
                .plutus_data("pd-1").total_fee("27.3").build();
        byte[] data = new BinaryMsg.Builder().type(0).payload(ByteString.of(push.toByteArray())).build().toByteArray();

        page.get().getChargePushListener().onReceive(data);
        ShadowLooper.idleMainLooper();

        assertEquals("27.30元", text(R.id.serving_bottom_bar_title));
        assertEquals("pd-1", OrderCache.getInstance().getPlusData("o-3"));
    }

    @Test
    public void feeOfAnotherOrderIsNotShown() {
        ChargeReceiverManager.dispatchUpdate(fee("o-other", 40));
        assertEquals("", text(R.id.serving_bottom_bar_title));
    }
}
