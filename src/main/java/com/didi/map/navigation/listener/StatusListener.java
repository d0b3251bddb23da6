package com.didi.map.navigation.listener;

import com.didi.navi.outer.navigation.NavStatus;

/** Hears the status (position, distance and time left) of a navigation. */
public interface StatusListener {
    void onStatus(NavStatus status);
}
