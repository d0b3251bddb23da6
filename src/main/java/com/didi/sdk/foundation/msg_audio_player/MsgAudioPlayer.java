package com.didi.sdk.foundation.msg_audio_player;

import android.media.MediaPlayer;

/** Plays one message's audio at a time through MediaPlayer. */
public final class MsgAudioPlayer {
    private static final MsgAudioPlayer INSTANCE = new MsgAudioPlayer();

    private MediaPlayer player;

    private MsgAudioPlayer() {
    }

    public static MsgAudioPlayer getInstance() {
        return INSTANCE;
    }

    /**
     * Plays the audio at url, stopping what played before; onDone runs on the main thread once it
     * ends or fails (not when stopped).
     */
    public synchronized void play(String url, final Runnable onDone) {
        stop();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                p.start();
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                finished(mp, onDone);
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                finished(mp, onDone);
                return true;
            }
        });
        try {
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (Exception e) {
            finished(mp, onDone);
        }
    }

    private void finished(MediaPlayer mp, Runnable onDone) {
        synchronized (this) {
            if (player == mp) {
                player = null;
            }
        }
        mp.release();
        if (onDone != null) {
            onDone.run();
        }
    }

    public synchronized boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** Stops and releases the current playback, if any. */
    public synchronized void stop() {
        if (player == null) {
            return;
        }
        try {
            if (player.isPlaying()) {
                player.stop();
            }
        } catch (IllegalStateException ignored) {
            // not prepared yet: release below
        }
        player.release();
        player = null;
    }
}
