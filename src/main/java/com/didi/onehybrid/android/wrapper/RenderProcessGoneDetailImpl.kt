/*
 * Wraps the platform's renderer-exit details behind IRenderProcessGoneDetail. It answers false and
 * -1 when no detail object was supplied.
 */
package com.didi.onehybrid.android.wrapper

import android.webkit.RenderProcessGoneDetail
import com.didi.onehybrid.api.wrapper.IRenderProcessGoneDetail

class RenderProcessGoneDetailImpl(val origin:RenderProcessGoneDetail?):IRenderProcessGoneDetail {

    override fun didCrash(): Boolean {
        return origin?.didCrash()?:false
    }

    override fun rendererPriorityAtExit(): Int {
        return origin?.rendererPriorityAtExit()?:-1
    }

    override fun getOriginEntity(): Any? {
        return origin
    }
}
