package com.didichuxing.tracklib;

/** Which app the tracker runs in. */
public enum AppSource {
    DIDI_DRIVER,
    DIDI_DESIGNATED_DRIVER
}
