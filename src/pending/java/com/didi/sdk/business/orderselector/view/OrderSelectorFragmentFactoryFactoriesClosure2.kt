/*
 * Maps the HH_SELECTOR tab type to an OrderSelectorFragment, building a new fragment and map on
 * every invocation.
 */
package com.didi.sdk.business.orderselector.view

import com.didi.sdk.business.orderselector.constants.OrderTabType

internal object OrderSelectorFragmentFactoryFactoriesClosure2 : () -> Map<OrderTabType, OrderSelectorFragment> {
    override fun invoke(): Map<OrderTabType, OrderSelectorFragment> {
        return mapOf(
                OrderTabType.HH_SELECTOR to OrderSelectorFragment()
        )
    }
}
