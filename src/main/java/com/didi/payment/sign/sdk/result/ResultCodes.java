/*
 * Nests result code constants 0, 101, 10006 and 10608 in Result, each named after its value.
 */
package com.didi.payment.sign.sdk.result;

public class ResultCodes {

    public static class Result {
        public static final int CODE_0 = 0;
        public static final int CODE_101 = 101;
        public static final int CODE_10006 = 10006;
        public static final int CODE_10608 = 10608;
    }
}
