package com.didi.sdk.business.audiorecorder;

/** A call is taken or made: the recording pauses. */
class OffhookTask implements Runnable {
    @Override
    public void run() {
        CallStateReceiver.performOnOffhook();
    }
}
