// Stand-in for the config-push SDK's dispatcher (package configpush): not served; hands a config push (given by the push stand-in, a test or the start) to the registered listeners of its business type.
package configpush;

import java.util.ServiceLoader;

public final class ConfigPushCenter {

    private ConfigPushCenter() {
    }

    /** Delivers payload to every ConfigPushListener of bizType; returns how many took it. */
    public static int deliver(int bizType, String payload) {
        int delivered = 0;
        for (ConfigPushListener listener : ServiceLoader.load(ConfigPushListener.class, ConfigPushListener.class.getClassLoader())) {
            if (listener.getBizType() != bizType) {
                continue;
            }
            try {
                listener.onConfigPush(payload);
                delivered++;
            } catch (Exception e) {
                System.err.println("ConfigPushCenter: listener " + listener.getClass().getName() + " failed: " + e);
            }
        }
        return delivered;
    }
}
