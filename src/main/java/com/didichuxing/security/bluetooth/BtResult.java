package com.didichuxing.security.bluetooth;

import java.util.List;

/**
 * The result of one Bluetooth scan: the devices found nearby.
 */
public class BtResult {
    public List<BtDeviceInfo> devices;

    public static class BtDeviceInfo {
        public String name;
        public String alias;
        public String bondState;
        public String address;
        public String type;
        public int majorCls;
        public int cls;
        public short rssi;
    }
}
