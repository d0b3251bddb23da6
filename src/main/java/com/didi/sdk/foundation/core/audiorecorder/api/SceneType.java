package com.didi.sdk.foundation.core.audiorecorder.api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The scene a microphone permission check is made from; the values of {@link MicPermissionCheckScene}.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({0, 1, 2, 3, 4, 5})
public @interface SceneType {
}
