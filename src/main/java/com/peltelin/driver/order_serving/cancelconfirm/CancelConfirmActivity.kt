package com.peltelin.driver.order_serving.cancelconfirm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.peltelin.driver.base.RawActivity

/**
 * Hosts [CancelConfirmFragment]: the driver sees what cancelling costs (the reassign info of the
 * pre-cancel answer) and confirms or goes back. Extras: "params_oid" and "params_data" (the cancel
 * info JSON), handed to the fragment as its arguments.
 */
class CancelConfirmActivity : RawActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page draws its own in-trip title bar.
        titleBarEnabled = false
        val container = FrameLayout(this)
        container.id = View.generateViewId()
        setContentView(container)
        if (savedInstanceState == null) {
            val fragment = CancelConfirmFragment.newInstance()
            fragment.arguments = intent.extras ?: Bundle()
            supportFragmentManager.beginTransaction()
                .replace(container.id, fragment)
                .commitNow()
        }
    }

    companion object {
        const val PARAMS_OID = "params_oid"
        const val PARAMS_DATA = "params_data"

        @JvmStatic
        fun start(context: Context, oid: String, cancelInfoJson: String) {
            val intent = Intent(context, CancelConfirmActivity::class.java)
                .putExtra(PARAMS_OID, oid)
                .putExtra(PARAMS_DATA, cancelInfoJson)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
