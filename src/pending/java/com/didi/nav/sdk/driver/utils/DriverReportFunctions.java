/*
 * Connects map traffic icons, congestion bubbles and one-key traffic reports to the report popups
 * shown during driver navigation. bindMapBubbleListener installs map callbacks that pass
 * traffic-icon changes to handleTrafficIconData and congestion-bubble clicks to
 * openLiveJamReportWindow. handleTrafficIconData either opens the traffic popup at once for a
 * click, or fetches vote data first for an automatic keep. Each popup gets a listener that changes
 * icon state, dialog flags, map padding, road-name visibility and navigation mode on the
 * navigation controller when it shows, and sets them back when it hides. Static mutable fields
 * hold the registered broadcast receiver, the last report type and map coordinates, and the event
 * id of the pending vote fetch, so every caller shares them.
 */
package com.didi.nav.sdk.driver.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.map.base.bubble.TrafficHintShowBarn;
import com.didi.map.common.TrafficEventManager;
import com.didi.map.core.element.BaseClickBubbleParam;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.MapExtendIcon;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.navigation.DriverNavigationImpl;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.didi.sdk.keyreport.LiveViewParams;
import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.ui.widge.LiveViewGalleryActivity;
import com.didi.sdk.keyreport.ui.widge.popupdialog.PopupDialog;
import com.didi.sdk.keyreport.unity.EventDetail;
import com.didi.sdk.keyreport.unity.ReportItem;
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail;
import com.didi.sdk.keyreport.unity.fromserver.ReportResult;

import java.util.ArrayList;

import display.StatusBarUtils;
import livejam.LiveJamManager;
import location.LocationHolder;
import mapicon.MapBubbleListener;
import mapicon.MapIconStatus;
import mapicon.MapTrafficIcon;
import navstate.NavigationState;
import report.ReportOpenCallback;
import utils.DensityUtils;
import utils.Logger2;
import utils.MapRegistry;
import utils.ReportBubbleHost;
import utils.SdkConfig;
import vote.VoteFetchCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * All members are static and the class keeps no per-instance state, so a value set through one
 * caller is seen by every other caller.
 */
public class DriverReportFunctions {

    /**
     * Receiver installed by registerOneKeyReportReceiver. unregisterOneKeyReportReceiver removes
     * only the receiver held here, so register and unregister calls are meant to be paired.
     */
    public static BroadcastReceiver oneKeyReportReceiver;
    /**
     * Report type from the last one-key report click. It is parsed with Integer.valueOf when a
     * successful report result arrives, and stays "-1" until a click sets it.
     */
    public static String reportType = "-1";
    /**
     * Map coordinates from the last report click, kept as strings. Double.valueOf parses them only
     * when no last location is available, and both default to "0".
     */
    public static String mapLatitude = "0";
    public static String mapLongitude = "0";

    public static String TAG = "DriverReportFunctions";

    public static String getLogTag() {
        return TAG;
    }


    /**
     * Opens the congestion popup for a clicked block bubble. It returns without showing when the
     * bubble parameter is null, when a non-null navigation fails shouldOpenLiveJamReportWindow, or
     * when the popup already shows the same event. With a null navigation the gate is skipped, and
     * the popup opens with visible false and the idle navigation status.
     */
    public static void openLiveJamReportWindow(final String preTxt, final Context context,
                                               final MapView mapView, final DidiMap map,
                                               final String navigationId,
                                               final PopupCallback popupCallback,
                                               ClickBlockBubbleParam clickBubbleParam,
                                               final DiDiNavigationContract.NavigationController navigation,
                                               final boolean isAutoHideLivejam,
                                               final String naviType, final String order_id,
                                               final int action_type,
                                               final boolean fromClickTrafficBar,
                                               final int navigation_type,
                                               final String passengerId, final int page_status){
        String logStr = preTxt + ", Param:" + clickBubbleParam + ", isAutoClose:" + isAutoHideLivejam +  ",";
        if(clickBubbleParam == null){
            Logger2.debug(TAG, logStr + ", return");
            return;
        }
        Logger2.debug(TAG,  logStr);

        if (navigation != null && !shouldOpenLiveJamReportWindow("showLiveJamTrafficMarker", navigation, fromClickTrafficBar)) {
            return;
        }

        PopupDialog.PopupEventInfo eventInfo = LiveJamManager.getInstance().getCurrentEvent();
        // The current event keeps its id as a String and the bubble keeps a long, so they are
        // compared as strings: eventId 42 matches "42". Clicking the bubble whose popup is already
        // open therefore does nothing.
        if (eventInfo != null && eventInfo.eventId.equals(String.valueOf(clickBubbleParam.eventId))) {
            Logger2.debug(TAG,  logStr + ", return, existTheSame");
            return;
        }
        boolean isFullNav = page_status == PAGE_STATUS_FULL;
        final long eventId = clickBubbleParam.eventId;
        final boolean visible;
        final int navi_status;
        if (null != navigation) {
            // The dialog state is marked shown before isTrafficDialogShown is read, so visible
            // reflects this event. onHideAll and onHideOld in createLiveJamListener set the state
            // back to false.
            navigation.setTrafficDialogState(eventId, true);
            visible = navigation.isTrafficDialogShown();
            navi_status = NAVI_STATUS_FULL;
        } else {
            visible = false;
            navi_status = NAVI_STATUS_IDLE;
        }

        PopupDialog.PopupParams popupParams = new PopupDialog.PopupParams();
        popupParams.popupType = 4;
        // Event and vote details come from the bubble fields through toEventDetail and
        // toEventVoteDetail. The vote detail takes its id from the bubble's messageId.
        popupParams.eventDetail = toEventDetail(clickBubbleParam);
        popupParams.voteDetail = toEventVoteDetail(clickBubbleParam);
        // Gives the current GPS speed when navigation is a DriverNavigationImpl with a known
        // location. Otherwise it returns -1, which includes a null navigation.
        popupParams.speedProvider = new PopupDialog.SpeedProvider() {
            @Override
            public int getSpeed() {
                int speed = -1;
                if (navigation instanceof DriverNavigationImpl) {
                    NavigationState state = ((DriverNavigationImpl) navigation).getNaviInfo();
                    if (state != null && state.getLocation() != null) {
                        speed = state.getLocation().getGpsSpeed();
                    }
                }
                return speed;
            }
        };
        String firstImgUrl = LiveJamManager.extractFirstUrl(clickBubbleParam.blockImgUrl);
        // hasImage is 1 when the first block image URL is non-empty and 0 otherwise. Here it only
        // feeds the click popup arguments.
        int hasImage = TextUtils.isEmpty(firstImgUrl) ? 0 : 1;
        // The cast means context must be an Activity. The listener gets order_id as its naviId and
        // fromClickTrafficBar as its isFullNav flag, so the road-name and padding changes on a
        // height change apply only to traffic-bar clicks.
        LiveJamManager.getInstance().showReportPopup((Activity) context, mapView,
                false, 1, 6,
                eventId, 0, "", navigationId,
                createLiveJamListener(map, clickBubbleParam.latLng, navigation, popupCallback,
                        order_id, naviType, fromClickTrafficBar, context), visible, isFullNav,
                isFullNav, isAutoHideLivejam, isAutoHideLivejam, 4,
                fromClickTrafficBar, popupParams,
                LiveJamManager.buildClickPopupArgs(page_status, navi_status,order_id,
                        clickBubbleParam.blockBubbleStatus, eventId, naviType, hasImage,
                        0, firstImgUrl, action_type, navigation_type, passengerId), page_status);
    }

