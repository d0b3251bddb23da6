/*
 * Sets up the performance tools at startup, but only in the app's main process. It reads feature
 * switches saved by an earlier run into static fields, records how the app was launched into
 * LaunchRecorder's launch info, and then starts the business layer. Ten seconds later it writes
 * the current ConfigSource values back to the store for the next start. The singleton keeps the
 * Context, which stays null until initialize passes the main-process check, and every private
 * method depends on it.
 */
package com.didi.tools.performance.safety;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.didi.tools.performance.PerformanceKeys;
import com.didi.tools.performance.launch.LaunchRecorder;
import com.didi.tools.performance.scheme.IBusinessFunction;
import com.didi.tools.performance.scheme.track.BuryPointController;
import com.didi.tools.performance.util.ConfigSource;
import com.didi.tools.performance.util.ConfigStore;
import com.didi.tools.performance.util.ProcessUtil;
import com.didichuxing.security.safecollector.AppInfoUtil;
import com.peltelin.driver.util.SystemServiceUtil;

import java.util.List;
import java.util.Objects;

public class SafetyMode {

    /**
     * loadConfig fills these from values stored by an earlier run; on a first run they default to
     * false, false and an empty string.
     */
    public static boolean pageSpeedEnable;
    public static boolean launchSpeedEnable;
    public static String netConfig;

    private SafetyMode() {

    }

    private Context context;

    public void initialize(Context context) {
        String currentProcessName = ProcessUtil.getCurrentProcessName(context);
        BuryPointController.getLogger().log("runtime-page ", "SafetyMode initialize currentProcessName " + currentProcessName);
        // 只在主进程初始化
        String mainProcessName = AppInfoUtil.getMainProcessName(context);
        // In any other process, the method returns before storing the context, so no config is
        // loaded and nothing is scheduled.
        if (!currentProcessName.equals(mainProcessName)) {
            return;
        }

        this.context = context;

        // Config loading, which also records the launch mode, runs before IBusinessFunction is
        // initialized.
        loadConfig();
        IBusinessFunction.getInstance().initialize(this.context);

        // The delayed persist below is posted to the main looper, so it writes whatever
        // ConfigSource reports ten seconds after startup, not the values just loaded.
        commitConfig();

        // 10s后持久化配置
        new Handler(Looper.getMainLooper()).postDelayed(this::persistConfig, 10000L);
    }

    private void collectLaunchMode() {
        int launchMode;

        int fromBackground = -1;
        ActivityManager activityManager = (ActivityManager) SystemServiceUtil.getSystemService(context, Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
        // No tasks counts as a self start, and a task without info counts as a normal launch.
        // Otherwise the root intent's action decides: ACTION_MAIN gives MODE_LAUNCH (1), and any
        // other action, such as ACTION_VIEW, gives MODE_PULL_START (2).
        if (appTasks == null || appTasks.isEmpty()) {
            launchMode = PerformanceKeys.MODE_SELF_START;
        } else if (appTasks.get(0).getTaskInfo() == null) {
            launchMode = PerformanceKeys.MODE_LAUNCH;
        } else {
            String action = appTasks.get(0).getTaskInfo().baseIntent.getAction();
            BuryPointController.getLogger().log("runtime-page ", "SafetyMode initialize action " + action);
            launchMode = Objects.equals(action, Intent.ACTION_MAIN) ? PerformanceKeys.MODE_LAUNCH : PerformanceKeys.MODE_PULL_START;
        }

        // fromBackground is never changed after it starts at -1, so importance is always recorded
        // as -1.
        LaunchRecorder.launchInfo.put(PerformanceKeys.KEY_IMPORTANCE, fromBackground);

        LaunchRecorder.launchInfo.put(PerformanceKeys.KEY_LAUNCH_MODE, launchMode);
        LaunchRecorder.launchInfo.put(PerformanceKeys.KEY_LAUNCH_MODE_NAME, PerformanceKeys.getLaunchModeName(launchMode));
        BuryPointController.getLogger().log("runtime-page ", "SafetyMode initialize 启动模式 " + PerformanceKeys.getLaunchModeName(launchMode));

    }

    private void loadConfig() {
        pageSpeedEnable = ConfigStore.getInstance(context).getBoolean("page_speed_enable", false);
        launchSpeedEnable = ConfigStore.getInstance(context).getBoolean("launch_speed_enable", false);
        netConfig = ConfigStore.getInstance(context).getString("net_config", "");

        BuryPointController.getLogger().log("runtime-page ", "SafetyMode initialize pageSpeedEnable " + pageSpeedEnable);
        BuryPointController.getLogger().log("runtime-page ", "SafetyMode initialize launchSpeedEnable " + launchSpeedEnable);
        BuryPointController.getLogger().log("runtime-page ", "SafetyMode initialize netConfig " + netConfig);
        collectLaunchMode();
    }

    private void persistConfig() {
        ConfigStore.getInstance(context).put("page_speed_enable", ConfigSource.isPageSpeedEnabled());
        ConfigStore.getInstance(context).put("launch_speed_enable", ConfigSource.isLaunchSpeedEnabled());
        ConfigStore.getInstance(context).put("net_config", ConfigSource.getNetConfig());
    }

    private void commitConfig() {
        ConfigStore.getInstance(context).commit();
    }

    /**
     * The holder class is initialized on the first call, and JVM class-initialization locking
     * creates the single instance exactly once, even with concurrent first calls.
     */
    public static SafetyMode getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final SafetyMode INSTANCE = new SafetyMode();
    }
}
