package com.didi.sdk.business.core.sfc.pre

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.pre.constants.SFCTravelPreConstants
import com.didi.sdk.business.view.BaseRawActivity

/**
 * Hosts the pre-trip page: the invite detail of an order ([InviteDetailFragment]) or the detail
 * of the driver's travel ([SFCBaseTravelBeforeDetailFragment]); the intent's extras are its arguments.
 */
class SFCTravelBeforeDetailActivity : BaseRawActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sfc_activity_travel_before_detail)
        if (savedInstanceState == null) {
            // The flag may come as a boolean or as its text ("true").
            @Suppress("DEPRECATION")
            val invite = intent.extras?.get(EXTRA_INVITE)?.toString() == "true"
            val page = if (invite) InviteDetailFragment()
            else SFCBaseTravelBeforeDetailFragment()
            page.arguments = intent.extras
            supportFragmentManager.beginTransaction()
                .add(R.id.sfc_travel_before_content, page)
                .commit()
        }
    }

    companion object {
        const val EXTRA_INVITE = "params_invite"

        /** The detail of the driver's travel. */
        @JvmStatic
        fun startTravelDetail(context: Context, travelId: String?, oid: String?) {
            start(context, Intent().putExtra(SFCTravelPreConstants.PARAMS_TRAVEL_ID, travelId)
                .putExtra(SFCTravelPreConstants.PARAMS_OID, oid))
        }

        /** The invite detail of an order; token is the order's recall ticket. */
        @JvmStatic
        fun startInviteDetail(context: Context, travelId: String?, oid: String?, token: String?) {
            start(context, Intent().putExtra(SFCTravelPreConstants.PARAMS_TRAVEL_ID, travelId)
                .putExtra(SFCTravelPreConstants.PARAMS_OID, oid)
                .putExtra(SFCTravelPreConstants.PARAMS_TOKEN, token)
                .putExtra(EXTRA_INVITE, true))
        }

        private fun start(context: Context, intent: Intent) {
            intent.setClass(context, SFCTravelBeforeDetailActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
