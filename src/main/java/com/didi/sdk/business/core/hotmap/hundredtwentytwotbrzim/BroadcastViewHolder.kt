/*
 * Fills a broadcast row from a BannerInfo in the item's data: an optional left-to-right gradient
 * background with rounded corners, a network icon and formatted text. The three views are found
 * once in the constructor and reused on each bind call.
 */
package com.didi.sdk.business.core.hotmap.hundredtwentytwotbrzim

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.didi.sdk.business.api.AppInfo
import com.didi.sdk.business.core.hotmap.R
import com.didi.sdk.business.core.hotmap.mode.BannerInfo
import com.didi.sdk.business.core.hotmap.mode.KFPanelInfo
import com.didi.sdk.foundation.tools.ResourceUtils
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.didi.sdk.util.collection.CollectionUtil

class BroadcastViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val newsBroadcastContainer: View = itemView.findViewById(R.id.ll_news_broadcast)
    private val newsBroadCastIcon: NetImageView = itemView.findViewById(R.id.iv_news_broadcast_icon)
    private val newsBroadcastTv: KfTextView = itemView.findViewById(R.id.tv_news_broadcast)


    override fun bind(item: KFPanelInfo.IMultiItemType) {
        // Data of another type casts to null, and the ?. accesses below then hand null to the icon
        // and the text.
        val broadcastErrandInfo = item.data as? BannerInfo
        //左右渐变背景
        if (!CollectionUtil.isEmpty(broadcastErrandInfo?.colors)) {
            // One radius is passed for all four corners, so every corner rounds equally.
            val radius = ResourceUtils.getDimension(R.dimen._12_dp).toFloat()
            val gradientDrawable = GradientDrawable()
            newsBroadcastContainer.background = ResourceUtils.setGradient(
                gradientDrawable,
                broadcastErrandInfo?.colors,
                GradientDrawable.Orientation.LEFT_RIGHT,
                radius, radius, radius, radius
            ) as Drawable
        }
        newsBroadCastIcon.loadImage(broadcastErrandInfo?.imageUrl)
        newsBroadcastTv.text = StringUtils.formatText(
            broadcastErrandInfo?.text, AppInfo.getInstance()
                .getContext(), true
        )
    }

}
