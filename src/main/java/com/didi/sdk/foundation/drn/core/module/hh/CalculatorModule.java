/*
 * Native module exposed to React Native under NAME. Its add method resolves the promise with the
 * sum of the two doubles and never rejects it.
 */
package com.didi.sdk.foundation.drn.core.module.hh;

import com.didi.drn.codegen.hhdrnpackage.NativeCalculatorSpec;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

public class CalculatorModule extends NativeCalculatorSpec {
    /**
     * HhReactPackage uses this value both as the lookup key in getModule and as the name in the
     * module info map.
     */
    public static String NAME = "DRNCalculator";

    /**
     * Package-private, so only code in this package, such as HhReactPackage.getModule, can create
     * it.
     */
    CalculatorModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void add(double a, double b, Promise promise) {
        promise.resolve(a + b);
    }
}
