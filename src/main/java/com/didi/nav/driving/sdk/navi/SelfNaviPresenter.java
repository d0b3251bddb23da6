/*
 * Presenter for a self-driving navigation screen: it picks a start point, requests one route,
 * starts guidance and keeps the map layout, traffic push and track upload in step with the
 * session. onStart records the parameters, prefers the last known location over the given start
 * point, creates a trip id and defers controller setup to a map-ready callback. That callback
 * creates the NaviController, requests the route and hooks the push and track channels. Route
 * outcomes come back through retryCallback, which updates route state, view mode, prompts and
 * stats, and starts guidance on success. Most other methods forward to naviController and return a
 * default while it is still null, and onStop unregisters and releases what onStart and the
 * callback set up.
 */
package com.didi.nav.driving.sdk.navi;

import navengine.NaviSession;
import navengine.RouteResult;
import navengine.TrafficData;
import navengine.TrafficForPushListener;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import navmodel.PoiInfo;
import navmodel.Prompt;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.common.BlockAccidentApolloManager;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.sdk.assistant.nav.ActionExecResult;
import com.didi.map.setting.sdk.MapSetting;
import com.didi.nav.driving.sdk.params.ParamsHolder;
import com.didi.nav.driving.sdk.params.SelfDrivingReportHelper;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.navigation.INavigationView;
import com.didi.nav.sdk.common.navigation.NavContainer;
import com.didi.nav.sdk.common.navigation.RouteCallback;
import com.didi.nav.sdk.common.test.LineMarginEvent;
import com.didi.nav.sdk.common.widget.full.NavCloseCallback;
import com.didi.nav.sdk.driver.data.NavSource;
import com.didi.nav.sdk.driver.hundredtwentytwoeqfixn.UploadLoopEngine;
import com.didi.nav.sdk.driver.utils.DriverMapUtils;
import com.didi.nav.sdk.driver.utils.DriverNaviHelper;
import com.didi.nav.sdk.driver.utils.DriverReportHelper;
import com.didi.nav.sdk.driver.utils.DriverSettingFunctions;
import com.didi.nav.sdk.driver.utils.DriverStatFunctions;
import com.didi.nav.sdk.driver.utils.DriverToggleFunctions;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didi.trackupload.sdk.TrackClient;
import com.didi.trackupload.sdk.TrackClientType;
import com.didi.trackupload.sdk.TrackOptions;
import com.didi.trackupload.sdk.datachannel.protobuf.CollectSvrCoordinateReq;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.RouteWaypoint;

import display.DisplayUtils;

import driverevent.DriverSafeNotifyEvent;
import driverevent.ModifyDestinationEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import navbase.BasePresenter;
import navbase.MapSessionManager;

import navcontrol.NaviController;

import navevent.SlopeStatusEvent;
import navevent.TunnelFlagEvent;

import navplugin.NavPlugin;

import navrecord.NaviRecorder;

import navstore.SharedDataStore;

import navtraffic.MapTipManager;
import navtraffic.TrafficManager;

import navtrip.TripIdGenerator;

import navutil.Logger2;
import navutil.MapLayerHelper;
import navutil.ScreenUtils;
import navutil.SdkConfig;
import navutil.ViewUtils;

import navvoice.PromptPlayer;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import routedata.RouteInfo;

import track.TrackCallback;
import track.TrackDataSource;
import track.TrackInfoProvider;
import track.TrackInit;
import track.TrackManager;

/**
 * Lifecycle is onStart with a StartParams, then onStop; the view it is built with is attached to
 * it in the constructor, and map-dependent work waits for the map-ready callback.
 */
public class SelfNaviPresenter extends BasePresenter<StartParams> implements SelfNaviContract.NaviCallback {

    public static final String LOG_TAG = "SelfNaviPresenter ";
    public static final String SELF_DRIVING_TAG = "selfdriving";
    public static final int NAV_SOURCE = NavSource.HEAT.getValue();
    public SelfNaviContract.View selfNaviView;
    public DriverNaviHelper driverUtils;
    public NaviController naviController;
    public DidiMap didiMap;
    /**
     * Set by onStop and reset by onStart; a map-ready callback that fires after onStop checks it
     * and returns without creating the controller.
     */
    public boolean stopped = false;
    public boolean isNightMode;
    public StartParams startParams;
    public SelfNaviContract.NavListener navListener;
    public MapLayerHelper mapLayerHelper;
    public Context context;
    public TrackClient trackClient = null;
    public View lineMarginView;
    /**
     * Written by retryCallback on every success, failure and retry, and read by the route timer
     * when its ten seconds run out.
     */
    public boolean routeSucceeded = false;
    public CountDownTimer routeTimer = null;
    /**
     * Limits the generic route-error prompt to one play per failure streak; a success or a retry
     * clears it again.
     */
    public boolean retryPromptPlayed = false;
    public boolean bestViewAnimated = false;

    /**
     * Margin and bounds fields are shared state: onBottomMarginChanged sets the two bottom values,
     * setBestViewParams sets the rest, and both push them to naviController once it exists.
     */
    public int boundsSpacing;
    public int boundsRight;
    public int boundsLeft;
    public int rightMargin;
    public int topMargin;
    public int boundsBottom;
    public int bottomMargin;
    public int leftMargin;
    public int boundsTop;
    /**
     * Stays -1 unless the start parameters carry driver info, and buildCollectRequest returns null
     * while it is -1.
     */
    public int bizType = -1;
    public ActivityHelper activityHelper;

