package com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim

import android.os.Handler
import android.os.Looper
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

    /** Told on the main thread when a home message arrives (the home's card list). */
    private val homeMsgListeners = CopyOnWriteArrayList<Runnable>()

    @JvmStatic
    fun addHomeMsgListener(listener: Runnable) {
        homeMsgListeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun removeHomeMsgListener(listener: Runnable) {
        homeMsgListeners.remove(listener)
    }

    /**
     * A message pushed to the home page: kept as a home card and its text spoken unless the app's
     * TTS interceptor stops it.
     */
    @JvmStatic
    fun onHomeMsg(msg: HomeMsg) {
        homeMsgs.add(0, msg)
        Handler(Looper.getMainLooper()).post { homeMsgListeners.forEach { it.run() } }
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
        val holder = createCard(parent, msg.mCardType, callBack) ?: return null
        holder.bind(msg)
        return holder
    }

    /** An unbound card of a card type (a list row made before its message is known). */
    @JvmStatic
    fun createCard(parent: ViewGroup, cardType: Int, callBack: ICardFactory.ViewHolderCallBack): Holder? =
        mConfig?.cardFactory?.createCard(parent, cardType, callBack)
}
