package com.didi.speech.res.download

import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** One background thread for resource downloads, so they run one after another. */
internal fun createThreadPool(): ExecutorService =
    ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, LinkedBlockingQueue()) { r ->
        Thread(r, "speech-res-download").apply { isDaemon = true }
    }.apply { allowCoreThreadTimeOut(true) }
