package com.didi.onehybrid.api.wrapper

interface IJsPromptResult : IOriginEntity {
    fun confirm(result: String?)
}
