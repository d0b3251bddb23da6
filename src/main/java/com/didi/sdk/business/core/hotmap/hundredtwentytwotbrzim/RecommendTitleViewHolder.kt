/*
 * Shows a section heading: item data is used as the text when it is a String, otherwise a default
 * string resource; each bind also reports the title display.
 */
package com.didi.sdk.business.core.hotmap.hundredtwentytwotbrzim

import android.view.View
import com.didi.sdk.business.core.hotmap.R
import com.didi.sdk.business.core.hotmap.mode.KFPanelInfo
import com.didi.sdk.business.core.hotmap.track.MsgTracker
import com.didi.sdk.foundation.tools.ResUtil
import com.didi.sdk.tools.widgets.KfTextView

class RecommendTitleViewHolder(itemView: View) : BaseViewHolder(itemView){
    private val tvTitle = itemView.findViewById<KfTextView>(R.id.tv_title)
    override fun bind(item: KFPanelInfo.IMultiItemType) {
        MsgTracker.trackTitleShow()
        tvTitle.text = item.data as? String ?: ResUtil.getString(R.string.hh_hotmapv2_nearby_hot_recommend)
    }
}
