/*
 * Declares the contract between a navigation presenter and the view that renders it, plus a
 * listener through which a full panel talks to the navigation it shows. A host configures the
 * presenter through setters and listener registrations, drives it through lifecycle calls such as
 * startNavi, pauseNavi, stopNavi, onPause and onResume, and reads state back through getters. The
 * two sides refer to each other: attachView hands the presenter a NavigationView, and
 * NavigationView extends BaseView typed on NavigationPresenter. The nested single-purpose
 * interfaces carry events and queries back to whoever registered them. Modes, states, scenes and
 * view types are all plain int constants, so their values overlap across families.
 */
package com.didi.nav.sdk.common.navigation;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import assistant.AssistantCallback;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapCallback;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.widget.fullv2.NavTouchToCloseView;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionView;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import mvp.BaseView;
import navcore.ExploreCamera;
import navcore.NavCallbacks;
import navcore.NavEventInfo;
import navcore.NavRoute;
import navcore.NavStatus;
import navmodel.NavBannerData;
import navmodel.NavCardData;
import navmodel.NavListItem;
import navmodel.NavMessageDetail;
import navmodel.NavPanelData;
import navmodel.NavQueryResult;
import navmodel.NavServiceData;
import routeinfo.RouteDetail;
import trafficdialog.TrafficDialog;
import wakeup.WakeData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Groups the presenter, the view, a touch-to-close enum and a panel listener under one type, so
 * every implementation compiles against the same nested names and constants.
 */
public interface DiDiNavigationContract {

    /**
     * View-type codes form one contiguous range from 1 to 4. They are plain ints, so nothing stops
     * a caller passing a value outside that range, or a same-valued mode or scene constant from
     * another family.
     */
    int VIEW_TYPE_SIMPLE = 1;
    int VIEW_TYPE_HALF = 2;
    int VIEW_TYPE_COMPACT = 3;
    int VIEW_TYPE_FULL = 4;

    /**
     * The presenter side of the contract. Only its eight default methods carry behaviour here;
     * every other member must be supplied by an implementation. Nested listener types below are
     * registered through the matching set...Listener or set...Callback methods.
     */
    interface NavigationPresenter {
        /**
         * Navigation state codes are declared out of order but cover 1 to 4: IDLE 1, RUNNING 2,
         * PAUSED 3, STOPPED 4.
         */
        int NAVI_STATE_STOPPED = 4;
        int NAVI_STATE_IDLE = 1;
        /**
         * Held as a String rather than an int so it can be passed directly as the String errorCode
         * argument of NavigationEventListener.onEvent.
         */
        String ERROR_CODE_UNKNOWN = "999";
        int NAVI_STATE_PAUSED = 3;
        /**
         * Mode codes are WALK 1, DRIVE 2 and DEFAULT 3. DRIVE 2 has the same value as
         * NAVI_STATE_RUNNING, so a mode and a state cannot be told apart by value alone.
         */
        int NAVI_MODE_WALK = 1;
        int NAVI_MODE_DEFAULT = 3;
        int NAVI_STATE_RUNNING = 2;
        int NAVI_MODE_DRIVE = 2;

        /**
         * The default of -1 can never be a real list position. A caller that checks for a negative
         * result can therefore detect an implementation that does not track a current index.
         */
        default int getCurrentIndex() {
            return -1;
        }

        /**
         * Empty default, like updateRouteId, showTrafficDialog, setSimulate and
         * setIsAllowNaviOverspeedAnim below. Calling any of these on an implementation that does
         * not override them has no effect.
         */
        default void onPrepare() {}

        default void updateRouteId(long routeId) {}

        /**
         * Returns 3, the value of NAVI_MODE_DEFAULT. It is written as a literal, so changing that
         * constant alone does not change this default result.
         */
        default int getNaviType() {
            return 3;
        }

        default void showTrafficDialog(TrafficDialog dialog) {}

        default void setSimulate(boolean isSimulate) {}

        default void setIsAllowNaviOverspeedAnim(boolean allow) {}

        /**
         * Returns null unless overridden, so any caller must null-check the result before reading
         * speed fields.
         */
        default NavSpeedInfo getSpeedInfo() {
            return null;
        }

        void setDestinationName(String name);

        void setRouteProvider(RouteProvider provider);

        void resetCamera();

