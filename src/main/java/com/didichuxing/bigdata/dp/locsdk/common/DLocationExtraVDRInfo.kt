package com.didichuxing.bigdata.dp.locsdk.common

/** What the dead-reckoning engine adds to a fused fix: tunnel (slope) status 1 in / 0 out, low confidence 1 / high 0. */
class DLocationExtraVDRInfo(
    var slopeStatus: Int? = null,
    var lowConfidenceStatus: Int? = null
) : DLocationExtra
