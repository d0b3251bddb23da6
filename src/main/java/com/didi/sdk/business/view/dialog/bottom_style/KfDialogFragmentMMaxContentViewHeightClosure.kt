/*
 * Supplies half the screen height, rounded to the nearest whole number, as a callable object.
 */
package com.didi.sdk.business.view.dialog.bottom_style

import com.didi.sdk.tools.utils.ActivityUtil

/**
 * A height of 1921 gives 960.5 plus 0.5, truncated to 961.
 */
internal object KfDialogFragmentMMaxContentViewHeightClosure : () -> Int {

    /**
     * 获取半屏的高
     */
    override fun invoke(): Int = (ActivityUtil.screenInfo.height * .5f+0.5f).toInt()
}
