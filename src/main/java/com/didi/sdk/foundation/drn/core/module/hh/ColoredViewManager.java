package com.didi.sdk.foundation.drn.core.module.hh;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

/**
 * Exposes ColoredView to JS under the component name "ColoredView".
 */
public class ColoredViewManager extends ViewManager<ColoredView, Object> {

    public static final String NAME = "ColoredView";

    private final ReactApplicationContext reactContext;

    public ColoredViewManager(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return NAME;
    }

    /** A new view for one use of the component in a page. */
    public ColoredView createViewInstance(Context context) {
        return new ColoredView(context != null ? context : reactContext);
    }
}
