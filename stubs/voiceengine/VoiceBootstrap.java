// Stand-in for the voice assistant SDK's engine (voiceengine.*): the speech engine is not served; marks the assistant as started.
package voiceengine;

public final class VoiceBootstrap {

    private static volatile boolean started;

    private VoiceBootstrap() {
    }

    public static void start() {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
