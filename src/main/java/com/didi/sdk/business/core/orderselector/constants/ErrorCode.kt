package com.didi.sdk.business.core.orderselector.constants

/**
 * errno values of the order list answer that the list handles itself; any other errno is an
 * online-status intercept or a failure.
 */
enum class ErrorCode(val code: Int) {
    SUCCESS(0),

    /** The driver may not pick orders now; the answer carries the disable info to show. */
    DISALLOW(1)
}
