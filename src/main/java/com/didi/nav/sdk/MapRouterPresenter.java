package com.didi.nav.sdk;

import android.graphics.Rect;
import android.graphics.RectF;

import com.didi.nav.sdk.common.BasePresenter;
import com.didi.nav.sdk.map.MapContext;
import com.didichuxing.map.maprouter.sdk.base.BusinessModel;
import com.didichuxing.map.maprouter.sdk.base.MapRouterContract;
import com.didichuxing.map.maprouter.sdk.base.MapRouterRegistration;

import l8.Logger2;
import l8.MapRegistry;

/**
 * The map router's presenter: makes the business presenter of a model with the registered factory
 * and runs it on the container's map; the container's margins are the business config.
 */
public class MapRouterPresenter implements MapRouterContract.Presenter, IBusinessFunction.BusinessConfig {

    private static final String TAG = "MapRouterPresenter";

    private final MapRouterApi.Container container;
    private BasePresenter business;
    private boolean resumed;

    public MapRouterPresenter(MapRouterApi.Container container) {
        this.container = container;
    }

    @Override
    public BasePresenter showBusiness(BusinessModel model) {
        MapRouterRegistration.Factory factory = MapRegistry.get(MapRouterRegistration.Factory.class);
        if (factory == null) {
            Logger2.d(TAG, "showBusiness: no factory registered");
            return null;
        }
        BasePresenter next = factory.create(this).makePresenter(container.getMapContext(), model);
        if (business != null) {
            business.detach();
        }
        business = next;
        if (business != null) {
            business.attach(new MapContext(container.getMapContext(), container.getDidiMap()));
        }
        return business;
    }

    public BasePresenter getBusiness() {
        return business;
    }

    @Override
    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }

    public boolean isResumed() {
        return resumed;
    }

    @Override
    public void onDestroy() {
        if (business != null) {
            business.detach();
            business = null;
        }
    }

    @Override
    public int getPlayOrderMapBottomMargin() {
        return container.getPlayOrderMapBottomMargin();
    }

    @Override
    public int getPlayOrderMapLeftMargin() {
        return container.getPlayOrderMapLeftMargin();
    }

    @Override
    public int getPlayOrderMapRightMargin() {
        return container.getPlayOrderMapRightMargin();
    }

    @Override
    public Rect getSfcTravelDetailBestView() {
        RectF bestView = container.getSfcTravelDetailBestView();
        if (bestView == null) {
            return null;
        }
        Rect rect = new Rect();
        bestView.round(rect);
        return rect;
    }
}
