package com.didi.nav.sdk.driver.staticorder.play;

import com.didi.nav.sdk.driver.DriverBusinessPresenter;

/** a static order played on the map, inside the host's map margins. */
public class PlayOrderPresenter extends DriverBusinessPresenter<PlayOrderView> {
    protected final int mapBottomMargin;
    protected final int mapLeftMargin;
    protected final int mapRightMargin;

    public PlayOrderPresenter(PlayOrderView view, String orderId, int orderStage, int mapBottomMargin, int mapLeftMargin, int mapRightMargin) {
        super(view, orderId, orderStage);
        this.mapBottomMargin = mapBottomMargin;
        this.mapLeftMargin = mapLeftMargin;
        this.mapRightMargin = mapRightMargin;
    }
}
