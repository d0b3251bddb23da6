/*
 * Wraps either a Kotlin lambda or a Callable so either form is accepted; realCall runs whichever
 * one was given.
 */
package com.didi.sdk.the_one_executors.job

import com.didi.sdk.the_one_executors.util.TheOneLog
import java.util.concurrent.Callable

/**
 * 便捷封装：支持 Lambda 或 Callable，二者只能设置其一
 */
class Call<T> {

    /**
     * Each constructor sets exactly one of these two fields and sets the other to null.
     */
    private val job: Callable<T>?
    // 支持 Lambda 写法，且提供泛型支持
    private val task: (() -> T)?

    @Suppress("unused")
    constructor(job: () -> T) {
        task = job
        this.job = null
    }

    @Suppress("unused")
    constructor(job: Callable<T>) {
        this.job = job
        task = null
    }

    /**
     * Exceptions from the wrapped code propagate; null comes back only when neither or both fields
     * are set.
     */
    @Throws(Exception::class)
    internal fun realCall(): T? {
        return if (job == null && task != null) {
            task()
        } else if (job != null && task == null) {
            job.call()
        } else {
            TheOneLog.e("you must set job or task on Call.")
            null
        }
    }
}
