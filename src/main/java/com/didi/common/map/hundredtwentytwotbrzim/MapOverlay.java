/*
 * Holds the members that map objects share: visibility, removal, an id, a z-index, clickability
 * and an untyped tag. getTag is the only member that declares no MapNotExistApiException.
 */
package com.didi.common.map.hundredtwentytwotbrzim;

import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface MapOverlay {
    boolean isVisible() throws MapNotExistApiException;

    void remove() throws MapNotExistApiException;

    Object getTag();

    String getId() throws MapNotExistApiException;

    void setZIndex(int index) throws MapNotExistApiException;

    int getZIndex() throws MapNotExistApiException;

    void setVisible(boolean visible) throws MapNotExistApiException;

    boolean isClickable() throws MapNotExistApiException;
}
