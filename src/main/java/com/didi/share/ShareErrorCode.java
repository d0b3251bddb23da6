package com.didi.share;

/** Why a share failed. */
public final class ShareErrorCode {
    public static final int WX_NOT_INSTALLED = 1001;
    public static final int WX_LOW_VERSION = 1002;

    private ShareErrorCode() {
    }
}
