/*
 * Supplies app, device, user and location information by forwarding each IBusinessFunction call to
 * an implementation that is looked up once through the SPI ServiceLoader. When no implementation
 * is found, each method returns a fallback: null for objects, 0 for ints, 0D for coordinates and
 * false for isLogin. The single instance is built on the first getInstance call through a holder
 * class, so the lookup runs lazily and once.
 */
package com.didi.sdk.business.api.appinfo;

import android.app.Activity;
import android.content.Context;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * Lazily created singleton that forwards to the loaded IBusinessFunction
 * implementation and returns defaults when none is available.
 *
 */
public final class AppInfoDelegate implements IBusinessFunction {
    /**
     * Fixed at construction, so a null here makes every method return its fallback for the life of
     * the instance.
     */
    private final IBusinessFunction delegate;


    private AppInfoDelegate() {
        // Every method checks this result for null, so a missing implementation gives default
        // values instead of a NullPointerException.
        delegate = ServiceLoader.load(IBusinessFunction.class).get();
    }

    public static AppInfoDelegate getInstance() {
        return AppInfoDelegate.SingletonHolder.INSTANCE;
    }

    @Override
    public Context getContext() {
        return delegate != null ? delegate.getContext() : null;
    }

    @Override
    public String getAppKey() {
        return delegate != null ? delegate.getAppKey() : null;
    }

    @Override
    public String getAppId() {
        return delegate != null ? delegate.getAppId() : null;
    }

    @Override
    public String getAppName() {
        return delegate != null ? delegate.getAppName() : null;
    }

    @Override
    public String getAppVersionName() {
        return delegate != null ? delegate.getAppVersionName() : null;
    }

    @Override
    public String getDeviceId() {
        return delegate != null ? delegate.getDeviceId() : null;
    }

    @Override
    public int getVersionCode() {
        return delegate != null ? delegate.getVersionCode() : 0;
    }

    @Override
    public String getSdkVersion() {
        return delegate != null ? delegate.getSdkVersion() : null;
    }

    @Override
    public Activity getTopActivity() {
        return delegate != null ? delegate.getTopActivity() : null;
    }

    @Override
    public Activity getCurrentActivity() {
        return delegate != null ? delegate.getCurrentActivity() : null;
    }

    @Override
    public String getPackageName() {
        return delegate != null ? delegate.getPackageName() : null;
    }

    @Override
    public boolean isLogin() {
        // The && short-circuits, so isLogin returns false without a call when delegate is null.
        return delegate != null && delegate.isLogin();
    }

    @Override
    public double getLatitude() {
        // A 0D result may mean either that there is no delegate or that the delegate returned a
        // real zero value.
        return delegate != null ? delegate.getLatitude() : 0D;
    }

    @Override
    public double getLongitude() {
        return delegate != null ? delegate.getLongitude() : 0D;
    }

    @Override
    public int getAppType() {
        return delegate != null ? delegate.getAppType() : 0;
    }

    @Override
    public String getChannel() {
        return delegate != null ? delegate.getChannel() : null;
    }

    @Override
    public String getUserId() {
        return delegate != null ? delegate.getUserId() : null;
    }

    @Override
    public String getDeviceModel() {
        return delegate != null ? delegate.getDeviceModel() : null;
    }

    @Override
    public ILocation getLocation() {
        return delegate != null ? delegate.getLocation() : null;
    }


    /**
     * JVM class initialization creates INSTANCE on first access, and only once, without explicit
     * locking.
     */
    private static final class SingletonHolder {
        static final AppInfoDelegate INSTANCE = new AppInfoDelegate();
    }
}
