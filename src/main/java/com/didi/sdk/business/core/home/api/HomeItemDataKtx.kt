package com.didi.sdk.business.core.home.api

/**
 * Kotlin callers read a row's type and data both as properties and as calls
 * (itemData.type / itemData.type()).
 */
val HomeItemViewType.ItemData.type: Int
    get() = getType()

val HomeItemViewType.ItemData.data: Any?
    get() = getData()

fun HomeItemViewType.ItemData.type(): Int = getType()

fun HomeItemViewType.ItemData.data(): Any? = getData()
