/*
 * Shows a reward dialog after a successful signing. requestSignSucReward asks
 * SignMarketingViewModel for the dialog data. When the response arrives, it builds
 * SignSucRewardDialog, wires the link and close handlers, shows the dialog and records an exposure
 * event. Link clicks open an in-app web page for http links and go to UrlRouter otherwise, and
 * each tracking event carries the optional page name.
 */
package com.didi.payment.sign.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.didi.payment.sign.viewmodel.SignMarketingViewModel
import com.didi.payment.sign.web.WalletWebActivityIntent

import tracking.SignEventTracker

import router.UrlRouter

import rewarddialog.SignSucRewardDialog

object SignSuccessRewardHelper {

    fun requestSignSucReward(
        activity: FragmentActivity?,
        requestParams: HashMap<String, Any?>?,
        page: String? = null
    ) {
        // With no activity there is nothing to show, so no request is made.
        activity ?: return
        // The ViewModel is scoped to the activity, so repeated calls on the same activity share
        // one instance.
        val vm = ViewModelProviders.of(activity)
            .get(SignMarketingViewModel::class.java)
        vm.requestSignSuccessDialog(requestParams) { response ->
            if (isActivityGone(activity)) {
                return@requestSignSuccessDialog
            }
            val dialog = SignSucRewardDialog()
            dialog.data = response.data
            dialog.onLinkClick = { link ->
                openLink(activity, link)
                sendEvent(activity, "kf_free_code_succ_popup_ck", page)
            }
            dialog.onClose = {
                sendEvent(activity, "kf_free_code_succ_popup_close_ck", page)
            }
            dialog.show(activity.supportFragmentManager, "SignSucRewardDialog")
            sendEvent(activity, "kf_free_code_succ_popup_sw", page)
        }
    }

    // http(s) 链接打开 H5 页面，其他链接交给路由
    private fun openLink(activity: FragmentActivity, link: String) {
        if (link.startsWith("http") || link.startsWith("https")) {
            openWebPage(activity, link)
        } else {
            UrlRouter.create(link).open(activity)
        }
    }

    private fun sendEvent(context: Context, eventId: String, page: String?) {
        val params = HashMap<String, Any>()
        // The page is added only when given, so events from callers without a page send an empty
        // map.
        if (page != null) {
            params["page"] = page
        }
        SignEventTracker.track(context, eventId, params)
    }

    private fun isActivityGone(activity: Activity): Boolean {
        return activity.isFinishing || activity.isDestroyed
    }

    private fun openWebPage(activity: FragmentActivity, url: String) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        val intent = WalletWebActivityIntent()
        intent.setWebUrl(url)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

}
