// Stand-in for the voice assistant SDK's engine (voiceengine.*): the speech engine is not served; the voice (speaker) id of each scene.
package voiceengine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VoiceConfig {

    private static final VoiceConfig INSTANCE = new VoiceConfig();

    private final Map<String, String> sceneVoices = new ConcurrentHashMap<>();
    private volatile String defaultVoiceId = "default";

    private VoiceConfig() {
    }

    public static VoiceConfig getInstance() {
        return INSTANCE;
    }

    public void setVoiceIdForScene(String scene, String voiceId) {
        if (scene != null && voiceId != null) {
            sceneVoices.put(scene, voiceId);
        }
    }

    public String getVoiceIdForScene(String scene) {
        return scene == null ? null : sceneVoices.get(scene);
    }

    public void setDefaultVoiceId(String voiceId) {
        defaultVoiceId = voiceId;
    }

    public String getDefaultVoiceId() {
        return defaultVoiceId;
    }
}
