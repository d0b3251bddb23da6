// Stand-in for the voice assistant SDK's events (events.*): the SDK is not served; posted on EventBus when the recorder turns on or off.
package events;

public class RecorderStateEvent {
    public boolean on;
}
