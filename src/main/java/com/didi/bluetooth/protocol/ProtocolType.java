/*
 * Integer message-type codes that ProtocolCodec uses to choose a codec; codes 1 and 4 share the
 * verification codec.
 */
package com.didi.bluetooth.protocol;

public class ProtocolType {
    public static final int TYPE_VERIFY = 1;
    public static final int TYPE_GPS = 2;
    public static final int TYPE_GPS_EXT = 3;
    public static final int TYPE_VERIFY_EXT = 4;
}
