package com.didi.nav.sdk.common;

/** What the navigation pages and the engine share about how the navigation is shown. */
public class NavigationAdapter {

    /** The camera/panel mode of the navigation: full screen in 3D (heading up or north up), or the light strip. */
    public enum ViewMode {
        FULL_3D,
        FULL_3D_NORTH,
        LIGHT
    }
}
