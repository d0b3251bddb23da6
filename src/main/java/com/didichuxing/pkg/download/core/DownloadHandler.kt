/*
 * Turns a cancel event into onFinish on DownloadMgr's handler, and ignores finish events.
 */
package com.didichuxing.pkg.download.core

/**
 * 监听下载的停止
 *
 */
class DownloadHandler : DownloadEvents.Listener {
    override fun onCancel() {
        DownloadMgr.downloadHandler.onFinish()
    }

    override fun onFinish() {
    }
}
