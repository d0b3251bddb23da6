// Stand-in for the navigation engine's push traffic request hook (navengine): the engine is not served.
package navengine;

public interface TrafficForPushListener {
    /** Sends the engine's traffic request over the push channel; false when it was not sent. */
    boolean onTrafficRequest(long seqId, byte[] data);
}
