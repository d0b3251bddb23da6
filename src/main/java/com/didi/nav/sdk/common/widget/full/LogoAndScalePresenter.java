package com.didi.nav.sdk.common.widget.full;

/** Moves the map's logo and scale so the panel's buttons do not cover them. */
public interface LogoAndScalePresenter {
    void updateLogoAndScale(int leftMargin, int bottomMargin);
}
