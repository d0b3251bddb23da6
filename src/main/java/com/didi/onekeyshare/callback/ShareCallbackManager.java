package com.didi.onekeyshare.callback;

/**
 * Holds the listener of the share that went out to another app, until that app's answer comes back
 * (e.g. to the WeChat entry activity), which hands it over with {@link #takeShareListener()}.
 */
public final class ShareCallbackManager {
    private static final ShareCallbackManager INSTANCE = new ShareCallbackManager();

    private ShareCallback.ShareListener shareListener;

    private ShareCallbackManager() {
    }

    public static ShareCallbackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setShareListener(ShareCallback.ShareListener listener) {
        this.shareListener = listener;
    }

    /** The waiting listener, which is forgotten so that it is told once. */
    public synchronized ShareCallback.ShareListener takeShareListener() {
        ShareCallback.ShareListener listener = shareListener;
        shareListener = null;
        return listener;
    }
}
