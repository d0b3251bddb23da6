/*
 * Shows a centered notice dialog built on AbsDialogFragment. The window overrides supply its
 * width, style, gravity, animation and layout. onCreateViewImpl binds the title, the scrollable
 * message, the extra-content frame and two buttons, and the getter overrides hand those views to
 * the base class. The getters return null until onCreateViewImpl has run. Button text color
 * follows the highlight flag both when styles are refreshed and when a button is clicked.
 */
package com.didi.sdk.business.view.dialog.hh.center_style

import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.didi.sdk.business.api.AppInfo
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.view.R
import com.didi.sdk.business.view.customview.InterceptCustomView
import com.didi.sdk.business.view.dialog.hh.base.AbsDialogFragment
import com.didi.sdk.business.view.tools.ViewTools
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView

/**
 * @Description 居中显示的提醒Dialog
 */
open class HHNoticeDialogFragment(dialogInfo: DialogServiceProvider.DialogInfo) :
    AbsDialogFragment(dialogInfo) {

    /**
     * Gives subclasses access to the private title field, so they can read or replace the view
     * that getTitleView returns.
     */
    protected var titleText: KfTextView?
        get() = title
        set(value) {
            title = value
        }

    /**
     * Gives subclasses access to the private content field, which getMsgView returns.
     */
    protected var msgText: KfTextView?
        get() = content
        set(value) {
            content = value
        }

    private var title: KfTextView? = null
    private var content: KfTextView? = null
    protected var extraInfoLayout: FrameLayout? = null
    protected var buttonContainer: ViewGroup? = null
    protected var firstButton: KfTextView? = null
    protected var secondButton: KfTextView? = null

    override fun getWindowWidthLp(): Int {
        return resources.getDimensionPixelSize(R.dimen._257_dp)
    }

    override fun getWindowHeightLp(): Int {
        return 0
    }

    override fun getStyle(): Int {
        return R.style.KfDialog
    }

    override fun getWindowGravity(): Int {
        return Gravity.CENTER
    }

    override fun getWindowAnimations(): Int {
        return R.style.HHCenterNoticeDialogAnimStyle
    }

    override fun getLayoutId(): Int {
        return R.layout.hh_intercept_notice_dialog_layout
    }

    override fun onCreateViewImpl(contentView: View) {
        title = contentView.findViewById(R.id.title)
        // A scrolling movement method lets the message text scroll within its view, and let
        // returns the same view, so content is still assigned.
        content = contentView.findViewById<KfTextView>(R.id.content)?.let {
            it.movementMethod = ScrollingMovementMethod.getInstance()
            it
        }
        extraInfoLayout = contentView.findViewById(R.id.extra_content)
        buttonContainer = contentView.findViewById(R.id.ll_buttons)
        firstButton = contentView.findViewById(R.id.first_button)
        secondButton = contentView.findViewById(R.id.second_button)

        // Both buttons get the same normal background right after lookup, whatever the button info
        // says.
        ViewTools.setButtonBackground(firstButton, R.drawable.hh_shape_bg_btn_normal, false, 3)
        ViewTools.setButtonBackground(secondButton, R.drawable.hh_shape_bg_btn_normal, false, 3)
    }

    override fun getTitleView(): KfTextView? {
        return titleText
    }

    override fun getMsgView(): KfTextView? {
        return msgText
    }

    override fun getButtonLayout(): ViewGroup? {
        return buttonContainer
    }

    /**
     * Index 0 maps to firstButton and index 1 to secondButton, and any other index, such as 2,
     * yields null, so this layout has only two button slots.
     */
    override fun getButtonByIndex(index: Int): TextView? {
        return when (index) {
            0 -> firstButton
            1 -> secondButton
            else -> null
        }
    }

    /**
     * A click only recolors the button, using the same highlight rule as refreshButtonStyle.
     */
    override fun handleOnButtonClicked(button: TextView, buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo) =
        refreshButtonStyle(button, buttonInfo)

    override fun refreshButtonStyle(
        button: TextView,
        buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo
    ) {
        // A highlighted button takes the app-wide highlight color from AppInfo, and any other
        // button uses the fixed color resource.
        if (buttonInfo.is_highlight) {
            button.setTextColor(AppInfo.getInstance().highlightColor)
        } else {
            button.setTextColor(resources.getColor(R.color.color_666666))
        }
    }

    /**
     * This dialog supplies no image header, gradient header, icon, main icon, close button or
     * custom view, so those getters return null.
     */
    override fun getImgHeaderView(): NetImageView? {
        return null
    }

    override fun getCloseBtn(): View? {
        return null
    }

    override fun getCloseBtnLayout(): View? {
        // Returns the extra-content frame instead of null, so the base class receives that frame
        // as its close button layout.
        return extraInfoLayout
    }

    override fun getGradientHeaderView(): View? {
        return null;
    }

    override fun getIconView(): ImageView? {
        return null
    }

    override fun getMainIconView(): ImageView? {
        return null
    }

    override fun getCustomView(): InterceptCustomView? {
        return null
    }
}
