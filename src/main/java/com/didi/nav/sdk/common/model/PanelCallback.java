package com.didi.nav.sdk.common.model;

/** Told when the panel was shown or hidden. */
public interface PanelCallback {
    void onPanelShown(boolean shown);
}
