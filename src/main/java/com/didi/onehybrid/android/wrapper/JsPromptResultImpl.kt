/*
 * Adapts a platform JavaScript prompt result to IJsPromptResult, forwarding the confirmed text;
 * with no wrapped result, confirm does nothing.
 */
package com.didi.onehybrid.android.wrapper

import android.webkit.JsPromptResult
import com.didi.onehybrid.api.wrapper.IJsPromptResult

public class JsPromptResultImpl(public val origin: JsPromptResult?) : IJsPromptResult {
    override fun confirm(result: String?) {
        origin?.confirm(result)
    }

    override fun getOriginEntity(): Any? {
        return origin
    }
}
