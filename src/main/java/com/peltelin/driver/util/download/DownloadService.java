package com.peltelin.driver.util.download;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.Logger2;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file at a time for {@link DownloadManager} ("add_task", "stop_task", "del_task"
 * with the "down_param" extra) and reports on "download_progress_action": msg_type 1 progress,
 * 2 done, 3 stopped, 4 error, 5 deleted. A stopped download goes on from its partial file; the
 * file of each URL is kept as a record so that a delete can remove it.
 */
public class DownloadService extends Service {

    private static final String TAG = "DownloadService";
    private static final String RECORDS = "download_records";

    public enum DownloadState {
        IDLE, RUNNING, STOP, DELETE
    }

    /** Hears the service's progress broadcasts. */
    public abstract static class ProgressReceiver extends BroadcastReceiver {
    }

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /** The URL being downloaded and what should happen to it: RUNNING, or STOP / DELETE asked. */
    private volatile String runningUrl;
    private volatile DownloadState request = DownloadState.IDLE;

    /** The file recorded for the URL, or null. */
    public static String getDownloadPath(Context context, String url) {
        return prefs(context).getString(url, null);
    }

    public static void deleteRecord(Context context, String url) {
        prefs(context).edit().remove(url).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(RECORDS, Context.MODE_PRIVATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final DownloadParam param = intent == null ? null : (DownloadParam) intent.getSerializableExtra("down_param");
        if (param == null || intent.getAction() == null) {
            return START_NOT_STICKY;
        }
        switch (intent.getAction()) {
            case "add_task":
                prefs(this).edit().putString(param.getUrl(), param.getFilePath()).apply();
                worker.execute(new Runnable() {
                    @Override
                    public void run() {
                        runningUrl = param.getUrl();
                        request = worker.isShutdown() ? DownloadState.STOP : DownloadState.RUNNING;
                        download(param);
                    }
                });
                break;
            case "stop_task":
                if (param.getUrl().equalsIgnoreCase(runningUrl)) {
                    request = DownloadState.STOP;
                }
                break;
            case "del_task":
                if (param.getUrl().equalsIgnoreCase(runningUrl)) {
                    request = DownloadState.DELETE;
                }
                break;
            default:
                break;
        }
        return START_NOT_STICKY;
    }

    private void download(DownloadParam param) {
        File file = new File(param.getFilePath());
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            send(param, 4, 0, 0, "cannot create " + parent);
            return;
        }
        long have = file.exists() ? file.length() : 0;
        Request.Builder builder = new Request.Builder().url(param.getUrl());
        if (have > 0) {
            builder.header("Range", "bytes=" + have + "-");
        }
        try (Response response = HttpRpcClient.okHttpClient().newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                send(param, 4, 0, 0, "HTTP " + response.code());
                return;
            }
            // A server that ignores the range sends the whole file again.
            boolean append = response.code() == 206;
            long done = append ? have : 0;
            long total = body.contentLength() < 0 ? -1 : done + body.contentLength();
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file, append)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (request != DownloadState.RUNNING) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    send(param, 1, done, total, null);
                }
            }
        } catch (IOException e) {
            Logger2.getLogger().e(TAG, "download failed: " + param.getUrl(), e);
            send(param, 4, 0, 0, e.getMessage());
            return;
        }
        if (request == DownloadState.DELETE) {
            file.delete();
            deleteRecord(this, param.getUrl());
            send(param, 5, 0, 0, null);
        } else if (request == DownloadState.STOP) {
            send(param, 3, 0, 0, null);
        } else {
            send(param, 2, file.length(), file.length(), null);
        }
        runningUrl = null;
    }

    private void send(DownloadParam param, int msgType, long progress, long total, String error) {
        Intent intent = new Intent("download_progress_action")
                .putExtra("msg_type", msgType)
                .putExtra("down_url", param.getUrl())
                .putExtra("task_progress", progress)
                .putExtra("task_total", total);
        if (error != null) {
            intent.putExtra("err_msg", error);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        request = DownloadState.STOP;
        worker.shutdown();
        super.onDestroy();
    }
}