    /**
     * Replaced in onStart by the last known location when one exists, so it carries a name and uid
     * only when the given start point is used.
     */
    public NaviPoi startNaviPoi;
    public NavPlugin navPlugin;

    /**
     * Receives route outcomes: onRetry resets the flags for a new attempt, onFail maps the error
     * to a route state and prompt, and onSuccess starts guidance on the returned route.
     */
    public RouteCallback.RetryCallback retryCallback = new RouteCallback.RetryCallback() {
        @Override
        public void onRetry() {
            // naviController is null until the map-ready callback assigns it, so a callback in
            // that window is logged and ignored.
            if (naviController == null) {
                Logger2.d(LOG_TAG, "onRetryFail but navpresenter is null");
                return;
            }
            // Clearing retryPromptPlayed here lets the generic error prompt play again if this
            // retry also fails.
            routeSucceeded = false;
            retryPromptPlayed = false;
            naviController.setRouteState(1);
            // A map view mode setting of 2 selects the north-up 3D view and any other value the
            // plain 3D view; the same choice is repeated after a failure and after a success.
            if (2 == MapSetting.get(context).getMapViewMode()) {
                naviController.setViewMode(NavigationAdapter.ViewMode.FULL_3D_NORTH);
            } else {
                naviController.setViewMode(NavigationAdapter.ViewMode.FULL_3D);
            }
        }

        @Override
        public void onFail(String message) {
            if (naviController == null) {
                Logger2.d(LOG_TAG, "onFail but navpresenter is null");
                return;
            }
            routeSucceeded = false;
            Logger2.d(LOG_TAG, "GetSingleRouteCallback onFail message:" + message);
            // This fixed failure code gets its own spoken and on-screen message, reports a failed
            // result to the start parameters and returns early, skipping the route state, view
            // mode and failure stat below.
            if (message.equalsIgnoreCase("30011")) {
                Prompt prompt = new Prompt(selfNaviView.getString(R.string.nav_calculate_30011_tts));
                playPrompt(prompt);
                SdkConfig.showMessage(context, selfNaviView.getString(R.string.nav_calculate_30011_tts));
                if(startParams != null){
                    startParams.notifyRouteResult(false);
                }
                return;
            }
            // parseErrorCode yields -1 when it finds no code; that case sets route state 2, while
            // any parsed code is passed on as the route state itself.
            int errorCode = DriverReportHelper.parseErrorCode(message);
            DriverReportHelper.reportRouteResult(context, naviController, true,
                    ParamsHolder.getInstance().getReportScene());
            if (errorCode != -1) {
                naviController.setRouteState(errorCode);
                // Code 1 plays the error prompt on every failure and leaves retryPromptPlayed
                // untouched.
                if (errorCode ==  1) {
                    playPrompt(new Prompt(selfNaviView.getString(R.string.nav_route_request_error_code_tts)));
                } else if(!retryPromptPlayed) {
                    // the error prompt for other codes is only played once until a retry or success
                    playPrompt(new Prompt(selfNaviView.getString(R.string.nav_route_request_error_code_tts)));
                    retryPromptPlayed = true;
                }
            } else {
                naviController.setRouteState(2);
            }

            // updateViewMode is used here and after success, while onRetry uses setViewMode.
            if (2 == MapSetting.get(context).getMapViewMode()) {
                naviController.updateViewMode(NavigationAdapter.ViewMode.FULL_3D_NORTH);
            } else {
                naviController.updateViewMode(NavigationAdapter.ViewMode.FULL_3D);
            }
            DriverStatFunctions.onRouteFail();
        }

        @Override
        public void onSuccess(RouteResult route, String routeRquestId) {
            if (naviController == null) {
                Logger2.d(LOG_TAG, "GetSingleRouteCallback onSuccess but navpresenter is null, routeId:" + route.getRouteId());
                return;
            }
            retryPromptPlayed = false;
            routeSucceeded = true;
            Logger2.d(LOG_TAG, "GetSingleRouteCallback onSuccess routeId:" + route.getRouteId());
            String routeId = route.getRouteId();
            DriverStatFunctions.onRouteSet(routeId);

            // Entered on each success, including routes obtained after a destination change;
            // onStop exits the scene.
            NaviSession.Scene.enter(SELF_DRIVING_TAG);

            if (route.hasWarning()) {
                Prompt prompt = new Prompt(route.getWarning());
                playPrompt(prompt);
            }
            DriverReportHelper.reportRouteResult(context, naviController, true,
                    ParamsHolder.getInstance().getReportScene());

            // The end marker and guideline destination come from the route's own last point, not
            // from the requested end POI.
            if (mapLayerHelper != null && route.getRoutePoints() != null) {
                LatLng endPoint = findLastPoint(route.getRoutePoints());
                if (endPoint != null) {
                    mapLayerHelper.updateEndPoint(endPoint, 70);
                    naviController.setGuidelineDest(endPoint);
                }
            }
            // Whether guidance started decides between the start stat and the open-failed prompt;
            // the view mode is updated in both cases.
            boolean succ = naviController.startNav(route);
            if (2 == MapSetting.get(context).getMapViewMode()) {
                naviController.updateViewMode(NavigationAdapter.ViewMode.FULL_3D_NORTH);
            } else {
                naviController.updateViewMode(NavigationAdapter.ViewMode.FULL_3D);
            }
            if (succ) {
                Logger2.d(LOG_TAG, "startNav onSuccess");
                DriverStatFunctions.onNaviStart("", routeId);
            } else {
                Logger2.d(LOG_TAG, "startNav failed");
                Prompt prompt = new Prompt(selfNaviView.getString(R.string.nav_open_failed));
                playPrompt(prompt);
                DriverStatFunctions.onStartFailed(context);
            }

            // Runs whether or not startNav succeeded.
            if(startParams != null){
                startParams.notifyRouteSuccess();
            }
        }
    };

