package com.didi.sdk.business.api;

/**
 * The driver's sign-in state changes, as {@link LoginService} tells them.
 */
public final class LoginStates {

    /** Hears a sign-in or sign-out. */
    public interface Listener extends LoginService.LoginStateListener {
    }

    private LoginStates() {
    }
}
