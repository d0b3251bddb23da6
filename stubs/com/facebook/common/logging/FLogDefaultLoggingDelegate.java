// Stand-in for Fresco/React Native's fbcore FLog delegate: the served fbcore is not on this build's classpath.
package com.facebook.common.logging;

import android.util.Log;

/** FLog's logcat delegate: messages below the minimum level are dropped. */
public final class FLogDefaultLoggingDelegate {
    private static final FLogDefaultLoggingDelegate INSTANCE = new FLogDefaultLoggingDelegate();
    private volatile int minimumLoggingLevel = Log.WARN;

    public static FLogDefaultLoggingDelegate getInstance() {
        return INSTANCE;
    }

    public void setMinimumLoggingLevel(int level) {
        minimumLoggingLevel = level;
    }

    public int getMinimumLoggingLevel() {
        return minimumLoggingLevel;
    }

    public boolean isLoggable(int level) {
        return level >= minimumLoggingLevel;
    }
}
