package com.didi.sdk.business.core.sfc.home.widget

import android.app.AlertDialog
import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.home.model.SFCBusinessAreaResponse

/**
 * The popular business areas of the driver's city, shown over the top page. Picking one marks it
 * selected (and no other) and hands it to the block with its name; "all" clears the marks and
 * hands the block two nulls.
 */
object SFCCountyListDialog {

    @JvmStatic
    fun show(
        list: List<SFCBusinessAreaResponse.Area>,
        block: (String?, SFCBusinessAreaResponse.Area?) -> Unit
    ): AlertDialog? {
        val activity = ActivityStackHelper.getInstance().topActivity() ?: return null
        if (activity.isFinishing) return null
        val checked = list.indexOfFirst { it.isSelected }
        return AlertDialog.Builder(activity)
            .setSingleChoiceItems(list.map { it.name.orEmpty() }.toTypedArray(), checked) { dialog, which ->
                dialog.dismiss()
                list.forEachIndexed { index, area -> area.isSelected = index == which }
                val area = list[which]
                block(area.name, area)
            }
            .setNeutralButton(R.string.hh_sfc_home_filter_clear) { dialog, _ ->
                dialog.dismiss()
                list.forEach { it.isSelected = false }
                block(null, null)
            }
            .show()
    }
}
