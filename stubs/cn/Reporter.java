// Stand-in for the H5 page-load reporting SDK (cn.Reporter): not served; sends each report as an Omega event.
package cn;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public final class Reporter {

    private Reporter() {
    }

    /** type 1: the page is about to load, 0: it has loaded. */
    public static void report(int type, String host, String path, Map<String, String> params) {
        Map<String, Object> attrs = new HashMap<>();
        if (params != null) {
            attrs.putAll(params);
        }
        attrs.put("type", type);
        attrs.put("host", host);
        attrs.put("path", path);
        Omega.trackEvent("h5_common_params_report", attrs);
    }
}