    /**
     * Values for page_status. PAGE_STATUS_FULL makes isFullNav true in both popup openers.
     */
    public static final int PAGE_STATUS_LITE = 1;
    public static final int PAGE_STATUS_FULL = 2;

    /**
     * Navigation status values sent in the popup arguments. openLiveJamReportWindow picks FULL
     * when it has a navigation and IDLE without one. FULL and ACTIVE share the value 3.
     */
    public static final int NAVI_STATUS_IDLE = 2;
    public static final int NAVI_STATUS_LIGHT = 1;
    public static final int NAVI_STATUS_FULL = 3;
    public static final int NAVI_STATUS_ACTIVE = 3;

    /**
     * action_type values for handleTrafficIconData. CLICK opens the popup at once, AUTO_KEEP
     * fetches votes first and never replaces a showing popup, and AUTO_HIDE hides the popup and
     * cancels a pending fetch.
     */
    public static final int ACTION_CLICK = 0;
    public static final int ACTION_AUTO_KEEP = 1;
    public static final int ACTION_AUTO_HIDE = 2;
    /**
     * Installs a bubble listener on the map, so later traffic-icon changes and bubble clicks open
     * popups. Nothing is installed when mapView or its map is null. The page status, navigation
     * status, navigation type and auto-hide values are captured once here and reused by every
     * later callback.
     */
    public static void bindMapBubbleListener(final MapView mapView, final ReportBubbleHost bubbleHost, final Context context,
                                             final DidiMap map, final DiDiNavigationContract.NavigationController navigation,
                                             final int page_status, final int navi_status,
                                             final PopupCallback popupCallback,
                                             final int navigation_type, final boolean autohide, final String passengerId){
        if (mapView != null && mapView.getMap() != null) {
            mapView.getMap().setMapBubbleListener(new MapBubbleListener() {
                // Icon add, update and remove events are ignored; only traffic-icon changes and
                // bubble clicks take action.
                @Override
                public void onIconAdded(MapExtendIcon mapExtendIcon) {

                }

                @Override
                public void onIconUpdated(MapIconStatus mapIconStatus) {

                }

                @Override
                public void onIconRemoved(String s) {

                }

                @Override
                public void onTrafficIconChanged(MapTrafficIcon mapTrafficIcon) {
                    // Every traffic-icon change is handled as ACTION_CLICK with
                    // fromClickTrafficBar false, using the autohide flag captured at binding time.
                    handleTrafficIconData(mapTrafficIcon, mapView, bubbleHost, context, navigation, popupCallback,
                            ACTION_CLICK, page_status, navi_status,
                            navigation_type, autohide, passengerId, false);
                }

                @Override
                public void onClickBubble(BaseClickBubbleParam baseClickBubbleParam) {
                    // navigation is dereferenced on every bubble click, so this listener needs a
                    // non-null navigation.
                    String orderId = navigation.getOrderId();
                    ClickBlockBubbleParam clickBubbleParam = (ClickBlockBubbleParam) baseClickBubbleParam;
                    // LiveJamManager is told of every click. The popup then opens with auto-hide
                    // enabled, "fullnavi" as the navigation type and action type 1.
                    LiveJamManager.onBubbleClicked(clickBubbleParam, orderId);
                    if (baseClickBubbleParam != null) {
                        openLiveJamReportWindow("onClickBubble",
                                context, mapView, map, navigation.getNavigationId(), popupCallback,
                                clickBubbleParam, navigation,
                                true, "fullnavi",
                                orderId, 1, false,
                                navigation_type, passengerId, page_status);
                        // The click is reported after openLiveJamReportWindow returns, including
                        // when that method returned early without showing. messageId identifies
                        // the bubble in the report.
                        LiveJamManager.reportTrafficClick(page_status,
                                navi_status, orderId, -1,
                                clickBubbleParam.messageId, true,
                                1, 0, clickBubbleParam.blockBubbleStatus, navigation_type, passengerId);
                    }
                }
            });
        }
    }

