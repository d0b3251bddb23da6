/*
 * Host and path constants for the pay backend; the hosts lack a trailing slash, while CLIENT_PATH
 * and DIDIPAY_PATH end with one.
 */
package com.kf.universal.base.http.api;

public class ApiUrl {

    public static final String COMMON_HOST = "https://common.payservice.example";
    public static final String PAY_HOST = "https://pay.payservice.example";
    public static final String WEB_WALLET_PAY_PATH = "/web_wallet/passenger/pay";

    public static final String CLIENT_PATH = "/gulfstream/pay/v1/client/";
    public static final String DIDIPAY_PATH = "/gulfstream/pay/v1/didipay/";

}
