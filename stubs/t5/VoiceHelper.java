// Stand-in for the voice assistant SDK's voice helper (t5.VoiceHelper): the SDK is not served; how a page's presenter reaches the assistant's voice.
package t5;

public class VoiceHelper {
    public VoiceConfig config;

    public VoiceHelper(VoiceConfig config) {
        this.config = config;
    }
}
