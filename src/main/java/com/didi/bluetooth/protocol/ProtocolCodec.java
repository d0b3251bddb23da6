/*
 * Encodes and decodes Bluetooth payloads by looking up a codec for the message type and delegating
 * to it. Both public methods return null instead of throwing, whether the input is null, the type
 * has no codec or the codec fails. A failure is logged through BtLog. Codecs are created lazily
 * and cached in a shared static map, which is only touched inside the synchronized getHandler.
 */
package com.didi.bluetooth.protocol;

import android.util.Log;

import com.didi.bluetooth.protocol.base.BaseBLEData;
import com.didi.bluetooth.protocol.base.BleCodec;
import com.didi.bluetooth.protocol.base.BleDataParser;
import com.didi.bluetooth.protocol.gps.GpsCodec;
import com.didi.bluetooth.protocol.gps.GpsExtCodec;
import com.didi.bluetooth.protocol.log.BtLog;
import com.didi.bluetooth.protocol.verify.VerifyCodec;

import java.util.HashMap;
import java.util.Map;

/**
 * 按数据类型编解码
 */
public class ProtocolCodec {
    private static Map<Integer, BleCodec> handlers = new HashMap<>();

    /**
     * 编码
     *
     * @param bleData 指令
     */
    public static byte[] encode(BaseBLEData bleData, String ext) {
        byte[] encode = null;
        if (bleData == null) {
            return encode;
        }
        try {
            // The type comes from the data object itself, and the ext string is passed to the
            // codec as given.
            BleCodec bleCode = getHandler(bleData.getType());
            if (bleCode != null) {
                encode = bleCode.encode(bleData, ext);
            }
        } catch (Throwable e) {
            // Catching Throwable means that even errors inside a codec yield a null result instead
            // of reaching the caller.
            BtLog.error("编码异常:" + Log.getStackTraceString(e));
        }

        return encode;
    }

    /**
     * 解码
     */
    public static BaseBLEData decode(byte[] data, String ext) {
        BaseBLEData bleData = null;
        if (data == null) {
            return bleData;
        }
        try {
            // The type is read from the raw bytes, so the codec is chosen before any other
            // parsing.
            int type = BleDataParser.parseType(data);
            BleCodec bleCode = getHandler(type);
            if (bleCode != null) {
                bleData = bleCode.decode(data, ext);
            }
        } catch (Throwable e) {
            BtLog.error("解码异常:" + Log.getStackTraceString(e));
        }

        return bleData;
    }

    /**
     * @param type 类型
     * @return 处理器
     */
    private static synchronized BleCodec getHandler(int type) {
        BleCodec handler = handlers.get(type);
        if (handler == null) {
            // Types 1 and 4 both use VerifyCodec, but each key gets its own instance, e.g. a call
            // with 4 and then one with 1 creates two codecs.
            if (type == ProtocolType.TYPE_VERIFY || type == ProtocolType.TYPE_VERIFY_EXT) {
                handler = new VerifyCodec();
                handlers.put(type, handler);
            } else if (type == ProtocolType.TYPE_GPS) {
                handler = new GpsCodec();
                handlers.put(type, handler);
            } else if (type == ProtocolType.TYPE_GPS_EXT) {
                handler = new GpsExtCodec();
                handlers.put(type, handler);
            }
        }

        // An unknown type, such as 5, is not cached and returns null on every call.
        return handler;
    }
}
