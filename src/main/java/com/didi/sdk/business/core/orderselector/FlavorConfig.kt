/*
 * Supplies the order-selector tab list for this build flavor, which here holds only the selector
 * tab.
 */
package com.didi.sdk.business.core.orderselector

import com.didi.sdk.business.core.orderselector.constants.OrderTabType

/**
 *
 * @brief  渠道tab配置类
 *
 */
class FlavorConfig {
    companion object {
        /**
         * Builds a new list on every call.
         */
        fun getTabs(): List<OrderTabType> {
            return listOf(
                OrderTabType.HH_SELECTOR,
            )
        }
    }
}
