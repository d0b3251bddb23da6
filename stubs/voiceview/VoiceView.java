// Stand-in for the voice assistant SDK's voice view (voiceview.*): the SDK is not served; what the presenter draws on.
package voiceview;

public interface VoiceView {
    void showText(CharSequence text);

    void showListening(boolean listening);

    void showLevel(int level);

    void close(int closeType);
}
