/*
 * Declares the contract between a navigation controller and the panel it drives, with no behaviour
 * beyond a few default methods and int constants. NavigationController receives each of its nested
 * callback types through a setter of its own, exposes its panel through getPanel, and can also be
 * handed a panel through attachViewWithPanel. NavigationPanel extends BaseView typed on
 * NavigationController, so every panel implementation is typed against the controller declared
 * here. Panel callbacks use one PanelListener type, which can be set on the panel directly or
 * passed to the controller's setPanelListener.
 */
package com.didi.nav.sdk.common.hundredtwentytwovlosrb;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.map.sdk.assistant.AssistantCallback;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didi.nav.sdk.common.NavigationAdapter;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Acts only as a namespace for the two nested contracts and the four LEVEL constants; it declares
 * no methods itself. Interfaces nested in an interface are implicitly public and static, so they
 * can be implemented without any NavigationView instance.
 */
public interface NavigationView {

    /**
     * Implementers must supply every abstract method here. Only setHintsEnabled, getDefaultMode,
     * onTrafficBubble, setTipsEnabled and getDefaultIndex have default bodies, so adding another
     * abstract method breaks every existing implementation, while adding a default one does not.
     */
    interface NavigationController {

        /**
         * onAction pairs an event with a traffic identifier string, while onActionType carries
         * only a business type string. Implementations receive it through setActionListener.
         */
        public interface ActionListener {
            void onAction(com.didi.navi.outer.navigation.NaviEvent event, String trafficId);

            void onActionType(String bizType);
        }

        /**
         * ArrivalCallback and ArrivedListener have the same start, done and info shape but carry
         * the info differently: this one pairs it with a trailing boolean, the other with a
         * leading string. They are registered through separate setters, so setting one does not
         * stand in for the other.
         */
        public interface ArrivalCallback {
            void onArrivalStart();

            void onArrival();

            void onArrivalInfo(NavArrivedEventBackInfo navArrivedEventBackInfo, boolean flag);
        }

        public interface ArrivedListener {
            void onArrivedStart();

            void onArrived();

            void onArrivedInfo(String str, NavArrivedEventBackInfo navArrivedEventBackInfo);
        }

        /**
         * Single abstract method, so a lambda can be passed to setFlagListener.
         */
        public interface FlagListener {
            void onFlag(boolean status);
        }

        /**
         * Pull-style: the controller asks for a level by calling getLevel instead of being pushed
         * one. The implementation should therefore return a current value on every call.
         */
        public interface LevelProvider {
            int getLevel();
        }

        /**
         * The four callbacks have distinct payloads: none, a NavLostVoicesInfo, a NaviVoiceInfo,
         * and two positional strings whose order matters because both are String.
         */
        public interface LostVoiceListener {
            void onLostVoice();

            void onLostVoicesInfo(NavLostVoicesInfo navLostVoicesInfo);

            void onVoiceInfo(com.didi.navi.outer.navigation.NaviVoiceInfo voiceInfo);

            void onLostVoiceText(String str, String str2);
        }

        public interface NavEventListener {
            void onNavEvent(com.didi.navi.outer.navigation.NaviEvent event);
        }

        /**
         * The contract says nothing about a null or empty result, so code that consumes getRoutes
         * must handle both.
         */
        public interface RouteListProvider {
            List<MapElement> getRoutes();
        }

        /**
         * Five boolean queries (locked, visible, active, ready, valid) are interleaved with three
         * void callbacks (enter, exit, reset). The interface imposes no call order, so an
         * implementation should answer any query at any time, including before onStateEnter.
         */
        public interface NavStateHandler {
            void onStateEnter();

            boolean isStateLocked();

            boolean isStateVisible();

            void onStateExit();

            boolean isStateActive();

            boolean isStateReady();

            boolean isStateValid();

            void onStateReset();
        }

        /**
         * One void reset callback plus three boolean queries; it reaches the controller through
         * setStatusChecker.
         */
        public interface StatusChecker {
            void onStatusReset();

            boolean isStatusChanged();

            boolean isStatusActive();

            boolean isStatusValid();
        }

        public interface TextListener {
            void onText(String str);
        }

        /**
         * Takes no arguments and returns nothing, and as a single-method interface it can be given
         * as a lambda to setTask.
         */
        public interface Task {
            void execute();
        }

