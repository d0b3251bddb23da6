package com.didi.sdk.foundation.tools;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.util.SparseArray;

import com.didi.sdk.business.api.ContextHolder;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * The app's voice prompts (going online, offline ...): each prompt id has a text that is spoken
 * through the system text-to-speech engine. Only one prompt plays at a time.
 */
public final class VoiceManager {

    /** The prompt played when the driver goes online. */
    public static final int PROMPT_START_OFF = 4;

    private static final VoiceManager INSTANCE = new VoiceManager();

    private static WeakReference<Activity> boundActivity = new WeakReference<>(null);

    private final SparseArray<String> prompts = new SparseArray<>();
    private TextToSpeech tts;
    private boolean ttsReady;
    private String waiting;
    private int playing = -1;

    private VoiceManager() {
        prompts.put(PROMPT_START_OFF, "已出车，开始听单");
    }

    public static VoiceManager getInstance() {
        return INSTANCE;
    }

    /** The activity whose volume keys control the prompts (may be null). */
    public static void bindActivity(Activity activity) {
        boundActivity = new WeakReference<>(activity);
        if (activity != null) {
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    public static Activity getBoundActivity() {
        return boundActivity.get();
    }

    /** Sets the text of a prompt. */
    public synchronized void register(int promptId, String text) {
        prompts.put(promptId, text);
    }

    /** Speaks the prompt's text; false when the prompt has no text or no engine is available. */
    public synchronized boolean play(int promptId) {
        String text = prompts.get(promptId);
        if (text == null) {
            return false;
        }
        TextToSpeech engine = engine();
        if (engine == null) {
            return false;
        }
        playing = promptId;
        if (ttsReady) {
            engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, "prompt_" + promptId);
        } else {
            waiting = text;
        }
        return true;
    }

    /** Stops the prompt if it is the one playing. */
    public synchronized void stop(int promptId) {
        if (playing == promptId) {
            reset();
        }
    }

    /** Stops whatever plays. */
    public synchronized void reset() {
        playing = -1;
        waiting = null;
        if (tts != null) {
            tts.stop();
        }
    }

    /** The prompt playing, -1 for none. */
    public synchronized int getPlaying() {
        return playing;
    }

    private TextToSpeech engine() {
        if (tts == null) {
            Context context = ContextHolder.getInstance().getAppContext();
            if (context == null) {
                return null;
            }
            tts = new TextToSpeech(context, status -> onEngineReady(status == TextToSpeech.SUCCESS));
        }
        return tts;
    }

    private synchronized void onEngineReady(boolean ok) {
        ttsReady = ok;
        if (!ok && tts != null) {
            tts.shutdown();
            tts = null;
            waiting = null;
            playing = -1;
        }
        if (ok && tts != null) {
            tts.setLanguage(Locale.CHINA);
            if (waiting != null) {
                tts.speak(waiting, TextToSpeech.QUEUE_FLUSH, null, "prompt_" + playing);
                waiting = null;
            }
        }
    }
}
