// Stand-in for the maker's message notice SDK (notice.*): not served; answers whether the app may post notifications.
package notice;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.didi.sdk.business.api.ActivityStackHelper;

public class MessageNotice {

    private static final MessageNotice INSTANCE = new MessageNotice();

    public static MessageNotice getInstance() {
        return INSTANCE;
    }

    /** Whether the system lets the app post notifications (Robolectric's shadow decides in tests). */
    public boolean isNoticeEnabled() {
        Context context = ActivityStackHelper.getInstance().getAppContext();
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