    /**
     * Registers an in-process receiver for the two one-key report actions and replaces the stored
     * receiver reference. The click action records the type and coordinates that the notify action
     * reads later, so a notify before any click uses the defaults.
     */
    public static void registerOneKeyReportReceiver(Context context) {
        oneKeyReportReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (null == intent || TextUtils.isEmpty(intent.getAction())) {
                    return;
                }

                String action = intent.getAction();
                LatLng latLng;
                switch (action) {
                    // A click stores the report type and map coordinates when they are present,
                    // then posts a ReportItemEvent on the default EventBus. The event is posted
                    // even when the extra is missing, and then carries a null item.
                    case "one_key_report_click_action":
                        ReportItem item = (ReportItem) intent.getSerializableExtra("one_key_report_item_data");
                        if (item != null){
                            if(item.showInfo!=null){
                                setReportType(item.showInfo.report_type);
                            }
                            if(item.mapParameter!=null){
                                setMapLatitude(item.mapParameter.latitude);
                                setMapLongitude(item.mapParameter.longitude);
                            }
                        }
                        ReportItemEvent event = new ReportItemEvent();
                        event.reportItem = item;
                        EventBus.getDefault().post(event);
                        break;
                    case "one_key_report_notify_action":
                        ReportResult result = (ReportResult) intent.getSerializableExtra("one_key_report_notify_result");
                        // Only a result with errno 0 is passed to TrafficEventManager. Other
                        // results and a missing extra are dropped.
                        if (result != null && result.errno == 0) {

                            // lastLocationInfo
                            latLng = LocationHolder.getLastLatLng();
                            // The last known location is preferred. The coordinates stored by the
                            // last click are the fallback, and they are "0" and "0" when no click
                            // supplied them.
                            if (null != latLng) {
                                // Integer.valueOf throws NumberFormatException if the stored
                                // report type is not numeric; the default "-1" parses to -1.
                                TrafficEventManager.getInstance().reportTrafficEvent(Integer.valueOf(getReportType()),result.report_id, latLng);
                            } else {
                                TrafficEventManager.getInstance().reportTrafficEvent(Integer.valueOf(getReportType()),result.report_id, new LatLng(Double.valueOf(getMapLatitude()),Double.valueOf(getMapLongitude())));
                            }
                        }
                        break;
                    default:
                            break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("one_key_report_click_action");
        intentFilter.addAction("one_key_report_notify_action");
        // LocalBroadcastManager delivers only broadcasts sent through the same manager in this
        // process.
        LocalBroadcastManager.getInstance(context).registerReceiver(oneKeyReportReceiver, intentFilter);

    }

    /**
     * Unregisters and clears the stored receiver. Calling it again, or calling it before any
     * register, does nothing.
     */
    public static void unregisterOneKeyReportReceiver(Context context) {
        if(null != oneKeyReportReceiver) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(oneKeyReportReceiver);
            oneKeyReportReceiver = null;
        }
    }

    /**
     * Opens the report window with no open callback, the footer shown, no traffic cause and no
     * entry callback.
     */
    public static void openReportWindowDefault(Context context,boolean isAutoClose, String passengerId, boolean isAutoPopReport, int reportFrom) {
        openReportWindowWithCallback(context, isAutoClose, passengerId, isAutoPopReport, null, true, reportFrom,null);
    }

    /**
     * Main report-window opener, used by the overloads. It sets auto close, shows the traffic
     * report on the Activity (the cast throws for other contexts), resets MapRegistry, and then
     * tracks the entry show with the manager's current report entry and event id. Only a manual
     * open, where isAutoClose is false, also reports the "10_2" event.
     */
    public static void openReportWindow(Context context, boolean isAutoClose, String passengerId, boolean isAutoPopReport, ReportOpenCallback callback, boolean showFootView, TrafficCauseInfo causeInfo,int reportFrom,ReportEntry.EntryCallback entryCallback) {
        LiveJamManager.getInstance().setAutoCloseEnabled(isAutoClose);
        LiveJamManager.getInstance().showTrafficReport((Activity) context, passengerId, isAutoPopReport, callback, showFootView, causeInfo,entryCallback);
        MapRegistry.reset();
        CommonUtil.trackReportEntryShow(true, LiveJamManager.getInstance().getReportEntry(), String.valueOf(LiveJamManager.getInstance().getEventId()), isAutoClose, "1",reportFrom);
        if (!isAutoClose) {
            MapRegistry.reportEvent("10_2");
        }
    }

    /**
     * Same as openReportWindow, with no traffic cause.
     */
    public static void openReportWindowWithCallback(Context context, boolean isAutoClose, String passengerId,boolean isAutoPopReport, ReportOpenCallback callback, boolean showFootView, int reportFrom, ReportEntry.EntryCallback entryCallback) {
        openReportWindow(context, isAutoClose, passengerId, isAutoPopReport, callback, showFootView, null, reportFrom,entryCallback);
    }

    /**
     * Same as openReportWindow, with the footer shown and no open callback.
     */
    public static void openReportWindowWithCause(Context context, boolean isAutoClose, String passengerId, boolean isAutoPopReport, TrafficCauseInfo causeInfo,int reportFrom,ReportEntry.EntryCallback entryCallback) {
        openReportWindow(context, isAutoClose, passengerId, isAutoPopReport, null, true, causeInfo,reportFrom,entryCallback);
    }

