package com.didi.payment.sign.sdk.sign;

import android.content.Context;

/** The sign channel of a channel id. */
public final class SignChannelFactory {

    private SignChannelFactory() {
    }

    public static SignChannel create(Context context, int channelId) {
        return new SignChannel(context, channelId);
    }
}
