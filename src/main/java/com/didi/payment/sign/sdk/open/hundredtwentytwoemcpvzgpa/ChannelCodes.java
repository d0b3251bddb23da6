/*
 * Holds integer status constants in a nested Status class, each named after its own value.
 */
package com.didi.payment.sign.sdk.open.hundredtwentytwoemcpvzgpa;

public class ChannelCodes {

    public static class Status {
        public static final int CODE_1 = 1;
        public static final int CODE_13 = 13;
        public static final int CODE_24 = 24;
        public static final int CODE_28 = 28;
        public static final int CODE_36 = 36;
    }
}
