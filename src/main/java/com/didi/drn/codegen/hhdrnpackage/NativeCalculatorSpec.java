package com.didi.drn.codegen.hhdrnpackage;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

/**
 * The native side of the JS spec NativeCalculator (what React Native's codegen makes from it).
 */
public abstract class NativeCalculatorSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "Calculator";

    public NativeCalculatorSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public abstract void add(double a, double b, Promise promise);
}
