/*
 * Gzip helpers: one reads a whole gzip stream into a String, the other gzips a byte array in
 * memory. Both close the gzip stream in finally and only log a failed close, so a close error
 * never replaces the result or the exception already thrown.
 */
package com.didichuxing.apollo.sdk.utils;

import com.didichuxing.apollo.sdk.log.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.IOUtils;

public class GzipUtil {
    public static String decompressToString(InputStream is) throws Exception {
        GZIPInputStream gunzip = null;
        try {
            gunzip = new GZIPInputStream(is);
            // This IOUtils.toString overload reads to end of stream and decodes with the platform
            // default charset.
            return IOUtils.toString(gunzip);
        } finally {
            if (gunzip != null) {
                try {
                    // Closing the GZIPInputStream also closes the caller's stream is.
                    gunzip.close();
                } catch (IOException e) {
                    LogUtils.error(e.getMessage());
                }
            }

        }
    }

    public static byte[] compress(byte[] str) throws Exception {
        ByteArrayOutputStream os = null;
        GZIPOutputStream gzipOutputStream = null;
        try {
            os = new ByteArrayOutputStream();
            gzipOutputStream = new GZIPOutputStream(os);
            gzipOutputStream.write(str);
            // finish writes the gzip trailer into os before its bytes are copied; without it the
            // returned array would lack the trailer.
            gzipOutputStream.finish();

            return os.toByteArray();
        } finally {
            if (gzipOutputStream != null) {
                try {
                    gzipOutputStream.close();
                } catch (IOException e) {
                    LogUtils.error(e.getMessage());
                }
            }
        }
    }
}
