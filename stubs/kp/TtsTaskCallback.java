// Stand-in for the maker's TTS task callback (short package kp): not served anywhere.
package kp;

/** Lifecycle of TTS tasks: started, finished, cancelled or failed, by task id. */
public interface TtsTaskCallback {
    void onStart(int taskId);

    void onComplete(int taskId);

    void onCancel(int taskId);

    void onError(int taskId);
}
