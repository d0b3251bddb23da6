// Stand-in for the WSG security SDK's native library (JNI bridge SecurityLib, libwsg.so): the native code is not in the first commit and the security backend is not rebuilt; requests go to the local backend stand-in.
package com.didi.security.wireless;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class SecurityLib {
    /** Path the downgrade config is fetched from on the backend stand-in. */
    public static final String DOWNGRADE_PATH = "/wsgsdk/downgrade_config";
    /** Path reported messages are posted to on the backend stand-in. */
    public static final String REPORT_PATH = "/wsgsdk/report";

    private static volatile String lastDowngradeError = "";
    private static volatile String[] userInfo = new String[4];

    private SecurityLib() {
    }

    public static void report(int type, String key, String body) {
        String query = "type=" + type + "&key=" + enc(key);
        try {
            request("POST", REPORT_PATH + "?" + query, body == null ? "" : body);
        } catch (Exception e) {
            Logger.logDebug("SecurityLib", "report failed: " + e);
        }
    }

    public static void nativeUpdate(String uid, String phone, String token, String newToken) {
        userInfo = new String[]{uid, phone, token, newToken};
    }

    public static void nativeUpdate2(String uid, String phone, String token, String newToken) {
        nativeUpdate(uid, phone, token, newToken);
    }

    /** The user fields last handed over by nativeUpdate / nativeUpdate2: uid, phone, token, newToken. */
    public static String[] currentUserInfo() {
        return userInfo.clone();
    }

    /** Blocking fetch; returns null and records the error when the request fails. */
    public static String nativeSyncRequestDowngradeConfig(Context context) {
        try {
            String pkg = context == null ? "" : context.getPackageName();
            String body = request("GET", DOWNGRADE_PATH + "?pkg=" + enc(pkg), null);
            lastDowngradeError = "";
            return body;
        } catch (Exception e) {
            lastDowngradeError = String.valueOf(e.getMessage());
            return null;
        }
    }

    public static String nativeGetDowngradeApiError() {
        return lastDowngradeError;
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static String request(String method, String pathAndQuery, String body) throws Exception {
        String base = System.getProperty("backend.url");
        if (base == null || base.isEmpty()) {
            throw new IllegalStateException("backend.url not set");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(base + pathAndQuery).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(3000);
        conn.setReadTimeout(3000);
        if (body != null) {
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = conn.getResponseCode();
        if (code / 100 != 2) {
            throw new IllegalStateException("http " + code);
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            return buf.toString("UTF-8");
        }
    }
}
