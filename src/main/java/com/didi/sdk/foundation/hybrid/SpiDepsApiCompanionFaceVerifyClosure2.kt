/*
 * Provides the FaceVerifyService as a no-argument function; invoking the object forwards to
 * getFaceVerify, which returns FaceVerifyService.getInstance().
 */
package com.didi.sdk.foundation.hybrid

import com.didi.sdk.business.api.FaceVerifyService

internal object SpiDepsApiCompanionFaceVerifyClosure2 : () -> FaceVerifyService {

    override fun invoke(): FaceVerifyService {
        return getFaceVerify()
    }

    fun getFaceVerify(): FaceVerifyService {
        return FaceVerifyService.getInstance()
    }
}
