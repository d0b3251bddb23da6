package com.didi.nav.sdk.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.didi.nav.sdk.common.widget.fullv2.HighSpeedChargeView;
import com.didi.nav.sdk.common.widget.fullv2.HighSpeedServiceChargeContainer;
import com.didi.nav.sdk.common.widget.fullv2.HighSpeedServiceView;
import com.didi.nav.sdk.common.widget.fullv2.NavLightCountView;
import com.didi.nav.sdk.common.widget.fullv2.NavTouchToCloseView;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.driver.xorder.XDisableTouchMaskView;
import android.os.SystemClock;
import android.view.MotionEvent;
import org.robolectric.shadows.ShadowSystemClock;
import java.time.Duration;
import com.didi.nav.sdk.common.widget.fullv2.NavNormalViewV2;
import com.didi.nav.sdk.common.marker.WaitGuideMarkerView;
import com.didi.nav.sdk.common.R;
import android.widget.TextView;
import com.didi.nav.sdk.driver.widget.light.LightNavEtaEdaView;
import com.didi.navi.core.model.NavHighwayFacility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.didi.sdk.util.StringUtils;
import com.sdk.poibase.store.PoiStore;

import route.RouteInfo;
import session.MapSessionManager;

/** The navigation panels show the navigation state they are handed, in a host page. */
@RunWith(RobolectricTestRunner.class)
public class NavigationStateViewsTest {

