/*
 * Converts byte arrays and string sets into compact or text-friendly forms. compress and
 * decompress are inverse zlib deflate/inflate helpers that work entirely in memory. The serialize
 * methods turn a HashSet of strings into Java object-serialization bytes, and serializeToBase64
 * returns those same bytes as one Base64 string with no line breaks.
 */
package com.didi.tools.jvmti.libcoverage.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class CodecUtils {

    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DeflaterOutputStream dos = new DeflaterOutputStream(baos);
        dos.write(data);
        // Closing the deflater stream finishes the compressed data and writes its trailer; reading
        // baos before this would return incomplete output.
        dos.close();
        return baos.toByteArray();
    }

    public static byte[] decompress(byte[] data) throws IOException {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        InflaterInputStream iis = new InflaterInputStream(bais);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte[] buffer = new byte[4096];
        int n;
        // Copies up to 4096 inflated bytes per pass until read returns -1 at end of stream, so the
        // output size is not bounded by the buffer.
        while ((n = iis.read(buffer)) != -1) {
            baos.write(buffer, 0, n);
        }
        iis.close();
        return baos.toByteArray();
    }

    public static byte[] serialize(HashSet<String> set) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(set);
        oos.flush();
        return bos.toByteArray();
    }

    public static String serializeToBase64(HashSet<String> set) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        // Serialize the 'set' object into the stream
        oos.writeObject(set);
        // Flush any buffered data
        oos.flush();
        // Get the serialized data as a byte array
        byte[] serializedBytes = bos.toByteArray();
        // Encode the byte array to Base64 and return it
        return Base64.encodeToString(serializedBytes, Base64.NO_WRAP);
    }
}
