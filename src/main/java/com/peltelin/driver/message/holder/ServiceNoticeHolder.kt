package com.peltelin.driver.message.holder

import android.view.View
import com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim.ICardFactory

/** The message-centre card of the ServiceNotice layout. */
class ServiceNoticeHolder(itemView: View, callBack: ICardFactory.ViewHolderCallBack) : MsgCardHolder(itemView, callBack)
