package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/** Body of the login request of the same name (sent as JSON in the "q" form field). */
public class GetIdentityParam extends BaseParam {

    public GetIdentityParam(Context context, int sceneId) {
        super(context, sceneId);
    }

    @Override
    public GetIdentityParam setContext(Context context) {
        super.setContext(context);
        return this;
    }

    /** The name and ID number the user typed on the certification page. */
    public String name;
    public String lastName;
    public String idNum;

    public GetIdentityParam setIdentity(String name, String lastName, String idNum) {
        this.name = name;
        this.lastName = lastName;
        this.idNum = idNum;
        return this;
    }

    /** The signed-in user's ticket (certification after login). */
    public String ticket;

    public GetIdentityParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    /** The phone and the SMS code of a forgotten-password flow (the user is not signed in). */
    public String cell;
    public String code;

    public GetIdentityParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public GetIdentityParam setCode(String code) {
        this.code = code;
        return this;
    }
}