        void setArrivalCallback(ArrivalCallback callback);

        void setTrafficEnabled(boolean enabled);

        void setZoomLevel(int level);

        void setAutoZoom(boolean enabled);

        void startNavi();

        void setRouteSwitchListener(RouteSwitchListener listener);

        void setTypeProvider(TypeProvider provider);

        void setNightMode(boolean nightMode);

        boolean isNavigating();

        void setNaviStyle(int naviStyle);

        void stopNavi();

        void updateRoute(NavRoute route, String routeId);

        boolean isSilent();

        void setTitle(String title);

        void setRouteChangeCallback(RouteChangeCallback callback);

        void recalculate();

        boolean isRouteValid(String routeId);

        void setLeftClickListener(View.OnClickListener listener);

        void setCompass(boolean enabled);

        void setVoiceEnabled(boolean enabled);

        void setSpeedInfoListener(SpeedInfoListener listener);

        /**
         * Connects this presenter to a view placed within the given root container. getView is the
         * getter on the same contract for the view side.
         */
        void attachView(ViewGroup root, DiDiNavigationContract.NavigationView view);

        void clearError();

        void setProgressListener(ProgressListener listener);

        void setMapStateListener(MapStateListener listener);

        void setWarn(int warnType);

        NavQueryResult getQueryResult(String key);

        /**
         * The four paddings run left, top, right, bottom, followed by a margin; setRouteBounds
         * uses the same order. focusRoutes orders its paddings differently, so arguments must be
         * matched per method.
         */
        void setBestViewBounds(List<DidiMap.ViewBounds> bounds, int leftPadding, int topPadding, int rightPadding,
                int bottomPadding, int margin);

        void setMapPadding(int padding);

        void setSilent(boolean silent);

        void setPositionListener(PositionListener listener);

        void setHighlight(boolean enable);

        String getTitle();

        void setSubtitle(String subtitle);

        void setOnOrderType(int onOrderType);

        void refresh();

        void setMapControls(MapControls controls);

        void setSimpleCallback(SimpleCallback callback);

        void setNavigationEventListener(NavigationEventListener listener);

        boolean hasError();

        void showLoading();

        void setTouchable(boolean touchable);

        void setViewMode(NavigationAdapter.ViewMode viewMode, boolean animate);

        void setMessageListener(MessageListener listener);

        String getRouteName();

        void setTitleListener(TitleListener listener);

        void hideLoading();

        void setBoolCallback(BoolCallback callback);

        void setScreenActionListener(ActionListener listener);

        void setValid(boolean isValid);

        void setViewport(int x, int y, int width, int height);

        void setRouteBounds(List<DidiMap.ViewBounds> bounds, int leftPadding, int topPadding, int rightPadding,
                int bottomPadding, int margin);

        void setMargins(int left, int top, int right, int bottom);

        /**
         * The padding order here is top, bottom, left, right, unlike setBestViewBounds and
         * setRouteBounds. Passing values in the left-top-right-bottom order would swap edges.
         */
        void focusRoutes(List<MapElement> routes, int topPadding, int bottomPadding, int leftPadding,
                int rightPadding);

        void setRoadCondition(boolean value);

        void setArrivedListener(ArrivedListener listener);

        void closeRouteList();

        void setCityCode(String cityCode);

        void openRouteList();

        boolean isValid();

        void setOrderTitle(String text);

        boolean hasRoute(NavRoute route);

        NavigationStatus getNavigationStatus();

        void setLocked(boolean value);

        void setCrossEnabled(boolean enabled);

        void setSpeedType(int speedType);

        boolean changeBetterRoute();

        void changeDestination(NaviPoi destination, NavCallbacks.ChangeDestinationCallback callback);

        void updateLabel(boolean visible, String label);

        boolean isDestinationSet();

        void doPassPointChangedRequest(List<NavigationNodeDescriptor> orderedPassPoints);

        void setTrafficRefresh(boolean trafficRefresh);

        /**
         * hasFlag, isFlagSet and isFeatureOn take raw int codes, and no constants for those codes
         * are declared in this contract.
         */
        boolean hasFlag(int flag);

        boolean isMuted();

        void setAigcStatus(String status);

        void forcePassNext();

        void setSoundEnabled(boolean soundEnabled);

        boolean isRoadOpen();

        void setIcon(String name, boolean isLocal);

