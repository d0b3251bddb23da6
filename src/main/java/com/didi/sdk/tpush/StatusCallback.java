/*
 * Callback that delivers a single integer status code through onStatus.
 */
package com.didi.sdk.tpush;

/**
 * 状态回调接口
 */

public interface StatusCallback {

    void onStatus(int status);

}
