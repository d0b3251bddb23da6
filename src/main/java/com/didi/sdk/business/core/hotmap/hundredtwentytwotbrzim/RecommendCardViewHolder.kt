/*
 * Fills one recommendation card from a list item whose data should be a RecommendItem: title and
 * distance text, a navigation button, an optional colored tag strip with a guide icon, and a row
 * of labels. All child views are looked up once when the holder is created, and bind overwrites
 * them for each item. Bind ends by reporting the card display to MsgTracker.
 */
package com.didi.sdk.business.core.hotmap.hundredtwentytwotbrzim

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.core.hotmap.R
import com.didi.sdk.business.core.hotmap.mode.KFPanelInfo
import com.didi.sdk.business.core.hotmap.mode.RecommendListResponse
import com.didi.sdk.business.core.hotmap.track.MsgTracker
import com.didi.sdk.foundation.tools.ResUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView

class RecommendCardViewHolder(itemView: View, private val listener: RecommendListAdapter.OnRecommendListListener?) : BaseViewHolder(itemView) {
    private val tvTitle = itemView.findViewById<KfTextView>(R.id.tv_title)
    private val tvDistanceDesc = itemView.findViewById<KfTextView>(R.id.tv_distance_desc)
    private val layoutRfTag = itemView.findViewById<LinearLayout>(R.id.layout_rf_tag)
    private val ivRfIcon = itemView.findViewById<NetImageView>(R.id.iv_rf_icon)
    private val tvRfText = itemView.findViewById<KfTextView>(R.id.tv_rf_text)
    private val tvRfHighlightText = itemView.findViewById<KfTextView>(R.id.tv_rf_highlight_text)
    private val ivRfGuideIcon = itemView.findViewById<NetImageView>(R.id.iv_rf_guide_icon)
    private val llLabels = itemView.findViewById<LinearLayout>(R.id.ll_labels)
    private val tvNaviBtn = itemView.findViewById<KfTextView>(R.id.tv_navi_btn)

    override fun bind(item: KFPanelInfo.IMultiItemType) {
        // A safe cast, so data of any other type leaves data null; the texts are then cleared, the
        // tag strip is hidden, null labels are passed on, and the show event is still tracked.
        val data = item.data as? RecommendListResponse.RecommendItem

        tvTitle.text = data?.title
        tvDistanceDesc.text = data?.distanceDesc


        // Inside apply, lat, lng and this refer to the item, so the click uses this item's
        // coordinates and reports this item.
        data?.apply {
            // Start navigation to this place, then report the click
            tvNaviBtn.setOnClickListener {
                listener?.onNaviClick(
                    MapServiceProvider.NavInfo(lat, lng), null)
                MsgTracker.trackNaviClick(this)
            }
        }

        data?.rfTag?.let { tag ->
            layoutRfTag.visibility = View.VISIBLE
            val color = ResUtil.parseColor(tag.bgColor, R.color.color_fff2fa)
            val radius = ResUtil.getDimension(R.dimen._10_dp)
            // Passing the same color as both gradient ends gives a solid fill, and four equal
            // radii round every corner alike.
            layoutRfTag.background = ResUtil.applyGradient(GradientDrawable(), color, color, GradientDrawable.Orientation.LEFT_RIGHT, radius, radius, radius, radius)
            ivRfIcon.loadImage(tag.iconUrl)
            tvRfText.text = tag.text
            tvRfText.setTextColor(ResUtil.parseColor(tag.textColor, R.color.color_ff40b6))

            tvRfHighlightText.text = tag.highlightText
            tvRfHighlightText.setTextColor(ResUtil.parseColor(tag.highlightTextColor, R.color.color_ff00a0))

            // The guide icon depends on guideText, not on guideIconUrl; an empty text hides the
            // icon even when a URL is present.
            if (tag.guideText.isNullOrEmpty()) {
                ivRfGuideIcon.visibility = View.GONE
            } else {
                ivRfGuideIcon.visibility = View.VISIBLE
                ivRfGuideIcon.loadImage(tag.guideIconUrl)
                ivRfGuideIcon.setOnClickListener {
                    showGuideTips(tag.guideText, ivRfGuideIcon)
                }
            }
        } ?: run {
            layoutRfTag.visibility = View.GONE
        }

        bindLabels(llLabels, data?.labels)
        MsgTracker.trackCardShow(data)
    }
}
