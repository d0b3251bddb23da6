package com.didi.sdk.business.api;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Plays voice prompts: texts through {@link TtsApi}, raw sound resources through MediaPlayer.
 * Queued texts are spoken one after the other with the given pause.
 */
public class PlayTaskManager {

    private static final PlayTaskManager INSTANCE = new PlayTaskManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MediaPlayer player;

    protected PlayTaskManager() {
    }

    public static PlayTaskManager getInstance() {
        return INSTANCE;
    }

    /** Plays a text (String) or a raw resource (Integer) with the priority. */
    public void play(Object content, int priority) {
        if (content instanceof Integer) {
            playRaw((Integer) content);
        } else if (content != null) {
            TtsApi.getInstance().speak(String.valueOf(content), priority);
        }
    }

    public void play(String text, int priority) {
        play((Object) text, priority);
    }

    public void play(int rawRes, int priority) {
        play(Integer.valueOf(rawRes), priority);
    }

    private synchronized void playRaw(int rawRes) {
        Context c = ActivityStackHelper.getInstance().getAppContext();
        if (c == null || rawRes == 0) {
            return;
        }
        releasePlayer();
        player = MediaPlayer.create(c, rawRes);
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    synchronized (PlayTaskManager.this) {
                        if (player == mp) {
                            releasePlayer();
                        }
                    }
                }
            });
            player.start();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void enqueue(List<?> texts) {
        enqueue(texts, 0);
    }

    /** Plays texts (Strings) and raw sounds (Integer resources) in order, delayMillis apart. */
    public void enqueue(List<?> texts, long delayMillis) {
        if (texts == null) {
            return;
        }
        long at = 0;
        for (final Object t : texts) {
            MAIN.postDelayed(new Runnable() {
                @Override
                public void run() {
                    play(t, 0);
                }
            }, at);
            at += Math.max(0, delayMillis);
        }
    }

    /** Stops speaking and playing and drops what is queued. */
    public synchronized void stopAll() {
        MAIN.removeCallbacksAndMessages(null);
        TtsApi.getInstance().stop();
        releasePlayer();
    }
}
