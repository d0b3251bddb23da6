package com.didichuxing.apollo.sdk;

/** The app's version and city, sent with every toggle request. */
public interface IAppInfoDelegate {
    String getAppVersion();

    String getCityId();
}
