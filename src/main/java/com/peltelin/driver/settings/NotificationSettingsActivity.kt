/*
 * Shows whether the app may post notifications and lets the user act on that setting. The status
 * and description texts are refreshed in onStart, so they match the current setting each time the
 * screen becomes visible again. Tapping the title runs the permission check, whose callback speaks
 * the notification title through the audio service. Callers open the screen through actionStart.
 */
package com.peltelin.driver.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.didi.sdk.business.api.AudioServiceProvider
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.view.BaseRawActivity
import com.didi.sdk.foundation.tools.NotificationUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R

class NotificationSettingsActivity : BaseRawActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        config = BaseRawActivity.Config.Builder().setNeedTitle(true).build()
        setContentView(R.layout.activity_notification_settings)
        titleBar.setTitleHasBack(getString(R.string.notification_msg), TitleBackListener(this))
        findViewById<KfTextView>(R.id.titleView).setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        refreshView(NotificationUtils.isNotificationEnabled())
    }

    override fun onClick(view: View?) {
        NotificationUtils.checkPermission(this) {
            AudioServiceProvider.getInstance().playText(this, getString(R.string.notification_msg))
        }
    }

    private fun refreshView(isAllow: Boolean) {
        if (isAllow) {
            findViewById<KfTextView>(R.id.statusView).setText(R.string.opened_already)
            findViewById<KfTextView>(R.id.descView).setText(R.string.notification_allow_tips)

        } else {
            findViewById<KfTextView>(R.id.statusView).setText(R.string.closed_already)
            findViewById<KfTextView>(R.id.descView).setText(R.string.notification_disallow_tips)
        }
    }

    companion object {

        @JvmStatic
        fun actionStart(context: Context?) {
            // A null context falls back to the application context, which is not an Activity, so
            // the new-task flag below is then always set.
            val appContext = context ?: ContextProviderService.getInstance().appContext
            val intent = Intent(appContext, NotificationSettingsActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, while
            // an Activity caller keeps the new screen in its own task.
            if (appContext !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            appContext.startActivity(intent)
        }
    }
}
