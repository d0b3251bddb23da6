package com.kf.universal.pay.onecar.manager

import io.reactivex.subjects.PublishSubject

/**
 * T must implement IManagerIntent, so only marker-typed intents can flow through the subject.
 */
interface IPublishSubject< T : IManagerIntent > {

    /** 设置[PublishSubject]
     *  @param subject [PublishSubject] of [T] */
    fun setPublishSubject(subject: PublishSubject<T>)

}