    /**
     * Rebuilt as a new list by each setBestViewParams call and handed to naviController with the
     * bounds values.
     */
    public List<DidiMap.ViewBounds> viewBounds;
    public String tripId;
    public NavCloseCallback navCloseCallback;

    public NavContainer navContainer;

    /**
     * Added to the map in the map-ready callback and removed in onStop; every handler returning a
     * boolean returns false.
     */
    public MapGestureListener mapGestureListener = new MapGestureListener() {
        @Override
        public boolean onSingleTap(float x, float y) {
            // A tap while a map tip is showing hides it and is counted as a map tap; without a tip
            // the tap is not recorded.
            if (MapTipManager.getInstance().isShowing()) {
                DriverStatFunctions.onMapTap();
                MapTipManager.getInstance().hide(true);
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(float x, float y) {
            return false;
        }

        // Touching the map pauses auto-follow; onMapStable resumes it with pauseAutoFollow(false),
        // so the camera stops tracking only while the user moves the map.
        @Override
        public boolean onDown(float x, float y) {
            if (naviController != null) {
                if (naviController.isAutoFollow()) {
                    naviController.pauseAutoFollow(true);
                }
            }
            return false;
        }

        @Override
        public boolean onUp(float x, float y) {
            if (MapTipManager.getInstance().isShowing()) {
                MapTipManager.getInstance().onTouchUp();
            }
            return false;
        }

        @Override
        public boolean onFling(float x, float y) {
            return false;
        }

        @Override
        public boolean onScroll(float x, float y) {
            return false;
        }

        @Override
        public void onMapStable() {
            if (naviController != null) {
                if (naviController.isAutoFollow()) {
                    naviController.pauseAutoFollow(false);
                }
            }
        }

        @Override
        public boolean onLongPress(float x, float y) {
            return false;
        }
    };

    /**
     * Registered on the process lifecycle, so ON_STOP fires when the whole app goes to the
     * background, not when this screen alone is hidden.
     */
    public LifecycleObserver lifecycleObserver = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onBackground() {
            boolean isScreenOn = ScreenUtils.getInstance(context).isScreenOn();
            Logger2.d(LOG_TAG, "onBackground isScreenOn:" + isScreenOn);

            if (naviController != null) {
                // Sends 1 when the screen is still on and 2 when it is off.
                naviController.sendActionToNG(isScreenOn ? 1 : 2);
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onForeground() {
        }
    };

    /**
     * Set on the controller in the map-ready callback; wraps the engine's traffic request bytes in
     * a BinaryMsg of type 29 and sends them through TrafficManager while the push channel is
     * connected.
     */
    public TrafficForPushListener pushListener = new TrafficForPushListener() {
        @Override
        public boolean onTrafficRequest(long seqId, byte[] data) {
            if (TPushManager.getInstance().isConnected()) {
                DriverStatFunctions.onPushTraffic("",
                        naviController != null ? naviController.getNaviSessionId() : "", "3");
                try {
                    BinaryMsg.Builder builder = new BinaryMsg.Builder();
                    builder.payload(ByteString.of(data, 0, data.length));
                    builder.type(29);
                    BinaryMsg msg = builder.build();
                    byte[] realPayload = msg.toByteArray();
                    if (realPayload != null) {
                        TrafficManager.getInstance().send(MsgType.kMsgTypeDispatchSvrNoRspReq.getValue(), realPayload);
                        // true is returned only after a payload was built and handed to
                        // TrafficManager; a disconnected channel or an exception while building
                        // gives false.
                        return true;
                    }
                } catch (Exception e) {
                }
            }
            return false;
        }
    };

    /**
     * Registered with TrafficManager in the map-ready callback; passes pushed traffic bytes to the
     * controller and records the stat even when no controller exists yet.
     */
    public TrafficManager.PushListener trafficPushListener = new TrafficManager.PushListener() {

        @Override
        public void onTrafficData(byte[] data) {
            if (naviController != null) {
                naviController.setTrafficDataForPush(data);
            }
            DriverStatFunctions.onPushTrafficData("", naviController != null ? naviController.getNaviSessionId() : "", "3");
        }
    };

    /**
     * Takes its context from the view, attaches itself to the view and creates an ActivityHelper
     * only when that helper is supported and the context is an Activity.
     */
    public SelfNaviPresenter(SelfNaviContract.View view) {
        super(view.getContext());
        this.context = view.getContext();
        this.selfNaviView = view;
        view.attachPresenter(this);

        if (ActivityHelper.isSupported() && context instanceof Activity) {
            activityHelper = new ActivityHelper((Activity) context);
        }

        // Both bottom values start at 10dp, the base that onBottomMarginChanged later adds the
        // panel margin to.
        bottomMargin = boundsBottom = ViewUtils.dp(context, 10.0F);
    }

    /**
     * Copies point, name and uid into a new NaviPoi; a null PoiInfo gives null.
     */
    private NaviPoi toNaviPoi(PoiInfo poi) {
        if (poi != null) {
            NaviPoi naviPoi = new NaviPoi();
            naviPoi.point = poi.getPoint();
            naviPoi.name = poi.getName();
            naviPoi.uid = poi.getUid();
            return naviPoi;
        }
        return null;
    }

    @Override
    public void onStart(StartParams params) {
        startParams = params;

        // The local context comes from the view and shadows the field set in the constructor.
        Context context = selfNaviView.getContext();
        stopped = false;

        SelfDrivingReportHelper.getInstance().registerReceiver2(context);

        startNaviPoi = params.getStartPoi();
        // The flag is used only in the log line below.
        boolean useLastKnownLocation = false;
        DIDILocation curLoc = DIDILocationManager.getInstance(context).getLastKnownLocation();
        // a known current location always replaces the given start point
        if (curLoc != null) {
            startNaviPoi = new NaviPoi();
            startNaviPoi.point = new LatLng(curLoc.getLatitude(), curLoc.getLongitude());
            useLastKnownLocation = true;
        }

        NaviPoi endPoint = params.getEndPoi();
        SelfNaviDriverInfo driverInfo = params.getDriverInfo();

        // The new trip id is published in the shared store under key 4099; onStop overwrites that
        // key with an empty string.
        initTripId();

        SharedDataStore.getInstance().put(4099, tripId);
        BlockAccidentApolloManager.setCurrentSceneWindowAutoShow(true);
        if (driverInfo != null) {
            bizType = driverInfo.getBizType();
        }

        // All controller setup happens in MapReadyCallback, so methods called before the map is
        // ready see a null naviController.
        selfNaviView.getMapView().runWhenMapReady(new MapReadyCallback(context, driverInfo, params, endPoint));
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);

        Logger2.d(LOG_TAG, "onStart ok, startNaviPoi:" + startNaviPoi + ", endNaviPoi:" + endPoint + ", useLastKnownLocation:" + useLastKnownLocation);
        NaviRecorder.onNaviStart();

        startRouteTimer();

        DriverStatFunctions.onNaviStatus(false, "", 4);

        // The greenrobot EventBus throws when a subscriber is registered twice, so onStart must
        // not run again without an onStop in between, which unregisters it.
        EventBus.getDefault().register(this);

        // NaviPoi points are converted into the common-map LatLng type for RouteWaypoint; a
        // missing start or end point becomes a null waypoint.
        RouteWaypoint start = null;
        if (startNaviPoi != null) {
            com.didi.common.map.model.LatLng startPos = new com.didi.common.map.model.LatLng(startNaviPoi.point.latitude, startNaviPoi.point.longitude);
            start = new RouteWaypoint(startPos, startNaviPoi.name, startNaviPoi.uid);
        }
        RouteWaypoint end = null;
        if (endPoint != null) {
            com.didi.common.map.model.LatLng endPos = new com.didi.common.map.model.LatLng(endPoint.point.latitude, endPoint.point.longitude);
            end = new RouteWaypoint(endPos, endPoint.name, endPoint.uid);
        }
        // driverUtils is created here, before the map-ready callback, which is why startTrackSdk
        // can call it without a null check.
        driverUtils = DriverNaviHelper.create(context, "", 4, System.currentTimeMillis(), start, end);
    }

    @Override
    public void attachView(ViewGroup view) {
        if (selfNaviView != null) {
            selfNaviView.attachView(view);
        }
    }

    @Override
    public void onStop() {
        stopped = true;
        // Clears the trip id that onStart published under the same key.
        SharedDataStore.getInstance().put(4099, "");
        DriverReportHelper.closeReport(context);
        SelfDrivingReportHelper.getInstance().unregisterReceiver2(context);
        DriverSettingFunctions.clear(context);
        EventBus.getDefault().unregister(this);
        if (didiMap != null) {
            didiMap.removeMapGestureListener(mapGestureListener);
        }
        if (naviController != null) {
            // The push listener is detached and the keep-traffic flag from the start parameters
            // applied before destroy.
            naviController.setTrafficForPushListener(null);
            naviController.setKeepTrafficEvent(startParams.getKeepTrafficEvent());
            naviController.destroy();
        }
        NaviSession.Scene.exit(SELF_DRIVING_TAG);

        ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
        Logger2.d(LOG_TAG, "onStop ok");
        cancelRouteTimer();
        if (trackClient != null) {
            trackClient.stop();
            trackClient = null;
        }
        // Removed before being cleared so TrafficManager no longer holds this presenter's
        // listener.
        TrafficManager.getInstance().removeListener(trafficPushListener);
        trafficPushListener = null;

        if (mapLayerHelper != null) {
            mapLayerHelper.release();
            mapLayerHelper = null;
        }

        if (activityHelper != null) {
            activityHelper.release();
        }

        if (driverUtils != null) {
            driverUtils.release();
            driverUtils = null;
        }
    }

    public boolean changeBetterRoute(ActionExecResult result) {
        return naviController.changeBetterRoute();
    }


    @Override
    public boolean isNavigating() {
        return naviController != null && naviController.isNavigating();
    }


    @Override
    public int getNaviState() {
        // Returns 0 while no controller exists.
        return naviController != null ? naviController.getNaviState() : 0;
    }

    @Override
    public int getRemainDistance() {
        if (naviController != null) {
            return naviController.getRemainDistance();
        }
        return 0;
    }

    @Override
    public void setVoiceEnabled(boolean isEnabled) {
        if (null != naviController) {
            int voiceMode = MapSetting.get(context).getVoiceMode();
            if (2 != voiceMode) {
                naviController.setNGVoicePlayMode(voiceMode);
            }
            naviController.setVoiceEnabled(isEnabled);
        }
    }

    @Override
    public void setBottomState(int mode) {
        if (naviController != null) {
            naviController.setMode(mode);
        }
    }

    @Override
    public boolean checkStatus(int stateGetMapRoute) {
        return naviController != null && naviController.checkStatus(stateGetMapRoute);
    }

    @Override
    public void updateRoute(String routeId, boolean autoSelectBetterRank, RouteInfo routeInfo) {
        if (naviController != null) {
            naviController.updateRoute(routeId, autoSelectBetterRank, routeInfo, null, false);
        }
    }

    @Override
    public void onSettingChanged(int mode) {
        if (null == naviController) {
            return;
        }

        DriverSettingFunctions.applySetting(context, naviController);
    }

    @Override
    public void onBottomMarginChanged(int margin) {
        bottomMargin = ViewUtils.dp(context, 10.0F) + margin;
        boundsBottom = margin + ViewUtils.dp(context, 10.0F);
        if (didiMap != null) {
            // Recomputing the best-view parameters also sends the new margins to the controller
            // when one exists.
            setBestViewParams(didiMap.getWidth(), didiMap.getHeight());
        }
        if (naviController != null) {
            if (naviController.isNavigating()) {
                naviController.setMode(1);
            } else {
                naviController.setMargins(topMargin, bottomMargin, leftMargin, rightMargin);
            }
        }
        Logger2.d(LOG_TAG, "MarginChange bottomMargin:" + bottomMargin);
    }

    /**
     * Sets the camera margins, builds three corner rectangles around the traffic bar and buttons,
     * passes them with the bounds padding to the controller, then resets the best view.
     */
    public final void setBestViewParams(int w, int h) {
        Logger2.d(LOG_TAG, "setBestViewParams, w:" + w + ", h:" + h);

        int trafficBarMargin = ViewUtils.dp(context, 10.0F);
        int trafficBarBlueWidth = context.getResources().getDimensionPixelSize(R.dimen.nav_btn_src_width);
        int trafficBarRedWidth = context.getResources().getDimensionPixelSize(R.dimen.nav_speed_bg_blue_width);

        rightMargin = trafficBarMargin;
        leftMargin = trafficBarMargin;
        // topMargin uses this SDK's card height resource, while boundsTop uses the common module's
        // card height minus 7dp.
        topMargin = DisplayUtils.getStatusBarHeight(context) + context.getResources().getDimensionPixelSize(R.dimen.nav_normal_card_height);
        if (naviController != null) {
            naviController.setMargins(topMargin, bottomMargin, leftMargin, rightMargin);
        }

        boundsRight = trafficBarMargin;
        boundsLeft = trafficBarMargin;
        boundsTop = DisplayUtils.getStatusBarHeight(context)
                + context.getResources().getDimensionPixelSize(com.didi.nav.sdk.common.R.dimen.nav_normal_card_height)
                - ViewUtils.dp(context, 7.0F);
        boundsSpacing = ViewUtils.dp(context, 45.0F);
        viewBounds = new ArrayList<>();
        // Worked example with margin 30, blue width 120 and red width 90: the left-top rectangle
        // spans x 0 to 120 and y boundsTop to boundsTop plus 240.
        viewBounds.add(new DidiMap.ViewBounds(new Rect(0, boundsTop, trafficBarMargin + trafficBarRedWidth,
                trafficBarRedWidth + boundsTop + trafficBarMargin + trafficBarBlueWidth), DidiMap.ViewBounds.P_LEFT_TOP));
        // With h 1920 the bottom rectangles start at 1920 - 30 - 120 = 1770; on a 1080-wide map
        // the left one spans x 0 to 150 and the right one x 930 to 1080.
        int bottomRectTop = h - trafficBarMargin - trafficBarBlueWidth;
        viewBounds.add(new DidiMap.ViewBounds(new Rect(0, bottomRectTop,
                trafficBarMargin + trafficBarBlueWidth, h), DidiMap.ViewBounds.P_LEFT_BOTTOM));
        viewBounds.add(new DidiMap.ViewBounds(new Rect(w - trafficBarMargin - trafficBarBlueWidth,
                bottomRectTop, w, h), DidiMap.ViewBounds.P_RIGHT_BOTTOM));
        if (naviController != null) {
            naviController.setLayoutBounds(viewBounds, boundsLeft, boundsTop, boundsRight, boundsBottom, boundsSpacing);
        }

        // The best view uses the screen height, not the h passed in.
        DriverMapUtils.setBestView(context, didiMap, ViewUtils.getScreenHeight(context), "Self-SetBestView", bestViewAnimated, false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLineMarginChangedEvent(LineMarginEvent event) {
        if (lineMarginView != null) {
            resizeView(lineMarginView.findViewById(R.id.margin_left), event.left, -1);
            resizeView(lineMarginView.findViewById(R.id.margin_right), event.right, -1);
            resizeView(lineMarginView.findViewById(R.id.margin_top), -1, event.top);
            resizeView(lineMarginView.findViewById(R.id.margin_bottom), -1, event.bottom);
        }
    }

    /**
     * Mutates the existing layout params and sets them back, which makes the view lay out again.
     */
    private void resizeView(View view, int w, int h) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = w;
        lp.height = h;
        view.setLayoutParams(lp);
    }

    public void refreshRoute(final int refreshType) {
        if (naviController != null) {
            naviController.refreshRoute(refreshType);
        }
    }

    @Override
    public void setViewMode(int settingMode) {
        if (naviController == null) {
            return;
        }

        if (settingMode == 1) {
            naviController.setViewMode(NavigationAdapter.ViewMode.FULL_3D);
        } else {
            naviController.setViewMode(NavigationAdapter.ViewMode.FULL_3D_NORTH);
        }
    }

    @Override
    public String getFormatETAText() {
        if (naviController != null) {
            return naviController.getFormatETAText();
        }
        return null;
    }

    public TrafficData.TrafficInfo getTrafficInfo() {
        if (naviController != null) {
            return naviController.getTrafficInfo();
        }
        return null;
    }

    public void release() {
        if (naviController != null) {
            naviController.release();
        }
    }

    /**
     * Returns the last element: three points give index 2 and a single point gives index 0; a null
     * list gives null.
     */
    public final LatLng findLastPoint(List<LatLng> routePoints) {
        LatLng endPoint = null;
        if (routePoints != null) {
            int lastPos = routePoints.size() - 1;
            if (lastPos <= 0) {
                lastPos = 0;
            }
            endPoint = routePoints.get(lastPos);
        }
        return endPoint;
    }

    /**
     * Called by the track SDK's data source each time it pulls bytes; returns null while tracking
     * is toggled off or no biz type was received.
     */
    public final byte[] buildCollectRequest() {
        if (DriverToggleFunctions.isTrackEnabled(NAV_SOURCE) && bizType != -1) {
            CollectSvrCoordinateReq collectReq = new CollectSvrCoordinateReq.Builder().biztype(bizType).build();
            return collectReq.toByteArray();
        }
        return null;
    }

    public final LatLng getCarPosition() {
        return null;
    }

    /**
     * Runs at the end of the map-ready callback; initialises the SDK, creates a high-frequency
     * gather and upload client fed by buildCollectRequest, and starts the upload loop in
     * driverUtils.
     */
    public final void startTrackSdk() {
        if (DriverToggleFunctions.isTrackEnabled(NAV_SOURCE)) {
            initTrackSdk(context);
            trackClient = TrackManager.getInstance().createClient(TrackClientType.DRIVER_HEAT, "driver_self_nav");
            trackClient.setOptions(new TrackOptions(TrackOptions.GatherIntervalMode.HIGH_FREQUENCY, TrackOptions.UploadIntervalMode.HIGH_FREQUENCY));
            trackClient.setDataSource(new TrackDataSource() {
                @Override
                public byte[] getBytes() {
                    return buildCollectRequest();
                }
            });
            trackClient.start();
            driverUtils.startUpload(new UploadLoopEngine());

            Logger2.d(LOG_TAG, "startTrackSDK ok");
        }
    }

    /**
     * Each call builds a new TrackInit with its own listener and info provider; the listener calls
     * this method again after a socket connect failure.
     */
    public final void initTrackSdk(Context context) {
        Logger2.d(LOG_TAG, "initTrackSDK");
        TrackInit.Builder builder = new TrackInit.Builder();
        builder.setListener(new TrackListener(SelfNaviPresenter.this));
        builder.setInfoProvider(new TrackInfoProvider() {
            @Override
            public String getToken() {
                return MapSessionManager.getInstance().getToken();
            }

            @Override
            public String getPhone() {
                return "";
            }

            @Override
            public String getUid() {
                return MapSessionManager.getInstance().getUid();
            }

            @Override
            public long getCityId() {
                return 0;
            }

            @Override
            public long getCountryId() {
                return 0;
            }
        });
        builder.setDebug();
        File floder = new File("/sdcard/.KF_WL/");
        builder.setCacheDir(floder);
        TrackManager.getInstance().init(context, builder.build());
        Logger2.d(LOG_TAG, " TrackManager.getInstance().init() ");
    }

    @Override
    public void setTrafficPanelVisible(boolean visible) {
        if (naviController != null) {
            naviController.setTrafficPanelVisible(visible);
        }
    }

    @Override
    public boolean tryRefresh() {
        if (naviController != null) {
            naviController.refresh();
            return true;
        }
        return false;
    }

    @Override
    public void setNightMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
        if (naviController != null) {
            naviController.setNightMode(isNightMode);
        }

        if (driverUtils != null) {
            int state = this.isNightMode ? 1 : 0;
            driverUtils.setTrafficState(state);
        }
    }

    @Override
    public boolean dispatchEvent(int paramInt) {
        if (naviController != null) {
            return naviController.dispatchEvent(paramInt);
        }
        return false;
    }

    @Override
    public String getRouteDescription() {
        if (naviController != null) {
            return naviController.getRouteDescription();
        }
        return null;
    }

    @Override
    public String getEDAText() {
        if (naviController != null) {
            return naviController.getEDAText();
        }
        return null;
    }

    @Override
    public String getETAText() {
        if (naviController != null) {
            return naviController.getETAText();
        }
        return null;
    }

    @Override
    public NavCloseCallback getCloseCallback() {
        return navCloseCallback;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (naviController == null) {
            return false;
        }

        INavigationView naviView = naviController.getView();
        if (naviView != null) {
            return naviView.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public void setNavCloseCallback(NavCloseCallback callback) {
        navCloseCallback = callback;

        if (navContainer != null) {
            navContainer.setCloseCallback(callback);
        }
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        if (didiMap != null) {
            didiMap.setTrafficEnabled(enabled);
        }
    }

    @Override
    public void onLocationChanged(DIDILocation didiLocation) {
        if (1 == MapSetting.get(context).getNaviMode()) {
            DriverSettingFunctions.applySetting(context, naviController);
        }

        if (driverUtils != null) {
            driverUtils.updateLocation(didiLocation);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHawiisdkEventSetSlopeStatus(SlopeStatusEvent event) {
        if (event == null) {
            return;
        }

        if (driverUtils != null) {
            driverUtils.setSlopeStatus(event.getStatus());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHawiisdkEventSetTunnelFlag(TunnelFlagEvent event) {
        if (event == null) {
            return;
        }

        if (driverUtils != null) {
            driverUtils.setTunnelFlag(event.getFlag());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverSafeNotifyEvent(DriverSafeNotifyEvent event) {
        if (naviController == null || event == null || TextUtils.isEmpty(event.getMessage())) {
            Logger2.d(LOG_TAG, "onDriverTrafficSafeMsgEvent fail: np" + naviController + ", event:" + event);
            return;
        }

        naviController.onDriverSafeNotify(event.getMessage());
    }

    /**
     * Static so it holds the presenter only through its field; only a socket connect failure
     * triggers an action, every other callback just logs.
     */
    private static class TrackListener implements TrackCallback {
        private SelfNaviPresenter presenter;

        public TrackListener(SelfNaviPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onTrackSdkHeartBeatSuccess() {
            Logger2.d(LOG_TAG, "TrackListener::onTrackSdkHeartBeatSuccess");
        }

        @Override
        public void onTrackSdkHeartBeatFail(int errno, String errmsg) {
            Logger2.d(LOG_TAG, "TrackListener::onTrackSdkHeartBeatFail:" + errno + ", errmsg:" + errmsg);
        }

        @Override
        public void onTrackSdkSocketConnectSuccess() {
            Logger2.d(LOG_TAG, "TrackListener::onTrackSdkSocketConnectSuccess");
        }

        @Override
        public void onTrackSdkSocketConnectFail(int error) {
            Logger2.d(LOG_TAG, "TrackListener::onTrackSdkSocketConnectFail:" + error);
            if (this.presenter != null) {
                // Reinitialises the track SDK with the presenter's context after a failed socket
                // connect.
                this.presenter.initTrackSdk(this.presenter.context);
            }
        }

        @Override
        public void onTrackSdkUploadSuccess(int i, byte[] data) {
            Logger2.d(LOG_TAG, "TrackListener::onTrackSdkUploadSuccess:" + i);
        }

        @Override
        public void onTrackSdkUploadFailed(int errno, String errmsg) {
            Logger2.d(LOG_TAG, "TrackListener::onTrackSdkUploadFailed:" + errno + ", errmsg:" + errmsg);
        }

        @Override
        public void onTrackSdkGatherError(int errno, String errmsg) {
            Logger2.d(LOG_TAG, "TrackListener::onTrackSdkGatherError:" + errno + ", errmsg:" + errmsg);
        }

        @Override
        public void onTrackSdkForbidUploadCmd(String errmsg) {
            Logger2.d(LOG_TAG, "TrackListener::onTrackSdkForbidUploadCmd:" + errmsg);
        }

        @Override
        public void onTrackSdkPutCollectSvrCmd(int exprtime) {
            Logger2.d(LOG_TAG, "TrackListener::onTrackSdkPutCollectSvrCmd:" + exprtime);
        }

        @Override
        public void onTrackSdkAlterLogReportLevel(int loglevel, int exprtime) {
            Logger2.d(LOG_TAG, "TrackListener::onTrackSdkAlterLogReportLevel:" + loglevel + ", exprtime:" + exprtime);
        }
    }

    // reports after 10 seconds whether a route has been received
    public final void startRouteTimer() {
        // Runs only when the timer toggle is on; a ten-second countdown with one-second ticks
        // whose onTick does nothing.
        if (DriverToggleFunctions.isTimerEnabled()) {
            routeTimer = new CountDownTimer(10 * 1000, 1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    // Reports "yes" or "no" from routeSucceeded as it stands when the countdown
                    // ends; onStop cancels the timer so no report fires after stopping.
                    DriverStatFunctions.onRouteTimeout(SELF_DRIVING_TAG, routeSucceeded ? "yes" : "no", "");
                }
            };
            routeTimer.start();
        }
    }

    public final void cancelRouteTimer() {
        if (routeTimer != null) {
            routeTimer.cancel();
            routeTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyDestinationEvent(ModifyDestinationEvent event) {
        if (event == null || event.getPoi() == null) {
            return;
        }
        PoiInfo poiInfo = event.getPoi();
        if (poiInfo == null || poiInfo.getPoint() == null) {
            return;
        }
        NaviPoi NaviPoi = toNaviPoi(poiInfo);
        LatLng latLng = ViewUtils.toLatLng(DIDILocationManager.getInstance(context).getLastKnownLocation());
        // Nothing is rerouted when there is no last known location or the POI could not be
        // converted.
        if (latLng == null || NaviPoi == null) {
            Logger2.w(LOG_TAG, "onModifyDestinationEvent: point is null");
            return;
        }
        NaviPoi startPoi = new NaviPoi();
        startPoi.point = latLng;
        // Passing retryCallback sends the new route through the same onSuccess and onFail handling
        // as the first request.
        naviController.changeDestination(startPoi, NaviPoi, null, retryCallback);
    }

    /**
     * Called from onStart, so every session gets a fresh trip id before it is published to the
     * shared store.
     */
    public final void initTripId() {
        // 创建trip id
        tripId = TripIdGenerator.generate();

        Logger2.d(LOG_TAG,
                "initTripId," + "randomTripID"
                        + ", :" + tripId);
    }

    /**
     * Holds the values captured in onStart and does the setup that needs a ready map: gesture and
     * size listeners, layer helper, controller, route request, push and track.
     */
    private class MapReadyCallback implements MapReadyGuarantee.Callback {
        private Context context;
        private SelfNaviDriverInfo driverInfo;
        private StartParams params;
        private NaviPoi endPoi;

        public MapReadyCallback(Context context, SelfNaviDriverInfo driverInfo, StartParams params, NaviPoi endPoi) {
            this.context = context;
            this.driverInfo = driverInfo;
            this.params = params;
            this.endPoi = endPoi;
        }


        @Override
        public void callback(DiDiMapView mapView, DidiMap didimap) {
            // A map that becomes ready after onStop gets no controller and no listeners.
            if (stopped) {
                Logger2.d(LOG_TAG, "onStart but view stopped");
                return;
            }
            // Registered before didiMap is assigned; once it is, later size changes use the map's
            // own width and height instead of the reported ones.
            mapView.setOnSizeChangedListener(new DiDiMapView.OnSizeChangedListener() {
                @Override
                public void onSizeChanged(int w, int h) {
                    if (didiMap != null) {
                        setBestViewParams(didiMap.getWidth(), didiMap.getHeight());
                    } else {
                        setBestViewParams(w, h);
                    }
                }
            });
            didiMap = didimap;
            didimap.addMapGestureListener(mapGestureListener);

            mapLayerHelper = new MapLayerHelper(didiMap, context);

            // The controller comes from NaviController.getInstance() and is configured with voice
            // mode, the self-driving flag and init before the route request.
            naviController = NaviController.getInstance();
            naviController.setNGVoicePlayMode(MapSetting.get(context).getVoiceMode());
            naviController.setSelfDriving(true);
            naviController.init(context, true);

            // Applies a night mode set by setNightMode before the map was ready.
            naviController.setNightMode(isNightMode);

            // Without a start point the listener is told, a prompt is played and shown, and setup
            // stops before any route, push or track work.
            if (startNaviPoi == null) {
                Logger2.d(LOG_TAG, "current location is null and startPoi is null.");
                if (navListener != null) {
                    navListener.onNoCurrentLocation();
                }
                Prompt prompt = new Prompt(selfNaviView.getString(R.string.nav_no_current_location));
                playPrompt(prompt);
                SdkConfig.showMessage(SelfNaviPresenter.this.context, selfNaviView.getString(R.string.nav_no_current_location));
                return;
            }

            // A missing end point also stops here, after the controller is built but before any
            // route request.
            if (endPoi == null) {
                return;
            }
            naviController.setStartPoi(startNaviPoi);
            naviController.setEndPoi(endPoi);

            // The route is requested first and the retry callback attached right after it.
            naviController.getSingleRlt(startNaviPoi, endPoi, null);
            if (retryCallback != null) {
                naviController.setRetryCallback(retryCallback);
            }

            // The start parameters may carry an opening prompt, played after the route request.
            Prompt prompt = params.getPrompt();
            if (prompt != null) {
                playPrompt(prompt);
            }

            // Both push listeners are hooked here and removed in onStop.
            naviController.setTrafficForPushListener(pushListener);
            TrafficManager.getInstance().addListener(trafficPushListener);

            startTrackSdk();
        }
    }

    /**
     * All prompts in the presenter go through this one call to PromptPlayer.
     */
    public final void playPrompt(Prompt prompt) {
        PromptPlayer.play(prompt);
    }
}
