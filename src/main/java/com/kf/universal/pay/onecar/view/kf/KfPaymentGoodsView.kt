/*
 * Shows a goods offer inside this FrameLayout as either a small folded tag aligned to the end or a
 * full-width expanded card. bindData picks the layout: folded when the goods is not selected and
 * has fold info, otherwise expanded. It then clears the children, fills the chosen inner view,
 * adds it and logs an exposure event. Both inner views send taps to the listener stored by
 * bindData and log click events built by getEventParam. Each inner view is created once, on first
 * use, and reused by later binds.
 */
package com.kf.universal.pay.onecar.view.kf

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.kf.universal.base.track.MsgTracker
import com.kf.universal.base.web.WebActivityIntent
import com.kf.universal.pay.biz.ui.IUniversalView
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.util.DensityUtil
import com.kf.universal.pay.onecar.util.HighlightUtil
import com.kf.universal.pay.onecar.util.ViewUtil
import com.kf.universal.pay.onecar.view.onecar.ICardView
import com.kf.universal.pay.sdk.method.model.GoodsInfo
import org.json.JSONObject

class KfPaymentGoodsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Replaced on every bindData call, and the click handlers read it only when tapped, so a tap
     * always goes to the most recently bound listener.
     */
    private var mCardListener: ICardView.CardListener? = null

    fun bindData(goodsData: GoodsInfo, callback: ICardView.CardListener) {
        this.mCardListener = callback
        // Example: selected 0 with fold info gives the folded tag, selected 1 gives the expanded
        // card even when fold info exists, and missing fold info always gives the expanded card.
        if (goodsData.selected != 1 && goodsData.goodsFoldInfo != null) {
            // The inner views are reused, so they must be detached first, because adding a view
            // that still has a parent throws.
            removeAllViews()
            mFoldView.updateFoldData(goodsData)
            val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.END
            addView(mFoldView.getView(), layoutParams)
        } else {
            removeAllViews()
            mExpandView.updateExpandData(goodsData)
            addView(mExpandView.getView(), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        // Logged on every bind, whichever layout was chosen.
        MsgTracker.track("kf_pay_economic_card_sw", getEventParam(goodsData))
    }

    /**
     * An inner class, so it can read the outer view's context and mCardListener.
     */
    inner class GoodsFoldView : IUniversalView {

        /**
         * Inflated without a parent, so its size and gravity come from the layout params passed to
         * addView in bindData.
         */
        private val foldView: View = LayoutInflater.from(context).inflate(R.layout.kf_payment_goods_fold_view, null)
        private val rootView: ConstraintLayout = foldView.findViewById(R.id.goods_root_view)
        private val goodsIcon: ImageView = foldView.findViewById(R.id.goods_icon)
        private val goodsDesc: TextView = foldView.findViewById(R.id.goods_desc)

        override fun getView(): View {
            return foldView
        }

        fun updateFoldData(goodsInfo: GoodsInfo) {
            // bindData calls this only when goodsFoldInfo is non-null; any other caller passing
            // null fold info would throw here.
            val goodsFoldInfo = goodsInfo.goodsFoldInfo!!
            // Any exception in this block, such as Color.parseColor rejecting a null or malformed
            // color, skips the remaining steps and sets the default background. An icon or text
            // set before the failure stays.
            runCatching {
                ViewUtil.loadImage(context, goodsFoldInfo.goodsIcon, goodsIcon)
                ViewUtil.setText(goodsDesc, goodsFoldInfo.deductionDes, ViewUtil.getColor(context, R.color.color_FF00AA))
                val bgColor = Color.parseColor(goodsFoldInfo.bgColor)
                val wireframeColor = Color.parseColor(goodsFoldInfo.wireframeColor)
                val gradientDrawable = GradientDrawable()
                gradientDrawable.setColor(bgColor)
                gradientDrawable.cornerRadius = DensityUtil.dpToPxFloat(4)
                // The stroke width is 1 raw pixel, while the corner radius is converted from dp.
                gradientDrawable.setStroke(1, wireframeColor)
                rootView.background = gradientDrawable
            }.onFailure {
                // Invalid colors fall back to the default tag background
                rootView.setBackgroundResource(R.drawable.bg_payment_goods_tag)
            }
            // A tap on the folded tag always reports 1, which selects the goods.
            rootView.setOnClickListener {
                mCardListener?.onGoodsSelected(goodsInfo.goodsId, 1)
                val param = getEventParam(goodsInfo)
                param["type"] = 1
                MsgTracker.track("kf_pay_economic_card_button_ck", param)
            }
        }

    }

    inner class GoodsExpandView : IUniversalView {

        private val expandView: View = LayoutInflater.from(context).inflate(R.layout.kf_payment_goods_expand_view, null)
        private val goodsTag: ImageView = expandView.findViewById(R.id.goods_tag)
        private val goodsBg: ImageView = expandView.findViewById(R.id.goods_bg)
        private val goodsTopArrow: ImageView = expandView.findViewById(R.id.goods_top_arrow)
        private val goodsSelect: ImageView = expandView.findViewById(R.id.goods_select)
        private val goodsTitle: TextView = expandView.findViewById(R.id.goods_title)
        private val goodsDesc: TextView = expandView.findViewById(R.id.goods_desc)

        override fun getView(): View {
            return expandView
        }

        fun updateExpandData(goodsData: GoodsInfo) {
            ViewUtil.loadImage(context, goodsData.bgImg, R.drawable.universal_bg_card_discount, goodsBg)
            ViewUtil.loadImage(context, goodsData.goodsIcon, goodsTag)
            ViewUtil.loadImage(context, goodsData.arrowIcon, goodsTopArrow)
            goodsTitle.text = HighlightUtil.setGoodsTitleHighlight(goodsData.goodsName, ViewUtil.getColor(context, R.color.color_000D33), ViewUtil.getColor(context, R.color.color_FE01A2), 24, true)
            goodsDesc.text = goodsData.goodsDesc

            // Both branches set the drawable and the listener, because a reused view would
            // otherwise keep the icon and click target from an earlier bind.
            if (goodsData.goodsUrl.isNullOrBlank()) {
                goodsDesc.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                goodsDesc.setOnClickListener(null)
            } else {
                goodsDesc.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.universal_ic_discount_info, 0)
                goodsDesc.setOnClickListener {
                    WebActivityIntent.startWebActivity(context, goodsData.goodsUrl)
                    MsgTracker.track("kf_pay_goods_icon_ck", getEventParam(goodsData))
                }
            }

            // Read once at bind time, so each tap reports the opposite value: selected 1 sends 0,
            // and anything else sends 1. The card only changes after bindData runs again.
            val isSelect = goodsData.selected == 1
            val selectIcon = if (isSelect) R.drawable.kf_pay_fee_checked else R.drawable.kf_pay_fee_unchecked
            goodsSelect.setImageResource(selectIcon)

            expandView.setOnClickListener {
                val selectedValue = if (isSelect) 0 else 1
                mCardListener?.onGoodsSelected(goodsData.goodsId, selectedValue)
                val param = getEventParam(goodsData)
                param["type"] = selectedValue
                MsgTracker.track("kf_pay_economic_card_button_ck", param)
            }
        }
    }

    /**
     * Example: extInfoStr {"coupon_type":2} gives sku_type 2, and JSON without that key gives 0.
     * If parsing throws, the exception is ignored and the map holds only title and sku_id.
     */
    private fun getEventParam(info: GoodsInfo): MutableMap<String, Any?> {
        val param: MutableMap<String, Any?> = mutableMapOf(
            "title" to info.title,
            "sku_id" to info.goodsId
        )
        try {
            param["sku_type"] = JSONObject(info.extInfoStr).optInt("coupon_type", 0)
        } catch (e: Exception) {
        }
        return param
    }

    /**
     * The lazy delegates build each inner view on first access from bindData, after the outer view
     * and its context exist, and then return the same instance.
     */
    private val mFoldViewDelegate = lazy { GoodsFoldView() }
    private val mFoldView: GoodsFoldView by mFoldViewDelegate

    private val mExpandViewDelegate = lazy { GoodsExpandView() }
    private val mExpandView: GoodsExpandView by mExpandViewDelegate

}

/** A goods card's choice (1 selected, 0 not), told to the page's card listener. */
internal fun ICardView.CardListener.onGoodsSelected(goodsId: String?, selected: Int) = onClick(goodsId, selected)
