/*
 * Drives the periodic upload of driver location-report snapshots from one process-wide instance. A
 * CountdownTimer subclass, kept in timeCounter, fires every reportInterval milliseconds. On each
 * tick it builds a CollectInfo from the current order, online state, GPS source and business id,
 * and hands it to UploadServiceController. Status changes go through updateReportInterval and
 * applyInterval, which restart the timer only when the interval changes or the timer is not
 * running. startUpload, instantUpload and stale-location callbacks restart it outright.
 * Construction attaches a location listener and every FilterListener service to the shared
 * FilterOrderManager.
 */
package com.didi.sdk.business.core.locationreport;

import android.os.Bundle;

import com.didi.sdk.business.api.AppContext;
import com.didi.sdk.business.api.BusinessManager;
import com.didi.sdk.business.api.CityManager;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.core.broadorder.api.FilterListener;
import com.didi.sdk.business.core.broadorder.api.model.FilterOrderI;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.locationreport.upload.UploadServiceController;
import com.didi.sdk.business.location_report.CollectInfo;
import com.didi.sdk.foundation.protobuf.GPSSource;
import com.didi.sdk.tools.utils.CountdownTimer;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

import order.BroadOrder;

/**
 * 运营信息汇报相关功能封装
 */
public final class CollectLocationInfoManager {

    public static final int SERVING_STATUS = 1; // 服务中

    public static final int DEFAULT_REPORT_INTERVAL_MS = 3000;

    /**
     * Period in milliseconds for the next timer start; every status branch below sets 3000, and
     * markLocationUpdated restores the default when it is 0.
     */
    public int reportInterval = DEFAULT_REPORT_INTERVAL_MS;

    /**
     * Static, so shared across the process; updateReportInterval stores only nonzero statuses
     * here, so a 0 keeps the previous value (initially -1).
     */
    public static int lastBizStatus = -1;

    /**
     * Interval the timer was last started with through applyInterval; 0 means none, which forces
     * the next applyInterval to start a timer.
     */
    public long lastInterval = 0;

    public static final String LOG_TAG = "CollectLocationInfoManager -> ";

    /**
     * The single live timer; startTimer cancels the old one before replacing it, so ticks never
     * come from two timers at once.
     */
    public TimeCounter timeCounter;

    public final FilterOrderManager filterOrderManager = new FilterOrderManager();

    /**
     * Order snapshot set by updateOrder, possibly null; read by getBizStatus and copied into each
     * CollectInfo.
     */
    public FilterOrderI currentOrder;

    public static final int START_SERVING_STATUS = 9999;

    public static final int FINISH_SERVING_STATUS = 10000;

    /**
     * Two minutes: when markLocationUpdated has not run within this window, each location callback
     * restarts the timer.
     */
    public static final int LOCATION_TIMEOUT_MS = 120 * 1000;

    /**
     * Wall-clock millis of the last markLocationUpdated; while it is 0, every location callback
     * counts as timed out.
     */
    public long lastLocationTime;

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialized, which happens
     * on the first getInstance call, and JVM class initialization makes that creation happen once.
     */
    public static final class SingletonHolder {
        public static final CollectLocationInfoManager INSTANCE = new CollectLocationInfoManager();

        private SingletonHolder() {}

        public static CollectLocationInfoManager getInstance() {
            return INSTANCE;
        }
    }

    public static final CollectLocationInfoManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Because registration happens in the private constructor, the location listener and filter
     * listeners are attached once, when the singleton is first requested.
     */
    private CollectLocationInfoManager() {
        CityManager.getInstance().addLocationListener(locationListener);
        registerFilterListeners();
    }

    public final LocationProvider.LocationListener locationListener = new LocationProvider.SimpleLocationListener() {
        @Override
        public void onLocationChanged(LocationProvider.LocationInfo locationInfo) {
            // Example: lastLocationTime 10 000 and now 200 000 gives 190 000 > 120 000, so the
            // timer restarts at reportInterval; with a mark 60 s ago nothing happens.
            if (System.currentTimeMillis() - lastLocationTime > LOCATION_TIMEOUT_MS) {
                scheduleTimer(reportInterval);
            }
        }
    };

    public final void scheduleTimer(long delay) {
        startTimer(delay);
    }

