package com.kf.universal.pay.sdk.channel.wx;

/**
 * Fields copied from WeChat's response; errCode uses the constants below.
 */
public class WXPayResult {

    public static final int ERR_OK = 0;
    public static final int ERR_COMMON = -1;
    public static final int ERR_USER_CANCEL = -2;
    public static final int ERR_SEND_FAILED = -3;
    public static final int ERR_AUTH_DENIED = -4;
    public static final int ERR_UNSUPPORTED = -5;
    /**
     * Set locally when WeChat returns no response.
     */
    public static final int ERR_UNKNOWN = -9999999;
    /** WeChat is absent, too old or not registered, or the request had no data. */
    public static final int CODE_UNSUPPORTED = ERR_UNSUPPORTED;
    public static final int CODE_UNKNOWN = ERR_UNKNOWN;
    /** The channel's own message of a failure before WeChat was reached. */
    public String message;

    public int errCode;
    public String transaction;
    public String openId;
    public String errStr;

}
