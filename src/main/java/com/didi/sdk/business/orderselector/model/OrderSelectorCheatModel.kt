package com.didi.sdk.business.orderselector.model

/** The last touch on a grab button of the selector: its tool type and raw position. */
class OrderSelectorCheatModel {
    var toolType: Int = 0
    var mRawX: Float = 0f
    var mRawY: Float = 0f
}
