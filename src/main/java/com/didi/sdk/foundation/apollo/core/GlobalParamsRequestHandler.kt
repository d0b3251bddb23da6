/*
 * Copies the getter's map into each request's parameters, calling the getter again for every
 * request.
 */
package com.didi.sdk.foundation.apollo.core

import com.didichuxing.apollo.sdk.net.RequestHandler
import com.didichuxing.apollo.sdk.net.RequestParams

internal class GlobalParamsRequestHandler(private val globalParamsGetter: () -> Map<String, Any?>) : RequestHandler() {
    override fun handleRequestParams(requestParams: RequestParams) {
        requestParams.params().putAll(globalParamsGetter())
    }
}
