package com.didi.nav.sdk.common.navigation;

import com.didi.nav.sdk.common.widget.full.NavCloseCallback;

/** Hosts a navigation panel; its close button is answered by the callback. */
public interface NavContainer {
    void setCloseCallback(NavCloseCallback callback);
}
