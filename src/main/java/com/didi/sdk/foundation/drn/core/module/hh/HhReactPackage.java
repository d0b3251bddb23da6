/*
 * Declares one React Native package with a calculator module and a view manager for colored views.
 * The runtime reads module metadata from getReactModuleInfoProvider and then asks getModule for a
 * module by name. Both paths key on CalculatorModule.NAME, so renaming the module means changing
 * only that field. createViewManagers returns a new list holding one ColoredViewManager on each
 * call.
 */
package com.didi.sdk.foundation.drn.core.module.hh;

import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HhReactPackage extends TurboReactPackage {

    @Override
    public NativeModule getModule(String name, ReactApplicationContext reactContext) {
        // A new CalculatorModule is built on each matching request. Any other name yields null,
        // meaning this package does not provide that module. A null name throws
        // NullPointerException from equals.
        if (name.equals(CalculatorModule.NAME)) {
            return new CalculatorModule(reactContext);
        } else {
            return null;
        }
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        // The method reference points at a static builder, so the map is rebuilt each time the
        // provider is asked.
        return HhReactPackage::getModuleInfos;
    }

    private static Map getModuleInfos() {
        Map<String, ReactModuleInfo> reactModuleInfoMap = new HashMap<>();

        // The first two false flags leave override and eager initialization off, and the final
        // true marks the module as a TurboModule.
        reactModuleInfoMap.put(
                CalculatorModule.NAME,
                new ReactModuleInfo(
                        CalculatorModule.NAME,
                        CalculatorModule.NAME,
                        false,
                        false,
                        true,
                        false,
                        true
                )
        );

        return reactModuleInfoMap;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> viewManagerList = new ArrayList<>();
        viewManagerList.add(new ColoredViewManager(reactContext));
        return viewManagerList;
    }
}
