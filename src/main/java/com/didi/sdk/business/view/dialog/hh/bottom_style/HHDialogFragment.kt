package com.didi.sdk.business.view.dialog.hh.bottom_style

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.view.R
import com.didi.sdk.business.view.customview.InterceptCustomView
import com.didi.sdk.business.view.dialog.hh.base.AbsDialogFragment
import com.didi.sdk.business.view.dialog.hh.ext.highlightButton
import com.didi.sdk.business.view.dialog.hh.ext.normalButton
import com.didi.sdk.tools.widgets.NetImageView

/**
 * The bottom-style dialog: full width at the bottom of the screen, up to three stacked buttons.
 */
open class HHDialogFragment(dialogInfo: DialogServiceProvider.DialogInfo?) : AbsDialogFragment(dialogInfo) {

    private var root: View? = null

    constructor() : this(null)

    override fun onCreateViewImpl(view: View) {
        root = view
    }

    private fun <T : View> find(id: Int): T? = root?.findViewById(id)

    override fun getTitleView(): TextView? = find(R.id.title)
    override fun getMsgView(): TextView? = find(R.id.content)
    override fun getIconView(): ImageView? = find(R.id.icon)
    override fun getMainIconView(): ImageView? = find(R.id.main_icon)
    override fun getCloseBtn(): View? = find(R.id.close_btn)
    override fun getImgHeaderView(): NetImageView? = find(R.id.header_image)
    override fun getGradientHeaderView(): View? = find(R.id.gradient_header)
    override fun getCloseBtnLayout(): View? = find(R.id.close_layout)
    override fun getButtonLayout(): ViewGroup? = find(R.id.ll_buttons)
    override fun getCustomView(): InterceptCustomView? = find(R.id.custom_view)

    override fun getButtonByIndex(index: Int): TextView? = when (index) {
        0 -> find(R.id.first_button)
        1 -> find(R.id.second_button)
        2 -> find(R.id.third_button)
        else -> null
    }

    override fun handleOnButtonClicked(button: TextView, buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo) =
        refreshButtonStyle(button, buttonInfo)

    override fun refreshButtonStyle(button: TextView, buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo) {
        if (buttonInfo.is_highlight) button.highlightButton() else button.normalButton()
    }

    override fun getWindowAnimations(): Int = R.style.HHBottomDialogAnimStyle
    override fun getWindowHeightLp(): Int = WindowManager.LayoutParams.WRAP_CONTENT
    override fun getWindowWidthLp(): Int = WindowManager.LayoutParams.MATCH_PARENT
    override fun getWindowGravity(): Int = Gravity.BOTTOM
    override fun getStyle(): Int = R.style.KfDialog
    override fun getLayoutId(): Int = R.layout.hh_bottom_dialog_layout
}
