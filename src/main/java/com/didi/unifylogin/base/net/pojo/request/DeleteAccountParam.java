package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/** Body of the login request of the same name (sent as JSON in the "q" form field). */
public class DeleteAccountParam extends BaseParam {

    public DeleteAccountParam(Context context, int sceneId) {
        super(context, sceneId);
    }

    @Override
    public DeleteAccountParam setContext(Context context) {
        super.setContext(context);
        return this;
    }

    public String ticket;

    public DeleteAccountParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }
}
