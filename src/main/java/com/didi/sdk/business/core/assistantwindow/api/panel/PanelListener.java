package com.didi.sdk.business.core.assistantwindow.api.panel;

/**
 * Hears the float window panel's sub-state (a {@link com.didi.sdk.business.core.assistantwindow.model.BusinessSubState}).
 */
public interface PanelListener {
    void onSubStateChanged(int subState);
}
