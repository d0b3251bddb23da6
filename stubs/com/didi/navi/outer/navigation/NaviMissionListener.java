// Stand-in for the navigation engine's mission listener (com.didi.navi.outer.navigation): the engine is not served.
package com.didi.navi.outer.navigation;

/** Told of the navigation mission's start and end. */
public interface NaviMissionListener {
    void onMissionStart();

    void onMissionEnd();
}
