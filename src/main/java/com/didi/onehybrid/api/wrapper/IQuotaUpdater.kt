package com.didi.onehybrid.api.wrapper

interface IQuotaUpdater : IOriginEntity {
    fun updateQuota(newQuota: Long)
}
