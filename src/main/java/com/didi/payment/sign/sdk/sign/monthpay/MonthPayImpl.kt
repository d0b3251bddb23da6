/*
 * Signing channel that opens a password-free payment flow through HebeManager on the hosting
 * Activity, and reports success as soon as Hebe calls onSuccess. sign stores the callback and arms
 * needPoll. The next onActivityResume clears the flag and polls once for the result, so sign must
 * run before that resume.
 */
package com.didi.payment.sign.sdk.sign.monthpay

import android.app.Activity
import android.content.Context
import com.didi.payment.sign.sdk.open.hundredtwentytwotbrzim.SignCallback
import com.didi.payment.sign.sdk.open.param.SignParam
import com.didi.payment.sign.sdk.sign.BasePayImpl
import com.didi.payment.sign.sdk.sign.ISignChannel
import com.xiaojukeji.finance.hebe.HebeManager
import com.xiaojukeji.finance.hebe.IHebeCallBack

class MonthPayImpl(context: Context?) : BasePayImpl(context), ISignChannel {

    private var needPoll = false

    init {
        pollTimeout = 408
    }

    override fun isInstalled() = true

    override fun sign(param: SignParam, callback: SignCallback) {
        this.callback = callback
        needPoll = true
        val hebe = HebeManager.getInstance()
        // context must be an Activity here; any other Context makes this cast throw
        // ClassCastException.
        hebe.openFreePwd(context as Activity, object : IHebeCallBack.FreePwdCallBack {
            override fun onSuccess() {
                notifySuccess()
            }

            override fun onFailure() {
            }

            override fun onCancel() {
            }

        })
    }

    override fun onActivityResume() {
        if (needPoll) {
            needPoll = false
            pollResult()
        }
    }

    override fun onActivityResult(resultCode: Int) {
    }
}
