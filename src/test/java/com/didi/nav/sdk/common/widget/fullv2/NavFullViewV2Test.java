package com.didi.nav.sdk.common.widget.fullv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.navigation.NavigationOptions;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NavStateListener;
import com.didi.navi.outer.navigation.Navigator;
import com.didi.navi.outer.navigation.Route;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import navdata.BigInfoData;

/** The full navigation panel shows the state the navigation stand-in reports, and its cards. */
@RunWith(RobolectricTestRunner.class)
public class NavFullViewV2Test {

    private final List<String> calls = new ArrayList<>();

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void showsRoadDistanceEtaAndBigInfoOfTheNavigation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NavFullViewV2 panel = new NavFullViewV2(activity);
        activity.setContentView(panel);

        NavigationOptions.Option option = new NavigationOptions.Option();
        option.displayOption = 2;
        panel.setOption(option);
        panel.setNavListener(new RecordingNavListener());
        assertEquals(Arrays.asList("ready:true", "display:2"), calls);

        panel.firstShowNavNormalCardView();
        settle();
        assertEquals(View.VISIBLE, panel.navNormalCardLayout.getVisibility());
        assertEquals(View.VISIBLE, panel.navAllButtonView.getVisibility());

        // The host hands the panel what the navigation stand-in reports.
        Navigator navigator = new Navigator();
        navigator.setRoute(new Route("r1", Arrays.asList(new LatLng(39.90, 116.40), new LatLng(39.90, 116.43)), 600));
        navigator.addListener(new NavStateListener() {
            @Override
            public void onNavStart() {
            }

            @Override
            public void onNavUpdate(LatLng matchedPosition, int remainingMeters, int remainingSeconds) {
                panel.updateEdaEta(remainingMeters, remainingSeconds / 60);
                panel.updateSegmentDistance(remainingMeters);
            }

            @Override
            public void onOffRoute(LatLng position) {
            }

            @Override
            public void onArrive() {
            }

            @Override
            public void onNavStop() {
            }
        });
        navigator.start(null);
        navigator.onLocation(new LatLng(39.90, 116.41), 10f);
        int remaining = navigator.getStatus().remainingMeters;
        int minutes = navigator.getStatus().remainingSeconds / 60;
        assertTrue(remaining > 1000);
        assertEquals(navutil.Utils.formatDistance(remaining) + "公里", panel.getEDAText());
        assertEquals(minutes + "分钟", panel.getETAText());
        assertTrue(panel.getFormatETAText().endsWith("到达"));

        panel.setRoadName("建国路");
        TextView roadName = panel.navNormalView.findViewById(R.id.navNormalRoadNameTextView);
        assertEquals("建国路", roadName.getText().toString());
        TextView distance = panel.navNormalView.findViewById(R.id.navDistanceTextView);
        assertEquals(navutil.Utils.formatDistance(remaining), distance.getText().toString());

        // The big-info card takes the normal card's place.
        panel.changeNormalToBig();
        settle();
        assertTrue(panel.getBigViewVisible());
        assertEquals(View.GONE, panel.navNormalCardLayout.getVisibility());
        BigInfoData data = new BigInfoData();
        data.roadName = "东三环";
        data.distance = 300;
        data.actionText = "右转";
        panel.updateBigInfo(data);
        assertEquals("东三环", panel.navBigInfoView.getRoadName());
        assertEquals("300米", panel.navBigInfoView.distanceView.getText().toString());

        panel.changeBigToNormal(null);
        settle();
        assertFalse(panel.getBigViewVisible());
        assertEquals(View.VISIBLE, panel.navNormalCardLayout.getVisibility());

        // A data error shows the retry card, whose click goes to the navigation.
        panel.showNavErrorView(1);
        assertEquals(View.VISIBLE, panel.navDataRetryView.getVisibility());
        panel.navDataRetryView.retryView.performClick();
        assertTrue(calls.contains("retry"));
    }

    private static DynamicRouteListener.RouteSimpleInfo route(String id, boolean main, boolean highLight, long eta) {
        DynamicRouteListener.RouteSimpleInfo info = new DynamicRouteListener.RouteSimpleInfo();
        info.routeId = id;
        info.mainRoute = main;
        info.highLight = highLight;
        info.eta = eta;
        info.eda = 5000;
        return info;
    }

    private NavFullViewV2 offerFasterRoute() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NavFullViewV2 panel = new NavFullViewV2(activity);
        activity.setContentView(panel);
        RecordingNavListener listener = new RecordingNavListener();
        panel.setNavListener(listener);
        DynamicRouteListener.TextParam param = new DynamicRouteListener.TextParam();
        param.routeList = Arrays.asList(route("11", true, false, 1500), route("22", false, true, 900));
        panel.showDynamicRouteView(null, 0L, "", 5000, 300, listener, false, 0, false, false, false, param, false, false);
        return panel;
    }

    @Test
    public void betterRouteOfferIsTakenByVoiceOrWhenItsCountdownEnds() {
        NavFullViewV2 panel = offerFasterRoute();
        assertTrue(panel.getNavDynamicViewVisible());
        NavDynamicViewV2 offer = (NavDynamicViewV2) panel.dynamicView;
        assertTrue(offer.isNewRouteSelected());
        assertEquals(22L, offer.getNewRouteId());
        // The new route is 600 s (10 min) faster.
        assertTrue(offer.rightItem.tagView.getText().toString().endsWith("10分钟"));

        offer.voiceConfirm();
        assertTrue(calls.contains("confirm:confirm"));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertFalse(calls.contains("confirm:auto"));

        // Untouched, the offer confirms itself when its 13 s countdown runs out.
        calls.clear();
        offerFasterRoute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertTrue(calls.contains("confirm:auto"));
    }

    private final class RecordingNavListener implements DiDiNavigationContract.NavListener {
        @Override
        public void setNavViewReady(boolean ready) {
            calls.add("ready:" + ready);
        }

        @Override
        public void applyDisplayOption(int displayOption) {
            calls.add("display:" + displayOption);
        }

        @Override
        public boolean isDataLoading() {
            return false;
        }

        @Override
        public float getDrivedDistance() {
            return 0;
        }

        @Override
        public NavigationAdapter.ViewMode getViewMode() {
            return NavigationAdapter.ViewMode.FULL_3D;
        }

        @Override
        public void onCloseClick() {
            calls.add("close");
        }

        @Override
        public void onTouchToCloseStatusChanged(DiDiNavigationContract.TouchToCloseStatus status) {
        }

        @Override
        public void onCardClick() {
            calls.add("card");
        }

        @Override
        public void onRetryClick() {
            calls.add("retry");
        }

        @Override
        public void onIllegalParkingClick() {
        }

        @Override
        public void onCrossViewClick(boolean isClick, String refer) {
        }

        @Override
        public void onNavEndViewClick(boolean isClick, String refer) {
        }

        @Override
        public void onRoadYawViewClosed() {
        }

        @Override
        public void onRoadYawResult(boolean isSure) {
        }

        @Override
        public void onMultiRouteSelected() {
        }

        @Override
        public void selectRoute(String routeId) {
        }

        @Override
        public int getDynamicRouteScene() {
            return 0;
        }

        @Override
        public void confirmDynamicRoute(String type) {
            calls.add("confirm:" + type);
        }

        @Override
        public void cancelDynamicRoute(String type) {
            calls.add("cancel:" + type);
        }

        @Override
        public void highLightAvoidJamMapLine(long routeId) {
        }

        @Override
        public void onDynamicRouteViewHidden() {
        }
    }
}
