/*
 * Registered as the service provider for the broad order feature. It passes order recovery, filter
 * dispatch, current-order and cache lookups, activity blocking and progress checks to the
 * BroadOrderManager singleton. Strive status queries go to BroadOrderBiz, and intent handling goes
 * to SpeedOrderCardFragment. It holds the business config given through setConfig and one page
 * type fetcher. The manual status is written into a static field on ManualStatusFilter.
 */
package com.didi.sdk.business.core.broadorder;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.PageTypeProvider.TypeFetcher;
import com.didi.sdk.business.api.ToggleManager;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBiz;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessConfig;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessServiceProvider;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.filter.ManualStatusFilter;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.business.core.broadorder.view.show.BroadGrabOrderShowFragment;
import com.didi.sdk.business.core.broadorder.view.speedorder.SpeedOrderCardFragment;
import com.didi.sdk.foundation.net.NetRequestCallback;

import java.math.BigInteger;

import spi.ServiceRegistration;

@ServiceRegistration(BroadOrderBusinessServiceProvider.class)
public class BroadOrderBusinessServiceProviderImpl implements BroadOrderBusinessServiceProvider {

    /**
     * Null until setConfig runs, although getConfig is declared non-null, so setConfig has to be
     * called first.
     */
    public BroadOrderBusinessConfig config;
    /**
     * Created here; the fetcher's private constructor can be reached only from this enclosing
     * class.
     */
    public final TypeFetcher pageTypeFetcher = new DriverPageTypeFetcher();

    @Override
    public void startRecovery(RecoveryCallback recoveryCallback) {
        BroadOrderManager.getInstance().recoverOrder(recoveryCallback);
    }

    @Override
    public int getOrderState(BroadOrder order) {
        // The state the order itself reports (BroadOrderI.getStatus).
        return order.getStatus();
    }

    @Override
    public Object queryStriveStatus(@NonNull BroadOrderI order, @NonNull final NetRequestCallback<String> callback) {
        return BroadOrderBiz.queryStriveStatus(order,callback);
    }

    @Override
    public boolean handleActivityIntent(FragmentActivity activity, @Nullable Intent target) {
        return SpeedOrderCardFragment.handleIntent(activity, target);
    }

    @Override
    public BigInteger dispatchOrderFilter(BroadOrderI order, int filterType) {
        return BroadOrderManager.getInstance().dispatchOrderFilter(order, filterType);
    }

    @Override
    public BroadOrderI getCurrentOrder() {
        return BroadOrderManager.getInstance().getOrderCache().getOrder();
    }


    @Override
    public boolean isActivityBlocked(Activity activity) {
        return BroadOrderManager.getInstance().isActivityBlocked(activity);
    }

    @Override
    public void setConfig(@NonNull BroadOrderBusinessConfig config) {
        this.config = config;
        // The returned manager is not used; the call only obtains the singleton once the config is
        // stored.
        BroadOrderManager.getInstance();
    }

    @NonNull
    @Override
    public BroadOrderBusinessConfig getConfig() {
        return config;
    }

    @NonNull
    @Override
    public TypeFetcher getPageTypeFetcher() {
        return pageTypeFetcher;
    }

    @Override
    public boolean hasOrderInProgress() {
        return BroadOrderManager.getInstance().hasOrderInProgress();
    }

    @Override
    public boolean isSerialOrderPerfEnabled() {
        // Asks ToggleManager on every call, so the value is never cached in this provider.
        return ToggleManager.getInstance().get("hhdriver_serialorder_perf").isEnable();
    }

    @Override
    public IBroadOrderCache getOrderCache() {
        return BroadOrderManager.getInstance().getOrderCache();
    }

    @Override
    public void setManualStatus(int status) {
        // Writes a static field, so the value is shared across the process and not held by this
        // provider.
        ManualStatusFilter.manualStatus = status;
    }

    /**
     * Gives page type names to the two broad order fragments; activities, and any other fragment,
     * get null.
     */
    public static class DriverPageTypeFetcher implements TypeFetcher {

        private DriverPageTypeFetcher() {}

        @Override
        public String getActivityPageType(Activity activity) {
            return null;
        }

        @Override
        public String getFragmentPageType(Fragment fragment) {
            // The checks use instanceof, so subclasses of these fragments get the same names, and
            // SpeedOrderCardFragment is tested first.
            if (fragment instanceof SpeedOrderCardFragment) {
                return "broadorder_speed";
            } else if (fragment instanceof BroadGrabOrderShowFragment){
                return "broadorder_grab";
            }
            return null;
        }
    }
}
