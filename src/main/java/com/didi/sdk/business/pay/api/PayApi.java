/*
 * Empty final class; its private constructor prevents any instantiation.
 */
package com.didi.sdk.business.pay.api;

public final class PayApi {

    private PayApi() {
    }
}
