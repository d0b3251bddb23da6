/*
 * Maps the HH_SELECTOR tab type to an OrderSelectorViewModel, building a new view model and map
 * each time it is invoked.
 */
package com.didi.sdk.business.orderselector.view

import com.didi.sdk.business.orderselector.constants.OrderTabType

internal object OrderSelectorViewModelFactoryFactoriesClosure2 : () -> Map<OrderTabType, OrderSelectorViewModel> {

    override fun invoke(): Map<OrderTabType, OrderSelectorViewModel> {
        return mapOf(
                OrderTabType.HH_SELECTOR to OrderSelectorViewModel()
        )
    }

}
