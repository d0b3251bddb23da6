// Stand-in for the voice assistant SDK's callback (assistant.AssistantCallback): the SDK is not served.
package assistant;

/** Told when the voice assistant starts and ends an interaction. */
public interface AssistantCallback {
    void onAssistantStart();

    void onAssistantEnd();
}
