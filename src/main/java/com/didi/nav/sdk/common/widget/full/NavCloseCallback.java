package com.didi.nav.sdk.common.widget.full;

/** Told when the navigation panel is closed. */
public interface NavCloseCallback {
    void onNavClose();
}
