package com.didi.onehybrid.api.wrapper

import android.content.Intent
import android.net.Uri

interface IFileChooserParams : IOriginEntity {
    fun parseResult(resultCode: Int, data: Intent?): Array<Uri>?
    fun getMode(): Int
    fun getAcceptTypes(): Array<String>?
    fun isCaptureEnabled(): Boolean
    fun getTitle(): CharSequence?
    fun getFilenameHint(): String?
    fun createIntent(): Intent?
}
