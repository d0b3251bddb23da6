/*
 * Holds the network-parameter, network-mode and log listeners in static fields, so one set is
 * shared by the whole process. LoginBaseFacade.init fills all three from a LoginBaseParam, and
 * other code reads them through the getters. Each field is null until it is set, and the fields
 * are public, so they can also be written directly without the setters.
 */
package com.didi.unifylogin.base.api;

import com.didi.unifylogin.base.log.LogListener;
import com.didi.unifylogin.base.net.LoginNetModeListener;
import com.didi.unifylogin.base.net.LoginNetParamListener;

public class BaseListenerContainer {

    /**
     * Any field may be null, so readers must check it before calling the listener.
     */
    public static LoginNetParamListener netParamListener;

    public static LoginNetModeListener netModeListener;

    public static LogListener logListener ;


    public static void setNetParamListener(LoginNetParamListener netParamListener){
        BaseListenerContainer.netParamListener = netParamListener;
    }

    public static void setLogListener(LogListener logListener) {
        BaseListenerContainer.logListener = logListener;
    }

    public static LoginNetModeListener getNetModeListener() {
        return netModeListener;
    }

    public static LogListener getLogListener() {
        return logListener;
    }

    public static void setNetModeListener(LoginNetModeListener netModeListener) {
        BaseListenerContainer.netModeListener = netModeListener;
    }

    public static LoginNetParamListener getNetParamListener() {
        return netParamListener;
    }
}
