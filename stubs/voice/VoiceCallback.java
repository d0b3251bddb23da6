// Stand-in for the navigation SDK's voice callback (voice.*): the SDK is not served; told when the big voice view is done.
package voice;

public interface VoiceCallback {
    void onVoiceViewShown(boolean shown);

    void onVoiceViewClosed();
}
