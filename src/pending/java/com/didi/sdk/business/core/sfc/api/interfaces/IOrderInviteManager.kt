package com.didi.sdk.business.core.sfc.api.interfaces

import com.didi.sdk.business.core.sfc.api.model.InviteParam

/**
 * Callers should unregister listeners they register, because registration has no automatic
 * removal.
 */
interface IOrderInviteManager {

    /**
     * 注册邀约结果监听
     * @param listener
     */
    fun registerInviteResultListener(listener: IOnInviteResultListener)

    /**
     * 取消注册邀约结果监听
     * @param listener
     */
    fun unregisterInviteResultListener(listener: IOnInviteResultListener)

    /**
     * 根据邀约信息判断是否跳转行程详情
     * @param param
     * @param listener
     */
    fun inviteAndJumpTravelDetail(param: InviteParam?, listener: IOnInviteResultListener? = null)
}
