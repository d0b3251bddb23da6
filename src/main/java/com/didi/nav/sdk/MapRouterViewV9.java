/*
 * Hosts a map view inside a RelativeLayout and acts as the container that MapRouterPresenter is
 * built on: callers hand it views, margins, listeners and flags, and the presenter and other code
 * read them back through the getters. The z-order is built up in layers, with the map at the
 * bottom, the business view above it, and the optional line-margin overlay kept on top. Host
 * lifecycle calls are forwarded to the map view, the map and the presenter. onCreate must run
 * before any DidiMap exists, and settings made before then, such as the map language, are stored
 * and applied once the map is ready. In play-order mode the business view is hidden and shown
 * again either by stopPlayOrder or by a 10-second timer. Margins, insets and fee data also travel
 * over EventBus, so listeners elsewhere see changes made here.
 */
package com.didi.nav.sdk;

import aa.TrafficForPushListener;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import c2.Keep;
import c2.MethodTrace;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapOptions;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.map.OnMapReadyCallback;
import com.didi.map.setting.sdk.MapSettings;
import com.didi.nav.sdk.common.test.LineMarginEvent;
import com.didichuxing.map.maprouter.sdk.base.MapCardContainerViewV2;
import com.didichuxing.map.maprouter.sdk.base.MapOperationCardListener;
import com.didichuxing.map.maprouter.sdk.base.MapRouterContract;
import com.didichuxing.map.maprouter.sdk.base.MapRouterRegistration;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;
import com.didichuxing.map.maprouter.sdk.base.WidgetViewOptions;

import i6.WindowInsetsHelper;

import j6.InsetsInfo;

import k6.InsetsListener;

import java.util.List;

import l8.FeatureSwitch;
import l8.Logger2;
import l8.MapRegistry;
import l8.SdkConfig;
import l8.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import t9.KeyEventHandler;

import v8.FeeLabelData;
import v8.UserSession;

import w8.BottomMarginEvent;
import w8.FeeLabelEvent;

import y7.MapSessionManager;

@MethodTrace(methodModifiers = 1, methodReg = "\\w*")
public class MapRouterViewV9 extends RelativeLayout implements MapRouterApi.Container {
    public static final String TAG = "MapRouterViewV2";

    /**
     * Only the values 0 to 2 pass isValidMapLanguage; any other value is rejected before it
     * reaches the map.
     */
    public static final int MAP_LANGUAGE_0 = 0;
    public static final int MAP_LANGUAGE_1 = 1;
    public static final int MAP_LANGUAGE_2 = 2;
    public MapView mapView;
    public DidiMap didiMap;
    public MapRouterPresenter presenter;
    public View msgView;
    public View statusbarView;
    public View bottomView;
    public View titleView;
    public View businessView;
    public View playOrderStartView;
    public View playOrderEndView;
    public List<PassengerInfo> passengerInfoList;
    public View passengerInfoView;
    public View buttonContainerView;
    public MapCardContainerViewV2 cardContainerView;
    public ViewGroup dependenciesView;
    public MapOperationCardListener operationCardListener;
    /**
     * Bottom value passed to startPlayOrder or setPlayOrderBottom; it is only stored here and read
     * back through getPlayOrderBottomMargin.
     */
    public int playOrderBottom;
    public int playOrderMapBottomMargin;
    public int playOrderMapLeftMargin;
    public int playOrderMapRightMargin;
    public WidgetViewOptions widgetViewOptions;
    public String hhsSfcType = "";
    public TrafficForPushListener trafficForPushListener;
    /**
     * Also used as the height of buttonContainerView, which is created at height 0 and resized by
     * setButtonBottomMarginWithSource.
     */
    public int buttonBottomMargin = 0;
    /**
     * Starts at -1 until a best-view margin is set; the outer copy holds only values set with
     * isFromOuter true.
     */
    public int bestViewBottomMargin = -1;
    public int outerBestViewBottomMargin = -1;
    public int outerButtonBottomMargin = 0;
    /**
     * Starts at -1, outside the valid range, so onMapReady applies no language until
     * setMapLanguage has stored a valid one.
     */
    public int mapLanguage = -1;
    public // 行程详情页的bestview
    RectF sfcTravelDetailBestView;

