package com.didi.sdk.foundation.passport.model

import com.didi.sdk.foundation.net.BaseNetResponse

/** Answer of dCheckIdCardStatus: the real-name check state (errno, errmsg). */
class NCheckIdStatusResponse : BaseNetResponse()
