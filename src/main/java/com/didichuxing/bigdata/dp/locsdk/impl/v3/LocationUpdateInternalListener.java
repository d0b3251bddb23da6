/*
 * A callback through which strategies report each fix or error, each paired with a nanosecond time
 * value.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

/**
 * 定位策略内部使用的定位结果与错误回调
 */
public interface LocationUpdateInternalListener {
    void onLocationUpdated(DIDILocation location, long nanoTime);

    void onLocationError(ErrInfo errInfo, long nanoTime);
}
