package com.didi.sdk.foundation.core.audiorecorder.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * The business's entry to the audio record service: registers the app's configuration and starts
 * the microphone permission flow from a page (an intercept asking for the microphone).
 */
public final class IBusinessFunction {

    private static final IBusinessFunction INSTANCE = new IBusinessFunction();

    public static IBusinessFunction getInstance() {
        return INSTANCE;
    }

    private IBusinessFunction() {
    }

    /** Initialises the audio record service with the business's configuration. */
    public void register(@NonNull AudioRecordConfig config, @NonNull AudioRecordServiceConfig serviceConfig) {
        AudioRecordService.getInstance().init(config, serviceConfig);
    }

    /** Asks the driver for the microphone permission on page; the callback hears the answer. */
    public void start(@Nullable FragmentActivity page, @Nullable MicPermissionCheckCallback callback) {
        AudioRecordService.getInstance().requestPermission(page, callback);
    }
}
