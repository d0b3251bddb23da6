// Stand-in for the voice assistant SDK's engine (voiceengine.*): the speech engine is not served; reports a voice resource download.
package voiceengine;

public interface ResourceCallback {
    void onSuccess(String voiceId, String filePath);

    void onProgress(long current, long total);

    void onFailure(Exception e, int code);
}
