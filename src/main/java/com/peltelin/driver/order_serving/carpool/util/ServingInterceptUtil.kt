/*
 * Turns an InterceptModel into an InterceptParam carrying a face-verification callback and hands
 * it to the online-state service's intercept; a null model makes the call a no-op. On success the
 * callback clears the order cache's general intercept data, and on failure it finishes the calling
 * Activity.
 */
package com.peltelin.driver.order_serving.carpool.util

import android.app.Activity
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.interfaces.IDiFaceVerifyResultCallback
import com.didi.sdk.business.core.carstatus.api.model.InterceptModel
import com.didi.sdk.business.core.carstatus.api.model.InterceptParam
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache

/**
 * 行程拦截工具
 */
class ServingInterceptUtil {
    companion object {
        const val TAG = "ServingInterceptUtil =>"

        /**
         * 服务中拦截：刷脸成功时清除拦截数据，失败时关闭当前页面
         */
        fun doIntercept(context: Activity, model: InterceptModel?) {
            if (model == null) {
                return
            }
            Logger2.logger().info(TAG, "enter serving intercept, type = ${model.type}")
            val interceptModel = InterceptParam.Builder().apply {
                // The callback is registered on the builder before build(model), so the param
                // passed to intercept carries it.
                setFaceVerifyCallback(object : IDiFaceVerifyResultCallback {
                    override fun onResult(success: Boolean) {
                        Logger2.logger().info(TAG, "serving intercept-face result：$success")
                        if (success) {
                            OrderCache.getInstance().clearGeneralInterceptData()
                        } else {
                            // The callback keeps a reference to this Activity until it runs.
                            context.finish()
                        }
                    }
                })
            }.build(model)
            OnlineStateBusinessService.getInstance().intercept(interceptModel)
        }
    }
}
