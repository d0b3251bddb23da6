package com.didi.sdk.business.api;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Remembers the last orders the driver strove for and the ones he got, so that a late push or
 * answer about one of them can be recognised.
 */
public class StriveRecorder {

    private static final int MAX = 20;
    private static final StriveRecorder INSTANCE = new StriveRecorder();

    private final Deque<String> strived = new ArrayDeque<>();
    private final Deque<String> succeeded = new ArrayDeque<>();

    public static StriveRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void onStriveOrder(String oid) {
        add(strived, oid);
    }

    public synchronized void recordStriveSucceed(String oid) {
        add(succeeded, oid);
    }

    public synchronized boolean hasStrived(String oid) {
        return oid != null && strived.contains(oid);
    }

    public synchronized boolean isStriveSucceed(String oid) {
        return oid != null && succeeded.contains(oid);
    }

    private static void add(Deque<String> q, String oid) {
        if (oid == null || q.contains(oid)) {
            return;
        }
        q.addLast(oid);
        if (q.size() > MAX) {
            q.removeFirst();
        }
    }
}
