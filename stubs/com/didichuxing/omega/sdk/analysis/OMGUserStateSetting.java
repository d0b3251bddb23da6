// Stand-in for the Omega analytics SDK's user-state setting: not served; only the states.
package com.didichuxing.omega.sdk.analysis;

public class OMGUserStateSetting {
    public enum OMGUserState {
        OMGUserStateAuthorized,
        OMGUserStatePartialAuthorized,
        OMGUserStateUnauthorized
    }
}
