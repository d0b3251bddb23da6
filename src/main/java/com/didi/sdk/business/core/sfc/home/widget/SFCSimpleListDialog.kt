package com.didi.sdk.business.core.sfc.home.widget

import android.app.AlertDialog
import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.business.core.sfc.R

/**
 * A list to pick one entry from, shown over the top page. The picked entry reaches the block
 * with its name; "all" clears the pick and hands the block two nulls.
 */
object SFCSimpleListDialog {

    class PickItem(val name: String, val value: Any?)

    @JvmStatic
    fun show(
        title: String?,
        items: List<PickItem>,
        selected: PickItem?,
        block: (String?, PickItem?) -> Unit
    ): AlertDialog? {
        val activity = ActivityStackHelper.getInstance().topActivity() ?: return null
        if (activity.isFinishing) return null
        val checked = items.indexOfFirst { it === selected || (selected != null && it.name == selected.name) }
        return AlertDialog.Builder(activity)
            .setTitle(title)
            .setSingleChoiceItems(items.map { it.name }.toTypedArray(), checked) { dialog, which ->
                dialog.dismiss()
                val item = items[which]
                block(item.name, item)
            }
            .setNeutralButton(R.string.hh_sfc_home_filter_clear) { dialog, _ ->
                dialog.dismiss()
                block(null, null)
            }
            .show()
    }
}
