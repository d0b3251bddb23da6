/*
 * Picks one UI action for an intercept based on the numeric type of its model: a dialog for types
 * 1–3, an H5 page for type 4, a verify flow for type 5, or a business function start for type 7.
 * handleIntercept first finds the activity to use as host, then runs the chosen branch. It returns
 * true only when it has launched an action. The verify flow returns its outcome later, through
 * handleResult to the param's callback. Any other type, a missing model or a finishing host
 * activity gives false.
 */
package com.didi.sdk.business.core.carstatus.common

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import com.didi.sdk.business.api.H5Navigator
import com.didi.sdk.business.api.ActivityRouter
import com.didi.sdk.business.api.VerifyRequest
import com.didi.sdk.business.api.VerifyProvider
import com.didi.sdk.business.api.DialogProvider
import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.business.core.carstatus.api.model.InterceptParam
import com.didi.sdk.foundation.core.audiorecorder.api.IBusinessFunction
import com.didi.sdk.tools.utils.ActivityChecker
import com.didi.sdk.tools.utils.StringUtils

object CommonInterceptProcessor {

    /** Handles the intercept described by [param]; returns true when it was handled. */
    @JvmStatic
    fun handleIntercept(param: InterceptParam?): Boolean {
        if (param != null) {
            val model = param.model
            if (model != null) {
                // Falls back to the router's activity when the stack helper reports no top
                // activity, so the result may still be null.
                val topActivity = ActivityStackHelper.getInstance().getTopActivity() ?: ActivityRouter.getInstance().activity as Activity?
                when (model.type) {
                    // Types 1, 2 and 3 share the dialog path. If the host activity is finishing,
                    // the branch falls through and the method returns false.
                    1, 2, 3 -> {
                        if (model.dialogInfo == null) return false
                        if (!ActivityChecker.isFinishing(topActivity)) {
                            val dialogInfo = model.dialogInfo
                            if (dialogInfo != null) {
                                // Sets window style 1 on the model's own dialogInfo object before
                                // showing it, so the model passed in is changed.
                                dialogInfo.windowStyle = 1
                            }
                            DialogProvider.getInstance().show(topActivity!!, model.dialogInfo, param.listener)
                            return true
                        }
                    }
                    4 -> {
                        val otherData = model.otherData
                        // A missing or empty interruptUrl returns false before the activity is
                        // checked.
                        if (StringUtils.isEmpty(otherData?.interruptUrl)) return false
                        if (!ActivityChecker.isFinishing(topActivity)) {
                            H5Navigator.getInstance()
                                .openUrl(topActivity!!, otherData?.interruptUrl ?: "")
                            return true
                        }
                    }
                    5 -> {
                        model.otherData?.let {
                            VerifyProvider.getInstance().verify(
                                VerifyRequest.Params.Builder()
                                    .setBizCode(if (it.bizCode > 0) it.bizCode else 80000).setFaceSession(
                                        it.faceSession
                                    ).build()
                            ) { result -> handleResult(param, result) }
                            // Returns true as soon as verification starts. The result arrives
                            // later through handleResult.
                            return true
                        }
                        return false
                    }
                    7 -> {
                        if (!ActivityChecker.isFinishing(topActivity)) {
                            // A host activity that is not a FragmentActivity is passed on as null.
                            IBusinessFunction.getInstance().start(topActivity as? FragmentActivity, null)
                            return true
                        }
                    }
                    else -> {}
                }
            }
        }
        return false
    }

    /**
     * Forwards only the status of the verify result. Nothing happens when callback is null.
     */
    private fun handleResult(param: InterceptParam, result: VerifyRequest.Result) {
        param.callback?.onResult(result.status)
    }
}
