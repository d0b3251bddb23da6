// Stand-in for the driving recorder's request signing (netcore.SignUtils), not available here: HMAC-SHA256 over the timestamp, the sign parameters, the body and the app source.
package netcore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class SignUtils {
    private static final String SEGMENT = "SignParam=";

    private SignUtils() {}

    /** The path segment "SignParam=..." of the URL, or null when it has none. */
    public static String getSignParamSegment(String url) {
        if (url == null) return null;
        int q = url.indexOf('?');
        String path = q < 0 ? url : url.substring(0, q);
        for (String segment : path.split("/")) {
            if (segment.startsWith(SEGMENT)) {
                return segment;
            }
        }
        return null;
    }

    public static String getSign(String ts, String signBase, String body, String signKey, String appSource) {
        return hmac(signKey, ts + "&" + nz(signBase) + "&" + nz(body) + "&" + nz(appSource));
    }

    public static String getFileSign(String ts, String signBase, String signKey, String appSource) {
        return hmac(signKey, ts + "&" + nz(signBase) + "&" + nz(appSource));
    }

    public static String encode(String str) {
        try {
            return URLEncoder.encode(nz(str), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String hmac(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(nz(key).isEmpty() ? new byte[1] : key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
