/*
 * Invite result callback; both methods default to empty, so overriding either is optional.
 */
package com.didi.sdk.business.core.sfc.api.interfaces

interface IOnInviteResultListener {

    /**
     * 邀约成功
     */
    fun onInviteFinish() {}

    /**
     * 邀约能力接口调用失败
     */
    fun onInviteError() {}
}
