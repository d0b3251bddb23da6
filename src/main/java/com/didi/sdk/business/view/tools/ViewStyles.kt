package com.didi.sdk.business.view.tools

import android.view.View
import androidx.annotation.DrawableRes

/** View styles shared by the business pages. */
object ViewStyles {
    /** Sets the view's background (see applyBackground). */
    @JvmStatic
    fun setBackground(view: View?, @DrawableRes res: Int, keepPadding: Boolean, paddingDp: Int) {
        view?.applyBackground(res, keepPadding, paddingDp)
    }
}
