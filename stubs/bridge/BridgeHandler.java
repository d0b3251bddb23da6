// Stand-in for the JS bridge SDK's handler type (bridge.BridgeHandler): not served; a native function the page calls by name.
package bridge;

/** Answers one call of the page: gets the call's data and answers through the callback. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
