/*
 * Adds a single update operation to MapComponent, and that operation can throw
 * MapNotExistApiException.
 */
package com.didi.common.map.hundredtwentytwotbrzim;

import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface MapUpdatable extends MapComponent {
    void update() throws MapNotExistApiException;
}
