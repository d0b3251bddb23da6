/*
 * Builds a KwsModelFileCache from the stored context.
 */
package com.didi.sdk.audiorecorder.speechdetect.kws

import android.content.Context

/**
 * 模型存储器
 */
internal class KwsModelManager_localCacheClosure2(
    private val context: Context,
) : () -> KwsModelFileCache {

    override fun invoke(): KwsModelFileCache {
        // Every call makes a new cache object over the same context.
        return KwsModelFileCache(context)
    }
}
