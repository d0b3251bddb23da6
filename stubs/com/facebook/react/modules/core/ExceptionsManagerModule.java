// Stand-in for React Native's ExceptionsManagerModule (react-android): the served package's native runtime can't run here.
package com.facebook.react.modules.core;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.JavascriptException;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.util.ExceptionDataHelper;
import com.facebook.react.util.JSStackTrace;

/** Where JS reports its errors: a fatal one goes to dev support, another is logged. */
public class ExceptionsManagerModule extends BaseJavaModule {
    public static final String NAME = "ExceptionsManager";

    private final DevSupportManager devSupportManager;

    public ExceptionsManagerModule(DevSupportManager devSupportManager) {
        this.devSupportManager = devSupportManager;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void reportException(ReadableMap data) {
        String message = data.hasKey("message") ? data.getString("message") : "";
        ReadableArray stack = data.hasKey("stack") ? data.getArray("stack") : Arguments.createArray();
        boolean isFatal = data.hasKey("isFatal") && data.getBoolean("isFatal");
        JavascriptException e = new JavascriptException(JSStackTrace.format(message, stack))
                .setExtraDataAsJson(ExceptionDataHelper.getExtraDataAsJson(data));
        if (isFatal) {
            devSupportManager.handleException(e);
        } else {
            Log.e("ReactNative", e.getMessage());
        }
    }
}
