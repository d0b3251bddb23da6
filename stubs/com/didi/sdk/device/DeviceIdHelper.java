// Stand-in for the maker's device-id SDK (com.didi.sdk.device.DeviceIdHelper): not in the first commit; one random id for this process.
package com.didi.sdk.device;

import java.util.UUID;

public final class DeviceIdHelper {

    private static final String SUUID = UUID.randomUUID().toString();

    private DeviceIdHelper() {
    }

    public static String getSuuid() {
        return SUUID;
    }
}
