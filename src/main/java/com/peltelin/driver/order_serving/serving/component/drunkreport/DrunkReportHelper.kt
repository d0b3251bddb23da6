/*
 * Wraps two DrunkReportApi requests in callback interfaces: fetching report info while waiting for
 * a passenger, and submitting an answer to a report question. Both requests treat a response as
 * success only when it is non-null, its errno is 0 and its data is non-null. Any other response,
 * and any network error, goes to the caller's failure method. Before sending, report checks its
 * three string arguments and fails without a request if any of them is empty. Subclasses of
 * TripInfoPageReportCallback also send a broadcast on success unless they override that method.
 */
package com.peltelin.driver.order_serving.serving.component.drunkreport

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.tools.BroadcastSender
import com.didi.sdk.tools.utils.StringUtils
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportInfo
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportResult

class DrunkReportHelper private constructor() {

    interface RequestReportInfoCallback {
        fun onGetReportInfoFailed()

        fun onGetReportInfo(info: DrunkReportInfo.Data)
    }

    interface ReportCallback {
        fun onReportFailed()

        fun onReportSucceed(info: DrunkReportResult.Data)
    }

    /**
     * Subclasses still have to implement onReportFailed. A subclass that overrides onReportSucceed
     * without calling super no longer sends the success broadcast.
     */
    abstract class TripInfoPageReportCallback : ReportCallback {
        // Notifies the trip info page that the report went through
        override fun onReportSucceed(info: DrunkReportResult.Data) {
            BroadcastSender.send(ACTION_TRIP_DRUNK_REPORT_SUCCEED)
        }
    }

    companion object {
        const val ACTION_TRIP_DRUNK_REPORT_SUCCEED: String = "com.didi.sdk.business.api.action.drunk_report_succeed"
        const val REPORT_RESULT_SHOW_DURATION_IN_SECOND: Int = 3
        const val REPORT_LOADING_TIMEOUT: Long = 6000L

        fun requestWhenWaitPassenger(orderId: String, callback: RequestReportInfoCallback) {
            DrunkReportApi.requestWhenWaitPassenger(orderId, object : NetRequestCallback<DrunkReportInfo> {
                override fun onReceiveResponse(id: String?, result: DrunkReportInfo?) {
                    if (result != null && result.errno == 0 && result.data != null) {
                        callback.onGetReportInfo(result.data!!)
                    } else {
                        callback.onGetReportInfoFailed()
                    }
                }

                override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                    callback.onGetReportInfoFailed()
                }
            })
        }

        /**
         * This overload lets Java callers call report as a static method. The cast to
         * ReportCallback selects the general overload below, so the call does not recurse into
         * itself.
         */
        @JvmStatic
        fun report(orderId: String?, questionId: String?, answerType: String, callback: TripInfoPageReportCallback) {
            report(orderId, questionId, answerType, callback as ReportCallback)
        }

        fun report(orderId: String?, questionId: String?, answerType: String?, callback: ReportCallback) {
            // The failure callback runs on the caller's thread, before report returns, and no
            // request is made.
            if (StringUtils.isEmpty(orderId) || StringUtils.isEmpty(questionId) || StringUtils.isEmpty(answerType)) {
                Logger2.getInstance().info("", "report cancel")
                callback.onReportFailed()
                return
            }
            DrunkReportApi.report(
                orderId!!,
                questionId!!,
                answerType!!,
                object : NetRequestCallback<DrunkReportResult> {
                    override fun onReceiveResponse(id: String?, result: DrunkReportResult?) {
                        if (result != null && result.errno == 0 && result.data != null) {
                            callback.onReportSucceed(result.data!!)
                        } else {
                            callback.onReportFailed()
                        }
                    }

                    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                        callback.onReportFailed()
                    }
                })
        }
    }
}