    /**
     * 开启计时器
     */
    public void startUpload() {
        // Sets the interval without touching lastInterval, so a later applyInterval with 3000
        // while lastInterval is still 0 restarts the timer once more.
        reportInterval = 3000;
        LocationReportBusinessServiceProviderImpl.logInfo(LOG_TAG, "开始上报坐标流~startUpload，上报间隔：" + reportInterval + "毫秒");
        startTimer(reportInterval);
    }

    /**
     * 获取接驾状态
     */
    public final int getOnlineState() {
        // No order gives START_SERVING_STATUS when online and FINISH_SERVING_STATUS when offline;
        // an order while offline gives FINISH_SERVING_STATUS; an order while online gives
        // SERVING_STATUS (1).
        BroadOrder broadOrder = session.OrderSession.getInstance().getState().getBroadOrder();
        boolean online = OnlineStateBusinessService.getInstance().isOnline();
        if (null == broadOrder) {
            return online ? START_SERVING_STATUS : FINISH_SERVING_STATUS;
        }
        if (!online) {
            return FINISH_SERVING_STATUS;
        }
        return SERVING_STATUS;
    }

    /**
     * 注册订单过滤监听
     */
    public final void registerFilterListeners() {
        // Each FilterListener the service loader returns is appended in that order, which is the
        // order FilterOrderManager consults them.
        for (FilterListener listener : serviceloader.ServiceManager.getServices(FilterListener.class)) {
            filterOrderManager.addListener(listener);
        }
    }

    /**
     * 根据业务状态更新上报间隔
     */
    public void updateReportInterval(int bizStatus) {
        if (bizStatus != 0) {
            // 本地缓存最近通知的业务状态
            CollectLocationInfoManager.lastBizStatus = bizStatus;
        }
        if (bizStatus == START_SERVING_STATUS) {
            reportInterval = 3000;
            LocationReportBusinessServiceProviderImpl.logInfo(LOG_TAG, "根据业务状态（" + bizStatus + ": 出车状态）更新坐标流上报间隔：" + reportInterval + "毫秒");
        } else if (bizStatus == FINISH_SERVING_STATUS) {
            // Going offline while an order is still present leaves reportInterval as it was.
            if (session.OrderSession.getInstance().getState().getBroadOrder() == null) {
                reportInterval = 3000;
                LocationReportBusinessServiceProviderImpl.logInfo(LOG_TAG, "根据业务状态（" + bizStatus + ": 收车状态且未服务）更新坐标流上报间隔：" + reportInterval + "毫秒");
            }
        } else if (bizStatus == SERVING_STATUS) {
            reportInterval = 3000;
            LocationReportBusinessServiceProviderImpl.logInfo(LOG_TAG, "根据业务状态（" + bizStatus + ": 服务中）更新坐标流上报间隔：" + reportInterval + "毫秒");
        }

        // Runs for every status, including codes matched by no branch, so an unknown status still
        // starts a stopped timer with the current interval.
        applyInterval(bizStatus, reportInterval);
    }

    /** The session of the location SDK the reports belong to. */
    public String getSessionId() {
        return DIDILocationManager.getInstance(AppContext.getInstance().getContext()).getSessionId();
    }

    /** Stops the report timer; startUpload or a status change starts it again. */
    public void stopUpload() {
        if (timeCounter != null) {
            timeCounter.cancel();
        }
        // Clearing lastInterval makes the next applyInterval start a timer even when the interval
        // is unchanged.
        lastInterval = 0;
    }

    public FilterOrderManager getFilterOrderManager() {
        return filterOrderManager;
    }

    /**
     * 获取订单的状态
     */
    public final int getBizStatus() {
        // Checked in this order: offline gives 1; a canceled or finished order 3; assigned 4;
        // completed 5; online with no order or none of these flags 2. An order both assigned and
        // canceled therefore yields 3.
        if (!OnlineStateBusinessService.getInstance().isOnline()) {
            return 1;
        } else if (currentOrder != null) {
            if (currentOrder.isCanceled() || currentOrder.isFinished()) {
                return 3;
            } else if (currentOrder.isAssigned()) {
                return 4;
            } else if (currentOrder.isCompleted()) {
                return 5;
            }
        }
        return 2;
    }

