/*
 * Formats log lines as a time of day, a level letter and a printf-style message, then appends them
 * on a dedicated HandlerThread to a text file in the log directory, one file per device id and
 * day. init supplies the Context and starts the thread, and setLogDir supplies the directory.
 * Until both are done, writeLog drops lines without notice. quit2 discards queued writes and ends
 * the thread, and a later init starts a new one.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.ddtaxi.common.tracesdk.TraceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class LocFileLogger {
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);

    public Context appContext;
    public Handler handler = null;
    public File logDir;

    public LocFileLogger() {
    }

    /**
     * Returns null when level or format is null, or when String.format throws on a mismatched
     * conversion; e.g. level "W", format "n=%d", args 3 gives "<time> W/n=3".
     */
    public static String formatLog(String level, String format, Object... args) {
        if (level == null || format == null) {
            return null;
        }

        try {
            String content = String.format(Locale.getDefault(), format, args);
            String time = timeFormat.format(new Date());
            return time + " " + level + "/" + content;
        } catch (Exception e) {
            return null;
        }
    }

    public static SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    public void init(Context context) {
        this.appContext = context.getApplicationContext();
        // Only the first init after construction or quit2 creates a thread; later calls just
        // replace the context.
        if (handler == null) {
            HandlerThread thread = new HandlerThread("LocSDKFileLoggerThread");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public void quit2() {
        if (handler != null) {
            // Queued writes are removed before the looper quits, so they are lost.
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
            handler = null;
        }
    }

    public final void writeLog(final String log) {
        final Context context = this.appContext;
        // Fields are copied to locals so the posted task uses the values current at post time,
        // even if quit2 or setLogDir changes them afterwards.
        final Handler threadHandler = this.handler;
        final File dir = this.logDir;

        if (context == null || threadHandler == null || dir == null) {
            return;
        }

        threadHandler.post(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                try {
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    // The file is reopened in append mode for every line, so all lines of one day
                    // accumulate in the same file.
                    String did = TraceUtils.getDeviceId(context);
                    String fileName = did + "_locsdk_" + getDateFormat().format(new Date()) + ".txt";
                    File f = new File(dir, fileName);

                    fos = new FileOutputStream(f, true);
                    OutputStreamWriter writer = new OutputStreamWriter(fos, Charset.forName("UTF-8"));
                    writer.write(log);
                    writer.write("\n");
                    writer.flush();
                    writer.close();
                } catch (Exception ex) {
                    // ignore
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception ignore) {
                        }
                    }
                }
            }
        });
    }

    public void setLogDir(File logDir) {
        this.logDir = logDir;
    }

    public void logInfo(String message, Object... args) {
        writeLog(formatLog("I", message, args));
    }

    public void logError(String message, Object... args) {
        writeLog(formatLog("E", message, args));
    }

    public void logWarn(String message, Object... args) {
        writeLog(formatLog("W", message, args));
    }
}
