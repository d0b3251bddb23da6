// Stand-in for the trace SDK's Bluetooth scan callback (com.ddtaxi.common.tracesdk.BluetoothListener): not served; devices found and lost by a scan.
package com.ddtaxi.common.tracesdk;

import java.util.List;

public interface BluetoothListener {
    void onBluetoothFound(List<LocInfoProtoBuf.BluetoothInfo.Bluetooth> found);

    void onBluetoothLost(List<LocInfoProtoBuf.BluetoothInfo.Bluetooth> lost);
}
