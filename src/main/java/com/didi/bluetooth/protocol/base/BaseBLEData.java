package com.didi.bluetooth.protocol.base;

/** One message carried over Bluetooth LE; its type (ProtocolType) picks the codec. */
public abstract class BaseBLEData {
    public abstract int getType();
}
