/*
 * Provides file and stream helpers: deleting files under a path chosen by a predicate on their
 * modification time, saving bytes or streams to a path, opening content-resolver streams,
 * resolving a Uri to a filesystem path, and reading a file as trimmed text. The byte-array save
 * wraps its bytes in a stream and goes through the stream save, which hands the work to copy, so
 * both share its 8 KB buffer loop. readAsString reads through a Reader extension that closes the
 * reader, then a 1 KB character loop. Most failures are swallowed and reach callers as false, null
 * or nothing rather than as exceptions.
 */
package com.didi.sdk.tools.utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Reader
import java.io.StringWriter
import java.io.Writer

/**
 * Utility methods for I/O
 */
class IOUtil {

    class File {
        companion object {

            /**
             * 删除某个时间段范围内的文件
             */
            @JvmStatic
            fun deleteExpired(file: java.io.File?, acceptAction: (modifiedTime: Long) -> Boolean) {
                // A null or nonexistent path is ignored. Directories recurse into their children,
                // and only non-directory files reach the predicate, so directories themselves are
                // never deleted.
                file?.takeIf { it.exists() }?.apply {
                    if (isDirectory) {
                        // listFiles can return null on an I/O error, and the safe call then skips
                        // the directory.
                        listFiles()?.forEach {
                            deleteExpired(it, acceptAction)
                        }
                    } else {
                        deleteExpiredFile(this, acceptAction)
                    }
                }
            }

            /**
             * 执行删除指定文件
             * @param file 文件
             * @param acceptAction 删除条件
             */
            @JvmStatic
            private fun deleteExpiredFile(file: java.io.File, acceptAction: (modifiedTime: Long) -> Boolean) {
                // The predicate receives lastModified in milliseconds since the epoch, and a true
                // result deletes the file. The Boolean returned by delete is ignored.
                if (file.exists() && acceptAction.invoke(file.lastModified())) {
                    file.delete()
                }
            }

            @JvmStatic
            fun save(uri: Uri, bytes: ByteArray?) {
                try {
                    // uri.path is opened directly as a local file path.
                    BufferedOutputStream(FileOutputStream(uri.path)).apply {
                        write(bytes)
                        flush()
                        close()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

            @JvmStatic
            fun save(input: InputStream?, fileName: String?): Boolean {
                // success turns true only after copy finishes inside use. Any exception, including
                // failure to open the file, is absorbed by runCatching, so the result stays false.
                // The input stream is left open for the caller.
                var success = false
                if (input != null && fileName != null) {
                    runCatching {
                        FileOutputStream(fileName).use {
                            IOUtil.copy(input, it)
                            success = true
                        }
                    }
                }
                return success
            }

            @JvmStatic
            fun save(bytes: ByteArray?, fileName: String?) : Boolean{
                // Null bytes return false without touching the file.
                return bytes?.let { save(ByteArrayInputStream(it), fileName) } ?: false
            }
        }
    }

    class Stream {
        companion object {

            @JvmStatic
            fun closeQuietly(closeable: Closeable?): Closeable? {
                return CloseableUtil.closeQuietly(closeable)
            }

            /**
             * 获取uri文件路径的输入流
             */

            @JvmStatic
            fun getInputStream(context: Context, uri: Uri): InputStream? {
                var bis: InputStream? = null
                try {
                    // The stream comes back null when the provider throws FileNotFoundException,
                    // and closing it is left to the caller.
                    bis = context.contentResolver.openInputStream(uri)
                } catch (e: FileNotFoundException) {
                    // do nothing
                }

                return bis
            }
        }
    }

    companion object {

        @JvmStatic
        fun getFilePath(context: Context, uri: Uri): String? {
            // File Uris are answered from their path. Any other scheme is queried for the
            // MediaStore DATA column of the first row.
            if ("file" == uri.scheme) {
                return uri.path
            } else {
                val cursor = context.contentResolver.query(uri, null, null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    try {
                        val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                        // getColumnIndex gives -1 when the column is absent, and that yields null.
                        return if (index >= 0) cursor.getString(index) else null
                    } finally {
                        cursor.close()
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun readAsString(path : String) : String?{
            return try {
                // Any Throwable, such as a missing file, yields null. trim strips surrounding
                // whitespace, so "abc\n" becomes "abc".
                FileReader(path).readFullyNoClose()?.trim()
            }catch (e : Throwable){
                null
            }
        }

        private fun Reader.readFullyNoClose(): String {
            // use closes the reader once readFully returns or throws.
            return use {
                readFully(it)
            }
        }

        private fun readFully(reader: Reader): String {
            val buffer = CharArray(1024)
            var writer: Writer = StringWriter()
            while (true) {
                // read returns -1 at end of input. Each chunk of up to 1024 characters is
                // appended.
                val input = reader.read(buffer)
                if (input == -1) {
                    break
                }
                writer.write(buffer, 0, input)
            }
            return writer.toString()
        }

        /**
         * 拷贝输入流到输出流中，返回拷贝的字节数
         */

        @JvmStatic
        fun copy(input: InputStream, out: OutputStream): Int {
            var byteCount: Int = 0
            try {
                val buffer = ByteArray(1024 * 8)
                while (true) {
                    // read may fill less than the buffer. For example, a 20000-byte stream read as
                    // 8192, 8192 and 3616 bytes returns 20000.
                    val bytesRead = input.read(buffer)
                    if (bytesRead == -1) {
                        break
                    }
                    byteCount += bytesRead
                    out.write(buffer, 0, bytesRead)
                }
                return byteCount
            } finally {
                // The flush runs even when a read or write throws. Neither stream is closed here,
                // so the caller owns both.
                out.flush()
            }
        }


    }

}
