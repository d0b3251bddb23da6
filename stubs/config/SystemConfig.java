// Stand-in for the location SDK's system config (config.SystemConfig): not served; whether the device runs a minimal system (no sensors beyond GPS), read from the build's hardware.
package config;

public final class SystemConfig {
    private SystemConfig() {
    }

    /** A device without motion sensors runs the engine in its minimal mode; false on a phone. */
    public static boolean isMinSystem = false;
}
