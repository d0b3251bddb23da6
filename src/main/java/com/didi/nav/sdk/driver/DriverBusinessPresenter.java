package com.didi.nav.sdk.driver;

import com.didi.nav.sdk.common.BasePresenter;
import com.didi.nav.sdk.map.MapContext;

/** A driver business presenter for one order (id and stage) and its view. */
public abstract class DriverBusinessPresenter<V extends DriverBusinessView> extends BasePresenter {

    protected final V view;
    protected final String orderId;
    protected final int orderStage;

    protected DriverBusinessPresenter(V view, String orderId, int orderStage) {
        this.view = view;
        this.orderId = orderId;
        this.orderStage = orderStage;
    }

    public V getView() {
        return view;
    }

    @Override
    protected void onAttach(MapContext mapContext) {
        view.attach(mapContext);
    }

    @Override
    protected void onDetach() {
        view.detach();
    }
}