        List<Integer> getAvoidCircleParams();

        float getDrivedDistance();

        String getEDAText();

        String getETAText();

        String getFormatETAText();

        String getLinkId();

        LatLng getMatchedPoint();

        List<Long> getOptionalNavRouteIds();

        String getOrderId();

        int getOrderStage();

        NavCallbacks.TrafficInfo getTrafficInfo();

        DiDiNavigationContract.NavigationView getView();

        boolean setCrossInfoVisible(boolean visible);

        boolean isOverspeed();

        void setAutoRefresh(boolean autoRefresh);

        void highLightAvoidJamMapLine(long routeId);

        boolean isRerouting();

        void onEnterBackground();

        void onExitBackground();

        String getDistanceText();

        boolean isFlagSet(int flag);

        void setNaviAnimation(boolean flag);

        void setFullScreen(boolean isFullScreen);

        String getCurrentRoadName();

        void resetRoute();

        List<TrafficEventRoutePoint> getEventPoints(long routeId);

        boolean isPlaying();

        void onEnterTBT();

        boolean isAutoZoom();

        void onExitTBT();

        int getSpeedLimit();

        void setLevel(int level);

        void setScaleVisible(boolean isShow);

        String getSubtitle();

        int getSpeed();

        boolean isSpeaking();

        void resetColor();

        void reset();

        void setUseEagleEyeMeter(boolean use);

        /**
         * Same signature as NavigationView.updateNaviState, so the three arguments can be
         * forwarded to the view unchanged.
         */
        void updateNaviState(boolean enabled, int state, String message);

        boolean isFeatureOn(int feature);

        void pauseNavi();

        int getType();

        void setRouteEnabled(boolean enabled);

        void onTouchStatus(TouchToCloseStatus touchStatus);

        void setExtraInfo(String info);

        boolean isDriverDistanceInfoValid();

        void onEnter();

        void setDisplayMode(int mode);

        TrafficCauseInfo getTrafficCause();

        void setVisible(boolean visible);

        void onDestroyNavi();

        void setRightClickListener(View.OnClickListener listener);

        int getSegmentIndex(int passNumber);

        void setDriverRoutes(List<DriverRouteParamReq.RouteNode> list);

        boolean isTouchable();

        void onPause();

        void setMissionListener(NaviMissionListener missionListener);

        void setDebug(boolean debug);

        void onResume();

        void setTips(boolean visible, String text);

        void setStatusText(String text);

        void naviMissionDialogDisMiss();

        void naviMissionDialogShow(long errNo);

        void notifyTrafficDialogShow(long routeId, boolean isShow);

        void onStop();

        void onExit();

        void setMapMode(boolean isHide);

        void sendNaviStartToNG();

        void setNaviLevel(int level);

        void attachContainer(ViewGroup container);

        boolean isShowing();

        void setSimpleMode(boolean isSimple);

        int getPanelHeight();

        void setIsNetError(boolean isNetError);

        String getCurrentRouteId();

        int getPassPointIndex(int index);

        /**
         * Two overloads of refreshRoute exist, one with only a reason code and one that also takes
         * a RefreshRouteCallback. An implementation must supply both.
         */
        void refreshRoute(int reason);

        void refreshRoute(int reason, NavCallbacks.RefreshRouteCallback callback);

        void rejectChargeRoute();

        /**
         * Takes the same order id, success flag, WakeData, WakeScene and company flag that
         * NavigationView.startVoiceAssist takes. The view method additionally takes a show flag
         * and an AssistantCallback.
         */
        boolean startWithScene(String orderId, boolean isSuccess, WakeData wakeData, WakeScene wakeScene,
                boolean isNeedNavToCompany);

        boolean isRouteListOpen();

        boolean isCurrentRoute(String routeId);

        void selectMapLine(long routeId);

        void sendActionToNG(int command);

        void setAccidentDialogState(long curRouteId, boolean isShow);

        void setAutoSetNaviMode(boolean autoSet);

        void setCalculateRouteCallback(NavCallbacks.CalculateRouteCallback callback);

        void setCurRoadNameVisible(boolean isVisible);

        void setDestinationPosition(LatLng position);

        void setDynamicRouteListener(DynamicRouteListener listener);

        void setDynamicRouteState(boolean state);

