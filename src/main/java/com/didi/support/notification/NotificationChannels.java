/*
 * Registers Android notification channels lazily and hands back their ids for building
 * notifications, each channel with its own importance. Each public getter calls its private create
 * method, which first fills the shared static NotificationManager through initNotificationManager
 * and then, on API 26 and later, creates that channel once and sets its flag so later calls skip
 * it. The manager stays null until some getter has run, so until then postNotification does
 * nothing and isChannelDisabled returns false. Below API 26 the getters still return the id but
 * create no channel.
 */
package com.didi.support.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.peltelin.driver.util.SystemServiceUtil;

/**
 * 封装Android 8.0 NotificationChannel
 */
public class NotificationChannels {

    /**
     * These ids are the keys the system stores channels and the user's settings under; changing
     * one registers a separate channel on the next getter call.
     */
    private static final String newMessageChannelId = "notification_channel_new_message";

    private static final String foregroundServiceChannelId = "notification_channel_foreground_service";

    private static final String businessChannelId = "notification_channel_business";

    private static final String upgradeDownloadChannelId = "notification_channel_upgrade_download";

    private static final String otherChannelId = "notification_channel_other";

    /**
     * Shared by every method; filled on the first getter call and never reset.
     */
    private static NotificationManager manager;

    /**
     * These flags live only in memory, so each new process calls createNotificationChannel once
     * more for each channel it asks for.
     */
    private static boolean newMessageChannelCreated = false;

    private static boolean foregroundServiceChannelCreated = false;

    private static boolean businessChannelCreated = false;

    private static boolean upgradeDownloadChannelCreated = false;

    private static boolean otherChannelCreated = false;

    /**
     * Ensures the channel exists, then returns its id for use with a notification builder; the
     * other four getters work the same way for their own channel.
     */
    public static String getNewMessageChannel(Context context) {
        createNewMessageChannel(context);
        return newMessageChannelId;
    }

    public static String getBusinessChannel(Context context) {
        createBusinessChannel(context);
        return businessChannelId;
    }

    public static String getForegroundServiceChannel(Context context) {
        createForegroundServiceChannel(context);
        return foregroundServiceChannelId;
    }

    public static String getUpgradeDownloadChannel(Context context) {
        createUpgradeDownloadChannel(context);
        return upgradeDownloadChannelId;
    }

    public static String getOtherChannel(Context context) {
        createOtherChannel(context);
        return otherChannelId;
    }

    /**
     * Only the context of the first successful lookup is used; if SystemServiceUtil yields null,
     * manager stays null and the next call retries.
     */
    private static void initNotificationManager(Context context) {
        if (manager == null) {
            manager = (NotificationManager) SystemServiceUtil.getSystemService(context, Context.NOTIFICATION_SERVICE);
        }
    }

    /**
     * 判空后调用 NotificationManager#notify(int, Notification)
     */
    public static void postNotification(int id, Notification notification) {
        // Drops the notification silently when no getter has run yet or the service lookup failed.
        if (manager != null) {
            manager.notify(id, notification);
        }
    }

    private static void createNewMessageChannel(Context context) {
        initNotificationManager(context);
        // Channels exist only from Android 8.0 (API 26); on older releases this method only sets
        // up the manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The flag is set only after createNotificationChannel returns, so if that call
            // throws, the next getter call tries again.
            if (manager != null && !newMessageChannelCreated) {
                NotificationChannel channel =
                        new NotificationChannel(newMessageChannelId,
                                context.getString(R.string.support_notification_new_message),
                                NotificationManager.IMPORTANCE_DEFAULT);
                manager.createNotificationChannel(channel);
                newMessageChannelCreated = true;
            }
        }
    }

    private static void createBusinessChannel(Context context) {
        initNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager != null && !businessChannelCreated) {
                // IMPORTANCE_HIGH makes this the most intrusive of the five channels; the new
                // message and upgrade channels use DEFAULT, foreground service and other use LOW.
                NotificationChannel channel =
                        new NotificationChannel(businessChannelId, context.getString(R.string.support_notification_business), NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(channel);
                businessChannelCreated = true;
            }
        }
    }

    private static void createForegroundServiceChannel(Context context) {
        initNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager != null && !foregroundServiceChannelCreated) {
                NotificationChannel channel =
                        new NotificationChannel(foregroundServiceChannelId, context.getString(R.string.support_notification_foreground_service), NotificationManager.IMPORTANCE_LOW);
                manager.createNotificationChannel(channel);
                foregroundServiceChannelCreated = true;
            }
        }
    }

    private static void createUpgradeDownloadChannel(Context context) {
        initNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager != null && !upgradeDownloadChannelCreated) {
                NotificationChannel channel =
                        new NotificationChannel(upgradeDownloadChannelId, context.getString(R.string.support_notification_upgrade_download), NotificationManager.IMPORTANCE_DEFAULT);
                // Lights, vibration and sound are turned off so that repeated download updates
                // stay quiet; they must be set before createNotificationChannel, since the system
                // keeps the first settings of an existing channel.
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setSound(null, null);
                manager.createNotificationChannel(channel);
                upgradeDownloadChannelCreated = true;
            }
        }
    }

    private static void createOtherChannel(Context context) {
        initNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager != null && !otherChannelCreated) {
                NotificationChannel channel =
                        new NotificationChannel(otherChannelId, context.getString(R.string.support_notification_other), NotificationManager.IMPORTANCE_LOW);
                manager.createNotificationChannel(channel);
                otherChannelCreated = true;
            }
        }
    }

    /**
     * Returns true only when the channel's importance is IMPORTANCE_NONE, meaning it was switched
     * off; for example, passing the business id after the user blocked that channel gives true,
     * while an unknown id, API below 26, or no prior getter call gives false.
     */
    public static boolean isChannelDisabled(String id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager != null) {
                NotificationChannel notificationChannel = manager.getNotificationChannel(id);
                if (notificationChannel != null) {
                    return notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE;
                }
            }
        }
        return false;
    }
}
