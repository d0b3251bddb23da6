package com.kf.universal.pay.onecar.manager

/**
 * T is unbounded, so bill intents need not implement IManagerIntent.
 */
interface IHandleBillIntent< T > {
    /** 处理[T]
     *  @param intent [T] */
    fun handleBillIntent(intent: T)
}
