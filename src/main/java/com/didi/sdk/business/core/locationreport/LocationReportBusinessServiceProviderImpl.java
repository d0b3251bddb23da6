/*
 * Exposes location reporting as a service implementation that forwards to the
 * CollectLocationInfoManager singleton. Commands that start or reconfigure reporting run only for
 * a driver user, while stop, pause and destroy always stop the timer. init must run for a sign-in
 * to start reporting. Report listeners live in a concurrent set that callers read as a copied
 * list.
 */
package com.didi.sdk.business.core.locationreport;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AccountManager;
import com.didi.sdk.business.api.BusinessManager;
import com.didi.sdk.business.api.LoginService;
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
     * Backed by ConcurrentHashMap, so add, remove and the copy in getListeners may run on
     * different threads; adding the same listener twice keeps one entry.
     */
    public Set<IReportListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<IReportListener, Boolean>());

    /**
     * The home starts the report at its start, before anyone may have signed in; a sign-in starts
     * it then.
     */
    public final LoginService.LoginStateListener loginListener = login -> {
        if (login) {
            start();
        }
    };

    @Override
    public void init() {
        // TrackManager is initialized before the login hook is added.
        TrackManager.init();
        AccountManager.getInstance().addLoginStateListener(loginListener);
    }

    @Override
    public void setBizStatus(int status) {
        // Non-drivers are ignored here and in every other forwarding method except stop, pause and
        // destroy.
        if (BusinessManager.getInstance().getUserInfo().isDriver()) {
            CollectLocationInfoManager.getInstance().updateReportInterval(status);
        }
    }

    @Override
    public void start() {
        if (BusinessManager.getInstance().getUserInfo().isDriver()) {
            CollectLocationInfoManager.getInstance().startUpload();
        }
    }

    @Override
    public void addListener(IReportListener listener) {
        listeners.add(listener);
    }

    @Override
    public void updateOrder(@Nullable FilterOrderI filterOrderI) {
        if (BusinessManager.getInstance().getUserInfo().isDriver()) {
            CollectLocationInfoManager.getInstance().updateOrder(filterOrderI);
        }
    }

    @Override
    public void removeListener(IReportListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void resetFinishServingStatus() {
        if (BusinessManager.getInstance().getUserInfo().isDriver()) {
            CollectLocationInfoManager.getInstance().resetFinishServingStatus();
        }
    }

    @Override
    public void instantUpload() {
        if (BusinessManager.getInstance().getUserInfo().isDriver()) {
            CollectLocationInfoManager.getInstance().instantUpload();
        }
    }

    @Override
    public void sendNotifyUpload() {
        if (BusinessManager.getInstance().getUserInfo().isDriver()) {
            CollectLocationInfoManager.getInstance().sendNotifyUpload();
        }
    }

    @Override
    public List<IReportListener> getListeners() {
        // Returns a copy, so callers can iterate while listeners are added or removed.
        return new ArrayList<IReportListener>(listeners);
    }

    @Override
    public void stop() {
        CollectLocationInfoManager.getInstance().stopUpload();
    }

    @Override
    public void pause() {
        // Pausing behaves exactly like stop: the timer is canceled and lastInterval cleared.
        CollectLocationInfoManager.getInstance().stopUpload();
    }

    @Override
    public void destroy() {
        CollectLocationInfoManager.getInstance().stopUpload();
        // Destroy also stops TrackManager.TrackSaver, which stop and pause do not touch.
        TrackManager.TrackSaver.stop();
    }

    public static void logInfo(String tag, String msg) {
        Logger2.getInstance().log(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable e) {
        Logger2.getInstance().error(tag, msg, e);
    }

    public static void logLocReport(String msg) {
        // Location-report messages share the fixed "loc-report" tag instead of a caller-supplied
        // one.
        Logger2.getInstance().log("loc-report", msg);
    }
}
