package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.presenter

import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider

/**
 * Drives the home control panel: the go-online and go-offline buttons ask the car status service
 * to start or end the shift, and the panel follows the online state and the broadcasts that
 * change it.
 */
class ControlPanelPresenter(private val context: Context) {

    /** The panel as the presenter drives it. */
    interface View {
        /** The go-online request was started (button tapped or asked for by broadcast). */
        fun startCarRequest()

        fun showOnline()

        fun showOffline()

        fun updateListenButtonText()

        fun refresh()

        fun setShowModeChange(show: Boolean)
    }

    var view: View? = null
        private set

    private val receiver = ControlPanelPresenterMReceiverClosure(this)

    private val stateListener = object : OnlineStateBusinessServiceProvider.OnlineStateListenerAdapter2() {
        override fun onStartOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
            view?.showOnline()
        }

        override fun onEndOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
            view?.showOffline()
        }

        override fun onStartOffFail(triggeredBySetOnline: Boolean) {
            view?.showOffline()
        }

        override fun onEndOffFail(triggeredBySetOnline: Boolean) {
            view?.refresh()
        }
    }

    fun attach(view: View) {
        this.view = view
        val filter = IntentFilter().apply {
            ACTIONS.forEach { addAction(it) }
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
        OnlineStateBusinessService.getInstance().addOnlineStateListener(stateListener)
        view.refresh()
    }

    fun detach() {
        OnlineStateBusinessService.getInstance().removeOnlineStateListener(stateListener)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        view = null
    }

    fun isOnline(): Boolean = OnlineStateBusinessService.getInstance().isOnline

    /** Asks to go online; false when the service refused to start (e.g. a request is running). */
    fun goOnline(): Boolean = OnlineStateBusinessService.getInstance().startOff(stateListener)

    /** Asks to go offline by the driver's own tap. */
    fun goOffline(): Boolean {
        val params = OnlineStateBusinessServiceProvider.EndOffParams()
        return OnlineStateBusinessService.getInstance().endOff(params, stateListener)
    }

    companion object {
        private val ACTIONS = arrayOf(
            "ACTION_START_CAR_REQUEST",
            "action_link_state_offline",
            "action_link_state_online",
            "action_update_listen_btn_txt",
            "ACTION_MODE_SET_BUTTON_STATE_CHANGE"
        )
    }
}
