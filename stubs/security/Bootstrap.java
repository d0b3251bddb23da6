// Stand-in for the security SDK's entry (security.Bootstrap), not available here: its security info is the device token and the install id.
package security;

import com.didi.security.uuid.newtoken.NewTokenManager;

import android.text.TextUtils;

public final class Bootstrap {
    private Bootstrap() {}

    /** "token-installId" from the device-token and device-info stand-ins; null before the token is made. */
    public static String getSecInfo() {
        String token = NewTokenManager.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        return token + "-" + deviceinfo.Bootstrap.getSdkId();
    }
}
