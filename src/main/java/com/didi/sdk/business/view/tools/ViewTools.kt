package com.didi.sdk.business.view.tools

import android.util.TypedValue
import android.view.View
import androidx.annotation.DrawableRes

/**
 * Sets a button's background drawable. keepPadding keeps the padding the view had (a drawable
 * background replaces it otherwise); paddingDp, when > 0, is then used as horizontal padding.
 */
fun View.applyBackground(@DrawableRes res: Int, keepPadding: Boolean, paddingDp: Int) {
    val l = paddingLeft
    val t = paddingTop
    val r = paddingRight
    val b = paddingBottom
    setBackgroundResource(res)
    if (keepPadding) {
        setPadding(l, t, r, b)
    }
    if (paddingDp > 0) {
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp.toFloat(), resources.displayMetrics).toInt()
        setPadding(px, paddingTop, px, paddingBottom)
    }
}

object ViewTools {
    @JvmStatic
    fun setButtonBackground(view: View?, @DrawableRes res: Int, keepPadding: Boolean, paddingDp: Int) {
        view?.applyBackground(res, keepPadding, paddingDp)
    }
}
