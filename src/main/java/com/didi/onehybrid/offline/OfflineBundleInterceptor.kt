/*
 * Serves web resource requests from downloaded offline packages when it can, and otherwise passes
 * them down the interceptor chain. intercept decodes the request URL, strips the query, and asks
 * OfflinePkgMgr for a matching stream. On a hit it builds a CacheWebResponse with UTF-8 encoding,
 * a MIME type guessed from the URL, the whole body as bytes and fixed headers. On a miss or an
 * empty URL it returns chain.proceed(request).
 */
package com.didi.onehybrid.offline

import com.didi.onehybrid.business.function.cache.WebResourceInterceptor
import com.didi.onehybrid.business.function.cache.resource.CacheWebResponse
import com.didi.onehybrid.business.function.cache.resource.ICacheWebResource
import com.didi.onehybrid.util.MimeUtils
import com.didi.onehybrid.util.Logger2
import com.didichuxing.pkg.download.OfflinePkgMgr
import java.io.IOException
import java.io.InputStream
import java.net.URLDecoder
import java.util.HashMap

/**
 * Description:拦截离线包，打开页面
 */
class OfflineBundleInterceptor : WebResourceInterceptor {

    private val TAG = "OfflineBundleInterceptor"

    @Throws(IOException::class)
    override fun intercept(chain: WebResourceInterceptor.Chain): ICacheWebResource? {

        val request = chain.request()

        // A null URL becomes empty, which skips the package lookup and falls through to the chain.
        val urlString: String = request.getUrl()?.toString() ?: ""

        var inputStream: InputStream? = null

        if (urlString.isNotEmpty()) {
            val decoderUrl = URLDecoder.decode(urlString, "UTF-8")
            // For example, a.com/app.js?v=2 gives the lookup key a.com/app.js, so the query never
            // affects the lookup.
            val indexOfParam = decoderUrl.indexOf("?")
            val offlineUrl = if (indexOfParam != -1) {
                decoderUrl.substring(0, indexOfParam)
            } else {
                urlString
            }
            //hitCache 返回流
            inputStream = OfflinePkgMgr.getInstance().getPkgOffline(offlineUrl)
            Logger2.fusionLogger.logInternal(TAG, "try get Offline bundle path:$offlineUrl")
        }

        if (inputStream != null) {
            //hit cache
            val cacheResponse = CacheWebResponse()
            cacheResponse.setEncoding("UTF-8")
            // The MIME type comes from the full request URL, with the query included.
            val mimeType = MimeUtils.getMimeType(urlString)
            Logger2.fusionLogger.logInternal(TAG, "request url mimeType is $mimeType")
            cacheResponse.setMimeType(mimeType)
            // The whole bundle file is read into memory here, and the stream is closed once it
            // has been read.
            val data = inputStream.use { it.readBytes() }
            cacheResponse.setData(data)
            cacheResponse.setStatusCode(1)
            val map: HashMap<String, String> = HashMap<String, String>()
            map["fusion_source"] = "offline"
            // These headers mark the response as served offline and let any origin read it.
            map["Access-Control-Allow-Origin"] = "*"
            cacheResponse.setResponseHeaders(map)
            Logger2.fusionLogger.logInternal(TAG, "offline bundle hit  $urlString")
            return cacheResponse
        } else {
            return chain.proceed(request)
        }
    }
}
