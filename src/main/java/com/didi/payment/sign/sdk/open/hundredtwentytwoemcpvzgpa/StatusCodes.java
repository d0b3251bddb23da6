/*
 * Holds integer status constants named after their values: zero, one, and minus one through minus
 * nine. CODE_1 sits after CODE_MINUS_8, so declaration order is not value order.
 */
package com.didi.payment.sign.sdk.open.hundredtwentytwoemcpvzgpa;

public class StatusCodes {

    public static final int CODE_0 = 0;
    public static final int CODE_MINUS_1 = -1;
    public static final int CODE_MINUS_2 = -2;
    public static final int CODE_MINUS_3 = -3;
    public static final int CODE_MINUS_4 = -4;
    public static final int CODE_MINUS_5 = -5;
    public static final int CODE_MINUS_6 = -6;
    public static final int CODE_MINUS_7 = -7;
    public static final int CODE_MINUS_8 = -8;
    public static final int CODE_1 = 1;
    public static final int CODE_MINUS_9 = -9;
}
