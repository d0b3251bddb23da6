package com.sdk.poibase;

import com.didi.sdk.logging.DiDiLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Logger of the poibase SDK that appends its lines to poibase.log in a chosen folder.
 */
class FileLogger implements DiDiLogger {
    private final File file;

    FileLogger(File dir) {
        this.file = new File(dir, "poibase.log");
    }

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (IllegalFormatException e) {
            return msg;
        }
    }

    private synchronized void write(String level, String line, Throwable t) {
        try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            out.println(time + " " + level + " " + line);
            if (t != null) {
                t.printStackTrace(out);
            }
        } catch (IOException ignored) {
            // A log line that cannot be written is dropped.
        }
    }

    @Override
    public void trace(String msg, Object... args) {
        write("V", format(msg, args), null);
    }

    @Override
    public void debug(String msg, Object... args) {
        write("D", format(msg, args), null);
    }

    @Override
    public void info(String msg, Object... args) {
        write("I", format(msg, args), null);
    }

    @Override
    public void warn(String msg, Object... args) {
        write("W", format(msg, args), null);
    }

    @Override
    public void warn(String msg, Throwable t) {
        write("W", msg, t);
    }

    @Override
    public void error(String msg, Object... args) {
        write("E", format(msg, args), null);
    }

    @Override
    public void error(String msg, Throwable t) {
        write("I", msg, t);
    }
}
