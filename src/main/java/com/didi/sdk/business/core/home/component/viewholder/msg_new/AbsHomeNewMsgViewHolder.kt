/*
 * Base view holder for home message cards, where the adapter's bind checks the item type, casts
 * the payload to HomeMsg and passes it to the subclass's refresh. Subclasses draw the message in
 * refresh and route taps through performButtonClick or performCardClick. Each of these forwards
 * the message to RegisterPushHelper with a jump-type constant, then logs a "home" tracking event
 * carrying the message's statistics content.
 */
package com.didi.sdk.business.core.home.component.viewholder.msg_new

import android.view.View
import com.didi.sdk.business.api.AppInfo
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.api.HomeItemViewType
import com.didi.sdk.business.core.home.api.data
import com.didi.sdk.business.core.home.api.type
import com.didi.sdk.business.core.home.util.HomeTrackUtil
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.business.core.msg.registerpush.RegisterPushHelper

abstract class AbsHomeNewMsgViewHolder(itemView: View) : HHHomeListAdapter.AbsViewHolder(itemView) {

    private val TYPE_JUMP_BOTTOM = 1
    private val TYPE_JUMP_BUTTON = 2
    private val TYPE_JUMP_CARD = 3;

    /**
     * Final, so every subclass gets the same type gate, and only types 3, 20, 5 and 6 reach
     * refresh. Any other type throws in debug builds and is silently skipped otherwise, leaving
     * the view as it was last drawn.
     */
    final override fun bind(itemData: HomeItemViewType.ItemData, position: Int) {
        val type = itemData.type()
        if(type == 3
            || type == 20
            || type == 5
            || type == 6){

            // The cast assumes those four types always carry a HomeMsg; a different payload would
            // throw ClassCastException here.
            val msgHH = itemData.data() as HomeMsg
            refresh(msgHH)

        } else {
            if (AppInfo.getInstance().isDebug()) {
                throw IllegalStateException(
                    "The type(${itemData.type()}) mismatch, expect type is 3 or 6 or 5"
                )
            }
        }
    }

    abstract fun refresh(msgHH: HomeMsg)

    protected open fun performButtonClick(msgHH: HomeMsg) {
        RegisterPushHelper.handleMsgClick(itemView.context, msgHH, TYPE_JUMP_BOTTOM)
        HomeTrackUtil.trackEvent("home", msgHH.mStatisticsContent)
    }

    protected open fun performCardClick(msgHH: HomeMsg) {
        RegisterPushHelper.handleMsgClick(itemView.context, msgHH, TYPE_JUMP_CARD)
        HomeTrackUtil.trackEvent("home", msgHH.mStatisticsContent)
    }
}
