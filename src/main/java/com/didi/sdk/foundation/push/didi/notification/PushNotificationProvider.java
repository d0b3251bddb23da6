package com.didi.sdk.foundation.push.didi.notification;

import android.app.Notification;

import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import spi.ProviderAnnotation;

/**
 * The interface Push notification provider.
 */
@ProviderAnnotation
public interface PushNotificationProvider {

  /**
   * 推送终端未连接状态（连接中、断开）.
   */
  int STATE_IDLE = 0;

  /**
   * 推送端未连接状态(失败状态).
   */
  int STATE_FAILED = -1;

  /**
   * 推送终端已连接状态.
   */
  int STATE_SUCCESS = 1;

  /**
   * 成功状态的通知.
   *
   * @return the success notification
   */
  @Nullable
  Notification getSuccessNotification();

  /**
   * 失败状态通知.
   *
   * @return the failure notification
   */
  @Nullable
  Notification getFailureNotification();

  /**
   * Gets idle notification.
   *
   * @return the idle notification
   */
  @Nullable
  Notification getIdleNotification();

  /**
   * 推送端连接状态.
   */
  @Nullable
  Notification createForPushConnecting();

  @Nullable
  Notification createForPushConnected();

  @Nullable
  Notification createForPushDisconnected();

  @Retention(RetentionPolicy.SOURCE)
  @interface PushConnState {
  }
}
