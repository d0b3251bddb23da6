// Stand-in for the dead-reckoning engine's native callbacks (libvdr, com.didi.flp.v3.jni.NativeUtils): no native library here; JniUtils hands the fused fix to the registered listener.
package com.didi.flp.v3.jni;

import com.didichuxing.bigdata.dp.locsdk.common.DLocation;

public final class NativeUtils {
    private NativeUtils() {
    }

    /** Told each fix the engine fuses. */
    public interface FuseLocListener4Native {
        void onFuseLocChanged(DLocation location);
    }

    static volatile FuseLocListener4Native listener;

    public static void setFuseLocNativeListener(FuseLocListener4Native l) {
        listener = l;
    }
}
