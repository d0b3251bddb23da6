// Stand-in for the navigation engine's controller (navcontrol): the engine is not served; plans one route on the route service, follows it on the Navigator stand-in from the fixes it is fed and shows the progress on the full navigation panel.
package navcontrol;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.navigation.INavigationView;
import com.didi.nav.sdk.common.navigation.RouteCallback;
import com.didi.nav.sdk.common.navigation.RouteSearch;
import com.didi.nav.sdk.common.widget.fullv2.NavFullViewV2;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.NavRoute;
import com.didi.navi.outer.navigation.NavStateListener;
import com.didi.navi.outer.navigation.Navigator;
import com.didi.navi.outer.navigation.Route;

import java.util.List;
import java.util.UUID;

import navengine.RouteResult;
import navengine.TrafficData;
import navengine.TrafficForPushListener;
import navmodel.Prompt;
import navvoice.PromptPlayer;
import routedata.RouteInfo;

public class NaviController {

    /** Route states: 1 planning; 2 failed; other failures keep their error code. */
    private static final int ROUTE_STATE_PLANNING = 1;

    private static NaviController instance;

    public static synchronized NaviController getInstance() {
        if (instance == null) {
            instance = new NaviController();
        }
        return instance;
    }

    private final Navigator navigator = new Navigator();
    private NavFullViewV2 view;
    private RouteCallback.RetryCallback retryCallback;
    private TrafficForPushListener pushListener;
    private TrafficData.TrafficInfo trafficInfo;
    private NaviPoi startPoi;
    private NaviPoi endPoi;
    private LatLng guidelineDest;
    private NavigationAdapter.ViewMode viewMode = NavigationAdapter.ViewMode.FULL_3D;
    private final String sessionId = UUID.randomUUID().toString();
    private int routeState;
    private int mode;
    private int voicePlayMode;
    private int lastAction;
    private int[] margins = new int[4];
    private List<DidiMap.ViewBounds> layoutBounds;
    private boolean selfDriving;
    private boolean nightMode;
    private boolean voiceEnabled = true;
    private boolean followPaused;
    private boolean keepTrafficEvent;
    private boolean trafficPanelVisible = true;

