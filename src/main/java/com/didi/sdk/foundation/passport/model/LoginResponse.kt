package com.didi.sdk.foundation.passport.model

import com.didi.sdk.foundation.net.BaseNetResponse

/** Answer of dLogin: whether signing in with the ticket worked (errno, errmsg). */
class LoginResponse : BaseNetResponse()
