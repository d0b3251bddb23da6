package com.kf.universal.pay.onecar.manager

/**
 * T has no bound here, unlike IPublishSubject, so any type can be passed as a result intent.
 */
interface IHandleResultIntent< T > {
    /** 处理[T]
     *  @param intent [T] */
    fun handleResultIntent(intent: T)
}
