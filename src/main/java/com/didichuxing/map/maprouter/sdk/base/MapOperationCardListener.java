package com.didichuxing.map.maprouter.sdk.base;

/** Told about the operation cards shown over the order map. */
public interface MapOperationCardListener {
}
