/*
 * Declares a service contract for building Android Notification objects in three variants, with
 * integer type codes for choosing among them.
 */
package com.didi.sdk.foundation.push.didi.notification;

import android.app.Notification;

import com.didichuxing.foundation.service.annotation.ServiceMarker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@ServiceMarker
public interface NotificationFactory {

    int typeNone = -1;
    int typeSecondary = 1;
    int typeDefault = 0;

    /**
     * Kept only in source, so it marks int values for tools and has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface NotificationType {

    }

    Notification buildDefaultNotification();

    Notification buildSecondaryNotification();

    Notification buildPrimaryNotification();
}
