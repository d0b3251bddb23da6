/*
 * A bottom-bar button that opens mode settings when clicked and sets its own visibility from three
 * sources: Boolean values pushed by HomeEventBus, the online-state start-off callback, and the
 * action_link_state_online broadcast. All three subscriptions are made on attach and released on
 * detach, so the button reacts only while it is in a window.
 */
package com.peltelin.driver.home.component.mainview.widgets.bottom

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer

import com.didi.sdk.business.api.ModeSettingsService
import com.didi.sdk.business.api.OnlineStateService
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.foundation.tools.BroadcastHelper
import com.didi.sdk.tools.utils.ClickUtils
import com.peltelin.driver.home.event.HomeEventBus
import com.peltelin.driver.util.ModeSettingsTracker

/**
 * 模式设置按钮
 */
class HomeModeSettingsBtn @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HomeBottomBtn(context, attrs, defStyleAttr), View.OnClickListener,
    LifecycleObserver, Observer<Boolean>, OnlineStateServiceProvider.OnlineStateListener {

    init {
        // This call goes through super because this class's override of setOnClickListener throws.
        // That keeps the button itself as its only click listener.
        super.setOnClickListener(this)
    }

    /**
     * A null value leaves visibility unchanged. True shows the button, and false removes it from
     * the layout.
     */
    override fun onChanged(showFlag: Boolean?) {
        showFlag?.let {
            this.visibility = if (showFlag) VISIBLE else GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        HomeEventBus.getInstance().observe(this)
        OnlineStateService.getInstance().addOnlineStateListener(this)
        registerBroadCastReceiver()
    }

    override fun onDetachedFromWindow() {
        HomeEventBus.getInstance().removeObserver(this)
        OnlineStateService.getInstance().removeOnlineStateListener(this)
        unRegisterBroadCastReceiver()
        super.onDetachedFromWindow()
    }

    override fun setOnClickListener(l: OnClickListener?) {
        throw UnsupportedOperationException("")
    }

    override fun onClick(v: View?) {
        // Rapid repeat taps are dropped before tracking, so a double tap is neither counted nor
        // opens settings twice.
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        ModeSettingsTracker.trackClick()
        ModeSettingsService.getInstance().openModeSettings()
    }

    /**
     * Start-off shows the button whatever the flag or extras are. End-off leaves visibility
     * unchanged.
     */
    override fun onStartOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
        this.visibility = VISIBLE
    }

    override fun onEndOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
    }

    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "action_link_state_online" -> {
                    // 恢复为出车状态才更新入口
                    val onlineStateService = OnlineStateService.getInstance()
                    // The broadcast alone does not show the button. The service must also report
                    // online when the broadcast arrives.
                    if (onlineStateService.isOnline) {
                        this@HomeModeSettingsBtn.visibility = VISIBLE
                    }
                }
            }
        }
    }

    private fun registerBroadCastReceiver() {
        BroadcastHelper.register(mReceiver,
            "action_link_state_online")
    }

    /**
     * Any exception from unregistering is caught and discarded, so detaching never throws from
     * this call.
     */
    private fun unRegisterBroadCastReceiver() = runCatching {
        BroadcastHelper.unregister(mReceiver)
    }.getOrNull()
}
