/*
 * Shows a full-screen guide dialog that cannot be cancelled by back or outside touch, and moves
 * its content below the status bar. When the known button is tapped, it tells a listener and then
 * dismisses itself. The companion show builds a new instance and hands it to the shared dialog
 * manager, using the top activity's fragment manager. onCreateView then applies the window config,
 * wires the button and returns the binding root.
 */
package com.didi.sdk.business.core.home.component.widgets.sfcguide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.business.api.ActivityRouter
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.databinding.HhHomeSfcLayoutGuideDialogBinding
import com.didi.sdk.business.view.CommonDialogFragmentManager
import com.didi.sdk.tools.utils.StatusBarUtil
import com.didi.sdk.tools.utils.ktx.appContext
import com.didi.sdk.tools.utils.ktx.getStatusBarHeight
import com.didi.sdk.tools.widgets.dialog.SimpleBaseDialogFragment

/**
 * SFC 引导弹窗
 */
class SFCGuideDialog(private val listener: OnOperateListener = object : OnOperateListener { override fun onClickIKnown() {} }) :
    SimpleBaseDialogFragment() {
    // Inflated from the application context when the object is constructed, so onCreateView
    // returns this same root rather than using its own inflater.
    private val binding = HhHomeSfcLayoutGuideDialogBinding.inflate(LayoutInflater.from(appContext))
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        initView()
        initListener()
        return binding.root
    }

    private fun initView() {
        StatusBarUtil.setStatusBarColor(dialog?.window, R.color.transparent, true)
        val builder = SimpleBaseDialogFragment.DialogConfig.Builder()
        builder.setCancelable(false)
        builder.setCanceledOnTouchOutside(false)
        builder.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        builder.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        builder.setDialogDirection(2)
        applyConfig(builder.build())

        adaptTopOffset()
    }

    private fun adaptTopOffset() {
        // Posting defers the measurement until after layout, so getLocationOnScreen reports the
        // real laid-out position instead of zero.
        binding.flContent.post {
            // 1. 获取视图在屏幕上的真实位置[left, top]
            val loc = IntArray(2)
            binding.flContent.getLocationOnScreen(loc)
            val realTop = loc.getOrNull(1)

            // 2. 只有上移时才调整
            realTop?.let {
                // Adjusts only when the content starts above the bottom of the status bar. For
                // example, with a status bar of 80 and realTop 0, topMargin becomes 80; if realTop
                // is 100, nothing changes.
                if (it < getStatusBarHeight()) {
                    val layoutParams = binding.flContent.layoutParams as? ViewGroup.MarginLayoutParams
                    layoutParams?.let {
                        it.topMargin = getStatusBarHeight() - realTop
                    }
                    // Reassigning layoutParams requests a new layout so the changed margin takes
                    // effect.
                    binding.flContent.layoutParams = layoutParams
                }
            }
        }
    }

    private fun initListener() {
        binding.btnKnown.setOnClickListener {
            // The listener runs before dismiss, while the dialog is still attached.
            listener.onClickIKnown()
            dismiss()
        }
    }

    /**
     * 引导弹窗操作监听
     */
    interface OnOperateListener {
        // 点击“我知道了”
        fun onClickIKnown()
    }

    companion object {
        fun show(listener: OnOperateListener) {
            val activity = ActivityRouter.getInstance().getTopActivity()
            CommonDialogFragmentManager.getInstance().show(
                activity?.supportFragmentManager,
                SFCGuideDialog(listener),
                0
            )
        }
    }
}
