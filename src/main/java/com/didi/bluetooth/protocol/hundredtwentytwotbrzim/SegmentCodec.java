/*
 * Wraps ProtocolCodec with fragmentation. encode turns a message into a list of byte segments
 * through SegmentUtils.split, and decode reassembles the bytes with SegmentUtils.combine before
 * decoding them.
 */
package com.didi.bluetooth.protocol.hundredtwentytwotbrzim;

import com.didi.bluetooth.protocol.ProtocolCodec;
import com.didi.bluetooth.protocol.base.BaseBLEData;

import java.util.List;

public class SegmentCodec {

    /**
     * 编码
     */
    public static List<byte[]> encode(BaseBLEData bleData, String ext) {
        // A failed encode yields null from ProtocolCodec, and that null is still handed to split.
        return splitSegments(ProtocolCodec.encode(bleData, ext));
    }

    /**
     * 解码
     */
    public static BaseBLEData decode(byte[] data, String ext) {
        BaseBLEData bleData = null;
        byte[] segData = combineSegments(data);
        // When combine returns null, decoding is skipped and null is returned.
        if (segData != null)
            bleData = ProtocolCodec.decode(segData, ext);

        return bleData;
    }

    // 分片
    private static List<byte[]> splitSegments(byte[] data) {
        return SegmentUtils.split(data);
    }



    /**
     * 拼包
     *
     * @param data 拼包需要的所有数据
     */
    private static byte[] combineSegments(byte[] data) {
        return SegmentUtils.combine(data);
    }
}
