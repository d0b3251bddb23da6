/*
 * Converts UTF-8 text to and from gzip bytes in memory, and expands a gzip stream into a file.
 * compress and decompress mirror each other and both return null for null or empty input.
 * unzipToFile returns the file's absolute path, or null on any IOException.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {

    /**
     * 解压数据
     */
    public static String decompress(byte[] buf) throws IOException {
        // Null or zero-length input returns null before any gzip work is done. A non-empty array
        // without a gzip header makes the GZIPInputStream constructor throw IOException.
        if (buf == null || buf.length == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(buf);
        GZIPInputStream ungzip = new GZIPInputStream(in);
        byte[] buffer = new byte[1024];
        int offset = -1;
        while ((offset = ungzip.read(buffer)) > 0) {
            out.write(buffer, 0, offset);
        }
        ungzip.close();
        out.close();
        return out.toString("UTF-8");
    }

    /**
     * 压缩数据
     */
    public static byte[] compress(String str) throws IOException {
        if (str == null || str.length() == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        OutputStream gzip = new GZIPOutputStream(out);
        gzip.write(str.getBytes("UTF-8"));
        // Closing the gzip stream writes its trailer, so toByteArray is read only after this to
        // get a complete gzip member.
        gzip.close();
        out.close();
        return out.toByteArray();
    }

    public static String unzipToFile(InputStream input, File o) {
        try (GZIPInputStream ungzip = new GZIPInputStream(input);
             FileOutputStream output = new FileOutputStream(o)) {
            byte[] buffer = new byte[1024];
            int offset;
            while ((offset = ungzip.read(buffer)) > 0) {
                output.write(buffer, 0, offset);
            }
            output.flush();
            return o.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the partly written file is removed, so a non-null result means the whole
            // stream reached the file.
            if (o.exists()) {
                o.delete();
            }
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
