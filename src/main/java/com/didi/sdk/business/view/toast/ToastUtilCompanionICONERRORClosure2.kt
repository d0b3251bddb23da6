/*
 * Supplies the error toast icon drawable, picking the hh or kf variant from ToastUtil.isHhStyle()
 * on each invoke.
 */
package com.didi.sdk.business.view.toast

import com.didi.sdk.business.view.R

internal class ToastUtilCompanionICONERRORClosure2: () -> Int {
    companion object {
        @JvmField val instance = ToastUtilCompanionICONERRORClosure2()
    }

    override fun invoke() =
        if(ToastUtil.isHhStyle()) R.drawable.hh_toast_icon_error else R.drawable.kf_toast_icon_error
}
