package com.didi.onekeyshare.callback;

import com.didi.onekeyshare.entity.SharePlatform;

/** The result of a share. */
public interface ShareCallback {
    interface ShareListener {
        void onComplete(SharePlatform platform);

        void onError(SharePlatform platform);

        void onCancel(SharePlatform platform);
    }

    /** A ShareListener that also wants the error code (see com.didi.share.ShareErrorCode). */
    interface Listener extends ShareListener {
        void onErrorWithCode(SharePlatform platform, int code);
    }
}
