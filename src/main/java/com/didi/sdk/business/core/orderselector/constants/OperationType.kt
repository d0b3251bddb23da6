package com.didi.sdk.business.core.orderselector.constants

/**
 * The driver's or the page's action behind one list request.
 */
object OperationType {
    const val FIRST_IN = 1
    const val AUTO_REFRESH = 2
    const val PULL_TO_REFRESH = 3
    const val PULL_TO_LOAD_MORE = 4
    const val SORT_TYPE_CHANGED = 5
    const val ORDER_GRAB_FAIL = 6
}
