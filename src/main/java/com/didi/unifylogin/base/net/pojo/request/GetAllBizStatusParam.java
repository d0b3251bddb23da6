package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/** Body of the login request of the same name (sent as JSON in the "q" form field). */
public class GetAllBizStatusParam extends BaseParam {

    public GetAllBizStatusParam(Context context, int sceneId) {
        super(context, sceneId);
    }

    @Override
    public GetAllBizStatusParam setContext(Context context) {
        super.setContext(context);
        return this;
    }

    public String ticket;

    public GetAllBizStatusParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }
}
