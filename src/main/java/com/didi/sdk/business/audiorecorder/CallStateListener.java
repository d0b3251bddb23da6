package com.didi.sdk.business.audiorecorder;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.didi.sdk.business.audiorecorder.utils.LogUtil;
import com.didi.sdk.tools.utils.HandlerUtil;

/**
 * The phone's call state for {@link CallStateReceiver}: ringing pauses the recording at once,
 * off-hook and idle run their tasks on the main thread.
 */
class CallStateListener extends PhoneStateListener {

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        LogUtil.log("CallStateReceiver -> ", "onCallStateChanged: " + CallStateReceiver.callState + " -> " + state);
        // the same state again (the broadcast and the listener both report a change) is heard once
        if (state == CallStateReceiver.callState) {
            return;
        }
        CallStateReceiver.callState = state;
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                CallStateReceiver.performOnRinging();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                HandlerUtil.removeCallbacks(CallStateReceiver.idleTask);
                HandlerUtil.post(CallStateReceiver.offhookTask);
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                HandlerUtil.removeCallbacks(CallStateReceiver.offhookTask);
                HandlerUtil.post(CallStateReceiver.idleTask);
                break;
            default:
                break;
        }
    }
}
