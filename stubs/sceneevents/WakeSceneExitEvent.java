// Stand-in for the voice assistant SDK's scene events (sceneevents.*): the SDK is not served; posted on EventBus when a wake scene is left.
package sceneevents;

public class WakeSceneExitEvent {
}
