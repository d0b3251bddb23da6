/*
 * Gives callers one process-wide entry point to the online-state provider, which is looked up
 * through ServiceRegistry once, when the singleton is built. Every interface method forwards to
 * that provider and degrades when it is null. Boolean queries and actions then return false,
 * object getters return null except getInterceptDialog, and void calls do nothing. The extra
 * non-override methods are aliases that route through the overrides, so they get the same null
 * handling. getBoomService reaches the order-boom intercept controller without going through the
 * provider.
 */
package com.didi.sdk.business.core.carstatus.api;

import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;
import com.didi.sdk.business.core.carstatus.api.model.InterceptParam;

public final class OnlineStateBusinessService implements OnlineStateBusinessServiceProvider {

    /**
     * Checked for null in every forwarding method before use.
     */
    public final OnlineStateBusinessServiceProvider delegate;

    /**
     * Holder class: the JVM builds the instance once, during this class's initialisation, under
     * its class-initialisation lock.
     */
    public static final class Singleton {

        public static final OnlineStateBusinessService instance = new OnlineStateBusinessService();

        private Singleton() {}
    }

    /**
     * Assigned during the outer class's initialisation, which forces the holder to build the
     * instance first.
     */
    public static final OnlineStateBusinessService instance = Singleton.instance;

    public static final OnlineStateBusinessService getInstance() {
        return Singleton.instance;
    }

    /** The order-boom service: the controller of its intercept dialog. */
    public final BoomService getBoomService() {
        return BoomService.INSTANCE;
    }

    public static final class BoomService {
        static final BoomService INSTANCE = new BoomService();

        private BoomService() {
        }

        public com.didi.sdk.business.core.carstatus.api.boom.IOrderBoomInterceptBizController getBoomInterceptBizController() {
            // Returns the controller's own singleton, not an object owned by this service or by
            // the provider.
            return com.didi.sdk.business.core.carstatus.intercept.OrderBoomInterceptBizController.getInstance();
        }
    }

    private OnlineStateBusinessService() {
        // The provider lookup happens only here, so a provider registered after this point is
        // never seen.
        delegate = serviceloader.ServiceRegistry.load(OnlineStateBusinessServiceProvider.class).get();
    }

    @Override
    public final boolean handleEndOffData(Object arg) {
        return delegate != null && delegate.handleEndOffData(arg);
    }

    @Override
    public final void addOnlineStateListener(OnlineStateListener listener) {
        if (delegate != null) {
            delegate.addOnlineStateListener(listener);
        }
    }

    @Override
    public final EndOffParams getEndOffParams() {
        // Returns null without a provider; getExtraState behaves the same way.
        return delegate != null ? delegate.getEndOffParams() : null;
    }

    @Override
    public final boolean startOff(OnlineStateListener2 listener) {
        return delegate != null && delegate.startOff(listener);
    }

    @Override
    public final boolean isOnline() {
        return delegate != null && delegate.isOnline();
    }

    @Override
    public final void refreshOnlineState() {
        if (delegate != null) {
            delegate.refreshOnlineState();
        }
    }

    @Override
    public final ExtraState getExtraState() {
        return delegate != null ? delegate.getExtraState() : null;
    }

    @Override
    public final boolean endOff(EndOffParams params) {
        // false covers both "no provider" and "provider declined", and callers cannot tell the two
        // apart.
        return delegate != null && delegate.endOff(params);
    }

    @Override
    public final boolean handleStartOffData(Object arg1) {
        return delegate != null && delegate.handleStartOffData(arg1);
    }

    @Override
    public final boolean isEnabled() {
        return delegate != null && delegate.isEnabled();
    }

    @Override
    public final boolean isEndingOff() {
        return delegate != null && delegate.isEndingOff();
    }

    @Override
    public final boolean isStartingOff() {
        return delegate != null && delegate.isStartingOff();
    }

    @Override
    public final boolean endOff(EndOffParams params, OnlineStateListener2 listener) {
        return delegate != null && delegate.endOff(params, listener);
    }

    @Override
    public final boolean showIntercept(InterceptModel model) {
        return delegate != null && delegate.showIntercept(model);
    }

    @Override
    public final boolean checkIntercept(InterceptParam param) {
        return delegate != null && delegate.checkIntercept(param);
    }

    @Override
    public final void removeOnlineStateListener(OnlineStateListener listener) {
        if (delegate != null) {
            delegate.removeOnlineStateListener(listener);
        }
    }

    @Override
    public final void saveEndOffParams(EndOffParams params) {
        if (delegate != null) {
            delegate.saveEndOffParams(params);
        }
    }

    @Override
    public final boolean isEndOffPending() {
        return delegate != null && delegate.isEndOffPending();
    }

    @Override
    public final InterceptDialog getInterceptDialog() {
        // Never null, so callers can ask isShowing() without a provider.
        InterceptDialog dialog = delegate != null ? delegate.getInterceptDialog() : null;
        // The fallback always reports that no intercept dialog is showing.
        return dialog != null ? dialog : () -> false;
    }

    public final boolean startOff() {
        // Starts going online with no listener, so the returned boolean is the only result.
        return startOff(null);
    }

    public final boolean requestEndOff(EndOffParams params) {
        // requestEndOff and performEndOff make the same call as endOff; only the name differs.
        return endOff(params);
    }

    public final boolean requestEndOff(EndOffParams params, OnlineStateListener2 listener) {
        return endOff(params, listener);
    }

    /** Runs an end-off now (the pending one the params stand for). */
    public final boolean performEndOff(EndOffParams params) {
        return endOff(params);
    }

    public final boolean isPerformingEndOff() {
        return isEndingOff();
    }

    /** Lets the car status part handle a failed hitch travel publish (its answer's data). */
    @Override
    public final boolean handlePublishTravelError(Object data) {
        return delegate != null && delegate.handlePublishTravelError(data);
    }

    public final void addListener(OnlineStateListener listener) {
        addOnlineStateListener(listener);
    }

    public final void removeListener(OnlineStateListener listener) {
        removeOnlineStateListener(listener);
    }

    /**
     * Returns checkIntercept's result, which is false when no provider exists.
     */
    public final boolean intercept(InterceptParam param) {
        return checkIntercept(param);
    }
}
