/*
 * Decodes raw push bytes into a typed payload and passes it to onReceived on a chosen thread.
 * onReceive is the entry point: it asks the subclass's parseMessage to decode the bytes and sends
 * a non-null result to dispatchMsg. dispatchMsg runs the handler in place or posts it according to
 * getDispatchThreadMode, which is derived from the overridable getThreadMode (MAIN by default).
 */
package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.dpush.AbsPushRcvDataListener
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.tools.utils.runOnBackgroundThread
import com.didi.sdk.tools.utils.runOnMainThread
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.squareup.wire.Wire
import com.didi.sdk.dpush.thread.ThreadMode as DispatchThreadMode

/**
 * Abstract class for DiPush listener.
 */
abstract class AbsDiPushListener<PayloadMsgType> : AbsPushRcvDataListener(), DiPushListener<PayloadMsgType> {

    companion object {
        const val TAG = "AbsDiPushListener -> "
    }

    /**
     * One Wire per listener; parseMessage uses it through getWire, and it is passed to every
     * onReceived call.
     */
    @JvmField
    val wire: Wire = Wire()

    final override fun getMsgType(): Int {
        return getMessageType().value
    }

    val getWire: Wire
        get() = wire

    /**
     * runCatching catches any Throwable from parseMessage, which is declared to throw, and logs it
     * instead of letting it escape. Null data, or a null parse result, is logged and nothing is
     * dispatched.
     */
    final override fun onReceive(data: ByteArray?) {
        kotlin.runCatching {
            if (!SpiDepsApi.isLogEnabled()) {
                SpiDepsApi.logInfo(TAG, "push: ${getMsgType()}, ${getPushMsgType()}")
            }

            if (data != null) {
                val payloadMsg = parseMessage(data)

                if (payloadMsg != null) {
                    dispatchMsg(payloadMsg)
                } else {
                    SpiDepsApi.logWarn(TAG, "empty push msg")
                }
            } else {
                SpiDepsApi.logWarn(TAG, "empty push data")
            }
        }.onFailure {
            SpiDepsApi.logWarn(TAG, "Failed to process push" + it.localizedMessage)
        }
    }

    final override fun getPushMsgType(): Int {
        // Falls back to 0 when getPayloadTypeEnum() returns null.
        return pushMessageType?.value ?: 0
    }

    override fun getThreadMode(): DiPushListener.ThreadMode {
        return DiPushListener.ThreadMode.MAIN
    }

    private fun handleMsg(payloadMsg: PayloadMsgType) {
        handleMessage(getWire, payloadMsg)
    }

    // Runs the handler on the thread chosen by getDispatchThreadMode(); other modes run it in place.
    private fun dispatchMsg(payloadMsg: PayloadMsgType): () -> Unit {
        val dispatch: () -> Unit = {
            try {
                handleMsg(payloadMsg)
            } catch (e: Exception) {
                SpiDepsApi.logWarn(TAG, "Exception is handling push. " + e.localizedMessage)
            }
        }
        // ASYNC has no branch of its own, so it runs the handler synchronously on the calling
        // thread.
        when (getDispatchThreadMode()) {
            DispatchThreadMode.MAIN -> dispatch.runOnMainThread()
            DispatchThreadMode.BACKGROUND -> runOnBackgroundThread(dispatch)
            else -> dispatch()
        }
        return dispatch
    }

    final override fun getDispatchThreadMode(): DispatchThreadMode {
        // The two enums map one-to-one; with the default MAIN, every handler is posted to the main
        // thread.
        return when (getThreadMode()) {
            DiPushListener.ThreadMode.MAIN -> DispatchThreadMode.MAIN
            DiPushListener.ThreadMode.BACKGROUND -> DispatchThreadMode.BACKGROUND
            DiPushListener.ThreadMode.ASYNC -> DispatchThreadMode.ASYNC
        }
    }

    @Throws(Throwable::class)
    abstract fun parseMessage(data: ByteArray): PayloadMsgType?

    /** The listener's message type (getMsgTypeEnum). */
    fun getMessageType(): MsgType = getMsgTypeEnum()

    /** The listener's push payload type (getPayloadTypeEnum), null when none. */
    val pushMessageType: PushMessageType?
        get() = getPayloadTypeEnum()

    /** Hands the parsed payload to the listener's onReceived. */
    fun handleMessage(wire: Wire, payloadMsg: PayloadMsgType) = onReceived(wire, payloadMsg)
}
