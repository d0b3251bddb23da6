package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/** Body of the login request of the same name (sent as JSON in the "q" form field). */
public class NavIdListParam extends BaseParam {

    public NavIdListParam(Context context, int sceneId) {
        super(context, sceneId);
    }

    @Override
    public NavIdListParam setContext(Context context) {
        super.setContext(context);
        return this;
    }

    public String ticket;

    public NavIdListParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }
}
