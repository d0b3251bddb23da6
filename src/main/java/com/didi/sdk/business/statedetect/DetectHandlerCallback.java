package com.didi.sdk.business.statedetect;

import android.os.Handler;
import android.os.Message;

import com.didi.sdk.business.statedetect.model.StateDetectResult;

import java.lang.ref.WeakReference;

/**
 * The detection page's handler: begin sets the list up, a result shows the items and then the
 * final state (OK, or the warning), a timeout shows the warning. A warning ends like an OK
 * result (the page unlocks), with the warning's icon and summary.
 */
final class DetectHandlerCallback implements Handler.Callback {

    // the page's message codes
    private static final int MSG_DETECT_BEGIN = 1;
    private static final int MSG_DETECT_RESULT = 2;
    private static final int MSG_DETECT_WARNING = 3;
    private static final int MSG_DETECT_TIMEOUT = 5;
    private static final int MSG_REFRESH_LIST = 999;

    private final WeakReference<StateDetectActivity> page;

    DetectHandlerCallback(StateDetectActivity activity) {
        page = new WeakReference<>(activity);
    }

    @Override
    public boolean handleMessage(Message msg) {
        StateDetectActivity activity = page.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }
        switch (msg.what) {
            case MSG_DETECT_BEGIN:
                activity.setupList();
                return true;
            case MSG_DETECT_RESULT:
                if (activity.adapter == null) {
                    activity.setupList();
                }
                activity.showSubItems();
                StateDetectResult result = activity.detectResult;
                if (result != null && result.mData != null && result.mData.isNormal()) {
                    activity.showFinalOk();
                } else {
                    activity.handler.sendEmptyMessage(MSG_DETECT_WARNING);
                }
                return true;
            case MSG_DETECT_WARNING:
            case MSG_DETECT_TIMEOUT:
                if (activity.adapter == null) {
                    activity.setupList();
                }
                activity.showWarningResult();
                activity.showFinalOk();
                return true;
            case MSG_REFRESH_LIST:
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                return true;
            default:
                return false;
        }
    }
}
