// Stand-in for React Native's JSStackTrace (react-android): the served package's native runtime can't run here.
package com.facebook.react.util;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/** Formats the stack frames JS sends with an error. */
public final class JSStackTrace {
    private JSStackTrace() {
    }

    /** "message, stack:\n" then one "method@file:line:column" line per frame. */
    public static String format(String message, ReadableArray stack) {
        StringBuilder sb = new StringBuilder(message).append(", stack:\n");
        for (int i = 0; i < stack.size(); i++) {
            ReadableMap frame = stack.getMap(i);
            sb.append(frame.hasKey("methodName") ? frame.getString("methodName") : "").append('@');
            if (frame.hasKey("file") && frame.getString("file") != null) {
                sb.append(frame.getString("file")).append(':');
            }
            if (frame.hasKey("lineNumber")) {
                sb.append(frame.getString("lineNumber"));
            } else {
                sb.append(-1);
            }
            if (frame.hasKey("column")) {
                sb.append(':').append(frame.getString("column"));
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