    /**
     * 触发上报
     */
    public void instantUpload() {
        LocationReportBusinessServiceProviderImpl.logInfo(LOG_TAG, "触发坐标流立即上报~instantUpload，并重置上报间隔为：" + reportInterval + "毫秒");
        // Restarts the timer from scratch with the current interval, bypassing the same-interval
        // check in applyInterval and leaving lastInterval unchanged.
        scheduleTimer(reportInterval);
    }

    /**
     * 更新订单状态
     */
    public void updateOrder(FilterOrderI filterOrderI) {
        LocationReportBusinessServiceProviderImpl.logInfo(LOG_TAG, "更新坐标流中订单信息：" + filterOrderI);
        this.currentOrder = filterOrderI;
    }

    /**
     * 启动倒计时器
     */
    public final void startTimer(long interval) {
        if (timeCounter != null) {
            timeCounter.cancel();
        }
        // Long.MAX_VALUE as duration keeps the countdown ticking indefinitely, so onFinish has
        // nothing to do and stopping relies on cancel.
        timeCounter = new TimeCounter(Long.MAX_VALUE, interval);
        timeCounter.start();
    }

    public class TimeCounter extends CountdownTimer {

        public TimeCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick sends one snapshot upload.
            sendNotifyUpload();
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * 根据收车（已出车）/（已收车）恢复上报间隔
     */
    public void resetFinishServingStatus() {
        // Online maps to START_SERVING_STATUS; offline maps to FINISH_SERVING_STATUS, which
        // changes the interval only when there is no order.
        if (OnlineStateBusinessService.getInstance().isOnline()) {
            LocationReportBusinessServiceProviderImpl.logInfo(LOG_TAG, "根据出收车状态（已出车）重置坐标流上报间隔~resetFinishServingStatus");
            updateReportInterval(START_SERVING_STATUS);
        } else {
            LocationReportBusinessServiceProviderImpl.logInfo(LOG_TAG, "根据出收车状态（已收车）重置坐标流上报间隔~resetFinishServingStatus");
            updateReportInterval(FINISH_SERVING_STATUS);
        }
    }

    /**
     * 触发上传坐标流
     */
    public void sendNotifyUpload() {
        LocationReportBusinessServiceProviderImpl.logInfo(LOG_TAG, "触发坐标流上报~doSendNotifyUpload");
        Bundle bundle = new Bundle();
        // The snapshot is built at send time, so it reflects order and online state as of this
        // tick.
        CollectInfo collectInfo = buildCollectInfo();
        bundle.putSerializable("param_collect_info", collectInfo);
        UploadServiceController.sendAction("HH_ACTION_UPLOAD_COLLECT_INFO", bundle);
    }

    public final void applyInterval(int bizStatus, long interval) {
        // Example: lastInterval 3000, requested 3000 and timer running, so return and keep the
        // current tick phase; if any of the three fails, a new timer starts.
        if (this.lastInterval == interval && timeCounter != null && timeCounter.isRunning()) {
            return;
        }

        startTimer(interval);
        this.lastInterval = interval;
    }

    public void markLocationUpdated() {
        // Only a 0 interval is replaced; the timer itself is not restarted here.
        if (reportInterval == 0) {
            reportInterval = DEFAULT_REPORT_INTERVAL_MS;
        }
        // Recording the time suppresses location-driven restarts for the next LOCATION_TIMEOUT_MS.
        this.lastLocationTime = System.currentTimeMillis();
    }

    public final CollectInfo buildCollectInfo() {
        CollectInfo collectInfo = new CollectInfo();
        collectInfo.mOrder = currentOrder;
        collectInfo.gpsSource = getGpsSource();
        collectInfo.bizStatus = getBizStatus();
        collectInfo.sStatus = getOnlineState();
        // carLevel carries the business id from BusinessManager.
        collectInfo.carLevel = BusinessManager.getInstance().getBusinessId();
        return collectInfo;
    }

    public final int getGpsSource() {
        LocationProvider.LocationInfo location = CityManager.getInstance().getLocation();
        // A missing or invalid location reports the network source; otherwise the GPS source is
        // reported.
        if (location == null || !location.isValid()) {
            return GPSSource.GPSSourceFromNetwork.getValue();
        }
        return GPSSource.GPSSourceFromGPSModel.getValue();

    }
}
