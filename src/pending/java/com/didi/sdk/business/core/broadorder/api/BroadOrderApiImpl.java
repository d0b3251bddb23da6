/*
 * A process-wide facade that forwards every BroadOrderApi call to the implementation that
 * ServiceHolder yields when the singleton is created. If that lookup gives null, each call does
 * nothing useful: void methods do nothing, boolean methods return false, getOrderRank returns 0
 * and the rest return null. The lookup runs once, because the field is final. The holder class
 * creates the singleton lazily on the first getInstance call.
 */
package com.didi.sdk.business.core.broadorder.api;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ApiState;
import com.didi.sdk.business.core.broadorder.api.hundredtwentytwotbrzim.BroadOrderInfo;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderSettings;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didichuxing.foundation.service.ServiceHolder;

import java.math.BigInteger;

public final class BroadOrderApiImpl implements BroadOrderApi {
    
    /**
     * This is resolved once, during construction, and may be null; every method below checks it
     * before delegating.
     */
    private final BroadOrderApi mBroadOrderApiImpl = ServiceHolder
            .getService(BroadOrderApi.class)
            .get();
    
    /**
     * The constructor is private, so InstanceHolder.INSTANCE is the only instance.
     */
    private BroadOrderApiImpl() {
    }
    
    public static BroadOrderApiImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }
    
    @Override
    public void setBusinessConfig(BroadOrderBusinessConfig broadOrderBusinessConfig) {
        if (mBroadOrderApiImpl != null) {
            mBroadOrderApiImpl.setBusinessConfig(broadOrderBusinessConfig);
        }
    }
    
    @Override
    public BroadOrderBusinessConfig getBusinessConfig() {
        // The result is null both when there is no delegate and when the delegate itself returns
        // null; callers cannot tell the two apart.
        return mBroadOrderApiImpl != null ? mBroadOrderApiImpl.getBusinessConfig() : null;
    }
    
    @Override
    public boolean isInviteMode() {
        // The short-circuit returns false without touching a missing delegate.
        return mBroadOrderApiImpl != null && mBroadOrderApiImpl.isInviteMode();
    }
    
    @Override
    public BroadOrderInfo getCurrentOrder() {
        return mBroadOrderApiImpl != null ? mBroadOrderApiImpl.getCurrentOrder() : null;
    }
    
    @Override
    public boolean startBroadOrder(Activity activity) {
        return mBroadOrderApiImpl != null && mBroadOrderApiImpl.startBroadOrder(activity);
    }
    
    @Override
    public boolean startBroadOrder(FragmentActivity activity, Intent intent) {
        return mBroadOrderApiImpl != null && mBroadOrderApiImpl.startBroadOrder(activity, intent);
    }
    
    
    @Override
    public BigInteger getOrderToken(BroadOrderInfo info, int view_type) {
        // view_type is passed through unchanged.
        return mBroadOrderApiImpl != null
                ? mBroadOrderApiImpl.getOrderToken(info, view_type) : null;
    }
    
    @Override
    public void setStatus(int statusModes) {
        if (mBroadOrderApiImpl != null) {
            mBroadOrderApiImpl.setStatus(statusModes);
        }
    }
    
    @Override
    public ApiState.Snapshot getDispatcher() {
        return mBroadOrderApiImpl != null ? mBroadOrderApiImpl.getDispatcher() : null;
    }
    
    @Override
    public boolean isGrabEnabled() {
        return mBroadOrderApiImpl != null && mBroadOrderApiImpl.isGrabEnabled();
    }
    
    @Override
    public int getOrderRank(BroadOrder order) {
        // This returns 0 when there is no delegate, which callers cannot tell apart from a real
        // rank of 0.
        return mBroadOrderApiImpl != null ? mBroadOrderApiImpl.getOrderRank(order) : 0;
    }
    
    @Override
    public BroadOrderSettings getSettings() {
        return mBroadOrderApiImpl != null ? mBroadOrderApiImpl.getSettings() : null;
    }
    
    @Override
    public Object requestStrive(BroadOrderInfo info, NetRequestCallback<String> requestCallback) {
        // The delegate's result comes back as Object. Without a delegate it is null, and
        // requestCallback is never invoked.
        return mBroadOrderApiImpl != null
                ? mBroadOrderApiImpl.requestStrive(info, requestCallback) : null;
    }
    
    @Override
    public void setBroadOrderListener(BroadOrderListener listener) {
        if (mBroadOrderApiImpl != null) {
            mBroadOrderApiImpl.setBroadOrderListener(listener);
        }
    }
    
    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, on the first getInstance
     * call, with no explicit locking.
     */
    private static final class InstanceHolder {
        static final BroadOrderApiImpl INSTANCE = new BroadOrderApiImpl();
    }
}
