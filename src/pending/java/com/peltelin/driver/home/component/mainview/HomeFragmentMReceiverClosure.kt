/*
 * Receives broadcasts and passes only those whose action equals BroadOrderActions.ACTION to the
 * fragment's presenter through onOrderBroadcast; it ignores every other action.
 */
package com.peltelin.driver.home.component.mainview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.didi.sdk.business.broadorder.BroadOrderActions

class HomeFragmentMReceiverClosure(private val fragment: HomeFragment) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == BroadOrderActions.ACTION) {
            fragment.presenter.onOrderBroadcast()
        }
    }
}
