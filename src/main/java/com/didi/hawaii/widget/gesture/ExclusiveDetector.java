package com.didi.hawaii.widget.gesture;

import java.util.Set;

/** A detector whose gestures, while active, block the other gestures of their conflict group. */
public interface ExclusiveDetector {
    Set<Integer> getExclusiveIds();

    boolean isExclusiveActive();
}
