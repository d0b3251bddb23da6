/*
 * Hands an InterceptModel to CarStatusManager as a car-status intercept during serving.
 * doIntercept returns at once for a null model and logs the model type. It then builds an
 * InterceptRequest whose face-verify callback either reloads OrderCache or finishes the given
 * Activity, and submits that request. The callback keeps a reference to the Activity until it
 * fires.
 */
package com.peltelin.driver.order_serving.carpool.hundredtwentytwoemcpvzgpa

import android.app.Activity
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.core.carstatus.api.CarStatusManager
import com.didi.sdk.business.core.carstatus.api.interfaces.IDiFaceVerifyResultCallback
import com.didi.sdk.business.core.carstatus.api.model.InterceptModel
import com.didi.sdk.business.core.carstatus.api.model.InterceptRequest
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache

class ServingInterceptUtil {
    companion object {
        const val TAG = "ServingInterceptUtil =>"
        fun doIntercept(context: Activity, model: InterceptModel?) {
            if (model == null) {
                return
            }
            Logger2.getInstance()
                .info(TAG, "enter serving intercept, type = ${model.getType()}")

            // run makes the Builder the receiver, so setFaceVerifyCallback and build(model) act on
            // it, and the request that build returns becomes interceptCarStatus.
            val interceptCarStatus = InterceptRequest.Builder().run {
                setFaceVerifyCallback(object : IDiFaceVerifyResultCallback {
                    override fun onResult(result: Boolean) {
                        Logger2.getInstance().info(TAG, "serving intercept-face result：$result")
                        // Face verification passed: reload serving orders; otherwise leave the page
                        if (result) {
                            OrderCache.getInstance().reload()
                        } else {
                            context.finish()
                        }
                    }
                })
                build(model)
            }
            CarStatusManager.getInstance().intercept(interceptCarStatus)
        }
    }
}
