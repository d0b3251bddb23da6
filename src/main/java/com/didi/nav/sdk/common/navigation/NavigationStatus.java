package com.didi.nav.sdk.common.navigation;

/** Where the navigation of a page is: not started, navigating, or ended (arrived or stopped). */
public enum NavigationStatus {
    IDLE,
    NAVIGATING,
    ARRIVED,
    STOPPED
}
