package com.didi.bluetooth.protocol.base;

/** Turns one message type into bytes and back; ext is the caller's extra context. */
public interface BleCodec {
    byte[] encode(BaseBLEData data, String ext);

    BaseBLEData decode(byte[] data, String ext);
}
