package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/** Body of the login request of the same name (sent as JSON in the "q" form field). */
public class SignInByPasswordParam extends BaseParam {

    public SignInByPasswordParam(Context context, int sceneId) {
        super(context, sceneId);
    }

    @Override
    public SignInByPasswordParam setContext(Context context) {
        super.setContext(context);
        return this;
    }

    public String cell;

    public SignInByPasswordParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public String password;

    public SignInByPasswordParam setPassword(String password) {
        this.password = password;
        return this;
    }
}
