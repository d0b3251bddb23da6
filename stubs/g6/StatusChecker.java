// Stand-in for the voice assistant SDK's status checker (g6.StatusChecker): the SDK is not served; reads the device's location, network, microphone and account state. States: -1 unknown (no context), 0 off, 1 on.
package g6;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.didi.unifylogin.store.LoginStore;

public class StatusChecker {

    private final Context context;

    public StatusChecker(Context context) {
        this.context = context;
    }

    private static int state(boolean on) {
        return on ? 1 : 0;
    }

    public int getDeviceState() {
        return context == null ? -1 : state(isDeviceReady());
    }

    public int getNetworkState() {
        return context == null ? -1 : state(isNetworkReady());
    }

    public int getAccountState() {
        return context == null ? -1 : state(isAccountReady());
    }

    public boolean isLocationReady() {
        LocationManager lm = context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public boolean isNetworkReady() {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isMicReady() {
        return context != null && context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isRecordReady() {
        return isMicReady();
    }

    public boolean isAccountReady() {
        return LoginStore.getInstance().getUid() > 0;
    }

    public boolean isDeviceReady() {
        return isMicReady() && isLocationReady();
    }

    public boolean isSettingReady() {
        return isAccountReady() && isNetworkReady();
    }

    public boolean isKeyboardReady() {
        return isSettingReady();
    }
}