    private static <V extends View> V host(V view) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout root = new RelativeLayout(activity);
        root.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        return view;
    }

    @Test
    public void lightStripShowsDistanceTimeAndLightsLeft() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LightNavEtaEdaView strip = host(new LightNavEtaEdaView(activity));
        strip.setLightCount(4);
        strip.updateEtaEda(125, 12500);

        assertEquals("12.5 公里", strip.getEDAText());
        assertEquals("2 小时 5 分钟", strip.etaView.getText().toString());
        assertEquals(View.VISIBLE, strip.etaEdaContainer.getVisibility());
        assertEquals(View.VISIBLE, strip.lightCountView.getVisibility());
        assertEquals("4", strip.lightCountView.getText().toString());

        strip.setDefaultEtaEda("获取数据失败，请稍后重试");
        assertTrue(strip.isErrorShown());
    }

    @Test
    public void highwayBoardShowsTheServiceAreaAboveTheChargingStation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HighSpeedServiceChargeContainer board = host(new HighSpeedServiceChargeContainer(activity));
        board.setHighwayEnabled(true);
        board.showFacilities(new ArrayList<>(Arrays.asList(
                new NavHighwayFacility(1, "阳澄湖服务区", 3400),
                new NavHighwayFacility(4, "苏州北充电站", 800))));

        assertEquals(View.VISIBLE, board.getVisibility());
        assertEquals(12, board.boardType);
        assertTrue(board.topView instanceof HighSpeedServiceView);
        HighSpeedChargeView charge = (HighSpeedChargeView) board.bottomView;
        assertEquals("800", charge.chargeDistanceText.getText().toString());
        assertEquals("米", charge.chargeDistanceUnit.getText().toString());
        assertEquals(View.GONE, charge.chargeAreaName.getVisibility());

        board.updateFacilities(new ArrayList<>(Arrays.asList(
                new NavHighwayFacility(1, "阳澄湖服务区", 2100),
                new NavHighwayFacility(4, "苏州北充电站", 0))));
        assertEquals("2.1", ((HighSpeedServiceView) board.topView).serviceDistanceText.getText().toString());

        // too little room for both boards: only the near one stays
        board.setMaxHeight("test", 100);
        assertEquals(1, board.boardType);
        assertEquals(View.GONE, board.highSpeedBottomLayout.getVisibility());
    }

    @Test
    public void hiddenHighwayBoardStaysHiddenWhenDistancesUpdate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HighSpeedServiceChargeContainer board = host(new HighSpeedServiceChargeContainer(activity));
        board.setHighwayEnabled(true);
        board.showFacilities(new ArrayList<>(Arrays.asList(new NavHighwayFacility(1, "阳澄湖服务区", 3400))));
        board.hide();
        board.updateFacilities(new ArrayList<>(Arrays.asList(new NavHighwayFacility(1, "阳澄湖服务区", 2100))));
        assertEquals(View.GONE, board.getVisibility());
    }

    @Test
    public void multiRouteCardListsTheRoutesAndReportsTheChosenOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NavOverviewMultiRouteCardView card = host(new NavOverviewMultiRouteCardView(activity));
        RouteInfo fast = route("推荐", 18300, 42, 6, "");
        RouteInfo free = route("不走高速", 21000, 75, 11, "");
        List<RouteInfo> routes = Arrays.asList(fast, free);
        int[] chosen = {-1};
        card.setOnItemClickListener((idx, info) -> chosen[0] = idx);
        card.setRoutes(routes, "q1");

        assertEquals(2, card.routesContainer.getChildCount());
        NavMultiRouteItemView first = (NavMultiRouteItemView) card.routesContainer.getChildAt(0);
        NavMultiRouteItemView second = (NavMultiRouteItemView) card.routesContainer.getChildAt(1);
        assertEquals("当前·推荐", first.routeTagView.getText().toString());
        assertTrue(first.selected);
        assertEquals("18.3", first.edaValueView.getText().toString());
        assertEquals("42", first.etaMinuteValueView.getText().toString());
        assertEquals(View.GONE, first.etaHourValueView.getVisibility());
        assertEquals("1", second.etaHourValueView.getText().toString());
        assertEquals("15", second.etaMinuteValueView.getText().toString());
        assertEquals("11", second.trafficLightView.getText().toString());

        second.performClick();
        assertEquals(1, chosen[0]);
    }

    @Test
    public void turnPanelShowsDistanceRoadHighwayAndSignal() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NavNormalViewV2 panel = host(new NavNormalViewV2(activity));
        panel.updateDistance(false, "350", "米后");
        panel.setRoadName("中关村大街");
        panel.updateHighWayStatus(true, 0, true);
        panel.setGpsStatus(1);

        assertEquals("350", panel.distanceText.getText().toString());
        assertEquals("米", panel.distanceUnitText.getText().toString());
        assertEquals(View.GONE, panel.distanceNowText.getVisibility());
        assertEquals("中关村大街", panel.roadNameText.getText().toString());
        assertEquals(View.VISIBLE, panel.highWayViewContainer.getVisibility());
        assertEquals("高速入口", panel.highWayText.getText().toString());
        assertEquals("GPS信号弱", panel.gpsInfoText.getText().toString());

        // near the entrance the arrow blinks; leaving the highway stops it
        panel.updateNextDistanceValue(200);
        assertTrue(panel.arrowAnimator.isRunning());
        panel.updateHighWayStatus(false, 0, true);
        assertEquals(View.GONE, panel.highWayText.getVisibility());
        assertTrue(!panel.arrowAnimator.isRunning());
        panel.onDestroy();
    }

    @Test
    public void multiRouteTipStopsShowingAfterTheDriverClosedItThreeTimes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PoiStore.of(activity).putInt(StringUtils.toKey(NavMultiRouteTipsView.KEY_PREFIX
                + MapSessionManager.getInstance().getUserId()), 0);
        for (int i = 0; i < 3; i++) {
            NavMultiRouteTipsView tips = host(new NavMultiRouteTipsView(activity));
            tips.showTips("发现更优路线");
            assertEquals(View.VISIBLE, tips.getVisibility());
            tips.findViewById(R.id.iv_tips_close).performClick();
            assertEquals(View.GONE, tips.getVisibility());
        }
        NavMultiRouteTipsView fourth = host(new NavMultiRouteTipsView(activity));
        fourth.showTips("发现更优路线");
        assertEquals(View.GONE, fourth.getVisibility());
    }

    @Test
    public void lightCountAndWaitGuideShowWhatTheyAreGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NavLightCountView lights = host(new NavLightCountView(activity));
        lights.setCount(7);
        assertEquals("7", lights.countTextView.getText().toString());

        WaitGuideMarkerView guide = host(new WaitGuideMarkerView(activity));
        guide.setGuideContent(R.drawable.nav_multi_route_tips_bg, R.drawable.nav_tbt_arrow_bg, "前方掉头后等待乘客");
        assertEquals("前方掉头后等待乘客", ((TextView) guide.findViewById(R.id.wait_guide_direction_desc)).getText().toString());
    }

    @Test
    public void holdingTheCloseAreaBlocksTheMaskAndClosesAfterASecond() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NavTouchToCloseView close = host(new NavTouchToCloseView(activity));
        XDisableTouchMaskView mask = new XDisableTouchMaskView(activity);
        close.asCallback().addTouchToCloseListener(mask);
        List<DiDiNavigationContract.TouchToCloseStatus> seen = new ArrayList<>();
        int[] closed = {0};
        close.setCloseStatusChangedListener(new NavTouchToCloseView.OnCloseStatusChangedListener() {
            @Override
            public void onClose() {
                closed[0]++;
            }

            @Override
            public void onStatusChanged(DiDiNavigationContract.TouchToCloseStatus status) {
                seen.add(status);
            }
        });

        close.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        assertTrue(mask.disableTouch);
        assertTrue(mask.onTouchEvent(touch(MotionEvent.ACTION_DOWN)));
        close.dispatchTouchEvent(touch(MotionEvent.ACTION_UP)); // released at once: no close
        assertEquals(0, closed[0]);
        assertTrue(!mask.disableTouch);

        close.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1200));
        close.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        assertEquals(1, closed[0]);
        assertEquals(Arrays.asList(DiDiNavigationContract.TouchToCloseStatus.ACTION_DOWN,
                DiDiNavigationContract.TouchToCloseStatus.ACTION_UP_CANCEL,
                DiDiNavigationContract.TouchToCloseStatus.ACTION_DOWN,
                DiDiNavigationContract.TouchToCloseStatus.ACTION_UP_EXECUTE), seen);

        close.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        close.setVisibility(View.GONE);
        assertTrue(!mask.disableTouch);
    }

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }

    private static RouteInfo route(String tag, long meters, double minutes, long lights, String toll) {
        RouteInfo r = new RouteInfo();
        r.tag = tag;
        r.edaDistance = meters;
        r.etaMinutes = minutes;
        r.trafficLights = lights;
        r.toll = toll;
        return r;
    }
}
