/*
 * Binds a header icon whose image URL is the item's data, and shows the icon only when a URL is
 * present.
 */
package com.didi.sdk.business.core.hotmap.hundredtwentytwotbrzim

import android.view.View
import com.didi.sdk.business.core.hotmap.R
import com.didi.sdk.business.core.hotmap.mode.KFPanelInfo
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.tools.widgets.NetImageView

class RewardRecommendTitleViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val headerImageView: NetImageView = itemView.findViewById(R.id.reward_recommend_title_icon)


    override fun bind(item: KFPanelInfo.IMultiItemType) {
        val url = item.data as? String
        if (StringUtils.isEmpty(url)) {
            // GONE rather than INVISIBLE, so the header takes no space; the VISIBLE set below
            // restores it when a later bind brings a URL.
            headerImageView.visibility = View.GONE
            return
        }
        headerImageView.loadImage(url)
        headerImageView.visibility = View.VISIBLE
    }

}
