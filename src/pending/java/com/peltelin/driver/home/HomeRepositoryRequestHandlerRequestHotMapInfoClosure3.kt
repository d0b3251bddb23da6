/*
 * Reports on each call whether the handler's isReady check passes.
 */
package com.peltelin.driver.home

internal class HomeRepositoryRequestHandlerRequestHotMapInfoClosure3(private val handler: HomeRepository.RequestHandler) : () -> Boolean {
    override fun invoke(): Boolean = handler.isReady()
}
