/*
 * Shows a full-screen, translucent dialog that hosts a ServingPopupWebViewFragment for a
 * RecommendPsgResponse.Data payload, and keeps the screen at full brightness while it is open.
 * startFragment stores the payload in a companion field and then shows a new instance on the top
 * activity. onCreateView reads that field when it builds the child fragment, so startFragment must
 * set it before the view is created. When the child reports a close, ServingUtil is notified and
 * the dialog dismisses itself. onDestroyView then hands brightness back to the system.
 */
package com.peltelin.driver.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.didi.sdk.business.api.ActivityStackHelper
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse
import com.peltelin.driver.util.ServingUtil

/**
 * 行程触发场景，弹窗展示：
 */
class ServingPopupDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The translucent, no-title theme lets the hosted content draw over the activity without a
        // dialog title bar.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.hh_serving_dialog_layout, container, false)
        // The window is stretched to match its parent in both directions so the popup covers the
        // whole screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        childFragmentManager.beginTransaction()
            .replace(R.id.serving_dialog, ServingPopupWebViewFragment(mData, object:ServingPopupWebViewFragment.DialogEventListener {
                override fun onClose() {
                    // ServingUtil is told about the dismissal before the dialog is removed.
                    ServingUtil.onDialogDismissed()
                    dismissSelf()
                }
            }))
            .commit()

        // 强制屏幕亮度：进入 -> 1
        setBrightnessMax(ActivityStackHelper.getInstance().topActivity, true)

        return rootView
    }

    override fun onDestroyView() {
        // 恢复亮度：离开 -> -1（跟随系统）
        setBrightnessMax(ActivityStackHelper.getInstance().topActivity, false)
        super.onDestroyView()
    }

    /**
     * A screenBrightness of 1f is full brightness, and -1f means no override, so the system
     * setting applies again. The attributes object must be assigned back to the window for the
     * change to take effect. When activity is null, nothing happens.
     */
    private fun setBrightnessMax(activity: Activity?, forceMax: Boolean) {
        // forceMax 为 true 时亮度调到最大，否则恢复系统亮度
        val layoutParams = activity?.window?.attributes
        layoutParams?.screenBrightness = if (forceMax) 1f else -1f
        activity?.window?.attributes = layoutParams
    }

    fun dismissSelf() {
        // Allowing state loss avoids an exception if the close callback arrives after the host has
        // saved its state.
        dismissAllowingStateLoss()
    }

    companion object {
        /**
         * This field is shared by every instance, so the latest startFragment call decides what
         * any dialog shows.
         */
        private lateinit var mData: RecommendPsgResponse.Data


        @JvmStatic
        fun startFragment(data: RecommendPsgResponse.Data) {
            val topActivity = ActivityStackHelper.getInstance().topActivity
            // With no top activity, nothing is shown and mData keeps its previous value.
            if (topActivity == null) {
                return
            }

            mData = data
            ServingPopupDialogFragment().show(topActivity.supportFragmentManager, null)
        }
    }
}