        void setElementsInDestBestView(Map<MapElement, Integer> map, boolean isSetPadding);

        void setGuideInfo(NaviPoi guideInfo, String status);

        void setGuidelineDest(LatLng latLng);

        void setIsAllowVoiceAssist(boolean allow);

        void setKeepTrafficEvent(boolean keep);

        void setLandScapeView(boolean isLandScapeView);

        void setMp3PkgDirName(String mp3PkgDirName);

        void setNGVoicePlayMode(int mode);

        void setNaviScene(int sceneStyle);

        /**
         * Takes NavigationView.ClickListener (onSelect, onDismiss, onItemClick), not the separate
         * NavigationView.NavigationClickListener type. The view declares a setter with the same
         * parameter type.
         */
        void setNavigationClickListener(DiDiNavigationContract.NavigationView.ClickListener listener);

        void setNeedIncreasePlayPriority(boolean increase);

        void setOnOrderTravel(boolean isOnOrderTravel);

        void setOrderId(String orderId);

        void setPassPointNavMode(int mode);

        void setRealDayNight(boolean isDay);

        /**
         * Six positional booleans. The order is avoid congestion, avoid high speed, avoid charge,
         * only high speed, avoid circle, use guide point, and a swapped argument still compiles.
         */
        void setRouteStrategy(boolean avoidCongestion, boolean avoidHighSpeed, boolean avoidCharge,
                boolean onlyHighSpeed, boolean avoidCircle, boolean useGuidePoint);

        void setSpecialLightMode(boolean isSpecialMode);

        void setTrafficDialogState(long curRouteId, boolean isShow);

        void setTrafficGuideBarn(double angle, PointF guideCarPoint, PointF guideEndPoint, double mapBar);

        void setTrafficGuideIconState(boolean isShow);

        void setVisibleState(boolean visible);

        void setParkInfo(NaviPoi naviPoi);

        void setScreenMode(NavigationAdapter.ViewMode viewMode);

        void setTrafficDialogListener(TrafficDialogListener listener);

        void setMapCallback(MapCallback callback);

        void setAutoZoomByRoute(boolean isAutoZoom);

        void removeContainer(ViewGroup container);

        boolean isInBackground();

        boolean isPaused();

        void setRouteVisible(boolean visible);

        boolean isSimulating();

        void setOrderStage(int stage);

        RouteDetail getRouteDetail(long routeId);

        void setLocation(DIDILocation location);

        void sendNaviStopToNG();

        boolean isArrived();

        NavigationAdapter.ViewMode getViewMode();

        void switchViewMode(NavigationAdapter.ViewMode viewMode);

        void setTouchToCloseListener(NavTouchToCloseView.OnCloseListener listener);

        boolean isFullScreen();

        /**
         * Two overloads of zoomToLeftRoute exist. The longer one adds view bounds and four
         * paddings in left, top, right, bottom order.
         */
        void zoomToLeftRoute(List<MapElement> elements, List<LatLng> points, int padding);

        void zoomToLeftRoute(List<MapElement> elements, List<LatLng> points, int padding,
                List<DidiMap.ViewBounds> bounds, int leftPadding, int topPadding, int rightPadding,
                int bottomPadding);

        interface TitleListener {
            void onTitle(String title);
        }

        interface TrafficDialogListener {
            void onDialogShow(TrafficDialog dialog);

            void onDialogUpdate(TrafficDialog dialog, boolean update);

            void onDialogVisible(boolean visible);

            void onNotifyTrafficDialogEvent(ClickBlockBubbleParam event);
        }

        /**
         * Delivers only the new NavRoute. RouteSwitchListener.onSwitchWithRoute delivers a
         * NavRoute together with its id.
         */
        interface RouteChangeCallback {
            void onRouteChanged(NavRoute curRoute);
        }

        interface RouteProvider {
            List<MapElement> getRoutes();
        }

        /**
         * Receives error events as a code and message pair, status changes, lost-voice reports and
         * a clear signal. The code matches the String type of ERROR_CODE_UNKNOWN.
         */
        interface NavigationEventListener {
            void onEvent(String errorCode, String msg);

            void onStatusChanged(NavStatus state);

            void onLostVoices(NavLostVoicesInfo info);

            void onEventClear();
        }

        /**
         * The first argument of onProgress is a boolean named callback, followed by an index.
         * onFinished reports completion separately as a boolean.
         */
        interface ProgressListener {
            void onProgress(boolean callback, int index);