        /**
         * Two of the four callbacks take a TrafficBubble, the same type the controller's default
         * onTrafficBubble receives. onNotifyTrafficDialogEvent instead takes a
         * ClickBlockBubbleParam.
         */
        public interface TrafficDialogListener {
            void onTrafficEvent(com.didi.map.core.element.TrafficBubble bubble);

            void onTrafficEventChanged(com.didi.map.core.element.TrafficBubble bubble, boolean flag);

            void onTrafficStateChanged(boolean valued);

            void onNotifyTrafficDialogEvent(ClickBlockBubbleParam clickBlockBubbleParam);
        }

        /**
         * Both values are int and positional, so swapping first and second at a call site compiles
         * silently.
         */
        public interface ValueListener {
            void onValueChanged(int first, int second);
        }

        public interface ViewListener {
            void onView(com.didi.nav.sdk.common.model.NavViewEvent viewEvent);

            void onViewTag(String str);
        }

        public interface VisibilityListener {
            void onVisibilityChanged(boolean visible);
        }

        /**
         * Interface fields are implicitly public static final. Several names share a value:
         * FLAG_ONE and MODE_ONE are both 1, STATE_TWO and MODE_TWO are both 2, STYLE_THREE and
         * MODE_THREE are both 3. A comparison against a plain int therefore cannot tell which name
         * was meant.
         */
        int STYLE_THREE = 3;
        String DEFAULT_CODE = "999";
        int FLAG_ONE = 1;
        int MODE_ONE = 1;
        int STATE_TWO = 2;
        int MODE_TWO = 2;
        int MODE_THREE = 3;
        int MODE_FOUR = 4;

        /**
         * The interface enforces no order among start, stop, pause, resume and destroy. Any
         * ordering rule, such as not resuming after destroy, lives only in implementations.
         */
        void start();

        void stop();

        void pause();

        void resume();

        boolean isRunning();

        void destroy();

        String getSceneName();

        com.didi.navi.outer.navigation.route.RouteInfo getRouteInfo();

        String getTipText();

        int getTipCount();

        void clearTips();

        void setTipText(String text);

        void setTipVisible(boolean visible);

        boolean isTipLevelSupported(int level);

        void setCompassEnabled(boolean enabled);

        boolean isCompassEnabled();

        LatLng getCurrentPosition();

        void setFollowMode(boolean enabled);

        int getOffset(int type);

        void clearOffset();

        void setOffsetEnabled(boolean enabled);

        void refreshOverlay();

        void setOverlayLevel(int level);

        void setOverlayText(String text);

        void setOverlayVisible(boolean visible);

        com.didi.nav.sdk.common.navigation.NavigationInfo getNavigationInfo();

        void setNavigationInfoEnabled(boolean enabled);

        com.didi.navi.outer.data.RouteData getRouteById(long routeId);

        void clearRouteCache();

        void loadRouteByName(String name);

        void setRouteLocked(boolean locked);

        boolean isLevelSupported(int level);

        float getRouteDistance();

        void setRouteDistanceEnabled(boolean enabled);

        void setRecordingEnabled(boolean enabled);

        boolean isRecordingEnabled();

        /**
         * This panel type is also the one attachViewWithPanel accepts, so a panel can reach the
         * controller either way.
         */
        NavigationView.NavigationPanel getPanel();

        void setPanelMode(int mode);

        /**
         * All four insets are plain ints in left, top, right, bottom order, the same order used by
         * setMargins, setBounds and fitBounds. Passing them in another order compiles without
         * error.
         */
        void setPadding(int left, int top, int right, int bottom);

        void setRouteTimeout(long timeout);

        void setRouteTimeoutEnabled(long key, boolean enabled);

        void setOnClickListener(View.OnClickListener listener);

        void setCenter(LatLng center);

        void setViewMode(NavigationAdapter.ViewMode viewMode);

        void setDestinationName(String name);

        void setNodeDescriptors(List<NavigationNodeDescriptor> descriptors);

        /**
         * The sixth int comes after the four insets and is the duration, so it must not be
         * confused with an inset.
         */
        void fitBounds(List<DidiMap.ViewBounds> bounds, int left, int top, int right, int bottom, int duration);

        void setVisible(boolean visible);

        void setVisibleWithTag(boolean visible, String tag);

        void clearSound();

        void setSoundLevel(int level);

