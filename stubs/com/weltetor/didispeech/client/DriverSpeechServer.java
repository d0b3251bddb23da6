// Stand-in for the speech SDK's server (com.weltetor.didispeech): the speech engine can't be had here.
package com.weltetor.didispeech.client;

import android.content.Context;

import com.weltetor.didispeech.asr.VoiceAsrResult;
import com.weltetor.didispeech.factory.AssistantClient;

import java.util.Map;

/**
 * Hands out recognition clients and takes the app's PCM for the client whose session is open.
 * No speech engine runs here: what the audio "says" comes from the {@link Recognizer} that a test
 * or the start sets; without one every session ends with "no speech".
 */
public class DriverSpeechServer {

    /** Turns the PCM of one session into a result; null means nothing was recognised. */
    public interface Recognizer {
        VoiceAsrResult recognize(byte[] pcm, Map<String, Object> params);

        default String partial(byte[] pcmSoFar) {
            return null;
        }
    }

    private static DriverSpeechServer instance;

    private final Context context;
    private volatile Recognizer recognizer;
    private AssistantClient activeClient;
    private long pcmBytes;
    private int clientsCreated;

    private DriverSpeechServer(Context context) {
        this.context = context;
    }

    public static synchronized DriverSpeechServer getInstance(Context context) {
        if (instance == null) {
            instance = new DriverSpeechServer(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public synchronized AssistantClient createClient(String name) {
        clientsCreated++;
        return new AssistantClient(name, this);
    }

    /** Clients handed out so far. */
    public synchronized int getClientsCreated() {
        return clientsCreated;
    }

    public void setRecognizer(Recognizer recognizer) {
        this.recognizer = recognizer;
    }

    public Recognizer getRecognizer() {
        return recognizer;
    }

    public void sendPcmData(byte[] data, int length) {
        AssistantClient client;
        synchronized (this) {
            client = activeClient;
            if (data != null) {
                pcmBytes += length;
            }
        }
        if (client != null) {
            client.feed(data, length);
        }
    }

    /** Bytes of PCM the app has sent so far. */
    public synchronized long getPcmBytesReceived() {
        return pcmBytes;
    }

    public synchronized AssistantClient getActiveClient() {
        return activeClient;
    }

    public synchronized void setActiveClient(AssistantClient client) {
        activeClient = client;
    }

    public synchronized void clearActiveClient(AssistantClient client) {
        if (activeClient == client) {
            activeClient = null;
        }
    }
}
