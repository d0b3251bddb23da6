/*
 * Chooses the base web and API addresses from the current LoginEnvironment. The environment is
 * read from the listener in BaseListenerContainer on every call, so it defaults to RELEASE
 * whenever no listener is set. One shared instance is built through a holder class.
 */
package com.didi.unifylogin.base.net;

import com.didi.unifylogin.base.api.BaseListenerContainer;

public class LoginUrlProvider {

    public static boolean debugMode;

    public static void setDebug(boolean debug) {
        debugMode = debug;
    }

    /**
     * The JVM initializes this holder on first use, so INSTANCE is created lazily and only once.
     */
    public static class LoginUrlProviderHolder {

        public final static LoginUrlProvider INSTANCE = new LoginUrlProvider();

        private LoginUrlProviderHolder() {

        }

        public static LoginUrlProvider getInstance() {
            return INSTANCE;
        }
    }

    private LoginUrlProvider() {

    }

    public static LoginUrlProvider getInstance() {
        return LoginUrlProviderHolder.getInstance();
    }

     public String getWebUrl() {
        // DEBUG gets the QA passport host, PRE_RELEASE its own URL, and any other value the
        // release URL.
        switch (getEnvironment()) {
            case DEBUG:
                return LoginNetConstants.qaPassportHost;
            case PRE_RELEASE:
                return LoginNetConstants.webPreReleaseUrl;
            default:
                return LoginNetConstants.webReleaseUrl;
        }
    }

    public String getApiUrl() {
        // Only DEBUG differs here; PRE_RELEASE and RELEASE share authPageUrl.
        switch (getEnvironment()) {
            case DEBUG:
                return LoginNetConstants.apiDebugUrl;
            default:
                return LoginNetConstants.authPageUrl;
        }
    }


    public final LoginEnvironment getEnvironment() {
        LoginNetModeListener listener = BaseListenerContainer.getNetModeListener();
        if (listener != null) {
            return listener.getEnvironment();
        }
        return LoginEnvironment.RELEASE;
    }
}
