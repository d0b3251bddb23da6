/*
 * Serializable container for a behavior trace: a string, a deque of strings and a nested object of
 * three consume-time strings.
 */
package com.didi.security.diaudio.behavior;

import java.io.Serializable;
import java.util.ArrayDeque;

public class BehaviorTraceData implements Serializable {

    public String m4;

    public ArrayDeque<String> m3;

    public ConsumeTimeData m5;

    public static class ConsumeTimeData implements Serializable {
        public String mirrorsConsumeTime;

        public String actionConsumeTime;

        public String totalConsumeTime;
    }
}
