package com.peltelin.driver.order_serving.serving.servingcontroller.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.format.DateUtils;

/**
 * 服务中的位置上报助手：接驾阶段每5分钟发一次 "action.service.assistant"（位置上报的定时），
 * 所有订单都已接到乘客后停止
 */
public class ServingAssistant {

    public static final String ASSISTANT_ACTION = "action.service.assistant";
    public static final long PERIOD_MILLIS = 5 * DateUtils.MINUTE_IN_MILLIS;

    private final Context context;
    private boolean running;

    public ServingAssistant(Context context) {
        this.context = context.getApplicationContext();
    }

    private PendingIntent pendingIntent() {
        Intent intent = new Intent(ASSISTANT_ACTION).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void start() {
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarm == null) {
            return;
        }
        alarm.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + PERIOD_MILLIS,
                PERIOD_MILLIS, pendingIntent());
        running = true;
    }

    public void exit() {
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarm != null) {
            alarm.cancel(pendingIntent());
        }
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
