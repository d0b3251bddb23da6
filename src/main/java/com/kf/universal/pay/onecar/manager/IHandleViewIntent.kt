package com.kf.universal.pay.onecar.manager

/**
 * T is unbounded; view intents can be any type, not only IManagerIntent.
 */
interface IHandleViewIntent< T > {
    /** 处理[T]
     *  @param intent [T] */
    fun handleViewIntent(intent: T)
}
