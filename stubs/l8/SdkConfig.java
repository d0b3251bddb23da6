// Stand-in for the map router SDK's config (l8.SdkConfig): the SDK is not served; keeps the debug switch.
package l8;

public final class SdkConfig {
    private static volatile boolean debug;

    private SdkConfig() {
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static boolean isDebug() {
        return debug;
    }
}
