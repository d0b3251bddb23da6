/*
 * Turns dispatch push data into dialogs and shows them. getDmcHookInfo parses the JSON
 * exceptionInfo text of a DMC message into a DialogInfo. showCommonDialog shows such a DialogInfo
 * through DialogManager. showEnvelopeDialog shows an envelope fragment for a pop info. The object
 * holds no state, so the methods can be called in any order, and the output of getDmcHookInfo can
 * be passed straight to showCommonDialog.
 */
package com.didi.sdk.business.core.dispatch.hundredtwentytwovlosrb

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.push.model.DmcMsg
import com.didi.sdk.business.core.dispatch.R
import com.didi.sdk.business.core.dispatch.component.DispatchEnvelopeFragment
import com.didi.sdk.business.core.dispatch.model.DispatchDmcData
import com.didi.sdk.business.view.DialogFragmentShower
import com.didi.sdk.util.collection.CollectionUtil
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

object DispatchDialogUtils {
    private const val TAG = "DispatchDialogUtils"

    /**
     * Returns null when exceptionInfo is empty. Only a JsonSyntaxException is caught: it is logged
     * and null is returned, so a malformed payload produces no dialog instead of a crash.
     */
    fun getDmcHookInfo(dmcMsg: DmcMsg<DispatchDmcData.Data>): DialogServiceProvider.DialogInfo? {
        var dialogInfo: DialogServiceProvider.DialogInfo? = null
        try {
            if (!TextUtils.isEmpty(dmcMsg.msgBody.exceptionInfo)) {
                val exceptionInfo = Gson().fromJson(dmcMsg.msgBody?.exceptionInfo, DispatchDmcData.ExceptionInfo::class.java)
                dialogInfo = exceptionInfo.toDialogInfo()
            }
        } catch (e: JsonSyntaxException) {
            Logger2.get().error(TAG, "解析DMC HookInfo失败")
        }

        return dialogInfo
    }

    /**
     * Shows nothing when dialogInfo is null or its title is empty. The default button is written
     * into the caller's dialogInfo, so that object keeps the added button after the call.
     */
    fun showCommonDialog(context: Context, dialogInfo: DialogServiceProvider.DialogInfo?) {
        if (dialogInfo != null && !TextUtils.isEmpty(dialogInfo.title)) {
            // Without buttons, fall back to a single highlighted "know" button
            if (CollectionUtil.isEmpty(dialogInfo.button)) {
                dialogInfo.button = arrayListOf<DialogServiceProvider.DialogInfo.DialogButtonInfo>().also {
                    it.add(DialogServiceProvider.DialogInfo.DialogButtonInfo().apply {
                        this.text = context.getString(R.string.hh_dispatch_know)
                        this.is_highlight = true
                        this.type = 2
                    })
                }
            }
            DialogManager.get().show(context, dialogInfo)
        }
    }

    fun showEnvelopeDialog(supportFragmentManager: FragmentManager, context: Context, popInfo: DispatchDmcData.PopInfo?) {
        // Shows the envelope only when popInfo has content; a null popInfo or empty content
        // shows nothing.
        if (popInfo != null && !TextUtils.isEmpty(popInfo.content)) {
            DialogFragmentShower.get().show(supportFragmentManager, DispatchEnvelopeFragment(context, popInfo), 0)
        }
    }
}
