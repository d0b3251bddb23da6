/*
 * Adapts a platform SafeBrowsingResponse (API 27 and up) to ISafeBrowsingResponse. Each of the
 * three choices passes its flag straight to the wrapped response and is skipped when none is
 * wrapped.
 */
package com.didi.onehybrid.android.wrapper

import android.os.Build
import android.webkit.SafeBrowsingResponse
import androidx.annotation.RequiresApi

import com.didi.onehybrid.api.wrapper.ISafeBrowsingResponse

@RequiresApi(api = Build.VERSION_CODES.O_MR1)
class SafeBrowsingResponseImpl(val origin: SafeBrowsingResponse?) : ISafeBrowsingResponse {

    override fun showInterstitial(allowReporting: Boolean) {
        origin?.showInterstitial(allowReporting)
    }

    override fun proceed(report: Boolean) {
        origin?.proceed(report)
    }

    override fun backToSafety(report: Boolean) {
        origin?.backToSafety(report)
    }

    override fun getOriginEntity(): Any? {
        return origin
    }
}
