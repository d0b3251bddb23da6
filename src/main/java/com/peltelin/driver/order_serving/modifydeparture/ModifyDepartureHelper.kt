/*
 * Applies a passenger's change of pickup point to the driver's running order.
 * onRequestModifyDeparture takes a parsed push message and requests the change result from the
 * server. handleModifyDepartureResult then checks the result against OrderCache's running order:
 * the order must exist, be unfinished, be in a status no higher than 1 and have the same order id.
 * If it passes, the new coordinates, address and POI id are written into that order, any prompt
 * text is spoken, and the result is broadcast. Receivers read the result back through
 * getResultModel. mTtsTaskId is kept between calls so that a new prompt stops the previous one.
 */
package com.peltelin.driver.order_serving.modifydeparture

import android.content.Intent
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.TtsServiceProvider
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.tools.sendBroadcast
import com.didi.sdk.tools.utils.StringUtils
import com.peltelin.driver.order_serving.modifydeparture.model.ModifyDepartureMsg
import com.peltelin.driver.order_serving.modifydeparture.model.ModifyDepartureResultModel
import com.peltelin.driver.order_serving.modifydeparture.net.ModifyDepartureRequest
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache

object ModifyDepartureHelper {

    const val TAG = "ModifyDepartureHelper -> "

    const val ACTION_RECEIVE_MODIFY_DEPARTURE_RESULT = "action_departure_modified_by_passenger"

    private const val BUNDLE_DATA_MODIFY_DEPARTURE = "bundle_data_modify_departure"

    /**
     * Id of the last spoken prompt, or -1 if none has been started; playTts stops that task before
     * it starts a new one.
     */
    private var mTtsTaskId: Int = -1

    /** The result of a departure-change broadcast; null for no intent. */
    @JvmStatic
    fun getResultModel(intent: Intent?): ModifyDepartureResultModel? = intent?.let { parseModifyDepartureResult(it) }

    @JvmStatic
    fun parseModifyDepartureResult(intent: Intent): ModifyDepartureResultModel? {
        // Returns null when the extra is missing or holds another type, so receivers must handle
        // null.
        val target = intent.getSerializableExtra(BUNDLE_DATA_MODIFY_DEPARTURE)
        return if (target is ModifyDepartureResultModel) {
            target
        } else null
    }

    @JvmStatic
    fun onRequestModifyDeparture(msg: ModifyDepartureMsg?) {
        // A push that failed to parse arrives here as null and is dropped.
        if (msg == null) {
            return
        }
        ModifyDepartureRequest().requestModifyDeparture(msg.orderId, msg.modifyId,
                object : NetRequestCallback<ModifyDepartureResultModel> {
                    override fun onReceiveResponse(methodTag: String?, extra: ModifyDepartureResultModel?) {
                        val result = extra
                        // A response with no data or a nonzero errno is dropped without a log
                        // line, while transport errors are logged in onReceiveError.
                        if (result?.data == null
                                || result.errno != 0) {
                            return
                        }
                        handleModifyDepartureResult(result)
                    }

                    override fun onReceiveError(methodTag: String?, response: BaseNetResponse?) {
                        Logger2.getInstance().info(TAG, "onRequestModifyDeparture error = " + response?.errno)
                    }
                })
    }

    private fun handleModifyDepartureResult (result: ModifyDepartureResultModel) {
        val runningOrder = OrderCache.getInstance().getRunningOrder()
        if (runningOrder == null || runningOrder.isFinished()) {
            Logger2.getInstance().info(TAG, "onReceiveResponse -> runningOrder is null or finished")
            return
        }
        // the departure can only change before the passenger is picked up
        if (runningOrder.mStatus > 1) {
            Logger2.getInstance().info(TAG, "onReceiveResponse -> runningOrder orderStatus = " + runningOrder.mStatus + ", not getPassenger")
            return
        }
        // Drops a result that belongs to a different order than the one now running, such as a
        // late response for an earlier trip.
        if (!StringUtils.isEqual(result.data?.orderId, runningOrder.mOrderId)) {
            Logger2.getInstance().info(TAG, "onReceiveResponse -> orderId not same")
            return
        }

        result.data?.let {
            // A missing latitude or longitude becomes 0.0 rather than keeping the old value.
            runningOrder.mFromLat = it.fromLat?.toDouble() ?: 0.0
            runningOrder.mFromLng = it.fromLng?.toDouble() ?: 0.0
            runningOrder.mFromAddr = it.fromAddr
            runningOrder.mFromPoiId = it.fromPoiId
        }
        // The cache is updated before the broadcast is sent, so receivers that read OrderCache
        // already see the new departure.
        playTts(result.data?.tts)
        sendModifyDepartureResultBroadcast(result)
    }

    private fun playTts(tts: String?) {
        if (StringUtils.isEmpty(tts)) {
            return
        }
        if (mTtsTaskId != -1) {
            TtsServiceProvider.getInstance().stop(mTtsTaskId)
        }
        mTtsTaskId = TtsServiceProvider.getInstance().speak(tts, 3)
    }

    private fun sendModifyDepartureResultBroadcast(result: ModifyDepartureResultModel) {
        sendBroadcast(ACTION_RECEIVE_MODIFY_DEPARTURE_RESULT) {
            it.putExtra(BUNDLE_DATA_MODIFY_DEPARTURE, result)
        }
    }
}
