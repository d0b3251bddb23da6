/*
 * Holds a map overlay through a weak reference so an animation listener does not keep it alive.
 * Its update callback is a no-op.
 */
package com.didi.nav.sdk.driver.psglocation;

import android.animation.ValueAnimator;

import com.didi.map.outer.model.MapOverlay;

import java.lang.ref.WeakReference;

public class MapOverlayRef implements ValueAnimator.AnimatorUpdateListener {
    WeakReference<MapOverlay> overlayRef;

    MapOverlayRef(MapOverlay overlay) {
        overlayRef = new WeakReference<MapOverlay>(overlay);
    }

    /**
     * Returns null once the overlay has been garbage collected, so callers must check the result
     * before use.
     */
    public MapOverlay getMapOverlay() {
        if (null != overlayRef) {
            return overlayRef.get();
        }
        return null;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
    }
}
