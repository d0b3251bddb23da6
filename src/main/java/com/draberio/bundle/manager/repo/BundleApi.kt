/*
 * Declares Retrofit suspend endpoints that POST a JSON body and return a nullable DRNResponse, one
 * for a batch bundle query and one for a single bundle query.
 */
package com.draberio.bundle.manager.repo

import com.draberio.bundle.manager.model.BatchBundle
import com.draberio.bundle.manager.model.BundleRequest
import com.draberio.bundle.manager.model.SingleBundle
import com.draberio.bundle.manager.model.SingleBundleRequest
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface BundleApi {
    /**
     * Callers must handle a null result as well as the wrapped bundle.
     */
    @Headers("Content-Type: application/json")
    @POST("/bundle/api/batch/query")
    suspend fun fetchBundles(@Body bundleRequest: BundleRequest): DRNResponse<BatchBundle>?

    @Headers("Content-Type: application/json")
    @POST("/bundle/api/single/query")
    suspend fun fetchSingleBundle(@Body singleBundleRequest: SingleBundleRequest): DRNResponse<SingleBundle>?
}