        void setSoundEnabled(boolean enabled);

        boolean hasSound(String key);

        com.didi.nav.sdk.common.model.NavItem getItem(String key);

        void clearWarnings();

        void setWarningLevel(int level);

        void setWarningVisible(boolean visible);

        List<Long> getRouteIds();

        void setMuted(boolean muted);

        boolean isMuted();

        void setNightMode(boolean enabled);

        boolean isNightMode();

        void clearSoundQueue();

        boolean trySound(boolean force);

        int getSpeedLimit();

        String getRouteKey();

        void clearPanelState();

        void setPanelState(int state);

        void setPanelEnabled(boolean enabled);

        void setRecording(boolean enabled);

        boolean isRecording();

        String getRouteLabel();

        void clearHints();

        /**
         * The default body does nothing, so implementations that do not override it silently
         * ignore the call.
         */
        default void setHintsEnabled(boolean enabled) {
        }

        void setLaneLevel(int level);

        void setLaneVisible(boolean visible);

        boolean isLaneVisible();

        void clearMarkers();

        void setMarkerLevel(int level);

        void setMarkerVisible(boolean visible);

        void setReplaying(boolean replaying);

        boolean isReplaying();

        boolean isBusy();

        String getRouteSummary();

        /**
         * Returns the literal 3 unless overridden. That equals STYLE_THREE and MODE_THREE, but
         * because the body does not reference either constant, changing those constants leaves
         * this default at 3.
         */
        default int getDefaultMode() {
            return 3;
        }

        /**
         * Takes a zoom, two PointF positions and a bearing. The anchor and screen position share a
         * type, so their order must follow this signature exactly.
         */
        void setZoomAnchor(double zoom, PointF anchor, PointF screenPos, double bearing);

        void setRouteLevel(int level);

        void setMargins(int left, int top, int right, int bottom);

        void setRouteCallback(int index, com.didi.navi.outer.navigation.route.RouteCallback callback);

        void setRouteId(long routeId);

        void setRouteIdWithFlag(long routeId, boolean enabled);

        void setClickListener(View.OnClickListener listener);

        void attachView(ViewGroup container);

        void attachViewWithPanel(ViewGroup container, NavigationView.NavigationPanel panel);

        void setPoi(NaviPoi naviPoi);

        void setPoiWithCallback(NaviPoi naviPoi, com.didi.navi.outer.navigation.route.PoiCallback callback);

        void setPoiWithName(NaviPoi naviPoi, String name);

        /**
         * Does nothing by default, so bubbles delivered here are dropped unless an implementation
         * overrides it.
         */
        default void onTrafficBubble(com.didi.map.core.element.TrafficBubble bubble) {
        }

        void setMapStateListener(com.didi.map.outer.map.MapStateListener listener);

        void setTarget(LatLng target);

        void setModeTo(NavigationAdapter.ViewMode viewMode);

        void setModeWithFlag(NavigationAdapter.ViewMode viewMode, boolean enabled);

        /**
         * Takes the same NavigationPanel.PanelListener type that NavigationPanel.setPanelListener
         * takes.
         */
        void setPanelListener(NavigationView.NavigationPanel.PanelListener panelListener);

        /**
         * Each of the sixteen nested callback types declared above has exactly one setter in this
         * group, named after the type, except that NavStateHandler uses setStateHandler.
         */
        void setStateHandler(NavStateHandler stateHandler);

        void setNavEventListener(NavEventListener navEventListener);

        void setTrafficDialogListener(TrafficDialogListener trafficDialogListener);

        void setVisibilityListener(VisibilityListener visibilityListener);

        void setArrivedListener(ArrivedListener arrivedListener);

        void setStatusChecker(StatusChecker statusChecker);

        void setTextListener(TextListener textListener);

        void setRouteListProvider(RouteListProvider routeListProvider);

        void setTask(Task task);

        void setLevelProvider(LevelProvider levelProvider);

        void setFlagListener(FlagListener flagListener);

        void setValueListener(ValueListener valueListener);

        void setActionListener(ActionListener actionListener);

        void setLostVoiceListener(LostVoiceListener lostVoiceListener);

        void setArrivalCallback(ArrivalCallback arrivalCallback);

        void setViewListener(ViewListener viewListener);

        void setDynamicRouteListener(DynamicRouteListener dynamicRouteListener);

