package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/** Body of the login request of the same name (sent as JSON in the "q" form field). */
public class SignInByCodeParam extends BaseParam {

    public SignInByCodeParam(Context context, int sceneId) {
        super(context, sceneId);
    }

    @Override
    public SignInByCodeParam setContext(Context context) {
        super.setContext(context);
        return this;
    }

    public String cell;

    public SignInByCodeParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public String code;

    public SignInByCodeParam setCode(String code) {
        this.code = code;
        return this;
    }

    public String codeType;

    public SignInByCodeParam setCodeType(String codeType) {
        this.codeType = codeType;
        return this;
    }

    /** The third-party account the number binds (set when the flow came from a third-party sign-in). */
    public String authChannel;
    public String openid;
    public String idToken;

    public SignInByCodeParam setAuth(String authChannel, String openid, String idToken) {
        this.authChannel = authChannel;
        this.openid = openid;
        this.idToken = idToken;
        return this;
    }
}
