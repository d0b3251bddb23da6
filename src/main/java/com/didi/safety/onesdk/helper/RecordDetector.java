/*
 * Probes two screen-capture signals: how many displays the DisplayManager reports, and whether the
 * current activity's window has FLAG_SECURE set. detect builds a Result with string fields and
 * leaves "-1" wherever a probe could not run. It swallows any throwable from either probe, so a
 * failure in one does not stop the other. detectAsync runs detect on the BackgroundExecutor when
 * ApolloHolder enables async detection, otherwise on the calling thread. In both cases it hands
 * the result to the callback on that thread.
 */
package com.didi.safety.onesdk.helper;

import android.app.Activity;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Keep;

import com.didi.safety.onesdk.business.ApolloHolder;
import com.peltelin.driver.util.SystemServiceUtils;

import executor.BackgroundExecutor;

public class RecordDetector {
    public Context context = null;
    public Activity activity = null;

    public static Result runDetect(RecordDetector detector) {
        return detector.detect();
    }

    public interface ResultCallback {
        void onResult(Result result);
    }

    @Keep
    public static class Result {
        /**
         * "-1" means not probed; otherwise the flag is "0" or "1", and the display count is a
         * decimal string.
         */
        public String windowSecureFlag = "-1";
        public String desplayScreenCount = "-1";
    }

    public RecordDetector(Context context) {
        this.context = context;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final Result detect() {
        Result result = new Result();
        try {
            DisplayManager displayManager = (DisplayManager) SystemServiceUtils.getSystemService(context, Context.DISPLAY_SERVICE);
            Display[] displays = displayManager.getDisplays();
            if (displays != null) {
                // For example, two displays give "2".
                result.desplayScreenCount = displays.length + "";
            }
        }catch (Throwable e) {
        }

        try {
            // If setActivity was never called, windowSecureFlag stays "-1".
            if (activity != null) {
                Window window = activity.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    if (layoutParams != null) {
                        // Masks out the FLAG_SECURE bit, so a clear bit gives "0" and a set bit
                        // gives "1".
                        if (WindowManager.LayoutParams.FLAG_SECURE != (layoutParams.flags & WindowManager.LayoutParams.FLAG_SECURE)) {
                            result.windowSecureFlag = "0";
                        }else {
                            result.windowSecureFlag = "1";
                        }
                    }
                }
            }
        }catch (Throwable e) {
        }
        return result;
    }

    public void detectAsync(final ResultCallback callback) {
        if (ApolloHolder.isAsyncDetectRecord()) {
            BackgroundExecutor.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    Result result = runDetect(RecordDetector.this);
                    // The callback runs on the background thread, not on the caller's thread.
                    callback.onResult(result);
                }
            });
        }else{
            callback.onResult(detect());
        }
    }
}
