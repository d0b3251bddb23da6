// Stand-in for the trace SDK's protobuf messages (com.ddtaxi.common.tracesdk.LocInfoProtoBuf): not served; the Bluetooth device entry a scan reports (address, name, signal).
package com.ddtaxi.common.tracesdk;

public final class LocInfoProtoBuf {
    private LocInfoProtoBuf() {
    }

    public static final class BluetoothInfo {
        private BluetoothInfo() {
        }

        public static final class Bluetooth {
            private final String mac;
            private final String name;
            private final int rssi;

            public Bluetooth(String mac, String name, int rssi) {
                this.mac = mac;
                this.name = name;
                this.rssi = rssi;
            }

            public String getMac() {
                return mac;
            }

            public String getName() {
                return name;
            }

            public int getRssi() {
                return rssi;
            }
        }
    }
}
