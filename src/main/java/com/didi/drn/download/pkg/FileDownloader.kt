/*
 * Downloads a file from a URL and streams the response body into a zip file inside a given
 * directory, reporting the outcome as a Boolean. downloadFile runs on the IO dispatcher, builds a
 * Retrofit service for each call, executes the request synchronously and hands a successful body
 * to writeResponseBodyToDisk. A non-2xx code, a failed write or any Throwable raised in the try is
 * logged and turned into false instead of being thrown to the caller.
 */
package com.didi.drn.download.pkg

import com.didi.drn.download.pkg.api.DownloadApi
import com.didi.drn.download.pkg.utils.DownloadLogger
import com.didi.drn.download.pkg.utils.getBaseUrl
import com.didi.drn.download.pkg.utils.getUrlPath
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.hundredtwentytwotbrzim.hundredtwentytwoemcpvzgpa.hundredtwentytwovlosrb

object FileDownloader {

    /**
     * 下载文件
     * @param url 下载地址
     * @param destinationPath Zip根目录
     * @param zipFileName zip包名，带后缀
     */
    suspend fun downloadFile(url: String, destinationPath: String, zipFileName: String):Boolean = withContext(Dispatchers.IO) {
        try {
            // A new Retrofit instance is built per download, with getBaseUrl and getUrlPath
            // splitting the URL into the Retrofit base and the request path.
            val call = Retrofit.Builder()
                .baseUrl(getBaseUrl(url))
                .client(hundredtwentytwovlosrb.hundredtwentytwotbrzim())
                .build()
                .create(DownloadApi::class.java).download(getUrlPath(url))

            // execute() blocks the thread, which the IO dispatcher above is there to absorb.
            val response = call.execute()
            if (response.isSuccessful) {
                // The body may be null, in which case writeResponseBodyToDisk returns false, so
                // even a 2xx response with no body yields false.
                val body = response.body()
                // 将响应体保存到本地
                if (!writeResponseBodyToDisk(body, destinationPath, zipFileName)) {
                    return@withContext false
                }

            } else {
                val errorMessage = "服务器响应错误：" + response.code()
                DownloadLogger.error("DownloadError, " + errorMessage)
                return@withContext false
            }
            return@withContext true
        } catch (e: Throwable) {
            val errorMessage = "下载失败：" + e.message
            DownloadLogger.error("DownloadError, " + errorMessage)
            return@withContext false
        }
    }

    /**
     * 将响应体保存到本地
     * @param body 响应体
     * @param destinationPath Zip包根目录
     * @param zipFileName zip包名，带后缀
     */
    private fun writeResponseBodyToDisk(body: ResponseBody?, destinationPath: String, zipFileName: String): Boolean {
        // A null body writes no file and returns false.
        if (body != null) {
            // The path is joined with a slash, so "/data/pkg" and "a.zip" give "/data/pkg/a.zip";
            // the stream is opened before the try, so a failure to open it reaches downloadFile's
            // catch.
            val file = File("$destinationPath/$zipFileName")
            val outputStream = FileOutputStream(file)
            val inputStream = body.byteStream()
            try {
                val buffer = ByteArray(4096)
                // Copies in 4096-byte chunks until read returns -1; a 10000-byte body takes reads
                // of 4096, 4096 and 1808.
                var bytesRead = inputStream.read(buffer)
                while (bytesRead != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                    bytesRead = inputStream.read(buffer)
                }
                DownloadLogger.info("DownloadSuccess, " + "文件下载成功：$destinationPath")
            } catch (e: IOException) {
                val errorMessage = "写入文件错误：" + e.message
                DownloadLogger.error("DownloadError, " + errorMessage)
                return false
            } finally {
                // Both streams are closed whether the copy succeeds or throws IOException.
                outputStream.close()
                inputStream.close()
            }
            return true
        }
        return false
    }
}