    public boolean showBackBtn;
    public View.OnClickListener backBtnClickListener;

    public FeeLabelData feeLabelData;

    /**
     * Last insets posted as a sticky EventBus event; it is kept so onDestroy can remove that exact
     * sticky event.
     */
    public InsetsInfo stickyInsetsInfo;

    /**
     * Set by onDestroy so that a later insets callback posts nothing.
     */
    public boolean destroyed;

    public View lineMarginView;

    /**
     * True between startPlayOrder and stopPlayOrder; addBusinessView and playOrderRunnable both
     * read it.
     */
    public boolean playOrderMode;
    public int[] mapMarginArray = new int[3];
    /**
     * Wall-clock times in milliseconds, used only to log how long play-order mode lasted.
     */
    public long startPlayOrderTime;
    public long stopPlayOrderTime;

    /**
     * Chains to the two-argument constructor with null attributes, which in turn uses -1 as
     * defStyleAttr, so initView runs exactly once, in the three-argument constructor; the
     * innermost constructor logs first.
     */
    public MapRouterViewV9(Context context) {
        this(context, null);
        Logger2.d(TAG, "MapRouterViewV9: MapRouterViewV9 (" + context + ")");
    }

    public MapRouterViewV9(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
        Logger2.d(TAG, "MapRouterViewV9: MapRouterViewV9 (" + context + "," + attrs + ")");
    }

    public MapRouterViewV9(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        Logger2.d(TAG, "MapRouterViewV9: MapRouterViewV9 (" + context + "," + attrs + "," + defStyleAttr + ")");
    }

    /**
     * Builds the fixed parts of the container in order: the map view first so it is the lowest
     * child, then the optional line-margin overlay above it. After that it sets up the insets
     * listener, the passenger-info holder with its button spacer, and the card container. Business
     * views added later go above the map.
     */
    private void initView() {
        Logger2.d(TAG, "MapRouterView init");
        // Assigns a fixed id only when none was set from XML or by code, so an id the caller chose
        // is kept.
        if (getId() <= 0) {
            setId(R.id.didi_map_router_view_id);
        }
        SdkConfig.setDebug(false);

        MapOptions mapOptions = new MapOptions();
        mapOptions.setEnable(true);
        mapView = new MapView(getContext(), mapOptions);
        MapRegistry.register(MapRouterRegistration.FACTORY);
        this.addView(mapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Resets the session id to empty and copies the current user's token into the shared map
        // session before any map request.
        MapSessionManager.getInstance().setSessionId("");
        MapSessionManager.getInstance().setToken(UserSession.getInstance().getUser().getToken());

        // When the widget view is switched off, disabled options are fixed here;
        // setWidgetViewOptions later refuses to replace them.
        if (FeatureSwitch.isWidgetViewDisabled()) {
            widgetViewOptions = new WidgetViewOptions();
            widgetViewOptions.enabled = false;
        }

        // The overlay fills the whole container; its four margin children are resized by
        // onLineMarginChangedEvent, which is why the view registers with EventBus only in this
        // branch.
        if (FeatureSwitch.isLineMarginEnabled()) {
            lineMarginView = LayoutInflater.from(getContext()).inflate(R.layout.layout_nav_linemargin, null);
            this.addView(lineMarginView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            EventBus.getDefault().register(this);
        }

        // On API 28 and above every insets change is posted as a sticky event, so a subscriber
        // that registers later still receives the latest insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsetsHelper.attach((Activity) getContext(), new InsetsListener() {
                @Override
                public void onInsetsChanged(Rect insets) {
                    // Callbacks can still arrive after onDestroy; returning here stops a new
                    // sticky event from being posted that nothing would remove.
                    if (destroyed) {
                        return;
                    }

                    stickyInsetsInfo = new InsetsInfo(insets);
                    EventBus.getDefault().postSticky(stickyInsetsInfo);
                }
            });
        }

        // The passenger-info view is a vertical holder whose only child is the button spacer;
        // callers read it through getPassengerInfoView, and setPassengerInfoView can replace it.
        final LinearLayout linearLayout = new LinearLayout(getContext());
        passengerInfoView = linearLayout;

