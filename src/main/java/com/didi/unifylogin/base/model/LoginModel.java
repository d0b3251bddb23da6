/*
 * Supplies the network-call object for login code: a mock when the mock switch is on, otherwise a
 * real implementation bound to the given context.
 */
package com.didi.unifylogin.base.model;

import android.content.Context;

import com.didi.unifylogin.base.api.ILoginNetBiz;
import com.didi.unifylogin.base.api.LoginNetBiz;
import com.didi.unifylogin.mock.LoginMock;

/**
 * 描述：默认使用net业务接口实现
 */
public class LoginModel implements ILoginBaseModel {

    public static ILoginNetBiz createLoginNetBiz(Context context) {
        ILoginNetBiz loginNetBiz;
        // A new real instance is built on every call, since nothing here is cached; getModel and
        // getInstance both return through this branch.
        if (LoginMock.mockEnable) {
            loginNetBiz = LoginMock.getMock();
        } else {
            loginNetBiz = new LoginNetBiz(context);
        }
        return loginNetBiz;
    }

    /** The backend calls for a context (what the pages and managers call through). */
    public static ILoginNetBiz getModel(Context context) {
        return createLoginNetBiz(context);
    }

    public static ILoginNetBiz getInstance(Context context) {
        return createLoginNetBiz(context);
    }
}
