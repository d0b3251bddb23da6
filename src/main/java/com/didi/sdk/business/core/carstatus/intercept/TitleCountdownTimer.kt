/*
 * Counts down from millis in one-second steps and writes the remaining time into the binding's
 * title text through format. It closes the dialog when the countdown finishes. onZeroTimeTick
 * calls onTick, so the tick at zero updates the text the same way.
 */
package com.didi.sdk.business.core.carstatus.intercept

import com.didi.sdk.business.core.carstatus.databinding.HhCarstatusOrderBoomPrivilegeItemBinding
import com.didi.sdk.tools.utils.LocalCountDownTimer
import com.didi.sdk.tools.utils.TimeUtils

class TitleCountdownTimer(
    millis: Long,
    private val binding: HhCarstatusOrderBoomPrivilegeItemBinding,
    private val format: String,
    private val dialog: OrderBoomInterceptDialog,
) :
    LocalCountDownTimer(millis, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        binding.titleText.text = String.format(format, TimeUtils.getDayHourMinFromTimeStamp(millisUntilFinished))
    }

    override fun onZeroTimeTick(millisUntilFinished: Long) {
        onTick(millisUntilFinished)
    }

    override fun onFinish() {
        OrderBoomInterceptDialog.close(dialog, null)
    }
}
