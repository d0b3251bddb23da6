/*
 * Supplies the LoginEnvironment that LoginUrlProvider uses to choose hosts.
 */
package com.didi.unifylogin.base.net;

public interface LoginNetModeListener {
    LoginEnvironment getEnvironment();
}
