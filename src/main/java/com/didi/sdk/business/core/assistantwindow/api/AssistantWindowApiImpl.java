/*
 * Wraps the AssistantWindowApi implementation that FoundationServices creates and exposes it as
 * one lazily built, process-wide instance. Every call is forwarded to that delegate. If create()
 * returned null, void methods do nothing and boolean queries return false, so callers can use the
 * instance without checking it for null.
 */
package com.didi.sdk.business.core.assistantwindow.api;

import com.didichuxing.foundation.service.FoundationServices;

public final class AssistantWindowApiImpl implements AssistantWindowApi {

    /**
     * This is set only once, in the constructor. Because the field is final and the class is a
     * singleton, a null here stays null for the life of the process, and the null checks below
     * keep returning their fallback.
     */
    private final AssistantWindowApi delegate;

    private AssistantWindowApiImpl() {
        // The lookup runs exactly once, when SingletonHolder is first initialized by
        // getInstance(). It is not repeated later, even if the service becomes available
        // afterwards.
        delegate = FoundationServices.getService(AssistantWindowApi.class).create();
    }

    public final static AssistantWindowApiImpl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public final void show() {
        if (null != delegate) {
            delegate.show();
        }
    }

    @Override
    public final void hide() {
        if (null != delegate) {
            delegate.hide();
        }
    }

    @Override
    public final boolean isEnabled() {
        // The short-circuit && never dereferences a null delegate and reports false in that case.
        // isVisible, isShowing, isReady and isAvailable follow the same pattern.
        return null != delegate && delegate.isEnabled();
    }

    @Override
    public final boolean isVisible() {
        return null != delegate && delegate.isVisible();
    }

    @Override
    public final boolean isShowing() {
        return null != delegate && delegate.isShowing();
    }

    @Override
    public final boolean isReady() {
        return null != delegate && delegate.isReady();
    }

    @Override
    public final void addListener(WindowListener listener) {
        if (null != delegate) {
            delegate.addListener(listener);
        }
    }

    @Override
    public final void removeListener(WindowListener listener) {
        if (null != delegate) {
            delegate.removeListener(listener);
        }
    }

    @Override
    public final void clearListener(WindowListener listener) {
        if (null != delegate) {
            delegate.clearListener(listener);
        }
    }

    @Override
    public final void removeListener(
            com.didi.sdk.business.core.assistantwindow.api.listener.AssistantListener listener) {
        if (null != delegate) {
            delegate.removeListener(listener);
        }
    }

    @Override
    public final void reset() {
        if (null != delegate) {
            delegate.reset();
        }
    }

    @Override
    public final void destroy() {
        if (null != delegate) {
            delegate.destroy();
        }
    }

    @Override
    public final boolean isAvailable() {
        return null != delegate && delegate.isAvailable();
    }

    @Override
    public final void registerListener(WindowListener listener) {
        if (null != delegate) {
            delegate.registerListener(listener);
        }
    }

    @Override
    public final void dismiss() {
        if (null != delegate) {
            delegate.dismiss();
        }
    }

    @Override
    public final void setPanelListener(
            com.didi.sdk.business.core.assistantwindow.api.panel.PanelListener listener) {
        if (null != delegate) {
            delegate.setPanelListener(listener);
        }
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance() call. JVM class initialization
     * guarantees the constructor runs once, even when several threads call getInstance() at the
     * same time.
     */
    private static final class SingletonHolder {
        static final AssistantWindowApiImpl INSTANCE = new AssistantWindowApiImpl();
    }
}
