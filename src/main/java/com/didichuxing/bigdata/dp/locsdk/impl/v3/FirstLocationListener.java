/*
 * Callback interface that delivers a DIDILocation through its onLocation method.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

interface FirstLocationListener {
    void onLocation(DIDILocation location);
}
