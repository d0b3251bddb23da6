package com.didi.onehybrid.api.wrapper

interface ISafeBrowsingResponse : IOriginEntity {
    fun showInterstitial(allowReporting: Boolean)
    fun proceed(report: Boolean)
    fun backToSafety(report: Boolean)
}
