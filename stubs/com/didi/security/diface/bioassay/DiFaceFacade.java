// Stand-in for the face SDK's appeal module (com.didi.security.diface): only its photo page is in the first commit; not served.
package com.didi.security.diface.bioassay;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/** The face business the appeal page belongs to: its result callback and the appeal's event reporter. */
public class DiFaceFacade {

    public interface ResultCallback {
        void onResult(int code, Object data);
    }

    /** Reports the appeal page's events as Omega events. */
    public static class AppealReporter {
        public void reportPageShow() {
            OmegaSDK.trackEvent("pub_sstg_onesdk_appeal_photo_sw");
        }

        /** result 1 when the photo could be read, 0 when not; with the time the photo took. */
        public void reportPhotoResult(int result, long startTime, long endTime) {
            Map<String, Object> attrs = new HashMap<>();
            attrs.put("result", result);
            attrs.put("cost", endTime - startTime);
            OmegaSDK.trackEvent("pub_sstg_onesdk_appeal_photo_result", attrs);
        }
    }

    private final ResultCallback resultCallback;
    private final AppealReporter reporter = new AppealReporter();

    public DiFaceFacade(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public ResultCallback getResultCallback() {
        return resultCallback;
    }

    public AppealReporter getAppealReporter() {
        return reporter;
    }
}
