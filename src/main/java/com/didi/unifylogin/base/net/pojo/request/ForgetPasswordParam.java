package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/** Body of the login request of the same name (sent as JSON in the "q" form field). */
public class ForgetPasswordParam extends BaseParam {

    public ForgetPasswordParam(Context context, int sceneId) {
        super(context, sceneId);
    }

    @Override
    public ForgetPasswordParam setContext(Context context) {
        super.setContext(context);
        return this;
    }

    public String cell;

    public ForgetPasswordParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public String code;

    public ForgetPasswordParam setCode(String code) {
        this.code = code;
        return this;
    }

    public String newPassword;

    public ForgetPasswordParam setNewPassword(String newPassword) {
        this.newPassword = newPassword;
        return this;
    }
}
