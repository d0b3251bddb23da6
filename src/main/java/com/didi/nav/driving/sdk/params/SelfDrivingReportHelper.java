/*
 * Starts the key-event report flow and passes its outcome on to the traffic event manager.
 * startReport builds a FixInfo from the ReportSession login and order data and a ReportParams,
 * then starts a ReportEntry. In the ReportParams, only the city id and the scene code are
 * non-empty. A local broadcast receiver, added by registerReceiver2 and removed by
 * unregisterReceiver2, stores the chosen report type and map coordinates in static fields when a
 * click broadcast arrives. When a successful notify broadcast arrives, it sends that type, the
 * report id and a location to TrafficEventManager. The click must be received before its notify
 * for the stored type to match the report.
 */
package com.didi.nav.driving.sdk.params;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.map.common.TrafficEventManager;
import com.didi.map.outer.model.LatLng;
import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.ui.MapParameter;
import com.didi.sdk.keyreport.unity.ReportItem;
import com.didi.sdk.keyreport.unity.fromserver.ReportResult;

import extra.ReportExtra;
import location.LocationProvider;
import login.LoginInfo;
import report.ReportParams;
import session.MapSessionManager;
import util.AppInfo;
import util.Logger2;

/**
 * 关键事件上报帮助类
 */
public final class SelfDrivingReportHelper {

    public static final String TAG = "sdsdk-SelfDrivingReportHelper";
    /**
     * Created lazily by getInstance and never reset, so all callers of getInstance get the same
     * object after the first call.
     */
    public static SelfDrivingReportHelper instance;
    /**
     * Static, so a second registerReceiver2 call overwrites the reference, and unregisterReceiver2
     * can then reach only the latest receiver.
     */
    public static BroadcastReceiver receiver;

    /**
     * Stays "-1" until a click broadcast sets it, and is parsed with Integer.valueOf when a
     * successful notify arrives.
     */
    public static String reportType = "-1";//上报类型
    /**
     * Used together with latitude only when LocationProvider has no current fix, and stays "0"
     * until a click carries map parameters.
     */
    public static String longitude = "0";//经度
    public static String latitude = "0";//纬度

    /**
     * 场景代码
     */
    private static final String SCENES = "8";

    public static SelfDrivingReportHelper getInstance() {
        if (instance == null) {
            instance = new SelfDrivingReportHelper();
        }
        return instance;
    }

    /**
     * Each setter writes the shared static field and returns the value just stored.
     */
    public static String setReportType(String reportType) {
        SelfDrivingReportHelper.reportType = reportType;
        return SelfDrivingReportHelper.reportType;
    }

    public static String getReportType() {
        return SelfDrivingReportHelper.reportType;
    }

    public static String setLongitude(String longitude) {
        SelfDrivingReportHelper.longitude = longitude;
        return SelfDrivingReportHelper.longitude;
    }

    public static String getLongitude() {
        return SelfDrivingReportHelper.longitude;
    }

    public static String setLatitude(String latitude) {
        SelfDrivingReportHelper.latitude = latitude;
        return SelfDrivingReportHelper.latitude;
    }

    public static String getLatitude() {
        return SelfDrivingReportHelper.latitude;
    }


    /**
     * 用来获取上报监听
     */
    public void registerReceiver2(final Context context) {

        // The receiver is anonymous, so the static field is the only handle for unregistering it
        // later.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent != null && !TextUtils.isEmpty(intent.getAction())) {

                    // Only the two actions added to the filter below reach this switch, and any
                    // other action falls through with no effect.
                    switch (intent.getAction()) {
                        case "one_key_report_click_action":
                            ReportItem reportItem = (ReportItem) intent.getSerializableExtra("one_key_report_item_data");
                            if (reportItem != null) {
                                // The report type is stored even when mapParameter is null, so the
                                // coordinates may then remain from an earlier click or stay at
                                // "0".
                                SelfDrivingReportHelper.setReportType(reportItem.showInfo.report_type);
                                MapParameter mapParameter = reportItem.mapParameter;
                                if (mapParameter != null) {
                                    SelfDrivingReportHelper.setLatitude(mapParameter.latitude);
                                    SelfDrivingReportHelper.setLongitude(reportItem.mapParameter.longitude);
                                }
                            }
                            break;
                        case "one_key_report_notify_action":
                            ReportResult reportResult = (ReportResult) intent.getSerializableExtra("one_key_report_notify_result");
                            if (reportResult != null) {
                                // Only errno 0 forwards the event, and failed reports are dropped
                                // silently.
                                if (reportResult.errno == 0) {
                                    // The live location takes priority, and the stored click
                                    // coordinates are the fallback. For example, stored latitude
                                    // "39.9" and longitude "116.3" become LatLng(39.9, 116.3),
                                    // with latitude first.
                                    LatLng location = LocationProvider.getLatLng();
                                    if (location != null) {
                                        TrafficEventManager.getInstance().reportTrafficEvent(Integer.valueOf(getReportType()), reportResult.report_id, location);
                                    } else {
                                        TrafficEventManager.getInstance().reportTrafficEvent(Integer.valueOf(getReportType()), reportResult.report_id,
                                                new LatLng(Double.valueOf(getLatitude()), Double.valueOf(getLongitude())));
                                    }
                                }
                            }
                            break;
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("one_key_report_click_action");
        intentFilter.addAction("one_key_report_notify_action");
        // LocalBroadcastManager delivers only broadcasts sent inside this process through the same
        // manager.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    public void unregisterReceiver2(Context context) {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            // Clearing the field makes a repeated unregister call do nothing.
            receiver = null;
        }
    }

