package com.didi.casper.core.loader

import com.didi.casper.core.base.protocol.CAProtocol
import com.didi.casper.core.loader.cache.CasperCache
import com.didi.casper.core.loader.cache.CasperCacheManager
import com.didi.casper.core.network.CANetwork
import com.didi.casper.core.util.JSFileExtConvertToJSFileClosure2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.security.MessageDigest

/** Downloads a card template (a js file or a zip of it) into the cache. */
object CasperLoader {
    suspend fun download(url: String?, params: Map<String, Any?>): File = withContext(Dispatchers.IO) {
        if (url.isNullOrEmpty()) throw IOException("no template url")
        CAProtocol.log("CasperLoader download $url source: ${params["download_source"]}")
        val dir = File(CasperCacheManager.cacheDir, md5(url))
        val filePath = File(dir, "main").absolutePath
        val downloaded = CANetwork.download(url, File(dir, "download"))
        val file = JSFileExtConvertToJSFileClosure2(downloaded, filePath).invoke(this).getOrThrow()
            ?: throw IOException("unknown template type: $url")
        CasperCache.put(url, file)
        file
    }

    private fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
