/*
 * Adapts a platform WebResourceError (API 23 and up) to IWebResourceError. When no error is
 * wrapped, the code is -1 and the description is null.
 */
package com.didi.onehybrid.android.wrapper

import android.os.Build
import android.webkit.WebResourceError
import androidx.annotation.RequiresApi

import com.didi.onehybrid.api.wrapper.IWebResourceError

@RequiresApi(Build.VERSION_CODES.M)
class IWebResourceErrorImpl(private val origin: WebResourceError?) : IWebResourceError {


    override fun getErrorCode(): Int {
        return origin?.errorCode ?: -1
    }

    override fun getDescription(): CharSequence? {
        return origin?.description
    }

    override fun getOriginEntity(): Any? {
        return origin
    }
}
