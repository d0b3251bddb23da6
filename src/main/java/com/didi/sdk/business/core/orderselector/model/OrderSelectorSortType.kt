package com.didi.sdk.business.core.orderselector.model

/** The selector's sort type is the one of the order selector model. */
typealias OrderSelectorSortType = com.didi.sdk.business.orderselector.model.OrderSelectorSortType
