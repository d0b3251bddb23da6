/*
 * Keeps one JSON snapshot per named config on local storage across app runs. register reads the
 * snapshot left by the previous run, hands it to the config through setKey and deletes the file.
 * It then has buildJson write a fresh snapshot five seconds later on a background thread. A config
 * therefore sees last run's values at startup, and current values reach disk only for the next
 * run.
 */
package com.didi.security.wireless.apollo;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class SafetyApollo {
    /**
     * Prefix for every snapshot file name, so cacheKey("x") is this prefix followed by "x".
     */
    public static final String cachePrefix = "wsg_" + "khporu" + "jx_";

    public static volatile SafetyApollo instance;
    public Context context;
    public Handler handler = null;
    /**
     * Filled only by register and keyed by getName(), so a second config with the same name
     * replaces the first; a plain HashMap without locking.
     */
    public final Map<String, ApolloConfig> configs = new HashMap<>();

    /**
     * Double-checked locking on the volatile field: only the first caller's context is kept, and
     * later arguments are ignored.
     */
    public static SafetyApollo getInstance(Context context) {
        if (instance == null) {
            synchronized (SafetyApollo.class) {
                if (instance == null) {
                    instance = new SafetyApollo(context);
                }
            }
        }
        return instance;
    }

    public ApolloConfig getConfig(String name) {
        return configs.get(name);
    }

    /**
     * A null context leaves both context and handler null; otherwise a named HandlerThread is
     * started, kept alive, and used by scheduleSave.
     */
    public SafetyApollo(Context context) {
        if (context == null) {
            return;
        }
        this.context = context;
        HandlerThread thread = new HandlerThread("safety_apollo_thread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public abstract static class ApolloConfig {
        /**
         * Holds the snapshot text restored by register, not a live value; stays null when no
         * snapshot file existed.
         */
        public String key;

        public abstract String getName();

        public abstract String buildJson();

        public final String getKey() {
            return key;
        }

        public void setKey(@NonNull String key) {
            this.key = key;
        }
    }

    public final String cacheKey(String key) {
        return cachePrefix + key;
    }

    public final String readFile(String fileName) {
        String result = "";
        FileInputStream is = null;
        InputStreamReader reader = null;
        BufferedReader buffer = null;
        try {
            is = context.openFileInput(fileName);
            reader = new InputStreamReader(is);
            buffer = new BufferedReader(reader);
            StringBuilder builder = new StringBuilder();
            // False until the first line is appended, then each later line gets a "\n" before it,
            // so a file "a\nb\n" reads back as "a\nb". A missing file or any error gives "".
            boolean isFirstLine = false;
            String line;
            while ((line = buffer.readLine()) != null) {
                if (isFirstLine) {
                    builder.append("\n");
                } else {
                    isFirstLine = true;
                }
                builder.append(line);
            }
            result = builder.toString();
        } catch (Throwable e) {
            // ignore
        } finally {
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (Throwable e) {
                    // ignore
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable e) {
                    // ignore
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable e) {
                    // ignore
                }
            }
        }
        return result;
    }

    public void deleteFile(String fileName) {
        try {
            // openFileInput and openFileOutput use this same directory, so cacheKey names match.
            File file = new File(context.getFilesDir(), fileName);
            file.delete();
        } catch (Throwable e) {
            // ignore
        }
    }

    public final void writeFile(String fileName, String data) {
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces earlier content; bytes use the platform default charset, and
            // errors are swallowed.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(data.getBytes());
        } catch (Throwable e) {
            // ignore
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Throwable e) {
                    // ignore
                }
            }
        }
    }

    public final void scheduleSave(final String key, final ApolloConfig apolloConfig) {
        // Runs 5000 ms later on the worker thread, and buildJson is called then, not at
        // registration.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String json = apolloConfig.buildJson();
                // Null or empty JSON writes nothing, so a file deleted by register stays absent
                // for the next run.
                if (!TextUtils.isEmpty(json)) {
                    writeFile(cacheKey(key), json);
                }
            }
        }, 5000);
    }

    public void register(ApolloConfig config) {
        if (config == null) {
            return;
        }
        String key = config.getName();
        // The old snapshot is applied and its file removed before the new save is scheduled, so
        // one snapshot is read only once.
        String cache = readFile(cacheKey(key));
        if (!TextUtils.isEmpty(cache)) {
            config.setKey(cache);
            deleteFile(cacheKey(key));
        }
        scheduleSave(key, config);
        configs.put(key, config);
    }
}
