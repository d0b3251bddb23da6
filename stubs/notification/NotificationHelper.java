// Stand-in for the upgrade SDK's notifications (notification.NotificationHelper): the download's progress and install notifications.
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public final class NotificationHelper {

    static final String CHANNEL = "upgrade";
    static final int ID = 0x5e6;

    private static final NotificationHelper INSTANCE = new NotificationHelper();

    private NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        return INSTANCE;
    }

    public void show(Context context) {
        showProgress(context, 0);
    }

    public void showProgress(Context context, int progress) {
        notify(context, builder(context).setContentText(progress + "%").setProgress(100, progress, false)
                .setOngoing(true));
    }

    public void showInstall(Context context, String apkPath) {
        Intent install = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
        PendingIntent pi = PendingIntent.getActivity(context, 0, install, PendingIntent.FLAG_IMMUTABLE);
        notify(context, builder(context).setContentText(apkPath).setContentIntent(pi).setAutoCancel(true));
    }

    public void cancel(Context context) {
        manager(context).cancel(ID);
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static NotificationCompat.Builder builder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager(context).getNotificationChannel(CHANNEL) == null) {
            manager(context).createNotificationChannel(
                    new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    private static void notify(Context context, NotificationCompat.Builder b) {
        manager(context).notify(ID, b.build());
    }
}
