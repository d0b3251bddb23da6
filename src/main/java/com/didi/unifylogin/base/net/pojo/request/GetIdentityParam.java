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
}
