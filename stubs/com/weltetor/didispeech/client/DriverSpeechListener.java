// Stand-in for the speech SDK's listener (com.weltetor.didispeech): the speech engine can't be had here.
package com.weltetor.didispeech.client;

import android.content.Intent;

/**
 * Receives the engine's events: 1001 the recogniser is ready for audio, 1006 a partial result,
 * 1007 the final result; errors 1001/2001 no speech, 4002/4005 network.
 */
public abstract class DriverSpeechListener {

    public static final int EVENT_READY = 1001;
    public static final int EVENT_PARTIAL_RESULT = 1006;
    public static final int EVENT_RESULT = 1007;

    public static final int ERROR_NO_SPEECH = 2001;

    public abstract void onEventStatusChange(int event, Object payload);

    public abstract void onError(int code, Object payload);

    /** The app's parameters for a session (robot id "pid", "app_param" JSON). */
    public abstract Intent configCallBack();
}
