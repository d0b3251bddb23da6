/*
 * Weak-prompt message card showing a title, a text line and a bottom button over a styled
 * background. build inflates the layout, wraps it and calls setFunOrderMsgUI, which recolours the
 * texts and replaces the card and button backgrounds only when AppInfo reports enabled. refresh
 * copies a HomeMsg into the views and keeps it in _msgHH for onClick to read. A button tap opens
 * the bottom URL through H5Navigator, and a tap anywhere else on the card goes to
 * performCardClick.
 */
package com.didi.sdk.business.core.home.component.viewholder.msg_new

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.business.api.AppInfo
import com.didi.sdk.business.api.H5Navigator
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.business.view.tools.ViewBgHelper
import com.didi.sdk.foundation.tools.SpiDepsApi
import com.didi.sdk.tools.utils.shape.ShapeConfig
import com.didi.sdk.tools.widgets.KfTextView

/**
 * 弱提示提示卡片
 * 普通弱提示，卡片 + 白底按钮
 */
open class HomeWeakNewMsgViewHolder(itemView: View) : AbsHomeNewMsgViewHolder(itemView),
    View.OnClickListener {

    companion object {
        /**
         * Protected and exposed as a static so subclasses can inflate the same layout.
         */
        @JvmStatic
        protected val LAYOUT_ID = R.layout.hh_home_layout_weak_msg_cardview

        fun build(layoutInflater: LayoutInflater, root: ViewGroup?): HHHomeListAdapter.AbsViewHolder {
            val rootView = layoutInflater.inflate(LAYOUT_ID, root, false)
            val holder = HomeWeakNewMsgViewHolder(rootView)
            holder.setFunOrderMsgUI()
            return holder
        }
    }

    /**
     * Last message drawn, which is null until refresh first runs; onClick reads it to decide what
     * a tap does.
     */
    private var _msgHH: HomeMsg? = null
    private val cardView = itemView.findViewById<LinearLayout>(R.id.weak_msg_card_container)
    private val titleView = itemView.findViewById<KfTextView>(R.id.weak_msg_title)
    private val contentView = itemView.findViewById<KfTextView>(R.id.weak_msg_content)
    private val btn = itemView.findViewById<KfTextView>(R.id.weak_msg_btn)

    /**
     * The button and the root view share one listener, and onClick tells them apart by view id.
     */
    init {
        btn.setOnClickListener(this)
        itemView.setOnClickListener(this)
    }

    fun setFunOrderMsgUI() {
        // When not enabled, the views keep the colours and backgrounds from the layout.
        if (!AppInfo.getInstance().isEnabled) {
            return
        }
        val context: Context = ActivityStackHelper.getInstance().appContext
        titleView.setTextColor(ContextCompat.getColor(context, R.color.color_793F03))
        contentView.setTextColor(ContextCompat.getColor(context, R.color.color_793F03))
        btn.setTextColor(ContextCompat.getColor(context, R.color.color_793F03))
        // Card background has a 12 corner radius, a 1-wide stroke and a top-to-bottom gradient
        // between two light colours.
        val cacheCardShapeConfig = ShapeConfig.Builder()
            .setCornerRadius(12)
            .setStrokeColor(ContextCompat.getColor(context, R.color.color_F7DDB7))
            .setStrokeWidth(1)
            .setStartColor(ContextCompat.getColor(context, R.color.color_FFF9E5))
            .setEndColor(ContextCompat.getColor(context, R.color.color_FEFCF7))
            .setOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
            .build()
        ViewBgHelper.setShapeBackground(
            cardView,
            R.drawable.hh_home_shape_home_msg_card_bg,
            false,
            cacheCardShapeConfig
        )
        // Button shares the card's stroke colour but is solid white, because start and end colours
        // match, with a smaller 6 radius.
        val cacheBtnShapeConfig = ShapeConfig.Builder()
            .setCornerRadius(6)
            .setStrokeColor(ContextCompat.getColor(context, R.color.color_F7DDB7))
            .setStrokeWidth(1)
            .setStartColor(ContextCompat.getColor(context, R.color.white))
            .setEndColor(ContextCompat.getColor(context, R.color.white))
            .setOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
            .build()
        ViewBgHelper.setShapeBackground(
            btn,
            R.drawable.hh_home_shape_bg_motorcade_click_view,
            false,
            cacheBtnShapeConfig
        )
    }


    override fun refresh(msgHH: HomeMsg) {
        // An equal message (by equals) skips the rebind, so repeated binds of the same data leave
        // the views untouched.
        if (_msgHH == msgHH) {
            return
        }
        _msgHH = msgHH

        titleView.text = msgHH.mTitle
        contentView.text = msgHH.mText

        val bottom = msgHH.mBottom
        // Button text changes only when the bottom text is non-empty; otherwise it keeps whatever
        // text it showed last.
        if (!TextUtils.isEmpty(bottom?.mText)) {
            btn.text = msgHH.mBottom?.mText
        }
    }

    override fun onClick(v: View?) {

        val id = v?.id
        when (id) {
            R.id.weak_msg_btn -> {
                // A null bottom or URL makes the tap do nothing. This path opens the URL directly
                // rather than calling performButtonClick, so no tracking event is sent.
                val url = _msgHH?.mBottom?.mUrl
                if (url != null) {
                    H5Navigator.getInstance()
                        .openUrl(SpiDepsApi.getAppContext().applicationContext, url)
                }
            }
            // Card taps assume refresh has already run, since _msgHH is asserted non-null here.
            itemView.id -> {
                performCardClick(_msgHH!!)
            }
        }

    }

}
