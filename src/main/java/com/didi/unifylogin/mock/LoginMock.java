package com.didi.unifylogin.mock;

import com.didi.unifylogin.base.api.ILoginNetBiz;

/**
 * Switch that lets a host replace the login backend calls with its own ILoginNetBiz (LoginModel
 * uses it while mockEnable is set and one is given).
 */
public class LoginMock {
    public static boolean mockEnable = false;
    private static ILoginNetBiz mock;

    public static void setMock(ILoginNetBiz netBiz) {
        mock = netBiz;
        mockEnable = netBiz != null;
    }

    public static ILoginNetBiz getMock() {
        return mock;
    }
}
