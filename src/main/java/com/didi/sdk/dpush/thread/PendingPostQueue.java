/*
 * Singly linked FIFO of PendingPost nodes. All methods lock the queue itself, so enqueue's
 * notifyAll can wake a thread blocked in the timed poll.
 */
package com.didi.sdk.dpush.thread;

final class PendingPostQueue {
    public PendingPost head; // head结点本身也是链表的中的一个结点
    public PendingPost tail;

    public synchronized void enqueue(PendingPost pendingPost) {
        if (pendingPost == null) {
            return;
        } else {
            if (tail != null) {
                tail.next = pendingPost;
                tail = pendingPost;
            } else if (head == null) {
                head = pendingPost;
                tail = pendingPost;
            }
            /**
             * 队列构建就是一个单项链表的构建。
             */

            notifyAll();
            // queue enqueue 后并发执行 handler 通知队列刷新，令poll方法unwait变为可执行
        }
    }

    public synchronized PendingPost poll() {
        PendingPost pendingPost = head;
        if (head != null) {
            // Unlinks the oldest node, and resets tail once the list empties, so the next enqueue
            // starts a fresh list.
            head = head.next;
            if (head == null) {
                tail = null;
            }
        }
        return pendingPost;
    }

    public synchronized PendingPost poll(int timeMillis) throws InterruptedException {
        if (head == null) {
            // Waits at most once for up to timeMillis, for example 1000 ms; afterwards the plain
            // poll may still return null.
            wait(timeMillis);
        }
        return poll();
    }

    public PendingPostQueue() {
    }
}
