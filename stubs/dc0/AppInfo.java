// Stand-in for the voice assistant SDK's app info (dc0.AppInfo): the SDK is not served; the app's version and the signed-in driver.
package dc0;

import com.didi.unifylogin.store.LoginStore;

public final class AppInfo {

    private static final AppInfo INSTANCE = new AppInfo();

    private AppInfo() {
    }

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return new Config();
    }

    public static final class Config {

        public int getVersionCode() {
            return com.didi.sdk.business.api.AppInfo.getInstance().getVersionCode();
        }

        public String getUserId() {
            return String.valueOf(LoginStore.getInstance().getUid());
        }
    }
}
