package com.didi.drn.codegen.kfdrnturbosspec;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

/**
 * The native side of the JS spec NativeTurboOmega (what React Native's codegen makes from it).
 */
public abstract class NativeTurboOmegaSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "TurboOmega";

    public NativeTurboOmegaSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public abstract WritableMap trackEventSync(ReadableMap config);

    @ReactMethod(isBlockingSynchronousMethod = true)
    public abstract WritableMap getOmegaIdSync(ReadableMap config);
}
