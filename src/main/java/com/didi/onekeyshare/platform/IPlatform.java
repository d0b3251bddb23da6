package com.didi.onekeyshare.platform;

import android.content.Context;

import com.didi.onekeyshare.callback.ShareCallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;

/** One share target. */
public interface IPlatform {
    void share(Context context, OneKeyShareInfo info, ShareCallback.ShareListener shareListener);

    /** Whether the platform took the action (e.g. a menu item) itself. */
    boolean handleAction(String action);
}
