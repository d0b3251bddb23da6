package com.didi.onehybrid.api.wrapper

interface IJsResult : IOriginEntity {
    fun cancel()
    fun confirm()
}
