// Stand-in for the map renderer's asynchronous answer (com.didi.map.outer.map): the renderer is not served.
package com.didi.map.outer.map;

/** An answer of the map, such as a screenshot. */
public interface MapCallback<T> {
    void onResult(T result);
}
