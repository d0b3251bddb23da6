package com.didi.sdk.business.location_report.upload;

import android.os.Bundle;

import com.didi.sdk.business.core.locationreport.CollectLocationInfoManager;
import com.didi.sdk.business.core.locationreport.upload.UploadServiceController;

/**
 * Turns an upload broadcast into an upload: the collect-info action reports the current collect
 * info (when the broadcast carries none), any other action runs the task registered for it.
 */
public final class UploadTrigger {

    static final String ACTION_UPLOAD_COLLECT_INFO = "HH_ACTION_UPLOAD_COLLECT_INFO";
    static final String PARAM_COLLECT_INFO = "param_collect_info";

    private UploadTrigger() {
    }

    public static void trigger(String action, Bundle extras) {
        if (action == null) {
            return;
        }
        Bundle bundle = extras == null ? new Bundle() : new Bundle(extras);
        if (ACTION_UPLOAD_COLLECT_INFO.equals(action) && bundle.getSerializable(PARAM_COLLECT_INFO) == null) {
            bundle.putSerializable(PARAM_COLLECT_INFO, CollectLocationInfoManager.getInstance().buildCollectInfo());
        }
        UploadServiceController.sendAction(action, bundle);
    }
}
