package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/** Body of the login request of the same name (sent as JSON in the "q" form field). */
public class VerifyPasswordParam extends BaseParam {

    public VerifyPasswordParam(Context context, int sceneId) {
        super(context, sceneId);
    }

    @Override
    public VerifyPasswordParam setContext(Context context) {
        super.setContext(context);
        return this;
    }

    public String ticket;

    public VerifyPasswordParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public String password;

    public VerifyPasswordParam setPassword(String password) {
        this.password = password;
        return this;
    }
}
