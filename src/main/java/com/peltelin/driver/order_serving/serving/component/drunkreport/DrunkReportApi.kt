package com.peltelin.driver.order_serving.serving.component.drunkreport

import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportInfo
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportResult

/**
 * 醉酒乘客上报的请求
 */
object DrunkReportApi {

    /** 等待乘客阶段拉取上报问题 */
    fun requestWhenWaitPassenger(orderId: String, callback: NetRequestCallback<DrunkReportInfo>): Any? {
        val param = NetParam.Builder()
            .setPath("dDrunkReportInfo")
            .addParam("oid", orderId)
            .build()
        return NetRequestManager.getInstance().sendRequest(param, callback)
    }

    /**
     * @param answerType 司机的回答（按钮类型）
     */
    fun report(orderId: String, questionId: String, answerType: String, callback: NetRequestCallback<DrunkReportResult>): Any? {
        val param = NetParam.Builder()
            .setPath("dDrunkReport")
            .setRequestType(NetRequestType.POST)
            .addParam("oid", orderId)
            .addParam("question_id", questionId)
            .addParam("answer_type", answerType)
            .build()
        return NetRequestManager.getInstance().sendRequest(param, callback)
    }
}
