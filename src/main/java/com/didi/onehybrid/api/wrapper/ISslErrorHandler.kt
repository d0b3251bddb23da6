package com.didi.onehybrid.api.wrapper

interface ISslErrorHandler : IOriginEntity {
    fun proceed()
    fun cancel()
}
