package com.didi.sdk.business.audiorecorder;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.BusinessContext;
import com.didi.sdk.business.api.RecordServiceProvider;
import com.didi.sdk.business.api.serving.model.ServingInfo;
import com.didi.sdk.business.audiorecorder.utils.TrackUtil;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService;

/**
 * The recording module's {@link RecordServiceProvider} (META-INF/services): every call goes to
 * {@link AudioRecordHelper}; the microphone permission to the audio record service.
 */
public class RecordServiceProviderImpl extends BusinessContext {

    private static FragmentActivity page(Activity activity) {
        return activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
    }

    private final PermissionHandler permissionHandler = new PermissionHandler() {
        @Override
        public void requestPermission(Activity activity) {
            AudioRecordService.getInstance().requestPermission(page(activity), null);
        }

        @Override
        public void requestPermission(Activity activity, Position anchor) {
            requestPermission(activity);
        }

        @Override
        public void onPermissionDenied(Activity activity) {
            // the check tells the driver to go to the settings when the microphone is denied
            AudioRecordService.getInstance().checkMicPermission(0, page(activity), null);
        }
    };

    private final RecordTask recordTask = new RecordTask() {
        @Override
        public boolean isEnabled() {
            return AudioRecordHelper.getInstance().getConfig() != null;
        }

        @Override
        public boolean isValid() {
            return AudioRecordHelper.getInstance().isReadyToStart();
        }

        @Override
        public void start() {
            AudioRecordHelper.getInstance().onServingStart();
        }

        @Override
        public void stop() {
            AudioRecordHelper.getInstance().onServingEnd();
        }

        @Override
        public void release() {
            AudioRecordHelper.getInstance().performOnExitServingPage(false);
        }

        @Override
        public void reset() {
            AudioRecordHelper.getInstance().resume();
        }
    };

    @Override
    public void init(InitCallback callback) {
        AudioRecordHelper.getInstance().start(callback == null ? null : callback::onSuccess);
    }

    @Override
    public RecordServiceProvider.RecordController getRecordController() {
        return AudioRecordHelper.getInstance().recordController;
    }

    @Override
    public RecordTask getRecordTask() {
        return recordTask;
    }

    @Override
    public PermissionHandler getPermissionHandler() {
        return permissionHandler;
    }

    @Override
    public ServingInfo getServingInfo() {
        return new ServingInfo(AudioRecordHelper.getInstance().getServingState());
    }

    @Override
    public void startRecord(Activity activity, String orderId) {
        AudioRecordHelper.getInstance().onServingStart();
    }

    @Override
    public Reporter getReporter() {
        return TrackUtil.REPORTER;
    }

    @Override
    public boolean isRecording() {
        return AudioRecordHelper.getInstance().isRecording();
    }

    @Override
    public AudioRecordConfig getConfig() {
        return AudioRecordHelper.getInstance().getConfig();
    }

    @Override
    public void reset() {
        AudioRecordHelper.getInstance().performOnExitServingPage(false);
    }
}