            void onFinished(boolean isFinished);
        }

        interface RouteSwitchListener {
            void onSwitch(String rid);

            void onSwitchWithRoute(NavRoute curRoute, String curRouteId);
        }

        /**
         * An arrival callback with start, arrived and end phases. onArrived takes the route id
         * before the arrival info, whereas ArrivedListener takes the info plus a boolean result
         * and names its phase methods differently.
         */
        interface ArrivalCallback {
            void onStart();

            void onArrived(String routeId, NavArrivedEventBackInfo destInfo);

            void onEnd();
        }

        /**
         * BoolCallback and SimpleCallback have the same single-method shape, but they are distinct
         * types. A lambda can target either one, yet an instance of one cannot be passed where the
         * other is expected.
         */
        interface BoolCallback {
            void onResult(boolean result);
        }

        interface TypeProvider {
            int getType();
        }

        interface ActionListener {
            void onAction();
        }

        interface SpeedInfoListener {
            void onSpeedInfo(NavSpeedInfo speedInfo);
        }

        interface PositionListener {
            void onPosition(int top, int bottom);
        }

        interface SimpleCallback {
            void onResult(boolean result);
        }

        /**
         * Mixes queries (isMapReady, isLocked, isRotating, isFollowing, isNaviVisible) with
         * notifications (onMapReset, onMapStart, onMapStop). An implementer must answer state
         * questions as well as receive events.
         */
        interface MapStateListener {
            boolean isMapReady();

            boolean isLocked();

            void onMapReset();

            boolean isRotating();

            void onMapStart();

            boolean isFollowing();

            void onMapStop();

            boolean isNaviVisible();
        }

        /**
         * Like MapStateListener, this combines boolean queries with an onZoom notification, so
         * implementers answer for rotation, zoom and tilt support.
         */
        interface MapControls {
            boolean isRotatable();

            void onZoom();

            boolean isZoomable();

            boolean isTilted();
        }

        /**
         * Only onMessageStart has an empty default. Implementers must handle both the plain text
         * message and the NavMessageDetail form.
         */
        interface MessageListener {
            default void onMessageStart() {}

            void onMessage(String msg);

            void onMessageDetail(NavMessageDetail message);
        }

        interface ArrivedListener {
            void onArrived(NavArrivedEventBackInfo info, boolean result);

            void onArriveStart();

            void onArriveEnd();
        }
    }

    /**
     * The four touch phases are passed to NavigationPresenter.onTouchStatus and
     * NavListener.onTouchToCloseStatusChanged. Reordering the constants changes their ordinal
     * values for any code that depends on them.
     */
    enum TouchToCloseStatus {
        ACTION_DOWN,
        ACTION_UP_CANCEL,
        ACTION_UP_EXECUTE,
        ACTION_CANCEL
    }

    /**
     * The view side, typed on NavigationPresenter through BaseView. Six members have defaults:
     * showHint, updateEvent, showCrossImage, getExtraHeight, resetPanel and showEvent. All the
     * others must be implemented.
     */
    interface NavigationView extends BaseView<DiDiNavigationContract.NavigationPresenter> {
        /**
         * Scene values collide in pairs: DRIVE_ON_GOING and FIRST are both 1, SECOND and
         * DESTINATION are both 2, and PICK_UP and THIRD are both 3. A receiver cannot tell which
         * name a caller used. MODE_NORMAL 1 and MODE_COMPACT 2 reuse the same values again.
         */
        int SCENE_PICK_UP = 3;
        int SCENE_DRIVE_ON_GOING = 1;
        int SCENE_SECOND = 2;
        int MODE_NORMAL = 1;
        int SCENE_FIRST = 1;
        int MODE_COMPACT = 2;
        int SCENE_THIRD = 3;
        int SCENE_DESTINATION = 2;

        default void showHint(String hint) {}

        default void updateEvent(boolean show, NavEventInfo eventInfo) {}

        default void showCrossImage(Bitmap bitmap, String title, String subtitle) {}

        /**
         * Returns 0 unless overridden, a neutral value when added to other heights such as
         * getTopHeight or getBottomHeight.
         */
        default int getExtraHeight() {
            return 0;
        }

        default void resetPanel() {}

