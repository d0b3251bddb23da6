// Stand-in for the DF SDK's app-info registry (appinfo.AppInfoRegistry): not served; keeps the last provider registered.
package appinfo;

public final class AppInfoRegistry {
    private static final AppInfoRegistry INSTANCE = new AppInfoRegistry();
    private volatile AppInfoProvider provider;

    public static AppInfoRegistry getInstance() {
        return INSTANCE;
    }

    public void register(AppInfoProvider provider) {
        this.provider = provider;
    }

    public AppInfoProvider getProvider() {
        return provider;
    }
}
