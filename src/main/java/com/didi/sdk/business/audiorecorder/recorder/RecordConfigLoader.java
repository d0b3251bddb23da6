package com.didi.sdk.business.audiorecorder.recorder;

import com.didi.sdk.business.api.RecordServiceProvider;
import com.didi.sdk.tools.utils.HandlerUtil;

/**
 * Loads the record config ({@link RecordServiceProvider.AudioRecordConfig#createDefault()}) and
 * reports it on the main thread.
 */
public class RecordConfigLoader {

    public interface LoadCallback {
        void onLoaded(RecordServiceProvider.AudioRecordConfig config);
    }

    private volatile RecordServiceProvider.AudioRecordConfig config;

    public void load(LoadCallback callback) {
        final RecordServiceProvider.AudioRecordConfig loaded = RecordServiceProvider.AudioRecordConfig.createDefault();
        config = loaded;
        HandlerUtil.post(() -> callback.onLoaded(loaded));
    }

    public RecordServiceProvider.AudioRecordConfig getConfig() {
        return config;
    }
}
