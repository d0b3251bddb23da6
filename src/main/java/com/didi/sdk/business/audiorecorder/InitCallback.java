package com.didi.sdk.business.audiorecorder;

import com.didi.sdk.business.api.RecordServiceProvider;
import com.didi.sdk.business.audiorecorder.recorder.RecordConfigLoader;
import com.didi.sdk.business.audiorecorder.utils.LogUtil;

/**
 * Ends the helper's initialisation when the record config is loaded: the engine is marked
 * initialised and every queued start callback hears the service context.
 */
class InitCallback implements RecordConfigLoader.LoadCallback {

    private final AudioRecordHelper helper;

    InitCallback(AudioRecordHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onLoaded(RecordServiceProvider.AudioRecordConfig config) {
        LogUtil.log("AudioRecordHelper -> ", "init finished: ", String.valueOf(config));
        helper.recordEngine.setInitialized();
        for (RecordServiceProvider.Callback callback : helper.callbacks) {
            helper.callbacks.remove(callback);
            if (callback != null) {
                callback.onSuccess(helper.serviceContext);
            }
        }
    }
}
