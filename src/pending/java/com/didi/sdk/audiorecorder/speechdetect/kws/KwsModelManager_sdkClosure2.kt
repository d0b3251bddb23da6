/*
 * Builds a new Spot on each call.
 */
package com.didi.sdk.audiorecorder.speechdetect.kws

import cn.org.wenet.wekws.Spot

/**
 * Spot
 */
internal object KwsModelManager_sdkClosure2 : () -> Spot {

    override fun invoke(): Spot {
        // Uses Spot's no-argument constructor.
        return Spot()
    }
}
