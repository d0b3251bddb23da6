/*
 * Tracks phone call state so that recording can be paused while the phone rings or a call is
 * active and resumed once the line is idle again. Call state reaches the shared static
 * PhoneStateListener in two ways: registration through TelephonyManager.listen, and broadcasts
 * from register, where the current state is fed to the listener by hand. Outgoing-call broadcasts
 * instead stop all play tasks and only log whether recording was running. The static wasRecording
 * flag carries what was running when a call started, and performOnIdle reads it to decide whether
 * to restart serving.
 */
package com.didi.sdk.business.audiorecorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.ContextHolder;
import com.didi.sdk.business.api.PlayTaskManager;
import com.didi.sdk.business.audiorecorder.utils.LogUtil;
import com.didi.sdk.business.audiorecorder.utils.TrackUtil;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.tools.utils.HandlerUtil;

public class CallStateReceiver extends BroadcastReceiver {

    private static final int LISTEN_NONE = 0;
    /**
     * Fallback state for isCalling when TelephonyManager cannot be read; it starts at 0, the idle
     * call state.
     */
    static int callState;
    private static final String TAG = "CallStateReceiver -> ";
    private static final long DELAY_MS = 200L;
    /**
     * Declared before the static block, so both tasks are already built when init() posts them.
     */
    static final Runnable idleTask = new IdleTask();
    static final Runnable offhookTask = new OffhookTask();
    private static final PhoneStateListener phoneStateListener;
    /**
     * Set on ringing or off-hook when recording was running, so that the return to idle resumes
     * only what a call interrupted.
     */
    private static boolean wasRecording;

    static {
        init();
        phoneStateListener = new CallStateListener();
    }

    public CallStateReceiver() {
        TelephonyManager tm = (TelephonyManager) ContextHolder.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                // Passing 0 (LISTEN_NONE) first removes any earlier registration of the shared
                // static listener, so building this receiver again in register does not add a
                // duplicate listener.
                tm.listen(phoneStateListener, 0);
            } catch (Exception e2) {
                LogUtil.log("CallStateReceiver -> 清除所有电话监听 失败！", e2);
            }
            try {
                // 32 is PhoneStateListener.LISTEN_CALL_STATE, which subscribes only to call state
                // changes.
                tm.listen(phoneStateListener, 32);
            } catch (Exception e3) {
                LogUtil.log("CallStateReceiver -> 注册通话状态监听 失败！", e3);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent2) {
        if ("android.intent.action.NEW_OUTGOING_CALL".equals(intent2.getAction())) {
            AppLogger.getInstance().log("Stop All PlayTask while calling. 1");
            PlayTaskManager.getInstance().stopAll();
            performOnDial();
            return;
        }
        TelephonyManager tm = (TelephonyManager) ContextHolder.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // Any other action in the filter, such as PHONE_STATE, is passed to the listener with
            // the live call state and no phone number.
            phoneStateListener.onCallStateChanged(tm.getCallState(), null);
        }
    }

    public static void init() {
        wasRecording = false;
        callState = LISTEN_NONE;
        HandlerUtil.post(idleTask);
        HandlerUtil.post(offhookTask);
    }

    /**
     * 读取当前通话状态，读取失败时使用最近一次记录的状态。
     */
    public static boolean isCalling() {
        TelephonyManager telephonyManager = (TelephonyManager) ContextHolder.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
        int state = callState;
        if (telephonyManager != null) {
            try {
                state = telephonyManager.getCallState();
                LogUtil.log("CallStateReceiver -> ", "isCalling state = " + state);
            } catch (Exception e2) {
                // 保留最近一次记录的状态
            }
        }
        // 1 is ringing and 2 is off-hook; only 0, idle, counts as not calling.
        return state == 2 || state == 1;
    }

    private static void performOnDial() {
        boolean isRecording = AudioRecordHelper.getInstance().isRecording();
        LogUtil.log("CallStateReceiver -> ", "performOnDial: isRecording = " + isRecording, ", sIsRecording = " + wasRecording);
        TrackUtil.track(8, "2", isRecording ? "1" : "0");
    }

    static void performOnIdle() {
        LogUtil.log("CallStateReceiver -> ", "performOnIdle: sIsRecording = " + wasRecording);
        if (wasRecording) {
            wasRecording = false;
            resumeRecording();
        }
        // Runs after the reset above, so this reports the flag's value after any resume.
        TrackUtil.track(8, "4", wasRecording ? "1" : "0");
    }

    static void performOnOffhook() {
        boolean isRecording = AudioRecordHelper.getInstance().isRecording();
        LogUtil.log("CallStateReceiver -> ", "performOnOffhook: isRecording = " + isRecording);
        if (isRecording) {
            // Only ever sets the flag here, so a true left by ringing survives into an answered
            // call even if recording is no longer reported by then.
            wasRecording = true;
            pauseRecording();
        }
        TrackUtil.track(8, "3", isRecording ? "1" : "0");
    }

    static void performOnRinging() {
        boolean isRecording = AudioRecordHelper.getInstance().isRecording();
        LogUtil.log("CallStateReceiver -> ", "performOnRinging: isRecording = " + isRecording);
        // Overwritten on every ring, so an earlier true is cleared when a new call rings while
        // nothing is recording.
        wasRecording = isRecording;
        if (isRecording) {
            pauseRecording();
        }
        TrackUtil.track(8, "1", isRecording ? "1" : "0");
    }

    private static void pauseRecording() {
        AudioRecordHelper.getInstance().onServingEnd();
    }

    private static void resumeRecording() {
        // Goes through onServingStart, which also initialises the engine first if it is not up
        // yet.
        AudioRecordHelper.getInstance().onServingStart();
    }

    /**
     * register a receiver to listen to call state change.
     */
    public static void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PHONE_STATE");
        filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        // Highest priority so this receiver sees ordered call broadcasts before other receivers.
        filter.setPriority(Integer.MAX_VALUE);
        BroadcastUtil.registerReceiver(new CallStateReceiver(), filter);
    }
}