        buttonContainerView = new LinearLayout(getContext());
        // Height follows buttonBottomMargin, which is 0 at this point, so the spacer takes no room
        // until a margin is set.
        buttonContainerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonBottomMargin));
        linearLayout.addView(buttonContainerView);

        setPassengerInfoView(passengerInfoView);

        // Not added as a child here; it is returned by getDependenciesViewV2 and receives the
        // operation card listener.
        cardContainerView = new MapCardContainerViewV2(getContext());
    }

    /**
     * Accepts 0, 1 and 2 only; for example -1 or 3 returns false.
     */
    private boolean isValidMapLanguage(int language) {
        return language >= 0 && language < 3;
    }

    /**
     * Requires the view to already have layout params, as the children inflated from the
     * line-margin layout do; width or height may be a pixel size or MATCH_PARENT.
     */
    private void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    @Override
    public View.OnClickListener getBackBtnClickListener() {
        Logger2.d(TAG, "MapRouterViewV9: getBackBtnClickListener ()");
        return backBtnClickListener;
    }

    @Keep
    @Override
    public int getBestViewBottomMargin() {
        return bestViewBottomMargin;
    }

    @Override
    public View getBottomView() {
        Logger2.d(TAG, "MapRouterViewV9: getBottomView ()");
        return bottomView;
    }

    @Keep
    @Override
    public int getButtonBottomMargin() {
        return buttonBottomMargin;
    }

    @Override
    public ViewGroup getDependenciesView() {
        Logger2.d(TAG, "MapRouterViewV9: getDependenciesView ()");
        // Falls back to this container when no custom dependencies view has been set, or after it
        // was reset to null.
        if (dependenciesView != null) {
            return dependenciesView;
        }
        return this;
    }

    @Override
    public ViewGroup getDependenciesViewV2() {
        Logger2.d(TAG, "MapRouterViewV9: getDependenciesViewV2 ()");
        return cardContainerView;
    }

    @Nullable
    @Keep
    @Override
    public DidiMap getDidiMap() {
        return didiMap;
    }

    @Override
    public FeeLabelData getFeeLabelData() {
        Logger2.d(TAG, "MapRouterViewV9: getFeeLabelData ()");
        return feeLabelData;
    }

    @Override
    public String getHHSfcType() {
        Logger2.d(TAG, "MapRouterViewV9: getHHSfcType ()");
        return hhsSfcType;
    }

    @Override
    public ViewGroup getMainView() {
        Logger2.d(TAG, "MapRouterViewV9: getMainView ()");
        return this;
    }

    @Override
    public Context getMapContext() {
        Logger2.d(TAG, "MapRouterViewV9: getMapContext ()");
        return getContext();
    }

    @Keep
    @Override
    public MapView getMapView() {
        return mapView;
    }

    @Override
    public View getMsgView() {
        Logger2.d(TAG, "MapRouterViewV9: getMsgView ()");
        return msgView;
    }

    @Keep
    @Override
    public int getOuterBestViewBottomMargin() {
        return outerBestViewBottomMargin;
    }

    @Keep
    @Override
    public int getOuterButtonBottomMargin() {
        return outerButtonBottomMargin;
    }

    @Keep
    @Deprecated
    @Override
    public int getPassengerHeaderHeight() {
        return 0;
    }

    @Override
    public List<PassengerInfo> getPassengerInfoList() {
        Logger2.d(TAG, "MapRouterViewV9: getPassengerInfoList ()");
        return passengerInfoList;
    }

    @Override
    public View getPassengerInfoView() {
        Logger2.d(TAG, "MapRouterViewV9: getPassengerInfoView ()");
        return passengerInfoView;
    }

    @Override
    public int getPlayOrderBottomMargin() {
        Logger2.d(TAG, "MapRouterViewV9: getPlayOrderBottomMargin ()");
        return playOrderBottom;
    }

    @Override
    public View getPlayOrderEndView() {
        Logger2.d(TAG, "MapRouterViewV9: getPlayOrderEndView ()");
        return playOrderEndView;
    }

    @Override
    public int getPlayOrderMapBottomMargin() {
        Logger2.d(TAG, "MapRouterViewV9: getPlayOrderMapBottomMargin ()");
        return playOrderMapBottomMargin;
    }

    @Override
    public int getPlayOrderMapLeftMargin() {
        Logger2.d(TAG, "MapRouterViewV9: getPlayOrderMapLeftMargin ()");
        return playOrderMapLeftMargin;
    }

    @Override
    public int getPlayOrderMapRightMargin() {
        Logger2.d(TAG, "MapRouterViewV9: getPlayOrderMapRightMargin ()");
        return playOrderMapRightMargin;
    }

    @Override
    public boolean getPlayOrderMode() {
        Logger2.d(TAG, "MapRouterViewV9: getPlayOrderMode ()");
        return playOrderMode;
    }

    @Override
    public View getPlayOrderStartView() {
        Logger2.d(TAG, "MapRouterViewV9: getPlayOrderStartView ()");
        return playOrderStartView;
    }

    @Override
    public MapRouterContract.Presenter getPresenter() {
        Logger2.d(TAG, "MapRouterViewV9: getPresenter ()");
        // Created lazily on first use; onDestroy sets it to null, so a call after destruction
        // builds a fresh presenter.
        if (presenter == null) {
            presenter = new MapRouterPresenter(this);
        }
        Logger2.d(TAG, "getPresenter :" + presenter);
        return presenter;
    }

    @Override
    public RectF getSfcTravelDetailBestView() {
        Logger2.d(TAG, "MapRouterViewV9: getSfcTravelDetailBestView ()");
        return sfcTravelDetailBestView;
    }

    @Override
    public View getStatusbarView() {
        Logger2.d(TAG, "MapRouterViewV9: getStatusbarView ()");
        return statusbarView;
    }

    @Override
    public View getTitleView() {
        Logger2.d(TAG, "MapRouterViewV9: getTitleView ()");
        return titleView;
    }

    @Override
    public TrafficForPushListener getTrafficForPushListener() {
        Logger2.d(TAG, "MapRouterViewV9: getTrafficForPushListener ()");
        return trafficForPushListener;
    }

    @Override
    public WidgetViewOptions getWidgetViewOptions() {
        Logger2.d(TAG, "MapRouterViewV9: getWidgetViewOptions ()");
        // Returns default options when none were set. If the widget switch is off, initView
        // already stored disabled options, so these are returned instead.
        if (widgetViewOptions == null) {
            widgetViewOptions = new WidgetViewOptions();
        }

        return widgetViewOptions;
    }

    @Override
    public void setPlayOrderStartEndMarkerView(View startView, View endView) {
        Logger2.d(TAG, "MapRouterViewV9: setPlayOrderStartEndMarkerView (" + startView + "," + endView + ")");
        this.playOrderStartView = startView;
        this.playOrderEndView = endView;
    }

    @Override
    public View setMsgView(View msgView) {
        Logger2.d(TAG, "MapRouterViewV9: setMsgView (" + msgView + ")");
        this.msgView = msgView;
        return msgView;
    }

    @Override
    public void stopPlayOrder() {
        Logger2.d(TAG, "MapRouterViewV9: stopPlayOrder ()");
        // Clears the mode and records the stop time before the business view is restored, so the
        // logged difference covers the whole mode, for example start 1000 and stop 4000 logs a
        // diff of 3000.
        this.playOrderMode = false;
        stopPlayOrderTime = System.currentTimeMillis();
        Logger2.d(TAG, "startPlayOrder startPlayOrderTime=" + startPlayOrderTime + " stopPlayOrderTime=" + stopPlayOrderTime + " diff=" + (stopPlayOrderTime - startPlayOrderTime));
        if (businessView != null) {
            //退出探路模式时，显示业务层视图
            businessView.setVisibility(View.VISIBLE);
            // Cancels a pending auto-stop so a stale timer cannot fire after a manual stop.
            businessView.removeCallbacks(playOrderRunnable);
        }
    }

    @Deprecated
    @Override
    public int getPassengerInfoContainerHeight(int orderStatus) {
        Logger2.d(TAG, "MapRouterViewV9: getPassengerInfoContainerHeight (" + orderStatus + ")");
        Logger2.d(TAG, "getPassengerInfoContainerHeight orderStatus=" + orderStatus);
        return 0;
    }

    @Override
    public void addBusinessView(View view) {
        Logger2.d(TAG, "MapRouterViewV9: addBusinessView (" + view + ")");
        Logger2.d(TAG, "addBusinessView-view:" + view + " isInPlayOrderMode=" + playOrderMode);
        // Removes the view first, so adding a view that is already a child of this container does
        // not fail on the addView that follows.
        removeView(view);
        this.businessView = view;
        this.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ViewUtils.bringToFront(businessView);

        // 确保是最顶层
        if (lineMarginView != null) {
            removeView(lineMarginView);
            this.addView(lineMarginView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A business view added during play-order mode is hidden at once and gets its own
        // 10-second auto-stop, because the earlier timer was posted on the previous view.
        if (playOrderMode) {
            if (businessView != null) {
                //进入探路模式时，隐藏业务层视图
                businessView.setVisibility(View.INVISIBLE);
                businessView.removeCallbacks(playOrderRunnable);
                businessView.postDelayed(playOrderRunnable, 10000);
            }
        }
    }

    /**
     * Posted on the business view with a 10000 ms delay; it checks the mode when it runs, so
     * firing after a manual stop does nothing.
     */
    public Runnable playOrderRunnable = new Runnable() {
        @Override
        public void run() {
            if (playOrderMode) {
                stopPlayOrder();
            }
        }
    };

    @Override
    public void startPlayOrder(int bottom) {
        Logger2.d(TAG, "MapRouterViewV9: startPlayOrder (" + bottom + ")");
        // Stores the same field that setPlayOrderBottom writes; the start time is what
        // stopPlayOrder uses for its logged duration.
        this.playOrderBottom = bottom;
        this.playOrderMode = true;
        startPlayOrderTime = System.currentTimeMillis();
        Logger2.d(TAG, "startPlayOrder startPlayOrderTime=" + startPlayOrderTime);
        if (businessView != null) {
            //进入探路模式时，隐藏业务层视图
            businessView.setVisibility(View.INVISIBLE);
            // Removing before posting keeps one timer per view: a second call made 4 seconds after
            // the first restarts the full 10 seconds, so no earlier stop happens. With no business
            // view no timer runs, and the mode lasts until stopPlayOrder or until a view is added.
            businessView.removeCallbacks(playOrderRunnable);
            businessView.postDelayed(playOrderRunnable, 10000);
        }
    }

    @Override
    public View setBottomView(View bottomView) {
        Logger2.d(TAG, "MapRouterViewV9: setBottomView (" + bottomView + ")");
        this.bottomView = bottomView;
        return bottomView;
    }

    @Keep
    @Override
    public boolean isSupported() {
        return true;
    }

    @Keep
    @Override
    public void setButtonBottomMarginWithSource(int bottomMargin, boolean isFromOuter) {
        // The outer value is recorded before the equality check, so it is updated even when the
        // margin itself does not change.
        if (isFromOuter) {
            this.outerButtonBottomMargin = bottomMargin;
        }

        // An unchanged value returns early and skips the relayout of the spacer.
        if (this.buttonBottomMargin == bottomMargin) {
            Logger2.d(TAG, "setButtonBottomMargin same bottomMargin =" + bottomMargin);
            return;
        }

        this.buttonBottomMargin = bottomMargin;
        // Resizes the spacer inside the passenger-info holder; for example, going from 0 to 120
        // makes it 120 pixels tall.
        if (buttonContainerView != null) {
            ViewGroup.LayoutParams params = buttonContainerView.getLayoutParams();
            params.height = bottomMargin;
            buttonContainerView.setLayoutParams(params);
        }
    }

    @Override
    public void updateSfcTravelDetailBestView(RectF bestView) {
        Logger2.d(TAG, "MapRouterViewV9: updateSfcTravelDetailBestView (" + bestView + ")");
        sfcTravelDetailBestView = bestView;
    }

    @Override
    public boolean isShowBackBtn() {
        Logger2.d(TAG, "MapRouterViewV9: isShowBackBtn ()");
        return showBackBtn;
    }

    @Override
    public void setShowBackInLightNavCard(boolean isShowBack, View.OnClickListener clickListener) {
        Logger2.d(TAG, "MapRouterViewV9: setShowBackInLightNavCard (" + isShowBack + "," + clickListener + ")");
        this.showBackBtn = isShowBack;
        this.backBtnClickListener = clickListener;
    }

    @Override
    public void updateFeeLabelData(FeeLabelData data) {
        Logger2.d(TAG, "MapRouterViewV9: updateFeeLabelData (" + data + ")");
        this.feeLabelData = data;
        // An event is posted on every call, null data included, so subscribers always see the
        // latest value.
        EventBus.getDefault().post(new FeeLabelEvent(data));
    }

    @Override
    public void removeBusinessView() {
        Logger2.d(TAG, "MapRouterViewV9: removeBusinessView ()");
        Logger2.d(TAG, "removeBusinessView-view:" + businessView);
        // Takes the view out of the layout but keeps the businessView reference, so play-order
        // calls still touch that detached view.
        removeView(businessView);
    }

    @Override
    public View setTitleBarView(View titleBarView) {
        Logger2.d(TAG, "MapRouterViewV9: setTitleBarView (" + titleBarView + ")");
        this.titleView = titleBarView;
        return titleBarView;
    }

    @Keep
    @Override
    public void setBestViewBottomMarginWithSource(int bottomMargin, boolean isFromOuter) {
        // Unlike the button margin there is no equality check, so the value is always stored and
        // logged.
        this.bestViewBottomMargin = bottomMargin;

        if (isFromOuter) {
            outerBestViewBottomMargin = bottomMargin;
        }

        Logger2.d(TAG, "setBestViewBottomMargin bottomMargin=" + bottomMargin + "isFromOuter=" + isFromOuter);
    }

    @Override
    public void setPlayOrderMapMargin(int bottom, int left, int right) {
        Logger2.d(TAG, "MapRouterViewV9: setPlayOrderMapMargin (" + bottom + "," + left + "," + right + ")");
        this.playOrderMapBottomMargin = bottom;
        this.playOrderMapLeftMargin = left;
        this.playOrderMapRightMargin = right;
    }

    @Override
    public View setPassengerInfoView(View passengerInfoView) {
        Logger2.d(TAG, "MapRouterViewV9: setPassengerInfoView (" + passengerInfoView + ")");
        this.passengerInfoView = passengerInfoView;
        return passengerInfoView;
    }

    @Override
    public void relayout() {
        Logger2.d(TAG, "MapRouterViewV9: relayout ()");
        if (businessView != null) {
            businessView.invalidate();
            businessView.requestLayout();
            // Invalidates and requests layout now and once more on the next main-loop pass. The
            // posted pass catches changes that are made after this call within the same frame.
            businessView.post(new Runnable() {
                @Override
                public void run() {
                    if (businessView != null) {
                        businessView.invalidate();
                        businessView.requestLayout();
                    }
                }
            });
        }
    }

    @Override
    public View setStatusbarView(View statusbarView) {
        Logger2.d(TAG, "MapRouterViewV9: setStatusbarView (" + statusbarView + ")");
        this.statusbarView = statusbarView;
        return statusbarView;
    }

    @Override
    public boolean isOnKeyDownAction() {
        Logger2.d(TAG, "MapRouterViewV9: isOnKeyDownAction ()");
        try {
            // A business view that does not implement KeyEventHandler throws ClassCastException,
            // which is caught, so the result is false.
            KeyEventHandler keyDown = (KeyEventHandler) businessView;
            if (keyDown != null) {
                return keyDown.isOnKeyDownAction();
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger2.d(TAG, "MapRouterViewV9: onCreate (" + savedInstanceState + ")");
        // The map arrives asynchronously; until then didiMap is null and the lifecycle methods and
        // setMapLanguage skip it.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(DidiMap map) {
                // If onDestroy already cleared mapView, the late callback is ignored and the map
                // is not stored.
                if (mapView == null) {
                    return;
                }
                if (map != null) {
                    // Traffic follows the user's saved setting each time a map is created;
                    // gestures and the compass are turned off for this container.
                    boolean trafficSwitchEnabled = MapSettings.getInstance(getContext()).isTrafficEnabled();
                    map.setTrafficEnabled(trafficSwitchEnabled);

                    map.getUiSettings().setGesturesEnabled(false);
                    // 隐藏指南针
                    map.getUiSettings().setCompassEnabled(false);

                    didiMap = map;

                    // Applies a language stored by setMapLanguage before the map was ready; the
                    // default of -1 leaves the map unchanged.
                    if (isValidMapLanguage(mapLanguage)) {
                        map.setMapLanguage(mapLanguage);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        Logger2.d(TAG, "MapRouterViewV9: onDestroy ()");
        // Set first so that any insets callback arriving during teardown posts nothing.
        destroyed = true;

        if (stickyInsetsInfo != null) {
            EventBus.getDefault().removeStickyEvent(stickyInsetsInfo);
        }

        // Each reference is destroyed and then set to null, so the other lifecycle methods and a
        // repeated onDestroy skip them.
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        if (didiMap != null) {
            didiMap.onDestroy();
            didiMap = null;
        }
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        // Detaches the business view but keeps the reference to it.
        removeBusinessView();

        // Registration happens only when the line-margin switch is on, so the isRegistered check
        // avoids unregistering a subscriber that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger2.d(TAG, "MapRouterViewV9: onKeyDown (" + keyCode + "," + event + ")");
        try {
            // Key events go to the business view when it implements KeyEventHandler; otherwise, or
            // when there is none, the standard view handling answers.
            KeyEventHandler keyDown = (KeyEventHandler) businessView;
            if (keyDown != null) {
                return keyDown.onKeyDown(keyCode, event);
            }
        } catch (Exception e) {
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the main thread because it changes layout params; the event arrives only when the
     * line-margin overlay was created and registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLineMarginChangedEvent(LineMarginEvent event) {
        Logger2.d(TAG, "MapRouterViewV9: onLineMarginChangedEvent (" + event + ")");
        if (lineMarginView == null) {
            return;
        }

        // Left and right set widths while top and bottom set heights, so an event with left 16 and
        // top 40 gives a 16-pixel-wide left strip and a 40-pixel-tall top strip.
        setViewSize(lineMarginView.findViewById(R.id.margin_left), event.left, ViewGroup.LayoutParams.MATCH_PARENT);
        setViewSize(lineMarginView.findViewById(R.id.margin_right), event.right, ViewGroup.LayoutParams.MATCH_PARENT);
        setViewSize(lineMarginView.findViewById(R.id.margin_top), ViewGroup.LayoutParams.MATCH_PARENT, event.top);
        setViewSize(lineMarginView.findViewById(R.id.margin_bottom), ViewGroup.LayoutParams.MATCH_PARENT, event.bottom);
    }

    @Override
    public void onPause() {
        Logger2.d(TAG, "MapRouterViewV9: onPause ()");
        // When the map is suspended, nothing is paused, not even the presenter's resumed flag;
        // onResume has no such check.
        if (MapSettings.getInstance(getMapContext()).isMapSuspended()) {
            return;
        }
        if (mapView != null) {
            mapView.onPause();
        }
        if (didiMap != null) {
            didiMap.onPause();
        }

        if (presenter != null) {
            presenter.setResumed(false);
        }
    }

    @Override
    public void onResume() {
        Logger2.d(TAG, "MapRouterViewV9: onResume ()");
        if (mapView != null) {
            mapView.onResume();
        }
        if (didiMap != null) {
            didiMap.onResume();
        }

        if (presenter != null) {
            presenter.setResumed(true);
        }
    }

    @Override
    public void onStart() {
        Logger2.d(TAG, "MapRouterViewV9: onStart ()");
        if (mapView != null) {
            mapView.onStart();
        }
        if (didiMap != null) {
            didiMap.onStart();
        }
    }

    @Override
    public void onStop() {
        Logger2.d(TAG, "MapRouterViewV9: onStop ()");
        if (mapView != null) {
            mapView.onStop();
        }
        if (didiMap != null) {
            didiMap.onStop();
        }
    }

    @Override
    public void setBestViewBottomMargin(int bottomMargin) {
        Logger2.d(TAG, "MapRouterViewV9: setBestViewBottomMargin (" + bottomMargin + ")");
        // Only positive values are accepted and are treated as coming from outside; for example 0
        // is ignored, while 200 sets both best-view fields to 200 and posts a BottomMarginEvent.
        if (bottomMargin > 0) {
            setBestViewBottomMarginWithSource(bottomMargin, true);
            EventBus.getDefault().post(new BottomMarginEvent(bottomMargin));
        }
    }

    @Override
    public void setButtonBottomMargin(int bottomMargin) {
        Logger2.d(TAG, "MapRouterViewV9: setButtonBottomMargin (" + bottomMargin + ")");
        // Only positive values go through, and they are marked as outer, so 0 cannot shrink the
        // spacer by this route.
        if (bottomMargin > 0) {
            setButtonBottomMarginWithSource(bottomMargin, true);
        }
    }

    @Override
    public void setCustomDependenciesView(ViewGroup customDependenciesView) {
        Logger2.d(TAG, "MapRouterViewV9: setCustomDependenciesView (" + customDependenciesView + ")");
        this.dependenciesView = customDependenciesView;
        // A custom view without an id receives a fixed one; passing null restores the fallback to
        // this container.
        if (this.dependenciesView != null && this.dependenciesView.getId() <= 0) {
            this.dependenciesView.setId(R.id.didi_map_router_view_card_container_id);
        }
    }

    @Override
    public void setHHSfcType(String sfcType) {
        Logger2.d(TAG, "MapRouterViewV9: setHHSfcType (" + sfcType + ")");
        this.hhsSfcType = sfcType;
    }

    @Keep
    @Override
    public void setIMapOperationCardListener(MapOperationCardListener operationCardListener) {
        this.operationCardListener = operationCardListener;
        if (cardContainerView != null) {
            cardContainerView.setIMapOperationCardListener(operationCardListener);
        }
    }

    @Override
    public void setMapLanguage(int mapLanguage) {
        Logger2.d(TAG, "MapRouterViewV9: setMapLanguage (" + mapLanguage + ")");
        // Invalid values return before anything is stored, so a previously accepted language stays
        // in effect.
        if (!isValidMapLanguage(mapLanguage)) {
            return;
        }

        // Applied immediately when the map exists; otherwise only stored, and onMapReady applies
        // it later.
        if (didiMap != null) {
            didiMap.setMapLanguage(mapLanguage);
        }

        this.mapLanguage = mapLanguage;
    }

    @Deprecated
    @Override
    public void setPassengerHeaderHeight(int height) {
        Logger2.d(TAG, "MapRouterViewV9: setPassengerHeaderHeight (" + height + ")");
    }

    @Override
    public void setPassengerInfoList(List<PassengerInfo> passengers) {
        Logger2.d(TAG, "MapRouterViewV9: setPassengerInfoList (" + passengers + ")");
        this.passengerInfoList = passengers;
    }

    @Override
    public void setPlayOrderBottom(int playOrderBottom) {
        Logger2.d(TAG, "MapRouterViewV9: setPlayOrderBottom (" + playOrderBottom + ")");
        this.playOrderBottom = playOrderBottom;
    }

    @Override
    public void setTrafficForPushListener(TrafficForPushListener trafficForPushListener) {
        Logger2.d(TAG, "MapRouterViewV9: setTrafficForPushListener (" + trafficForPushListener + ")");
        this.trafficForPushListener = trafficForPushListener;
    }

    @Override
    public void setWidgetViewOptions(WidgetViewOptions widgetViewOptions) {
        Logger2.d(TAG, "MapRouterViewV9: setWidgetViewOptions (" + widgetViewOptions + ")");
        // While the widget view is switched off, the disabled options set in initView cannot be
        // replaced.
        if (FeatureSwitch.isWidgetViewDisabled()) {
            return;
        }

        this.widgetViewOptions = widgetViewOptions;
    }
}
