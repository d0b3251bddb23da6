/*
 * Base for one login provider. Subclasses implement login and onActivityResult and report back
 * through notifySuccess or notifyFailure, which log and call the stored listener once.
 */
package com.didi.thirdpartylogin.base;

import android.app.Activity;
import android.content.Intent;

public abstract class AbsThirdPartyLoginBase {

    /**
     * Read by the notify methods, not taken from login's parameter, and cleared after the first
     * notification, so later results are only logged.
     */
    public ThirdPartyLoginListener listener = null;

    public String appId;
    public String platform;
    /**
     * Plain holder; here only getState reads it.
     */
    public int state;

    public AbsThirdPartyLoginBase(String appId) {
        this.appId = appId;
    }

    public abstract String getType();

    public abstract void login(Activity activity, ThirdPartyLoginListener loginOpenIdListener);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract String getName();

    /**
     * Defaults to true; ThirdPartyLoginManager skips or drops providers that return false.
     */
    public boolean isAvailable() {
        return true;
    }

    public boolean isOneKeyLogin() {
        return false;
    }

    public void notifySuccess(String accessToken, String openId) {
        log(getName() + "获取成功");
        if (listener != null) {
            listener.onSuccess(accessToken, openId);
            listener = null;
        }
    }

    public void notifyFailure(Exception e) {
        log(getName() + "获取失败" + (e == null ? "" : e.toString()));
        if (listener != null) {
            listener.onFailure(e);
            listener = null;
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void log(String msg){
        ThirdPartyLoginManager.log(msg);
    }

    /** Whether this way needs the login backend after the platform answers (one-key login does). */
    public boolean isLoginRequired() {
        return false;
    }
}
