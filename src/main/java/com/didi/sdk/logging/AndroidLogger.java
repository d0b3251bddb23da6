package com.didi.sdk.logging;

import android.util.Log;

import java.util.IllegalFormatException;

/** Writes to android.util.Log; the tag is the logger's name (and module, when one was given). */
final class AndroidLogger implements Logger, DiDiLogger {
    private final String tag;

    AndroidLogger(String name, String module) {
        String base = name == null || name.isEmpty() ? "Logger" : name;
        this.tag = module == null || module.isEmpty() || module.equals(base) ? base : base + "-" + module;
    }

    String tag() {
        return tag;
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

    @Override
    public void debug(String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    @Override
    public void info(String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    @Override
    public void warn(String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    @Override
    public void error(String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    @Override
    public void error(String msg, Throwable t) {
        Log.e(tag, format(msg), t);
    }

    @Override
    public void log(String msg) {
        Log.i(tag, format(msg));
    }

    @Override
    public void d(String tag, String msg) {
        Log.d(tag, format(msg));
    }

    @Override
    public void trace(String msg, Object... args) {
        Log.v(tag, format(msg, args));
    }

    @Override
    public void warn(String msg, Throwable t) {
        Log.w(tag, format(msg), t);
    }
}
