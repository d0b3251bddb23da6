/*
 * Builds the home page header bar and sends its two button taps to new screens. On creation it
 * pads itself below the status bar, inflates its layout into itself, and sets itself as the click
 * listener for the personal centre and message centre buttons. onClick drops null or rapid repeat
 * clicks. For the other clicks it logs the tap with HomeTitleTracker and then opens the matching
 * activity. Opening messages also hides the message red dot.
 */
package com.peltelin.driver.home.component.mainview.widgets.title

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver

import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.utils.StatusBarUtils
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R
import com.peltelin.driver.home.component.mainview.widgets.msg.HomeMsgRedDotView
import com.peltelin.driver.home.main.DriverActivity
import com.peltelin.driver.msg.msgbox.MsgBoxActivity
import com.peltelin.driver.util.HomeTitleTracker

class HomeTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener, LifecycleObserver {

    init {
        // The top padding equals the status bar height, so the inflated content starts below the
        // status bar while the background drawable extends behind it.
        setPadding(0, StatusBarUtils.getStatusBarHeight(context), 0, 0)
        setBackgroundResource(R.drawable.shape_bg_home_page_header)

        // With attachToRoot true, the layout's views become children of this view, so findViewById
        // on this view can reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_home_title_view, this as ViewGroup, true)

        findViewById<NetImageView>(R.id.personalCenterBtn).setOnClickListener(this)
        findViewById<NetImageView>(R.id.msgCenterBtn).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Fast repeated clicks are ignored
        val id = if (v == null || ClickUtils.isFastClick()) null else v.id
        // When the view is null or the click came too fast, id is null and matches neither branch,
        // so the click does nothing.
        when (id) {
            com.peltelin.wanmei.driver.R.id.personalCenterBtn -> {
                HomeTitleTracker.onPersonalCenterClick()
                context.startActivity(Intent(context, DriverActivity::class.java))
            }
            com.peltelin.wanmei.driver.R.id.msgCenterBtn -> {
                HomeTitleTracker.onMsgCenterClick()
                MsgBoxActivity.start(context)
                // INVISIBLE hides the dot but keeps its space, so the views around it do not
                // shift.
                findViewById<HomeMsgRedDotView>(R.id.msgTipsDotView).visibility = View.INVISIBLE
            }
        }
    }
}
