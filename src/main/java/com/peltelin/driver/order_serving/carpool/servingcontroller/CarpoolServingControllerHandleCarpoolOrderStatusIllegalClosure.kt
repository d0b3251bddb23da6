package com.peltelin.driver.order_serving.carpool.servingcontroller

import android.content.Intent

/**
 * Adds the order id under the "params_oid" extra and returns the same intent, so it can be used as
 * an intent-building step.
 */
internal class CarpoolServingControllerHandleCarpoolOrderStatusIllegalClosure(private val oid: String) : (Intent) -> Intent {
    override fun invoke(intent: Intent): Intent = intent.putExtra("params_oid", oid)
}

/** The closure for an order id the caller has checked to be non-empty. */
internal fun CarpoolServingControllerHandleCarpoolOrderStatusIllegalClosure(oid: String?): (Intent) -> Intent =
    CarpoolServingControllerHandleCarpoolOrderStatusIllegalClosure(oid.orEmpty())
