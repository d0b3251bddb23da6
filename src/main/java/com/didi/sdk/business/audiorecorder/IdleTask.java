package com.didi.sdk.business.audiorecorder;

/** The call ended: a recording paused by it goes on. */
class IdleTask implements Runnable {
    @Override
    public void run() {
        CallStateReceiver.performOnIdle();
    }
}
