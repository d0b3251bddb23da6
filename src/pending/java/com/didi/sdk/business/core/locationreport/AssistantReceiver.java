/*
 * Drives a repeating broadcast alarm and queues two upload actions through
 * UploadServiceController. scheduleAlarm and cancelAlarm build the same PendingIntent for
 * ASSISTANT_ACTION, scoped to the app package, so one can cancel what the other set. reset cancels
 * the alarm, then queues a forced and a non-forced collect upload. getTimePeriod splits the day
 * into four bands from the current local hour.
 */
package com.didi.sdk.business.core.locationreport;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;

import com.didi.sdk.business.api.ActivityProvider;
import com.didi.sdk.business.api.AppInfoProvider;
import com.didi.sdk.business.core.locationreport.upload.UploadServiceController;

import java.util.Calendar;

import st.AlarmHelper;

public class AssistantReceiver {
    public static final String ASSISTANT_ACTION = "action.service.assistant";

    /**
     * time Duration 5min
     */
    public static final long periodMillis= 5 * DateUtils.MINUTE_IN_MILLIS;
    /**
     * timer 5 min
     */
    public static final long intervalMillis = 5 * DateUtils.MINUTE_IN_MILLIS;

    /**
     * scheduleAlarm resets this to 0; nothing else in this class assigns it.
     */
    public static int lastTimePeriod = 0;

    public final long lastUploadTime = 0;

    /**
     * Bands: before start is 0, from start to start+6 is 1, up to end is 2, and end onward is 3.
     * With start 8 and end 20, hour 7 gives 0, 10 gives 1, 15 gives 2 and 21 gives 3. If end is at
     * most start+6, band 2 never occurs.
     */
    public static int getTimePeriod(int start, int end) {
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        if (currentHour < start) {
            return 0;
        } else if (currentHour < (start + 6)) {
            return 1;
        } else if (currentHour < end) {
            return 2;
        } else {
            return 3;
        }
    }

    public static void uploadBasicInfo() {
        // Queues a non-forced basic upload delayed by intervalMillis, which is 5 × 60,000 =
        // 300,000 ms.
        uploadBasicInfo(false, intervalMillis);
    }

    public static void cancelAlarm() {
        Context context = ActivityProvider.getInstance().getAppContext();

        Intent i = new Intent(ASSISTANT_ACTION);
        i.setPackage(AppInfoProvider.getInstance().getPackageName());
        // Request code 0 and FLAG_CANCEL_CURRENT match scheduleAlarm, so this PendingIntent equals
        // the one the alarm was set with.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT
                | PendingIntent.FLAG_IMMUTABLE);
        AlarmHelper.cancel(context, pi);

    }

    public static void scheduleAlarm() {
        lastTimePeriod = 0;

        Context context = ActivityProvider.getInstance().getAppContext();

        Intent i = new Intent(ASSISTANT_ACTION);
        i.setPackage(AppInfoProvider.getInstance().getPackageName());
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT
                | PendingIntent.FLAG_IMMUTABLE);
        AlarmHelper.setRepeating(context, intervalMillis, periodMillis, pi);
    }

    public static void reset() {
        cancelAlarm();

        uploadCollectInfo(true);
        uploadCollectInfo(false);
    }

    public static void uploadBasicInfo(boolean force, long delay) {
        Context context = ActivityProvider.getInstance().getAppContext();

        Bundle params = new Bundle();
        params.putBoolean("force", force);

        UploadServiceController.scheduleUpload(context, "HH_ACTION_UPLOAD_BASIC_COLLECT_INFO",
                params, 12, delay);
    }


    public static void uploadCollectInfo(boolean force) {
        Context context = ActivityProvider.getInstance().getAppContext();

        Bundle params = new Bundle();
        params.putBoolean("force", force);

        UploadServiceController.upload(context, "HH_ACTION_UPLOAD_COLLECT_INFO",
                params, 12);
    }

}