        void setNaviMissionListener(NaviMissionListener naviMissionListener);

        /**
         * The parameters match ActionListener.onAction, an event followed by a string.
         * handleNavEvent below instead takes only the event and returns a boolean.
         */
        void dispatchNavEvent(com.didi.navi.outer.navigation.NaviEvent event, String str);

        void setRouteSelectListener(com.didi.navi.outer.navigation.route.RouteSelectListener routeSelectListener);

        void setLocation(DIDILocation location);

        void setName(String name);

        void setDriverRouteParams(List<DriverRouteParamReq.Param> list);

        void setBounds(List<MapElement> elements, int left, int top, int right, int bottom);

        /**
         * Six ints: the four insets in left, top, right, bottom order, then padding last.
         */
        void setViewBounds(List<DidiMap.ViewBounds> list, int left, int top, int right, int bottom, int padding);

        /**
         * The trailing int applies to the element and point lists, since this overload has no
         * separate insets.
         */
        void setBoundsWithPoints(List<MapElement> elements, List<LatLng> list, int padding);

        /**
         * Eight parameters, with pointRadius placed between the point list and the view bounds
         * list, followed by the four insets. Nothing but position distinguishes the five ints.
         */
        void setBoundsWithPointsAndViews(List<MapElement> elements, List<LatLng> list, int pointRadius, List<DidiMap.ViewBounds> list2, int left, int top, int right, int bottom);

        void setFlag(boolean enabled);

        void setFlagWithCode(boolean enabled, int flag, String reason);

        void setFlagWithReason(boolean enabled, String reason);

        /**
         * Six positional booleans with no names at call sites, so a reordered argument compiles
         * and goes unnoticed.
         */
        void setFlags(boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5, boolean flag6);

        boolean handleNavEvent(com.didi.navi.outer.navigation.NaviEvent event);

        /**
         * Returns a boolean and takes the same AssistantCallback and WakeScene types that
         * NavigationPanel.setPanelAssistant accepts.
         */
        boolean startWake(String str, boolean flag, AssistantCallback assistantCallback, WakeScene wakeScene, boolean flag2);

        NavigationAdapter.ViewMode getViewMode();

        void setAutoView(boolean enabled);

        /**
         * Three stop variants: no argument, an int reason, or a boolean that decides whether to go
         * back to the main view.
         */
        void stopNavigation();

        void stopNavigationWithReason(int reason);

        void stopNavigationAndReturn(boolean backToMain);

        String getTrafficText();

        void setTrafficFlag(boolean enabled);

        void setTrafficEnabled(boolean enabled);

        boolean isTrafficEnabled();

        void clearLayers();

        void clearLayer(String key);

        void clearLayersForced(boolean force);

        /**
         * Unlike the other clear methods in this group, which return void, this one reports a
         * boolean result.
         */
        boolean clearLayerById(int id);

        String getTip();

        String getTipDescription();

        /**
         * The default body is empty, like setHintsEnabled, so the call has no effect unless
         * overridden.
         */
        default void setTipsEnabled(boolean enabled) {
        }

        int getTipIndex(int type);

        void resetTip();

        void setTipShown(boolean shown);

        void showRoutes();

        /**
         * The request id is a long, so an int id widens without a cast.
         */
        List<TrafficEventRoutePoint> getTrafficEvents(long requestId);

        void clearRoutes();

        void setRouteIndex(int index);

        void selectRoute(long routeId, boolean force);

        void setRouteNameText(String name);

        void setRouteSelected(boolean selected);

        void setRouteAddress(boolean enabled);

        boolean isRouteAddress();

        boolean isRouteReady();

        void clearRouteTips();

        void setRouteTipLevel(int level);

        void setRouteTip(String tip);

        void setRouteTipVisible(boolean visible);

        String getDestinationText();

        void setDestinationVisible(boolean visible);

        void setRouteTrack(boolean enabled);

        boolean isRouteTrack();

        boolean isReady();

        void clearLostVoices();

        void setLostVoiceLevel(int level);

        void setLostVoiceVisible(boolean visible);

        void clearArrival();

        void setArrivalLevel(int level);

        void setArrivalText(String text);

        void setArrivalVisible(boolean visible);

        void clearViews();

        void setViewLevel(int level);

        void setViewVisible(boolean visible);

        boolean hasView(String tag);

        void resetViews();

        boolean isInitialized();

