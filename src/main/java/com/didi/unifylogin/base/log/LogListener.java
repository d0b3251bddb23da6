package com.didi.unifylogin.base.log;

/** Receives the login SDK's log lines (set through LoginBaseParam). */
public interface LogListener {
    void log(String msg);
}
