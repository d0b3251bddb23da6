/*
 * Completes a package download: a failure goes to the caller's DownloadCallback with the error
 * message. On success the manifest gets the new version and file path, and the package bean is
 * saved. Success is then reported, and cleanup of old files is scheduled last.
 */
package com.didichuxing.pkg.download.core

import android.text.TextUtils
import com.didichuxing.pkg.download.http.Response
import com.didichuxing.pkg.download.pojo.ManifestBean
import com.didichuxing.pkg.download.pojo.UpdateBean
import callbacks.DownloadCallback
import httpbase.HttpCallback
import logging.DownloadLog
import java.io.File

class DownloadFileCallback(
    val name: String,
    val callback: DownloadCallback,
    val manifest: ManifestBean,
    val pkg: UpdateBean.PkgsBean,
    val file: File
) : HttpCallback() {

    override fun onHttpFinish(response: Response) {
        if (!TextUtils.isEmpty(response.errorMsg)) {
            DownloadLog.d(
                "DownloadMgr downloadFile下载失败：$name,${response.errorMsg}"
            )
            callback.onError(-9977, response.errorMsg!!)
        } else {   //下载更新包成功
            DownloadLog.d("DownloadMgr downloadFile下载成功：$name")
            // Manifest fields are filled before onSuccess, so the callback receives the updated
            // version and path.
            manifest.localVersion = pkg.version
            StorageProvider.storage.save(pkg)
            manifest.localPath = file.absolutePath
            callback.onSuccess(
                manifest,
                DownloadMgr.localPath(manifest.resource, pkg.type)
            )

            //下载成功时，将旧文件清理掉
            DownloadMgr.scheduleClear(manifest.resource, pkg.type)
        }
    }
}
