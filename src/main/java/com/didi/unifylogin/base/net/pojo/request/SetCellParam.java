package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/** Body of the login request of the same name (sent as JSON in the "q" form field). */
public class SetCellParam extends BaseParam {

    public SetCellParam(Context context, int sceneId) {
        super(context, sceneId);
    }

    @Override
    public SetCellParam setContext(Context context) {
        super.setContext(context);
        return this;
    }

    public String ticket;

    public SetCellParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public String cell;

    public SetCellParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public String code;

    public SetCellParam setCode(String code) {
        this.code = code;
        return this;
    }
}
