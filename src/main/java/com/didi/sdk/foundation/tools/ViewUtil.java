package com.didi.sdk.foundation.tools;

/** Flags that say which of the app's views is up (e.g. 16: a broadcast order is being shown). */
public final class ViewUtil {

    private static final ViewUtil INSTANCE = new ViewUtil();

    private volatile int flags;

    public static ViewUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void setFlag(int flag) {
        flags |= flag;
    }

    public synchronized void clearFlag(int flag) {
        flags &= ~flag;
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }
}
