/*
 * Supplies the recorder's permission tips card as a view attached to the activity window's decor
 * view. getView finds an existing card or inflates and adds one, and setContent writes into that
 * card's content text. Outside a FragmentActivity, or when the decor view is not a FrameLayout, no
 * card exists and the setters only return this for chaining.
 */
package com.peltelin.driver.app.third.audiorecorder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.tools.widgets.KfTextView

internal class PermissionTipsCardView(private val context: Context) :
    AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizPermissionFloatCardView {

    /**
     * The title is not shown; the call only returns this so chained calls continue.
     */
    override fun setTitle(title: String?): AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizPermissionFloatCardView {
        return this
    }

    override fun setContent(content: String?): AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizPermissionFloatCardView {
        // Going through getView may inflate and attach the card first, so setting content also
        // makes the card appear.
        val contentTextView =
            getView()?.findViewById<KfTextView>(com.didi.sdk.foundation.permission.R.id.permissionTipsContentView)
        contentTextView?.text = content
        return this
    }

    override fun getView(): View? {
        return (context as? FragmentActivity)?.let { activity ->
            (activity.window?.decorView as? FrameLayout)?.let { broadcast ->
                val permissionTipsContentView =
                    broadcast.findViewById<View>(com.didi.sdk.foundation.permission.R.id.permissionTips)
                // An existing card is reused, so repeated calls never attach a second copy;
                // a new card is inflated unattached and then added, so the card itself is returned.
                permissionTipsContentView ?: LayoutInflater.from(activity)
                    .inflate(
                        com.didi.sdk.foundation.permission.R.layout.hh_layout_permission_tips_card,
                        broadcast,
                        false
                    ).also { broadcast.addView(it) }
            }
        }
    }
}
