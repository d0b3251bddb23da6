package com.didi.drn.router.adapter;

import com.didi.drn.api.provider.DrnPackageProvider;
import com.didi.drn.codegen.hhdrnpackage.NativeCalculatorSpec;
import com.facebook.react.ReactPackage;
import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.Collections;
import java.util.Set;

/** An app's DRN packages, as the app registers them (META-INF/services of the test run). */
public class AppDrnPackages implements DrnPackageProvider {

    /** An app module on the codegen spec. */
    public static class Calculator extends NativeCalculatorSpec {
        Calculator(ReactApplicationContext context) {
            super(context);
        }

        @Override
        public void add(double a, double b, Promise promise) {
            promise.resolve(a + b);
        }
    }

    @Override
    public Set<ReactPackage> getPackages() {
        return Collections.singleton(new TurboReactPackage() {
            @Override
            public NativeModule getModule(String name, ReactApplicationContext reactContext) {
                return NativeCalculatorSpec.NAME.equals(name) ? new Calculator(reactContext) : null;
            }

            @Override
            public ReactModuleInfoProvider getReactModuleInfoProvider() {
                return () -> Collections.singletonMap(NativeCalculatorSpec.NAME, new ReactModuleInfo(
                        NativeCalculatorSpec.NAME, Calculator.class.getName(), false, false, false, false, true));
            }
        });
    }
}
