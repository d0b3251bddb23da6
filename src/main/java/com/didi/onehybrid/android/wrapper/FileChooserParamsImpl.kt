/*
 * Adapts a possibly null platform WebChromeClient.FileChooserParams to IFileChooserParams by
 * forwarding each call to it. When nothing is wrapped, the getters return -1, false or null rather
 * than throwing.
 */
package com.didi.onehybrid.android.wrapper

import android.content.Intent
import android.net.Uri
import android.webkit.WebChromeClient
import com.didi.onehybrid.api.wrapper.IFileChooserParams

class FileChooserParamsImpl(val origin:WebChromeClient.FileChooserParams?):IFileChooserParams {

    override fun parseResult(resultCode: Int, data: Intent?): Array<Uri>? {
        // Delegates to the platform's static parser, so a chooser result can be decoded even when
        // origin is null.
        return WebChromeClient.FileChooserParams.parseResult(resultCode, data)
    }

    override fun getMode(): Int {
        return origin?.mode?:-1
    }

    override fun getAcceptTypes(): Array<String>? {
        return origin?.acceptTypes
    }

    override fun isCaptureEnabled(): Boolean {
        return origin?.isCaptureEnabled?:false
    }

    override fun getTitle(): CharSequence? {
        return origin?.title
    }

    override fun getFilenameHint(): String? {
        return origin?.filenameHint
    }

    override fun createIntent(): Intent? {
        return origin?.createIntent()
    }

    override fun getOriginEntity(): Any? {
        return origin
    }

}
