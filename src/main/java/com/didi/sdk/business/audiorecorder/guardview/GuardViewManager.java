package com.didi.sdk.business.audiorecorder.guardview;

/**
 * The safety guard entries ({@link DriverSafetyGuardView}) the serving pages show.
 */
public class GuardViewManager {
}