    /**
     * 关键事件上报起点
     *
     * @param context 上下文
     */
    public boolean startReport(Activity context, ReportExtra reportExtra) {

        // Returns false before any parameters are built, so no report starts.
        if (context == null) {
            Logger2.error(TAG, "startReport:activity" + " == null");
            return false;
        }

        ReportParams reportParams = createReportParams();

        FixInfo fixInfo = createFixInfo(context, reportExtra);

        // createFixInfo returns null when ReportSession has no login info, so the report does not
        // start without a logged-in user.
        if (fixInfo == null) {
            Logger2.error(TAG, "startReport:fixInfo" + " == null");
            return false;
        }

        ReportEntry reportEntry = new ReportEntry(context, fixInfo, reportParams);
        reportEntry.start();

        // Runs only after the entry has started, so the source info is never set on a failed
        // start.
        CommonUtil.setSourceInfo("2", "", MapSessionManager.getInstance().getCurrentMapId());
        return true;
    }

    public final FixInfo createFixInfo(Context context, ReportExtra reportExtra) {

        // Order id, route id and token come from the session, and the token falls back to "" when
        // login info is absent.
        FixInfo.Builder builder = new FixInfo.Builder().
                setAppId(AppInfo.getAppId(context)).
                setAppVersion(AppInfo.getAppVersion(context)).
                setOrderId(ReportSession.getInstance().getOrderId()).
                setRouteId(ReportSession.getInstance().getRouteId()).
                setToken(ReportSession.getInstance().getLoginInfo() != null
                        ? ReportSession.getInstance().getLoginInfo().getToken() : "");

        LoginInfo loginInfo = ReportSession.getInstance().getLoginInfo();
        if (loginInfo != null) {
            // The client and OS type constants are fixed here, and the user fields come from the
            // same LoginInfo instance.
            builder.
                    setClientType("1").
                    setOsType("2").
                    setPhone(loginInfo.getPhone()).
                    setDeviceId(loginInfo.getDeviceId()).
                    setUserId(loginInfo.getUserId()).
                    setCityId(loginInfo.getCityId());
        } else {
            return null;
        }

        FixInfo fixInfo = builder.build();
        // reportExtra is optional, and when it is null the FixInfo carries no extra.
        if (reportExtra != null) {
            fixInfo.setReportExtra(reportExtra);
        }

        return fixInfo;
    }

    public final ReportParams createReportParams() {

        // Location, order and route stay empty because those values reach the report through
        // FixInfo instead. getCityId reads the session again on each call, so it reflects the
        // current login.
        return new ReportParams() {
            @Override
            public String getTravelID() {
                return "";
            }

            @Override
            public String getBizId() {
                return "";
            }

            @Override
            public String getSubType() {
                return "";
            }

            @Override
            public String getCityId() {

                return ReportSession.getInstance().getLoginInfo() != null
                        ? ReportSession.getInstance().getLoginInfo().getCityId() : "";
            }

            @Override
            public String getLongitude() {
                return "";
            }

            @Override
            public String getLatitude() {
                return "";
            }

            @Override
            public String getDirection() {
                return "";
            }

            @Override
            public String getOrderID() {
                return "";
            }

            @Override
            public String getOrderStatus() {
                return "";
            }

            @Override
            public String getOrderType() {
                return "";
            }

            @Override
            public String getRouteID() {
                return "";
            }

            @Override
            public String getReportSource() {
                // The only fixed non-empty value, taken from SCENES.
                return SCENES;
            }

            @Override
            public String getRemark() {
                return "";
            }
        };
    }

}
