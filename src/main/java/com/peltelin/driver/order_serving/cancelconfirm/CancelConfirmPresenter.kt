/*
 * Drives the cancel-confirm page: cancelOrder forwards an order id to ServingUtil.cancelOrder, and
 * handlerReceiver reacts to broadcast intents by closing the page held in m_. For the order-change
 * actions, the page closes only when the order service returns an order for the id carried by the
 * intent. If the intent lacks that payload, null is passed to getOrder.
 */
package com.peltelin.driver.order_serving.cancelconfirm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.didi.sdk.business.api.serving.ServingServiceProvider
import com.didi.sdk.business.view.base.PresenterGroup
import com.peltelin.driver.order_serving.modifydeparture.ModifyDepartureHelper
import com.peltelin.driver.order_serving.modifydeparture.model.ModifyDepartureResultModel
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel
import com.peltelin.driver.order_serving.serving.util.ServingUtil

class CancelConfirmPresenter(context: Context?, bundle: Bundle?) :
    PresenterGroup<CancelConfirmFragment>(context, bundle) {

    /**
     * A null id is ignored, and the two extra arguments to ServingUtil.cancelOrder are always
     * passed as null.
     */
    fun cancelOrder(oid: String?) {
        if (oid != null) {
            ServingUtil.cancelOrder(oid, null, null)
        }
    }

    /**
     * Unknown or null actions match no branch and do nothing; oid is set only by the departure
     * branch.
     */
    fun handlerReceiver(intent: Intent?) {
        var oid: String? = null
        when (intent?.action) {
            "action_serial_view_show" -> {
                this.m_?.closePage()
            }
            "action_order_canceled_by_driver", "action_order_cancel_by_passenger" -> {
                // Cancellation by either party closes the page without looking up the order.
                this.m_.closePage()
            }
            "action_departure_modified_by_passenger" -> {
                // The id comes from the result model's nested Data; if the model or its data is
                // absent, oid stays null for the lookup below.
                val modifyDepartureResultModel: ModifyDepartureResultModel? =
                    ModifyDepartureHelper.getResultModel(intent)
                if (modifyDepartureResultModel != null) {
                    val data: ModifyDepartureResultModel.Data? =
                        modifyDepartureResultModel.getData()
                    oid = if (data != null) data.getOid() else null
                }
                if (ServingServiceProvider.getInstance().getOrderService()
                        .getOrder(oid) != null
                ) {
                    this.m_.closePage()
                }
            }
            "action_request_modify_destination" -> {
                // The "dataModel" extra is cast with as?, so a missing or differently typed extra
                // gives null instead of throwing.
                val requestModifyDestinationModel: RequestModifyDestinationModel? =
                    intent?.getSerializableExtra("dataModel") as? RequestModifyDestinationModel
                if (ServingServiceProvider.getInstance().getOrderService()
                        .getOrder(
                            if (requestModifyDestinationModel != null) requestModifyDestinationModel.oid else null
                        ) != null
                ) {
                    this.m_.closePage()
                }
            }
            "action_show_order_safety_tips" -> {
                val safetyOid: String? = intent?.getStringExtra("params_oid")
                // The page closes only when this id resolves to an order the order service knows.
                if (ServingServiceProvider.getInstance().getOrderService()
                        .getOrder(safetyOid) != null
                ) {
                    this.m_.closePage()
                }
            }
            "action_destination_modified_by_passenger" -> {
                // Same check as the departure case, but the id is read straight from the result
                // model.
                val modifyDestinationResultModel: ModifyDestinationResultModel? =
                    ModifyDestinationHelper.getResultModel(intent)
                if (ServingServiceProvider.getInstance().getOrderService()
                        .getOrder(
                            if (modifyDestinationResultModel != null) modifyDestinationResultModel.oid else null
                        ) != null
                ) {
                    this.m_.closePage()
                }
            }
        }
    }
}
