package com.didi.onekeyshare.entity;

/** Where a share goes. */
public enum SharePlatform {
    WXCHAT_PLATFORM,
    WXMOMENTS_PLATFORM
}
