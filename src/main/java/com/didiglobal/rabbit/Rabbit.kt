package com.didiglobal.rabbit

import com.didiglobal.rabbit.didihttp.ReceiveDidiHttp
import com.didiglobal.rabbit.didihttp.Redirect

/** The network SDK that moves the app's didihttp calls onto OkHttp where the Redirect asks for it. */
class Rabbit private constructor() {
    @Volatile var isReady = false
        private set

    fun init(redirect: Redirect) {
        ReceiveDidiHttp.start(redirect)
        isReady = true
    }

    companion object {
        @JvmStatic val instance = Rabbit()
    }
}