        int getState();

        boolean isActive();

        boolean isValid();

        /**
         * Returns -1 unless overridden. This literal is independent of every constant in the file
         * and lies below any zero-based list index.
         */
        default int getDefaultIndex() {
            return -1;
        }

        TrafficCauseInfo getTrafficCause();

        void reset();

        int getStatus();
    }

    /**
     * Extending BaseView typed on NavigationController binds each panel to the controller contract
     * above. Only getPanelCount, setPanelAction, setPanelImageInfo, setPanelHint and
     * setPanelAddress have default bodies; every other method must be implemented.
     */
    interface NavigationPanel extends com.didi.nav.sdk.common.BaseView<NavigationView.NavigationController> {

        /**
         * Reaches the panel through setPanelListener here or through the controller's
         * setPanelListener, which takes this same type.
         */
        public interface PanelListener {
            void onPanelValue(int value);

            void onPanelClick();

            void onPanelState(int state);
        }

        /**
         * PANEL_ONE, PANEL_ONE_B and PANEL_ONE_C are all 1; PANEL_TWO, PANEL_TWO_B and PANEL_TWO_C
         * are all 2; PANEL_THREE_B and PANEL_THREE_A are both 3. The explicit public static final
         * modifiers change nothing, since interface fields carry them implicitly.
         */
        int PANEL_ONE = 1;
        int PANEL_TWO = 2;
        public static final int PANEL_ONE_B = 1;
        public static final int PANEL_TWO_B = 2;
        public static final int PANEL_THREE_B = 3;
        public static final int PANEL_ONE_C = 1;
        public static final int PANEL_THREE_A = 3;
        public static final int PANEL_TWO_C = 2;

        void resetPanelLock();

        void clearPanelContent();

        void setPanelContent(boolean route);

        void resetPanelContent();

        void resetPanelSelection();

        void clearPanelAction();

        void setPanelActionVisible(boolean visible);

        void clearPanelMode();

        void setPanelModeEnabled(boolean enabled);

        void resetPanelTitle();

        void setPanelTitle(String title);

        void setPanelLocked(boolean locked);

        boolean isPanelLocked();

        void resetPanelSound();

        void resetPanelIcon();

        View findPanelView(View view);

        String getPanelText();

        void setPanelLevel(int level);

        void setPanelText(String text);

        /**
         * Takes an ArrayList rather than a List, as does setPanelFacilities, so callers holding
         * another List implementation must copy it first.
         */
        void setPanelFacilityList(ArrayList<NavHighwayFacility> facilities);

        void setPanelFlag(boolean enabled);

        /**
         * setPanelFlag, setPanelFlagLevel and setPanelFlagWithState form overloads that add a
         * level and then a state after the leading boolean.
         */
        void setPanelFlagLevel(boolean enabled, int level);

        void setPanelFlagWithState(boolean enabled, int level, boolean state);

        void setPanelFlags(boolean flag1, boolean flag2);

        void resetPanelSpeed();

        void setPanelSpeedVisible(boolean visible);

        void clearPanelWarnings();

        void setPanelWarningVisible(boolean visible);

        void clearPanelLevel();

        void clearPanelTips();

        void resetPanelTips();

        void hidePanelTip();

        void resetPanelFlags();

        void setPanelExpanded(boolean expanded);

        void resetPanelDistance();

        void resetPanelCompass();

        void hidePanel();

        void showPanel();

        com.didi.nav.sdk.common.widget.roadcondition.RoadConditionBar getPanelRoadCondition();

        void setPanelRoadConditionVisible(boolean visible);

        int getPanelState();

        /**
         * Returns 0 unless overridden.
         */
        default int getPanelCount() {
            return 0;
        }

        String getPanelLabel();

        void setPanelIndex(int index);

        void setPanelScale(int width, int height, float density);

        void setPanelColors(int color1, int color2, int color3);

        /**
         * Empty by default, so an implementation that ignores hints needs no override.
         */
        default void setPanelAction(int index, com.didi.navi.outer.navigation.NaviHint hint, String str) {
        }

        void setPanelImages(Bitmap image1, Bitmap image2);

        default void setPanelImageInfo(Bitmap image, String str, String name) {
        }

        void setPanelView(View view);

