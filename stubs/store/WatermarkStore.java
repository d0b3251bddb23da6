// Stand-in for the watermark SDK's config store (store.WatermarkStore), not available here: holds the watermark config the app sets, whose request URL replaces that of intercepted requests.
package store;

public final class WatermarkStore {
    /** The watermark config in force. */
    public static final class Config {
        private final String newRequestUrl;

        public Config(String newRequestUrl) {
            this.newRequestUrl = newRequestUrl;
        }

        /** Where watermark requests go instead, or null to leave them alone. */
        public String newRequestUrl() {
            return newRequestUrl;
        }
    }

    private static volatile Config current;

    private WatermarkStore() {}

    public static Config currentConfig() {
        return current;
    }

    public static void setCurrentConfig(Config config) {
        current = config;
    }
}
