package com.didi.onekeyshare.util;

import java.io.Closeable;
import java.io.IOException;

/** Stream helpers of the share SDK. */
public final class IoUtils {
    private IoUtils() {
    }

    /** Closes the stream, ignoring null and any error on close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing to do: the stream is gone either way
        }
    }
}
