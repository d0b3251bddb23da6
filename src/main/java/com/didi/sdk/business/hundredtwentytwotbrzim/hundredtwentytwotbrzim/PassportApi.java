/*
 * Empty final class; its private constructor prevents any instantiation.
 */
package com.didi.sdk.business.hundredtwentytwotbrzim.hundredtwentytwotbrzim;

public final class PassportApi {

    private PassportApi() {
    }
}
