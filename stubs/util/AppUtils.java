// Stand-in for the upgrade SDK's app helper (util.AppUtils): reads the installed package's version from the PackageManager.
package util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;

import java.net.InetAddress;

import okhttp3.HttpUrl;

public final class AppUtils {

    private static volatile Context context;

    private AppUtils() {
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    static Context context() {
        return context;
    }

    private static PackageInfo packageInfo() {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The address the download of that URL really goes to (the backend stand-in's), "" when unknown. */
    public static String getIp(String url) {
        try {
            HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
            if (parsed == null) {
                return "";
            }
            return InetAddress.getByName(HttpRpcClient.redirect(parsed).host()).getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }
}