        default void showEvent(int type, NavEventInfo eventInfo, String text) {}

        void onStartNavi();

        void onStopNavi();

        void hideCrossView();

        void setNaviMode(int mode);

        int getPanelHeight();

        void setRoadName(String roadName);

        void showLoading();

        /**
         * Ten positional arguments, including two Strings and a url after the type. Callers must
         * keep the exact order, since several same-typed arguments can be swapped without a
         * compile error.
         */
        void showServiceCard(ViewGroup container, NavServiceData.Entry entry, boolean isShow, int type, String title,
                String subtitle, String url, long routeId, boolean animate, int position);

        boolean isCrossShowing();

        void updateSpeed(int speed);

        void hideLoading();

        void setNightMode(boolean nightMode);

        void onPause();

        void onResume();

        void updateEta(String eta, String eda);

        /**
         * Shares most parameters with showServiceCard and showRouteCard, but in a different order:
         * the route id comes before label and url here, and there is no position argument.
         */
        void showOrderCard(ViewGroup container, boolean isShow, int type, String title, String subtitle,
                long routeId, String label, String url, boolean animate);

        void showToast(String text, int duration);

        int getTopHeight();

        int getBottomHeight();

        void hideToast();

        void setVisible(boolean visible);

        void showRouteCard(ViewGroup container, boolean isShow, long routeId, String title, String subtitle,
                int type, String label, long duration);

        void setCompassVisible(boolean visible);

        RoadConditionView getRoadConditionView();

        void setRouteTag(String tag, boolean visible);

        void updateProgress(int total, int passed, int remaining);

        void hideServiceCard();

        void setTrafficVisible(boolean visible);

        void updatePanel(NavPanelData panelData);

        void updateCard(NavCardData cardData);

        void updateLane(boolean visible, int laneIndex, boolean animate);

        void setLandscape(boolean isLandscape);

        int getBigmodeTopMargin();

        /**
         * These three text getters match the presenter's getEDAText, getETAText and
         * getFormatETAText, so a presenter can delegate them to its view.
         */
        String getEDAText();

        String getETAText();

        String getFormatETAText();

        View getRealNavigationView();

        void updateSignal(boolean visible, int level, boolean animate);

        void hideRouteCard();

        void setSubtitle(String subtitle);

        void hideOrderCard();

        void showItemList(ViewGroup container, boolean isShow, List<NavListItem> items, String title);

        void setScaleVisible(boolean visible);

        void onEnterTBT();

        void updateCamera(int x, int y, float zoom);

        void updateTitle(boolean visible, String title, String subtitle);

        void onExitTBT();

        void setFullScreen(boolean isFullScreen);

        void setSpeedVisible(boolean visible);

        void showHighwayFacilities(ArrayList<NavHighwayFacility> facilities);

        boolean hasTag(String tag);

        void showBanner(NavBannerData bannerData);

        void setOrderTitle(String text);

        void addCustomView(View view);

        void hideBanner();

        void refresh();

        void showCrossBitmap(Bitmap background, Bitmap arrow);

        boolean isBannerShowing();

        void setRoadConditionVisible(boolean visible);

        void resetView();

        void setLevel(int level);

        void setRouteEnabled(boolean enabled);

        void hideCrossImage();

        void setSimpleMode(boolean isSimple);

        void onEnterBackground();

        void onExitBackground();

        void showTrafficCause(TrafficCauseInfo trafficCause);

        void setStatusBarHeight(int height);

        void hideTrafficCause();

        void hideHighwayFacilities();

        void updateSpeedInfo(boolean visible, NavSpeedInfo speedInfo);

        /**
         * Mirrors NavigationPresenter.updateNaviState, taking an enabled flag, an int state and a
         * message.
         */
        void updateNaviState(boolean enabled, int state, String message);

        void setVoiceVisible(boolean visible);

        void updateHighwayFacilities(ArrayList<NavHighwayFacility> facilities);

        void setRefreshVisible(boolean visible, int type);

        void hideTips();

        void showTips();

        void setLocked(boolean locked);

        View wrapView(View view);

        void setDebug(boolean debug);

        void onEnter();

        void setDayNight(boolean isDay, boolean animate);

        void setPanelState(boolean expanded, boolean animate);

        void updateTrafficLight(boolean visible, int count, boolean animate);

        void onExit();

