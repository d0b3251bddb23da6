package com.didi.sdk.business.core.assistantwindow.api.listener;

/**
 * Hears the assistant window's state and sub-state.
 */
public interface AssistantListener {
    void onStateChanged(int state, int subState);
}
