/*
 * Holds the three listeners and the debug flag that LoginBaseFacade.init copies into shared static
 * state; listeners left unset are copied as null.
 */
package com.didi.unifylogin.base.api;

import com.didi.unifylogin.base.log.LogListener;
import com.didi.unifylogin.base.net.LoginNetModeListener;
import com.didi.unifylogin.base.net.LoginNetParamListener;

public class LoginBaseParam {

    public LoginNetParamListener netParamListener;

    public LogListener logListener;

    public LoginNetModeListener netModeListener;

    public boolean debug = false;

}
