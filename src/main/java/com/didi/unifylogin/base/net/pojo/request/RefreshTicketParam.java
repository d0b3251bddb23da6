package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/** Body of the login request of the same name (sent as JSON in the "q" form field). */
public class RefreshTicketParam extends BaseParam {

    public RefreshTicketParam(Context context, int sceneId) {
        super(context, sceneId);
    }

    @Override
    public RefreshTicketParam setContext(Context context) {
        super.setContext(context);
        return this;
    }

    public String ticket;

    public RefreshTicketParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }
}