    /**
     * Starts the live-view gallery with params under the "LiveViewParams" extra. A null context or
     * null params is ignored. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the
     * activity.
     */
    public static void startLiveViewGallery(Context context, LiveViewParams params) {
        if (context != null && params != null) {
            Intent intent = new Intent(context, LiveViewGalleryActivity.class);
            intent.putExtra("LiveViewParams", params);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Builds the hint barn from two points. The keep point sits at the left, below the status bar
     * and the normal nav card. The next point sits near the right edge, above bottom_padding.
     * Example where 10 dp is 30 px, 18 dp is 54 px and the bar is 120 px: radius is 60 and keep x
     * is 30 + 60 = 90. With screen width 1080, maps_height 2000 and bottom_padding 200, next x is
     * 1080 - 30 - 54 = 996 and next y is 2000 - 60 - 200 = 1740.
     */
    public static TrafficHintShowBarn buildTrafficHintBarn(int bottom_padding, int maps_height, Context context) {
        int traffic_bar_size = context.getResources().getDimensionPixelSize(R.dimen.nav_new_speed_bg_blue_width);
        final int offset = DensityUtils.dp2px(context, 10);
        PointF keepPointF = new PointF();
        // radius is half the bar size and is passed to makeBarn twice.
        float radius = traffic_bar_size / 2f;
        keepPointF.x = offset + radius;
        keepPointF.y = StatusBarUtils.getStatusBarHeight(context) + context.getResources().getDimensionPixelSize(R.dimen.nav_normal_card_height) + offset + traffic_bar_size;

        PointF nextPointF = new PointF();
        nextPointF.x = DensityUtils.getScreenWidth(context) - offset - DensityUtils.dp2px(context, 18f);
        nextPointF.y = maps_height - radius - bottom_padding;

        TrafficHintShowBarn showBarn = TrafficHintShowBarn.makeBarn(radius, keepPointF, nextPointF, radius);
        return showBarn;
    }

    /**
     * Builds the listener for congestion popups. latLng is the anchor given to popupCallback, and
     * isFullNav decides whether a height change hides the road name and moves the map padding.
     * onHideAll sets things back: it re-enables the block bubble, clears the dialog state, turns
     * automatic navi mode back on and passes padding -1.
     */
    public static PopupDialog.PopupListener createLiveJamListener(
            final DidiMap map, final LatLng latLng, final DiDiNavigationContract.NavigationController navigation,
            final PopupCallback popupCallback, final String naviId, final String naviType,
            final boolean isFullNav, final Context context) {
        // naviId is stored as the listener's orderId, and naviType as its navigationType.
        return new BaseLiveJamListener(naviType, naviId) {

            @Override
            public void onShowNew(String eventId, int viewHeight) {
                Logger2.debug("ForLiveJam", "onShowNew eventId:" + eventId + ", height:" + viewHeight);
                if (popupCallback != null) {
                    popupCallback.onShow(latLng, viewHeight);
                }
                if (navigation != null) {
                    // Automatic navi mode is switched off while the popup shows and switched back
                    // on in onHideAll.
                    navigation.setAutoSetNaviMode(false);
                }
            }

            @Override
            public void onShowEventDetail(String eventId) {
                Logger2.debug("ForLiveJam", "onShowEventDetail eventId:" + eventId);
            }

            @Override
            public void onHideAll(String eventId) {
                Logger2.debug("ForLiveJam", "onHideAll eventId:" + eventId);

                // The block bubble state for the hidden event is set to true. eventId must be a
                // decimal long string, or parseLong throws.
                map.updateBlockBubbleState(Long.parseLong(eventId), true);

                if (popupCallback != null) {
                    popupCallback.hide();
                }

                if (navigation != null) {
                    long eventID = Long.valueOf(eventId);
                    navigation.setTrafficDialogState(eventID, false);
                    navigation.setAutoSetNaviMode(true);
                    // Navi mode 2 is set only when the controller is in full navigation.
                    if (navigation.isInFullNav()) {
                        navigation.setNaviMode(2);
                    }
                    navigation.setCurRoadNameVisible(true);
                    // Padding -1 is passed on hide, in place of the popup-based value set on a
                    // height change.
                    navigation.setMapPaddingTop(-1);
                }
            }

            @Override
            public void onLayoutHeightChanged(String eventId, int viewHeight) {
                Logger2.debug("ForLiveJam", "onLayoutHeightChanged eventId:" + eventId + ", height:" + viewHeight);
                if (popupCallback != null) {
                    popupCallback.onHeightChanged(latLng, viewHeight);
                }
                if (isFullNav && navigation != null) {
                    navigation.setCurRoadNameVisible(false);
                    // Top padding becomes the popup height minus 10 dp. For example, a 600 px
                    // popup where 10 dp is 30 px gives 570.
                    navigation.setMapPaddingTop(viewHeight - DensityUtils.dp2px(context, 10));
                }
            }

            @Override
            public void onHideOld(PopupDialog.PopupEventInfo eventInf) {
                Logger2.debug("ForLiveJam", "onHideOld eventInfo:" + eventInf);
                // Handles a popup replaced by a newer one. It re-enables the old bubble and clears
                // its dialog state, but unlike onHideAll it leaves navi mode, padding and road
                // name unchanged.
                if (eventInf != null) {
                    map.updateBlockBubbleState(Long.parseLong(eventInf.eventId), true);
                }

                if (navigation != null && eventInf != null) {
                    long eventID = Long.valueOf(eventInf.eventId);
                    navigation.setTrafficDialogState(eventID, false);
                }
            }
        };
    }

    /**
     * Listener base that only carries the navigation type and order id; subclasses supply every
     * popup callback.
     */
    public abstract static class BaseLiveJamListener implements PopupDialog.PopupListener {
        public String orderId;
        public String navigationType;
        public BaseLiveJamListener(String naviType, String naviId) {
            navigationType = naviType;
            orderId = naviId;
        }
    }

    /**
     * Converts a block bubble into the popup's event detail and returns null for null input.
     * thumbUrl and blockImgUrl must be non-null because their sizes are read directly;
     * blockVideoUrls may be null.
     */
    public static EventDetail toEventDetail(ClickBlockBubbleParam clickBubbleParam) {
        if (clickBubbleParam == null) {
            return null;
        }
        EventDetail result = new EventDetail();
        // Status 2 maps to event type 8 with the first label, and any other status maps to type 6
        // with the second label.
        result.eventType = clickBubbleParam.status == 2? 8 : 6;
        result.eventTypeName = clickBubbleParam.status == 2? "缓行":"拥堵";
        result.imgSource = clickBubbleParam.imgSource;
        result.extraInfo = "";
        result.roadName = clickBubbleParam.blockRoadName;
        // Only the first thumb URL and the first image URL are used. An empty list gives "", and
        // imageUrls then holds that single empty string.
        result.thumbUrl = clickBubbleParam.thumbUrl.size()>0?clickBubbleParam.thumbUrl.get(0):"";
        result.startTime = 0;
        result.endTime = 0;
        result.imageUrl = clickBubbleParam.blockImgUrl.size()>0?clickBubbleParam.blockImgUrl.get(0):"";
        result.imageUrls = new ArrayList<>();
        result.imageUrls.add(result.imageUrl);
        // Lengths under 1000 are shown in metres. Longer ones are shown in kilometres with one
        // decimal, truncated by integer division. For example, 850 gives 850 metres; 2350 gives km
        // = 23 and shows 2.3; 2399 also shows 2.3; 3000 gives km = 30 and shows a whole 3 with no
        // decimal part.
        if (clickBubbleParam.blockLength < 1000) {
            result.blockDesc = "拥堵" + clickBubbleParam.blockLength + "米";
        } else {
            int km = clickBubbleParam.blockLength / 100;
            if (km % 10 > 0) {
                result.blockDesc = "拥堵" + (km / 10f) + "公里";
            } else {
                result.blockDesc = "拥堵" + (km / 10) + "公里";
            }
        }
        // updateInterval is in seconds and is shown in hours and minutes. For example, 30 s is 0
        // minutes and shows 1 minute; 3725 s is 62 minutes and shows 1 hour 2 minutes; 3600 s
        // shows 1 hour with no minute part. A value of 0 or less leaves the text empty.
        int remainingSeconds = clickBubbleParam.updateInterval;
        int remainingMinutes = remainingSeconds/60;
        String minuteStr = "";
        if (remainingSeconds > 0) {
            if (remainingMinutes <= 0) {
                minuteStr += "1分钟";
            } else {
                int hour = remainingMinutes / 60;
                int minute = remainingMinutes % 60;
                if (hour > 0) {
                    minuteStr += (hour + "小时");
                }
                if (minute > 0) {
                    minuteStr += (minute + "分钟");
                }
                // At 99 hours or more the text is capped to 99 hours and the minutes are dropped;
                // for example, 360000 s is 100 hours and shows 99 hours.
                if(hour >= 99){
                    minuteStr = "99小时";
                }
            }
        }
        result.updateTimeText = minuteStr;
        result.updateSuffix = "之前更新";
        if (clickBubbleParam.blockVideoUrls != null
                && clickBubbleParam.blockVideoUrls.size() > 0) {
            // The video URL is set only when at least one video exists; otherwise the field keeps
            // its default.
            result.videoUrl = clickBubbleParam.blockVideoUrls.get(0);
        }
        result.usefulCount = clickBubbleParam.eventUsefulCount;
        result.uselessCount = clickBubbleParam.eventUselessCount;
        return result;
    }

    /**
     * Builds the vote counts for the popup. The id comes from messageId rather than eventId, and
     * null input returns null.
     */
    public static EventVoteDetail toEventVoteDetail(ClickBlockBubbleParam clickBubbleParam) {
        if (clickBubbleParam == null) {
            return null;
        }
        EventVoteDetail result = new EventVoteDetail();
        result.eventId = String.valueOf(clickBubbleParam.messageId);
        result.upNum = clickBubbleParam.eventUsefulCount;
        result.downNum = clickBubbleParam.eventUselessCount;
        return result;
    }

    /**
     * Passes the same arguments straight to openReportPopupWindow. The automatic vote path in
     * handleTrafficIconData calls this method.
     */
    public static boolean openReportPopupWindowExt(final MapTrafficIcon mapTrafficIcon, final MapView mapView,
                                                   final ReportBubbleHost bubbleHost,
                                                   final Context context,
                                                   final DiDiNavigationContract.NavigationController navigation,
                                                   final PopupCallback popupCallback,
                                                   final String orderId,
                                                   final int action_type,
                                                   final int trafficSource,
                                                   final PopupDialog.PopupParams popupParams,
                                                   final int page_status, final int navi_status,
                                                   final int navigation_type, final boolean isAutoCloseLiveJam,
                                                   final String passengerId,
                                                   final boolean showClickableEventReward,
                                                   final boolean fromClickTrafficBar){

        return openReportPopupWindow(mapTrafficIcon, mapView, bubbleHost, context, navigation, popupCallback,
                orderId, action_type, trafficSource, popupParams, page_status, navi_status,
                navigation_type, isAutoCloseLiveJam, passengerId, showClickableEventReward, fromClickTrafficBar);
    }

    /**
     * Opens the traffic-icon popup and returns true once showReportPopup has been called. It
     * returns false when shouldOpenReportPopupWindow rejects the navigation, or when the icon is
     * not ready, in which case it also shows a toast. mapView must be non-null and context must be
     * an Activity. On open it sets the icon state off on the map and marks the dialog and accident
     * states shown; the listener reverses these in onHideAll and onHideOld.
     */
    public static boolean openReportPopupWindow(final MapTrafficIcon mapTrafficIcon, final MapView mapView,
                                                final ReportBubbleHost bubbleHost,
                                                final Context context,
                                                final DiDiNavigationContract.NavigationController navigation,
                                                final PopupCallback popupCallback,
                                                final String orderId,
                                                final int action_type,
                                                final int trafficSource,
                                                final PopupDialog.PopupParams popupParams,
                                                final int page_status, final int navi_status,
                                                final int navigation_type, final boolean isAutoCloseLiveJam,
                                                final String passengerId,
                                                final boolean showClickableEventReward,
                                                final boolean fromClickTrafficBar) {
        String logStr = "openReportPopupWindow,"
                        + mapTrafficIcon + ", action:" + action_type
                        + ", page_status:" + page_status
                        + ", navi_status:" + navi_status
                        + ", navigation_type:" + navigation_type
                        + ", orderId:" + passengerId + ",, fromClickTrafficBar:" + fromClickTrafficBar +",";
        Logger2.debug(TAG, logStr);

        if (!shouldOpenReportPopupWindow(navigation) || navigation == null) {
            return false;
        }

        DidiMap didiMap = mapView.getMap();
        boolean isFullNav = page_status == PAGE_STATUS_FULL;

        if (!mapTrafficIcon.isReady()) {
            SdkConfig.showToast(context, context.getString(R.string.map_icon_reviewing));
            return false;
        }
        // hasImage is 1 when the icon has a non-empty traffic icon id. adjustRoadName is 2 for the
        // reward variant and 1 otherwise; both feed the popup arguments.
        int hasImage = TextUtils.isEmpty(mapTrafficIcon.getTrafficIconId()) ? 0 : 1;
        String trafficIconId = mapTrafficIcon.getTrafficIconId();
        int adjustRoadName = showClickableEventReward? 2 : 1;

        // The icon state, keyed by event id and type, is set to false here and back to true when
        // the popup hides.
        didiMap.updateTrafficIconState(mapTrafficIcon.getEventId(), mapTrafficIcon.getEventType(), false);
        navigation.notifyTrafficDialogShow(mapTrafficIcon.getEventId(), true);
        navigation.setAccidentDialogState(mapTrafficIcon.getEventId(), true);
        // visible needs full navigation and the dialog flag, read after notifyTrafficDialogShow
        // above has marked it.
        boolean visible = navigation.isInFullNav() && navigation.isTrafficDialogShown();
        // The first numeric argument is 2 in full navigation and 1 otherwise. The bubble type,
        // event id, event type and icon id identify the icon to the popup.
        LiveJamManager.getInstance().showReportPopup((Activity) context, mapView,
                isAutoCloseLiveJam, navigation.isInFullNav() ? 2 : 1, mapTrafficIcon.getBubbleType(),
                mapTrafficIcon.getEventId(), mapTrafficIcon.getEventType(), mapTrafficIcon.getTrafficIconId(), navigation.getNavigationId(),
                new PopupDialog.PopupListener() {
                    @Override
                    public void onShowNew(String eventId, int height) {
                        Logger2.debug(TAG, logStr + "onShowNew eventId:" + eventId + ", height:" + height
                        + ", navigation_type:" + navigation_type +", fromClickTrafficBar:" + fromClickTrafficBar
                        + ", isInFullNav:" + navigation.isInFullNav());
                        if (bubbleHost != null) {
                            // The highlight bubble is cleared and then redrawn at the icon
                            // position, so only this icon is highlighted.
                            bubbleHost.clearBubble();
                            bubbleHost.updateBubble(mapTrafficIcon.getLatLng(), mapTrafficIcon.getBubbleType());
                        }
                        // Top padding is set to 176.5 dp on show. A later height change replaces
                        // it only for the reward variant.
                        navigation.setMapPaddingTop(DensityUtils.dp2px(context, 176.5f));
                        if (popupCallback != null) {
                            popupCallback.onShow(mapTrafficIcon.getLatLng(), height);
                        }
                        navigation.setAutoSetNaviMode(false);
                        if (navigation.isInFullNav()) {
                            // In full navigation, navi mode 1 is set when the open came from the
                            // traffic bar, or for any navigation_type other than 3 and 4.
                            if (fromClickTrafficBar || (navigation_type != 4 && navigation_type != 3)) {
                                navigation.setNaviMode(1);
                            }
                        }
                    }

                    @Override
                    public void onHideAll(String eventId) {
                        Logger2.debug(TAG, logStr + "onHideAll eventId:" + eventId);
                        if (bubbleHost != null) {
                            bubbleHost.clearBubble();
                        }
                        // Long.valueOf requires a decimal event id string. The event type comes
                        // from the icon captured when the popup opened.
                        long eId = Long.valueOf(eventId);
                        didiMap.updateTrafficIconState(eId, mapTrafficIcon.getEventType(), true);
                        navigation.notifyTrafficDialogShow(eId, false);
                        navigation.setAccidentDialogState(eId, false);
                        navigation.setAutoSetNaviMode(true);
                        // Navi mode 2 is set only when the controller is in full navigation, after
                        // automatic mode is turned back on.
                        if (navigation.isInFullNav()) {
                            navigation.setNaviMode(2);
                        }
                        navigation.setCurRoadNameVisible(true);
                        navigation.setMapPaddingTop(-1);
                        if (popupCallback != null) {
                            popupCallback.hide();
                        }
                    }

                    @Override
                    public void onLayoutHeightChanged(String eventId, int height) {
                        Logger2.debug(TAG, logStr + "onLayoutHeightChanged eventId:" + eventId + ", height:" + height);
                        if (popupCallback != null) {
                            popupCallback.onHeightChanged(mapTrafficIcon.getLatLng(), height);
                        }
                        // Only the reward variant, opened by the automatic vote path, hides the
                        // road name and sets the padding to the height minus 10 dp.
                        if (showClickableEventReward && navigation != null) {
                            navigation.setCurRoadNameVisible(false);
                            navigation.setMapPaddingTop(height - DensityUtils.dp2px(context, 10));
                        }
                    }

                    @Override
                    public void onHideOld(PopupDialog.PopupEventInfo eventInfo) {
                        Logger2.debug(TAG, logStr + "onHideOld eventInfo:" + eventInfo);
                        if (bubbleHost != null) {
                            bubbleHost.clearBubble();
                        }
                        // Clears the icon and dialog flags for the replaced event, using the type
                        // stored with that event rather than the current icon's type.
                        long eId = Long.valueOf(eventInfo.eventId);
                        didiMap.updateTrafficIconState(eId, eventInfo.type, true);
                        navigation.notifyTrafficDialogShow(eId, false);
                        navigation.setAccidentDialogState(eId, false);
                    }
                }, visible, isFullNav, isFullNav,
                true, true, trafficSource, showClickableEventReward,
                popupParams, LiveJamManager.buildFullNavPopupArgs(
                        page_status, navi_status, orderId,
                        mapTrafficIcon.getBubbleType(),
                        mapTrafficIcon.getEventId(), "fullnavi", hasImage, 0,
                        trafficIconId, adjustRoadName, navigation_type, passengerId,mapTrafficIcon.getTrafficType()), page_status);
        return true;
    }

    /**
     * Allows the popup straight away in light navigation. In full navigation it allows it only
     * when the controller is not dynamic, not in the background and not in view. A null navigation
     * always gives false. For example, full navigation with isInView true returns false.
     */
    public static boolean shouldOpenReportPopupWindow(DiDiNavigationContract.NavigationController navigation) {
        if (navigation != null && !navigation.isInFullNav()
                ) {
            Logger2.info(TAG, "shouldOpenReportPopupWindow, true for light nav");
            return true;
        } else if (navigation != null && !navigation.isDynamic() && !navigation.isInBackground()
                && !navigation.isInView()) {
            Logger2.debug(TAG, "shouldOpenReportPopupWindow, true");
            return true;
        }
        if (navigation == null) {
            Logger2.info(TAG, "shouldOpenReportPopupWindow, false, navigation==null");
            return false;
        }
        Logger2.info(TAG, "shouldOpenReportPopupWindow, false"
                + ",dyn:" + navigation.isDynamic()
                + ",ib" + navigation.isInBackground()
                + ",iv:" + navigation.isInView());
        return false;
    }

    /**
     * Allows the congestion popup only in full navigation, when the controller is neither dynamic
     * nor in the background, and, for traffic-bar clicks, not in view. preTxt only prefixes the
     * log lines. For example, full navigation with fromClickTrafficBar true and isInView true
     * returns false; the same with fromClickTrafficBar false returns true.
     */
    public static boolean shouldOpenLiveJamReportWindow(String preTxt,
                                                         DiDiNavigationContract.NavigationController navigation,
                                                         boolean fromClickTrafficBar) {
        if (navigation != null && !navigation.isDynamic() && !navigation.isInBackground()) {
            if(!fromClickTrafficBar || !navigation.isInView()){
                if(navigation.isInFullNav()){
                    Logger2.info(TAG, preTxt + ", shouldOpenLivejamReportWindow, true");
                    return true;
                }
            }
        }
        if (navigation == null) {
            Logger2.info(TAG, preTxt + ", shouldOpenLivejamReportWindow, false, navigation==null");
            return false;
        }
        Logger2.info(TAG, preTxt + ", shouldOpenLivejamReportWindow, false"
                + ",dyn:" + navigation.isDynamic()
                + ",ib" + navigation.isInBackground()
                + ",iv:" + navigation.isInView()
                + ",infull:" + navigation.isInFullNav()
                + ", isAuto:" + fromClickTrafficBar);
        return false;
    }

    /**
     * Hooks for the host: onShow and onHeightChanged receive the anchor position and the popup
     * height, and hide is called when all popups close.
     */
    public interface PopupCallback {
        void onShow(LatLng latLng, int height);

        void onHeightChanged(LatLng latLng, int height);

        void hide();
    }
    /**
     * Event id of the vote fetch whose result may still open a popup. A later AUTO_KEEP overwrites
     * it and AUTO_HIDE clears it, so a late response for an older id is dropped.
     */
    public static String fetchingEventId;
    /**
     * 获取到路况后 刷新气泡
     */
    public static void handleTrafficIconData(final MapTrafficIcon mapTrafficIcon, final MapView mapView,
                                             final ReportBubbleHost bubbleHost,
                                             final Context context,
                                             final DiDiNavigationContract.NavigationController navigation,
                                             final PopupCallback popupCallback,
                                             final int action_type,
                                             final int page_status, final int navi_status,
                                             final int navigation_type,
                                             final boolean isAutoCloseLiveJam,
                                             final String passengerId,
                                             final boolean fromClickTrafficBar){
        String logStr = "handleTrafficIconData,"
                + mapTrafficIcon + "," + "action=" + action_type
                + ", page_status:" + page_status
                + ", navi_status:" + navi_status
                + ", navigation_type:" + navigation_type
                + ",, orderId:" + passengerId + ", fromClickTrafficBar:" + fromClickTrafficBar;
        if (mapTrafficIcon == null) {
            Logger2.debug(TAG, logStr + " mapTrafficIcon==null");
            return;
        }
        if (navigation == null || context == null) {
            Logger2.info(TAG, logStr + "return,np==null,context==null");
            return;
        }
        Logger2.debug(TAG, logStr);

        if (action_type == ACTION_AUTO_HIDE) {
            // AUTO_HIDE cancels any pending vote fetch before hiding, so a late response cannot
            // reopen the popup.
            clearFetchingEventId();
            LiveJamManager.getInstance().setPopupHidden(true);
            Logger2.info(TAG, logStr+ "return,isopen,hide on auto");
            return;
        } else {
            if(LiveJamManager.getInstance().isPopupShowing()){
                PopupDialog.PopupEventInfo eInfo = LiveJamManager.getInstance().getCurrentEvent();
                boolean existTheSame = eInfo != null && eInfo.eventId.equals(String.valueOf(mapTrafficIcon.getEventId())) &&
                        mapTrafficIcon.getEventType() == eInfo.type;
                Logger2.debug(TAG, logStr+ "before:eventInfo:" + eInfo+", existTheSame:"+existTheSame);
                if(action_type == ACTION_CLICK){
                    if(existTheSame){
                        Logger2.info(TAG, logStr + "return,isopen,hide on click");
                        return;
                    }
                }else   if (action_type == ACTION_AUTO_KEEP) {
                    Logger2.info(TAG, logStr + "return,isopen,donothing on auto");
                    return;
                }
            }

            String orderId = navigation.getOrderId();
            if (action_type == ACTION_AUTO_KEEP) {
                // Automatic opens happen only in full navigation; otherwise AUTO_KEEP only logs.
                if (navigation.isInFullNav()) {
                    // The fetched id is stored before the request starts; the callback compares
                    // the response id against it.
                    fetchingEventId = String.valueOf(mapTrafficIcon.getEventId());
                    LiveJamManager.getInstance().fetchEventVote((Activity) context, navigation.getNavigationId(), fetchingEventId, mapTrafficIcon.getTrafficIconId(),
                            new VoteFetchCallback() {
                        @Override
                        public void onFetchSuccess(final String eventId, final EventVoteDetail result) {
                            if (result != null && result.errno == 0) {
                                String resultLog = logStr + "fetch(" + eventId + ")ok, fetchingEventId:" + getFetchingEventId() + "detail:"+result;
                                // The response opens the popup only if its id still matches
                                // fetchingEventId and no popup has appeared in the meantime.
                                if (!TextUtils.isEmpty(getFetchingEventId()) && getFetchingEventId().equals(eventId)) {
                                    if (!LiveJamManager.getInstance().isPopupShowing()) {
                                        Logger2.debug(TAG, resultLog + ", openReportPopupWindow");
                                        PopupDialog.PopupParams popupParams = new PopupDialog.PopupParams();
                                        // popupType 1 carries the fetched vote detail.
                                        // trafficSource 1 and showClickableEventReward true mark
                                        // the automatic variant.
                                        popupParams.popupType = 1;
                                        popupParams.voteDetail = result;
                                        popupParams.speedProvider = new PopupDialog.SpeedProvider() {
                                            @Override
                                            public int getSpeed() {
                                                int speed = -1;
                                                if (navigation instanceof DriverNavigationImpl) {
                                                    NavigationState state = ((DriverNavigationImpl) navigation).getNaviInfo();
                                                    if (state != null && state.getLocation() != null) {
                                                        speed = state.getLocation().getGpsSpeed();
                                                    }
                                                }
                                                return speed;
                                            }
                                        };
                                        openReportPopupWindowExt(mapTrafficIcon, mapView, bubbleHost, context, navigation,
                                                popupCallback, orderId, action_type, 1, popupParams,
                                                page_status, navi_status, navigation_type, isAutoCloseLiveJam, passengerId, true, fromClickTrafficBar);
                                    } else {
                                        Logger2.debug(TAG, resultLog + ", but votewindow exist, return");
                                    }
                                } else {
                                    Logger2.debug(TAG, resultLog + ", but not equal, return");
                                }
                            } else {
                                // An error result or a null result goes to onFetchFailure, which
                                // only logs.
                                onFetchFailure(eventId, result != null ? result.errno + "-" + result.errmsg : "result == null");
                            }
                        }

                        @Override
                        public void onFetchFailure(final String eventId, String error) {
                            Logger2.info(TAG, logStr + "fetch(" + eventId + ")fail, fetchingEventId:" + getFetchingEventId() + ",e:" + error);
                        }
                    });
                }
                Logger2.debug(TAG, logStr + "goto fetch data");
            } else if(action_type == ACTION_CLICK) {
                // A click opens without fetching votes, using trafficSource 0 and no reward view.
                PopupDialog.PopupParams popupParams = new PopupDialog.PopupParams();
                popupParams.speedProvider = new PopupDialog.SpeedProvider() {
                    @Override
                    public int getSpeed() {
                        int speed = -1;
                        if (navigation instanceof DriverNavigationImpl) {
                            NavigationState state = ((DriverNavigationImpl) navigation).getNaviInfo();
                            if (state != null && state.getLocation() != null) {
                                speed = state.getLocation().getGpsSpeed();
                            }
                        }
                        return speed;
                    }
                };
                if(openReportPopupWindow(mapTrafficIcon, mapView, bubbleHost, context, navigation,
                        popupCallback, orderId, action_type, 0,
                        popupParams, page_status, navi_status, navigation_type, isAutoCloseLiveJam,
                        passengerId, false, fromClickTrafficBar)){
                    // The show is reported only when openReportPopupWindow returned true, that is,
                    // when the popup actually opened.
                    LiveJamManager.reportTrafficShow(page_status, navi_status,
                            orderId, mapTrafficIcon, navigation_type, passengerId);
                }
            }
        }
    }

    public static void clearFetchingEventId() {
        fetchingEventId = null;
    }

    public static String getFetchingEventId() {
        return fetchingEventId;
    }

    /**
     * Each setter returns the value it has just stored; the one-key receiver uses them on every
     * report click.
     */
    public static String setReportType(String reportType) {
        return DriverReportFunctions.reportType = reportType;
    }

    public static String getReportType() {
        return reportType;
    }

    public static String setMapLatitude(String latitude) {
        return DriverReportFunctions.mapLatitude = latitude;
    }

    public static String getMapLatitude() {
        return mapLatitude;
    }

    public static String setMapLongitude(String longitude) {
        return DriverReportFunctions.mapLongitude = longitude;
    }

    public static String getMapLongitude() {
        return mapLongitude;
    }
}
