package com.didi.nav.sdk.driver.staticorder.sfc;

import android.graphics.Rect;

import com.didi.nav.sdk.driver.DriverBusinessPresenter;

/** the route of an SFC travel detail, inside the host's best view. */
public class SfcDetailPresenter extends DriverBusinessPresenter<SfcDetailView> {
    protected final Rect bestView;

    public SfcDetailPresenter(SfcDetailView view, String orderId, int orderStage, Rect bestView) {
        super(view, orderId, orderStage);
        this.bestView = bestView;
    }
}
