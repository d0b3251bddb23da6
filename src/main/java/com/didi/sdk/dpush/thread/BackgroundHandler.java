/*
 * Delivers queued push payloads to their listeners one by one, with at most one executor task
 * draining the queue at a time. The running flag, set under the handler's lock, decides whether
 * enqueue must submit a new run. run drains the shared queue, waiting up to one second for more
 * entries, and clears the flag when the queue stays empty or delivery stops.
 */
package com.didi.sdk.dpush.thread;

import com.didi.sdk.dpush.AbsPushRcvDataListener;
import com.didi.sdk.dpush.PushRecvDataManager;

public final class BackgroundHandler implements Runnable {

    public final PendingPostQueue queue;
    public volatile boolean running = false;

    public BackgroundHandler() {
        queue = new PendingPostQueue();
    }

    public void enqueue(AbsPushRcvDataListener listener, byte[] headerBytes, byte[] payloadByte) {
        PendingPost pendingPost = PendingPost.obtain(headerBytes, payloadByte, listener);
        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!running) {
                running = true;
                PushRecvDataManager.getInstance().getExecutor().execute(this);
            }
        }
    }

    @Override
    public void run() {
        try {
            try {
                while (true) {
                    PendingPost pendingPost = queue.poll(1000);
                    if (pendingPost == null) {
                        // An empty timed poll is checked again under the same lock that enqueue
                        // holds, so an entry added just before running is cleared still gets
                        // delivered rather than being left with no task.
                        synchronized (this) {
                            // Check again, this time in synchronized
                            pendingPost = queue.poll();
                            if (pendingPost == null) {
                                running = false;
                                return;
                            }
                        }
                    }
                    AbsPushRcvDataListener listener = pendingPost.listener;
                    if (listener == null) {
                        return;
                    }
                    listener.onReceive(pendingPost.payload);
                    PendingPost.recycle(pendingPost);
                }
            } catch (Exception e) {
                running = false;
            }
        } finally {
            running = false;
        }
    }
}
