// Stand-in for React Native's DisabledDevSupportManager (react-android): the served package's native runtime can't run here.
package com.facebook.react.devsupport;

import com.facebook.react.devsupport.interfaces.DevSupportManager;

/** Release builds' dev support: no red box, an exception is thrown on. */
public class DisabledDevSupportManager implements DevSupportManager {
    @Override
    public boolean getDevSupportEnabled() {
        return false;
    }

    @Override
    public void handleException(Exception e) {
        if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
        }
        throw new RuntimeException(e);
    }
}
