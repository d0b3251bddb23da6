package com.peltelin.driver.order_serving.modifydestination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;
import com.peltelin.driver.order_serving.modifydestination.stragety.AbsModifyDestPushMsgParser;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The passenger's destination change: the request push reaches the serving page, the result push
 * changes the served order's destination.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyDestinationPushTest {

    private final List<Intent> received = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            received.add(intent);
        }
    };
    private NOrderInfo order;

    @Before
    public void setUp() {
        OrderCache.getInstance().clearOrders();
        order = new NOrderInfo();
        order.mOrderId = "o-5";
        order.mStatus = NOrderInfo.STATUS_SEND_PASSENGER;
        order.mToAddr = "东站";
        OrderCache.getInstance().addOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        BroadcastUtil.registerReceiver(receiver, ModifyDestinationHelper.ACTION_REQUEST_MODIFY_DESTINATION,
                ModifyDestinationHelper.ACTION_DESTINATION_MODIFIED_BY_PASSENGER);
    }

    @After
    public void tearDown() {
        BroadcastUtil.unregisterReceiver(receiver);
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    @Test
    public void requestPushOfTheServedOrderAsksTheDriver() throws Exception {
        AbsModifyDestPushMsgParser.create(111).handlePushMsg(
                "{\"oid\":\"o-5\",\"update_id\":\"u-7\",\"to_name\":\"西站\",\"count_down\":30}");
        AbsModifyDestPushMsgParser.create(111).handlePushMsg("{\"oid\":\"o-other\",\"update_id\":\"u-8\"}");
        ShadowLooper.idleMainLooper();

        assertEquals(1, received.size());
        RequestModifyDestinationModel model = (RequestModifyDestinationModel)
                received.get(0).getSerializableExtra(ModifyDestinationHelper.EXTRA_DATA_MODEL);
        assertEquals("u-7", model.updateId);
        assertEquals(30, model.countDown);
    }

    @Test
    public void acceptedResultChangesTheDestination() throws Exception {
        AbsModifyDestPushMsgParser.create(54).handlePushMsg("{\"oid\":\"o-5\",\"update_id\":\"u-7\","
                + "\"is_accept\":true,\"to_name\":\"西站\",\"to_lat\":39.89,\"to_lng\":116.32}");
        ShadowLooper.idleMainLooper();

        assertEquals("西站", order.mToAddr);
        assertEquals(39.89, order.mToLat, 1e-9);
        assertEquals(1, received.size());
        ModifyDestinationResultModel result = ModifyDestinationHelper.getResultModel(received.get(0));
        assertTrue(result.isAccept);
    }

    @Test
    public void refusedResultKeepsTheDestinationAndUnknownTypesHaveNoParser() throws Exception {
        AbsModifyDestPushMsgParser.create(54).handlePushMsg("{\"oid\":\"o-5\",\"is_accept\":false,\"to_name\":\"西站\"}");
        ShadowLooper.idleMainLooper();
        assertEquals("东站", order.mToAddr);
        assertEquals(1, received.size());
        assertNull(AbsModifyDestPushMsgParser.create(12));
    }
}
