/*
 * Builds requests for a bundle service and sends them through RetrofitClient.service(), returning
 * its nullable responses unchanged. Each private builder creates a fresh request, applies the
 * caller's receiver lambda to fill it, then sends it. The public methods fill that lambda from
 * DRNBundleManager.commonParams, with the platform fixed to "android".
 */
package com.draberio.bundle.manager.repo

import com.draberio.bundle.manager.DRNBundleManager
import com.draberio.bundle.manager.core.BundleConverter
import com.draberio.bundle.manager.model.BatchBundle
import com.draberio.bundle.manager.model.BundleRequest
import com.draberio.bundle.manager.model.DrnBundleMeta
import com.draberio.bundle.manager.model.SingleBundle
import com.draberio.bundle.manager.model.SingleBundleRequest

/** 封装对 bundle 服务的"单个 bundle 请求"与"批量 bundle 请求"两组接口 */
internal class BundleRepo {

    /** 构建批量 bundle 请求 */
    private suspend fun requestFetch(bundleRequest: BundleRequest.() -> Unit): DRNResponse<BatchBundle>? {
        val request = BundleRequest()
        // The lambda runs before sending, so the fields it sets are the only ones that differ from
        // a newly constructed BundleRequest.
        request.bundleRequest()
        // No null check or retry happens here; callers must handle a null response.
        return RetrofitClient.service().fetch(request)
    }

    /** 构建单 bundle 请求 */
    private suspend fun requestSingle(singleBundleRequest: SingleBundleRequest.() -> Unit): DRNResponse<SingleBundle>? {
        val request = SingleBundleRequest()
        request.singleBundleRequest()
        return RetrofitClient.service().fetchSingle(request)
    }


    /** 请求单个 bundle */
    suspend fun requestSingleBundle(
        bundleName: String,
        bundleVersion: String
    ): DRNResponse<SingleBundle>? {
        // Common params are read once here, so every field below comes from the same read of
        // DRNBundleManager.commonParams.
        val commonParams = DRNBundleManager.commonParams
        return requestSingle {
           // The explicit this is required because the parameter shares the property's name;
           // without it the name resolves to the read-only function parameter.
           this.bundleName = bundleName
            this.bundleVersion = bundleVersion
            appKey = commonParams.appKey
            deviceId = commonParams.deviceId
            appVersion = commonParams.appVersion
            channel = commonParams.channel
            token = commonParams.token
            // Unlike the other fields, platform is a constant rather than a common parameter.
            platform = "android"
            osVersion = commonParams.osVersion
        }
    }

    /**
     * Forwards unchanged to requestSingleBundle; overload resolution keeps this apart from the
     * private lambda-taking requestSingle.
     */
    suspend fun requestSingle(bundleName: String, bundleVersion: String): DRNResponse<SingleBundle>? =
        requestSingleBundle(bundleName, bundleVersion)

    /** 批量请求 bundle */
    suspend fun requestBatchBundle(data: List<DrnBundleMeta>): DRNResponse<BatchBundle>? {
        val commonParams = DRNBundleManager.commonParams
        return requestFetch {
            appKey = commonParams.appKey
            deviceId = commonParams.deviceId
            appVersion = commonParams.appVersion
            channel = commonParams.channel
            token = commonParams.token
            platform = "android"
            osVersion = commonParams.osVersion
            // The metadata list is passed straight to BundleConverter.convert, with no check here
            // for an empty list.
            bundles = BundleConverter.convert(data)
        }
    }

}
