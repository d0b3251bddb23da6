package com.didi.sdk.foundation.net.biz

import android.content.Context
import com.didi.sdk.foundation.net.NetSpiDepsApi
import com.didichuxing.foundation.net.rpc.http.HttpResponse
import okhttp3.Response

/**
 * Keeps what the server hands back to be sent again: the "Minsys" header (the server cluster the
 * driver is served by) of the last successful answer, sent back on every later request.
 */
class NetKVStorage {

    @Volatile
    private var minsysId: String? = null

    fun getMinsysId(): String? {
        if (minsysId == null) {
            minsysId = prefs()?.getString(KEY_MINSYS, null)
        }
        return minsysId
    }

    fun cacheHttpResponse(response: HttpResponse?) {
        // The RPC transport keeps no response headers, so there is nothing to cache from it.
    }

    fun cacheResponse(response: Response?) {
        val minsys = response?.header(HEADER_MINSYS)
        if (!minsys.isNullOrEmpty() && minsys != minsysId) {
            minsysId = minsys
            prefs()?.edit()?.putString(KEY_MINSYS, minsys)?.apply()
        }
    }

    private fun prefs() = NetSpiDepsApi.getAppContext()?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    companion object {
        const val HEADER_MINSYS = "Minsys"
        private const val PREFS = "net_kv_storage"
        private const val KEY_MINSYS = "minsys_id"
    }
}
