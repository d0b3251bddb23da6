package com.peltelin.driver.message.holder

import android.view.View
import com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim.ICardFactory

/** The message-centre card of the Text layout. */
class TextHolder(itemView: View, callBack: ICardFactory.ViewHolderCallBack) : MsgCardHolder(itemView, callBack)
