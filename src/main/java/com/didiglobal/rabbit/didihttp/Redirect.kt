package com.didiglobal.rabbit.didihttp

import didihttp.Request

/** Decides which didihttp requests run on OkHttp, and hears of those that failed there. */
interface Redirect {
    fun shouldRedirect(request: Request): Boolean

    fun onFail(request: Request, t: Throwable)
}
