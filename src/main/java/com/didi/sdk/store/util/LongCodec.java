/*
 * Converts a long to and from its 8-byte big-endian form through one shared static ByteBuffer.
 */
package com.didi.sdk.store.util;

import java.nio.ByteBuffer;

public class LongCodec {

    private static ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);

    public static byte[] toBytes(long x) {
        buffer.putLong(0, x);
        // Returns the shared backing array itself.
        return buffer.array();
    }

    public static long fromBytes(byte[] bytes) {
        buffer.clear();
        buffer.put(bytes, 0, bytes.length);
        buffer.flip();
        return buffer.getLong();
    }
}
