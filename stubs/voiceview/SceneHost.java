// Stand-in for the voice assistant SDK's voice view (voiceview.*): the SDK is not served; the page that hosts a wake scene: how long the scene listens and what happens when it times out.
package voiceview;

public interface SceneHost {
    /** How long the scene still listens (ms); -1 when the host runs no countdown. */
    long getDelayMillis();

    void onTimeout();
}
