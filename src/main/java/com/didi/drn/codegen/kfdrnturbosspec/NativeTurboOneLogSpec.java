package com.didi.drn.codegen.kfdrnturbosspec;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

/**
 * The native side of the JS spec NativeTurboOneLog (what React Native's codegen makes from it).
 */
public abstract class NativeTurboOneLogSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "TurboOneLog";

    public NativeTurboOneLogSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public abstract void logInfo(String message);
}
