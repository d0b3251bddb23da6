/*
 * Receives the protocol-confirmation broadcast and forwards the result to the guard icon helper.
 * When flag_confirm_protocol is true and the recorder is ready, onProtocolConfirmed is called at
 * once. When it is true and the recorder is not ready, onProtocolConfirmed is called after the
 * record service provider is delivered. A false or missing extra leads to onProtocolRejected, and
 * the top activity read once per broadcast is passed along unchanged.
 */
package com.didi.sdk.business.audiorecorder.guardview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.RecordServiceProvider;
import com.didi.sdk.business.api.TopActivityProvider;
import com.didi.sdk.business.audiorecorder.AudioRecordHelper;
import com.didi.sdk.business.audiorecorder.utils.LogUtil;

class GuardIconAttachHelperClosure extends BroadcastReceiver {

    final GuardIconAttachHelper guardIconAttachHelper;

    GuardIconAttachHelperClosure(GuardIconAttachHelper guardIconAttachHelper) {
        this.guardIconAttachHelper = guardIconAttachHelper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.log("GuardIconAttachHelper -> ", "receive ProtocolConfirmFlag");
        AudioRecordHelper helper = AudioRecordHelper.getInstance();
        final FragmentActivity activity = TopActivityProvider.getInstance().getTopActivity();
        // A missing extra defaults to false, so a broadcast without it counts as a rejection.
        if (intent.getBooleanExtra("flag_confirm_protocol", false)) {
            if (helper.getRecorder().isReady()) {
                guardIconAttachHelper.onProtocolConfirmed(activity);
            } else {
                // The lambda captures the activity read above, so the helper gets the activity
                // that was on top when the broadcast arrived, whenever the provider is delivered.
                helper.withServiceProvider(provider -> onProviderReady(activity, provider));
            }
        } else {
            guardIconAttachHelper.onProtocolRejected(activity);
        }
    }

    /**
     * Ends in the same onProtocolConfirmed call as the ready path.
     */
    private void onProviderReady(FragmentActivity activity, RecordServiceProvider provider) {
        guardIconAttachHelper.onProtocolConfirmed(activity);
    }
}
