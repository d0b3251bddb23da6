// Stand-in for the maker's offline speech synthesizer SDK (com.didi.speechsynthesizer): not served; speaks through android.speech.tts instead.
package com.didi.speechsynthesizer;

/** Progress of one utterance. */
public interface SpeechSynthesizerListener {
    void onSpeechStart(SpeechSynthesizer synthesizer);

    void onSpeechFinish(SpeechSynthesizer synthesizer);

    void onCancel(SpeechSynthesizer synthesizer);

    void onError(SpeechSynthesizer synthesizer, int code);
}
