/*
 * Adapts a bottom-style dialog fragment for an intercept page. Once its view is created, it passes
 * itself to a callback set by the caller. It hides the message text and sets the top margin of the
 * button container from whether a message is shown. The callback must be set before the view is
 * created, or reading the lateinit field then throws.
 */
package com.didi.sdk.business.core.modesettings.dest.dialog

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.modesettings.R
import com.didi.sdk.business.view.dialog.hh.bottom_style.HHDialogFragment

class InterceptDialogWithCheckBox(dialogInfo: DialogServiceProvider.DialogInfo) :
    HHDialogFragment(dialogInfo) {
    private lateinit var mOnInterceptPageInitcallback: OnInterceptPageInitCallBack

    interface OnInterceptPageInitCallBack {
        fun onViewInit(dialog: InterceptDialogWithCheckBox)
    }

    fun setOnInterceptPageInitCallBack(callback: OnInterceptPageInitCallBack) {
        this.mOnInterceptPageInitcallback = callback
    }

    override fun onViewCreatedImpl(view: View, savedInstanceState: Bundle?) {
        mOnInterceptPageInitcallback.onViewInit(this)
    }


    override fun refreshMsgView(content: String?, highlightColor: String?, contentGravity: Int, contentMaxLineCount: Int, titleViewShown: Boolean): Boolean {
        //拦截页面不用弹框提示内容
        msgTextView()?.visibility = View.GONE
        return false
    }

    override fun refreshButtonViews(button: List<DialogServiceProvider.DialogInfo.DialogButtonInfo>, titleViewShown: Boolean, msgViewShown: Boolean) {
        super.refreshButtonViews(button, titleViewShown, msgViewShown)

        //修改按钮容器上面的间距
        (buttonContainer()?.layoutParams as? LinearLayout.LayoutParams)?.let {
            // When msgViewShown is true the margin is the 34dp resource, otherwise it is the 0dp
            // resource. The as? cast skips the whole change when the params are not
            // LinearLayout.LayoutParams, and assigning them back is what makes the view apply the
            // new margin.
            it.topMargin = resources.getDimensionPixelSize(if (msgViewShown) R.dimen._34_dp else R.dimen._0_dp)
            //父容器必须是线性布局
            buttonContainer()?.layoutParams = it
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
