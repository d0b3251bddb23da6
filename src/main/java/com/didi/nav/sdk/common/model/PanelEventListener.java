package com.didi.nav.sdk.common.model;

/** Told of the panel's events (a button, a card). */
public interface PanelEventListener {
    void onPanelEvent(NavViewEvent event);
}
