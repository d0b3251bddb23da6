/*
 * Hands each pushed payload to its listener on the executor from PushRecvDataManager. enqueue
 * wraps the data in a pooled PendingPost, appends it to the shared queue and submits one run per
 * entry. Each run takes the oldest entry, delivers its payload and returns the node to the pool.
 */
package com.didi.sdk.dpush.thread;

import com.didi.sdk.dpush.AbsPushRcvDataListener;
import com.didi.sdk.dpush.PushRecvDataManager;

/**
 * 把队列中的数据传递给客户端监听器，每次入队执行一次
 */
public final class AsyncHandler implements Runnable {

    public final PendingPostQueue queue;

    public AsyncHandler() {
        queue = new PendingPostQueue();
    }

    public void enqueue(AbsPushRcvDataListener listener, byte[] headerBytes, byte[] payloadBytes) {
        PendingPost pendingPost = PendingPost.obtain(headerBytes, payloadBytes, listener);
        queue.enqueue(pendingPost);

        PushRecvDataManager.getInstance().getExecutor().execute(this);
    }

    public void run() {
        PendingPost pendingPost = queue.poll();
        if (pendingPost == null) {
            return;
        }

        AbsPushRcvDataListener listener = pendingPost.listener;
        if (listener == null) {
            return;
        }

        listener.onReceive(pendingPost.payload);
        PendingPost.recycle(pendingPost);
    }
}
