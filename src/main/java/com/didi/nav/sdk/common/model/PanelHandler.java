package com.didi.nav.sdk.common.model;

/** Handles an item of the panel; true when it did. */
public interface PanelHandler {
    boolean handle(NavItem item);
}
