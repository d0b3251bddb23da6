package com.didi.sdk.business.core.msg.registerpush

import android.content.Context
import com.didi.sdk.business.api.H5Navigator
import com.didi.sdk.business.core.msg.api.model.HomeMsg

/** Opens the page a tapped message card points to. */
object RegisterPushHelper {

    const val TYPE_JUMP_BOTTOM = 1
    const val TYPE_JUMP_BUTTON = 2
    const val TYPE_JUMP_CARD = 3

    /**
     * The bottom and button taps open the button's url, falling back to the card's; a card tap
     * opens the card's url. Returns false when there is no url to open.
     */
    @JvmStatic
    fun handleMsgClick(context: Context, msg: HomeMsg, jumpType: Int): Boolean {
        val url = when (jumpType) {
            TYPE_JUMP_BOTTOM, TYPE_JUMP_BUTTON -> msg.mBottom?.mUrl?.takeIf { it.isNotEmpty() } ?: msg.mUrl
            else -> msg.mUrl
        }
        if (url.isNullOrEmpty()) return false
        return H5Navigator.getInstance().open(context, url)
    }
}
