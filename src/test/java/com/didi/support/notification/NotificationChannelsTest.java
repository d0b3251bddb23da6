package com.didi.support.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationChannelsTest {

    @Test
    public void channelsAreCreatedOnceWithTheirImportanceAndNotificationsArePosted() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        String upgrade = NotificationChannels.getUpgradeDownloadChannel(app);
        String business = NotificationChannels.getBusinessChannel(app);

        NotificationChannel upgradeChannel = nm.getNotificationChannel(upgrade);
        assertNotNull(upgradeChannel);
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, upgradeChannel.getImportance());
        assertFalse(upgradeChannel.shouldVibrate());
        assertEquals(null, upgradeChannel.getSound());
        assertEquals("Upgrade download", upgradeChannel.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannel(business).getImportance());

        Notification n = new Notification.Builder(app, business).setContentTitle("order").build();
        NotificationChannels.postNotification(7, n);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        assertFalse(NotificationChannels.isChannelDisabled(business));
        nm.getNotificationChannel(business).setImportance(NotificationManager.IMPORTANCE_NONE);
        assertTrue(NotificationChannels.isChannelDisabled(business));
        assertFalse(NotificationChannels.isChannelDisabled("unknown"));
    }
}
