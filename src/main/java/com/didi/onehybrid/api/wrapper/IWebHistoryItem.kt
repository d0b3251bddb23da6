package com.didi.onehybrid.api.wrapper

import android.graphics.Bitmap

/**
 * One entry of a web view's history.
 */
interface IWebHistoryItem : IOriginEntity {
    fun getTitle(): String?
    fun getUrl(): String?
    fun getOriginalUrl(): String?
    fun getFavicon(): Bitmap?
}
