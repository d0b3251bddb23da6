package com.didi.sdk.business.api;

/**
 * The driver's sign-in as the SDKs observe it.
 */
public interface DriverInfoServiceProvider {

    /** Hears every sign-in and sign-out ({@link DriverInfoService#addLoginStateChangedListener}). */
    interface LoginStateChangedListener extends LoginService.LoginStateListener {
    }
}
