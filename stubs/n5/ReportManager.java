// Stand-in for the voice assistant SDK's status report (n5.ReportManager): the SDK is not served; checks the bundled voice resources and reports the client's status through Omega.
package n5;

import android.content.Context;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public final class ReportManager {

    private static ReportManager instance;

    private final Context context;
    private ReportParams last;

    private ReportManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ReportManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReportManager(context);
        }
        return instance;
    }

    /** The voice resources are bundled assets under navi/. */
    public boolean checkVoiceResources(Context context) {
        try {
            String[] files = context.getAssets().list("navi");
            return files != null && files.length > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** Reports the last status again (after the resources changed). */
    public void refresh() {
        if (last != null) {
            report(last);
        }
    }

    public void report(ReportParams params) {
        if (params == null) {
            return;
        }
        last = params;
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("type", params.type);
        attrs.put("client_id", params.clientId);
        attrs.put("user_id", params.userId);
        Omega.trackEvent("map_voas_status", attrs);
    }

    public ReportParams getLastReport() {
        return last;
    }
}
