package com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim

import android.view.ViewGroup
import com.didi.sdk.business.core.msg.api.model.HomeMsg

/**
 * Holds what the app set the message centre up with (MsgCenterConfig).
 */
object MsgCenter {

    @Volatile
    private var mConfig: MsgCenterConfig? = null

    @JvmStatic
    fun initialize(config: MsgCenterConfig) {
        mConfig = config
    }

    @JvmStatic
    fun getConfig(): MsgCenterConfig? = mConfig

    /**
     * The card for a message: made by the configured ICardFactory for the message's card type and
     * bound to it; null when no factory or no card for that type.
     */
    @JvmStatic
    fun createCard(parent: ViewGroup, msg: HomeMsg, callBack: ICardFactory.ViewHolderCallBack): Holder? {
        val holder = mConfig?.cardFactory?.createCard(parent, msg.mCardType, callBack) ?: return null
        holder.bind(msg)
        return holder
    }
}
