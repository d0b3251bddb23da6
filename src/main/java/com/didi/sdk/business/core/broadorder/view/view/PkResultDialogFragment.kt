/*
 * Shows a bottom-style dialog about a lost comparison and draws text overlays on its icon image.
 * createIconView takes the icon built by the base dialog, resizes it and then picks one of three
 * binders from the tens digit of reasonType. Each binder turns fields of the compare data into
 * barrage items, placed as fractions of the icon's size. Binders run only when the icon is a
 * BarrageNetImageView and both reasonType and compareData are non-null. bindTitle keeps the base
 * title result but then aligns the title to the start.
 */
package com.didi.sdk.business.core.broadorder.view.view

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.didi.sdk.business.api.BarrageConfig
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.broadorder.R
import com.didi.sdk.business.core.broadorder.model.PkFailedReason
import com.didi.sdk.business.view.dialog.hh.bottom_style.HHDialogFragment
import com.didi.sdk.foundation.tools.getColorRes
import com.didi.sdk.foundation.tools.getDimenPixelSize
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.BarrageItem
import com.didi.sdk.tools.widgets.BarrageNetImageView

class PkResultDialogFragment(
    private val reasonType: Int?,
    private val compareData: PkFailedReason.CompareDriverData?,
    dialogInfo: DialogServiceProvider.DialogInfo
) : HHDialogFragment(dialogInfo) {
    /**
     * These codes are matched against reasonType / 10, not against reasonType itself, so a
     * reasonType of 31 selects the transaction-rate case.
     */
    companion object {
        //        接驾超时
        const val REASON_TYPE_DISTANCE_FAR: Int = 1
        //        起拒/接驾等待时间
        const val REASON_TYPE_HAND_SPEED_SLOW: Int = 2
        //        交易率
        const val REASON_TYPE_TRANSACTION_RATE_LOW: Int = 3
        //        拒单
        const val REASON_TYPE_REFUSE_MANY: Int = 4
    }

    /**
     * Resolved once, on first use, and shared by every barrage item, so all overlay text uses the
     * same size.
     */
    private val barrageIconTextSizePx by lazy { R.dimen._12sp.getDimenPixelSize().toFloat() }


    /**
     * Returns the base icon unchanged when it is null or not a BarrageNetImageView.
     */
    override fun createIconView(iconImgUrl: String?, holderIconRes: Int): ImageView? {
        val ivFailedIcon = super.createIconView(iconImgUrl, holderIconRes)
        if (ivFailedIcon is BarrageNetImageView) {
            // The whole layoutParams object is assigned back, not just edited, so the new 150dp
            // height and wrap-content width take effect.
            ivFailedIcon.layoutParams = ivFailedIcon.layoutParams.apply {
                height = R.dimen._150_dp.getDimenPixelSize()
                width = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            reasonType?.let { it1 ->
                compareData?.let { it2 ->
                    when (it1 / 10) {
                        REASON_TYPE_DISTANCE_FAR -> ivFailedIcon.bindDistanceReason(it2)
                        REASON_TYPE_TRANSACTION_RATE_LOW -> ivFailedIcon.bindTransactionRateReason(it2)
                        REASON_TYPE_REFUSE_MANY -> ivFailedIcon.bindRefuseReason(it2)
                    }
                }
            }
        }
        return ivFailedIcon
    }

    // Barrage positions and sizes are given as fractions of the icon's size.
    private fun BarrageNetImageView.bindDistanceReason(compareData: PkFailedReason.CompareDriverData) {
        // Both distances must be present. If either one is null, setBarrages is not called at all.
        val failedDistance = compareData.failedDistance
        val successDistance = compareData.successDistance
        if (failedDistance != null && successDistance != null) {
            this.setBarrages(
                listOf(
                    BarrageItem(
                        message = failedDistance,
                        textColor = R.color.color_666666.getColorRes(),
                        textSizePx = barrageIconTextSizePx,
                        isBold = true,
                        rightWidthPercent = 0.2587f,
                        topHeightPercent = 0.3017f,
                        heightPercent = 0.2217f
                    ),
                    BarrageItem(
                        message = successDistance,
                        textColor = Color.WHITE,
                        textSizePx = barrageIconTextSizePx,
                        isBold = true,
                        rightWidthPercent = 0.6732f,
                        topHeightPercent = 0.2183f,
                        heightPercent = 0.6f
                    )
                )
            )
        }
    }

    private fun BarrageNetImageView.bindRefuseReason(compareData: PkFailedReason.CompareDriverData) {
        // With no refuse count there is nothing to show, so the method returns before touching the
        // view.
        val failedRefuseNum = compareData.failedRefuseNum ?: return

        //只把 { XX }中的末尾部分数字染色，之后删去括号
        var highlightText: String?
        if (failedRefuseNum.endsWith("}")) {
            highlightText = TextUtil.colorBracketed(failedRefuseNum)
        } else {
            highlightText = null
        }
        // Removes every brace, including any in the middle of the text. For example, "refused {5}"
        // becomes "refused 5", which is the text that is drawn. The highlight was computed from
        // the original text before this step.
        val refuseNum = failedRefuseNum.replace("{", "").replace("}", "")
        // A single centred item (rightWidthPercent 0.5), unlike the two-item layouts used for
        // distance and transaction rate.
        this.setBarrages(
            listOf(
                BarrageItem(
                    message = refuseNum,
                    textColor = R.color.color_666666.getColorRes(),
                    textSizePx = barrageIconTextSizePx,
                    isBold = false,
                    rightWidthPercent = 0.5f,
                    topHeightPercent = 0.1083f,
                    heightPercent = 0.3449f,
                    highlightSpecialText = highlightText,
                    highlightSpecialTextColor = R.color.color_ff3636.getColorRes(),
                    highlightSpecialTextStyle = 1
                )
            )
        )
    }

    private fun BarrageNetImageView.bindTransactionRateReason(compareData: PkFailedReason.CompareDriverData) {
        // Works like bindDistanceReason and needs both values. Each string is checked for a
        // trailing brace on its own, so one side can be highlighted while the other is not.
        val failedTransactionRate = compareData.failedTransactionRate
        val successTransactionRate = compareData.successTransactionRate
        if (failedTransactionRate != null && successTransactionRate != null) {

            var failedSpecialText: String?
            if (failedTransactionRate.endsWith("}")) {
                failedSpecialText = TextUtil.colorBracketed(failedTransactionRate)
            }else{
                failedSpecialText = null
            }
            // This brace-stripped text is what is displayed. failedSpecialText was taken from the
            // raw string before stripping.
            val failedPlaceHolderStr = failedTransactionRate.replace("{", "").replace("}", "")

            var successSpecialText: String?
            if (successTransactionRate.endsWith("}")){
                successSpecialText = TextUtil.colorBracketed(successTransactionRate)
            } else {
                successSpecialText = null
            }
            val successPlaceHolderStr = successTransactionRate.replace("{", "").replace("}", "")

            this.setBarrages(
                listOf(
                    BarrageItem(
                        message = failedPlaceHolderStr,
                        textColor = R.color.color_666666.getColorRes(),
                        textSizePx = barrageIconTextSizePx,
                        isBold = true,
                        rightWidthPercent = 0.242f,
                        topHeightPercent = 0.2967f,
                        heightPercent = 0.3623f,
                        highlightSpecialText = failedSpecialText,
                        highlightSpecialTextColor = BarrageConfig.getInstance().getHighlightColor(),
                        highlightSpecialTextStyle = 1
                    ),
                    BarrageItem(
                        message = successPlaceHolderStr,
                        textColor = Color.WHITE,
                        textSizePx = barrageIconTextSizePx,
                        isBold = true,
                        rightWidthPercent = 0.6181f,
                        topHeightPercent = 0.145f,
                        heightPercent = 0.3623f,
                        highlightSpecialText = successSpecialText,
                        highlightSpecialTextColor = BarrageConfig.getInstance().getHighlightColor(),
                        highlightSpecialTextStyle = 1
                    )
                )
            )
        }
    }

    /**
     * The base result is returned unchanged, so callers still see whether the base bound a title.
     */
    override fun bindTitle(title: String?, highlightColor: String?, titleGravity: Int): Boolean {
        val ret = super.bindTitle(title, highlightColor, titleGravity)
        getTitleView()?.apply {
            // Gravity.START replaces whatever alignment the base derived from titleGravity. It is
            // applied only through a LinearLayout.LayoutParams cast.
            layoutParams = (layoutParams as? LinearLayout.LayoutParams)?.apply {
               gravity = Gravity.START
            }
        }
        return ret
    }

}
