// Stand-in for the voice assistant SDK's audio focus helper (audiofocus.*): the SDK is not served; asks the AudioManager for focus.
package audiofocus;

import android.content.Context;
import android.media.AudioManager;

public final class AudioFocusHelper {

    private static AudioFocusHelper instance;

    private final AudioManager audioManager;

    private AudioFocusHelper(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized AudioFocusHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AudioFocusHelper(context);
        }
        return instance;
    }

    /** Asks for (transient, when transientFocus) focus on the music stream; true when granted. */
    public boolean requestFocus(boolean transientFocus) {
        if (audioManager == null) {
            return false;
        }
        int result = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                transientFocus ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT : AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
    }
}
