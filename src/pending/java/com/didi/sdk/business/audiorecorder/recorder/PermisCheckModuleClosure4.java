/*
 * Turns the protocol-confirmation broadcast into a RecordState decision. Agreement needs a true
 * flag plus the driver being online or the serving manager reporting recording. Every other case,
 * including a missing extra, calls onProtocolRejected.
 */
package com.didi.sdk.business.audiorecorder.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.OnlineStateManager;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.audiorecorder.utils.LogUtil;

class PermisCheckModuleClosure4 extends BroadcastReceiver {

    final RecordState recordState;

    PermisCheckModuleClosure4(RecordState recordState) {
        this.recordState = recordState;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.log("PermisCheckModule -> ", "receive ProtocolConfirmFlag");
        if (intent.getBooleanExtra("flag_confirm_protocol", false)) {
            // A confirmed protocol while offline and not recording is still reported as rejected.
            if (OnlineStateManager.getInstance().isOnline() || ServingManager.getInstance().isRecording()) {
                recordState.onProtocolAgreed();
            } else {
                recordState.onProtocolRejected();
            }
        } else {
            recordState.onProtocolRejected();
        }
    }
}
