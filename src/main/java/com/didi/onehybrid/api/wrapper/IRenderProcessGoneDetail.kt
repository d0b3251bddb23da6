package com.didi.onehybrid.api.wrapper

interface IRenderProcessGoneDetail : IOriginEntity {
    fun didCrash(): Boolean
    fun rendererPriorityAtExit(): Int
}
