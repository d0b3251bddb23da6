// Stand-in for the voice assistant SDK's voice config (t5.VoiceConfig): the SDK is not served; the voice a presenter speaks with.
package t5;

public class VoiceConfig {
    public String voiceId;
    public String appType;
}
