/*
 * Returns the handler's headerInfoCount value as an Int each time it is invoked.
 */
package com.peltelin.driver.home

internal class HomeRepositoryRequestHandlerRequestHeaderInfoClosure2(private val handler: HomeRepository.RequestHandler) : () -> Int {
    override fun invoke(): Int = HomeRepository.RequestHandler.headerInfoCount(handler)
}
