/*
 * Process-wide facade that forwards event, listener, callback, state and lifecycle calls to one
 * TransferService implementation. The single instance is built lazily on the first getInstance
 * call, and its constructor resolves the service once and stores it. Each public method reads that
 * stored reference through getService. When the reference is null, the method returns silently and
 * does nothing; otherwise it passes its arguments on unchanged. No call order is enforced here.
 */
package com.weltetor.loc.transfer.adapter;

import java.util.Map;

public class TransferManager {

    /**
     * Integer state codes meant for setState; this class forwards them unchanged and never
     * interprets them.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_STARTING = 1;
    public static final int STATE_STOPPING = 2;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_STOPPED = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_ERROR = 4;
    public static final int STATE_DONE = 5;
    public static final int STATE_CANCELLED = 6;

    private static volatile TransferManager instance;

    private TransferService service = null;

    public static TransferManager getInstance() {
        return TransferManager.Holder.instance;
    }

    /**
     * The JVM initializes Holder only when getInstance first reads it, so construction is lazy and
     * happens exactly once even under concurrent first calls.
     */
    private static class Holder {
        static final TransferManager instance = new TransferManager();
    }

    /**
     * The service is resolved only here and never retried, so a null result leaves every
     * forwarding method a no-op for the life of the process.
     */
    private TransferManager() {
        // 通过服务加载器获取 TransferService 的实现
        service = com.didichuxing.foundation.hundredtwentytwoemcpvzgpa.hundredtwentytwotbrzim_2.hundredtwentytwotbrzim(TransferService.class).hundredtwentytwotbrzim();
    }

    public void sendEvent(int event, Map<String, String> param) {
        TransferService t = getService();
        if (t == null) {
            return;
        }
        t.sendEvent(event, param);
    }

    public void postEvent(int event, Map<String, String> param) {
        TransferService t = getService();
        if (t == null) {
            return;
        }
        t.postEvent(event, param);
    }

    public void addEventListener(EventListener listener) {
        TransferService t = getService();
        if (t == null) {
            return;
        }
        t.addEventListener(listener);
    }

    public void removeEventListener(EventListener listener) {
        TransferService t = getService();
        if (t == null) {
            return;
        }
        t.removeEventListener(listener);

    }

    public void addCallback(TransferCallback callback) {
        TransferService t = getService();
        if (t == null) {
            return;
        }
        t.addCallback(callback);
    }

    public void removeCallback(TransferCallback callback) {
        TransferService t = getService();
        if (t == null) {
            return;
        }
        t.removeCallback(callback);
    }

    public void stop() {
        TransferService t = getService();
        if (t == null) {
            return;
        }
        t.stop();
    }

    public void release() {
        TransferService t = getService();
        if (t == null) {
            return;
        }
        t.release();
    }

    public void setState(int state) {
        TransferService t = getService();
        if (t == null) {
            return;
        }
        t.setState(state);
    }

    public void addTextListener(TextListener listener) {
        TransferService t = getService();
        if (t == null) {
            return;
        }
        t.addTextListener(listener);
    }

    /**
     * Single access point for the stored service; each public method null-checks its result before
     * delegating.
     */
    private TransferService getService() {
        return service;
    }
}
