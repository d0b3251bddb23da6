// Stand-in for the speech SDK's assistant client (com.weltetor.didispeech): the speech engine can't be had here.
package com.weltetor.didispeech.factory;

import android.content.Intent;

import com.weltetor.didispeech.asr.VoiceAsrResult;
import com.weltetor.didispeech.client.DriverSpeechListener;
import com.weltetor.didispeech.client.DriverSpeechServer;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * One recognition client. startAsr opens a session and reports "ready" (1001); PCM then arrives
 * through {@link DriverSpeechServer#sendPcmData}. stop() ends the session: with no audio it
 * reports "no speech" (2001), otherwise the recogniser that a test or the start set on the server
 * turns the audio into a result (1007). cancel() ends the session without a callback.
 */
public class AssistantClient {

    private final String name;
    private final DriverSpeechServer server;
    private DriverSpeechListener listener;
    private Map<String, Object> params;
    private Intent appConfig;
    private final ByteArrayOutputStream audio = new ByteArrayOutputStream();
    private boolean released;

    public AssistantClient(String name, DriverSpeechServer server) {
        this.name = name;
        this.server = server;
    }

    public String getName() {
        return name;
    }

    public synchronized void startAsr(DriverSpeechListener listener, Map<String, Object> params) {
        if (released || listener == null) {
            return;
        }
        this.listener = listener;
        this.params = params;
        this.appConfig = listener.configCallBack();
        audio.reset();
        server.setActiveClient(this);
        listener.onEventStatusChange(DriverSpeechListener.EVENT_READY, params);
    }

    /** Called by the server for PCM sent while this client's session is open. */
    public synchronized void feed(byte[] data, int length) {
        if (listener == null || data == null) {
            return;
        }
        audio.write(data, 0, Math.min(length, data.length));
        DriverSpeechServer.Recognizer recognizer = server.getRecognizer();
        if (recognizer != null) {
            String partial = recognizer.partial(audio.toByteArray());
            if (partial != null) {
                listener.onEventStatusChange(DriverSpeechListener.EVENT_PARTIAL_RESULT, VoiceAsrResult.ofText(partial));
            }
        }
    }

    public void stop() {
        DriverSpeechListener current;
        byte[] pcm;
        synchronized (this) {
            current = listener;
            pcm = audio.toByteArray();
            endSession();
        }
        if (current == null) {
            return;
        }
        DriverSpeechServer.Recognizer recognizer = server.getRecognizer();
        if (pcm.length == 0 || recognizer == null) {
            current.onError(DriverSpeechListener.ERROR_NO_SPEECH, "no speech");
            return;
        }
        VoiceAsrResult result = recognizer.recognize(pcm, params);
        if (result == null) {
            current.onError(DriverSpeechListener.ERROR_NO_SPEECH, "no speech");
        } else {
            current.onEventStatusChange(DriverSpeechListener.EVENT_RESULT, result);
        }
    }

    public synchronized void cancel() {
        endSession();
    }

    public synchronized void release() {
        endSession();
        released = true;
    }

    public synchronized Map<String, Object> getParams() {
        return params;
    }

    public synchronized Intent getAppConfig() {
        return appConfig;
    }

    public synchronized boolean isListening() {
        return listener != null;
    }

    private void endSession() {
        listener = null;
        audio.reset();
        server.clearActiveClient(this);
    }
}
