package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/** Body of the login request of the same name (sent as JSON in the "q" form field). */
public class VerifyCodeParam extends BaseParam {

    public VerifyCodeParam(Context context, int sceneId) {
        super(context, sceneId);
    }

    @Override
    public VerifyCodeParam setContext(Context context) {
        super.setContext(context);
        return this;
    }
}
