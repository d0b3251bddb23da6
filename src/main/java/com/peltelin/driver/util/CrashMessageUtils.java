package com.peltelin.driver.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.peltelin.driver.app.AppContext;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Memory figures of the process and the device, and the text a crash report carries.
 */
public final class CrashMessageUtils {

    private CrashMessageUtils() {
    }

    /** Bytes the Java heap of this process uses. */
    public static long getConsumeMem() {
        Runtime rt = Runtime.getRuntime();
        return rt.totalMemory() - rt.freeMemory();
    }

    /** Bytes of memory the device has available. */
    public static long getAvailMem() {
        ActivityManager.MemoryInfo info = memoryInfo(AppContext.getInstance());
        return info == null ? 0 : info.availMem;
    }

    /** Bytes of memory the device has in all. */
    public static long getTotalMem() {
        ActivityManager.MemoryInfo info = memoryInfo(AppContext.getInstance());
        return info == null ? 0 : info.totalMem;
    }

    /** App version, device, memory and the stack trace of the crash. */
    public static String createCrashMessage(Context context, Throwable t) {
        StringBuilder sb = new StringBuilder();
        sb.append("version: ").append(versionName(context)).append('\n');
        sb.append("device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(", sdk ").append(Build.VERSION.SDK_INT).append('\n');
        sb.append("memory: used ").append(getConsumeMem()).append(", available ")
                .append(getAvailMem()).append(" of ").append(getTotalMem()).append('\n');
        if (t != null) {
            StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            sb.append(sw);
        }
        return sb.toString();
    }

    private static String versionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) SystemServiceUtils.getSystemService(context, Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }
}
