package com.didi.nav.sdk.driver;

import com.didi.nav.sdk.map.MapContext;

/** A driver page part that hosts navigation views of type T on a map. */
public interface DriverHost<T> {

    MapContext getMapContext();
}
