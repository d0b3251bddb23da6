package com.didi.bluetooth.protocol.verify;

import com.didi.bluetooth.protocol.base.BaseBLEData;
import com.didi.bluetooth.protocol.base.BleCodec;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** [type 1][token length 2][token UTF-8]. */
public class VerifyCodec implements BleCodec {

    @Override
    public byte[] encode(BaseBLEData data, String ext) {
        VerifyData v = (VerifyData) data;
        byte[] token = v.token == null ? new byte[0] : v.token.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(3 + token.length);
        b.put((byte) v.getType());
        b.putShort((short) token.length);
        b.put(token);
        return b.array();
    }

    @Override
    public BaseBLEData decode(byte[] data, String ext) {
        ByteBuffer b = ByteBuffer.wrap(data);
        VerifyData v = new VerifyData();
        v.type = b.get() & 0xff;
        byte[] token = new byte[b.getShort() & 0xffff];
        b.get(token);
        v.token = new String(token, StandardCharsets.UTF_8);
        return v;
    }
}
