// Stand-in for the DF SDK's app-info provider (appinfo.AppInfoProvider): not served.
package appinfo;

import android.content.Context;

public interface AppInfoProvider {
    Context getAppContext();

    String getBizId();

    boolean isDebug();
}
