package com.didi.sdk.business.api;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays a server-sent voice file (by url) with MediaPlayer, one at a time: a new one stops the one
 * playing. When the voice carries statistics, reports that it was played.
 */
public final class VoiceServiceHelper {

    private static final VoiceServiceHelper INSTANCE = new VoiceServiceHelper();

    private MediaPlayer player;

    private VoiceServiceHelper() {
    }

    public static VoiceServiceHelper getInstance() {
        return INSTANCE;
    }

    /** @return whether the voice started */
    public synchronized boolean playUrl(String url, int priority, String eventId, String params) {
        if (url == null || url.trim().isEmpty()) {
            return false;
        }
        release();
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE).build());
            mp.setDataSource(url);
            mp.setOnPreparedListener(MediaPlayer::start);
            mp.setOnCompletionListener(done -> {
                synchronized (VoiceServiceHelper.this) {
                    if (player == done) {
                        release();
                    }
                }
            });
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Logger2.getInstance().warn("VoiceServiceHelper playUrl failed: " + url + " " + e);
            mp.release();
            return false;
        }
        player = mp;
        TtsServiceHelper.trackPlayed(eventId, params);
        return true;
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
