package com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell;

/**
 * The telephony calls the SDK makes through DIDITelephonyManager's cached proxy.
 */
public interface IDIDITelephonyManager {
}
