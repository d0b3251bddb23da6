/*
 * Listens for the running-order result broadcast and hides the home banner when the result extra
 * is -1 or 0.
 */
package com.peltelin.driver.home.banner

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class HomeBannerMCheckPendingOrderReceiverClosure : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        if ("action_running_order_result" == action) {
            // The intent cannot be null here, since a null intent gives a null action and fails
            // the check above.
            val result = intent!!.getIntExtra("param_running_order_result", 0)
            // A missing extra reads as 0, so it also hides the banner.
            if (result == -1 || result == 0) {
                HomeBanner.hideBanner()
            }
        }
    }

}
