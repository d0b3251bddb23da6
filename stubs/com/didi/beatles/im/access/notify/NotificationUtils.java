// Stand-in for the maker's IM SDK (com.didi.beatles.im): not served anywhere; the notification check its DRN module uses.
package com.didi.beatles.im.access.notify;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public final class NotificationUtils {

    private NotificationUtils() {
    }

    /** Whether the app may post notifications (the system's setting for the app). */
    public static boolean isAppNotificationEnabled(Context context) {
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
