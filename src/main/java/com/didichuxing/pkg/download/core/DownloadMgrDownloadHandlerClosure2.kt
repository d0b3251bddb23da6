/*
 * Singleton factory function that builds a new DownloadTaskHandler on every invoke.
 */
package com.didichuxing.pkg.download.core

object DownloadMgrDownloadHandlerClosure2 : () -> DownloadTaskHandler {
    override fun invoke(): DownloadTaskHandler {
        return DownloadTaskHandler()
    }
}
