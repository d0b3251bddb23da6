package com.didi.sdk.business.core.orderselector.constants

/**
 * The tabs of the order selector; a flavor lists the ones it shows (FlavorConfig).
 */
enum class OrderTabType {
    /** Instant orders picked by the driver from a list. */
    HH_SELECTOR
}
