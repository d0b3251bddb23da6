// Stand-in for the voice assistant SDK's events (events.*): the SDK is not served; posted on EventBus when a multi-turn dialogue ends.
package events;

public class MultiTurnFinishEvent {
}
