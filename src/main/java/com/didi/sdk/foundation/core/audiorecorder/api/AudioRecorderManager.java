package com.didi.sdk.foundation.core.audiorecorder.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.didi.sdk.business.api.ActivityStackHelper;

/** The recorder's state as other modules ask it: whether the app may use the microphone now. */
public class AudioRecorderManager {

    private static final AudioRecorderManager INSTANCE = new AudioRecorderManager();

    protected AudioRecorderManager() {
    }

    public static AudioRecorderManager getInstance() {
        return INSTANCE;
    }

    /** True while the microphone permission is granted. */
    public boolean isMicEnabled() {
        Context context = ActivityStackHelper.getInstance().getAppContext();
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}
