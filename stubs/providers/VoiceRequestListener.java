// Stand-in for the voice assistant SDK's providers (providers.*): the SDK is not served; told of each query the engine sends and of its answer.
package providers;

public interface VoiceRequestListener {
    void onRequest(String query);

    void onResponse(String query, String intent);
}
