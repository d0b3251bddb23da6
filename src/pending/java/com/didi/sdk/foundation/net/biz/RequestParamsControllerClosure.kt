/*
 * Wraps a RequestParamsController; invoking this function calls its refreshConfig.
 */
package com.didi.sdk.foundation.net.biz

internal class RequestParamsControllerClosure (private val receiver: RequestParamsController): (()->Unit) {
    override fun invoke() {
        receiver.refreshConfig()
    }


}