    /** Makes the full panel the navigation shows its progress on. */
    public void init(Context context, boolean fullView) {
        view = new NavFullViewV2(context);
        navigator.addListener(new NavStateListener() {
            @Override
            public void onNavStart() {
            }

            @Override
            public void onNavUpdate(LatLng matchedPosition, int remainingMeters, int remainingSeconds) {
                view.updateEdaEta(remainingMeters, remainingSeconds / 60);
                view.updateSegmentDistance(remainingMeters);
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
    }

    public INavigationView getView() { return view; }

    public void setSelfDriving(boolean selfDriving) { this.selfDriving = selfDriving; }
    public void setNightMode(boolean nightMode) { this.nightMode = nightMode; }
    public void setNGVoicePlayMode(int mode) { this.voicePlayMode = mode; }
    public void setVoiceEnabled(boolean enabled) { this.voiceEnabled = enabled; }
    public void setStartPoi(NaviPoi poi) { this.startPoi = poi; }
    public void setEndPoi(NaviPoi poi) { this.endPoi = poi; }
    public void setRetryCallback(RouteCallback.RetryCallback callback) { this.retryCallback = callback; }
    public void setRouteState(int state) { this.routeState = state; }
    public boolean checkStatus(int state) { return routeState == state; }
    public void setViewMode(NavigationAdapter.ViewMode mode) { this.viewMode = mode; }
    public void updateViewMode(NavigationAdapter.ViewMode mode) { this.viewMode = mode; }
    public void setMode(int mode) { this.mode = mode; }
    public void setGuidelineDest(LatLng dest) { this.guidelineDest = dest; }
    public boolean isAutoFollow() { return true; }
    public void pauseAutoFollow(boolean pause) { this.followPaused = pause; }
    /** 1 the app went to the background with the screen on, 2 the screen went off. */
    public void sendActionToNG(int action) { this.lastAction = action; }
    public String getNaviSessionId() { return sessionId; }
    public void setTrafficForPushListener(TrafficForPushListener listener) { this.pushListener = listener; }
    public void setTrafficDataForPush(byte[] data) { this.trafficInfo = new TrafficData.TrafficInfo(data); }
    public TrafficData.TrafficInfo getTrafficInfo() { return trafficInfo; }
    public void setKeepTrafficEvent(boolean keep) { this.keepTrafficEvent = keep; }
    public void setTrafficPanelVisible(boolean visible) { this.trafficPanelVisible = visible; }
    public void setMargins(int top, int bottom, int left, int right) { margins = new int[]{top, bottom, left, right}; }

    public void setLayoutBounds(List<DidiMap.ViewBounds> bounds, int left, int top, int right, int bottom, int spacing) {
        this.layoutBounds = bounds;
    }

    /** Plans a route on the route service; the result goes to the retry callback. */
    public void getSingleRlt(NaviPoi from, NaviPoi to, List<DriverRouteParamReq.RoutePoint> wayPoints) {
        routeState = ROUTE_STATE_PLANNING;
        final String requestId = UUID.randomUUID().toString();
        new RouteSearch("").requestRoute(from, to, wayPoints, new RouteSearch.SearchCallback() {
            @Override
            public void onSearchStart() {
            }

            @Override
            public void onSearchSuccess(List<NavRoute> routes) {
                NavRoute r = routes.get(0);
                if (retryCallback != null) {
                    retryCallback.onSuccess(new RouteResult(r.routeId, r.points, r.distance, r.time, null), requestId);
                }
            }

            @Override
            public void onSearchFail(int errorCode, String message) {
                if (retryCallback != null) {
                    retryCallback.onFail(String.valueOf(errorCode));
                }
            }
        });
    }

    public void changeDestination(NaviPoi start, NaviPoi end, List<DriverRouteParamReq.RoutePoint> wayPoints,
                                  RouteCallback.RetryCallback callback) {
        navigator.stop();
        retryCallback = callback;
        endPoi = end;
        getSingleRlt(start, end, wayPoints);
    }

    /** Plans again from the car's matched position (or the start) to the end. */
    public void refreshRoute(int refreshType) {
        LatLng car = navigator.getMatchedPosition();
        getSingleRlt(car != null ? new NaviPoi(car, "") : startPoi, endPoi, null);
    }

    public void refresh() {
        refreshRoute(0);
    }

    /** The stand-in keeps the one route it follows. */
    public void updateRoute(String routeId, boolean autoSelectBetterRank, RouteInfo routeInfo, List<LatLng> points, boolean force) {
    }

    /** No better route is offered by the stand-in. */
    public boolean changeBetterRoute() {
        return false;
    }

    public boolean startNav(RouteResult route) {
        if (route.getRoutePoints() == null || route.getRoutePoints().size() < 2) {
            return false;
        }
        navigator.setRoute(new Route(route.getRouteId(), route.getRoutePoints(), route.getEta()));
        navigator.start(null);
        view.updateEdaEta(route.getDistance(), route.getEta() / 60);
        return true;
    }

    /** A fix for the navigation (speed in m/s). */
    public void onLocationChanged(LatLng position, float speed) {
        navigator.onLocation(position, speed);
    }

    public boolean isNavigating() { return navigator.isNavigating(); }

    /** DiDiNavigationContract.NavigationPresenter's states: 2 running, 1 idle. */
    public int getNaviState() { return navigator.isNavigating() ? 2 : 1; }

    public int getRemainDistance() { return navigator.getStatus().remainingMeters; }
    public String getEDAText() { return view.getEDAText(); }
    public String getETAText() { return view.getETAText(); }
    public String getFormatETAText() { return view.getFormatETAText(); }

    public String getRouteDescription() {
        return navigator.getRoute() == null ? null : view.getEDAText() + " " + view.getETAText();
    }

    /** The stand-in handles no engine events. */
    public boolean dispatchEvent(int event) {
        return false;
    }

    public void onDriverSafeNotify(String message) {
        PromptPlayer.play(new Prompt(message));
    }

    public void release() {
        navigator.stop();
    }

    /** Ends the navigation and takes its panel off the screen. */
    public void destroy() {
        navigator.stop();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        synchronized (NaviController.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
