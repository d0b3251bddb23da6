package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/** Body of the login request of the same name (sent as JSON in the "q" form field). */
public class ResetPasswordParam extends BaseParam {

    public ResetPasswordParam(Context context, int sceneId) {
        super(context, sceneId);
    }

    @Override
    public ResetPasswordParam setContext(Context context) {
        super.setContext(context);
        return this;
    }

    public String ticket;

    public ResetPasswordParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public String password;

    public ResetPasswordParam setPassword(String password) {
        this.password = password;
        return this;
    }

    public String newPassword;

    public ResetPasswordParam setNewPassword(String newPassword) {
        this.newPassword = newPassword;
        return this;
    }
}
