package com.didi.nav.sdk.common.utils;

import com.didi.nav.sdk.common.hundredtwentytwovlosrb.NavigationView;

/** Panel helpers of the navigation pages. */
public final class PanelUtils {

    private PanelUtils() {
    }

    /** Told of a panel host's value, clicks and state: the navigation panel's listener. */
    public interface PanelListener extends NavigationView.NavigationPanel.PanelListener {
    }
}
