package com.didi.nav.sdk.driver.staticorder.playrefresh;

import com.didi.nav.sdk.driver.DriverBusinessPresenter;

/** a static order played again after a refresh, inside the host's map margins. */
public class PlayRefreshPresenter extends DriverBusinessPresenter<PlayRefreshView> {
    protected final int mapBottomMargin;
    protected final int mapLeftMargin;
    protected final int mapRightMargin;

    public PlayRefreshPresenter(PlayRefreshView view, String orderId, int orderStage, int mapBottomMargin, int mapLeftMargin, int mapRightMargin) {
        super(view, orderId, orderStage);
        this.mapBottomMargin = mapBottomMargin;
        this.mapLeftMargin = mapLeftMargin;
        this.mapRightMargin = mapRightMargin;
    }
}
