// Stand-in for Facebook's SoLoader: React Native's native libraries can't load on this host (see com/facebook/react).
package com.facebook.soloader;

import android.content.Context;

import java.io.File;

/**
 * The native library loader: init records the app's native library folder; loadLibrary loads a
 * library found there (or by the system), answering false when it can't be had.
 */
public final class SoLoader {
    private static volatile File nativeLibraryDir;

    private SoLoader() {
    }

    public static synchronized void init(Context context, boolean nativeExopackage) {
        String dir = context.getApplicationInfo().nativeLibraryDir;
        nativeLibraryDir = dir == null ? null : new File(dir);
    }

    public static boolean isInitialized() {
        return nativeLibraryDir != null;
    }

    public static boolean loadLibrary(String shortName) {
        File dir = nativeLibraryDir;
        File file = dir == null ? null : new File(dir, System.mapLibraryName(shortName));
        try {
            if (file != null && file.isFile()) {
                System.load(file.getAbsolutePath());
            } else {
                System.loadLibrary(shortName);
            }
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }
}
