/*
 * Handles home-screen broadcasts. The refresh, day-info and payment actions each ask the view
 * model to reload its data. A payment broadcast with a non-empty order id and pay status 1 also
 * plays the payment-success sound.
 */
package com.peltelin.driver.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.didi.sdk.business.api.PlayTaskManager
import com.didi.sdk.business.broadorder.BroadOrderConstants
import com.peltelin.driver.R
import com.peltelin.driver.util.StringUtil

class HomeViewModelMReceiverClosure internal constructor(private val viewModel: HomeViewModel) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val str = intent.action ?: return
        if (str == BroadOrderConstants.ACTION_REFRESH) {
            viewModel.requestData()
        } else if (str == "action.get.dayinfo") {
            viewModel.requestData()
        } else if (str == "ACTION_GET_PAYMENT") {
            viewModel.requestData()
            if (StringUtil.isEmpty(intent.getStringExtra("params_oid"))) {
                return
            }
            // A missing status extra defaults to -1, so the sound plays only when the sender sets
            // exactly 1.
            if (intent.getIntExtra("params_pay_status", -1) == 1) {
                PlayTaskManager.getInstance().play(R.raw.pay_successed, 3)
            }
        }
    }
}
