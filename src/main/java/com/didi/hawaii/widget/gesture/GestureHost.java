package com.didi.hawaii.widget.gesture;

import android.util.Pair;

import java.util.List;
import java.util.Set;

/**
 * The view that owns the gesture detectors: whether it takes touches, which gesture ids exclude
 * each other, its detectors, and the last result a detector left for the others.
 */
public interface GestureHost {
    boolean isTouchEnabled();

    List<Set<Integer>> getConflictGroups();

    List<BaseGestureDetector> getDetectors();

    Pair<String, Float> getPendingResult();
}
