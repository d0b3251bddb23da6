package com.didi.map.navigation.listener;

import com.didi.navi.outer.navigation.GuideState;

/** Hears the guidance state of a navigation change. */
public interface GuideListener {
    void onGuideStateChanged(GuideState state);
}
