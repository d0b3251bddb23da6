/*
 * Gives a process-wide singleton that forwards every ListenModeApi call to an implementation found
 * through Locator when the singleton is first built. If that delegate is null, void calls do
 * nothing, boolean queries return false and object queries return null. Callers such as
 * CollectStatusFilter can therefore call it without checking for a provider.
 */
package com.didi.sdk.business.core.modesettings.api;

import android.app.Activity;

import com.didi.sdk.business.api.ConfigHolder;
import com.didichuxing.foundation.services.Locator;

import java.util.ArrayList;

public final class ListenModeApiImpl implements ListenModeApi {

    /**
     * Resolved once and never replaced, so a provider that appears after the first getInstance
     * call is not picked up.
     */
    private final ListenModeApi delegate;

    private ListenModeApiImpl() {
        // Runs only once, on the first getInstance call; the cast requires the located object to
        // implement ListenModeApi.
        delegate = (ListenModeApi) Locator.find(ListenModeApi.class).get();
    }

    public static final ListenModeApiImpl getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * INSTANCE is built when Holder is first accessed, and JVM class initialization ensures a
     * single instance even with concurrent first calls.
     */
    private static final class Holder {
        static final ListenModeApiImpl INSTANCE = new ListenModeApiImpl();
    }

    @Override
    public final EnterListener getEnterListener() {
        return delegate != null ? delegate.getEnterListener() : null;
    }

    @Override
    public final boolean isModeOn() {
        // A null delegate reads as mode off.
        return delegate != null && delegate.isModeOn();
    }

    @Override
    public final void reset() {
        if (delegate != null) delegate.reset();
    }

    @Override
    public final void setListenMode(ResultListener resultlistener, boolean flag) {
        if (delegate != null) delegate.setListenMode(resultlistener, flag);
    }

    @Override
    public final boolean isListening() {
        // A null delegate reads as not listening, so CollectStatusFilter's listening check never
        // blocks in that case.
        return delegate != null && delegate.isListening();
    }

    @Override
    public final void stopListen() {
        if (delegate != null) delegate.stopListen();
    }

    @Override
    public final void checkActivity(Activity activity) {
        if (delegate != null) delegate.checkActivity(activity);
    }

    @Override
    public final void startListen() {
        if (delegate != null) delegate.startListen();
    }

    @Override
    public final void checkActivity(Activity activity, int requestCode) {
        if (delegate != null) delegate.checkActivity(activity, requestCode);
    }

    @Override
    public final void setMode(int value) {
        if (delegate != null) delegate.setMode(value);
    }

    @Override
    public final String getTag() {
        return delegate != null ? delegate.getTag() : null;
    }

    @Override
    public final ConfigHolder.LocationConfig getLocationConfig() {
        return delegate != null ? delegate.getLocationConfig() : null;
    }

    @Override
    public final void removeCallback(Callback callback) {
        if (delegate != null) delegate.removeCallback(callback);
    }

    @Override
    public final void addCallback(Callback callback) {
        if (delegate != null) delegate.addCallback(callback);
    }

    @Override
    public final ArrayList<Callback> getCallbacks() {
        // Returns null rather than an empty list when there is no delegate, so callers iterating
        // the result must check for null.
        return delegate != null ? delegate.getCallbacks() : null;
    }

    @Override
    public final boolean isReady() {
        return delegate != null && delegate.isReady();
    }

    @Override
    public final String getDebugInfo() {
        return delegate != null ? delegate.getDebugInfo() : null;
    }

    @Override
    public final void setTag(String tag) {
        if (delegate != null) delegate.setTag(tag);
    }
}
