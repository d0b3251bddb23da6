/*
 * Draws a coloured tip banner from a Tips model. The banner is hidden when the model or its
 * tipsText is null. Otherwise it applies the server-given background and font colours, the tip
 * text and an optional network icon, then makes itself visible.
 */
package com.peltelin.driver.order_serving.traveldetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.didi.sdk.foundation.tools.ViewUtils
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse

class TravelDetailTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {
    private var tipContent: TextView? = null
    private var tipLayout: LinearLayout? = null
    private var tipIcon: NetImageView? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.hh_travel_detail_tips, this)
        // The view fields stay null if the layout lacks these ids, and the safe calls below then
        // skip them.
        tipLayout = findViewById(R.id.trip_detail_tips_layout);
        tipIcon = findViewById(R.id.trip_detail_tips_icon)
        tipContent = findViewById(R.id.trip_detail_tips)
    }

    fun initData(tips: NTripInfoResponse.Tips?) {
        tips?.run {
            // A null tipsText hides the banner and returns from initData, so the text and colours
            // from an earlier call stay unchanged.
            tipsText ?: run {
                visibility = View.GONE
                return
            }
            // Each parseColor call gets the server colour string together with a colour resource
            // id.
            tipLayout?.setBackgroundColor(ViewUtils.parseColor(backgroundColor, R.color.color_FFEFEF))
            tipContent?.text = tipsText
            tipContent?.setTextColor(ViewUtils.parseColor(fontColor, R.color.color_FE2D21))
            // The icon is shown only when tipsIcon is non-null; otherwise it is hidden so an icon
            // from an earlier call does not linger.
            tipsIcon?.let {
                tipIcon?.setImageUrl(it)
                tipIcon?.visibility = View.VISIBLE
            } ?: run {
                tipIcon?.visibility = View.GONE
            }
            // Visibility is set explicitly so that a banner hidden by an earlier call shows again.
            visibility = View.VISIBLE
        } ?: run { visibility = View.GONE }
    }
}
