// Stand-in for the voice assistant SDK's engine (voiceengine.*): the speech engine is not served; what the engine is started with.
package voiceengine;

public class VoiceStartConfig {
    public String appType;
    public String accessKey;
    public String accessSecret;
}
