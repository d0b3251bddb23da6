// Stand-in for the maker's offline speech synthesizer SDK (com.didi.speechsynthesizer): not served; speaks through android.speech.tts instead.
package com.didi.speechsynthesizer.config;

/** Names of the engine's model files in the app's assets. */
public final class SpeechConstants {
    public static final String TTS_SPEECH_MODLE = "tts/speech_chn_didi.dat";
    public static final String TTS_TEXT_MODLE = "tts/text_hts_didi.dat";

    private SpeechConstants() {
    }
}
