package com.peltelin.driver.order_serving.serving.component.serial.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.didi.sdk.business.api.PlayTaskManager
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderAction
import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.business.view.base.IPresenter
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.serving.component.serial.SerialOrderComponent
import com.peltelin.driver.order_serving.serving.component.serial.view.SerialOrderView

/**
 * Shows the serial order that the broad-order flow sends while serving (action_serial_view_show):
 * an assigned order is held and confirmed, any other is offered to grab. Closing releases it.
 */
class SerialOrderPresenter(
    context: Context,
    private val visibleController: SerialOrderComponent.VisibleController
) : IPresenter<SerialOrderView>(context) {

    private var currentOrder: BroadOrder? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val order = intent?.getSerializableExtra(BroadOrderAction.paramSerialBroadOrder) as? BroadOrder ?: return
            visibleController.show()
            if (order.isZhipai) {
                currentOrder = order
                mView.showZhiPaiView(order)
            } else {
                currentOrder = null
                mView.showSpeedOrderView(order)
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        mView.onCreate()
        BroadcastUtil.register(receiver, BroadOrderAction.actionSerialViewShow)
    }

    override fun onDestroy() {
        BroadcastUtil.unregister(receiver)
        mView.onDestroy()
    }

    fun hasCurrentOrder(): Boolean = currentOrder != null

    fun getCurrentOrder(): BroadOrder? = currentOrder

    fun getCountDownText(count: Int): String = mContext.getString(
        if (hasCurrentOrder()) R.string.hh_main_serial_i_known_count_down else R.string.hh_main_serial_grab_count_down, count)

    /** The order is the driver's (grabbed or assigned): speaks the text and closes the card. */
    fun onConfirm(tts: String?, oid: String?) {
        if (!tts.isNullOrEmpty()) {
            PlayTaskManager.getInstance().play(tts, 3)
        }
        release()
    }

    fun release() {
        currentOrder = null
        visibleController.hide()
        mView.onViewHided()
    }
}
