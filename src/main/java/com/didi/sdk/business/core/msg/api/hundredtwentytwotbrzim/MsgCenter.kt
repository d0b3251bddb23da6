package com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim

import android.view.ViewGroup
import com.didi.sdk.business.api.PlayTaskManager
import com.didi.sdk.business.core.msg.api.MsgTTSInterceptorServiceProvider
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import java.util.concurrent.CopyOnWriteArrayList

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

    /** The home cards: messages pushed to the home page, newest first. */
    private val homeMsgs = CopyOnWriteArrayList<HomeMsg>()

    @JvmStatic
    fun getHomeMsgs(): List<HomeMsg> = homeMsgs

    /**
     * A message pushed to the home page: kept as a home card and its text spoken unless the app's
     * TTS interceptor stops it.
     */
    @JvmStatic
    fun onHomeMsg(msg: HomeMsg) {
        homeMsgs.add(0, msg)
        if (!MsgTTSInterceptorServiceProvider.isIntercepted(false)) {
            PlayTaskManager.getInstance().play(msg.mText, 0)
        }
    }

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
