package com.didi.drn.codegen.kfdrnturbosspec;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

/**
 * The native side of the JS spec NativeTurboPermission (what React Native's codegen makes from it).
 */
public abstract class NativeTurboPermissionSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "TurboPermission";

    public NativeTurboPermissionSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public abstract void requestAuth(ReadableMap params, Promise promise);

    @ReactMethod(isBlockingSynchronousMethod = true)
    public abstract WritableMap getAuthStatusSync(ReadableMap params);

    @ReactMethod
    public abstract void getNotificationAuthStatusAsync(Promise promise);
}
