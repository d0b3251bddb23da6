// Stand-in for the voice assistant SDK's engine (voiceengine.*): the speech engine is not served; called when a prompt has been played.
package voiceengine;

public interface PlayDoneCallback {
    void onPlayDone();
}
