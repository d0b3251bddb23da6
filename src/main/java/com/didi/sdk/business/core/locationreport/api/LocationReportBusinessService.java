/*
 * Gives the app one shared entry point to location reporting. The nested Singleton holder creates
 * the only instance. Its constructor looks up a LocationReportBusinessServiceProvider
 * implementation through the service registry, and every interface call is forwarded to that
 * delegate. If the lookup leaves delegate null, each void call does nothing and getListeners
 * returns null.
 */
package com.didi.sdk.business.core.locationreport.api;

import com.didi.sdk.business.core.broadorder.api.model.FilterOrderI;
import com.didi.sdk.business.core.locationreport.api.interfaces.IReportListener;

public final class LocationReportBusinessService implements LocationReportBusinessServiceProvider {

    /**
     * Set once in the constructor and public, so callers can also reach the implementation
     * directly; it is null when the registry lookup yields nothing.
     */
    public final LocationReportBusinessServiceProvider delegate;

    private LocationReportBusinessService() {
        delegate = registry.ServiceRegistry.load(LocationReportBusinessServiceProvider.class).get();
    }

    /**
     * The JVM initialises INSTANCE only when Singleton is first touched, which getInstance does,
     * so creation is lazy and thread-safe without locks.
     */
    public static final class Singleton {

        public static final LocationReportBusinessService INSTANCE = new LocationReportBusinessService();

        private Singleton() {}
    }


    public static final LocationReportBusinessService getInstance() {
        return LocationReportBusinessService.Singleton.INSTANCE;
    }

    @Override
    public final void setBizStatus(int bizStatus) {
        if (delegate != null) {
            delegate.setBizStatus(bizStatus);
        }
    }

    @Override
    public final void init() {
        if (delegate != null) {
            delegate.init();
        }
    }

    @Override
    public final void start() {
        if (delegate != null) {
            delegate.start();
        }
    }

    @Override
    public final void addListener(IReportListener iReportListener) {
        if (delegate != null) {
            delegate.addListener(iReportListener);
        }
    }

    @Override
    public final void updateOrder(FilterOrderI order) {
        if (delegate != null) {
            delegate.updateOrder(order);
        }
    }

    @Override
    public final void removeListener(IReportListener iReportListener) {
        if (delegate != null) {
            delegate.removeListener(iReportListener);
        }
    }

    @Override
    public final void stop() {
        if (delegate != null) {
            delegate.stop();
        }
    }

    @Override
    public final void pause() {
        if (delegate != null) {
            delegate.pause();
        }
    }

    @Override
    public final void destroy() {
        if (delegate != null) {
            delegate.destroy();
        }
    }

    @Override
    public final java.util.List<IReportListener> getListeners() {
        if (delegate != null) {
            return delegate.getListeners();
        }
        // Callers must handle null here, which means no delegate and is distinct from any empty
        // list the delegate might return.
        return null;
    }

    @Override
    public final void instantUpload() {
        if (delegate != null) {
            delegate.instantUpload();
        }
    }

    @Override
    public final void resetFinishServingStatus() {
        if (delegate != null) {
            delegate.resetFinishServingStatus();
        }
    }

    @Override
    public final void sendNotifyUpload() {
        if (delegate != null) {
            delegate.sendNotifyUpload();
        }
    }

    /** Reports the current location now (an instant upload). */
    public final void report() {
        instantUpload();
    }
}
