package com.didi.nav.sdk.map;

import android.content.Context;

import com.didi.map.outer.map.DidiMap;

/** The map a driver page draws on and the context it lives in. */
public class MapContext {

    private final Context context;
    private final DidiMap map;

    public MapContext(Context context, DidiMap map) {
        this.context = context;
        this.map = map;
    }

    public Context getContext() {
        return context;
    }

    public DidiMap getMap() {
        return map;
    }
}
