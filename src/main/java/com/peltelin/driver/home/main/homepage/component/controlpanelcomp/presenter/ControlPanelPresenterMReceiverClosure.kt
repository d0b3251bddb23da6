/*
 * Receives broadcasts for the control panel and turns each known intent action into a call on the
 * presenter's view, ignoring any other action. Each handled branch dereferences presenter.view
 * with !!, so the view must be non-null whenever one of these actions arrives.
 */
package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.didi.sdk.business.api.OnlineStateManager

/**
 * 控制面板广播接收器
 */
class ControlPanelPresenterMReceiverClosure(private val presenter: ControlPanelPresenter) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "ACTION_START_CAR_REQUEST" -> {
                presenter.view!!.startCarRequest()
            }

            "action_link_state_offline" -> {
                presenter.view!!.showOffline()
            }

            "action_link_state_online" -> {
                // 司机上线状态
                presenter.view!!.updateListenButtonText()
                // The listen button text is updated on every online broadcast, but a full refresh
                // runs only if OnlineStateManager also reports the driver as online.
                if (OnlineStateManager.getInstance().isOnline) {
                    presenter.view!!.refresh()
                }
            }

            "action_update_listen_btn_txt" -> {
                presenter.view!!.updateListenButtonText()
            }

            "ACTION_MODE_SET_BUTTON_STATE_CHANGE" -> {
                // If the extra is missing it defaults to 1, which means disappear. A value of 0
                // passes false to setShowModeChange.
                val shouldDisappear =
                    intent.getIntExtra("ACTION_MODE_SET_BUTTON_STATE_CHANGE_DATA", 1)
                presenter.view!!.setShowModeChange(shouldDisappear == 1)
            }
        }
    }
}