        void resetCamera();

        void setMute(boolean mute);

        void showMessage(boolean visible, String message, boolean animate);

        void onStart();

        void updateButtons(boolean showFirst, boolean showSecond, boolean showThird);

        void onDestroy();

        void onExploreCameraEvent(List<ExploreCamera> cameras);

        boolean onKeyDown(int keyCode, KeyEvent event);

        void onStop();

        boolean isLandscape();

        void clearRoute();

        void setAutoZoom(boolean enabled);

        boolean isVisible();

        /**
         * Fourteen positional parameters mixing longs, ints and booleans. For example, timeDiff
         * and distanceDiff are both ints, and isBetter, autoSelect and animate are adjacent
         * booleans, so argument order must be checked at every call site.
         */
        void showDynamicRoute(ViewGroup container, long routeId, String routeLabel, int type, int timeDiff,
                boolean isShow, int distanceDiff, boolean isBetter, boolean autoSelect, boolean animate,
                long countdown, DynamicRouteListener.TextParam textParam, boolean isLandscape, boolean isCharge);

        void setIsAllowNaviOverspeedAnim(boolean allow);

        void setIsAllowVoiceAssist(boolean allow);

        void setNavigationClickListener(ClickListener listener);

        void setRouteListVisible(boolean visible);

        /**
         * Receives the wake data and scene that NavigationPresenter.startWithScene takes, plus a
         * visibility flag and an AssistantCallback. stopVoiceAssist and isVoiceAssistShowing
         * complete the same feature.
         */
        void startVoiceAssist(boolean isShow, String orderId, AssistantCallback callback, boolean isSuccess,
                WakeData wakeData, WakeScene wakeScene, boolean isNeedNavToCompany);

        void stopVoiceAssist();

        void setDestinationName(String name);

        void setCrossEnabled(boolean enabled);

        boolean isVoiceAssistShowing();

        void setEtaText(String text);

        void hideDynamicRoute();

        /**
         * List interaction callbacks: onSelect and onItemClick both carry an int index, and
         * onDismiss carries nothing.
         */
        interface ClickListener {
            void onSelect(int index);

            void onDismiss();

            void onItemClick(int index);
        }

        /** Clicks on the full panel that its page handles. */
        interface NavigationClickListener {
            void onEnlargeViewClick();
        }
    }

    /** What a full navigation panel tells (and asks) the navigation it shows. */
    interface NavListener {
        /**
         * The first two calls push panel readiness and an int display option into the navigation.
         * isDataLoading, getDrivedDistance and getViewMode are queries the panel makes back.
         */
        void setNavViewReady(boolean ready);

        void applyDisplayOption(int displayOption);

        boolean isDataLoading();

        /**
         * Same float return as NavigationPresenter.getDrivedDistance, so an implementation backed
         * by a presenter can return that value directly.
         */
        float getDrivedDistance();

        NavigationAdapter.ViewMode getViewMode();

        void onCloseClick();

        void onTouchToCloseStatusChanged(TouchToCloseStatus status);

        void onCardClick();

        void onRetryClick();

        void onIllegalParkingClick();

        /**
         * Both click callbacks pair a boolean with a refer string. onRoadYawViewClosed and
         * onRoadYawResult follow as a separate close-or-confirm pair.
         */
        void onCrossViewClick(boolean isClick, String refer);

        void onNavEndViewClick(boolean isClick, String refer);

        void onRoadYawViewClosed();

        void onRoadYawResult(boolean isSure);

        void onMultiRouteSelected();

        /**
         * Identifies the route by a String id, whereas NavigationPresenter.selectMapLine and
         * highLightAvoidJamMapLine take a long id. Callers converting between them must keep the
         * representations consistent.
         */
        void selectRoute(String routeId);

        /**
         * Returns an int scene code. confirmDynamicRoute and cancelDynamicRoute below take a
         * String type instead, and onDynamicRouteViewHidden reports the view being hidden.
         */
        int getDynamicRouteScene();

        void confirmDynamicRoute(String type);

        void cancelDynamicRoute(String type);

        /**
         * Same long-id signature as NavigationPresenter.highLightAvoidJamMapLine, so the call can
         * be forwarded to the presenter unchanged.
         */
        void highLightAvoidJamMapLine(long routeId);

        void onDynamicRouteViewHidden();
    }
}
