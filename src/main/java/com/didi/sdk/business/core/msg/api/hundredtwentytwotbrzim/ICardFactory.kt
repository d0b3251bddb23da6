/*
 * Defines how a card holder is made for a view type, passing a callback that reports unread-count
 * changes.
 */
package com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim

import android.view.ViewGroup
import com.didi.sdk.business.core.msg.api.model.UnReadMsgCountChangedMsg

interface ICardFactory {

    /**
     * The result is nullable, so callers must handle a factory that makes no holder for a view
     * type.
     */
    fun createCard(parent: ViewGroup, viewType: Int, callBack: ViewHolderCallBack): Holder?

    interface ViewHolderCallBack {
        fun updateMsgCount(msgCount: UnReadMsgCountChangedMsg)
    }
}
