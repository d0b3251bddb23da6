/*
 * Wraps either a Kotlin lambda or a Runnable; realRun executes whichever one the constructor
 * stored.
 */
package com.didi.sdk.the_one_executors.job

import com.didi.sdk.the_one_executors.util.TheOneLog

// 便捷封装：支持 Lambda 或 Runnable，二者只能设置其一
class Job {
    private val job: Runnable?

    // 支持 Lambda 写法
    private val task: (() -> Unit)?

    @Suppress("unused")
    constructor(job: () -> Unit) {
        task = job
        this.job = null
    }

    @Suppress("unused")
    constructor(job: Runnable) {
        this.job = job
        task = null
    }

    /**
     * With neither or both fields set, it only logs an error; exceptions thrown by the wrapped
     * code propagate.
     */
    internal fun realRun() {
        if (job == null && task != null) {
            task.invoke()
        } else if (job != null && task == null) {
            job.run()
        } else {
            TheOneLog.e("you must set job or task.")
        }
    }
}
