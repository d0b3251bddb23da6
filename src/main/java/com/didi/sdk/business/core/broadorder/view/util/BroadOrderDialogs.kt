package com.didi.sdk.business.core.broadorder.view.util

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo
import com.didi.sdk.business.api.ServiceProvider
import com.didi.sdk.business.core.broadorder.R
import com.didi.sdk.business.core.broadorder.model.BroadOrderRefuseResponse
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult
import com.didi.sdk.business.core.broadorder.view.view.PkResultDialogFragment

/** The order card's result dialogs: the order was lost to another driver (PK failed), the order was refused. */
object BroadOrderDialogs {

    @JvmStatic
    fun getInstance(): BroadOrderDialogs = this

    @JvmStatic
    @JvmOverloads
    fun showPkFailDialog(activity: FragmentActivity?, result: BroadOrderStriveResult? = null) {
        if (activity == null || activity.isFinishing) return
        val info = DialogInfo.Builder()
            .setTitle(result?.msgInfo ?: activity.getString(R.string.hh_broadorder_pk_fail_title))
            .addButton(okButton(activity))
            .build()
        PkResultDialogFragment(null, null, info).show(activity.supportFragmentManager, "hh_broadorder_pk_fail")
    }

    fun showRefuseDialog(activity: FragmentActivity?, result: BroadOrderRefuseResponse?) {
        if (activity == null || activity.isFinishing) return
        val info = DialogInfo.Builder()
            .setTitle(result?.data?.title ?: activity.getString(R.string.hh_broadorder_refuse_title))
            .setContent(result?.data?.sub_title)
            .addButton(okButton(activity))
            .build()
        ServiceProvider.getInstance().showDialog(activity, info, null)
    }

    private fun okButton(activity: FragmentActivity) = DialogInfo.DialogButtonInfo.Builder()
        .setText(activity.getString(R.string.hh_broadorder_dialog_known)).setType(1).build()
}
