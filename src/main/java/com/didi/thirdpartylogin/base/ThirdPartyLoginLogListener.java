/*
 * Receives the non-empty log lines passed on by ThirdPartyLoginManager.log.
 */
package com.didi.thirdpartylogin.base;

public interface ThirdPartyLoginLogListener {
    void onLog(String msg);
}
