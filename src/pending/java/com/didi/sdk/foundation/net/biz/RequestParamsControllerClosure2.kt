/*
 * Invoking this function calls refreshConfig on the wrapped RequestParamsController.
 */
package com.didi.sdk.foundation.net.biz

internal class RequestParamsControllerClosure2 (private val receiver: RequestParamsController): (()->Unit) {
    override fun invoke() {
        receiver.refreshConfig()
    }


}
