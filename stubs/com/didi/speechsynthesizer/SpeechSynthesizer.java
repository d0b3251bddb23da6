// Stand-in for the maker's offline speech synthesizer SDK (com.didi.speechsynthesizer): not served; speaks through android.speech.tts instead.
package com.didi.speechsynthesizer;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The synthesizer: speaks texts with the platform TextToSpeech and reports each utterance's
 * progress to the listener given with it. Codes: 0 ok, 2003 busy (another utterance is being
 * spoken), 2001 engine not initialised.
 */
public class SpeechSynthesizer {

    public static final int OK = 0;
    public static final int ERR_NOT_INIT = 2001;
    public static final int ERR_ENGINE_IS_BUSY_NOW = 2003;

    private final Context context;
    private final SpeechSynthesizerListener engineListener;
    private final Map<String, Object> params = new ConcurrentHashMap<>();
    private final Map<String, SpeechSynthesizerListener> listeners = new ConcurrentHashMap<>();
    private TextToSpeech tts;
    private volatile String speaking;
    private int counter;

    private SpeechSynthesizer(Context context, SpeechSynthesizerListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.engineListener = listener;
    }

    public static SpeechSynthesizer newInstance(int mode, Context context, SpeechSynthesizerListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    public void setParam(String key, Object value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    public Object getParam(String key) {
        return params.get(key);
    }

    /** Starts the platform engine; returns 0. */
    public synchronized int initEngine() {
        if (tts == null) {
            tts = new TextToSpeech(context, status -> { });
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                    SpeechSynthesizerListener l = listeners.get(utteranceId);
                    if (l != null) l.onSpeechStart(SpeechSynthesizer.this);
                }

                @Override
                public void onDone(String utteranceId) {
                    finish(utteranceId).onSpeechFinish(SpeechSynthesizer.this);
                }

                @Override
                public void onError(String utteranceId) {
                    finish(utteranceId).onError(SpeechSynthesizer.this, TextToSpeech.ERROR);
                }

                @Override
                public void onStop(String utteranceId, boolean interrupted) {
                    finish(utteranceId).onCancel(SpeechSynthesizer.this);
                }
            });
        }
        return OK;
    }

    private SpeechSynthesizerListener finish(String utteranceId) {
        if (utteranceId != null && utteranceId.equals(speaking)) {
            speaking = null;
        }
        SpeechSynthesizerListener l = listeners.remove(utteranceId);
        return l != null ? l : engineListener;
    }

    /** Speaks the text; returns 0, or 2003 while another text is being spoken. */
    public synchronized int synthesizeAndSpeak(String text, boolean flush, SpeechSynthesizerListener listener) {
        if (tts == null) {
            initEngine();
        }
        if (speaking != null && !flush && tts.isSpeaking()) {
            return ERR_ENGINE_IS_BUSY_NOW;
        }
        String id = "tts-" + (++counter);
        listeners.put(id, listener != null ? listener : engineListener);
        speaking = id;
        Bundle b = new Bundle();
        Object stream = params.get("param_stream_type");
        if (stream instanceof Integer) {
            b.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, (Integer) stream);
        }
        int r = tts.speak(text, TextToSpeech.QUEUE_FLUSH, b, id);
        if (r != TextToSpeech.SUCCESS) {
            listeners.remove(id);
            speaking = null;
            return ERR_NOT_INIT;
        }
        return OK;
    }

    /** Speaks a text of a domain voice (the domain model is not separate here). */
    public int synthesizeDomainVoice(String text, String domain, SpeechSynthesizerListener listener) {
        return synthesizeAndSpeak(text, true, listener);
    }

    public synchronized int cancel() {
        if (tts != null) {
            tts.stop();
        }
        String id = speaking;
        if (id != null) {
            finish(id).onCancel(this);
        }
        return OK;
    }

    public synchronized int releaseSynthesizer() {
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
        listeners.clear();
        speaking = null;
        return OK;
    }
}
