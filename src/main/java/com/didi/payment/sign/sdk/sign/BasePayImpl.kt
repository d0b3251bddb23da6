package com.didi.payment.sign.sdk.sign

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.didi.payment.sign.sdk.open.hundredtwentytwotbrzim.SignCallback
import com.didi.payment.sign.sdk.server.SignManager
import com.didi.payment.sign.sdk.server.bean.SignStatus
import com.didichuxing.foundation.rpc.RpcBase
import java.io.IOException

/**
 * Shared work of the sign channels: reports to the flow's callback and asks the pay backend for the
 * contract's status (withholdPollingQuery) until it is signed, refused or the rounds run out.
 */
open class BasePayImpl(val context: Context?) {

    /** The channel id whose contract status [pollResult] asks for (month pay sets 408). */
    var pollTimeout = 0

    var callback: SignCallback? = null

    private val handler = Handler(Looper.getMainLooper())

    fun notifySuccess() {
        callback?.onSuccess()
    }

    fun notifyFailure(errNo: Int, errMsg: String?) {
        callback?.onFailure(errNo, errMsg, null)
    }

    /** Asks the backend for the status; unsigned answers are asked again, up to [MAX_ROUNDS] rounds. */
    fun pollResult() {
        val ctx = context ?: return
        poll(SignManager(ctx), 1)
    }

    private fun poll(manager: SignManager, round: Int) {
        manager.pollSignStatus(pollTimeout, round, 0, object : RpcBase.Callback<SignStatus> {
            override fun onSuccess(status: SignStatus?) {
                when {
                    status == null -> notifyFailure(-1, null)
                    status.isSigned -> notifySuccess()
                    status.errno != 0 -> notifyFailure(status.errno, status.errmsg)
                    round < MAX_ROUNDS -> handler.postDelayed({ poll(manager, round + 1) }, POLL_INTERVAL_MS)
                    else -> callback?.onCancel()
                }
            }

            override fun onFailure(e: IOException?) {
                notifyFailure(-1, e?.message)
            }
        })
    }

    companion object {
        const val MAX_ROUNDS = 3
        const val POLL_INTERVAL_MS = 1000L
    }
}
