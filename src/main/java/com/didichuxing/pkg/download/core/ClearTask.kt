/*
 * Runnable that clears old files for one resource and type.
 */
package com.didichuxing.pkg.download.core

class ClearTask(val resource: String, val type: String) : Runnable {

    override fun run() {
        DownloadMgr.clearOld(resource, type)
    }

}
