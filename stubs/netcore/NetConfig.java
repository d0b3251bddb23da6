// Stand-in for the driving recorder's network core config (netcore.NetConfig), not available here: the signing switches and the headers every request carries, as the app sets them.
package netcore;

import com.didichuxing.foundation.net.rpc.http.hundredtwentytwowhzba_2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class NetConfig {
    public static volatile boolean signEnabled = true;
    public static volatile String signKey = "";
    public static volatile String appSource = "";
    public static volatile boolean useAlternateTrust = false;
    /** Headers added to every request. */
    public static final Map<String, String> commonHeaders = new LinkedHashMap<>();

    private NetConfig() {}

    public static void addCommonHeaders(hundredtwentytwowhzba_2.hundredtwentytwoemcpvzgpa_2 builder) {
        synchronized (commonHeaders) {
            for (Map.Entry<String, String> header : commonHeaders.entrySet()) {
                builder.hundredtwentytwoeqfixn(header.getKey());
                builder.hundredtwentytwourldfbox(header.getKey(), header.getValue());
            }
        }
    }

    public static void addHeader(hundredtwentytwowhzba_2.hundredtwentytwoemcpvzgpa_2 builder, String name, String value) {
        if (name != null && value != null) {
            builder.hundredtwentytwourldfbox(name, value);
        }
    }

    /** Tidies a URL after parameters were cut from it: no "?&", no trailing "?" or "&". */
    public static String processUrl(String url) {
        if (url == null) return null;
        String out = url.replace("?&", "?");
        while (out.endsWith("?") || out.endsWith("&")) {
            out = out.substring(0, out.length() - 1);
        }
        return out;
    }
}
