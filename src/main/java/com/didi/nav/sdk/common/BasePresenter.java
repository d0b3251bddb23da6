package com.didi.nav.sdk.common;

import com.didi.nav.sdk.map.MapContext;

/** A business presenter: attached to the map it draws on, detached when the business ends. */
public abstract class BasePresenter {

    private MapContext mapContext;

    public final void attach(MapContext mapContext) {
        this.mapContext = mapContext;
        onAttach(mapContext);
    }

    public final void detach() {
        if (mapContext != null) {
            onDetach();
            mapContext = null;
        }
    }

    public boolean isAttached() {
        return mapContext != null;
    }

    public MapContext getMapContext() {
        return mapContext;
    }

    protected void onAttach(MapContext mapContext) {
    }

    protected void onDetach() {
    }
}
