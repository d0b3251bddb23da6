package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/** Body of the login request of the same name (sent as JSON in the "q" form field). */
public class SignOffParam extends BaseParam {

    public SignOffParam(Context context, int sceneId) {
        super(context, sceneId);
    }

    @Override
    public SignOffParam setContext(Context context) {
        super.setContext(context);
        return this;
    }

    public String ticket;

    public SignOffParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }
}
