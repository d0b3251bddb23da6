// Stand-in for the voice assistant SDK's resource manager (managers.*): the SDK is not served; the voice resources are the bundled assets, so a download reports the asset folder at once.
package managers;

import android.content.Context;

import voiceengine.ResourceCallback;
import voiceengine.VoiceConfig;

public final class ResourceManager {

    private static final ResourceManager INSTANCE = new ResourceManager();

    private final Downloader downloader = new Downloader();

    private ResourceManager() {
    }

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    public Downloader getDownloader() {
        return downloader;
    }

    public static final class Downloader {

        public void download(Context context, ResourceCallback callback) {
            if (callback == null) {
                return;
            }
            if (context == null) {
                callback.onFailure(new IllegalArgumentException("no context"), -1);
                return;
            }
            callback.onProgress(1, 1);
            callback.onSuccess(VoiceConfig.getInstance().getDefaultVoiceId(), "navi");
        }
    }
}