        /**
         * Eleven positional parameters, including three ints, three booleans and two longs, so
         * swapping two values of the same type compiles silently.
         */
        void attachPanel(ViewGroup container, long orderId, String text, int biz, int busi, boolean isAssistant, int cityId, boolean flag, boolean isLogined, long value, DynamicRouteListener.TextParam textParam);

        /**
         * Three String parameters sit next to each other after the level, so their order at call
         * sites must follow this signature.
         */
        void attachPanelWithInfo(ViewGroup container, com.didi.nav.sdk.common.model.PanelContent.Params params, boolean flag, int level, String source, String dstName, String extra, long orderScene, int type);

        /**
         * Two longs are separated by Strings and an int, and two adjacent Strings follow the first
         * long.
         */
        void attachPanelSimple(ViewGroup container, boolean flag, long nameId, String str, String token, int loadFrom, String extra, long userId);

        void setPanelEventListener(com.didi.nav.sdk.common.model.PanelEventListener listener);

        void setPanelCallback(com.didi.nav.sdk.common.model.PanelCallback callback);

        void setPanelHandler(com.didi.nav.sdk.common.model.PanelHandler handler);

        void setPanelListener(PanelListener panelListener);

        void setPanelTrafficCause(TrafficCauseInfo trafficCauseInfo);

        void setPanelName(String title);

        void setPanelNameWithLevel(String name, int level);

        void setPanelPair(String name, String check);

        void setPanelNameVisible(String name, boolean visible);

        void setPanelFacilities(ArrayList<NavHighwayFacility> list);

        void setPanelSelected(boolean selected);

        void setPanelSelectedLevel(boolean selected, int level);

        void setPanelVisibleWithText(boolean visible, int index, String text);

        void setPanelSelectedWithFlag(boolean selected, int count, boolean flag);

        void setPanelSpeed(boolean visible, NavSpeedInfo navSpeedInfo);

        /**
         * Empty by default, like setPanelAction, which also receives a NaviHint.
         */
        default void setPanelHint(boolean visible, com.didi.navi.outer.navigation.NaviHint hint) {
        }

        /**
         * Seven parameters, three of them booleans at the first, fourth and seventh positions. The
         * AssistantCallback and WakeScene match the types given to the controller's startWake.
         */
        void setPanelAssistant(boolean flag, String str, com.didi.nav.sdk.common.assistant.AssistantView assistantView, boolean flag2, AssistantCallback assistantCallback, WakeScene wakeScene, boolean flag3);

        void setPanelTexts(boolean flag, String str, String str2);

        void setPanelTextVisible(boolean flag, String str, boolean visible);

        void setPanelToggles(boolean visible, boolean enabled);

        void setPanelStates(boolean flag1, boolean flag2, boolean flag3);

        boolean onPanelKey(int keyCode, KeyEvent event);

        int getPanelMode();

        void resetPanelPosition();

        void setPanelOffsetEnabled(boolean enabled);

        void clearPanelOffset();

        void hidePanelStatus();

        void setPanelAnimated(boolean animated);

        boolean isPanelAnimated();

        void clearPanelRoute();

        void resetPanelRoute();

        void clearPanelArrival();

        String getPanelAddress();

        void setPanelAddressLevel(int level);

        /**
         * The default ignores the address, while getPanelAddress, setPanelAddressLevel and
         * setPanelAddressVisible are abstract. An implementation that overrides only those leaves
         * this setter without effect.
         */
        default void setPanelAddress(String address) {
        }

        void setPanelAddressVisible(boolean visible);

        void resetPanelDirection();

        void clearPanelTip();

        void setPanelTipVisible(boolean visible);

        int getPanelDistance();

        void resetPanelView();

        boolean isPanelRoute();

        void setPanelLostVoiceVisible(boolean visible);

        boolean isPanelLostVoiceVisible();

        void clearPanelVoice();

        void setPanelArrivalVisible(boolean visible);

        View getPanelView();

        void setPanelViewVisible(boolean visible);

        /**
         * Receives a list of CameraInfo; the contract does not state whether it may be empty.
         */
        void onExploreCameraEvent(List<com.didi.navi.outer.navigation.CameraInfo> list);
    }

    /**
     * Numbered 1 to 4 in order. Because NavigationController and NavigationPanel do not extend
     * NavigationView, their implementers do not inherit these fields and must use qualified names
     * such as NavigationView.LEVEL_ONE.
     */
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_FOUR = 4;
}
