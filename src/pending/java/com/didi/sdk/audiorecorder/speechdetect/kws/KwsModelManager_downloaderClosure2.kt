/*
 * Builds a KwsModelFileDownloader from the stored context.
 */
package com.didi.sdk.audiorecorder.speechdetect.kws

import android.content.Context

/**
 * 模型下载器
 */
internal class KwsModelManager_downloaderClosure2(
    private val context: Context,
) : () -> KwsModelFileDownloader {

    override fun invoke(): KwsModelFileDownloader {
        // Every call makes a new downloader that uses that same context.
        return KwsModelFileDownloader(context)
    }
}
