package com.didi.sdk.business.core.home.component.viewholder.msg_new

import android.view.ViewGroup
import com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim.Holder
import com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim.ICardFactory
import com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim.MsgCenter
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.business.core.msg.api.model.UnReadMsgCountChangedMsg

/**
 * A home message shown on the home list as the card the message centre's card factory makes for
 * its card type.
 */
class HomeMsgCardViewHolder(private val card: Holder) : AbsHomeNewMsgViewHolder(card.itemView) {

    companion object {
        /** Null when the factory makes no card for this card type. */
        fun build(parent: ViewGroup, cardType: Int): HomeMsgCardViewHolder? {
            // the unread count belongs to the message box, not to the home
            val card = MsgCenter.createCard(parent, cardType, object : ICardFactory.ViewHolderCallBack {
                override fun updateMsgCount(msgCount: UnReadMsgCountChangedMsg) {
                }
            }) ?: return null
            return HomeMsgCardViewHolder(card)
        }
    }

    override fun refresh(msgHH: HomeMsg) {
        card.bind(msgHH)
    }
}
