/*
 * Lists five integer channel ids and offers a membership check over exactly those five.
 */
package com.didi.payment.sign.sdk.open.hundredtwentytwoemcpvzgpa;

public class ChannelIds {

    public static final int CODE_133 = 133;

    public static final int CODE_134 = 134;

    public static final int CODE_183 = 183;

    public static final int CODE_194 = 194;

    public static final int CODE_408 = 408;

    /**
     * 支持的签约方式
     */
    public static boolean isSupportedChannel(int channelId) {
        // True only on an exact match with one of the five constants, so 0, negative or any other
        // id gives false.
        return ChannelIds.CODE_133 == channelId || ChannelIds.CODE_134 == channelId ||
                ChannelIds.CODE_183 == channelId || ChannelIds.CODE_408 == channelId ||
                ChannelIds.CODE_194 == channelId;
    }
}
