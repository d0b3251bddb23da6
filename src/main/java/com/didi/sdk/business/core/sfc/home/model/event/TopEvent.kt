package com.didi.sdk.business.core.sfc.home.model.event

/** Whether the orders of the filters now chosen start with orders placed on top. */
class TopEvent(val isPlaceTop: Boolean)
