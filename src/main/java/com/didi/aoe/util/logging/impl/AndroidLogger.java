/*
 * Writes Logger2 calls to the Android log under the tag given at construction, formatting any
 * arguments with String.format.
 */
package com.didi.aoe.util.logging.impl;

import android.util.Log;

import com.didi.aoe.util.logging.Logger2;

public class AndroidLogger implements Logger2 {
    /**
     * The constructor always replaces this initial value with its argument, even a null one.
     */
    private String tag = "AoeLogger";

    public AndroidLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void debug(String message, Object... args) {
        // String.format throws if the format string has specifiers that the arguments do not
        // satisfy.
        Log.d(tag, String.format(message, args));
    }

    @Override
    public void info(String message, Object... args) {
        // Like verbose, info is written at debug level through Log.d rather than Log.i.
        Log.d(tag, String.format(message, args));
    }

    @Override
    public void warn(String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    @Override
    public void verbose(String message, Object... args) {
        Log.d(tag, String.format(message, args));
    }

    @Override
    public void error(String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    @Override
    public void error(String message, Object... args) {
        Log.e(tag, String.format(message, args));
    }
}
