/*
 * Builds message-box list cards by view type. Each known type inflates its own layout and wraps
 * the view in a matching holder that receives the caller's callback. Types 0 to 3 map to text,
 * speaker, image and service-notice cards, and any other value yields null.
 */
package com.peltelin.driver.message

import android.view.LayoutInflater
import android.view.ViewGroup
import com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim.Holder
import com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim.ICardFactory
import com.peltelin.driver.R
import com.peltelin.driver.message.holder.ImageHolder
import com.peltelin.driver.message.holder.ServiceNoticeHolder
import com.peltelin.driver.message.holder.SpeakerHolder
import com.peltelin.driver.message.holder.TextHolder

class HHCardFactory : ICardFactory {
    override fun createCard(parent: ViewGroup, viewType: Int, callBack: ICardFactory.ViewHolderCallBack): Holder? {
        // Stays null unless a branch below matches, so unknown view types return null to the
        // caller.
        var holder: Holder? = null
        when (viewType) {
            0 -> {
                // The parent is passed so its layout parameters apply, but attaching the view is
                // left to the caller.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.hh_main_msgbox_list_item_text, parent, false)
                holder =
                    TextHolder(view, callBack)
            }
            1 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.hh_main_msgbox_list_item_speaker, parent, false)
                holder =
                    SpeakerHolder(view, callBack)
            }
            2 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.hh_main_msgbox_list_item_image, parent, false)
                holder =
                    ImageHolder(view, callBack)
            }
            3 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.hh_main_msgbox_list_item_service_notice,
                        parent,
                        false
                    )
                holder =
                    ServiceNoticeHolder(view, callBack)
            }
        }
        // For example, viewType 2 returns an ImageHolder, while viewType 7 matches no branch and
        // returns null.
        return holder
    }
}
