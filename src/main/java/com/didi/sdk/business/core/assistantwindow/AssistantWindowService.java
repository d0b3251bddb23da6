/*
 * Registered as the foundation service for AssistantWindowApi. Every method forwards to the
 * AssistantWindowManager singleton and returns its result unchanged. This class keeps no state, so
 * visibility, listener bookkeeping and threading are all decided by the manager. The singleton is
 * fetched again on each call, so this service never holds its own reference to the manager.
 */
package com.didi.sdk.business.core.assistantwindow;

import com.didi.sdk.business.core.assistantwindow.api.AssistantWindowApi;
import com.didi.sdk.business.core.assistantwindow.api.panel.PanelListener;
import com.didichuxing.foundation.service.annotation.FoundationService;

@FoundationService(value = AssistantWindowApi.class)
public class AssistantWindowService implements AssistantWindowApi {

    @Override
    public boolean isAvailable() {
        return AssistantWindowManager.getInstance().isAvailable();
    }

    @Override
    public boolean isShowing() {
        return AssistantWindowManager.getInstance().isShowing();
    }

    @Override
    public void registerListener(AssistantWindowApi.WindowListener panelListener) {
        AssistantWindowManager.getInstance().registerListener(panelListener);
    }

    @Override
    public void addListener(AssistantWindowApi.WindowListener windowListener) {
        AssistantWindowManager.getInstance().addListener(windowListener);
    }

    @Override
    public void show() {
        AssistantWindowManager.getInstance().show();
    }

    @Override
    public boolean isVisible() {
        return AssistantWindowManager.getInstance().isVisible();
    }

    @Override
    public void hide() {
        AssistantWindowManager.getInstance().hide();
    }

    @Override
    public void removeListener(AssistantWindowApi.WindowListener windowListener) {
        AssistantWindowManager.getInstance().removeListener(windowListener);
    }

    @Override
    public boolean isEnabled() {
        return AssistantWindowManager.getInstance().isEnabled();
    }

    /**
     * dismiss, hide, reset and destroy each forward to their own manager method. Only the
     * manager's code tells them apart.
     */
    @Override
    public void dismiss() {
        AssistantWindowManager.getInstance().dismiss();
    }

    @Override
    public void reset() {
        AssistantWindowManager.getInstance().reset();
    }

    @Override
    public void setPanelListener(PanelListener windowListener) {
        AssistantWindowManager.getInstance().setPanelListener(windowListener);
    }

    @Override
    public boolean isReady() {
        return AssistantWindowManager.getInstance().isReady();
    }

    @Override
    public void clearListener(AssistantWindowApi.WindowListener windowListener) {
        AssistantWindowManager.getInstance().clearListener(windowListener);
    }

    /**
     * This overload takes an AssistantListener, while the earlier one takes a WindowListener. Java
     * picks between them by the argument's static type, so a bare null argument will not compile
     * without a cast.
     */
    @Override
    public void removeListener(com.didi.sdk.business.core.assistantwindow.api.listener.AssistantListener listener) {
        AssistantWindowManager.getInstance().removeListener(listener);
    }

    @Override
    public void destroy() {
        AssistantWindowManager.getInstance().destroy();
    }

}
