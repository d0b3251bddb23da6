/*
 * Integer response codes. CODE_FAILED is 2, CODE_INVALID_ORDER is 2011 and CODE_ORDER_UPDATED is
 * 1025.
 */
package com.didi.sdk.business.api.serving.hundredtwentytwotbrzim;

public interface ResponseCode {
    int CODE_1 = 1;
    int CODE_4 = 4;
    int CODE_NEG_2 = -2;
    int CODE_FAILED = 2;

    int CODE_INVALID_ORDER = 2011;

    int CODE_ORDER_UPDATED = 1025;
}
