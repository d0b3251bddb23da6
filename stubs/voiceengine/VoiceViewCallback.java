// Stand-in for the voice assistant SDK's engine (voiceengine.*): the speech engine is not served; how the engine drives the app's voice view.
package voiceengine;

public interface VoiceViewCallback {
    boolean isPageRegistered();

    void onRecognized(String msg);

    void onReadyToListen();

    void onThinkingIntent(String intent, String sid);

    void onWakeUp(boolean wakeUp, PlayDoneCallback playDoneCallback);

    void onCloseVoiceView();

    void onVoiceLevel(int level);

    void onVolumeChanged(float volume);

    void onAudioPermissionForbidden(boolean state);

    void onAudioPermissionForbiddenInCall(boolean state);
}
