package com.didi.sdk.foundation.core.audiorecorder.api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Where a microphone permission check is made from: 0 default, 1 before going online (start-off
 * intercept), 2 listening for orders without a serving order, 3 serving an order, 4 trip end,
 * 5 called from a web page.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({0, 1, 2, 3, 4, 5})
public @interface MicPermissionCheckScene {
}
