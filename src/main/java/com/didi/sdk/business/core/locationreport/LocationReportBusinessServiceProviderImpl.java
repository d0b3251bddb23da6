package com.didi.sdk.business.core.locationreport;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.broadorder.api.model.FilterOrderI;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessServiceProvider;
import com.didi.sdk.business.core.locationreport.api.interfaces.IReportListener;
import com.didi.sdk.business.core.locationreport.db.TrackManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@serviceprovider.ServiceImpl(LocationReportBusinessServiceProvider.class)
public class LocationReportBusinessServiceProviderImpl
        implements LocationReportBusinessServiceProvider{

    /**
     * Concurrent set: listeners may be added or removed from any thread, and duplicates collapse
     * into one entry.
     */
    public Set<IReportListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<IReportListener, Boolean>());

    @Override
    public void init() {
        TrackManager.registerListeners();
    }

    @Override
    public void setBizStatus(int status) {
        // Every entry point forwards only for driver accounts; for other users the call is
        // silently ignored.
        if (isDriver()) {
            CollectLocationInfoManager.getInstance().updateReportInterval(status);
        }
    }

    @Override
    public void start() {
        if (isDriver()) {
            CollectLocationInfoManager.getInstance().startUpload();
        }
    }

    @Override
    public void addListener(IReportListener listener) {
        listeners.add(listener);
    }

    @Override
    public void updateOrder(@Nullable FilterOrderI filterOrderI) {
        if (isDriver()) {
            CollectLocationInfoManager.getInstance().updateOrder(filterOrderI);
        }
    }

    @Override
    public void removeListener(IReportListener listener) {
        listeners.remove(listener);
    }

    public void resetFinishServingStatus() {
        if (isDriver()) {
            CollectLocationInfoManager.getInstance().resetFinishServingStatus();
        }
    }

    @Override
    public void instantUpload() {
        if (isDriver()) {
            CollectLocationInfoManager.getInstance().instantUpload();
        }
    }

    public void sendNotifyUpload() {
        if (isDriver()) {
            CollectLocationInfoManager.getInstance().sendNotifyUpload();
        }
    }

    @Override
    public List<IReportListener> getListeners() {
        // Returns a copy, so callers may iterate while listeners are added or removed without
        // affecting this set.
        return new ArrayList<IReportListener>(listeners);
    }

    @Override
    public void stop() {
        CollectLocationInfoManager.getInstance().stopUpload();
    }

    @Override
    public void pause() {
        CollectLocationInfoManager.getInstance().stopUpload();
    }

    @Override
    public void destroy() {
        CollectLocationInfoManager.getInstance().stopUpload();
        TrackManager.TrackSaver.stop();
    }

    /** The location report runs for a signed-in driver. */
    static boolean isDriver() {
        return DriverInfoService.getInstance().isLogin();
    }

    public static void logInfo(String tag, String msg) {
        Logger2.getInstance().log(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable e) {
        Logger2.getInstance().error(tag, msg, e);
    }

    public static void logLocReport(String msg) {
        // All filtering logs share the fixed "loc-report" tag regardless of caller.
        Logger2.getInstance().log("loc-report", msg);
    }
}
