package com.didi.payment.sign.sdk.server.bean;

/**
 * Answer of withholdCancel: errno 0 once the contract is ended.
 */
public class SignCancelResult {
    public int errno;
    public String errmsg;
}
