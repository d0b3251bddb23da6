package com.peltelin.driver.order_serving.serving.component.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.didi.sdk.business.api.AppInfo;
import com.didi.sdk.business.api.DriverInfoService;
import com.didichuxing.map.maprouter.sdk.base.MapRouterNavUtils;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.peltelin.driver.order_serving.serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.component.map.view.FlowMapView;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendStandIn;

/**
 * The serving page's map: it is told the business and the signed-in driver and follows the page's
 * lifecycle.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowMapTest {

    private ActivityController<OrderServingActivity> page;

    @Before
    public void setUp() {
        BackendStandIn.reset();
        BackendStandIn.start();
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
        MapRouterNavUtils.orderId = "";
        DriverInfoService.getInstance().onLogin(12L, "13800000012", "ticket-12");
    }

    @After
    public void tearDown() {
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
        DriverInfoService.getInstance().logout(null);
    }

    @Test
    public void servingPageMapKnowsTheDriverAndFollowsThePage() {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o-12";
        order.travelId = "t-12";
        order.mStatus = NOrderInfo.STATUS_GET_PASSENGER;
        ServingUtil.startServing(order);
        page = Robolectric.buildActivity(OrderServingActivity.class,
                new Intent().putExtra(OrderServingActivity.PARAMS_OID, "o-12")).setup();

        FlowMapView mapView = page.get().getFlowMapComponent().getView();
        MapRouterView map = (MapRouterView) mapView.getView();
        MapRouterView.SimplePresenter presenter = (MapRouterView.SimplePresenter) mapView.getPresenter();
        assertSame(map.getPresenter(), presenter);
        assertEquals(258, presenter.getBizType());
        assertEquals(AppInfo.getInstance().getVersionName(), presenter.getAppVersion());
        assertEquals("ticket-12", presenter.getUserInfo().ticket);
        assertEquals("13800000012", presenter.getUserInfo().phone);
        assertEquals(12L, presenter.getUserInfo().id);
        assertEquals("o-12", MapRouterNavUtils.orderId);
        assertEquals(MapRouterView.State.RESUMED, map.getState());

        page.pause();
        assertEquals(MapRouterView.State.PAUSED, map.getState());
        page.stop().destroy();
        assertEquals(MapRouterView.State.DESTROYED, map.getState());
    }

    @Test
    public void mapOfAnOrderFetchedAfterTheOpenFollowsThePage() throws Exception {
        String base = new java.net.URL(com.didi.sdk.business.api.AccountStore.getInstance().getBaseUrl()).getPath();
        BackendStandIn.seed((base.endsWith("/") ? base : base + "/") + "dOrderTripInfo/index", "{\"errno\":0,\"travel_list\":"
                + "{\"travel_id\":\"t-13\",\"order_list\":[{\"oid\":\"o-13\",\"order_detail\":{\"oid\":\"o-13\",\"status\":1}}]}}");
        page = Robolectric.buildActivity(OrderServingActivity.class,
                new Intent().putExtra(OrderServingActivity.PARAMS_OID, "o-13")).setup();
        long end = System.currentTimeMillis() + 10_000;
        while (page.get().getFlowMapComponent() == null && System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        MapRouterView map = (MapRouterView) page.get().getFlowMapComponent().getView().getView();
        assertEquals(MapRouterView.State.RESUMED, map.getState());
        page.pause().stop().destroy();
    }
}
