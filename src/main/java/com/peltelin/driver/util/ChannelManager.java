package com.peltelin.driver.util;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;

/** The channel the SDKs report: set from {@link ChannelInfo}, handed to the toggle service. */
public final class ChannelManager {

    private ChannelManager() {
    }

    /** Takes the channel; an empty one is ignored. */
    public static void setChannel(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        Apollo.setChannel(channelId);
    }
}
