package com.didi.drn.business.delegate

import android.content.Context
import org.json.JSONObject

/**
 * What the business that opened a DRN page wants told about it; every method has a no-op default.
 */
interface DRNBusinessDelegate {
    fun onRenderSuccess(context: Context) {}

    fun onRenderFailed(context: Context, errorCode: Int, message: String?) {}

    /** Extra page info the business adds to the container's. */
    fun pageInfo(): JSONObject? = null
}
