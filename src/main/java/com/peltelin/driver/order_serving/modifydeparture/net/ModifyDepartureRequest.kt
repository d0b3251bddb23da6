package com.peltelin.driver.order_serving.modifydeparture.net

import com.didi.sdk.foundation.net.NetRequestCallback
import com.peltelin.driver.order_serving.modifydeparture.api.ModifyDepartureBiz
import com.peltelin.driver.order_serving.modifydeparture.model.ModifyDepartureResultModel

/**
 * 收到修改上车点推送后，拉取新的上车点
 */
class ModifyDepartureRequest {

    fun requestModifyDeparture(orderId: String?, modifyId: String?, callback: NetRequestCallback<ModifyDepartureResultModel>): Any? {
        return ModifyDepartureBiz().updateDeparture(modifyId, orderId, callback)
    }
}
