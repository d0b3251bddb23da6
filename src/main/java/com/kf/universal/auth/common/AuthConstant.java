/*
 * Groups fixed result codes, both positive values and negative error codes, together with the
 * WeChat app id string; nothing here is computed.
 */
package com.kf.universal.auth.common;

public class AuthConstant {

    public final static int resultCode192 = 192;
    public final static int resultCode101 = 101;
    public final static int resultCode127 = 127;
    public final static int resultCode128 = 128;
    public final static int resultCode150 = 150;

    public final static int ErrorCodeWxPayFailed = -1;
    public final static int ErrorCodeWxPayParamsInvalid  = -2;
    public final static int resultCodeMinus3 = -3;
    public final static int resultCodeMinus4 = -4;
    public final static int resultCodeMinus5 = -5;

    public final static String wxAppId = "YOUR_WX_APP_ID";
}
