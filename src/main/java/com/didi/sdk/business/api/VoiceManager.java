package com.didi.sdk.business.api;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Voice prompts of the business pages, spoken through the TTS engine.
 */
public class VoiceManager {

    /** Priority of a prompt spoken without one. */
    public static final int PRIORITY_NORMAL = 1;

    private static final VoiceManager INSTANCE = new VoiceManager();

    public static VoiceManager getInstance() {
        return INSTANCE;
    }

    public int speak(String text) {
        return speakWithPriority(text, PRIORITY_NORMAL);
    }

    public int speakWithPriority(String text, int priority) {
        if (text == null || text.isEmpty()) {
            return -1;
        }
        return TtsApi.getInstance().speak(text, priority);
    }

    /**
     * Plays a prompt: a text, or a list of a sound (bytes, may be null) followed by a text. The
     * listener hears onStart when something played, onError(-1) otherwise; a played prompt with an
     * event id is reported with params.
     */
    public void play(Object content, int priority, VoicePlayer.Listener listener, String eventId,
                     Map<String, ?> params) {
        boolean played = false;
        if (content instanceof List) {
            List<?> parts = (List<?>) content;
            if (!parts.isEmpty() && parts.get(0) instanceof byte[]) {
                played = playSound((byte[]) parts.get(0));
            }
            if (parts.size() > 1 && parts.get(1) instanceof String) {
                played |= speakWithPriority((String) parts.get(1), priority) != -1;
            }
        } else if (content instanceof String) {
            played = speakWithPriority((String) content, priority) != -1;
        }
        if (played && eventId != null && !eventId.isEmpty()) {
            OmegaTracker.getInstance().trackEvent(eventId, params);
        }
        if (listener != null) {
            if (played) {
                listener.onStart();
            } else {
                listener.onError(-1);
            }
        }
    }

    /** Plays the sound through MediaPlayer from a cache file. */
    private boolean playSound(byte[] sound) {
        Context context = ActivityStackHelper.getInstance().getAppContext();
        if (sound == null || sound.length == 0 || context == null) {
            return false;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            File file = File.createTempFile("voice", ".wav", context.getCacheDir());
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(sound);
            }
            player.setDataSource(file.getAbsolutePath());
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(done -> {
                done.release();
                file.delete();
            });
            player.prepareAsync();
            return true;
        } catch (IOException | RuntimeException e) {
            Logger2.getInstance().warn("VoiceManager playSound failed: " + e);
            player.release();
            return false;
        }
    }
}
