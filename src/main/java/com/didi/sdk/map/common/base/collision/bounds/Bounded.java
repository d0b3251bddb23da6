/*
 * Describes an axis-aligned box by its center point, width and height, with a settable type and an
 * idle-or-active state.
 */
package com.didi.sdk.map.common.base.collision.bounds;

public interface Bounded extends Comparable<Bounded> {
    final static int STATE_IDLE = 0;

    final static int STATE_ACTIVE = 1;

    double getCenterX();

    double getCenterY();

    float getWidth();

    float getHeight();

    void setType(int type);

    void setState(int state);

    void reset();

    int getState();
}
