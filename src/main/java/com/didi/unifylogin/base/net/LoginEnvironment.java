package com.didi.unifylogin.base.net;

/** The backend environment the login hosts are chosen for. */
public enum LoginEnvironment {
    DEBUG,
    PRE_RELEASE,
    RELEASE
}
