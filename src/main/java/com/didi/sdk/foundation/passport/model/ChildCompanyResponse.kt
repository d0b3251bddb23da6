package com.didi.sdk.foundation.passport.model

import com.didi.sdk.foundation.net.BaseNetResponse

/** Answer of dChangeTicket: whether the switch to the sub-company worked (errno, errmsg). */
class ChildCompanyResponse : BaseNetResponse()
