/*
 * Keeps four downgrade switches in a small JSON file in the app's private files directory and
 * serves them from a cached config object. init loads the file into config, then five seconds
 * later reads the Apollo toggle and rewrites the file. The cached object is not updated by that
 * write, so a fresh toggle takes effect only on the next init. readFile, writeFile and
 * deleteConfigFile swallow all errors, and CrashRecovery calls deleteConfigFile to reset the
 * switches.
 */
package com.didi.security.wireless;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class DowngradeApolloHelper {
    public static final String CONFIG_FILE_NAME = "wsg_downgrade_apollo";
    /**
     * Replaced as a whole by init rather than mutated in place, and volatile so other threads read
     * the latest object.
     */
    public static volatile DowngradeApolloConfig config = null;

    public static void init(final Context context) {
        config = loadConfig(context, CONFIG_FILE_NAME);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                IToggle toggle = Apollo.getBooleanToggle("wsg_sdk_downgrade_new", false);
                DowngradeApolloHelper.saveToggles(context, toggle, DowngradeApolloHelper.CONFIG_FILE_NAME);
            }
        };
        // Each init call creates its own Timer, which runs the single write task once after five
        // seconds.
        Timer timer = new Timer();
        timer.schedule(task, 5000L);
    }

    /**
     * config is null until init runs, so this and the three other accessors report false before
     * then.
     */
    public static boolean isSdkDowngraded() {
        if (config == null) {
            return false;
        }
        return config.sdkDowngrade;
    }

    public static boolean isDowngradeLogEnabled() {
        if (config == null) {
            return false;
        }
        return config.downgradeLog;
    }

    public static boolean isReportLogEnabled() {
        if (config == null) {
            return false;
        }
        return config.reportLog;
    }

    public static boolean isCollectLogEnabled() {
        if (config == null) {
            return false;
        }
        return config.collectLog;
    }

    public static void deleteConfigFile(Context context) {
        try {
            // openFileOutput and openFileInput use this same files directory, so this removes the
            // file that loadConfig reads.
            File file = new File(context.getFilesDir(), CONFIG_FILE_NAME);
            file.delete();
        } catch (Throwable th) {
        }
    }

    /**
     * Overwrites the file; all errors are swallowed, so a failed write leaves the old or no file.
     */
    public static void writeFile(Context context, String fileName, String content) {
        FileOutputStream out = null;
        try {
            try {
                out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                // getBytes() uses the platform default charset, and readFile decodes with the same
                // default through InputStreamReader.
                byte[] bytes = content.getBytes();
                out.write(bytes);
                if (out != null) {
                    try {
                        out.close();
                    } catch (Throwable th) {
                    }
                }
            } catch (Throwable th2) {
                // There is no finally block, so close is attempted separately on the success path
                // and on this failure path.
                if (out != null) {
                    try {
                        out.close();
                    } catch (Throwable th3) {
                    }
                }
            }
        } catch (Throwable th4) {
        }
    }

    /**
     * Returns the file's lines, each followed by a newline, so a non-empty file always reads back
     * ending in one. A missing file yields an empty string, and a read error returns whatever was
     * gathered before it.
     */
    public static String readFile(Context context, String fileName) {
        FileInputStream inStream = null;
        InputStreamReader inReader = null;
        BufferedReader bufReader = null;
        StringBuilder sb = new StringBuilder();
        try {
            inStream = context.openFileInput(fileName);
            inReader = new InputStreamReader(inStream);
            bufReader = new BufferedReader(inReader);
            while (true) {
                String line = bufReader.readLine();
                if (line != null) {
                    sb.append(line).append("\n");
                } else {
                    break;
                }
            }
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Throwable th) {
                }
            }
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (Throwable th2) {
                }
            }
            if (inReader != null) {
                try {
                    inReader.close();
                } catch (Throwable th3) {
                }
            }
        } catch (Throwable th4) {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (Throwable th5) {
                }
            }
            if (inReader != null) {
                try {
                    inReader.close();
                } catch (Throwable th6) {
                }
            }
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Throwable th7) {
                }
            }
        }
        return sb.toString();
    }

    public static DowngradeApolloConfig loadConfig(Context context, String fileName) {
        DowngradeApolloConfig config = new DowngradeApolloConfig();
        try {
            String str = readFile(context, fileName);
            // An empty string means no file yet, which leaves all four switches false. Malformed
            // JSON throws before any field is set, and the catch keeps the defaults.
            if (!TextUtils.isEmpty(str)) {
                JSONObject parser = new JSONObject(str);
                // optBoolean returns the given false for any missing key, so a partial file
                // switches on only the keys it holds.
                config.sdkDowngrade = parser.optBoolean("wsg_sdk_downgrade_new", false);
                config.downgradeLog = parser.optBoolean("downgrade_log_new", false);
                config.reportLog = parser.optBoolean("report_log_new", false);
                config.collectLog = parser.optBoolean("collect_log_new", false);
            }
        } catch (Throwable th) {
        }
        return config;
    }

    public static void saveToggles(Context context, IToggle toggle, String fileName) {
        try {
            boolean enabled = false;
            boolean enabledDowngradeLog = false;
            boolean enabledReportLog = false;
            boolean enabledCollectLog = false;
            // A null toggle, or one that does not allow, writes all four keys as false. The three
            // log switches are read only when the toggle allows.
            if (toggle != null) {
                enabled = toggle.allow();
                if (enabled) {
                    IExperiment exp = toggle.getExperiment();
                    if (exp != null) {
                        // A log switch is on only when its parameter equals exactly 1. For
                        // example, a value of 2, or a missing parameter that defaults to 0, gives
                        // false.
                        enabledDowngradeLog = 1 == exp.getIntParam("downgrade_log_new", 0);
                        enabledReportLog = 1 == exp.getIntParam("report_log_new", 0);
                        enabledCollectLog = 1 == exp.getIntParam("collect_log_new", 0);
                    }
                }
            }
            // These keys match the ones loadConfig reads, so the written file parses back into the
            // same four switches.
            JSONObject jobject = new JSONObject();
            jobject.put("wsg_sdk_downgrade_new", enabled);
            jobject.put("downgrade_log_new", enabledDowngradeLog);
            jobject.put("report_log_new", enabledReportLog);
            jobject.put("collect_log_new", enabledCollectLog);
            String str = jobject.toString();
            writeFile(context, fileName, str);
        } catch (Throwable th) {
        }
    }

    /**
     * Every field defaults to false, which is the state used when no file exists or it cannot be
     * parsed.
     */
    public static class DowngradeApolloConfig {
        public boolean sdkDowngrade = false;
        public boolean downgradeLog = false;
        public boolean reportLog = false;
        public boolean collectLog = false;
    }
}
