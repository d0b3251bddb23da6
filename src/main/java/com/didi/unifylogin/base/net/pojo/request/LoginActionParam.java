package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/** Body of the login request of the same name (sent as JSON in the "q" form field). */
public class LoginActionParam extends BaseParam {

    public LoginActionParam(Context context, int sceneId) {
        super(context, sceneId);
    }

    @Override
    public LoginActionParam setContext(Context context) {
        super.setContext(context);
        return this;
    }

    public String token;

    public LoginActionParam setToken(String token) {
        this.token = token;
        return this;
    }

    public int loginType;

    public LoginActionParam setLoginType(int loginType) {
        this.loginType = loginType;
        return this;
    }
}
