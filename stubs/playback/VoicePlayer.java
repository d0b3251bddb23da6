// Stand-in for the voice assistant SDK's prompt player (playback.VoicePlayer): the SDK is not served; speaks prompt texts through android.speech.tts and plays bundled prompt clips from the assets.
package playback;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import com.didi.map.sdk.assistant.business.PlayDoneListener;
import com.didi.map.sdk.assistant.business.VoicePrompt;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VoicePlayer {

    private static final VoicePlayer INSTANCE = new VoicePlayer();

    private final Map<String, PlayDoneListener> pending = new ConcurrentHashMap<>();
    private Context context;
    private TextToSpeech tts;
    private MediaPlayer mediaPlayer;
    private int counter;
    private volatile boolean playing;

    private VoicePlayer() {
    }

    public static VoicePlayer getInstance() {
        return INSTANCE;
    }

    /** The engine hands its application context over when it is created. */
    public synchronized void setContext(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (app != this.context) {
                // A new application (a new run) gets its own speech engine.
                stop();
                tts = null;
                this.context = app;
            }
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Speaks the prompt's text, or plays its clip (an asset path) when it has no text. A prompt that
     * is not forced waits for nothing but is dropped while another one plays.
     */
    public synchronized void play(VoicePrompt prompt, PlayDoneListener listener) {
        if (prompt == null || context == null) {
            return;
        }
        if (playing && !prompt.isForceInterrupt()) {
            return;
        }
        stop();
        playing = true;
        if (!TextUtils.isEmpty(prompt.getText())) {
            speak(prompt.getText(), listener);
        } else if (!TextUtils.isEmpty(prompt.getPath())) {
            playClip(prompt.getPath(), listener);
        } else {
            done(listener);
        }
    }

    private void speak(String text, PlayDoneListener listener) {
        if (tts == null) {
            tts = new TextToSpeech(context, status -> { });
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    done(pending.remove(utteranceId));
                }

                @Override
                public void onError(String utteranceId) {
                    done(pending.remove(utteranceId));
                }
            });
        }
        String id = "voas_" + (++counter);
        if (listener != null) {
            pending.put(id, listener);
        }
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, id);
    }

    private void playClip(String path, PlayDoneListener listener) {
        try (AssetFileDescriptor fd = context.getAssets().openFd(path)) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mediaPlayer.setOnCompletionListener(mp -> done(listener));
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            // A missing or unreadable clip ends the prompt at once.
            done(listener);
        }
    }

    private void done(PlayDoneListener listener) {
        playing = false;
        if (listener != null) {
            listener.playDone();
        }
    }

    public synchronized void stop() {
        if (tts != null) {
            tts.stop();
        }
        pending.clear();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playing = false;
    }
}
