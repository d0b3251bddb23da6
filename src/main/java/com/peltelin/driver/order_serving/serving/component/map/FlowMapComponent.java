/*
 * Plugs the order-serving map into the BaseComponent framework. It builds a FlowMapView and a
 * FlowMapPresenter from the given Context, and neither factory uses the sid argument.
 */
package com.peltelin.driver.order_serving.serving.component.map;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.peltelin.driver.order_serving.serving.component.map.presenter.FlowMapPresenter;
import com.peltelin.driver.order_serving.serving.component.map.view.FlowMapView;

public class FlowMapComponent extends BaseComponent<FlowMapView, FlowMapPresenter> {

    @Override
    public FlowMapView createView(Context context, ViewGroup container, String sid) {
        return new FlowMapView(context);
    }

    @Override
    public FlowMapPresenter createPresenter(Context context, String sid) {
        return new FlowMapPresenter(context);
    }

    /**
     * Leaves the pair unconnected: FlowMapView takes its MapRouter presenter from its own
     * MapRouterView, not from the FlowMapPresenter made here.
     */
    @Override
    public void bindView(FlowMapView view, FlowMapPresenter presenter) {

    }
}
