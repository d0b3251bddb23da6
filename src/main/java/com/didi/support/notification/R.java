package com.didi.support.notification;

public final class R {
  private R() {}

  public static final class string {
    public static final int support_notification_business = 0x7f110b79;

    public static final int support_notification_foreground_service = 0x7f110b7a;

    public static final int support_notification_new_message = 0x7f110b7b;

    public static final int support_notification_other = 0x7f110b7c;

    public static final int support_notification_upgrade_download = 0x7f110b7d;

    private string() {}
  }
}
