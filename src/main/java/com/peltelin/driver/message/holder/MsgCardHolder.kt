package com.peltelin.driver.message.holder

import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim.Holder
import com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim.ICardFactory
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.business.core.msg.registerpush.RegisterPushHelper
import com.peltelin.driver.R
import com.peltelin.driver.home.component.mainview.widgets.msg.MsgCardContentView
import com.peltelin.driver.home.component.mainview.widgets.msg.MsgCardTitleView

/**
 * A message-centre card: title (MsgCardTitleView), text (MsgCardContentView, brace-marked words
 * coloured), time and the optional button line; the card layouts share
 * these view ids. Tapping the card opens its page, tapping the button line the button's page.
 */
abstract class MsgCardHolder(itemView: View, protected val callBack: ICardFactory.ViewHolderCallBack) : Holder(itemView) {

    private val title: MsgCardTitleView? = itemView.findViewById(R.id.hh_msg_card_title)
    private val text: MsgCardContentView? = itemView.findViewById(R.id.hh_msg_card_text)
    private val time: TextView? = itemView.findViewById(R.id.hh_msg_card_time)
    private val bottom: TextView? = itemView.findViewById(R.id.hh_msg_card_bottom)

    override fun bind(msg: HomeMsg) {
        // the message centre's messages carry no sub-title or sub-text: one title, one text
        title?.refresh(msg.mTitle, null)
        text?.refresh(msg.mText, null)
        // the server sends the time in seconds
        time?.text = if (msg.mTime > 0) DateFormat.format("MM-dd HH:mm", msg.mTime * 1000) else ""
        val bottomText = msg.mBottom?.mText
        bottom?.visibility = if (bottomText.isNullOrEmpty()) View.GONE else View.VISIBLE
        bottom?.text = bottomText ?: ""
        itemView.setOnClickListener {
            RegisterPushHelper.handleMsgClick(it.context, msg, RegisterPushHelper.TYPE_JUMP_CARD)
        }
        bottom?.setOnClickListener {
            RegisterPushHelper.handleMsgClick(it.context, msg, RegisterPushHelper.TYPE_JUMP_BOTTOM)
        }
    }
}
