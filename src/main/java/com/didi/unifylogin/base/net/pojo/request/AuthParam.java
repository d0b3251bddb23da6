package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/** Body of the login request of the same name (sent as JSON in the "q" form field). */
public class AuthParam extends BaseParam {

    public AuthParam(Context context, int sceneId) {
        super(context, sceneId);
    }

    @Override
    public AuthParam setContext(Context context) {
        super.setContext(context);
        return this;
    }

    /** The channel that vouches for the user (a carrier for one-key login, a platform for social login) and its token. */
    public String authChannel;
    public String idToken;

    public AuthParam setAuth(String authChannel, String idToken) {
        this.authChannel = authChannel;
        this.idToken = idToken;
        return this;
    }

    /** The signed-in user's ticket (a verification after login, such as the face step). */
    public String ticket;

    public AuthParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }
}
