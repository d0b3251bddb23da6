package com.didi.unifylogin.api;

import com.didi.unifylogin.base.log.LogListener;
import com.didi.unifylogin.base.net.LoginNetModeListener;
import com.didi.unifylogin.base.net.LoginNetParamListener;

/**
 * What the host hands OneLoginFacade.init: where the SDK's log lines go, which environment the
 * backend calls go to, the host's common request parameters and the debug switch.
 */
public class LoginInitParam {
    public LoginNetParamListener netParamListener;
    public LogListener logListener;
    public LoginNetModeListener netModeListener;
    public boolean debug;
}
