package com.didi.bluetooth.protocol.base;

/** Reads the header of an encoded message: its first byte is the type. */
public final class BleDataParser {
    private BleDataParser() {
    }

    public static int parseType(byte[] data) {
        if (data == null || data.length == 0) {
            throw new IllegalArgumentException("empty message");
        }
        return data[0] & 0xff;
    }
}
