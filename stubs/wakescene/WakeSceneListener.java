// Stand-in for the voice assistant SDK's wake scenes (wakescene.*): the SDK is not served; a page's host of a wake scene.
package wakescene;

import voiceview.SceneHost;

public interface WakeSceneListener extends SceneHost {
}
