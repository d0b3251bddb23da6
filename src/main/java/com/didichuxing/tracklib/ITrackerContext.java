package com.didichuxing.tracklib;

/** What the host app tells the tracker about itself. */
public interface ITrackerContext {
    AppSource getAppSource();

    String getAppKey();

    String getAppSecret();
}
