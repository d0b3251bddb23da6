/*
 * Holds the base URLs used when no service host is configured.
 */
package com.didi.payment.sign.server;

public class HostConfig {
    public static final String PAY_HOST = "https://pay.service.example";
    public static final String COMMON_HOST = "https://common.service.example";

}
