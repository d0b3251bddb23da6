/*
 * Wraps one pushed header, payload and target listener as a linked node for PendingPostQueue.
 * Spent nodes are recycled through a static pool shared by all handlers and guarded by locking on
 * the pool list. obtain reuses the last pooled node when there is one, and recycle clears every
 * field before pooling a node.
 */
package com.didi.sdk.dpush.thread;

import com.didi.sdk.dpush.AbsPushRcvDataListener;

import java.util.ArrayList;
import java.util.List;

final class PendingPost {

    public static final List<PendingPost> POOL = new ArrayList<>();
    /**
     * Pool cap: once 100 nodes are pooled, any further recycled nodes are simply dropped.
     */
    public static final int MAX_POOL_SIZE = 100;

    public byte[] header;
    public byte[] payload;
    public AbsPushRcvDataListener listener;

    // 链表的结构。
    public PendingPost next;

    public PendingPost(byte[] header, byte[] payload, AbsPushRcvDataListener listener) {
        this.header = header;
        this.payload = payload;
        this.listener = listener;
    }

    public static PendingPost obtain(byte[] header, byte[] payload, AbsPushRcvDataListener prListener) {
        synchronized (POOL) {
            int size = POOL.size();
            if (size > 0) {
                // 从池子裡边取出来使用。
                PendingPost pendingPost = POOL.remove(size - 1);
                pendingPost.payload = payload;
                pendingPost.listener = prListener;
                pendingPost.next = null;
                return pendingPost;
            }
        }
        return new PendingPost(header, payload, prListener);
    }

    public static void recycle(PendingPost pendingPost) {
        pendingPost.payload = null;
        pendingPost.listener = null;
        pendingPost.next = null;
        pendingPost.header = null;
        synchronized (POOL) {
            // Don't let the pool grow indefinitely
            if (POOL.size() < MAX_POOL_SIZE) {
                POOL.add(pendingPost);
            }
        }
    }
}
