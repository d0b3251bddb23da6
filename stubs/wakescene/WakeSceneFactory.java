// Stand-in for the voice assistant SDK's wake scenes (wakescene.*): the SDK is not served; makes the host that runs a page's wake scene.
package wakescene;

import android.content.Context;

import com.didi.map.sdk.assistant.business.VoicePrompt;
import com.didi.map.sdk.assistant.business.WakeSceneHost;
import com.didi.map.sdk.assistant.ui.WakeScene;

import voiceview.VoicePresenter;

public final class WakeSceneFactory {

    private WakeSceneFactory() {
    }

    public static class Options {
        /** How long the scene listens when its page gives no countdown (ms). */
        public long durationMillis = 13_000L;
    }

    public static class PromptOptions extends Options {
        public VoicePrompt prompt;
    }

    public static WakeSceneHost create(Context context, String pageName, WakeScene wakeScene, Options options,
                                       VoicePresenter presenter) {
        VoicePrompt prompt = options instanceof PromptOptions ? ((PromptOptions) options).prompt : null;
        WakeSceneHost host = new WakeSceneHost(context, pageName, wakeScene, prompt,
                options == null ? 0 : options.durationMillis);
        if (presenter != null) {
            host.bind(presenter);
        }
        host.start();
        return host;
    }
}
